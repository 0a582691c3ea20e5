/*
 * Drives a medium game to a win and, after play again, to a loss, checking the game-over text, the
 * per-level win and loss counts and that a finished game leaves nothing to continue.
 * lastShipStanding rewrites the shot records and counters directly, so a single shot then ends the
 * game for either side.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static temp.Game.*;

import org.junit.Test;

/** Job 9: the last ship sunk plays the end sequence, counts the game per level and opens game over. */
public class EndOfGameTest {
    /** Sinks every ship of the board but the one-cell ship 5; with allFired, every other cell has been fired at too. */
    static int lastShipStanding(int side, boolean allFired) {
        // Returns the cell of ship 14, or -1 if the board holds none; ships 9 to 13 get shot value
        // 8 and zero cells left, and shipsLeft becomes 1, so sinking 14 finishes that side.
        TemplatePrefClass p = pref();
        int last = -1;
        for (int cell = 0; cell < 100; cell++) {
            int v = p.boards[side][cell / 10][cell % 10];
            if (v == 14) {
                last = cell;
            } else if (v >= 9 && v < 14) {
                p.shots[side][cell / 10][cell % 10] = 8;
            } else if (allFired) {
                p.shots[side][cell / 10][cell % 10] = 2;
            }
        }
        for (int ship = 0; ship < 5; ship++) {
            p.shipCellsLeft[side][ship] = 0;
        }
        p.shipsLeft[side] = 1;
        return last;
    }

    @Test
    public void aWinAndALossAreCountedPerLevelAndGameOverOffersPlayAgainAndTheMenu() {
        toMainMenu();
        newGame(1, 1);
        toBattle();
        TemplatePrefClass p = pref();
        int last = lastShipStanding(1, false);
        // One shot at the last enemy ship ends the game as a win.
        moveTo(last / 10, last % 10);
        key(FIRE);
        waitFor(() -> canvas.endSequence, "the end sequence");
        paint();
        await(18);
        assertEquals("a win at medium", 1, p.wins[1]);
        assertEquals(116, text("messageText"));
        assertFalse("no game left to continue", p.gameInProgress);
        key(FIRE);
        await(11);
        // A fresh game gives 0 + 6 - 6 = 0: no shot at cell 0 and all six enemy ships back.
        assertEquals("play again starts with fresh boards", 0, p.shots[1][0][0] + p.shipsLeft[1] - 6);
        toBattle();
        // With allFired, every other cell of the player's board already has a shot, so the last
        // ship's cell is the only one left for the phone's reply to the player's miss.
        lastShipStanding(0, true);
        int cell = 0;
        // First empty enemy cell, so the player's shot misses and hands the turn to the phone.
        while (p.boards[1][cell / 10][cell % 10] != 0) {
            cell++;
        }
        BattleTest.fireAt(cell);
        await(18);
        assertEquals("a loss at medium", 1, p.losses[1]);
        assertEquals(1, p.wins[1]);
        assertEquals(117, text("messageText"));
        // The second game-over choice returns to the main menu.
        key(DOWN, FIRE);
        await(5);
    }
}
