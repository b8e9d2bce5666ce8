package MyGame;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Screen size, timing, fonts, shared images and settings used by every screen.
 */
public final class Globals {
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * False while the screen is rotated (both sides differ from the stored size).
	 */
	public static boolean sizeOk = true;
	public static boolean soundOn = true;
	/**
	 * Milliseconds per tick of the midMain loop.
	 */
	public static int timerRate = 50;
	public static int iconSize;
	public static int margin;
	public static Font labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public static Font noticeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Image softKeyImage;
	public static Image labelImage;
	public static Image gradientImage;
	public static Image logoImage;
	public static Image backImage;
	public static int transition;
	public static int menuFade;
	public static int savedState;
	public static int baseState;

	private Globals() {
	}

	/**
	 * Nearest-neighbour scaling that keeps the alpha channel.
	 */
	public static Image scaleImage(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// This is the offset of the source row, not its index. The division truncates before
			// the multiply, e.g. y=5 of 10 rows from 20 picks row 10.
			int sourceRow = y * sourceHeight / height * sourceWidth;
			for (int x = 0; x < width; x++) {
				// The column is picked the same way; x < width keeps it below sourceWidth.
				pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
			}
		}
		// Passing true keeps each copied pixel's alpha, so transparent parts stay transparent.
		return Image.createRGBImage(pixels, width, height, true);
	}

	/**
	 * The SOUND menu item: switches sound on or off.
	 */
	public static void toggleSound() {
		soundOn = !soundOn;
	}
}
