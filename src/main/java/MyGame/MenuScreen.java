package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The pause menu drawn over the frozen scene: RESUME goes on where play stopped, LEVELS opens the
 * level select.
 */
public final class MenuScreen {
	private GameCanvas canvas;
	private Image dimImage;
	private int selectedItem = 0;
	private static String[] items = { "RESUME", "LEVELS" };

	public MenuScreen(GameCanvas gameCanvas) {
		canvas = gameCanvas;
	}

	public final void loadImages() throws IOException {
		dimImage = Globals.scaleImage(Image.createImage("/reusable/fade.png"), Globals.screenWidth, Globals.screenHeight);
	}

	public final void releaseImages() {
		dimImage = null;
	}

	public final void reset() {
		selectedItem = 0;
	}

	/**
	 * Items are rows of iconSize height, centred on the screen.
	 */
	private int itemTop(int item) {
		// With two items, iconSize 40 and a 320-high screen, item 0 starts at 160-40=120 and item
		// 1 at 160.
		return Globals.screenHeight / 2 - items.length * Globals.iconSize / 2 + item * Globals.iconSize;
	}

	public final void paint(Graphics g) {
		g.drawImage(dimImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setFont(Globals.titleFont);
		for (int i = 0; i < items.length; i++) {
			if (i == selectedItem) {
				g.setColor(0xffff00);
			} else {
				g.setColor(0xffffff);
			}
			g.drawString(items[i], (Globals.screenWidth - Globals.titleFont.stringWidth(items[i])) / 2,
					itemTop(i) + (Globals.iconSize - Globals.titleFont.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == -1) {
			// Adding length - 1 keeps the value non-negative, so up from the first item wraps to
			// the last.
			selectedItem = (selectedItem + items.length - 1) % items.length;
		} else if (keyCode == -2) {
			selectedItem = (selectedItem + 1) % items.length;
		}
	}

	/**
	 * Fire acts on release, like the main menu, so that the release does not reach the screen that
	 * opens next.
	 */
	public final void keyReleased(int keyCode) {
		if (keyCode == -5) {
			activate();
		}
	}

	public final void pointerReleased(int x, int y) {
		for (int i = 0; i < items.length; i++) {
			// The top edge counts and the bottom does not, so a boundary pixel hits only the lower
			// item. A tap outside every row does nothing.
			if (y >= itemTop(i) && y < itemTop(i) + Globals.iconSize) {
				selectedItem = i;
				activate();
			}
		}
	}

	private void activate() {
		if (selectedItem == 0) {
			// play goes on from where it stopped, so the scene is not reset
			GameCanvas.currentState = GameCanvas.statePlay;
			canvas.midlet.sound.playSound(1);
		} else {
			canvas.midlet.Display(0, MainMenuCanvas.screenGame);
		}
	}

	public final void update() {
		// nothing in the pause menu animates
	}
}
