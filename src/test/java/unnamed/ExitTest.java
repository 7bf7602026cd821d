/*
 * Checks that selecting main menu row 6, five moves down from row 1, replaces this MIDlet as the
 * emulator's current one within 10 seconds.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void rowSixEndsTheMIDlet() throws Exception
    {
        Phone.startAtMenu();
        for(int i = 0; i < 5; i++)
            Phone.press(-2);
        Phone.press(-5);
        long end = System.currentTimeMillis() + 10000;
        while(MIDletBridge.getCurrentMIDlet() == Phone.midlet && System.currentTimeMillis() < end)
            Thread.sleep(20);
        // Fails if the MIDlet is still current at the deadline.
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
