/*
 * Caches one sprite sheet per fighter index 0 to 7, loading /fighterN.png on first request. An
 * index outside that range throws from the array access.
 */
package albezo;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The sprite sheets of fighters 0 to 7, each loaded once and kept.
 */
public final class SpriteIndex {

    private static final Image[] sheets = new Image[8];

    public static Image get(int index) throws IOException {
        if (sheets[index] == null) {
            sheets[index] = Image.createImage("/fighter" + index + ".png");
        }
        return sheets[index];
    }
}
