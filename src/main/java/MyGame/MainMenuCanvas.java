/*
 * Draws and drives a MIDlet's front end on one full-screen canvas: an intro pause, a main menu of
 * square icons with a sliding label panel, an about screen, a controls text screen and a level
 * select screen. The static currentScreen picks which branch paint, keyPressed, keyReleased,
 * pointerReleased and update take. update is the per-tick step: it counts down the intro, slides
 * the label panel in, then repaints synchronously. loadImages must run before showScreen or a menu
 * paint, since both read the scaled image arrays. All input and animation are skipped while
 * Globals.sizeOk is false.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Banner;

public final class MainMenuCanvas extends Canvas
{
    /**
     * Used for the display lookup in showScreen and for the menu actions in activateItem and the
     * banner tap.
     */
    public midMain midlet;
    
    // level select
    private LevelSelectScreen gameScreen;

    private AboutScreen aboutScreen;
    /**
     * Shown when currentScreen is screenControls; paint draws that text itself, and this object
     * only handles dismissal on key or pointer release.
     */
    private BackScreen controlsScreen;


    
    // selected menu item
    private int selectedIndex = 0;
    
    // number of menu items
    private int itemCount = 6;
    
    // slide in x
    private int slideX;
    
    // timer for intro logo
    private int introTimer;
    
    // images for each menu item
    private Image[] itemImages = new Image[itemCount + 1];
    /**
     * Stretched to the full stored screen size and drawn centered behind every screen while the
     * orientation is correct.
     */
    public Image backgroundImage;
    /**
     * Same icons as itemImages but at half the shorter screen side. Slot itemCount is the
     * sound-off variant. Slot 0's width sets the slide start position and the hit box for the
     * highlight.
     */
    private Image[] highlightImages = new Image[itemCount + 1];
    
    // semi-transparent fade image, used to fade un-selected menu items
    private Image fadeImage;
   
    // names of each menu item
	
    private static String[] menuLabels = { "PLAY", "CONTROLS", "SOUND", "ABOUT", "EXIT", "FACEBOOK" , "MORE FUN" };

    
    // identifiers for each screen
    public static int currentScreen = -1;
    /**
     * These values must match the literal case labels 0 to 4 in keyReleased. Renumbering one
     * without the others breaks input routing.
     */
    public static int screenMenu = 0;
    private static int screenAbout = 1;
    private static int screenControls = 2;
    /**
     * Besides routing paint and input, this id makes update advance the level select scroll each
     * tick.
     */
    public static int screenGame = 3;
    private static int screenExit = 4;
    
    
    // create the main menu
    public MainMenuCanvas(midMain midlet)
    {
        this.midlet = midlet;
		
		// Switched on before reading getWidth and getHeight so the stored size is the full-screen
		// area.
		this.setFullScreenMode (true);
    
    // get screen size
		Globals.screenWidth = getWidth();
		// Stored once; sizeChanged and all layout compare against these values, so a later
		// rotation does not overwrite them.
		Globals.screenHeight = getHeight();

	// create all screens
		aboutScreen = new AboutScreen(this);
		// Each sub-screen is built once here and reused; showScreen does not recreate them.
		controlsScreen = new BackScreen(this);
		gameScreen = new LevelSelectScreen(this);	
    }
    
    protected final void sizeChanged(int width, int height)
    {
        // Only a change of both dimensions counts as a wrong orientation. With 240x320 stored,
        // 320x240 sets sizeOk false, while 240x300 keeps it true because the width still matches.
        if (width == Globals.screenWidth || height == Globals.screenHeight)
        {
            Globals.sizeOk = true;
        }
        else
        {
            Globals.sizeOk = false;
        }
    }	
    
    
    
    // load images
    public final void loadImages()
    {
        try
        {
			// The shorter screen side, so icons fit in both orientations.
			int size;
            if (Globals.screenHeight > Globals.screenWidth)
            {
                size = Globals.screenWidth;
            }
            else
            {
                size = Globals.screenHeight;
            }
        
        // load all menu item images and resize them
            for (int i = 0; i <= itemCount; i++)
            {
                // Column icons are size/itemCount square, so six stacked exactly span the shorter
                // side; for a 240-pixel side each is 40 pixels and the highlight copy below is
                // 120. The loop runs to itemCount inclusive, loading seven images per array.
                itemImages[i] = Globals.scaleImage(Image.createImage("/page2/square" + i + ".png"), size / itemCount, size / itemCount);
                highlightImages[i] = Globals.scaleImage(Image.createImage("/page2/square" + i + ".png"), (int) (size * .5), (int) (size * .5));
            }
        
        // load the fade image and resize it
            fadeImage = Globals.scaleImage(Image.createImage("/reusable/fade.png"), size / itemCount, size / itemCount);

            backgroundImage = Globals.scaleImage(Image.createImage("/page1/game.png"), Globals.screenWidth , Globals.screenHeight);

     // load images needed for level select screen
            gameScreen.loadImages();
       
        }
        catch (IOException e1)
        {
            // A failing resource ends loading at that point. Images after it keep their previous
            // values, and the level select images are not loaded.
            e1.printStackTrace();
        }
    }
    
    // unload images
    public final void unloadImages()
    {
        int i = 0;
        // clears every item slot, including the sound-off image in slot itemCount
        while (i < itemCount + 1)
        {
            itemImages[i] = null;
            highlightImages[i] = null;
			i++;
        }
        
        fadeImage = null;
        backgroundImage = null;
        
        // Also releases level select images, so loadImages must be called again before the menu or
        // level select is painted.
        gameScreen.unloadImages();
   
    }
    
    // show a screen
    public final void showScreen(int screen)
    {
        // Every screen change restarts at the first item with the label panel off screen.
        Globals.menuFade = 0;
        currentScreen = screen;
        
        selectedIndex = 0;
        
        // Puts the panel's center half a highlight width past the right edge, so it starts fully
        // hidden. For example, width 240 and highlight 120 give 300, and update slides it in from
        // there.
        slideX = Globals.screenWidth + highlightImages[0].getWidth() / 2;
        
        gameScreen.initScroll();
        
        // The intro length in update is 3000 divided by this rate, so 60 ticks.
        Globals.timerRate = 50;
        Display.getDisplay(midlet).setCurrent(this);
    }
    
    // paint the appropriate screen
    protected final void paint(Graphics gfx)
    {
    	
    	// portrait mode or landscape mode
		if( Globals.sizeOk)
		{
	        // fill background
	        gfx.setColor(0x000000);
	        gfx.fillRect(0, 0, getWidth(), getHeight());
	        gfx.drawImage(backgroundImage,Globals.screenWidth / 2,Globals.screenHeight / 2,Graphics.HCENTER | Graphics.VCENTER);
	        
	     
			// Skipped during the intro, when currentScreen is -1, so the intro shows only the
			// background.
			if (currentScreen >= 0)
	        {
	        	gfx.drawImage(Globals.logoImage,Globals.screenWidth / 2,Globals.screenHeight / 2,Graphics.HCENTER | Graphics.VCENTER);	            
	        }
			
			// if on menu, draw banner and menu
			if (currentScreen == screenMenu)
	        {
	        	// banner on top
	            if(Banner.image != null)
	            {
	            	// When the extra item at index itemCount is selected, no highlight is drawn
	            	// and the banner moves from the top to the vertical center, right of the
	            	// column.
	            	if (selectedIndex != itemCount)
	            		gfx.drawImage(Banner.image,itemImages[0].getWidth(),0,Graphics.TOP | Graphics.LEFT);
	            	else
	            		gfx.drawImage(Banner.image,itemImages[0].getWidth(),Globals.screenHeight/2,Graphics.VCENTER | Graphics.LEFT);
	            		
	            	
	            } 
	            else
	            {
	            	// Same placement rule as the banner, used when no banner image is available.
	            	if (selectedIndex != itemCount)
	            		gfx.drawImage(Globals.softKeyImage,itemImages[0].getWidth(),0,Graphics.TOP | Graphics.LEFT);
	            	else
	            		gfx.drawImage(Globals.softKeyImage,itemImages[0].getWidth(),Globals.screenHeight/2,Graphics.VCENTER | Graphics.LEFT);
	            }
	            
	            // white
	            gfx.setColor(255, 255, 255);
	            
	            
	            // draw menu items
				int maxFitRem ;
	            // Centers the icon column vertically. With 40-pixel icons and itemCount 6, maxFit
	            // is 3*40 = 120, so on a 320-pixel screen the column runs from 40 to 280; an odd
	            // count adds half an icon.
	            int maxFit = itemCount / 2 * itemImages[0].getHeight();
	            if(itemCount % 2 != 0)
	            	maxFitRem = itemImages[0].getHeight() / 2;
				else
					maxFitRem = 0;		
				int val = maxFit + maxFitRem;
				int y = Globals.screenHeight / 2 - val;
	            int i = 0;
	            // Only indices 0 to itemCount-1 are drawn as icons; the last label is reachable
	            // only through keyPressed wrapping.
	            while (i < itemCount)
	            {
	            	// sound icon
	                if (i == 2 && !Globals.soundOn)
	                {
	                    // The sound item shows the slot itemCount image while sound is off.
	                    gfx.drawImage(itemImages[itemCount], 0, y, Graphics.TOP | Graphics.LEFT);
	                }
	                else
	                {
	                    gfx.drawImage(itemImages[i], 0, y, Graphics.TOP | Graphics.LEFT);
	                }
	                
	                if (selectedIndex != i)
	                {
	                    // Unselected icons are dimmed by drawing the fade image over them.
	                    gfx.drawImage(fadeImage, 0, y, Graphics.TOP | Graphics.LEFT);
	                }
	                
	                y = y + itemImages[0].getHeight();
					
					i++;
	            }
	
	            // draw highlight behind item label
	            if (selectedIndex != itemCount)
	            {
	            	// sound icon
	                if (selectedIndex == 2 && !Globals.soundOn)
	                {
	                    // The highlight sits just under the label panel, centered on slideX, so it
	                    // slides with the panel.
	                    gfx.drawImage(highlightImages[itemCount], slideX, Globals.margin * 2 + Globals.labelImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
	                }
	                else
	                {
	                    gfx.drawImage(highlightImages[selectedIndex], slideX, Globals.margin * 2 + Globals.labelImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
	                }
	            }
	            
	            // draw panel where menu item label goes
	            gfx.drawImage(Globals.labelImage, slideX, Globals.margin * 2, Graphics.HCENTER | Graphics.TOP);
	          
	           // write menu item label
	            gfx.setColor(0x000000);
	            gfx.setFont(Globals.labelFont);
	            // Centers the label on slideX horizontally and within the panel vertically, using
	            // the label font's measurements.
	            gfx.drawString(menuLabels[selectedIndex], slideX - Globals.labelFont.stringWidth(menuLabels[selectedIndex]) / 2, Globals.margin * 2 + Globals.labelImage.getHeight() / 2 - Globals.labelFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			
			}
			
		// if on about screen, draw about text
			else if (currentScreen == screenAbout)
	        {
	            aboutScreen.paint(gfx);
	        }
			
		// if on controls screen, draw controls text
			else if (currentScreen == screenControls)
	        {
	            

	     
           
	            gfx.setColor(0xffff00);
	            
	            gfx.setFont(Globals.titleFont);
	            String controlsTitle = "Controls";
	            // The title is centered at the top. Each following line is centered and advanced
	            // by one label font height, starting one line down.
	            gfx.drawString(controlsTitle, (Globals.screenWidth - Globals.titleFont.stringWidth(controlsTitle)) / 2, 0, Graphics.TOP | Graphics.LEFT);
	            
	            int y = Globals.labelFont.getHeight();
	            
	            
	            gfx.setColor(0xffffff);
	            gfx.setFont(Globals.labelFont);
	           
	            String ctrl1 = "A) Touch Left/Right half";
	            gfx.drawString(ctrl1, (Globals.screenWidth - Globals.labelFont.stringWidth(ctrl1)) / 2, y, Graphics.TOP | Graphics.LEFT);
	            y = y + Globals.labelFont.getHeight();
	            
	       
	            gfx.setColor(0xffffff);
	            String ctrl2 = "of screen to move.";
	            gfx.drawString(ctrl2, (Globals.screenWidth - Globals.labelFont.stringWidth(ctrl2)) / 2, y, Graphics.TOP | Graphics.LEFT);
	            y = y + Globals.labelFont.getHeight();
	            
	          
	            gfx.setColor(0xffffff);
	           
	            String ctrl3 = "B) For Keypad press Left";
	            gfx.drawString(ctrl3, (Globals.screenWidth - Globals.labelFont.stringWidth(ctrl3)) / 2, y, Graphics.TOP | Graphics.LEFT);
	            y = y + Globals.labelFont.getHeight();
	            
	            
	            gfx.setColor(0xffffff);
	           
	            String ctrl4 = "or Right to move.";
	            gfx.drawString(ctrl4, (Globals.screenWidth - Globals.labelFont.stringWidth(ctrl4)) / 2, y, Graphics.TOP | Graphics.LEFT);
	            y = y + Globals.labelFont.getHeight();
	            
	            
	            gfx.setColor(0xffffff);
	           
	            String ctrl5 = "C) Collect Goodies to";
	            gfx.drawString(ctrl5, (Globals.screenWidth - Globals.labelFont.stringWidth(ctrl5)) / 2, y , Graphics.TOP | Graphics.LEFT);
	            y = y + Globals.labelFont.getHeight();
	           
	            
	           
	            gfx.setColor(0xffffff);
	            String ctrl6 = "UNLOCK NEW WORLD.";
	            gfx.drawString(ctrl6, (Globals.screenWidth - Globals.labelFont.stringWidth(ctrl6)) / 2, y , Graphics.TOP | Graphics.LEFT);
	            y = y + Globals.labelFont.getHeight();
	           
	            
	          
	            
	            gfx.setColor(0xffffff);
		        String ctrl7 = "D) Don't Bump Into Enemy.";
		        gfx.drawString(ctrl7, (Globals.screenWidth - Globals.labelFont.stringWidth(ctrl7)) / 2, y, Graphics.TOP | Graphics.LEFT);
			        	           
	    }
			
		// if on level select screen, draw level select screen
			else if (currentScreen == screenGame)
	        {
	        	// The level select screen draws over the background and logo already painted.
	        	gameScreen.paint(gfx);
	        }
		
		// nothing is drawn on the exit screen
		
			else if (currentScreen == screenExit)
	        {
	        	
	        }
       
	  	}
		
	// screen in wrong orientation, request that they put in correct orientation
	else
        {
            // fill background
           
	            gfx.setColor(0x000000);
	            gfx.fillRect(0, 0, this.getWidth(), this.getHeight());
	            
	            // changeRotation notice
	            gfx.setColor(0xffffff);
	            gfx.setFont(Globals.noticeFont);
	            // Stored width and height are swapped here because the canvas is rotated relative
	            // to them. With 240x320 stored and a 320-wide canvas, x = (320 - text width) / 2
	            // centers the notice.
	            gfx.drawString("PLEASE CHANGE ROTATION", (Globals.screenHeight - Globals.noticeFont.stringWidth("PLEASE CHANGE ROTATION")) / 2, (Globals.screenWidth - Globals.noticeFont.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
	        
	     }
	}
    
    
    // handle keys
    protected final void keyPressed(int key)
    {
        if (Globals.sizeOk)
        {
            if (currentScreen == screenMenu)
            {
                switch (key)
                {
                    // move between menu items
                case - 1: 
                    // Key code -1 steps back, wrapping from 0 to itemCount; -2 steps forward,
                    // wrapping from itemCount to 0. This lets the selection cycle through all
                    // seven labels.
                    moveSelection(0, itemCount, - 1);
                    break;
                case - 2: 
                    moveSelection(itemCount, 0, 1);
                    break;
                }
            }
            else if (currentScreen == screenControls)
            {
            }
            else if (currentScreen == screenAbout)
            {
            }
            else if (currentScreen == screenGame)
            {
                // Only the level select screen reacts to presses; the other screens act on
                // release.
                gameScreen.keyPressed(key);
            }
        }
    }
    

    
    
    // handle key releases
    protected final void keyReleased(int key)
    {
        if (Globals.sizeOk)
        {
        
        // Routes on literal screen ids, which must equal the static screen fields.
        switch(currentScreen){
        	case 0:
        	// menu
        		switch (key)
        		{
        		case -7:
        	        break;
        	    case -6: 
        	        break; 
        	    case - 5: 
	        			// Only key code -5 activates the selected item; the other listed codes are
	        			// accepted with no effect.
	        			activateItem();
	        		break;
        	    case -3: 
        	        break;
        	    case -4: 
        	        break;
        	    case -1: 
           	    	break;
        	    case -2: 
        	        break;
        			} 			
        		break;
        	case 1: 
        	// about
        		aboutScreen.dismiss();
	        		break;
        	case 2: 
        	// controls
        		controlsScreen.dismiss();
	        		break;
        	case 3: 
        	// play
        		gameScreen.keyReleased(key);
	        		break;
        	case 4: 
        		
	        		// The exit screen ignores keys.
	        		break;
        	
	        	 
        }
		    

          }
    }
      
    

    
    // activate current menu item
    private void activateItem()
    {
        // Indices follow menuLabels order. Index 6 is reachable only by key, since pointer
        // selection covers 0 to itemCount-1.
        if (selectedIndex == 0)
        {
          // levels
            currentScreen = screenGame;
        }
        else if (selectedIndex == 1)
        {
        	// Controls    
        	midlet.full();
        	currentScreen = screenControls;
	            
        }
        else if (selectedIndex == 2)
        {
       // sound
           Globals.toggleSound();
           
        }
        else if (selectedIndex == 3)
        {
        	//about
        	midlet.full();
            currentScreen = screenAbout;
        }
        else if (selectedIndex == 4)
        {
        	//exit
        	midlet.exitApp();
        }
        else if (selectedIndex == 5)
        {
        	
            try
            {
            	// Any exception from the platform request is swallowed and the menu stays as it
            	// is.
            	midlet.platformRequest("https://www.facebook.com/pages/Example-Studio");
            }
            catch (Exception e1)
            {
                // couldn't open link, nothing I can do
            }
        }
        else if (selectedIndex == 6)
        {
            // The same call the banner tap makes in pointerReleased.
            midlet.Advertisement();
            
    }
    }
  
    
    // handle pointer presses
    protected final void pointerPressed(int x, int y)
    {
    	
    }
    

    
    // handle pointer releases
    protected final void pointerReleased(int x, int y)
    {
        if (Globals.sizeOk)
        {
        	
        
            if (currentScreen == screenMenu)
            {
                // Repeats paint's column layout so tap areas line up with the drawn icons.
                int maxFit = itemCount / 2 * itemImages[0].getHeight();
                int maxFitRem;
                if (itemCount % 2 != 0)
                {
                	maxFitRem = itemImages[0].getHeight() / 2;
                }
                else
                {
                	maxFitRem = 0;
                }
                int maxFitRemTotal = maxFit + maxFitRem;
                int y1 = Globals.screenHeight / 2 - maxFitRemTotal;
                
                int i = 0;
					while (i < itemCount)
					{
					    if (x < itemImages[0].getWidth())
					    {
					        // Bounds are strict, so a tap on the exact boundary between two icons
					        // selects neither.
					        if (y1 < y && y1 + itemImages[0].getHeight() > y)
					        {
					            selectedIndex = i;
					            // Selecting restarts the slide from off screen. This also moves
					            // the highlight hit box past the right edge, so the same tap
					            // cannot activate the item it just selected.
					            slideX = Globals.screenWidth + highlightImages[0].getWidth() / 2;
					        }
					    }
					    
					    y1 = y1 + itemImages[0].getHeight();
						i++;
					} 
                
                // The hit box is the highlight rectangle under the label panel at the current
                // slideX; tapping it activates the selected item.
                if (x > slideX - highlightImages[0].getWidth() / 2 && x < slideX + highlightImages[0].getWidth() / 2 && y > Globals.margin * 2 + Globals.labelImage.getHeight() && y < Globals.margin * 2 + Globals.labelImage.getHeight() + highlightImages[0].getHeight())
                {
                    activateItem();
                    
                }
                
                else if(Banner.image != null)
                {
                    // A tap right of the column, within the banner's height at the top, runs the
                    // same action as the extra menu item.
                    if (x > itemImages[0].getWidth() && y < Banner.image.getHeight())
                    {
                        midlet.Advertisement();
                        
                    }
                }
                else
                {
                	if (x > itemImages[0].getWidth() && y < Globals.softKeyImage.getHeight())
                    {
                        midlet.Advertisement();
                        
                    }   
                	
                }
            }
            
            else if (currentScreen == screenAbout)
            {
                aboutScreen.pointerReleased();
             
            }
            else if (currentScreen == screenControls)
        	{
        		controlsScreen.pointerReleased();
        	}
            else if (currentScreen == screenGame)
            {
                // Releases on the level select screen are forwarded to its pointerPressed method.
                gameScreen.pointerPressed(x, y);
            }
        }
    }
    
    // handle pointer drags
    protected final void pointerDragged(int x, int y)
    {
    }
    
    // animate menu item change
    private void moveSelection(int fromIndex, int toIndex, int change)
    {
        // Wraps at the given end: called with (0, itemCount, -1), index 0 becomes 6 instead of -1.
        if (selectedIndex == fromIndex)
        {
            selectedIndex = toIndex;
        }
        else
        {
            selectedIndex = selectedIndex + change;
        }
        
        slideX = Globals.screenWidth + highlightImages[0].getWidth() / 2;
    }
    
    // update animation
    public final void update()
    {
        if (Globals.sizeOk)
        {
            
            // if intro is showing
            if (currentScreen == -1)
            {
                // The intro lasts 3000 / timerRate ticks, which is 60 at a rate of 50; introTimer
                // is only incremented here.
                if ((3000 / Globals.timerRate) <= introTimer)
                {
                    currentScreen = screenMenu;
                }
                else
                {
                    introTimer++;
                }
            }
            
            // move menu items
            else if (currentScreen == screenMenu)
        	{
	            // Moves the panel left by 2% of the width per tick until its center reaches the
	            // middle of the area right of the column. Width 240 and icon 40 give a target of
	            // 140 and a step of 4, so from 300 it stops after 40 ticks.
	            if (slideX > itemImages[0].getWidth() + (Globals.screenWidth - itemImages[0].getWidth()) / 2)
	            {
	                slideX -= (int) (Globals.screenWidth * 0.02);
	            }
        	}
        	
            // move controls
            else if (currentScreen == screenControls)
            {
            	// Same slide as the menu; activateItem does not reset slideX, so the panel keeps
            	// moving if the controls screen opens mid-slide.
            	if (slideX > itemImages[0].getWidth() + (Globals.screenWidth - itemImages[0].getWidth()) / 2)
	            {
	                slideX -= (int) (Globals.screenWidth * 0.02);
	            }
            }
            
            // move about
            else if (currentScreen == screenAbout)
            {
                
				
                    if (slideX > itemImages[0].getWidth() + (Globals.screenWidth - itemImages[0].getWidth()) / 2)
                    {
                        slideX -= (int) (Globals.screenWidth * 0.02);
                    }
                    
                        
            }
            
            // scroll level select screen
            else if (currentScreen == screenGame)
            {
                // The level select screen advances its own scroll each tick.
                gameScreen.scrollStep();
            }
        
        }
        
        // serviceRepaints blocks until the pending paint finishes, so each update is drawn before
        // the next tick changes state.
        this.repaint();
        this.serviceRepaints();
    }
}
