/*
 * Runs a keypad-driven word-list and text viewer on a MIDP canvas. Its screens are a loading
 * screen, a title image, a main menu, a menu with one row per alphabet entry, a word list, a
 * search entry screen, a static text-and-logo screen and a paged text viewer. paint dispatches on
 * screenState and then on transitionPhase: an opening wipe, an idle phase that draws soft-key
 * labels, and a closing wipe that ends in setScreenState(returnState). keyPressed acts only while
 * transitionPhase is 1 and mostly calls startReturnTransition, so the screen changes on a later
 * paint, once the closing wipe has finished. Most text is drawn right to left as glyph images
 * chosen by the codes in the shared textBuffer. Word lists and texts are read from resources under
 * "/t/", and the viewer splits a text into a linked list of PageNode pages.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class DictionaryCanvas extends Canvas
{  
    /**
     * Counts paints from 1 to 20 and wraps to 1. The search cursor blinks on it, and the paint
     * where it wraps to 1 commits the pending keypad letter.
     */
    public int blinkTick = 0;
    /**
     * Glyph images indexed by text code, so every code that is drawn or measured must be a valid
     * index into glyphs.images.
     */
    public GlyphSet glyphs;
    /**
     * Off-screen copy of the current viewer page. drawPage renders into it and screen 4 copies it
     * to the display on each paint.
     */
    public Image pageBuffer = Image.createImage(176,220);
    /**
     * Starts at -1, which paints the loading text and returns, until setScreenState is called.
     */
    public int screenState = -1;
    public Image titleImage;
    /**
     * 0 is opening, 1 is idle and 2 is closing; the page viewer also uses 3 and 4 for its
     * page-turn wipes.
     */
    public int transitionPhase = 0;
    /**
     * Size in pixels of the white shape drawn by the current wipe. It halves each frame in opening
     * and closing wipes and grows by 32 in page turns.
     */
    public int transitionOffset = 0;
    public Image backgroundImage;
    public Image logoImage;
    /**
     * When true, the next paint of the current phase resets transitionOffset (and, in phase 0,
     * rebuilds the screen's menu). setScreenState and startReturnTransition set it, and the paint
     * that uses it clears it.
     */
    public boolean transitionStart = true;
    /**
     * Screen entered through setScreenState once a closing wipe has shrunk transitionOffset to 0.
     */
    public int returnState;
    /**
     * Head of the page list built by screen 3 and the page the viewer is showing; page turns
     * follow nextPage and previousPage.
     */
    public PageNode firstPage, currentPage;
    /**
     * Codes of the whole opened text. They are kept apart because every text-drawing helper
     * overwrites textBuffer.codes.
     */
    public int pageCodes[];
    /**
     * Position of the chosen entry in alphabet, used as the directory number in the resource paths
     * "/t/<n>/n.dat" and "/t/<n>/d<k>.dat".
     */
    public int dictionaryIndex = 0;
    /**
     * Built on the first paint of screen -2 and reused afterwards, so its contents are laid out
     * once.
     */
    public Image cachedScreen;
    /**
     * True while words holds search matches instead of a whole list. It changes how an entry is
     * opened and where the back key leads.
     */
    public boolean searchFiltered = false;
    /**
     * For each position in a filtered words array, the index of that word in the full list loaded
     * by loadWords.
     */
    public int matchIndices[];
    public MIDlet midlet;
    public String menuItems[];
    /**
     * Reallocated on the first paint of each screen, so its length and the meaning of its slots
     * depend on screenState; screen 3 uses slot 0 as a frame counter.
     */
    public int menuState[];
    /**
     * One-element array holding the query typed on the search screen, built from keypadLetters
     * strings.
     */
    public String searchQuery[];
    /**
     * Slot 0 names the resource under "/t/" without ".dat", slot 1 is the title drawn at the top
     * of the viewer, and slot 2 is the page count as a string, filled in by screen 3.
     */
    public String pendingArgs[];
    /**
     * Shared by every drawing and layout helper; each call to setText replaces the codes the
     * previous caller used.
     */
    public TextBuffer textBuffer = new TextBuffer();
    public String words[];
    /**
     * Items of the screen-2 menu. The position of an entry is the directory number of its word
     * list, and the search screen matches the query's first character against these entries.
     */
    public String alphabet[] = 
    {
           "k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q"
    };
    /**
     * Labels kept as glyph-encoded strings and picked by index for soft keys, menu rows and screen
     * text.
     */
    public String encodedLabels[] =
    { 
        "lNotlm",
        "FIm",
        "uwmlwP",
        "twOq",
        "oFmQwVtOlm",
        "qzoqO",
        "LDHlVBmwVJNQuUUU",
        "tlLQ",
        "ulzolNVsCwoVQOzH",
        "JLMPVMOwuVNEw5",
        "NwMVlHxlwVoFmQwVtOlmVQOxlwzQHWMsBOLVAwJoWzwxMQNVNwMVlHxlwVNOQNWlzoHluPVlxVlQNVNwMVlHxlwVwlQKlNVMQmlAuUWeefddicVVagbb",
        "wlPNMl"
    };   
    /**
     * One row per digit key 0 to 9. Repeated presses of the same key on the search screen cycle
     * through that row.
     */
    public String keypadLetters[][] =
    {
        {"V"},
        {"R", "S", "T", "U"},
        {"q", "r", "s", "t"},
        {"l", "m", "n", "o", "p", "k"},
        {"D", "E", "F", "G"},
        {"z", "A", "B", "C"},
        {"u", "v", "w", "x", "y"},
        {"O", "Q"},
        {"M", "N", "P"},
        {"H", "I", "J", "K", "L"}
    };
    /**
     * Glyph string for each decimal digit, indexed by digit value in formatNumber.
     */
    public String digitChars[] =
    {
        "a","b","c","d","e","f","g","h","i","j"
    };

    /*    
            menuState[0] = count
            menuState[1] = selected
            menuState[2] = select box width
            menuState[3] = top
            menuState[4] = boxWidth
            menuState[5] = extra
            menuState[6] = visible item count
    */
    
    public final void paint(Graphics g) 
    {
        // The images created for the page buffer and cached screen are 176 by 220, so the layout
        // arithmetic below matches that screen size.
        int width = getWidth();
        int height = getHeight();
        
        // For example, 20 wraps to 1 and 5 becomes 6; it never returns to 0 after the first paint.
        if(blinkTick < 20)
            blinkTick++;
        else
            blinkTick = 1;
        
        System.gc();
        
        // Clears the frame to white. Screens that draw no other colour use this white for their
        // wipe shapes.
        g.setColor(0xffffff);
        g.fillRect(0,0,this.getWidth(),this.getHeight());
        
        switch(screenState)
        {
        case -1:
            g.setColor(0x000000);
            g.drawString("Loading...", width / 2 - 40, height / 2 - 10, Graphics.LEFT | Graphics.TOP);
            return; 
        // Static screen: text, a link line and a logo are drawn once into cachedScreen, and each
        // paint only copies it and runs the wipe.
        case -2:
            if(cachedScreen == null)
            {
                cachedScreen = Image.createImage(176,220);
                int row;
                int pageWidth;
                
                Graphics cacheGraphics = cachedScreen.getGraphics();
                cacheGraphics.setColor(0xffffff);
                cacheGraphics.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                // Background colour is white here, so this leaves a white strip of 18 pixels at
                // the bottom for the soft-key label.
                cacheGraphics.fillRect(0, getHeight() - 18, getWidth(), 18);
                
                row = 1;
                pageWidth = 0;
                
                // Word wrap: a code of 126 whose next word would push the row past 126 pixels
                // starts a new row and skips the run of 126 codes; any glyph past 126 pixels
                // starts a new row; each 127 code starts a new row. Rows are 18 pixels apart from
                // y = 10.
                textBuffer.setText(encodedLabels[10]);
                for(int i = 0; i < textBuffer.codes.length; i++)
                {
                    if((textBuffer.codes[i] == 126) && ((pageWidth + widthUntilBreak(i)) > 126))
                    {
                        pageWidth = 0;
                        row++;
                        
                        while((textBuffer.codes[i] == 126) && (i < textBuffer.codes.length))
                            i++;
                    }
                    
                    if((pageWidth > 126))
                    {
                        pageWidth = 0;
                        row++;
                    }       
                    
                    while((textBuffer.codes[i] == 127) && (i < textBuffer.codes.length))
                    {
                        pageWidth = 0;
                        row++;
                        i++;
                    }    
                    
                    // Glyphs are placed right to left. The right edge is 25 pixels from the
                    // screen's right side, and each glyph sits left of those already drawn on its
                    // row.
                    cacheGraphics.drawImage(glyphs.images[textBuffer.codes[i]], (width - 25) - (pageWidth) - glyphs.images[textBuffer.codes[i]].getWidth(), 10 + (row - 1) * 18, Graphics.LEFT | Graphics.TOP);  
                    pageWidth += glyphs.images[textBuffer.codes[i]].getWidth();
                }
                
                cacheGraphics.setColor(0x813001);
                // Centred horizontally at y = 180 in the vendor colour set above.
                cacheGraphics.drawString("www.vendor.example", (getWidth() - cacheGraphics.getFont().stringWidth("www.vendor.example")) / 2, 180, Graphics.LEFT | Graphics.TOP);
                
                cacheGraphics.drawImage(logoImage, (getWidth() - logoImage.getWidth()) / 2, 135, Graphics.LEFT | Graphics.TOP);  
            }
     
            // Draw cached screen
            g.drawImage(cachedScreen, 0, 0, Graphics.LEFT | Graphics.TOP);
            
            switch(transitionPhase)
            {
            case 0:
                // Opening
                if(transitionStart)
                {
                    transitionStart = false;
                    // The offset halves each frame. On a 220-pixel screen it runs 220, 110, 55,
                    // 27, 13, 6, 3, 1, 0, and the paint after it reaches 0 switches to idle.
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillTriangle(0, 0, getWidth(), 0, getWidth(), transitionOffset);
                g.fillTriangle(0, getHeight(), getWidth(), getHeight(), 0, getHeight() - transitionOffset);            

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    transitionPhase = 1;
                }
                break;                

            case 1:
                // Idle 

                // Draw menu labels
                drawTextLeft(0, getHeight() - 18, encodedLabels[1], g);       
                break;

            case 2:
                // Closing
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillRect(0, 0, getWidth(), getHeight() - transitionOffset);

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    // Open return state
                    setScreenState(returnState);
                } 
                break;
            }
            
            break;
        // The title screen has no idle drawing; in phase 1 any key leads to the main menu.
        case 0:
            // Show title image
            g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);  

            switch(transitionPhase)
            {
            case 0:
                // Opening
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillRect(0, 0, getWidth(), transitionOffset);           

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    transitionPhase = 1;
                }                 
                break;            

            case 2:
                // Closing
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillRect(0, 0, getWidth(), getHeight() - transitionOffset);

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    // Open return state
                    setScreenState(returnState);
                }                
                break;
            }
            break;
            
        // The test on transitionStart and phase 0 makes this block run on the first paint after
        // setScreenState only, so entering the menu again resets the selection to the first row.
        case 1:  
            // Main menu
            if(transitionStart && transitionPhase == 0)
            {
                // Initialize menu
                menuState = new int[5];
                menuState[0] = 6; // Items count
                menuState[1] = 1; // Selected
                menuState[2] = 0; // Select box width
                // Centres six rows of 20 pixels: (220 - 120) / 2 = 50.
                menuState[3] = (height - (menuState[0] * 20)) / 2; // Top
                menuState[4] = width - 20; // Boxwidth     
                
                // Set menu items
                menuItems = new String[6];
                menuItems[0] = encodedLabels[8];
                menuItems[1] = encodedLabels[4];
                menuItems[2] = encodedLabels[5];
                menuItems[3] = encodedLabels[2];
                menuItems[4] = encodedLabels[11];
                menuItems[5] = encodedLabels[3];
            }
            
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            
            g.fillRect(0, getHeight() - 18, getWidth(), 18);
            
            int i;
            
            // Draw select box
            if(menuState[0] != 0)
            {
                // The highlight grows 20 pixels per frame until it reaches or passes the box
                // width, and stays centred on the box. The key handlers set menuState[2] back to 0
                // so the growth replays on each move.
                if(menuState[2] < menuState[4])
                    menuState[2] += 20;
                
                g.setColor(0xffffff);
                // menuState[1] counts from 1, so row n's highlight starts at top + 20 * (n - 1).
                g.fillRect(10 + (menuState[4] - menuState[2]) / 2, menuState[3] + (menuState[1] * 20) - 20, menuState[2], 20);    
            }
            
            // Draw menu
            g.setColor(0x5d5d5d);
            
            for(i = 0; i < menuState[0]; i++)
            {
                g.drawLine(10, menuState[3] + (20 * i), width - 10, menuState[3] + (20 * i));
                
                // Text starts one pixel below the separator line drawn above each row.
                drawTextCentered(menuState[3] + 1 + (20 * i), menuItems[i], g);
            }
            
            g.drawLine(10, menuState[3] + (20 * i), width - 10, menuState[3] + (20 * i));
            
            // White for the wipe shapes that follow.
            g.setColor(0xffffff);
            
            switch(transitionPhase)
            {
            case 0:
                // Opening
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillTriangle(0, 0, getWidth(), 0, getWidth(), transitionOffset);
                g.fillTriangle(0, getHeight(), getWidth(), getHeight(), 0, getHeight() - transitionOffset);            

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    transitionPhase = 1;
                }
                break;                

            case 1:
                // Idle 

                // Draw menu labels
                drawTextLeft(0, getHeight() - 18, encodedLabels[0], g);         
                break;

            case 2:
                // Closing
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillRect(0, 0, getWidth(), getHeight() - transitionOffset);

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    // Open return state
                    setScreenState(returnState);
                }                  
                break;
            }
            
            break;
        case 2:  
            // Dictionary menu
            if(transitionStart && transitionPhase == 0)
            {
                // Initialize menu
                menuState = new int[6];
                // Only 7 rows are visible: menuState[5] is the scroll offset and menuState[1] is
                // the position within the window, from 1 to 7.
                menuState[0] = alphabet.length; // Items count
                menuState[1] = 1; // Selected
                menuState[2] = 0; // Select box width
                // (220 - 120) / 2 - 20 = 30 places the seven visible rows above the counter at y =
                // 180; the box is width - 100 wide, starting at x = 50.
                menuState[3] = (height - 120) / 2 - 20; // Top
                menuState[4] = width - 100; // Boxwidth
                menuState[5] = 0; // Extra

                // Set menu items
                menuItems = alphabet;
            }
            
            // Draw background
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.fillRect(0, getHeight() - 18, getWidth(), 18);
            
            // Draw select box
            if(menuState[0] != 0)
            {
                if(menuState[2] < menuState[4])
                    menuState[2] += 20;
                
                g.setColor(0xffffff);
                g.fillRect(50 + (menuState[4] - menuState[2]) / 2, menuState[3] + (menuState[1] * 20) - 20, menuState[2], 20);    
            }

            // Draw menu
            g.setColor(0x5d5d5d);
            // Always draws seven rows from the scroll offset, so this needs at least seven items;
            // alphabet has 33.
            for(i = 0; i < 7; i++)
            {
                g.drawLine(50, menuState[3] + (20 * i), width - 50, menuState[3] + (20 * i));
                
                drawTextCentered(menuState[3] + 1 + (20 * i), menuItems[i + menuState[5]], g);
                
            }
            
            g.drawLine(50, menuState[3] + (20 * i), width - 50, menuState[3] + (20 * i));
            
            // Shows the absolute position and the item count joined by a fixed separator string.
            // With scroll offset 10 and the third row selected, it shows 13.
            drawTextCentered(180, formatNumber(menuState[1] + menuState[5], false) + "VlxV" + formatNumber(menuState[0], false), g);
            
            g.setColor(0xffffff);
            
            switch(transitionPhase)
            {
            case 0:
                // Opening
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillTriangle(0, 0, getWidth(), 0, getWidth(), transitionOffset);
                g.fillTriangle(0, getHeight(), getWidth(), getHeight(), 0, getHeight() - transitionOffset);            

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    transitionPhase = 1;
                }
                break;                

            case 1:
                // Idle 

                // Draw menu labels
                drawTextLeft(0, getHeight() - 18, encodedLabels[0], g);   
                // Second soft-key label, flush with the right edge.
                drawTextRight(getHeight() - 18, encodedLabels[1], g);
                break;

            case 2:
                // Closing
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillRect(0, 0, getWidth(), getHeight() - transitionOffset);

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    // Open return state
                    setScreenState(returnState);
                }                  
                break;
            }
            
            break;
        // Loads and paginates the text named by pendingArgs[0], then switches to the viewer.
        case 3:
            // View loading 
            if(transitionStart)
            {
                transitionStart = false;
                menuState = new int[1];
                menuState[0] = 0;      
            }

            // Draw label while waiting
            drawTextCentered(100, encodedLabels[6], g);

            // The label is painted for ten frames before the blocking read below starts.
            if(menuState[0] < 10)
            {
                menuState[0]++;
                break;
            }
            
            try
            {
                // For example "1" reads "/t/1.dat" and "3/d12" reads "/t/3/d12.dat". If the read
                // throws, the exception is printed and the counter is already 10, so every later
                // paint tries the load again.
                InputStream stream = Runtime.getRuntime().getClass().getResourceAsStream("/t/" + pendingArgs[0] + ".dat");
                ByteArrayOutputStream fileBytes = new ByteArrayOutputStream();
                for(int b = stream.read(); b != -1; b = stream.read())
                    fileBytes.write(b);
                stream.close();
                // Bytes are decoded with the platform's default character encoding.
                String fileText = new String(fileBytes.toByteArray());
                
                PageNode lastPage;
                int pageWidth;
                int pageCount;
                int row;

                row = 1;
                
                // Pagination pass: it uses the same wrapping rules as drawPage so that the page
                // limits recorded here match what drawPage draws.
                firstPage = new PageNode();
                currentPage = firstPage;
                currentPage.pageNumber = 1;

                pageCount = 1;
                pageWidth = 0;
                
                textBuffer.setText(fileText);
                
                for(i = 0; i < textBuffer.codes.length; i++)
                {
                    if((textBuffer.codes[i] == 126) && ((pageWidth + widthUntilBreak(i)) > 126))
                    {
                        pageWidth = 0;
                        row++;
                        
                        while((i < textBuffer.codes.length) && (textBuffer.codes[i] == 126))
                            i++;
                    }
                    
                    if((pageWidth > 126))
                    {
                        pageWidth = 0;
                        row++;
                    }

                    while((i < textBuffer.codes.length) && (textBuffer.codes[i] == 127))
                    {
                        pageWidth = 0;
                        row++;
                        i++;
                    }
                    
                    // Break codes at the end of the text open no row or page.
                    if(i == textBuffer.codes.length)
                        break;
                    
                    // Eight rows fit on a page. The code that would open row 9 starts a new page,
                    // and its index becomes that page's start.
                    if(row > 8)
                    {
                        row = 1;
                        pageCount++;

                        lastPage = currentPage;
                        currentPage = new PageNode();
                        currentPage.pageNumber = pageCount;
                        currentPage.previousPage = lastPage;
                        currentPage.startIndex = i;
                        currentPage.endIndex = i;
                        lastPage.nextPage = currentPage;
                    }

                    // Tracks the last drawable code of the current page; drawPage draws up to and
                    // including this index.
                    currentPage.endIndex = i;

                    pageWidth += glyphs.images[textBuffer.codes[i]].getWidth();                 
                }

                // Stored as a string because pendingArgs is a String array; the viewer parses it
                // back for its counter.
                pendingArgs[2] = String.valueOf(pageCount);
                currentPage = firstPage;
                // Keeps the text's codes because drawing the labels below will overwrite
                // textBuffer.codes.
                pageCodes = textBuffer.codes;        
                // The first page is rendered into pageBuffer before the viewer's first paint
                // copies it.
                drawPage(pageBuffer.getGraphics(), currentPage);

                setScreenState(4);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            break;
            
        case 4:
            // View page
            g.drawImage(pageBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);

            // The title's right edge is 25 pixels from the screen's right side, at y = 7; an empty
            // title draws nothing.
            drawTextRightAt(25, 7, pendingArgs[1], g);
            drawTextCentered(180, formatNumber(currentPage.pageNumber, false) + "VlxV" + formatNumber(Integer.parseInt(pendingArgs[2]), false), g);

            switch(transitionPhase)
            {
            case 0:
                // Opening
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillTriangle(0, 0, getWidth(), 0, getWidth(), transitionOffset);
                g.fillTriangle(0, getHeight(), getWidth(), getHeight(), 0, getHeight() - transitionOffset);            

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    transitionPhase = 1;
                }
                break;                

            case 1:
                // Idle 

                // Draw menu labels
                drawTextRight(getHeight() - 18, encodedLabels[1], g);
                break;

            // In the viewer this phase acts as a second opening wipe and returns to idle; the back
            // key leaves the viewer through setScreenState(1) directly, without a closing wipe.
            case 2:
                // Closing
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillTriangle(0, 0, getWidth(), 0, getWidth(), transitionOffset);
                g.fillTriangle(0, getHeight(), getWidth(), getHeight(), 0, getHeight() - transitionOffset);            

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }   
                else
                {
                    transitionPhase = 1;
                }
                break;

            // The white band grows 32 pixels per frame from the top: 0, 32, ..., 192, 224. At 224
            // it covers the 220-pixel screen, and only then is the next page rendered, behind it.
            case 3:
                // Next page
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = 0;
                }

                // Draw actual screen
                g.fillRect(0, 0, getWidth(), transitionOffset);           

                if(transitionOffset < getHeight())
                {
                    transitionOffset += 32;
                }
                else
                {
                    currentPage = currentPage.nextPage;
                    drawPage(pageBuffer.getGraphics(), currentPage);
                    // Phase 0 then reveals the new page with the diagonal opening wipe.
                    transitionPhase = 0;
                }                 
                break;

            // Like phase 3, but the band grows up from the bottom, and the page is revealed
            // through phase 2's diagonal wipe.
            case 4:
                // Previous page
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = 0;
                }

                // Draw actual screen
                g.fillRect(0, getHeight() - transitionOffset, getWidth(), transitionOffset);           

                if(transitionOffset < getHeight())
                {
                    transitionOffset += 32;
                }
                else
                {
                    currentPage = currentPage.previousPage;
                    drawPage(pageBuffer.getGraphics(), currentPage);
                    transitionPhase = 2;
                }                 
                break;                 
            }
            
            break;
        // Screen 5 lists either the whole loaded word list or the search matches.
        case 5:   
            // WordList
            if(transitionStart && transitionPhase == 0)
            {
                // Initialize menu
                menuState = new int[7];
                menuState[0] = words.length; // Items count
                // Visible rows are the item count capped at 7. For example, 3 words give 3 rows
                // and a top of (220 - 60) / 2 - 20 = 60.
                menuState[6] = (menuState[0] < 7) ? menuState[0] : 7;
                menuState[1] = 1; // Selected
                menuState[2] = 0; // Select box width
                menuState[3] = (height - (menuState[6] * 20)) / 2 - 20; // Top
                menuState[4] = width - 100; // Boxwidth
                menuState[5] = 0; // Extra

                // Set menu items
                menuItems = words;
            }
            
            // Draw background
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.fillRect(0, getHeight() - 18, getWidth(), 18);
            
            // Draw select box
            if(menuState[0] != 0)
            {
                if(menuState[2] < menuState[4])
                    menuState[2] += 20;
                
                g.setColor(0xffffff);
                g.fillRect(50 + (menuState[4] - menuState[2]) / 2, menuState[3] + (menuState[1] * 20) - 20, menuState[2], 20);    
            }

            // Draw menu
            g.setColor(0x5d5d5d);
            for(i = 0; i < menuState[6]; i++)
            {
                g.drawLine(50, menuState[3] + (20 * i), width - 50, menuState[3] + (20 * i));
                
                drawTextCentered(menuState[3] + 1 + (20 * i), menuItems[i + menuState[5]], g);   
            }
            
            g.drawLine(50, menuState[3] + (20 * i), width - 50, menuState[3] + (20 * i));
            
            drawTextCentered(180, formatNumber(menuState[1] + menuState[5], false) + "VlxV" + formatNumber(menuState[0], false), g);
            
            g.setColor(0xffffff);
            
            switch(transitionPhase)
            {
            case 0:
                // Opening
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillTriangle(0, 0, getWidth(), 0, getWidth(), transitionOffset);
                g.fillTriangle(0, getHeight(), getWidth(), getHeight(), 0, getHeight() - transitionOffset);            

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    transitionPhase = 1;
                }
                break;                

            case 1:
                // Idle 

                // Draw menu labels
                drawTextLeft(0, getHeight() - 18, encodedLabels[0], g);  
                drawTextRight(getHeight() - 18, encodedLabels[1], g);
                break;

            case 2:
                // Closing
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillRect(0, 0, getWidth(), getHeight() - transitionOffset);

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    // Open return state
                    setScreenState(returnState);
                }                  
                break;
            } 
            
            break;
        // Search screen: the second row shows the query being typed with multi-tap digit keys.
        case 6:     
            // Search menu
            if(transitionStart && transitionPhase == 0)
            {
                // Initialize menu
                menuState = new int[6];
                menuState[0] = 2; // Items count
                menuState[1] = 1; // Selected
                menuState[2] = 0; // Select box width
                menuState[3] = (height - (menuState[0] * 20)) / 2; // Top
                // menuState[4] is the digit whose letter is still being cycled, or -1 when none is
                // pending; menuState[5] is the position in that digit's keypadLetters row.
                menuState[4] = -1; // Keypad selected
                menuState[5] = 0; // Keypad selected character

                searchQuery = new String[1];
                searchQuery[0] = "";

                // Set menu items
                menuItems = new String[2];
                menuItems[0] = encodedLabels[9];
                menuItems[1] = "";
            }
            
            // Background
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.fillRect(0, getHeight() - 18, getWidth(), 18);

            g.setColor(0x5d5d5d);

            for(i = 0; i < menuState[0]; i++)
            {
                g.drawLine(50, menuState[3] + (20 * i), width - 50, menuState[3] + (20 * i));

                drawTextCentered(menuState[3] + 1 + (20 * i), menuItems[i], g);
                
                if(i == 1)
                {
                    // With no letter pending, the query is followed by one of two fixed glyph
                    // strings that alternate every 10 paints as a blinking cursor; while a letter
                    // is pending the cursor does not blink.
                    drawTextCentered(menuState[3] + 1 + (20 * i), menuState[4] == -1 ? (((blinkTick > 10)) ? (searchQuery[0] + "W") : (searchQuery[0] + "V")) : (searchQuery[0] + "V"), g);
                }
            }
            
            g.drawLine(50, menuState[3] + (20 * i), width - 50, menuState[3] + (20 * i));
            
            // When blinkTick wraps to 1 the pending letter is committed, so the next press of that
            // digit appends a letter instead of cycling. A digit press sets blinkTick to 2, so
            // this happens on the 19th paint without a press.
            if(blinkTick == 1)
            {
                menuState[4] = -1; // Keypad selected
                menuState[5] = 0;
            }
            
            g.setColor(0xffffff);
            
            switch(transitionPhase)
            {
            case 0:
                // Opening
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillTriangle(0, 0, getWidth(), 0, getWidth(), transitionOffset);
                g.fillTriangle(0, getHeight(), getWidth(), getHeight(), 0, getHeight() - transitionOffset);            

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    transitionPhase = 1;
                }
                break;                 

            case 1:
                // Idle 

                // Draw menu labels
                drawTextLeft(0, getHeight() - 18, encodedLabels[5], g);  
                drawTextRight(getHeight() - 18, encodedLabels[1], g);
                break;

            case 2:
                // Closing
                if(transitionStart)
                {
                    transitionStart = false;
                    transitionOffset = getHeight();
                }

                // Draw actual screen
                g.fillRect(0, 0, getWidth(), getHeight() - transitionOffset);

                if(transitionOffset > 0)
                {
                    transitionOffset /= 2;
                }
                else
                {
                    // Open return state
                    setScreenState(returnState);
                }                  
                break;
            } 
             
            break;           
            
        }  
    }
    
    /**
     * Called when a key is repeated; handled the same as a key press.
     *
     * @param key the key code of the key that was repeated
     * @see #keyPressed
     */
    public final void keyRepeated(int key)
    {
        keyPressed(key);
    }
    
    /**
     * Called when a key is pressed.
     * Handles the key depending on the current screen state.
     * 
     * @param key - the key code of the key pressed
     */
    public final void keyPressed(int key)
    {
        switch(screenState)
        {
        // On the static text screen the select keys, 5 and star start the closing wipe back to the
        // title.
        case -2:
            if(transitionPhase != 1)
                break;
            
            switch(key)
            {
            case -6:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_STAR:
            case -5:
                startReturnTransition(0);
                break;
            } 
            break;
        case 0:
            // Splash screen
            if(transitionPhase != 1)
                break;
            
            startReturnTransition(1);
            break; 
        case 1:
            // Main menu
            if(transitionPhase != 1)
                break;
            
            switch(key)
            {
            // Up moves the selection toward row 1 and down toward the last row; both stop at the
            // ends and restart the highlight growth.
            case Canvas.KEY_NUM2:
            case -1:
                if(menuState[1] > 1)
                {
                    menuState[1]--;
                    menuState[2] = 0;
                }

                break;
            case Canvas.KEY_NUM8:
            case -2:
                if(menuState[1] < menuState[0])
                {
                    menuState[1]++;
                    menuState[2] = 0;
                }

                break;
            case Canvas.KEY_STAR:
            case Canvas.KEY_NUM5:
            case -6:
            case -5:
                // menuState[1] counts from 1, so subtracting 1 gives the position in menuItems.
                switch(menuState[1] - 1)
                {
                case 0:
                    // Open text file 1
                    pendingArgs = new String[3];
                    pendingArgs[0] = "1";
                    // An empty title makes the viewer draw no title text.
                    pendingArgs[1] = "";  
                    startReturnTransition(3);
                    break;
                case 1:
                    // Dictionaries
                    startReturnTransition(2);
                    break;      
                case 2:
                    // Search
                    startReturnTransition(6);
                    break;
                case 3:
                    startReturnTransition(-2);
                    break;
                case 4:
                    // Open text file 2
                    pendingArgs = new String[3];
                    pendingArgs[0] = "2";
                    pendingArgs[1] = encodedLabels[11];
                    startReturnTransition(3);  
                    break;
                case 5:
                    // Exit
                    exitApp();
                    break;
                } 
                break; 
            } 
            
            break;
        case 2:
            // Dictionaries
            if(transitionPhase != 1)
                break;
            
            switch(key)
            {
            // Moves inside the seven-row window first and scrolls only at its edges. The scroll
            // offset stays between 0 and count - 7, which is 26 for 33 entries.
            case Canvas.KEY_NUM2:
            case -1:
                if(menuState[1] > 1)
                {
                    menuState[1]--;
                    menuState[2] = 0;
                }
                else if(menuState[5] > 0)
                {
                    menuState[5]--;
                    menuState[2] = 0;    
                }
                
                break;
            case Canvas.KEY_NUM8:
            case -2:
                if(menuState[1] < 7)
                {
                    menuState[1]++;
                    menuState[2] = 0;
                }
                else if(menuState[5] < menuState[0] - 7)
                {
                    menuState[5]++;
                    menuState[2] = 0;    
                }
                break;
            case Canvas.KEY_STAR:
            case Canvas.KEY_NUM5:
            case -6:
            case -5:
                
                try
                {
                    // Absolute 0-based position of the chosen row, which names the directory of
                    // its word list.
                    dictionaryIndex = (menuState[5] + menuState[1]) - 1;
                    // If loadWords throws, the exception is printed and the screen does not
                    // change.
                    loadWords();
                    searchFiltered = false;
                    startReturnTransition(5);
                }
                catch(Exception e)
                {
                     e.printStackTrace();
                }
                
                break; 
            case Canvas.KEY_POUND:
            case -7:
                startReturnTransition(1);
                break;
            } 
            break; 
        case 4:
            // View page
            if(transitionPhase != 1)
                break;
            
            switch(key)
            {
            // A page turn starts only when the neighbouring page exists; phases 3 and 4 move
            // currentPage when their wipe completes.
            case Canvas.KEY_NUM2:
            case -1:
                if(currentPage.previousPage != null)
                    transitionPhase = 4;
                break;
            case Canvas.KEY_NUM8:
            case -2:
                if(currentPage.nextPage != null)
                    transitionPhase = 3;
                break;
            case Canvas.KEY_POUND:
            case -7:
                setScreenState(1);
                break;
            } 
            break;
        case 5:
            // WordList
            if(transitionPhase != 1)
                break;
            
            switch(key)
            {
            case Canvas.KEY_NUM2:
            case -1:
                // Scrolling applies only to lists longer than the seven visible rows.
                if(menuState[1] > 1)
                {
                    menuState[1]--;
                    menuState[2] = 0;
                }
                else if(menuState[5] > 0 && menuState[0] > 7)
                {
                    menuState[5]--;
                    menuState[2] = 0;    
                }
                
                break;
            case Canvas.KEY_NUM8:
            case -2:
                if(menuState[1] < menuState[6])
                {
                    menuState[1]++;
                    menuState[2] = 0;
                }
                else if(menuState[5] < menuState[0] - 7 && menuState[0] > 7)
                {
                    menuState[5]++;
                    menuState[2] = 0;    
                }
                break;
            case Canvas.KEY_STAR:
            case Canvas.KEY_NUM5:
            case -6:
            case -5:
                // An empty list has no word to open.
                if(menuState[0] == 0)
                    break;
                
                pendingArgs = new String[3];
                
                // For a filtered list, matchIndices maps the position back to the word's index in
                // the full list, so the file name matches the unfiltered numbering. Position 2
                // with matchIndices[1] = 40 in list 3 gives "3/d40".
                if(searchFiltered)
                    pendingArgs[0] = dictionaryIndex + "/d" + matchIndices[(menuState[5] + menuState[1]) - 1];
                else
                    pendingArgs[0] = dictionaryIndex + "/d" + ((menuState[5] + menuState[1]) - 1);
                
                // The chosen word becomes the viewer's title.
                pendingArgs[1] = words[(menuState[5] + menuState[1]) - 1];
                startReturnTransition(3);
                break;
            case Canvas.KEY_POUND:
            case -7:
                // A filtered list was reached from the search screen, which the main menu opens,
                // so back leads to the main menu; an unfiltered list returns to screen 2.
                if(searchFiltered)
                    startReturnTransition(1);
                else
                    startReturnTransition(2);
                break;
            } 
            break;  
        case 6:
            // Search menu
            if(transitionPhase != 1)
                break;
            
            switch(key)
            {        
            // Key 5 is left out here because the digit keys type the query.
            case Canvas.KEY_STAR:
            case -6:
            case -5:
                
                try
                {
                    // An empty query makes substring throw, and the catch below leaves the screen
                    // unchanged.
                    String firstCharacter = searchQuery[0].substring(0, 1);
                    
                    // The list to search is the alphabet entry equal to the query's first
                    // character.
                    for(int i = 0; i < alphabet.length; i++)
                    {
                        if(alphabet[i].compareTo(firstCharacter) == 0)
                        {
                            dictionaryIndex = i;
                            loadWords();
                            break;
                        }
                    }
                    
                    String prefix;
                    
                    // Two passes: the first counts the prefix matches so the arrays can be
                    // allocated at exact size, and the second fills them in the same order.
                    int matchCount = 0;
                    for(int i = 0; i < words.length; i++)
                    {
                        if(words[i].length() >= searchQuery[0].length())
                        {
                            prefix = words[i].substring(0, searchQuery[0].length());
                            
                            if(searchQuery[0].compareTo(prefix) == 0)
                                matchCount++;
                        }
                    }
                           
                    String matchList[] = new String[matchCount];
                    matchIndices = new int[matchCount];
                    
                    int matchpos = 0;
                    for(int i = 0; i < words.length; i++)
                    {
                        if(words[i].length() >= searchQuery[0].length())
                        {
                            prefix = words[i].substring(0, searchQuery[0].length());
                            
                            if(searchQuery[0].compareTo(prefix) == 0)
                            {
                                matchList[matchpos] = words[i];
                                matchIndices[matchpos] = i;
                                matchpos++;
                            }
                        }
                    }
                    
                    // Replaces the loaded list with the matches; the next loadWords call reads the
                    // full list again.
                    words = matchList;
                    
                    searchFiltered = true;
                    
                    startReturnTransition(5);
                }
                catch(Exception e)
                {
                     e.printStackTrace();
                }
                break;            
            case Canvas.KEY_POUND:
            case -7:
                startReturnTransition(1);                
                break;
            default:
                // Digit keys arrive as their character codes, so '7' (55) becomes keypad row 7.
                if(key <= '9' && key >= '0')
                {                
                    blinkTick = 2;
                    
                    // The query is capped at 10 characters: at 10 the pending letter can still be
                    // cycled, but no letter is appended.
                    if(searchQuery[0].length() <= 10)
                    {
                        // With no pending letter, the digit starts one and appends the first
                        // letter of its row.
                        if(menuState[4] == -1 && searchQuery[0].length() < 10)
                        {
                            menuState[5] = 0;
                            menuState[4] = Integer.parseInt(String.valueOf((char)key));
                            searchQuery[0] = searchQuery[0] + keypadLetters[menuState[4]][menuState[5]];
                        }
                        else if(menuState[4] == Integer.parseInt(String.valueOf((char)key)))
                        {
                            // Pressing the same digit again replaces the last character with the
                            // next letter of the row, wrapping to the first after the last. Row 3
                            // has six letters, so a seventh press gives its first letter again.
                            menuState[5] = (menuState[5] < keypadLetters[menuState[4]].length - 1) ? menuState[5] + 1 : 0;
                            searchQuery[0] = searchQuery[0].substring(0, searchQuery[0].length() - 1);
                            searchQuery[0] = searchQuery[0] + keypadLetters[menuState[4]][menuState[5]];
                        }
                        else if(searchQuery[0].length() < 10)
                        {
                            menuState[5] = 0;
                            menuState[4] = Integer.parseInt(String.valueOf((char)key));
                            searchQuery[0] = searchQuery[0] + keypadLetters[menuState[4]][menuState[5]];
                        }
                    }                  
                }    
            
                // Key code -8 deletes the last character of a non-empty query.
                if(key == -8 && searchQuery[0].length() != 0)
                {
                    searchQuery[0] = searchQuery[0].substring(0, searchQuery[0].length() - 1);
                }   
                
                break;
            }
            break;  
        }  
    }
    
    private void exitApp()
    {
        // Clears the display before telling the platform that the MIDlet is done.
        Display.getDisplay(midlet).setCurrent(null);
        midlet.notifyDestroyed();
    }
    
    /**
     * Adds up the glyph widths after position current until the next 126 or 127 code or the end of
     * textBuffer.codes. At a 126 code this gives the width of the word that follows, which the
     * wrap test adds to the row width.
     */
    private int widthUntilBreak(int current)
    {
        int total = 0;
        
        for(int i = current + 1; i < textBuffer.codes.length; i++)
        {
            if(textBuffer.codes[i] == 126 || textBuffer.codes[i] == 127)
                return total;
            else
                total += glyphs.images[textBuffer.codes[i]].getWidth();
        }
        
        return total;
    }
    
    /**
     * Width in pixels of all the codes setText last left in textBuffer.
     */
    private int totalWidth()
    {
        int total = 0;
        
        for(int i = 0; i < textBuffer.codes.length; i++)
        {
            total += glyphs.images[textBuffer.codes[i]].getWidth();
        }
        
        return total;
    }
    
    /**
     * Switches immediately and starts that screen's opening wipe. The screen's phase-0
     * initialisation runs on the next paint.
     */
    public final void setScreenState(int state)
    {
        transitionPhase = 0;
        screenState = state;
        transitionStart = true;
    }
    
    /**
     * Starts the current screen's closing wipe; the switch to rstate happens in paint when the
     * wipe finishes.
     */
    private void startReturnTransition(int rstate)
    {
        returnState = rstate;
        transitionPhase = 2;
        transitionStart = true;  
    }
    
    /**
     * Lays out right to left with the text's left edge at x. For glyph widths 5, 6 and 7 (total
     * 18), the first code is drawn at x + 13, the second at x + 7 and the third at x.
     */
    private void drawTextLeft(int x, int y, String text, Graphics graphics)
    {
        textBuffer.setText(text);
        
        int i;
        int width = totalWidth();
        
        for(i = 0; i < textBuffer.codes.length; i++)
        {
            width -= glyphs.images[textBuffer.codes[i]].getWidth();
            
            graphics.drawImage(glyphs.images[textBuffer.codes[i]], x + width, y, Graphics.LEFT | Graphics.TOP);
        }
    }
    
    /**
     * The right edge of the text sits rightMargin pixels from the right of the screen.
     */
    private void drawTextRightAt(int rightMargin, int y, String text, Graphics graphics)
    {
        textBuffer.setText(text);
        
        int i;
        int width = totalWidth();
        // For a 176-pixel screen, a margin of 25 and a text 40 pixels wide, the left edge is at
        // 111.
        int x = getWidth() - width - rightMargin;
        
        for(i = 0; i < textBuffer.codes.length; i++)
        {
            width -= glyphs.images[textBuffer.codes[i]].getWidth();
            
            graphics.drawImage(glyphs.images[textBuffer.codes[i]], x + width, y, Graphics.LEFT | Graphics.TOP);
        }
    }
    
    private void drawTextCentered(int y, String text, Graphics graphics)
    {
        textBuffer.setText(text);
 
        int i;
        int width = totalWidth();
        // For a 40-pixel text on a 176-pixel screen, the left edge is (176 - 40) / 2 = 68; glyphs
        // then run right to left from x + 40.
        int x = (getWidth() - width) / 2;
        
        for(i = 0; i < textBuffer.codes.length; i++)
        {
            width -= glyphs.images[textBuffer.codes[i]].getWidth();
            
            graphics.drawImage(glyphs.images[textBuffer.codes[i]], x + width, y, Graphics.LEFT | Graphics.TOP);
        }
    }
    
    private void drawTextRight(int y, String text, Graphics graphics)
    {
        textBuffer.setText(text);
        
        int i;
        int width = totalWidth();
        // Puts the text's right edge at the right side of the screen.
        int x = getWidth() - width;
        
        for(i = 0; i < textBuffer.codes.length; i++)
        {
            width -= glyphs.images[textBuffer.codes[i]].getWidth();            
            
            graphics.drawImage(glyphs.images[textBuffer.codes[i]], x + width, y, Graphics.LEFT | Graphics.TOP);
        }
    }   
    
    /**
     * Builds the digits from the lowest up, putting each one in front of the others: 137 gives 7,
     * then 3, then 1, producing the strings for 1, 3 and 7 in that order. The do-while makes 0
     * produce one digit, and leadingZero pads a single digit to two.
     */
    private String formatNumber(int number, boolean leadingZero)
    {
        String output = "";
        
        do
        {
            output = digitChars[number % 10] + output;
        }
        while((number /= 10) != 0);
        
        if(leadingZero && output.length() == 1)
        {
            return digitChars[0] + output;
        }
        
        return output;
    }
        
    /**
     * Reads a list file made of records, each one byte giving a length from 0 to 255 followed by
     * that many bytes. The first pass only counts the records so that words can be sized, and the
     * second pass opens the file again and decodes each record.
     */
    private void loadWords() throws Exception
    {
        InputStream stream;
        int count = 0;
        int stringLen;
        
        // For dictionaryIndex 3 the path is "/t/3/n.dat".
        stream = Runtime.getRuntime().getClass().getResourceAsStream("/t/" + dictionaryIndex + "/n.dat");
        stringLen = stream.read();
        
        while(stringLen != -1)
        {
            byte fileBytes[] = new byte[stringLen];
            stream.read(fileBytes);
            count++;
            stringLen = stream.read();
        }
        
        stream.close();
        words = new String[count];
        stream = Runtime.getRuntime().getClass().getResourceAsStream("/t/" + dictionaryIndex + "/n.dat");
        
        for(int i = 0; i < count; i++)
        {
            stringLen = stream.read();
            byte fileBytes[] = new byte[stringLen];
            stream.read(fileBytes);
            words[i] = new String(fileBytes);
        }
        
        stream.close();
    }

    /**
     * Renders one page into graphics. Its wrapping rules match the pagination pass in screen 3,
     * with rows 18 pixels apart starting at y = 25 and a right margin of 25 pixels.
     */
    private void drawPage(Graphics graphics, PageNode page)
    {
        int pageWidth;
        int row;

        row = 1;
        pageWidth = 0;
        
        // Points textBuffer at the whole text so widthUntilBreak measures words of the page text,
        // not the last label drawn.
        textBuffer.codes = pageCodes;
        
        graphics.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        
        // endIndex is inclusive, so the page's last recorded code is drawn as well.
        for(int i = page.startIndex; i <= page.endIndex; i++)
        {
            if((pageCodes[i] == 126) && ((pageWidth + widthUntilBreak(i)) > 126))
            {
                pageWidth = 0;
                row++;

                while((pageCodes[i] == 126) && (i < pageCodes.length))
                    i++;
            }

            if((pageWidth > 126))
            {
                pageWidth = 0;
                row++;
            }

            while((pageCodes[i] == 127) && (i < pageCodes.length))
            {
                pageWidth = 0;
                row++;
                i++;
            }

            // Same right-to-left placement as the static screen, shifted down to leave room for
            // the title at the top.
            graphics.drawImage(glyphs.images[pageCodes[i]], (getWidth() - 25) - (pageWidth) - glyphs.images[pageCodes[i]].getWidth(), 25 + (row - 1) * 18, Graphics.LEFT | Graphics.TOP);
            pageWidth += glyphs.images[pageCodes[i]].getWidth();    
        }
    }
}
