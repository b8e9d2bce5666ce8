/*
 * Plays level 0 with the ticker stopped and steps it by hand. It covers pausing by the left soft
 * key, the pause icon, hiding the canvas and rotation, and checks that play and music freeze and
 * go on from the same place. The soft-key selection is checked by the blue frame drawn beside each
 * key. Harness.resume after each test restarts the ticker and puts back any recorded players.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Test;

/** the pause menu, the soft keys and rotation during play on level 0 */
public class PauseTest {
	@After
	public void resume() {
		Harness.resume();
	}

	/** true where the blue frame of the top (or else the bottom) soft key shows */
	private static boolean framed(GameCanvas game, boolean top) {
		// The frame is sampled three pixels left of the centred soft-key image, on row 1 for the
		// top key or two rows above the bottom for the other.
		int x = Globals.screenWidth / 2 - Globals.softKeyImage.getWidth() / 2 - 3;
		return Harness.pixel(game, x, top ? 1 : Globals.screenHeight - 2) == 0x0000ff;
	}

	/** the place of play: scroll row and parachutist */
	private static String place(GameCanvas game) {
		return game.gameScene.progress.scrollRow + " " + game.gameScene.parachutist.x + " " + game.gameScene.parachutist.y;
	}

	private static int itemMiddle(int item) {
		// The pause menu's two rows are centred; on a 320-high screen with 40-pixel icons,
		// RESUME's middle is 160 - 40 + 20 = 140.
		return Globals.screenHeight / 2 - Globals.iconSize + item * Globals.iconSize + Globals.iconSize / 2;
	}

	@Test
	public void leftSoftKeyPausesAndResumeGoesOnWherePlayStopped() throws Exception {
		GameCanvas game = Harness.play(0);
		List<String> music = Harness.record("musicPlayer");
		// Seven ticks with right held move play on before it is paused.
		Harness.fly(game, "R7");
		int coins = game.gameScene.progress.coinsRemaining;
		game.keyPressed(-4);
		// Key -6, the left soft key, opens the pause menu even while right is held, and the music
		// gets stop.
		game.keyPressed(-6);
		assertEquals(GameCanvas.stateMenu, GameCanvas.currentState);
		assertTrue(music.contains("stop"));
		String stopped = place(game);
		// Ticks in the pause menu must leave the scroll row and the parachutist unchanged.
		Harness.tick(game, 3);
		assertEquals(stopped, place(game));
		// RESUME is the first item and acts on the fire release, restarting the music with place
		// and coins kept.
		game.keyPressed(-5);
		game.keyReleased(-5);
		assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
		assertEquals("start", music.get(music.size() - 1));
		assertEquals(stopped, place(game));
		assertEquals(coins, game.gameScene.progress.coinsRemaining);
		Harness.tick(game, 1);
		assertEquals(game.gameScene.progress.rowCount - 9, game.gameScene.progress.scrollRow);
	}

	@Test
	public void tapOnThePauseIconThenLevelsOpensTheLevelSelect() {
		GameCanvas game = Harness.play(0);
		// A tap in the bottom-left corner, on the pause icon, opens the pause menu.
		game.pointerReleased(1, Globals.screenHeight - 1);
		assertEquals(GameCanvas.stateMenu, GameCanvas.currentState);
		game.keyPressed(-2);
		// Down selects LEVELS, and the key goes through the emulator's display as a host key
		// would. The game canvas stays in stateMenu behind the level select.
		Harness.hostKey(-5);
		Harness.waitFor("the level select", () -> Harness.current() == Harness.midlet.mainMenu);
		assertEquals(MainMenuCanvas.screenGame, MainMenuCanvas.currentScreen);
		assertEquals(GameCanvas.stateMenu, GameCanvas.currentState);
	}

	@Test
	public void hidingTheScreenPausesPlayAndTheMusic() throws Exception {
		GameCanvas game = Harness.play(0);
		List<String> music = Harness.record("musicPlayer");
		// Showing another displayable hides the game canvas, which must open the pause menu and
		// stop the music.
		Display.getDisplay(Harness.midlet).setCurrent(Harness.midlet.mainMenu);
		Harness.waitFor("the pause menu", () -> GameCanvas.currentState == GameCanvas.stateMenu);
		assertTrue(music.contains("stop"));
	}

	@Test
	public void softKeySelectionFreezesPlayAndFireOpensTheAdvertisement() throws Exception {
		GameCanvas game = Harness.play(0);
		List<String> music = Harness.record("musicPlayer");
		game.keyPressed(-4);
		// With right held, up selects the top soft key: the frame shows, the music stops and ticks
		// must not move play.
		game.keyPressed(-1);
		assertTrue(framed(game, true));
		assertEquals("stop", music.get(music.size() - 1));
		String frozen = place(game);
		Harness.tick(game, 3);
		assertEquals(frozen, place(game));
		Harness.capture();
		// Fire on the top soft key opens the banner advertisement. Down then clears the selection,
		// restarts the music and lets the next tick move play.
		game.keyPressed(-5);
		Harness.waitForPrinted("no ad is served (banner ad)");
		game.keyPressed(-2);
		assertFalse(framed(game, true));
		assertEquals("start", music.get(music.size() - 1));
		Harness.tick(game, 1);
		assertFalse(frozen.equals(place(game)));
	}

	@Test
	public void softKeySelectionCyclesBothWaysAndWraps() {
		GameCanvas game = Harness.play(0);
		// Up cycles from no selection to top, bottom and back to none; down goes the other way.
		game.keyPressed(-1);
		assertTrue(framed(game, true));
		game.keyPressed(-1);
		assertTrue(framed(game, false));
		game.keyPressed(-1);
		assertFalse(framed(game, true) || framed(game, false));
		game.keyPressed(-2);
		assertTrue(framed(game, false));
		game.keyPressed(-2);
		assertTrue(framed(game, true));
		game.keyPressed(-2);
		assertFalse(framed(game, true) || framed(game, false));
	}

	@Test
	public void tapOnTheTopOrBottomBarOpensTheAdvertisementAndPauses() {
		GameCanvas game = Harness.play(0);
		Harness.capture();
		// A press, not only a release, on the bottom bar already opens the advertisement and
		// pauses.
		game.pointerPressed(Globals.screenWidth / 2, Globals.screenHeight - 1);
		Harness.waitForPrinted("no ad is served (banner ad)");
		assertEquals(GameCanvas.stateMenu, GameCanvas.currentState);
	}

	@Test
	public void rotationPausesShowsTheNoticeAndIgnoresInputUntilTurnedBack() {
		GameCanvas game = Harness.play(0);
		int w = Globals.screenWidth;
		int h = Globals.screenHeight;
		// With the size swapped, sizeOk is false, play is paused and the top-left pixel is black.
		// Fire and a tap on RESUME are then ignored until the finally restores the size.
		game.sizeChanged(h, w);
		try {
			assertFalse(Globals.sizeOk);
			assertEquals(GameCanvas.stateMenu, GameCanvas.currentState);
			assertEquals(0, Harness.pixel(game, 1, 1));
			game.keyReleased(-5);
			game.pointerReleased(Globals.screenWidth / 2, itemMiddle(0));
			assertEquals(GameCanvas.stateMenu, GameCanvas.currentState);
		} finally {
			game.sizeChanged(w, h);
		}
		assertTrue(Globals.sizeOk);
		game.pointerReleased(Globals.screenWidth / 2, itemMiddle(0));
		assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
	}
}
