/*
 * Draws text with a bitmap font and loads the game's texts. Each glyph is a rectangle in one font
 * image: charWidths gives its width, and charOffsetX and charOffsetY give its top-left corner, all
 * indexed by character code. drawChar clips to that rectangle and shifts the image so only the
 * glyph shows. The string methods advance x by each width plus letterSpacing, and countLines and
 * drawWrapped share the same wrapping rule, so a line count matches what is drawn. loadLanguage
 * fills texts with one line per entry from a language file.
 */
package temp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageFont {
    private Image fontImage;
    /**
     * 256 entries, one per character code 0 to 255, so text must use codes below 256. A zero width
     * draws nothing and takes no space.
     */
    private static int[] charWidths;
    private static int[] charOffsetX;
    /**
     * Per instance because it is filled in the constructor from glyphHeight; each value is a
     * multiple of glyphHeight, selecting a row of glyphs in the font image.
     */
    private int[] charOffsetY;
    public static final String languageQuestions[];
    public String texts[];
    public static int breakChar;
    public static int glyphHeight;
    public static int spaceWidth;
    public static int letterSpacing;

    static
    {
        languageQuestions = (new String[] {
            "YOUR LANGUAGE ?", "VOTRE LANGUE ?", "IHRE SPRACHE ?", "\277 TU IDIOMA ?", "TUA LINGUA ?"
        });
        // These must be set before charWidths below, which copies spaceWidth into its table;
        // changing spaceWidth later leaves that table entry unchanged.
        breakChar = 92;
        glyphHeight = 15;
        spaceWidth = 5;
        letterSpacing = 0;
        charWidths = (new int[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            spaceWidth, 4, 9, 9, 0, 10, 8, 4, 5, 5, 9, 9, 4, 8, 4, 10,
            8, 5, 8, 8, 8, 8, 8, 8, 8, 8, 4, 4, 0, 8, 0, 8,
            11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 10, 8, 8,
            8, 8, 8, 8, 8, 8, 8, 10, 8, 8, 8, 5, 0, 5, 0, 0,
            0, 7, 7, 7, 7, 7, 7, 7, 7, 4, 5, 7, 4, 10, 7, 7,
            7, 7, 7, 7, 7, 7, 7, 10, 7, 7, 7, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 4, 0, 0, 0, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8,
            8, 8, 8, 0, 8, 0, 0, 0, 8, 8, 8, 8, 8, 8, 8, 8,
            0, 8, 8, 8, 8, 0, 8, 0, 0, 8, 8, 8, 8, 0, 7, 8,
            7, 7, 7, 0, 7, 0, 0, 8, 7, 7, 7, 7, 4, 4, 6, 6,
            0, 7, 7, 7, 7, 0, 7, 0, 10, 7, 7, 7, 7, 0, 0, 0
        });
        charOffsetX = (new int[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            189, 1, 5, 14, 0, 23, 33, 41, 45, 50, 55, 64, 73, 77, 85, 89,
            99, 107, 112, 120, 128, 136, 144, 0, 8, 16, 24, 28, 0, 32, 0, 40,
            48, 59, 67, 75, 83, 91, 99, 107, 115, 123, 131, 0, 8, 16, 26, 34,
            42, 50, 58, 66, 74, 82, 90, 98, 108, 116, 124, 45, 0, 50, 0, 0,
            0, 89, 96, 103, 110, 117, 0, 7, 14, 21, 25, 30, 37, 41, 51, 58,
            65, 72, 79, 86, 93, 100, 107, 0, 10, 17, 24, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 132, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11,
            19, 27, 35, 0, 43, 0, 0, 0, 51, 59, 67, 75, 83, 91, 99, 107,
            0, 115, 123, 0, 8, 0, 16, 0, 0, 34, 42, 50, 58, 0, 66, 73,
            31, 38, 45, 0, 52, 0, 0, 81, 59, 66, 73, 80, 87, 91, 95, 101,
            0, 107, 0, 7, 14, 0, 21, 0, 24, 28, 35, 42, 49, 0, 0, 0
        });
    }

    public ImageFont(int language)
    {
        texts = new String[118];
        charOffsetY = (new int[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            102, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, glyphHeight, glyphHeight, glyphHeight, glyphHeight, glyphHeight, 0, glyphHeight, 0, glyphHeight,
            glyphHeight, glyphHeight, glyphHeight, glyphHeight, glyphHeight, glyphHeight, glyphHeight, glyphHeight,
            glyphHeight, glyphHeight, glyphHeight, 2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight,
            2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight,
            2 * glyphHeight, 2 * glyphHeight, 2 * glyphHeight, 0, 0, 0, 0, 0,
            0, 4 * glyphHeight, 4 * glyphHeight, 4 * glyphHeight, 4 * glyphHeight, 4 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight,
            5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight,
            5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 5 * glyphHeight, 6 * glyphHeight,
            6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 2 * glyphHeight, 0, 0, 0, 0, 0, 0, 0, 3 * glyphHeight, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3 * glyphHeight,
            3 * glyphHeight, 3 * glyphHeight, 3 * glyphHeight, 3 * glyphHeight, 3 * glyphHeight, 0, 0, 0,
            3 * glyphHeight, 3 * glyphHeight, 3 * glyphHeight, 3 * glyphHeight, 3 * glyphHeight, 3 * glyphHeight, 3 * glyphHeight, 3 * glyphHeight,
            0, 3 * glyphHeight, 3 * glyphHeight, 4 * glyphHeight, 4 * glyphHeight, 4 * glyphHeight, 4 * glyphHeight, 0,
            0, 4 * glyphHeight, 4 * glyphHeight, 4 * glyphHeight, 4 * glyphHeight, 0, 4 * glyphHeight, 4 * glyphHeight,
            6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight, 0, 0, 4 * glyphHeight,
            6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight, 6 * glyphHeight,
            0, 6 * glyphHeight, 7 * glyphHeight, 7 * glyphHeight, 7 * glyphHeight, 7 * glyphHeight, 7 * glyphHeight, 0,
            7 * glyphHeight, 7 * glyphHeight, 7 * glyphHeight, 7 * glyphHeight, 7 * glyphHeight, 0, 0, 0
        });
        try
        {
            // If the image fails to load, the exception is ignored and fontImage stays null.
            fontImage = Image.createImage("/images/big/police.png");
        }
        catch(Exception E) { }
        loadLanguage(language);
    }

    public final void drawChar(Graphics g, char c, int x, int y)
    {
        // The clip is left at the glyph box after the call.
        g.setClip(x, y, charWidths[c], glyphHeight);
        g.drawImage(fontImage, x - charOffsetX[c], y - charOffsetY[c], 0);
    }

    public static int charWidth(char c)
    {
        return charWidths[c];
    }

    public final void drawStringCentered(Graphics g, int x, int y, String text)
    {
        // Shifting right by one halves the width rounding down, so a 41-pixel string starts 20
        // pixels left of x.
        drawString(g, x - (stringWidth(text) >> 1), y, text);
    }

    public final void drawString(Graphics g, int x, int y, String text)
    {
        for(int i = 0; i < text.length(); i++)
        {
            drawChar(g, text.charAt(i), x, y);
            // letterSpacing is added after every character, the last one included, matching
            // stringWidth.
            x += letterSpacing + charWidths[text.charAt(i)];
        }

    }

    public final void drawStringRight(Graphics g, int x, int y, String text)
    {
        drawString(g, x - stringWidth(text), y, text);
    }

    /**
     * Draws characters from start up to but not including end, with no width check.
     */
    public final void drawSubstring(Graphics g, int x, int y, String text, int start, int end)
    {
        for(int i = start; i < end; i++)
        {
            drawChar(g, text.charAt(i), x, y);
            x += letterSpacing + charWidths[text.charAt(i)];
        }

    }

    public static int stringWidth(String text)
    {
        int Width = 0;
        for(int i = 0; i < text.length(); i++)
        {
            // Sums the same advance drawString uses, so the result is how far x moves when the
            // text is drawn.
            Width += charWidths[text.charAt(i)] + letterSpacing;
        }

        return Width;
    }

    // Number of lines s needs when wrapped at width W; breakChar forces a new line.
    public static int countLines(int W, String s)
    {
        int result = 0;
        int line_width = 0;
        int word_width = 0;
        int last_space = 0;
        if(s.length() == 0)
            return 0;
        for(int i = 0; i < s.length(); i++)
        {
            char c;
            int width = charWidth(c = s.charAt(i));
            // last_space records the latest space or breakChar; after a break the next line
            // restarts just after it.
            if(c == 32 || c == breakChar)
                last_space = i;
            if(line_width + width > W || c == breakChar)
            {
                result++;
                line_width = 0;
                word_width = 0;
                // Carries the partial word since last_space onto the new line. Example with W 20,
                // A, B, C and D each 8 wide and space 5, on "AB CD": A and B reach 16, and the
                // space would make 21, so a line is counted with last_space at the space and an
                // empty carry. C and D then reach 16, and 2 is returned.
                for(int j = last_space + 1; j <= i; j++)
                {
                    word_width = charWidth(s.charAt(j)) + letterSpacing;
                    line_width += word_width;
                }

            } else
            {
                line_width += width + letterSpacing;
            }
        }

        // Adds the last line, which no break counts; an empty string has already returned 0.
        return result + 1;
    }

    // Draws only the wrapped lines numbered begin..end (1-based).
    public final void drawWrapped(Graphics g, int X, int Y, int W, int begin, int end, String s, boolean centered)
    {
        int line_width = 0;
        int word_width = 0;
        int x = X;
        int y = Y;
        int last_space = 0;
        // index is where the line being built starts in s; line is its 1-based number.
        int index = 0;
        int line = 1;
        for(int i = 0; i < s.length(); i++)
        {
            char c;
            int width = charWidth(c = s.charAt(i));
            if(c == 32 || c == breakChar)
                last_space = i;
            if(line_width + width > W || c == breakChar)
            {
                // Lines outside begin..end are skipped without moving y, so the first drawn line
                // always sits at Y.
                if(line >= begin && line <= end)
                {
                    if(centered)
                        drawStringCentered(g, x, y, s.substring(Math.min(index, last_space), Math.max(index, last_space)));
                    else
                        drawSubstring(g, x, y, s, index, last_space);
                    y += glyphHeight;
                }
                line_width = 0;
                word_width = 0;
                // The next line starts after last_space, and its width is primed with the carried
                // characters up to i, as in countLines.
                for(int j = index = last_space + 1; j <= i; j++)
                {
                    word_width = charWidth(s.charAt(j)) + letterSpacing;
                    line_width += word_width;
                }

                line++;
            } else
            {
                line_width += width + letterSpacing;
            }
        }

        // Draws the final line, from index to the end of s, which no break inside the loop
        // handles.
        if(line >= begin && line <= end)
            if(centered)
                drawStringCentered(g, x, y, s.substring(Math.min(index, s.length()), Math.max(index, s.length())));
            else
                drawSubstring(g, x, y, s, index, s.length());
    }

    public final void loadLanguage(int language)
    {
        InputStream is = null;
        String caractere = "";
        // An IOException skips the rest: entries not yet read keep their earlier values and the
        // reader is not closed.
        try
        {
            // Only codes 0 to 4 choose a file; for any other code is stays null.
            switch(language)
            {
            case 0:
                is = getClass().getResourceAsStream("/lang/EN.txt");
                break;

            case 1:
                is = getClass().getResourceAsStream("/lang/FR.txt");
                break;

            case 2:
                is = getClass().getResourceAsStream("/lang/DE.txt");
                break;

            case 3:
                is = getClass().getResourceAsStream("/lang/ES.txt");
                break;

            case 4:
                is = getClass().getResourceAsStream("/lang/IT.txt");
                break;
            }
            // Without a named encoding, the reader uses the platform default to turn bytes into
            // chars.
            InputStreamReader reader = new InputStreamReader(is);
            // One text per line; '\r' and '\n' are dropped.
            for(int nb_mots_lus = 0; nb_mots_lus < texts.length; nb_mots_lus++)
            {
                caractere = "";
                char last = ' ';
                // Reads up to and including '\n'. The end of the file also ends a line, so a last
                // line without '\n' is kept and texts past the end are empty.
                while(last != '\n') 
                {
                    int read = reader.read();
                    last = read == -1 ? '\n' : (char)read;
                    if(last != '\r' && last != '\n')
                        caractere += last;
                }
                // A call that finishes without an IOException replaces all 118 entries.
                texts[nb_mots_lus] = caractere;
            }
            reader.close();

        }
        catch(IOException e) { }
        // During construction from the MIDlet, started is still false and MainCanvas is not yet
        // assigned, so soft keys are refreshed only on later language changes.
        if(ExlSpaceAdmiral.instance.started)
            ExlSpaceAdmiral.instance.MainCanvas.updateSoftKeys();
    }
}
