package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static temp.Game.*;

import org.junit.Test;

/** Job 8: both players place their ships, the sliding panel waits for 5 between turns. */
public class TwoPlayersTest {
    /** Waits until the panel stops halfway, checks that it waits, then presses 5 and waits for the slide to end. */
    static void passPhone() {
        waitFor(() -> canvas.slideWaiting, "the panel to wait halfway");
        paint();
        assertTrue(canvas.sliding);
        key(FIRE);
        waitFor(() -> !canvas.sliding, "the panel to slide away");
    }

    @Test
    public void bothPlayersPlaceTheirShipsAndTurnsAlternateBehindThePanel() {
        toMainMenu();
        newGame(2, 0);
        TemplatePrefClass p = pref();
        assertEquals(2, p.players);
        placeAll();
        key(SOFT_RIGHT);
        passPhone();
        assertEquals("the second player places", 1, p.player);
        assertEquals(11, screen());
        placeAll();
        key(SOFT_RIGHT);
        passPhone();
        await(21);
        assertEquals("the first player shoots first", 0, p.player);
        for (int side = 0; side < 2; side++) {
            waitFor(Game::aiming, "side " + side + " to aim");
            int cell = 0;
            while (p.boards[1 - side][cell / 10][cell % 10] != 0) {
                cell++;
            }
            BattleTest.fireAt(cell);
            passPhone();
            assertEquals("the turn passed", 1 - side, p.player);
        }
    }
}
