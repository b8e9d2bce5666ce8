package MyGame;

/** a screen that only returns to the menu */
public final class BackScreen
{
    
  /**
   * Holds no state; the navigator goes unused.
   */
  public BackScreen(MainMenuCanvas n) {}

  protected final void dismiss()
  {
    // Both methods send the display back to the menu.
    MainMenuCanvas.currentScreen = MainMenuCanvas.screenMenu;
  }

  public final void pointerReleased()
  {
    MainMenuCanvas.currentScreen = MainMenuCanvas.screenMenu;
  }
}
