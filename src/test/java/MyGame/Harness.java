package MyGame;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real midMain in MicroEmulator's headless mode, once per JVM, and waits on its state.
 */
final class Harness {
	static midMain midlet;
	/** how long the intro showed before the menu came up, in ms */
	static long introMillis;

	private Harness() {
	}

	static synchronized midMain start() {
		if (midlet == null) {
			long started = System.currentTimeMillis();
			Headless.main(new String[] { "--usesystemclassloader", "MyGame.midMain" });
			midlet = (midMain) MIDletBridge.getCurrentMIDlet();
			waitFor("the main menu after the intro", () -> MainMenuCanvas.currentScreen == 0);
			introMillis = System.currentTimeMillis() - started;
		}
		return midlet;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}
}
