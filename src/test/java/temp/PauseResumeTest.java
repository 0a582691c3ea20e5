/*
 * Starts with music on and reaches a battle, then hides and shows the canvas on the host's event
 * thread. Hidden, the clock field must stand still and the battle screen must stay; shown again,
 * the in-game menu opens with a newly created music player and the clock runs.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static temp.Game.*;

import javax.microedition.media.Player;

import org.junit.Test;

/** Job 16: while the host hides the canvas the game clock stops; shown again, play resumes in the in-game menu. */
public class PauseResumeTest {
    @Test
    public void hiddenTheClockStopsShownAgainTheMenuOpensAndTheMusicRestarts() throws InterruptedException {
        start();
        passStartUp(true);
        newGame(1, 0);
        toBattle();
        // Kept to check, after showing the canvas again, that the player was replaced rather than
        // reused.
        Player tune = canvas.musicPlayer;
        onHost(canvas::hideNotify);
        long clock = (Long) get("clock");
        Thread.sleep(300);
        assertEquals("the clock stands still", clock, get("clock"));
        assertEquals(21, screen());
        onHost(canvas::showNotify);
        await(14);
        assertNotNull(canvas.musicPlayer);
        assertNotSame("the tune was started again", tune, canvas.musicPlayer);
        waitFor(() -> (Long) get("clock") != clock, "the clock to run again");
    }
}
