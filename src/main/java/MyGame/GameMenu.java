package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Holds the level-complete picture drawn over the scene and hands the MIDlet to the play screen.
 */
public final class GameMenu {
	public midMain midlet;
	public Image image;

	public GameMenu(GameCanvas gameCanvas) {
		midlet = gameCanvas.midlet;
	}

	public final void loadImages() throws IOException {
		// It is scaled to the whole screen, so drawn at the origin it covers the scene.
		image = Globals.scaleImage(Image.createImage("/page3/play/complete.png"), Globals.screenWidth, Globals.screenHeight);
	}
}
