/*
 * Plays a hit in a hard game, quits to the menu, changes the language and a score, then goes
 * through the exit confirmation twice: NO keeps the MIDlet running, YES ends it. A new
 * TemplatePrefClass built afterwards must show the same language, wins, level, in-progress flag,
 * boards and shots as the live values.
 */
package temp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static temp.Game.*;

import org.junit.Test;

/** Job 14: exit, once confirmed, saves settings, scores and the game in progress, and ends the MIDlet. */
public class ExitTest {
    @Test
    public void confirmedExitSavesEverythingInTheRecordStoreAndEndsTheMidlet() {
        toMainMenu();
        newGame(1, 2);
        toBattle();
        int ship = BattleTest.find(pref().boards[1], 9);
        BattleTest.fireAt(ship);
        waitFor(Game::aiming, "the player's next shot");
        quitToMenu();
        TemplatePrefClass p = pref();
        // Set directly, after quitting the game, for the later check on the stored scores.
        p.wins[2] = 7;
        key(DOWN, DOWN, FIRE);
        await(9);
        key(DOWN, FIRE);
        await(3);
        // UP on the language list selects language 4, checked as Italian after the exit.
        key(UP, FIRE);
        await(9);
        key(SOFT_LEFT);
        await(5);
        key(UP, FIRE);
        await(6);
        key(FIRE);
        await(5);
        assertTrue("NO keeps the game running", midlet.started && ExlSpaceAdmiral.instance == midlet);
        key(UP, FIRE);
        await(6);
        key(DOWN, FIRE);
        assertNull("the MIDlet has ended", ExlSpaceAdmiral.instance);
        // Built only after the MIDlet has ended, for comparison with the values the game held.
        TemplatePrefClass saved = new TemplatePrefClass();
        assertEquals("Italian", 4, saved.language);
        assertEquals(7, saved.wins[2]);
        assertTrue("a game to continue", saved.gameInProgress);
        assertEquals(2, saved.level);
        for (int side = 0; side < 2; side++) {
            for (int row = 0; row < 10; row++) {
                assertArrayEquals(p.boards[side][row], saved.boards[side][row]);
                assertArrayEquals(p.shots[side][row], saved.shots[side][row]);
            }
        }
        // The hit fired before quitting is still recorded as 4.
        assertEquals("the hit is on the record", 4, saved.shots[1][ship / 10][ship % 10]);
    }
}
