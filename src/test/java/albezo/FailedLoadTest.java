/*
 * Hides terankestk.tes and starts chapter 2. It checks that the failed load is printed to standard
 * error, leaves the scene step at -1, and paints black at the stage and text points. The file is
 * renamed back in finally, so later runs find it even when start fails.
 */
package albezo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

import static albezo.Emulator.paint;
import static albezo.Emulator.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FailedLoadTest {

    @Test
    public void aMissingAnimationIsPrintedAndNothingIsShown() throws Exception {
        File tes = new File(SceneDirector.class.getResource("/terankestk.tes").toURI());
        File hidden = new File(tes.getPath() + ".hidden");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        assertTrue(tes.renameTo(hidden));
        try {
            // Autoflush puts the printed trace in the buffer before it is read.
            System.setErr(new PrintStream(err, true));
            Emulator.start(2);
        } finally {
            System.setErr(stderr);
            assertTrue(hidden.renameTo(tes));
        }
        assertTrue(err.toString().contains("terankestk.tes"));
        assertEquals(-1, SceneDirector.game.scene.step);
        int[] frame = paint();
        assertEquals(0, pixel(frame, 120, 100));
        assertEquals(0, pixel(frame, 120, 210));
    }
}
