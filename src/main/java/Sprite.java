import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One image from the resources, drawn with its top left at the given point.
 */
public class Sprite
{
    Image image;

    public Sprite( String resourcePath)
    {
        try
        {
            image = Image.createImage( resourcePath);
        }
        catch( IOException ex) {}
    }

    public void draw( int x, int y, Graphics g)
    {
        g.drawImage( image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
