/*
 * Holds a five-frame enemy animation that LevelView loads. LevelView counts frameCounter up to
 * frameDelay so the animation advances more slowly than once per update.
 */
package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class EnemySprites {
	public GameCanvas canvas;
	public Image image;
	public Sprite sprite;
	public int frameCounter = 0;
	public int frameDelay;
	public int frameRows = 1;
	public int frameColumns = 5;
	public int[] frameSequence = new int[] { 0, 1, 2, 3, 4 };

	public EnemySprites(GameCanvas gameCanvas) {
		canvas = gameCanvas;
	}
}
