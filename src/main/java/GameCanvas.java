import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

//-------------------------------------------------------
//-------------------------------------------------------
//-- This class handles all of the timing, painting/drawing
//-- and user input.  All of the actual game logic is
//-- handled by the GameScreen class.. 
//-------------------------------------------------------
class GameCanvas extends Canvas {
  
  public GameScreen game;
  
  GameMIDlet midlet;                           
  
  Display    display;
  
  Timer      timer;
  public RepaintTask repaintTask;
  
  int        width, height;
  boolean    paused;
  
  SoundManager sound; 

  //---------------------------------------
  //-- A very basic constructor
  //---------------------------------------
  public GameCanvas(Display d) {
    
    display  = d;
    
    game = new GameScreen();
    game.host = this;
    
    timer = new Timer();
    repaintTask = new RepaintTask(this);
    
    //-- Schedule it to execute every 60ms
    timer.schedule(repaintTask, 0, 60);                                        
    
    width = this.getWidth();
    height = this.getHeight();
    
    // Starting paused lets the first resume() make this canvas current.
    paused = true;
    
    sound = new SoundManager();
  }

  //--------------------------------------------------
  //-- Clears the clip area and lets the game draw
  //-- itself on top of it.
  //--------------------------------------------------   
  public void paint(Graphics g) {

    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();  
    
    // Only the clip area is cleared before the game draws over it.
    g.setColor(0x000000);
    g.fillRect(clipX, clipY, clipWidth, clipHeight);
    
    //-- Draw the game
    game.paint(g);

  }
  
  //-------------------------------------------------------
  //-- Handles keypad/joystick input; the soft keys are
  //-- passed on as the codes 120 and 121
  //-------------------------------------------------------
  public void keyPressed(int keyCode) {
    
    // Soft keys arrive as negative codes. The raw code goes to handleKey and a fixed positive code
    // goes to pressKey: -7 becomes 120 and -6 becomes 121.
    if (keyCode==-7) {
        game.handleKey(-7);
        game.pressKey(120);
    } 
    else if (keyCode==-6) {
      game.handleKey(-6);
      game.pressKey(121);
    }

    else {
        // Game actions take precedence over raw key codes. Negative codes with no game action are
        // dropped.
        if (getGameAction(keyCode) != 0) { 
            game.pressKey(getGameAction(keyCode));
        } 
        else {
            if (keyCode > 0)
                game.pressKey(keyCode);
        }
    } 
  }
  
  //-------------------------------------------------------
  //-- Handles keypad/joystick input
  //-------------------------------------------------------
  public void keyReleased(int keyCode) {
    
    // This must mirror the mapping in keyPressed so that each press gets a matching release.
    if (keyCode==-7) {
        game.releaseKey(120);
    }
    else if (keyCode==-6) {
        game.releaseKey(121);
    }
    else {
        if (getGameAction(keyCode) != 0) {
            game.releaseKey(getGameAction(keyCode));
        }
        else {
            if (keyCode > 0)
                game.releaseKey(keyCode);
        }
    } 
  }
  
  //-------------------------------------------------------
  //-- Called by the GameMIDlet when it is destroyed;
  //-- stops the repaint timer
  //-------------------------------------------------------
  public  void release() {
    timer.cancel();
  }
  
  //-------------------------------------------------------
  //-- Used to pause and un-pause the game
  //-------------------------------------------------------
  public boolean isPaused() {
    return paused;
  }
    
  //-------------------------------------------------------
  //-- Pauses the game and repaints
  //-------------------------------------------------------
  public void pause() {
    if (!paused) 
      paused = true;
      
    // Repaints even when the game was already paused.
    repaint();
  }
    
  //-------------------------------------------------------
  //-- Resumes the game and shows this canvas
  //-------------------------------------------------------
  public void resume() {

    // Only a paused canvas is made current again. Resuming a running game does nothing.
    if (paused) {
      paused = false;
      display.setCurrent(this);
    }    
  }
  
}
