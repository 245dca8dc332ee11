package info.velrenex.android.card.montecarlo;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, lets it run past the stage banner and the deal, and
 * saves the screen to target/screen.png. Not part of the test run: mvn test -Dtest=Screenshot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screenshot
{
	@Test
	public void run() throws Exception
	{
		Player player = new Player();
		// The 200 frames beyond the banner give the deal time to finish before the capture.
		player.frames(Player.BANNER + 200);
		try(OutputStream out = new FileOutputStream(new File("target", "screen.png")))
		{
			// PNG is lossless, so the quality value of 100 is ignored.
			player.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
