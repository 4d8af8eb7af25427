/*
 * Loads the stage image and the sheets of the fighters named by the static playerIndex and
 * enemyIndex, reporting 0, 40, 70 and 100 percent along the way. Each report repaints the canvas
 * at once, so StoryGame's loading bar advances while this runs on the game thread.
 */
package albezo;

import javax.microedition.lcdui.Image;

/**
 * Loads the stage for the next fight and keeps the progress that the loading bar shows.
 */
public final class ProgressLoader {

    /** The fighters of the next fight, as SpriteIndex keys. */
    public static int playerIndex;
    public static int enemyIndex;

    public Stage stage = new Stage();
    /** 0 to 100. */
    public int progress;
    private final StoryGame canvas;

    public ProgressLoader(StoryGame canvas) {
        this.canvas = canvas;
    }

    /** Stores the progress and has the canvas show it at once. */
    public void setProgress(int progress) {
        this.progress = progress;
        // serviceRepaints blocks until paint has run, so each step of the bar shows even though
        // the game loop does not run in between.
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /**
     * Loads the stage image and both fighters' sprite sheets. A failure is only printed, as
     * StoryScene.loadAssets() does.
     */
    public void load() {
        try {
            setProgress(0);
            stage.image = Image.createImage("/stage.png");
            setProgress(40);
            SpriteIndex.get(playerIndex);
            setProgress(70);
            SpriteIndex.get(enemyIndex);
            setProgress(100);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
