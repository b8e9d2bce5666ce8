package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** domain class, handles the parachuting guy */
public final class Parachutist
{
  // frame counts of the sprite sheet
private int frameRows, frameCols;
  private Image image;
  public int x, y;
  private int speed;
  // a static variable to track the direction in which to move the parachuting guy
  public static int direction = -1;
  // the movement states
  public static int directionIdle = 9, directionRightFall = 1, directionLeftFall = 2,
          directionLeftFly = 4, directionRightFly = 3, directionNone = 0;
  private GameCanvas owner;
  public Sprite sprite;
  public int[][] frameSequences =
  {
    {
      0, 1, 2, 3
    },
    {
      4, 5, 6, 7
    },
    {
      8, 9, 10, 11
    },
    {
      12,13,14,15,12
    }
  };

  /**
   * The sheet is a 4 by 4 grid, so it has 16 frames.
   */
  public Parachutist(GameCanvas owner)
  {
    this.owner = owner;
    frameRows = 4;
    frameCols = 4;
  }

  /** load the image and set the parachutist's frame animation */
  public final void load()
  {
    try
    {
      int p = 0;
      if (Globals.screenHeight > Globals.screenWidth)
        p = Globals.screenWidth;
      else
        p = Globals.screenHeight;
      // Each frame is 20% of the shorter side, e.g. 48 pixels on a 240-pixel side; the whole sheet
      // is 192 by 192.
      image = Globals.scaleImage(Image.createImage("/page3/play/parasuit.png"), (int) (p * 0.2) * frameCols, (int) (p * 0.2) * frameRows);
      sprite = new Sprite(image, image.getWidth() / frameCols, image.getHeight() / frameRows);
      sprite.setFrameSequence(frameSequences[0]);
    }
    catch (IOException ioe)
    {
    }
  }

  public final void unload()
  {
    image = null;
    sprite = null;
  }

  public final void reset()
  {
    speed = 10;
    // Zero means no direction; update() moves nothing until one is set.
    direction = directionNone;
    sprite.setFrameSequence(frameSequences[0]);
  }

  // sets only the direction of flight of the parachute
  public final void startGlideLeft()
  {
    sprite.setFrameSequence(frameSequences[2]);
    direction = Parachutist.directionLeftFall;
  }

  public final void startGlideRight()
  {
    sprite.setFrameSequence(frameSequences[1]);
    direction = Parachutist.directionRightFall;
  }

  public final void halt()
  {
    sprite.setFrameSequence(frameSequences[0]);
    direction = directionIdle;
  }

  public final void land()
  {
    sprite.setFrameSequence(frameSequences[0]);
    Parachutist.direction = directionIdle;
  }

  /** sets the direction from the quarter of the screen that was tapped */
  public final void steer(int pointX, int pointY)
  {
    // Taps exactly on the centre lines match no quarter and leave the direction unchanged.
    if (pointX < Globals.screenWidth / 2 && pointY < Globals.screenHeight / 2)
      direction = Parachutist.directionLeftFly;
    else if (pointX > Globals.screenWidth / 2 && pointY < Globals.screenHeight / 2)
      direction = Parachutist.directionRightFly;
    else if (pointX < Globals.screenWidth / 2 && pointY > Globals.screenHeight / 2)
    {
      sprite.setFrameSequence(frameSequences[2]);
      direction = Parachutist.directionLeftFall;
    }
    else if (pointX > Globals.screenWidth / 2 && pointY > Globals.screenHeight / 2)
    {
      sprite.setFrameSequence(frameSequences[1]);
      direction = Parachutist.directionRightFall;
    }
  }

  // resets the direction of flight of the parachute
  public final void hover()
  {
    sprite.setFrameSequence(frameSequences[0]);
    direction = Parachutist.directionIdle;
  }

  /** renders the guy onto the current graphics context */
  public final void draw(Graphics gr)
  {
    sprite.setPosition(x, y);
    sprite.paint(gr);
  }

  /** updates the position of the parachutist and the scrolling of the background for the current direction */
  public final void update()
  {
    if (direction == directionRightFly)
    {
      // changes the x coordinate, moves down until the guy reaches the top of the bottom bar
      x = x - speed;
      // Descends only until the sprite's bottom reaches the top of the bottom bar.
      if (y < Globals.screenHeight - (Globals.softKeyImage.getHeight() + sprite.getHeight()))
        y += speed;
      // The background scrolls up while flying and down while falling.
      owner.gameScene.scroller.heightHint = owner.gameScene.scroller.heightHint - speed;
    }
    else if (direction == directionLeftFly)
    {
      // changes the x coordinate, moves down until the guy reaches the top of the bottom bar
      x = x + speed;
      if (y < Globals.screenHeight - (Globals.softKeyImage.getHeight() + sprite.getHeight()))
        y += speed;
      owner.gameScene.scroller.heightHint = owner.gameScene.scroller.heightHint - speed;
    }
    else if (direction == directionRightFall)
    {
      x = x - speed;
      owner.gameScene.scroller.heightHint = owner.gameScene.scroller.heightHint + speed;

      // Rises on screen only while scrollRow is visibleRows - 1.
      if (owner.gameScene.progress.scrollRow == owner.gameScene.progress.visibleRows - 1)
        y -= speed;
    }
    else if (direction == directionLeftFall)
    {
      x = x + speed;
      owner.gameScene.scroller.heightHint = owner.gameScene.scroller.heightHint + speed;

      if (owner.gameScene.progress.scrollRow == owner.gameScene.progress.visibleRows - 1)
        y -= speed;
    }
    else if (direction == directionIdle)
    {
      // Sinks on screen only while scrollRow is rowCount - 1; in earlier rows the background
      // scrolls instead.
      if (owner.gameScene.progress.scrollRow == owner.gameScene.progress.rowCount - 1)
        y += speed;

      // the condition prevents the scroller from scrolling down too far
      if (owner.gameScene.progress.scrollRow < owner.gameScene.progress.rowCount - 1)
      {
        owner.gameScene.scroller.heightHint = owner.gameScene.scroller.heightHint - speed;
      }
    }

    sprite.nextFrame();

    // wraps the background offset around once it has scrolled a whole screen
    if (owner.gameScene.scroller.heightHint <= -Globals.screenHeight || owner.gameScene.scroller.heightHint >= Globals.screenHeight)
      owner.gameScene.scroller.heightHint = 0;
  }
}
