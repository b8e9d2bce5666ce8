/*
 * Stand-in for the ad network's banner library, which cannot be had here. It serves no ad: image
 * stays null, so the game draws its own soft key image, and each call only says that no ad is
 * served.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Banner {
	/** the banner picture; no ad is served, so there is none */
	public static Image image;

	private Banner() {
	}

	/** opens the banner's ad */
	public static void open() {
		System.out.println("Banner: no ad is served (banner ad)");
	}

	/** shows a full-screen ad */
	public static void showFullScreen() {
		System.out.println("Banner: no ad is served (full-screen ad)");
	}
}
