package temp;

import com.nokia.mid.ui.FullCanvas;
import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TemplateCanvas extends FullCanvas implements Runnable {

    private ExlSpaceAdmiral a;

    private int af = -1;
    public int a_2 = 11;
    public int b = 0;
    public int c = 16777215;
    public int d = 0;
    public int e = 0;
    public int f = 0;
    public int g = 16777215;
    public int i = 16777215;
    public int j = ImageFont.b_2;
    public int m = 30;

    private int[] n = {3, 4};
    private int[] q = {4, 3};
    private int[] r = {26, 30};
    private int[] s = {39, 42, 13};
    private int[] t = {40, 41, 43, 44, 45, 56};
    private int[] y = {46, 47};

    private byte m_3;
    private byte n_2;
    private byte o_2;
    private byte p_2;

    private String a_4;
    private Image[] b_2;
    private long c_2 = b_3;
    private long d_2 = b_3;

    public Thread a_8;
    private Random a_10;

    public static final byte a_12[] = {
            5, 4, 3, 3, 2, 1
    };
    public static final byte b_4[] = {
            0, 3, 5, 10
    };

    public int o_3;
    public int p_3;
    public boolean b_5 = true;
    public int q_2;
    public int r_2;
    public int s_2;
    public int t_2;
    public int u_2;
    public int v_2;
    public int w_3;
    public int x_3;
    public int y_2;
    public int z_2;
    public int A;
    public int B;
    public boolean c_4;
    public boolean d_4;
    public int H;
    public int I;
    public int J;
    public int K;
    public int L;
    public boolean f_2;
    public boolean g_4;
    public int[] b_6;
    public Hashtable[] a_14;
    public int[] e_3;
    public int[] f_3;
    public byte e_4;
    public boolean u_3;
    public boolean v_3;
    public byte f_4;
    public int ac;
    public int ad;

    /**
     * Restarts the top ticker only when a different text index is given, so repeated calls do not
     * jump it. The second copy starts twice the text width after the first. With o_3 = 176 and a
     * 100 px text, I = 88 and J = 288.
     */
    private void a(byte font) {
        if (m_3 != font) {
            I = o_3 >> 1;
            J = I + (ImageFont.a(a.font.b[font]) << 1);
            f_2 = false;
            g_4 = false;
            m_3 = font;
        }
    }

    /**
     * Mode 84 always rebuilds the numeric suffix, even when the mode is unchanged, so a changed
     * count is shown. Any other mode clears the suffix. K and L are reset so the new text starts
     * at its first window.
     */
    private void b(byte mode) {
        if (n_2 != mode || mode == 84) {
            a_4 = (mode == 84) ? (new Integer(a.pref.e_3[a_4()] - 1).toString()) : ("");
            K = 0;
            L = 0;
            n_2 = mode;
        }
    }

    /**
     * Both ticker copies move 2 px left per call. When one copy has scrolled almost out and its
     * tail is on screen, the other copy is moved to the right edge. The g_4 and f_2 flags let each
     * copy be moved back only once per cycle.
     */
    private void r(Graphics g) {
        g.setClip(0, 0, o_3, p_3);
        g.setColor(255);
        g.fillRect(0, 0, o_3, j + 2);
        if (m_3 != -1) {
            I -= 2;
            J -= 2;
            if ((!g_4) && I < b_2[4].getWidth() && I + ImageFont.a(a.font.b[m_3]) < o_3) {
                g_4 = true;
                f_2 = false;
                J = o_3;
            } else if ((!f_2) && J < b_2[4].getWidth() && J + ImageFont.a(a.font.b[m_3]) < o_3) {
                f_2 = true;
                g_4 = false;
                I = o_3;
            }
            a.font.b(g, I, 0, a.font.b[m_3]);
            a.font.b(g, J, 0, a.font.b[m_3]);
            g.setClip(0, 0, o_3, p_3);
        }
        g.setColor(16777215);
        g.drawRect(0, 0, o_3 - 1, j + 1);
    }

    private void s(Graphics g) {
        g.setClip(0, 0, o_3, p_3);
        byte yShift = 0;
        if (u_3) {
            yShift = e_4;
        }
        g.setColor(0xff);
        g.fillRect(0, p_3 - a_2 - b_2[2].getHeight() - 1, o_3,
                b_2[2].getHeight());
        g.setColor(16777215);
        g.drawRect(0, p_3 - a_2 - b_2[2].getHeight() - 2, o_3 - 1,
                b_2[2].getHeight() + 1);
        // Scrolls only when ImageFont.a reports more than 2 for width H. L adds the elapsed time
        // between d_2 and c_2. Every 1800 units K moves one step. The window 1+K..2+K then wraps,
        // so a count of 5 gives K = 0..3.
        if (n_2 >= 0 && ImageFont.a(H, new StringBuffer().append(a.font.b[n_2]).append(a_4).toString()) > 2) {
            L = (int) (L + (d_2 - c_2));
            if (L > 1800) {
                L = 0;
                K++;
                if (K > ImageFont.a(H, new StringBuffer().append(a.font.b[n_2]).append(a_4).toString()) - 2) {
                    K = 0;
                }
            }
        }
        // Side 0 puts the image at the left with the text to its right. The other side mirrors
        // this layout.
        if (a.pref.b_4 == 0) {
            g.drawImage(b_2[2], 1 + yShift,
                    p_3 - a_2 - b_2[2].getHeight() - 1 + 0, 20);
            g.setColor(16777215);
            g.fillRect(0, p_3 - a_2 - b_2[2].getHeight() - 1 - j,
                    b_2[2].getWidth() + 1, j);
            a.font.b(g, 1, p_3 - a_2 - b_2[2].getHeight() - 1 - j, a.font.b[52]);
            if (n_2 >= 0) {
                a.font.a(g, b_2[2].getWidth() + (H >> 1), p_3 - a_2 - b_2[2].getHeight() - 1,
                        H, 1 + K, 2 + K, new StringBuffer().append(a.font.b[n_2]).append(a_4).toString(), true);
            }
        } else {
            g.drawImage(b_2[3], o_3 - b_2[3].getWidth() - 1 + yShift,
                    p_3 - a_2 - b_2[3].getHeight() - 1 + yShift, 20);
            g.setColor(16777215);
            g.fillRect(o_3 - b_2[3].getWidth() - 1,
                    p_3 - a_2 - b_2[2].getHeight() - 2 - j,
                    b_2[3].getWidth() + 1, j);
            a.font.c(g, o_3 - 1, p_3 - a_2 - b_2[3].getHeight() - 1 - j,
                    a.font.b[53]);
            if (n_2 >= 0) {
                a.font.a(g, H >> 1, p_3 - a_2 - b_2[2].getHeight() - 1,
                        H, 1 + K, 2 + K, new StringBuffer().append(a.font.b[n_2]).append(a_4).toString(), true);
            }
        }
    }

    private void t(Graphics g) {
        g.setClip(0, 0, o_3, p_3);
        if (a.pref.d) {
            g.setColor(0xff);
            // Draws 11 lines per direction to bound 10 cells, each step half a cell wide and high.
            for (int i = 0; i <= 10; i++) {
                g.drawLine(u_2 - i * (q_2 >> 1), y_2 + i * (r_2 >> 1),
                        w_3 - i * (q_2 >> 1), z_2 + i * (r_2 >> 1));
            }

            for (int i = 0; i <= 10; i++) {
                g.drawLine(u_2 + i * (q_2 >> 1), y_2 + i * (r_2 >> 1),
                        v_2 + i * (q_2 >> 1), A + i * (r_2 >> 1));
            }
            // Traces the diamond from the corners set in m(): top (u_2,y_2), left (v_2,z_2), right
            // (w_3,A) and bottom (x_3,B). The ±1 keeps the outline outside the grid lines.
            g.setColor(16711680);
            g.drawLine(u_2, y_2 - 1, w_3 + 1, z_2);
            g.drawLine(u_2, y_2 - 1, v_2 - 1, z_2);
            g.drawLine(x_3, B + 1, v_2 - 1, z_2);
            g.drawLine(x_3, B + 1, w_3 + 1, A);
        }
        for (byte y = 0; y < 10; y++) {
            for (byte x = 0; x < 10; x++) {
                if (a.pref.a_9[a.pref.b_4][x][y] != 0) {
                    switch (a.pref.a_9[a.pref.b_4][x][y]) {
                        // Values 9 to 14 index the per-ship tables at value - 9, and a_12 gives
                        // each ship's cell count. Value 15 draws b_2[1].
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            // only the anchor cell of a ship draws its sprite
                            if (a.pref.d_3[a.pref.b_4][a.pref.a_9[a.pref.b_4][x][y] - 9] == x && a.pref.e_2[a.pref.b_4][a.pref.a_9[a.pref.b_4][x][y] - 9] == y) {
                                // The clip is half the sprite width, so each sprite holds two
                                // frames side by side. Orientation 0 shows the left frame at the
                                // anchor. Otherwise the ship is drawn back along the row by (count
                                // - 1) half cells, and the right frame is shown.
                                if (a.pref.c_4[a.pref.b_4][a.pref.a_9[a.pref.b_4][x][y] - 9] == 0) {
                                    g.setClip(e(x, y),
                                            f(x, y) + (a_12[a.pref.a_9[a.pref.b_4][x][y] - 9] + 1) * (r_2 >> 1) - b_2[a.pref.a_9[a.pref.b_4][x][y]].getHeight(),
                                            b_2[a.pref.a_9[a.pref.b_4][x][y]].getWidth() >> 1,
                                            b_2[a.pref.a_9[a.pref.b_4][x][y]].getHeight());
                                    g.drawImage(b_2[a.pref.a_9[a.pref.b_4][x][y]],
                                            e(x, y),
                                            f(x, y) + (a_12[a.pref.a_9[a.pref.b_4][x][y] - 9] + 1) * (r_2 >> 1) - b_2[a.pref.a_9[a.pref.b_4][x][y]].getHeight(), 20);
                                } else {
                                    g.setClip(e(x, y) - (a_12[a.pref.a_9[a.pref.b_4][x][y] - 9] - 1) * (q_2 >> 1),
                                            f(x, y) + (a_12[a.pref.a_9[a.pref.b_4][x][y] - 9] + 1) * (r_2 >> 1) - b_2[a.pref.a_9[a.pref.b_4][x][y]].getHeight(),
                                            b_2[a.pref.a_9[a.pref.b_4][x][y]].getWidth() >> 1,
                                            b_2[a.pref.a_9[a.pref.b_4][x][y]].getHeight());
                                    g.drawImage(b_2[a.pref.a_9[a.pref.b_4][x][y]],
                                            e(x, y) - (a_12[a.pref.a_9[a.pref.b_4][x][y] - 9] - 1) * (q_2 >> 1) - (b_2[a.pref.a_9[a.pref.b_4][x][y]].getWidth() >> 1),
                                            f(x, y) + (a_12[a.pref.a_9[a.pref.b_4][x][y] - 9] + 1) * (r_2 >> 1) - b_2[a.pref.a_9[a.pref.b_4][x][y]].getHeight(), 20);
                                }
                            }
                            break;
                        case 15:
                            g.setClip(e(x, y),
                                    f(x, y) + r_2 - b_2[1].getHeight(),
                                    b_2[1].getWidth(), b_2[1].getHeight());
                            g.drawImage(b_2[1],
                                    e(x, y),
                                    f(x, y) + r_2 - b_2[1].getHeight(), 20);
                            break;
                        default:
                            break;
                    }
                }
            }

        }
        // d_4 is used to index a_12, which has 6 entries. From 6 upward, only the cursor at key 0
        // is drawn.
        if (a.pref.d_4 < 6) {
            g.setClip(0, 0, o_3, p_3);
            g.drawImage(b_2[8], o_3 >> 1, p_3, 33);
            for (int i = 0; i < a_12[a.pref.d_4]; i++) {
                // c_3 chooses whether the markers run toward +x or -x.
                int x = a.pref.c_3 == 0 ? i : -i;
                Hashtable hashtable = a_14[a.pref.b_4];
                Byte key = a.pref.e ? new Byte((byte) 0) : new Byte((byte) 15);
                ((TemplateCanvas$2) hashtable.get(key)).a(g,
                        (a(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) - 0) + x * (q_2 >> 1),
                        (b(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) - 0) + i * (r_2 >> 1));
            }

            int y = 0;
            if (a.pref.c_3 == 1) {
                y -= (a_12[a.pref.d_4] - 1) * (q_2 >> 1);
            }
            // ac alternates between 0 and 1, lifting the sprite 1 px to make it bob.
            g.setClip(a(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + y,
                    b(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + a_12[a.pref.d_4] * (r_2 >> 1) - b_2[a.pref.d_4 + 9].getHeight() - ac,
                    b_2[a.pref.d_4 + 9].getWidth() >> 1,
                    b_2[a.pref.d_4 + 9].getHeight());
            g.drawImage(b_2[a.pref.d_4 + 9],
                    a(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + y - a.pref.c_3 * (b_2[a.pref.d_4 + 9].getWidth() >> 1),
                    b(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + a_12[a.pref.d_4] * (r_2 >> 1) - b_2[a.pref.d_4 + 9].getHeight() - ac, 20);
        } else {
            ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 0))).a(g,
                    (a(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) - 0),
                    (b(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) - 0));
        }
        // The overlays are drawn last so they cover the board, and each one resets its own clip.
        r(g);
        s(g);
        q(g);
    }

    /**
     * Recomputes the diamond corners from the board origin. ac toggles every 333 time units,
     * giving a 666-unit bob period.
     */
    private void m() {
        u_2 = c(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]);
        y_2 = d(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]);
        v_2 = u_2 - (t_2 >> 1);
        z_2 = y_2 + (s_2 >> 1);
        w_3 = v_2 + t_2;
        A = z_2;
        x_3 = u_2;
        B = y_2 + s_2;

        ad = (int) (ad + (d_2 - c_2));
        if (ad >= 333) {
            ad = 0;
            ac = (ac + 1) % 2;
        }
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 5))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 15))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 0))).b();
    }

    // screen x of a board cell in the isometric view, or a centred position otherwise
    private int a(byte cellX, byte cellY) {
        if (!c_4) {
            return (((cellX + cellY) % 2 == 0) ? ((cellY - cellX >> 1) * q_2 - (q_2 >> 1)) : ((cellY - cellX >> 1) * q_2)) + u_2;
        } else {
            // b_2[0] is centred horizontally using a third of its width.
            return o_3 - b_2[0].getWidth() / 3 >> 1;
        }
    }

    /**
     * Gives y_2 + (cellX + cellY) * r_2 / 2 for even r_2. For example, (2,1) gives y_2 + 1.5 *
     * r_2.
     */
    private int b(byte cellX, byte cellY) {
        if (!c_4) {
            return (((cellX + cellY) % 2 == 0) ? ((cellX + cellY >> 1) * r_2) : ((cellX + cellY >> 1) * r_2 + (r_2 >> 1))) + y_2;
        } else {
            return p_3 - b_2[0].getHeight() >> 1;
        }
    }

    /**
     * In centred mode this returns the origin that makes the given cell land at the centred
     * position from a().
     */
    private int c(byte boardX, byte boardY) {
        if (!c_4) {
            return u_2;
        } else {
            return a(boardX, boardY) - (((boardX + boardY) % 2 == 0) ? ((boardY - boardX >> 1) * q_2 - (q_2 >> 1)) : (boardY - boardX >> 1) * q_2);
        }
    }

    private int d(byte boardX, byte boardY) {
        if (!c_4) {
            return y_2;
        } else {
            return b(boardX, boardY) - (((boardX + boardY) % 2 == 0) ? ((boardX + boardY >> 1) * r_2) : (boardX + boardY >> 1) * r_2 + (r_2 >> 1));
        }
    }

    private int e(byte boardX, byte boardY) {
        return ((((boardX + boardY) % 2 == 0) ? ((boardY - boardX >> 1) * q_2 - (q_2 >> 1)) : (boardY - boardX >> 1) * q_2)) + u_2;
    }

    private int f(byte boardX, byte boardY) {
        return ((((boardX + boardY) % 2 == 0) ? ((boardX + boardY >> 1) * r_2) : (boardX + boardY >> 1) * r_2 + (r_2 >> 1))) + y_2;
    }

    /**
     * Hands the turn to the other side and puts its cursor at (4,4).
     */
    private void n() {
        a.pref.b_4 = (byte) (1 - a.pref.b_4);
        a.pref.a_10[a.pref.b_4] = 4;
        a.pref.b_6[a.pref.b_4] = 4;
        if (!v_3) {
            b_5 = true;
            a.pref.f_3[0] = a.pref.a_10[a.pref.b_4];
            a.pref.g[0] = a.pref.b_6[a.pref.b_4];
            switch (af) {
                case 11:
                    if (a.pref.a_8 != 2) {
                        break;
                    }
                    a((byte) 57);
                    b((byte) 59);
                    break;
                case 21:
                    b((byte) -1);
                    a.pref.f_4 = true;
                    a.pref.d_4 = 0;
                    a.pref.c_2[a.pref.b_4] = 0;
                    // Entry 0 keeps the cursor, and every later entry is cleared to -1.
                    for (int i = 1; i < a.pref.f_3.length; i++) {
                        a.pref.f_3[i] = -1;
                        a.pref.g[i] = -1;
                    }
                    if (a.pref.b_4 == 1 && a.pref.a_8 == 1) {
                        a((byte) 75);
                        b_5 = false;
                        y();
                    } else {
                        a((byte) 62);
                    }
                    // Bit 8 takes precedence over bit 4. Both pick their text by side and o_2, and
                    // p_2 is cleared afterwards.
                    if ((p_2 & 8) == 8) {
                        a((byte) (102 + a.pref.b_4));
                        b((byte) (104 + a.pref.b_4 * 3 + o_2));
                    } else if ((p_2 & 4) == 4) {
                        a((byte) (94 + a.pref.b_4));
                        b((byte) (96 + a.pref.b_4 * 3 + o_2));
                    } else {
                        b((byte) 69);
                    }
                    p_2 = 0;
                    break;
                default:
                    break;
            }

        } else {
            b((byte) 110);
        }
    }

    private static boolean a_2(byte value) {
        return value == 0;
    }

    /**
     * Matches the two hashtable keys, 0 and 15, that are used for the cursor sprite.
     */
    private static boolean b_2(byte value) {
        return value == 0 || value == 15;
    }
}
