package temp;

import static org.junit.Assert.assertEquals;
import static temp.Game.*;

import org.junit.Test;

/** Job 12: language (texts reloaded at once) and reset scores from the options; SoundTest covers the sound entry. */
public class OptionsTest {
    static final String[] PLAY = {"PLAY", "JOUER", "SPIELEN", "JUGAR", "GIOCA"};

    @Test
    public void eachLanguageReloadsItsTextsAndResetScoresClearsThemOnlyWhenConfirmed() {
        toMainMenu();
        key(DOWN, DOWN, FIRE);
        await(9);
        for (int language = 0; language < 5; language++) {
            key(DOWN, FIRE);
            await(3);
            for (int i = 0; i < language; i++) {
                key(DOWN);
            }
            key(FIRE);
            await(9);
            assertEquals(language, pref().a_4);
            assertEquals(PLAY[language], midlet.font.b[13]);
        }
        pref().a_6[2] = 4;
        key(DOWN, DOWN, FIRE);
        await(16);
        key(FIRE);
        await(9);
        assertEquals("the first choice keeps the scores", 4, pref().a_6[2]);
        key(DOWN, DOWN, FIRE);
        await(16);
        key(DOWN, FIRE);
        await(9);
        assertEquals("the second choice resets them", 0, pref().a_6[2]);
    }
}
