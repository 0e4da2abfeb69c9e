/*
 * Loads seven sound clips from resources when it is built and plays or stops them on request. The
 * enabled flag gates every method. It is true only when the platform reports AudioClip support and
 * all seven clips load without an exception. When it is false, each play and stop call does
 * nothing.
 */
import com.samsung.util.AudioClip;

public class SoundManager {

    boolean enabled;

    AudioClip  titleClip;
    AudioClip  blingClip;
    AudioClip  gameOverClip;
    AudioClip  highScoresClip;
    AudioClip  levelDoneClip;
    AudioClip  lifeLostClip;
    AudioClip  potionClip;
        
    //-------------------------------------------------------------------
    // Constructor: loads the audio clips
    //-------------------------------------------------------------------
    public SoundManager() {
			    		
        // Check to see if AudioClip is supported
        if(AudioClip.isSupported()) {

            // enabled is set before the clips load so that the catch below can turn it off again.
            // If AudioClip is not supported, enabled keeps its default of false.
            enabled = true;
                
    	    try {
                // Every clip is created with the same first argument, and the resource paths are
                // relative to the root of the application's jar.
                titleClip = new AudioClip(1, "/MMF/Title.mmf");
                blingClip = new AudioClip(1, "/MMF/bling.mmf");
                gameOverClip = new AudioClip(1, "/MMF/gameover.mmf");
                highScoresClip = new AudioClip(1, "/MMF/highscores.mmf");
                levelDoneClip = new AudioClip(1, "/MMF/leveldone.mmf");
                lifeLostClip = new AudioClip(1, "/MMF/lifelost.mmf");
                potionClip = new AudioClip(1, "/MMF/potion.mmf");
            }
            catch (Exception e) {
    	        System.out.println("Audio init Error");
    	        // If any clip fails to load, the clips loaded before it stay assigned, but enabled
    	        // is false, so none of them is ever played.
    	        enabled = false;
            }
        }
    }
    
    
    //-------------------------------------------------------------------
    // Title music
    //-------------------------------------------------------------------
    public void playTitle() 
    {
        if (enabled) {
    	    // The title clip is the only one played with 0 as its first argument. All the other
    	    // clips use 1, and every clip uses 5 as its second argument.
    	    titleClip.play(0,5);
        }
    }

    //-------------------------------------------------------------------
    // Level done
    //-------------------------------------------------------------------
    public void playLevelDone() 
    {
        if (enabled) {
    	    levelDoneClip.play(1,5);
        }
    }

    //-------------------------------------------------------------------
    // Life lost
    //-------------------------------------------------------------------
    public void playLifeLost() 
    {
        if (enabled) {
    	    lifeLostClip.play(1,5);
        }
    }

    //-------------------------------------------------------------------
    // Potion
    //-------------------------------------------------------------------
    public void playPotion() 
    {
        if (enabled) {
            potionClip.play(1,5);
        }
    }

    //-------------------------------------------------------------------
    // Game Over
    //-------------------------------------------------------------------
    public void playGameOver() 
    {
        if (enabled) {
    	    gameOverClip.play(1,5);
        }
    }

    //-------------------------------------------------------------------
    // High scores
    //-------------------------------------------------------------------
    public void playHighScores() 
    {
        if (enabled) {
    	    highScoresClip.play(1,5);
        }
    }

    //-------------------------------------------------------------------
    // Bling
    //-------------------------------------------------------------------
    public void playBling() 
    {
        if (enabled) {
    	    blingClip.play(1,5);
        }
    }

    //-------------------------------------------------------------------
    // Stops all clips
    //-------------------------------------------------------------------
    public void stopAll() 
    {
        if (enabled) {
            // Each clip is stopped without a null check. This is sound because enabled is true
            // only when all seven clips were created.
            titleClip.stop();
            blingClip.stop();
            gameOverClip.stop();
            highScoresClip.stop();
            levelDoneClip.stop();
            lifeLostClip.stop();
            potionClip.stop();
        }

    }

}
