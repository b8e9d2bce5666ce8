/*
 * Checks the level select against the saved lock strings and the moves through it. It covers the
 * dimming of locked squares, fire and taps on the preview, wrapping through MORE FUN and the ways
 * back to the menu. It also checks the SaveData and LevelManager rules for reading, overwriting
 * and unlocking. lock writes through SaveData after Harness.start, so each test sets the stored
 * state before the level select reads it.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LevelSelectTest {
	/** the top of the column of level squares */
	private static int squaresTop() {
		// Squares share the shorter screen side among levelCount levels. With a 240-pixel side and
		// levelCount 8, each square is 30 pixels and the column starts 4*30 = 120 above the
		// middle. An odd count such as 7 also gives 3 squares above the middle.
		int square = Math.min(Globals.screenWidth, Globals.screenHeight) / LevelManager.levelCount;
		return Globals.screenHeight / 2 - LevelManager.levelCount / 2 * square;
	}

	private static void lock(int level, String value) {
		Harness.start();
		SaveData.setValue("level_lock" + level, value);
	}

	/** true when every cell of the live grid is the map's, apart from coins and the start */
	private static boolean gridHolds(int[][] map) {
		for (int row = 0; row < 60; row++) {
			for (int col = 0; col < 20; col++) {
				// Cells of 14 and above are skipped, since the start (15) and coins are cleared
				// from the live grid once play draws the map.
				if (map[row][col] < 14 && LevelGrid.grid[row][col] != map[row][col]) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	public void playShowsTheSquaresWithTheSavedLocks() {
		lock(1, "0");
		lock(2, "1");
		MainMenuCanvas menu = Harness.levels();
		// Level 0 counts as open though its lock was not set here, level 1 stored as "0" is locked
		// and level 2 stored as "1" is open.
		assertEquals(1, LevelManager.levelUnlocked[0]);
		assertEquals(0, LevelManager.levelUnlocked[1]);
		assertEquals(1, LevelManager.levelUnlocked[2]);
		int square = Math.min(Globals.screenWidth, Globals.screenHeight) / LevelManager.levelCount;
		// the selected first square is bright, the second one dimmed
		assertEquals(Harness.colour("/page3/level/square0.png"), Harness.pixel(menu, 1, squaresTop() + 1));
		assertNotEquals(Harness.colour("/page3/level/square1.png"), Harness.pixel(menu, 1, squaresTop() + square + 1));
	}

	@Test
	public void fireStartsAnUnlockedLevelButNotALockedOne() {
		lock(1, "0");
		lock(2, "1");
		MainMenuCanvas menu = Harness.levels();
		// Fire on the locked level 1 must leave the level select shown.
		menu.keyPressed(-2);
		menu.keyReleased(-5);
		assertSame(menu, Harness.current());
		menu.keyPressed(-2);
		menu.keyReleased(-5);
		Harness.game();
		assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
		assertEquals(2, LevelManager.currentLevel);
		// The live grid must now hold level 2's map, apart from coins and the start cell.
		assertEquals(true, gridHolds(Level2Map.map));
	}

	@Test
	public void selectionWrapsThroughMoreFunBothWays() {
		MainMenuCanvas menu = Harness.levels();
		// Up from the first square wraps to MORE FUN, whose banner advertisement the emulator
		// reports as not served.
		menu.keyPressed(-1);
		Harness.capture();
		menu.keyReleased(-5);
		Harness.waitForPrinted("no ad is served (banner ad)");
		// Down from MORE FUN wraps back to level 0.
		menu.keyPressed(-2);
		menu.keyReleased(-5);
		Harness.game();
		assertEquals(0, LevelManager.currentLevel);
		assertEquals(true, gridHolds(Level0Map.map));
	}

	@Test
	public void tapOnThePreviewStartsTheLevel() {
		MainMenuCanvas menu = Harness.levels();
		// The preview is taken as a square of half the shorter side, centred. On 240x320 with
		// 40-pixel icons, x = 40 + 200/2 = 140 and low = 160 + 60 - 2 = 218, two pixels inside its
		// bottom edge.
		int half = Math.min(Globals.screenWidth, Globals.screenHeight) / 4;
		int x = Globals.iconSize + (Globals.screenWidth - Globals.iconSize) / 2;
		int low = Globals.screenHeight / 2 + half - 2;
		// the preview, centred on the screen, slides in from the right
		Harness.waitFor("the preview", () -> Harness.pixel(menu, x - 1, low) == Harness.colour("/page3/level/square0.png"));
		// a tap between the label and the preview starts nothing
		menu.pointerReleased(x, Globals.screenHeight / 2 - half - 2);
		Harness.settle();
		assertSame(menu, Harness.current());
		menu.pointerReleased(x, low);
		Harness.game();
		assertEquals(0, LevelManager.currentLevel);
	}

	@Test
	public void rightSoftKeyOrBackReturnsToTheMenu() {
		MainMenuCanvas menu = Harness.levels();
		// The release of key -7 and a tap in the bottom-right corner must each bring back screen
		// 0.
		menu.keyReleased(-7);
		assertEquals(0, MainMenuCanvas.currentScreen);
		menu = Harness.levels();
		menu.pointerReleased(Globals.screenWidth - 1, Globals.screenHeight - 1);
		assertEquals(0, MainMenuCanvas.currentScreen);
	}

	@Test
	public void saveDataReadsMissingAsZeroOverwritesAndAdds() {
		Harness.start();
		// A key never stored reads as "0", and setValue on a new key returns an empty string.
		assertEquals("0", SaveData.getValue("never saved"));
		assertEquals("", SaveData.setValue("speed", "1"));
		assertEquals("1", SaveData.getValue("speed"));
		SaveData.setValue("speed", "2");
		assertEquals("2", SaveData.getValue("speed"));
	}

	@Test
	public void unlockingSavesTheNextLevelAndNothingPastTheLast() {
		Harness.start();
		lock(4, "0");
		// Unlocking after level 3 opens level 4 and saves "1" for it. Unlocking after the last
		// level must write no key past the range, so that key still reads "0".
		LevelManager.unlockLevel(3);
		assertEquals(1, LevelManager.levelUnlocked[4]);
		assertEquals("1", SaveData.getValue("level_lock4"));
		LevelManager.unlockLevel(LevelManager.levelCount - 1);
		assertEquals("0", SaveData.getValue("level_lock" + LevelManager.levelCount));
	}

	@Test
	public void loadingUnlocksKeepsTheFirstLevelOpenAndNeedsAStoredOne() {
		Harness.start();
		lock(0, "0");
		lock(5, "1");
		lock(6, "2");
		// Level 0 stays open though "0" is stored for it, and the stored "2" leaves level 6
		// locked.
		LevelManager.loadUnlocks();
		assertEquals(1, LevelManager.levelUnlocked[0]);
		assertEquals(1, LevelManager.levelUnlocked[5]);
		assertEquals(0, LevelManager.levelUnlocked[6]);
	}
}
