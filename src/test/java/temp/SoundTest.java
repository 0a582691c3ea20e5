/*
 * Answers YES to the sound question at start-up so the tune plays, then turns the sound off from
 * the options. The player must be released and closed, and its tune stream can no longer be read.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static temp.Game.*;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Player;

import org.junit.Test;

/** Job 2: YES on the sound question starts the tune, NO in the options stops and frees it. */
public class SoundTest {
    @Test
    public void yesStoresTheMusicFlagAndStartsTheTuneNoStopsAndFreesIt() throws IOException {
        start();
        passStartUp(true);
        assertTrue(pref().music);
        assertNotNull("a MIDI player was created", canvas.musicPlayer);
        Player player = canvas.musicPlayer;
        // Kept so that, after the sound is turned off, the test can check that reading the tune
        // fails.
        InputStream tune = canvas.musicStream;
        key(DOWN, DOWN, FIRE);
        await(9);
        // 5 on the first options row reopens the sound question, where DOWN selects NO.
        key(FIRE);
        await(4);
        key(DOWN, FIRE);
        await(9);
        assertEquals(false, pref().music);
        assertNull("the player is freed", canvas.musicPlayer);
        assertEquals("the player is closed", Player.CLOSED, player.getState());
        // Reading the kept stream must throw once it has been closed.
        try {
            tune.read();
            fail("the tune's stream is closed");
        } catch (IOException closed) {
        }
    }
}
