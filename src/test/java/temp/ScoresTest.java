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
        pref().wins = new int[] {1, 0, 2};
        pref().losses = new int[] {3, 0, 1};
        key(DOWN, FIRE);
        await(19);
        assertEquals("[[1, 3, 25], [0, 0, 0], [2, 1, 66]]", Arrays.deepToString(pref().scoreTable));
        key(SOFT_LEFT);
        await(5);
    }
}
