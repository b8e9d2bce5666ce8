/*
 * Holds the one-frame exit lock that LevelView loads, draws on exit cells and hides once all coins
 * are collected.
 */
package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LockSprite {
	public GameCanvas canvas;
	public Image image;
	public Sprite sprite;
	public int frameRows = 1;
	public int frameColumns = 1;

	public LockSprite(GameCanvas gameCanvas) {
		canvas = gameCanvas;
	}
}
