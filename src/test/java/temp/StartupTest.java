package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static temp.Game.*;

import org.junit.Test;

/** Job 1: loading screen, two timed splash screens, then the sound question. */
public class StartupTest {
    @Test
    public void splashScreensLeaveAfterTwoSecondsEachThenTheSoundQuestionOpens() {
        start();
        await(1);
        long shown = System.currentTimeMillis();
        assertEquals("the loading screen cleared the first-run flag", false, pref().firstRun);
        waitFor(() -> screen() != 1, "the first splash to leave");
        assertEquals(2, screen());
        paint();
        await(4); // no key was pressed, so the language question (3) was passed over
        long both = System.currentTimeMillis() - shown;
        assertTrue("two splashes of 2 s, took " + both, both >= 3500 && both < 8000);
    }
}
