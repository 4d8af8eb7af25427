package albezo;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static albezo.Emulator.KEY;
import static albezo.Emulator.fire;
import static albezo.Emulator.press;
import static albezo.Emulator.waitFor;
import static org.junit.Assert.assertEquals;

public class ChapterSixTest {

    @Test
    public void winningTheLastChapterAndReadingItsLastLineEndsTheProgram() {
        Emulator.start(6);
        press(KEY, 17);
        assertEquals(2, StoryGame.phase);
        assertEquals(7, ProgressLoader.enemyIndex);
        press(fire());
        press(KEY, 18);
        assertEquals(18, SceneDirector.game.scene.step);
        assertEquals(SceneDirector.class, MIDletBridge.getCurrentMIDlet().getClass());
        SceneDirector.game.keyPressed(KEY);
        waitFor(() -> MIDletBridge.getCurrentMIDlet().getClass() != SceneDirector.class);
    }
}
