package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Banner;

/**
 * Shows a column of level squares and a sliding preview; currentSelection equal to LevelManager.levelCount
 * means the final "MORE FUN" entry.
 */
public final class LevelSelectScreen
{
  private midMain midlet;

  // the index of the currently selected square and the x coordinate of the level preview
  private int currentSelection = 0, scrollX;
  private Image[] squareImages = new Image[LevelManager.levelCount];
  private Image dimImage;
  private Image[] levelImages = new Image[LevelManager.levelCount];
  private static Sprite lockSprite;
  private static String[] levelNames =
  {
    "LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "LEVEL 5", "MORE FUN"
  };

  public LevelSelectScreen(MainMenuCanvas navigation)
  {
    midlet = navigation.midlet;
  }

  /** loads the squares into memory */
  public final void loadImages()
  {
    try
    {
      int sq = 0;
      // Uses the shorter screen side so the squares fit in either orientation.
      if (Globals.screenHeight > Globals.screenWidth)
        sq = Globals.screenWidth;
      else
        sq = Globals.screenHeight;

      for (int i = 0; i < LevelManager.levelCount; i++)
      {
        // Each square gets 1/count of the shorter side, e.g. 240 / 6 = 40 pixels; the preview gets
        // half, 120.
        squareImages[i] = Globals.scaleImage(Image.createImage("/page3/level/square" + i + ".png"), sq / LevelManager.levelCount, sq / LevelManager.levelCount);
        levelImages[i] = Globals.scaleImage(Image.createImage("/page3/level/square" + i + ".png"), (int) (sq * 0.5), (int) (sq * 0.5));
      }
      dimImage = Globals.scaleImage(Image.createImage("/reusable/fade.png"), sq / LevelManager.levelCount, sq / LevelManager.levelCount);

      // The lock is scaled square to the label's height so it fits beside the label.
      Image lockImage = Globals.scaleImage(Image.createImage("/reusable/lock.png"), Globals.labelImage.getHeight(), Globals.labelImage.getHeight());
      lockSprite = new Sprite(lockImage, lockImage.getWidth(), lockImage.getHeight());

    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
  }

  /** removes the levels from memory */
  public final void unloadImages()
  {
    for (int i = 0; i < LevelManager.levelCount; i++)
    {
      squareImages[i] = null;
      levelImages[i] = null;
    }
    dimImage = null;
    lockSprite = null;
  }

  /** selects the first level and lets its preview slide in from the right edge */
  public final void initScroll()
  {
    // sets the initial state of the selection to be on the first level
    currentSelection = 0;
    // Starts the preview half its width beyond the right edge, so it begins fully off-screen.
    scrollX = Globals.screenWidth + levelImages[0].getWidth() / 2;
    LevelManager.loadUnlocks();
  }

  protected final void paint(Graphics gr)
  {
    // removes traces of the previously drawn images
    gr.setColor(0);
    gr.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);

    // background image and transition gradient
    gr.drawImage(midlet.mainMenu.backgroundImage, Globals.screenWidth / 2, Globals.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
    gr.drawImage(Globals.gradientImage, Globals.screenWidth / 2, Globals.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

    // vertically centres the column of squares
    gr.setColor(0xffffff);
    int sqx = 0;
    // Half the column's height, e.g. 6 squares of 40 give 120, so the column is centred on the
    // screen.
    int sqy = (LevelManager.levelCount / 2) * squareImages[0].getHeight();

    // an odd number of levels adds half a square
    if (LevelManager.levelCount % 2 != 0)
      sqy += squareImages[0].getHeight() / 2;

    // further centres the squares
    sqy = (Globals.screenHeight / 2) - sqy;

    // draws the level squares, dimming all except the selected one
    for (int i = 0; i < LevelManager.levelCount; i++)
    {
      // draws the i'th level square
      gr.drawImage(squareImages[i], sqx, sqy, Graphics.TOP | Graphics.LEFT);

      // dims all levels unselected
      if (currentSelection != i)
        gr.drawImage(dimImage, sqx, sqy, Graphics.TOP | Graphics.LEFT);

      // All squares share the first one's height.
      sqy += squareImages[0].getHeight();
    }

    // draws the level preview image corresponding to the current selection, if there is a current selection
    if (currentSelection < LevelManager.levelCount)
      gr.drawImage(levelImages[currentSelection], scrollX, Globals.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

    // draws the label image, and the "MORE FUN" text on it when the last entry is selected
    gr.drawImage(Globals.labelImage, scrollX, 2 * Globals.margin , Graphics.TOP | Graphics.HCENTER);
    gr.setColor(0x000000);
    gr.setFont(Globals.labelFont);

    // Centres the last name on the label, both across and down.
    if (currentSelection == LevelManager.levelCount)
      gr.drawString(levelNames[levelNames.length - 1], scrollX - Globals.labelFont.stringWidth(levelNames[levelNames.length - 1]) / 2, 2 * Globals.margin + Globals.labelImage.getHeight() / 2 - Globals.labelFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

    // draws the "LOCKED" or "UNLOCKED" text only when a level is selected
    if (currentSelection < LevelManager.levelCount)
    {
      // draws two locks beside the "LOCKED" text
      if (LevelManager.levelUnlocked[currentSelection] == 0)
      {
        lockSprite.setFrame(0);
        lockSprite.setPosition(scrollX - Globals.labelImage.getWidth() / 2 - lockSprite.getWidth() / 2, 2 * Globals.margin);
        lockSprite.paint(gr);

        lockSprite.setPosition(scrollX + Globals.labelImage.getWidth() / 2 - lockSprite.getWidth() / 2, 2 * Globals.margin);
        lockSprite.paint(gr);
      }

      // horizontally and vertically centres the text on the label image
      gr.setColor(0x000000);
      if (LevelManager.levelUnlocked[currentSelection] == 0)
      {
        gr.drawString("LOCKED", scrollX - Globals.labelFont.stringWidth("LOCKED") / 2, 2 * Globals.margin + Globals.labelImage.getHeight() / 2 - Globals.labelFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
      }
        // or draws the "UNLOCKED" text
      else
        gr.drawString("UNLOCKED", scrollX - Globals.labelFont.stringWidth("UNLOCKED") / 2, 2 * Globals.margin + Globals.labelImage.getHeight() / 2 - Globals.labelFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    }

    gr.drawImage(Globals.backImage, Globals.screenWidth, Globals.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

    // draws the soft key image beside the squares, vertically centred when the last entry is selected
    if (Banner.image != null)
    {
      // The soft key sits at the top unless "MORE FUN" is selected, when it moves to the centre.
      if (currentSelection != LevelManager.levelCount)
        gr.drawImage(Banner.image, squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
      else
        gr.drawImage(Banner.image, squareImages[0].getWidth(), Globals.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
    }
    else
    {
      if (currentSelection != LevelManager.levelCount)
        gr.drawImage(Globals.softKeyImage, squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
      else
        gr.drawImage(Globals.softKeyImage, squareImages[0].getWidth(), Globals.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
    }
  }

  public final void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
      // Keys -7 and -6 do nothing when pressed; -7 is handled when released.
      case -7:
        break;
      case -6:
        break;
      case -2:
        // moves the selection forward, wrapping to the first entry
        moveSelection(LevelManager.levelCount, 0, 1);
        break;
      case -1:
        // Wraps from the first entry to "MORE FUN".
        moveSelection(0, LevelManager.levelCount, -1);
        break;
    }
  }

  public final void keyReleased(int keyCode)
  {
    switch (keyCode)
    {
      case -7:
        // returns to the menu
        MainMenuCanvas.currentScreen = MainMenuCanvas.screenMenu;
        break;
      case -6:
        break;
      case -5:
        selectLevel();
        break;
      case -4:
        break;
      case -3:
        break;
      case -2:
        break;
      case -1:
        break;
    }
  }

  private void selectLevel()
  {
    // An index past the levels stands for "MORE FUN", which opens the advertisement.
    if (currentSelection < LevelManager.levelCount)
    {
      // selects only levels that are unlocked
      if (LevelManager.levelUnlocked[currentSelection] == 1)
      {
        LevelManager.setCurrentLevel(currentSelection);
        midlet.Display(Globals.transition, GameCanvas.screenId);
      }
    }
    else
      midlet.Advertisement();
  }

  protected final void pointerPressed(int x, int y)
  {
    // Repeats the column layout from paint() so that taps match what is drawn.
    int sqy = (LevelManager.levelCount / 2) * squareImages[0].getHeight();
    if (LevelManager.levelCount % 2 != 0)
      sqy += squareImages[0].getHeight() / 2;
    sqy = (Globals.screenHeight / 2) - sqy;

    // provision for selection of a square using pointer
    for (int i = 0; i < LevelManager.levelCount; i++)
    {
      // checks if a) x is in range of the square and b) y is in range of the square that corresponds to the currently iterated
      // squareImages[0].getHeight() rather than squareImages[i].getHeight() is used because all the squares have the same height,
      // the height can be seen as a constant (squares of different heights would pose a problem)
      if (x < squareImages[0].getWidth() && sqy < y && sqy + squareImages[0].getHeight() > y)
      {
        currentSelection = i;
        // Restarts the preview slide for the newly chosen square.
        scrollX = Globals.screenWidth + levelImages[0].getWidth() / 2;
      }
      sqy += squareImages[0].getHeight();
    }

    // returns to the menu when the Back button is tapped
    if (x > Globals.screenWidth - Globals.backImage.getWidth() && y > Globals.screenHeight - Globals.backImage.getHeight())
    {
      MainMenuCanvas.currentScreen = MainMenuCanvas.screenMenu;
      return;
    }

    // simulates the pressing of the Fire button when the user taps the level preview
    if (x > scrollX - levelImages[0].getWidth() / 2 && x < scrollX + levelImages[0].getWidth() / 2
            && y > Globals.screenHeight / 2 - levelImages[0].getHeight() / 2 && y < Globals.screenHeight / 2 + levelImages[0].getHeight() / 2)
    {
      selectLevel();
      return;
    }

    // opens the advertisement when the soft key image is tapped where paint() draws it
    if (Banner.image != null)
    {
      // Any tap right of the squares and within the soft key's height opens the advertisement.
      int top = currentSelection != LevelManager.levelCount ? 0 : Globals.screenHeight / 2 - Banner.image.getHeight() / 2;
      if (x > squareImages[0].getWidth() && y >= top && y < top + Banner.image.getHeight())
        midlet.Advertisement();
    }
    else
    {
      int top = currentSelection != LevelManager.levelCount ? 0 : Globals.screenHeight / 2 - Globals.softKeyImage.getHeight() / 2;
      if (x > squareImages[0].getWidth() && y >= top && y < top + Globals.softKeyImage.getHeight())
        midlet.Advertisement();
    }
  }

  /** corresponds to disableEnable() in GameScreen for this Canvas */
  private void moveSelection(int switchLimit, int init, int add)
  {
    if (currentSelection == switchLimit)
      currentSelection = init;
    else
      currentSelection += add;

    // sets the horizontal position from which the level preview comes in from the screen edge for transitions
    scrollX = Globals.screenWidth + levelImages[0].getWidth() / 2;
  }

  public final void scrollStep()
  {
    // slides the preview towards the centre, coming from off-screen
    if (scrollX > squareImages[0].getWidth() + (Globals.screenWidth - squareImages[0].getWidth()) / 2)
      scrollX -= (int) (Globals.screenWidth * 0.02);
  }
}
