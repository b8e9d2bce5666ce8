package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds an image, sprite and frame range; the constructor stores only the owner.
 */
public final class SpriteTile
{
  public Game owner;
  public Image image;
  public Sprite sprite;
  public int startFrame = 1, endFrame = 2;

  public SpriteTile(Game game)
  {
    // This array is local and unused.
    int[] frameSequence =
    {
      0, 1
    };
    owner = game;
  }
}
