/*
 * Switches through all five languages from the options and checks a text loaded for each, then
 * opens reset scores twice to show that the first choice keeps the wins and the second clears
 * them. textsOf loads a separate copy of the font class against a temporary English language file,
 * to check how the file is split into texts.
 */
package temp;

import static org.junit.Assert.assertEquals;
import static temp.Game.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Test;

/** Job 12: language (texts reloaded at once) and reset scores from the options; SoundTest covers the sound entry. */
public class OptionsTest {
    /**
     * Text 13 in each language, indexed by language number.
     */
    static final String[] PLAY = {"PLAY", "JOUER", "SPIELEN", "JUGAR", "GIOCA"};

    @Test(timeout = 120000)
    public void eachLanguageReloadsItsTextsAndResetScoresClearsThemOnlyWhenConfirmed() throws Exception {
        toMainMenu();
        key(DOWN, DOWN, FIRE);
        await(9);
        // Each pass opens the language list from the options, moves down to the wanted language
        // and confirms it.
        for (int language = 0; language < 5; language++) {
            key(DOWN, FIRE);
            await(3);
            for (int i = 0; i < language; i++) {
                key(DOWN);
            }
            key(FIRE);
            await(9);
            assertEquals(language, pref().language);
            assertEquals(PLAY[language], midlet.font.texts[13]);
        }
        pref().wins[2] = 4;
        key(DOWN, DOWN, FIRE);
        await(16);
        key(FIRE);
        await(9);
        assertEquals("the first choice keeps the scores", 4, pref().wins[2]);
        key(DOWN, DOWN, FIRE);
        await(16);
        key(DOWN, FIRE);
        await(9);
        assertEquals("the second choice resets them", 0, pref().wins[2]);
        String[] texts = textsOf("PLAY\r\nLAST");
        assertEquals("PLAY", texts[0]);
        assertEquals("a last line without a newline", "LAST", texts[1]);
        // Entries past the file's two lines read as empty strings, and the array has at least 118
        // of them.
        assertEquals("texts past the end of the file", "", texts[117]);
    }

    /** The texts that a new font reads from an English language file holding the given text. */
    static String[] textsOf(String file) throws Exception {
        // Writes lang/EN.txt under a new temporary directory as ISO-8859-1 bytes.
        File dir = Files.createTempDirectory("lang").toFile();
        new File(dir, "lang").mkdir();
        Files.write(new File(dir, "lang/EN.txt").toPath(), file.getBytes("ISO-8859-1"));
        // The location holding the compiled ImageFont, searched after the temporary directory.
        URL classes = ImageFont.class.getProtectionDomain().getCodeSource().getLocation();
        // Loads the font class itself, so that it reads the language file from dir first.
        ClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL(), classes}, ImageFont.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only ImageFont is defined by this loader; every other class still comes from the
                // parent, so the copy works with the same classes as the game.
                return name.equals("temp.ImageFont") ? findClass(name) : super.loadClass(name, resolve);
            }

            public URL getResource(String name) {
                // Looks in this loader's own URLs first, the temporary directory ahead of the
                // classes, and only then in the parent, so a resource lookup from the copy finds
                // the temporary file.
                URL url = findResource(name);
                return url != null ? url : super.getResource(name);
            }
        };
        // Language 0 is English, the first entry of PLAY.
        Object font = loader.loadClass("temp.ImageFont").getConstructor(int.class).newInstance(0);
        return (String[]) font.getClass().getField("texts").get(font);
    }
}
