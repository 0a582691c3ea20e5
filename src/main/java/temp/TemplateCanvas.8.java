package temp;

import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TemplateCanvas extends FullCanvas implements Runnable {
    private ExlSpaceAdmiral a;
    public int b = 0;
    /**
     * 16777215 is 0xFFFFFF, white.
     */
    public int c = 16777215;
    public int e = 0;
    public int g = 16777215;
    public int i = 16777215;
    public int j = ImageFont.b_2;
    public int m = 30;
    private boolean w = false;
    private int[] h_3 = {5, 6, 7, 8, 9};
    private int ap = 0;
    private int[] m_2 = {33, 20, 34, 12};
    private int[] n = {3, 4};
    private int[] o = {0, 2, 0, 0};
    private int[] p = {0, 1, 0, 0};
    private int ax = 0;
    private int[] r = {26, 30};
    private int[] s = {39, 42, 13};
    private int[] t = {40, 41, 43, 44, 45, 56};
    private int[] v = {0, 1, 0};
    private int[] y = {46, 47};
    private int[] z = {4, 3};
    private int aG = 0;
    private int aH = 34;
    private String a_4;
    private Image[] a_6;
    private Image[] b_2;
    private long c_2 = b_3;
    public Thread a_8;
    private Random a_10;
    private int aO = -10000;
    public long a_11 = 0L;
    /**
     * Length of each of the six ships, indexed by cell value - 9.
     */
    public static final byte[] a_12 = {5, 4, 3, 3, 2, 1};
    /**
     * Turns of cooldown per weapon; weapon 0 has none.
     */
    public static final byte[] b_4 = {0, 3, 5, 10};
    public boolean b_5 = true;
    public int A;
    public boolean d_4;
    public boolean e_2;
    public int F;
    public boolean f_2;
    public boolean h_4 = false;
    public int[] b_6;
    public boolean o_4;
    public int[] f_3;
    public static byte[] f_5;
    public static byte j_4 = 0;

    /**
     * Keeps the highest score and writes its target into rows/cols at index a.pref.b_4. Ties keep
     * the earlier target. Returns -1 if the first target slot is empty.
     */
    private byte a(byte[] costs, byte[] rows, byte[] cols) {
        byte best = -1;
        for (byte idx = 0; idx < costs.length && a.pref.f_3[idx] != -1; idx++) {
            if (best < costs[idx]) {
                best = costs[idx];
                rows[a.pref.b_4] = a.pref.f_3[idx];
                cols[a.pref.b_4] = a.pref.g[idx];
            }
        }
        return best;
    }

    /**
     * Scores every queued target before any is applied, because a_8 decrements the hit counts that
     * b_4 compares against. Unused slots score -1.
     */
    private byte[] a_6() {
        byte[] costs = new byte[a.pref.f_3.length];
        f_5 = new byte[6];
        j_4 = 0;

        for (byte idx = 0; idx < costs.length; idx++) {
            costs[idx] = -1;
            if (a.pref.f_3[idx] != -1) {
                costs[idx] = b_4(a.pref.f_3[idx], a.pref.g[idx]);
            }
        }
        return costs;
    }

    // Result flags: 1 = miss, 2 = other hit, 4 = ship hit, 8 = ship sunk, 16 = all ships sunk
    private byte b_4(byte row, byte col) {
        byte result = -1;
        // Cell values 9 to 14 are the six ships; cell - 9 indexes f, f_5 and a_12 alike.
        byte cell = a.pref.a_9[a_4()][row][col];
        byte state = a.pref.b_5[a_4()][row][col];
        if (state == 0) {
            result = 0;
            if (cell >= 9 && cell < 15) {
                if (a.pref.f[a_4()][cell - 9] > 0) {
                    result = 4;
                    if (f_5 == null) {
                        f_5 = new byte[6];
                    }
                    f_5[(cell - 9)]++;
                    if (a.pref.f[a_4()][cell - 9] - f_5[(cell - 9)] <= 0) {
                        result = 12;
                        j_4++;
                        if (a.pref.e_3[a_4()] - j_4 == 0) {
                            result = 28;
                        }
                    }
                }
            } else if (cell >= 15 && cell < 16 && state != 1) {
                result = 1;
            } else if (state != 1) {
                result = 2;
            }
        }
        return result;
    }

    /**
     * Each turn advances the counter of weapons 1 to 3; a locked weapon (a_11 == 1) unlocks once
     * its counter reaches b_4[idx]. Example: weapon 2 stays locked for 5 turns. The weapon just
     * used is locked afterwards with its counter at 0, so the increment must come first.
     */
    private void z() {
        for (byte idx = 1; idx < 4; idx++) {
            a.pref.b_7[a.pref.b_4][idx]++;
            if (a.pref.a_11[a.pref.b_4][idx] == 1) {
                a.pref.a_11[a.pref.b_4][idx] = a.pref.b_7[a.pref.b_4][idx] >= b_4[idx] ? (byte) 0 : (byte) 1;
            }
        }
        if (a.pref.c_2[a.pref.b_4] != 0) {
            a.pref.a_11[a.pref.b_4][a.pref.c_2[a.pref.b_4]] = 1;
            a.pref.b_7[a.pref.b_4][a.pref.c_2[a.pref.b_4]] = 0;
        }
    }

    /**
     * Updates cooldowns, then applies targets in order until the first empty slot.
     */
    private void a_7(byte[] costs) {
        z();
        for (byte idx = 0; idx < costs.length && a.pref.f_3[idx] != -1; idx++) {
            a_8(costs[idx], a.pref.f_3[idx], a.pref.g[idx]);
        }
    }

    /**
     * A hit marks the cell 4 and lowers that ship's remaining count. A sink marks all a_12 cells
     * of the ship 8, starting at d_3/e_2, along columns when c_4 is 0 and along rows otherwise.
     */
    private void a_8(byte cost, byte row, byte col) {
        if (cost != -1) {
            byte cell = a.pref.a_9[a_4()][row][col];
            if ((cost & 0) == 0) {
                if ((cost & 4) == 4) {
                    a.pref.b_5[a_4()][row][col] = 4;
                    a.pref.f[a_4()][cell - 9]--;
                    if ((cost & 8) == 8) {
                        for (byte idx = 0; idx < a_12[cell - 9]; idx++) {
                            if (a.pref.c_4[a_4()][cell - 9] == 0) {
                                a.pref.b_5[a_4()][a.pref.d_3[a_4()][cell - 9]][a.pref.e_2[a_4()][cell - 9] + idx] = 8;
                            } else {
                                a.pref.b_5[a_4()][a.pref.d_3[a_4()][cell - 9] + idx][a.pref.e_2[a_4()][cell - 9]] = 8;
                            }
                        }
                        a.pref.e_3[a_4()]--;
                        if ((cost & 16) == 16) {
                            // A win is only tallied when a.pref.a_8 is 1; the side that fired
                            // (b_4) picks the counter and sets h_4.
                            if (a.pref.a_8 != 1) {
                                return;
                            }
                            if (a.pref.b_4 == 0) {
                                a.pref.a_6[a.pref.e_4]++;
                                h_4 = true;
                            } else {
                                a.pref.b_3[a.pref.e_4]++;
                                h_4 = false;
                            }
                        }
                    }
                } else if ((cost & 1) == 1) {
                    a.pref.a_9[a_4()][row][col] = 1;
                    a.pref.b_5[a_4()][row][col] = 1;
                } else if ((cost & 2) == 2) {
                    a.pref.d_2[a.pref.b_4]++;
                    a.pref.b_5[a_4()][row][col] = 2;
                }
            }
        }
    }

    /**
     * Builds the target list from the cursor (row a_10, column b_6). Weapon 0 uses one cell,
     * weapon 1 three cells in direction f_2, weapon 2 a plus of five. Weapon 3 is left alone
     * because its cells are picked one by one in r().
     */
    private void A() {
        if (a.pref.c_2[a.pref.b_4] != 3) {
            a.pref.f_3[0] = a.pref.a_10[a.pref.b_4];
            a.pref.g[0] = a.pref.b_6[a.pref.b_4];
        }

        if (a.pref.c_2[a.pref.b_4] == 0) {
            return;
        }

        if (a.pref.c_2[a.pref.b_4] == 1) {
            int colStep = 0;
            int rowStep = 0;

            // Direction 0 is right, 1 down, 2 left, 3 up.
            if (a.pref.f_2 == 0) {
                colStep = 1;
            } else if (a.pref.f_2 == 1) {
                rowStep = 1;
            } else if (a.pref.f_2 == 2) {
                colStep = -1;
            } else {
                rowStep = -1;
            }

            for (byte idx = 1; idx <= 2; idx++) {
                a.pref.f_3[idx] = (byte) (a.pref.a_10[a.pref.b_4] + idx * rowStep);
                a.pref.g[idx] = (byte) (a.pref.b_6[a.pref.b_4] + idx * colStep);
            }
        } else if (a.pref.c_2[a.pref.b_4] == 2) {
            a.pref.f_3[1] = a.pref.a_10[a.pref.b_4];
            a.pref.g[1] = (byte) (a.pref.b_6[a.pref.b_4] - 1);

            a.pref.f_3[2] = a.pref.a_10[a.pref.b_4];
            a.pref.g[2] = (byte) (a.pref.b_6[a.pref.b_4] + 1);

            a.pref.f_3[3] = (byte) (a.pref.a_10[a.pref.b_4] - 1);
            a.pref.g[3] = a.pref.b_6[a.pref.b_4];

            a.pref.f_3[4] = (byte) (a.pref.a_10[a.pref.b_4] + 1);
            a.pref.g[4] = a.pref.b_6[a.pref.b_4];
        }
    }

    // -6 / -7: soft keys; digit keys 2/4/6/8 move, 5 selects, 0 rotates
    private void r(int key) {
        if (b_5) {
            if (e_2) {
                if (key == -6) {
                    e_2 = false;
                } else if (key != -7) {
                    if (key == 53 || aO == 8) {
                        // A weapon can be chosen only while unlocked. Choosing it clears all
                        // targets and recentres the cursor on 4,4.
                        if (a.pref.a_11[a.pref.b_4][a.pref.c_2[a.pref.b_4]] == 0) {
                            e_2 = false;
                            a((byte) 68);
                            for (int idx = 0; idx < a.pref.f_3.length; idx++) {
                                a.pref.f_3[idx] = -1;
                                a.pref.g[idx] = -1;
                            }
                            a.pref.d_4 = 0;
                            if (a.pref.c_2[a.pref.b_4] != 0) {
                                if (a.pref.c_2[a.pref.b_4] == 1) {
                                    a.pref.f_2 = 0;
                                } else if (a.pref.c_2[a.pref.b_4] != 2) {
                                    a.pref.d_4 = 0;
                                }
                            }
                            a.pref.a_10[a.pref.b_4] = 4;
                            a.pref.b_6[a.pref.b_4] = 4;
                            if (a.pref.c_2[a.pref.b_4] != 3) {
                                a.pref.f_3[0] = a.pref.a_10[a.pref.b_4];
                                a.pref.g[0] = a.pref.b_6[a.pref.b_4];
                            }
                        }
                    } else if (key == 54 || aO == 5) {
                        // The four weapons form a 2x2 grid: left/right swap 0 with 1 and 2 with 3,
                        // and up/down add or subtract 2.
                        if ((a.pref.c_2[a.pref.b_4] + 1) % 2 != 0) {
                            a.pref.c_2[a.pref.b_4]++;
                        } else {
                            a.pref.c_2[a.pref.b_4]--;
                        }
                    } else if (key == 52 || aO == 2) {
                        if ((a.pref.c_2[a.pref.b_4] - 1) % 2 == 0) {
                            a.pref.c_2[a.pref.b_4]--;
                        } else {
                            a.pref.c_2[a.pref.b_4]++;
                        }
                    } else if (key == 50 || aO == 1) {
                        if (a.pref.c_2[a.pref.b_4] - 2 < 0) {
                            a.pref.c_2[a.pref.b_4] += 2;
                        } else {
                            a.pref.c_2[a.pref.b_4] -= 2;
                        }
                    } else if (key == 56 || aO == 6) {
                        if (a.pref.c_2[a.pref.b_4] + 2 >= 4) {
                            a.pref.c_2[a.pref.b_4] -= 2;
                        } else {
                            a.pref.c_2[a.pref.b_4] += 2;
                        }
                    }
                }
            } else if (key != -6) {
                if (key == -7) {
                    e_2 = true;
                    a((byte) 62);
                } else if (key == 53 || aO == 8) {
                    // Only a cell that has not been fired on can be picked.
                    if (b_4(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) != -1) {
                        // Weapon 3 gathers up to three distinct cells, recentring the cursor after
                        // each one. Repeats are ignored. Other weapons are ready to fire right
                        // away.
                        if (a.pref.c_2[a.pref.b_4] == 3 && a.pref.d_4 < 3) {
                            boolean isNew = true;
                            for (int idx = 0; idx < a.pref.d_4; idx++) {
                                if (a.pref.f_3[idx] == a.pref.a_10[a.pref.b_4] && a.pref.g[idx] == a.pref.b_6[a.pref.b_4]) {
                                    isNew = false;
                                    idx = a.pref.d_4;
                                }
                            }
                            if (isNew) {
                                a.pref.f_3[a.pref.d_4] = a.pref.a_10[a.pref.b_4];
                                a.pref.g[a.pref.d_4] = a.pref.b_6[a.pref.b_4];
                                a.pref.d_4++;
                                a.pref.a_10[a.pref.b_4] = 4;
                                a.pref.b_6[a.pref.b_4] = 4;
                            }
                            if (a.pref.d_4 == 3) {
                                o_4 = true;
                            }
                        } else {
                            o_4 = true;
                        }
                    }
                } else if (key == 54 || aO == 5) {
                    a.pref.b_6[a.pref.b_4]++;
                    // The cursor stays on the 10x10 board (0 to 9). For weapon 2 it stays within 1
                    // to 8 so every arm of the plus fits. For weapon 1 it stays two cells from the
                    // edge in the pointing direction. Example: pointing right, the column is
                    // capped at 7 because 7 + 2 = 9.
                    if (a.pref.c_2[a.pref.b_4] != 0 && a.pref.c_2[a.pref.b_4] != 3) {
                        if (a.pref.c_2[a.pref.b_4] == 2) {
                            if (a.pref.b_6[a.pref.b_4] + 1 >= 10) {
                                a.pref.b_6[a.pref.b_4] = 8;
                            }
                        } else if (a.pref.f_2 == 0) {
                            if (a.pref.b_6[a.pref.b_4] + 2 >= 10) {
                                a.pref.b_6[a.pref.b_4] = 7;
                            }
                        } else if (a.pref.b_6[a.pref.b_4] >= 10) {
                            a.pref.b_6[a.pref.b_4] = 9;
                        }
                    } else if (a.pref.b_6[a.pref.b_4] >= 10) {
                        a.pref.b_6[a.pref.b_4] = 9;
                    }
                } else if (key == 52 || aO == 2) {
                    a.pref.b_6[a.pref.b_4]--;
                    if (a.pref.c_2[a.pref.b_4] != 0 && a.pref.c_2[a.pref.b_4] != 3) {
                        if (a.pref.c_2[a.pref.b_4] == 2) {
                            if (a.pref.b_6[a.pref.b_4] - 1 < 0) {
                                a.pref.b_6[a.pref.b_4] = 1;
                            }
                        } else if (a.pref.f_2 == 2) {
                            if (a.pref.b_6[a.pref.b_4] - 2 < 0) {
                                a.pref.b_6[a.pref.b_4] = 2;
                            }
                        } else if (a.pref.b_6[a.pref.b_4] < 0) {
                            a.pref.b_6[a.pref.b_4] = 0;
                        }
                    } else if (a.pref.b_6[a.pref.b_4] < 0) {
                        a.pref.b_6[a.pref.b_4] = 0;
                    }
                } else if (key == 50 || aO == 1) {
                    a.pref.a_10[a.pref.b_4]--;
                    if (a.pref.c_2[a.pref.b_4] != 0 && a.pref.c_2[a.pref.b_4] != 3) {
                        if (a.pref.c_2[a.pref.b_4] == 2) {
                            if (a.pref.a_10[a.pref.b_4] - 1 < 0) {
                                a.pref.a_10[a.pref.b_4] = 1;
                            }
                        } else if (a.pref.f_2 == 3) {
                            if (a.pref.a_10[a.pref.b_4] - 2 < 0) {
                                a.pref.a_10[a.pref.b_4] = 2;
                            }
                        } else if (a.pref.a_10[a.pref.b_4] < 0) {
                            a.pref.a_10[a.pref.b_4] = 0;
                        }
                    } else if (a.pref.a_10[a.pref.b_4] < 0) {
                        a.pref.a_10[a.pref.b_4] = 0;
                    }
                } else if (key == 56 || aO == 6) {
                    a.pref.a_10[a.pref.b_4]++;
                    if (a.pref.c_2[a.pref.b_4] != 0 && a.pref.c_2[a.pref.b_4] != 3) {
                        if (a.pref.c_2[a.pref.b_4] == 2) {
                            if (a.pref.a_10[a.pref.b_4] + 1 >= 10) {
                                a.pref.a_10[a.pref.b_4] = 8;
                            }
                        } else if (a.pref.f_2 == 1) {
                            if (a.pref.a_10[a.pref.b_4] + 2 >= 10) {
                                a.pref.a_10[a.pref.b_4] = 7;
                            }
                        } else if (a.pref.a_10[a.pref.b_4] >= 10) {
                            a.pref.a_10[a.pref.b_4] = 9;
                        }
                    } else if (a.pref.a_10[a.pref.b_4] >= 10) {
                        a.pref.a_10[a.pref.b_4] = 9;
                    }
                } else if (key == 48 && a.pref.c_2[a.pref.b_4] == 1) {
                    // rotate to the next direction in which the shape fits on the board
                    boolean fits = false;
                    // This loop always ends: on a 10-wide board, a cursor too close to one edge is
                    // at least two cells from the opposite one.
                    do {
                        a.pref.f_2 = (byte) ((a.pref.f_2 + 1) % 4);
                        if (a.pref.f_2 == 0 ? a.pref.b_6[a.pref.b_4] + 2 < 10
                                : a.pref.f_2 == 1 ? a.pref.a_10[a.pref.b_4] + 2 < 10
                                : a.pref.f_2 == 2 ? a.pref.b_6[a.pref.b_4] - 2 >= 0
                                : a.pref.a_10[a.pref.b_4] - 2 >= 0) {
                            fits = true;
                        }
                    } while (!fits);
                }
            }
            A();
        }
        // The hint is 67 for a locked weapon, otherwise offset by the weapon index. While aiming,
        // it is also offset by the cells picked so far, and none is shown once three are picked.
        byte hint;
        if (e_2) {
            if (a.pref.a_11[a.pref.b_4][a.pref.c_2[a.pref.b_4]] != 0) {
                hint = 67;
            } else {
                hint = (byte) (63 + a.pref.c_2[a.pref.b_4]);
            }
        } else if (a.pref.d_4 >= 3) {
            hint = -1;
        } else {
            hint = (byte) (69 + a.pref.c_2[a.pref.b_4] + a.pref.d_4);
        }
        b(hint);
        a();
    }

    private void y(Graphics graphics) {
        if (a.pref.a_7[a.pref.b_4]) p(graphics);
        else w(graphics);

        int rowY = a(graphics, a.font.b[aH], b_2[4].getHeight());
        b(graphics, a_6[0], z, rowY, aG);
    }

    private void s(int key) {
        if (key == 53 || aO == 8) {
            if (aG == 0) {
                e(14);
                return;
            }
            a.pref.c = false;
            j();
            return;
        }
        if (key == 50 || aO == 1) {
            aG--;
            if (aG < 0) aG = z.length - 1;
        } else if (key == 56 || aO == 6) {
            // Selection wraps in both directions over the z.length entries.
            aG = (aG + 1) % z.length;
        }
    }

    private void z(Graphics graphics) {
        F(graphics);
        int rowY = a(graphics, ImageFont.a[a.pref.a_4], m);
        b(graphics, a_6[0], h_3, rowY, ap);
    }

    private void t(int key) {
        if (key == 53 || aO == 8) {
            // The font is reloaded only when the choice changed.
            if (a.pref.a_4 != ap) {
                a.pref.a_4 = ap;
                a.font.a(a.pref.a_4);
            }
            if (w) {
                e(9);
            } else {
                e(4);
            }
            return;
        }
        if (key == 50 || aO == 1) {
            ap--;
            if (ap < 0) {
                ap = 4;
            }
        } else if (key == 56 || aO == 6) {
            // ap wraps over 0 to 4, one entry for each of the five items in h_3.
            ap = (ap + 1) % 5;
        }
    }

    private void A(Graphics graphics) {
        if (a.pref.a_7[a.pref.b_4]) p(graphics);
        else w(graphics);

        v(graphics);
        // Must be set before drawing, since p is passed to the draw call.
        p[1] = a.pref.b_2 ? 0 : 1;
        a(graphics, a_6[0], m_2, m + j, ax, n, o, p);
    }

}
