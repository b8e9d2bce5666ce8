package MyGame;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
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
			// The system class loader lets the test read the same static fields that the MIDlet
			// writes.
			Headless.main(new String[] { "--usesystemclassloader", "MyGame.midMain" });
			midlet = (midMain) MIDletBridge.getCurrentMIDlet();
			// Screen 0 on the menu canvas is the first point at which the menu takes input.
			waitFor("the main menu after the intro", () -> MainMenuCanvas.currentScreen == 0 && current() == midlet.mainMenu);
			introMillis = System.currentTimeMillis() - started;
		}
		return midlet;
	}

	/** starts a fresh midMain after the last one ended */
	static synchronized midMain restart() {
		// Use this only after the previous MIDlet has ended; clearing midlet makes start launch a
		// new one.
		midlet = null;
		return start();
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// Every wait fails the test after 20 seconds, polling every 5 ms.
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

	/** what a canvas draws, as RGB pixels row by row */
	static int[] drawn(Canvas canvas) {
		Image image = Image.createImage(Globals.screenWidth, Globals.screenHeight);
		if (canvas instanceof GameCanvas) {
			((GameCanvas) canvas).paint(image.getGraphics());
		} else {
			((MainMenuCanvas) canvas).paint(image.getGraphics());
		}
		int[] rgb = new int[Globals.screenWidth * Globals.screenHeight];
		image.getRGB(rgb, 0, Globals.screenWidth, 0, 0, Globals.screenWidth, Globals.screenHeight);
		for (int i = 0; i < rgb.length; i++) {
			// Alpha is dropped so that pixels compare equal to plain RGB values such as 0xffff00.
			rgb[i] &= 0xffffff;
		}
		return rgb;
	}

	static int pixel(Canvas canvas, int x, int y) {
		// This paints a whole frame on every call.
		return drawn(canvas)[y * Globals.screenWidth + x];
	}

	/** the colour of a placeholder picture */
	static int colour(String path) {
		int[] rgb = new int[1];
		try {
			// The top-left pixel is taken as the colour of the whole picture.
			Image.createImage(path).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		} catch (IOException ex) {
			throw new AssertionError(ex);
		}
		return rgb[0] & 0xffffff;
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

	/** starts a level from the level select, stops the ticker and steps until the fade has shown the map */
	static GameCanvas play(int level) {
		MainMenuCanvas menu = levels();
		for (int i = 0; i < level; i++) {
			menu.keyPressed(-2);
		}
		menu.keyReleased(-5);
		GameCanvas game = game();
		pause();
		// At most 41 steps run (2000 ms at 50 ms per tick, plus one), stopping once the start cell
		// is gone.
		for (int i = 0; i <= 2000 / 50 && startCell(); i++) {
			game.gameLoop();
		}
		return game;
	}

	/** true while the map still holds its start cell, which the first drawing of the map clears */
	static boolean startCell() {
		for (int row = 0; row < 60; row++) {
			for (int col = 0; col < 20; col++) {
				if (LevelGrid.grid[row][col] == 15) {
					return true;
				}
			}
		}
		return false;
	}

	/** stops midMain's ticker so that a test steps the game itself */
	static void pause() {
		// pauseApp only clears ticker; run may still be mid-tick, so this waits until no thread is
		// inside midMain.run.
		midlet.pauseApp();
		waitFor("the ticker to stop", () -> {
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
				for (StackTraceElement frame : stack) {
					if (frame.getClassName().equals("MyGame.midMain") && frame.getMethodName().equals("run")) {
						return false;
					}
				}
			}
			return true;
		});
		// This tells resume that the ticker has to be started again.
		paused = true;
	}

	static boolean paused;

	static void resume() {
		if (paused) {
			paused = false;
			midlet.startApp();
		}
		// Puts back the real players that record replaced.
		for (Map.Entry<Field, Object> player : players.entrySet()) {
			try {
				player.getKey().set(midlet.sound, player.getValue());
			} catch (IllegalAccessException ex) {
				throw new AssertionError(ex);
			}
		}
		players.clear();
	}

	static void tick(GameCanvas game, int ticks) {
		for (int i = 0; i < ticks; i++) {
			game.gameLoop();
		}
	}

	/**
	 * Steps the game through a script of tokens: R or L and a count hold that key down for that
	 * many ticks, I and a count leave the keys up; stops at a crash.
	 */
	static void fly(GameCanvas game, String script) {
		for (String token : script.split(",")) {
			// R maps to -4 and L to -3; any other letter, such as I, presses nothing.
			int key = token.charAt(0) == 'R' ? -4 : token.charAt(0) == 'L' ? -3 : 0;
			if (key != 0) {
				game.keyPressed(key);
			}
			// The loop stops early once input is disabled, which is how a crash shows here.
			for (int i = 0; i < Integer.parseInt(token.substring(1)) && GameCanvas.inputEnabled; i++) {
				game.gameLoop();
			}
			if (key != 0) {
				game.keyReleased(key);
			}
		}
	}

	private static Map<Field, Object> players = new HashMap<Field, Object>();

	/** puts a recorder of the calls made on one of SoundPlayer's players in front of it */
	static List<String> record(String player) throws Exception {
		Field field = SoundPlayer.class.getDeclaredField(player);
		field.setAccessible(true);
		// The real player is kept both for the proxy to forward to and for resume to restore.
		Object real = field.get(start().sound);
		players.put(field, real);
		List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		field.set(midlet.sound, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[] { Player.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					try {
						return method.invoke(real, args);
					} catch (InvocationTargetException ex) {
						// This rethrows the player's own exception rather than the reflection
						// wrapper.
						throw ex.getCause();
					}
				}));
		return calls;
	}

	/** presses and releases a key the way the host does: each reaches whatever is shown then */
	static void hostKey(int key) {
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// Going through the display makes each event reach whatever is current at that moment, not
		// a chosen canvas.
		display.keyPressed(key);
		settle();
		display.keyReleased(key);
		settle();
	}

	/** waits until the events queued so far, and those they queue, have been handled */
	static void settle() {
		// Two rounds are needed: the first drains the events queued so far, the second those they
		// queued.
		for (int i = 0; i < 2; i++) {
			boolean[] done = new boolean[1];
			// callSerially runs after the events already queued, so done means they were handled.
			Display.getDisplay(midlet).callSerially(() -> done[0] = true);
			waitFor("the display's events", () -> done[0]);
		}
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
				// Output is still echoed to the real stdout.
				stdout.write(b);
			}
		}, true));
	}

	static void waitForPrinted(String text) {
		try {
			waitFor("\"" + text + "\" printed", () -> printed.toString().contains(text));
		} finally {
			// The real stdout is restored even when the wait times out.
			System.setOut(stdout);
		}
	}
}
