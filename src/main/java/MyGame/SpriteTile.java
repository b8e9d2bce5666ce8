/*
 * Bundles a game canvas reference with an image, its sprite and a one-row, two-column frame grid.
 */
package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteTile
{
  public GameCanvas canvas;
  public Image image;
  public Sprite sprite;
  public int frameRows = 1, frameColumns = 2;

  public SpriteTile(GameCanvas game)
  {
    canvas = game;
  }
}
