package temp;

import com.nokia.mid.ui.FullCanvas;
import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TemplateCanvas extends FullCanvas implements Runnable
{
	private ExlSpaceAdmiral a;

	public int a_2 = 11;
	public int b = 0;
	public int e = 0;
	public int i = 16777215;
	private int[] o = {0,2,0,0};
	private int[] p = {0,1,0,0};
	private int[] q = {4,3};
	private int[] u = {2,3,0};
	private int[] v = {0,1,0};
	private String a_4;
	private Image[] b_2;

	public Thread a_8;
	public boolean a_9 = true;
	private Random a_10;
	private int aO = -10000;

	// Length of each piece, indexed by piece number
	public static final byte[] a_12 = { 5,4,3,3,2,1 };
	public static final byte[] b_4 = { 0, 3, 5, 10 };
	public static final byte[] c_3 = { 0, 5, 10 };
	public static final byte[] d_3 = { 4, 9, 14 };

	public int o_3;
	public int p_3;
	public boolean b_5 = true;
	public int D;
	public boolean c_4;
	public boolean d_4;
	public int E;
	public boolean e_2;
	public int[] b_6;
	public Hashtable[] a_14;

	// Checks whether the current piece fits at the cursor without touching another piece
	private boolean a_3() {
		boolean ret = true;
		if (a.pref.orientation == 0) {
			// Every covered cell must pass a_2, and its cells above and below must pass b_2.
			// Setting i to the length ends the loop at the first failure.
			for (int i=0;i<a_12[((int)a.pref.pieceIndex)];i++) {
				if (a_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])][i+((int)a.pref.col[((int)a.pref.player)])])) {
					if (a.pref.row[((int)a.pref.player)] > 0 && !b_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])-1][i+((int)a.pref.col[((int)a.pref.player)])])) {
						ret = false;
						i = a_12[((int)a.pref.pieceIndex)];
					}
					else if (a.pref.row[((int)a.pref.player)] < 9 && (ret && !b_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])+1][i+((int)a.pref.col[((int)a.pref.player)])]))) {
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
			if ((a.pref.col[((int)a.pref.player)] > 0) && (!b_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])][((int)a.pref.col[((int)a.pref.player)])-1]))) {
				ret = false;
			}
			if (a.pref.col[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] < 10 && ((!b_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])][((int)a.pref.col[((int)a.pref.player)])+a_12[((int)a.pref.pieceIndex)]])))) {
				ret = false;
			}
		}
		else {
			for (int i=0;i<a_12[((int)a.pref.pieceIndex)];i++) {
				if (a_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])+i][a.pref.col[((int)a.pref.player)]])) {
					if ((a.pref.col[((int)a.pref.player)] > 0) && (!b_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])+i][((int)a.pref.col[((int)a.pref.player)])-1]))) {
						ret = false;
						i = a_12[((int)a.pref.pieceIndex)];
					}
					else if ((a.pref.col[((int)a.pref.player)] < 9) && (ret && !b_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])+i][((int)a.pref.col[((int)a.pref.player)])+1]))) {
						ret = false;
						i = a_12[((int)a.pref.pieceIndex)];
					}
				}
				else {
					ret = false;
					i = a_12[((int)a.pref.pieceIndex)];
				}
			}
			if ((a.pref.row[((int)a.pref.player)] > 0) && (!b_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])-1][((int)a.pref.col[((int)a.pref.player)])]))) {
				ret = false;
			}
			if (a.pref.row[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] < 10 && ((!b_2(a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])+a_12[((int)a.pref.pieceIndex)]][((int)a.pref.col[((int)a.pref.player)])])))) {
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
				a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])][x+((int)a.pref.col[((int)a.pref.player)])] = (byte)(((int)a.pref.pieceIndex)+9);
			}
			a.pref.orientations[((int)a.pref.player)][((int)a.pref.pieceIndex)] = 0;
		}
		else {
			for (int y=0;y<a_12[((int)a.pref.pieceIndex)];y++) {
				a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])+y][((int)a.pref.col[((int)a.pref.player)])] = (byte)(((int)a.pref.pieceIndex)+9);
			}
			a.pref.orientations[((int)a.pref.player)][((int)a.pref.pieceIndex)] = 1;
		}
		a.pref.savedRow[((int)a.pref.player)][((int)a.pref.pieceIndex)] = a.pref.row[((int)a.pref.player)];
		a.pref.savedCol[((int)a.pref.player)][((int)a.pref.pieceIndex)] = a.pref.col[((int)a.pref.player)];
		// Each placement sends the cursor back to 4,4.
		a.pref.row[((int)a.pref.player)] = 4;
		a.pref.col[((int)a.pref.player)] = 4;
		for (int x=0;x<10;x++) {
			for (int y=0;y<10;y++) {
				System.out.print(a.pref.board[((int)a.pref.player)][x][y]+" ");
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
				a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])][x+((int)a.pref.col[((int)a.pref.player)])] = 0;
			}
		}
		else {
			for (int y=0;y<a_12[((int)a.pref.pieceIndex)];y++) {
				a.pref.board[((int)a.pref.player)][y+((int)a.pref.row[((int)a.pref.player)])][((int)a.pref.col[((int)a.pref.player)])] = 0;
			}
		}
		a.pref.valid = a_3();
		for (int x=0;x<10;x++) {
			for (int y=0;y<10;y++) {
				System.out.print(a.pref.board[((int)a.pref.player)][x][y]+" ");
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
					a.pref.row[((int)a.pref.player)] = (byte)(Math.abs(rand.nextInt())%10);
					// Keeps a horizontal piece inside the board. For a length-5 piece the column
					// is 0..5.
					a.pref.col[((int)a.pref.player)] = (byte)(Math.abs(rand.nextInt())%(10-a_12[((int)a.pref.pieceIndex)]+1));
				}
				else {
					a.pref.row[((int)a.pref.player)] = (byte)(Math.abs(rand.nextInt())%(10-a_12[((int)a.pref.pieceIndex)]+1));
					a.pref.col[((int)a.pref.player)] = (byte)(Math.abs(rand.nextInt())%10);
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
					a.pref.valid = true;
					if (a.pref.stage == 2 && !a.pref.flags[1]) {
						D();
					}
					else {
						D();
					}
				}
			}
			else if ((key == 53 /* 5 */) || (aO == FIRE)) {
				if (a.pref.pieceIndex < a_12.length) { // Fire to place a piece
					a.pref.valid = a_3();
					if (a.pref.valid) {
						o();
						a.pref.valid = a_3();
						// A -1 saved row marks piece 5 as not yet placed. Once it has been placed,
						// re-placing a lifted piece goes straight back to reticle mode.
						if (a.pref.savedRow[((int)a.pref.player)][5] == -1) { // Last piece not placed yet
							a.pref.pieceIndex++;
						}
						else {
							a.pref.pieceIndex = (byte)a_12.length;
						}
					}
				}
				else { // Pick up the placed piece under the reticle
					byte cell = a.pref.board[((int)a.pref.player)][((int)a.pref.row[((int)a.pref.player)])][((int)a.pref.col[((int)a.pref.player)])];
					// Only cells 9..14 hold pieces written by o(); any other value is ignored.
					if (cell >= 9 && cell < 15) {
						a((byte)57);
						a.pref.pieceIndex = (byte)(cell-9);
						a.pref.orientation = a.pref.orientations[((int)a.pref.player)][((int)a.pref.pieceIndex)];
						a.pref.row[((int)a.pref.player)] = a.pref.savedRow[((int)a.pref.player)][((int)a.pref.pieceIndex)];
						a.pref.col[((int)a.pref.player)] = a.pref.savedCol[((int)a.pref.player)][((int)a.pref.pieceIndex)];
						p();
					}
				}
			}
			else if (((key == 54 /* 6 */) || (aO == RIGHT)) ) {
				a.pref.col[((int)a.pref.player)]++;
				if (a.pref.pieceIndex >= a_12.length) { // Reticle
					if (a.pref.col[((int)a.pref.player)] >= 10) {
						a.pref.col[((int)a.pref.player)] = 9;
					}
				}
				else { // Piece
					if (a.pref.orientation == 0) {
						// The right clamp keeps a horizontal piece on the board. A length-3 piece
						// stops at column 7.
						if (a.pref.col[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] > 10) {
							a.pref.col[((int)a.pref.player)] = (byte)(10-a_12[((int)a.pref.pieceIndex)]);
						}
					}
					else {
						if (a.pref.col[((int)a.pref.player)] >= 10) {
							a.pref.col[((int)a.pref.player)] = 9;
						}
					}
					a.pref.valid = a_3();
				}
			}
			else if (((key == 52 /* 4 */) || (aO == LEFT)) ) {
				a.pref.col[((int)a.pref.player)]--;
				if (a.pref.pieceIndex >= a_12.length) { // Reticle
					if (a.pref.col[((int)a.pref.player)] < 0) {
						a.pref.col[((int)a.pref.player)] = 0;
					}
				}
				else { // Piece
					// Left and up clamp only at 0, since a piece grows right and down from its
					// origin.
					if (a.pref.col[((int)a.pref.player)] < 0) {
						a.pref.col[((int)a.pref.player)] = 0;
					}
					a.pref.valid = a_3();
				}
			}
			else if (((key == 50 /* 2 */) || (aO == UP)) ) {
				a.pref.row[((int)a.pref.player)]--;
				if (a.pref.pieceIndex >= a_12.length) { // Reticle
					if (a.pref.row[((int)a.pref.player)] < 0) {
						a.pref.row[((int)a.pref.player)] = 0;
					}
				}
				else { // Piece
					if (a.pref.row[((int)a.pref.player)] < 0) {
						a.pref.row[((int)a.pref.player)] = 0;
					}
					a.pref.valid = a_3();
				}
			}
			else if (((key == 56 /* 8 */) || (aO == DOWN)) ) {
				a.pref.row[((int)a.pref.player)]++;
				if (a.pref.pieceIndex >= a_12.length) { // Reticle
					if (a.pref.row[((int)a.pref.player)] >= 10) {
						a.pref.row[((int)a.pref.player)] = 9;
					}
				}
				else { // Piece
					if (a.pref.orientation == 0) {
						if (a.pref.row[((int)a.pref.player)] >= 10) {
							a.pref.row[((int)a.pref.player)] = 9;
						}
					}
					else {
						if (a.pref.row[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] > 10) {
							a.pref.row[((int)a.pref.player)] = (byte)(10-a_12[((int)a.pref.pieceIndex)]);
						}
					}
					a.pref.valid = a_3();
				}
			}
			else if ((key == 48 /* 0 */)) { // Rotate the piece
				if (a.pref.pieceIndex < a_12.length) {
					a.pref.orientation = (byte)(1-((int)a.pref.orientation));
					if (a.pref.orientation == 0) {
						// After a rotation, the piece is pulled back until it fits. A length-5
						// piece turned vertical at row 8 ends at row 5.
						while (a.pref.col[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] > 10) {
							a.pref.col[((int)a.pref.player)]--;
						}
					}
					else {
						while (a.pref.row[((int)a.pref.player)]+a_12[((int)a.pref.pieceIndex)] > 10) {
							a.pref.row[((int)a.pref.player)]--;
						}
					}
					a.pref.valid = a_3();
				}
			}
		}

		if (a.pref.valid) {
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
				if (a.pref.board[((int)a_4())][x][y] != 0) {
					switch(a.pref.board[((int)a_4())][x][y]) {
						case 15: {
							g.setColor(6840188);
							g.fillRect(2+((E+1)*y),2+((E+1)*x),E,E);
						} break;
					}
				}
				if (a.pref.overlay[((int)a_4())][x][y] != 0) {
					switch(a.pref.overlay[((int)a_4())][x][y]) {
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
		((TemplateCanvas$2)a_14[((int)a.pref.player)].get(new Byte((byte)5))).a(g,-1+2+((E+1)*((int)a.pref.col[((int)a.pref.player)])),-1+2+((E+1)*((int)a.pref.row[((int)a.pref.player)])));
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
}
