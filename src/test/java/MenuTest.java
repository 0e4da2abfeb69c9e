/*
 * Drives the main menu by keys and checks where each item leads. Five items wrap around: 0 opens
 * the level, 1 switches the sound, 2 shows the high scores, 3 the instructions and 4 exits.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends GameHarness {

    @Test
    public void highlightWrapsAndSelectOpensTheItem() {
        toMenu();
        tap(UP);
        assertEquals(4, game.menuIndex);
        tap(NUM8);
        assertEquals(0, game.menuIndex);
        // 0 goes to 1, back to 0, then 1 and 2: DOWN and 8 move down, 2 moves up.
        tap(DOWN, NUM2, NUM8, DOWN);
        assertEquals(2, game.menuIndex);
        tap(SOFT_LEFT);
        assertEquals(6, game.state);
        tap(FIRE);
        assertEquals(4, game.state);
        // Leaving the high scores puts the highlight back on item 0.
        assertEquals(0, game.menuIndex);
        tap(NUM5);
        assertEquals(7, game.state);
    }

    @Test
    public void highScoresBestOnTopThenBack() {
        toMenu();
        tap(DOWN, DOWN, FIRE);
        frame();
        assertTrue(drawn("Vlad") && drawn("Drac"));
        // Rank 1 sits at y 95 and rank 5 at y 155, rows 15 pixels apart, with the best score on
        // top.
        assertTrue(text.contains("95:1") && text.contains("95:Vlad") && text.contains("95:90"));
        assertTrue(text.contains("155:5") && text.contains("155:Drac") && text.contains("155:50"));
        assertTrue(printed().contains("AudioClip play /MMF/highscores.mmf"));
        tap(SOFT_RIGHT);
        assertEquals(4, game.state);
    }

    @Test
    public void instructionsTurnWithinElevenPages() {
        toMenu();
        tap(UP, UP, FIRE);
        frame();
        assertTrue(drawn("INSTRUCTIONS:"));
        // UP turns to the next page, not back.
        tap(UP);
        assertEquals(1, game.scrollIndex);
        // Twelve taps stop at page 11, the last.
        for (int i = 0; i < 12; i++) tap(NUM8);
        assertEquals(11, game.scrollIndex);
        assertTrue(drawn("VERSION:"));
        tap(NUM2);
        assertEquals(10, game.scrollIndex);
        tap(SOFT_RIGHT);
        assertEquals(4, game.state);
    }

    @Test
    public void soundOffStopsEveryClipAndOnPlaysTheTitle() {
        toMenu();
        assertTrue(printed().contains("AudioClip play /MMF/Title.mmf"));
        tap(DOWN, FIRE);
        frame();
        assertTrue(drawn("Sound Off"));
        assertTrue(printed().contains("AudioClip stop /MMF/Title.mmf"));
        // Clears the captured output so the check below sees only what the switch back on printed.
        printed.reset();
        tap(FIRE);
        frame();
        assertTrue(drawn("Sound On"));
        assertTrue(printed().contains("AudioClip play /MMF/Title.mmf"));
    }

    @Test
    public void exitDestroysTheMidlet() {
        toMenu();
        tap(UP, FIRE);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
