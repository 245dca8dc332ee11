package info.velrenex.android.card.montecarlo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import info.velrenex.android.doran.ImageApp;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the launcher Activity under Robolectric as the device and a player would: the screen is
 * redrawn after every loop tick, and taps and keys go to the view and the Activity.
 */
class Player
{
	/** Draws that the stage banner takes (Board.START_COUNT_MAX + 1). */
	static final int BANNER = 101;
	/** Pairs of grid cells (row * 5 + column) that touch; cell 24 is left over. */
	static final int[][] PAIRS = {{0, 1}, {2, 3}, {4, 9}, {5, 6}, {7, 8}, {10, 11}, {12, 13}, {14, 19},
								  {15, 16}, {17, 18}, {20, 21}, {22, 23}};

	final ActivityController<MonteCarloActivity> controller = Robolectric.buildActivity(MonteCarloActivity.class).setup();
	final MonteCarloActivity activity = controller.get();
	final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	/**
	 * Each frame is drawn into this bitmap so tests can read its pixels.
	 */
	final Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

	/** Loop ticks, each followed by the redraw it asks for. */
	void frames(int count)
	{
		// Stops early once the Activity finishes, since the loop then posts no more ticks.
		for(int i = 0; i < count && !activity.isFinishing(); i++)
		{
			// 33 ms matches MonteCarloActivity.LOOP_MS, so each idle runs exactly one loop tick.
			shadowOf(activity.getMainLooper()).idleFor(33, TimeUnit.MILLISECONDS);
			view.draw(new Canvas(screen));
		}
	}

	/** Past the stage banner, and a tap that ends the deal. */
	Player start()
	{
		frames(BANNER);
		tap(point("_start"));
		frames(1);
		return this;
	}

	void tap(PointF point)
	{
		touch(MotionEvent.ACTION_DOWN, point);
		touch(MotionEvent.ACTION_UP, point);
	}

	void touch(int action, PointF point)
	{
		// The touch lands 5 px in from the point, inside the cell or button that starts there.
		MotionEvent event = MotionEvent.obtain(0, 0, action, point.x + 5, point.y + 5, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tapCell(int cell)
	{
		tap(((PointF[][]) field(game(), "_point"))[cell / 5][cell % 5]);
	}

	void key(int code)
	{
		// Only the key down is sent, because MonteCarloActivity acts in onKeyDown.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** Taps button id (from 1) of a GameControl dialog: _pause, _retry, _score or _disconnect. */
	void tapButton(String dialog, int id)
	{
		RectF rect = ((RectF[]) field(field(field(control(), "_dialog"), dialog), "_buttons"))[id - 1];
		tap(new PointF(rect.left, rect.top));
	}

	/** Removes a touching pair and lets the delete animation run out. */
	void removePair(int cell, int other)
	{
		tapCell(cell);
		tapCell(other);
		// 20 ticks let the delete animation finish before the next step.
		frames(20);
	}

	/**
	 * Deals numbers to the 52 cards of the dealt game, each card keeping its place: cards 0-24 lie
	 * in the grid in row order, the rest in the deck.
	 */
	void arrange(int[] numbers)
	{
		Card[] cards = (Card[]) field(game(), "_card");
		Card[][] put = (Card[][]) field(game(), "_put");
		for(int k = 0; k < cards.length; k++)
		{
			// Suit cycles 1-4 by card index; position and face side are copied from the dealt
			// card.
			Card card = new Card((ImageApp) field(control(), "_image"), k % 4 + 1, numbers[k]);
			card.setPoint(cards[k].getRectF().left, cards[k].getRectF().top);
			card.setDisplay(true);
			card.setFront(cards[k].isFront());
			cards[k] = card;
			// Cards 0-24 also go into the grid, so the grid and the card array hold the same
			// objects.
			if(k < 25) put[k / 5][k % 5] = card;
		}
	}

	/**
	 * Numbers that clear the game: round r's deal lies from card 24 * r on, the PAIRS in each of the
	 * first two rounds and, after the last deal, cells 0-1 and 2-3.
	 */
	static int[] clearingNumbers()
	{
		int[] numbers = new int[52];
		for(int q = 0; q < 24; q++)
		{
			// Cards 0-23 hold round 0's pairs and cards 24-47 hold round 1's. Card 24 is left in
			// cell 24, then the pile moves it to cell 0 for round 1.
			int base = q < 12 ? 0 : 24;
			numbers[base + PAIRS[q % 12][0]] = q % 12;
			numbers[base + PAIRS[q % 12][1]] = q % 12;
		}
		// The last four cards, 48-51, land in cells 0-3 after the last deal. All of them are 12,
		// which makes the pairs 0-1 and 2-3.
		for(int k = 48; k < 52; k++) numbers[k] = 12;
		return numbers;
	}

	/** Plays an arranged game to its last deal: pairs, pack and deal, twice over. */
	void playToLastDeal()
	{
		arrange(clearingNumbers());
		for(int round = 0; round < 2; round++)
		{
			for(int[] pair : PAIRS) removePair(pair[0], pair[1]);
			slide("_pile");
			slide("_start");
		}
	}

	/** Plays an arranged game to its clear. */
	void clearGame()
	{
		playToLastDeal();
		removePair(0, 1);
		removePair(2, 3);
	}

	/** Taps the pile or the deck, and again to end the slide at once. */
	void slide(String point)
	{
		tap(point(point));
		tap(point(point));
		frames(1);
	}

	Card cell(int cell)
	{
		return ((Card[][]) field(game(), "_put"))[cell / 5][cell % 5];
	}

	PointF point(String name)
	{
		return (PointF) field(game(), name);
	}

	int state()
	{
		return (Integer) field(control(), "_state");
	}

	GameControl control()
	{
		return (GameControl) field(activity, "_control");
	}

	Object game()
	{
		return field(control(), "_game");
	}

	static Object field(Object owner, String name)
	{
		// Walks up the superclasses, so fields declared in Dialog are found through a ScoreDialog.
		for(Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			}
			catch(NoSuchFieldException e)
			{
				// declared higher up
			}
			catch(IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
