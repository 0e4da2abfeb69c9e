import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Asks for the player's name in a text box as long as the table's names. OK puts the name and
 * score in the table and shows the game's screen again; update() answers true from then on.
 */
public class NameEntry implements CommandListener
{
    HighScores          scores;
    int                 score;
    Display             display;
    Displayable         next;
    TextBox             textBox;
    Command             okCommand = new Command( "OK", Command.OK, 1);
    volatile boolean    done = false;

    public NameEntry( HighScores scores, int score, Display display, Displayable next)
    {
        this.scores = scores;
        this.score = score;
        this.display = display;
        this.next = next;

        textBox = new TextBox( "Enter Your Name", "", scores.nameLength, TextField.ANY);
        textBox.addCommand( okCommand);
        textBox.setCommandListener( this);
        display.setCurrent( textBox);
    }

    public void commandAction( Command c, Displayable s)
    {
        if( c == okCommand)
        {
            scores.add( textBox.getString(), score);
            display.setCurrent( next);
            done = true;
        }
    }

    public boolean update()
    {
        return( done);
    }
}
