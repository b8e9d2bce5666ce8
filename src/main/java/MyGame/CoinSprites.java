/*
 * Holds the eight-frame coin animation. LevelView loads its image and sprite and advances the
 * frame on each update.
 */
package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CoinSprites {
	public GameCanvas canvas;
	public Image image;
	public Sprite sprite;
	public int frameRows = 1;
	public int frameColumns = 8;
	public int[] frameSequence = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };

	public CoinSprites(GameCanvas gameCanvas) {
		canvas = gameCanvas;
	}
}
