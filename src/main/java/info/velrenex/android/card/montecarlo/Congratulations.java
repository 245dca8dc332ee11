package info.velrenex.android.card.montecarlo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Congratulations
{
	private final int UP = 0;
	private final int DOWN = 1;
	
	private Draw[] _draw;
	private float _move = 0;
	private float _width = 0;
	private float _height = 0;
	private float _screenWidth = 0;
	private float _screenHeight = 0; 
	private ImageApp _image = null;
	
	public Congratulations(ImageApp image)
	{
		_draw = new Draw[]{new Draw(CardType.CARD_CLUB, DOWN,0),
						   new Draw(CardType.CARD_DIAMOND, UP,1),
						   new Draw(CardType.CARD_SPADE, DOWN,2),
						   new Draw(CardType.CARD_HEART, UP,3),
						   new Draw(CardType.CARD_SPADE, DOWN,4),
						   new Draw(CardType.CARD_HEART, UP,5),
						   new Draw(CardType.CARD_CLUB, DOWN,6)
						  };
		
		_image = image;
		Bitmap bmp = image.getImg_Card_Back();
		_width = bmp.getWidth();
		_height = bmp.getHeight();
		_screenWidth = _image.getScreenWidth();
		_screenHeight = _image.getScreenHeightAdSize();
		// Distance between trail cards: one sixth of the card-back height.
		_move = _height / 6;
	}
	
	public void init()
	{
		for(int i=0;i<_draw.length;i++)
		{
			_draw[i].init();
		}
	}
	
	public void draw(Canvas canvas)
	{
		for(int i=0;i<_draw.length;i++)
		{
			_draw[i].draw(canvas);
		}
	}
	
	private class Draw
	{		
		/** 番号 */
		private int _number = 0;
		/** タイプ(CardType参照) */
		private int _type = 0;
		/** 上下 */
		private int _state = 0;
	
		
		/** カード種類 */
		private int _card = 0;
		
		/** カード */
		private List<Card> _list = new ArrayList<Card>();  
		
		private Draw(int type,int state,int number)
		{
			_number = number;
			_type = type;
			_state = state;
		}
		
		private void init()
		{
			_list.clear();
			
			_card = Util.getRandom(12, 0);
			
			float space = _screenWidth / _draw.length;
			// Columns get equal slots with the card centred in each: with screen width 700 and
			// card width 60, space is 100, start_x is 20, and column 3 sits at 320.
			float start_x = (space - _width) / 2;
			
			float pos_x = start_x + space * _number;
			float pos_y = Util.getRandom(_height, 0);
			
			if(_state == UP)
			{
				pos_y = pos_y + _screenHeight;
			}
			else
			{
				pos_y = - pos_y;
			}
			
			_list.add(new Card(pos_x,pos_y,_type,_card));
		}
		
		private void draw(Canvas canvas)
		{
			// Iterates from the end so that removing faded cards does not skip entries.
			for(int i=_list.size()-1;i>=0;i--)
			{
				if(_list.get(i).draw(canvas))
				{
					_list.remove(i);
				}
			}
			
			if(_list.size() > 0)
			{
				// Index 0 is always the newest card, since new cards are inserted at the front.
				Card card = _list.get(0);
				if(_state == UP)
				{
					if(card._y - _move <= 0)
					{
						if(_list.size() <= 0)
						{
							this.init();
						}
					}
					else
					{
						_list.add(0, card.createCard(card._x,card._y - _move));
					}
				}
				else
				{
					if(card._y + _move >= _screenHeight)
					{
						if(_list.size() <= 0)
						{
							this.init();
						}
					}
					else
					{
						_list.add(0, card.createCard(card._x,card._y + _move));
					}
				}
				
			}
			else
			{
				// The trail is empty only after every card has faded, and then a new trail starts.
				this.init();
			}

		}
		
		/**
		 * カード
		 */
		private class Card
		{
			private float _x = 0;
			private float _y = 0;
			private Paint _paint = null;
			private Bitmap _bmp = null;
			private int _type = 0;
			private int _card = 0;
			
			private Card(float x,float y,int type,int card)
			{
				_x = x;
				_y = y;
				_type = type;
				_card = card;
				_paint = new Paint();
				_paint.setAlpha(255);
				_bmp = _image.getImg_Card(type, card);
			}
			
			private Card createCard(float x,float y)
			{
				return new Card(x,y,_type,_card);
			}
			
			private boolean draw(Canvas canvas)
			{
				canvas.drawBitmap(_bmp, _x, _y, _paint);
				
				// Each draw lowers alpha by 10 after painting, so the card is painted at 255, 245,
				// … down to 5, and the 26th draw returns true so the trail removes it.
				int alpha = _paint.getAlpha();
				alpha = alpha - 10;
				_paint.setAlpha(alpha);
				
				if(alpha <= 0) return true;
				else return false;
			}
		}
	}
}
