/*
 * Holds the stage image, its measured size and the horizontal scroll. paint draws the image
 * shifted left by scrollX, so with scrollX 40, image column 40 lands at screen x 0.
 */
package albezo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The fighting stage: an image wider than the screen, seen through a view whose left edge is
 * scrollX.
 */
public final class Stage {

    public Image image;
    public int width;
    public int viewHeight;
    public int scrollX;

    /** Measures the image loaded last. */
    public void init() {
        // Needs image already loaded; StoryGame.run calls this right after ProgressLoader.load.
        width = image.getWidth();
        viewHeight = image.getHeight();
    }

    /** Puts the view back to the left edge for a new fight. */
    public void reset() {
        scrollX = 0;
    }

    public void paint(Graphics gfx) {
        gfx.drawImage(image, -scrollX, 0, Graphics.TOP | Graphics.LEFT);
    }
}
