/*
 * Interface for a shown scene: loading its art, drawing one frame, and stepping one line ahead.
 */
package albezo;

import javax.microedition.lcdui.Graphics;

/**
 * A scene the game shows: it loads its art, draws a frame and moves on by one line.
 */
public interface Scene {

    void loadAssets();

    void render(Graphics gfx);

    void advance();
}
