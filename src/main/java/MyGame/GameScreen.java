package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Banner;

public final class GameScreen
{
  public GameCanvas game;
  public KeyHintSprite hud;
  public GameMenu menu;
  public Image pauseImage, crashImage, overlayImage;
  public int cycle;
  private int fadeCycle = 0, fadeTime;
  public Parachutist parachutist;
  public PlayBackground scroller;
  public LevelView progress;

  // the selected soft key (1 = top, 2 = none, 3 = bottom) and the highest selection state
  private int state = 0, maxState = 3;
  public boolean softKeySelected;

  /**
   * Builds every part of the play screen; images are assigned later by the caller.
   */
  public GameScreen(GameCanvas game)
  {
    this.game = game;

    hud = new KeyHintSprite(game);
    parachutist = new Parachutist(game);
    scroller = new PlayBackground(game);
    progress = new LevelView(game);
    menu = new GameMenu(game);
  }

  /** moves the soft key selection and stops the music while a soft key is selected
   * @param wrapState the state at which the selection wraps around
   * @param wrapTo the state taken when the selection wraps around
   * @param step the step added to the current state otherwise
  */
  private void disableEnable(int wrapState, int wrapTo, int step)
  {
    // Wraps to wrapTo at wrapState, otherwise moves by step; with maxState 3 the
    // states cycle 1, 2, 3.
    if (state == wrapState)
      state = wrapTo;
    else
      state += step;

    // State 2 means no soft key is selected, so only then does the music resume.
    if (state != 2)
    {
      softKeySelected = true;

      // stops the music while a soft key is selected
      game.midlet.sound.stopSound(1);
      return;
    }
    softKeySelected = false;

    // restarts the music
    game.midlet.sound.playSound(1);
  }

  /** prepares the play screen to be launched by updating the relevant variables */
  public final void reset()
  {
    softKeySelected = false;

    // Starts with no soft key selected.
    state = 2;
    // Converts two seconds into frames, e.g. a timerRate of 50 ms gives 40 frames of fade.
    fadeTime = 2000 / Globals.timerRate;
    fadeCycle = 0;
    cycle = 0;
    parachutist.reset();
    scroller.heightHint = 0;
    scroller.widthHint = 0;
    progress.resetLevel();
    
    // starts the music
    game.midlet.sound.playSound(1);
  }

  /** draws the fade-in while the game starts, then the game itself */
  public final void render(Graphics gr)
  {
    if (GameCanvas.inputEnabled)
    {
      // Once fadeCycle reaches fadeTime the fade-in is over and the scene is drawn every frame.
      if (fadeCycle >= fadeTime)
        drawScene(gr);
      else
      {
        drawPauseIcon(gr);
        gr.drawImage(overlayImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Counts frames so the fade ends after fadeTime renders.
        fadeCycle++;
      }
    } else
    {
      drawScene(gr);

      // draws the crash image over the scene while the game is not active
      gr.drawImage(crashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    
    // draws the menu overlay once the level is completed and the parachutist has stopped
    if (progress.levelComplete)
    {
        // directionNone is the value reset() sets, so the overlay shows only while the parachutist
        // has not been steered since.
        if (Parachutist.direction == Parachutist.directionNone)
            gr.drawImage(menu.image, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
  }

  /** draws the game */
  private void drawScene(Graphics gr)
  {
    // draws the background three times so that it wraps around while scrolling
    gr.drawImage(scroller.backgroundImage, 0, scroller.heightHint, Graphics.TOP | Graphics.LEFT);
    // The copies above and below fill the gap left when heightHint is nonzero; update() keeps it
    // strictly between minus and plus one screen height.
    gr.drawImage(scroller.backgroundImage, 0, scroller.heightHint - Globals.screenHeight, Graphics.TOP | Graphics.LEFT);
    gr.drawImage(scroller.backgroundImage, 0, scroller.heightHint + Globals.screenHeight, Graphics.TOP | Graphics.LEFT);
    progress.paintLevel(gr);
    parachutist.draw(gr);
    hud.paintKeys(gr);

    // The banner, when present, replaces the default soft key image; the highlight is sized to
    // whichever is drawn.
    if (Banner.image != null)
    {
      // draws the selected soft key in a blue rectangle
      if (state == 1)
      {
        gr.setColor(0, 0, 255);
        gr.fillRect(Globals.screenWidth / 2 - Banner.image.getWidth() / 2 - 5, 0, Banner.image.getWidth() + 20, Banner.image.getHeight() + 5);
      }
      else if (state == 3)
      {
        gr.setColor(0, 0, 255);
        gr.fillRect(Globals.screenWidth / 2 - Banner.image.getWidth() / 2 - 5, Globals.screenHeight - Banner.image.getHeight() - 5, Banner.image.getWidth() + 20, Banner.image.getHeight() + 20);

      }
      gr.drawImage(Banner.image, Globals.screenWidth / 2, Globals.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
      gr.drawImage(Banner.image, Globals.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
    }
    else
    {
      // draws the selected soft key in a blue rectangle
      if (state == 1)
      {
        gr.setColor(0, 0, 255);
        gr.fillRect(Globals.screenWidth / 2 - Globals.softKeyImage.getWidth() / 2 - 5, 0, Globals.softKeyImage.getWidth() + 20, Globals.softKeyImage.getHeight() + 5);
      }
      else if (state == 3)
      {
        gr.setColor(0, 0, 255);
        gr.fillRect(Globals.screenWidth / 2 - Globals.softKeyImage.getWidth() / 2 - 5, Globals.screenHeight - Globals.softKeyImage.getHeight() - 5, Globals.softKeyImage.getWidth() + 20, Globals.softKeyImage.getHeight() + 20);

      }
      
      gr.drawImage(Globals.softKeyImage, Globals.screenWidth / 2, Globals.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
      gr.drawImage(Globals.softKeyImage, Globals.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
    }
    // The pause icon is drawn last so it sits on top of everything else.
    drawPauseIcon(gr);
  }

  private void drawPauseIcon(Graphics gr)
  {
    gr.drawImage(pauseImage, 0, Globals.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
  }

  /** handles the fire button
   * <p> if a soft key is selected, the advertisement is opened
   * <p> otherwise, once the level is completed and the parachutist has stopped, the level screen is shown
   * @see #disableEnable(int, int, int)
   */
  public final void confirm()
  {
    // States 1 and 3 are the two soft keys, top and bottom.
    if (state == 1 || state == 3)
      game.midlet.Advertisement();
    else
    {
        if (progress.levelComplete)
        {
            if (Parachutist.direction == Parachutist.directionNone)
            {
                // Clears the active flag before switching displays, then unlocks the selected
                // level.
                GameCanvas.inputEnabled = false;
                menu.midlet.Display(0, MainMenuCanvas.screenGame);
                LevelManager.unlockLevel(LevelManager.currentLevel);
            }
        }
    }
  }

  // moves the soft key selection up
  public final void advance()
  {
    // Steps upward, 3 to 2 to 1, and wraps from 1 back to 3.
    disableEnable(1, maxState, -1);
  }

  // moves the soft key selection down
  public final void retreat()
  {
    // Steps downward, 1 to 2 to 3, and wraps from 3 back to 1.
    disableEnable(maxState, 1, 1);
  }

  public final void finish()
  {
    // Marks the game as finished before stopping the music and leaving.
    GameCanvas.currentState = GameCanvas.stateMenu;

    // stops the music
    game.midlet.sound.stopSound(1);
    game.midlet.full();
  }
}
