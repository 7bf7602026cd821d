package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the DictionaryCanvas, loads its pictures and font from the jar on a thread of its own,
 * then repaints it frame after frame, since each paint advances the screen's transition.
 */
public final class DictionaryMIDlet extends MIDlet implements Runnable
{
    public DictionaryCanvas canvas;
    private boolean destroyed = false;

    public final void startApp()
    {
        if(canvas != null)
            return;
        
        canvas = new DictionaryCanvas();
        canvas.midlet = this;
        canvas.setFullScreenMode(true);
        Display.getDisplay(this).setCurrent(canvas);
        
        new Thread(this).start();
    }

    public final void pauseApp()
    {
    }

    public final void destroyApp(boolean unconditional)
    {
        destroyed = true;
    }

    public final void run()
    {
        try
        {
            canvas.titleImage = Image.createImage("/title.png");
            canvas.backgroundImage = Image.createImage("/background.png");
            canvas.logoImage = Image.createImage("/logo.png");
            canvas.glyphs = new GlyphSet(Image.createImage("/font.png"));
            canvas.setScreenState(0);
            
            while(!destroyed)
            {
                canvas.repaint();
                canvas.serviceRepaints();
                Thread.sleep(40);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
