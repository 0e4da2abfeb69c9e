import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts GameMIDlet in MicroEmulator without a window, stops the canvas's repaint task and then
 * paints the canvas one frame at a time itself, sending keys with the codes the emulator sends.
 */
public abstract class GameHarness {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int NUM1 = '1', NUM2 = '2', NUM5 = '5', NUM6 = '6', NUM8 = '8';

    GameMIDlet midlet;
    GameCanvas canvas;
    GameScreen game;
    J2SEMutableImage image;
    J2SEDisplayGraphics screen;
    /** The strings drawn in the last frame, each as "y:text". */
    List<String> text = new ArrayList<String>();
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream stdout = System.out;

    @Before
    public void startMidlet() throws Exception {
        System.setOut(new PrintStream(printed, true));
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" });
        image = new J2SEMutableImage(176, 176);
        Graphics2D g = (Graphics2D) image.getImage().getGraphics();
        g.setClip(0, 0, 176, 176);
        screen = new J2SEDisplayGraphics(g, image) {
            public void drawString(String s, int x, int y, int anchor) {
                text.add(y + ":" + s);
                super.drawString(s, x, y, anchor);
            }
        };
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.gameCanvas;
        game = canvas.game;
        while (game.state == 0) Thread.sleep(5);
        final CountDownLatch stopped = new CountDownLatch(1);
        canvas.timer.schedule(new TimerTask() {
            public void run() {
                canvas.repaintTask.cancel();
                stopped.countDown();
            }
        }, 0);
        stopped.await();
        canvas.serviceRepaints();
    }

    /** Ends the MIDlet and lets the emulator's launcher settle, so that none of its paints reach the next test's canvas. */
    @After
    public void destroyMidlet() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() == midlet) midlet.destroyApp(true);
        Thread.sleep(200);
        System.setOut(stdout);
    }

    void frame() {
        canvas.serviceRepaints();
        text.clear();
        canvas.paint(screen);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** A press and release, then the frame that reads it. */
    void tap(int... keys) {
        for (int key : keys) {
            canvas.keyPressed(key);
            canvas.keyReleased(key);
            frame();
        }
    }

    boolean drawn(String s) {
        for (String line : text) if (line.endsWith(":" + s)) return true;
        return false;
    }

    static int pixel(javax.microedition.lcdui.Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    int pixel(int x, int y) {
        return pixel(image, x, y);
    }

    static int colour(Sprite sprite) {
        return pixel(sprite.image, 0, 0);
    }

    String printed() {
        return printed.toString();
    }

    void toMenu() {
        while (game.state != 4) tap(FIRE);
    }

    /** Play Game from the menu, then the 70-frame intro; the vampires are put away. */
    void playLevel() {
        toMenu();
        tap(FIRE);
        frames(70);
        for (Actor enemy : game.enemies) enemy.state = 0;
    }

    /** Enemy slot 0 put on the hero, in the given state (1 vampire, 3 bat). */
    Actor enemyOnHero(int state) {
        game.enemies[0].spawn(game.player.x, game.player.y, 0, state);
        return game.enemies[0];
    }

    /** Waits until the emulator has made d current, so that its own paint of d is queued. */
    void waitShown(javax.microedition.lcdui.Displayable d) throws InterruptedException {
        while (midlet.display.getCurrent() != d) Thread.sleep(5);
        final CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await();
    }

    void hold(int key, int n) {
        canvas.keyPressed(key);
        frames(n);
        canvas.keyReleased(key);
    }
}
