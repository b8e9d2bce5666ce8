/*
 * Starts the MIDlet through Harness and checks how long the intro took and that the menu and
 * global images loaded.
 */
package MyGame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void menuIsUpWithItsImagesAfterAboutThreeSecondsOfIntro() {
		midMain midlet = Harness.start();
		// Accepts 2.5 up to 8 seconds and prints the time taken on failure.
		assertTrue("intro took " + Harness.introMillis, Harness.introMillis >= 2500 && Harness.introMillis < 8000);
		assertNotNull(midlet.mainMenu.backgroundImage);
		assertNotNull(Globals.softKeyImage);
		assertNotNull(Globals.labelImage);
	}
}
