/*
 * MIDlet entry point that creates the single StoryGame on first start, makes it current and starts
 * its thread; finish ends the MIDlet.
 */
package albezo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it shows the one StoryGame and ends the program when the story is over.
 */
public final class SceneDirector extends MIDlet {

    /** 3 while a load runs and the loading bar shows, 1 once the scene is ready. */
    public static int status;
    static StoryGame game;
    private static SceneDirector midlet;

    protected void startApp() {
        // startApp runs again after a pause, so the canvas is made only once, and start() ignores
        // repeat calls.
        if (game == null) {
            midlet = this;
            game = new StoryGame();
        }
        Display.getDisplay(this).setCurrent(game);
        game.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /** The story is over: ends the program. */
    public static void finish(int code) {
        midlet.notifyDestroyed();
    }
}
