/*
 * Holds one background image, scaled from a fixed resource to the stored screen size when
 * loadBackground is called.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class PlayBackground
{
    Image backgroundImage;
    
    public int widthHint;
    public int heightHint;
    
    
    public PlayBackground(GameCanvas gameCanvas)
    {
    
    }
    
    public final void loadBackground()
    {
        try
        {
			// A missing resource is ignored, leaving backgroundImage null.
			backgroundImage = Globals.scaleImage(Image.createImage("/page3/play/bgimage1.png"), Globals.screenWidth, Globals.screenHeight);
        }
        catch (IOException e)
        {
        }
    }  
}
