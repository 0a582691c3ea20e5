package temp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The wrapping rules that the help and about pages and the bottom texts page through. */
public class FontTest {
    @Test
    public void linesWrapAtTheLastSpaceAndBackslashForcesANewLine() {
        assertEquals(0, ImageFont.countLines(100, ""));
        assertEquals("AAAA is 32 wide, a space 5", 69, ImageFont.stringWidth("AAAA AAAA"));
        assertEquals(1, ImageFont.countLines(100, "AAAA AAAA"));
        assertEquals(2, ImageFont.countLines(40, "AAAA AAAA"));
        assertEquals("a backslash breaks however short the line", 2, ImageFont.countLines(100, "A\\A"));
        assertEquals(3, ImageFont.countLines(40, "AAAA AAAA\\A"));
    }
}
