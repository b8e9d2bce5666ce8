package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * Shown after a crash: TRY AGAIN over the crashed scene; any key or a tap returns to the level
 * select.
 */
public final class HelpScreen {
	private GameCanvas canvas;
	private boolean keyDown = false;

	public HelpScreen(GameCanvas gameCanvas) {
		canvas = gameCanvas;
	}

	public final void reset() {
		// This is cleared whenever the screen opens, so only a press made on this screen lets a
		// release act.
		keyDown = false;
	}

	public final void paint(Graphics g) {
		String msg = "TRY AGAIN";
		g.setColor(0xffffff);
		g.setFont(Globals.titleFont);
		// The text is centred both across and down the screen.
		g.drawString(msg, (Globals.screenWidth - Globals.titleFont.stringWidth(msg)) / 2,
				(Globals.screenHeight - Globals.titleFont.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
	}

	public final void keyPressed(int keyCode) {
		keyDown = true;
	}

	/**
	 * A key acts on release, so that the release does not reach the level select, and only when it
	 * was pressed here, so that a key held from before the crash does not skip this screen.
	 */
	public final void keyReleased(int keyCode) {
		if (keyDown) {
			canvas.midlet.Display(0, MainMenuCanvas.screenGame);
		}
	}

	/**
	 * A tap acts at once, with no matching press needed here.
	 */
	public final void pointerReleased(int x, int y) {
		canvas.midlet.Display(0, MainMenuCanvas.screenGame);
	}

	public final void update() {
		// nothing animates here
	}
}
