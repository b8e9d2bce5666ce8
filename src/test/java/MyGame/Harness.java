package MyGame;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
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

	/** starts a fresh midMain after the last one ended */
	static synchronized midMain restart() {
		midlet = null;
		return start();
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

	/** shows the main menu with its first item selected */
	static MainMenuCanvas menu() {
		start().Display(0, MainMenuCanvas.screenMenu);
		waitFor("the main menu", () -> current() == midlet.mainMenu && MainMenuCanvas.currentScreen == 0);
		return midlet.mainMenu;
	}

	/** opens the level select from the menu's PLAY item */
	static MainMenuCanvas levels() {
		MainMenuCanvas menu = menu();
		menu.keyReleased(-5);
		waitFor("the level select", () -> MainMenuCanvas.currentScreen == MainMenuCanvas.screenGame);
		return menu;
	}

	/** the game canvas once the level select has started a level */
	static GameCanvas game() {
		waitFor("the game canvas", () -> current() instanceof GameCanvas);
		return (GameCanvas) current();
	}

	/** moves the menu selection down from the first item */
	static void select(MainMenuCanvas menu, int item) {
		for (int i = 0; i < item; i++) {
			menu.keyPressed(-2);
		}
	}

	static ByteArrayOutputStream printed = new ByteArrayOutputStream();
	static PrintStream stdout = System.out;

	/** copies what is printed from now on into printed */
	static void capture() {
		printed.reset();
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				printed.write(b);
				stdout.write(b);
			}
		}, true));
	}

	static void waitForPrinted(String text) {
		try {
			waitFor("\"" + text + "\" printed", () -> printed.toString().contains(text));
		} finally {
			System.setOut(stdout);
		}
	}
}
