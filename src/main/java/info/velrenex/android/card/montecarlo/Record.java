package info.velrenex.android.card.montecarlo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plays and clears, kept in the app's SharedPreferences; the level rises with every third clear.
 */
public class Record
{
	/**
	 * The tests read this file and the two keys below directly.
	 */
	private static final String PREFS = "record";
	private static final String PLAY_NUM = "play";
	private static final String SUCCESS_NUM = "success";
	/** レベルアップに必要なクリア数 */
	private static final int CLEARS_PER_LEVEL = 3;

	private SharedPreferences _prefs = null;
	private boolean _isLVUP = false;

	public Record(Context context)
	{
		_prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void addPlayNum()
	{
		add(PLAY_NUM);
	}

	public void addSuccessNum()
	{
		int before = getLevel();
		add(SUCCESS_NUM);
		// Level is 1 + clears / 3: clears 0-2 give 1 and 3-5 give 2. So the flag is set only by
		// the clear that reaches a multiple of 3.
		_isLVUP = getLevel() > before;
	}

	/**
	 * Whether the last addSuccessNum raised the level.
	 */
	public boolean isLVUP()
	{
		return _isLVUP;
	}

	public String getRank()
	{
		return String.valueOf(getLevel());
	}

	/**
	 * @param time the clear time in ms
	 * @return the clear time in whole seconds
	 */
	public long getScore(long time)
	{
		return time / 1000;
	}

	private int getLevel()
	{
		return 1 + _prefs.getInt(SUCCESS_NUM, 0) / CLEARS_PER_LEVEL;
	}

	private void add(String key)
	{
		// apply writes to disk later, but the new count is read back from memory at once.
		_prefs.edit().putInt(key, _prefs.getInt(key, 0) + 1).apply();
	}
}
