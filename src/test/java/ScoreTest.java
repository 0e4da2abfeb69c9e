/*
 * Ends a game on its last life and checks what follows: the game-over wait, then the menu or the
 * name entry. Entering a name must place the score in the table and in the record store.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class ScoreTest extends GameHarness {

    /** Plays level 1 with the given lives and score until the last life is lost. */
    void loseLastLife(int score) {
        playLevel();
        game.lives = 1;
        game.score = score;
        // No potion time left, so the bite counts.
        game.flashTimer = 0;
        enemyOnHero(1);
        // One frame for the bite and 100 for the caught animation.
        frames(101);
        assertEquals(0, game.lives);
    }

    @Test
    public void gameOverShowsForTwoHundredFramesThenMenuWhenTheLowestIsNotBeaten() {
        // 50 ties Drac's lowest score, and add only takes a higher one, so no name entry follows.
        loseLastLife(50);
        assertEquals(9, game.state);
        assertTrue(printed().contains("AudioClip play /MMF/gameover.mmf"));
        frames(200);
        assertEquals(9, game.state);
        frame();
        assertEquals(4, game.state);
    }

    @Test
    public void nameEntryPutsTheScoreInPlaceAndTheStoreKeepsIt() throws Exception {
        loseLastLife(55);
        frames(201);
        assertEquals(10, game.state);
        TextBox box = game.nameEntry.textBox;
        waitShown(box);
        assertEquals(4, box.getMaxSize());
        box.setString("Zed");
        // Calls the listener just as the OK command would.
        game.nameEntry.commandAction(game.nameEntry.okCommand, box);
        waitShown(canvas);
        frame();
        assertEquals(4, game.state);

        // A new table reads back record store DH, so this checks what save wrote.
        HighScores stored = new HighScores("DH", 5, 4);
        String[] names = { "Zed", "Igor", "Lucy", "Mina", "Vlad" };
        // 55 beats 50 but not 60, so it takes slot 0 and Drac drops out.
        int[] scores = { 55, 60, 70, 80, 90 };
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], GameScreen.scores.getName(i));
            assertEquals(scores[i], GameScreen.scores.getScore(i));
            assertEquals(names[i], stored.getName(i));
            assertEquals(scores[i], stored.getScore(i));
        }
    }
}
