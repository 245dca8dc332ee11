package info.velrenex.android.doran.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import info.velrenex.android.card.montecarlo.R;

import java.util.Random;

/**
 * Random numbers and the score page.
 */
public class Util
{
	private static final Random RANDOM = new Random();

	/**
	 * A number from min to max, both included.
	 */
	public static int getRandom(int max, int min)
	{
		// Max comes first. nextInt needs a positive bound, so max below min throws
		// IllegalArgumentException, and max == min gives min.
		return min + RANDOM.nextInt(max - min + 1);
	}

	public static float getRandom(float max, float min)
	{
		// The result runs from min up to below max, since nextFloat is below 1.
		return min + RANDOM.nextFloat() * (max - min);
	}

	/**
	 * Opens the score page with the score.
	 * @return false when no network is connected or nothing can open the page
	 */
	public static boolean goToScorePage(Context context, long score)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// The method stops here with no active network, or with one not yet connected.
		if(network == null || !network.isConnected()) return false;

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.score_url, score)));
		// Without a handler, startActivity would throw ActivityNotFoundException; this returns
		// false instead.
		if(intent.resolveActivity(context.getPackageManager()) == null) return false;

		context.startActivity(intent);
		return true;
	}
}
