/*
 * Plays chapter 6, the last: 17 keys reach the fight against fighter 7, and FIRE wins it. Reading
 * the final lines makes SceneDirector.finish end the MIDlet, which shows when MicroEmulator's
 * current MIDlet is no longer SceneDirector.
 */
package albezo;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static albezo.Emulator.KEY;
import static albezo.Emulator.fire;
import static albezo.Emulator.paint;
import static albezo.Emulator.press;
import static albezo.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChapterSixTest {

    @Test
    public void winningTheLastChapterAndReadingItsLastLineEndsTheProgram() {
        Emulator.start(6);
        press(KEY, 17);
        assertEquals(2, StoryGame.phase);
        assertEquals(7, ProgressLoader.enemyIndex);
        press(fire());
        press(KEY, 17);
        // The last two lines, past the chapter's main steps, show like the others.
        assertTrue(ChapterZeroTest.textRows(paint()) > 0);
        press(KEY);
        assertEquals(18, SceneDirector.game.scene.step);
        assertTrue(ChapterZeroTest.textRows(paint()) > 0);
        assertEquals(SceneDirector.class, MIDletBridge.getCurrentMIDlet().getClass());
        // The last key is sent without press, whose wait needs a change in story state; the end is
        // detected by the MIDlet switching instead.
        SceneDirector.game.keyPressed(KEY);
        waitFor(() -> MIDletBridge.getCurrentMIDlet().getClass() != SceneDirector.class);
    }
}
