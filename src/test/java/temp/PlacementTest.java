/*
 * Opens placement for a medium game, checks the asteroid count, tries an invalid spot, rotates and
 * places the first ship upright, then places the rest and checks the ship lengths and that no two
 * ships touch side by side. It finally picks up a placed ship, puts it back and starts the battle.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static temp.Game.*;

import org.junit.Test;

/** Job 5: six ships placed on the board only where they touch no ship or asteroid. */
public class PlacementTest {
    @Test
    public void shipsArePlacedMovedRotatedPickedUpAndTheBattleStarts() {
        toMainMenu();
        newGame(1, 1);
        byte[][] board = pref().boards[0];
        int asteroids = 0;
        int rock = -1;
        // rock ends as the last asteroid cell in row-major order.
        for (int cell = 0; cell < 100; cell++) {
            if (board[cell / 10][cell % 10] == 15) {
                asteroids++;
                rock = cell;
            }
        }
        assertTrue("medium gives the player 5 to 8 asteroids: " + asteroids, asteroids >= 5 && asteroids <= 8);
        // Capping the column at 5 keeps a five-cell ship lying along the row inside the board
        // while still covering the rock: a rock at column 7 is covered by a ship on columns 5 to
        // 9, one at column 3 by a ship starting there.
        moveTo(rock / 10, Math.min(rock % 10, 5));
        assertFalse("the ship of length 5 lies on an asteroid", pref().placementValid);
        key(FIRE);
        assertEquals("not placed", 0, pref().pieceIndex);
        key(ROTATE);
        assertEquals("0 turns the ship upright", 1, pref().orientation);
        placeNext();
        assertEquals(1, pref().shipOrientation[0][0]);
        key(ROTATE);
        // With only one ship placed, the right soft key must not start the slide into battle.
        key(SOFT_RIGHT);
        assertFalse("the battle waits for all six ships", canvas.sliding);
        placeAll();
        assertEquals(6, pref().pieceIndex);
        int[] lengths = new int[6];
        for (int cell = 0; cell < 100; cell++) {
            int v = board[cell / 10][cell % 10];
            if (v >= 9 && v <= 14) {
                lengths[v - 9]++;
                // no other ship stands beside any ship cell
                for (int[] d : new int[][] {{0, 1}, {1, 0}}) {
                    int r = cell / 10 + d[0], c = cell % 10 + d[1];
                    if (r < 10 && c < 10 && board[r][c] >= 9 && board[r][c] <= 14) {
                        assertEquals("ships touch at " + cell, v, board[r][c]);
                    }
                }
            }
        }
        // Ship values 9 to 14 map to counts 0 to 5, so the first ship has five cells and ship 14
        // one.
        assertEquals("[5, 4, 3, 3, 2, 1]", java.util.Arrays.toString(lengths));
        for (int i = 0; i < 5; i++) {
            assertEquals("the first ship stands upright", 9, board[pref().shipRow[0][0] + i][pref().shipCol[0][0]]);
        }
        paint();
        // The origin cell of the second ship, where 5 picks it up and where it is then put back.
        int row = pref().shipRow[0][1], col = pref().shipCol[0][1];
        moveTo(row, col);
        key(FIRE);
        assertEquals("5 on a placed ship picks it up", 1, pref().pieceIndex);
        assertEquals(0, board[row][col]);
        moveTo(row, col);
        key(FIRE);
        assertEquals("placing it again makes all six stand", 6, pref().pieceIndex);
        assertEquals(10, board[row][col]);
        key(SOFT_RIGHT);
        await(21);
    }
}
