package unnamed;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet by its class name in MicroEmulator's headless emulator, as the program starts,
 * and reaches the canvas through the display. The MIDlet's classes live in MicroEmulator's class
 * loader, so their fields are read by reflection.
 */
final class Phone
{
    static final int KEY_NUM2 = 50, KEY_NUM5 = 53, KEY_NUM8 = 56;

    static MIDlet midlet;
    static Object canvas;

    static void start() throws Exception
    {
        // The test classes folder joins the MIDlet's class path so that the MIDlet reads test data.
        String testClasses = new File(Phone.class.getResource("/t").toURI()).getParent();
        Headless.main(new String[] {"--appclasspath", testClasses, "unnamed.DictionaryMIDlet"});
        long end = System.currentTimeMillis() + 20000;
        while(canvas == null && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
            midlet = MIDletBridge.getCurrentMIDlet();
            if(midlet != null && midlet.getClass().getName().equals("unnamed.DictionaryMIDlet"))
                canvas = Display.getDisplay(midlet).getCurrent();
        }
        waitScreen(0);
    }

    /** Opens the main menu as the program does, from the title screen. */
    static void startAtMenu() throws Exception
    {
        start();
        press(-5);
        waitScreen(1);
    }

    static Object get(String name) throws Exception
    {
        Field field = canvas.getClass().getField(name);
        return field.get(canvas);
    }

    static int getInt(String name) throws Exception
    {
        return ((Integer) get(name)).intValue();
    }

    static int menuState(int index) throws Exception
    {
        return ((int[]) get("menuState"))[index];
    }

    /**
     * Waits until the screen's transition is idle, as a user waits before a key counts, presses
     * the key and waits until the display has handled it.
     */
    static void press(int key) throws Exception
    {
        waitFor("transitionPhase", 1);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
        final CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(new Runnable()
        {
            public void run()
            {
                handled.countDown();
            }
        });
        handled.await(10, TimeUnit.SECONDS);
    }

    /** Waits until the screen is shown and its opening transition has ended. */
    static void waitScreen(int screen) throws Exception
    {
        waitFor("screenState", screen);
        waitFor("transitionPhase", 1);
    }

    /** The length of a file of the suite, read outside the emulator. */
    static int resourceLength(String name) throws Exception
    {
        InputStream stream = Phone.class.getResourceAsStream(name);
        int length = 0;
        while(stream.read() != -1)
            length++;
        stream.close();
        return length;
    }

    static int pageNumber() throws Exception
    {
        Object page = get("currentPage");
        return page.getClass().getField("pageNumber").getInt(page);
    }

    static void waitFor(String name, int value) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while(getInt(name) != value)
        {
            if(System.currentTimeMillis() > end)
                throw new AssertionError(name + " stayed " + getInt(name) + ", expected " + value);
            Thread.sleep(10);
        }
    }
}
