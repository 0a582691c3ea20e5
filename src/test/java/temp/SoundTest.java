package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static temp.Game.*;

import org.junit.Test;

/** Job 2: YES on the sound question starts the tune, NO in the options stops and frees it. */
public class SoundTest {
    @Test
    public void yesStoresTheMusicFlagAndStartsTheTuneNoStopsAndFreesIt() {
        start();
        passStartUp(true);
        assertTrue(pref().b_2);
        assertNotNull("a MIDI player was created", canvas.a_17);
        key(DOWN, DOWN, FIRE);
        await(9);
        key(FIRE);
        await(4);
        key(DOWN, FIRE);
        await(9);
        assertEquals(false, pref().b_2);
        assertNull("the player is freed", canvas.a_17);
    }
}
