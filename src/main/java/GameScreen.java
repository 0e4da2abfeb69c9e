/*
 * Runs a one-screen maze game as a frame-driven state machine. Each paint call dispatches on state
 * to one update method that both draws and reads input, then releaseKeys clears that frame's
 * release flags. Most screen changes go leaveState(old), assign state, startState(new), so each
 * screen loads its images on entry and drops them on exit; the switches from play to level clear
 * and to game over skip leaveState(7) so the game's resources stay loaded. Play builds an 11 by 11
 * tile grid from one of fifteen templates and pre-renders it into one image. The hero eats pickups
 * until collected reaches totalItems, while eight enemy slots cycle between walking vampire, smoke
 * and diagonal bat and steer toward the hero.
 */
import com.samsung.util.LCDLight;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen
{
    /**
     * Per-key flag table indexed by game action constants and key codes alike: 1 while held, -1
     * from a release until the end of the current paint, 0 otherwise. Any index passed to
     * pressKey, releaseKey, isPressed or wasReleased must be in 0..127, or the array access
     * throws.
     */
    private int [] keyStates;
    private int [] spareBuffer;
    /**
     * Sentinel outside 0..127 that makes isPressed and wasReleased scan every slot instead of
     * indexing one.
     */
    final int anyKey = 999;
    protected Graphics              graphics;
    protected GameCanvas            host;
  
    HelpScreen                      help;

    /**
     * Seeded from the clock, so enemy timers and bat headings differ between runs.
     */
    Random                          random;
  
    /**
     * Current screen: 0 start-up, 2 logo, 3 title, 4 menu, 5 help, 6 high scores, 7 play, 8 level
     * clear, 9 game over, 10 name entry. paint and handleKey both dispatch on it.
     */
    int                             state;
    /**
     * Frames spent on the current screen. startState zeroes it, and the update methods count it up
     * to time intros, prompts and automatic exits.
     */
    int                             stateTimer;

    /**
     * Help page number handed to drawHelpPage; updateHelp keeps it in 1..11.
     */
    int                             scrollIndex;
    /**
     * Highlighted item, shared by the main menu (0..4) and the pause menu (0..1). leaveState(4)
     * resets it, so the pause menu opens on Continue.
     */
    int                             menuIndex;
    /**
     * Blue part of the highlight colour. It rises by 32 per frame through 0, 32, ..., 224 and
     * wraps to 0 at 256, an eight-frame flash from yellow toward white.
     */
    int                             pulse;
    /**
     * When false, every sound call in this class is skipped except the menu's own toggle.
     */
    boolean                         soundOn;
    /**
     * Set in play by GAME_A or the right soft key. While it is true, updateGame draws the pause
     * menu instead of the game.
     */
    boolean                         paused = false;
    /**
     * Milliseconds of the last backlight renewal, compared in updateBacklight.
     */
    long                            lastBacklightTime;
    boolean                         lcdLightSupported;
    /**
     * Full-screen picture of the current non-game screen. startState loads it and leaveState drops
     * it.
     */
    Image                           screenImage;
    /**
     * Menu cursor image, drawn beside the highlighted menu item.
     */
    Image                           hudHeadImage;

    /**
     * Static, so one table is shared by every GameScreen and survives leaving and re-entering
     * play.
     */
    static HighScores               scores = new HighScores("DH", 5, 4);
    /**
     * Exists only while in state 10.
     */
    NameEntry                       nameEntry = null;

    /**
     * Set by showLogo on the first paint. The width is fixed at 176, the map image width, and the
     * height comes from the host canvas.
     */
    int                             screenWidth, screenHeight;
    int                             centerX, centerY;

    /**
     * Fifteen level templates, each 121 bytes of an 11 by 11 grid in row-major order (index =
     * column + row * 11). Codes: 1 wall, 4 potion, 5 pickup, 6 pickup that also marks a vampire
     * spawn, 8 open floor. Every map has a wall border and keeps 8 at row 1, column 5, the tile
     * under the hero spawn point. Only loadLevelMap reads them, by copying, so play never changes
     * a template.
     */
    byte [] level1Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 6, 5, 5, 5, 8, 5, 5, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 1, 5, 5, 5, 5, 5, 1, 5, 1,
                            1, 5, 5, 5, 5, 1, 5, 5, 5, 5, 1,
                            1, 5, 5, 4, 1, 1, 1, 4, 5, 5, 1,
                            1, 5, 5, 5, 5, 1, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 5, 6, 5, 5, 1, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level2Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 5, 5, 5, 5, 8, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 1, 1, 1, 5, 1, 5, 1,
                            1, 5, 1, 5, 5, 5, 5, 5, 1, 5, 1,
                            1, 5, 5, 5, 5, 1, 5, 5, 5, 5, 1,
                            1, 4, 1, 5, 1, 1, 1, 5, 1, 4, 1,
                            1, 5, 5, 5, 5, 1, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 5, 6, 5, 5, 1, 5, 1,
                            1, 5, 1, 5, 1, 1, 1, 5, 1, 5, 1,
                            1, 6, 5, 5, 5, 5, 5, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level3Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 5, 5, 5, 5, 8, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 1, 1, 1, 5, 1, 5, 1,
                            1, 5, 1, 5, 5, 5, 5, 5, 1, 5, 1,
                            1, 5, 5, 5, 5, 1, 5, 5, 5, 5, 1,
                            1, 1, 1, 5, 1, 1, 1, 5, 1, 1, 1,
                            1, 5, 5, 5, 5, 6, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 5, 5, 5, 5, 1, 5, 1,
                            1, 5, 1, 5, 1, 1, 1, 5, 1, 5, 1,
                            1, 6, 5, 5, 4, 1, 4, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level4Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 6, 5, 4, 1, 8, 1, 5, 5, 6, 1,
                            1, 5, 5, 5, 1, 5, 1, 5, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 5, 1, 5, 5, 1, 5, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 5, 5, 1, 5, 1, 5, 5, 5, 1,
                            1, 4, 5, 6, 1, 5, 1, 6, 5, 4, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level5Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 6, 5, 4, 1, 8, 1, 5, 5, 6, 1,
                            1, 5, 5, 5, 1, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 1, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 1, 1, 1, 5, 1, 1, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 1, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 4, 5, 6, 1, 5, 1, 6, 5, 4, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level6Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 5, 5, 5, 5, 8, 5, 5, 5, 5, 1,
                            1, 6, 1, 1, 1, 5, 1, 1, 1, 6, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 4, 5, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 4, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 6, 5, 5, 5, 5, 5, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level7Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 6, 5, 5, 5, 8, 5, 5, 5, 6, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 1, 5, 5, 5, 5, 5, 1, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 5, 5, 1, 4, 1, 5, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 1, 5, 5, 5, 5, 5, 1, 5, 1,
                            1, 5, 1, 1, 1, 4, 1, 1, 1, 5, 1,
                            1, 6, 5, 5, 5, 5, 5, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level8Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 4, 5, 5, 5, 8, 5, 5, 5, 4, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 1, 5, 1, 6, 1, 5, 1, 5, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 1, 5, 1, 6, 1, 5, 1, 5, 1,
                            1, 6, 5, 5, 5, 4, 5, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level9Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 5, 5, 5, 5, 8, 5, 5, 5, 5, 1,
                            1, 5, 5, 1, 5, 5, 5, 1, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 5, 1, 5, 5, 5, 1, 5, 5, 1,
                            1, 6, 5, 5, 5, 6, 5, 5, 5, 6, 1,
                            1, 5, 5, 1, 5, 5, 5, 1, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                            1, 5, 5, 1, 5, 5, 5, 1, 5, 5, 1,
                            1, 6, 5, 5, 5, 4, 5, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level10Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 5, 5, 5, 5, 8, 5, 5, 5, 5, 1,
                            1, 5, 5, 1, 1, 5, 1, 1, 5, 5, 1,
                            1, 5, 5, 1, 1, 5, 1, 1, 5, 5, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 4, 5, 5, 1, 5, 5, 4, 5, 1,
                            1, 5, 1, 5, 5, 1, 5, 5, 1, 5, 1,
                            1, 5, 5, 1, 6, 5, 6, 1, 5, 5, 1,
                            1, 5, 5, 5, 1, 1, 1, 5, 5, 5, 1,
                            1, 6, 5, 5, 5, 5, 5, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level11Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 6, 5, 5, 5, 8, 5, 5, 5, 6, 1,
                            1, 1, 1, 5, 5, 5, 5, 5, 1, 1, 1,
                            1, 1, 1, 1, 5, 5, 5, 1, 1, 1, 1,
                            1, 1, 1, 5, 5, 5, 5, 5, 1, 1, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 5, 5, 5, 1, 5, 5, 5, 5, 1,
                            1, 5, 5, 5, 5, 1, 5, 5, 5, 5, 1,
                            1, 5, 5, 5, 1, 1, 1, 5, 5, 5, 1,
                            1, 6, 5, 5, 1, 1, 1, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level12Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 6, 5, 5, 5, 8, 5, 5, 5, 6, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 5, 5, 5, 4, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 6, 5, 5, 5, 5, 5, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
        
    byte [] level13Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                            1, 6, 5, 5, 5, 8, 5, 5, 5, 6, 1,
                            1, 5, 1, 5, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 1, 5, 5, 5, 5, 5, 5, 5, 1,
                            1, 5, 1, 5, 1, 1, 1, 1, 1, 5, 1,
                            1, 5, 5, 5, 5, 4, 5, 5, 5, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 5, 1, 5, 1,
                            1, 5, 5, 5, 5, 5, 1, 5, 1, 5, 1,
                            1, 5, 1, 1, 1, 5, 1, 5, 1, 5, 1,
                            1, 6, 5, 5, 5, 5, 5, 5, 5, 6, 1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level14Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                             1, 4, 5, 5, 5, 8, 5, 5, 5, 6, 1,
                             1, 5, 1, 1, 1, 5, 1, 1, 1, 5, 1,
                             1, 5, 1, 5, 5, 5, 5, 5, 1, 5, 1,
                             1, 5, 1, 5, 5, 5, 5, 5, 1, 5, 1,
                             1, 5, 1, 5, 5, 1, 5, 5, 1, 5, 1,
                             1, 5, 1, 5, 5, 5, 5, 5, 1, 5, 1,
                             1, 5, 1, 5, 5, 5, 5, 6, 1, 5, 1,
                             1, 5, 1, 1, 1, 1, 1, 1, 1, 5, 1,
                             1, 6, 5, 5, 5, 4, 5, 5, 5, 5, 1,
                             1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    byte [] level15Map = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                             1, 6, 5, 5, 5, 8, 5, 5, 5, 6, 1,
                             1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                             1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                             1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                             1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                             1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                             1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                             1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1,
                             1, 6, 5, 5, 5, 4, 5, 5, 5, 6, 1,
                             1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    
    /**
     * 1..15. It picks the template in loadLevelMap and, by the bands 1-5, 6-10 and 11-15, the tile
     * set and the area name in the HUD.
     */
    int                             level;
    /**
     * Pickups on the current map (codes 5 and 6, not potions), counted by initLevel. The level
     * ends when collected reaches it.
     */
    int                             totalItems;
    int                             collected;

    int                             score;
    int                             lives;
    /**
     * Frames of hero immunity: checkHeroHit ignores hits while it is above 0. It is set to 90 at
     * level start and after each lost life and to 160 by a potion, and updateGame counts it down
     * only after the intro.
     */
    int                             flashTimer;
    int                             potionOverlay;
    
    /**
     * Forced back to 0 when immunity ends and on the clear screen, so the hero is then drawn on
     * every frame.
     */
    int                             frameIndex;
    
    /**
     * Frames the current bite animation has run; drawHero ends the bite after 101 frames.
     */
    int                             stateCounter;

    /**
     * Screen position of the map image. loadLevelMap sets both to 0, and the drawing code and tile
     * probes add or subtract them to convert between screen and map coordinates.
     */
    int                             offsetX, offsetY;

    /**
     * HUD icons drawn beside the lives and score numbers.
     */
    Image                           hudHead, selector;

    /**
     * Sprite tables filled by the load methods when play starts. Their index layouts are fixed
     * there and read by drawHero and drawEnemies.
     */
    Sprite                          batSprites[];
    Sprite                          tileSprites [];
    Sprite                          vampSprites[];
    Sprite                          hunterSprites[];
    
    /**
     * Off-screen 176 by 176 copy of the whole grid at 16 pixels per tile. renderMap fills it once
     * per level and drawTile patches single cells, so each frame draws one image instead of 121
     * tiles.
     */
    Image                           mapImage;
    /**
     * Working copy of the current map after initLevel: 1..3 walls, 4 potion, 5..7 pickups, 8 open
     * floor. Every movement test treats a code of 4 or more as passable.
     */
    byte                            tiles[];

    Actor                           player;
    /**
     * Eight enemy slots reused across levels. Slots in state 0 are neither moved nor drawn.
     */
    Actor                           enemies[];
    
    /** Creates a new instance of GameScreen */
    public GameScreen()
    {
        lcdLightSupported = LCDLight.isSupported();

        pulse       = 0;

        random = new Random( System.currentTimeMillis());

        help = new HelpScreen();
        mapImage = null;

        scrollIndex = 1;
        soundOn = true;
        menuIndex = 0;
        
        stateTimer = 0;

        lastBacklightTime = 0;

        keyStates = new int[ 128];    // There can be up to 128 keys......
        spareBuffer = new int[ 32];

        // State 0 has no case in startState, so this call only resets the timer and the key table.
        // host is not assigned here, yet showLogo reads it on the first paint, so it must be set
        // before painting starts.
        state = 0;
        startState( state);
    }
    
    /**
     * Enters screen s. It zeroes stateTimer and clears every key, so a key held or released on the
     * previous screen cannot act on the new one, then loads what s needs. Each image load swallows
     * IOException and leaves the field as it was.
     */
    public void startState( int s) {
        stateTimer = 0;
        clearKeys();

        switch( s) {
        case 2 : // Big Logo.
            try 
            {
                screenImage = Image.createImage("/BGLogo.PNG");
            } 
            catch( IOException ex) {}
            break;
        case 3 : // Splash
            try 
            {
                screenImage = Image.createImage("/Title.PNG");
            } 
            catch( IOException ex) {}
            break;
        case 4 : // menu Up
            // Title music starts on every entry to the menu, including returns from help and high
            // scores.
            if( soundOn) host.sound.playTitle();
            try
            {
                hudHeadImage = Image.createImage("/HudHead.PNG");
            }
            catch( IOException ex) {}
            try 
            {
                screenImage = Image.createImage("/Title.PNG");
            } 
            catch( IOException ex) {}
            break;
        case 5: // Help..
            try 
            {
                screenImage = Image.createImage("/Title.PNG");
            } 
            catch( IOException ex) {}

            scrollIndex = 1;
            break;
        case 6: // High Scores
            if( soundOn) host.sound.playHighScores();
            try 
            {
                screenImage = Image.createImage("/Title.PNG");
            } 
            catch( IOException ex) {}
            break;
        case 7: // Game
            // Order matters in this case. The enemy slots must exist before initLevel spawns into
            // them, tiles must be allocated before loadLevelMap copies into it, mapImage and
            // tileSprites must exist before renderMap draws, and level must already be set because
            // loadTiles and loadLevelMap choose by it.
            stateTimer = 0;
            stateCounter = 0;
            totalItems = 0;

            collected = 0;
            blinkFrame = 0;
            flashTimer = 90;
            frameIndex = 0;
            potionOverlay = 0;

            //----- Loading ------
            loadVamps();
            loadBats();
            loadHunter();

            //----- Objects -----
            spawnHero();
            spawnEnemies();

            //------ Hud and Tiles-------
            loadHud();
            tiles = new byte[ 121];

            //---- MapImage
            mapImage = Image.createImage( 176, 176);

            // Also resets offsetX and offsetY to 0 before anything is drawn.
            loadLevelMap();

            loadTiles();

            // initLevel must run exactly once after loadLevelMap. It rewrites codes, and a second
            // pass would read the new 6s as spawn points. renderMap then draws the rewritten
            // codes.
            initLevel();
            renderMap();
            break;
        // Only the timer is reset: the sprites, map and actors stay loaded because
        // updateLevelClear keeps drawing with them.
        case 8: // Level Clear
            stateTimer = 0;
            break;
        case 9: // Game Over
            stateTimer = 0;
            try 
            {
                screenImage = Image.createImage("/GameOver.PNG");
            } 
            catch( IOException ex) {}
            break;
        case 10: // Name Entry
            // score is the final score of the game that just ended.
            nameEntry = new NameEntry( scores, score, host.display, host);
            break;
        }
    }

    /**
     * Draws one frame. It keeps g for the draw helpers, renews the backlight, runs the current
     * screen's update, then turns this frame's releases (-1) into idle, so wasReleased reports
     * each release on one frame only.
     */
    public void paint( Graphics g)
    {
        graphics = g;

        updateBacklight();
        switch( state)
        {
        case 0 :
            showLogo();
            break;
        case 2 :
            updateLogo();
            break;
        case 3 :
            updateTitle();
            break;
        case 4 :
            updateMenu();
            break;
        case 5 :
            updateHelp();
            break;
        case 6 :
            updateHighScores();
            break;
        case 7 :
            updateGame();
            break;
        case 8 :
            updateLevelClear();
            break;
        case 9 :
            updateGameOver();
            break;
        case 10:
            updateNameEntry();
            break;
        }
        releaseKeys();
    }

    /**
     * Undoes startState(s) by dropping references to the screen's images and objects. Leaving play
     * (7) drops tiles, map, HUD, actors and every sprite table, so no game drawing or update may
     * run again until startState(7).
     */
    public void leaveState( int s) {
        switch( s) {
        case 2 : 
            screenImage = null;
            break;
        case 3 :
            screenImage = null;
            break;
        case 4 :
            menuIndex = 0;
            screenImage = null;
            hudHeadImage = null;
            break;
        case 5 : 
            screenImage = null;
            break;
        case 6 :
            screenImage = null;
            break;
        case 7 :
            unloadTiles();
            clearMap();
            unloadHud();

            //-----Remove Objects---------
            removeEnemies();
            removeHero();
            //-----Remove Bats and Vamps ----
            unloadHunter();            
            unloadBats();
            unloadVamps();
            break;
        case 9 :
            screenImage = null;
            break;
        case 10 :
            nameEntry = null;
            break;
        }
    }

    /**
     * Runs once, in state 0. It fixes the screen size and centre for every later screen, seeds
     * five default high scores when slot 1 reads -1, then moves to the logo.
     */
    public void showLogo()
    {
        int in_file = 0;

        screenHeight = host.getHeight();
        centerY = host.getHeight() >> 1;
        // Example: centerX = 176 >> 1 = 88.
        screenWidth = 176;
        centerX = screenWidth >> 1;
        
        if( scores.getScore( 1) == -1)
        {
            scores.add( "Vlad", 90);
            scores.add( "Mina", 80);
            scores.add( "Lucy", 70);
            scores.add( "Igor", 60);
            scores.add( "Drac", 50);
        }

        if( in_file == 0)
        {
            leaveState( state);
            state = 2;
            startState( state);
        }
        else
        {
            leaveState( state);
            host.midlet.destroyApp( false);
        }
    }

    /**
     * Shows the logo centred while stateTimer is 1..50; the frame that reaches 51 opens the title.
     */
    public void updateLogo()
    {
            graphics.drawImage( screenImage, centerX - (screenImage.getWidth() >> 1),
                                             centerY - ( screenImage.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
            stateTimer++;
            if( stateTimer > 50)
            {
                leaveState( state);
                state = 3;
                startState( state);
            }
    }

    /**
     * After frame 30 the prompt appears, and stateTimer gains a second increment per frame. At
     * frame n the count is 2n - 30, so the automatic advance past 300 comes on frame 166. A
     * release before the prompt is ignored because releaseKeys clears it at the end of that frame.
     */
    public void updateTitle()
    {
        graphics.setColor( 3, 0, 78);
        graphics.fillRect( 0, 0, screenWidth, screenHeight);
        graphics.drawImage( screenImage, centerX - (screenImage.getWidth() >> 1),
                                         centerY - ( screenImage.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
        stateTimer++;
        if( stateTimer > 30)
        {
            drawOutlinedText( "Press Any Key", 1);
            stateTimer++;
            if( (stateTimer > 300) || (wasReleased( anyKey) == true))
            {
                leaveState( state);
                state = 4;
                startState( state);
            }
        }
    }

    public void updateMenu()
    {
        // Menu is active
        // 0 := Play Game
        // 1 := Sound On/OFF
        // 2 := High Scores
        // 3 := Instructions
        // 4 := Exit
        pulse += 32;
        if( pulse > 255)
        {
            pulse = 0;
        }

        Font font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont( font);

        graphics.setColor( 3, 0, 78);
        graphics.fillRect( 0, 0, screenWidth, screenHeight);
        graphics.drawImage( screenImage, centerX - (screenImage.getWidth() >> 1),
                                         -20, Graphics.TOP | Graphics.LEFT);
        graphics.setColor( 3, 0, 78);
        // Repaints the background over the lower part of the title image so the menu text at y
        // 90..150 sits on plain colour.
        graphics.fillRect( 0, 82, screenWidth, screenHeight);
        
        // The left label matches the left soft key, which handleKey turns into a FIRE release on
        // this screen.
        drawSelect();

        if( menuIndex == 0)
        {
            graphics.setColor( 255, 255, pulse);
        }
        else
        {
            graphics.setColor( 128, 128, 128);
        }
        graphics.drawString( "Play Game", 53, 90, Graphics.TOP | Graphics.LEFT);        
        
        if( menuIndex == 1)
        {
            graphics.setColor( 255, 255, pulse);
        }
        else
        {
            graphics.setColor( 128, 128, 128);
        }
        if( soundOn)
            graphics.drawString( "Sound On", 53, 105, Graphics.TOP | Graphics.LEFT);
        else
            graphics.drawString( "Sound Off", 53, 105, Graphics.TOP | Graphics.LEFT);
        
        if( menuIndex == 2)
        {
            graphics.setColor( 255, 255, pulse);
        }
        else
        {
            graphics.setColor( 128, 128, 128);
        }
        graphics.drawString( "High Scores", 53, 120, Graphics.TOP | Graphics.LEFT);
        
        if( menuIndex == 3)
        {
            graphics.setColor( 255, 255, pulse);
        }
        else
        {
            graphics.setColor( 128, 128, 128);
        }
        graphics.drawString( "Instructions", 53, 135, Graphics.TOP | Graphics.LEFT);
        
        if( menuIndex ==4)
        {
            graphics.setColor( 255, 255, pulse);
        }
        else
        {
            graphics.setColor( 128, 128, 128);
        }
        graphics.drawString( "Exit", 53, 150, Graphics.TOP | Graphics.LEFT);

        // Cursor rows line up with the text: item i is drawn at y 90 + 15i and its cursor at 88 +
        // 15i.
        graphics.drawImage( hudHeadImage, 32, 88 + (menuIndex * 15), Graphics.TOP | Graphics.LEFT);

        // At most one of down, up and select acts per frame, in that priority, and the index wraps
        // at both ends.
        if( wasReleased( Canvas.DOWN) == true || wasReleased( Canvas.KEY_NUM8) == true)
        {
            menuIndex++;
            if( menuIndex > 4) menuIndex = 0;
        }
        else if( wasReleased( Canvas.UP) == true || wasReleased( Canvas.KEY_NUM2) == true)
        {
            menuIndex--;
            if( menuIndex < 0) menuIndex = 4;
        }
        else if( wasReleased( Canvas.KEY_NUM5) == true || wasReleased( Canvas.FIRE) == true)
        {
            switch( menuIndex)
            {
            case 0 : // Play game
                if( soundOn) host.sound.stopAll();    
                // level, score and lives must be set before startState(7), which loads the tile
                // set and the map by level.
                level = 1;  // Default Level.
                score = 0;  // Default Score.
                lives = 3;

                leaveState( state);
                state = 7;
                startState( state);

                break;
            // The flag flips whatever the music is doing, and turning sound on restarts the title
            // music at once.
            case 1 :
                if( soundOn)
                {
                    host.sound.stopAll();
                    soundOn = false;
                }
                else
                {
                    host.sound.playTitle();
                    soundOn = true;
                }
                break;

            case 2 :
                leaveState( state);
                state = 6;
                startState( state);
                break;

            case 3 :
                leaveState( state);
                state = 5;
                startState( state);
                break;

            case 4 : // exit
                leaveState( state);
                host.midlet.destroyApp( false);
                break;
            }
        }
    }

    /**
     * Down and up step the help page between 1 and 11, clamping rather than wrapping. Select, FIRE
     * or key 120 returns to the menu.
     */
    public void updateHelp()
    {
        graphics.setColor( 3, 0, 78);
        graphics.fillRect( 0, 0, screenWidth, screenHeight);
        graphics.drawImage( screenImage, centerX - (screenImage.getWidth() >> 1),
                                         -20, Graphics.TOP | Graphics.LEFT);
        graphics.setColor( 3, 0, 78);
        graphics.fillRect( 0, 82, screenWidth, screenHeight);
        
        // The right label matches the right soft key, which handleKey turns into FIRE here.
        drawBack();
        help.drawHelpPage( graphics, scrollIndex);

        if( wasReleased( Canvas.DOWN) == true || wasReleased( Canvas.KEY_NUM8) == true)
        {
            scrollIndex++;
            if( scrollIndex > 11) scrollIndex = 11;
        }
        else if( wasReleased( Canvas.UP) == true || wasReleased( Canvas.KEY_NUM2) == true)
        {
            scrollIndex--;
            if( scrollIndex < 1) scrollIndex = 1;
        }
        else if( wasReleased( Canvas.KEY_NUM5) == true || wasReleased( Canvas.FIRE) == true || wasReleased( 120))
        {
            leaveState( state);
            state = 4;
            startState( state);
        }
    }

    /**
     * Draws the five table rows bottom up: slot x gets rank 5 - x at y 155 - 15x. Slot 0 is
     * therefore rank 5 on the bottom row (y 155) and slot 4 is rank 1 on the top row (y 95).
     */
    public void updateHighScores()
    {
        Font font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont( font);

        graphics.setColor( 3, 0, 78);
        graphics.fillRect( 0, 0, screenWidth, screenHeight);
        graphics.drawImage( screenImage, centerX - (screenImage.getWidth() >> 1),
                                         -20, Graphics.TOP | Graphics.LEFT);
        graphics.setColor( 3, 0, 78);
        graphics.fillRect( 0, 82, screenWidth, screenHeight);

        drawBack();

        String n, s, rank;

        for( int x = 0; x < 5; ++x)
        {
            rank = String.valueOf( 5 - x);
            n = scores.getName( x);
            s = String.valueOf( scores.getScore( x));

            graphics.setColor( 255, 255, 0);
            graphics.drawString( rank, 35, (155 - (x * 15)), Graphics.TOP | Graphics.LEFT);
            graphics.drawString( n, 60, (155 - (x * 15)), Graphics.TOP | Graphics.LEFT);
            graphics.drawString( s, 120, (155 - (x * 15)), Graphics.TOP | Graphics.LEFT);
        }

        // The right soft key reaches this test as a FIRE release.
        if( wasReleased( Canvas.KEY_NUM5) == true || wasReleased( Canvas.FIRE) == true)
        {
            leaveState( state);
            state = 4;
            startState( state);
        }
    }

    /**
     * NameEntry draws and takes input itself. Its update returns true once entry is finished, and
     * the menu follows.
     */
    public void updateNameEntry()
    {
        if( nameEntry.update() == true)
        {
            leaveState( state);
            state = 4;
            startState( state);
        }
    }

    /**
     * Runs one play frame. For the first 69 frames after startState(7) the map and enemies are
     * drawn but nothing moves: frames 10..50 show GetReady and 51..69 show Go. From frame 70 on,
     * the hero moves, flashTimer counts down and the enemies update before drawing. Pickup, hero,
     * HUD and end checks run in both phases.
     */
    public void updateGame()
    {
        graphics.setColor( 0, 0, 0);
        graphics.fillRect( 0, 0, screenWidth, screenHeight);

        // GAME_A toggles pause here; the right soft key does the same through handleKey.
        if( wasReleased( Canvas.GAME_A)) 
        {
            if( paused == true) {
                paused = false;
            }
            else {
                paused = true;
            }
        }


        // PAUSE GAME NOW...
        if( paused == false)
        {
            // delay...
            for( int x = 0; x <= 30000; ++x)
            {
                
            }

            // This counter only advances while the game runs in this method; updatePause adds its
            // own increments.
            stateTimer++;
            if( stateTimer < 70) {
                drawMapImage();
                drawEnemies();

                if( stateTimer < 10) {
                }
                else if( stateTimer <= 50) {
                    hunterSprites[16].draw( centerX - 35, centerY - 20, graphics);
                }
                else {
                    hunterSprites[17].draw( centerX - 13, centerY - 20, graphics);
                }
            }
            else {
                // blinkFrame alternates 1 and 0, so walk, smoke and bat animations advance on
                // every other frame.
                blinkFrame++;
                if( blinkFrame > 1) blinkFrame = 0;

                //----- Check Controls
                if( player.state == 1) moveHero();

                //----- Check Bite
                if( flashTimer > 0) {
                    flashTimer--;

                    frameIndex++;
                    if( frameIndex > 2) frameIndex = 0;
                }
                else {
                    potionOverlay = 0;
                    frameIndex = 0;
                }

                //-----Update Vamps and Bats
                updateEnemies();
                // Enemies move before the map and sprites are drawn, so the picture shows this
                // frame's positions.
                drawMapImage();
                drawEnemies();
            }

            //---- Check Eat
            collectPickup();

            //---- Draw Hero ----
            drawHero();            
            drawHud();

            // Switches to level clear without leaveState(7), because updateLevelClear keeps
            // drawing with the loaded map, sprites and actors. If lives also reach 0 on this
            // frame, the check below overrides it with game over.
            if( collected >= totalItems) {
                state = 8;
                startState( state);
                if( soundOn) host.sound.playLevelDone();
            }

            // Game over also skips leaveState(7); updateGameOver releases the game resources after
            // its display.
            if( lives <= 0) {
                if( soundOn) host.sound.playGameOver();

                state = 9;
                startState( state);
            }
        }
        else
        {
            updatePause();
        }
    }

    /**
     * Shows the cleared level for 100 frames, then loads the next one in place. Unlike
     * startState(7), sprites and mapImage are reused, and only the map, hero position, enemy slots
     * and counters are reset. These counter resets must match startState(7), and totalItems must be
     * zero before initLevel adds to it.
     */
    public void updateLevelClear() {
        graphics.setColor( 0, 0, 0);
        graphics.fillRect( 0, 0, screenWidth, screenHeight);

        drawMapImage();
        drawEnemies();

        // The standing pose is set on every frame, so the hero faces down on the clear screen.
        player.direction = 6;
        player.frame = 0;
        frameIndex = 0;
        drawHero();
        drawHud();

        hunterSprites[18].draw( centerX - 25, centerY - 17, graphics);

        stateTimer++;
        // True on the 101st frame after entry.
        if( stateTimer > 100) {
            level++;
            // Wraps from 15 back to 1, which also brings back the first tile set below.
            if( level > 15) level = 1;

            state = 7;

            stateTimer = 0;
            stateCounter = 0;
            totalItems = 0;

            collected = 0;
            blinkFrame = 0;
            flashTimer = 90;
            frameIndex = 0;
            potionOverlay = 0;

            loadLevelMap();
            // Same spawn as spawnHero (x 80, the left edge of column 5; y 6), but it reuses the
            // existing Actor.
            player.spawn( centerX - 8, 6, 6, 1);
            // Replaces all eight slots with inactive actors, clearing any left from the last
            // level, before initLevel activates one per code 6.
            spawnEnemies();

            // New tile set at the start of each area
            if( (level == 1) || (level == 6) || (level == 11)) {
                unloadTiles();
                loadTiles();
            }

            initLevel();

            renderMap();
        }
    }

    /**
     * Shows the game-over picture for 201 frames, then leaves both this screen and play. That
     * releases the game resources kept since updateGame switched here without leaveState(7). A
     * score above slot 0, the bottom row of the table, opens name entry; otherwise the menu opens.
     */
    public void updateGameOver() {
        graphics.setColor( 219, 36, 0);
        graphics.fillRect( 0, 0, screenWidth, screenHeight);
        graphics.drawImage( screenImage, centerX - (screenImage.getWidth() >> 1),
                                         80, Graphics.TOP | Graphics.LEFT);


        stateTimer++;
        if( stateTimer > 200) {
            leaveState( 9);
            leaveState( 7);

            int topScore = scores.getScore( 0);
            if( score > topScore) {
                state = 10;
                startState( state);
            }
            else {
                state = 4;
                startState( state);
            }
        }
    }

    /**
     * Right-aligns "Back" 5 pixels from the right edge and 16 pixels above the bottom.
     */
    public void drawBack() {
        int x = 0;

        Font font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont( font);
        graphics.setColor( 255, 255, 255);
        x = screenWidth - ( font.stringWidth( "Back") + 5);
        graphics.drawString( "Back", x, screenHeight - 16, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Bottom-left counterpart of drawBack.
     */
    public void drawSelect() {
        Font font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont( font);
        graphics.setColor( 255, 255, 255);
        graphics.drawString( "Select", 5, screenHeight - 16, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Pause screen with Continue and Quit Game under the flashing highlight. The soft-key labels
     * Quit (left) and Continue (right) match handleKey's -6 and -7 in play.
     */
    public void updatePause()
    {
        int x;

        pulse += 32;
        if( pulse > 255)
        {
            pulse = 0;
        }

        graphics.setColor( 3, 0, 78);
        graphics.fillRect( 0, 0, screenWidth, screenHeight);

        Font font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont( font);
        x = centerX - (font.stringWidth( "Game Paused") >> 1);
        graphics.setColor( 255, 255, 255);
        graphics.drawString( "Game Paused", x, 70, Graphics.TOP | Graphics.LEFT);

        setMenuColor( 0);
        drawMenuItem( 0, "Continue", centerX - (font.stringWidth( "Continue") >> 1), 100);
        setMenuColor( 1);
        drawMenuItem( 1, "Quit Game", centerX - (font.stringWidth( "Quit Game") >> 1), 120);

        // Down and up are tested first. stateTimer is incremented only when neither fired, because
        // the increment sits inside the last else-if. Selecting is refused until stateTimer passes
        // 30, so a pause entered in the first 30 frames of play waits out the rest.
        if( wasReleased( Canvas.DOWN) == true || wasReleased( Canvas.KEY_NUM8) == true)
        {
            menuIndex++;
            if( menuIndex > 1) menuIndex = 0;
        }
        else if( wasReleased( Canvas.UP) == true || wasReleased( Canvas.KEY_NUM2) == true)
        {
            menuIndex--;
            if( menuIndex < 0) menuIndex = 1;
        }
        else if( (++stateTimer > 30) && (wasReleased( Canvas.KEY_NUM5) == true || wasReleased( Canvas.FIRE) == true))
        {
            if( menuIndex == 0) { 
                paused = false;
            }
            else if( menuIndex == 1) {
                // Quitting goes through leaveState(7), which frees the game, then reopens the menu
                // on Play Game.
                paused = false;
                menuIndex = 0;
                leaveState( state);
                state = 4;
                startState( state);
            }
        }

        graphics.setColor( 255, 255, 255);    
        x = screenWidth - ( font.stringWidth( "Continue") + 5);
        graphics.drawString( "Continue", x, screenHeight - 16, Graphics.TOP | Graphics.LEFT);
        graphics.drawString( "Quit", 5, screenHeight - 16, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Same highlight rule as updateMenu: pulsing yellow-to-white for the selected index, grey
     * otherwise.
     */
    public void setMenuColor( int index)
    {
        if( menuIndex == index)
        {
            graphics.setColor( 255, 255, pulse);
        }
        else
        {
            graphics.setColor( 128, 128, 128);
        }
    }

    /**
     * Sets the font and colour itself, so a caller does not need setMenuColor first.
     */
    public void drawMenuItem( int index, String text, int x, int menuY)
    {
        Font font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont( font);

        setMenuColor( index);
        graphics.drawString( text, x, menuY, Graphics.TOP | Graphics.LEFT);
    }

/////// Common Elements.

    public void drawOutlinedText( String inString, int outlined)
    {
        // Centres the text horizontally and sits it one pixel above the bottom. When outlined is
        // 1, four black copies at the diagonal one-pixel offsets form an outline under the white
        // text; any other value draws only the white text.
        Font font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont( font);

        int x = centerX - (font.stringWidth( inString) >> 1);
        int y = screenHeight - (font.getHeight() + 1);

        if( outlined == 1)
        {
            graphics.setColor( 0, 0, 0);
            graphics.drawString( inString, x - 1, y - 1, Graphics.TOP | Graphics.LEFT);
            graphics.drawString( inString, x - 1, y + 1, Graphics.TOP | Graphics.LEFT);
            graphics.drawString( inString, x + 1, y - 1, Graphics.TOP | Graphics.LEFT);
            graphics.drawString( inString, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor( 255, 255, 255);
        graphics.drawString( inString, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Renews the backlight for 3 seconds whenever more than 2 seconds have passed, so each renewal
     * comes before the last one runs out. The time is recorded even when lighting is unsupported
     * or fails, which limits attempts to one per 2 seconds.
     */
    public void updateBacklight()
    {
        if( System.currentTimeMillis() - lastBacklightTime > 2000)
        {
            if( lcdLightSupported)
            {
                try
                {
                    // Turn backlight on for 3 seconds
                    LCDLight.on( 3000);
                }
                catch( Exception ex)
                {
                    System.out.println( "Samsung Back Lighting Error");
                }
            }
            lastBacklightTime = System.currentTimeMillis();
        }
    }

/////// Utility Functions

    public int randomScaled( int range)
    {
        // Takes the low 8 bits of a random int (0..255), multiplies by range, then shifts right by
        // 8, since * binds before >>. The result is 0..range-1 for a positive range. Example:
        // range 4 with bits 200 gives 800 >> 8 = 3.
        return( range * ( random.nextInt() & 0xFF) >> 8);
    }

    /**
     * Tests two boxes after shrinking each: the half extent is w/2 - w/8, and the centre is taken
     * as the corner plus that shrunk half. For checkHeroHit's 14x18 hero and 16x24 enemy the
     * halves are 6, 7, 6 and 9, so a hit needs centres closer than 12 horizontally and 16
     * vertically. An exactly equal distance is a miss.
     */
    public boolean overlaps (int xA, int yA, int wA, int hA, int xB, int yB, int wB, int hB)
    {
        // Half extents of the shrunken boxes
        int halfWA = ( wA >> 1) - ( wA >> 3);
        int halfHA = ( hA >> 1) - ( hA >> 3);
        int halfWB = ( wB >> 1) - ( wB >> 3);
        int halfHB = ( hB >> 1) - ( hB >> 3);

        xA += halfWA;
        yA += halfHA;

        xB += halfWB;
        yB += halfHB;

        if( (Math.abs( xB - xA) < ( halfWA + halfWB)) &&
            (Math.abs( yB - yA) < ( halfHA + halfHB))
          )
        {
            return( true);
        }

        return( false);
    }

    /**
     * Ends the one-frame life of releases; held keys (1) are left as they are. paint ignores the
     * return value.
     */
    int releaseKeys()
    {
        for( int x = 0; x < 128; ++x)
        {
            if( keyStates[ x] == -1) keyStates[ x] = 0;
        }

        return( 1);
    } 

    public void clearKeys()
    {
        for( int x = 0; x < 128; ++x)
        {
            keyStates[ x] = 0;
        }
    }

    /**
     * Marks a key as held; keyIndex must be 0..127.
     */
    public void pressKey( int keyIndex)
    {
        keyStates[ keyIndex] = 1;
    }

    /**
     * Marks a release for wasReleased to see until the end of the current paint. handleKey also
     * uses it to turn soft keys into a FIRE release.
     */
    public void releaseKey( int keyIndex)
    {
        keyStates[ keyIndex] = -1;
    }

    public boolean isPressed( int keyCode)
    {
        
        // The scan recurses into slots 0..127, none of which equals 999, so the recursion is only
        // one level deep.
        if( keyCode == anyKey)
        {
            for( int x = 0; x < 128; ++x)
            {
                if( isPressed( x) == true) return( true);
            }
            return( false);
        }

        if( keyStates[ keyCode] == 1) return( true);
        return( false);
    }

    public boolean wasReleased( int keyCode)
    {
        // Same one-level scan as isPressed, looking for any slot released this frame.
        if( keyCode == anyKey)
        {
            for( int x = 0; x < 128; ++x)
            {
                if( wasReleased( x) == true) return( true);
            }
            return( false);
        }
        if( keyStates[ keyCode] == -1) return( true);
        return( false);
    }

//////////////////////////////////
// Bats and Vamps
/////   Hero
/////////////////////////////////

    int                             blinkFrame;

    /**
     * Moves the hero 2 pixels in the first direction found, in the order right, left, down, up.
     * D-pad directions move while held; number keys move one step per release. Each direction
     * probes the tile under the leading edge and moves only if its code is 4 or more. Example on
     * level 1 from the spawn (80, 6): right probes (96 >> 4, 22 >> 4) = column 6, row 1, index 17,
     * a pickup, so x becomes 82.
     */
    public void moveHero() {
        int tx, ty;

        //This allows number pad controls 4 and 6.
        if( isPressed( Canvas.RIGHT) || wasReleased( Canvas.KEY_NUM6)) {
            player.direction = 3;

            tx = (player.x + 16 - offsetX) >> 4;
            ty = (player.y + 16 - offsetY) >> 4;

            if( tiles[ tx + ty * 11] >= 4) {
                if( blinkFrame == 1) player.frame++;
                player.x += 2;
            }
        }
        else if( isPressed( Canvas.LEFT) || wasReleased( Canvas.KEY_NUM4)) {
            player.direction = 9;

            tx = (player.x - offsetX) >> 4;
            ty = (player.y + 16 - offsetY) >> 4;

            if( tiles[ tx + ty * 11] >= 4) {
                if( blinkFrame == 1) player.frame++;
                player.x -= 2;
            }
        }
        // This allows number pad controls 2 and 8
        else if( isPressed( Canvas.DOWN) || wasReleased( Canvas.KEY_NUM8)) {
            player.direction = 6;

            tx = (player.x + 8 - offsetX) >> 4;
            ty = (player.y + 24 - offsetY) >> 4;

            if( tiles[ tx + ty * 11] >= 4) {
                if( blinkFrame == 1) player.frame++;
                player.y += 2;
            }
        }
        else if( isPressed( Canvas.UP) || wasReleased( Canvas.KEY_NUM2)) {
            player.direction = 0;

            tx = (player.x + 8 - offsetX) >> 4;
            ty = (player.y + 8 - offsetY) >> 4;

            if( tiles[ tx + ty * 11] >= 4) {
                if( blinkFrame == 1) player.frame++;
                player.y -= 2;
            }
        }
        else {
           // No direction in use: show the standing sprite

            player.direction = 6;
            player.frame = 0;
        }

        // Four walk frames 0..3, which index drawHero's frameOffset.
        if( player.frame > 3) player.frame = 0;
    }

    /**
     * Probes the tile under the hero's feet at (x + 8, y + 17). A pickup turns into open floor 8
     * in both tiles and mapImage, so each is counted once. Potions add nothing to collected, since
     * initLevel does not count them. Example from the spawn (80, 6): column 5, row 1, index 16
     * holds 8, so nothing happens.
     */
    public void collectPickup() {
        int x = (player.x + 8 - offsetX) >> 4;
        int y = (player.y + 17 - offsetY) >> 4;

        int index = x + y * 11;
        if( (tiles[ index] >= 5) && (tiles[ index] <= 7)) {
            if( soundOn) host.sound.playBling();

            // Both the grid and the pre-rendered image must change, because mapImage is only fully
            // redrawn at level start.
            tiles[ index] = 8;
            drawTile( x, y, 8);

            collected++;

            score++;
        }
        else if( tiles[ index] == 4) {
            if( soundOn) host.sound.playPotion();

            // potionOverlay alternates 1, 2 on successive potions and selects sprite 19 or 20
            // (potionOverlay + 18), drawn over the hero.
            potionOverlay++;
            if( potionOverlay > 2) potionOverlay = 1;

            tiles[ index] = 8;
            drawTile( x, y, 8);

            // 160 frames of immunity. updateGame counts it down and resets potionOverlay to 0 when
            // it ends.
            flashTimer = 160;
        }
    }

    /**
     * Places a new hero at x 80 (centerX - 8), y 6, above the open start tile at row 1, column 5.
     * It passes 6 and 1, the values the rest of the code uses for facing down and the normal
     * state.
     */
    public void spawnHero() {
        int x = centerX - 8;
        int y = 6;

        player = new Actor();
        player.spawn( x, y, 6, 1);
    }

    public void removeHero() {
        player = null;
    }

    /**
     * Hero states are 1 normal, 2 caught by a vampire and 3 caught by a bat. The sprite index is
     * direction (0, 3, 6, 9) plus frameOffset[frame], so the four walk steps show the first,
     * second, first and third image of that direction. While flashTimer runs, frameIndex cycles 0,
     * 1, 2 and the hero is drawn only on 0, which makes it blink.
     */
    public void drawHero() {
        //4 frames of animation. Finds the frame
        // where the middle animation is frame 1.
        int frameOffset[] = { 0, 1, 0, 2};
        if( player.state == 1) {    // Normal
            if( potionOverlay != 0) { // Potion overlay
                if( flashTimer >= 30) { // Only blink near the end of the timer
                    frameIndex = 0;
                }
                if( frameIndex == 0) {
                    hunterSprites[ player.direction + frameOffset[ player.frame]].draw( player.x, player.y, graphics);
                    hunterSprites[ potionOverlay + 18].draw( player.x, player.y - 2, graphics);
                }
            }
            else { // No potion overlay
                if( frameIndex == 0) {
                    hunterSprites[ player.direction + frameOffset[ player.frame]].draw( player.x, player.y, graphics);
                }
            }
        }
        else if( player.state == 2) { // Vamp Kill
            // Bite animation: after 101 frames one life is lost and 90 frames of immunity start.
            // This branch sets state 1 before checking lives, but with lives at 0 updateGame still
            // switches to game over later on the same frame.
            stateCounter++;
            if( stateCounter > 100) {
                stateCounter = 0;
                player.state = 1;
                flashTimer = 90;

                lives--;

                if( lives > 0) {
                    player.state = 1;
                }
            }

            if( blinkFrame == 1) player.frame++;
            if( player.frame > 1) player.frame = 0;
            hunterSprites[ 14 + player.frame].draw( player.x - 4, player.y - 2, graphics);
        }
        else if( player.state == 3) { // Bat Kill
            stateCounter++;
            if( stateCounter > 100) {
                stateCounter = 0;
                flashTimer = 90;

                lives--;
                if( lives > 0) {
                    player.state = 1;
                }
            }

            if( blinkFrame == 1) player.frame++;
            if( player.frame > 1) player.frame = 0;
            hunterSprites[ 12 + player.frame].draw( player.x - 5, player.y - 2, graphics);
        }
    }

    /**
     * Creates eight slots passed state 0; initLevel activates one slot per spawn tile.
     */
    public void spawnEnemies() {
        enemies = new Actor[ 8];
        for( int x = 0; x < 8; ++x) {
            enemies[ x] = new Actor();

            // Set offscreen to start, top left corner.
            enemies[ x].spawn( 0, 0, 6, 0);
        }
    }

    public void removeEnemies() {
        for( int x = 0; x < 8; ++x) {
            enemies[ x] = null;
        }
    }

    /**
     * Moves each slot through its cycle: 1 vampire walking the grid, 2 vampire turning to smoke, 3
     * bat flying diagonally over walls, 4 bat turning to smoke, then 1 again. Slots in state 0 are
     * skipped. Vampires and bats test for a hit on the hero before moving; smoke cannot hit.
     */
    public void updateEnemies() {
        int tx, ty;

        for( int x = 0; x < 8; ++x) {
            if( enemies[ x].state == 1) { // Move
                checkHeroHit( x);

                // Vampires step 1 pixel, half the hero's speed, using the same leading-edge probes
                // as moveHero. A blocked step asks chooseDirection for a new heading instead of
                // moving.
                if( enemies[ x].direction == 3) {// Right
                    tx = (enemies[ x].x + 16) >> 4;
                    ty = (enemies[ x].y + 16) >> 4;
    
                    if( tiles[ tx + ty * 11] >= 4) {
                        if( blinkFrame == 1) enemies[ x].frame++;
                        enemies[ x].x += 1;
                    }
                    else {
                        chooseDirection( x);
                    }
                }
                else if( enemies[ x].direction == 9) { // Left
                    tx = enemies[ x].x >> 4;
                    ty = (enemies[ x].y + 16) >> 4;

                    if( tiles[ tx + ty * 11] >= 4) {
                        if( blinkFrame == 1) enemies[ x].frame++;
                        enemies[ x].x -= 1;
                    }
                    else {
                        chooseDirection( x);
                    }
                }
                else if( enemies[x].direction == 6) { // Down
                    tx = (enemies[x].x + 8) >> 4;
                    ty = (enemies[x].y + 24) >> 4;

                    if( tiles[ tx + ty * 11] >= 4) {
                        if( blinkFrame == 1) enemies[ x].frame++;
                        enemies[ x].y += 1;
                    }
                    else {
                        chooseDirection( x);
                    }
                }
                else if( enemies[ x].direction == 0)
                { // Up
                    tx = (enemies[ x].x + 8) >> 4;
                    ty = (enemies[ x].y + 8) >> 4;
    
                    if( tiles[ tx + ty * 11] >= 4) {
                        if( blinkFrame == 1) enemies[ x].frame++;
                        enemies[ x].y -= 1;
                    }
                    else {
                        chooseDirection( x);
                    }
                }

                // Every tickLimit + 1 frames (49 or 65) the vampire reconsiders its heading. With
                // no pending turn (99) it re-aims at the hero; otherwise it retries the stored
                // turnTarget.
                enemies[ x].tick++;
                if( enemies[ x].tick > enemies[ x].tickLimit) {
                    enemies[ x].tick = 0;
                    if( enemies[ x].turnTarget == 99) {
                        chooseDirection( x);
                    }
                    else {
                        tryTurn( x);
                    }
                }

                if( enemies[ x].frame > 3) enemies[ x].frame = 0;

                // After lifetime frames (200..290, set by initLevel) the vampire dissolves into
                // smoke.
                enemies[ x].age++;
                if( enemies[ x].age >= enemies[ x].lifetime) { 
                    enemies[ x].state = 2;
                    enemies[ x].frame = 0;
                }
            }
            else if( enemies[ x].state == 2) { // Vamp turns into Cloud
                // Five smoke frames 0..4 at one step per two frames. The step past 4 makes a bat
                // with a random heading of 0, 2, 4 or 6 and restarts age for its flight time.
                if( blinkFrame == 1) { // Cloud frames
                    enemies[ x].frame++;
                    if( enemies[ x].frame > 4) {
                        enemies[ x].state = 3;
                        enemies[ x].direction = randomScaled( 4) << 1;
                        enemies[ x].frame = 0;
                        enemies[ x].age = 0;
                    }
                }
            }
            else if( enemies[ x].state == 3) { // Bat Flight

                checkHeroHit( x);

                if( enemies[ x].direction == 0) { // Up Right
                    enemies[ x].x += 1;
                    enemies[ x].y -= 1;
                }
                else if( enemies[ x].direction == 2) { // Down Right
                    enemies[ x].x += 1;
                    enemies[ x].y += 1;
                }
                else if( enemies[ x].direction == 4) { // Down Left
                    enemies[ x].x -= 1;
                    enemies[ x].y += 1;
                }
                else { // Up Left
                    enemies[ x].x -= 1;
                    enemies[ x].y -= 1;
                }

                // Check for limits on screen.
                if( (enemies[ x].y < 8) || (enemies[ x].y > 140) || (enemies[x].x < 8) || (enemies[ x].x > 140)) {
                    // Outside the box 8..140 on either axis the heading turns to the previous
                    // diagonal, with 0 wrapping to 6: down-right (2) becomes up-right (0) and
                    // up-left (6) becomes down-left (4). A bat at or above y 8 is moved to y 12,
                    // and one at or past x 140 to x 138.
                    if( enemies[ x].y <= 8) {
                        enemies[ x].y = 12;
                    }

                    if( enemies[ x].x >= 140) {
                        enemies[ x].x = 138;
                    }

                    enemies[ x].direction -= 2;
                    if( enemies[ x].direction < 0)
                        enemies[ x].direction = 6;
                }

                // Check animation
                if( blinkFrame == 1) { // Bat Sprite Frames
                    enemies[ x].frame++;
                    if( enemies[ x].frame > 1) enemies[ x].frame = 0;
                }

                // Check for land tile
                enemies[ x].age++;
                // After lifetime the bat lands only when the tile under (x + 8, y + 22) is
                // passable. Otherwise it keeps flying and tries again on each later frame, since
                // age keeps rising.
                if( enemies[ x].age >= enemies[ x].lifetime) { 

                    tx = (enemies[ x].x + 8) >> 4;
                    ty = (enemies[ x].y + 22) >> 4;

                    if( tiles[ tx + ty * 11] >= 4) {
                        enemies[ x].direction = 0;
                        enemies[ x].state = 4;
                        enemies[ x].frame = 0;
                        enemies[ x].age = 0;
                    }
                }
            }
            else if( enemies[ x].state == 4) { // Bat Turns into Cloud
                // Same five smoke frames, ending as a vampire heading up with tick and age
                // restarted.
                if( blinkFrame == 1) { // Cloud frames
                    enemies[ x].frame++;
                    if( enemies[ x].frame > 4) {
                        enemies[ x].state = 1;
                        enemies[ x].direction = 0;
                        enemies[ x].frame = 0;
                        enemies[ x].age = 0;
                        enemies[ x].tick = 0;
                    }
                }
            }
        }
    }

    /**
     * Only a hero in the normal state with no immunity can be hit. The enemy box is shifted by the
     * map offset into screen space to match the hero. A walking vampire (state 1) gives the
     * vampire bite (hero state 2); the bat, the only other caller, gives the bat bite (hero state
     * 3). The enemy drops to state 0 and is neither moved nor drawn again on this level.
     */
    public void checkHeroHit( int x) {
        if( player.state == 1 && flashTimer <= 0) {

            if( overlaps( player.x - 1, player.y + 4, 14, 18, 
                enemies[ x].x + offsetX, enemies[ x].y + offsetY, 16, 24) == true) {

                if( soundOn) host.sound.playLifeLost();

                if( enemies[ x].state == 1) {
                    player.state = 2; // Vampire
                }
                else {
                    player.state = 3; // Bat
                }
                enemies[ x].state = 0;
            }
        }
    }

    /**
     * Retries a turn that chooseDirection could not make. If the tile in the turnTarget direction
     * is now passable, the vampire takes it and clears turnTarget to 99; otherwise chooseDirection
     * re-aims and may store a new target.
     */
    public void tryTurn( int x) {
        int tx, ty;

        tx = (enemies[ x].x + 8) >> 4;
        ty = (enemies[ x].y + 16) >> 4;

        if( enemies[ x].turnTarget == 0) { // Up
            tx = (enemies[ x].x + 8) >> 4;
            ty = (enemies[ x].y + 8) >> 4;
            if( tiles[ tx + ty * 11] >= 4) {
                enemies[ x].direction = 0;
                enemies[ x].turnTarget = 99;
                return;
            }
        }

        if( enemies[ x].turnTarget == 6) { // Down
            tx = (enemies[x].x + 8) >> 4;
            ty = (enemies[x].y + 24) >> 4;

            if( tiles[ tx + ty * 11] >= 4) {
                enemies[ x].direction = 6;
                enemies[ x].turnTarget = 99;
                return;
            }
        }
        if( enemies[ x].turnTarget == 3) { // Right
            tx = (enemies[ x].x + 16) >> 4;
            ty = (enemies[ x].y + 16) >> 4;

            if( tiles[ tx + ty * 11] >= 4) {
                enemies[ x].direction = 3;
                enemies[ x].turnTarget = 99;
                return;
            }
        }
        if( enemies[ x].turnTarget == 9) { // Left
            tx = enemies[ x].x >> 4;
            ty = (enemies[ x].y + 16) >> 4;

            if( tiles[ tx + ty * 11] >= 4) {
                enemies[ x].direction = 9;
                enemies[ x].turnTarget = 99;
                return;
            }
        }

        chooseDirection( x);
    }


    /**
     * Steers toward the hero by tile. A vampire moving horizontally (3 or 9) tries to turn
     * vertical: up when its row is at or below the hero's, down otherwise. One moving vertically
     * tries right or left toward the hero's column. If the wanted tile is a wall, it turns
     * clockwise (direction + 3, with 12 wrapping to 0) and stores the wanted direction in
     * turnTarget for tryTurn. Example: heading right, hero above, wall overhead gives direction 6
     * (down) and turnTarget 0.
     */
    public void chooseDirection( int x) {
        int tx, ty;

        // The hero tile is read at (x + 16, y + 16), the enemy tile at its probe point (x + 8, y +
        // 16).
        int hx = (player.x + 16 + offsetX) >> 4;
        int hy = (player.y + 16 + offsetY) >> 4;

        // Check x separation first.
        int ex = (enemies[ x].x + 8) >> 4;
        int ey = (enemies[ x].y + 16) >> 4;

        if( (enemies[ x].direction == 3) || (enemies[ x].direction == 9)) {
            // ey >= hy also sends an enemy on the hero's own row upward.
            if( ey >= hy) { // Go Up
                tx = (enemies[ x].x + 8) >> 4;
                ty = (enemies[ x].y + 8) >> 4;

                if( tiles[ tx + ty * 11] >= 4) {
                    enemies[ x].direction = 0;
                }
                else {
                    enemies[ x].direction += 3;
                    if( enemies[ x].direction > 9) enemies[ x].direction = 0;

                    enemies[ x].turnTarget = 0;
                }
            }
            else if( ey < hy) { // Go Down

                tx = (enemies[ x].x + 8) >> 4;
                ty = (enemies[ x].y + 24) >> 4;

                if( tiles[ tx + ty * 11] >= 4) {
                    enemies[ x].direction = 6;
                }
                else {
                    enemies[ x].direction += 3;
                    if( enemies[ x].direction > 9) enemies[ x].direction = 0;

                    enemies[ x].turnTarget = 6;
                }
            }
            return;
        }

        if( ex < hx) { // Go Right
            tx = (enemies[ x].x + 16) >> 4;
            ty = (enemies[ x].y + 16) >> 4;

            if( tiles[ tx + ty * 11] >= 4) {
                enemies[ x].direction = 3;
            }
            else {
                enemies[ x].direction += 3;
                if( enemies[ x].direction > 9) enemies[ x].direction = 0;

                enemies[ x].turnTarget = 3;
            }
        }
        else if( ex > hx) { // Go Left
            tx = enemies[ x].x >> 4;
            ty = (enemies[ x].y + 16) >> 4;

            if( tiles[ tx + ty * 11] >= 4) {
                enemies[ x].direction = 9;
            }
            else {
                enemies[ x].direction += 3;
                if( enemies[ x].direction > 9) enemies[ x].direction = 0;

                enemies[ x].turnTarget = 9;
            }
        }
        else { // Vertical. Diamond.
            // Same column: there is no target to aim for, so it only turns clockwise and stores no
            // turnTarget.
            enemies[ x].direction += 3;
            if( enemies[ x].direction > 9) enemies[ x].direction = 0;
        }
    }

    /**
     * Vampires use direction + frameOffset[frame], like the hero. Smoke uses batSprites 8 to 12 by
     * frame 0..4. Bats use direction (0, 2, 4, 6) + frame (0, 1), covering batSprites 0 to 7. State
     * 0 is not drawn.
     */
    public void drawEnemies() {
        // Draw Sprites for enemies.
        int frameOffset[] = { 0, 1, 0, 2};

        for( int x = 0; x < 8; ++x) {
            if( enemies[ x].state == 1) { // Normal - Vampire
                vampSprites[ enemies[ x].direction + frameOffset[ enemies[ x].frame]].draw( enemies[ x].x + offsetX, enemies[ x].y + offsetY, graphics);
            }
            else if( enemies[ x].state == 2 || enemies[ x].state == 4) { // Disipating (Vamp or Bat)
                batSprites[ 8 + enemies[ x].frame].draw( enemies[ x].x + offsetX, enemies[ x].y + offsetY, graphics);
            }
            else if( enemies[ x].state == 3) {
                batSprites[ enemies[ x].direction + enemies[ x].frame].draw( enemies[ x].x + offsetX, enemies[ x].y + offsetY, graphics);
            }
        }
    }

    /**
     * Bat frames come in pairs by heading: NE, SE, SW, NW at 0, 2, 4, 6, matching the bat
     * directions up-right, down-right, down-left and up-left.
     */
    public void loadBats() {
        // Load Bat Sprites and assign to batSprites array
        batSprites = new Sprite[ 13];

        // Bat Sprites
        batSprites[  0] = new Sprite( "/Bats/bat_ne_1.PNG");
        batSprites[  1] = new Sprite( "/Bats/bat_ne_2.PNG");
        batSprites[  2] = new Sprite( "/Bats/bat_se_1.PNG");
        batSprites[  3] = new Sprite( "/Bats/bat_se_2.PNG");
        batSprites[  4] = new Sprite( "/Bats/bat_sw_1.PNG");
        batSprites[  5] = new Sprite( "/Bats/bat_sw_2.PNG");
        batSprites[  6] = new Sprite( "/Bats/bat_nw_1.PNG");
        batSprites[  7] = new Sprite( "/Bats/bat_nw_2.PNG");

        // Bat or Vamp Smoke Sprites
        batSprites[  8] = new Sprite( "/Bats/smoke_1.PNG");
        batSprites[  9] = new Sprite( "/Bats/smoke_2.PNG");
        batSprites[ 10] = new Sprite( "/Bats/smoke_3.PNG");
        batSprites[ 11] = new Sprite( "/Bats/smoke_4.PNG");
        batSprites[ 12] = new Sprite( "/Bats/smoke_5.PNG");
    }

    public void unloadBats() {
        for( int x = 0; x < 13; ++x) batSprites[ x] = null;
    }

    /**
     * Picks one of three nine-sprite sets by level band (1-5, 6-10, 11-15). The index equals the
     * tile code, so renderMap and drawTile draw tileSprites[code] directly.
     */
    public void loadTiles() {
        tileSprites = new Sprite[ 9];

        if( level <= 5) {
            tileSprites[ 0] = new Sprite( "/Graves/Tile1.PNG");
            tileSprites[ 1] = new Sprite( "/Graves/Tile2.PNG");
            tileSprites[ 2] = new Sprite( "/Graves/Tile3.PNG");

            tileSprites[ 3] = new Sprite( "/Graves/Tile4.PNG");
            tileSprites[ 4] = new Sprite( "/Graves/Tile5.PNG");

            tileSprites[ 5] = new Sprite( "/Graves/Tile6.PNG");
            tileSprites[ 6] = new Sprite( "/Graves/Tile7.PNG");
            tileSprites[ 7] = new Sprite( "/Graves/Tile8.PNG");

            tileSprites[ 8] = new Sprite( "/Graves/Tile9.PNG");
        }
        else if( level <= 10) {
            tileSprites[ 0] = new Sprite( "/Castle/Tile1.PNG");
            tileSprites[ 1] = new Sprite( "/Castle/Tile2.PNG");
            tileSprites[ 2] = new Sprite( "/Castle/Tile3.PNG");

            tileSprites[ 3] = new Sprite( "/Castle/Tile4.PNG");
            tileSprites[ 4] = new Sprite( "/Castle/Tile5.PNG");

            tileSprites[ 5] = new Sprite( "/Castle/Tile6.PNG");
            tileSprites[ 6] = new Sprite( "/Castle/Tile7.PNG");
            tileSprites[ 7] = new Sprite( "/Castle/Tile8.PNG");

            tileSprites[ 8] = new Sprite( "/Castle/Tile9.PNG");
        }
        else {
            tileSprites[ 0] = new Sprite( "/Library/Tile1.PNG");
            tileSprites[ 1] = new Sprite( "/Library/Tile2.PNG");
            tileSprites[ 2] = new Sprite( "/Library/Tile3.PNG");

            tileSprites[ 3] = new Sprite( "/Library/Tile4.PNG");
            tileSprites[ 4] = new Sprite( "/Library/Tile5.PNG");

            tileSprites[ 5] = new Sprite( "/Library/Tile6.PNG");
            tileSprites[ 6] = new Sprite( "/Library/Tile7.PNG");
            tileSprites[ 7] = new Sprite( "/Library/Tile8.PNG");

            tileSprites[ 8] = new Sprite( "/Library/Tile9.PNG");
        }
    }

    public void unloadTiles() {
        for( int x = 0; x < 9; ++x) tileSprites[ x] = null;
    }

    /**
     * Three frames per heading at bases 0, 3, 6 and 9, the same values used as vampire directions.
     */
    public void loadVamps() {
        vampSprites = new Sprite[ 12];

        // Vampire Sprites
        vampSprites[  0] = new Sprite( "/Vamps/Up1.PNG");
        vampSprites[  1] = new Sprite( "/Vamps/Up2.PNG");
        vampSprites[  2] = new Sprite( "/Vamps/Up3.PNG");

        vampSprites[  3] = new Sprite( "/Vamps/Right1.PNG");
        vampSprites[  4] = new Sprite( "/Vamps/Right2.PNG");
        vampSprites[  5] = new Sprite( "/Vamps/Right3.PNG");

        vampSprites[  6] = new Sprite( "/Vamps/Down1.PNG");
        vampSprites[  7] = new Sprite( "/Vamps/Down2.PNG");
        vampSprites[  8] = new Sprite( "/Vamps/Down3.PNG");

        vampSprites[  9] = new Sprite( "/Vamps/Left1.PNG");
        vampSprites[ 10] = new Sprite( "/Vamps/Left2.PNG");
        vampSprites[ 11] = new Sprite( "/Vamps/Left3.PNG");
    }

    public void unloadVamps() {
        for( int x = 0; x < 12; ++x) vampSprites[ x] = null;
    }

    /**
     * Same 0..11 walk layout as the vampires, then bite frames 12..15 for drawHero's bite states,
     * the intro and clear banners at 16..18, and the potion overlays at 19..20 chosen by
     * potionOverlay + 18.
     */
    public void loadHunter() {
        // Hunter Sprites
        hunterSprites = new Sprite[ 21];

        hunterSprites[  0] = new Sprite( "/BH/Up1.PNG");
        hunterSprites[  1] = new Sprite( "/BH/Up2.PNG");
        hunterSprites[  2] = new Sprite( "/BH/Up3.PNG");

        hunterSprites[  3] = new Sprite( "/BH/Right1.PNG");
        hunterSprites[  4] = new Sprite( "/BH/Right2.PNG");
        hunterSprites[  5] = new Sprite( "/BH/Right3.PNG");

        hunterSprites[  6] = new Sprite( "/BH/Down1.PNG");
        hunterSprites[  7] = new Sprite( "/BH/Down2.PNG");
        hunterSprites[  8] = new Sprite( "/BH/Down3.PNG");

        hunterSprites[  9] = new Sprite( "/BH/Left1.PNG");
        hunterSprites[ 10] = new Sprite( "/BH/Left2.PNG");
        hunterSprites[ 11] = new Sprite( "/BH/Left3.PNG");

        hunterSprites[ 12] = new Sprite( "/BH/BatBite1.PNG");
        hunterSprites[ 13] = new Sprite( "/BH/BatBite2.PNG");

        hunterSprites[ 14] = new Sprite( "/BH/VampBite1.PNG");
        hunterSprites[ 15] = new Sprite( "/BH/VampBite2.PNG");

        // Start Game Message
        hunterSprites[ 16] = new Sprite( "/BH/GetReady.PNG");
        hunterSprites[ 17] = new Sprite( "/BH/Go.PNG");
        hunterSprites[ 18] = new Sprite( "/BH/Clear.PNG");

        // Potion overlays
        hunterSprites[ 19] = new Sprite( "/BH/Crate.PNG");
        hunterSprites[ 20] = new Sprite( "/BH/Barrel.PNG");
    }

    public void unloadHunter() {
        for( int x = 0; x < 21; ++x) hunterSprites[ x] = null;
    }

    /**
     * Each load ignores IOException and leaves its field unchanged.
     */
    public void loadHud() {
        try
        {
            hudHead = Image.createImage( "/HudHead.PNG"); // object image
        } 
        catch( IOException ex) {}

        try
        {
            selector = Image.createImage( "/Selector.PNG"); // object image
        } 
        catch( IOException ex) {}
    }

    public void unloadHud() {
        selector = null;
        hudHead = null;
    }

    /**
     * Draws the bottom 43 pixels: a one-pixel border line, then the panel. The panel holds lives
     * beside the head icon, score beside the selector icon and the level number, with the area
     * name for the level's band centred above them.
     */
    public void drawHud() {
        int x = 0;

        Font font = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont( font);

        graphics.setColor( 164, 164, 0);
        graphics.fillRect( 0, screenHeight - 43, screenWidth, screenHeight);
        graphics.setColor( 85, 0, 0);
        graphics.fillRect( 0, screenHeight - 42, screenWidth, screenHeight - 2);

        graphics.drawImage( hudHead, 1, screenHeight - 22, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage( selector, 55, screenHeight - 21, Graphics.TOP | Graphics.LEFT);

        graphics.setColor( 255, 255, 255);
        graphics.drawString( Integer.toString( lives), 20, screenHeight - 20, Graphics.TOP | Graphics.LEFT);

        graphics.setColor( 0, 219, 170);
        graphics.drawString( Integer.toString( score), 70, screenHeight - 20, Graphics.TOP | Graphics.LEFT);

        graphics.setColor( 255, 255, 0);
        graphics.drawString( Integer.toString( level), 150, screenHeight - 20, Graphics.TOP | Graphics.LEFT);

        // "Level:" is drawn after the number but placed to end before x 150, where the number
        // sits.
        graphics.drawString( "Level:", 109, screenHeight - 20, Graphics.TOP | Graphics.LEFT);

        graphics.setColor( 255, 255, 0);
        if( level <= 5) {
            x = centerX - (font.stringWidth( "The Spooky Graveyard") >> 1);
            graphics.drawString( "The Spooky Graveyard", x, screenHeight - 40, Graphics.TOP | Graphics.LEFT);
        }
        else if( level <= 10) {
            x = centerX - (font.stringWidth( "The Vampires Castle") >> 1);
            graphics.drawString( "The Vampires Castle", x, screenHeight - 40, Graphics.TOP | Graphics.LEFT);
        }
        else {
            x = centerX - (font.stringWidth( "Library Of The Dead") >> 1);
            graphics.drawString( "Library Of The Dead", x, screenHeight - 40, Graphics.TOP | Graphics.LEFT);
        }
    }


    /**
     * Copies the template for level into tiles, so collecting pickups changes only the copy and a
     * replayed level starts complete. tiles must already hold 121 bytes. A level outside 1..15
     * matches no case and leaves tiles as it was.
     */
    private void loadLevelMap() {

        int index = 0;
        offsetX = 0;
        offsetY = 0;

        switch( level) {
            case 1 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level1Map[ index];
                }
                break;
            case 2 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level2Map[ index];
                }
                break;
            case 3 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level3Map[ index];
                }
                break;
            case 4 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level4Map[ index];
                }
                break;
            case 5 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level5Map[ index];
                }
                break;
            case 6 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level6Map[ index];
                }
                break;
            case 7 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level7Map[ index];
                }
                break;
            case 8 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level8Map[ index];
                }
                break;
            case 9 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level9Map[ index];
                }
                break;
            case 10 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level10Map[ index];
                }
                break;
            case 11 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level11Map[ index];
                }
                break;
            case 12 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level12Map[ index];
                }
                break;
            case 13 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level13Map[ index];
                }
                break;
            case 14 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level14Map[ index];
                }
                break;
            case 15 :
                for( index = 0; index < 121; ++index) {
                    tiles[ index] = level15Map[ index];
                }
                break;
        }
    }

    public void clearMap() {
        mapImage = null;
        tiles = null;
    }

    /**
     * Makes one row-major pass over the fresh copy. Walls take codes 1, 2, 3 in turn and pickups
     * 5, 6, 7 in turn, so the tile art varies. Cells with code 6 stay 6, count as pickups and each
     * activates the next enemy slot; a ninth spawn cell would wrap back to slot 0. totalItems must
     * be 0 on entry.
     */
    public void initLevel() {
        int x = 0;
        int y = 0;

        int index = 0;
        int enemyIndex = 0;
        byte wallCode = 1;
        byte itemCode = 5;

        for( y = 0; y < 11; ++y) {
            for( x = 0; x < 11; ++x) {
                index = x + y * 11;

                if( tiles[ index] == 1) {
                    tiles[ index] = wallCode;
                    wallCode++;
                    if( wallCode > 3) wallCode = 1;
                }
                else if( tiles[ index] == 5) {
                    tiles[ index] = itemCode;
                    itemCode++;
                    if( itemCode > 7) itemCode = 5;

                    totalItems++;
                }
                else if( tiles[ index] == 6) {
                    totalItems++;

                    // The enemy sits at the tile's x and 12 pixels above its top, so its foot
                    // probe (y + 16) falls inside the tile. Example: row 1, column 1 gives (16,
                    // 4), and (4 + 16) >> 4 = 1.
                    enemies[ enemyIndex].spawn( x << 4, (y << 4) - 12, 6, 1);
                    // randomScaled(2) is 0 or 1, so tickLimit is 48 or 64. randomScaled(10) is
                    // 0..9, so lifetime is 200..290 frames.
                    enemies[ enemyIndex].tickLimit = 48 + ( randomScaled( 2) << 4);
                    enemies[ enemyIndex].lifetime = 200 + ( randomScaled( 10) * 10);
                    enemies[ enemyIndex].age = 0;

                    enemyIndex++;
                    if( enemyIndex >= 8) enemyIndex = 0;
                }
            }
        }
    }

    public void drawMapImage() {
        graphics.drawImage( mapImage, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws each cell's sprite at (column * 16, row * 16) into mapImage. Every code must be 0..8,
     * because it indexes tileSprites directly.
     */
    public void renderMap()
    {
        int index = 0;

        Graphics mapGraphics;
        mapGraphics = mapImage.getGraphics();

        for( int y = 0; y < 11; ++y) {
            for( int x = 0; x < 11; ++x) {
                index = x + y * 11;

                byte f = tiles[ index];
                tileSprites[ f].draw( x << 4, y << 4, mapGraphics);
            }
        }
    }

    /**
     * x and y are the tile column and row, not pixels; only this one cell of mapImage is redrawn.
     */
    public void drawTile( int x, int y, int tileIndex) {
        Graphics mapGraphics;
        mapGraphics = mapImage.getGraphics();

        // Draw Rock Tile here over the eaten tile. Leave the pedestal.
        tileSprites[ tileIndex].draw( x << 4, y << 4, mapGraphics);
    }

    /**
     * Maps raw soft-key codes onto the key table per screen. -6 (left) and -7 (right) become a
     * FIRE release where that screen's label says select or back, and the title accepts any key as
     * FIRE.
     */
    public void handleKey( int keyCode)
    {
        switch( state)
        {
        case 3 :
            // On Splash.
            releaseKey( Canvas.FIRE);
            break;
        case 4 : // On Menu Up
            if( keyCode == -6) // left soft key
            {
                releaseKey( Canvas.FIRE);
            }
            break;
        case 5 :
            if( keyCode == -7) // right soft key
            {
                releaseKey( Canvas.FIRE);
            }
            break;
        case 6 :
            if( keyCode == -7)
            {
                releaseKey( Canvas.FIRE);
            }
            break;
        // In play, -7 toggles pause like GAME_A. -6 quits to the menu, paused or not, once
        // stateTimer passes 35, leaving play through leaveState(7).
        case 7 :
            if( keyCode == -7)
            {
                if( paused == true) {
                    paused = false;
                }
                else {
                    paused = true;
                }
            }
            if( stateTimer > 35) {
                if( keyCode == -6) {
                    paused = false;

                    leaveState( state);
                    state = 4;
                    startState( state);
                }
            }
            break;
        }

    }
}
