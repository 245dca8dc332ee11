/*
 * Builds a GameControl around an ImageApp and shows it through a plain View that passes drawing
 * and touches to it. A Handler on the main looper ticks the game about every 33 ms. Each tick runs
 * one loop event, asks for a redraw and schedules the next tick, until getScreenType returns
 * anything but -1, which finishes the Activity. onResume starts the loop, onPause pauses the game
 * and stops the loop, and onDestroy calls onEnd.
 */
package info.velrenex.android.card.montecarlo;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import info.velrenex.android.doran.ImageApp;

/**
 * The launcher: shows the game in a View and drives GameControl from a loop on the main thread.
 */
public class MonteCarloActivity extends Activity
{
	private static final long LOOP_MS = 33;

	private GameControl _control = null;
	private View _view = null;
	private Handler _handler = new Handler(Looper.getMainLooper());

	private Runnable _loop = new Runnable()
	{
		@Override
		public void run()
		{
			// The event runs before invalidate, so the redraw it queues shows this tick's state.
			_control.execLoopEvent();
			_view.invalidate();
			if(_control.getScreenType() != -1)
			{
				finish();
				return;
			}
			_handler.postDelayed(this, LOOP_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_control = new GameControl(new ImageApp(this));
		_view = new View(this)
		{
			@Override
			protected void onDraw(Canvas canvas)
			{
				_control.draw(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				return _control.doTouchEvent(event);
			}
		};
		setContentView(_view);
		_control.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only Menu and Back go to GameControl, and its result decides whether the key is
		// consumed; other keys take the default path.
		if(keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) return _control.doKeyDown(event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs one tick at once, so a pause is seen before the first draw.
		_handler.removeCallbacks(_loop);
		_loop.run();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		_control.onPause();
		// Drops the pending tick, so no loop event runs while paused; onResume starts a single new
		// chain.
		_handler.removeCallbacks(_loop);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		_control.onEnd();
	}
}
