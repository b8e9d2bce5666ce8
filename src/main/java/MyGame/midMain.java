/*
 * Runs the game's MIDlet life cycle. On the first startApp it creates the sound player and the
 * menu canvas, derives icon size and margin from the shorter screen side, scales the shared
 * pictures into Globals, builds the game canvas, loads both canvases' resources and calls
 * showScreen(-1) on the menu. Each startApp then starts a ticker thread that advances the game
 * canvas while it is current and the menu otherwise. pauseApp and destroyApp end that loop by
 * clearing the ticker field.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.Banner;

/**
 * The MIDlet: builds the menu and the game canvas once, then ticks whichever is shown every
 * Globals.timerRate ms.
 */
public final class midMain extends MIDlet implements Runnable {
	public SoundPlayer sound;
	public MainMenuCanvas mainMenu;
	private GameCanvas gameCanvas;
	private volatile Thread ticker;

	protected final void startApp() {
		// The null check makes the set-up run once, so a startApp after pauseApp only starts a new
		// ticker.
		if (mainMenu == null) {
			sound = new SoundPlayer(this);
			// the menu canvas stores the screen size in Globals
			mainMenu = new MainMenuCanvas(this);
			// On a 240x320 screen the short side 240 gives an icon size of 40 and a margin of 10.
			int shortSide = Math.min(Globals.screenWidth, Globals.screenHeight);
			Globals.iconSize = shortSide / 6;
			Globals.margin = shortSide / 24;
			try {
				Globals.softKeyImage = Globals.scaleImage(Image.createImage("/reusable/softkey.png"), Globals.screenWidth / 2, Globals.margin * 2);
				Globals.labelImage = Globals.scaleImage(Image.createImage("/reusable/label.png"), shortSide / 2, Globals.iconSize * 3 / 4);
				Globals.gradientImage = Globals.scaleImage(Image.createImage("/reusable/gradient.png"), Globals.screenWidth, Globals.screenHeight);
				Globals.logoImage = Globals.scaleImage(Image.createImage("/page1/logo.png"), shortSide / 2, shortSide / 4);
				Globals.backImage = Globals.scaleImage(Image.createImage("/reusable/back.png"), Globals.iconSize, Globals.iconSize);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			gameCanvas = new GameCanvas(this);
			mainMenu.loadImages();
			gameCanvas.loadResources();
			mainMenu.showScreen(-1);
		}
		// A new thread is made on each start; any older loop sees that ticker no longer holds its
		// thread and stops.
		ticker = new Thread(this);
		ticker.start();
	}

	protected final void pauseApp() {
		ticker = null;
	}

	protected final void destroyApp(boolean unconditional) {
		ticker = null;
	}

	public final void run() {
		Thread current = Thread.currentThread();
		// The loop runs only while this thread is the one in ticker, so clearing or replacing the
		// volatile field stops it after the current tick.
		while (ticker == current) {
			if (Display.getDisplay(this).getCurrent() == gameCanvas) {
				gameCanvas.gameLoop();
			} else {
				mainMenu.update();
			}
			try {
				Thread.sleep(Globals.timerRate);
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * Shows the game canvas for GameCanvas.screenId, else that screen of the menu canvas.
	 */
	public final void Display(int transition, int screen) {
		// Every id other than GameCanvas.screenId goes to the menu canvas, and the game screen
		// always enters statePlay.
		if (screen == GameCanvas.screenId) {
			gameCanvas.setState(GameCanvas.statePlay);
		} else {
			mainMenu.showScreen(screen);
		}
	}

	public final void Advertisement() {
		Banner.open();
	}

	public final void full() {
		Banner.showFullScreen();
	}

	public final void exitApp() {
		// Images are dropped before destroyApp clears the ticker and notifyDestroyed ends the
		// MIDlet.
		mainMenu.unloadImages();
		gameCanvas.releaseResources();
		destroyApp(true);
		notifyDestroyed();
	}
}
