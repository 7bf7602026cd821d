package unnamed;

/**
 * Turns text in the canvas's letter code into glyph codes for GlyphSet.
 */
public final class TextBuffer
{
    public int codes[];

    /**
     * One code per character: the character's own value, except 'V', the space, which becomes
     * 126, the point where a line may wrap, and 'W', which becomes 127 and starts a new row.
     */
    public final void setText(String text)
    {
        codes = new int[text.length()];
        
        for(int i = 0; i < codes.length; i++)
        {
            char c = text.charAt(i);
            
            if(c == 'V')
                codes[i] = 126;
            else if(c == 'W')
                codes[i] = 127;
            else
                codes[i] = c;
        }
    }
}
