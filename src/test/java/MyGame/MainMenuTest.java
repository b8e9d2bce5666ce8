/*
 * Drives the main menu of six rows, PLAY first, by keys and taps. It checks wrapping, activation
 * on fire release, the controls and about screens, the sound switch with its icon and silenced
 * players, the link item, the top soft key and input being ignored while the screen is rotated.
 * Pixel checks compare drawn colours with the one-colour pictures that Harness.colour samples.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class MainMenuTest {
	private static int itemTop(int item) {
		// Six rows of iconSize height are centred, so the first starts three icons above the
		// middle. On a 320-high screen with 40-pixel icons, the rows for items 0, 1 and 2 start at
		// 40, 80 and 120.
		return Globals.screenHeight / 2 - 3 * Globals.iconSize + item * Globals.iconSize;
	}

	private static int soundIcon(MainMenuCanvas menu) {
		// The pixel just inside the SOUND row's top-left shows the colour of its icon.
		return Harness.pixel(menu, 1, itemTop(2) + 1);
	}

	/** true when the title line is drawn in yellow */
	private static boolean yellowTitle(MainMenuCanvas menu) {
		int[] rgb = Harness.drawn(menu);
		// Only the first title-font height of rows, from the top of the screen, is scanned.
		for (int i = 0; i < Globals.titleFont.getHeight() * Globals.screenWidth; i++) {
			if (rgb[i] == 0xffff00) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void keysWrapBothWaysAndFireReleasedActivates() {
		MainMenuCanvas menu = Harness.menu();
		// up from PLAY wraps to MORE FUN, which opens the advertisement
		menu.keyPressed(-1);
		Harness.capture();
		menu.keyReleased(-5);
		Harness.waitForPrinted("no ad is served (banner ad)");
		// down from MORE FUN wraps to PLAY
		menu.keyPressed(-2);
		// Pressing fire must not act; the level select opens only on its release.
		menu.keyPressed(-5);
		assertEquals(0, MainMenuCanvas.currentScreen);
		menu.keyReleased(-5);
		assertEquals(MainMenuCanvas.screenGame, MainMenuCanvas.currentScreen);
	}

	@Test
	public void tapOnAnIconSelectsItAndATapOnTheHighlightActivatesIt() {
		MainMenuCanvas menu = Harness.menu();
		boolean sound = Globals.soundOn;
		// The first tap selects SOUND by its row. The tap repeated at the centre, below the label
		// and one icon further down (with margin 10, label 30 and icon 40 that is 140, 90),
		// toggles sound once the highlight has slid under it.
		menu.pointerReleased(1, itemTop(2) + 1);
		int centre = Globals.iconSize + (Globals.screenWidth - Globals.iconSize) / 2;
		int below = 2 * Globals.margin + Globals.labelImage.getHeight() + Globals.iconSize;
		// the highlight slides in from the right; a tap beside it does nothing
		Harness.waitFor("the tap on the highlight", () -> {
			menu.pointerReleased(centre, below);
			return Globals.soundOn != sound;
		});
		// Sound is switched back so that later tests start with it unchanged.
		Globals.toggleSound();
	}

	@Test
	public void tapOnABoundaryPixelSelectsNothing() {
		MainMenuCanvas menu = Harness.menu();
		// A tap on the very top pixel of a row must leave PLAY selected, so fire then opens the
		// level select.
		menu.pointerReleased(1, itemTop(2));
		menu.keyReleased(-5);
		assertEquals(MainMenuCanvas.screenGame, MainMenuCanvas.currentScreen);
	}

	@Test
	public void controlsShowAfterTheFullScreenAdAndAnyKeyOrTapReturns() {
		MainMenuCanvas menu = Harness.menu();
		Harness.select(menu, 1);
		Harness.capture();
		menu.keyReleased(-5);
		// Item 1 shows the full-screen advertisement and then screen 2, the controls, whose title
		// is drawn in yellow.
		Harness.waitForPrinted("no ad is served (full-screen ad)");
		assertEquals(2, MainMenuCanvas.currentScreen);
		assertTrue(yellowTitle(menu));
		menu.keyReleased(-3);
		assertEquals(0, MainMenuCanvas.currentScreen);
		menu.keyReleased(-5);
		menu.pointerReleased(1, 1);
		assertEquals(0, MainMenuCanvas.currentScreen);
	}

	@Test
	public void soundItemSwitchesSoundOffWithItsIconAndSilencesThePlayers() throws Exception {
		MainMenuCanvas menu = Harness.menu();
		Harness.select(menu, 2);
		// square2 is the colour of the sound-on icon and square6 that of the sound-off icon.
		assertEquals(Harness.colour("/page2/square2.png"), soundIcon(menu));
		menu.keyReleased(-5);
		try {
			assertFalse(Globals.soundOn);
			assertEquals(Harness.colour("/page2/square6.png"), soundIcon(menu));
			// Recording proxies stand in front of both players, so with sound off neither
			// playSound call may reach start.
			List<String> music = Harness.record("musicPlayer");
			List<String> goodie = Harness.record("goodiePlayer");
			Harness.midlet.sound.playSound(1);
			Harness.midlet.sound.playSound(2);
			assertFalse(music.contains("start") || goodie.contains("start"));
		} finally {
			// The real players go back before fire turns sound on again.
			Harness.resume();
			menu.keyReleased(-5);
		}
		assertTrue(Globals.soundOn);
		assertEquals(Harness.colour("/page2/square2.png"), soundIcon(menu));
	}

	@Test
	public void aboutShowsItsTextAndAnyKeyOrTapReturns() {
		MainMenuCanvas menu = Harness.menu();
		Harness.select(menu, 3);
		menu.keyReleased(-5);
		assertEquals(1, MainMenuCanvas.currentScreen);
		assertTrue(yellowTitle(menu));
		// Screen 1 is the about text; releasing up returns to screen 0.
		menu.keyReleased(-1);
		assertEquals(0, MainMenuCanvas.currentScreen);
		menu.keyReleased(-5);
		menu.pointerReleased(1, 1);
		assertEquals(0, MainMenuCanvas.currentScreen);
	}

	@Test
	public void facebookHandsTheLinkToTheHostAndTheMenuStays() {
		MainMenuCanvas menu = Harness.menu();
		// Item 5 prints a link through the host and leaves the menu current at screen 0.
		Harness.select(menu, 5);
		Harness.capture();
		menu.keyReleased(-5);
		Harness.waitForPrinted("https://www.facebook.com/pages/Example-Studio");
		assertEquals(0, MainMenuCanvas.currentScreen);
		assertEquals(menu, Harness.current());
	}

	@Test
	public void tapOnTheTopSoftKeyOpensTheAdvertisement() {
		MainMenuCanvas menu = Harness.menu();
		Harness.capture();
		// A tap on the top row just right of the icon column hits the top soft key.
		menu.pointerReleased(Globals.iconSize + 2, 1);
		Harness.waitForPrinted("no ad is served (banner ad)");
		assertEquals(0, MainMenuCanvas.currentScreen);
	}

	@Test
	public void inputIsIgnoredWhileTheScreenIsRotated() {
		MainMenuCanvas menu = Harness.menu();
		// Swapped width and height mark the screen as rotated. Fire and taps are then ignored, and
		// the finally restores the real size so that fire works again.
		menu.sizeChanged(Globals.screenHeight, Globals.screenWidth);
		try {
			assertFalse(Globals.sizeOk);
			menu.keyReleased(-5);
			menu.pointerReleased(1, itemTop(2) + 1);
			assertEquals(0, MainMenuCanvas.currentScreen);
		} finally {
			menu.sizeChanged(Globals.screenWidth, Globals.screenHeight);
		}
		menu.keyReleased(-5);
		assertEquals(MainMenuCanvas.screenGame, MainMenuCanvas.currentScreen);
	}
}
