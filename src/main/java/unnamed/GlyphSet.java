package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The bitmap font: one image per glyph code, cut from a font image that holds 128 equal cells
 * side by side.
 */
public final class GlyphSet
{
    public Image images[] = new Image[128];

    public GlyphSet(Image font)
    {
        int cellWidth = font.getWidth() / images.length;
        
        for(int i = 0; i < images.length; i++)
            images[i] = Image.createImage(font, i * cellWidth, 0, cellWidth, font.getHeight(), Sprite.TRANS_NONE);
    }
}
