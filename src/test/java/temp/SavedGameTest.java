/*
 * Plays the opening shots of a two-player game, quits and exits, then restarts the MIDlet in the
 * same host and continues the saved game from Play. The turn, boards and shot records must come
 * back as they were.
 */
package temp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static temp.Game.*;

import org.junit.Test;

/** Job 15: after a restart, Play offers to continue the saved game, which resumes its boards and turn. */
public class SavedGameTest {
    @Test
    public void continueAfterARestartResumesTheSavedBoardsAndTurn() {
        toMainMenu();
        newGame(2, 0);
        for (int side = 0; side < 2; side++) {
            placeAll();
            key(SOFT_RIGHT);
            TwoPlayersTest.passPhone();
        }
        waitFor(Game::aiming, "the first player's shot");
        int ship = BattleTest.find(pref().boards[1], 9);
        BattleTest.fireAt(ship);
        waitFor(Game::aiming, "the first player's next shot");
        BattleTest.fireAt(BattleTest.find(pref().boards[1], 0));
        TwoPlayersTest.passPhone();
        assertEquals("the second player's turn", 1, pref().player);
        // References to the first MIDlet's arrays, compared afterwards with those of the restarted
        // one.
        byte[][][] boards = pref().boards, shots = pref().shots;
        quitToMenu();
        key(UP, FIRE);
        await(6);
        key(DOWN, FIRE);
        ExlSpaceAdmiral first = midlet;
        // The host keeps its memory record store across the restart, so the saved game is still
        // there to continue.
        restart();
        assertNotSame(first, midlet);
        passStartUp(false);
        key(FIRE);
        // With a saved game, Play opens screen 10, where 5 continues it.
        await(10);
        key(FIRE);
        await(21);
        waitFor(Game::aiming, "the saved turn");
        assertEquals("the second player is on turn again", 1, pref().player);
        for (int side = 0; side < 2; side++) {
            for (int row = 0; row < 10; row++) {
                assertArrayEquals(boards[side][row], pref().boards[side][row]);
                assertArrayEquals(shots[side][row], pref().shots[side][row]);
            }
        }
        // Ship 0 has five cells and took one hit, leaving 5 - 1 = 4.
        assertEquals("the saved hit still counts", 4, pref().shipCellsLeft[1][0]);
    }
}
