/*
 * Walks the in-game menu from a battle and from ship placement: resume returns to the screen it
 * left, the sound row turns music on and off, and restart and quit each open a confirmation whose
 * first choice cancels. A confirmed restart clears the ships, and a confirmed quit reaches the
 * main menu with the game still marked in progress.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static temp.Game.*;

import org.junit.Test;

/** Job 10: the left soft key opens the in-game menu: resume, sound, restart and quit, each confirmed. */
public class InGameMenuTest {
    @Test
    public void resumeSoundRestartAndQuitToTheMainMenu() {
        toMainMenu();
        newGame(1, 0);
        toBattle();
        key(SOFT_LEFT);
        await(14);
        key(FIRE);
        await(21);
        key(SOFT_LEFT);
        await(14);
        // DOWN reaches the sound row, where RIGHT turns the music on and LEFT turns it off.
        key(DOWN, RIGHT);
        assertTrue("the sound row turns the music on", pref().music);
        assertNotNull(canvas.musicPlayer);
        key(LEFT);
        assertEquals(false, pref().music);
        assertNull("and off again, freeing the player", canvas.musicPlayer);
        key(DOWN, FIRE);
        await(20);
        key(FIRE);
        await(14);
        // Two rows below resume is restart.
        key(DOWN, DOWN, FIRE);
        await(20);
        key(DOWN, FIRE);
        await(11);
        assertEquals("restart begins a new placement", 0, pref().pieceIndex);
        for (byte[] row : pref().boards[0]) {
            for (byte cell : row) {
                // Asteroids (15) stay; only the ship values are gone.
                assertTrue("no ship stands yet", cell == 0 || cell == 15);
            }
        }
        key(SOFT_LEFT);
        await(14);
        key(FIRE);
        await(11);
        key(SOFT_LEFT);
        await(14);
        // Up from resume wraps to quit.
        key(UP, FIRE);
        await(15);
        key(FIRE);
        await(14);
        key(UP, FIRE);
        await(15);
        key(DOWN, FIRE);
        await(5);
        assertTrue("the game in progress stays to be continued", pref().gameInProgress);
    }
}
