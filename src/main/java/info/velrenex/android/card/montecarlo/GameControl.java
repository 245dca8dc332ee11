/*
 * Runs one game session as a state machine over START, PLAY, PAUSE, QUIT, CLEAR, LVUP, SCORE and
 * DISCONNECT. onStart loads the background and builds a fresh game. draw shows the game and the
 * sliding start banner until the banner ends, then switches to PLAY and restarts the board timer.
 * execLoopEvent steps the game during play and moves to CLEAR or LVUP when it is won; a touch or
 * the back key there turns the time into a score for the score dialog. Keys and touches are routed
 * by state to the game or to that state's dialog, whose buttons change _state or set _screenType.
 */
package info.velrenex.android.card.montecarlo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.dialog.ButtonEvent;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.util.Util;

public class GameControl 
{
	/**
	 * Minimum milliseconds between game steps in execLoopEvent.
	 */
	private final static int SPEED_MIN = 30;
	private long _beforeTime = 0;

	// 画像
	private ImageApp _image = null;
	
	private Board _board = null;
	
	// ゲーム
	private Game _game = null;
	private DialogInfo _dialog = null;		// ダイアログ
	
	/** ゲーム状態 */
	private int _state = START;
	/** 画面切り替え 結果画面 & リトライ */
	private int _screenType = -1;
	/**
	 * Background bitmap loaded by onStart and recycled by onEnd; draw paints it first, so draw
	 * must follow onStart.
	 */
	private Bitmap _back = null;
	
	// 試合履歴
	private Record _record = null;
	
	// 状態
	public final static int START			= 0x00<<24;		// スタート(ルール表示)
	/**
	 * States sit in the top byte and are only compared for equality, so their numeric order
	 * carries no meaning.
	 */
	public final static int PLAY			= 0x01<<24;		// プレイ
	public final static int PAUSE			= 0x02<<24;		// 停止
	public final static int QUIT			= 0x03<<24;		// リトライ
	public final static int CLEAR			= 0x04<<24;		// クリアー
	public final static int LVUP			= 0x06<<24;		// クリアー
	public final static int SCORE			= 0x05<<24;		// スコア登録
	public final static int DISCONNECT		= 0x07<<24;		// 通信不能
	
	public GameControl(ImageApp image)
	{
		_image = image;
		_record = _image.getRecord();
		_board = new Board(image,_record);
		_dialog = new DialogInfo(image);
	}
	
	/**
	 * 初期化
	 */
	private void init()
	{
		// A fresh game instance is built on each init, which onStart calls; retries reuse the
		// instance through start instead.
		_game = new Game_MonteCarlo(_image);

		_record.addPlayNum();
		
		_game.init();
		_board.init();
		
		_state = START;
		_screenType = -1;
		
		// Zero makes the next loop call step the game at once.
		_beforeTime = 0;
	}

	
	//---------------------------------------
	// イベント　ループ
	//---------------------------------------
	protected boolean doKeyDown(KeyEvent event)
	{
		switch(event.getKeyCode())
		{
			case KeyEvent.KEYCODE_MENU:		// メニューキー
				// The menu key pauses only during play.
				if(_state == PLAY) _state = PAUSE;
				break;
			case KeyEvent.KEYCODE_BACK:	// バックキー
				// Back toggles play with the quit or pause dialogs, sets the score screen as the
				// exit target from SCORE, scores a cleared game, and leaves the disconnect notice.
				switch(_state)
				{
					case PLAY:
						_state = QUIT;
						break;
					case QUIT:
					case PAUSE:
						_state = PLAY;
						break;
					case SCORE:
						_screenType = SCORE;
						break;
					case CLEAR:
					case LVUP:
						execClear();
						break;
					case DISCONNECT:
						_state = SCORE;
						break;
				}
				break;
		}
		return true;
	}
	
	protected boolean doTouchEvent(MotionEvent event)
	{
		switch(_state)
		{
			case START:
			case PAUSE:
			case QUIT:
			case SCORE:
			case DISCONNECT:
				// Dialog states hand touches to DialogInfo, which picks the dialog for the current
				// state; it ignores START touches.
				if(_dialog != null) _dialog.doTouchEvent(event);
				break;
			case PLAY:
				PointF point = new PointF(event.getX(), event.getY());
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						_game.touch(point);
						break;
					case MotionEvent.ACTION_MOVE:
						_game.move(point);
						break;
					case MotionEvent.ACTION_UP:
						_game.release(point);
						break;
				}
				break;
			case CLEAR:
			case LVUP:
				execClear();
				break;
		}
		return true;
	}
	
	private void execClear()
	{
		// The score is taken from the record using the board's elapsed play time and added to the
		// score dialog before the state changes.
		long score = _record.getScore(_board.getTime());
		_dialog._score.addScore(score);
		_state = SCORE;
	}
	
	
	/**
	 * 描画
	 */
	protected void draw(Canvas canvas)
	{
		// The background is drawn first, then the state's content, then the info bar and the
		// current dialog on top.
		canvas.drawBitmap(_back, 0, 0, null);
		
		switch(_state)
		{
			case START:
				_game.draw(canvas);
				// board.init runs again when the banner ends, so the time counts from play
				// start, not from the intro.
				if(_board.drawStageStart(canvas))
				{
					_state = PLAY;
					_game.start();
					_board.init();
				}
				break;
			case PLAY:
				_game.draw(canvas);
				break;
			case CLEAR:
			case LVUP:
				// The game itself is not drawn on the clear screens.
				_board.drawClear(canvas,_state == LVUP);
				break;
		}
		
		_board.drawInfo(canvas);
		
		_dialog.draw(canvas);
	}
	
	/**
	 * ゲームループ
	 */
	public void execLoopEvent()
	{
		switch(_state)
		{
			case PLAY:
				// Returning to PLAY resumes the board timer here; every other state pauses it in
				// the default branch.
				_board.setPause(false);
				long startTime = System.currentTimeMillis();
				// A step runs on the first call after init, or when at least SPEED_MIN ms separate
				// this call from the previous one.
				if(_beforeTime == 0 || startTime - _beforeTime >= SPEED_MIN)
				{
					_game.execLoopEvent();
					// A win is checked only right after a step; it records a success before
					// choosing the level-up or the plain clear screen.
					if(_game.isClear())
					{
						_record.addSuccessNum();
						if(_record.isLVUP())
						{
							_state = LVUP;
						}
						else
						{
							_state = CLEAR;
						}
					}
				}
				_beforeTime = startTime;
				break;
			default:
				_board.setPause(true);
				break;
		}
	}
	
	// -------------------------------------------------------
	// Activity Action Event
	// -------------------------------------------------------
	
	public int getScreenType()
	{
		// -1 until a dialog asks to leave, then QUIT or SCORE.
		return _screenType;
	}
	
	public void onPause()
	{
		// Going to the background during play switches to the pause dialog state.
		if(_state == PLAY) _state = PAUSE;
	}
	
	public void onStart()
	{
		_back = _image.getImg_BackGround(2);
		init();
	}
	
	public void onEnd()
	{
		// After this the background is gone, so onStart must run again before draw.
		_back.recycle();
		_back = null;
		
		_board.onEnd();
	}

	// -------------------------------------------------------
	// Inner Dialog
	// -------------------------------------------------------
	private class DialogInfo
	{
		// ポップアップ
		private Dialog _pause = null;		// 一時停止
		private Dialog _retry = null;		// リトライ
		private ScoreDialog _score = null;
		private Dialog _disconnect = null;			// 通信不能

		public DialogInfo(ImageApp image)
		{
			//一時停止
			_pause = image.createPauseDialog(new ButtonEvent() {
				
				@Override
				public void action(int id, int status) 
				{
					// Dialog buttons report a status and an id, and only status 1 is acted on;
					// here button 1 resumes play.
					switch(status)
					{
						case 1:
							switch(id)
							{
								case 1:
									_state = PLAY;
									break;
							}
							break;
					}
				}
			});
			
			// リトライ
			_retry = _image.createRetryDialog(new ButtonEvent() {
				
				@Override
				public void action(int id, int status) 
				{
					switch(status)				
					{
						case 1:
							switch(id)
							{
								case 1:
									// リトライ
									_state = PLAY;
									// Retry keeps the same game object: it counts a new play,
									// restarts the game and resets the board timer, skipping the
									// start banner.
									_record.addPlayNum();
									_game.start();
									_board.init();
									break;
								case 2:
									// 終了
									_screenType = QUIT;
									break;
							}
							break;
					}
				}
			});
			
			// スコア
			_score = (ScoreDialog)image.createScoreDialog(new ButtonEvent() {
				
				@Override
				public void action(int id, int status) 
				{
					switch(status)				
					{
						case 1:
							switch(id)
							{
								case 1:
									// スコア登録
									long score = _record.getScore(_board.getTime());
									// On a successful hand-off the submit button is disabled so it
									// cannot be pressed again; otherwise the disconnect notice is
									// shown.
									if(Util.goToScorePage(_image.getContext(),score))
									{
										_score.setButtonEnable(1, false);
									}
									else
									{
										_state = DISCONNECT;
									}
									break;
								case 2:
									// もう一度
									_state = PLAY;
									_record.addPlayNum();
									_game.start();
									_board.init();
									break;
								case 3:
									// 終了
									_screenType = SCORE;
									break;
							}
							break;
					}
				}
			});
			
			// 通信不能
			_disconnect = image.createDisconnectDialog(new ButtonEvent() {
				
				@Override
				public void action(int id, int status) 
				{
					switch(status)				
					{
						case 1:
							switch(id)
							{
								case 1:
									// OK
									_state = SCORE;
									break;
							}
							break;
					}
				}
			});
		}
		
		
		public void doTouchEvent(MotionEvent event)
		{
			switch(_state)
			{
				case START:
					break;
				case PAUSE:
					_pause.doTouchEvent(event);
					break;
				case QUIT:
					_retry.doTouchEvent(event);
					break;
				case SCORE:
					_score.doTouchEvent(event);
					break;
				case DISCONNECT:
					_disconnect.doTouchEvent(event);
					break;
			}
		}
		
		protected void draw(Canvas canvas)
		{
			switch(_state)
			{
				case START:
					break;
				case PAUSE:
					_pause.draw(canvas);
					break;
				case QUIT:
					_retry.draw(canvas);
					break;
				case SCORE:
					_score.draw(canvas);
					break;
				case DISCONNECT:
					_disconnect.draw(canvas);
					break;
			}
		}
	}
}
