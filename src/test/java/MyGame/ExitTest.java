/*
 * Selects menu item 4 and releases fire, then waits until the emulator's current MIDlet is no
 * longer this one and checks that the menu background image is null. A fresh MIDlet is then
 * started for later tests.
 */
package MyGame;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitReleasesTheImagesAndEndsTheMidlet() {
		MainMenuCanvas menu = Harness.menu();
		midMain midlet = Harness.midlet;
		Harness.select(menu, 4);
		try {
			menu.keyReleased(-5);
			Harness.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
			assertNull(menu.backgroundImage);
		} finally {
			Harness.restart();
		}
	}
}
