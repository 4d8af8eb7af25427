/*
 * Plays chapter 0 in order from the first line to its fight, then loses it once. Painted pixels
 * are checked against the solid colors of the test images: talk background, stage, each fighter
 * and white. textRows counts text rows from y 200 down; the other test classes reuse it and the
 * colors.
 */
package albezo;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static albezo.Emulator.KEY;
import static albezo.Emulator.paint;
import static albezo.Emulator.pixel;
import static albezo.Emulator.press;
import static albezo.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chapter 0 from the start to its fight, lost once: one story, so the steps run in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChapterZeroTest {

    static final int TALKBG = 0x3050a0;
    static final int STAGE = 0x208040;
    static final int FIGHTER0 = 0xe0a020;
    static final int FIGHTER1 = 0xd04040;
    static final int WHITE = 0xffffff;

    static StoryGame game;

    @BeforeClass
    public static void start() {
        game = Emulator.start(0);
    }

    @Test
    public void step1_startShowsTheLoadingBarThenTheFirstLineOverTalkbg() {
        assertEquals(0, game.scene.step);
        // The stage image is 200 pixels tall, which is where textRows starts looking for text.
        assertEquals(200, game.loader.stage.viewHeight);
        int[] frame = paint();
        assertEquals(TALKBG, pixel(frame, 120, 100));
        // Column 239 of the text band stays black, as text keeps a right margin.
        assertEquals(0, pixel(frame, 239, 205));
        assertTrue(textRows(frame) > 0);

        // Forces the loading-bar branch of paint by hand and restores both fields before
        // asserting, so a failed check leaves the running game in its normal state.
        game.loader.progress = 50;
        SceneDirector.status = 3;
        frame = paint();
        SceneDirector.status = 1;
        game.loader.progress = 100;
        // With progress 50 the bar fills x 20 to 119 on row 160, so x 100 is white and x 140 is
        // black.
        assertEquals(WHITE, pixel(frame, 100, 160));
        assertEquals(0, pixel(frame, 140, 160));
        assertEquals(0, pixel(frame, 120, 100));
    }

    @Test
    public void step2_eachKeyShowsTheNextLineWithItsPicture() {
        press(KEY);
        assertEquals(1, game.scene.step);
        int[] frame = paint();
        assertEquals(STAGE, pixel(frame, 120, 100));
        // The line of step 1 has no space: it wraps where the next character would pass x = 230.
        assertTrue(textRows(frame) > 1);
        int right = 0;
        for (int y = 200; y < 320; y++) {
            for (int x = 0; x < 240; x++) {
                if (pixel(frame, x, y) != 0) {
                    // Text stays inside x 10 to 229, and reaching past x 210 shows the unspaced
                    // line filled its row before breaking.
                    assertTrue(x >= 10 && x < 230);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue(right > 210);
        press(KEY, 2);
        assertEquals(TALKBG, pixel(paint(), 120, 100));

        press(KEY);
        // The camera scrolls back from the right edge, and the left actor slides in to rest.
        int scrollX = game.loader.stage.scrollX;
        assertTrue(scrollX > 0 && scrollX <= 160);
        // Polled, because the scroll and slide advance with the game's frames, not with key
        // presses.
        waitFor(() -> game.loader.stage.scrollX < scrollX);
        waitFor(() -> pixel(paint(), 185, 190) == FIGHTER1);
        press(KEY);
        waitFor(() -> pixel(paint(), 55, 190) == FIGHTER0 && pixel(paint(), 215, 190) == STAGE);
    }

    @Test
    public void step3_theLastLineStartsTheFightWithTheChaptersFighters() {
        press(KEY, 4);
        assertEquals(2, StoryGame.phase);
        assertEquals(2, StoryGame.state);
        assertFighters(paint());
    }

    @Test
    public void step4_losingPlaysTheShortLinesThenTheStageWaitsForTheNextFight() {
        // A key other than FIRE makes the enemy, fighter 0, win, so branch is 0 here too. Two
        // lines later the stage waits in phase 1 for another fight in chapter 0.
        press(KEY);
        assertEquals(0, StoryGame.phase);
        assertFalse(game.scene.textMode);
        assertEquals(0, game.scene.branch);
        assertEquals(0, game.scene.step);
        press(KEY, 2);
        assertEquals(1, StoryGame.phase);
        assertEquals(0, StoryScene.chapter);
        assertFighters(paint());
        press(KEY);
        assertEquals(2, StoryGame.phase);
    }

    /** The player, fighter 1, on the left and the enemy, fighter 0, on the right of the stage. */
    private static void assertFighters(int[] frame) {
        assertEquals(STAGE, pixel(frame, 120, 100));
        assertEquals(FIGHTER1, pixel(frame, 60, 190));
        assertEquals(FIGHTER0, pixel(frame, 180, 190));
    }

    /** The number of text rows in the band below the stage. */
    static int textRows(int[] frame) {
        int rows = 0;
        boolean inRow = false;
        for (int y = 200; y < 320; y++) {
            boolean text = false;
            for (int x = 0; x < 240; x++) {
                text |= pixel(frame, x, y) != 0;
            }
            if (text && !inRow) {
                rows++;
            }
            inRow = text;
        }
        return rows;
    }
}
