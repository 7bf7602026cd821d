/*
 * Checks main menu movement and the screens its rows open, starting from the menu Phone opens once
 * for the class.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.startAtMenu();
    }

    @Test
    public void movingStopsAtBothEndsAndSelectOpensTheRowsScreen() throws Exception
    {
        // Row 1 is the top, so moving up stays there.
        Phone.press(-1);
        assertEquals(1, Phone.menuState(1));
        for(int i = 0; i < 6; i++)
            Phone.press(-2);
        assertEquals(6, Phone.menuState(1));
        // Key 2 moves up like -1: four moves up from row 6 leave row 2.
        Phone.press(Phone.KEY_NUM2);
        Phone.press(-1);
        Phone.press(-1);
        Phone.press(-1);
        assertEquals(2, Phone.menuState(1));
        Phone.press(Phone.KEY_NUM5);
        Phone.waitScreen(2);
        Phone.press(-7);
        Phone.waitScreen(1);
    }

    @Test
    public void rowFourOpensAboutWhoseSelectReturnsToTitle() throws Exception
    {
        for(int i = 0; i < 3; i++)
            Phone.press(Phone.KEY_NUM8);
        Phone.press(-5);
        // Row 4 opens screen -2; select there goes to the title (0), then on to the menu.
        Phone.waitScreen(-2);
        assertNotNull(Phone.get("cachedScreen"));
        Phone.press(-5);
        Phone.waitScreen(0);
        Phone.press(-5);
        Phone.waitScreen(1);
    }
}
