/*
 * Boots SceneDirector in headless MicroEmulator with the chosen start chapter and gives tests key
 * presses, painted frames and polling waits. press records the story state string, sends the key
 * and waits until that string changes. It then settles until the string stays the same for ten 20
 * ms checks and no load runs. paint renders the canvas off screen into a 240 by 320 array with
 * alpha removed.
 */
package albezo;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts SceneDirector in the headless MicroEmulator, as the host does, and drives the StoryGame
 * it created: its keys, and its paint into a 240x320 image. Each test class runs in a JVM of its
 * own, so each starts the MIDlet once.
 */
final class Emulator {

    static final int KEY = Canvas.KEY_NUM1;

    static StoryGame start(int chapter) {
        // Set before the MIDlet starts, since the game thread loads this chapter first.
        SceneLoader.chapter = chapter;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "albezo.SceneDirector"});
        // Status 1 means the first chapter load has finished.
        waitFor(() -> SceneDirector.game != null && SceneDirector.status == 1);
        settle();
        return SceneDirector.game;
    }

    static int fire() {
        return SceneDirector.game.getKeyCode(Canvas.FIRE);
    }

    /** Presses a key and waits until the game thread has done all it leads to. */
    static void press(int keyCode) {
        String before = state();
        SceneDirector.game.keyPressed(keyCode);
        waitFor(() -> !state().equals(before));
        settle();
    }

    static void press(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            press(keyCode);
        }
    }

    /** One frame as the player sees it, as 0xRRGGBB pixels. */
    static int[] paint() {
        Image image = Image.createImage(240, 320);
        SceneDirector.game.paint(image.getGraphics());
        int[] rgb = new int[240 * 320];
        image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        for (int i = 0; i < rgb.length; i++) {
            // Drops the alpha byte so pixels compare directly with 0xRRGGBB constants.
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }

    static int pixel(int[] frame, int x, int y) {
        return frame[y * 240 + x];
    }

    static void waitFor(BooleanSupplier condition) {
        // Each wait fails the test after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause(5);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException error) {
            throw new IllegalStateException(error);
        }
    }

    private static String state() {
        StoryScene scene = SceneDirector.game.scene;
        // These are the fields a key can change; a press that changes none of them times out in
        // waitFor.
        return SceneDirector.status + " " + StoryGame.phase + " " + StoryScene.chapter + " "
                + scene.step + " " + scene.branch + " " + scene.textMode;
    }

    /** Waits until nothing of the story has changed for a while and no load runs. */
    private static void settle() {
        String seen = state();
        // quiet restarts on any change, and the loop keeps going while status is 3, so it returns
        // only after 200 ms without change outside a load.
        for (int quiet = 0; quiet < 10 || SceneDirector.status == 3; quiet++) {
            pause(20);
            if (!state().equals(seen)) {
                seen = state();
                quiet = 0;
            }
        }
    }
}
