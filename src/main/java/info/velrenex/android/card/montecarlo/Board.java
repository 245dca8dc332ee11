/*
 * Draws the information bar, the stage-start banner and the clear screen, and keeps the play
 * timer. Elapsed milliseconds are added to _time only while drawInfo runs and the board is not
 * paused, so the timer moves with drawn frames. setPause and init reset the reference time, so
 * paused spans and time before init are not counted. _count_start and _count_clear drive the
 * banner and the blinking clear images, and the Congratulations effect is drawn beneath the clear
 * image.
 */
package info.velrenex.android.card.montecarlo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

public class Board 
{
	/**
	 * Base text size, scaled to the screen by ImageApp.getInt in the constructor.
	 */
	private int _font = 20;
	/**
	 * Rectangles for the rank text and the time text, given in base layout units and replaced with
	 * screen-relative rectangles in the constructor.
	 */
	private RectF _rect_lv = new RectF(52,3,100,33);
	private RectF _rect_time = new RectF(160,3,313,33);
	
	private RectF _stage = null;
	
	private ImageApp _image = null;
	
	/** 表示カウント */
	private int _count_clear = 0;

	/** カウント最大値 */
	private final int START_COUNT_MAX = 100;
	/** カウント*/
	private int _count_start = 0;
	
	// 履歴
	private Record _record = null;

	private Congratulations _clear = null;
	private PointF _drawClear = null;
	
	/** 時間 */
	private long _time = 0;
	/**
	 * Wall-clock time of the last timer update; the gap from it to the next update is added to
	 * _time.
	 */
	private long _beforeTime = 0;
	
	private boolean _isPause = false;
	
	public Board(ImageApp image,Record record)
	{
		_image = image;
		_record = record;
		
		_font = _image.getInt(_font);
		
		_rect_lv = image.getRectRelative(_rect_lv);
		_rect_time = image.getRectRelative(_rect_time);
		
		float width = _image.getScreenWidth();
		float height = _image.getScreenHeightAdSize();
		_stage = new RectF(0,0,width,height);
		
		// Clear文字画像作成
		_clear = new Congratulations(_image);
		Bitmap clear = _image.getImgStageClear();
		// Top-left point that centres the stage-clear bitmap; the rank-up bitmap is drawn at the
		// same point.
		float x = (width - clear.getWidth()) / 2;
		float y = (height - clear.getHeight()) / 2;
		_drawClear = new PointF(x,y);
		_clear.init();
	}
	
	public long getTime()
	{
		return _time;
	}
	
	/**
	 * 初期化
	 */
	public void init()
	{
		_count_clear = 0;
		_count_start = 0;

		_time = 0;
		_beforeTime = System.currentTimeMillis();
		
		_isPause = false;
		
		_clear.init();
	}
	
	/**
	 * 一時停止
	 */
	public void setPause(boolean pause)
	{
		// Leaving pause restarts the reference time, so the paused interval is not added to _time
		// on the next draw.
		if(_isPause && !pause) _beforeTime = System.currentTimeMillis();
		_isPause = pause;
	}
	
	/**
	 * Info描画
	 */
	public void drawInfo(Canvas canvas)
	{
		Bitmap info = _image.getImg_Info();
		Rect rectImg = new Rect(0, 0, info.getWidth(), info.getHeight());
		float width = _image.getScreenWidth();
		RectF rectF = new RectF(0,0,width,info.getHeight());
		canvas.drawBitmap(info, rectImg, rectF,null);
		
		// 文字描画
		drawText(canvas);
	}
	private void drawText(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(_font);
		paint.setAntiAlias(true);
		UtilDraw.drawText(canvas, _record.getRank(), paint, _rect_lv,Gravity.CENTER);
		
		if(!_isPause)
		{
			long sysTime = System.currentTimeMillis();
			// Time advances here, inside drawing, so the timer only moves on frames where drawInfo
			// is called.
			_time += sysTime - _beforeTime;
			_beforeTime = sysTime;
		}
		String s = String.valueOf(_time / 1000);
		// The display is in whole seconds; a value of seven or more digits (1,000,000 s or more)
		// is shown as 999999.
		if(s.length() > 6) s = "999999"; // 秒
		UtilDraw.drawText(canvas, s, paint, _rect_time,Gravity.CENTER);
	}
	
	
	/**
	 * クリア描画
	 */
	public void drawClear(Canvas canvas,boolean isLVUp)
	{
		_clear.draw(canvas);
		Bitmap bmp = _image.getImgStageClear();
		if(isLVUp)
		{
			// For a level-up the images alternate every 6 frames: counts 0–5 show rank-up, 6–11
			// show stage-clear, 12–17 rank-up again.
			if((_count_clear / 6) % 2 == 0)
			{
				bmp = _image.getImg_RankUp();
				canvas.drawBitmap(bmp, _drawClear.x, _drawClear.y, null);
			}
			else
			{
				canvas.drawBitmap(bmp, _drawClear.x, _drawClear.y, null);
			}
		}
		else
		{
			// Otherwise the stage-clear image blinks: shown for counts 0–11, hidden for 12–23.
			if((_count_clear / 12) % 2 == 0)
			{
				canvas.drawBitmap(bmp, _drawClear.x, _drawClear.y, null);
			}
		}
		_count_clear++;
	}
	
	
	/**
	 * スタート発表
	 * @return 終了
	 */
	public boolean drawStageStart(Canvas canvas)
	{
		boolean isEnd = false;
		
		Bitmap bmp = _image.getImgStage();
		drawTextBmpTop(canvas, bmp, _count_start, START_COUNT_MAX);
		
		_count_start++;
		// True comes on the 101st call, after the banner was drawn at count 100, and the counter
		// rewinds for the next start.
		if(_count_start > START_COUNT_MAX)
		{
			isEnd = true;
			_count_start = 0;
		}
		return isEnd;
	}
	
	private PointF drawTextBmpTop(Canvas canvas,Bitmap bmp,int count,int max)
	{
		PointF point = new PointF();
		
		float x = _stage.left + (_stage.right - _stage.left - bmp.getWidth())  / 2;
		// Slides the banner from just above the stage to just below it: with stage height 800 and
		// bitmap height 100, count 0 gives y = -100, count 50 of 100 gives 400, and count 100
		// gives 900.
		float y = -bmp.getHeight() + (_stage.bottom - _stage.top + bmp.getHeight()*2) * count / max;
		point.set(x, y);
		
		UtilDraw.drawBitmap(canvas, bmp, point, _stage);
		
		return point;
	}
	
	public void onEnd() {}
}
