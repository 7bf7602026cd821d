/*
 * Checks that startup loads the art and the 128-glyph font before the title screen (0) shows, and
 * that a key then opens the main menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void startShowsTitleWithArtThenKeyOpensMainMenu() throws Exception
    {
        assertNotNull(Phone.get("titleImage"));
        assertNotNull(Phone.get("backgroundImage"));
        assertNotNull(Phone.get("logoImage"));
        assertEquals(128, ((Object[]) Phone.get("glyphs").getClass().getField("images").get(Phone.get("glyphs"))).length);
        Phone.press(49);
        Phone.waitScreen(1);
        // The menu's count is 6, its last row.
        assertEquals(6, Phone.menuState(0));
    }
}
