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
        newGame(1, 1);
        toBattle();
        int ship = BattleTest.find(pref().a_9[1], 9);
        BattleTest.fireAt(ship);
        waitFor(Game::aiming, "the player's next shot");
        byte[][][] boards = pref().a_9, shots = pref().b_5;
        key(SOFT_LEFT);
        await(14);
        key(UP, FIRE);
        await(15);
        key(DOWN, FIRE);
        await(5);
        key(UP, FIRE);
        await(6);
        key(DOWN, FIRE);
        ExlSpaceAdmiral first = midlet;
        restart();
        assertNotSame(first, midlet);
        await(1);
        key(FIRE);
        await(2);
        key(FIRE);
        await(4);
        key(DOWN, FIRE);
        await(5);
        key(FIRE);
        await(10);
        key(FIRE);
        await(21);
        waitFor(Game::aiming, "the player's turn");
        assertEquals(0, pref().b_4);
        assertEquals(1, pref().e_4);
        for (int side = 0; side < 2; side++) {
            for (int row = 0; row < 10; row++) {
                assertArrayEquals(boards[side][row], pref().a_9[side][row]);
                assertArrayEquals(shots[side][row], pref().b_5[side][row]);
            }
        }
        int next = 0;
        while (pref().a_9[1][next / 10][next % 10] != 9 || next == ship) {
            next++;
        }
        BattleTest.fireAt(next);
        assertEquals("the saved ship takes its second hit", 3, pref().f[1][0]);
    }
}
