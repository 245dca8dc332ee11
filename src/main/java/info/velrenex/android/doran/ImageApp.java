/*
 * Holds the Context, the screen size and one Record. Every size from a 320 px wide base layout is
 * scaled to the screen by the ratio of screen width to 320. Images are decoded from drawable
 * resources looked up by name. All but the background are scaled once and kept in a map for reuse.
 * The game's dialogs are built from string resources, and each gets this object so it can size and
 * place its panel with the same ratio.
 */
package info.velrenex.android.doran;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import info.velrenex.android.card.montecarlo.R;
import info.velrenex.android.card.montecarlo.Record;
import info.velrenex.android.doran.dialog.ButtonEvent;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.dialog.ScoreDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's screen, its images scaled to it from a 320 px wide base layout, its record and its
 * dialogs.
 */
public class ImageApp
{
	private static final float BASE_WIDTH = 320;
	/** 広告枠 (base layout; no ad is shown, the strip is left empty) */
	private static final int AD_HEIGHT = 50;
	private static final int SELECT_FRAMES = 2;

	private Context _context = null;
	private int _screenWidth = 0;
	private int _screenHeight = 0;
	private float _ratio = 1;
	private Record _record = null;
	private Map<String, Bitmap> _images = new HashMap<String, Bitmap>();

	public ImageApp(Context context)
	{
		_context = context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		_screenWidth = metrics.widthPixels;
		_screenHeight = metrics.heightPixels;
		// Only the width sets the ratio: a 1080 px wide screen gives 1080 / 320 = 3.375, and
		// heights scale by the same factor.
		_ratio = _screenWidth / BASE_WIDTH;
		_record = new Record(context);
	}

	public Context getContext()
	{
		return _context;
	}

	public Record getRecord()
	{
		return _record;
	}

	public int getScreenWidth()
	{
		return _screenWidth;
	}

	public int getScreenHeightAdSize()
	{
		// The strip is scaled too: at ratio 3.375, 50 becomes 169, so a 1920 px tall screen leaves
		// 1751 px for the game and its dialogs.
		return _screenHeight - getInt(AD_HEIGHT);
	}

	/**
	 * 基準値を画面に合わせる
	 */
	public int getInt(int value)
	{
		// Rounds to the nearest pixel: at ratio 1.5, 7 becomes 10.5 and then 11.
		return Math.round(value * _ratio);
	}

	public RectF getRectRelative(RectF rect)
	{
		return new RectF(rect.left * _ratio, rect.top * _ratio, rect.right * _ratio, rect.bottom * _ratio);
	}

	//------------------------------------------------------------------
	// 画像
	//------------------------------------------------------------------

	/**
	 * A new bitmap the size of the screen on every call; the caller recycles it.
	 */
	public Bitmap getImg_BackGround(int no)
	{
		// Not cached, unlike getImage, and stretched to the full screen whatever the image's
		// proportions.
		return Bitmap.createScaledBitmap(decode("back_" + no), _screenWidth, _screenHeight, true);
	}

	public Bitmap getImg_Info()
	{
		return getImage("info");
	}

	public Bitmap getImgStage()
	{
		return getImage("stage");
	}

	public Bitmap getImgStageClear()
	{
		return getImage("stage_clear");
	}

	public Bitmap getImg_RankUp()
	{
		return getImage("rank_up");
	}

	/**
	 * @param type CardType suit, 1 to 4
	 * @param number 0 to 12
	 */
	public Bitmap getImg_Card(int type, int number)
	{
		return getImage("card_" + type + "_" + number);
	}

	/** 裏面 (the face-down card and the deck) */
	public Bitmap getImg_Card_Back()
	{
		return getImage("card_back");
	}

	public Bitmap getImg_Card_Select(int frame)
	{
		// The frame wraps, so any counter can be passed: frame 5 gives 5 % 2 = 1.
		return getImage("card_select_" + (frame % SELECT_FRAMES));
	}

	public Bitmap getImg_Card_Delete(int frame)
	{
		// Unlike the select frames, the frame is used as given, so it must name an existing
		// resource.
		return getImage("card_delete_" + frame);
	}

	public Bitmap getImg_Card_Put(int no)
	{
		return getImage("card_put_" + no);
	}

	private Bitmap getImage(String name)
	{
		// The resource name is the cache key. The first call decodes and scales the image, and
		// later calls return the same Bitmap object, so callers share it.
		Bitmap bmp = _images.get(name);
		if(bmp == null)
		{
			Bitmap src = decode(name);
			// Each side of the decoded bitmap goes through getInt: an 80 px wide image at ratio
			// 3.375 becomes 270 px.
			bmp = Bitmap.createScaledBitmap(src, getInt(src.getWidth()), getInt(src.getHeight()), true);
			_images.put(name, bmp);
		}
		return bmp;
	}

	private Bitmap decode(String name)
	{
		Resources res = _context.getResources();
		return BitmapFactory.decodeResource(res, res.getIdentifier(name, "drawable", _context.getPackageName()));
	}

	//------------------------------------------------------------------
	// ダイアログ (buttons numbered from 1 in the order given)
	//------------------------------------------------------------------

	public Dialog createPauseDialog(ButtonEvent event)
	{
		// Button ids follow the order of the words: here only id 1, resume.
		return new Dialog(this, getString(R.string.pause_title), null, event, getString(R.string.pause_resume));
	}

	public Dialog createRetryDialog(ButtonEvent event)
	{
		// Id 1 is retry and id 2 is quit.
		return new Dialog(this, getString(R.string.retry_title), null, event,
						  getString(R.string.retry_retry), getString(R.string.retry_quit));
	}

	public Dialog createScoreDialog(ButtonEvent event)
	{
		// Id 1 is register, 2 is play again and 3 is end; score_text becomes the format that
		// ScoreDialog fills with the score.
		return new ScoreDialog(this, getString(R.string.score_title), getString(R.string.score_text), event,
							   getString(R.string.score_register), getString(R.string.score_again),
							   getString(R.string.score_end));
	}

	public Dialog createDisconnectDialog(ButtonEvent event)
	{
		return new Dialog(this, getString(R.string.disconnect_title), null, event, getString(R.string.disconnect_ok));
	}

	private String getString(int id)
	{
		return _context.getString(id);
	}
}
