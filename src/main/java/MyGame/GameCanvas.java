/*
 * Runs play, an in-game menu and a help screen on one full-screen canvas, chosen by the static
 * currentState. Each gameLoop call advances the current state's objects once and then repaints.
 * paint and the key and pointer handlers branch on the same state. While Globals.sizeOk is false
 * the handlers do nothing and paint only draws the rotation notice. The static inputEnabled
 * freezes play input after a crash or a finished level, and gameLoop then runs a short fall before
 * switching to help. loadResources must run before play, since the pointer handlers read the pause
 * image's size.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas {
	public midMain midlet;
	public static int statePlay = 1;
	public static int stateMenu = 2;
	public static int stateHelp = 3;
	public static int currentState;
	/**
	 * LevelView divides 300 by this to get the enemy frame delay: 300 / 120 = 2 updates per frame.
	 */
	public static int targetFps = 120;
	public GameScreen gameScene;
	public MenuScreen menuScreen;
	private HelpScreen helpScreen;
	/**
	 * Cleared when the parachutist crashes or a finished level is tapped. While it is false, play
	 * keys and taps are ignored and gameLoop runs the falling countdown instead.
	 */
	public static boolean inputEnabled = true;
	/**
	 * The id midMain.Display takes for this canvas, apart from MainMenuCanvas's screens -1 to 4.
	 */
	public static int screenId = 5;

	public GameCanvas(midMain app) {
		midlet = app;
		setFullScreenMode(true);
		gameScene = new GameScreen(this);
		menuScreen = new MenuScreen(this);
		helpScreen = new HelpScreen(this);
	}

	protected final void sizeChanged(int width, int height) {
		// The size counts as wrong only when both sides differ from the stored Globals size, as
		// after turning 240x320 into 320x240; that also ends a running play session. A change in
		// one side alone counts as correct.
		if (width != Globals.screenWidth && height != Globals.screenHeight) {
			Globals.sizeOk = false;
			if (currentState == statePlay) {
				gameScene.finish();
			}
		} else {
			Globals.sizeOk = true;
		}
	}

	/**
	 * parachutist.load must come before progress.loadImages, which sizes the platform from the
	 * parachutist sprite. An IOException skips the remaining game images but still loads the menu
	 * images; any other exception also skips the menu images.
	 */
	public final void loadResources() {
		try {
			GameScreen gameScreen = gameScene;
			try {
				gameScreen.menu.loadImages();
				gameScreen.parachutist.load();
				gameScreen.scroller.loadBackground();
				gameScreen.progress.loadImages();
				gameScreen.hud.loadImage();
				gameScreen.pauseImage = Globals.scaleImage(Image.createImage("/page3/play/pause.png"), Globals.iconSize, Globals.iconSize);
				gameScreen.crashImage = Globals.scaleImage(Image.createImage("/page3/play/bang.png"), Globals.screenWidth, Globals.screenHeight);
				gameScreen.overlayImage = Globals.scaleImage(Image.createImage("/page3/play/help.png"), Globals.screenWidth, Globals.screenHeight);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			menuScreen.loadImages();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void releaseResources() {
		GameScreen gameScreen = gameScene;
		gameScreen.scroller.backgroundImage = null;
		gameScreen.progress.releaseImages();
		gameScreen.parachutist.unload();
		gameScreen.menu.image = null;
		gameScreen.crashImage = null;
		gameScreen.pauseImage = null;
		menuScreen.releaseImages();
	}

	/**
	 * Puts every screen back to its start state and re-enables input before switching. It also
	 * resets the tick rate to 140, which gameLoop's crash countdown is measured in.
	 */
	public final void setState(int newState) {
		Globals.savedState = Globals.baseState;
		inputEnabled = true;
		gameScene.reset();
		menuScreen.reset();
		helpScreen.reset();
		currentState = newState;
		Globals.timerRate = 140;
		Display.getDisplay(midlet).setCurrent(this);
	}

	/**
	 * Menu and help draw the game scene first, so they appear over the frozen play view.
	 */
	protected final void paint(Graphics g) {
		if (Globals.sizeOk) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
			if (currentState == statePlay) {
				gameScene.render(g);
			} else if (currentState == stateMenu) {
				gameScene.render(g);
				menuScreen.paint(g);
			} else if (currentState == stateHelp) {
				gameScene.render(g);
				helpScreen.paint(g);
			}
		} else {
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255, 255, 255);
			g.setFont(Globals.noticeFont);
			String msg = "PLEASE CHANGE ROTATION";
			// x is centred on Globals.screenHeight and y on Globals.screenWidth, with the stored sides
			// swapped.
			g.drawString(msg,
					(Globals.screenHeight - Globals.noticeFont.stringWidth(msg)) / 2,
					(Globals.screenWidth - Globals.noticeFont.getHeight()) / 2,
					0);
		}
	}

	/**
	 * Play keys act only while inputEnabled: -6 ends the session, -5 confirms, -4 and -3 start a
	 * glide, and -2 and -1 call retreat and advance. -7 and any other code do nothing. In the menu
	 * and help states every key is passed on.
	 */
	protected final void keyPressed(int keyCode) {
		if (Globals.sizeOk) {
			if (currentState == statePlay) {
				GameScreen gs = gameScene;
				if (inputEnabled) {
					switch (keyCode) {
						case -7:
							break;
						case -6:
							gs.finish();
							break;
						case -5:
							gs.confirm();
							break;
						case -4:
							gs.parachutist.startGlideLeft();
							break;
						case -3:
							gs.parachutist.startGlideRight();
							break;
						case -2:
							gs.retreat();
							break;
						case -1:
							gs.advance();
							break;
						default:
							break;
					}
				}
			} else if (currentState == stateMenu) {
				menuScreen.keyPressed(keyCode);
			} else if (currentState == stateHelp) {
				helpScreen.keyPressed(keyCode);
			}
		}
	}

	/**
	 * Only releasing -4 (halt) or -3 (land) affects play.
	 */
	protected final void keyReleased(int keyCode) {
		if (Globals.sizeOk) {
			if (currentState == statePlay) {
				GameScreen gs = gameScene;
				if (inputEnabled) {
					switch (keyCode) {
						case -7:
							break;
						case -6:
							break;
						case -4:
							gs.parachutist.halt();
							break;
						case -3:
							gs.parachutist.land();
							break;
						case -2:
							break;
						case -1:
							break;
						default:
							break;
					}
				}
			} else if (currentState == stateMenu) {
				menuScreen.keyReleased(keyCode);
			} else if (currentState == stateHelp) {
				helpScreen.keyReleased(keyCode);
			}
		}
	}

	/**
	 * Branch order matters. A press on the bottom-left pause icon does nothing here, since
	 * pointerReleased handles it. A tap in the top or bottom soft-key band shows an advertisement
	 * and ends the session; with a 30-pixel band on a 320-pixel screen that means y < 30 or y >
	 * 290. A tap after the level is complete and the parachutist has stopped leaves the level and
	 * unlocks the next one. Anything else steers.
	 */
	protected final void pointerPressed(int x, int y) {
		if (Globals.sizeOk) {
			if (currentState == statePlay) {
				GameScreen gs = gameScene;
				if (!inputEnabled
						|| (x < gs.pauseImage.getWidth()
								&& y > Globals.screenHeight - gs.pauseImage.getHeight())) {
				} else if (y > Globals.screenHeight - Globals.softKeyImage.getHeight()
						|| y < Globals.softKeyImage.getHeight()) {
					midlet.Advertisement();
					gs.finish();
				} else if (gs.progress.levelComplete
						&& Parachutist.direction == Parachutist.directionNone) {
					inputEnabled = false;
					midlet.Display(0, MainMenuCanvas.screenGame);
					LevelManager.unlockLevel(LevelManager.currentLevel);
				} else {
					gs.parachutist.steer(x, y);
				}
			}
		}
	}

	/**
	 * Releasing on the pause icon ends the session; any other release makes the parachutist hover.
	 */
	protected final void pointerReleased(int x, int y) {
		if (Globals.sizeOk) {
			if (currentState == statePlay) {
				GameScreen gs = gameScene;
				if (!inputEnabled) {
				} else if (x < gs.pauseImage.getWidth()
						&& y > Globals.screenHeight - gs.pauseImage.getHeight()) {
					gs.finish();
				} else {
					gs.parachutist.hover();
				}
			} else if (currentState == stateMenu) {
				menuScreen.pointerReleased(x, y);
			} else if (currentState == stateHelp) {
				helpScreen.pointerReleased(x, y);
			}
		}
	}

	public final void pointerDragged(int x, int y) {
	}

	/**
	 * Hiding the canvas during play drops it to the menu state and stops sound 1.
	 */
	protected final void hideNotify() {
		super.hideNotify();
		if (currentState == statePlay) {
			currentState = stateMenu;
			midlet.sound.stopSound(1);
		}
	}

	protected final void showNotify() {
		super.showNotify();
	}

	public final void gameLoop() {
		if (Globals.sizeOk) {
			if (currentState == statePlay) {
				GameScreen gs = gameScene;
				// Nothing in play advances while a soft key is selected.
				if (!gs.softKeySelected) {
					if (inputEnabled) {
						gs.hud.keySprite.nextFrame();
						gs.progress.update();
						gs.parachutist.update();
					} else {
						// With setState's timerRate of 140, 3000 / 140 = 21. Counting from cycle
						// 0, the parachutist therefore drops 10 pixels a tick for 22 ticks before
						// help opens.
						int secDelay = 3000 / Globals.timerRate;
						if (gs.cycle >= secDelay) {
							gs.cycle = 0;
							currentState = stateHelp;
							midlet.full();
						} else {
							gs.cycle++;
						}
						gs.parachutist.y += 10;
						gs.parachutist.sprite.nextFrame();
					}
				}
			} else if (currentState == stateMenu) {
				menuScreen.update();
			} else if (currentState == stateHelp) {
				helpScreen.update();
			}
		}
		// Runs even when the size is wrong, so the rotation notice keeps being drawn.
		repaint();
		// Blocks until paint has run, so collisions found while painting take effect before the
		// next tick.
		serviceRepaints();
	}
}
