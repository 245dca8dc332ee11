/*
 * Checks Util and Dialog directly on a bare Activity: the range of getRandom, what counts as a
 * click on a ScoreDialog, and the score page failing in this bare setup.
 */
package info.velrenex.android.card.montecarlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.view.MotionEvent;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of info.velrenex.android.doran that the game rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest
{
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void getRandomReachesBothEndsAndNoFurther()
	{
		Set<Integer> seen = new HashSet<Integer>();
		// With max 3 and min 2, nextInt(2) gives 0 or 1. After 200 draws both 2 and 3 are
		// expected, and nothing else.
		for(int i = 0; i < 200; i++) seen.add(Util.getRandom(3, 2));
		assertEquals(Set.of(2, 3), seen);
		for(int i = 0; i < 200; i++)
		{
			float value = Util.getRandom(5.0f, 4.0f);
			// nextFloat is below 1, so the values stay from 4 up to, but not including, 5.
			assertTrue(value >= 4.0f && value <= 5.0f);
		}
	}

	@Test
	public void aClickIsAPressAndAReleaseOnOneUsableButton()
	{
		List<Integer> clicks = new ArrayList<Integer>();
		// The callback records id * 10 + status, so a click on button 2 shows up as 21.
		Dialog dialog = new ImageApp(activity).createScoreDialog((id, status) -> clicks.add(id * 10 + status));
		RectF[] buttons = (RectF[]) Player.field(dialog, "_buttons");

		// An up with no down before it, and a down on button 2 with the up on button 3, click
		// nothing.
		touch(dialog, MotionEvent.ACTION_UP, buttons[1]);
		touch(dialog, MotionEvent.ACTION_DOWN, buttons[1]);
		touch(dialog, MotionEvent.ACTION_UP, buttons[2]);
		assertEquals(List.of(), clicks);

		// A disabled Register cannot be pressed, so the down and up on it click nothing.
		dialog.setButtonEnable(1, false);
		touch(dialog, MotionEvent.ACTION_DOWN, buttons[0]);
		touch(dialog, MotionEvent.ACTION_UP, buttons[0]);
		assertEquals(List.of(), clicks);

		touch(dialog, MotionEvent.ACTION_DOWN, buttons[1]);
		touch(dialog, MotionEvent.ACTION_UP, buttons[1]);
		assertEquals(List.of(21), clicks);
	}

	@Test
	public void theScorePageNeedsSomethingToOpenIt()
	{
		// goToScorePage returns false and no activity is started.
		assertFalse(Util.goToScorePage(activity, 12));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static void touch(Dialog dialog, int action, RectF button)
	{
		// Touches land at the button's centre, inside that button only.
		MotionEvent event = MotionEvent.obtain(0, 0, action, button.centerX(), button.centerY(), 0);
		dialog.doTouchEvent(event);
		event.recycle();
	}
}
