package temp;

import static org.junit.Assert.assertEquals;
import static temp.Game.*;

import java.util.Arrays;

import org.junit.Test;

/** Job 11: games won and lost per level, with the win percentage. */
public class ScoresTest {
    @Test
    public void theScoresShowWonLostAndPercentagePerLevel() {
        toMainMenu();
        pref().a_6 = new int[] {1, 0, 2};
        pref().b_3 = new int[] {3, 0, 1};
        key(DOWN, FIRE);
        await(19);
        assertEquals("[[1, 3, 25], [0, 0, 0], [2, 1, 66]]", Arrays.deepToString(pref().a_5));
        key(SOFT_LEFT);
        await(5);
    }
}
