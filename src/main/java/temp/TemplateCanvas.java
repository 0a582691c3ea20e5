package temp;

import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class TemplateCanvas extends FullCanvas implements Runnable {
	private ExlSpaceAdmiral a;

	private int af = -1;

	public int a_2 = 11;

	private byte k = -1;

	private byte l = -1;

	public int b = 0x000000;

	public int c = 0xffffff;

	public int d = 0x000000;

	public int e = 0;

	public int f = 0;

	public int g = 0xffffff;

	public int h = 0x77c8e8;

	public int i = 0xffffff;

	public int j = ImageFont.b_2;

	public int k_2 = ImageFont.c;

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

	private int[] u = { 2, 3, 0 };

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

	private int aO = -10000;

	public long a_11 = 0;

	public int n_3 = 0;

	public static final byte[] a_12 = { 5, 4, 3, 3, 2, 1 };

	public static final byte[] b_4 = { 0, 3, 5, 10 };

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

	public int[] a_13;

	public int[] b_6;

	public int[] c_5;

	public int[] d_5;

	public int M;

	public int N;

	public int O;

	public int P;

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
				|| (af == 11 && (a.pref.d_4 >= 6)))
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
			a_14[state].put(new Byte((byte) 0), new TemplateCanvas$2(this, (byte) 0, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 5), new TemplateCanvas$2(this, (byte) 5, 2, 1, null, 10 * 60, -1));
			a_14[state].put(new Byte((byte) 15), new TemplateCanvas$2(this, (byte) 15, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 16), new TemplateCanvas$2(this, (byte) 16, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 18), new TemplateCanvas$2(this, (byte) 18, 5, 1, null, 25 * 60, -1));
			a_14[state].put(new Byte((byte) 19), new TemplateCanvas$2(this, (byte) 19, 4, 1, null, 20 * 60, -1));
			a_14[state].put(new Byte((byte) 22), new TemplateCanvas$2(this, (byte) 22, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 73),
					new TemplateCanvas$2(this, (byte) 23, 3, 2, this.g_2, 10 * 60, -1));
			a_14[state].put(new Byte((byte) 74),
					new TemplateCanvas$2(this, (byte) 23, 3, 2, this.h_2, 10 * 60, -1));
			a_14[state].put(new Byte((byte) 75),
					new TemplateCanvas$2(this, (byte) 23, 3, 2, this.i_2, 10 * 60, -1));

			a_14[state].put(new Byte((byte) 30), new TemplateCanvas$2(this, (byte) 30, 3, 1, null, 15 * 60, -1));
			a_14[state].put(new Byte((byte) 24), new TemplateCanvas$2(this, (byte) 24, 5, 1, null, 1000, 1));
			a_14[state].put(new Byte((byte) 28), new TemplateCanvas$2(this, (byte) 28, 3, 2, null, 2400, 1));
			a_14[state].put(new Byte((byte) 27), new TemplateCanvas$2(this, (byte) 27, 5, 1, null, 1000, 1));
			a_14[state].put(new Byte((byte) 33), new TemplateCanvas$2(this, (byte) 33, 3, 3, null, 2700, 1));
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
			a.pref.a_3 = false;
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
			// a.pref.a_3 is false it re-enters at screen 4, and a() runs once per entry.
			if (!w) {
				b(aK);
				aK = 1;
				if (!a.pref.a_3)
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

			a.pref.a_10[0] = 4;
			a.pref.b_6[0] = 4;
			a.pref.a_10[1] = 4;
			a.pref.b_6[1] = 4;

			// Chooses 116 or 117 from a.pref.a_8 and h_4.
			if ((a.pref.a_8 == 1 && h_4) || (a.pref.a_8 == 2))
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
			a.pref.a_7[0] = false;
			a.pref.a_7[1] = false;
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

		a.font.a(graphics, getWidth() / 2, getHeight() / 2, a.font.b[0]);

		// barre de progression du chargement
		graphics.setClip(0, 0, getWidth(), getHeight());
		graphics.setColor(c);
		// Outer frame of the bar, with fills inset by 1 and 2 px.
		graphics.drawRect(l_2, (getHeight() / 2) + ImageFont.b_2, getWidth() - (l_2 * 2), 6);

		graphics.setColor(d);
		graphics.fillRect(l_2 + 1, (getHeight() / 2) + ImageFont.b_2 + 1, getWidth() - (l_2 * 2 + 1),
				5);
		graphics.setColor(c);
		// Fill width grows with aI/aJ, multiplying first to keep integer precision. Example: width
		// 240, l_2=30 gives 177 px, and 3 of 6 images gives 88.
		graphics.fillRect(l_2 + 2, (getHeight() / 2) + ImageFont.b_2 + 2,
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

}
