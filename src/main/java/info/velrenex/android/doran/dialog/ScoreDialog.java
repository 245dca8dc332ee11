package info.velrenex.android.doran.dialog;

import info.velrenex.android.doran.ImageApp;

/**
 * The dialog after a clear: shows the score; Register is usable once for each new score.
 */
public class ScoreDialog extends Dialog
{
	private String _format = null;

	public ScoreDialog(ImageApp image, String title, String format, ButtonEvent event, String... words)
	{
		// The empty text reserves the score row at layout time; addScore fills it in.
		super(image, title, "", event, words);
		_format = format;
	}

	public void addScore(long score)
	{
		_text = String.format(_format, score);
		// Each new score makes Register usable again.
		setButtonEnable(1, true);
	}
}
