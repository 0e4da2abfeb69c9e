/*
 * A TimerTask that asks its canvas to repaint each time it fires.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public class RepaintTask extends TimerTask {

    Canvas  canvas; 
    
    public RepaintTask(Canvas c) {
	canvas = c;
    }
  
    public void run() { 
	canvas.repaint(); 
    }
}
