/*
 * Runs one level as a vertically scrolling grid of 20 columns by 60 rows. resetLevel copies the
 * current level's map into the shared LevelGrid.grid, counts its coins and starts the view on the
 * last row. update moves scrollRow one row per tick according to Parachutist.direction and
 * advances the animations. paintLevel draws the rows in view and checks each drawn cell against
 * the parachutist sprite. Cell codes: 1–6 crash tiles, 7 and 8 platforms, 9, 11 and 12 enemies, 13
 * the exit, 14 coins, 15 the player start. loadImages must run before resetLevel, which uses the
 * sprites it creates.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelView {
	private GameCanvas canvas;
	public Sprite tileSprite;
	private int coinCode = 14;
	private int playerCode = 15;
	public int coinsRemaining;
	private int totalCoins;
	private int collectedCoins = 0;
	private int exitCode = 13;
	/**
	 * The shorter screen side is divided by this, so each tile frame is that side / 20 pixels.
	 */
	private int tileSize = 20;
	private int tileImageCols = 4;
	private int tileImageRows = 4;
	/**
	 * Must match the level maps and LevelGrid.grid, since loadLevel and every loop read exactly
	 * this many rows and columns.
	 */
	public int rowCount = 60;
	private int columnCount = 20;
	/**
	 * Drawing position for the current cell. drawY starts at the bottom row's y and moves up one
	 * tile for each row.
	 */
	private int drawX;
	private int drawY;
	/**
	 * Grid row drawn at the bottom of the view; resetLevel sets it to 59, and lower values bring
	 * earlier map rows into view.
	 */
	public int scrollRow = 0;
	public int visibleRows;
	private CoinSprites coinSprites;
	private EnemySprites enemy0Sprites;
	private EnemySprites enemy3Sprites;
	private EnemySprites enemy2Sprites;
	private SpriteTile platformSprites;
	private LockSprite lockSprites;
	public boolean levelComplete = false;

	public LevelView(GameCanvas gameCanvas) {
		canvas = gameCanvas;
		coinSprites = new CoinSprites(gameCanvas);
		enemy0Sprites = new EnemySprites(gameCanvas);
		enemy3Sprites = new EnemySprites(gameCanvas);
		enemy2Sprites = new EnemySprites(gameCanvas);
		platformSprites = new SpriteTile(gameCanvas);
		lockSprites = new LockSprite(gameCanvas);
	}

	public final void loadImages() {
		try {
			int baseSize;
			// Scaling from the shorter side on 240x320 gives a sheet of 240 / 20 * 4 = 48 pixels
			// with 12x12 frames. Frame height also uses width / columns, so frames stay square.
			if (Globals.screenHeight > Globals.screenWidth) {
				baseSize = Globals.screenWidth;
			} else {
				baseSize = Globals.screenHeight;
			}
			Image tileImage = Globals.scaleImage(
					Image.createImage("/page3/play/tile2.png"),
					baseSize / tileSize * tileImageCols,
					baseSize / tileSize * tileImageRows);
			tileSprite = new Sprite(tileImage,
					tileImage.getWidth() / tileImageCols,
					tileImage.getWidth() / tileImageCols);
		} catch (Exception ex) {
		}
		// Each sprite below is sized in multiples of the tile sprite of canvas.gameScene.progress,
		// so that tile sprite must already be loaded. A failed load is ignored and leaves that
		// sprite null.
		try {
			// Coin frames are 3 tiles square: with 12-pixel tiles that is 36 pixels, making a 288
			// x 36 strip.
			coinSprites.image = Globals.scaleImage(Image.createImage("/page3/play/coins.png"),
					coinSprites.canvas.gameScene.progress.tileSprite.getWidth() * 3 * coinSprites.frameColumns,
					coinSprites.canvas.gameScene.progress.tileSprite.getHeight() * 3 * coinSprites.frameRows);
			coinSprites.sprite = new Sprite(coinSprites.image,
					coinSprites.image.getWidth() / coinSprites.frameColumns,
					coinSprites.image.getHeight() / coinSprites.frameRows);
			coinSprites.sprite.setFrameSequence(coinSprites.frameSequence);
		} catch (IOException ex) {
		}
		try {
			enemy0Sprites.image = Globals.scaleImage(Image.createImage("/page3/play/enemy0.png"),
					enemy0Sprites.canvas.gameScene.progress.tileSprite.getHeight() * 5 * enemy0Sprites.frameColumns,
					enemy0Sprites.canvas.gameScene.progress.tileSprite.getHeight() * 5 * enemy0Sprites.frameRows);
			enemy0Sprites.sprite = new Sprite(enemy0Sprites.image,
					enemy0Sprites.image.getWidth() / enemy0Sprites.frameColumns,
					enemy0Sprites.image.getHeight() / enemy0Sprites.frameRows);
			enemy0Sprites.sprite.setFrameSequence(enemy0Sprites.frameSequence);
		} catch (IOException ex) {
		}
		try {
			// Shifting by 2 makes each frame 4 tiles square, 48 pixels with 12-pixel tiles.
			enemy3Sprites.image = Globals.scaleImage(Image.createImage("/page3/play/enemy3.png"),
					(enemy3Sprites.canvas.gameScene.progress.tileSprite.getHeight() << 2) * enemy3Sprites.frameColumns,
					(enemy3Sprites.canvas.gameScene.progress.tileSprite.getHeight() << 2) * enemy3Sprites.frameRows);
			enemy3Sprites.sprite = new Sprite(enemy3Sprites.image,
					enemy3Sprites.image.getWidth() / enemy3Sprites.frameColumns,
					enemy3Sprites.image.getHeight() / enemy3Sprites.frameRows);
			enemy3Sprites.sprite.setFrameSequence(enemy3Sprites.frameSequence);
		} catch (IOException ex) {
		}
		try {
			enemy2Sprites.image = Globals.scaleImage(Image.createImage("/page3/play/enemy2.png"),
					(enemy2Sprites.canvas.gameScene.progress.tileSprite.getHeight() << 2) * enemy2Sprites.frameColumns,
					(enemy2Sprites.canvas.gameScene.progress.tileSprite.getHeight() << 2) * enemy2Sprites.frameRows);
			enemy2Sprites.sprite = new Sprite(enemy2Sprites.image,
					enemy2Sprites.image.getWidth() / enemy2Sprites.frameColumns,
					enemy2Sprites.image.getHeight() / enemy2Sprites.frameRows);
			enemy2Sprites.sprite.setFrameSequence(enemy2Sprites.frameSequence);
		} catch (IOException ex) {
		}
		try {
			// platform size follows the parachutist sprite
			platformSprites.image = Globals.scaleImage(Image.createImage("/page3/play/platform1.png"),
					platformSprites.canvas.gameScene.parachutist.sprite.getWidth() * platformSprites.frameColumns,
					platformSprites.canvas.gameScene.parachutist.sprite.getWidth() / 4 * platformSprites.frameRows);
			platformSprites.sprite = new Sprite(platformSprites.image,
					platformSprites.image.getWidth() / platformSprites.frameColumns,
					platformSprites.image.getHeight() / platformSprites.frameRows);
			platformSprites.sprite.setFrame(0);
		} catch (IOException ex) {
		}
		try {
			// The lock is 7 tiles wide and 1 tile tall, starting at its exit cell.
			lockSprites.image = Globals.scaleImage(Image.createImage("/page3/play/lock.png"),
					lockSprites.canvas.gameScene.progress.tileSprite.getWidth() * 7 * lockSprites.frameColumns,
					lockSprites.canvas.gameScene.progress.tileSprite.getWidth() * lockSprites.frameRows);
			lockSprites.sprite = new Sprite(lockSprites.image,
					lockSprites.image.getWidth() / lockSprites.frameColumns,
					lockSprites.image.getHeight() / lockSprites.frameRows);
		} catch (IOException ex) {
		}
	}

	public final void releaseImages() {
		tileSprite = null;
		coinSprites.image = null;
		coinSprites.sprite = null;
		enemy0Sprites.image = null;
		enemy0Sprites.sprite = null;
		enemy3Sprites.image = null;
		enemy3Sprites.sprite = null;
		enemy2Sprites.image = null;
		enemy2Sprites.sprite = null;
		platformSprites.image = null;
		platformSprites.sprite = null;
		lockSprites.image = null;
		lockSprites.sprite = null;
	}

	/**
	 * visibleRows is the number of whole tiles in the screen height, e.g. 320 / 12 = 26. The view
	 * starts on the last map row, with drawY one tile plus one soft-key height above the bottom
	 * edge.
	 */
	public final void resetLevel() {
		levelComplete = false;
		collectedCoins = 0;
		coinsRemaining = 0;
		totalCoins = 0;
		visibleRows = Globals.screenHeight / tileSprite.getHeight();
		scrollRow = rowCount - 1;
		drawX = 0;
		drawY = Globals.screenHeight - tileSprite.getHeight() - Globals.softKeyImage.getHeight();
		// A currentLevel outside 0–7 loads nothing and keeps the previous grid contents.
		switch (LevelManager.currentLevel) {
			case 0:
				loadLevel(Level0Map.map);
				break;
			case 1:
				loadLevel(Level1Map.map);
				break;
			case 2:
				loadLevel(Level2Map.map);
				break;
			case 3:
				loadLevel(Level3Map.map);
				break;
			case 4:
				loadLevel(Level4Map.map);
				break;
			case 5:
				loadLevel(Level5Map.map);
				break;
			case 6:
				loadLevel(Level6Map.map);
				break;
			case 7:
				loadLevel(Level7Map.map);
				break;
		}
		// Coins are counted after the copy, because paintLevel clears collected coin cells in the
		// shared grid.
		for (int row = 0; row < rowCount; row++) {
			for (int col = 0; col < columnCount; col++) {
				int cell = LevelGrid.grid[row][col];
				if (cell == coinCode) {
					coinsRemaining++;
					totalCoins++;
				}
			}
		}
		// 300 / 120 = 2, so enemies 0 and 2 change frame every second update, while enemy 3
		// changes on every update.
		enemy0Sprites.frameDelay = 300 / GameCanvas.targetFps;
		enemy0Sprites.sprite.setFrameSequence(enemy0Sprites.frameSequence);
		enemy0Sprites.frameCounter = 0;
		enemy2Sprites.frameDelay = 300 / GameCanvas.targetFps;
		enemy2Sprites.sprite.setFrameSequence(enemy2Sprites.frameSequence);
		enemy2Sprites.frameCounter = 0;
		platformSprites.sprite.setFrame(0);
		lockSprites.sprite.setVisible(true);
	}

	/**
	 * Copies the first 20 columns of the first 60 rows, so paintLevel's edits to the grid leave
	 * the map arrays unchanged.
	 */
	private void loadLevel(int[][] levelMap) {
		for (int row = 0; row < rowCount; row++) {
			System.arraycopy(levelMap[row], 0, LevelGrid.grid[row], 0, columnCount);
		}
	}

	/**
	 * Draws visibleRows + 4 rows from scrollRow toward row 0, each one tile higher than the last;
	 * for example rows 59 down to 30 when visibleRows is 26. Collisions are tested as each cell is
	 * painted, so these rules apply only when the canvas paints. Every cell moves drawX by one
	 * tile, so columns stay aligned whatever the sprite's size.
	 */
	public final void paintLevel(Graphics g) {
		for (int row = scrollRow; row > scrollRow - visibleRows - 4 && row >= 0; row--) {
			for (int col = 0; col < columnCount; col++) {
				int cell = LevelGrid.grid[row][col];
				if (cell == coinCode) {
					coinSprites.sprite.setPosition(drawX, drawY);
					coinSprites.sprite.paint(g);
					drawX += tileSprite.getWidth();
					if (coinSprites.sprite.collidesWith(canvas.gameScene.parachutist.sprite, true)) {
						// Clearing the cell stops this coin from being drawn or counted again.
						LevelGrid.grid[row][col] = 0;
						canvas.midlet.sound.playSound(2);
						collectedCoins++;
						coinsRemaining--;
					}
				} else if (cell == playerCode) {
					// The player start is consumed on first paint: the parachutist is placed two
					// tiles above this cell.
					LevelGrid.grid[row][col] = 0;
					canvas.gameScene.parachutist.x = drawX;
					canvas.gameScene.parachutist.y = drawY - (canvas.gameScene.progress.tileSprite.getHeight() << 1);
					canvas.gameScene.parachutist.draw(g);
					drawX += tileSprite.getWidth();
				} else if (cell != exitCode) {
					if (cell > 0 && cell <= 6) {
						tileSprite.setFrame(LevelGrid.grid[row][col]);
						tileSprite.setPosition(drawX, drawY);
						tileSprite.paint(g);
						drawX += tileSprite.getWidth();
						// Touching a tile coded 1–6 starts the crash: crash frames, sound 1
						// stopped, sound 3 played and input disabled. Disabled input switches
						// GameCanvas.gameLoop to its falling countdown.
						if (tileSprite.collidesWith(canvas.gameScene.parachutist.sprite, true)) {
							canvas.gameScene.parachutist.sprite.setFrameSequence(
									canvas.gameScene.parachutist.frameSequences[3]);
							canvas.midlet.sound.stopSound(1);
							canvas.midlet.sound.playSound(3);
							GameCanvas.inputEnabled = false;
						}
					} else if (cell != 7 && cell != 8) {
						if (cell == 9) {
							// centre the wider enemy sprite over its tile
							enemy0Sprites.sprite.setPosition(drawX - enemy0Sprites.sprite.getWidth() / 2
									+ enemy0Sprites.canvas.gameScene.progress.tileSprite.getWidth() / 2, drawY);
							enemy0Sprites.sprite.paint(g);
							drawX += tileSprite.getWidth();
							if (enemy0Sprites.sprite.collidesWith(canvas.gameScene.parachutist.sprite, true)) {
								canvas.gameScene.parachutist.sprite.setFrameSequence(
										canvas.gameScene.parachutist.frameSequences[3]);
								canvas.midlet.sound.stopSound(1);
								canvas.midlet.sound.playSound(3);
								GameCanvas.inputEnabled = false;
							}
						} else if (cell == 11) {
							enemy2Sprites.sprite.setPosition(drawX, drawY);
							enemy2Sprites.sprite.paint(g);
							drawX += tileSprite.getWidth();
							if (enemy2Sprites.sprite.collidesWith(canvas.gameScene.parachutist.sprite, true)) {
								canvas.gameScene.parachutist.sprite.setFrameSequence(
										canvas.gameScene.parachutist.frameSequences[3]);
								canvas.midlet.sound.stopSound(1);
								canvas.midlet.sound.playSound(3);
								GameCanvas.inputEnabled = false;
							}
						} else if (cell == 12) {
							enemy3Sprites.sprite.setPosition(drawX, drawY);
							enemy3Sprites.sprite.paint(g);
							drawX += tileSprite.getWidth();
							if (enemy3Sprites.sprite.collidesWith(canvas.gameScene.parachutist.sprite, true)) {
								canvas.gameScene.parachutist.sprite.setFrameSequence(
										canvas.gameScene.parachutist.frameSequences[3]);
								canvas.midlet.sound.stopSound(1);
								canvas.midlet.sound.playSound(3);
								GameCanvas.inputEnabled = false;
							}
						} else {
							// Codes 0 and 10 draw their own tile frame and have no collision.
							tileSprite.setFrame(LevelGrid.grid[row][col]);
							tileSprite.setPosition(drawX, drawY);
							tileSprite.paint(g);
							drawX += tileSprite.getWidth();
						}
					} else {
						platformSprites.sprite.setPosition(drawX, drawY);
						platformSprites.sprite.paint(g);
						drawX += tileSprite.getWidth();
						// A platform stops the parachutist only while it is idle or flying;
						// falling directions pass through.
						if (platformSprites.sprite.collidesWith(canvas.gameScene.parachutist.sprite, true)
								&& (Parachutist.direction == Parachutist.directionIdle
										|| Parachutist.direction == Parachutist.directionRightFly
										|| Parachutist.direction == Parachutist.directionLeftFly)) {
							Parachutist.direction = Parachutist.directionNone;
						}
					}
				} else if (collectedCoins == totalCoins) {
					// Once every coin is collected, the exit is neither drawn nor blocking.
					// levelComplete then lets a tap in GameCanvas finish the level.
					lockSprites.sprite.setVisible(false);
					levelComplete = true;
					drawX += tileSprite.getWidth();
				} else {
					lockSprites.sprite.setPosition(drawX, drawY);
					lockSprites.sprite.paint(g);
					drawX += tileSprite.getWidth();
					// Until then the lock stops the parachutist whatever its direction.
					if (lockSprites.sprite.collidesWith(canvas.gameScene.parachutist.sprite, true)) {
						Parachutist.direction = Parachutist.directionNone;
					}
				}
			}
			drawY -= tileSprite.getHeight();
			drawX = 0;
		}
		// Restoring drawY means any offset added by update lasts for one paint only.
		drawY = Globals.screenHeight - tileSprite.getHeight() - Globals.softKeyImage.getHeight();
	}

	/**
	 * Falling directions lower scrollRow one row per tick, down to visibleRows; flying and idle
	 * raise it, up to the last row. At either limit the next paint is shifted by one soft-key
	 * height instead.
	 */
	public final void update() {
		if (Parachutist.direction == Parachutist.directionLeftFall
				|| Parachutist.direction == Parachutist.directionRightFall) {
			if (scrollRow >= visibleRows) {
				scrollRow--;
			} else {
				drawY += Globals.softKeyImage.getHeight();
			}
		} else if (Parachutist.direction == Parachutist.directionRightFly
				|| Parachutist.direction == Parachutist.directionLeftFly
				|| Parachutist.direction == Parachutist.directionIdle) {
			if (scrollRow < rowCount - 1) {
				scrollRow++;
			} else {
				drawY -= Globals.softKeyImage.getHeight();
			}
		}
		coinSprites.sprite.nextFrame();
		enemy0Sprites.frameCounter = enemy0Sprites.frameCounter + 1;
		if (enemy0Sprites.frameCounter >= enemy0Sprites.frameDelay) {
			enemy0Sprites.frameCounter = 0;
			enemy0Sprites.sprite.nextFrame();
		}
		enemy3Sprites.sprite.nextFrame();
		enemy2Sprites.frameCounter = enemy2Sprites.frameCounter + 1;
		if (enemy2Sprites.frameCounter >= enemy2Sprites.frameDelay) {
			enemy2Sprites.frameCounter = 0;
			enemy2Sprites.sprite.nextFrame();
		}
	}
}
