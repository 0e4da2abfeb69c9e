/*
 * Connects the device's MIDlet lifecycle to a single GameCanvas, which is built in the constructor
 * and stays paused until startApp resumes it. Menu commands go through commandAction, which pauses
 * or resumes the canvas or flips the game's sound flag. destroyApp cancels the canvas's repaint
 * timer before exiting.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements CommandListener {

    private Command exitCommand = new Command("Exit", Command.EXIT, 99); 
    private Command stopGoCommand = new Command("Stop/Go", Command.SCREEN, 1);
    private Command soundOnCommand = new Command("Sound: ON", Command.SCREEN, 1);
    private Command soundOffCommand = new Command("Sound: OFF", Command.SCREEN, 1);
    private Command helpCommand = new Command("Help", Command.HELP, 2);
    private Command aboutCommand = new Command("About", Command.HELP, 30);

    GameCanvas gameCanvas;
    Display   display;
    
    public GameMIDlet() {

	display  = Display.getDisplay(this);
	// The canvas starts its 60 ms repaint timer as soon as it is built, so frames begin before
	// startApp runs.
	gameCanvas = new GameCanvas(display);
	gameCanvas.midlet = this;
    }
  
    public void startApp() {
      // resume only acts while paused, so a startApp after pauseApp shows the canvas again but a
      // repeated startApp does nothing.
      gameCanvas.resume(); 
    }
    
    public void pauseApp() {
	gameCanvas.pause();
    }
  
    public void destroyApp(boolean unconditional) {
	gameCanvas.release();
	notifyDestroyed(); 
    }

    public void commandAction(Command c, Displayable s) {
        	
	if (c == stopGoCommand) {
	    if (gameCanvas.isPaused()) 
      gameCanvas.resume();
	    else
      gameCanvas.pause();
	} 
	else if (c == helpCommand) {
	    gameCanvas.pause();
	}
	else if (c == exitCommand) {
	    destroyApp(false);
	    notifyDestroyed();
	}
	else if (c == aboutCommand) {
	    // nothing to do for About
	}
	else if (c == soundOnCommand) {
	    //turn on sound
	    gameCanvas.game.soundOn = true;
	    // The two sound commands are swapped so the menu offers only the state that is not active.
	    gameCanvas.removeCommand(soundOnCommand);
	    gameCanvas.addCommand(soundOffCommand);
	}
	else if (c == soundOffCommand) {
	    //turn off sound
	    gameCanvas.game.soundOn = false;
	    gameCanvas.removeCommand(soundOffCommand);
	    gameCanvas.addCommand(soundOnCommand);
	}
    }
    
}
