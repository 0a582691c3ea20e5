/*
 * Plays one-player hard-level battle turns against the phone and checks the shot records,
 * messages, ship count and turn owner after a hit, a sink and a miss. find and fireAt are shared
 * helpers that other tests also call: find locates a board value by cell index, and fireAt steers
 * the aiming cursor there, fires and returns the resulting bottom-text index. The test then waits
 * out the phone's turn and checks its weapon and that it fired at the player's board.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static temp.Game.*;

import org.junit.Test;

/** Job 6: aim and fire at the phone's board; hit and sink keep the turn, a miss passes it to the phone. */
public class BattleTest {
    /**
     * Cells run 0..99 row by row, so cell 37 is row 3, column 7; the first match wins, and a value
     * found nowhere fails the test.
     */
    static int find(byte[][] board, int value) {
        for (int cell = 0; cell < 100; cell++) {
            if (board[cell / 10][cell % 10] == value) {
                return cell;
            }
        }
        throw new AssertionError("no cell holds " + value);
    }

    static int fireAt(int cell) {
        moveTo(cell / 10, cell % 10);
        key(FIRE);
        // Waiting for the shot to start flying first keeps the later wait from passing before the
        // shot has begun; the two paints draw the in-flight and the result stages.
        waitFor(() -> canvas.shotFlying, "the shot to fly");
        paint();
        waitFor(() -> !canvas.shotFlying && !canvas.resultPending, "the shot's result");
        paint();
        return text("messageText");
    }

    @Test
    public void hitAndSinkKeepTheTurnAMissPassesItToThePhoneWhichFiresAtHardLevel() {
        toMainMenu();
        newGame(1, 2);
        toBattle();
        TemplatePrefClass p = pref();
        byte[][] enemy = p.boards[1];
        // Value 9 is the five-cell ship, so one hit leaves it afloat and should give a hit
        // message, not a sink message.
        int ship = find(enemy, 9);
        int message = fireAt(ship);
        assertEquals(4, p.shots[1][ship / 10][ship % 10]);
        assertTrue("hit message " + message, message >= 76 && message <= 78);
        waitFor(Game::aiming, "the player's next shot");
        assertEquals("a hit keeps the turn", 0, p.player);
        // Value 14 is the one-cell ship, so one shot sinks it, taking the enemy from six ships to
        // five.
        message = fireAt(find(enemy, 14));
        assertTrue("sink message " + message, message >= 82 && message <= 84);
        assertEquals("the enemy has five ships left", 5, p.shipsLeft[1]);
        waitFor(Game::aiming, "the player's next shot");
        // Clears the phone's locks on weapons 1 to 3, so the checks that it fires weapon 3 and
        // that weapon 3 then locks start from an unlocked state.
        p.weaponLocked[1][1] = p.weaponLocked[1][2] = p.weaponLocked[1][3] = 0;
        // An empty cell, neither ship nor asteroid, so the shot misses and the turn passes.
        int empty = find(enemy, 0);
        message = fireAt(empty);
        assertTrue("miss message " + message, message >= 88 && message <= 90);
        assertEquals(2, p.shots[1][empty / 10][empty % 10]);
        waitFor(() -> p.player == 1 && canvas.shotFlying, "the phone's first shot");
        assertEquals("at hard level the phone fires its strongest weapon", 3, p.weapon[1]);
        waitFor(() -> p.weaponLocked[1][3] == 1, "the phone's strongest weapon to lock");
        waitFor(() -> p.player == 0 && aiming(), "the player's turn again");
        // Counts the cells of the player's board that hold any nonzero shot record.
        int fired = 0;
        for (int cell = 0; cell < 100; cell++) {
            fired += p.shots[0][cell / 10][cell % 10] != 0 ? 1 : 0;
        }
        assertTrue("the phone's three chosen cells hit the player's board: " + fired, fired >= 3);
    }
}
