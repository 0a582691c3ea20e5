package temp;

import com.nokia.mid.ui.FullCanvas;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//template to create all custom drawings, menus and options
public class TemplateCanvas
    extends FullCanvas
    implements Runnable {

  private ExlSpaceAdmiral a;

  private byte k = -1;
  private byte l = -1;

  public int b = 0x000000;
  public int c = 0x00FFFFFF;
  public int d = 0x00000000;
  public int e = 0x00000000;
  public int f = 0x00000000;
  public int g = 0x00FFFFFF;
  public int h = 0x0077C8E8;
  public int i = 0x00FFFFFF;

  public int j = ImageFont.b_2;
  public int l_2 = 30;
  public int m = 30;

  private int ai = 0;
  private int aj = 0;
  private int ak = 0;
  private int al = 0;
  private int am = 0;
  /**
   * Six entries, one for each case of the switch in h(int). The cursor aq wraps over this length.
   */
  private int[] i_3 = new int[] {
      13, 14, 15, 16, 17, 18};

  private int aq = 0;
  private int[] j_2 = new int[] {
      4, 3};
  private int ar = 0;
  private int as = 19;
  private int[] k_3 = new int[] {
      20, 21, 22};
  private int at = 0;
  private int au = 15;
  private int[] l_3 = new int[] {
      30, 31};

  private int av = 0;
  private int aw = 29;
  private int[] n = new int[] {
      3, 4};

  private int[] o = new int[] {
      0, 2, 0, 0};
  private int[] p = new int[] {
      0, 1, 0, 0};
  private int[] q = new int[] {
      4, 3};
  private int[] r = new int[] {
      26, 30};
  private int aA = 0;
  private int aB = 36;
  private int[] s = new int[] {
      39, 42, 13};
  private int aC = 0;
  private int[] t = new int[] {
      40, 41, 43, 44, 45, 56};
  //number of values of each option row
  private int[] u = new int[] {
      2, 3, 0};
  //selected value of each option row
  private int[] v = new int[] {
      0, 1, 0};
  private int aD = 37;
  private int[] x = new int[] {
      43, 44, 45};
  private int[] y = new int[] {
      46, 47};
  private int aF = 14;

  private Image[] a_6;
  private int aI = 0;
  private Image[] b_2;
  private int aL = a_7[aK].length;
  private final int aM = ah;
  public Thread a_8;

  private Random a_10;

  /**
   * Matches no game action, so only the raw key code decides until a real action is stored.
   */
  private int aO = -10000;

  /**
   * Lower bounds of the cell count per level. The matching d_3 entry is exclusive, so the count is
   * c_3[i] + rand % (d_3[i] - c_3[i]). For level 1 that is 5 to 8.
   */
  public static final byte[] c_3 = {
      0,
      5,
      10};
  public static final byte[] d_3 = {
      4,
      9,
      14};

  public int o_3;
  public int p_3;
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
  public int F;
  public int G;
  public int H;
  public boolean h_4 = false;

  public Hashtable a_14[];

  public byte d_6;
  public byte e_4;

  private void h(int paramInt) {
    // Key codes are digit characters (53 is '5', 50 '2', 56 '8'). aO holds a Canvas game action (8
    // FIRE, 1 UP, 6 DOWN), so keypad and joystick both work.
    if ( (paramInt == 53) || (aO == 8)) {
      int screen;
      switch (aq) {
        case 0:
          if (a.pref.c) {
            screen = 10;
          }
          else {
            screen = 12;
          }
          break;
        case 1:
          a.pref.d();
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

    int top = a(paramgraphics, a.font.b[aF], a_6[1].getHeight());

    String chainArray[][] = new String[3][3];

    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 3; col++) {
        // Transposed, so chainArray[r][c] holds a_5[c][r]. The drawing loop below swaps the
        // indices back.
        chainArray[row][col] = String.valueOf(a.pref.a_5[col][row]);
      }
    }

    int widths[] = new int[4];
    // Column 0 holds the row labels and columns 1 to 3 hold the values. Each width gets
    // ImageFont.c padding on both sides.
    widths[0] = a(x) + (ImageFont.c << 1);
    int total = widths[0];
    for (int col = 1; col < widths.length; col++) {
      widths[col] = a(chainArray[col - 1]) + (ImageFont.c << 1);
      total += widths[col];
    }
    int rowHeight = ImageFont.b_2 + (ImageFont.c << 1);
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
      a.font.a(paramgraphics, tableX + (widths[0] >> 1), tableY + (row + 1) * rowHeight
               + ImageFont.c, a.font.b[x[row]]);
    }
    int colX = widths[0];

    for (int col = 0; col < y.length; col++) {
      a.font.a(paramgraphics, tableX + colX + (widths[ (col + 1)] >> 1), tableY + ImageFont.c
               , a.font.b[y[col]]);
      colX += widths[ (col + 1)];
    }

    // show % after the last item of the top labels
    a.font.a(paramgraphics, tableX + colX + (widths[ (widths.length - 1)] >> 1), tableY + ImageFont.c
             , String.valueOf('%'));

    for (int row = 0; row < chainArray.length; row++) {
      colX = widths[0];
      for (int col = 0; col < chainArray.length; col++) {
        a.font.a(paramgraphics, tableX + colX + (widths[ (col + 1)] >> 1), tableY + (row + 1) * rowHeight
                 + ImageFont.c, chainArray[col][row]);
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
    top = a(paramgraphics, a.font.b[as], a_6[1].getHeight());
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
    top = a(paramgraphics, a.font.b[au], a_6[1].getHeight());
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
    top = a(paramgraphics, a.font.b[aB], m);
    b(paramgraphics, a_6[0], r, top, aA);

  }

  private void n(int paramInt) {
    if ( (paramInt == 53) || (aO == 8)) { //confirm action
      if (aA == 0) {
        e(9);
        return;
      }
      else {
        a.pref.a(false);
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
    top = a(paramgraphics, a.font.b[aw], a_6[1].getHeight());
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
    top = a(paramgraphics, a.font.b[aD], a_6[1].getHeight());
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
          a.pref.a_8 = (byte) (v[0] + 1);
          a.pref.e_4 = (byte) v[1];
          a.pref.c = false;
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

    a.font.a(paramgraphics, ((Canvas) this).getWidth() / 2, ((Canvas) this).getHeight() / 2,
             a.font.b[0]);

    paramgraphics.setClip(0, 0, ((Canvas) this).getWidth(), ((Canvas) this).getHeight());
    paramgraphics.setColor(c);

    paramgraphics.drawRect(l_2, ((Canvas) this).getHeight() / 2 + ImageFont.b_2, ((Canvas) this).getWidth()
                           - 2 * l_2, 6);
    paramgraphics.setColor(d);

    paramgraphics.fillRect(l_2 + 1, ((Canvas) this).getHeight() / 2 + ImageFont.b_2 + 1, ((Canvas) this).getWidth()
                           - (2 * l_2 + 1), 5);
    paramgraphics.setColor(c);

    // Multiplying before dividing keeps the bar from truncating to 0. It fills from 0 to the inner
    // width as aI goes from 0 to aL.
    paramgraphics.fillRect(l_2 + 2, ((Canvas) this).getHeight() / 2 + ImageFont.b_2 + 2, ( (
        (Canvas) this).getWidth() - (2 * l_2 + 3)) * aI / aL
                           , 3);

  }

  private void j() {
    h();
    k();
    if ( (!a.pref.c) || ( (a.pref.c) && (
        a.pref.a_7[a.pref.b_4]))) {

      a.pref.c();
      l();
      a.pref.e = a_3();
      a((byte) 57);
      b((byte) 59);
      e(11);
    }
    else {
      a.pref.e = a_3();
      a((byte) 62);
      b((byte) -1);
      e(21);
      if ( (a.pref.b_4 == 1) && (a.pref.a_8 == 1)) {
        y();
      }
      else {
        a.pref.f_4 = true;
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

    u_2 = c(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]);
    y_2 = d(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]);

    // Board rectangle of t_2 by s_2 (280 by 140), centred horizontally on u_2.
    v_2 = u_2 - (t_2 >> 1);
    z_2 = y_2 + (s_2 >> 1);
    w_3 = v_2 + t_2;
    A = z_2;
    x_3 = u_2;
    B = y_2 + s_2;
    C = v_2 - (o_3 >> 1);
    D = y_2 - (p_3 >> 1);

    a(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]);
    b(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]);
    d_6 = 0;
    e_4 = 0;

    H = o_3 - b_2[2].getWidth() - 2;
  }

  private void l() {
    //place a random number of cells, none of them next to another
    if (a.pref.a_8 == 2) {

      // In this mode both players get the same count, from 0 to 13, using the widest bounds.
      int count = c_3[0]
          + Math.abs(a_10.nextInt()) % (d_3[2] - c_3[0]);
      for (byte player = 0; player < a.pref.a_8; player++) {

        for (int placed = 0; placed < count; placed++) {

          byte row, col;
          do {
            row = (byte) (Math.abs(a_10.nextInt()) % 10);
            col = (byte) (Math.abs(a_10.nextInt()) % 10);
          }
          while ( (a.pref.a_9[player][row][col] != 0) || (!a(player, row, col)));

          a.pref.a_9[player][row][col] = 15;
        }
      }
      return;
    }
    for (byte player = 0; player < 2; player++) {
      // Player 0 reads bounds index e_4 and player 1 reads index 2 - e_4, so the difficulties
      // mirror. With e_4 = 0, player 0 gets 0 to 3 cells and player 1 gets 10 to 13. e_4 = 3 never
      // reaches here, because the options screen sets it only when a_8 is 2, which returns above.
      int count = c_3[Math.abs( -player * 2 + a.pref.e_4)]
          + Math.abs(a_10.nextInt())
          % (d_3[Math.abs( -player * 2 + a.pref.e_4)] - c_3[Math.abs( -player * 2 + a.pref.e_4)]);
      for (int placed = 0; placed < count; placed++) {
        byte row, col;
        do {
          row = (byte) (Math.abs(a_10.nextInt()) % 10);
          col = (byte) (Math.abs(a_10.nextInt()) % 10);
        }
        while ( (a.pref.a_9[player][row][col] != 0) || (!a(player, row, col)));

        a.pref.a_9[player][row][col] = 15;
      }
    }
  }

  /**
   * True only if none of the four orthogonal neighbours on the 10x10 board of this player is
   * filled. Neighbours off the board are not checked.
   */
  private boolean a(byte paramByte, byte paramByte1, byte paramByte2) {
    if ( (paramByte1 - 1 >= 0)
        && (a.pref.a_9[paramByte][ (paramByte1 - 1)][paramByte2] != 0)) {
      return false;
    }
    if ( (paramByte1 + 1 < 10)
        && (a.pref.a_9[paramByte][ (paramByte1 + 1)][paramByte2] != 0)) {
      return false;
    }

    if ( (paramByte2 - 1 >= 0)
        && (a.pref.a_9[paramByte][paramByte1][ (paramByte2 - 1)] != 0)) {
      return false;
    }
    if ( (paramByte2 + 1 < 10)
        && (a.pref.a_9[paramByte][paramByte1][ (paramByte2 + 1)] != 0)) {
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
        if (a.pref.a_9[a.pref.b_4][row][col] != 0) {
          switch (a.pref.a_9[a.pref.b_4][row][col]) {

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
    ( (TemplateCanvas$2) a_14[a.pref.b_4].get(new Byte((byte) 5))).a(
        paramgraphics, a.pref.b_6[a.pref.b_4] * (E + 1) + 2 - 1,
        a.pref.a_10[a.pref.b_4] * (E + 1) + 2 - 1);

  }

}
