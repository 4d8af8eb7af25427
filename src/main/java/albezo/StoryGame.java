/*
 * Full-screen canvas whose own thread first loads the stage and the starting chapter, then loops
 * every 10 ms. Each pass takes the one pending key and hands it to the story scene in phase 0, or
 * to Fight otherwise, then repaints at most once per 50 ms. keyPressed only records the key, so
 * loads run on this thread while paint still shows the loading bar from SceneDirector.status and
 * the loader's progress. Phase, state and the shake flags are static and shared with the story,
 * Fight and the tests.
 */
package albezo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's full-screen canvas. Its own thread takes the key presses, runs the loads they lead
 * to and repaints once a frame, so that the loading bar shows while a load runs.
 */
public final class StoryGame extends Canvas implements Runnable {

    /** Milliseconds a frame. */
    private static final long FRAME = 50L;

    public static int state;
    /** 0 while the story shows, 1 while the stage waits for the fight, 2 during the fight. */
    public static int phase;
    public static int gameMode;
    /** While true, the picture shifts sideways every other frame. */
    public static boolean shaking;

    public ProgressLoader loader;
    public StoryScene scene;
    /** When the last frame was painted. 0 has the next frame painted at once. */
    public long lastTick;
    private Thread thread;
    /**
     * Only the latest key is kept: two presses between loop passes leave just the second.
     */
    private int pendingKey;
    private int frameCount;
    private int quakeSize;
    private int quakeFrames;

    public StoryGame() {
        setFullScreenMode(true);
        // Created before the scene, whose constructor reads it.
        loader = new ProgressLoader(this);
        scene = new StoryScene(this);
    }

    public void setState(int state) {
        StoryGame.state = state;
    }

    /** Starts the canvas's thread; later calls do nothing. */
    public void start() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    /** A quake: the picture shakes by size pixels for the next frames. */
    public void playEffect(int type, int size, int frames) {
        quakeSize = size;
        quakeFrames = frames;
    }

    protected synchronized void keyPressed(int keyCode) {
        pendingKey = keyCode;
    }

    /** Loads the stage and chapter 0, then takes keys and repaints until the program ends. */
    public void run() {
        // Set before the first load so paint shows the bar from the start; SceneLoader.load sets
        // it to 1 when done.
        SceneDirector.status = 3;
        loader.load();
        loader.stage.init();
        SceneLoader.load();
        while (true) {
            int keyCode;
            synchronized (this) {
                keyCode = pendingKey;
                pendingKey = 0;
            }
            if (keyCode != 0) {
                if (phase == 0) {
                    scene.advance();
                } else {
                    Fight.keyPressed(this, keyCode);
                }
            }
            long now = Clock.currentTime();
            if (now - lastTick > FRAME) {
                lastTick = now;
                repaint();
                serviceRepaints();
            }
            try {
                Thread.sleep(10L);
            } catch (InterruptedException error) {
                return;
            }
        }
    }

    protected void paint(Graphics gfx) {
        gfx.setColor(0);
        gfx.fillRect(0, 0, 240, 320);
        if (SceneDirector.status == 3) {
            gfx.setColor(16777215);
            gfx.drawRect(20, 155, 200, 10);
            // The bar is 200 pixels wide, 2 per percent: progress 50 fills x 20 to 119.
            gfx.fillRect(20, 155, 2 * loader.progress, 10);
            return;
        }
        // Only odd frames shift right, by quakeSize while a quake lasts, else by 3 while shaking.
        // Even frames stay put, which makes the jitter.
        int shift = (++frameCount & 1) == 0 ? 0 : quakeFrames > 0 ? quakeSize : shaking ? 3 : 0;
        if (quakeFrames > 0) {
            quakeFrames--;
        }
        gfx.translate(shift, 0);
        if (phase == 0) {
            scene.render(gfx);
        } else {
            Fight.paint(gfx, loader.stage);
        }
        gfx.translate(-shift, 0);
    }
}
