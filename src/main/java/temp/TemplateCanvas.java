package temp;

import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

//template to create all custom drawings, menus and options
public class TemplateCanvas extends FullCanvas implements Runnable {
	private ExlSpaceAdmiral a;

	private int af = -1;

	public int a_2 = 11;

	private byte k = -1;

	private byte l = -1;

	public int b = 0x000000;

    /**
     * 16777215 is 0xFFFFFF, white.
     */
	public int c = 0xffffff;

	public int d = 0x000000;

	public int e = 0;

	public int f = 0;

	public int g = 0xffffff;

	public int h = 0x77c8e8;

	public int i = 0xffffff;

	public int j = ImageFont.glyphHeight;

	public int k_2 = ImageFont.spaceWidth;

	public int l_2 = 30;

	public int m = 30;

	public int[][] a_3 = { { 0, 5, 5, 15 }, { 16, 5, 5, 15 }, { 5, 0, 11, 5 }, { 5, 24, 11, 5 }, { 0, 0, 5, 5 },
			{ 16, 0, 5, 5 }, { 0, 24, 5, 5 }, { 16, 24, 5, 5 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 21, 23, 7, 5 },
			{ 21, 19, 7, 5 }, { 28, 19, 5, 7 }, { 32, 19, 5, 7 }, { 5, 5, 11, 15 }, { 26, 0, 11, 15 },
			{ 21, 0, 5, 15 }, { 37, 0, 5, 15 }

	};

	private byte[] g_2 = { 0, 3 };

	private byte[] h_2 = { 1, 4 };

	private byte[] i_2 = { 2, 5 };

	private int ag = 3;

	private int ah = 5;

	private boolean w = false;

	private int ai = 0;

	private int aj = 0;

	private int ak = 0;

	private int al = 0;

	private int am = 0;

	private int[] g_3 = { 3, 4 };

	private int an = 2;

	private int ao = 0;

	private int[] h_3 = { 5, 6, 7, 8, 9 };

	private int ap = 0;

  /**
   * Six entries, one for each case of the switch in h(int). The cursor aq wraps over this length.
   */
	private int[] i_3 = { 13, 14, 15, 16, 17, 18 };

	private int aq = 0;

	private int[] j_2 = { 4, 3 };

	private int ar = 0;

	private int as = 19;

	private int[] k_3 = { 20, 21, 22 };

	private int at = 0;

	private int au = 15;

	private int[] l_3 = { 30, 31 };

	private int av = 0;

	private int aw = 29;

    /**
     * Parallel per-row tables: label index, number of options (0 for a plain entry) and the
     * selected option. Only row 1 has options.
     */
	private int[] m_2 = { 33, 20, 34, 12 };

	private int[] n = { 3, 4 };

	private int[] o = { 0, 2, 0, 0 };

	private int[] p = { 0, 1, 0, 0 };

	private int ax = 0;

	private int[] q = { 4, 3 };

	private int ay = 0;

	private int az = 35;

	private int[] r = { 26, 30 };

	private int aA = 0;

	private int aB = 36;

	private int[] s = { 39, 42, 13 };

	private int aC = 0;

	private int[] t = { 40, 41, 43, 44, 45, 56 };

  //number of values of each option row
	private int[] u = { 2, 3, 0 };

  //selected value of each option row
	private int[] v = { 0, 1, 0 };

	private int aD = 37;

	private int[] w_2 = { 38, 12 };

	private int aE = 0;

	private int[] x = { 43, 44, 45 };

	private int[] y = { 46, 47 };

	private int aF = 14;

	private int[] z = { 4, 3 };

	private int aG = 0;

	private int aH = 34;

	private byte m_3;

	private byte n_2;

	private byte o_2;

	private byte p_2;

	private String a_4;

    //images
	private String[] a_5 = { "menu.png", "titre.png", "espace.png", "petiteetoile.png", "grandeetoile.png",
			"signes.png" };

	private Image[] a_6;

	private int aI = 0;

	private int aJ = a_5.length;

	private String[][] a_7 = {

			{ "/images/big/exl.png", "/images/240x320.png" },

			{ "/images/big/curseurok.png", "/images/big/meteorite.png", "/images/big/heros.png",
					"/images/big/mechant.png", "/images/big/radar.png", "/images/big/curseur_minimap.png",
					"/images/big/trame.png", "/images/big/trans.png", "/images/big/zero.png", "/images/big/3.png",
					"/images/big/1.png", "/images/big/2.png", "/images/big/5.png", "/images/big/6.png",
					"/images/big/4.png", "/images/big/curseurno.png", "/images/big/curseur.png",
					"/images/big/blackhole.png", "/images/big/fog.png", "/images/big/debris.png",
					"/images/big/attaques.png", "/images/big/cross.png", "/images/big/curseur_raffale.png",
					"/images/big/curseur3hits.png", "/images/big/xploz.png", "/images/big/lumiere.png",
					"/images/big/meteor_touched.png", "/images/big/exmissile.png", "/images/big/superattaque.png",
					"/images/big/missile.png", "/images/big/curseurpabien.png", "/images/big/didzit.png",
					"/images/big/shipmechant.png", "/images/big/fin.png", "/images/big/sh1.png",

					"/images/big/planete.png" }

	};

	private Image[] b_2;

	private int aK = 0;

	private int aL = a_7[aK].length;

	private final int aM = ah;

	// Chrono
	private long b_3 = System.currentTimeMillis();

	private long c_2 = b_3;

	private long d_2 = b_3;

	private boolean x_2 = false;

	public Thread a_8;

	public boolean a_9 = true;

	private int aN = 0;

	private Random a_10;

  /**
   * Matches no game action, so only the raw key code decides until a real action is stored.
   */
    /**
     * The start value matches no action that the menu handlers test, so only key codes move them
     * until this is set.
     */
	private int aO = -10000;

	public long a_11 = 0;

	public int n_3 = 0;

	// Length of each piece, indexed by piece number
    /**
     * Length of each of the six ships, indexed by cell value - 9.
     */
	public static final byte[] a_12 = { 5, 4, 3, 3, 2, 1 };

    /**
     * Turns of cooldown per weapon; weapon 0 has none.
     */
	public static final byte[] b_4 = { 0, 3, 5, 10 };

  /**
   * Lower bounds of the cell count per level. The matching d_3 entry is exclusive, so the count is
   * c_3[i] + rand % (d_3[i] - c_3[i]). For level 1 that is 5 to 8.
   */
	public static final byte[] c_3 = { 0, 5, 10 };

	public static final byte[] d_3 = { 4, 9, 14 };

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

	public int C;

	public int D;

	public boolean c_4;

	public boolean d_4;

	public int E;

	public boolean e_2;

	public int F;

	public int G;

	public int H;

	public int I;

	public int J;

	public int K;

	public int L;

	public boolean f_2;

	public boolean g_4;

	public boolean h_4 = false;

    // positions and speeds of the two star layers
	public int[] a_13;

	public int[] b_6;

	public int[] c_5;

	public int[] d_5;

	public int M;

	public int N;

	public int O;

	public int P;

    // slide position, step, direction and state flags
	public int Q;

	public int R;

	public int S;

	public boolean i_4;

	public boolean j_3;

	public boolean k_4;

	public boolean l_4;

	public boolean m_4;

	public boolean n_4;

	public int T;

	public int U;

	public int V;

	public int W;

	public Hashtable[] a_14;

	public boolean o_4;

	public boolean p_4;

	public boolean q_3;

	public int X;

	public int[] e_3;

	public int[] f_3;

	public byte a_15;

	public byte b_7;

	public int Y;

	public boolean r_3 = false;

	public boolean s_3;

	public byte c_6;

	public byte d_6;

	public byte e_4;

	public boolean t_3;

	public int Z;

	public byte[] e_5;

	public boolean u_3;

	public boolean v_3;

	public byte f_4;

	public int aa;

	public int ab;

	public int ac;

	public int ad;

	public byte g_5 = -1;

	public byte h_5 = 0;

	public static byte i_5 = 0;

	public int ae = 2000;

	public static byte[] f_5;

	public static byte j_4 = 0;

	public InputStream a_16;

	public Player a_17;


	public TemplateCanvas(ExlSpaceAdmiral game) {
		this.a = game;
		// a_2 becomes 14 here.
		this.a_2 += this.ag;
		this.a_10 = new Random();
		this.a();
		// Created but not started here.
		this.a_8 = new Thread(this);

		// On récupère la résolution de l'écran
		this.o_3 = this.getWidth();
        this.p_3 = this.getHeight();

	}

	/**
	 * Called by the platform when the canvas leaves the screen.
	 */
	public void hideNotify() {
		d();
	}

	/**
	 * Called by the platform when the canvas is shown again.
	 */
	public void showNotify() {
		e();
	}

	public final void a() {
		this.f();
	}

	// choix des calques de fond et de premier plan selon l'écran courant
	private void f() {
		k = -1;
		l = -1;

		if (af == 1 || af == 2)
			l = 2;
		if (af == 3 || af == 4 || af == 6 || af == 5 || af == 10 || af == 12 || af == 14
				|| af == 15 || af == 9 || af == 16 || af == 18 || af == 20
				|| (af == 11 && (a.pref.pieceIndex >= 6)))
			l = 3;

		if (af == 5)
			k = 1;

		if (af == 9 || af == 7 || af == 8 || af == 17)
			k = 4;

		if (af == 6 || af == 10 || af == 12 || af == 14 || af == 16 || af == 19 || af == 20
				|| af == 15)
			k = 4;

		if ((af == 3 || af == 4) && w)
			k = 4;

		if (af == 11 || af == 21)
			k = 0;

		if (af == 8)
			l = 2;

		if (af == 17)
			l = 2;

		if (af == 21 && !e_2 && !v_3)
			l = 5;

	}

	private void g() {
		aI++;
		repaint();
		serviceRepaints();
	}

	public final void b() {
		// Any failed load ends the loop silently, but the state still advances.
		try {
			a_6 = new Image[a_5.length];
			for (int index = 0; index < a_5.length; index++)
				if (a_5[index] != "") {
					a_6[index] = Image.createImage("/images/big/" + a_5[index]);
					// Bumps the progress count and repaints synchronously so the bar updates
					// between loads.
					g();
					Thread.sleep(10);
				}
		} catch (Exception e) {
		}
		;
		// Resets the progress count for the next load.
		aI = 0;
		i();
	}

	public final void a(int index) {
		try {
			aL = a_7[index].length;
			b_2 = new Image[a_7[index].length];
			for (int i = 0; i < a_7[index].length; i++)
				if (a_7[index][i] != "") {
					b_2[i] = Image.createImage(a_7[index][i]);
					g();
					Thread.sleep(10);
				}
		} catch (Exception e) {
		}
		;
		aI = 0;
		// Moves to the next screen only on the first load, when af is still -1.
		if (af == -1)
			this.i();
	}

	public final void b(int index) {
		for (int i = 0; i < a_7[index].length; i++)
			if (a_7[index][i] != "")
				b_2[i] = null;
		// After dropping the set's images, requests a collection and waits 40 ms before the next
		// set is allocated.
		System.gc();
		try {
			Thread.sleep(40);
		} catch (InterruptedException e) {
		}
		;
	}

	private void h() {
		// Two identical tables of 15 entries, matching the initial capacity. Keys 73 to 75 all
		// hold id 23 with different byte arrays.
		a_14 = new Hashtable[2];

		for (int state = 0; state < 2; state++) {
			a_14[state] = new Hashtable(15);
			a_14[state].put(new Byte((byte) 0), new SpriteAnimation(this, (byte) 0, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 5), new SpriteAnimation(this, (byte) 5, 2, 1, null, 10 * 60, -1));
			a_14[state].put(new Byte((byte) 15), new SpriteAnimation(this, (byte) 15, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 16), new SpriteAnimation(this, (byte) 16, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 18), new SpriteAnimation(this, (byte) 18, 5, 1, null, 25 * 60, -1));
			a_14[state].put(new Byte((byte) 19), new SpriteAnimation(this, (byte) 19, 4, 1, null, 20 * 60, -1));
			a_14[state].put(new Byte((byte) 22), new SpriteAnimation(this, (byte) 22, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 73),
					new SpriteAnimation(this, (byte) 23, 3, 2, this.g_2, 10 * 60, -1));
			a_14[state].put(new Byte((byte) 74),
					new SpriteAnimation(this, (byte) 23, 3, 2, this.h_2, 10 * 60, -1));
			a_14[state].put(new Byte((byte) 75),
					new SpriteAnimation(this, (byte) 23, 3, 2, this.i_2, 10 * 60, -1));

			a_14[state].put(new Byte((byte) 30), new SpriteAnimation(this, (byte) 30, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 24), new SpriteAnimation(this, (byte) 24, 5, 1, null, 1000, 1));
			a_14[state].put(new Byte((byte) 28), new SpriteAnimation(this, (byte) 28, 3, 2, null, 2400, 1));
			a_14[state].put(new Byte((byte) 27), new SpriteAnimation(this, (byte) 27, 5, 1, null, 1000, 1));
			a_14[state].put(new Byte((byte) 33), new SpriteAnimation(this, (byte) 33, 3, 3, null, 2700, 1));
		}
	}

	/**
	 * Enters the next screen in numeric order.
	 */
	private void i() {
		e(af + 1);
	}

	/**
	 * Sets the current screen and runs its one-time entry actions.
	 */
	private void e(int value) {
		af = value;
		switch (af) {

		case 0:
			a.pref.firstRun = false;
			b();
			B();
			break;

		case 1:
		case 2:
			ae = 2000;
			break;

		case 3:
			ap = 0;
			// A first pass releases the first image set and selects set 1 without loading it. If
			// a.pref.firstRun is false it re-enters at screen 4, and a() runs once per entry.
			if (!w) {
				b(aK);
				aK = 1;
				if (!a.pref.firstRun)
					e(4);
			}
			break;

		case 4:
			ao = 0;
			break;

		case 5:
			aq = 0;
			w = true;
			break;

		case 6:
			ar = 0;
			break;

		case 7:
			// Height left under the title: m=30, a_2=14, so 320 minus (title height + 74). a_6[1]
			// must still be loaded, and case 13 sets it to null.
			a(getHeight() - (a_6[1].getHeight() + 2 * m + a_2),
					25);
			break;

		case 8:
			a(getHeight() - (a_6[1].getHeight() + 2 * m + a_2),
					23);
			break;

		case 9:
			at = 0;
			break;

		case 10:
			av = 0;
			break;

		case 12:
			aC = 0;
			break;

		// Swaps image sets: drops the title image and set 0, then loads set 1 before j().
		case 13:
			a();
			a_6[1] = null;
			b(0);
			aK = 1;
			a(aK);
			j();
			break;

		case 14:
			ax = 0;
			break;

		case 15:
			ay = 0;
			break;

		case 16:
			aA = 0;
			break;

		case 17:
			a(getHeight() - (a_6[1].getHeight() + 2 * m + a_2),
					24);
			break;

		case 18:
			aE = 0;

			a.pref.cursorRow[0] = 4;
			a.pref.cursorCol[0] = 4;
			a.pref.cursorRow[1] = 4;
			a.pref.cursorCol[1] = 4;

			// Chooses 116 or 117 from a.pref.players and h_4.
			if ((a.pref.players == 1 && h_4) || (a.pref.players == 2))
			{
				a((byte) 116);
				b((byte) 116);
			} else {
				a((byte) 117);
				b((byte) 117);
			}
			break;

		case 20:
			aG = 0;
			break;

		case 21:
			// Centres b_2[20] across the screen: width 240 and image 100 gives 70.
			F = (o_3 - b_2[20].getWidth()) >> 1;
			// Shift binds weaker than minus, so the whole remaining height is halved. Example:
			// p_3=320, a_2=14, j=10, image heights 20 and 40 gives 12 + (320-14-10-2-20-2-40 >> 1)
			// = 12 + 116 = 128.
			G = j + 2 + (p_3 - a_2 - j - 2
					- b_2[2].getHeight() - 2 - b_2[20].getHeight() >> 1);
			a.pref.placing[0] = false;
			a.pref.placing[1] = false;
			break;

		}



		// Layers depend on af and flags changed above, so they are recomputed after every entry
		// action.
		this.a();
	}


	public void paint(Graphics graphics) {


		graphics.setColor(0xFFFFFF);

		graphics.fillRect(0, 0, o_3, p_3);

		switch (af) {


		case 0:
			a(graphics);
			break;

		case 1:
			b(graphics);
			break;

		case 2:
			c(graphics);
			break;

		case 3:
			z(graphics);
			break;

		case 4:
			D(graphics);
			break;

		case 5:
			d(graphics);
			break;

		case 6:
			f(graphics);
			break;

		case 7:
			g(graphics);
			break;

		case 8:
			h(graphics);
			break;

		case 9:
			j(graphics);
			break;

		case 10:
			l(graphics);
			break;

		case 11:
			p(graphics);
			break;

		case 12:
			m(graphics);
			break;

		case 13:
			n(graphics);
			break;

		case 14:
			A(graphics);
			break;

		case 15:
			B(graphics);
			break;

		case 16:
			k(graphics);
			break;

		case 17:
			i(graphics);
			break;

		case 18:
			C(graphics);
			break;

		case 19:
			e(graphics);
			break;

		case 20:
			y(graphics);
			break;

		case 21:
			if (v_3)
				x(graphics);
			else
				w(graphics);
			break;

		}


		// Drawn on every screen, after the screen itself.
		H(graphics);

		// Overlay drawn last so it stays on top.
		if (j_3)
			I(graphics);


	}

	public void run() {
		while (a_9)
			try {
				long startTime = System.currentTimeMillis();
				if (x_2) {
					long delta = Math.abs(c_2 - b_3);
					d_2 = System.currentTimeMillis();

					// en pause, un grand saut d'horloge décale la base de temps
					if (d_2 - c_2 > 5000 || d_2 - c_2 < 0)
						b_3 += d_2 - c_2;
					c_2 = d_2;
				} else {
					long delta = Math.abs(c_2 - b_3);
					d_2 = System.currentTimeMillis();
					// Running: a_11 and b_3 both advance by the real time since the previous
					// frame.
					a_11 += d_2 - c_2;
					b_3 += (d_2 - c_2);

					C();

					if (j_3)
						E();


					switch (af) {

					case 1:
					case 2:
						// Countdown for the timed screens 1 and 2. e() resets ae to 2000, so the
						// first tick subtracts a fixed 40 ms instead of real elapsed time, which
						// may include loading. Later ticks subtract the real delta. At zero,
						// screen 1 moves on to 2 and screen 2 jumps to 3.
						ae = (int) (ae - ((ae != 2000) ? (d_2 - c_2) : 40));
						if (ae <= 0) {
							if (af == 1)
								i();
							else
								e(3);
						}
						break;

					case 11:
						m();
						break;

					case 21:
						if (v_3)
							v();
						else
							r();
						break;

					}
				}



				if (aN++ % 20 == 0) {
					Runtime.getRuntime().gc();
					aN = 0;
				}
				repaint();
				serviceRepaints();


				// Frame pacing: each loop takes at least 40 ms (about 25 frames per second),
				// polling in 3 ms sleeps.
				do
					Thread.sleep(3);
				while (System.currentTimeMillis() - startTime < 40);
				// Runs only when the frame finishes without an exception. After a failed frame the
				// next delta also covers the lost time.
				c_2 = d_2;
			} catch (Exception e) {
			}

	}

	public void keyPressed(int keyCode) {

		// Key code -10 is dropped before any other handling.
		if (keyCode == -10) {
			return;
		}

		// Any exception here is ignored, including when a_17 is null.
		try {
			this.a_17.getState();
		} catch (Exception ex1) {
		}

		// getGameAction can throw for a code with no game action. -10000 then matches no action,
		// so FIRE tests fail.
		try {
			this.aO = getGameAction(keyCode);
		} catch (Exception ex) {
			this.aO = -10000;
		}

		// Soft keys -6 and -7 return before per-screen dispatch. With b_5 false no screen sees
		// keys, but the j_3 overlay still does.
		if (b_5) {

			// touches programmables gauche et droite
			if (keyCode == -6) {
				c(0);
				return;
			}
			if (keyCode == -7) {
				c(2);
				return;
			}
			switch (af) {


			case 1:
				f(keyCode);
				break;

			case 2:
				g(keyCode);
				break;

			case 3:
				t(keyCode);
				break;

			case 4:
				x(keyCode);
				break;

			case 5:
				h(keyCode);
				break;

			case 6:
				i(keyCode);
				break;

			case 7:
				j(keyCode);
				break;

			case 8:
				k(keyCode);
				break;

			case 9:
				m(keyCode);
				break;

			case 10:
				o(keyCode);
				break;

			case 11:
				q(keyCode);
				break;

			case 12:
				p(keyCode);
				break;

			case 14:
				u(keyCode);
				break;

			case 15:
				v(keyCode);
				break;

			case 16:
				n(keyCode);
				break;

			case 17:
				l(keyCode);
				break;

			case 18:
				w(keyCode);
				break;

			case 20:
				s(keyCode);
				break;

			case 21:
				if (!v_3)
					r(keyCode);
				break;

			}
		}
		if (j_3)
			y(keyCode);

	}

//écrans 
	private void a(Graphics graphics) {
		graphics.setClip(0, 0, getWidth(), getHeight());
		graphics.setColor(b);
		graphics.fillRect(0, 0, getWidth(), getHeight());

		a.font.drawStringCentered(graphics, getWidth() / 2, getHeight() / 2, a.font.texts[0]);

		// barre de progression du chargement
		graphics.setClip(0, 0, getWidth(), getHeight());
		graphics.setColor(c);
		// Outer frame of the bar, with fills inset by 1 and 2 px.
		graphics.drawRect(l_2, (getHeight() / 2) + ImageFont.glyphHeight, getWidth() - (l_2 * 2), 6);

		graphics.setColor(d);
		graphics.fillRect(l_2 + 1, (getHeight() / 2) + ImageFont.glyphHeight + 1, getWidth() - (l_2 * 2 + 1),
				5);
		graphics.setColor(c);
		// Fill width grows with aI/aJ, multiplying first to keep integer precision. Example: width
		// 240, l_2=30 gives 177 px, and 3 of 6 images gives 88.
		graphics.fillRect(l_2 + 2, (getHeight() / 2) + ImageFont.glyphHeight + 2,
				((getWidth() - (l_2 * 2 + 3)) * aI / aJ), 3);
	}

	private void b(Graphics graphics) {
		a(graphics, f, b_2[0]);
	}

	private void f(int keyCode) {
		if (keyCode == Canvas.KEY_NUM5 || aO == Canvas.FIRE)
			i();
	}

	private void c(Graphics graphics) {
		graphics.setColor(0xffffff);
		a(graphics, e, b_2[1]);
	}

	private void g(int keyCode) {
		if (keyCode == Canvas.KEY_NUM5 || aO == Canvas.FIRE)
			e(3);
	}

	private void d(Graphics graphics) {
		F(graphics);
		G(graphics);
		b(graphics, a_6[0], i_3, a_6[1].getHeight(), aq);
	}


  private void h(int paramInt) {
    // Key codes are digit characters (53 is '5', 50 '2', 56 '8'). aO holds a Canvas game action (8
    // FIRE, 1 UP, 6 DOWN), so keypad and joystick both work.
    if ( (paramInt == 53) || (aO == 8)) {
      int screen;
      switch (aq) {
        case 0:
          if (a.pref.gameInProgress) {
            screen = 10;
          }
          else {
            screen = 12;
          }
          break;
        case 1:
          a.pref.computeScores();
          screen = 19;
          break;
        case 2:
          screen = 9;
          break;
        case 3:
          screen = 8;
          break;
        case 4:
          screen = 7;
          break;
        case 5:
          screen = 6;
          break;
        default:
          return;
      }
      e(screen);
    }
    else if ( (paramInt == 50) || (aO == 1)) {
      aq--;
      if (aq < 0) {
        aq = i_3.length - 1;
      }
    }
    else if ( (paramInt == 56) || (aO == 6)) {
      aq = (aq + 1) % i_3.length;
    }

  }

  private void e(Graphics paramgraphics) {

    F(paramgraphics);
    G(paramgraphics);

    int top = a(paramgraphics, a.font.texts[aF], a_6[1].getHeight());

    String chainArray[][] = new String[3][3];

    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 3; col++) {
        // Transposed, so chainArray[r][c] holds a_5[c][r]. The drawing loop below swaps the
        // indices back.
        chainArray[row][col] = String.valueOf(a.pref.scoreTable[col][row]);
      }
    }

    int widths[] = new int[4];
    // Column 0 holds the row labels and columns 1 to 3 hold the values. Each width gets
    // ImageFont.spaceWidth padding on both sides.
    widths[0] = a(x) + (ImageFont.spaceWidth << 1);
    int total = widths[0];
    for (int col = 1; col < widths.length; col++) {
      widths[col] = a(chainArray[col - 1]) + (ImageFont.spaceWidth << 1);
      total += widths[col];
    }
    int rowHeight = ImageFont.glyphHeight + (ImageFont.spaceWidth << 1);
    int tableHeight = rowHeight << 2;
    // The shift binds looser than the minus, so this centres the table in the space below the
    // title. With height 208, top 40 and table 56, tableY is 40 + 56 = 96.
    int tableY = top + ( ( (Canvas) this).getHeight() - top - tableHeight >> 1);
    a(paramgraphics, 0, tableY - aM, ((Canvas) this).getWidth(), tableHeight + (aM << 1), this.i);
    int tableX = ((Canvas) this).getWidth() - total >> 1;

    paramgraphics.setColor(0xFFFFFF); //white
    // The top border starts after the label column, which leaves the top-left header cell open.
    paramgraphics.drawLine(tableX + widths[0], tableY, tableX + total, tableY);

    for (int row = 1; row < 5; row++) {
      paramgraphics.drawLine(tableX, tableY + row * rowHeight, tableX + total, tableY + row * rowHeight); //horizontal border
    }

    paramgraphics.drawLine(tableX, tableY + rowHeight, tableX, tableY + tableHeight);

    int lineX = 0;
    for (int col = 0; col < widths.length; col++) {
      lineX += widths[col];
      paramgraphics.drawLine(tableX + lineX, tableY, tableX + lineX, tableY + tableHeight); //vertical border
    }
    for (int row = 0; row < x.length; row++) {
      a.font.drawStringCentered(paramgraphics, tableX + (widths[0] >> 1), tableY + (row + 1) * rowHeight
               + ImageFont.spaceWidth, a.font.texts[x[row]]);
    }
    int colX = widths[0];

    for (int col = 0; col < y.length; col++) {
      a.font.drawStringCentered(paramgraphics, tableX + colX + (widths[ (col + 1)] >> 1), tableY + ImageFont.spaceWidth
               , a.font.texts[y[col]]);
      colX += widths[ (col + 1)];
    }

    // show % after the last item of the top labels
    a.font.drawStringCentered(paramgraphics, tableX + colX + (widths[ (widths.length - 1)] >> 1), tableY + ImageFont.spaceWidth
             , String.valueOf('%'));

    for (int row = 0; row < chainArray.length; row++) {
      colX = widths[0];
      for (int col = 0; col < chainArray.length; col++) {
        a.font.drawStringCentered(paramgraphics, tableX + colX + (widths[ (col + 1)] >> 1), tableY + (row + 1) * rowHeight
                 + ImageFont.spaceWidth, chainArray[col][row]);
        colX += widths[ (col + 1)];
      }
    }
    // Puts the clip back to the stored screen size after the table.
    paramgraphics.setClip(0, 0, o_3, p_3);
  }

  private void f(Graphics paramgraphics) {
    F(paramgraphics);
    G(paramgraphics);
    int top;
    top = a(paramgraphics, a.font.texts[as], a_6[1].getHeight());
    b(paramgraphics, a_6[0], j_2, top, ar);
  }

  private void i(int paramInt) {
    if ( (paramInt == 53) || (aO == 8)) {
      // Entry 0 opens screen 5; any other entry quits the application.
      if (ar == 0) {
        e(5);
        return;
      }
      else {
        ExlSpaceAdmiral.quitApp();
        return;
      }

    }
    else if ( (paramInt == 50) || (aO == 1)) {
      ar--;
      if (ar < 0) {
        ar = j_2.length - 1;
      }

    }
    else if ( (paramInt == 56) || (aO == 6)) {
      ar = (ar + 1) % j_2.length;

    }
  }

  private void g(Graphics paramgraphics) {
    paramgraphics.setClip(0, 0, ((Canvas) this).getWidth(), ((Canvas) this).getHeight());

    paramgraphics.drawImage(a_6[1], ((Canvas) this).getWidth() >> 1, 0, 17);
    a(paramgraphics, am, 17, 25, ak, al, aj, ai);
  }

  private void j(int paramInt) {
    if ( (paramInt == 50) || (aO == 1)) {
      // ak never drops below 1 and al never passes ai. Both move together, so the window size
      // stays fixed.
      if (ak - 1 > 0) {
        ak--;
        al = al - 1;
      }
    }
    else if ( (paramInt == 56) || (aO == 6)) {
      if (al + 1 <= ai) {
        ak++;
        al = al + 1;
      }
    }

  }

  private void h(Graphics paramgraphics) {
    paramgraphics.setClip(0, 0, ((Canvas) this).getWidth(), ((Canvas) this).getHeight());

    paramgraphics.drawImage(a_6[1], ((Canvas) this).getWidth() >> 1, 0, 17);
    a(paramgraphics, am, 16, 23, ak, al, aj, ai);

  }

  private void k(int paramInt) {
    if ( (paramInt == 53) || (aO == 8)) { //confirm action
      e(17);
    }
    // Not chained to the confirm check, so after confirming the scroll checks still run on the
    // same key.
    if ( (paramInt == 50) || (aO == 1)) {
      if (ak - 1 > 0) {
        ak--;
        al = al - 1;
      }
    }
    else if ( (paramInt == 56) || (aO == 6)) {
      if (al + 1 <= ai) {
        ak++;
        al = al + 1;
      }
    }
  }

  private void i(Graphics paramgraphics) {
    paramgraphics.setClip(0, 0, ((Canvas) this).getWidth(), ((Canvas) this).getHeight());

    paramgraphics.drawImage(a_6[1], ((Canvas) this).getWidth() >> 1, 0, 17);
    a(paramgraphics, am, 27, 24, ak, al, aj, ai);

  }

  private void l(int paramInt) {
    if ( (paramInt == 53) || (aO == 8)) { //confirm action
      e(8);
    }
    if ( (paramInt == 50) || (aO == 1)) {
      if (ak - 1 > 0) {
        ak--;
        al = al - 1;
      }
    }
    else if ( (paramInt == 56) || (aO == 6)) {
      if (al + 1 <= ai) {
        ak++;
        al = al + 1;
      }
    }
  }

  private void j(Graphics paramgraphics) {
    F(paramgraphics);
    G(paramgraphics);
    int top;
    top = a(paramgraphics, a.font.texts[au], a_6[1].getHeight());
    b(paramgraphics, a_6[0], k_3, top, at);
  }

  private void m(int paramInt) {
    if ( (paramInt == 53) || (aO == 8)) {
      int screen;
      switch (at) {
        case 0:
          screen = 4;
          break;
        case 1:
          screen = 3;
          break;
        case 2:
          screen = 16;
          break;
        default:
          return;
      }
      e(screen);
    }
    else if ( (paramInt == 50) || (aO == 1)) {
      at--;
      if (at < 0) {
        at = k_3.length - 1;
      }

    }
    else if ( (paramInt == 56) || (aO == 6)) {
      at = (at + 1) % k_3.length;

    }
  }

  private void k(Graphics paramgraphics) {
    F(paramgraphics);
    int top;
    top = a(paramgraphics, a.font.texts[aB], m);
    b(paramgraphics, a_6[0], r, top, aA);

  }

  private void n(int paramInt) {
    if ( (paramInt == 53) || (aO == 8)) { //confirm action
      if (aA == 0) {
        e(9);
        return;
      }
      else {
        a.pref.resetDefaults(false);
        e(9);
        return;
      }

    }

    else if ( (paramInt == 50) || (aO == 1)) {
      // Both directions just toggle, since r has exactly two entries.
      aA = (aA + 1) % 2;
      a();

    }
    else if ( (paramInt == 56) || (aO == 6)) {
      aA = (aA + 1) % 2;
      a();
    }
  }

  private void l(Graphics paramgraphics) {
    F(paramgraphics);
    G(paramgraphics);
    int top;
    top = a(paramgraphics, a.font.texts[aw], a_6[1].getHeight());
    b(paramgraphics, a_6[0], l_3, top, av);
  }

  private void o(int paramInt) {
    //the soft keys are ignored here
    if (paramInt == -6) {
      return;
    }
    if (paramInt == -7) {
      return;
    }
    // Left and right are ignored. Up and down toggle between the two entries of l_3.
    if ( (paramInt != 53) && (aO != 8)) {
      if ( (paramInt == 54) || (aO == 5)) {
        return;
      }
      else if ( (paramInt == 52) || (aO == 2)) {
        return;
      }
      else if ( (paramInt == 50) || (aO == 1)
                || (paramInt == 56) || (aO == 6)) {
        av = (av + 1) % 2;
        return;
      }
    }
    else {
      if (av == 0) {
        e(13);
      }
      else {
        e(12);
      }
      return;
    }
  }

  private void m(Graphics paramgraphics) {
    F(paramgraphics);
    int top;
    top = a(paramgraphics, a.font.texts[aD], a_6[1].getHeight());
    if (a(paramgraphics, a_6[0], s, top, aC, t, u, v)) {
      G(paramgraphics);
    }
  }

  private void p(int paramInt) {
    //the soft keys are ignored here
    if (paramInt == -6) {
      return;
    }
    if (paramInt == -7) {
      return;
    }
    if ( (paramInt == 53) || (aO == 8)) {
      switch (aC) {
        case 0:
        case 1:
          // Confirm on either option row jumps to the start row instead of starting.
          aC = 2;
          break;
        case 2:
          // Stores the player mode as 1 or 2 and the level as the row 1 value.
          a.pref.players = (byte) (v[0] + 1);
          a.pref.level = (byte) v[1];
          a.pref.gameInProgress = false;
          e(13);
          return;
      }
      return;
    }
    else if ( (paramInt == 54) || (aO == 5)) {
      // Row 2 has zero values, so left and right change nothing there.
      if (u[aC] > 0) {
        v[aC] = (v[aC] + 1) % u[aC];
      }
      if (v[0] != 0) {
        // A non-zero first value forces row 1 to 3, one past its normal range 0 to 2 (u[1] is 3).
        // Going back to 0 restores 1, so 3 only ever goes with a_8 = 2.
        v[1] = 3;
      }
      else if (v[1] == 3) {
        v[1] = 1;
      }
      return;
    }
    else if ( (paramInt == 52) || (aO == 2)) {
      if (u[aC] > 0) {
        v[aC]--;
        if (v[aC] < 0) {
          v[aC] = u[aC] - 1;
        }
      }
      if (v[0] != 0) {
        v[1] = 3;
      }
      else if (v[1] == 3) {
        v[1] = 1;
      }
      return;
    }
    else if ( (paramInt == 50) || (aO == 1)) {
      aC--;
      if (aC < 0) {
        aC = s.length - 1;
      }
      //the second row is skipped while the first value is set
      if ( (v[0] != 0) && (aC == 1)) {
        aC -= 1;
      }
    }
    else if ( (paramInt == 56) || (aO == 6)) {
      aC = (aC + 1) % s.length;
      if ( (v[0] != 0) && (aC == 1)) {
        aC += 1;
      }
    }
  }

  private void n(Graphics paramgraphics) {

    paramgraphics.setClip(0, 0, ((Canvas) this).getWidth(), ((Canvas) this).getHeight());
    paramgraphics.setColor(b);
    paramgraphics.fillRect(0, 0, ((Canvas) this).getWidth(), ((Canvas) this).getHeight());

    a.font.drawStringCentered(paramgraphics, ((Canvas) this).getWidth() / 2, ((Canvas) this).getHeight() / 2,
             a.font.texts[0]);

    paramgraphics.setClip(0, 0, ((Canvas) this).getWidth(), ((Canvas) this).getHeight());
    paramgraphics.setColor(c);

    paramgraphics.drawRect(l_2, ((Canvas) this).getHeight() / 2 + ImageFont.glyphHeight, ((Canvas) this).getWidth()
                           - 2 * l_2, 6);
    paramgraphics.setColor(d);

    paramgraphics.fillRect(l_2 + 1, ((Canvas) this).getHeight() / 2 + ImageFont.glyphHeight + 1, ((Canvas) this).getWidth()
                           - (2 * l_2 + 1), 5);
    paramgraphics.setColor(c);

    // Multiplying before dividing keeps the bar from truncating to 0. It fills from 0 to the inner
    // width as aI goes from 0 to aL.
    paramgraphics.fillRect(l_2 + 2, ((Canvas) this).getHeight() / 2 + ImageFont.glyphHeight + 2, ( (
        (Canvas) this).getWidth() - (2 * l_2 + 3)) * aI / aL
                           , 3);

  }

  private void j() {
    h();
    k();
    if ( (!a.pref.gameInProgress) || ( (a.pref.gameInProgress) && (
        a.pref.placing[a.pref.player]))) {

      a.pref.newGame();
      l();
      a.pref.placementValid = a_3();
      a((byte) 57);
      b((byte) 59);
      e(11);
    }
    else {
      a.pref.placementValid = a_3();
      a((byte) 62);
      b((byte) -1);
      e(21);
      if ( (a.pref.player == 1) && (a.pref.players == 1)) {
        y();
      }
      else {
        a.pref.aiming = true;
      }
    }
    h_4 = false;
  }

  private void k() {
    q_2 = 28;
    r_2 = 14;
    s_2 = r_2 * 10;
    t_2 = q_2 * 10;

    // Cell size from the board image width: a width of 123 gives (123 - 13) / 10 = 11. The stride
    // is then 12, and the last cell ends at 10 * 12 + 2 = 122.
    E = (b_2[4].getWidth() - 10 - 3) / 10;

    d_4 = true;
    c_4 = d_4;

    u_2 = c(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]);
    y_2 = d(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]);

    // Board rectangle of t_2 by s_2 (280 by 140), centred horizontally on u_2.
    v_2 = u_2 - (t_2 >> 1);
    z_2 = y_2 + (s_2 >> 1);
    w_3 = v_2 + t_2;
    A = z_2;
    x_3 = u_2;
    B = y_2 + s_2;
    C = v_2 - (o_3 >> 1);
    D = y_2 - (p_3 >> 1);

    a(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]);
    b(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]);
    d_6 = 0;
    e_4 = 0;

    H = o_3 - b_2[2].getWidth() - 2;
  }

  private void l() {
    //place a random number of cells, none of them next to another
    if (a.pref.players == 2) {

      // In this mode both players get the same count, from 0 to 13, using the widest bounds.
      int count = c_3[0]
          + Math.abs(a_10.nextInt()) % (d_3[2] - c_3[0]);
      for (byte player = 0; player < a.pref.players; player++) {

        for (int placed = 0; placed < count; placed++) {

          byte row, col;
          do {
            row = (byte) (Math.abs(a_10.nextInt()) % 10);
            col = (byte) (Math.abs(a_10.nextInt()) % 10);
          }
          while ( (a.pref.boards[player][row][col] != 0) || (!a(player, row, col)));

          a.pref.boards[player][row][col] = 15;
        }
      }
      return;
    }
    for (byte player = 0; player < 2; player++) {
      // Player 0 reads bounds index e_4 and player 1 reads index 2 - e_4, so the difficulties
      // mirror. With e_4 = 0, player 0 gets 0 to 3 cells and player 1 gets 10 to 13. e_4 = 3 never
      // reaches here, because the options screen sets it only when a_8 is 2, which returns above.
      int count = c_3[Math.abs( -player * 2 + a.pref.level)]
          + Math.abs(a_10.nextInt())
          % (d_3[Math.abs( -player * 2 + a.pref.level)] - c_3[Math.abs( -player * 2 + a.pref.level)]);
      for (int placed = 0; placed < count; placed++) {
        byte row, col;
        do {
          row = (byte) (Math.abs(a_10.nextInt()) % 10);
          col = (byte) (Math.abs(a_10.nextInt()) % 10);
        }
        while ( (a.pref.boards[player][row][col] != 0) || (!a(player, row, col)));

        a.pref.boards[player][row][col] = 15;
      }
    }
  }

  /**
   * True only if none of the four orthogonal neighbours on the 10x10 board of this player is
   * filled. Neighbours off the board are not checked.
   */
  private boolean a(byte paramByte, byte paramByte1, byte paramByte2) {
    if ( (paramByte1 - 1 >= 0)
        && (a.pref.boards[paramByte][ (paramByte1 - 1)][paramByte2] != 0)) {
      return false;
    }
    if ( (paramByte1 + 1 < 10)
        && (a.pref.boards[paramByte][ (paramByte1 + 1)][paramByte2] != 0)) {
      return false;
    }

    if ( (paramByte2 - 1 >= 0)
        && (a.pref.boards[paramByte][paramByte1][ (paramByte2 - 1)] != 0)) {
      return false;
    }
    if ( (paramByte2 + 1 < 10)
        && (a.pref.boards[paramByte][paramByte1][ (paramByte2 + 1)] != 0)) {
      return false;
    }
    return true;
  }

  private void o(Graphics paramgraphics) {
    paramgraphics.setClip(0, 0, o_3, p_3);
    C = v_2 - (o_3 >> 1);
    D = y_2 - (p_3 >> 1);
    //fill the background with tiles
    int tileY = D;
    // Starts at offset C,D, which may be negative, and tiles until past the screen. The do-while
    // always draws at least one tile. Anchor 20 is TOP|LEFT.
    do {
      int tileX = C;
      do {
        paramgraphics.drawImage(a_6[2], tileX, tileY, 20);
      }
      while ( (tileX += a_6[2].getWidth()) < o_3);
    }
    while ( (tileY += a_6[2].getHeight()) < p_3);

    // Anchor 17 is TOP|HCENTER.
    paramgraphics.drawImage(b_2[35], o_3 >> 1, j, 17);

    E(paramgraphics);
  }

  private void p(Graphics paramgraphics) {
    o(paramgraphics);
    t(paramgraphics);
  }

  private void q(Graphics paramgraphics) {
    paramgraphics.setClip(0, 0, o_3, p_3);

    paramgraphics.drawImage(b_2[4], 0, 0, 20);

    for (int row = 0; row < 10; row++) {
      for (int col = 0; col < 10; col++) {
        if (a.pref.boards[a.pref.player][row][col] != 0) {
          switch (a.pref.boards[a.pref.player][row][col]) {

            case 15:
              paramgraphics.setColor(6840188);
              break;
            default:
              paramgraphics.setColor(13158600);
              break;
          }

          paramgraphics.fillRect(col * (E + 1) + 2, row * (E + 1) + 2, E, E);
        }
      }
    }
    ( (SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 5))).draw(
        paramgraphics, a.pref.cursorCol[a.pref.player] * (E + 1) + 2 - 1,
        a.pref.cursorRow[a.pref.player] * (E + 1) + 2 - 1);

  }

    /**
     * Restarts the top ticker only when a different text index is given, so repeated calls do not
     * jump it. The second copy starts twice the text width after the first. With o_3 = 176 and a
     * 100 px text, I = 88 and J = 288.
     */
    private void a(byte font) {
        if (m_3 != font) {
            I = o_3 >> 1;
            J = I + (ImageFont.stringWidth(a.font.texts[font]) << 1);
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
            a_4 = (mode == 84) ? (new Integer(a.pref.shipsLeft[a_4()] - 1).toString()) : ("");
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
            if ((!g_4) && I < b_2[4].getWidth() && I + ImageFont.stringWidth(a.font.texts[m_3]) < o_3) {
                g_4 = true;
                f_2 = false;
                J = o_3;
            } else if ((!f_2) && J < b_2[4].getWidth() && J + ImageFont.stringWidth(a.font.texts[m_3]) < o_3) {
                f_2 = true;
                g_4 = false;
                I = o_3;
            }
            a.font.drawString(g, I, 0, a.font.texts[m_3]);
            a.font.drawString(g, J, 0, a.font.texts[m_3]);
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
        // Scrolls only when ImageFont.countLines reports more than 2 for width H. L adds the elapsed time
        // between d_2 and c_2. Every 1800 units K moves one step. The window 1+K..2+K then wraps,
        // so a count of 5 gives K = 0..3.
        if (n_2 >= 0 && ImageFont.countLines(H, new StringBuffer().append(a.font.texts[n_2]).append(a_4).toString()) > 2) {
            L = (int) (L + (d_2 - c_2));
            if (L > 1800) {
                L = 0;
                K++;
                if (K > ImageFont.countLines(H, new StringBuffer().append(a.font.texts[n_2]).append(a_4).toString()) - 2) {
                    K = 0;
                }
            }
        }
        // Side 0 puts the image at the left with the text to its right. The other side mirrors
        // this layout.
        if (a.pref.player == 0) {
            g.drawImage(b_2[2], 1 + yShift,
                    p_3 - a_2 - b_2[2].getHeight() - 1 + 0, 20);
            g.setColor(16777215);
            g.fillRect(0, p_3 - a_2 - b_2[2].getHeight() - 1 - j,
                    b_2[2].getWidth() + 1, j);
            a.font.drawString(g, 1, p_3 - a_2 - b_2[2].getHeight() - 1 - j, a.font.texts[52]);
            if (n_2 >= 0) {
                a.font.drawWrapped(g, b_2[2].getWidth() + (H >> 1), p_3 - a_2 - b_2[2].getHeight() - 1,
                        H, 1 + K, 2 + K, new StringBuffer().append(a.font.texts[n_2]).append(a_4).toString(), true);
            }
        } else {
            g.drawImage(b_2[3], o_3 - b_2[3].getWidth() - 1 + yShift,
                    p_3 - a_2 - b_2[3].getHeight() - 1 + yShift, 20);
            g.setColor(16777215);
            g.fillRect(o_3 - b_2[3].getWidth() - 1,
                    p_3 - a_2 - b_2[2].getHeight() - 2 - j,
                    b_2[3].getWidth() + 1, j);
            a.font.drawStringRight(g, o_3 - 1, p_3 - a_2 - b_2[3].getHeight() - 1 - j,
                    a.font.texts[53]);
            if (n_2 >= 0) {
                a.font.drawWrapped(g, H >> 1, p_3 - a_2 - b_2[2].getHeight() - 1,
                        H, 1 + K, 2 + K, new StringBuffer().append(a.font.texts[n_2]).append(a_4).toString(), true);
            }
        }
    }

    private void t(Graphics g) {
        g.setClip(0, 0, o_3, p_3);
        if (a.pref.showGrid) {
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
                if (a.pref.boards[a.pref.player][x][y] != 0) {
                    switch (a.pref.boards[a.pref.player][x][y]) {
                        // Values 9 to 14 index the per-ship tables at value - 9, and a_12 gives
                        // each ship's cell count. Value 15 draws b_2[1].
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            // only the anchor cell of a ship draws its sprite
                            if (a.pref.shipRow[a.pref.player][a.pref.boards[a.pref.player][x][y] - 9] == x && a.pref.shipCol[a.pref.player][a.pref.boards[a.pref.player][x][y] - 9] == y) {
                                // The clip is half the sprite width, so each sprite holds two
                                // frames side by side. Orientation 0 shows the left frame at the
                                // anchor. Otherwise the ship is drawn back along the row by (count
                                // - 1) half cells, and the right frame is shown.
                                if (a.pref.shipOrientation[a.pref.player][a.pref.boards[a.pref.player][x][y] - 9] == 0) {
                                    g.setClip(e(x, y),
                                            f(x, y) + (a_12[a.pref.boards[a.pref.player][x][y] - 9] + 1) * (r_2 >> 1) - b_2[a.pref.boards[a.pref.player][x][y]].getHeight(),
                                            b_2[a.pref.boards[a.pref.player][x][y]].getWidth() >> 1,
                                            b_2[a.pref.boards[a.pref.player][x][y]].getHeight());
                                    g.drawImage(b_2[a.pref.boards[a.pref.player][x][y]],
                                            e(x, y),
                                            f(x, y) + (a_12[a.pref.boards[a.pref.player][x][y] - 9] + 1) * (r_2 >> 1) - b_2[a.pref.boards[a.pref.player][x][y]].getHeight(), 20);
                                } else {
                                    g.setClip(e(x, y) - (a_12[a.pref.boards[a.pref.player][x][y] - 9] - 1) * (q_2 >> 1),
                                            f(x, y) + (a_12[a.pref.boards[a.pref.player][x][y] - 9] + 1) * (r_2 >> 1) - b_2[a.pref.boards[a.pref.player][x][y]].getHeight(),
                                            b_2[a.pref.boards[a.pref.player][x][y]].getWidth() >> 1,
                                            b_2[a.pref.boards[a.pref.player][x][y]].getHeight());
                                    g.drawImage(b_2[a.pref.boards[a.pref.player][x][y]],
                                            e(x, y) - (a_12[a.pref.boards[a.pref.player][x][y] - 9] - 1) * (q_2 >> 1) - (b_2[a.pref.boards[a.pref.player][x][y]].getWidth() >> 1),
                                            f(x, y) + (a_12[a.pref.boards[a.pref.player][x][y] - 9] + 1) * (r_2 >> 1) - b_2[a.pref.boards[a.pref.player][x][y]].getHeight(), 20);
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
        if (a.pref.pieceIndex < 6) {
            g.setClip(0, 0, o_3, p_3);
            g.drawImage(b_2[8], o_3 >> 1, p_3, 33);
            for (int i = 0; i < a_12[a.pref.pieceIndex]; i++) {
                // c_3 chooses whether the markers run toward +x or -x.
                int x = a.pref.orientation == 0 ? i : -i;
                Hashtable hashtable = a_14[a.pref.player];
                Byte key = a.pref.placementValid ? new Byte((byte) 0) : new Byte((byte) 15);
                ((SpriteAnimation) hashtable.get(key)).draw(g,
                        (a(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) - 0) + x * (q_2 >> 1),
                        (b(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) - 0) + i * (r_2 >> 1));
            }

            int y = 0;
            if (a.pref.orientation == 1) {
                y -= (a_12[a.pref.pieceIndex] - 1) * (q_2 >> 1);
            }
            // ac alternates between 0 and 1, lifting the sprite 1 px to make it bob.
            g.setClip(a(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + y,
                    b(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + a_12[a.pref.pieceIndex] * (r_2 >> 1) - b_2[a.pref.pieceIndex + 9].getHeight() - ac,
                    b_2[a.pref.pieceIndex + 9].getWidth() >> 1,
                    b_2[a.pref.pieceIndex + 9].getHeight());
            g.drawImage(b_2[a.pref.pieceIndex + 9],
                    a(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + y - a.pref.orientation * (b_2[a.pref.pieceIndex + 9].getWidth() >> 1),
                    b(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + a_12[a.pref.pieceIndex] * (r_2 >> 1) - b_2[a.pref.pieceIndex + 9].getHeight() - ac, 20);
        } else {
            ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 0))).draw(g,
                    (a(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) - 0),
                    (b(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) - 0));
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
        u_2 = c(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]);
        y_2 = d(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]);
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
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 5))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 15))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 0))).update();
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
        a.pref.player = (byte) (1 - a.pref.player);
        a.pref.cursorRow[a.pref.player] = 4;
        a.pref.cursorCol[a.pref.player] = 4;
        if (!v_3) {
            b_5 = true;
            a.pref.targetRows[0] = a.pref.cursorRow[a.pref.player];
            a.pref.targetCols[0] = a.pref.cursorCol[a.pref.player];
            switch (af) {
                case 11:
                    if (a.pref.players != 2) {
                        break;
                    }
                    a((byte) 57);
                    b((byte) 59);
                    break;
                case 21:
                    b((byte) -1);
                    a.pref.aiming = true;
                    a.pref.pieceIndex = 0;
                    a.pref.weapon[a.pref.player] = 0;
                    // Entry 0 keeps the cursor, and every later entry is cleared to -1.
                    for (int i = 1; i < a.pref.targetRows.length; i++) {
                        a.pref.targetRows[i] = -1;
                        a.pref.targetCols[i] = -1;
                    }
                    if (a.pref.player == 1 && a.pref.players == 1) {
                        a((byte) 75);
                        b_5 = false;
                        y();
                    } else {
                        a((byte) 62);
                    }
                    // Bit 8 takes precedence over bit 4. Both pick their text by side and o_2, and
                    // p_2 is cleared afterwards.
                    if ((p_2 & 8) == 8) {
                        a((byte) (102 + a.pref.player));
                        b((byte) (104 + a.pref.player * 3 + o_2));
                    } else if ((p_2 & 4) == 4) {
                        a((byte) (94 + a.pref.player));
                        b((byte) (96 + a.pref.player * 3 + o_2));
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

	// Checks whether the current piece fits at the cursor without touching another piece
	private boolean a_3() {
		boolean ret = true;
		if (a.pref.orientation == 0) {
			// Every covered cell must pass a_2, and its cells above and below must pass b_2.
			// Setting i to the length ends the loop at the first failure.
			for (int i=0;i<a_12[((int)a.pref.pieceIndex)];i++) {
				if (a_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])][i+((int)a.pref.cursorCol[((int)a.pref.player)])])) {
					if (a.pref.cursorRow[((int)a.pref.player)] > 0 && !b_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])-1][i+((int)a.pref.cursorCol[((int)a.pref.player)])])) {
						ret = false;
						i = a_12[((int)a.pref.pieceIndex)];
					}
					else if (a.pref.cursorRow[((int)a.pref.player)] < 9 && (ret && !b_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])+1][i+((int)a.pref.cursorCol[((int)a.pref.player)])]))) {
						ret = false;
						i = a_12[((int)a.pref.pieceIndex)];
					}
				}
				else {
					ret = false;
					i = a_12[((int)a.pref.pieceIndex)];
				}
			}
			// The cells just before and just after the piece's ends must also pass b_2. Each check
			// is skipped when that end lies on the board edge.
			if ((a.pref.cursorCol[((int)a.pref.player)] > 0) && (!b_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])][((int)a.pref.cursorCol[((int)a.pref.player)])-1]))) {
				ret = false;
			}
			if (a.pref.cursorCol[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] < 10 && ((!b_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])][((int)a.pref.cursorCol[((int)a.pref.player)])+a_12[((int)a.pref.pieceIndex)]])))) {
				ret = false;
			}
		}
		else {
			for (int i=0;i<a_12[((int)a.pref.pieceIndex)];i++) {
				if (a_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])+i][a.pref.cursorCol[((int)a.pref.player)]])) {
					if ((a.pref.cursorCol[((int)a.pref.player)] > 0) && (!b_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])+i][((int)a.pref.cursorCol[((int)a.pref.player)])-1]))) {
						ret = false;
						i = a_12[((int)a.pref.pieceIndex)];
					}
					else if ((a.pref.cursorCol[((int)a.pref.player)] < 9) && (ret && !b_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])+i][((int)a.pref.cursorCol[((int)a.pref.player)])+1]))) {
						ret = false;
						i = a_12[((int)a.pref.pieceIndex)];
					}
				}
				else {
					ret = false;
					i = a_12[((int)a.pref.pieceIndex)];
				}
			}
			if ((a.pref.cursorRow[((int)a.pref.player)] > 0) && (!b_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])-1][((int)a.pref.cursorCol[((int)a.pref.player)])]))) {
				ret = false;
			}
			if (a.pref.cursorRow[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] < 10 && ((!b_2(a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])+a_12[((int)a.pref.pieceIndex)]][((int)a.pref.cursorCol[((int)a.pref.player)])])))) {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Writes pieceIndex+9, so the board holds 9..14 for pieces 0..5. The pick-up branch of q(int)
	 * depends on that range. Orientation and position are saved so the piece can be lifted again
	 * later.
	 */
	private void o() {
		if (a.pref.orientation == 0) {
			for (int x=0;x<a_12[((int)a.pref.pieceIndex)];x++) {
				a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])][x+((int)a.pref.cursorCol[((int)a.pref.player)])] = (byte)(((int)a.pref.pieceIndex)+9);
			}
			a.pref.shipOrientation[((int)a.pref.player)][((int)a.pref.pieceIndex)] = 0;
		}
		else {
			for (int y=0;y<a_12[((int)a.pref.pieceIndex)];y++) {
				a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])+y][((int)a.pref.cursorCol[((int)a.pref.player)])] = (byte)(((int)a.pref.pieceIndex)+9);
			}
			a.pref.shipOrientation[((int)a.pref.player)][((int)a.pref.pieceIndex)] = 1;
		}
		a.pref.shipRow[((int)a.pref.player)][((int)a.pref.pieceIndex)] = a.pref.cursorRow[((int)a.pref.player)];
		a.pref.shipCol[((int)a.pref.player)][((int)a.pref.pieceIndex)] = a.pref.cursorCol[((int)a.pref.player)];
		// Each placement sends the cursor back to 4,4.
		a.pref.cursorRow[((int)a.pref.player)] = 4;
		a.pref.cursorCol[((int)a.pref.player)] = 4;
		for (int x=0;x<10;x++) {
			for (int y=0;y<10;y++) {
				System.out.print(a.pref.boards[((int)a.pref.player)][x][y]+" ");
			}
		}
	}

	/**
	 * Before this is called, row, col and orientation must already be restored from the saved
	 * values. Otherwise the wrong cells are cleared.
	 */
	private void p() {
		if (a.pref.orientation == 0) {
			for (int x=0;x<a_12[((int)a.pref.pieceIndex)];x++) {
				a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])][x+((int)a.pref.cursorCol[((int)a.pref.player)])] = 0;
			}
		}
		else {
			for (int y=0;y<a_12[((int)a.pref.pieceIndex)];y++) {
				a.pref.boards[((int)a.pref.player)][y+((int)a.pref.cursorRow[((int)a.pref.player)])][((int)a.pref.cursorCol[((int)a.pref.player)])] = 0;
			}
		}
		a.pref.placementValid = a_3();
		for (int x=0;x<10;x++) {
			for (int y=0;y<10;y++) {
				System.out.print(a.pref.boards[((int)a.pref.player)][x][y]+" ");
			}
		}
	}

	// Places all pieces at random valid positions
	private void q() {
		Random rand = new Random();
		// Ends with pieceIndex at 6, which the key handler treats as all pieces placed. The retry
		// loop only ends once a_3 accepts a spot.
		for (a.pref.pieceIndex=0;a.pref.pieceIndex<6;a.pref.pieceIndex++) {
			do {
				a.pref.orientation = (byte)(Math.abs(rand.nextInt())%2);
				if (a.pref.orientation == 0) {
					a.pref.cursorRow[((int)a.pref.player)] = (byte)(Math.abs(rand.nextInt())%10);
					// Keeps a horizontal piece inside the board. For a length-5 piece the column
					// is 0..5.
					a.pref.cursorCol[((int)a.pref.player)] = (byte)(Math.abs(rand.nextInt())%(10-a_12[((int)a.pref.pieceIndex)]+1));
				}
				else {
					a.pref.cursorRow[((int)a.pref.player)] = (byte)(Math.abs(rand.nextInt())%(10-a_12[((int)a.pref.pieceIndex)]+1));
					a.pref.cursorCol[((int)a.pref.player)] = (byte)(Math.abs(rand.nextInt())%10);
				}
			} while (!a_3());
			o();
		}
	}

	private void q(int key) {
    
		if (!b_5) {
			return;
		}
		
		// Key -6 skips movement but still falls through to the refresh below.
		if (key != -6) { // Left soft key only refreshes
			if (key == -7) { // Right soft key
				if (a.pref.pieceIndex >= 6) {
					a.pref.orientation = 0;
					a.pref.placementValid = true;
					if (a.pref.players == 2 && !a.pref.placing[1]) {
						D();
					}
					else {
						D();
					}
				}
			}
			else if ((key == 53 /* 5 */) || (aO == FIRE)) {
				if (a.pref.pieceIndex < a_12.length) { // Fire to place a piece
					a.pref.placementValid = a_3();
					if (a.pref.placementValid) {
						o();
						a.pref.placementValid = a_3();
						// A -1 saved row marks piece 5 as not yet placed. Once it has been placed,
						// re-placing a lifted piece goes straight back to reticle mode.
						if (a.pref.shipRow[((int)a.pref.player)][5] == -1) { // Last piece not placed yet
							a.pref.pieceIndex++;
						}
						else {
							a.pref.pieceIndex = (byte)a_12.length;
						}
					}
				}
				else { // Pick up the placed piece under the reticle
					byte cell = a.pref.boards[((int)a.pref.player)][((int)a.pref.cursorRow[((int)a.pref.player)])][((int)a.pref.cursorCol[((int)a.pref.player)])];
					// Only cells 9..14 hold pieces written by o(); any other value is ignored.
					if (cell >= 9 && cell < 15) {
						a((byte)57);
						a.pref.pieceIndex = (byte)(cell-9);
						a.pref.orientation = a.pref.shipOrientation[((int)a.pref.player)][((int)a.pref.pieceIndex)];
						a.pref.cursorRow[((int)a.pref.player)] = a.pref.shipRow[((int)a.pref.player)][((int)a.pref.pieceIndex)];
						a.pref.cursorCol[((int)a.pref.player)] = a.pref.shipCol[((int)a.pref.player)][((int)a.pref.pieceIndex)];
						p();
					}
				}
			}
			else if (((key == 54 /* 6 */) || (aO == RIGHT)) ) {
				a.pref.cursorCol[((int)a.pref.player)]++;
				if (a.pref.pieceIndex >= a_12.length) { // Reticle
					if (a.pref.cursorCol[((int)a.pref.player)] >= 10) {
						a.pref.cursorCol[((int)a.pref.player)] = 9;
					}
				}
				else { // Piece
					if (a.pref.orientation == 0) {
						// The right clamp keeps a horizontal piece on the board. A length-3 piece
						// stops at column 7.
						if (a.pref.cursorCol[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] > 10) {
							a.pref.cursorCol[((int)a.pref.player)] = (byte)(10-a_12[((int)a.pref.pieceIndex)]);
						}
					}
					else {
						if (a.pref.cursorCol[((int)a.pref.player)] >= 10) {
							a.pref.cursorCol[((int)a.pref.player)] = 9;
						}
					}
					a.pref.placementValid = a_3();
				}
			}
			else if (((key == 52 /* 4 */) || (aO == LEFT)) ) {
				a.pref.cursorCol[((int)a.pref.player)]--;
				if (a.pref.pieceIndex >= a_12.length) { // Reticle
					if (a.pref.cursorCol[((int)a.pref.player)] < 0) {
						a.pref.cursorCol[((int)a.pref.player)] = 0;
					}
				}
				else { // Piece
					// Left and up clamp only at 0, since a piece grows right and down from its
					// origin.
					if (a.pref.cursorCol[((int)a.pref.player)] < 0) {
						a.pref.cursorCol[((int)a.pref.player)] = 0;
					}
					a.pref.placementValid = a_3();
				}
			}
			else if (((key == 50 /* 2 */) || (aO == UP)) ) {
				a.pref.cursorRow[((int)a.pref.player)]--;
				if (a.pref.pieceIndex >= a_12.length) { // Reticle
					if (a.pref.cursorRow[((int)a.pref.player)] < 0) {
						a.pref.cursorRow[((int)a.pref.player)] = 0;
					}
				}
				else { // Piece
					if (a.pref.cursorRow[((int)a.pref.player)] < 0) {
						a.pref.cursorRow[((int)a.pref.player)] = 0;
					}
					a.pref.placementValid = a_3();
				}
			}
			else if (((key == 56 /* 8 */) || (aO == DOWN)) ) {
				a.pref.cursorRow[((int)a.pref.player)]++;
				if (a.pref.pieceIndex >= a_12.length) { // Reticle
					if (a.pref.cursorRow[((int)a.pref.player)] >= 10) {
						a.pref.cursorRow[((int)a.pref.player)] = 9;
					}
				}
				else { // Piece
					if (a.pref.orientation == 0) {
						if (a.pref.cursorRow[((int)a.pref.player)] >= 10) {
							a.pref.cursorRow[((int)a.pref.player)] = 9;
						}
					}
					else {
						if (a.pref.cursorRow[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] > 10) {
							a.pref.cursorRow[((int)a.pref.player)] = (byte)(10-a_12[((int)a.pref.pieceIndex)]);
						}
					}
					a.pref.placementValid = a_3();
				}
			}
			else if ((key == 48 /* 0 */)) { // Rotate the piece
				if (a.pref.pieceIndex < a_12.length) {
					a.pref.orientation = (byte)(1-((int)a.pref.orientation));
					if (a.pref.orientation == 0) {
						// After a rotation, the piece is pulled back until it fits. A length-5
						// piece turned vertical at row 8 ends at row 5.
						while (a.pref.cursorCol[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] > 10) {
							a.pref.cursorCol[((int)a.pref.player)]--;
						}
					}
					else {
						while (a.pref.cursorRow[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] > 10) {
							a.pref.cursorRow[((int)a.pref.player)]--;
						}
					}
					a.pref.placementValid = a_3();
				}
			}
		}

		if (a.pref.placementValid) {
			b((byte)59);
		}
		else {
			b((byte)60);
		}
		// Once all pieces are placed, these calls come after the 59/60 choice and so take effect
		// over it.
		if (a.pref.pieceIndex >= a_12.length) {
			a((byte)58);
			b((byte)61);
		}
		
		a();
	}

	/**
	 * The board is read for a_4(), while the cursor uses pref.player. Cell x is the row and y the
	 * column. Each cell sits 2 px in from the edge with an E+1 pitch: with E=9, column 3 starts at
	 * x=32.
	 */
	private void u(Graphics g) {
		g.setClip(0,0,o_3,p_3);
		g.drawImage(b_2[4],0,0, Graphics.TOP|Graphics.LEFT);
		for (int x=0;x<10;x++) {
			for (int y=0;y<10;y++) {
				// Only board value 15 is drawn here; piece codes 9..14 are not.
				if (a.pref.boards[((int)a_4())][x][y] != 0) {
					switch(a.pref.boards[((int)a_4())][x][y]) {
						case 15: {
							g.setColor(6840188);
							g.fillRect(2+((E+1)*y),2+((E+1)*x),E,E);
						} break;
					}
				}
				if (a.pref.shots[((int)a_4())][x][y] != 0) {
					switch(a.pref.shots[((int)a_4())][x][y]) {
						case 1: g.setColor(6840188); break;
						case 2: g.setColor(16777215); break;
						case 4: g.setColor(16756480); break;
						case 8: g.setColor(16711680); break;
						// An unknown overlay value skips this cell's fillRect.
						default: continue;
					}
					g.fillRect(2+((E+1)*y),2+((E+1)*x),E,E);
				}
			}
		}
		((SpriteAnimation)a_14[((int)a.pref.player)].get(new Byte((byte)5))).draw(g,-1+2+((E+1)*((int)a.pref.cursorCol[((int)a.pref.player)])),-1+2+((E+1)*((int)a.pref.cursorRow[((int)a.pref.player)])));
	}

	// Tiles the background image over the whole canvas
	private void v(Graphics g) {
		g.setClip(0,0,o_3,p_3);
		int y = 0;
		do {
			int x = 0;
			do {
				g.drawImage(b_2[6],x,y, Graphics.TOP|Graphics.LEFT);
			} while ((x += b_2[6].getWidth()) < o_3);
		} while ((y += b_2[6].getHeight()) < p_3);
	}

	private void w(Graphics g) {
		
		g.setClip(0, 0, o_3, p_3);
		o(g);
		
		// This pass runs before the map, so the shot appears behind the tiles. The pass after the
		// map uses the complementary conditions to draw it on top.
		if (n_4)
		{
			if(a.pref.weapon[a.pref.player]==0)
			{
				if (U>=W&&(b_7&4)!=4)
				{
					g.setClip(0, 0, o_3, p_3);
					
					g.setColor(0xff0000);
					g.fillRect(T-3, 0, 6, U);

					g.setColor(0xff8000);
					g.fillRect(T-3+1, 0, 4, U);

					g.setColor(0xffff00);
					g.fillRect(T-3+2, 0, 2, U);                                            
				}
			}
			else if(a.pref.weapon[a.pref.player]==2)
			{                                        	
				// The line is p_3>>2 long from U. It is drawn here once its end reaches W;
				// otherwise it is drawn after the map.
				if((b_7&4)!=4&&U+(p_3>>2)>=W)
				{
					g.setClip(0, 0, o_3, p_3);
					g.setColor(0xffffff);
					g.fillRect(T, U, 1, p_3>>2);
				}
			}
			else if(a.pref.weapon[a.pref.player]==3)
			{
				// Drawn here only once it has reached or passed W and V; otherwise it is drawn
				// over the map below.
				if((e_5[c_6]&4)!=4&&a_15<0&&U>=W&&T<=V)
				{
					g.setClip(T, U-b_2[29].getHeight(), b_2[29].getWidth(), b_2[29].getHeight());
					g.drawImage(b_2[29], T, U-b_2[29].getHeight(), Graphics.TOP|Graphics.LEFT);
				}
			}
		}

		// Earlier branches narrow the clip, so it is reset before the grid.
		g.setClip(0, 0, o_3, p_3);
		// isometric grid lines and border
		if(a.pref.showGrid)
		{
			g.setColor(0xff);
			// Eleven lines each way bound the 10x10 grid; each step moves half a tile across and
			// down.
			for (int i=0;i<=10;i++)
			{
				g.drawLine(
						u_2-i*(q_2 >> 1), 
						y_2+i*(r_2 >> 1), 
						w_3-i*(q_2 >> 1), 
						z_2+i*(r_2 >> 1));
			}

			for (int i=0;i<=10;i++)
			{
				g.drawLine(
						u_2+i*(q_2 >> 1), 
						y_2+i*(r_2 >> 1), 
						v_2+i*(q_2 >> 1), 
						A+i*(r_2 >> 1));
			}		  

			g.setColor(0xff0000);
			g.drawLine(u_2, y_2-1, w_3+1, z_2);
			g.drawLine(u_2, y_2-1, v_2-1, z_2);
			g.drawLine(x_3, B+1, v_2-1, z_2);
			g.drawLine(x_3, B+1, w_3+1, A);
		}
		
		if(a.pref.players==1&&a.pref.player==1)
		{
			for(byte y=0;y<10;y++)
			{
				for(byte x=0;x<10;x++)
				{
					if(a.pref.shots[a_4()][x][y]!=0)
					{
						// While n_4 is set, the current player's cursor cell is left out here.
						if(!(n_4&&a.pref.cursorRow[a.pref.player]==x&&a.pref.cursorCol[a.pref.player]==y))
						{
						switch(a.pref.shots[a_4()][x][y])
						{
						case 2:
							g.setClip(e(x, y), f(x, y)+r_2-b_2[17].getHeight(), b_2[17].getWidth(), b_2[17].getHeight());
							g.drawImage(b_2[17], e(x, y)-b_2[17].getWidth()+b_2[17].getWidth(), f(x, y)+r_2-b_2[17].getHeight(), Graphics.TOP|Graphics.LEFT);
							break;
						}
						}
					}
				}
			}
		}
		
		// Later cells overdraw earlier ones, so the y-outer, x-inner order decides overlap.
		for(byte y=0;y<10;y++)
		{
			for(byte x=0;x<10;x++)
			{
		        
		        if(a.pref.boards[a_4()][x][y]!=0)
		        {
		        	switch(a.pref.boards[a_4()][x][y])
		        	{
			            case 1:
							g.setClip(e(x, y), f(x, y)+r_2-b_2[26].getHeight(), b_2[26].getWidth(), b_2[26].getHeight());
					        g.drawImage(b_2[26], e(x, y), f(x, y)+r_2-b_2[26].getHeight(), Graphics.TOP|Graphics.LEFT);
			            break;
			            case 15:
							g.setClip(e(x, y), f(x, y)+r_2-b_2[1].getHeight(), b_2[1].getWidth(), b_2[1].getHeight());
					        g.drawImage(b_2[1], e(x, y), f(x, y)+r_2-b_2[1].getHeight(), Graphics.TOP|Graphics.LEFT);
			            break;
		        	}
		        }
	            
		        
	            if(a.pref.players==1&&a.pref.player==1)
	            {
			        if(a.pref.boards[a_4()][x][y]!=0)
			        {
			        	if(a.pref.shots[a_4()][x][y]!=8)
				        {
			        	switch(a.pref.boards[a_4()][x][y])
			        	{
				            case 9:
				            case 10:
				            case 11:
				            case 12:
				            case 13:
				            case 14:


				            	// This draws only at the cell recorded in d_3/e_2 for this code;
				            	// other cells holding the same code draw nothing.
				            	if(a.pref.shipRow[a_4()][a.pref.boards[a_4()][x][y]-9]==x&&a.pref.shipCol[a_4()][a.pref.boards[a_4()][x][y]-9]==y)
				    	        {
				            		if(a.pref.shipOrientation[a_4()][a.pref.boards[a_4()][x][y]-9]==0)
				            		{
				    	        	// Codes 9 to 14 become indexes 0 to 5 into a_12. The drop is
				    	        	// (a_12[k]+1) half-rows. Code 9 has a_12[0]=5, so it drops
				    	        	// 6*(r_2>>1), about 3*r_2. The clip is half the image wide, so
				    	        	// only the left half shows.
				    	        	g.setClip(e(x, y), f(x, y)+(a_12[a.pref.boards[a_4()][x][y]-9]+1)*(r_2 >> 1)-b_2[a.pref.boards[a_4()][x][y]].getHeight(), b_2[a.pref.boards[a_4()][x][y]].getWidth()>>1, b_2[a.pref.boards[a_4()][x][y]].getHeight());
					    	       
						        g.drawImage(b_2[a.pref.boards[a_4()][x][y]], e(x, y), f(x, y)+(a_12[a.pref.boards[a_4()][x][y]-9]+1)*(r_2 >> 1)-b_2[a.pref.boards[a_4()][x][y]].getHeight(), Graphics.TOP|Graphics.LEFT);
							    	       
				            		}
				            		else
				            		{
				    	        	g.setClip(e(x, y)-(a_12[a.pref.boards[a_4()][x][y]-9]-1)*(q_2 >> 1), f(x, y)+(a_12[a.pref.boards[a_4()][x][y]-9]+1)*(r_2 >> 1)-b_2[a.pref.boards[a_4()][x][y]].getHeight(), b_2[a.pref.boards[a_4()][x][y]].getWidth()>>1, b_2[a.pref.boards[a_4()][x][y]].getHeight());
					    	       
						        // When c_4 is set, the image shifts left by half its width, so the
						        // right half falls inside the same clip. It also shifts left by
						        // (a_12[k]-1) half-tiles, which is 2*q_2 for code 9.
						        g.drawImage(b_2[a.pref.boards[a_4()][x][y]], e(x, y)-(a_12[a.pref.boards[a_4()][x][y]-9]-1)*(q_2 >> 1)-(b_2[a.pref.boards[a_4()][x][y]].getWidth()>>1), f(x, y)+(a_12[a.pref.boards[a_4()][x][y]-9]+1)*(r_2 >> 1)-b_2[a.pref.boards[a_4()][x][y]].getHeight(), Graphics.TOP|Graphics.LEFT);
							    	       
				            		}
						       
			            		
				    	        }
				            	break;
			        	}
				        }
			        }

	            }
		        

		        if(a.pref.shots[a_4()][x][y]!=0)
		        {
		        	if(!(n_4&&a.pref.cursorRow[a.pref.player]==x&&a.pref.cursorCol[a.pref.player]==y))
		        	{
		        	switch(a.pref.shots[a_4()][x][y])
		        	{
		            case 2:
		            	// Code 2 is drawn here only when a_8 is 2 or b_4 is 0. With a_8 1 and b_4
		            	// 1, the first loop already drew it beneath the pieces.
		            	if(a.pref.players!=2)
		            	{
		            		if(a.pref.player!=0)
		            		{
		                        break;
		            		}
		            	}
						g.setClip(e(x, y), f(x, y)+r_2-b_2[17].getHeight(), b_2[17].getWidth(), b_2[17].getHeight());
				        g.drawImage(b_2[17], e(x, y)-b_2[17].getWidth()+b_2[17].getWidth(), f(x, y)+r_2-b_2[17].getHeight(), Graphics.TOP|Graphics.LEFT);
		                break;
		            // Hashtable keys are Byte; a key of another boxed type never matches.
		            case 4:
		            	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)18))).draw(g, e(x, y), f(x, y)+r_2-b_2[18].getHeight());
		            	break;
		            case 8:
		            	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)19))).draw(g, e(x, y), f(x, y)+r_2-b_2[19].getHeight());
		            	break;
		        	}
		        	}
		        }
			}
		}
		
		if(a.pref.aiming)
		{
		if(af==21)
		{
			if(a.pref.shots[a_4()][a.pref.cursorRow[a.pref.player]][a.pref.cursorCol[a.pref.player]]!=0)
			{
				((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)30))).draw(g, a(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player])-0, b(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player])-0);
			}
			
			if(a.pref.weapon[a.pref.player]!=0)
			{
				if(a.pref.weapon[a.pref.player]==1)
				{
					g.setClip(0, 0, o_3, p_3);
					g.drawImage(b_2[8], o_3>>1, p_3, Graphics.BOTTOM|Graphics.HCENTER);
					
			        if(a.pref.shots[a_4()][a.pref.cursorRow[a.pref.player]][a.pref.cursorCol[a.pref.player]]==0)
			        {
			        	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)22))).draw(g, a(a.pref.targetRows[0], a.pref.targetCols[0])-0, b(a.pref.targetRows[0], a.pref.targetCols[0])-0);
			        }
			        
				    for (int i=1;i<3;i++)
				    {
				    	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)0))).draw(g, e(a.pref.targetRows[i], a.pref.targetCols[i])-0, f(a.pref.targetRows[i], a.pref.targetCols[i])-0);
				    }
				    
				}
				else if(a.pref.weapon[a.pref.player]==2)
				{
			        if(a.pref.shots[a_4()][a.pref.cursorRow[a.pref.player]][a.pref.cursorCol[a.pref.player]]==0)
			        {
			        	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)16))).draw(g, a(a.pref.targetRows[0], a.pref.targetCols[0])-0, b(a.pref.targetRows[0], a.pref.targetCols[0])-0);
			        }
		            
			    for (byte i=1;i<5;i++)
			    {
		        	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)0))).draw(g, e(a.pref.targetRows[i], a.pref.targetCols[i])-0, f(a.pref.targetRows[i], a.pref.targetCols[i])-0);
			    }
			    
				}
				else if(a.pref.weapon[a.pref.player]==3)
				{
					// d_4 entries use keys 73 onward. While d_4 is below 3, the next key marks the
					// cursor cell, so at most keys 73 to 75 are used.
					for (byte i=0;i<a.pref.pieceIndex;i++)
				    {
				    	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)(73+i)))).draw(g, e(a.pref.targetRows[i], a.pref.targetCols[i]), f(a.pref.targetRows[i], a.pref.targetCols[i])+r_2-(b_2[23].getHeight()>>1)+1);
				    }
					if(a.pref.pieceIndex<3)
					{
						((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)(73+a.pref.pieceIndex)))).draw(g, e(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]), f(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player])+r_2-(b_2[23].getHeight()>>1)+1);
					}
				}
			}
			else
			{
		        if(a.pref.shots[a_4()][a.pref.cursorRow[a.pref.player]][a.pref.cursorCol[a.pref.player]]==0)
		        {
		        	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)16))).draw(g, a(a.pref.targetRows[0], a.pref.targetCols[0])-0, b(a.pref.targetRows[0], a.pref.targetCols[0])-0);
		        }
			}
		}
		}
		
        if(n_4)
        {
		if(a.pref.weapon[a.pref.player]==0)
		{
			g.setClip(0, 0, o_3, p_3);
			// Y sets the beam width: 6 or more draws all three bands, 4 or 5 the inner two, 2 or 3
			// only the core. The height stops at W.
			if(Y>=6)
			{
			g.setColor(0xff0000);
				g.fillRect(T-3, 0, 6, Math.min(U, W));
			}
			if(Y>=4)
			{
			g.setColor(0xff8000);
				g.fillRect(T-3+1, 0, 4, Math.min(U, W));
			}
			if(Y>=2)
			{
			g.setColor(0xffff00);
				g.fillRect(T-3+2, 0, 2, Math.min(U, W));
			}    

			if(U>=W&&(b_7&4)==4)
			{
			   	if(s_3)
			   	{
			    	g.drawImage(b_2[25], T+d_6, W+e_4, Graphics.HCENTER|Graphics.VCENTER);
			   	}
					// The markers are drawn only while a_15 is still below the count of e_3
					// entries.
					if(a_15<e_3.length)
					{
						for(int i=0;i<e_3.length;i++)
						{
					    	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)24))).draw(g, e_3[i]+d_6, f_3[i]+e_4);
						}
					}
			}    
          
		}
		else
		{
			if(a.pref.weapon[a.pref.player]==1)
			{
				// a_15 indexes f_3 and must stay within 0 to 2 here.
				if(a_15>=0&&a_15<3)
				{
			    	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)27))).draw(g, 		              
				    e(a.pref.targetRows[a_15], a.pref.targetCols[a_15])+d_6, f(a.pref.targetRows[a_15], a.pref.targetCols[a_15])+r_2-(b_2[27].getHeight())+e_4);
				}
			}
			else if(a.pref.weapon[a.pref.player]==2)
			{
				if(a_15==0)
				{
			    	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)28))).draw(g, 		              
				    e(a.pref.targetRows[4], a.pref.targetCols[4])-1+d_6, f(a.pref.targetRows[4], a.pref.targetCols[4])+r_2-(b_2[28].getHeight()>>1)+e_4);
				}
				else
				{
					if(U+(p_3>>2)<W)
					{
						g.setClip(0, 0, o_3, p_3);
						g.setColor(0xffffff);
						g.fillRect(T, U, 1, p_3>>2);
					}
				}
			}
			else
			{
			        if(a_15<0&&(U<W||T>V))
			        {
			        	g.setClip(T, U-b_2[29].getHeight(), b_2[29].getWidth(), b_2[29].getHeight());
				        g.drawImage(b_2[29], T, U-b_2[29].getHeight(), Graphics.TOP|Graphics.LEFT);
			        }
			        else if((e_5[c_6]&4)==4)
			        {
									g.setClip(0, 0, o_3, p_3);
			        	if(s_3)
			        	{
				        	g.drawImage(b_2[25], V+d_6, W+e_4, Graphics.HCENTER|Graphics.VCENTER);
			        	}
										if(a_15>=0&&a_15<e_3.length)
										{
									    	((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)24))).draw(g, e_3[a_15]+d_6, f_3[a_15]+e_4);
										}
			        }
			}
		}
		}
		// selection panel with the current choice outlined
		if(e_2)
		{
		  v(g);
		 
		  g.drawImage(b_2[20], F, G, Graphics.TOP|Graphics.LEFT);
          for(int i=0;i<4;i++)
          {
        	  if(a.pref.weaponLocked[a.pref.player][i]==1)
        	  {
        		  // Image 20 is a 2x2 grid: i%2 picks the column and i>>1 the row. Each mark is
        		  // centred in its quarter, so i=3 lands at three quarters of the width and
        		  // height.
        		  g.drawImage(b_2[21], F+(i%2)*(b_2[20].getWidth()>>1)+(b_2[20].getWidth()>>2), G+(i>>1)*(b_2[20].getHeight()>>1)+(b_2[20].getHeight()>>2), Graphics.HCENTER|Graphics.VCENTER);
        	  }
          }
          
          
          g.setColor(0xff0000);
          // Four rectangles inset 0 to 3 pixels, red outside and inside with yellow between, make
          // a 4-pixel frame around cell c_2 (0 to 3).
          g.drawRect(F+(a.pref.weapon[a.pref.player]%2)*(b_2[20].getWidth()>>1), G+(a.pref.weapon[a.pref.player]>>1)*(b_2[20].getHeight()>>1), (b_2[20].getWidth()>>1), (b_2[20].getHeight()>>1));
          
          g.drawRect(F+3+(a.pref.weapon[a.pref.player]%2)*(b_2[20].getWidth()>>1), G+3+(a.pref.weapon[a.pref.player]>>1)*(b_2[20].getHeight()>>1), (b_2[20].getWidth()>>1)-6, (b_2[20].getHeight()>>1)-6);

          g.setColor(0xffff00);
          g.drawRect(F+1+(a.pref.weapon[a.pref.player]%2)*(b_2[20].getWidth()>>1), G+1+(a.pref.weapon[a.pref.player]>>1)*(b_2[20].getHeight()>>1), (b_2[20].getWidth()>>1)-2, (b_2[20].getHeight()>>1)-2);

          g.drawRect(F+2+(a.pref.weapon[a.pref.player]%2)*(b_2[20].getWidth()>>1), G+2+(a.pref.weapon[a.pref.player]>>1)*(b_2[20].getHeight()>>1), (b_2[20].getWidth()>>1)-4, (b_2[20].getHeight()>>1)-4);
		}
		else
		{
			// With no panel shown, state 18 still draws v.
			if(af==18)
			{
		  v(g);
			}
		}
        
		// These are drawn last so they sit above the board and the panel.
		r(g);
		s(g);
        u(g);
	}

    // index of the other player
    private byte a_4(){
    	// b_4 must be 0 or 1; any other value gives an index outside that pair.
    	return (byte)(1-a.pref.player);
    }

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
        u_2 = this.c(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + (int) d_6;
        y_2 = this.d(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + (int) e_4;
        v_2 = u_2 - (t_2 >> 1);
        z_2 = y_2 + (s_2 >> 1);
        w_3 = v_2 + t_2;
        A   = z_2;
        x_3 = u_2;
        B   = y_2 + s_2;
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 16))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 18))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 19))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte)  5))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte)  0))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 22))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 73))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 74))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 75))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 28))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 27))).update();
        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 30))).update();
        if ((a.pref.players == 1 && a.pref.player == 1) || o_4) {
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
                    a.pref.gameInProgress = false;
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
            if (a.pref.weapon[a.pref.player] == 0) {
                U += 13;
                s_3 = !s_3;
                if (U >= W) {
                    if (((int) b_7 & 4) == 4) {
                        // Index passed to b(): base 82 if bit 8 is set, else 76, plus three per
                        // b_4, plus o_2 (0..2 from s()). For example, 82 + 1*3 + 2 = 87.
                        this.b((byte) (((int) (byte) (8 & (int) b_7) == 8 ? 82 : 76) + a.pref.player * 3 + (int) o_2));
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
                                e_3[i] = V - (b_2[25].getWidth()  >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getWidth()  - SpriteAnimation.getFrameWidth((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))));
                                f_3[i] = W - (b_2[25].getHeight() >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getHeight() - SpriteAnimation.getFrameHeight((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))));
                            }
                            ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))).reset();
                            X = 0;
                            return;
                        }
                        if (X > ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))).getCycleTicks()) {
                            ++a_15;
                            for (int i = 0; i < e_3.length; ++i) {
                                e_3[i] = V - (b_2[25].getWidth()  >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getWidth()  - SpriteAnimation.getFrameWidth((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))));
                                f_3[i] = W - (b_2[25].getHeight() >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getHeight() - SpriteAnimation.getFrameHeight((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))));
                            }
                            ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))).reset();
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
                        this.b((byte) (88 + a.pref.player * 3 + (int) o_2));
                        // U grows by 13 per frame, so a miss ends once it passes p_3.
                        if (U > p_3) {
                            this.t();
                            return;
                        }
                    }
                }
            } else if (a.pref.weapon[a.pref.player] == 1) {
                if (((int) b_7 & 4) == 4) {
                    d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                    e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                }
                if (X > ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 27))).getCycleTicks()) {
                    this.b((byte) (((int) (byte) (8 & (int) b_7) == 8 ? 82 : ((int) (byte) (4 & (int) b_7) == 4 ? 76 : 88)) + a.pref.player * 3 + (int) o_2));
                    ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 27))).reset();
                    // a_15 starts at -1 from s(), so t() runs on the fourth time X passes entry
                    // 27's a(), when a_15 reaches 3.
                    ++a_15;
                    X = 0;
                    if (a_15 >= 3) {
                        this.t();
                        return;
                    }
                }
            } else if (a.pref.weapon[a.pref.player] == 2) {
                U += 10;
                // U stops at W - o_3/4 on a hit, so the image stays there during the repeats.
                if (U + (o_3 >> 2) >= W) {
                    if (((int) b_7 & 4) == 4) {
                        this.b((byte) (((int) (byte) (8 & (int) b_7) == 8 ? 82 : 76) + a.pref.player * 3 + (int) o_2));
                        d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        U = W - (o_3 >> 2);
                        if (a_15 == -1) {
                            a_15 = 0;
                            ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 28))).reset();
                            X = 0;
                            return;
                        }
                        if (X > ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 28))).getCycleTicks()) {
                            this.t();
                            return;
                        }
                    } else {
                        this.b((byte) (88 + a.pref.player * 3 + (int) o_2));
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
                        this.b((byte) (((int) (byte) ((int) e_5[c_6] & 8) == 8 ? 82 : 76) + a.pref.player * 3 + (int) o_2));
                        d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                        U    = W - (o_3 >> 2);
                        T    = o_3;
                        a_15 = 0;
                        X    = 0;
                        ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))).reset();
                        return;
                    }
                    this.b((byte) (88 + a.pref.player * 3 + (int) o_2));
                    // A miss ends this target once T has carried the image fully past the left
                    // edge or U has passed p_3. e_5 and pref.targetRows and pref.targetCols must hold at least
                    // three entries, one per target.
                    if (T + b_2[29].getWidth() < 0 || U > p_3) {
                        if ((int) ++c_6 >= 3) {
                            this.t();
                            return;
                        }
                        U = W - (o_3 >> 2);
                        T = o_3;
                        a_15 = -1;
                        a.pref.cursorRow[a.pref.player] = a.pref.targetRows[c_6];
                        a.pref.cursorCol[a.pref.player] = a.pref.targetCols[c_6];
                        return;
                    }
                }
            } else if (((int) e_5[c_6] & 4) == 4) {
                d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                if (X > ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))).getCycleTicks()) {
                    ++a_15;
                    ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))).reset();
                    // Type 3 and above: a_15 restarts at 0 after the hit and e_3 has three entries
                    // here, so four passes past entry 24's a() end this target. c_6 then moves on,
                    // and after the third target t() ends the attack.
                    if ((int) a_15 > e_3.length) {
                        if ((int) ++c_6 >= 3) {
                            this.t();
                        } else {
                            a_15 = -1;
                            a.pref.cursorRow[a.pref.player] = a.pref.targetRows[c_6];
                            a.pref.cursorCol[a.pref.player] = a.pref.targetCols[c_6];
                        }
                    }
                    X = 0;
                    return;
                }
            }
        } else if (p_4 && q_3 && !r_3) {
            q_3 = false;
            if ((int) b_7 != -1) {
                if (a.pref.players == 1 && a.pref.player == 1) {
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
                a.pref.aiming = true;
                b_5        = true;
                a.pref.pieceIndex = 0;
                a.pref.weapon[a.pref.player] = 0;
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
        a.pref.aiming = false;
        if (a.pref.weapon[a.pref.player] == 0) {
            // T and W are the target centre, a() and b() plus half of q_2 and r_2.
            T    = this.a(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + (q_2 >> 1);
            U    = 0;
            V    = T;
            W    = this.b(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + (r_2 >> 1);
            e_3  = new int[5];
            f_3  = new int[5];
            a_15 = -1;
            s_3  = true;
            Y    = 6;
            for (int i = 0; i < e_3.length; ++i) {
                e_3[i] = V - (b_2[25].getWidth()  >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getWidth()  - SpriteAnimation.getFrameWidth((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))));
                f_3[i] = W - (b_2[25].getHeight() >> 1) + Math.abs(a_10.nextInt()) % (b_2[25].getHeight() - SpriteAnimation.getFrameHeight((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))));
            }
        } else if (a.pref.weapon[a.pref.player] == 1) {
            a_15 = -1;
        } else if (a.pref.weapon[a.pref.player] == 2) {
            a_15 = -1;
            T    = this.a(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + (q_2 >> 1);
            U    = 0;
            W    = this.b(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) + (r_2 >> 1);
        } else {
            // T starts at the right edge o_3, and target 0's coordinates are loaded.
            a_15            = -1;
            s_3             = false;
            W               = p_3 >> 1;
            V               = o_3 >> 1;
            T               = o_3;
            U               = W - (o_3 >> 2);
            a.pref.cursorRow[a.pref.player] = a.pref.targetRows[0];
            a.pref.cursorCol[a.pref.player] = a.pref.targetCols[0];
            c_6             = 0;
            e_3             = new int[3];
            f_3             = new int[3];
            for (int i = 0; i < e_3.length; ++i) {
                // q_2 and r_2 must be positive for the %. Positions fall in a q_2 by r_2 box
                // around (V, W), shifted by half the entry's size.
                e_3[i] = V - (SpriteAnimation.getFrameWidth((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))) >> 1) - (q_2 >> 1) + Math.abs(a_10.nextInt()) % q_2;
                f_3[i] = W - (SpriteAnimation.getFrameHeight((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 24))) >> 1) - (r_2 >> 1) + Math.abs(a_10.nextInt()) % r_2;
            }
        }
    }

    /** Ends the running attack: stops the shake offset and marks it inactive and ready. */
    private void t() {
        // a((byte) 62) is called only when a_8 is 2 or b_4 is 0.
        if (a.pref.players == 2 || (int) a.pref.player == 0) {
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
            aa  = (o_3 - SpriteAnimation.getFrameWidth((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 33)))) >> 1;
            ab  = (p_3 - SpriteAnimation.getFrameHeight((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 33)))) >> 1;
            V   = o_3;
            W   = o_3 >> 1;
            T   = 0;
            U   = W;
            Z   = p_3 >> 2;
        } else if (f_4 == 4) {
            X = 0;
            ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 33))).reset();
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
                if (X - 100 > ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 33))).getCycleTicks() * 3 / 4) {
                    ++f_4;
                    return;
                }
                ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 33))).update();
                s_3 = !s_3;
                d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                u_3 = true;
            }
        } else if ((int) f_4 == 5) {
            // Step 5 leaves f_4 at 6, which no branch here handles, so later calls only add to X.
            // Clearing v_3 lets r() run again.
            if (X - 100 > ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 33))).getCycleTicks()) {
                X = 0;
                ++f_4;
                u_3 = false;
                if (a.pref.players == 2 || (a.pref.players == 1 && a.pref.player == 1)) {
                    this.n();
                }
                v_3 = false;
                this.e(18);
            } else {
                ((SpriteAnimation) a_14[a.pref.player].get(new Byte((byte) 33))).update();
                s_3 = !s_3;
                d_6 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
                e_4 = (byte) (a_10.nextInt() > 0 ? 1 : -1);
            }
        }
    }

    private void x(Graphics g){
        int d;
        
        F(g);
        
        if(f_4==0 || f_4==1){
            int w = b_2[9].getWidth();
            // The clip starts at the centre aa while the image is drawn half its width further
            // left, so only its right half shows.
            g.setClip(aa+d_6,ab+e_4,w>>1,b_2[9].getHeight());
            g.drawImage(b_2[9],aa - (b_2[9].getWidth()>>1) +d_6,ab+e_4,
                        Graphics.TOP|Graphics.LEFT);
            if(s_3 && (X >= 2150||f_4==1)){
                for(byte i =0;i<e_3.length;++i){
                    g.setClip(e_3[i],f_3[i],b_2[34].getWidth(),b_2[34].getHeight());
                    g.drawImage(b_2[34],e_3[i],f_3[i],Graphics.TOP|Graphics.LEFT);
                    //then draw b_2[31] diagonally down to the left until off screen
                    int x2=e_3[i]-b_2[31].getWidth();
                    int y2=f_3[i]+5;
                    g.setClip(e_3[i]-T,y2,T,U);
                    do{
                        g.drawImage(b_2[31],x2,y2,Graphics.TOP|Graphics.LEFT);
                        x2=x2-b_2[31].getWidth();
                        // Each copy overlaps the previous one by 16 pixels vertically. Drawing
                        // stops once a copy is fully past the left edge or reaches the bottom.
                        y2=y2+(b_2[31].getHeight()-16);            
                    }while((x2+b_2[31].getWidth())>0 && y2<p_3);
                }
            }
        }
    
        if(f_4>=3 && f_4<=5){
            if(f_4!=5 && s_3){
                g.drawImage(b_2[32],(o_3>>1) +d_6,(p_3>>1)+e_4,
                            Graphics.HCENTER|Graphics.VCENTER);
            }
            if(f_4!=3 && !t_3) {
                ((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)33))).draw(g,
                                          (o_3-SpriteAnimation.getFrameWidth(((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)33)))))>>1,
                                          (p_3-SpriteAnimation.getFrameHeight(((SpriteAnimation)a_14[a.pref.player].get(new Byte((byte)33)))))>>1);                
            }
            if(f_4!=5){
                //beam towards the centre: red, orange, yellow, white, then back
                g.setClip(V-T, 0, T, p_3);
                d=0;
                g.setColor(0xff0000);                
                for(;d<(Z/10);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));                
                g.setColor(0xff9c00);
                for(;d<(Z/7);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));                
                g.setColor(0xffd200);
                for(;d<(Z/5);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));
                g.setColor(0xffffff);
                for(;d<((Z*4)/5);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));                
                g.setColor(0xffd200);
                // The bands share d and each continues where the last stopped. With Z=100: red
                // 0-9, orange 10-13, yellow 14-19, white 20-79, then this yellow band is empty (80
                // to 80), orange 80-85, red 86-99.
                for(;d<Z-(Z/5);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));
                g.setColor(0xff9c00);
                for(;d<Z-(Z/7);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));                
                g.setColor(0xff0000);
                for(;d<Z;++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));
            }
        }            
        s(g);
        if (t_3) {
            // The clip is reset so the white fill covers the whole screen over everything drawn
            // before.
            g.setClip(0,0,o_3,p_3);
            g.setColor(0xffffff);
            g.fillRect(0,0,o_3,p_3);
        }        
    }

    //true when one of the four neighbours of the current target holds 8
    private boolean b_3() {
        byte r=a.pref.cursorRow[a.pref.player], c=a.pref.cursorCol[a.pref.player],t;
        // Neighbours off the 10x10 board are skipped.
        if(((r-1)>=0 && (t=a.pref.shots[a_4()][r-1][c])==8)
        || ((r+1)<10 && (t=a.pref.shots[a_4()][r+1][c])==8)
        || ((c-1)>=0 && (t=a.pref.shots[a_4()][r][c-1])==8)
               || ((c+1)<10 && (t=a.pref.shots[a_4()][r][c+1])==8))
            return true;
        return false;
    }

    private void w(){
        int rn=-1;
        byte i=0;
        if(a.pref.level==1) rn=Math.abs(a_10.nextInt())%2;
        if(a.pref.level==2 || rn==0){
            //take the highest shot type that is still free
            for(i=3;i>=0;--i)
                if(a.pref.weaponLocked[a.pref.player][i]==0){
                    a.pref.weapon[a.pref.player]=i;
                    i=-1;
                }
        }else if(a.pref.level==0 || rn==1){
            boolean f=false;
            do{
                // The smaller of two draws in 0..3 favours low types: 0 with 7/16, 1 with 5/16, 2
                // with 3/16, 3 with 1/16. Draws repeat until a free type is found, so at least one
                // a_11 entry must be 0.
                i=(byte)(Math.min(Math.abs(a_10.nextInt())%4,Math.abs(a_10.nextInt())%4));
                if(a.pref.weaponLocked[a.pref.player][i]==0){
                    a.pref.weapon[a.pref.player]=i;
                    f=true;
                }
            }while(f==false);
        }   
        if(a.pref.weapon[a.pref.player]==1)
            a.pref.lineDirection=(byte)(Math.abs(a_10.nextInt())%4);
        else if(a.pref.weapon[a.pref.player]==3)
            a.pref.pieceIndex=0;
        // Pindown fills f_3 and g itself, so the previous shot is kept only for the other types.
        if(a.pref.weapon[a.pref.player]!=3){
            //store coordinates of previous shot
            a.pref.targetRows[0]=a.pref.cursorRow[a.pref.player];
            a.pref.targetCols[0]=a.pref.cursorCol[a.pref.player];
        }
    }

    //codes 9 to 14 of a_9 give 0 to 5, anything else -1
    private byte a_5(byte r,byte c){
        byte i=-1;
        byte t;
        if(r>=0 && r<10 && c>=0 && c<10 &&
           (t=a.pref.boards[a_4()][r][c])>=9 && t<15)
            i=(byte)(t-9);
        return i;
        
    }

    private void x(){
        byte i;
        byte r;
        switch(a.pref.aiHitCount[a.pref.aiTarget]){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                a_7(e_5);
                ++i_5;
                // When bit 1 is set, the shot is not re-aimed. g_2 is dropped only if that target
                // had no hits yet.
                if((b_7&(1<<1))==(1<<1)){
                    r_3=true;
                    X=0;
                    if(a.pref.aiHitCount[a.pref.aiTarget]!=0) break;    
                    a.pref.aiTarget=-1;
                    break;             
                }        
                
                // Starting from the last index (5) lets line 208 lower g_2 to the smallest target
                // index that gets a new hit.
                if(a.pref.aiHitCount[a.pref.aiTarget]==0) a.pref.aiTarget=(byte)(a_12.length-1);
                for(i=0;i<a.pref.targetRows.length;++i){
                    // An f_3 entry of -1 ends the list, and setting i to the length stops the
                    // loop.
                    if(a.pref.targetRows[i]==-1){i=(byte)a.pref.targetRows.length;continue;}
                    if((r=a_5(a.pref.targetRows[i],a.pref.targetCols[i]))!=-1
                       && a.pref.aiHitCount[r]!=-1){
                        // A target whose hit cell holds 8 in b_5 is marked -1 and gets no further
                        // shots. Otherwise the hit is appended at position h_2[r], which counts
                        // the hits.
                        if(a.pref.shots[a_4()][a.pref.targetRows[i]][a.pref.targetCols[i]]==8){
                            a.pref.aiHitCount[r]=-1;
                        }else{
                            if(a.pref.aiTarget>r) a.pref.aiTarget=r;
                            a.pref.aiHitRows[r][a.pref.aiHitCount[r]]=a.pref.targetRows[i];
                            a.pref.aiHitCols[r][a.pref.aiHitCount[r]]=a.pref.targetCols[i];
                            ++a.pref.aiHitCount[r];
                        }
                    }                                                                                
                }
            // Bit 3 drops the target. With bit 4 also set, the method returns without choosing a
            // new shot.
            if((b_7&(1<<3))==(1<<3)){
                    a.pref.aiTarget=-1;
                    if((b_7&(1<<4))==(1<<4)) break;
                    g_5=-1;
                }                    
                y();
                break;                
            }
    }

    private void y(){
        for(int p=0;p<10;++p){
            for(int x=0;x<10;++x){
                System.out.print(a.pref.boards[a_4()][p][x]+" ");
            }                
        }
        for(int p=0;p<10;++p){
            for(int x=0;x<10;++x){
                System.out.print(a.pref.shots[a_4()][p][x]+" ");
            }            
        }
        byte x,i,c;
        
        boolean f=false;
        Random rng = new Random();        
        // Marking every slot -1 makes a() and the hit scan treat the list as empty. The pindown
        // branch refills slots 0 to 2.
        for(x=0;x<a.pref.targetRows.length;++x){
            a.pref.targetRows[x]=-1;                
            a.pref.targetCols[x]=-1;
        }
        // With no target chosen, the first target whose count is not -1 is taken. At least one
        // must exist, or the indexing below fails.
        if(a.pref.aiTarget==-1){
            for(i=0;i<6;++i){
                if(a.pref.aiHitCount[i]!=-1){
                    a.pref.aiTarget=i;
                    i=6;
                    continue;
                }
            }
        }
        if(a.pref.aiHitCount[a.pref.aiTarget]>0){
            a.pref.cursorRow[a.pref.player]=a.pref.aiHitRows[a.pref.aiTarget][a.pref.aiHitCount[a.pref.aiTarget]-1];
            a.pref.cursorCol[a.pref.player]=a.pref.aiHitCols[a.pref.aiTarget][a.pref.aiHitCount[a.pref.aiTarget]-1];
        }
        i=a.pref.aiHitCount[a.pref.aiTarget];
        // A forced random shot has chance 1/2 at e_4 0 and 1/4 at e_4 1, and never occurs at other
        // levels. It also clears i_5.
        if(a.pref.level==0)
            f=(Math.abs(rng.nextInt())%2==0);
        else if(a.pref.level==1)
            f=(Math.abs(rng.nextInt())%4==0);                
        if(f) {
            i=0;
            i_5=0;
        }
        // i is the hit count for target g_2: 0 means a random shot, 1 a neighbour shot, 2 to 4 a
        // shot along a line. A count of -1 or above 4 falls back to random.
        if(i<0 || i>4) i=0;                
        switch(i){
            case 0:
                //random shot
                if((a.pref.level==0) && i!=a.pref.aiHitCount[a.pref.aiTarget]){
                    a.pref.weapon[a.pref.player]=0;
                }else{
                    w();
                }
                do{
                    if(a.pref.weapon[a.pref.player]==0){
                        //single random shot
                        a.pref.cursorRow[a.pref.player]=(byte)(Math.abs(rng.nextInt())%10);
                        a.pref.cursorCol[a.pref.player]=(byte)(Math.abs(rng.nextInt())%10);            
                    }else if(a.pref.weapon[a.pref.player]==1){                    
                    do{                 
                        if(a.pref.lineDirection==0){
                            a.pref.cursorRow[a.pref.player]=(byte)(Math.abs(rng.nextInt())%10);
                            // f_2 limits the spot: 0 gives column 0-7, 2 gives column 2-9, 1 gives
                            // row 0-7, 3 gives row 2-9.
                            a.pref.cursorCol[a.pref.player]=(byte)(Math.abs(rng.nextInt())%8);                                   
                        }else if(a.pref.lineDirection==2){
                            a.pref.cursorRow[a.pref.player]=(byte)(Math.abs(rng.nextInt())%10);
                            a.pref.cursorCol[a.pref.player]=(byte)(2+(Math.abs(rng.nextInt())%8));                   
                        }else{                        
                            if(a.pref.lineDirection==1){
                                a.pref.cursorRow[a.pref.player]=(byte)(Math.abs(rng.nextInt())%8);
                            }else{
                                a.pref.cursorRow[a.pref.player]=(byte)(2+(Math.abs(rng.nextInt())%8));
                            }
                            a.pref.cursorCol[a.pref.player]=(byte)(Math.abs(rng.nextInt())%10);
                        }              
                    }while((c=b_4(a.pref.cursorRow[a.pref.player],a.pref.cursorCol[a.pref.player]))==-1
                           || (c&1)==1
                           || b_3());
                }else if(a.pref.weapon[a.pref.player]==2){                                        
                    do{
                        // Both coordinates stay in 1..8, away from the edges.
                        a.pref.cursorRow[a.pref.player]=(byte)(1+((Math.abs(rng.nextInt())%8)));
                        a.pref.cursorCol[a.pref.player]=(byte)(1+((Math.abs(rng.nextInt())%8)));                                                                           
                    }while((c=b_4(a.pref.cursorRow[a.pref.player],a.pref.cursorCol[a.pref.player]))==-1
                           || (c&1)==1
                           || b_3());
                }else{                    
                    //a.pref.pieceIndex counts the pindown shots collected so far
                    while(a.pref.pieceIndex<3){
                        a.pref.cursorRow[a.pref.player]=(byte)(Math.abs(rng.nextInt())%10);                                             
                        a.pref.cursorCol[a.pref.player]=(byte)(Math.abs(rng.nextInt())%10);                                          
                        f=true;
                        //skip spots already chosen for this pindown
                        for(int k=0;k<a.pref.pieceIndex;++k){
                            if(a.pref.targetRows[k]==a.pref.cursorRow[a.pref.player]
                               && a.pref.targetCols[k]==a.pref.cursorCol[a.pref.player]){
                                f=false;
                                k=a.pref.pieceIndex;
                            }
                        }                
                        c=b_4(a.pref.cursorRow[a.pref.player],a.pref.cursorCol[a.pref.player]);
                        if(f && c!=-1 && (c&(1<<0))!=(1<<0)
                           && !b_3()){
                            a.pref.targetRows[a.pref.pieceIndex]=a.pref.cursorRow[a.pref.player];
                            a.pref.targetCols[a.pref.pieceIndex]=a.pref.cursorCol[a.pref.player];                   
                            ++a.pref.pieceIndex;                        
                        }
                    }
                    a.pref.pieceIndex=0;
                }
                A();                
            }while((c=a(a_6(),a.pref.cursorRow,a.pref.cursorCol))==-1
                   || (c&1)==1
                   || b_3());
            break;
                case 1:
                {
                //shot next to the last hit
                a.pref.weapon[a.pref.player]=0;
                //pick from any adjacent spot in range
                byte[] dx={(byte)Math.max((a.pref.cursorRow[a.pref.player]-1),0),
                (byte)Math.min(a.pref.cursorRow[a.pref.player]+1,9),
                a.pref.cursorRow[a.pref.player],
                a.pref.cursorRow[a.pref.player]};
                byte[] dy={a.pref.cursorCol[a.pref.player],a.pref.cursorCol[a.pref.player],
                (byte)Math.max((a.pref.cursorCol[a.pref.player]-1),0),
                (byte)Math.min(a.pref.cursorCol[a.pref.player]+1,9)
                };                
                do{
                    c=(byte)((Math.abs(rng.nextInt()))%dx.length);
                    
                    a.pref.cursorRow[a.pref.player]=dx[c];
                    a.pref.cursorCol[a.pref.player]=dy[c];
                    A();
                }while((c=a(a_6(),a.pref.cursorRow,a.pref.cursorCol))==-1
                   || (c&1)==1
                   || b_3());
                break;
                }
            case 2:
            case 3:
            case 4:
                a.pref.weapon[a.pref.player]=0;                
                h_5=(byte)((rng.nextInt()<0)?-1:1);
                // Equal a_10 values in the first two hits mean the line runs along b_6.
                if(a.pref.aiHitRows[a.pref.aiTarget][0]==a.pref.aiHitRows[a.pref.aiTarget][1]){
                    //first two hits share a_10: move along b_6
                    g_5=(byte)((h_5>0)?0:2);
                }else{                
                    //otherwise move along a_10
                    g_5=(byte)((h_5>0)?1:3);                
                }
                do{
                    if(g_5==0){
                        // Here i is 2 to 4, so the modulo never divides by zero and picks one of
                        // the hits recorded for target g_2. That hit is then stepped one cell and
                        // clamped to 0..9.
                        a.pref.cursorCol[a.pref.player]=a.pref.aiHitCols[a.pref.aiTarget][Math.abs(rng.nextInt())%i];
                        a.pref.cursorCol[a.pref.player]=(byte)Math.min(a.pref.cursorCol[a.pref.player]+1,9);
                    }else if(g_5==2){
                        a.pref.cursorCol[a.pref.player]=a.pref.aiHitCols[a.pref.aiTarget][Math.abs(rng.nextInt())%i];
                        a.pref.cursorCol[a.pref.player]=(byte)Math.max(a.pref.cursorCol[a.pref.player]-1,0);
                    }else if(g_5==1){
                        a.pref.cursorRow[a.pref.player]=a.pref.aiHitRows[a.pref.aiTarget][Math.abs(rng.nextInt())%i];
                        a.pref.cursorRow[a.pref.player]=(byte)Math.min(a.pref.cursorRow[a.pref.player]+1,9);
                    }else{
                        a.pref.cursorRow[a.pref.player]=a.pref.aiHitRows[a.pref.aiTarget][Math.abs(rng.nextInt())%i];
                        a.pref.cursorRow[a.pref.player]=(byte)Math.max(a.pref.cursorRow[a.pref.player]-1,0);
                    }                         
                    A();
                    c=a(a_6(),a.pref.cursorRow,a.pref.cursorCol);
                    //alternate between the two opposite directions
                    h_5*=-1;
                    // Flipping h_5 and then subtracting twice it swaps direction each retry.
                    // Starting at g_5=0, h_5=1: h_5 becomes -1 and g_5 becomes 2, then 1 and 0
                    // again. So 0 and 2 alternate, and so do 1 and 3.
                    g_5-=(h_5*2);
                }while(c==-1
                       || (c&1)==1 || b_3()
                       );
                break;
            default:
                return;
        }
        o_4 = true;
    }

    /**
     * This returns the largest r value over the leading slots whose f_3 is not -1, or -1 if there
     * are none. f_3 must be at least as long as r unless a -1 comes first.
     */
    private byte a(byte[] r){
        byte v=-1,k;
        for(k=0;k<r.length && a.pref.targetRows[k]!=-1;++k)
            if(v<r[k]) v=r[k];
        return v;
    }

    /**
     * Keeps the highest score and writes its target into rows/cols at index a.pref.player. Ties keep
     * the earlier target. Returns -1 if the first target slot is empty.
     */
    private byte a(byte[] costs, byte[] rows, byte[] cols) {
        byte best = -1;
        for (byte idx = 0; idx < costs.length && a.pref.targetRows[idx] != -1; idx++) {
            if (best < costs[idx]) {
                best = costs[idx];
                rows[a.pref.player] = a.pref.targetRows[idx];
                cols[a.pref.player] = a.pref.targetCols[idx];
            }
        }
        return best;
    }

    /**
     * Scores every queued target before any is applied, because a_8 decrements the hit counts that
     * b_4 compares against. Unused slots score -1.
     */
    private byte[] a_6() {
        byte[] costs = new byte[a.pref.targetRows.length];
        f_5 = new byte[6];
        j_4 = 0;

        for (byte idx = 0; idx < costs.length; idx++) {
            costs[idx] = -1;
            if (a.pref.targetRows[idx] != -1) {
                costs[idx] = b_4(a.pref.targetRows[idx], a.pref.targetCols[idx]);
            }
        }
        return costs;
    }

    // Result flags: 1 = miss, 2 = other hit, 4 = ship hit, 8 = ship sunk, 16 = all ships sunk
    private byte b_4(byte row, byte col) {
        byte result = -1;
        // Cell values 9 to 14 are the six ships; cell - 9 indexes f, f_5 and a_12 alike.
        byte cell = a.pref.boards[a_4()][row][col];
        byte state = a.pref.shots[a_4()][row][col];
        if (state == 0) {
            result = 0;
            if (cell >= 9 && cell < 15) {
                if (a.pref.shipCellsLeft[a_4()][cell - 9] > 0) {
                    result = 4;
                    if (f_5 == null) {
                        f_5 = new byte[6];
                    }
                    f_5[(cell - 9)]++;
                    if (a.pref.shipCellsLeft[a_4()][cell - 9] - f_5[(cell - 9)] <= 0) {
                        result = 12;
                        j_4++;
                        if (a.pref.shipsLeft[a_4()] - j_4 == 0) {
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
            a.pref.weaponTurns[a.pref.player][idx]++;
            if (a.pref.weaponLocked[a.pref.player][idx] == 1) {
                a.pref.weaponLocked[a.pref.player][idx] = a.pref.weaponTurns[a.pref.player][idx] >= b_4[idx] ? (byte) 0 : (byte) 1;
            }
        }
        if (a.pref.weapon[a.pref.player] != 0) {
            a.pref.weaponLocked[a.pref.player][a.pref.weapon[a.pref.player]] = 1;
            a.pref.weaponTurns[a.pref.player][a.pref.weapon[a.pref.player]] = 0;
        }
    }

    /**
     * Updates cooldowns, then applies targets in order until the first empty slot.
     */
    private void a_7(byte[] costs) {
        z();
        for (byte idx = 0; idx < costs.length && a.pref.targetRows[idx] != -1; idx++) {
            a_8(costs[idx], a.pref.targetRows[idx], a.pref.targetCols[idx]);
        }
    }

    /**
     * A hit marks the cell 4 and lowers that ship's remaining count. A sink marks all a_12 cells
     * of the ship 8, starting at d_3/e_2, along columns when c_4 is 0 and along rows otherwise.
     */
    private void a_8(byte cost, byte row, byte col) {
        if (cost != -1) {
            byte cell = a.pref.boards[a_4()][row][col];
            if ((cost & 0) == 0) {
                if ((cost & 4) == 4) {
                    a.pref.shots[a_4()][row][col] = 4;
                    a.pref.shipCellsLeft[a_4()][cell - 9]--;
                    if ((cost & 8) == 8) {
                        for (byte idx = 0; idx < a_12[cell - 9]; idx++) {
                            if (a.pref.shipOrientation[a_4()][cell - 9] == 0) {
                                a.pref.shots[a_4()][a.pref.shipRow[a_4()][cell - 9]][a.pref.shipCol[a_4()][cell - 9] + idx] = 8;
                            } else {
                                a.pref.shots[a_4()][a.pref.shipRow[a_4()][cell - 9] + idx][a.pref.shipCol[a_4()][cell - 9]] = 8;
                            }
                        }
                        a.pref.shipsLeft[a_4()]--;
                        if ((cost & 16) == 16) {
                            // A win is only tallied when a.pref.players is 1; the side that fired
                            // (b_4) picks the counter and sets h_4.
                            if (a.pref.players != 1) {
                                return;
                            }
                            if (a.pref.player == 0) {
                                a.pref.wins[a.pref.level]++;
                                h_4 = true;
                            } else {
                                a.pref.losses[a.pref.level]++;
                                h_4 = false;
                            }
                        }
                    }
                } else if ((cost & 1) == 1) {
                    a.pref.boards[a_4()][row][col] = 1;
                    a.pref.shots[a_4()][row][col] = 1;
                } else if ((cost & 2) == 2) {
                    a.pref.misses[a.pref.player]++;
                    a.pref.shots[a_4()][row][col] = 2;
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
        if (a.pref.weapon[a.pref.player] != 3) {
            a.pref.targetRows[0] = a.pref.cursorRow[a.pref.player];
            a.pref.targetCols[0] = a.pref.cursorCol[a.pref.player];
        }

        if (a.pref.weapon[a.pref.player] == 0) {
            return;
        }

        if (a.pref.weapon[a.pref.player] == 1) {
            int colStep = 0;
            int rowStep = 0;

            // Direction 0 is right, 1 down, 2 left, 3 up.
            if (a.pref.lineDirection == 0) {
                colStep = 1;
            } else if (a.pref.lineDirection == 1) {
                rowStep = 1;
            } else if (a.pref.lineDirection == 2) {
                colStep = -1;
            } else {
                rowStep = -1;
            }

            for (byte idx = 1; idx <= 2; idx++) {
                a.pref.targetRows[idx] = (byte) (a.pref.cursorRow[a.pref.player] + idx * rowStep);
                a.pref.targetCols[idx] = (byte) (a.pref.cursorCol[a.pref.player] + idx * colStep);
            }
        } else if (a.pref.weapon[a.pref.player] == 2) {
            a.pref.targetRows[1] = a.pref.cursorRow[a.pref.player];
            a.pref.targetCols[1] = (byte) (a.pref.cursorCol[a.pref.player] - 1);

            a.pref.targetRows[2] = a.pref.cursorRow[a.pref.player];
            a.pref.targetCols[2] = (byte) (a.pref.cursorCol[a.pref.player] + 1);

            a.pref.targetRows[3] = (byte) (a.pref.cursorRow[a.pref.player] - 1);
            a.pref.targetCols[3] = a.pref.cursorCol[a.pref.player];

            a.pref.targetRows[4] = (byte) (a.pref.cursorRow[a.pref.player] + 1);
            a.pref.targetCols[4] = a.pref.cursorCol[a.pref.player];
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
                        if (a.pref.weaponLocked[a.pref.player][a.pref.weapon[a.pref.player]] == 0) {
                            e_2 = false;
                            a((byte) 68);
                            for (int idx = 0; idx < a.pref.targetRows.length; idx++) {
                                a.pref.targetRows[idx] = -1;
                                a.pref.targetCols[idx] = -1;
                            }
                            a.pref.pieceIndex = 0;
                            if (a.pref.weapon[a.pref.player] != 0) {
                                if (a.pref.weapon[a.pref.player] == 1) {
                                    a.pref.lineDirection = 0;
                                } else if (a.pref.weapon[a.pref.player] != 2) {
                                    a.pref.pieceIndex = 0;
                                }
                            }
                            a.pref.cursorRow[a.pref.player] = 4;
                            a.pref.cursorCol[a.pref.player] = 4;
                            if (a.pref.weapon[a.pref.player] != 3) {
                                a.pref.targetRows[0] = a.pref.cursorRow[a.pref.player];
                                a.pref.targetCols[0] = a.pref.cursorCol[a.pref.player];
                            }
                        }
                    } else if (key == 54 || aO == 5) {
                        // The four weapons form a 2x2 grid: left/right swap 0 with 1 and 2 with 3,
                        // and up/down add or subtract 2.
                        if ((a.pref.weapon[a.pref.player] + 1) % 2 != 0) {
                            a.pref.weapon[a.pref.player]++;
                        } else {
                            a.pref.weapon[a.pref.player]--;
                        }
                    } else if (key == 52 || aO == 2) {
                        if ((a.pref.weapon[a.pref.player] - 1) % 2 == 0) {
                            a.pref.weapon[a.pref.player]--;
                        } else {
                            a.pref.weapon[a.pref.player]++;
                        }
                    } else if (key == 50 || aO == 1) {
                        if (a.pref.weapon[a.pref.player] - 2 < 0) {
                            a.pref.weapon[a.pref.player] += 2;
                        } else {
                            a.pref.weapon[a.pref.player] -= 2;
                        }
                    } else if (key == 56 || aO == 6) {
                        if (a.pref.weapon[a.pref.player] + 2 >= 4) {
                            a.pref.weapon[a.pref.player] -= 2;
                        } else {
                            a.pref.weapon[a.pref.player] += 2;
                        }
                    }
                }
            } else if (key != -6) {
                if (key == -7) {
                    e_2 = true;
                    a((byte) 62);
                } else if (key == 53 || aO == 8) {
                    // Only a cell that has not been fired on can be picked.
                    if (b_4(a.pref.cursorRow[a.pref.player], a.pref.cursorCol[a.pref.player]) != -1) {
                        // Weapon 3 gathers up to three distinct cells, recentring the cursor after
                        // each one. Repeats are ignored. Other weapons are ready to fire right
                        // away.
                        if (a.pref.weapon[a.pref.player] == 3 && a.pref.pieceIndex < 3) {
                            boolean isNew = true;
                            for (int idx = 0; idx < a.pref.pieceIndex; idx++) {
                                if (a.pref.targetRows[idx] == a.pref.cursorRow[a.pref.player] && a.pref.targetCols[idx] == a.pref.cursorCol[a.pref.player]) {
                                    isNew = false;
                                    idx = a.pref.pieceIndex;
                                }
                            }
                            if (isNew) {
                                a.pref.targetRows[a.pref.pieceIndex] = a.pref.cursorRow[a.pref.player];
                                a.pref.targetCols[a.pref.pieceIndex] = a.pref.cursorCol[a.pref.player];
                                a.pref.pieceIndex++;
                                a.pref.cursorRow[a.pref.player] = 4;
                                a.pref.cursorCol[a.pref.player] = 4;
                            }
                            if (a.pref.pieceIndex == 3) {
                                o_4 = true;
                            }
                        } else {
                            o_4 = true;
                        }
                    }
                } else if (key == 54 || aO == 5) {
                    a.pref.cursorCol[a.pref.player]++;
                    // The cursor stays on the 10x10 board (0 to 9). For weapon 2 it stays within 1
                    // to 8 so every arm of the plus fits. For weapon 1 it stays two cells from the
                    // edge in the pointing direction. Example: pointing right, the column is
                    // capped at 7 because 7 + 2 = 9.
                    if (a.pref.weapon[a.pref.player] != 0 && a.pref.weapon[a.pref.player] != 3) {
                        if (a.pref.weapon[a.pref.player] == 2) {
                            if (a.pref.cursorCol[a.pref.player] + 1 >= 10) {
                                a.pref.cursorCol[a.pref.player] = 8;
                            }
                        } else if (a.pref.lineDirection == 0) {
                            if (a.pref.cursorCol[a.pref.player] + 2 >= 10) {
                                a.pref.cursorCol[a.pref.player] = 7;
                            }
                        } else if (a.pref.cursorCol[a.pref.player] >= 10) {
                            a.pref.cursorCol[a.pref.player] = 9;
                        }
                    } else if (a.pref.cursorCol[a.pref.player] >= 10) {
                        a.pref.cursorCol[a.pref.player] = 9;
                    }
                } else if (key == 52 || aO == 2) {
                    a.pref.cursorCol[a.pref.player]--;
                    if (a.pref.weapon[a.pref.player] != 0 && a.pref.weapon[a.pref.player] != 3) {
                        if (a.pref.weapon[a.pref.player] == 2) {
                            if (a.pref.cursorCol[a.pref.player] - 1 < 0) {
                                a.pref.cursorCol[a.pref.player] = 1;
                            }
                        } else if (a.pref.lineDirection == 2) {
                            if (a.pref.cursorCol[a.pref.player] - 2 < 0) {
                                a.pref.cursorCol[a.pref.player] = 2;
                            }
                        } else if (a.pref.cursorCol[a.pref.player] < 0) {
                            a.pref.cursorCol[a.pref.player] = 0;
                        }
                    } else if (a.pref.cursorCol[a.pref.player] < 0) {
                        a.pref.cursorCol[a.pref.player] = 0;
                    }
                } else if (key == 50 || aO == 1) {
                    a.pref.cursorRow[a.pref.player]--;
                    if (a.pref.weapon[a.pref.player] != 0 && a.pref.weapon[a.pref.player] != 3) {
                        if (a.pref.weapon[a.pref.player] == 2) {
                            if (a.pref.cursorRow[a.pref.player] - 1 < 0) {
                                a.pref.cursorRow[a.pref.player] = 1;
                            }
                        } else if (a.pref.lineDirection == 3) {
                            if (a.pref.cursorRow[a.pref.player] - 2 < 0) {
                                a.pref.cursorRow[a.pref.player] = 2;
                            }
                        } else if (a.pref.cursorRow[a.pref.player] < 0) {
                            a.pref.cursorRow[a.pref.player] = 0;
                        }
                    } else if (a.pref.cursorRow[a.pref.player] < 0) {
                        a.pref.cursorRow[a.pref.player] = 0;
                    }
                } else if (key == 56 || aO == 6) {
                    a.pref.cursorRow[a.pref.player]++;
                    if (a.pref.weapon[a.pref.player] != 0 && a.pref.weapon[a.pref.player] != 3) {
                        if (a.pref.weapon[a.pref.player] == 2) {
                            if (a.pref.cursorRow[a.pref.player] + 1 >= 10) {
                                a.pref.cursorRow[a.pref.player] = 8;
                            }
                        } else if (a.pref.lineDirection == 1) {
                            if (a.pref.cursorRow[a.pref.player] + 2 >= 10) {
                                a.pref.cursorRow[a.pref.player] = 7;
                            }
                        } else if (a.pref.cursorRow[a.pref.player] >= 10) {
                            a.pref.cursorRow[a.pref.player] = 9;
                        }
                    } else if (a.pref.cursorRow[a.pref.player] >= 10) {
                        a.pref.cursorRow[a.pref.player] = 9;
                    }
                } else if (key == 48 && a.pref.weapon[a.pref.player] == 1) {
                    // rotate to the next direction in which the shape fits on the board
                    boolean fits = false;
                    // This loop always ends: on a 10-wide board, a cursor too close to one edge is
                    // at least two cells from the opposite one.
                    do {
                        a.pref.lineDirection = (byte) ((a.pref.lineDirection + 1) % 4);
                        if (a.pref.lineDirection == 0 ? a.pref.cursorCol[a.pref.player] + 2 < 10
                                : a.pref.lineDirection == 1 ? a.pref.cursorRow[a.pref.player] + 2 < 10
                                : a.pref.lineDirection == 2 ? a.pref.cursorCol[a.pref.player] - 2 >= 0
                                : a.pref.cursorRow[a.pref.player] - 2 >= 0) {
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
            if (a.pref.weaponLocked[a.pref.player][a.pref.weapon[a.pref.player]] != 0) {
                hint = 67;
            } else {
                hint = (byte) (63 + a.pref.weapon[a.pref.player]);
            }
        } else if (a.pref.pieceIndex >= 3) {
            hint = -1;
        } else {
            hint = (byte) (69 + a.pref.weapon[a.pref.player] + a.pref.pieceIndex);
        }
        b(hint);
        a();
    }

    private void y(Graphics graphics) {
        if (a.pref.placing[a.pref.player]) p(graphics);
        else w(graphics);

        int rowY = a(graphics, a.font.texts[aH], b_2[4].getHeight());
        b(graphics, a_6[0], z, rowY, aG);
    }

    private void s(int key) {
        if (key == 53 || aO == 8) {
            if (aG == 0) {
                e(14);
                return;
            }
            a.pref.gameInProgress = false;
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
        int rowY = a(graphics, ImageFont.languageQuestions[a.pref.language], m);
        b(graphics, a_6[0], h_3, rowY, ap);
    }

    private void t(int key) {
        if (key == 53 || aO == 8) {
            // The font is reloaded only when the choice changed.
            if (a.pref.language != ap) {
                a.pref.language = ap;
                a.font.loadLanguage(a.pref.language);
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
        if (a.pref.placing[a.pref.player]) p(graphics);
        else w(graphics);

        v(graphics);
        // Must be set before drawing, since p is passed to the draw call.
        p[1] = a.pref.music ? 0 : 1;
        a(graphics, a_6[0], m_2, m + j, ax, n, o, p);
    }

    private void u(int keyCode) {
        // 53, 50, 56, 54 and 52 are the keypad codes for 5, 2, 8, 6 and 4. The aO values 8, 1, 6,
        // 5 and 2 equal the Canvas game actions FIRE, UP, DOWN, RIGHT and LEFT.
        if (keyCode == 53 || this.aO == 8) {
            switch (this.ax) {
                case 0: {
                    if (this.a.pref.placing[this.a.pref.player]) {
                        this.e(11);
                        break;
                    }
                    this.e(21);
                    break;
                }
                case 1: {
                    this.ax = 0;
                    break;
                }
                case 2: {
                    this.e(20);
                    break;
                }
                case 3: {
                    this.e(15);
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (keyCode == 50 || this.aO == 1) {
            this.ax--;
            if (this.ax < 0) {
                this.ax = this.m_2.length - 1;
            }
            this.a();
        } else if (keyCode == 56 || this.aO == 6) {
            this.ax = (this.ax + 1) % this.m_2.length;
            this.a();
        } else if (keyCode == 54 || this.aO == 5) {
            if (this.o[this.ax] <= 0) {
                return;
            }
            // The modulo wraps the option index; the guard above keeps a row with zero options
            // from dividing by zero. Example: o[1] is 2, so p[1] goes 0, 1, 0.
            this.p[this.ax] = (this.p[this.ax] + 1) % this.o[this.ax];
            // Option 0 means music on. Any change starts the tune through d(0) or stops and frees
            // the player through c().
            this.a.pref.music = this.p[this.ax] == 0;
            if (this.a.pref.music) {
                this.d(0);
            } else {
                this.c();
            }
        } else if (keyCode == 52 || this.aO == 2) {
            if (this.o[this.ax] <= 0) {
                return;
            }
            this.p[this.ax]--;
            if (this.p[this.ax] < 0) {
                this.p[this.ax] = this.o[this.ax] - 1;
            }
            this.a.pref.music = this.p[this.ax] == 0;
            if (this.a.pref.music) {
                this.d(0);
            } else {
                this.c();
            }
        }
    }

    private void B(Graphics g) {
        if (this.a.pref.placing[this.a.pref.player]) {
            this.p(g);
        } else {
            this.w(g);
        }
        int menuY = this.a(g, this.a.font.texts[this.az], this.m);
        this.b(g, this.a_6[0], this.q, menuY, this.ay);
    }

    private void v(int keyCode) {
        if (keyCode == 53 || this.aO == 8) {
            if (this.ay == 0) {
                this.e(14);
            } else {
                this.b(this.aK);
                try {
                    // A failed image load is ignored and the switch to screen 5 still happens.
                    this.a_6[1] = Image.createImage("/images/big/" + this.a_5[1]);
                }
                catch (Exception ex) { }
                this.e(5);
            }
        } else if (keyCode == 50 || this.aO == 1) {
            // The menu has two entries, so up and down both just toggle.
            this.ay = (this.ay + 1) % 2;
            this.a();
        } else if (keyCode == 56 || this.aO == 6) {
            this.ay = (this.ay + 1) % 2;
            this.a();
        }
    }

    private void C(Graphics g) {
        this.w(g);
        this.b(g, this.a_6[0], this.w_2, this.b_2[4].getHeight(), this.aE);
    }

    private void w(int keyCode) {
        if (keyCode == 53 || this.aO == 8) {
            // Cleared on both choices.
            this.a.pref.gameInProgress = false;
            if (this.aE == 0) {
                this.j();
                this.e(11);
            } else {
                this.B();
                this.b(this.aK);
                try {
                    this.a_6[1] = Image.createImage("/images/big/" + this.a_5[1]);
                }
                catch (Exception ex) {
                }
                this.e(5);
            }
        } else if (keyCode == 50 || this.aO == 1) {
            this.aE = (this.aE + 1) % 2;
        } else if (keyCode == 56 || this.aO == 6) {
            this.aE = (this.aE + 1) % 2;
        }
    }

    private void D(Graphics g) {
        this.F(g);
        int menuY = this.a(g, this.a.font.texts[this.an], this.m);
        this.b(g, this.a_6[0], this.g_3, menuY, this.ao);
    }

    private void x(int keyCode) {
        if (keyCode == 53 || this.aO == 8) {
            // Choice 0 turns music on; any other choice stops it.
            this.a.pref.music = this.ao == 0;
            if (this.a.pref.music) {
                this.d(0);
            } else {
                this.c();
            }
            // The next screen depends on w.
            if (this.w) {
                this.e(9);
            } else {
                this.e(5);
            }
        } else if (keyCode == 50 || this.aO == 1) {
            this.ao = (this.ao + 1) % 2;
        } else if (keyCode == 56 || this.aO == 6) {
            this.ao = (this.ao + 1) % 2;
        }
    }

    public final void c(int type) {
        switch (type) {
            case 2:
            switch (this.l) {
                case 3:
                {
                    // -7 equals FullCanvas.KEY_SOFTKEY2.
                    if (this.af == 11) {
                        this.q(- 7);
                        break;
                    }
                    // Replays a 5-key press through the normal key handling.
                    this.keyPressed(53);
                    break;
                }
                case 2:
                {
                    switch (this.af) {
                        case 1:
                        case 2:
                        {
                            this.keyPressed(53);
                            break;
                        }
                        case 8:
                        {
                            this.e(17);
                            break;
                        }
                        case 17:
                        {
                            this.e(8);
                            break;
                        }
                    }
                    break;
                }
                case 5:
                {
                    if (this.af != 21) break;
                    this.r(- 7);
                    break;
                }
            }
            break;
            case 0:
            {
                // k and l select the branch. Values with no case do nothing.
                switch (this.k) {
                    case 0:
                    {
                        this.e(14);
                        break;
                    }
                    case 1:
                    {
                        this.e(6);
                        break;
                    }
                    case 4:
                    {
                        switch (this.af) {
                            case 3:
                            case 4:
                            case 16:
                            {
                                this.e(9);
                                break;
                            }
                            case 20:
                            case 15:
                            {
                                this.e(14);
                                break;
                            }
                            case 6:
                            case 10:
                            case 19:
                            {
                                this.e(5);
                                break;
                            }
                            case 12:
                            {
                                if (this.a.pref.gameInProgress) {
                                    this.e(10);
                                    break;
                                }
                                this.e(5);
                                break;
                            }
                            case 7:
                            case 8:
                            case 9:
                            case 17:
                            {
                                this.e(5);
                                break;
                            }
                            case 14:
                            {
                                if (this.a.pref.placing[this.a.pref.player]) {
                                    this.e(11);
                                    break;
                                }
                                this.e(21);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public final void d(int musicNumber) {
        if (ExlSpaceAdmiral.instance.pref.music) {
            try {
                // The old player is stopped and freed first, so at most one player is held in
                // a_17.
                this.c();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Only tune 0 opens a fresh stream. Any other number reuses the stream already in
            // a_16.
            if (musicNumber == 0) {
                this.a_16 = this.getClass().getResourceAsStream("/midi/sound1.mid");
            }
            try {
                this.a_17 = Manager.createPlayer(this.a_16, "audio/midi");
                this.a_17.addPlayerListener(new PlayerListener() {
                    public final void playerUpdate(Player player, String event, Object eventData) {
                        // While music is enabled, the player pauses when the audio device is taken
                        // and resumes when it is given back.
                        if (ExlSpaceAdmiral.instance.pref.music) {
                            try {
                                if (event.equals("deviceUnavailable")) {
                                    player.stop();
                                } else if (event.equals("deviceAvailable")) {
                                    player.start();
                                }
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                this.a_17.realize();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (musicNumber == 0) {
                    // MMAPI only accepts setLoopCount on a player that is not started, so it must
                    // come before start(); -1 loops the tune without end.
                    this.a_17.setLoopCount(- 1);
                }
                this.a_17.start();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void c() {
        try {
            // Safe to call repeatedly. After the first call a_17 is null and later calls return at
            // once.
            if (this.a_17 == null) {
                return;
            }
            this.a_17.stop();
            try {
                this.a_17.close();
                this.a_16.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Cleared even when close fails, since that failure is caught inside.
            this.a_17 = null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void d() {
        this.x_2 = true;
    }

    /**
     * Clears the flag that d() sets. Music restarts only when w is set, and screens 11 and 21
     * switch to 14.
     */
    public final void e() {
        this.x_2 = false;
        if (this.w) {
            this.d(0);
        }
        if (this.af == 11 || this.af == 21) {
            this.e(14);
        }
    }

    private void a(Graphics g, int fillColor, Image image) {
        g.setClip(0, 0, this.o_3, this.p_3);
        g.setColor(fillColor);
        g.fillRect(0, 0, this.o_3, this.p_3);
        // Anchor 3 is HCENTER|VCENTER, so the image is centred over a full-screen fill.
        g.drawImage(image, this.o_3 >> 1, this.p_3 >> 1, 3);
    }

    /**
     * region is {source x, source y, width, height} of one cell in a sprite sheet. The clip shows
     * only that cell and the offset puts its corner at x, y; anchor 20 is TOP|LEFT. The clip stays
     * set, so callers reset it.
     */
    private static final void a(Graphics g, Image image, int[] region, int x, int y) {
        g.setClip(x, y, region[2], region[3]);
        g.drawImage(image, x - region[0], y - region[1], 20);
    }

    /**
     * Gives 1 or 0 to round a division up.
     */
    private static int a(boolean condition) {
        return condition ? 1 : 0;
    }

    private int a(String[] values) {
        int maxWidth = 0;
        for (int n = 0; n < values.length; ++n) {
            maxWidth = Math.max(maxWidth, ImageFont.stringWidth(values[n]));
        }
        return maxWidth;
    }

    private int a(int[] indices) {
        int maxWidth = 0;
        for (int n = 0; n < indices.length; ++n) {
            maxWidth = Math.max(maxWidth, ImageFont.stringWidth(this.a.font.texts[indices[n]]));
        }
        return maxWidth;
    }

    private int a(int[] labels, int[] values, int[] optionCounts) {
        int maxWidth = 0;
        int offset = 0;
        for (int n = 0; n < optionCounts.length; ++n) {
            if (optionCounts[n] > 0) {
                for (int option = 0; option < optionCounts[n]; ++option) {
                    // Example for optionCounts {0,2,0,0}: row 1 measures values[0] and values[1].
                    // Without labels the width is value, both arrows and two gaps. With labels it
                    // also adds label, colon, ImageFont.letterSpacing and a third gap.
                    maxWidth = labels == null ? Math.max(maxWidth, ImageFont.stringWidth(this.a.font.texts[values[offset + option]]) + this.a_3[12][2] + this.a_3[13][2] + (ImageFont.spaceWidth << 1)) : Math.max(maxWidth, ImageFont.stringWidth(this.a.font.texts[labels[n]]) + ImageFont.stringWidth(this.a.font.texts[values[offset + option]]) + this.a_3[12][2] + this.a_3[13][2] + ImageFont.spaceWidth * 3 + ImageFont.letterSpacing + ImageFont.charWidth(':'));
                }
                offset += optionCounts[n];
                continue;
            }
            // With no labels, rows without options add nothing to the width.
            if (labels == null) continue;
            maxWidth = Math.max(maxWidth, ImageFont.stringWidth(this.a.font.texts[labels[n]]));
        }
        return maxWidth;
    }

    private int b(int[] indices) {
        int maxWidth = this.a(indices);
        int width = Math.max(this.getWidth() - 2 * this.l_2, maxWidth + 2 * this.k_2);
        // Rounds the width up to whole tiles of a_3[2][2], then adds the two corner widths.
        // Example: tile 8 and width 100 give 13 columns, 104 plus corners. A zero tile width gives
        // 0 columns rather than a division by zero.
        int columns = this.a_3[2][2] != 0 ? width / this.a_3[2][2] + TemplateCanvas.a(width % this.a_3[2][2] != 0) : 0;
        return columns * this.a_3[2][2] + this.a_3[4][2] + this.a_3[5][2];
    }

    private int b(int[] labels, int[] values, int[] optionCounts) {
        int maxWidth = this.a(labels, values, optionCounts);
        int availableWidth = Math.max(this.o_3 - (this.l_2 << 1), maxWidth + (this.k_2 << 1));
        int columns = this.a_3[2][2] != 0 ? availableWidth / this.a_3[2][2] + TemplateCanvas.a(availableWidth % this.a_3[2][2] != 0) : 0;
        return columns * this.a_3[2][2] + this.a_3[4][2] + this.a_3[5][2];
    }

    private void a(Graphics g, Image image, int x, int y, int width, int height) {
        // height counts text lines, not pixels. The frame adds the top and bottom corner heights.
        int panelHeight = height * this.j + this.a_3[4][3] + this.a_3[6][3];
        // Floor division gets back the whole-tile count that b() rounded up.
        int columns = (width - this.a_3[4][2] - this.a_3[5][2]) / this.a_3[2][2];
        for (int row = 0; row < height; ++row) {
            for (int col = 0; col < columns; ++col) {
                TemplateCanvas.a(g, image, this.a_3[14], x + this.a_3[4][2] + col * this.a_3[14][2], y + this.a_3[4][3] + row * this.a_3[14][3]);
            }
        }
        for (int row = 0; row < height; ++row) {
            TemplateCanvas.a(g, image, this.a_3[0], x, y + this.a_3[4][3] + row * this.a_3[0][3]);
            TemplateCanvas.a(g, image, this.a_3[1], x + width - this.a_3[1][2], y + this.a_3[5][3] + row * this.a_3[1][3]);
        }
        for (int col = 0; col < columns; ++col) {
            TemplateCanvas.a(g, image, this.a_3[2], x + this.a_3[4][2] + col * this.a_3[2][2], y);
            TemplateCanvas.a(g, image, this.a_3[3], x + this.a_3[4][2] + col * this.a_3[3][2], y + panelHeight - this.a_3[3][3]);
        }
        // Corners come last so they overwrite the ends of the edge strips.
        TemplateCanvas.a(g, image, this.a_3[4], x, y);
        TemplateCanvas.a(g, image, this.a_3[5], x + width - this.a_3[5][2], y);
        TemplateCanvas.a(g, image, this.a_3[6], x, y + panelHeight - this.a_3[6][3]);
        TemplateCanvas.a(g, image, this.a_3[7], x + width - this.a_3[7][2], y + panelHeight - this.a_3[7][3]);
    }

    private void b(Graphics g, Image image, int[] labels, int yOffset, int choice) {
        int width = this.b(labels);
        int height = yOffset + this.a_2 + this.j * labels.length + this.a_3[4][3] + this.a_3[5][3];
        int count = labels.length;
        // Shift binds looser than minus, so this is yOffset + ((p_3 - height) >> 1); height
        // already contains yOffset, so the menu is centred in the space left under the title.
        // Example: p_3 208, height 150, yOffset 40 gives top 69.
        int top = yOffset + (this.p_3 - height >> 1);
        g.setClip(0, 0, this.o_3, this.p_3);
        this.a(g, image, this.o_3 - width >> 1, top, width, count);
        int columns = (width - this.a_3[4][2] - this.a_3[5][2]) / this.a_3[15][2];
        for (int row = 0; row < labels.length; ++row) {
            // The highlight is drawn before the label so the text stays on top.
            if (row == choice) {
                TemplateCanvas.a(g, image, this.a_3[16], this.o_3 - width >> 1, top + this.a_3[4][3] + row * this.a_3[16][3]);
                TemplateCanvas.a(g, image, this.a_3[17], (this.o_3 - width >> 1) + width - this.a_3[17][2], top + this.a_3[5][3] + row * this.a_3[17][3]);
                for (int col = 0; col < columns; ++col) {
                    TemplateCanvas.a(g, image, this.a_3[15], (this.o_3 - width >> 1) + this.a_3[4][2] + col * this.a_3[15][2], top + this.a_3[4][3] + row * this.a_3[15][3]);
                }
            }
            // (j - glyphHeight) >> 1 centres the glyph height inside a line of height j.
            this.a.font.drawStringCentered(g, this.o_3 >> 1, top + this.j * row + (this.j - ImageFont.glyphHeight >> 1) + this.a_3[4][3], this.a.font.texts[labels[row]]);
        }
        g.setClip(0, 0, this.o_3, this.p_3);
    }

    /**
     * Counts the non-zero entries, here the rows that have options.
     */
    private static int c(int[] values) {
        int count = 0;
        for (int n = 0; n < values.length; ++n) {
            if (values[n] == 0) continue;
            ++count;
        }
        return count;
    }

    // Returns false when the rows with options are drawn over two lines but the title does not fit above them
    private boolean a(Graphics g, Image image, int[] labels, int yOffset, int choice, int[] values, int[] optionCounts, int[] selectedIndexes) {
        boolean fits = true;
        int rowCount = TemplateCanvas.c(optionCounts);
        // Rows with options take two lines, label then value; the others take one.
        int linesRequired = (rowCount << 1) + (labels.length - rowCount);
        int width = Math.max(this.b(labels), this.b(null, values, optionCounts));
        boolean twoLineRows;
        int top;
        int neededHeight = yOffset + this.a_2 + this.j * linesRequired + this.a_3[4][3] + this.a_3[5][3];
        // Three layouts. If everything fits, two-line rows sit under the title. If it fits only
        // without the title offset, the panel is centred on the whole screen and false is
        // returned. Otherwise label and value share one line.
        if (neededHeight > this.p_3) {
            if (neededHeight - yOffset <= this.p_3) {
                twoLineRows = true;
                fits = false;
                top = this.p_3 - (neededHeight - yOffset) >> 1;
            } else {
                // label and value share one line
                twoLineRows = false;
                linesRequired = labels.length;
                width = this.b(labels, values, optionCounts);
                neededHeight = yOffset + this.a_2 + this.j * linesRequired + this.a_3[4][3] + this.a_3[5][3];
                top = yOffset + (this.p_3 - neededHeight >> 1);
            }
        } else {
            twoLineRows = true;
            top = yOffset + (this.p_3 - neededHeight >> 1);
        }
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        this.a(g, image, this.o_3 - width >> 1, top, width, linesRequired);
        int offset = 0;
        int currentY = top + (this.j - ImageFont.glyphHeight >> 1) + this.a_3[4][3];
        // Starts one line above the panel. It gains a line per row and a second one for two-line
        // rows, so the highlight lands on the value line.
        int rowFrameY = top + this.a_3[4][3] - this.j;
        int columns = (width - this.a_3[4][2] - this.a_3[5][2]) / this.a_3[15][2];
        for (int row = 0; row < labels.length; ++row) {
            rowFrameY += this.j;
            if (optionCounts[row] > 0 && twoLineRows) {
                rowFrameY += this.j;
            }
            // A single-entry panel draws no highlight.
            if (row == choice && labels.length != 1) {
                TemplateCanvas.a(g, image, this.a_3[16], this.o_3 - width >> 1, rowFrameY);
                TemplateCanvas.a(g, image, this.a_3[17], (this.o_3 - width >> 1) + width - this.a_3[17][2], rowFrameY);
                for (int col = 0; col < columns; ++col) {
                    TemplateCanvas.a(g, image, this.a_3[15], (this.o_3 - width >> 1) + this.a_3[4][2] + col * this.a_3[15][2], rowFrameY);
                }
            }
            if (optionCounts != null && optionCounts[row] > 0) {
                if (!twoLineRows) {
                    // Centres label, colon, value and both arrows as one line.
                    int rowX = this.o_3 - (ImageFont.stringWidth(new StringBuffer().append(this.a.font.texts[labels[row]]).append(this.a.font.texts[values[offset + selectedIndexes[row]]]).toString()) + ImageFont.letterSpacing + ImageFont.charWidth(':') + this.a_3[12][2] + this.a_3[13][2] + ImageFont.spaceWidth * 3) >> 1;
                    this.a.font.drawString(g, rowX, currentY, new StringBuffer().append(this.a.font.texts[labels[row]]).append(":").toString());
                    // Arrows are drawn only while the selected index is below the row's option
                    // count.
                    if (selectedIndexes[row] < optionCounts[row]) {
                        rowX += ImageFont.stringWidth(this.a.font.texts[labels[row]]) + ImageFont.letterSpacing + ImageFont.charWidth(':') + ImageFont.spaceWidth;
                        TemplateCanvas.a(g, this.a_6[0], this.a_3[12], rowX, currentY + (ImageFont.glyphHeight >> 1) - (this.a_3[12][3] >> 1));
                    }
                    int valueX = rowX + (this.a_3[12][2] + ImageFont.spaceWidth);
                    this.a.font.drawString(g, valueX, currentY, this.a.font.texts[values[offset + selectedIndexes[row]]]);
                    if (selectedIndexes[row] < optionCounts[row]) {
                        int arrowX = valueX + (ImageFont.stringWidth(this.a.font.texts[values[offset + selectedIndexes[row]]]) + ImageFont.spaceWidth);
                        TemplateCanvas.a(g, this.a_6[0], this.a_3[13], arrowX, currentY + (ImageFont.glyphHeight >> 1) - (this.a_3[12][3] >> 1));
                    }
                    // values is one flat list. Options for a row start after the options of all
                    // earlier rows, so offset only grows on rows that have options.
                    offset += optionCounts[row];
                } else {
                    // Centres value plus both arrows; the label is centred on its own line above.
                    int rowX = this.o_3 - (ImageFont.stringWidth(this.a.font.texts[values[offset + selectedIndexes[row]]]) + this.a_3[12][2] + this.a_3[13][2] + ImageFont.spaceWidth * 2) >> 1;
                    this.a.font.drawStringCentered(g, this.o_3 >> 1, currentY, new StringBuffer().append(this.a.font.texts[labels[row]]).append(":").toString());
                    currentY += this.j;
                    if (selectedIndexes[row] < optionCounts[row]) {
                        TemplateCanvas.a(g, this.a_6[0], this.a_3[12], rowX, currentY + (ImageFont.glyphHeight >> 1) - (this.a_3[12][3] >> 1));
                    }
                    int valueX = rowX + (this.a_3[12][2] + ImageFont.spaceWidth);
                    this.a.font.drawString(g, valueX, currentY, this.a.font.texts[values[offset + selectedIndexes[row]]]);
                    if (selectedIndexes[row] < optionCounts[row]) {
                        int arrowX = valueX + (ImageFont.stringWidth(this.a.font.texts[values[offset + selectedIndexes[row]]]) + ImageFont.spaceWidth);
                        TemplateCanvas.a(g, this.a_6[0], this.a_3[13], arrowX, currentY + (ImageFont.glyphHeight >> 1) - (this.a_3[12][3] >> 1));
                    }
                    offset += optionCounts[row];
                }
            } else {
                this.a.font.drawStringCentered(g, this.o_3 >> 1, currentY, this.a.font.texts[labels[row]]);
            }
            currentY += this.j;
        }
        g.setClip(0, 0, this.o_3, this.p_3);
        return fits;
    }

    private int a(Graphics g, String title, int yOffset) {
        // Number of lines the title needs at the full screen width.
        int lines = ImageFont.countLines(this.o_3, title);
        int height = this.j * lines + (this.ag << 1);
        // The band starts ag pixels left of the screen and is 2*ag wider, so its side edges fall
        // off screen.
        this.a(g, - this.ag, yOffset, this.o_3 + (this.ag << 1), height, this.i);
        this.a.font.drawWrapped(g, this.o_3 >> 1, yOffset + this.ag, this.o_3, 1, lines, title, true);
        g.setClip(0, 0, this.o_3, this.p_3);
        // Returns the first y under the title band. Example: 2 lines with j 12 and ag 3 give
        // height 30, so yOffset 30 returns 60.
        return yOffset + height;
    }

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
        ai = ImageFont.countLines(o_3 - 2 * ah, a.font.texts[fontIndex]);
        this.am = availableHeight;
        // The result is how many steps of ImageFont.glyphHeight fit into the height less one pixel. For
        // example, 100 and 12 give 8. The visible range then runs from 1 to that count.
        aj = ((this.am - 1) / ImageFont.glyphHeight);
        ak = 1;
        al = aj;
    }

    private void a(Graphics graphics, int boxHeight, int titleIndex, int textIdx, int offset, int selected, int pages, int curPage) {
        F(graphics);
        // title
        a(graphics, a.font.texts[titleIndex], m);
        // text panel
        a(graphics, -ag, a_6[1].getHeight() + m, getWidth() + 2 * ag,
                getHeight() - (a_6[1].getHeight() + m + m + a_2), this.i);
        // panel text
        a.font.drawWrapped(graphics, ah, a_6[1].getHeight() + m + ag, o_3 - 2 * ah, offset, selected, a.font.texts[textIdx], false);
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

    private void C() {
        n_3++;
        if (a_11 >= 1000L) {
            n_3 = 0;
            a_11 = 0L;
        }
    }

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
        if (a.pref.player == 0 && (a.pref.players == 2 || af == 21)) {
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
            if (a.pref.players == 2 && !v_3 && !m_4 && !l_4) {
                Q = -(b_2[7].getWidth() >> 1);
                m_4 = true;
            } else if (a.pref.players == 1 && !l_4 || a.pref.players == 2 && m_4 && l_4 ||
                    a.pref.players == 2 && v_3 && !l_4) {
                // Setting l_4 makes this switch run only once per slide.
                l_4 = true;
                m_4 = false;
                if (af == 11) {
                    a.pref.pieceIndex = 0;
                    if (a.pref.players != 2 || a.pref.placing[1]) {
                        if (a.pref.players == 1) {
                            n();
                            a.pref.placing[1] = true;
                            q();
                            a.pref.placing[1] = false;
                        }
                        n();
                        a((byte) 62);
                        b((byte) 69);
                        a.pref.pieceIndex = 0;
                        e(21);
                    } else {
                        a.pref.placing[1] = true;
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
            a.font.drawWrapped(graphics, o_3 >> 1,
                    (p_3 >> 1) - (ImageFont.countLines(o_3, a.font.texts[48]) >> 1)
                            * j, o_3, 1, ImageFont.countLines(o_3, a.font.texts[48]),
                    a.font.texts[48], true);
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
