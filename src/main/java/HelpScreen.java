/*
 * Draws one numbered page of the help text: a scroll bar on the right whose marker shows the page,
 * then the fixed lines for that page in white. Each line goes through drawText, which sets the
 * font and colour itself. A caller that pages through the help passes page numbers 1 to 11, and
 * any other number draws only the scroll bar.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen {

  public HelpScreen() {
  }

  public void drawHelpPage(Graphics g, int page) {
    // The yellow outer rectangle and the navy inner one form the track, which has a one pixel
    // border and covers y 99 to 148.
    g.setColor(0xff, 0xff, 0x00);
    g.fillRect(155, 98, 9, 52);
    g.setColor(0x00, 0x00, 0x80);
    g.fillRect(156, 99, 7, 50);
    g.setColor(0xff, 0xff, 0x00);
    // The marker's top is 95 plus four times the page. Page 1 puts it at y 99 to 108 and page 11
    // at 139 to 148, so pages 1 to 11 keep it inside the track.
    g.fillRect(156, 95+(page<<2), 7, 10);
    if (page == 1) {
      // Headings sit at y 75 and appear only on pages 1, 9, 10 and 11. Body lines start at y 97
      // and step down by 15 pixels.
      drawText("INSTRUCTIONS:", 2, 75, g);
      drawText("You must guide the", 2, 97, g);
      drawText("bounty hunter in ", 2, 112, g);
      drawText("each of the maze ", 2, 127, g);
      drawText("like levels picking", 2, 142, g);
      drawText("up all the diamonds", 2, 157, g);
      drawText("that you can find!", 2, 172, g);
    }
    else if (page == 2) {
      drawText("It's not going to be", 2, 97, g);
      drawText("easy! The mazes are", 2, 112, g);
      drawText("gaurded by vampires", 2, 127, g);
      drawText("protecting their ", 2, 142, g);
      drawText("stash of diamonds", 2, 157, g);
      drawText("from any thieves!", 2, 172, g);
    }
    else if (page == 3) {
      drawText("Normaly they walk", 2, 97, g);
      drawText("around the maze in", 2, 112, g);
      drawText("human form - but ", 2, 127, g);
      drawText("they can also turn", 2, 142, g);
      drawText("into vampire bats", 2, 157, g);
      drawText("and fly over the", 2, 172, g);
    }
    else if (page == 4) {
      drawText("maze walls to hunt", 2, 97, g);
      drawText("you down!!", 2, 112, g);
      drawText("A bite from either", 2, 127, g);
      drawText("form of the vampire", 2, 142, g);
      drawText("will take a life!!", 2, 157, g);
    }
    else if (page == 5) {
      drawText("You may also find", 2, 97, g);
      drawText("some yellow potions", 2, 112, g);
      drawText("hidden in the maze.", 2, 127, g);
      drawText("Drinking a potion", 2, 142, g);
      drawText("will give you some", 2, 157, g);
    }
    else if (page == 6) {
      drawText("magical protection", 2, 97, g);
      drawText("from the vampires", 2, 112, g);
      drawText("for a few seconds!", 2, 127, g);
      drawText("The effects of this", 2, 142, g);
      drawText("potion can be more ", 2, 157, g);
    }
    else if (page == 7) {
      drawText("than a little", 2, 97, g);
      drawText("unpredictable!", 2, 112, g);
      drawText("Once all of the", 2, 127, g);
      drawText("diamonds have been", 2, 142, g);
      drawText("collected from the", 2, 157, g);
    }
    else if (page == 8) {
      drawText("maze you will then", 2, 97, g);
      drawText("move on to the", 2, 112, g);
      drawText("next level full", 2, 127, g);
      drawText("of diamonds!", 2, 142, g);
    }
    else if (page == 9) {
      drawText("CONTROLS:", 2, 75, g);
      drawText("2 = Move Up", 2, 97, g);
      drawText("4 = Move Left ", 2, 112, g);
      drawText("6 = Move Right", 2, 127, g);
      drawText("8 = Move Down", 2, 142, g);
      drawText("SOFTKEY1 = Quit", 2, 157, g);
      drawText("SOFTKEY2 = Pause", 2, 172, g);
    }
    else if (page == 10) {
      drawText("SUPPORT:", 2, 75, g);
      drawText("For any questions ", 2, 97, g);
      drawText("or support, please", 2, 112, g);
      drawText("email us at :-", 2, 127, g);
      drawText("support@", 2, 142, g);
      drawText("studio.example", 2, 157, g);
    }
    else if (page == 11) {
      drawText("VERSION:", 2, 75, g);
      drawText("Diamond Hunter", 2, 97, g);
      drawText("Samsung D500", 2, 112, g);
      drawText("Version: 1.0", 2, 127, g);
      drawText("(c) 2005", 2, 142, g);
      drawText("Pixel Forge", 2, 157, g);
    }
  }
  
  public void drawText(String s, int x, int y, Graphics g)  {
    // The font and colour are set again for every line, so the callers' own Graphics settings
    // never affect the help text.
    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.setColor(0xff,0xff,0xff);
    // With the TOP|LEFT anchor, x and y mark the top left corner of the text.
    g.drawString(s, x, y, Graphics.TOP|Graphics.LEFT);
    
  }

}
