package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

public class DocumentTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.startAtMenu();
    }

    /** Opens the document of a main menu row and pages it through, forward then back. */
    private void readDocument(int row, String title, int pages) throws Exception
    {
        while(Phone.menuState(1) < row)
            Phone.press(-2);
        while(Phone.menuState(1) > row)
            Phone.press(-1);
        Phone.press(-5);
        Phone.waitScreen(4);
        assertEquals(title, ((String[]) Phone.get("pendingArgs"))[1]);
        assertEquals(String.valueOf(pages), ((String[]) Phone.get("pendingArgs"))[2]);
        assertEquals(1, Phone.pageNumber());
        for(int page = 2; page <= pages; page++)
        {
            Phone.press(Phone.KEY_NUM8);
            Phone.waitFor("transitionPhase", 1);
            assertEquals(page, Phone.pageNumber());
        }
        Phone.press(-2);
        assertEquals(1, Phone.getInt("transitionPhase"));
        for(int page = pages - 1; page >= 1; page--)
        {
            Phone.press(-1);
            Phone.waitFor("transitionPhase", 1);
            assertEquals(page, Phone.pageNumber());
        }
        Phone.press(-1);
        assertEquals(1, Phone.getInt("transitionPhase"));
        Phone.press(35);
        Phone.waitScreen(1);
    }

    @Test
    public void documentOnePagesForwardAndBack() throws Exception
    {
        readDocument(1, "", 4);
    }

    @Test
    public void documentTwoPagesForwardAndBack() throws Exception
    {
        readDocument(5, ((String[]) Phone.get("encodedLabels"))[11], 4);
    }

    /** Lays out /t/rules/<name>.dat on screen 3, as a menu row does, and gives its pages. */
    private Object layOut(final String name) throws Exception
    {
        final Object canvas = Phone.canvas;
        Display.getDisplay(Phone.midlet).callSerially(new Runnable()
        {
            public void run()
            {
                try
                {
                    canvas.getClass().getField("pendingArgs").set(canvas, new String[] {"rules/" + name, "", null});
                    canvas.getClass().getMethod("setScreenState", int.class).invoke(canvas, 3);
                }
                catch(Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        });
        Phone.waitScreen(4);
        Object secondPage = field(Phone.get("firstPage"), "nextPage");
        assertNull(field(secondPage, "nextPage"));
        Phone.press(35);
        Phone.waitScreen(1);
        return secondPage;
    }

    private static Object field(Object node, String name) throws Exception
    {
        return node.getClass().getField(name).get(node);
    }

    @Test
    public void rowsWrapAtSpaceOrBreakAndTheNinthRowStartsAPage() throws Exception
    {
        // Nine words of 8 glyphs (64 px): two would pass 126 px, so each takes a row.
        assertEquals(72, field(layOut("wrap"), "startIndex"));
        // Eight rows of two 7-glyph words (120 px) ended by W, then a ninth row.
        assertEquals(128, field(layOut("rows"), "startIndex"));
        // The same text ended by W: the break at the end opens no row.
        assertEquals(128, field(layOut("newline"), "startIndex"));
    }
}
