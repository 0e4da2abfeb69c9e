/*
 * Plays short stretches of a level through the harness and checks the game fields, the pixels and
 * the sound lines that each rule should leave. Most tests go through the menu with playLevel and
 * park the vampires, then put the hero, an enemy or a counter where the rule applies and step
 * frames one by one.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GameTest extends GameHarness {

    @Test
    public void levelOneStartsWithGetReadyAndTheHeroWalksAndCollects() {
        toMenu();
        tap(FIRE);
        assertEquals(7, game.state);
        assertEquals(1, game.level);
        assertEquals(0, game.score);
        assertEquals(3, game.lives);
        frames(10);
        // After 10 frames the hero at the screen's centre (88, 88) shows sprite 16, and 41 frames
        // later sprite 17.
        assertEquals(colour(game.hunterSprites[16]), pixel(88, 88));
        frames(41);
        assertEquals(colour(game.hunterSprites[17]), pixel(88, 88));
        // At y 156 the text shows the starting 3 lives, score 0 and level 1, in whatever order
        // they are drawn.
        assertTrue(text.contains("156:3") && text.contains("156:0") && text.contains("156:1"));
        assertTrue(text.contains("136:The Spooky Graveyard"));
        frames(19);
        for (Actor enemy : game.enemies) enemy.state = 0;

        hold(RIGHT, 4);
        assertEquals(88, game.player.x);
        assertEquals(1, game.score);
        // Tile index is column + row * 11: column 6 of row 1 is 17, and its centre in the map
        // image is (6 * 16 + 8, 16 + 8) = (104, 24).
        assertEquals(8, game.tiles[6 + 11]);
        assertEquals(colour(game.tileSprites[8]), pixel(game.mapImage, 6 * 16 + 8, 16 + 8));
        assertTrue(printed().contains("AudioClip play /MMF/bling.mmf"));
        tap(NUM6);
        // A single frame with 6 held moves the hero from 88 to 90, two pixels.
        assertEquals(90, game.player.x);
        frames(5);
        // Five more frames on the emptied tile leave the score at 1, so an item counts once.
        assertEquals(1, game.score);
        assertEquals(1, game.collected);
        frame();
        assertTrue(text.contains("156:1"));
    }

    @Test
    public void wallsStopTheHero() {
        playLevel();
        hold(UP, 3);
        assertEquals(6, game.player.y);
        hold(RIGHT, 60);
        assertEquals(144, game.player.x);
        hold(LEFT, 80);
        assertEquals(14, game.player.x);
    }

    @Test
    public void vampiresWalkTowardTheHeroTurnToBatsFlyOverWallsAndLand() {
        playLevel();
        // A large flashTimer keeps the vampire from catching the hero, just as the potion's 160
        // does in the potion test.
        game.flashTimer = 1000;
        Actor vampire = game.enemies[0];
        vampire.spawn(16, 120, 6, 1);
        vampire.lifetime = 40;
        vampire.tickLimit = 100;
        frames(18);
        assertEquals(3, vampire.direction);
        assertTrue(vampire.x > 16);
        // Runs out the rest of the 40-frame lifetime, counting from the age reached after the
        // first 18 frames.
        frames(40 - vampire.age);
        assertEquals(2, vampire.state);
        frames(10);
        assertEquals(3, vampire.state);

        vampire.x = 16;
        vampire.y = 20;
        vampire.direction = 2;
        boolean overWall = false;
        for (int i = 0; i < 40 && vampire.state == 3; i++) {
            frame();
            // (x + 8) >> 4 and (y + 16) >> 4 give the tile under the bat; from (16, 20) that is
            // column 1, row 2, index 23. Tiles up to 3 count as wall here.
            overWall |= game.tiles[((vampire.x + 8) >> 4) + ((vampire.y + 16) >> 4) * 11] <= 3;
        }
        assertTrue(overWall);
        for (int i = 0; i < 100 && vampire.state != 1; i++) frame();
        assertEquals(1, vampire.state);
    }

    @Test
    public void potionProtectsThenABiteCostsOneLifeAfterTheCaughtAnimation() {
        playLevel();
        game.player.x = 48;
        game.player.y = 70;
        frame();
        assertEquals(8, game.tiles[3 + 5 * 11]);
        assertEquals(160, game.flashTimer);
        assertEquals(colour(game.hunterSprites[19]), pixel(50, 69));
        assertTrue(printed().contains("AudioClip play /MMF/potion.mmf"));
        Actor vampire = enemyOnHero(1);
        frames(2);
        assertEquals(1, game.player.state);
        assertEquals(1, vampire.state);

        vampire.state = 0;
        // Lets the 160 frames of protection run out, so the next contact counts.
        frames(160);
        Actor bat = enemyOnHero(3);
        frame();
        assertEquals(3, game.player.state);
        assertEquals(0, bat.state);
        assertTrue(printed().contains("AudioClip play /MMF/lifelost.mmf"));
        // The caught animation lasts 100 frames: the life is taken on the 100th frame after the
        // bite, not on the 99th.
        frames(99);
        assertEquals(3, game.lives);
        frame();
        assertEquals(2, game.lives);
        assertEquals(1, game.player.state);
    }

    @Test
    public void clearingTheLevelLoadsTheNextInPlace() {
        playLevel();
        game.enemies[3].spawn(16, 120, 6, 1);
        // One item short of the total, so the next pickup clears the level.
        game.collected = game.totalItems - 1;
        hold(RIGHT, 4);
        assertEquals(8, game.state);
        assertTrue(printed().contains("AudioClip play /MMF/leveldone.mmf"));
        frame();
        assertEquals(colour(game.hunterSprites[18]), pixel(88, 88));
        frames(99);
        assertEquals(8, game.state);
        frame();
        assertEquals(7, game.state);
        assertEquals(2, game.level);
        assertEquals(1, game.score);
        assertEquals(80, game.player.x);
        assertEquals(0, game.collected);
        // Column 3 of row 2 now holds a value of 5 or more, so the tiles are those of the new
        // level.
        assertTrue(game.tiles[2 * 11 + 3] >= 5);
        assertEquals(1, game.enemies[2].state);
        // Slot 3, spawned before the clear, is empty after the load and slot 2 is active, so the
        // new level sets its own enemies.
        assertEquals(0, game.enemies[3].state);
    }

    @Test
    public void areasChangeTilesAtLevelsSixAndElevenAndLevelOneFollowsFifteen() {
        playLevel();
        int graves = pixel(game.mapImage, 0, 0);
        int[] from = { 5, 10, 15 };
        int[] to = { 6, 11, 1 };
        String[] area = { "The Vampires Castle", "Library Of The Dead", "The Spooky Graveyard" };
        int[] walls = new int[3];
        for (int i = 0; i < 3; i++) {
            game.level = from[i];
            game.collected = game.totalItems;
            // Enough frames to notice the clear, wait it out and draw the next area's name.
            frames(103);
            assertEquals(to[i], game.level);
            assertTrue(text.contains("136:" + area[i]));
            walls[i] = pixel(game.mapImage, 0, 0);
        }
        assertTrue(walls[0] != graves && walls[1] != graves && walls[1] != walls[0]);
        assertEquals(graves, walls[2]);
        assertEquals(1, game.tiles[0]);
    }

    @Test
    public void pauseWaitsThirtyFramesThenContinuesOrQuits() {
        toMenu();
        tap(FIRE);
        tap(NUM1);
        assertTrue(drawn("Game Paused") && drawn("Continue") && drawn("Quit Game"));
        tap(FIRE);
        assertTrue(game.paused);
        // The Continue selected just now did not end the pause; with the following tap the pause
        // has lasted 30 frames, and only then does Continue resume.
        frames(28);
        tap(FIRE);
        assertFalse(game.paused);

        tap(SOFT_RIGHT);
        frame();
        assertTrue(drawn("Game Paused"));
        // DOWN moves the highlight to Quit Game and FIRE picks it.
        tap(DOWN, FIRE);
        assertEquals(4, game.state);
    }

    @Test
    public void leftSoftKeyQuitsOnlyAfterThirtyFiveFrames() {
        toMenu();
        tap(FIRE);
        frames(35);
        tap(SOFT_LEFT);
        // A left soft key press right after 35 frames leaves the level running; the press on the
        // next frame quits.
        assertEquals(7, game.state);
        tap(SOFT_LEFT);
        assertEquals(4, game.state);
    }
}
