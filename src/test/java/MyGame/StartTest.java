package MyGame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {
	@Test
	public void menuIsUpWithItsImagesAfterTheIntro() {
		midMain midlet = Harness.start();
		Harness.waitFor("the menu canvas", () -> Harness.current() == midlet.mainMenu);
		assertSame(midlet.mainMenu, Harness.current());
		assertNotNull(midlet.mainMenu.backgroundImage);
		assertNotNull(Globals.softKeyImage);
		assertNotNull(Globals.labelImage);
	}
}
