package temp;

import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TemplateCanvas extends FullCanvas implements Runnable {
    private ExlSpaceAdmiral a;
    private int af = -1;
    public int a_2 = 11;
    public int b = 0;
    public int e = 0;
    public int g = 0xFFFFFF;
    public int i = 0xFFFFFF;
    public int j = ImageFont.b_2;
    public int m = 30;
    private int ag = 3, ah = 5, ai = 0, aj = 0, ak = 0, al = 0, am = 0;
    private int[] n = { 3, 4, };
    private int[] q = { 4, 3, };
    private int[] y = { 46, 47, };
    private Image[] a_6, b_2;
    private long c_2 = b_3, d_2 = b_3;
    public Thread a_8;
    public boolean a_9 = true;
    private Random a_10;
    private int aO = -10000;
    public long a_11 = 0L;
    public int n_3 = 0;
    public static final byte[] b_4 = { 0, 3, 5, 10, };
    public int o_3;
    public int p_3;
    public boolean b_5 = true;
    public int B, C, D;
    public boolean d_4;
    public int E, F, G, H, I;

    // Tiles a panel with the frame sprite and draws its border.
    private void a(Graphics graphics, int x0, int y0, int x1, int y1, int borderColor) {
        // The x loop stops at x1 but the y loop stops at y0 + y1, so x1 acts as an end coordinate
        // and y1 as a height.
        for (int x = x0; x < x1; x += a_3[14][2])
            for (int y = y0; y < y0 + y1; y += a_3[14][3]) {
                int py = y;
                // The last row is moved up to end exactly at y0 + y1 rather than spill below it.
                // With height 50 and tile height 16, rows start at 0, 16 and 32, and the fourth
                // row moves from 48 to 34.
                if (py + a_3[14][3] > y0 + y1) {
                    py = y0 + y1 - a_3[14][3];
                }
                a(graphics, a_6[0], a_3[14], x, py);
            }
        graphics.setClip(0, 0, o_3, p_3);
        graphics.setColor(borderColor);
        // border
        graphics.drawRect(x0, y0, x1 - 1, y1 - 1);
    }

    private void a(int availableHeight, int fontIndex) {
        // ai is the text's line count when wrapped to the screen width minus both side margins.
        ai = ImageFont.a(o_3 - 2 * ah, a.font.b[fontIndex]);
        this.am = availableHeight;
        // The result is how many steps of ImageFont.b_2 fit into the height less one pixel. For
        // example, 100 and 12 give 8. The visible range then runs from 1 to that count.
        aj = ((this.am - 1) / ImageFont.b_2);
        ak = 1;
        al = aj;
    }

    private void a(Graphics graphics, int boxHeight, int titleIndex, int textIdx, int offset, int selected, int pages, int curPage) {
        F(graphics);
        // title
        a(graphics, a.font.b[titleIndex], m);
        // text panel
        a(graphics, -ag, a_6[1].getHeight() + m, getWidth() + 2 * ag,
                getHeight() - (a_6[1].getHeight() + m + m + a_2), this.i);
        // panel text
        a.font.a(graphics, ah, a_6[1].getHeight() + m + ag, o_3 - 2 * ah, offset, selected, a.font.b[textIdx], false);
        // The scroll bar is drawn only when curPage exceeds pages, so the divisor (curPage -
        // pages) + 1 is always at least 2.
        if (curPage > pages) {
            graphics.setClip(0, 0, o_3, p_3); // reset clip
            graphics.setColor(g);
            graphics.drawLine(getWidth() - a_3[10][2] / 2 - 2, a_6[1].getHeight() + m + ag, getWidth() - a_3[10][2] / 2 - 2, a_6[1].getHeight() + m - ag + boxHeight - 1);
            // scroll bar thumb
            graphics.setColor(g);
            // The thumb height is the track (boxHeight minus both arrows and both ag gaps) split
            // into curPage - pages + 1 positions. With boxHeight 120, arrows 8 and ag 3, the track
            // is 98. With 7 positions the thumb is 14 px high, and offset 1 puts it at the top.
            graphics.fillRect(getWidth() - a_3[10][2] / 2 - 3, a_6[1].getHeight() + m + ag + a_3[10][3] + (offset - 1) * ((boxHeight - 2 * a_3[10][3] - 2 * ag) / ((curPage - pages) + 1)), 3, ((boxHeight - 2 * a_3[10][3] - 2 * ag) / ((curPage - pages) + 1)));
            // arrow up
            graphics.setClip(getWidth() - a_3[11][2] - 1, a_6[1].getHeight() + m + ag, a_3[11][2], a_3[11][3]);
            // a_3 rows give the frame origin in [0] and [1] and the size in [2] and [3]. The whole
            // sheet is shifted by the origin so that only that frame lands inside the clip.
            graphics.drawImage(a_6[0], getWidth() - a_3[11][2] - a_3[11][0] - 1, a_6[1].getHeight() + m + ag - a_3[11][1], 20);
            // arrow down
            graphics.setClip(getWidth() - a_3[10][2] - 1, a_6[1].getHeight() + m - ag + boxHeight - a_3[10][3], a_3[10][2], a_3[10][3]);
            graphics.drawImage(a_6[0], getWidth() - a_3[10][2] - a_3[10][0] - 1, a_6[1].getHeight() + m - ag + boxHeight - a_3[10][3] - a_3[10][1], 20);
        }
        graphics.setClip(0, 0, o_3, p_3);
    }

    // positions and speeds of the two star layers
    public int[] a_13;
    public int[] b_6;
    public int[] c_5;
    public int[] d_5;
    public int M;
    public int N;
    public int O;
    public int P;

    private void B() {
        a_10 = new Random();
        a_13 = new int[25];
        b_6 = new int[25];
        c_5 = new int[25];
        d_5 = new int[25];
        M = 2;
        N = 1;
        O = 4;
        P = 2;
        // o_3 and p_3 must be set and nonzero before this runs, or the modulo throws.
        for (int star = 0; star < 25; star++) {
            a_13[star] = Math.abs(a_10.nextInt()) % o_3;
            b_6[star] = Math.abs(a_10.nextInt()) % p_3;
            c_5[star] = Math.abs(a_10.nextInt()) % o_3;
            d_5[star] = Math.abs(a_10.nextInt()) % p_3;
        }
    }

    private void E(Graphics graphics) {
        for (int star = 0; star < 25; star++) {
            a_13[star] += M;
            if (a_13[star] > o_3) {
                a_13[star] = -a_6[3].getWidth();
            }
            b_6[star] -= N;
            if (b_6[star] + a_6[3].getHeight() < 0) {
                b_6[star] = p_3;
            }
            graphics.drawImage(a_6[3], a_13[star], b_6[star], 20);
            c_5[star] += O;
            if (c_5[star] > o_3) {
                c_5[star] = -a_6[4].getWidth();
            }
            d_5[star] -= P;
            if (d_5[star] + a_6[4].getHeight() < 0) {
                d_5[star] = p_3;
            }
            graphics.drawImage(a_6[4], c_5[star], d_5[star], 20);
        }
    }

    /**
     * Draws the tiled background texture, optionally the central logo, and then
     * the moving stars.
     */
    private void F(Graphics graphics) {
        graphics.setClip(0, 0, o_3, p_3);
        int py = 0;
        // The do-while loops always draw at least one tile, even when the screen size is zero.
        do {
            int px = 0;
            do {
                graphics.drawImage(a_6[2], px, py, 20);
            } while ((px += a_6[2].getWidth()) < o_3);
        } while ((py += a_6[2].getHeight()) < p_3);
        if (v_3) {
            graphics.drawImage(b_2[35], o_3 >> 1, 0, 17);
        }
        E(graphics);
    }

    private void G(Graphics graphics) {
        graphics.setClip(0, 0, o_3, p_3);
        graphics.drawImage(a_6[1], o_3 >> 1, 0, 17);
    }

    private void H(Graphics graphics) {
        // right-hand icon
        if (l != -1) {
            graphics.setClip(o_3 - ag - a_6[5].getWidth() / 6, p_3 - a_2, a_6[5].getWidth() / 6, a_6[5].getHeight());
            // a_6[5] holds 6 equal frames side by side. Shifting by (l + 1) frame widths puts
            // frame l into the clip at the right edge. A value of -1 hides the icon.
            graphics.drawImage(a_6[5], o_3 - ag - (l + 1) * (a_6[5].getWidth() / 6), p_3 - ag, 36);
        }
        // left-hand icon
        if (k != -1) {
            graphics.setClip(ag, p_3 - a_2, a_6[5].getWidth() / 6, a_6[5].getHeight());
            graphics.drawImage(a_6[5], ag - k * (a_6[5].getWidth() / 6), p_3 - ag, 36);
        }
        graphics.setClip(0, 0, o_3, p_3);
    }

    private byte k = -1, l = -1;

    private void C() {
        n_3++;
        if (a_11 >= 1000L) {
            n_3 = 0;
            a_11 = 0L;
        }
    }

    // slide position, step, direction and state flags
    public int Q, R, S;
    public boolean i_4, j_3, k_4, l_4, m_4, v_3;

    // Starts the panel slide from the right or from the left edge.
    private void D() {
        S = 18;
        j_3 = true;
        k_4 = false;
        b_5 = false;
        l_4 = false;
        m_4 = false;
        R = 0;
        // The panel slides in from the right only when b_4 is 0 and either mode a_8 is 2 or screen
        // 21 is current.
        if (a.pref.b_4 == 0 && (a.pref.a_8 == 2 || af == 21)) {
            Q = o_3;
            i_4 = true;
        } else {
            Q = -(b_2[7].getWidth() + o_3);
            i_4 = false;
        }
    }

    // Advances the slide; at the halfway point it may pause or switch screens.
    private void E() {
        if (!m_4) {
            if (i_4) {
                Q -= S;
            } else {
                Q += S;
            }
        }
        if (i_4 && Q <= -(b_2[7].getWidth() >> 1) || !i_4 && Q >= -(b_2[7].getWidth() >> 1)) {
            // In mode 2 without v_3, the slide stops here and waits until y sets l_4.
            if (a.pref.a_8 == 2 && !v_3 && !m_4 && !l_4) {
                Q = -(b_2[7].getWidth() >> 1);
                m_4 = true;
            } else if (a.pref.a_8 == 1 && !l_4 || a.pref.a_8 == 2 && m_4 && l_4 ||
                    a.pref.a_8 == 2 && v_3 && !l_4) {
                // Setting l_4 makes this switch run only once per slide.
                l_4 = true;
                m_4 = false;
                if (af == 11) {
                    a.pref.d_4 = 0;
                    if (a.pref.a_8 != 2 || a.pref.a_7[1]) {
                        if (a.pref.a_8 == 1) {
                            n();
                            a.pref.a_7[1] = true;
                            q();
                            a.pref.a_7[1] = false;
                        }
                        n();
                        a((byte) 62);
                        b((byte) 69);
                        a.pref.d_4 = 0;
                        e(21);
                    } else {
                        a.pref.a_7[1] = true;
                        n();
                    }
                } else {
                    n();
                }
            }
        }
        // The slide ends once the panel has fully passed the far edge.
        if (i_4 && Q <= -(b_2[7].getWidth() + o_3) || !i_4 && Q >= o_3) {
            j_3 = false;
            b_5 = true;
            k_4 = true;
        }
    }

    private void y(int keyCode) {
        // 53 is the keypad 5 key code.
        if (m_4 && !l_4 && (keyCode == 53 || aO == 8)) {
            l_4 = true;
        }
    }

    private void I(Graphics graphics) {
        int py = 0;
        do {
            graphics.setClip(Q, R + py, b_2[7].getWidth() >> 1, b_2[7].getHeight());
            graphics.drawImage(b_2[7], Q, R + py, 20);
            graphics.setClip(Q + (b_2[7].getWidth() >> 1) + o_3, R + py, b_2[7].getWidth() >> 1, b_2[7].getHeight());
            graphics.drawImage(b_2[7], Q + o_3, R + py, 20);
        } while ((py += b_2[7].getHeight()) < p_3);
        graphics.setClip(0, 0, o_3, p_3);
        graphics.setColor(0);
        // The black band between the two halves is exactly o_3 wide.
        graphics.fillRect(Q + (b_2[7].getWidth() >> 1), R, o_3, p_3);
        if (m_4 && !l_4) {
            a.font.a(graphics, o_3 >> 1,
                    (p_3 >> 1) - (ImageFont.a(o_3, a.font.b[48]) >> 1)
                            * j, o_3, 1, ImageFont.a(o_3, a.font.b[48]),
                    a.font.b[48], true);
        }
    }

    public static Image[] a(TemplateCanvas canvas) {
        return canvas.b_2;
    }

    public static long a_9(TemplateCanvas canvas) {
        return canvas.d_2;
    }

    public static long b(TemplateCanvas canvas) {
        return canvas.c_2;
    }
}
