/*
 * Reads a fighter's frame table from a .tes resource into one short array per action, then draws
 * frames as regions of the sprite sheet. setAction picks the action and setMode the transform.
 * Each paint call draws the current frame and advances to the next, wrapping to frame 0 after the
 * last, so the animation runs at the paint rate. getWidth reads the frame that the next paint will
 * draw.
 */
package albezo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A fighter drawn from its sprite sheet. The .tes file lists, per action, the frames as regions
 * of the sheet: a byte with the number of actions, then per action a byte with its number of
 * frames, then per frame the shorts x, y, width and height.
 */
public final class Animation {

    private final Image sheet;
    /** Per action, four shorts a frame: x, y, width, height. */
    private final short[][] frames;
    private int action;
    private int frame;
    private int mode;

    public Animation(String tesPath, Image sheet) throws IOException {
        this.sheet = sheet;
        InputStream stream = getClass().getResourceAsStream(tesPath);
        if (stream == null) {
            throw new IOException("missing " + tesPath);
        }
        DataInputStream in = new DataInputStream(stream);
        try {
            frames = new short[in.readByte()][];
            for (int a = 0; a < frames.length; a++) {
                // Four shorts are kept per frame, so an action of 3 frames gets 12 entries.
                // readByte is signed, so a count above 127 reads as negative and the array
                // creation throws.
                frames[a] = new short[in.readByte() * 4];
                for (int i = 0; i < frames[a].length; i++) {
                    frames[a][i] = in.readShort();
                }
            }
        } finally {
            // Closing in finally also closes the resource stream, even when a read fails part way.
            in.close();
        }
    }

    /** Starts another action from its first frame; the same action keeps going. */
    public void setAction(int action) {
        if (this.action != action) {
            this.action = action;
            frame = 0;
        }
    }

    /** The transform the frames are drawn with, a Sprite.TRANS_* value (2 is TRANS_MIRROR). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The width of the current frame. */
    public int getWidth() {
        return frames[action][frame * 4 + 2];
    }

    /** Draws the current frame with its bottom centre at x, y, then steps to the next one. */
    public void paint(Graphics gfx, int x, int y) {
        short[] f = frames[action];
        gfx.drawRegion(sheet, f[frame * 4], f[frame * 4 + 1], f[frame * 4 + 2], f[frame * 4 + 3],
                mode, x, y, Graphics.HCENTER | Graphics.BOTTOM);
        // With 3 frames, frame 2 steps to (2 + 1) % 3 = 0, back to the first.
        frame = (frame + 1) % (f.length / 4);
    }
}
