/*
 * Stand-in for MicroEmulator 2.0.4's Sprite, written from the MIDP 2.0 specification. The
 * emulator's own pixel-level collidesWith takes a frame's origin from the sheet's row count, so it
 * fails on every frame but 0 of a one-row strip. Only what the game calls is here; the rest comes
 * from the emulator's Layer. It must come before the emulator's jar on the classpath.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
	private Image image;
	private int columns;
	private int frameCount;
	private int[] sequence;
	private int sequenceIndex;

	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(0, 0, frameWidth, frameHeight, true);
		this.image = image;
		// Unlike MIDP, which rejects a frame size that does not divide the image, this stub drops
		// the remainder.
		columns = image.getWidth() / frameWidth;
		frameCount = columns * (image.getHeight() / frameHeight);
		setFrameSequence(null);
	}

	/** a null sequence restores the default one, every frame in order */
	public void setFrameSequence(int[] frameSequence) {
		if (frameSequence == null) {
			frameSequence = new int[frameCount];
			for (int i = 0; i < frameCount; i++) {
				frameSequence[i] = i;
			}
		}
		sequence = frameSequence;
		sequenceIndex = 0;
	}

	public void setFrame(int index) {
		// An index out of range is not rejected here, unlike MIDP.
		sequenceIndex = index;
	}

	public void nextFrame() {
		sequenceIndex = (sequenceIndex + 1) % sequence.length;
	}

	private int frameX() {
		return sequence[sequenceIndex] % columns * getWidth();
	}

	private int frameY() {
		return sequence[sequenceIndex] / columns * getHeight();
	}

	public final void paint(Graphics g) {
		if (isVisible()) {
			g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(), Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * True when both sprites are visible and their frames overlap; with pixelLevel, only where a
	 * pixel of each is not fully transparent.
	 */
	public final boolean collidesWith(Sprite s, boolean pixelLevel) {
		if (!isVisible() || !s.isVisible()) {
			return false;
		}
		int left = Math.max(getX(), s.getX());
		int top = Math.max(getY(), s.getY());
		int right = Math.min(getX() + getWidth(), s.getX() + s.getWidth());
		int bottom = Math.min(getY() + getHeight(), s.getY() + s.getHeight());
		if (left >= right || top >= bottom) {
			return false;
		}
		if (!pixelLevel) {
			return true;
		}
		int w = right - left;
		int h = bottom - top;
		int[] mine = new int[w * h];
		int[] theirs = new int[w * h];
		image.getRGB(mine, 0, w, frameX() + left - getX(), frameY() + top - getY(), w, h);
		s.image.getRGB(theirs, 0, w, s.frameX() + left - s.getX(), s.frameY() + top - s.getY(), w, h);
		for (int i = 0; i < mine.length; i++) {
			if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
				return true;
			}
		}
		return false;
	}
}
