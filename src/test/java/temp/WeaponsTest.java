/*
 * Drives one game through the weapon panel. It checks that the chosen-cell marks start on their
 * own frames, confirms the second weapon is refused while locked, and plays three single-shot
 * turns until it unlocks. It then fires that weapon as a downward line of three and checks that it
 * locks again. The static Game helpers share one game, so the steps must run in this order.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static temp.Game.*;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.Test;

/** Job 7: the weapon panel, locked weapons, and the line of three that 0 turns. */
public class WeaponsTest {
    @Test
    public void theLineOfThreeUnlocksAfterThreeTurnsFiresThreeCellsAndLocksAgain() throws ReflectiveOperationException {
        toMainMenu();
        newGame(1, 0);
        // currentFrame is private, so it must be made accessible before it can be read.
        Field frame = SpriteAnimation.class.getDeclaredField("currentFrame");
        frame.setAccessible(true);
        for (int mark = 1; mark < 3; mark++) {
            Object animation = ((Hashtable[]) get("animations"))[0].get(new Byte((byte) (73 + mark)));
            assertEquals("the mark of chosen cell " + mark + " starts on its first frame", (byte) mark, frame.get(animation));
        }
        toBattle();
        TemplatePrefClass p = pref();
        key(SOFT_RIGHT);
        assertTrue("the panel is open", canvas.weaponPanelOpen);
        key(RIGHT);
        assertEquals(1, p.weapon[0]);
        assertEquals("still locked", 67, text("messageText"));
        key(FIRE);
        assertTrue("a locked weapon cannot be chosen", canvas.weaponPanelOpen);
        key(LEFT, FIRE);
        assertEquals("the single shot is chosen", false, canvas.weaponPanelOpen);
        // A turn only counts when a cell whose board value is 9 is fired at; other cells are
        // skipped.
        for (int turn = 0, cell = 0; turn < 3; cell++) {
            if (p.boards[1][cell / 10][cell % 10] == 9) {
                BattleTest.fireAt(cell);
                waitFor(Game::aiming, "the next turn");
                turn++;
            }
        }
        assertEquals("unlocked after 3 turns", 0, p.weaponLocked[0][1]);
        key(SOFT_RIGHT, RIGHT, FIRE);
        assertEquals(false, canvas.weaponPanelOpen);
        assertEquals(68, text("tickerText"));
        assertEquals(70, text("messageText"));
        int target = -1;
        // The scan stops before cell 70 because the line also reads two rows below. Cell 69 is row
        // 6, so rows 6 to 8 are checked.
        for (int cell = 0; cell < 70 && target < 0; cell++) {
            if (p.shots[1][cell / 10][cell % 10] + p.shots[1][cell / 10 + 1][cell % 10] + p.shots[1][cell / 10 + 2][cell % 10] == 0) {
                target = cell;
            }
        }
        moveTo(target / 10, target % 10);
        key(ROTATE);
        assertEquals("0 turns the line downwards", 1, p.lineDirection);
        BattleTest.fireAt(target);
        for (int i = 0; i < 3; i++) {
            assertTrue("cell " + i + " of the line was fired at", p.shots[1][target / 10 + i][target % 10] != 0);
        }
        assertEquals("the used weapon is locked again", 1, p.weaponLocked[0][1]);
        assertEquals(0, p.weaponTurns[0][1]);
    }
}
