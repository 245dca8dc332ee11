/*
 * Lays out, once in the constructor, a panel centred in the area above the ad strip. The panel has
 * a title row, a text row whenever text is not null, and one button per word, all from base sizes
 * scaled by ImageApp. draw dims the whole canvas, then paints the panel and each button in a
 * colour set by its enabled and pressed state. doTouchEvent tracks the enabled button under the
 * finger from down to up and reports a click to the ButtonEvent.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

import java.util.Arrays;

/**
 * A panel over the game with a title, an optional line of text and a column of buttons.
 */
public class Dialog
{
	// Base-layout sizes, scaled by ImageApp.getInt.
	private static final int WIDTH = 240;
	private static final int ROW = 36;
	private static final int BUTTON = 44;
	private static final int GAP = 8;
	private static final int FONT = 20;

	private ButtonEvent _event = null;
	private String _title = null;
	/** 本文 (null: no text row) */
	protected String _text = null;
	private String[] _words = null;
	private boolean[] _enable = null;

	private RectF _panel = null;
	private RectF _titleRect = null;
	private RectF _textRect = null;
	private RectF[] _buttons = null;

	/** 押下中のボタン (0: none) */
	private int _pressed = 0;
	private Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Dialog(ImageApp image, String title, String text, ButtonEvent event, String... words)
	{
		_event = event;
		_title = title;
		_text = text;
		_words = words;
		_enable = new boolean[words.length];
		Arrays.fill(_enable, true);
		_paint.setTextSize(image.getInt(FONT));

		// A text row is kept even for an empty string; ScoreDialog passes "" so the score it sets
		// later has room.
		int rows = (text == null) ? 1 : 2;
		float width = image.getInt(WIDTH);
		// The sum is scaled once, so it is rounded once. With ratio 1, no text and two buttons,
		// the panel is 8 + 36 + (44 + 8) * 2 = 148 px tall.
		float height = image.getInt(GAP + ROW * rows + (BUTTON + GAP) * words.length);
		float left = (image.getScreenWidth() - width) / 2;
		float top = (image.getScreenHeightAdSize() - height) / 2;
		_panel = new RectF(left, top, left + width, top + height);

		float y = top + image.getInt(GAP);
		_titleRect = new RectF(left, y, left + width, y + image.getInt(ROW));
		// Always built directly under the title; draw uses it only when _text is not null.
		_textRect = new RectF(left, _titleRect.bottom, left + width, _titleRect.bottom + image.getInt(ROW));
		y += image.getInt(ROW * rows);

		_buttons = new RectF[words.length];
		// Buttons are inset by twice the gap on each side of the panel.
		float margin = image.getInt(GAP * 2);
		for(int i=0;i<words.length;i++)
		{
			_buttons[i] = new RectF(left + margin, y, left + width - margin, y + image.getInt(BUTTON));
			y += image.getInt(BUTTON + GAP);
		}
	}

	/**
	 * ボタン有効設定 (id from 1)
	 */
	public void setButtonEnable(int id, boolean enable)
	{
		// Ids count from 1; 0 or an id past the last button throws ArrayIndexOutOfBoundsException.
		_enable[id - 1] = enable;
	}

	public void draw(Canvas canvas)
	{
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(0x99000000);
		// The veil covers the whole canvas, not just the panel.
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), _paint);
		_paint.setColor(0xFF263238);
		canvas.drawRect(_panel, _paint);

		_paint.setColor(Color.WHITE);
		UtilDraw.drawText(canvas, _title, _paint, _titleRect, Gravity.CENTER);
		if(_text != null) UtilDraw.drawText(canvas, _text, _paint, _textRect, Gravity.CENTER);

		for(int i=0;i<_buttons.length;i++)
		{
			boolean pressed = (_pressed == i + 1);
			// disabled: grey, pressed: amber, usable: blue
			_paint.setColor(!_enable[i] ? 0xFF616161 : pressed ? 0xFFFFB300 : 0xFF1E88E5);
			canvas.drawRect(_buttons[i], _paint);
			_paint.setColor(!_enable[i] ? 0xFFBDBDBD : pressed ? Color.BLACK : Color.WHITE);
			UtilDraw.drawText(canvas, _words[i], _paint, _buttons[i], Gravity.CENTER);
		}
	}

	/**
	 * A usable button pressed and released on it calls action(id, 1).
	 */
	public void doTouchEvent(MotionEvent event)
	{
		int id = getButton(new PointF(event.getX(), event.getY()));
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				// A down outside every enabled button stores 0, so the up that follows cannot
				// click.
				_pressed = id;
				break;
			case MotionEvent.ACTION_UP:
				// Only the down and up positions are compared: leaving the button and coming back
				// before lifting still clicks.
				boolean click = (_pressed != 0 && _pressed == id);
				_pressed = 0;
				if(click) _event.action(id, 1);
				break;
			case MotionEvent.ACTION_CANCEL:
				_pressed = 0;
				break;
		}
	}

	private int getButton(PointF point)
	{
		for(int i=0;i<_buttons.length;i++)
		{
			// Disabled buttons are skipped here, so they neither highlight nor click.
			if(_enable[i] && UtilDraw.inRect(_buttons[i], point)) return i + 1;
		}
		return 0;
	}
}
