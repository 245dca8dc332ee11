/*
 * Checks that Record's level starts at 1, rises only on the third clear, and is read back by a new
 * Record on the same preferences.
 */
package info.velrenex.android.card.montecarlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theLevelRisesWithEveryThirdClearAndOutlivesTheRecord()
	{
		Record record = new Record(context);
		assertEquals("1", record.getRank());
		record.addSuccessNum();
		assertFalse(record.isLVUP());
		record.addSuccessNum();
		assertFalse(record.isLVUP());
		assertEquals("1", record.getRank());
		record.addSuccessNum();
		// 3 / 3 = 1 gives level 2, so only the third clear sets the flag; the fourth leaves it
		// false.
		assertTrue(record.isLVUP());
		assertEquals("2", record.getRank());
		record.addSuccessNum();
		assertFalse(record.isLVUP());

		// A new Record reads the stored count, not a copy held in memory.
		assertEquals("2", new Record(context).getRank());
	}
}
