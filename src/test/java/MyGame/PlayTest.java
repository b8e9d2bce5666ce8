/*
 * Plays level 0 through the game canvas and menu via Harness. Each test starts a game, then
 * advances it with gameLoop ticks, key and pointer events or Harness.fly scripts. It then checks
 * direction, scroll row, position, coins, sounds, centre pixels and saved unlock state.
 * Parachutist.direction and GameCanvas.currentState are static, so they are read straight off the
 * classes.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/** plays level 0 through the real canvas, stepping the game loop itself */
public class PlayTest {
	/** collects every coin of level 0 and lands on the platform under its exit */
	static final String WHOLE_LEVEL = "R12,L12,I1,R12,L8,I2";

	/**
	 * Runs even after a failed assertion, so a pause set by one test does not carry into the next.
	 */
	@After
	public void resume() {
		Harness.resume();
	}

	/**
	 * Counts cells holding 14 over a fixed 60 rows by 20 columns, so the map needs at least that
	 * size; the first test matches it against coinsRemaining.
	 */
	private static int coins(int[][] map) {
		int coins = 0;
		for (int row = 0; row < 60; row++) {
			for (int col = 0; col < 20; col++) {
				if (map[row][col] == 14) {
					coins++;
				}
			}
		}
		return coins;
	}

	/**
	 * Tests compare this sample before and after an event to show that a picture now covers the
	 * scene.
	 */
	private static int centrePixel(GameCanvas game) {
		return Harness.pixel(game, Globals.screenWidth / 2, Globals.screenHeight / 2);
	}

	@Test
	public void levelStartsWithMusicThenShowsTheMapWithTheParachutistAtTheStart() throws Exception {
		List<String> music = Harness.record("musicPlayer");
		MainMenuCanvas menu = Harness.levels();
		menu.keyReleased(-5);
		GameCanvas game = Harness.game();
		// After pausing, only the gameLoop calls below advance the fade, so fadeTicks counts real
		// frames.
		Harness.pause();
		assertTrue(music.contains("start"));
		assertTrue(Harness.startCell());
		int fadeTicks = 0;
		// Bounded at 2000 / 50 = 40, so at most 41 ticks run even if the start cell never clears;
		// the asserts then require the fade to end within 35 to 41 ticks.
		while (Harness.startCell() && fadeTicks <= 2000 / 50) {
			game.gameLoop();
			fadeTicks++;
		}
		assertFalse(Harness.startCell());
		assertTrue("fade took " + fadeTicks, fadeTicks >= 2000 / 50 - 5);
		LevelView level = game.gameScene.progress;
		// At start the view sits on its last row, the parachutist is two tile widths from the
		// left, and no coin is taken yet.
		assertEquals(level.rowCount - 1, level.scrollRow);
		assertEquals(2 * level.tileSprite.getWidth(), game.gameScene.parachutist.x);
		assertEquals(coins(Level0Map.map), level.coinsRemaining);
	}

	@Test
	public void keysGlideUpTheMapAndReleaseHovers() {
		GameCanvas game = Harness.play(0);
		Parachutist parachutist = game.gameScene.parachutist;
		LevelView level = game.gameScene.progress;
		// Three ticks of key -4 scroll up three rows and move him 30 pixels right, 10 per tick.
		game.keyPressed(-4);
		Harness.tick(game, 3);
		assertEquals(Parachutist.directionLeftFall, Parachutist.direction);
		assertEquals(level.rowCount - 4, level.scrollRow);
		assertEquals(2 * level.tileSprite.getWidth() + 30, parachutist.x);
		game.keyReleased(-4);
		assertEquals(Parachutist.directionIdle, Parachutist.direction);
		// One tick of key -3 moves him back 10 pixels, from +30 to +20; after release, a further
		// tick leaves scrollRow unchanged.
		game.keyPressed(-3);
		Harness.tick(game, 1);
		assertEquals(2 * level.tileSprite.getWidth() + 20, parachutist.x);
		game.keyReleased(-3);
		Harness.tick(game, 1);
		assertEquals(level.rowCount - 4, level.scrollRow);
	}

	@Test
	public void tapsSteerByScreenQuarterAndReleaseHovers() {
		GameCanvas game = Harness.play(0);
		int w = Globals.screenWidth;
		int h = Globals.screenHeight;
		// Lower taps pick the falling directions and upper taps the flying ones; the side of the
		// centre line picks left or right.
		game.pointerPressed(w * 3 / 4, h * 3 / 4);
		assertEquals(Parachutist.directionRightFall, Parachutist.direction);
		game.pointerPressed(w / 4, h * 3 / 4);
		assertEquals(Parachutist.directionLeftFall, Parachutist.direction);
		// a tap on the centre line changes nothing
		game.pointerPressed(w / 2, h / 4);
		assertEquals(Parachutist.directionLeftFall, Parachutist.direction);
		game.pointerPressed(w / 4, h / 4);
		assertEquals(Parachutist.directionLeftFly, Parachutist.direction);
		game.pointerPressed(w * 3 / 4, h / 4);
		assertEquals(Parachutist.directionRightFly, Parachutist.direction);
		game.pointerReleased(w * 3 / 4, h / 4);
		assertEquals(Parachutist.directionIdle, Parachutist.direction);
	}

	@Test
	public void flyingDownStopsAboveTheBottomBarOnTheFloor() {
		GameCanvas game = Harness.play(0);
		Parachutist parachutist = game.gameScene.parachutist;
		// clear of the start platform first, then fly down and right
		Harness.fly(game, "R5");
		game.pointerPressed(Globals.screenWidth / 4, Globals.screenHeight / 4);
		Harness.tick(game, 10);
		int y = parachutist.y;
		Harness.tick(game, 3);
		assertEquals(y, parachutist.y);
		assertTrue(y < Globals.screenHeight - Globals.softKeyImage.getHeight());
		assertEquals(0, Parachutist.direction);
	}

	@Test
	public void hoveringAtTheBottomLandsOnTheFloorInsideTheScreen() {
		GameCanvas game = Harness.play(0);
		Parachutist parachutist = game.gameScene.parachutist;
		// Hovering brings him back to the last scroll row with his sprite's bottom inside the
		// screen.
		Harness.fly(game, "R5,I12");
		assertEquals(0, Parachutist.direction);
		assertEquals(game.gameScene.progress.rowCount - 1, game.gameScene.progress.scrollRow);
		assertTrue(parachutist.y + parachutist.sprite.getHeight() <= Globals.screenHeight);
	}

	@Test
	public void glidingStopsScrollingAtTheTopRowsThenRisesOnScreen() {
		GameCanvas game = Harness.play(0);
		LevelView level = game.gameScene.progress;
		Harness.fly(game, "R12,L12,I1,R12");
		// At the top, scrollRow stops at visibleRows - 1 and further steps raise his y instead,
		// here by 20.
		assertEquals(level.visibleRows - 1, level.scrollRow);
		int y = game.gameScene.parachutist.y;
		Harness.fly(game, "L2");
		assertEquals(level.visibleRows - 1, level.scrollRow);
		assertEquals(y - 20, game.gameScene.parachutist.y);
	}

	@Test
	public void coinIsTakenWithTheGoodieSoundAndOneKeyHintFewer() throws Exception {
		GameCanvas game = Harness.play(0);
		List<String> goodie = Harness.record("goodiePlayer");
		LevelView level = game.gameScene.progress;
		int coins = level.coinsRemaining;
		// Six steps right take one coin, and its cell, row 48 column 10, becomes 0.
		Harness.fly(game, "R6");
		assertEquals(coins - 1, level.coinsRemaining);
		assertEquals(0, LevelGrid.grid[48][10]);
		assertTrue(goodie.contains("start"));
	}

	@Test
	public void hazardCrashesThenTryAgainReturnsToTheLevelSelectToPlayAgain() throws Exception {
		GameCanvas game = Harness.play(0);
		List<String> music = Harness.record("musicPlayer");
		List<String> hit = Harness.record("hitPlayer");
		// Sampled before the crash so that the bang picture shows as a changed centre pixel.
		int fine = centrePixel(game);
		Harness.fly(game, "R3,L5");
		assertFalse(GameCanvas.inputEnabled);
		assertTrue(hit.contains("start"));
		assertTrue(music.contains("stop"));
		// the bang picture lies over the scene
		assertFalse(fine == centrePixel(game));
		int y = game.gameScene.parachutist.y;
		// With a timerRate of 50 this would be 60 ticks, falling 10 pixels each while still
		// statePlay; one tick more shows TRY AGAIN as stateHelp.
		int fall = 3000 / Globals.timerRate;
		Harness.tick(game, fall);
		assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
		assertEquals(y + 10 * fall, game.gameScene.parachutist.y);
		Harness.tick(game, 1);
		assertEquals(GameCanvas.stateHelp, GameCanvas.currentState);
		// a key held from before the crash does not skip TRY AGAIN
		game.keyReleased(-3);
		assertEquals(GameCanvas.stateHelp, GameCanvas.currentState);
		// the release of fire stays on TRY AGAIN, so it starts no level in the level select
		Harness.hostKey(-5);
		assertSame(Harness.midlet.mainMenu, Harness.current());
		assertEquals(MainMenuCanvas.screenGame, MainMenuCanvas.currentScreen);
		Harness.midlet.mainMenu.keyReleased(-5);
		assertSame(game, Harness.game());
		assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
		assertEquals(0, LevelManager.currentLevel);
		assertTrue(GameCanvas.inputEnabled);
	}

	@Test
	public void platformStopsAHoveringParachutistButNotAGlidingOne() {
		GameCanvas game = Harness.play(0);
		LevelView level = game.gameScene.progress;
		// gliding up through the start platform
		Harness.fly(game, "R2");
		// R2 glides two rows up through the platform; I3 sinks one row back and stops on it.
		assertEquals(level.rowCount - 3, level.scrollRow);
		// hovering sinks back onto it
		Harness.fly(game, "I3");
		assertEquals(0, Parachutist.direction);
		assertEquals(level.rowCount - 2, level.scrollRow);
	}

	@Test
	public void lockStopsHimUntilEveryCoinIsTaken() {
		GameCanvas game = Harness.play(0);
		LevelView level = game.gameScene.progress;
		// This path leaves one coin, and two ticks of key -3 at the lock leave him stopped and the
		// level unfinished.
		Harness.fly(game, "R12,L12,I1,R8,L6,R4");
		game.keyPressed(-3);
		Harness.tick(game, 2);
		assertEquals(0, Parachutist.direction);
		assertEquals(1, level.coinsRemaining);
		assertFalse(level.levelComplete);
	}

	@Test
	public void completeLevelShowsItsPictureAndFireUnlocksTheNextLevel() {
		// Reset first, so the final check proves that the win stored the unlock.
		SaveData.setValue("level_lock1", "0");
		GameCanvas game = Harness.play(0);
		int playing = centrePixel(game);
		Harness.fly(game, WHOLE_LEVEL);
		assertTrue(game.gameScene.progress.levelComplete);
		assertEquals(0, Parachutist.direction);
		assertFalse(playing == centrePixel(game));
		game.keyPressed(-5);
		// waitFor polls for the menu instead of checking once.
		Harness.waitFor("the level select", () -> Harness.current() == Harness.midlet.mainMenu);
		assertEquals(MainMenuCanvas.screenGame, MainMenuCanvas.currentScreen);
		assertEquals(1, LevelManager.levelUnlocked[1]);
		assertEquals("1", SaveData.getValue("level_lock1"));
	}

	@Test
	public void tapOnACompleteLevelUnlocksTheNextLevel() {
		SaveData.setValue("level_lock1", "0");
		GameCanvas game = Harness.play(0);
		Harness.fly(game, WHOLE_LEVEL);
		game.pointerPressed(Globals.screenWidth / 2, Globals.screenHeight / 2);
		Harness.waitFor("the level select", () -> Harness.current() == Harness.midlet.mainMenu);
		assertEquals("1", SaveData.getValue("level_lock1"));
	}
}
