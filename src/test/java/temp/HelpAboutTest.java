/*
 * Opens the first help page, scrolls it to both ends, turns to the second page with 5, then back
 * and forth with the right soft key, and finally opens the about page from the main menu.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static temp.Game.*;

import org.junit.Test;

/** Job 13: two help pages that scroll with 2/8 and turn with 5 or the right soft key, and the about page. */
public class HelpAboutTest {
    @Test
    public void helpPagesScrollAndTurnAndAboutOpens() {
        toMainMenu();
        key(DOWN, DOWN, DOWN, FIRE);
        await(8);
        int lines = (Integer) get("textLines"), shown = (Integer) get("visibleLines");
        assertTrue("page 1 needs scrolling: " + lines + " lines, " + shown + " shown", lines > shown);
        key(UP);
        // Line numbers here start at 1.
        assertEquals("the first line cannot scroll up", 1, get("firstLine"));
        for (int i = 0; i < lines; i++) {
            key(DOWN);
        }
        assertEquals("scrolled to the last line", lines, get("lastLine"));
        assertEquals(lines - shown + 1, get("firstLine"));
        paint();
        key(FIRE);
        await(17);
        assertEquals("page 2 starts at its top", 1, get("firstLine"));
        key(SOFT_RIGHT);
        await(8);
        key(SOFT_RIGHT);
        await(17);
        key(SOFT_LEFT);
        await(5);
        // Up from play wraps to exit, and up again reaches about.
        key(UP, UP, FIRE);
        await(7);
        key(SOFT_LEFT);
        await(5);
    }
}
