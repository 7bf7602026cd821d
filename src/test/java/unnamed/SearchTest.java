/*
 * Types queries on the search screen (6) and checks the match list (screen 5) and the entries they
 * lead to; digit keys cycle letters, key -8 deletes one and key -5 searches.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SearchTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.startAtMenu();
    }

    /**
     * Each test ends on the main menu, so these moves open the search screen again.
     */
    @Before
    public void openSearch() throws Exception
    {
        Phone.press(-2);
        Phone.press(-2);
        Phone.press(-5);
        Phone.waitScreen(6);
    }

    private static String query() throws Exception
    {
        return ((String[]) Phone.get("searchQuery"))[0];
    }

    @Test
    public void typedQueryListsItsMatchesAndOpensTheSecondOnesEntry() throws Exception
    {
        // The first press of key 2 gives q, as the next test shows, and the third press cycles to
        // s.
        Phone.press(Phone.KEY_NUM2);
        Phone.press(Phone.KEY_NUM2);
        Phone.press(Phone.KEY_NUM2);
        assertEquals("s", query());
        // Waiting commits the letter, so the same key starts a new one.
        while(Phone.menuState(4) != -1)
            Thread.sleep(10);
        Phone.press(Phone.KEY_NUM2);
        assertEquals("sq", query());
        Phone.press(-5);
        Phone.waitScreen(5);
        // Matches are word indices; their count shows as menuState(0).
        assertArrayEquals(new int[] {2, 4, 6}, (int[]) Phone.get("matchIndices"));
        String words[] = (String[]) Phone.get("words");
        assertEquals(3, Phone.menuState(0));

        Phone.press(-2);
        Phone.press(-5);
        Phone.waitScreen(4);
        String args[] = (String[]) Phone.get("pendingArgs");
        // The second match is word index 4, hence the entry path 8/d4.
        assertEquals("8/d4", args[0]);
        assertEquals(words[1], args[1]);
        assertEquals(Phone.resourceLength("/t/8/d4.dat"), ((int[]) Phone.get("pageCodes")).length);
        // From a match list reached by search, key 35 returns to the main menu, not to the letter
        // list.
        Phone.press(35);
        Phone.waitScreen(1);
    }

    @Test
    public void keysCycleARowStopAtTenLettersAndBackspaceDeletes() throws Exception
    {
        // The first key on a fresh search screen adds a letter, even key 0.
        Phone.press(48);
        assertEquals("V", query());
        Phone.press(55);
        Phone.press(55);
        Phone.press(55);
        assertEquals("VO", query());
        Phone.press(-8);
        assertEquals("V", query());
        // Alternating keys 2 and 3 commit each letter at once; the query already holds one letter,
        // so only nine more fit and the tenth press is dropped.
        for(int i = 0; i < 10; i++)
            Phone.press(Phone.KEY_NUM2 + i % 2);
        assertEquals("Vqlqlqlqlq", query());
        Phone.press(-8);
        assertEquals(9, query().length());
        Phone.press(-7);
        Phone.waitScreen(1);
    }

    @Test
    public void emptyQueryStaysOnTheSearchScreenAndNoMatchesGiveAnEmptyList() throws Exception
    {
        Phone.press(-5);
        assertEquals(6, Phone.getInt("screenState"));
        assertEquals(1, Phone.getInt("transitionPhase"));
        Phone.press(Phone.KEY_NUM2);
        while(Phone.menuState(4) != -1)
            Thread.sleep(10);
        // Key 0 after a committed letter adds V, the code TextBuffer turns into a wrap point.
        Phone.press(48);
        assertEquals("qV", query());
        Phone.press(-5);
        Phone.waitScreen(5);
        assertEquals(0, Phone.menuState(0));
        // Select on the empty list opens nothing.
        Phone.press(-5);
        assertEquals(5, Phone.getInt("screenState"));
        Phone.press(35);
        Phone.waitScreen(1);
    }
}
