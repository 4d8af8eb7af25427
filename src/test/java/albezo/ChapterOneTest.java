/*
 * Drives chapter 1 in order on one running game: the quake at step five, then the fight, a win by
 * FIRE, the winning lines with their shake, and the move to chapter 2. shiftedFrames measures the
 * shake from the leftmost lit pixel of the text band over eight painted frames.
 */
package albezo;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static albezo.ChapterZeroTest.STAGE;
import static albezo.ChapterZeroTest.TALKBG;
import static albezo.Emulator.KEY;
import static albezo.Emulator.fire;
import static albezo.Emulator.paint;
import static albezo.Emulator.pixel;
import static albezo.Emulator.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chapter 1 from its first line through a won fight to chapter 2: the steps run in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChapterOneTest {

    static StoryGame game;

    @BeforeClass
    public static void start() {
        game = Emulator.start(1);
    }

    @Test
    public void step1_stepFiveQuakes() {
        // Four keys reach step 4 with no shift yet. The fifth starts the quake, which must shift
        // some but not all of the next eight frames, as StoryGame's odd-frame jitter does.
        press(KEY, 4);
        assertEquals(0, shiftedFrames());
        press(KEY);
        assertEquals(5, game.scene.step);
        int shifted = shiftedFrames();
        assertTrue(shifted > 0 && shifted < 8);
    }

    @Test
    public void step2_winningPlaysTheLongLinesWithTheirShakeThenTheNextChapter() {
        press(KEY, 4);
        assertEquals(2, StoryGame.phase);
        assertEquals(0, ProgressLoader.playerIndex);
        assertEquals(3, ProgressLoader.enemyIndex);
        // FIRE makes the player, fighter 0, win, so branch becomes 0 and text mode ends.
        press(fire());
        assertFalse(game.scene.textMode);
        assertEquals(0, game.scene.branch);
        press(KEY, 4);
        assertTrue(StoryGame.shaking);
        int shifted = shiftedFrames();
        assertTrue(shifted > 0 && shifted < 8);
        press(KEY);
        assertFalse(StoryGame.shaking);

        // Three more lines end the branch and load chapter 2 at step 0 over the talk background.
        press(KEY, 3);
        assertEquals(2, StoryScene.chapter);
        assertEquals(0, StoryGame.phase);
        assertTrue(game.scene.textMode);
        assertEquals(0, game.scene.step);
        assertEquals(TALKBG, pixel(paint(), 120, 100));
    }

    /** Of 8 frames, those whose text stands up to 4 pixels right of where the others have it. */
    private static int shiftedFrames() {
        int[] left = new int[8];
        for (int i = 0; i < 8; i++) {
            int[] frame = paint();
            assertEquals(STAGE, pixel(frame, 120, 100));
            left[i] = 240;
            for (int y = 200; y < 320; y++) {
                // Scanning only left of the current minimum finds the leftmost non-black pixel of
                // rows 200 to 319, or 240 if none is lit.
                for (int x = 0; x < left[i]; x++) {
                    if (pixel(frame, x, y) != 0) {
                        left[i] = x;
                    }
                }
            }
        }
        int base = 240;
        int far = 0;
        for (int i = 0; i < 8; i++) {
            base = Math.min(base, left[i]);
            far = Math.max(far, left[i]);
        }
        assertTrue(far - base <= 4);
        int shifted = 0;
        for (int i = 0; i < 8; i++) {
            assertTrue(left[i] == base || left[i] == far);
            if (left[i] != base) {
                shifted++;
            }
        }
        return shifted;
    }
}
