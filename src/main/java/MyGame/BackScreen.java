package MyGame;

/** a screen that only returns to the menu */
public final class BackScreen
{
    
  /**
   * Holds no state; the navigator goes unused.
   */
  public BackScreen(Navigator n) {}

  protected final void dismiss()
  {
    // Both methods send the display back to the menu.
    Navigator.current = 0;
  }

  public final void returnToMenu()
  {
    Navigator.current = 0;
  }
}
