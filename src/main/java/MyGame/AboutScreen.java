package MyGame;

public final class CounterResetter {
	MainMenuCanvas owner;

	public CounterResetter(MainMenuCanvas m) {
		owner = m;
	}

	/**
	 * Both methods do the same thing: set the menu screen index to 0.
	 */
	public final void resetCounter() {
		MainMenuCanvas.currentScreen = 0;
	}

	public final void clearCounter() {
		MainMenuCanvas.currentScreen = 0;
	}
}
