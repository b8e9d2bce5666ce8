/*
 * Shows a fixed About page and hands control back to the main menu. paint centres a yellow title
 * at the top in the title font, then centres each static line in white below it, one label-font
 * height apart. dismiss and pointerReleased both set MainMenuCanvas.currentScreen back to the menu
 * screen.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

public final class AboutScreen {
	MainMenuCanvas owner;

	private static String[] aboutLines = { "MyGame", "Version 1.0.0", "by Example Studio" };

	public AboutScreen(MainMenuCanvas m) {
		owner = m;
	}

	public final void dismiss() {
		MainMenuCanvas.currentScreen = MainMenuCanvas.screenMenu;
	}

	public final void pointerReleased() {
		MainMenuCanvas.currentScreen = MainMenuCanvas.screenMenu;
	}

	/**
	 * Draws the about text like the controls text: a yellow title, then centred white lines.
	 */
	public final void paint(Graphics g) {
		g.setColor(0xffff00);
		g.setFont(Globals.titleFont);
		String title = "About";
		g.drawString(title, (Globals.screenWidth - Globals.titleFont.stringWidth(title)) / 2, 0, Graphics.TOP | Graphics.LEFT);
		int y = Globals.titleFont.getHeight();
		g.setColor(0xffffff);
		g.setFont(Globals.labelFont);
		for (int i = 0; i < aboutLines.length; i++) {
			g.drawString(aboutLines[i], (Globals.screenWidth - Globals.labelFont.stringWidth(aboutLines[i])) / 2, y, Graphics.TOP | Graphics.LEFT);
			y = y + Globals.labelFont.getHeight();
		}
	}
}
