/*
 * Sets players and level on the new-game screen and starts a one-player hard game, checking the
 * choices shown, the stored settings and that every game image has loaded.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static temp.Game.*;

import org.junit.Test;

/** Job 4: players and level on the setup screen, then start loads the game images. */
public class NewGameTest {
    @Test
    public void choosingPlayersAndLevelThenStartLoadsTheGameAndOpensPlacement() {
        toMainMenu();
        key(FIRE);
        await(12);
        // The array itself, read once, so the later assertions see each key press as long as the
        // canvas keeps this array.
        int[] v = (int[]) get("newGameSelected");
        key(RIGHT);
        assertEquals("two players", 1, v[0]);
        assertEquals("two players show no level", 3, v[1]);
        // From the players row, DOWN jumps straight to the start row while two players hide the
        // level.
        key(DOWN);
        assertEquals("the level row is skipped", 2, get("newGameChoice"));
        paint();
        key(UP, LEFT);
        assertEquals(0, v[0]);
        assertEquals("one player shows medium again", 1, v[1]);
        // The level row goes from medium to hard, then DOWN moves to start.
        key(DOWN, RIGHT, DOWN);
        paint();
        key(FIRE);
        await(11);
        assertEquals(1, pref().players);
        assertEquals("hard", 2, pref().level);
        for (javax.microedition.lcdui.Image image : TemplateCanvas.getImages(canvas)) {
            assertNotNull(image);
        }
    }
}
