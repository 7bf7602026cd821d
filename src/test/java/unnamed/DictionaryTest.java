/*
 * Walks main menu row 2 to the letter list (screen 2), then a letter's word list (screen 5), then
 * a word's entry (screen 4); each test ends on the main menu, where the shared emulator starts.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class DictionaryTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.startAtMenu();
    }

    @Test
    public void letterPastRowSevenOpensItsWordsAndTheLastWordItsEntry() throws Exception
    {
        Phone.press(-2);
        Phone.press(-5);
        Phone.waitScreen(2);
        for(int i = 0; i < 8; i++)
            Phone.press(-2);
        // Eight moves stop the row at 7 and raise the second counter to 2; together these select
        // dictionary index 8.
        assertEquals(7, Phone.menuState(1));
        assertEquals(2, Phone.menuState(5));
        Phone.press(-5);
        Phone.waitScreen(5);
        assertEquals(8, Phone.getInt("dictionaryIndex"));
        String words[] = (String[]) Phone.get("words");
        assertEquals(9, Phone.menuState(0));
        for(int i = 0; i < words.length; i++)
            assertTrue(words[i].startsWith("s"));

        // Two rows past row 7 reach the last word; one more keeps it.
        for(int i = 0; i < 9; i++)
            Phone.press(-2);
        assertEquals(7, Phone.menuState(1));
        assertEquals(2, Phone.menuState(5));
        Phone.press(-5);
        Phone.waitScreen(4);
        String args[] = (String[]) Phone.get("pendingArgs");
        assertEquals("8/d8", args[0]);
        assertEquals(words[8], args[1]);
        assertEquals("2", args[2]);
        // The entry's page codes number one per byte of its file.
        assertEquals(Phone.resourceLength("/t/8/d8.dat"), ((int[]) Phone.get("pageCodes")).length);
        Phone.press(35);
        Phone.waitScreen(1);
    }

    @Test
    public void backKeysLeaveTheWordListThenTheLetterList() throws Exception
    {
        Phone.press(-2);
        Phone.press(-5);
        Phone.waitScreen(2);
        Phone.press(-5);
        Phone.waitScreen(5);
        assertEquals(0, Phone.getInt("dictionaryIndex"));
        // Key 35 backs out of the word list to the letter list, and key -7 backs out of the letter
        // list to the main menu.
        Phone.press(35);
        Phone.waitScreen(2);
        Phone.press(-7);
        Phone.waitScreen(1);
    }
}
