/*
 * Represents one playing card: suit and rank packed into one int, its on-screen rectangle,
 * display, select and face-up flags, and a stepped movement toward a target point. A caller sets
 * the position with setPoint before anything reads the rectangle. It then sets a target with
 * setAfterPoint (or markPoint followed by setMove) and calls move once per frame until it returns
 * true; moveEnd jumps to the target at once. draw paints the face or the back image and, when
 * selected, a frame-animated highlight centred over the card.
 */
package info.velrenex.android.card.montecarlo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

public class Card
{
	/** Rect */
	private RectF _rect = null;
	/** 表示 */
	private boolean _isDisplay = false;
	/** 選択可能 */
	private boolean _isSelectable = false;
	/** 選択 */
	private boolean _isSelect = false;
	/** 表向き */
	private boolean _isFront = false;
	
	/** カードフラグ */
	private int _flag;
	/** カードタイプ */
	private int _type;
	/** カード */
	private Bitmap _bmp = null;
	
	/** 移動 */
	private PointF _after = null;
	/**
	 * Per-call offset toward _after, computed by setMove; move and moveEnd set both to null once
	 * the target is reached.
	 */
	private PointF _move = null;
	/**
	 * Counts frames drawn while selected; divided by 5 it picks the highlight image, so the image
	 * changes every 5 frames.
	 */
	private int _flash = 0;
	
	private ImageApp _image = null;
	
	public Card(ImageApp image,int type,int number)
	{
		_image = image;
		setType(type);
		setNumber(number);
		_bmp = _image.getImg_Card(type, number);
	}
	
	/**
	 * カードフラグ
	 */
	public int getFlag()
	{
		return _flag;
	}
	public void setFlag(int num)
	{
		_flag = num;
	}
	
	/**
	 * 位置
	 */
	public void setPoint(PointF point)
	{
		// _rect stays null until a setPoint overload runs, and the rectangle takes the card
		// bitmap's size.
		_rect = new RectF(point.x,point.y,point.x+_bmp.getWidth(),point.y+_bmp.getHeight());
	}
	public void setPoint(float x,float y)
	{
		_rect = new RectF(x,y,x+_bmp.getWidth(),y+_bmp.getHeight());
	}
	
	/**
	 * 位置
	 */
	public boolean isPoint(PointF point)
	{
		// Compares only the top-left corner, by exact float equality, so a card partway through a
		// move does not match.
		if(_rect.left == point.x &&
		   _rect.top == point.y) return true;
		return false;
	}
	/**
	 * 位置比較
	 */
	public boolean isPoint(Card card)
	{
		if(_rect.left == card._rect.left &&
		   _rect.top == card._rect.top) return true;
		return false;
	}
	
	/**
	 * 位置矩形取得
	 */
	public RectF getRectF()
	{
		return _rect;
	}
	
	/**
	 * 表示設定
	 */
	public void setDisplay(boolean isDisplay)
	{
		_isDisplay = isDisplay;
		// Hiding a card also drops its selection and makes it unselectable, so isTouch rejects it.
		if(!_isDisplay)
		{
			setSelect(false);
			setSelectable(false);
		}
	}
	/**
	 * 表示取得
	 */
	public boolean isDisplay()
	{
		return _isDisplay;
	}
	
	/**
	 * 選択設定
	 */
	public void setSelect(boolean isSelect)
	{
		_isSelect = isSelect;
	}
	/**
	 * 選択取得
	 */
	public boolean isSelect()
	{
		return _isSelect;
	}
	
	/**
	 * 選択可能設定
	 */
	public void setSelectable(boolean isSelectable)
	{
		_isSelectable = isSelectable;
	}
	/**
	 * 選択可能取得
	 */
	public boolean isSelectable()
	{
		return _isSelectable;
	}
	
	/**
	 * 表裏設定
	 */
	public void setFront(boolean isFront)
	{
		_isFront = isFront;
	}
	/**
	 * 画像表有無取得
	 */
	public boolean isFront()
	{
		return _isFront;
	}
	
	
	//------------------------------------------------------------------
	// 情報読み込み
	//------------------------------------------------------------------
	
	/**
	 * タイプ取得
	 */
	public int getType()
	{
		// The suit sits in the low four bits and the rank in the next four: suit 3 with rank 12 is
		// stored as 0xC3 (195), giving getType 3 and getNumber 12.
		return _type & 0x0F;
	}
	/**
	 * 数字取得
	 */
	public int getNumber()
	{
		return ((_type >> 4) & 0x0F);
	}
	
	//------------------------------------------------------------------
	// 情報設定
	//------------------------------------------------------------------
	
	/**
	 * 種類設定
	 */
	private void setType(int id)
	{
		_type = (_type & 0xF0) | id;
	}
	/**
	 * 数字設定
	 */
	private void setNumber(int number)
	{
		// The rank is shifted up four bits and masked to them, so only 0–15 survive; 17 would be
		// stored as 1.
		_type = (_type & 0x0F) | ((number << 4) & 0xF0);
	}
	
	
	//------------------------------------------------------------------
	// 移動
	//------------------------------------------------------------------
	/**
	 * 移動後の位置設定(game側から)
	 * @param point 移動後の座標
	 * @param sec 移動に掛ける回数
	 */
	public void setAfterPoint(PointF point,float sec)
	{
		_after = point;
		setMove(sec);
	}
	/**
	 * 移動後の位置設定(自分から)
	 */
	public void markPoint()
	{
		// Takes the current top-left as the target, so after setPoint moves the card elsewhere,
		// setMove(sec) animates it back here.
		_after = new PointF(_rect.left,_rect.top);
	}
	
	/**
	 * 移動設定(自分から)
	 * @param sec 移動に掛ける回数
	 */
	public void setMove(float sec)
	{
		if(_after == null)
		{
			// With no target the step is zero, which move treats as already finished.
			_move = new PointF(0.0f,0.0f);
		}
		else
		{
			// The distance is split evenly: from left 100 to a target of 160 with sec 4 gives 15
			// per call.
			_move = new PointF((_after.x - _rect.left) / sec,
							   (_after.y - _rect.top) / sec);
		}
	}
	
	/**
	 * 移動タッチ判定
	 */
	public boolean isTouch(PointF point)
	{
		if(!_isSelectable) return false;
		return UtilDraw.inRect(_rect, point);
	}
	
	/**
	 * 移動
	 * @return true=移動完了、false=移動中
	 */
	public boolean move()
	{
		boolean ret = false;
		
		// Having nothing to move counts as finished, so callers may poll move on idle cards.
		if(_move == null || _after == null || (_move.x == 0.0f && _move.y == 0.0f)) ret = true;
		else
		{
			addRect(_move);
			
			// Arrival is tested on x first, in the direction of travel; y is tested only when x
			// has not arrived.
			if(_move.x > 0.0f)
			{
				if(_rect.left >= _after.x) ret = true;
				else ret = false;
				
			}
			else if(_move.x < 0.0f)
			{
				if(_rect.left < _after.x) ret = true;
				else ret = false;
			}
			
			if(ret == false)
			{
				if(_move.y > 0.0f)
				{
					if(_rect.top >= _after.y) ret = true;
					else ret = false;
				}
				else
				{
					if(_rect.top < _after.y) ret = true;
					else ret = false;
				}
			}
			
			if(ret) 
			{
				// On arrival the rectangle is set exactly on the target, dropping any overshoot
				// from the last step; in the example above the fourth call reaches 160 and returns
				// true.
				setRect(_after);
				
				_move = null;
				_after = null;
			}
		}
		
		return ret;
	}
	
	/**
	 * 移動終了
	 */
	public void moveEnd()
	{
		if(_after != null)
		{
			setRect(_after);
			_move = null;
			_after = null;
		}
	}
	
	public boolean isMove()
	{
		// True means no move is pending.
		if(_move == null || _after == null) return true;
		return false;
	}
	
	private void setRect(PointF point)
	{
		// Keeps the width and height while moving the rectangle's corner to the point.
		float size_x = _rect.right - _rect.left;
		float size_y = _rect.bottom - _rect.top;
		
		_rect.left = point.x;
		_rect.right = point.x + size_x;
		_rect.top = point.y;
		_rect.bottom = point.y + size_y;
	}
	private void addRect(PointF point)
	{
		_rect.left  += point.x;
		_rect.right += point.x;
		_rect.top += point.y;
		_rect.bottom += point.y;
	}
	
	
	//------------------------------------------------------------------
	// 描画
	//------------------------------------------------------------------

	/**
	 * 描画
	 *  非表示の場合は描画しない
	 */
	public boolean draw(Canvas canvas)
	{
		return draw(canvas,0.0f,0.0f);
	}
	/**
	 * 描画(座標調整)
	 *  非表示の場合は描画しない
	 */
	public boolean draw(Canvas canvas,float x,float y)
	{
		// Returns false without drawing for hidden cards, so callers can tell whether anything was
		// painted.
		if(!_isDisplay) return false;
		
		Bitmap bmp = _bmp;
		// Face-down cards draw the shared image from getImg_Card_Back rather than the card's own
		// bitmap.
		if(!_isFront) bmp = _image.getImg_Card_Back();
		
		float x_new = _rect.left + x;
		float y_new = _rect.top + y;
		
		canvas.drawBitmap(bmp, x_new, y_new, null);
		
		// 選択
		if(_isSelect)
		{
			bmp = _image.getImg_Card_Select(_flash / 5);
			
			float xx = _rect.right  - _rect.left;
			float yy = _rect.bottom - _rect.top;
			// Centres the highlight on the card: a 70-pixel-wide highlight over a 60-pixel card is
			// drawn 5 pixels further left.
			xx = (bmp.getWidth() - xx) / 2;
			yy = (bmp.getHeight() - yy) / 2;
			
			canvas.drawBitmap(bmp, x_new - xx, y_new - yy, null);
			_flash ++;
		}
		
		return true;
	}
}
