/*
 * Loads a four-frame key hint strip scaled so each frame is half an icon square. paintKeys draws
 * one copy for each coin still to collect, in a row just under the top soft-key band. With
 * iconSize 40 the strip is 80x20, and the n-th copy sits at x = 20n.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class KeyHintSprite {
	private GameCanvas canvas;
	public Sprite keySprite;
	public int frameRows = 1;
	public int frameColumns = 4;

	public KeyHintSprite(GameCanvas gameCanvas) {
		canvas = gameCanvas;
	}

	public final void loadImage() {
		try {
			Image keyImage = Globals.scaleImage(
					Image.createImage("/page3/play/keys.png"),
					Globals.iconSize / 2 * frameColumns,
					Globals.iconSize / 2 * frameRows);
			keySprite = new Sprite(keyImage,
					keyImage.getWidth() / frameColumns,
					keyImage.getHeight() / frameRows);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public final void paintKeys(Graphics g) {
		for (int idx = 0; idx < canvas.gameScene.progress.coinsRemaining; idx++) {
			keySprite.setPosition(idx * keySprite.getWidth(),
					Globals.softKeyImage.getHeight());
			keySprite.paint(g);
		}
	}
}
