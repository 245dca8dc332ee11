/*
 * Plays whole games through Player on the real Activity under Robolectric with native graphics.
 * Ticks come from advancing the main looper, and touches and keys are sent to the view and the
 * Activity. Player.arrange lays cards so that pairs fall in known cells. Each test checks the
 * GameControl state, the grid cells and the counts kept in the "record" preferences.
 */
package info.velrenex.android.card.montecarlo;

import static info.velrenex.android.card.montecarlo.Player.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * What a player can do, played on the launcher Activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest
{
	/**
	 * The same preferences file and keys that Record uses, so tests can seed and read the counts
	 * directly.
	 */
	private final SharedPreferences prefs =
		RuntimeEnvironment.getApplication().getSharedPreferences("record", Context.MODE_PRIVATE);

	@Test
	public void startShowsTheBannerThenDealsAndATapEndsTheDeal()
	{
		Player p = new Player();
		p.frames(Player.BANNER - 1);
		assertEquals(GameControl.START, p.state());
		assertEquals(0xFF102040, p.screen.getPixel(5, 5));
		// After 111 ticks the game is in PLAY with the deal under way: cell 0 moves and cell 24
		// has not started. One tap then sets all 25 cells moving.
		p.frames(11);
		assertEquals(GameControl.PLAY, p.state());
		assertTrue(p.cell(0).isMove());
		assertFalse(p.cell(24).isMove());
		p.tap(p.point("_start"));
		for(int c = 0; c < 25; c++) assertTrue(p.cell(c).isMove());
	}

	@Test
	public void aTapSelectsDeselectsOrMovesTheSelection()
	{
		Player p = new Player().start();
		p.arrange(Player.clearingNumbers());
		p.tapCell(0);
		assertTrue(p.cell(0).isSelect());
		p.tapCell(0);
		assertFalse(p.cell(0).isSelect());
		p.tapCell(0);
		// Cell 5 is in pair {5, 6} with number 3, not cell 0's 0, so the selection moves instead
		// of removing a pair.
		p.tapCell(5);
		assertFalse(p.cell(0).isSelect());
		assertTrue(p.cell(5).isSelect());
	}

	@Test
	public void touchingEqualCardsAreRemovedAndATapShortensTheAnimation()
	{
		Player p = new Player().start();
		p.arrange(Player.clearingNumbers());
		p.tapCell(0);
		p.tapCell(1);
		assertNull(p.cell(0));
		assertNull(p.cell(1));
		// While the delete animation runs, the first tap only shortens it; a tap one tick later
		// selects.
		p.tapCell(2);
		assertFalse(p.cell(2).isSelect());
		p.frames(1);
		p.tapCell(2);
		assertTrue(p.cell(2).isSelect());
	}

	@Test
	public void equalCardsPairOnlyWhenTheyTouchDiagonalsIncluded()
	{
		Player p = new Player().start();
		int[] numbers = new int[52];
		Arrays.fill(numbers, 9);
		// Cell 3 is in row 0, three columns from cell 0, and does not touch it; cell 6 is in row
		// 1, column 1, touching cell 0 diagonally.
		numbers[0] = numbers[3] = numbers[6] = 5;
		p.arrange(numbers);
		p.tapCell(0);
		p.tapCell(3);
		assertTrue(p.cell(3).isSelect());
		assertFalse(p.cell(0).isSelect());
		p.tapCell(0);
		p.tapCell(6);
		assertNull(p.cell(0));
		assertNull(p.cell(6));
	}

	@Test
	public void thePileSlidesTheCardsTowardTheTopLeftInRowOrder()
	{
		Player p = new Player().start();
		p.arrange(Player.clearingNumbers());
		p.removePair(0, 1);
		p.removePair(4, 9);
		List<Card> left = new ArrayList<Card>();
		for(int c = 0; c < 25; c++) if(p.cell(c) != null) left.add(p.cell(c));
		p.tap(p.point("_pile"));
		// The 21 cards left are packed into cells 0 to 20 in row order at once, even while they
		// are still animating.
		for(int c = 0; c < 25; c++) assertSame(c < left.size() ? left.get(c) : null, p.cell(c));
		p.frames(5);
		assertTrue(p.cell(0).isMove());
		// Five ticks in, cell 0 reports moving and cell 20 does not; the second tap on the pile
		// sets cell 20 moving too.
		assertFalse(p.cell(20).isMove());
		p.tap(p.point("_pile"));
		assertTrue(p.cell(20).isMove());
	}

	@Test
	public void theDeckFillsTheEmptyCellsInRowOrder()
	{
		Player p = new Player().start();
		p.arrange(Player.clearingNumbers());
		Card[] cards = (Card[]) field(p.game(), "_card");
		p.removePair(4, 9);
		// Refills cells 4 and 9 from the deck with cards 25 and 26, in that order, face up.
		p.slide("_start");
		assertSame(cards[25], p.cell(4));
		assertSame(cards[26], p.cell(9));
		assertTrue(p.cell(9).isFront());
	}

	@Test
	public void theClearComesWithTheLastPairAndIsCounted()
	{
		// Seeded at 1, so this clear raises the count to 2.
		prefs.edit().putInt("success", 1).commit();
		Player p = new Player().start();
		p.playToLastDeal();
		p.tap(p.point("_start"));
		// With the deck spent, one more tap on it fills nothing, and cell 4 stays empty.
		assertNull(p.cell(4));
		p.removePair(0, 1);
		assertEquals(GameControl.PLAY, p.state());
		p.removePair(2, 3);
		assertEquals(GameControl.CLEAR, p.state());
		assertEquals(2, prefs.getInt("success", 0));
		// getTime is in ms; the dialog shows whole seconds, as Record.getScore divides by 1000.
		long seconds = ((Board) field(p.control(), "_board")).getTime() / 1000;
		p.tap(p.point("_start"));
		assertEquals(GameControl.SCORE, p.state());
		assertEquals(seconds + " seconds", field(field(field(p.control(), "_dialog"), "_score"), "_text"));

		p.tapButton("_score", 2);
		// Button 2 plays again. This clear takes the count from 2 to 3 and, by 1 + 3 / 3 = 2,
		// raises the level, so LVUP comes before SCORE.
		p.start().clearGame();
		assertEquals(GameControl.LVUP, p.state());
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.SCORE, p.state());
	}

	@Test
	public void theScoreDialogRegistersOrSaysItCannotConnectAndEnds() throws Exception
	{
		Player p = new Player().start();
		p.clearGame();
		long seconds = ((Board) field(p.control(), "_board")).getTime() / 1000;
		p.tap(p.point("_start"));
		ConnectivityManager network = (ConnectivityManager) p.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, Register opens DISCONNECT, and that dialog's only button goes
		// back to SCORE.
		shadowOf(network).setActiveNetworkInfo(null);
		p.tapButton("_score", 1);
		assertEquals(GameControl.DISCONNECT, p.state());
		p.tapButton("_disconnect", 1);
		assertEquals(GameControl.SCORE, p.state());

		shadowOf(network).setActiveNetworkInfo(connected);
		ShadowPackageManager packages = shadowOf(p.activity.getPackageManager());
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		packages.addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		// Gives the package manager a component for http VIEW intents, so the page intent resolves
		// and its start is recorded.
		packages.addIntentFilterForActivity(browser, filter);
		p.tapButton("_score", 1);
		Intent page = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(String.valueOf(seconds), page.getData().getQueryParameter("score"));
		// Register works once for each score: a second tap starts nothing.
		p.tapButton("_score", 1);
		assertNull(shadowOf(p.activity).getNextStartedActivity());

		p.tapButton("_score", 3);
		// One more tick lets the loop see the end and finish the Activity.
		p.frames(1);
		assertTrue(p.activity.isFinishing());
	}

	@Test
	public void pauseStopsTheClockUntilResumed()
	{
		Player p = new Player().start();
		Board board = (Board) field(p.control(), "_board");
		p.frames(30);
		p.key(KeyEvent.KEYCODE_MENU);
		assertEquals(GameControl.PAUSE, p.state());
		// The time is read a tick after the pause, then 60 paused ticks follow.
		p.frames(1);
		long time = board.getTime();
		p.frames(60);
		p.tapButton("_pause", 1);
		assertEquals(GameControl.PLAY, p.state());

		// Pausing the Activity also puts the game in PAUSE; Back then resumes it as the dialog
		// button did.
		p.controller.pause();
		assertEquals(GameControl.PAUSE, p.state());
		shadowOf(p.activity.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		p.controller.resume();
		p.frames(1);
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.PLAY, p.state());
		p.frames(1);
		// Only a few ticks ran unpaused, so less than 100 ms was added despite the paused ticks
		// and the 10 s the Activity spent paused.
		assertTrue(board.getTime() - time < 100);
	}

	@Test
	public void backOpensTheRetryDialog()
	{
		Player p = new Player().start();
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.QUIT, p.state());
		// Back toggles between QUIT and PLAY.
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.PLAY, p.state());

		Card first = p.cell(0);
		p.key(KeyEvent.KEYCODE_BACK);
		p.tapButton("_retry", 1);
		assertEquals(GameControl.PLAY, p.state());
		assertNotSame(first, p.cell(0));
		assertFalse(p.cell(24).isMove());
		// The retry deals a new game with new cards and counts a second play.
		assertEquals(2, prefs.getInt("play", 0));

		p.key(KeyEvent.KEYCODE_BACK);
		p.tapButton("_retry", 2);
		p.frames(1);
		assertTrue(p.activity.isFinishing());
	}

	@Test
	public void theRecordOutlivesTheActivity()
	{
		// 3 clears give level 1 + 3 / 3 = 2.
		prefs.edit().putInt("success", 3).commit();
		Player p = new Player();
		assertEquals("2", ((Record) field(p.control(), "_record")).getRank());
		p.controller.pause().stop().destroy();
		new Player();
		// Each Activity start counts a play, and the count is kept after destroy.
		assertEquals(2, prefs.getInt("play", 0));
	}
}
