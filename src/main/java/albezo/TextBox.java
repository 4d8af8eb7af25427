/*
 * Holds one line of text and paints it word-wrapped, in rows of the font's height that leave x
 * pixels free on each side.
 */
package albezo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One line of the story, wrapped to the 240-pixel screen.
 */
public final class TextBox {

    private String text = "";

    public void setText(String line) {
        text = line;
    }

    public void clear() {
        text = "";
    }

    /**
     * Draws the text from y down in the current color and font, in rows that fit between x and
     * 240 - x. A row breaks after its last space that fits, or where the next character no longer
     * fits when it has no space.
     */
    public void paint(Graphics gfx, int x, int y) {
        Font font = gfx.getFont();
        int start = 0;
        while (start < text.length()) {
            int end = start + 1;
            int space = -1;
            while (end < text.length()
                    && font.substringWidth(text, start, end + 1 - start) <= 240 - 2 * x) {
                if (text.charAt(end) == ' ') {
                    space = end;
                }
                end++;
            }
            // Breaks after the last space only when the row stopped short of the text's end. Each
            // row takes at least one character, so the loop always progresses.
            if (end < text.length() && space > start) {
                end = space + 1;
            }
            gfx.drawSubstring(text, start, end - start, x, y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight();
            start = end;
        }
    }
}
