package temp;

import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class TemplateCanvas extends FullCanvas implements Runnable {
    private ExlSpaceAdmiral a;
    private int af = -1;
    public int a_2 = 11;
    private byte k = -1;
    private byte l = -1;
    public int b = 0;
    public int c = 16777215;
    public int d = 0;
    public int e = 0;
    public int i = 16777215;
    public int j = ImageFont.b_2;
    public int k_2 = ImageFont.c;
    public int l_2 = 30;
    public int m = 30;
    private int ag = 3;
    private boolean w = false;
    private int[] g_3 = {3, 4};
    private int an = 2;
    private int ao = 0;
    /**
     * Parallel per-row tables: label index, number of options (0 for a plain entry) and the
     * selected option. Only row 1 has options.
     */
    private int[] m_2 = {33, 20, 34, 12};
    private int[] o = {0, 2, 0, 0};
    private int[] p = {0, 1, 0, 0};
    private int ax = 0;
    private int[] q = {4, 3};
    private int ay = 0;
    private int az = 35;
    private int[] r = {26, 30};
    private int[] s = {39, 42, 13};
    private int[] u = {2, 3, 0};
    private int[] v = {0, 1, 0};
    private int[] w_2 = {38, 12};
    private int aE = 0;
    private int[] x = {43, 44, 45};
    private String[] a_5 = {"menu.png", "titre.png", "espace.png", "petiteetoile.png", "grandeetoile.png", "signes.png"};
    private Image[] a_6;
    private Image[] b_2;
    private int aK = 0;
    private boolean x_2 = false;
    /**
     * The start value matches no action that the menu handlers test, so only key codes move them
     * until this is set.
     */
    private int aO = -10000;
    public static final byte[] b_4 = {0, 3, 5, 10};
    public int o_3;
    public int p_3;
    public int B;
    public int C;
    public int D;
    public int F;
    public InputStream a_16;
    public Player a_17;

    private void u(int keyCode) {
        // 53, 50, 56, 54 and 52 are the keypad codes for 5, 2, 8, 6 and 4. The aO values 8, 1, 6,
        // 5 and 2 equal the Canvas game actions FIRE, UP, DOWN, RIGHT and LEFT.
        if (keyCode == 53 || this.aO == 8) {
            switch (this.ax) {
                case 0: {
                    if (this.a.pref.a_7[this.a.pref.b_4]) {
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
            this.a.pref.b_2 = this.p[this.ax] == 0;
            if (this.a.pref.b_2) {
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
            this.a.pref.b_2 = this.p[this.ax] == 0;
            if (this.a.pref.b_2) {
                this.d(0);
            } else {
                this.c();
            }
        }
    }

    private void B(Graphics g) {
        if (this.a.pref.a_7[this.a.pref.b_4]) {
            this.p(g);
        } else {
            this.w(g);
        }
        int menuY = this.a(g, this.a.font.b[this.az], this.m);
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
            this.a.pref.c = false;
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
        int menuY = this.a(g, this.a.font.b[this.an], this.m);
        this.b(g, this.a_6[0], this.g_3, menuY, this.ao);
    }

    private void x(int keyCode) {
        if (keyCode == 53 || this.aO == 8) {
            // Choice 0 turns music on; any other choice stops it.
            this.a.pref.b_2 = this.ao == 0;
            if (this.a.pref.b_2) {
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
                                if (this.a.pref.c) {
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
                                if (this.a.pref.a_7[this.a.pref.b_4]) {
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
        if (ExlSpaceAdmiral.instance.pref.b_2) {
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
                        if (ExlSpaceAdmiral.instance.pref.b_2) {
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
                this.a_17.deallocate();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Cleared even when deallocate fails, since that failure is caught inside.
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
            maxWidth = Math.max(maxWidth, ImageFont.a(values[n]));
        }
        return maxWidth;
    }

    private int a(int[] indices) {
        int maxWidth = 0;
        for (int n = 0; n < indices.length; ++n) {
            maxWidth = Math.max(maxWidth, ImageFont.a(this.a.font.b[indices[n]]));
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
                    // also adds label, colon, ImageFont.d and a third gap.
                    maxWidth = labels == null ? Math.max(maxWidth, ImageFont.a(this.a.font.b[values[offset + option]]) + this.a_3[12][2] + this.a_3[13][2] + (ImageFont.c << 1)) : Math.max(maxWidth, ImageFont.a(this.a.font.b[labels[n]]) + ImageFont.a(this.a.font.b[values[offset + option]]) + this.a_3[12][2] + this.a_3[13][2] + ImageFont.c * 3 + ImageFont.d + ImageFont.a(':'));
                }
                offset += optionCounts[n];
                continue;
            }
            // With no labels, rows without options add nothing to the width.
            if (labels == null) continue;
            maxWidth = Math.max(maxWidth, ImageFont.a(this.a.font.b[labels[n]]));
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
            // (j - b_2) >> 1 centres the glyph height inside a line of height j.
            this.a.font.a(g, this.o_3 >> 1, top + this.j * row + (this.j - ImageFont.b_2 >> 1) + this.a_3[4][3], this.a.font.b[labels[row]]);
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
                top = yOffset + (this.p_3 - neededHeight >> 1);
            }
        } else {
            twoLineRows = true;
            top = yOffset + (this.p_3 - neededHeight >> 1);
        }
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        this.a(g, image, this.o_3 - width >> 1, top, width, linesRequired);
        int offset = 0;
        int currentY = top + (this.j - ImageFont.b_2 >> 1) + this.a_3[4][3];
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
                    int rowX = this.o_3 - (ImageFont.a(new StringBuffer().append(this.a.font.b[labels[row]]).append(this.a.font.b[values[offset + selectedIndexes[row]]]).toString()) + ImageFont.d + ImageFont.a(':') + this.a_3[12][2] + this.a_3[13][2] + ImageFont.c * 3) >> 1;
                    this.a.font.b(g, rowX, currentY, new StringBuffer().append(this.a.font.b[labels[row]]).append(":").toString());
                    // Arrows are drawn only while the selected index is below the row's option
                    // count.
                    if (selectedIndexes[row] < optionCounts[row]) {
                        rowX += ImageFont.a(this.a.font.b[labels[row]]) + ImageFont.d + ImageFont.a(':') + ImageFont.c;
                        TemplateCanvas.a(g, this.a_6[0], this.a_3[12], rowX, currentY + (ImageFont.b_2 >> 1) - (this.a_3[12][3] >> 1));
                    }
                    int valueX = rowX + (this.a_3[12][2] + ImageFont.c);
                    this.a.font.b(g, valueX, currentY, this.a.font.b[values[offset + selectedIndexes[row]]]);
                    if (selectedIndexes[row] < optionCounts[row]) {
                        int arrowX = valueX + (ImageFont.a(this.a.font.b[values[offset + selectedIndexes[row]]]) + ImageFont.c);
                        TemplateCanvas.a(g, this.a_6[0], this.a_3[13], arrowX, currentY + (ImageFont.b_2 >> 1) - (this.a_3[12][3] >> 1));
                    }
                    // values is one flat list. Options for a row start after the options of all
                    // earlier rows, so offset only grows on rows that have options.
                    offset += optionCounts[row];
                } else {
                    // Centres value plus both arrows; the label is centred on its own line above.
                    int rowX = this.o_3 - (ImageFont.a(this.a.font.b[values[offset + selectedIndexes[row]]]) + this.a_3[12][2] + this.a_3[13][2] + ImageFont.c * 2) >> 1;
                    this.a.font.a(g, this.o_3 >> 1, currentY, new StringBuffer().append(this.a.font.b[labels[row]]).append(":").toString());
                    currentY += this.j;
                    if (selectedIndexes[row] < optionCounts[row]) {
                        TemplateCanvas.a(g, this.a_6[0], this.a_3[12], rowX, currentY + (ImageFont.b_2 >> 1) - (this.a_3[12][3] >> 1));
                    }
                    int valueX = rowX + (this.a_3[12][2] + ImageFont.c);
                    this.a.font.b(g, valueX, currentY, this.a.font.b[values[offset + selectedIndexes[row]]]);
                    if (selectedIndexes[row] < optionCounts[row]) {
                        int arrowX = valueX + (ImageFont.a(this.a.font.b[values[offset + selectedIndexes[row]]]) + ImageFont.c);
                        TemplateCanvas.a(g, this.a_6[0], this.a_3[13], arrowX, currentY + (ImageFont.b_2 >> 1) - (this.a_3[12][3] >> 1));
                    }
                    offset += optionCounts[row];
                }
            } else {
                this.a.font.a(g, this.o_3 >> 1, currentY, this.a.font.b[labels[row]]);
            }
            currentY += this.j;
        }
        g.setClip(0, 0, this.o_3, this.p_3);
        return fits;
    }

    private int a(Graphics g, String title, int yOffset) {
        // Number of lines the title needs at the full screen width.
        int lines = ImageFont.a(this.o_3, title);
        int height = this.j * lines + (this.ag << 1);
        // The band starts ag pixels left of the screen and is 2*ag wider, so its side edges fall
        // off screen.
        this.a(g, - this.ag, yOffset, this.o_3 + (this.ag << 1), height, this.i);
        this.a.font.a(g, this.o_3 >> 1, yOffset + this.ag, this.o_3, 1, lines, title, true);
        g.setClip(0, 0, this.o_3, this.p_3);
        // Returns the first y under the title band. Example: 2 lines with j 12 and ag 3 give
        // height 30, so yOffset 30 returns 60.
        return yOffset + height;
    }
}
