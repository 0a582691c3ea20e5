package temp;

import com.nokia.mid.ui.FullCanvas;
import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Image;

public class TemplateCanvas extends FullCanvas implements Runnable {

    private ExlSpaceAdmiral a;

    public int  a_2 = 11;
    public int  b   = 0;
    public int  c   = 16777215;
    public int  d   = 0;
    public int  e   = 0;
    public int  g   = 16777215;
    public int  i   = 16777215;

    private int[] n = {   3,   4                  };
    private int[] r = {  26,  30                  };
    private int[] s = {  39,  42,  13             };
    private int[] t = {  40,  41,  43,  44,  45, 56 };
    private int[] u = {   2,   3,   0             };
    private int[] v = {   0,   1,   0             };
    private int[] x = {  43,  44,  45             };

    private byte    o_2;
    private byte    p_2;
    private Image[] a_6;
    private Image[] b_2;
    private long    c_2 = b_3;
    private long    d_2 = b_3;
    public  Thread  a_8;

    private Random  a_10;

    public static final byte[] b_4 = {0, 3, 5, 10};

    public int     o_3;
    public int     p_3;
    public boolean b_5 = true;
    public int     q_2;
    public int     r_2;
    public int     s_2;
    public int     t_2;
    public int     u_2;
    public int     v_2;
    public int     w_3;
    public int     x_3;
    public int     y_2;
    public int     z_2;
    public int     A;
    public int     B;
    public int     D;
    public boolean d_4;
    public int[]   b_6;
    public int     M;
    public int     N;
    public int     O;
    public int     P;
    public boolean k_4;
    public boolean n_4;
    public int     T;
    public int     U;
    public int     V;
    public int     W;
    public Hashtable[] a_14;
    public boolean o_4;
    public boolean p_4;
    public boolean q_3;
    public int     X;
    public int[]   e_3;
    public int[]   f_3;
    public byte    a_15;
    public byte    b_7;
    public int     Y;
    public boolean r_3  = false;
    public boolean s_3;
    public byte    c_6;
    public byte    d_6;
    public byte    e_4;
    public boolean t_3;
    public int     Z;
    public byte[]  e_5;
    public boolean u_3;
    public boolean v_3;
    public byte    f_4;
    public int     aa;
    public int     ab;

    /**
     * Per-frame update routine. Drives the running attack for the current
     * attack type and handles the transitions between the active, ready
     * and waiting states.
     */
    private void r() {
        // While a sequence runs (v_3 is set in u() and cleared at step 5 of v()), the attack
        // update is skipped entirely.
        if (v_3) return;
        // d_6 and e_4 are the ±1 shake offsets, and they are zero when no attack is running. The
        // points below sit around (u_2, y_2): with u_2 = 50 and t_2 = 20, v_2 = 40 and w_3 = 60.
        u_2 = this.c(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + (int) d_6;
        y_2 = this.d(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + (int) e_4;
        v_2 = u_2 - (t_2 >> 1);
        z_2 = y_2 + (s_2 >> 1);
        w_3 = v_2 + t_2;
        A   = z_2;
        x_3 = u_2;
        B   = y_2 + s_2;
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 16))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 18))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 19))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte)  5))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte)  0))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 22))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 73))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 74))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 75))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 28))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 27))).b();
        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 30))).b();
        if ((a.pref.a_8 == 1 && a.pref.b_4 == 1) || o_4) {
            b_5 = false;
        }
        // o_4 is a one-shot request and is cleared first so it is consumed once. A result of -1
        // from a(e_5) skips all handling.
        if (o_4) {
            o_4 = false;
            e_5 = a_6();
            b_7 = a(e_5);
            if ((int) b_7 != -1) {
                // p_2 keeps the largest b_7 seen.
                if ((int) p_2 < (int) b_7) {
                    p_2 = b_7;
                }
                if (((int) b_7 & 16) == 16) {
                    a.pref.c = false;
                }
                // Bit 16 starts the sequence at step 0. Without it, q_3 marks a pending result and
                // s() starts the attack.
                if (((int) b_7 & 16) == 16) {
                    a_7(e_5);
                    f_4 = 0;
                    this.u();
                    this.a();
                } else {
                    q_3 = true;
                    s();
                }
            }
        }
        if (n_4) {
            // X accumulates d_2 - c_2 and is reset at each stage change.
            X = (int) ((long) X + (d_2 - c_2));
            if (a.pref.c_2[a.pref.b_4] == 0) {
                U += 13;
                s_3 = !s_3;
                if (U >= W) {
                    if (((int) b_7 & 4) == 4) {
                        // Index passed to b(): base 82 if bit 8 is set, else 76, plus three per
                        // b_4, plus o_2 (0..2 from s()). For example, 82 + 1*3 + 2 = 87.
                        this.b((byte) (((int) (byte) (8 & (int) b_7) == 8 ? 82 : 76) + a.pref.b_4 * 3 + (int) o_2));
                        // nextInt() returns zero or negative about half the time, which gives -1.
                        d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        // a_15 == -1 marks the first arrival at the target. Positions are
                        // re-rolled and X restarts.
                        if (a_15 == -1) {
                            a_15 = 0;
                            for (int i = 0; i < e_3.length; ++i) {
                                // Random position inside b_2[25] around (V, W). If b_2[25] is 40
                                // wide, the entry is 10 wide and V is 100, e_3 falls in 80..109.
                                // The image must be wider and taller than the entry, or % throws
                                // ArithmeticException on zero.
                                e_3[i] = V - (b_2[25].getWidth()  >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getWidth()  - TemplateCanvas$2.a((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))));
                                f_3[i] = W - (b_2[25].getHeight() >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getHeight() - TemplateCanvas$2.b((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))));
                            }
                            ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))).a_2();
                            X = 0;
                            return;
                        }
                        if (X > ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))).a()) {
                            ++a_15;
                            for (int i = 0; i < e_3.length; ++i) {
                                e_3[i] = V - (b_2[25].getWidth()  >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getWidth()  - TemplateCanvas$2.a((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))));
                                f_3[i] = W - (b_2[25].getHeight() >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getHeight() - TemplateCanvas$2.b((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))));
                            }
                            ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))).a_2();
                            // Y starts at 6 in s(). The second pass lowers it to 4 and the third
                            // to 2, and the third pass also ends the attack.
                            if (a_15 >= 2) {
                                Y -= 2;
                                if (a_15 >= 3) {
                                    this.t();
                                }
                            }
                            X = 0;
                            return;
                        }
                    } else {
                        this.b((byte) (88 + a.pref.b_4 * 3 + (int) o_2));
                        // U grows by 13 per frame, so a miss ends once it passes p_3.
                        if (U > p_3) {
                            this.t();
                            return;
                        }
                    }
                }
            } else if (a.pref.c_2[a.pref.b_4] == 1) {
                if (((int) b_7 & 4) == 4) {
                    d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                    e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                }
                if (X > ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 27))).a()) {
                    this.b((byte) (((int) (byte) (8 & (int) b_7) == 8 ? 82 : ((int) (byte) (4 & (int) b_7) == 4 ? 76 : 88)) + a.pref.b_4 * 3 + (int) o_2));
                    ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 27))).a_2();
                    // a_15 starts at -1 from s(), so t() runs on the fourth time X passes entry
                    // 27's a(), when a_15 reaches 3.
                    ++a_15;
                    X = 0;
                    if (a_15 >= 3) {
                        this.t();
                        return;
                    }
                }
            } else if (a.pref.c_2[a.pref.b_4] == 2) {
                U += 10;
                // U stops at W - o_3/4 on a hit, so the image stays there during the repeats.
                if (U + (o_3 >> 2) >= W) {
                    if (((int) b_7 & 4) == 4) {
                        this.b((byte) (((int) (byte) (8 & (int) b_7) == 8 ? 82 : 76) + a.pref.b_4 * 3 + (int) o_2));
                        d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        U = W - (o_3 >> 2);
                        if (a_15 == -1) {
                            a_15 = 0;
                            ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 28))).a_2();
                            X = 0;
                            return;
                        }
                        if (X > ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 28))).a()) {
                            this.t();
                            return;
                        }
                    } else {
                        this.b((byte) (88 + a.pref.b_4 * 3 + (int) o_2));
                        if (U >= p_3) {
                            this.t();
                            return;
                        }
                    }
                }
            } else if (a_15 < 0) {
                U += 4;
                T -= 8;
                if (U >= W && T <= V) {
                    // This type tests the flags of the current target e_5[c_6] rather than b_7.
                    if (((int) e_5[c_6] & 4) == 4) {
                        this.b((byte) (((int) (byte) ((int) e_5[c_6] & 8) == 8 ? 82 : 76) + a.pref.b_4 * 3 + (int) o_2));
                        d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        U    = W - (o_3 >> 2);
                        T    = o_3;
                        a_15 = 0;
                        X    = 0;
                        ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))).a_2();
                        return;
                    }
                    this.b((byte) (88 + a.pref.b_4 * 3 + (int) o_2));
                    // A miss ends this target once T has carried the image fully past the left
                    // edge or U has passed p_3. e_5 and pref.f_3 and pref.g must hold at least
                    // three entries, one per target.
                    if (T + b_2[29].getWidth() < 0 || U > p_3) {
                        if ((int) ++c_6 >= 3) {
                            this.t();
                            return;
                        }
                        U = W - (o_3 >> 2);
                        T = o_3;
                        a_15 = -1;
                        a.pref.a_10[a.pref.b_4] = a.pref.f_3[c_6];
                        a.pref.b_6[a.pref.b_4] = a.pref.g[c_6];
                        return;
                    }
                }
            } else if (((int) e_5[c_6] & 4) == 4) {
                d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                if (X > ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))).a()) {
                    ++a_15;
                    ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))).a_2();
                    // Type 3 and above: a_15 restarts at 0 after the hit and e_3 has three entries
                    // here, so four passes past entry 24's a() end this target. c_6 then moves on,
                    // and after the third target t() ends the attack.
                    if ((int) a_15 > e_3.length) {
                        if ((int) ++c_6 >= 3) {
                            this.t();
                        } else {
                            a_15 = -1;
                            a.pref.a_10[a.pref.b_4] = a.pref.f_3[c_6];
                            a.pref.b_6[a.pref.b_4] = a.pref.g[c_6];
                        }
                    }
                    X = 0;
                    return;
                }
            }
        } else if (p_4 && q_3 && !r_3) {
            q_3 = false;
            if ((int) b_7 != -1) {
                if (a.pref.a_8 == 1 && a.pref.b_4 == 1) {
                    this.x();
                    return;
                }
                a_7(e_5);
                // Without bit 4, r_3 waits until X reaches 1000 and then calls D().
                if (((int) b_7 & 4) != 4) {
                    r_3 = true;
                    X   = 0;
                    return;
                }
                // With bit 4, the attack type for b_4 goes back to 0.
                a.pref.f_4 = true;
                b_5        = true;
                a.pref.d_4 = 0;
                a.pref.c_2[a.pref.b_4] = 0;
                return;
            }
        } else if (r_3) {
            X = (int) ((long) X + (d_2 - c_2));
            if (X >= 1000) {
                r_3 = false;
                this.D();
            }
        }
    }

    /**
     * Starts the attack for the current attack type and resets the fields
     * that track it.
     */
    private void s() {
        b_5 = false;
        this.a((byte) 75);
        this.b((byte) -1);
        // o_2 selects one of three consecutive indices used when calling b().
        o_2 = (byte) (Math.abs(a_10.nextInt()) % 3);
        r_3 = false;
        n_4 = true;
        p_4 = false;
        X   = 0;
        a.pref.f_4 = false;
        if (a.pref.c_2[a.pref.b_4] == 0) {
            // T and W are the target centre, a() and b() plus half of q_2 and r_2.
            T    = this.a(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + (q_2 >> 1);
            U    = 0;
            V    = T;
            W    = this.b(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + (r_2 >> 1);
            e_3  = new int[5];
            f_3  = new int[5];
            a_15 = -1;
            s_3  = true;
            Y    = 6;
            for (int i = 0; i < e_3.length; ++i) {
                e_3[i] = V - (b_2[25].getWidth()  >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getWidth()  - TemplateCanvas$2.a((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))));
                f_3[i] = W - (b_2[25].getHeight() >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getHeight() - TemplateCanvas$2.b((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))));
            }
        } else if (a.pref.c_2[a.pref.b_4] == 1) {
            a_15 = -1;
        } else if (a.pref.c_2[a.pref.b_4] == 2) {
            a_15 = -1;
            T    = this.a(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + (q_2 >> 1);
            U    = 0;
            W    = this.b(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]) + (r_2 >> 1);
        } else {
            // T starts at the right edge o_3, and target 0's coordinates are loaded.
            a_15            = -1;
            s_3             = false;
            W               = p_3 >> 1;
            V               = o_3 >> 1;
            T               = o_3;
            U               = W - (o_3 >> 2);
            a.pref.a_10[a.pref.b_4] = a.pref.f_3[0];
            a.pref.b_6[a.pref.b_4] = a.pref.g[0];
            c_6             = 0;
            e_3             = new int[3];
            f_3             = new int[3];
            for (int i = 0; i < e_3.length; ++i) {
                // q_2 and r_2 must be positive for the %. Positions fall in a q_2 by r_2 box
                // around (V, W), shifted by half the entry's size.
                e_3[i] = V - (TemplateCanvas$2.a((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))) >> 1) - (q_2 >> 1) + Math.abs(a_10.nextInt()) % q_2;
                f_3[i] = W - (TemplateCanvas$2.b((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 24))) >> 1) - (r_2 >> 1) + Math.abs(a_10.nextInt()) % r_2;
            }
        }
    }

    /** Ends the running attack: stops the shake offset and marks it inactive and ready. */
    private void t() {
        // a((byte) 62) is called only when a_8 is 2 or b_4 is 0.
        if (a.pref.a_8 == 2 || (int) a.pref.b_4 == 0) {
            this.a((byte) 62);
        }
        // Zeroing d_6 and e_4 stops the shake applied at the top of r().
        d_6 = 0;
        e_4 = 0;
        X   = 0;
        n_4 = false;
        // p_4 lets r() reach its result branch on the next frame.
        p_4 = true;
        r_3 = false;
    }

    /** Initializes the variables of the current step of the sequence. */
    private void u() {
        // v_3 suspends r() until step 5 of v() clears it.
        v_3 = true;
        X   = 0;
        if (f_4 == 0) {
            // o_2 is 0..4 here, so b() gets 111..115.
            o_2 = (byte) (Math.abs(a_10.nextInt()) % 5);
            this.b((byte) (111 + (int) o_2));
            s_3 = true;
            t_3 = false;
            M   = 4;
            N   = 2;
            O   = 8;
            P   = 4;
            T   = 0;
            U   = 0;
            e_3 = new int[3];
            f_3 = new int[3];
            aa  = o_3 - (b_2[9].getWidth()  >> 1);
            ab  = b_2[35].getHeight();
            e_3[1]  = aa + q_2;
            f_3[1]  = ab + b_2[9].getHeight() - q_2;
            // The side points sit q_2/4 across and q_2/8 up or down from e_3[1]. With q_2 = 16
            // that is 4 and 2.
            e_3[0]  = e_3[1] - (q_2 >> 2);
            f_3[0]  = f_3[1] - (q_2 >> 3);
            e_3[2]  = e_3[1] + (q_2 >> 2);
            f_3[2]  = f_3[1] + (q_2 >> 3);
        } else if (f_4 == 1) {
            X = 0;
        } else if (f_4 == 2) {
            X = 0;
            this.D();
        } else if (f_4 == 3) {
            s_3 = true;
            X   = 0;
            // This centres entry 33 within o_3 by p_3.
            aa  = (o_3 - TemplateCanvas$2.a((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 33)))) >> 1;
            ab  = (p_3 - TemplateCanvas$2.b((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 33)))) >> 1;
            V   = o_3;
            W   = o_3 >> 1;
            T   = 0;
            U   = W;
            Z   = p_3 >> 2;
        } else if (f_4 == 4) {
            X = 0;
            ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 33))).a_2();
        }
    }

    /** Runs the current step of the sequence each frame and advances it once it completes. */
    private void v() {
        X = (int) ((long) X + (d_2 - c_2));
        if ((int) f_4 == 0) {
            if (X > 2000) {
                // From 2000 to 2150 only t_3 is set, and movement starts after that.
                if (X < 2150) {
                    t_3 = true;
                } else {
                    t_3 = false;
                    s_3 = !s_3;
                    d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                    e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                    // With o_3 = 176 this adds 4 per frame.
                    T  += o_3 / 36;
                    U  += p_3 / 58;
                    if (e_3[e_3.length - 1] - T < 0 || U > p_3) {
                        ++f_4;
                        this.u();
                        return;
                    }
                }
            }
        } else if ((int) f_4 == 1) {
            s_3 = !s_3;
            d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
            e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
            if (X > 1000) {
                ++f_4;
                this.u();
                return;
            }
        } else if ((int) f_4 == 2) {
            // Step 2 waits until k_4 is set.
            if (k_4) {
                ++f_4;
                this.u();
                return;
            }
        } else if ((int) f_4 == 3) {
            // o_3 / 50 is 0 when o_3 is below 50, and then step 3 never completes.
            T += o_3 / 50;
            if (T > o_3 >> 1) {
                ++f_4;
                this.u();
                return;
            }
        } else if ((int) f_4 == 4) {
            if (X < 150) {
                t_3 = true;
            } else {
                t_3 = false;
                // Step 4 moves to step 5 without calling u(), so X keeps counting against the same
                // entry 33.
                if (X - 100 > ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 33))).a() * 3 / 4) {
                    ++f_4;
                    return;
                }
                ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 33))).b();
                s_3 = !s_3;
                d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                u_3 = true;
            }
        } else if ((int) f_4 == 5) {
            // Step 5 leaves f_4 at 6, which no branch here handles, so later calls only add to X.
            // Clearing v_3 lets r() run again.
            if (X - 100 > ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 33))).a()) {
                X = 0;
                ++f_4;
                u_3 = false;
                if (a.pref.a_8 == 2 || (a.pref.a_8 == 1 && a.pref.b_4 == 1)) {
                    this.n();
                }
                v_3 = false;
                this.e(18);
            } else {
                ((TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 33))).b();
                s_3 = !s_3;
                d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
            }
        }
    }
}
