/*
 * Checks the start-up run with no keys pressed: state 2 for 50 frames, then state 3 with a delayed
 * prompt, then the menu with the default table. Also checks that the MIDlet pauses, resumes and,
 * once destroyed, stops its repaint timer.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends GameHarness {

    @Test
    public void logoThenTitleThenMenuByItselfAndDefaultScores() {
        assertEquals(2, game.state);
        // stateTimer has already advanced during setup; this finishes its 50 frames.
        frames(50 - game.stateTimer);
        assertEquals(2, game.state);
        frame();
        assertEquals(3, game.state);
        frames(30);
        assertFalse(drawn("Press Any Key"));
        frame();
        assertTrue(drawn("Press Any Key"));
        frames(134);
        assertEquals(3, game.state);
        frame();
        assertEquals(4, game.state);

        String[] names = { "Drac", "Igor", "Lucy", "Mina", "Vlad" };
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], GameScreen.scores.getName(i));
            // Defaults climb from 50 to 90 in steps of 10, lowest in slot 0.
            assertEquals(50 + 10 * i, GameScreen.scores.getScore(i));
        }
    }

    @Test
    public void lifeCycle() {
        assertSame(canvas, midlet.display.getCurrent());
        midlet.pauseApp();
        assertTrue(canvas.isPaused());
        midlet.startApp();
        assertFalse(canvas.isPaused());
        assertSame(canvas, midlet.display.getCurrent());
        midlet.destroyApp(true);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        try {
            // A cancelled java.util.Timer throws IllegalStateException on schedule, so this shows
            // destroyApp stopped the timer.
            canvas.timer.schedule(new RepaintTask(canvas), 0);
            fail("the repaint timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }
}
