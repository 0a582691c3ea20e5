/*
 * Checks that the main menu cursor wraps at both ends, that each of the six entries opens its own
 * screen and that the left soft key returns to the menu.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static temp.Game.*;

import org.junit.Test;

/** Job 3: six entries, 2/8 move and wrap, 5 opens the entry. */
public class MainMenuTest {
    @Test
    public void eachEntryOpensItsScreenAndTheCursorWraps() {
        toMainMenu();
        key(UP);
        assertEquals("up from the first entry wraps to exit", 5, get("mainMenuChoice"));
        key(DOWN);
        assertEquals("down from exit wraps to play", 0, get("mainMenuChoice"));
        int[] screens = {12, 19, 9, 8, 7, 6};
        for (int entry = 0; entry < screens.length; entry++) {
            // Pressing DOWN entry times from play relies on the cursor being back on play after
            // each return.
            for (int i = 0; i < entry; i++) {
                key(DOWN);
            }
            key(FIRE);
            await(screens[entry]);
            key(SOFT_LEFT);
            await(5);
        }
    }
}
