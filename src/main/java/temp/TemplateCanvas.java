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
	/**
	 * The owning MIDlet. Its pref object holds every game and settings value read and written
	 * here, and its font object draws all text, so both must be ready before the first paint.
	 */
	private ExlSpaceAdmiral midlet;

	/**
	 * Index of the active screen, -1 until the first load finishes. paint(), keyPressed(), run(),
	 * chooseSoftKeyIcons() and softKeyPressed() all branch on it. Only setScreen() assigns it, so
	 * every change also runs that screen's entry work.
	 */
	private int currentScreen = -1;

	/**
	 * Height kept free at the bottom of the screen for the soft-key icons. Menus, the message bar
	 * and the text pages subtract it so that they end above the icons.
	 */
	public int softKeyBarHeight = 11;

	/**
	 * Frame index of the left soft-key icon inside menuImages[5], or -1 for no icon.
	 * softKeyPressed() switches on the same value, so the icon shown also decides what the left
	 * key does.
	 */
	private byte leftSoftKeyIcon = -1;

	/**
	 * Frame index of the right soft-key icon, or -1 for none. Like the left icon, it doubles as
	 * the selector for the right key's action in softKeyPressed().
	 */
	private byte rightSoftKeyIcon = -1;

	/**
	 * Fill colour behind the two loading screens. The progress bar's outline, inner background and
	 * moving fill use the two colours that follow.
	 */
	public int loadingBackgroundColor = 0x000000;

	public int progressBarColor = 0xffffff;

	public int progressBarBackgroundColor = 0x000000;

	/**
	 * Fill colour that drawSplash() paints behind the second splash image; firstSplashColor does
	 * the same for the first splash.
	 */
	public int secondSplashColor = 0;

	public int firstSplashColor = 0;

	/**
	 * Colour of the scroll track and thumb that drawTextPage() adds when a text is longer than its
	 * box.
	 */
	public int scrollBarColor = 0xffffff;

	public int h = 0x77c8e8;

	/**
	 * Outline colour passed to drawPanel() by the titles, the score table and the text pages.
	 */
	public int panelBorderColor = 0xffffff;

	/**
	 * Vertical pitch of one text row in menus, option menus, the ticker bar and the message bar.
	 * It is copied from ImageFont.glyphHeight once, when the field is initialised.
	 */
	public int lineHeight = ImageFont.glyphHeight;

	/**
	 * Extra space on each side of the widest label when menuWidth() works out how wide a menu must
	 * be.
	 */
	public int menuPadding = ImageFont.spaceWidth;

	/**
	 * Horizontal inset of the loading bars. menuWidth() also uses it, so a menu is never narrower
	 * than the screen minus twice this value.
	 */
	public int sideMargin = 30;

	/**
	 * Vertical offset for titles on screens without the logo, and for the text panel on the text
	 * pages.
	 */
	public int topMargin = 30;

	/**
	 * Sprite-sheet rectangles {x, y, width, height} inside menuImages[0], drawn through
	 * drawRegion(). drawFrame() uses entries 0 to 7 for the sides and corners and 14 for the fill.
	 * drawMenu() uses 15 to 17 for the highlight bar and its two ends, drawTextPage() uses 10 and
	 * 11 for the scroll arrows, and drawOptionMenu() uses 12 and 13 for the arrows beside a value.
	 * Entries 8 and 9 are all zero.
	 */
	public int[][] menuRegions = { { 0, 5, 5, 15 }, { 16, 5, 5, 15 }, { 5, 0, 11, 5 }, { 5, 24, 11, 5 }, { 0, 0, 5, 5 },
			{ 16, 0, 5, 5 }, { 0, 24, 5, 5 }, { 16, 24, 5, 5 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 21, 23, 7, 5 },
			{ 21, 19, 7, 5 }, { 28, 19, 5, 7 }, { 32, 19, 5, 7 }, { 5, 5, 11, 15 }, { 26, 0, 11, 15 },
			{ 21, 0, 5, 15 }, { 37, 0, 5, 15 }

	};

	/**
	 * Frame list handed to the animation stored under key 73. Keys 74 and 75 get the next two
	 * lists; all three animate image 23 and differ only in these frames.
	 */
	private byte[] firstMarkFrames = { 0, 3 };

	private byte[] secondMarkFrames = { 1, 4 };

	private byte[] thirdMarkFrames = { 2, 5 };

	/**
	 * Gap in pixels used around titles, the text panel and the soft-key icons. The constructor
	 * adds it to softKeyBarHeight.
	 */
	private int padding = 3;

	/**
	 * Left and right inset of wrapped text on the text pages; tableMargin copies it for the score
	 * table.
	 */
	private int textMargin = 5;

	/**
	 * Set on the first entry to the main menu. After that the language and sound screens return to
	 * options (9) instead of continuing the start-up chain, and screen 3 no longer releases
	 * images. The left key also shows on screens 3 and 4, and resume() restarts the music.
	 */
	private boolean menuReached = false;

	/**
	 * Wrapped line count of the text on the current text page. Together with visibleLines,
	 * firstLine and lastLine it forms the scroll window, which initTextScroll() sets and the
	 * text-page key handlers move. firstLine and lastLine count from 1.
	 */
	private int textLines = 0;

	private int visibleLines = 0;

	private int firstLine = 0;

	private int lastLine = 0;

	/**
	 * Pixel height of the text box on the text pages. It is passed back to drawTextPage() to size
	 * the scroll bar.
	 */
	private int textBoxHeight = 0;

	/**
	 * Text indices of the two rows on the sound prompt; row 0 turns music on in soundKey().
	 */
	private int[] soundEntries = { 3, 4 };

	private int soundTitle = 2;

	private int soundChoice = 0;

	/**
	 * Text indices of the five language rows. The chosen row index becomes pref.language.
	 */
	private int[] languageEntries = { 5, 6, 7, 8, 9 };

	private int languageChoice = 0;

  /**
   * Six entries, one for each case of the switch in mainMenuKey(int). The cursor mainMenuChoice wraps over this length.
   */
	private int[] mainMenuEntries = { 13, 14, 15, 16, 17, 18 };

	/**
	 * Highlighted main-menu row, reset to 0 each time screen 5 is entered.
	 */
	private int mainMenuChoice = 0;

	/**
	 * Text indices of the exit prompt's rows. Row 0 goes back to the main menu and row 1 quits.
	 */
	private int[] exitEntries = { 4, 3 };

	private int exitChoice = 0;

	private int exitTitle = 19;

	/**
	 * Text indices of the options rows. optionsKey() maps them in order to the sound screen (4),
	 * the language screen (3) and the reset prompt (16).
	 */
	private int[] optionsEntries = { 20, 21, 22 };

	private int optionsChoice = 0;

	private int optionsTitle = 15;

	/**
	 * Rows of the prompt shown when a stored game exists. Row 0 continues it through screen 13,
	 * and row 1 opens new-game setup (12).
	 */
	private int[] savedGameEntries = { 30, 31 };

	private int savedGameChoice = 0;

	private int savedGameTitle = 29;

	/**
	 * Rows of the in-game menu, handled by gameMenuKey(): resume, music on/off, restart (screen
	 * 20) and quit (screen 15).
	 */
	private int[] gameMenuEntries = { 33, 20, 34, 12 };

	/**
	 * Value text indices for the music row, the only in-game menu row with values.
	 */
	private int[] gameMenuValues = { 3, 4 };

	/**
	 * Number of values in each in-game menu row. Only row 1 has any, so left and right act on that
	 * row alone.
	 */
	private int[] gameMenuOptionCounts = { 0, 2, 0, 0 };

	/**
	 * Selected value of each in-game menu row. drawGameMenu() rewrites entry 1 from pref.music on
	 * every paint, so the music row shows the live setting.
	 */
	private int[] gameMenuSelected = { 0, 1, 0, 0 };

	private int gameMenuChoice = 0;

	/**
	 * Rows of the quit confirmation. Row 0 returns to the in-game menu and row 1 leaves to the
	 * main menu.
	 */
	private int[] quitEntries = { 4, 3 };

	private int quitChoice = 0;

	private int quitTitle = 35;

	/**
	 * Rows of the reset-scores prompt. Row 0 cancels and row 1 resets; both then return to
	 * options.
	 */
	private int[] resetEntries = { 26, 30 };

	private int resetChoice = 0;

	private int resetTitle = 36;

	/**
	 * New-game rows: rows 0 and 1 hold options and row 2 starts the game.
	 */
	private int[] newGameEntries = { 39, 42, 13 };

	private int newGameChoice = 0;

	/**
	 * Value text indices, read row by row following newGameOptionCounts: row 0 uses entries 0 and
	 * 1, row 1 uses entries 2 to 4. Entry 5 is reached only when newGameSelected[1] is 3, because
	 * row 1's offset is 2 and 2 + 3 = 5.
	 */
	private int[] newGameValues = { 40, 41, 43, 44, 45, 56 };

  //number of values of each option row
	private int[] newGameOptionCounts = { 2, 3, 0 };

  //selected value of each option row
	private int[] newGameSelected = { 0, 1, 0 };

	private int newGameTitle = 37;

	/**
	 * Rows shown after a finished game. Row 0 plays again and row 1 returns to the main menu.
	 */
	private int[] gameOverEntries = { 38, 12 };

	private int gameOverChoice = 0;

	/**
	 * Row-label text indices for the score table. drawScores() draws three values from
	 * pref.scoreTable beside each label.
	 */
	private int[] scoreRows = { 43, 44, 45 };

	/**
	 * Headings for the first two value columns; the third column gets a '%' heading instead.
	 */
	private int[] scoreColumns = { 46, 47 };

	private int scoresTitle = 14;

	/**
	 * Rows of the restart prompt. Row 0 goes back to the in-game menu and row 1 starts a new game.
	 */
	private int[] restartEntries = { 4, 3 };

	private int restartChoice = 0;

	private int restartTitle = 34;

	/**
	 * Text index now scrolling in the ticker bar, or -1 for no text. showTicker() restarts the
	 * scroll only when this value changes.
	 */
	private byte tickerText;

	/**
	 * Text index shown in the message bar. Any negative value draws the bar with no text.
	 */
	private byte messageText;

	/**
	 * Random variant, 0 to 2 for an attack or 0 to 4 in the closing sequence. It is added to
	 * message indices so that texts of the same kind vary.
	 */
	private byte wording;

	/**
	 * Highest shot-result flags seen since the last turn change. switchPlayer() reads bits 8 and 4
	 * from it to choose the handover texts and then clears it.
	 */
	private byte bestResult;

	/**
	 * Text appended to the current message. Only text 84 gets a non-empty suffix.
	 */
	private String messageSuffix;

    //images
	private String[] menuImageNames = { "menu.png", "titre.png", "espace.png", "petiteetoile.png", "grandeetoile.png",
			"signes.png" };

	/**
	 * Menu images in menuImageNames order. Menus use entry 0, background tiling entry 2,
	 * drawStars() entries 3 and 4, and drawSoftKeys() entry 5 as a strip of six icon frames. Entry
	 * 1 is nulled when a game loads and read back when leaving it.
	 */
	private Image[] menuImages;

	/**
	 * Number of images loaded so far in the current load. The progress bars divide it by the
	 * total, and each load resets it to 0 when it finishes.
	 */
	private int loadedImages = 0;

	/**
	 * Total for the menu loading bar, fixed at the number of menuImageNames entries.
	 */
	private int menuImageCount = menuImageNames.length;

	/**
	 * Two resource lists of image paths. Set 0 has two entries and set 1 holds the play images.
	 * Drawing addresses images by position, and in set 1 positions 9 to 14 are the sprites drawn
	 * for board codes 9 to 14.
	 */
	private String[][] imageSets = {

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

	private Image[] images;

	/**
	 * Index in imageSets of the set most recently selected for images.
	 */
	private int imageSet = 0;

	/**
	 * Entry count of the set being loaded; it is the divisor of the game loading bar in
	 * drawGameLoading().
	 */
	private int imageSetSize = imageSets[imageSet].length;

	private final int tableMargin = textMargin;

	// Chrono
	private long clock = System.currentTimeMillis();

	/**
	 * Start time of the previous frame. Every timer adds frameTime - lastFrameTime, so this pair
	 * defines how much time one frame covers.
	 */
	private long lastFrameTime = clock;

	private long frameTime = clock;

	/**
	 * Set by pause() when the canvas is hidden. run() then skips all state updates but keeps
	 * repainting.
	 */
	private boolean paused = false;

	/**
	 * Thread that executes run(); the constructor only creates it.
	 */
	public Thread thread;

	/**
	 * Loop condition of run(). Clearing it lets the worker thread finish once its current pass
	 * ends.
	 */
	public boolean running = true;

	private int gcCount = 0;

	private Random random;

	/**
	 * Game action of the last key pressed, or -10000 when getGameAction() threw. Every handler
	 * tests it alongside the raw key code.
	 */
	private int gameAction = -10000;

	/**
	 * Milliseconds and frames counted by countFrame(). Both restart once a full second has
	 * accumulated.
	 */
	public long fpsTime = 0;

	public int fpsFrames = 0;

	// Length of each piece, indexed by piece number
	public static final byte[] shipLengths = { 5, 4, 3, 3, 2, 1 };

	/**
	 * Turns that weapons 1 to 3 stay locked after use, checked in updateCooldowns(). Entry 0 is
	 * not read there.
	 */
	public static final byte[] weaponCooldowns = { 0, 3, 5, 10 };

  /**
   * Lower bounds of the cell count per level. The matching maxAsteroids entry is exclusive, so the count is
   * minAsteroids[i] + rand % (maxAsteroids[i] - minAsteroids[i]). For level 1 that is 5 to 8.
   */
	public static final byte[] minAsteroids = { 0, 5, 10 };

	/**
	 * Exclusive upper bounds that match minAsteroids, indexed by the same level-derived index in
	 * placeAsteroids().
	 */
	public static final byte[] maxAsteroids = { 4, 9, 14 };

	/**
	 * Canvas size, read once in the constructor; the layout code uses these cached values.
	 */
	public int screenWidth;

	public int screenHeight;

	/**
	 * Gate for all per-screen key handling in keyPressed(). Shots, the computer's turn and slides
	 * clear it. A hit's result branch, switchPlayer() and the end of a slide set it again.
	 */
	public boolean keysEnabled = true;

	/**
	 * Pixel size of one isometric cell, fixed at 28 by 14 in initBoardView(). Stepping one row or
	 * column moves half of each.
	 */
	public int tileWidth;

	public int tileHeight;

	/**
	 * Size of the whole 10 by 10 board in pixels, ten tiles in each direction.
	 */
	public int boardHeight;

	public int boardWidth;

	/**
	 * Screen corners of the board diamond, kept as X/Y pairs for the top, left, right and bottom
	 * points. The placement and battle updates recompute them from the cursor every frame.
	 */
	public int boardTopX;

	public int boardLeftX;

	public int boardRightX;

	public int boardBottomX;

	public int boardTopY;

	public int boardLeftY;

	public int boardRightY;

	public int boardBottomY;

	/**
	 * Offset of the tiled background. It is tied to the board so the background scrolls with it,
	 * and drawSpace() recomputes it on each paint.
	 */
	public int backgroundX;

	public int backgroundY;

	/**
	 * When true, cursorScreenX/Y return a fixed central spot, and originX/Y move the board under
	 * that spot instead of moving the cursor. initBoardView() sets both flags to true.
	 */
	public boolean cursorCentred;

	public boolean centreCursor;

	/**
	 * Side length of one cell in the radar miniatures, derived from the width of images[4].
	 */
	public int minimapCell;

	/**
	 * True while the weapon selection panel covers the battle view. The arrow keys then move
	 * between the panel's four cells.
	 */
	public boolean weaponPanelOpen;

	/**
	 * Top-left corner of the weapon panel image, centred by setScreen(21).
	 */
	public int weaponPanelX;

	public int weaponPanelY;

	/**
	 * Width available for wrapped message text beside the portrait image.
	 */
	public int messageWidth;

	/**
	 * X of the first ticker copy; it moves 2 px left on each paint.
	 */
	public int tickerX;

	/**
	 * X of the second ticker copy, which follows the first so that the bar never runs empty.
	 */
	public int ticker2X;

	/**
	 * Index of the first of the two message lines shown. It steps through messages that wrap to
	 * more than two lines.
	 */
	public int messageLine;

	/**
	 * Time accumulated towards the next step of the message lines.
	 */
	public int messageTimer;

	/**
	 * Marks that the second ticker copy is already on its way out, so it hands over to the first
	 * copy only once per cycle.
	 */
	public boolean ticker2Leaving;

	public boolean tickerLeaving;

	/**
	 * Set when player 0 lands the winning shot in one-player mode. Screen 18 picks its ticker and
	 * message from it.
	 */
	public boolean playerWon = false;

    // positions and speeds of the two star layers
	public int[] smallStarX;

	public int[] smallStarY;

	public int[] bigStarX;

	public int[] bigStarY;

	/**
	 * Per-paint movement of each star layer. The closing sequence doubles these values for a
	 * faster star field.
	 */
	public int smallStarDX;

	public int smallStarDY;

	public int bigStarDX;

	public int bigStarDY;

    // slide position, step, direction and state flags
	public int slideX;

	public int slideY;

	/**
	 * Pixels the slide panel moves per frame while it is not waiting.
	 */
	public int slideStep;

	/**
	 * Direction of the running slide. It also decides which side of the halfway mark counts as
	 * reached.
	 */
	public boolean slideFromRight;

	public boolean sliding;

	/**
	 * Set when a slide has fully crossed the screen; step 2 of the closing sequence waits for it.
	 */
	public boolean slideDone;

	/**
	 * Whether the halfway action has already run for this slide. In two-player mode the confirm
	 * key also sets it.
	 */
	public boolean slideConfirmed;

	/**
	 * Two-player slides hold at the halfway point with this flag set until the confirm key is
	 * pressed.
	 */
	public boolean slideWaiting;

	/**
	 * True from startShot() until endShot(), while an attack animation plays.
	 */
	public boolean shotFlying;

	/**
	 * Moving position of the current projectile or beam tip. What it marks depends on the weapon
	 * in use.
	 */
	public int shotX;

	public int shotY;

	/**
	 * Point, in screen pixels, that the current projectile heads for.
	 */
	public int targetX;

	public int targetY;

	/**
	 * Two animation tables, one per player index, keyed by Byte. createAnimations() fills both
	 * with the same keys, and the drawing and update code reads the table for pref.player.
	 */
	public Hashtable[] animations;

	/**
	 * One-shot request to resolve an attack. battleKey() or aiAim() sets it, and the next
	 * updateBattle() clears it.
	 */
	public boolean fireRequested;

	/**
	 * Set by endShot(). Together with resultPending it lets updateBattle() apply the attack's
	 * result once.
	 */
	public boolean shotOver;

	/**
	 * Set when an animated attack starts, and cleared when its result is applied.
	 */
	public boolean resultPending;

	/**
	 * Milliseconds spent in the current attack stage, turn-end pause or closing step. Each stage
	 * resets it.
	 */
	public int timer;

	/**
	 * Explosion positions for the current attack. startShot() and startEndStep() reallocate them
	 * with either 5 or 3 entries.
	 */
	public int[] effectX;

	public int[] effectY;

	/**
	 * Stage counter of the current attack: -1 before the first arrival, then counted up once per
	 * effect cycle.
	 */
	public byte effectStep;

	/**
	 * Combined result flags of the current attack, taken from maxResult(); -1 when no target was
	 * scored.
	 */
	public byte shotResult;

	/**
	 * Width level of the weapon 0 beam: 6, 4 or 2 draws three, two or one bands.
	 */
	public int beamWidth;

	/**
	 * Set after a non-hitting attack's result is applied. updateBattle() then waits one second and
	 * starts the slide.
	 */
	public boolean turnEnding = false;

	/**
	 * Flipped every frame during hits and the closing sequence so that the glows flicker.
	 */
	public boolean lightOn;

	/**
	 * Which of the three weapon 3 targets is animating, from 0 to 2.
	 */
	public byte missileTarget;

	/**
	 * Random ±1 pixel offsets that shake the board and the effects during hits; 0 when everything
	 * is still.
	 */
	public byte shakeX;

	public byte shakeY;

	/**
	 * While set, drawEndSequence() covers the screen in white and the key-33 animation is hidden.
	 */
	public boolean whiteFlash;

	/**
	 * Length in pixels of the closing beam, a quarter of the screen height.
	 */
	public int beamLength;

	/**
	 * Per-slot scores from evaluateTargets() for the attack now playing; applyShots() applies them
	 * later.
	 */
	public byte[] targetResults;

	/**
	 * Lets the closing sequence shake the portrait in the message bar as well.
	 */
	public boolean shakePortrait;

	/**
	 * True while the closing sequence, which starts when the last ship sinks, runs on screen 21.
	 */
	public boolean endSequence;

	/**
	 * Current step of the closing sequence, from 0 to 5; it is 6 once the sequence has finished.
	 */
	public byte endStep;

	/**
	 * Position of the large sprite in the closing sequence.
	 */
	public int endShipX;

	public int endShipY;

	/**
	 * Pixel lift of the held piece, 0 or 1, toggled by updatePlacement().
	 */
	public int bob;

	public int bobTimer;

	/**
	 * Direction of the computer's line search: 0 adds one to the column, 2 subtracts one, 1 adds
	 * one to the row and 3 subtracts one. -1 means no direction is set.
	 */
	public byte aiDirection = -1;

	/**
	 * Sign, ±1, flipped on every retry of the line search so the two opposite directions
	 * alternate.
	 */
	public byte aiStep = 0;

	/**
	 * Counts the computer's recorded shots; aiAim() clears it whenever it forces a random shot.
	 */
	public static byte aiShotCount = 0;

	/**
	 * Milliseconds left on the current splash screen.
	 */
	public int splashTime = 2000;

	/**
	 * Hits counted per ship index during one evaluation pass, so that later targets of the same
	 * attack see the earlier ones. evaluateTargets() resets it.
	 */
	public static byte[] pendingHits;

	/**
	 * Number of ships that the current evaluation pass would sink.
	 */
	public static byte pendingSinks = 0;

	/**
	 * Stream of the tune being played; stopMusic() closes it together with the player.
	 */
	public InputStream musicStream;

	/**
	 * Current MMAPI player, or null when none is held.
	 */
	public Player musicPlayer;


	/**
	 * Stores the owner, sets up the random source and the worker thread, and caches the screen
	 * size. currentScreen is still -1 here, so updateSoftKeys() leaves both icons hidden.
	 */
	public TemplateCanvas(ExlSpaceAdmiral game) {
		this.midlet = game;
		// softKeyBarHeight becomes 14 here.
		this.softKeyBarHeight += this.padding;
		this.random = new Random();
		this.updateSoftKeys();
		// The thread is created here but not started.
		this.thread = new Thread(this);

		// On récupère la résolution de l'écran
		this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();

	}

	/**
	 * Called when the canvas leaves the display; it only pauses the update loop.
	 */
	public void hideNotify() {
		pause();
	}

	/**
	 * Called when the canvas is shown again. This can also restart music and jump from placement
	 * or battle to the in-game menu.
	 */
	public void showNotify() {
		resume();
	}

	/**
	 * Public hook that recomputes both soft-key icons for the current screen and flags.
	 */
	public final void updateSoftKeys() {
		this.chooseSoftKeyIcons();
	}

	// choix des calques de fond et de premier plan selon l'écran courant
	private void chooseSoftKeyIcons() {
		// Both icons are cleared first and then set by the tests below in order, so a later test
		// wins. Screen 8, for example, ends with right icon 2 and left icon 4.
		leftSoftKeyIcon = -1;
		rightSoftKeyIcon = -1;

		if (currentScreen == 1 || currentScreen == 2)
			rightSoftKeyIcon = 2;
		// Screen 11 shows the right icon only once pieceIndex reaches 6, that is after every piece
		// is placed, which is when placementKey(-7) starts the handover.
		if (currentScreen == 3 || currentScreen == 4 || currentScreen == 6 || currentScreen == 5 || currentScreen == 10 || currentScreen == 12 || currentScreen == 14
				|| currentScreen == 15 || currentScreen == 9 || currentScreen == 16 || currentScreen == 18 || currentScreen == 20
				|| (currentScreen == 11 && (midlet.pref.pieceIndex >= 6)))
			rightSoftKeyIcon = 3;

		if (currentScreen == 5)
			leftSoftKeyIcon = 1;

		if (currentScreen == 9 || currentScreen == 7 || currentScreen == 8 || currentScreen == 17)
			leftSoftKeyIcon = 4;

		if (currentScreen == 6 || currentScreen == 10 || currentScreen == 12 || currentScreen == 14 || currentScreen == 16 || currentScreen == 19 || currentScreen == 20
				|| currentScreen == 15)
			leftSoftKeyIcon = 4;

		// Screens 3 and 4 show a back key only after the main menu has been reached; before that
		// they belong to the start-up chain.
		if ((currentScreen == 3 || currentScreen == 4) && menuReached)
			leftSoftKeyIcon = 4;

		if (currentScreen == 11 || currentScreen == 21)
			leftSoftKeyIcon = 0;

		if (currentScreen == 8)
			rightSoftKeyIcon = 2;

		if (currentScreen == 17)
			rightSoftKeyIcon = 2;

		// On the battle screen the right key opens the weapon panel, so its icon is hidden while
		// the panel is open or the closing sequence runs.
		if (currentScreen == 21 && !weaponPanelOpen && !endSequence)
			rightSoftKeyIcon = 5;

	}

	/**
	 * Counts one more loaded image and forces a synchronous repaint, so the loading bar moves even
	 * though loading blocks the calling thread.
	 */
	private void showLoadProgress() {
		loadedImages++;
		repaint();
		serviceRepaints();
	}

	/**
	 * Loads each menu image in order, pausing 10 ms after each one so the bar can show progress.
	 * An exception ends the loop quietly and leaves the later entries null. Either way the counter
	 * is reset and the next screen is entered.
	 */
	public final void loadMenuImages() {
		try {
			menuImages = new Image[menuImageNames.length];
			for (int index = 0; index < menuImageNames.length; index++)
				if (menuImageNames[index] != "") {
					menuImages[index] = Image.createImage("/images/big/" + menuImageNames[index]);
					showLoadProgress();
					Thread.sleep(10);
				}
		} catch (Exception e) {
		}
		;
		loadedImages = 0;
		// Called from setScreen(0), so screen 1 is entered before setScreen(0) returns; the
		// initStars() call there runs afterwards.
		nextScreen();
	}

	/**
	 * Replaces images with a fresh array sized for the given set, then loads each entry with a
	 * progress repaint and a 10 ms pause. An exception ends the loop and leaves the later entries
	 * null.
	 */
	public final void loadImageSet(int index) {
		try {
			imageSetSize = imageSets[index].length;
			images = new Image[imageSets[index].length];
			for (int i = 0; i < imageSets[index].length; i++)
				if (imageSets[index][i] != "") {
					images[i] = Image.createImage(imageSets[index][i]);
					showLoadProgress();
					Thread.sleep(10);
				}
		} catch (Exception e) {
		}
		;
		loadedImages = 0;
		// Moves to the next screen only on the first load, when currentScreen is still -1.
		if (currentScreen == -1)
			this.nextScreen();
	}

	/**
	 * Nulls the first imageSets[index].length entries of images, requests garbage collection and
	 * sleeps 40 ms to give it time. Entries are cleared by position, whichever set images
	 * currently holds.
	 */
	public final void releaseImageSet(int index) {
		for (int i = 0; i < imageSets[index].length; i++)
			if (imageSets[index][i] != "")
				images[i] = null;
		System.gc();
		try {
			Thread.sleep(40);
		} catch (InterruptedException e) {
		}
		;
	}

	/**
	 * Builds two identical animation tables, one per player, so each side keeps its own animation
	 * state. Keys are image indices, except 73 to 75, which all animate image 23 with different
	 * frame lists. Entries 24, 27, 28 and 33 also time the attack and closing steps through
	 * getCycleTicks().
	 */
	private void createAnimations() {
		animations = new Hashtable[2];

		for (int state = 0; state < 2; state++) {
			animations[state] = new Hashtable(15);
			animations[state].put(new Byte((byte) 0), new SpriteAnimation(this, (byte) 0, 3, 1, null, 15 * 60, -1));
			animations[state].put(new Byte((byte) 5), new SpriteAnimation(this, (byte) 5, 2, 1, null, 10 * 60, -1));
			animations[state].put(new Byte((byte) 15), new SpriteAnimation(this, (byte) 15, 3, 1, null, 15 * 60, -1));
			animations[state].put(new Byte((byte) 16), new SpriteAnimation(this, (byte) 16, 3, 1, null, 15 * 60, -1));
			animations[state].put(new Byte((byte) 18), new SpriteAnimation(this, (byte) 18, 5, 1, null, 25 * 60, -1));
			animations[state].put(new Byte((byte) 19), new SpriteAnimation(this, (byte) 19, 4, 1, null, 20 * 60, -1));
			animations[state].put(new Byte((byte) 22), new SpriteAnimation(this, (byte) 22, 3, 1, null, 15 * 60, -1));
			animations[state].put(new Byte((byte) 73),
					new SpriteAnimation(this, (byte) 23, 3, 2, this.firstMarkFrames, 10 * 60, -1));
			animations[state].put(new Byte((byte) 74),
					new SpriteAnimation(this, (byte) 23, 3, 2, this.secondMarkFrames, 10 * 60, -1));
			animations[state].put(new Byte((byte) 75),
					new SpriteAnimation(this, (byte) 23, 3, 2, this.thirdMarkFrames, 10 * 60, -1));

			animations[state].put(new Byte((byte) 30), new SpriteAnimation(this, (byte) 30, 3, 1, null, 15 * 60, -1));
			animations[state].put(new Byte((byte) 24), new SpriteAnimation(this, (byte) 24, 5, 1, null, 1000, 1));
			animations[state].put(new Byte((byte) 28), new SpriteAnimation(this, (byte) 28, 3, 2, null, 2400, 1));
			animations[state].put(new Byte((byte) 27), new SpriteAnimation(this, (byte) 27, 5, 1, null, 1000, 1));
			animations[state].put(new Byte((byte) 33), new SpriteAnimation(this, (byte) 33, 3, 3, null, 2700, 1));
		}
	}

	/**
	 * Moves to the screen numbered one higher; the start-up chain uses it.
	 */
	private void nextScreen() {
		setScreen(currentScreen + 1);
	}

	/**
	 * Sets currentScreen first, so entry work and nested calls see the new value, and then runs
	 * that screen's entry work. Several entries chain on: 0 loads the menu images and moves to 1,
	 * 3 may enter 4, and 13 loads the game images and lets startGame() enter 11 or 21. Screens 11
	 * and 19 have no entry case and only get the soft-key refresh.
	 */
	private void setScreen(int value) {
		currentScreen = value;
		switch (currentScreen) {

		case 0:
			midlet.pref.firstRun = false;
			loadMenuImages();
			// Star positions need the cached screen size, which the constructor has already set.
			initStars();
			break;

		case 1:
		case 2:
			splashTime = 2000;
			break;

		case 3:
			// The language cursor always starts on the first row, not on the current language.
			languageChoice = 0;
			// A first pass releases the first image set and selects set 1 without loading it. If
			// midlet.pref.firstRun is false it re-enters at screen 4, and updateSoftKeys() runs once per entry.
			if (!menuReached) {
				releaseImageSet(imageSet);
				imageSet = 1;
				if (!midlet.pref.firstRun)
					setScreen(4);
			}
			break;

		case 4:
			// The sound cursor always starts on row 0, which turns music on.
			soundChoice = 0;
			break;

		case 5:
			mainMenuChoice = 0;
			// From here on the language and sound screens return to options, and screens 3 and 4
			// get a back icon on the left key.
			menuReached = true;
			break;

		case 6:
			exitChoice = 0;
			break;

		case 7:
			// Height left under the title: topMargin=30, softKeyBarHeight=14, so 320 minus (title height + 74). menuImages[1]
			// must still be loaded, and case 13 sets it to null.
			initTextScroll(getHeight() - (menuImages[1].getHeight() + 2 * topMargin + softKeyBarHeight),
					25);
			break;

		case 8:
			// Same text box height as screen 7, but scrolling text 23.
			initTextScroll(getHeight() - (menuImages[1].getHeight() + 2 * topMargin + softKeyBarHeight),
					23);
			break;

		case 9:
			optionsChoice = 0;
			break;

		case 10:
			savedGameChoice = 0;
			break;

		case 12:
			newGameChoice = 0;
			break;

		// Swaps image sets: drops the title image and set 0, then loads set 1 before startGame().
		case 13:
			// Refreshes the icons before the blocking load below, so screen 13 paints without
			// icons left over from the previous screen.
			updateSoftKeys();
			menuImages[1] = null;
			releaseImageSet(0);
			imageSet = 1;
			loadImageSet(imageSet);
			// startGame() calls setScreen(11) or setScreen(21), so screen 13 has already been left
			// when this case finishes.
			startGame();
			break;

		case 14:
			gameMenuChoice = 0;
			break;

		case 15:
			quitChoice = 0;
			break;

		case 16:
			resetChoice = 0;
			break;

		case 17:
			initTextScroll(getHeight() - (menuImages[1].getHeight() + 2 * topMargin + softKeyBarHeight),
					24);
			break;

		case 18:
			gameOverChoice = 0;

			// Both cursors go back to the board centre, so the final view and any next game start
			// from there.
			midlet.pref.cursorRow[0] = 4;
			midlet.pref.cursorCol[0] = 4;
			midlet.pref.cursorRow[1] = 4;
			midlet.pref.cursorCol[1] = 4;

			// Chooses 116 or 117 from midlet.pref.players and playerWon.
			if ((midlet.pref.players == 1 && playerWon) || (midlet.pref.players == 2))
			{
				showTicker((byte) 116);
				showMessage((byte) 116);
			} else {
				showTicker((byte) 117);
				showMessage((byte) 117);
			}
			break;

		case 20:
			restartChoice = 0;
			break;

		case 21:
			// Centres images[20] across the screen: width 240 and image 100 gives 70.
			weaponPanelX = (screenWidth - images[20].getWidth()) >> 1;
			// Shift binds weaker than minus, so the whole remaining height is halved. Example:
			// screenHeight=320, softKeyBarHeight=14, lineHeight=10, image heights 20 and 40 gives 12 + (320-14-10-2-20-2-40 >> 1)
			// = 12 + 116 = 128.
			weaponPanelY = lineHeight + 2 + (screenHeight - softKeyBarHeight - lineHeight - 2
					- images[2].getHeight() - 2 - images[20].getHeight() >> 1);
			// With both placing flags false, the in-game menu, restart and quit screens draw the
			// battle view behind them.
			midlet.pref.placing[0] = false;
			midlet.pref.placing[1] = false;
			break;

		}



		// Layers depend on currentScreen and flags changed above, so they are recomputed after every entry
		// action.
		this.updateSoftKeys();
	}


	/**
	 * Clears to white, draws the current screen, then the soft-key icons, and last the slide
	 * overlay, so the slide covers everything including the icons.
	 */
	public void paint(Graphics graphics) {


		graphics.setColor(0xFFFFFF);

		graphics.fillRect(0, 0, screenWidth, screenHeight);

		switch (currentScreen) {


		case 0:
			drawLoading(graphics);
			break;

		case 1:
			drawFirstSplash(graphics);
			break;

		case 2:
			drawSecondSplash(graphics);
			break;

		case 3:
			drawLanguage(graphics);
			break;

		case 4:
			drawSound(graphics);
			break;

		case 5:
			drawMainMenu(graphics);
			break;

		case 6:
			drawExit(graphics);
			break;

		case 7:
			drawAbout(graphics);
			break;

		case 8:
			drawHelp(graphics);
			break;

		case 9:
			drawOptions(graphics);
			break;

		case 10:
			drawSavedGame(graphics);
			break;

		case 11:
			drawPlacement(graphics);
			break;

		case 12:
			drawNewGame(graphics);
			break;

		case 13:
			drawGameLoading(graphics);
			break;

		case 14:
			drawGameMenu(graphics);
			break;

		case 15:
			drawQuit(graphics);
			break;

		case 16:
			drawResetScores(graphics);
			break;

		case 17:
			drawHelpPage2(graphics);
			break;

		case 18:
			drawGameOver(graphics);
			break;

		case 19:
			drawScores(graphics);
			break;

		case 20:
			drawRestart(graphics);
			break;

		case 21:
			if (endSequence)
				drawEndSequence(graphics);
			else
				drawBattle(graphics);
			break;

		}


		drawSoftKeys(graphics);

		if (sliding)
			drawSlide(graphics);


	}

	/**
	 * Worker loop. Each pass measures the time since the previous frame and, unless paused, runs
	 * the slide and the current screen's update. It then repaints and waits until at least 40 ms
	 * have passed since the pass began. An exception ends only that pass, and the loop continues
	 * while running is true.
	 */
	public void run() {
		while (running)
			try {
				long startTime = System.currentTimeMillis();
				if (paused) {
					frameTime = System.currentTimeMillis();

					// en pause, un grand saut d'horloge décale la base de temps
					if (frameTime - lastFrameTime > 5000 || frameTime - lastFrameTime < 0)
						clock += frameTime - lastFrameTime;
					// Moving lastFrameTime along during the pause means the first frame after
					// resuming adds only a normal delta to the timers.
					lastFrameTime = frameTime;
				} else {
					frameTime = System.currentTimeMillis();
					// Running: fpsTime and clock both advance by the real time since the previous
					// frame.
					fpsTime += frameTime - lastFrameTime;
					clock += (frameTime - lastFrameTime);

					// Counts this frame; both counters restart once their time reaches a second.
					countFrame();

					// The slide advances before the screen update, so a turn handed over at its
					// halfway point is seen by this same frame's update.
					if (sliding)
						updateSlide();


					switch (currentScreen) {

					case 1:
					case 2:
						// Countdown for the timed screens 1 and 2. setScreen() resets splashTime to 2000, so the
						// first tick subtracts a fixed 40 ms instead of real elapsed time, which
						// may include loading. Later ticks subtract the real delta. At zero,
						// screen 1 moves on to 2 and screen 2 jumps to 3.
						splashTime = (int) (splashTime - ((splashTime != 2000) ? (frameTime - lastFrameTime) : 40));
						if (splashTime <= 0) {
							if (currentScreen == 1)
								nextScreen();
							else
								setScreen(3);
						}
						break;

					// Only screens 1, 2, 11 and 21 have per-frame state updates here; the others
					// change only through keys and painting.
					case 11:
						updatePlacement();
						break;

					case 21:
						if (endSequence)
							updateEndSequence();
						else
							updateBattle();
						break;

					}
				}



				if (gcCount++ % 20 == 0) {
					Runtime.getRuntime().gc();
					gcCount = 0;
				}
				// serviceRepaints() blocks until paint() returns, so drawing never overlaps the
				// next update on this thread.
				repaint();
				serviceRepaints();


				// Sleeps in 3 ms steps until 40 ms have passed since startTime, which caps the
				// loop at about 25 passes a second.
				do
					Thread.sleep(3);
				while (System.currentTimeMillis() - startTime < 40);
				// Set after the sleep, so the next delta covers the whole pass, including painting
				// and waiting.
				lastFrameTime = frameTime;
			} catch (Exception e) {
			}

	}

	/**
	 * Looks up the key's game action, then routes soft keys -6 and -7 to softKeyPressed() and
	 * every other key to the current screen's handler. Screens 0, 13 and 19 have no handler, so
	 * only soft keys act on them.
	 */
	public void keyPressed(int keyCode) {

		// Key code -10 is dropped before anything else happens, including the slide key check.
		if (keyCode == -10) {
			return;
		}

		// Any exception here is ignored, including when musicPlayer is null.
		try {
			this.musicPlayer.getState();
		} catch (Exception ex1) {
		}

		try {
			this.gameAction = getGameAction(keyCode);
		} catch (Exception ex) {
			this.gameAction = -10000;
		}

		// Soft keys -6 and -7 return before per-screen dispatch. With keysEnabled false no screen sees
		// keys, but the sliding overlay still does.
		if (keysEnabled) {

			// touches programmables gauche et droite
			if (keyCode == -6) {
				softKeyPressed(0);
				return;
			}
			if (keyCode == -7) {
				softKeyPressed(2);
				return;
			}
			switch (currentScreen) {


			case 1:
				firstSplashKey(keyCode);
				break;

			case 2:
				secondSplashKey(keyCode);
				break;

			case 3:
				languageKey(keyCode);
				break;

			case 4:
				soundKey(keyCode);
				break;

			case 5:
				mainMenuKey(keyCode);
				break;

			case 6:
				exitKey(keyCode);
				break;

			case 7:
				aboutKey(keyCode);
				break;

			case 8:
				helpKey(keyCode);
				break;

			case 9:
				optionsKey(keyCode);
				break;

			case 10:
				savedGameKey(keyCode);
				break;

			case 11:
				placementKey(keyCode);
				break;

			case 12:
				newGameKey(keyCode);
				break;

			case 14:
				gameMenuKey(keyCode);
				break;

			case 15:
				quitKey(keyCode);
				break;

			case 16:
				resetScoresKey(keyCode);
				break;

			case 17:
				helpPage2Key(keyCode);
				break;

			case 18:
				gameOverKey(keyCode);
				break;

			case 20:
				restartKey(keyCode);
				break;

			case 21:
				if (!endSequence)
					battleKey(keyCode);
				break;

			}
		}
		// slideKey() runs even while keysEnabled is false, which startSlide() sets, so the confirm
		// key can still release a waiting slide.
		if (sliding)
			slideKey(keyCode);

	}

//écrans 
	private void drawLoading(Graphics graphics) {
		// Clears the whole canvas in the loading colour and shows text 0 at the centre, with the
		// bar placed just below it.
		graphics.setClip(0, 0, getWidth(), getHeight());
		graphics.setColor(loadingBackgroundColor);
		graphics.fillRect(0, 0, getWidth(), getHeight());

		midlet.font.drawStringCentered(graphics, getWidth() / 2, getHeight() / 2, midlet.font.texts[0]);

		// barre de progression du chargement
		graphics.setClip(0, 0, getWidth(), getHeight());
		graphics.setColor(progressBarColor);
		// The outline is 6 px high and one glyph height below the centre; the inner background and
		// the fill sit 1 and 2 px inside it.
		graphics.drawRect(sideMargin, (getHeight() / 2) + ImageFont.glyphHeight, getWidth() - (sideMargin * 2), 6);

		graphics.setColor(progressBarBackgroundColor);
		graphics.fillRect(sideMargin + 1, (getHeight() / 2) + ImageFont.glyphHeight + 1, getWidth() - (sideMargin * 2 + 1),
				5);
		graphics.setColor(progressBarColor);
		// Fill width grows with loadedImages/menuImageCount, multiplying first to keep integer precision. Example: width
		// 240, sideMargin=30 gives 177 px, and 3 of 6 images gives 88.
		graphics.fillRect(sideMargin + 2, (getHeight() / 2) + ImageFont.glyphHeight + 2,
				((getWidth() - (sideMargin * 2 + 3)) * loadedImages / menuImageCount), 3);
	}

	/**
	 * Shows images[0] centred over the first splash colour.
	 */
	private void drawFirstSplash(Graphics graphics) {
		drawSplash(graphics, firstSplashColor, images[0]);
	}

	/**
	 * Fire skips the rest of the first splash's two seconds.
	 */
	private void firstSplashKey(int keyCode) {
		if (keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE)
			nextScreen();
	}

	private void drawSecondSplash(Graphics graphics) {
		graphics.setColor(0xffffff);
		drawSplash(graphics, secondSplashColor, images[1]);
	}

	/**
	 * Fire skips straight to screen 3, as the second splash's timeout does.
	 */
	private void secondSplashKey(int keyCode) {
		if (keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE)
			setScreen(3);
	}

	/**
	 * The menu rows are placed below the logo's height so the logo stays visible.
	 */
	private void drawMainMenu(Graphics graphics) {
		drawMenuBackground(graphics);
		drawLogo(graphics);
		drawMenu(graphics, menuImages[0], mainMenuEntries, menuImages[1].getHeight(), mainMenuChoice);
	}


  private void mainMenuKey(int keyCode) {
    // Each key is tested both as a keypad code and as a Canvas game action, so keypad and joystick
    // both work.
    if ( (keyCode == KEY_NUM5) || (gameAction == FIRE)) {
      int screen;
      switch (mainMenuChoice) {
        case 0:
          // The first row resumes a stored game through the continue prompt (10) when one is in
          // progress; otherwise it opens new-game setup (12).
          if (midlet.pref.gameInProgress) {
            screen = 10;
          }
          else {
            screen = 12;
          }
          break;
        case 1:
          // Scores are recomputed before the score screen is entered, so its table is current.
          midlet.pref.computeScores();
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
        // Not reached for rows 0 to 5; it keeps screen definitely assigned for the compiler.
        default:
          return;
      }
      setScreen(screen);
    }
    else if ( (keyCode == KEY_NUM2) || (gameAction == UP)) {
      // Up wraps from the first row to the last.
      mainMenuChoice--;
      if (mainMenuChoice < 0) {
        mainMenuChoice = mainMenuEntries.length - 1;
      }
    }
    else if ( (keyCode == KEY_NUM8) || (gameAction == DOWN)) {
      mainMenuChoice = (mainMenuChoice + 1) % mainMenuEntries.length;
    }

  }

  /**
   * Draws a grid with a header row and three value rows, and with a label column and three value
   * columns, each sized to its widest string. The grid is centred in the space under the title on
   * a full-width panel.
   */
  private void drawScores(Graphics graphics) {

    drawMenuBackground(graphics);
    drawLogo(graphics);

    // top is the first y under the title band, which itself sits under the logo.
    int top = drawTitle(graphics, midlet.font.texts[scoresTitle], menuImages[1].getHeight());

    String chainArray[][] = new String[3][3];

    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 3; col++) {
        // Transposed, so chainArray[r][c] holds scoreTable[c][r]. The drawing loop below swaps the
        // indices back.
        chainArray[row][col] = String.valueOf(midlet.pref.scoreTable[col][row]);
      }
    }

    int widths[] = new int[4];
    // Column 0 holds the row labels and columns 1 to 3 hold the values. Each width gets
    // ImageFont.spaceWidth padding on both sides.
    widths[0] = maxWidth(scoreRows) + (ImageFont.spaceWidth << 1);
    int total = widths[0];
    for (int col = 1; col < widths.length; col++) {
      // chainArray[col - 1] holds the three values that end up in display column col, so each
      // width fits what is drawn in that column.
      widths[col] = maxWidth(chainArray[col - 1]) + (ImageFont.spaceWidth << 1);
      total += widths[col];
    }
    // Each row is one glyph tall, with spaceWidth of padding above and below.
    int rowHeight = ImageFont.glyphHeight + (ImageFont.spaceWidth << 1);
    // Four rows: one header row and three value rows.
    int tableHeight = rowHeight << 2;
    // Shift binds looser than minus, so the table is centred in the height below the title.
    // Example: top 60, a 320 px canvas and tableHeight 72 give 60 + 94 = 154.
    int tableY = top + ( getHeight() - top - tableHeight >> 1);
    drawPanel(graphics, 0, tableY - tableMargin, getWidth(), tableHeight + (tableMargin << 1), this.panelBorderColor);
    // Horizontal centring, with the same precedence: (width - total) >> 1.
    int tableX = getWidth() - total >> 1;

    graphics.setColor(0xFFFFFF); //white
    // The top border starts after the label column, leaving the corner cell above the labels open.
    graphics.drawLine(tableX + widths[0], tableY, tableX + total, tableY);

    // Rows 1 to 4 each get a line at their top edge; the last one closes the table at the bottom.
    for (int row = 1; row < 5; row++) {
      graphics.drawLine(tableX, tableY + row * rowHeight, tableX + total, tableY + row * rowHeight); //horizontal border
    }

    // The left border also starts one row down, to match the open corner.
    graphics.drawLine(tableX, tableY + rowHeight, tableX, tableY + tableHeight);

    int lineX = 0;
    // Draws a vertical line at the right edge of every column, including the label column.
    for (int col = 0; col < widths.length; col++) {
      lineX += widths[col];
      graphics.drawLine(tableX + lineX, tableY, tableX + lineX, tableY + tableHeight); //vertical border
    }
    for (int row = 0; row < scoreRows.length; row++) {
      midlet.font.drawStringCentered(graphics, tableX + (widths[0] >> 1), tableY + (row + 1) * rowHeight
               + ImageFont.spaceWidth, midlet.font.texts[scoreRows[row]]);
    }
    int colX = widths[0];

    // Headings go over the first scoreColumns.length value columns, and colX ends at the left edge
    // of the last column, where '%' is drawn.
    for (int col = 0; col < scoreColumns.length; col++) {
      midlet.font.drawStringCentered(graphics, tableX + colX + (widths[ (col + 1)] >> 1), tableY + ImageFont.spaceWidth
               , midlet.font.texts[scoreColumns[col]]);
      colX += widths[ (col + 1)];
    }

    // show % after the last item of the top labels
    midlet.font.drawStringCentered(graphics, tableX + colX + (widths[ (widths.length - 1)] >> 1), tableY + ImageFont.spaceWidth
             , String.valueOf('%'));

    for (int row = 0; row < chainArray.length; row++) {
      colX = widths[0];
      for (int col = 0; col < chainArray.length; col++) {
        midlet.font.drawStringCentered(graphics, tableX + colX + (widths[ (col + 1)] >> 1), tableY + (row + 1) * rowHeight
                 + ImageFont.spaceWidth, chainArray[col][row]);
        colX += widths[ (col + 1)];
      }
    }
    graphics.setClip(0, 0, screenWidth, screenHeight);
  }

  private void drawExit(Graphics graphics) {
    drawMenuBackground(graphics);
    drawLogo(graphics);
    int top;
    top = drawTitle(graphics, midlet.font.texts[exitTitle], menuImages[1].getHeight());
    drawMenu(graphics, menuImages[0], exitEntries, top, exitChoice);
  }

  /**
   * Row 0 returns to the main menu. Row 1 closes the application through the MIDlet class's static
   * quitApp().
   */
  private void exitKey(int keyCode) {
    if ( (keyCode == KEY_NUM5) || (gameAction == FIRE)) {
      if (exitChoice == 0) {
        setScreen(5);
        return;
      }
      else {
        ExlSpaceAdmiral.quitApp();
        return;
      }

    }
    else if ( (keyCode == KEY_NUM2) || (gameAction == UP)) {
      exitChoice--;
      if (exitChoice < 0) {
        exitChoice = exitEntries.length - 1;
      }

    }
    else if ( (keyCode == KEY_NUM8) || (gameAction == DOWN)) {
      exitChoice = (exitChoice + 1) % exitEntries.length;

    }
  }

  /**
   * Shows the logo, then a scrolling page with title text 17 and body text 25, using the window
   * set by initTextScroll().
   */
  private void drawAbout(Graphics graphics) {
    graphics.setClip(0, 0, getWidth(), getHeight());

    graphics.drawImage(menuImages[1], getWidth() >> 1, 0, Graphics.TOP|Graphics.HCENTER);
    drawTextPage(graphics, textBoxHeight, 17, 25, firstLine, lastLine, visibleLines, textLines);
  }

  /**
   * Only scrolling is handled here; leaving uses the left soft key, which returns to the main
   * menu.
   */
  private void aboutKey(int keyCode) {
    if ( (keyCode == KEY_NUM2) || (gameAction == UP)) {
      // firstLine never drops below 1 and lastLine never passes textLines. Both move together, so the window size
      // stays fixed.
      if (firstLine - 1 > 0) {
        firstLine--;
        lastLine = lastLine - 1;
      }
    }
    else if ( (keyCode == KEY_NUM8) || (gameAction == DOWN)) {
      if (lastLine + 1 <= textLines) {
        firstLine++;
        lastLine = lastLine + 1;
      }
    }

  }

  private void drawHelp(Graphics graphics) {
    graphics.setClip(0, 0, getWidth(), getHeight());

    graphics.drawImage(menuImages[1], getWidth() >> 1, 0, Graphics.TOP|Graphics.HCENTER);
    drawTextPage(graphics, textBoxHeight, 16, 23, firstLine, lastLine, visibleLines, textLines);

  }

  private void helpKey(int keyCode) {
    if ( (keyCode == KEY_NUM5) || (gameAction == FIRE)) { //confirm action
      // Opening page 2 through setScreen(17) runs initTextScroll() again for text 24, so its
      // window starts at the top.
      setScreen(17);
    }
    if ( (keyCode == KEY_NUM2) || (gameAction == UP)) {
      if (firstLine - 1 > 0) {
        firstLine--;
        lastLine = lastLine - 1;
      }
    }
    else if ( (keyCode == KEY_NUM8) || (gameAction == DOWN)) {
      if (lastLine + 1 <= textLines) {
        firstLine++;
        lastLine = lastLine + 1;
      }
    }
  }

  private void drawHelpPage2(Graphics graphics) {
    graphics.setClip(0, 0, getWidth(), getHeight());

    graphics.drawImage(menuImages[1], getWidth() >> 1, 0, Graphics.TOP|Graphics.HCENTER);
    drawTextPage(graphics, textBoxHeight, 27, 24, firstLine, lastLine, visibleLines, textLines);

  }

  private void helpPage2Key(int keyCode) {
    if ( (keyCode == KEY_NUM5) || (gameAction == FIRE)) { //confirm action
      // Going back re-enters screen 8, which resets the window to the top of text 23.
      setScreen(8);
    }
    if ( (keyCode == KEY_NUM2) || (gameAction == UP)) {
      if (firstLine - 1 > 0) {
        firstLine--;
        lastLine = lastLine - 1;
      }
    }
    else if ( (keyCode == KEY_NUM8) || (gameAction == DOWN)) {
      if (lastLine + 1 <= textLines) {
        firstLine++;
        lastLine = lastLine + 1;
      }
    }
  }

  private void drawOptions(Graphics graphics) {
    drawMenuBackground(graphics);
    drawLogo(graphics);
    int top;
    top = drawTitle(graphics, midlet.font.texts[optionsTitle], menuImages[1].getHeight());
    drawMenu(graphics, menuImages[0], optionsEntries, top, optionsChoice);
  }

  /**
   * Row 0 opens sound (4), row 1 language (3) and row 2 the reset prompt (16). menuReached is set
   * by now, so screen 3 skips its start-up image release and both screens return here.
   */
  private void optionsKey(int keyCode) {
    if ( (keyCode == KEY_NUM5) || (gameAction == FIRE)) {
      int screen;
      switch (optionsChoice) {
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
      setScreen(screen);
    }
    else if ( (keyCode == KEY_NUM2) || (gameAction == UP)) {
      optionsChoice--;
      if (optionsChoice < 0) {
        optionsChoice = optionsEntries.length - 1;
      }

    }
    else if ( (keyCode == KEY_NUM8) || (gameAction == DOWN)) {
      optionsChoice = (optionsChoice + 1) % optionsEntries.length;

    }
  }

  private void drawResetScores(Graphics graphics) {
    drawMenuBackground(graphics);
    int top;
    top = drawTitle(graphics, midlet.font.texts[resetTitle], topMargin);
    drawMenu(graphics, menuImages[0], resetEntries, top, resetChoice);

  }

  private void resetScoresKey(int keyCode) {
    if ( (keyCode == KEY_NUM5) || (gameAction == FIRE)) { //confirm action
      if (resetChoice == 0) {
        setScreen(9);
        return;
      }
      else {
        // Only row 1 resets, by calling resetDefaults(false) before returning to options.
        midlet.pref.resetDefaults(false);
        setScreen(9);
        return;
      }

    }

    else if ( (keyCode == KEY_NUM2) || (gameAction == UP)) {
      // Both directions just toggle, since resetEntries has exactly two entries.
      resetChoice = (resetChoice + 1) % 2;
      updateSoftKeys();

    }
    else if ( (keyCode == KEY_NUM8) || (gameAction == DOWN)) {
      resetChoice = (resetChoice + 1) % 2;
      updateSoftKeys();
    }
  }

  private void drawSavedGame(Graphics graphics) {
    drawMenuBackground(graphics);
    drawLogo(graphics);
    int top;
    top = drawTitle(graphics, midlet.font.texts[savedGameTitle], menuImages[1].getHeight());
    drawMenu(graphics, menuImages[0], savedGameEntries, top, savedGameChoice);
  }

  /**
   * Continue prompt with two rows; fire commits the highlighted one.
   */
  private void savedGameKey(int keyCode) {
    //the soft keys are ignored here
    if (keyCode == -6) {
      return;
    }
    if (keyCode == -7) {
      return;
    }
    // Left and right are ignored. Up and down toggle between the two entries of savedGameEntries.
    if ( (keyCode != KEY_NUM5) && (gameAction != FIRE)) {
      if ( (keyCode == KEY_NUM6) || (gameAction == RIGHT)) {
        return;
      }
      else if ( (keyCode == KEY_NUM4) || (gameAction == LEFT)) {
        return;
      }
      else if ( (keyCode == KEY_NUM2) || (gameAction == UP)
                || (keyCode == KEY_NUM8) || (gameAction == DOWN)) {
        savedGameChoice = (savedGameChoice + 1) % 2;
        return;
      }
    }
    else {
      // Row 0 continues the stored game through loading screen 13. Row 1 opens setup, where
      // gameInProgress is cleared only when the settings are confirmed.
      if (savedGameChoice == 0) {
        setScreen(13);
      }
      else {
        setScreen(12);
      }
      return;
    }
  }

  /**
   * The logo is drawn after the options, and only when drawOptionMenu() reports that its normal
   * layout fitted under the title.
   */
  private void drawNewGame(Graphics graphics) {
    drawMenuBackground(graphics);
    int top;
    top = drawTitle(graphics, midlet.font.texts[newGameTitle], menuImages[1].getHeight());
    if (drawOptionMenu(graphics, menuImages[0], newGameEntries, top, newGameChoice, newGameValues, newGameOptionCounts, newGameSelected)) {
      drawLogo(graphics);
    }
  }

  /**
   * Edits the new-game options. Left and right change the value of the highlighted row, and up and
   * down move between rows. Fire on an option row jumps to the start row; fire on the start row
   * writes the settings and loads the game.
   */
  private void newGameKey(int keyCode) {
    //the soft keys are ignored here
    if (keyCode == -6) {
      return;
    }
    if (keyCode == -7) {
      return;
    }
    if ( (keyCode == KEY_NUM5) || (gameAction == FIRE)) {
      switch (newGameChoice) {
        case 0:
        case 1:
          // Fire on an option row moves the highlight to the start row instead of starting.
          newGameChoice = 2;
          break;
        case 2:
          // Row 0's value, 0 or 1, gives 1 or 2 players. Row 1's value becomes the level, which is
          // 3 only in two-player mode.
          midlet.pref.players = (byte) (newGameSelected[0] + 1);
          midlet.pref.level = (byte) newGameSelected[1];
          midlet.pref.gameInProgress = false;
          setScreen(13);
          return;
      }
      return;
    }
    else if ( (keyCode == KEY_NUM6) || (gameAction == RIGHT)) {
      // The guard skips rows without values, such as the start row, so the modulo never divides by
      // zero.
      if (newGameOptionCounts[newGameChoice] > 0) {
        newGameSelected[newGameChoice] = (newGameSelected[newGameChoice] + 1) % newGameOptionCounts[newGameChoice];
      }
      if (newGameSelected[0] != 0) {
        // A non-zero first value forces row 1 to 3, one past its normal range 0 to 2 (newGameOptionCounts[1] is 3).
        // Going back to 0 restores 1, so 3 only ever goes with players = 2.
        newGameSelected[1] = 3;
      }
      else if (newGameSelected[1] == 3) {
        newGameSelected[1] = 1;
      }
      return;
    }
    else if ( (keyCode == KEY_NUM4) || (gameAction == LEFT)) {
      if (newGameOptionCounts[newGameChoice] > 0) {
        newGameSelected[newGameChoice]--;
        // Left wraps below zero to the last value of the row.
        if (newGameSelected[newGameChoice] < 0) {
          newGameSelected[newGameChoice] = newGameOptionCounts[newGameChoice] - 1;
        }
      }
      if (newGameSelected[0] != 0) {
        newGameSelected[1] = 3;
      }
      else if (newGameSelected[1] == 3) {
        newGameSelected[1] = 1;
      }
      return;
    }
    else if ( (keyCode == KEY_NUM2) || (gameAction == UP)) {
      // Example: with two players chosen, moving up from row 2 lands on row 1 and is pushed on to
      // row 0.
      newGameChoice--;
      if (newGameChoice < 0) {
        newGameChoice = newGameEntries.length - 1;
      }
      //the second row is skipped while the first value is set
      if ( (newGameSelected[0] != 0) && (newGameChoice == 1)) {
        newGameChoice -= 1;
      }
    }
    else if ( (keyCode == KEY_NUM8) || (gameAction == DOWN)) {
      // Example: with two players chosen, moving down from row 0 lands on row 1 and is pushed on
      // to row 2.
      newGameChoice = (newGameChoice + 1) % newGameEntries.length;
      if ( (newGameSelected[0] != 0) && (newGameChoice == 1)) {
        newGameChoice += 1;
      }
    }
  }

  /**
   * Same layout as the menu loading screen, but the bar tracks the set that loadImageSet() is
   * loading, repainted through showLoadProgress().
   */
  private void drawGameLoading(Graphics graphics) {

    graphics.setClip(0, 0, getWidth(), getHeight());
    graphics.setColor(loadingBackgroundColor);
    graphics.fillRect(0, 0, getWidth(), getHeight());

    midlet.font.drawStringCentered(graphics, getWidth() / 2, getHeight() / 2,
             midlet.font.texts[0]);

    graphics.setClip(0, 0, getWidth(), getHeight());
    graphics.setColor(progressBarColor);

    graphics.drawRect(sideMargin, getHeight() / 2 + ImageFont.glyphHeight, getWidth()
                           - 2 * sideMargin, 6);
    graphics.setColor(progressBarBackgroundColor);

    graphics.fillRect(sideMargin + 1, getHeight() / 2 + ImageFont.glyphHeight + 1, getWidth()
                           - (2 * sideMargin + 1), 5);
    graphics.setColor(progressBarColor);

    // Multiplying before dividing keeps the bar from truncating to 0. It fills from 0 to the inner
    // width as loadedImages goes from 0 to imageSetSize.
    graphics.fillRect(sideMargin + 2, getHeight() / 2 + ImageFont.glyphHeight + 2, (getWidth() - (2 * sideMargin + 3)) * loadedImages / imageSetSize
                           , 3);

  }

  /**
   * Prepares the animations and the board view, then either starts a new placement phase or
   * resumes a stored battle. A new placement starts when no game is in progress, or when one is
   * but the current player was still placing.
   */
  private void startGame() {
    createAnimations();
    initBoardView();
    if ( (!midlet.pref.gameInProgress) || ( (midlet.pref.gameInProgress) && (
        midlet.pref.placing[midlet.pref.player]))) {

      // pref.newGame() runs first. Asteroid cells are then scattered before any piece is placed,
      // so shipFits() must work around them.
      midlet.pref.newGame();
      placeAsteroids();
      // The validity of the first piece at the starting cursor is known before the first paint.
      midlet.pref.placementValid = shipFits();
      showTicker((byte) 57);
      showMessage((byte) 59);
      setScreen(11);
    }
    else {
      midlet.pref.placementValid = shipFits();
      showTicker((byte) 62);
      showMessage((byte) -1);
      setScreen(21);
      // On the computer's turn it aims at once; otherwise the human gets the aiming cursor.
      if ( (midlet.pref.player == 1) && (midlet.pref.players == 1)) {
        aiAim();
      }
      else {
        midlet.pref.aiming = true;
      }
    }
    playerWon = false;
  }

  /**
   * Fixes the isometric tile size, sizes the radar cells and places the board so that the current
   * player's cursor sits at the centred spot.
   */
  private void initBoardView() {
    tileWidth = 28;
    tileHeight = 14;
    boardHeight = tileHeight * 10;
    boardWidth = tileWidth * 10;

    // The radar image width less 13 px of border, split into ten cells. Example: a 103 px image
    // gives 9 px cells drawn at a 10 px pitch.
    minimapCell = (images[4].getWidth() - 10 - 3) / 10;

    centreCursor = true;
    cursorCentred = centreCursor;

    // With cursorCentred true, originX/Y return the board origin that puts the cursor cell at the
    // centred spot.
    boardTopX = originX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]);
    boardTopY = originY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]);

    // Board rectangle of boardWidth by boardHeight (280 by 140), centred horizontally on boardTopX.
    boardLeftX = boardTopX - (boardWidth >> 1);
    boardLeftY = boardTopY + (boardHeight >> 1);
    boardRightX = boardLeftX + boardWidth;
    boardRightY = boardLeftY;
    boardBottomX = boardTopX;
    boardBottomY = boardTopY + boardHeight;
    backgroundX = boardLeftX - (screenWidth >> 1);
    backgroundY = boardTopY - (screenHeight >> 1);

    cursorScreenX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]);
    cursorScreenY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]);
    shakeX = 0;
    shakeY = 0;

    // Message text gets the screen width left over beside the portrait image, less 2 px. Example:
    // 240 - 50 - 2 = 188.
    messageWidth = screenWidth - images[2].getWidth() - 2;
  }

  private void placeAsteroids() {
    //place a random number of cells, none of them next to another
    if (midlet.pref.players == 2) {

      // Two-player games give both boards the same count, from minAsteroids[0] up to but not
      // including maxAsteroids[2], that is 0 to 13 cells.
      int count = minAsteroids[0]
          + Math.abs(random.nextInt()) % (maxAsteroids[2] - minAsteroids[0]);
      for (byte player = 0; player < midlet.pref.players; player++) {

        for (int placed = 0; placed < count; placed++) {

          byte row, col;
          // Retries random cells until one is empty and has no filled orthogonal neighbour. The
          // loop ends only if such a cell still exists.
          do {
            row = (byte) (Math.abs(random.nextInt()) % 10);
            col = (byte) (Math.abs(random.nextInt()) % 10);
          }
          while ( (midlet.pref.boards[player][row][col] != 0) || (!hasNoNeighbour(player, row, col)));

          // Code 15 is the cell value that drawing shows with images[1] and that evaluateCell()
          // scores as flag 1.
          midlet.pref.boards[player][row][col] = 15;
        }
      }
      return;
    }
    for (byte player = 0; player < 2; player++) {
      // Player 0 reads bounds index level and player 1 reads index 2 - level, so the difficulties
      // mirror. With level = 0, player 0 gets 0 to 3 cells and player 1 gets 10 to 13. level = 3 never
      // reaches here, because the options screen sets it only when players is 2, which returns above.
      int count = minAsteroids[Math.abs( -player * 2 + midlet.pref.level)]
          + Math.abs(random.nextInt())
          % (maxAsteroids[Math.abs( -player * 2 + midlet.pref.level)] - minAsteroids[Math.abs( -player * 2 + midlet.pref.level)]);
      for (int placed = 0; placed < count; placed++) {
        byte row, col;
        do {
          row = (byte) (Math.abs(random.nextInt()) % 10);
          col = (byte) (Math.abs(random.nextInt()) % 10);
        }
        while ( (midlet.pref.boards[player][row][col] != 0) || (!hasNoNeighbour(player, row, col)));

        midlet.pref.boards[player][row][col] = 15;
      }
    }
  }

  /**
   * True when every orthogonal neighbour inside the board is 0. Diagonals are not checked, and
   * neighbours off the board count as empty.
   */
  private boolean hasNoNeighbour(byte player, byte row, byte col) {
    if ( (row - 1 >= 0)
        && (midlet.pref.boards[player][ (row - 1)][col] != 0)) {
      return false;
    }
    if ( (row + 1 < 10)
        && (midlet.pref.boards[player][ (row + 1)][col] != 0)) {
      return false;
    }

    if ( (col - 1 >= 0)
        && (midlet.pref.boards[player][row][ (col - 1)] != 0)) {
      return false;
    }
    if ( (col + 1 < 10)
        && (midlet.pref.boards[player][row][ (col + 1)] != 0)) {
      return false;
    }
    return true;
  }

  /**
   * Tiles the background from an offset tied to the board, so it scrolls as the board moves under
   * the cursor. It then draws images[35] just under the ticker, with the star layers on top.
   */
  private void drawSpace(Graphics graphics) {
    graphics.setClip(0, 0, screenWidth, screenHeight);
    backgroundX = boardLeftX - (screenWidth >> 1);
    backgroundY = boardTopY - (screenHeight >> 1);
    //fill the background with tiles
    int tileY = backgroundY;
    // Starts at offset backgroundX, backgroundY, which may be negative, and tiles until past the screen. The do-while
    // always draws at least one tile.
    do {
      int tileX = backgroundX;
      do {
        graphics.drawImage(menuImages[2], tileX, tileY, Graphics.TOP|Graphics.LEFT);
      }
      while ( (tileX += menuImages[2].getWidth()) < screenWidth);
    }
    while ( (tileY += menuImages[2].getHeight()) < screenHeight);

    graphics.drawImage(images[35], screenWidth >> 1, lineHeight, Graphics.TOP|Graphics.HCENTER);

    drawStars(graphics);
  }

  /**
   * Placement screen: the background first, then the board, the pieces and the overlays.
   */
  private void drawPlacement(Graphics graphics) {
    drawSpace(graphics);
    drawPlacementBoard(graphics);
  }

  /**
   * Draws the current player's own board as a miniature at the top-left. Each non-empty cell is
   * filled, code 15 in one colour and any other code in another. The cursor animation (key 5) is
   * then drawn one pixel up and left of its cell.
   */
  private void drawOwnRadar(Graphics graphics) {
    graphics.setClip(0, 0, screenWidth, screenHeight);

    graphics.drawImage(images[4], 0, 0, Graphics.TOP|Graphics.LEFT);

    for (int row = 0; row < 10; row++) {
      for (int col = 0; col < 10; col++) {
        if (midlet.pref.boards[midlet.pref.player][row][col] != 0) {
          switch (midlet.pref.boards[midlet.pref.player][row][col]) {

            case 15:
              graphics.setColor(6840188);
              break;
            default:
              graphics.setColor(13158600);
              break;
          }

          // The column sets x and the row sets y, at a pitch of minimapCell + 1 from a 2 px inset.
          // With minimapCell 9, column 5 starts at x 52.
          graphics.fillRect(col * (minimapCell + 1) + 2, row * (minimapCell + 1) + 2, minimapCell, minimapCell);
        }
      }
    }
    ( (SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 5))).draw(
        graphics, midlet.pref.cursorCol[midlet.pref.player] * (minimapCell + 1) + 2 - 1,
        midlet.pref.cursorRow[midlet.pref.player] * (minimapCell + 1) + 2 - 1);

  }

    /**
     * Restarts the top ticker only when a different text index is given, so repeated calls do not
     * jump it. The second copy starts twice the text width after the first. With screenWidth = 176 and a
     * 100 px text, tickerX = 88 and ticker2X = 288.
     */
    private void showTicker(byte text) {
        if (tickerText != text) {
            tickerX = screenWidth >> 1;
            ticker2X = tickerX + (ImageFont.stringWidth(midlet.font.texts[text]) << 1);
            ticker2Leaving = false;
            tickerLeaving = false;
            tickerText = text;
        }
    }

    /**
     * Text 84 always rebuilds the numeric suffix, even when the text is unchanged, so a changed
     * count is shown. Any other text clears the suffix. messageLine and messageTimer are reset so the new text starts
     * at its first window.
     */
    private void showMessage(byte text) {
        if (messageText != text || text == 84) {
            // Example: with four opponent ships left, text 84 gets the suffix "3".
            messageSuffix = (text == 84) ? (new Integer(midlet.pref.shipsLeft[opponent()] - 1).toString()) : ("");
            messageLine = 0;
            messageTimer = 0;
            messageText = text;
        }
    }

    /**
     * Both ticker copies move 2 px left per call. When one copy has scrolled almost out and its
     * tail is on screen, the other copy is moved to the right edge. The tickerLeaving and ticker2Leaving flags let each
     * copy be moved back only once per cycle.
     */
    private void drawTicker(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255);
        // The ticker bar is lineHeight + 2 px high, across the top of the screen.
        g.fillRect(0, 0, screenWidth, lineHeight + 2);
        // With tickerText -1 the bar and its outline still draw, just without text.
        if (tickerText != -1) {
            tickerX -= 2;
            ticker2X -= 2;
            // A copy hands over once its start is left of the width of images[4] and its end is
            // already on screen. The other copy is then placed at the right edge to follow it in.
            if ((!tickerLeaving) && tickerX < images[4].getWidth() && tickerX + ImageFont.stringWidth(midlet.font.texts[tickerText]) < screenWidth) {
                tickerLeaving = true;
                ticker2Leaving = false;
                ticker2X = screenWidth;
            } else if ((!ticker2Leaving) && ticker2X < images[4].getWidth() && ticker2X + ImageFont.stringWidth(midlet.font.texts[tickerText]) < screenWidth) {
                ticker2Leaving = true;
                tickerLeaving = false;
                tickerX = screenWidth;
            }
            midlet.font.drawString(g, tickerX, 0, midlet.font.texts[tickerText]);
            midlet.font.drawString(g, ticker2X, 0, midlet.font.texts[tickerText]);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        g.setColor(16777215);
        g.drawRect(0, 0, screenWidth - 1, lineHeight + 1);
    }

    /**
     * Draws the bottom message bar above the soft keys: a filled band with an outline, the current
     * side's portrait and name label, and two wrapped lines of the message plus its suffix. Player
     * 0 is on the left with images[2] and text 52; player 1 is on the right with images[3] and
     * text 53.
     */
    private void drawMessage(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        byte yShift = 0;
        // During the closing sequence the portrait shakes with the screen.
        if (shakePortrait) {
            yShift = shakeY;
        }
        g.setColor(0xff);
        // The band is as tall as the player 0 portrait, even when player 1 is shown.
        g.fillRect(0, screenHeight - softKeyBarHeight - images[2].getHeight() - 1, screenWidth,
                images[2].getHeight());
        g.setColor(16777215);
        g.drawRect(0, screenHeight - softKeyBarHeight - images[2].getHeight() - 2, screenWidth - 1,
                images[2].getHeight() + 1);
        // Scrolls only when ImageFont.countLines reports more than 2 for width messageWidth. messageTimer adds the elapsed time
        // between frameTime and lastFrameTime. Every 1800 units messageLine moves one step. The window 1+messageLine..2+messageLine then wraps,
        // so a count of 5 gives messageLine = 0..3.
        if (messageText >= 0 && ImageFont.countLines(messageWidth, midlet.font.texts[messageText] + messageSuffix) > 2) {
            messageTimer = (int) (messageTimer + (frameTime - lastFrameTime));
            if (messageTimer > 1800) {
                messageTimer = 0;
                messageLine++;
                if (messageLine > ImageFont.countLines(messageWidth, midlet.font.texts[messageText] + messageSuffix) - 2) {
                    messageLine = 0;
                }
            }
        }
        if (midlet.pref.player == 0) {
            g.drawImage(images[2], 1 + yShift,
                    screenHeight - softKeyBarHeight - images[2].getHeight() - 1, Graphics.TOP|Graphics.LEFT);
            g.setColor(16777215);
            g.fillRect(0, screenHeight - softKeyBarHeight - images[2].getHeight() - 1 - lineHeight,
                    images[2].getWidth() + 1, lineHeight);
            midlet.font.drawString(g, 1, screenHeight - softKeyBarHeight - images[2].getHeight() - 1 - lineHeight, midlet.font.texts[52]);
            if (messageText >= 0) {
                // The text is centred in the space right of the portrait: its centre is the
                // portrait width plus half of messageWidth.
                midlet.font.drawWrapped(g, images[2].getWidth() + (messageWidth >> 1), screenHeight - softKeyBarHeight - images[2].getHeight() - 1,
                        messageWidth, 1 + messageLine, 2 + messageLine, midlet.font.texts[messageText] + messageSuffix, true);
            }
        } else {
            g.drawImage(images[3], screenWidth - images[3].getWidth() - 1 + yShift,
                    screenHeight - softKeyBarHeight - images[3].getHeight() - 1 + yShift, Graphics.TOP|Graphics.LEFT);
            g.setColor(16777215);
            g.fillRect(screenWidth - images[3].getWidth() - 1,
                    screenHeight - softKeyBarHeight - images[2].getHeight() - 2 - lineHeight,
                    images[3].getWidth() + 1, lineHeight);
            midlet.font.drawStringRight(g, screenWidth - 1, screenHeight - softKeyBarHeight - images[3].getHeight() - 1 - lineHeight,
                    midlet.font.texts[53]);
            if (messageText >= 0) {
                // For player 1 the portrait sits on the right, so the text is centred in the left
                // part instead.
                midlet.font.drawWrapped(g, messageWidth >> 1, screenHeight - softKeyBarHeight - images[2].getHeight() - 1,
                        messageWidth, 1 + messageLine, 2 + messageLine, midlet.font.texts[messageText] + messageSuffix, true);
            }
        }
    }

    /**
     * Draws the placement view: the optional grid, every placed piece and asteroid cell, the piece
     * being placed with its validity markers and a bobbing sprite, and then the ticker, message
     * bar and radar on top.
     */
    private void drawPlacementBoard(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        if (midlet.pref.showGrid) {
            g.setColor(0xff);
            // Eleven lines in each direction give ten cells per side; each line is offset half a
            // tile from the one before.
            for (int i = 0; i <= 10; i++) {
                g.drawLine(boardTopX - i * (tileWidth >> 1), boardTopY + i * (tileHeight >> 1),
                        boardRightX - i * (tileWidth >> 1), boardLeftY + i * (tileHeight >> 1));
            }

            for (int i = 0; i <= 10; i++) {
                g.drawLine(boardTopX + i * (tileWidth >> 1), boardTopY + i * (tileHeight >> 1),
                        boardLeftX + i * (tileWidth >> 1), boardRightY + i * (tileHeight >> 1));
            }
            // Traces the diamond from the corners set in updatePlacement(): top (boardTopX,boardTopY), left (boardLeftX,boardLeftY), right
            // (boardRightX,boardRightY) and bottom (boardBottomX,boardBottomY). The ±1 keeps the outline outside the grid lines.
            g.setColor(16711680);
            g.drawLine(boardTopX, boardTopY - 1, boardRightX + 1, boardLeftY);
            g.drawLine(boardTopX, boardTopY - 1, boardLeftX - 1, boardLeftY);
            g.drawLine(boardBottomX, boardBottomY + 1, boardLeftX - 1, boardLeftY);
            g.drawLine(boardBottomX, boardBottomY + 1, boardRightX + 1, boardRightY);
        }
        for (byte y = 0; y < 10; y++) {
            for (byte x = 0; x < 10; x++) {
                // x is the first board index (the row) and y the column, matching
                // boards[player][row][col].
                if (midlet.pref.boards[midlet.pref.player][x][y] != 0) {
                    switch (midlet.pref.boards[midlet.pref.player][x][y]) {
                        // Values 9 to 14 index the per-ship tables at value - 9, and shipLengths gives
                        // each ship's cell count. Value 15 draws images[1].
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            // only the anchor cell of a ship draws its sprite
                            if (midlet.pref.shipRow[midlet.pref.player][midlet.pref.boards[midlet.pref.player][x][y] - 9] == x && midlet.pref.shipCol[midlet.pref.player][midlet.pref.boards[midlet.pref.player][x][y] - 9] == y) {
                                if (midlet.pref.shipOrientation[midlet.pref.player][midlet.pref.boards[midlet.pref.player][x][y] - 9] == 0) {
                                    // Orientation 0: the clip is half the sprite wide at the
                                    // anchor cell, and the sprite is bottom-aligned (length + 1)
                                    // half-rows lower, so a longer piece sits lower on screen.
                                    g.setClip(cellScreenX(x, y),
                                            cellScreenY(x, y) + (shipLengths[midlet.pref.boards[midlet.pref.player][x][y] - 9] + 1) * (tileHeight >> 1) - images[midlet.pref.boards[midlet.pref.player][x][y]].getHeight(),
                                            images[midlet.pref.boards[midlet.pref.player][x][y]].getWidth() >> 1,
                                            images[midlet.pref.boards[midlet.pref.player][x][y]].getHeight());
                                    g.drawImage(images[midlet.pref.boards[midlet.pref.player][x][y]],
                                            cellScreenX(x, y),
                                            cellScreenY(x, y) + (shipLengths[midlet.pref.boards[midlet.pref.player][x][y] - 9] + 1) * (tileHeight >> 1) - images[midlet.pref.boards[midlet.pref.player][x][y]].getHeight(), Graphics.TOP|Graphics.LEFT);
                                } else {
                                    // Other orientations shift left by (length - 1) half-tiles and
                                    // draw the sprite half its width further left, so that its
                                    // right half fills the clip.
                                    g.setClip(cellScreenX(x, y) - (shipLengths[midlet.pref.boards[midlet.pref.player][x][y] - 9] - 1) * (tileWidth >> 1),
                                            cellScreenY(x, y) + (shipLengths[midlet.pref.boards[midlet.pref.player][x][y] - 9] + 1) * (tileHeight >> 1) - images[midlet.pref.boards[midlet.pref.player][x][y]].getHeight(),
                                            images[midlet.pref.boards[midlet.pref.player][x][y]].getWidth() >> 1,
                                            images[midlet.pref.boards[midlet.pref.player][x][y]].getHeight());
                                    g.drawImage(images[midlet.pref.boards[midlet.pref.player][x][y]],
                                            cellScreenX(x, y) - (shipLengths[midlet.pref.boards[midlet.pref.player][x][y] - 9] - 1) * (tileWidth >> 1) - (images[midlet.pref.boards[midlet.pref.player][x][y]].getWidth() >> 1),
                                            cellScreenY(x, y) + (shipLengths[midlet.pref.boards[midlet.pref.player][x][y] - 9] + 1) * (tileHeight >> 1) - images[midlet.pref.boards[midlet.pref.player][x][y]].getHeight(), Graphics.TOP|Graphics.LEFT);
                                }
                            }
                            break;
                        case 15:
                            // Asteroid cells are bottom-aligned to the lower edge of their
                            // diamond, one tileHeight below its top.
                            g.setClip(cellScreenX(x, y),
                                    cellScreenY(x, y) + tileHeight - images[1].getHeight(),
                                    images[1].getWidth(), images[1].getHeight());
                            g.drawImage(images[1],
                                    cellScreenX(x, y),
                                    cellScreenY(x, y) + tileHeight - images[1].getHeight(), Graphics.TOP|Graphics.LEFT);
                            break;
                        default:
                            break;
                    }
                }
            }

        }
        // pieceIndex is used to index shipLengths, which has 6 entries. From 6 upward, only the cursor at key 0
        // is drawn.
        if (midlet.pref.pieceIndex < 6) {
            g.setClip(0, 0, screenWidth, screenHeight);
            // While a piece is held, images[8] is anchored to the bottom centre of the screen.
            g.drawImage(images[8], screenWidth >> 1, screenHeight, Graphics.BOTTOM|Graphics.HCENTER);
            // One marker per cell of the held piece: key 0 while the piece fits and key 15 while
            // it does not, so the markers change whenever placementValid does.
            for (int i = 0; i < shipLengths[midlet.pref.pieceIndex]; i++) {
                // orientation chooses whether the markers run toward +x or -x.
                int x = midlet.pref.orientation == 0 ? i : -i;
                ((SpriteAnimation) animations[midlet.pref.player].get(midlet.pref.placementValid ? new Byte((byte) 0) : new Byte((byte) 15))).draw(g,
                        cursorScreenX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + x * (tileWidth >> 1),
                        cursorScreenY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + i * (tileHeight >> 1));
            }

            // y holds a horizontal shift: orientation 1 moves the sprite left by (length - 1)
            // half-tiles. Example: length 4 and tileWidth 28 give -42.
            int y = 0;
            if (midlet.pref.orientation == 1) {
                y -= (shipLengths[midlet.pref.pieceIndex] - 1) * (tileWidth >> 1);
            }
            // bob alternates between 0 and 1, lifting the sprite 1 px to make it bob.
            g.setClip(cursorScreenX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + y,
                    cursorScreenY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + shipLengths[midlet.pref.pieceIndex] * (tileHeight >> 1) - images[midlet.pref.pieceIndex + 9].getHeight() - bob,
                    images[midlet.pref.pieceIndex + 9].getWidth() >> 1,
                    images[midlet.pref.pieceIndex + 9].getHeight());
            // Orientation 1 also draws the sprite half its width further left, so its right half
            // fills the clip, as for placed pieces.
            g.drawImage(images[midlet.pref.pieceIndex + 9],
                    cursorScreenX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + y - midlet.pref.orientation * (images[midlet.pref.pieceIndex + 9].getWidth() >> 1),
                    cursorScreenY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + shipLengths[midlet.pref.pieceIndex] * (tileHeight >> 1) - images[midlet.pref.pieceIndex + 9].getHeight() - bob, Graphics.TOP|Graphics.LEFT);
        } else {
            ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 0))).draw(g,
                    cursorScreenX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]),
                    cursorScreenY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]));
        }
        drawTicker(g);
        drawMessage(g);
        drawOwnRadar(g);
    }

    /**
     * Recomputes the diamond corners from the board origin. bob toggles every 333 time units,
     * giving a 666-unit bob period.
     */
    private void updatePlacement() {
        // Recomputed every frame because the board origin follows the centred cursor as it moves.
        boardTopX = originX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]);
        boardTopY = originY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]);
        boardLeftX = boardTopX - (boardWidth >> 1);
        boardLeftY = boardTopY + (boardHeight >> 1);
        boardRightX = boardLeftX + boardWidth;
        boardRightY = boardLeftY;
        boardBottomX = boardTopX;
        boardBottomY = boardTopY + boardHeight;

        bobTimer = (int) (bobTimer + (frameTime - lastFrameTime));
        if (bobTimer >= 333) {
            bobTimer = 0;
            bob = (bob + 1) % 2;
        }
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 5))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 15))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 0))).update();
    }

    // screen x of a board cell in the isometric view, or a centred position otherwise
    private int cursorScreenX(byte cellX, byte cellY) {
        if (!cursorCentred) {
            // Returns (cellY - cellX) * tileWidth / 2 - tileWidth / 2 + boardTopX, the left x of
            // the cell's diamond. The parity test restores the half that >> 1 floors away.
            // Example: with tileWidth 28, cell (2,1) gives -14 - 14 = -28 from boardTopX.
            return (((cellX + cellY) % 2 == 0) ? ((cellY - cellX >> 1) * tileWidth - (tileWidth >> 1)) : ((cellY - cellX >> 1) * tileWidth)) + boardTopX;
        } else {
            // images[0] is centred horizontally using a third of its width.
            return screenWidth - images[0].getWidth() / 3 >> 1;
        }
    }

    /**
     * Gives boardTopY + (cellX + cellY) * tileHeight / 2 for even tileHeight. For example, (2,1) gives boardTopY + 1.5 *
     * tileHeight.
     */
    private int cursorScreenY(byte cellX, byte cellY) {
        if (!cursorCentred) {
            return (((cellX + cellY) % 2 == 0) ? ((cellX + cellY >> 1) * tileHeight) : ((cellX + cellY >> 1) * tileHeight + (tileHeight >> 1))) + boardTopY;
        } else {
            return screenHeight - images[0].getHeight() >> 1;
        }
    }

    /**
     * In centred mode this returns the origin that makes the given cell land at the centred
     * position from cursorScreenX().
     */
    private int originX(byte boardX, byte boardY) {
        if (!cursorCentred) {
            // Outside centring mode the origin is left as it is.
            return boardTopX;
        } else {
            return cursorScreenX(boardX, boardY) - (((boardX + boardY) % 2 == 0) ? ((boardY - boardX >> 1) * tileWidth - (tileWidth >> 1)) : (boardY - boardX >> 1) * tileWidth);
        }
    }

    /**
     * Mirror of originX() for y: the centred y minus the cell's own y offset from the board top.
     */
    private int originY(byte boardX, byte boardY) {
        if (!cursorCentred) {
            return boardTopY;
        } else {
            return cursorScreenY(boardX, boardY) - (((boardX + boardY) % 2 == 0) ? ((boardX + boardY >> 1) * tileHeight) : (boardX + boardY >> 1) * tileHeight + (tileHeight >> 1));
        }
    }

    /**
     * Always the plain isometric position, ignoring cursorCentred. Board contents and target
     * markers use it so they move with the board.
     */
    private int cellScreenX(byte boardX, byte boardY) {
        return ((((boardX + boardY) % 2 == 0) ? ((boardY - boardX >> 1) * tileWidth - (tileWidth >> 1)) : (boardY - boardX >> 1) * tileWidth)) + boardTopX;
    }

    private int cellScreenY(byte boardX, byte boardY) {
        return ((((boardX + boardY) % 2 == 0) ? ((boardX + boardY >> 1) * tileHeight) : (boardX + boardY >> 1) * tileHeight + (tileHeight >> 1))) + boardTopY;
    }

    /**
     * Passes the turn to the other side: flips pref.player and recentres its cursor. Outside the
     * closing sequence it also restores the keys and sets up the texts and aiming state for the
     * screen in use, and in one-player battle it starts the computer's aim at once.
     */
    private void switchPlayer() {
        midlet.pref.player = (byte) (1 - midlet.pref.player);
        midlet.pref.cursorRow[midlet.pref.player] = 4;
        midlet.pref.cursorCol[midlet.pref.player] = 4;
        if (!endSequence) {
            keysEnabled = true;
            // Slot 0 starts on the cursor, so the single-cell marker shows straight away.
            midlet.pref.targetRows[0] = midlet.pref.cursorRow[midlet.pref.player];
            midlet.pref.targetCols[0] = midlet.pref.cursorCol[midlet.pref.player];
            switch (currentScreen) {
                case 11:
                    // Placement handovers change the texts only in two-player mode; in one-player
                    // mode the computer places its pieces without them.
                    if (midlet.pref.players != 2) {
                        break;
                    }
                    showTicker((byte) 57);
                    showMessage((byte) 59);
                    break;
                case 21:
                    showMessage((byte) -1);
                    midlet.pref.aiming = true;
                    midlet.pref.pieceIndex = 0;
                    midlet.pref.weapon[midlet.pref.player] = 0;
                    // Only slot 0 is kept, which matches weapon 0, the weapon the turn resets to.
                    for (int i = 1; i < midlet.pref.targetRows.length; i++) {
                        midlet.pref.targetRows[i] = -1;
                        midlet.pref.targetCols[i] = -1;
                    }
                    if (midlet.pref.player == 1 && midlet.pref.players == 1) {
                        showTicker((byte) 75);
                        // The computer's turn runs with the keys locked.
                        keysEnabled = false;
                        aiAim();
                    } else {
                        showTicker((byte) 62);
                    }
                    // Bit 8 takes precedence over bit 4. Both pick their text by side and wording, and
                    // bestResult is cleared afterwards.
                    if ((bestResult & 8) == 8) {
                        showTicker((byte) (102 + midlet.pref.player));
                        showMessage((byte) (104 + midlet.pref.player * 3 + wording));
                    } else if ((bestResult & 4) == 4) {
                        showTicker((byte) (94 + midlet.pref.player));
                        showMessage((byte) (96 + midlet.pref.player * 3 + wording));
                    } else {
                        showMessage((byte) 69);
                    }
                    bestResult = 0;
                    break;
                default:
                    break;
            }

        } else {
            // During the closing sequence only the message changes.
            showMessage((byte) 110);
        }
    }

    /**
     * Cell code 0 is an empty cell.
     */
    private static boolean isEmpty(byte value) {
        return value == 0;
    }

    /**
     * Cells beside a piece may be empty or hold code 15; any other code blocks the placement.
     */
    private static boolean isEmptyOrAsteroid(byte value) {
        return value == 0 || value == 15;
    }

	// Checks whether the current piece fits at the cursor without touching another piece
	private boolean shipFits() {
		boolean ret = true;
		if (midlet.pref.orientation == 0) {
			// Every covered cell must pass isEmpty, and its cells above and below must pass isEmptyOrAsteroid.
			// Setting i to the length ends the loop at the first failure.
			for (int i=0;i<shipLengths[midlet.pref.pieceIndex];i++) {
				// Indexes column cursorCol + i, so the caller must keep the piece inside the
				// board; the key handlers and placeShipsAtRandom() clamp the cursor for this.
				if (isEmpty(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]][i+midlet.pref.cursorCol[midlet.pref.player]])) {
					if (midlet.pref.cursorRow[midlet.pref.player] > 0 && !isEmptyOrAsteroid(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]-1][i+midlet.pref.cursorCol[midlet.pref.player]])) {
						ret = false;
						i = shipLengths[midlet.pref.pieceIndex];
					}
					else if (midlet.pref.cursorRow[midlet.pref.player] < 9 && (ret && !isEmptyOrAsteroid(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]+1][i+midlet.pref.cursorCol[midlet.pref.player]]))) {
						ret = false;
						i = shipLengths[midlet.pref.pieceIndex];
					}
				}
				else {
					ret = false;
					i = shipLengths[midlet.pref.pieceIndex];
				}
			}
			// The cells just before and just after the piece's ends must also pass isEmptyOrAsteroid. Each check
			// is skipped when that end lies on the board edge.
			if ((midlet.pref.cursorCol[midlet.pref.player] > 0) && (!isEmptyOrAsteroid(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]][midlet.pref.cursorCol[midlet.pref.player]-1]))) {
				ret = false;
			}
			if (midlet.pref.cursorCol[midlet.pref.player]+shipLengths[midlet.pref.pieceIndex] < 10 && ((!isEmptyOrAsteroid(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]][midlet.pref.cursorCol[midlet.pref.player]+shipLengths[midlet.pref.pieceIndex]])))) {
				ret = false;
			}
		}
		else {
			// Orientation 1 mirrors these checks down the rows: the side cells are left and right,
			// and the end cells are above and below.
			for (int i=0;i<shipLengths[midlet.pref.pieceIndex];i++) {
				if (isEmpty(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]+i][midlet.pref.cursorCol[midlet.pref.player]])) {
					if ((midlet.pref.cursorCol[midlet.pref.player] > 0) && (!isEmptyOrAsteroid(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]+i][midlet.pref.cursorCol[midlet.pref.player]-1]))) {
						ret = false;
						i = shipLengths[midlet.pref.pieceIndex];
					}
					else if ((midlet.pref.cursorCol[midlet.pref.player] < 9) && (ret && !isEmptyOrAsteroid(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]+i][midlet.pref.cursorCol[midlet.pref.player]+1]))) {
						ret = false;
						i = shipLengths[midlet.pref.pieceIndex];
					}
				}
				else {
					ret = false;
					i = shipLengths[midlet.pref.pieceIndex];
				}
			}
			if ((midlet.pref.cursorRow[midlet.pref.player] > 0) && (!isEmptyOrAsteroid(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]-1][midlet.pref.cursorCol[midlet.pref.player]]))) {
				ret = false;
			}
			if (midlet.pref.cursorRow[midlet.pref.player]+shipLengths[midlet.pref.pieceIndex] < 10 && ((!isEmptyOrAsteroid(midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]+shipLengths[midlet.pref.pieceIndex]][midlet.pref.cursorCol[midlet.pref.player]])))) {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Writes pieceIndex+9, so the board holds 9..14 for pieces 0..5. The pick-up branch of placementKey(int)
	 * depends on that range. Orientation and position are saved so the piece can be lifted again
	 * later.
	 */
	private void placeShip() {
		if (midlet.pref.orientation == 0) {
			for (int x=0;x<shipLengths[midlet.pref.pieceIndex];x++) {
				midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]][x+midlet.pref.cursorCol[midlet.pref.player]] = (byte)(midlet.pref.pieceIndex+9);
			}
			// Orientation and anchor are stored per piece, so drawing and pick-up can find the
			// whole piece from its anchor.
			midlet.pref.shipOrientation[midlet.pref.player][midlet.pref.pieceIndex] = 0;
		}
		else {
			for (int y=0;y<shipLengths[midlet.pref.pieceIndex];y++) {
				midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]+y][midlet.pref.cursorCol[midlet.pref.player]] = (byte)(midlet.pref.pieceIndex+9);
			}
			midlet.pref.shipOrientation[midlet.pref.player][midlet.pref.pieceIndex] = 1;
		}
		midlet.pref.shipRow[midlet.pref.player][midlet.pref.pieceIndex] = midlet.pref.cursorRow[midlet.pref.player];
		midlet.pref.shipCol[midlet.pref.player][midlet.pref.pieceIndex] = midlet.pref.cursorCol[midlet.pref.player];
		// The cursor returns to the centre for the next piece.
		midlet.pref.cursorRow[midlet.pref.player] = 4;
		midlet.pref.cursorCol[midlet.pref.player] = 4;
		// Writes all 100 cells of this board to standard output, separated by spaces.
		for (int x=0;x<10;x++) {
			for (int y=0;y<10;y++) {
				System.out.print(midlet.pref.boards[midlet.pref.player][x][y]+" ");
			}
		}
	}

	/**
	 * Clears the held piece's cells from the board. The cursor and orientation must already be set
	 * to the piece's anchor, as the pick-up branch does, or other cells are cleared instead.
	 */
	private void liftShip() {
		if (midlet.pref.orientation == 0) {
			for (int x=0;x<shipLengths[midlet.pref.pieceIndex];x++) {
				midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]][x+midlet.pref.cursorCol[midlet.pref.player]] = 0;
			}
		}
		else {
			for (int y=0;y<shipLengths[midlet.pref.pieceIndex];y++) {
				midlet.pref.boards[midlet.pref.player][y+midlet.pref.cursorRow[midlet.pref.player]][midlet.pref.cursorCol[midlet.pref.player]] = 0;
			}
		}
		// Fit is checked again with the piece lifted, so it reads as valid where it was.
		midlet.pref.placementValid = shipFits();
		for (int x=0;x<10;x++) {
			for (int y=0;y<10;y++) {
				System.out.print(midlet.pref.boards[midlet.pref.player][x][y]+" ");
			}
		}
	}

	// Places all pieces at random valid positions
	private void placeShipsAtRandom() {
		// Uses its own Random, separate from the canvas field.
		Random rand = new Random();
		// Ends with pieceIndex at 6, which the key handler treats as all pieces placed. The retry
		// loop only ends once shipFits accepts a spot.
		for (midlet.pref.pieceIndex=0;midlet.pref.pieceIndex<6;midlet.pref.pieceIndex++) {
			do {
				midlet.pref.orientation = (byte)(Math.abs(rand.nextInt())%2);
				if (midlet.pref.orientation == 0) {
					midlet.pref.cursorRow[midlet.pref.player] = (byte)(Math.abs(rand.nextInt())%10);
					// Horizontal pieces start where they fit: length 5 gives columns 0 to 5.
					midlet.pref.cursorCol[midlet.pref.player] = (byte)(Math.abs(rand.nextInt())%(10-shipLengths[midlet.pref.pieceIndex]+1));
				}
				else {
					midlet.pref.cursorRow[midlet.pref.player] = (byte)(Math.abs(rand.nextInt())%(10-shipLengths[midlet.pref.pieceIndex]+1));
					midlet.pref.cursorCol[midlet.pref.player] = (byte)(Math.abs(rand.nextInt())%10);
				}
			} while (!shipFits());
			// placeShip() recentres the cursor, but the next pass overwrites it with a random
			// spot.
			placeShip();
		}
	}

	/**
	 * Handles keys on the placement screen: moving the cursor or the held piece, placing, picking
	 * up, rotating, and the handover through the right soft key. Every path ends by refreshing the
	 * message for the current validity, the all-placed texts and the icons.
	 */
	private void placementKey(int key) {
    
		if (!keysEnabled) {
			return;
		}
		
		if (key != -6) { // Left soft key only refreshes
			if (key == -7) { // Right soft key
				if (midlet.pref.pieceIndex >= 6) {
					// The handover leaves orientation 0 and a valid flag for the next player's
					// first piece.
					midlet.pref.orientation = 0;
					midlet.pref.placementValid = true;
					if (midlet.pref.players == 2 && !midlet.pref.placing[1]) {
						startSlide();
					}
					else {
						startSlide();
					}
				}
			}
			else if ((key == KEY_NUM5) || (gameAction == FIRE)) {
				if (midlet.pref.pieceIndex < shipLengths.length) { // Fire to place a piece
					midlet.pref.placementValid = shipFits();
					if (midlet.pref.placementValid) {
						placeShip();
						midlet.pref.placementValid = shipFits();
						// shipRow[player][5] stays -1 until the last piece is placed. Placing a
						// lifted piece once that last piece is down jumps straight to 6, skipping
						// the pieces already on the board.
						if (midlet.pref.shipRow[midlet.pref.player][5] == -1) { // Last piece not placed yet
							midlet.pref.pieceIndex++;
						}
						else {
							midlet.pref.pieceIndex = (byte)shipLengths.length;
						}
					}
				}
				else { // Pick up the placed piece under the reticle
					// With every piece down, fire on a piece lifts it back into the hand, at its
					// stored anchor and orientation.
					byte cell = midlet.pref.boards[midlet.pref.player][midlet.pref.cursorRow[midlet.pref.player]][midlet.pref.cursorCol[midlet.pref.player]];
					// Only cells 9..14 hold pieces written by placeShip(); any other value is ignored.
					if (cell >= 9 && cell < 15) {
						showTicker((byte)57);
						midlet.pref.pieceIndex = (byte)(cell-9);
						midlet.pref.orientation = midlet.pref.shipOrientation[midlet.pref.player][midlet.pref.pieceIndex];
						midlet.pref.cursorRow[midlet.pref.player] = midlet.pref.shipRow[midlet.pref.player][midlet.pref.pieceIndex];
						midlet.pref.cursorCol[midlet.pref.player] = midlet.pref.shipCol[midlet.pref.player][midlet.pref.pieceIndex];
						liftShip();
					}
				}
			}
			else if (((key == KEY_NUM6) || (gameAction == RIGHT)) ) {
				// The bare cursor may reach column 9, but a horizontal piece is held back so its
				// end stays on the board. Example: a length-4 piece pushed to column 7 is set back
				// to 6.
				midlet.pref.cursorCol[midlet.pref.player]++;
				if (midlet.pref.pieceIndex >= shipLengths.length) { // Reticle
					if (midlet.pref.cursorCol[midlet.pref.player] >= 10) {
						midlet.pref.cursorCol[midlet.pref.player] = 9;
					}
				}
				else { // Piece
					if (midlet.pref.orientation == 0) {
						if (midlet.pref.cursorCol[midlet.pref.player]+shipLengths[midlet.pref.pieceIndex] > 10) {
							midlet.pref.cursorCol[midlet.pref.player] = (byte)(10-shipLengths[midlet.pref.pieceIndex]);
						}
					}
					else {
						if (midlet.pref.cursorCol[midlet.pref.player] >= 10) {
							midlet.pref.cursorCol[midlet.pref.player] = 9;
						}
					}
					midlet.pref.placementValid = shipFits();
				}
			}
			else if (((key == KEY_NUM4) || (gameAction == LEFT)) ) {
				// Left clamps only at column 0, because pieces extend right or down from their
				// anchor.
				midlet.pref.cursorCol[midlet.pref.player]--;
				if (midlet.pref.pieceIndex >= shipLengths.length) { // Reticle
					if (midlet.pref.cursorCol[midlet.pref.player] < 0) {
						midlet.pref.cursorCol[midlet.pref.player] = 0;
					}
				}
				else { // Piece
					if (midlet.pref.cursorCol[midlet.pref.player] < 0) {
						midlet.pref.cursorCol[midlet.pref.player] = 0;
					}
					midlet.pref.placementValid = shipFits();
				}
			}
			else if (((key == KEY_NUM2) || (gameAction == UP)) ) {
				midlet.pref.cursorRow[midlet.pref.player]--;
				if (midlet.pref.pieceIndex >= shipLengths.length) { // Reticle
					if (midlet.pref.cursorRow[midlet.pref.player] < 0) {
						midlet.pref.cursorRow[midlet.pref.player] = 0;
					}
				}
				else { // Piece
					if (midlet.pref.cursorRow[midlet.pref.player] < 0) {
						midlet.pref.cursorRow[midlet.pref.player] = 0;
					}
					midlet.pref.placementValid = shipFits();
				}
			}
			else if (((key == KEY_NUM8) || (gameAction == DOWN)) ) {
				// Down mirrors right: a vertical piece is held back so its last cell stays on row
				// 9 or above.
				midlet.pref.cursorRow[midlet.pref.player]++;
				if (midlet.pref.pieceIndex >= shipLengths.length) { // Reticle
					if (midlet.pref.cursorRow[midlet.pref.player] >= 10) {
						midlet.pref.cursorRow[midlet.pref.player] = 9;
					}
				}
				else { // Piece
					if (midlet.pref.orientation == 0) {
						if (midlet.pref.cursorRow[midlet.pref.player] >= 10) {
							midlet.pref.cursorRow[midlet.pref.player] = 9;
						}
					}
					else {
						if (midlet.pref.cursorRow[midlet.pref.player]+shipLengths[midlet.pref.pieceIndex] > 10) {
							midlet.pref.cursorRow[midlet.pref.player] = (byte)(10-shipLengths[midlet.pref.pieceIndex]);
						}
					}
					midlet.pref.placementValid = shipFits();
				}
			}
			else if ((key == KEY_NUM0)) { // Rotate the piece
				if (midlet.pref.pieceIndex < shipLengths.length) {
					midlet.pref.orientation = (byte)(1-midlet.pref.orientation);
					if (midlet.pref.orientation == 0) {
						// Rotation slides the anchor back until the new direction fits. Example: a
						// length-5 piece at column 8 turning horizontal ends at column 5.
						while (midlet.pref.cursorCol[midlet.pref.player]+shipLengths[midlet.pref.pieceIndex] > 10) {
							midlet.pref.cursorCol[midlet.pref.player]--;
						}
					}
					else {
						while (midlet.pref.cursorRow[midlet.pref.player]+shipLengths[midlet.pref.pieceIndex] > 10) {
							midlet.pref.cursorRow[midlet.pref.player]--;
						}
					}
					midlet.pref.placementValid = shipFits();
				}
			}
		}

		// When pieceIndex has reached 6, the all-placed texts below override this message.
		if (midlet.pref.placementValid) {
			showMessage((byte)59);
		}
		else {
			showMessage((byte)60);
		}
		if (midlet.pref.pieceIndex >= shipLengths.length) {
			showTicker((byte)58);
			showMessage((byte)61);
		}
		
		updateSoftKeys();
	}

	/**
	 * The board is read for opponent(), while the cursor uses pref.player. Cell x is the row and y the
	 * column. Each cell sits 2 px in from the edge with a minimapCell+1 pitch: with minimapCell=9, column 3 starts at
	 * x=32.
	 */
	private void drawEnemyRadar(Graphics g) {
		g.setClip(0,0,screenWidth,screenHeight);
		g.drawImage(images[4],0,0, Graphics.TOP|Graphics.LEFT);
		for (int x=0;x<10;x++) {
			for (int y=0;y<10;y++) {
				if (midlet.pref.boards[opponent()][x][y] != 0) {
					switch(midlet.pref.boards[opponent()][x][y]) {
						case 15: {
							g.setColor(6840188);
							g.fillRect(2+((minimapCell+1)*y),2+((minimapCell+1)*x),minimapCell,minimapCell);
						} break;
					}
				}
				// Shot codes 1, 2, 4 and 8 each get their own colour and are drawn over the board
				// cell; any other code is skipped.
				if (midlet.pref.shots[opponent()][x][y] != 0) {
					switch(midlet.pref.shots[opponent()][x][y]) {
						case 1: g.setColor(6840188); break;
						case 2: g.setColor(16777215); break;
						case 4: g.setColor(16756480); break;
						case 8: g.setColor(16711680); break;
						default: continue;
					}
					g.fillRect(2+((minimapCell+1)*y),2+((minimapCell+1)*x),minimapCell,minimapCell);
				}
			}
		}
		((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)5))).draw(g,-1+2+((minimapCell+1)*midlet.pref.cursorCol[midlet.pref.player]),-1+2+((minimapCell+1)*midlet.pref.cursorRow[midlet.pref.player]));
	}

	// Tiles the background image over the whole canvas
	private void drawOverlay(Graphics g) {
		// Used as a dimming layer under the weapon panel, the in-game menu and the game-over
		// screen.
		g.setClip(0,0,screenWidth,screenHeight);
		int y = 0;
		do {
			int x = 0;
			do {
				g.drawImage(images[6],x,y, Graphics.TOP|Graphics.LEFT);
			} while ((x += images[6].getWidth()) < screenWidth);
		} while ((y += images[6].getHeight()) < screenHeight);
	}

	/**
	 * Draws the battle view of the opponent's board in layers. From the bottom up: the background,
	 * shot graphics that belong behind the board, the grid, the board cells (plus the pieces when
	 * the computer is shooting), shot marks, aiming markers for the weapon, shot graphics over the
	 * board and the weapon panel. The ticker, message bar and radar come last.
	 */
	private void drawBattle(Graphics g) {
		
		g.setClip(0, 0, screenWidth, screenHeight);
		drawSpace(g);
		
		if (shotFlying)
		{
			if(midlet.pref.weapon[midlet.pref.player]==0)
			{
				// When weapon 0 does not hit, its beam carries on past the target, so the full
				// length is drawn here behind the board; the part down to targetY is drawn again
				// over it further on.
				if (shotY>=targetY&&(shotResult&4)!=4)
				{
					g.setClip(0, 0, screenWidth, screenHeight);
					
					g.setColor(0xff0000);
					// Three centred bars, 6, 4 and 2 px wide, give the beam its layered core.
					g.fillRect(shotX-3, 0, 6, shotY);

					g.setColor(0xff8000);
					g.fillRect(shotX-3+1, 0, 4, shotY);

					g.setColor(0xffff00);
					g.fillRect(shotX-3+2, 0, 2, shotY);                                            
				}
			}
			else if(midlet.pref.weapon[midlet.pref.player]==2)
			{                                        	
				// The line is screenHeight>>2 long from shotY. It is drawn here once its end reaches targetY;
				// otherwise it is drawn after the map.
				if((shotResult&4)!=4&&shotY+(screenHeight>>2)>=targetY)
				{
					g.setClip(0, 0, screenWidth, screenHeight);
					g.setColor(0xffffff);
					g.fillRect(shotX, shotY, 1, screenHeight>>2);
				}
			}
			else if(midlet.pref.weapon[midlet.pref.player]==3)
			{
				// Drawn here only once it has reached or passed targetY and targetX; otherwise it is drawn
				// over the map below.
				if((targetResults[missileTarget]&4)!=4&&effectStep<0&&shotY>=targetY&&shotX<=targetX)
				{
					g.setClip(shotX, shotY-images[29].getHeight(), images[29].getWidth(), images[29].getHeight());
					g.drawImage(images[29], shotX, shotY-images[29].getHeight(), Graphics.TOP|Graphics.LEFT);
				}
			}
		}

		g.setClip(0, 0, screenWidth, screenHeight);
		// isometric grid lines and border
		if(midlet.pref.showGrid)
		{
			g.setColor(0xff);
			for (int i=0;i<=10;i++)
			{
				g.drawLine(
						boardTopX-i*(tileWidth >> 1), 
						boardTopY+i*(tileHeight >> 1), 
						boardRightX-i*(tileWidth >> 1), 
						boardLeftY+i*(tileHeight >> 1));
			}

			for (int i=0;i<=10;i++)
			{
				g.drawLine(
						boardTopX+i*(tileWidth >> 1), 
						boardTopY+i*(tileHeight >> 1), 
						boardLeftX+i*(tileWidth >> 1), 
						boardRightY+i*(tileHeight >> 1));
			}		  

			g.setColor(0xff0000);
			g.drawLine(boardTopX, boardTopY-1, boardRightX+1, boardLeftY);
			g.drawLine(boardTopX, boardTopY-1, boardLeftX-1, boardLeftY);
			g.drawLine(boardBottomX, boardBottomY+1, boardLeftX-1, boardLeftY);
			g.drawLine(boardBottomX, boardBottomY+1, boardRightX+1, boardRightY);
		}
		
		// In one-player mode on the computer's turn the view shows the human's board. Code-2 marks
		// are drawn first so that the pieces drawn later cover them.
		if(midlet.pref.players==1&&midlet.pref.player==1)
		{
			for(byte y=0;y<10;y++)
			{
				for(byte x=0;x<10;x++)
				{
					if(midlet.pref.shots[opponent()][x][y]!=0)
					{
						// While shotFlying is set, the current player's cursor cell is left out here.
						if(!(shotFlying&&midlet.pref.cursorRow[midlet.pref.player]==x&&midlet.pref.cursorCol[midlet.pref.player]==y))
						{
						switch(midlet.pref.shots[opponent()][x][y])
						{
						case 2:
							g.setClip(cellScreenX(x, y), cellScreenY(x, y)+tileHeight-images[17].getHeight(), images[17].getWidth(), images[17].getHeight());
							g.drawImage(images[17], cellScreenX(x, y)-images[17].getWidth()+images[17].getWidth(), cellScreenY(x, y)+tileHeight-images[17].getHeight(), Graphics.TOP|Graphics.LEFT);
							break;
						}
						}
					}
				}
			}
		}
		
		for(byte y=0;y<10;y++)
		{
			for(byte x=0;x<10;x++)
			{
		        
		        // Board codes 1 and 15 are drawn for both sides.
		        if(midlet.pref.boards[opponent()][x][y]!=0)
		        {
		        	switch(midlet.pref.boards[opponent()][x][y])
		        	{
			            case 1:
							g.setClip(cellScreenX(x, y), cellScreenY(x, y)+tileHeight-images[26].getHeight(), images[26].getWidth(), images[26].getHeight());
					        g.drawImage(images[26], cellScreenX(x, y), cellScreenY(x, y)+tileHeight-images[26].getHeight(), Graphics.TOP|Graphics.LEFT);
			            break;
			            case 15:
							g.setClip(cellScreenX(x, y), cellScreenY(x, y)+tileHeight-images[1].getHeight(), images[1].getWidth(), images[1].getHeight());
					        g.drawImage(images[1], cellScreenX(x, y), cellScreenY(x, y)+tileHeight-images[1].getHeight(), Graphics.TOP|Graphics.LEFT);
			            break;
		        	}
		        }
	            
		        
	            // The opponent's pieces are shown only when the computer shoots at the human's
	            // board. A piece whose anchor cell is marked 8 is left to its sunk mark.
	            if(midlet.pref.players==1&&midlet.pref.player==1)
	            {
			        if(midlet.pref.boards[opponent()][x][y]!=0)
			        {
			        	if(midlet.pref.shots[opponent()][x][y]!=8)
				        {
			        	switch(midlet.pref.boards[opponent()][x][y])
			        	{
				            case 9:
				            case 10:
				            case 11:
				            case 12:
				            case 13:
				            case 14:


				            	// This draws only at the cell recorded in shipRow/shipCol for this code;
				            	// other cells holding the same code draw nothing.
				            	if(midlet.pref.shipRow[opponent()][midlet.pref.boards[opponent()][x][y]-9]==x&&midlet.pref.shipCol[opponent()][midlet.pref.boards[opponent()][x][y]-9]==y)
				    	        {
				            		if(midlet.pref.shipOrientation[opponent()][midlet.pref.boards[opponent()][x][y]-9]==0)
				            		{
				    	        	// Codes 9 to 14 become indexes 0 to 5 into shipLengths. The drop is
				    	        	// (shipLengths[k]+1) half-rows. Code 9 has shipLengths[0]=5, so it drops
				    	        	// 6*(tileHeight>>1), about 3*tileHeight. The clip is half the image wide, so
				    	        	// only the left half shows.
				    	        	g.setClip(cellScreenX(x, y), cellScreenY(x, y)+(shipLengths[midlet.pref.boards[opponent()][x][y]-9]+1)*(tileHeight >> 1)-images[midlet.pref.boards[opponent()][x][y]].getHeight(), images[midlet.pref.boards[opponent()][x][y]].getWidth()>>1, images[midlet.pref.boards[opponent()][x][y]].getHeight());
					    	       
						        g.drawImage(images[midlet.pref.boards[opponent()][x][y]], cellScreenX(x, y), cellScreenY(x, y)+(shipLengths[midlet.pref.boards[opponent()][x][y]-9]+1)*(tileHeight >> 1)-images[midlet.pref.boards[opponent()][x][y]].getHeight(), Graphics.TOP|Graphics.LEFT);
							    	       
				            		}
				            		else
				            		{
				    	        	g.setClip(cellScreenX(x, y)-(shipLengths[midlet.pref.boards[opponent()][x][y]-9]-1)*(tileWidth >> 1), cellScreenY(x, y)+(shipLengths[midlet.pref.boards[opponent()][x][y]-9]+1)*(tileHeight >> 1)-images[midlet.pref.boards[opponent()][x][y]].getHeight(), images[midlet.pref.boards[opponent()][x][y]].getWidth()>>1, images[midlet.pref.boards[opponent()][x][y]].getHeight());
					    	       
						        // When shipOrientation is set, the image shifts left by half its width, so the
						        // right half falls inside the same clip. It also shifts left by
						        // (shipLengths[k]-1) half-tiles, which is 2*tileWidth for code 9.
						        g.drawImage(images[midlet.pref.boards[opponent()][x][y]], cellScreenX(x, y)-(shipLengths[midlet.pref.boards[opponent()][x][y]-9]-1)*(tileWidth >> 1)-(images[midlet.pref.boards[opponent()][x][y]].getWidth()>>1), cellScreenY(x, y)+(shipLengths[midlet.pref.boards[opponent()][x][y]-9]+1)*(tileHeight >> 1)-images[midlet.pref.boards[opponent()][x][y]].getHeight(), Graphics.TOP|Graphics.LEFT);
							    	       
				            		}
						       
			            		
				    	        }
				            	break;
			        	}
				        }
			        }

	            }
		        

		        // Shot marks are drawn over the board, except at the cursor cell while a shot
		        // flies, so the new result appears only once the effect ends.
		        if(midlet.pref.shots[opponent()][x][y]!=0)
		        {
		        	if(!(shotFlying&&midlet.pref.cursorRow[midlet.pref.player]==x&&midlet.pref.cursorCol[midlet.pref.player]==y))
		        	{
		        	switch(midlet.pref.shots[opponent()][x][y])
		        	{
		            case 2:
		            	// Code 2 is drawn here only when players is 2 or player is 0. With players 1 and player
		            	// 1, the first loop already drew it beneath the pieces.
		            	if(midlet.pref.players!=2)
		            	{
		            		if(midlet.pref.player!=0)
		            		{
		                        break;
		            		}
		            	}
						g.setClip(cellScreenX(x, y), cellScreenY(x, y)+tileHeight-images[17].getHeight(), images[17].getWidth(), images[17].getHeight());
				        g.drawImage(images[17], cellScreenX(x, y)-images[17].getWidth()+images[17].getWidth(), cellScreenY(x, y)+tileHeight-images[17].getHeight(), Graphics.TOP|Graphics.LEFT);
		                break;
		            // Code 4 plays animation 18 and code 8 plays animation 19, both bottom-aligned
		            // to the cell.
		            case 4:
		            	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)18))).draw(g, cellScreenX(x, y), cellScreenY(x, y)+tileHeight-images[18].getHeight());
		            	break;
		            case 8:
		            	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)19))).draw(g, cellScreenX(x, y), cellScreenY(x, y)+tileHeight-images[19].getHeight());
		            	break;
		        	}
		        	}
		        }
			}
		}
		
		// Aiming markers show only while the player aims and screen 21 is current, not under the
		// menus that also draw this view.
		if(midlet.pref.aiming)
		{
		if(currentScreen==21)
		{
			// Key 30 marks a cursor cell that has already been shot.
			if(midlet.pref.shots[opponent()][midlet.pref.cursorRow[midlet.pref.player]][midlet.pref.cursorCol[midlet.pref.player]]!=0)
			{
				((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)30))).draw(g, cursorScreenX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]), cursorScreenY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]));
			}
			
			if(midlet.pref.weapon[midlet.pref.player]!=0)
			{
				// Weapon 1: images[8] at the bottom, key 22 at the head cell when it is unshot,
				// and key 0 on the two following cells.
				if(midlet.pref.weapon[midlet.pref.player]==1)
				{
					g.setClip(0, 0, screenWidth, screenHeight);
					g.drawImage(images[8], screenWidth>>1, screenHeight, Graphics.BOTTOM|Graphics.HCENTER);
					
			        if(midlet.pref.shots[opponent()][midlet.pref.cursorRow[midlet.pref.player]][midlet.pref.cursorCol[midlet.pref.player]]==0)
			        {
			        	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)22))).draw(g, cursorScreenX(midlet.pref.targetRows[0], midlet.pref.targetCols[0]), cursorScreenY(midlet.pref.targetRows[0], midlet.pref.targetCols[0]));
			        }
			        
				    for (int i=1;i<3;i++)
				    {
				    	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)0))).draw(g, cellScreenX(midlet.pref.targetRows[i], midlet.pref.targetCols[i]), cellScreenY(midlet.pref.targetRows[i], midlet.pref.targetCols[i]));
				    }
				    
				}
				else if(midlet.pref.weapon[midlet.pref.player]==2)
				{
			        // Weapon 2: key 16 at the centre when it is unshot, and key 0 on the four
			        // arms.
			        if(midlet.pref.shots[opponent()][midlet.pref.cursorRow[midlet.pref.player]][midlet.pref.cursorCol[midlet.pref.player]]==0)
			        {
			        	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)16))).draw(g, cursorScreenX(midlet.pref.targetRows[0], midlet.pref.targetCols[0]), cursorScreenY(midlet.pref.targetRows[0], midlet.pref.targetCols[0]));
			        }
		            
			    for (byte i=1;i<5;i++)
			    {
		        	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)0))).draw(g, cellScreenX(midlet.pref.targetRows[i], midlet.pref.targetCols[i]), cellScreenY(midlet.pref.targetRows[i], midlet.pref.targetCols[i]));
			    }
			    
				}
				else if(midlet.pref.weapon[midlet.pref.player]==3)
				{
					// pieceIndex entries use keys 73 onward. While pieceIndex is below 3, the next key marks the
					// cursor cell, so at most keys 73 to 75 are used.
					for (byte i=0;i<midlet.pref.pieceIndex;i++)
				    {
				    	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)(73+i)))).draw(g, cellScreenX(midlet.pref.targetRows[i], midlet.pref.targetCols[i]), cellScreenY(midlet.pref.targetRows[i], midlet.pref.targetCols[i])+tileHeight-(images[23].getHeight()>>1)+1);
				    }
					if(midlet.pref.pieceIndex<3)
					{
						((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)(73+midlet.pref.pieceIndex)))).draw(g, cellScreenX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]), cellScreenY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player])+tileHeight-(images[23].getHeight()>>1)+1);
					}
				}
			}
			else
			{
		        // Weapon 0: key 16 on the cursor cell when it is unshot.
		        if(midlet.pref.shots[opponent()][midlet.pref.cursorRow[midlet.pref.player]][midlet.pref.cursorCol[midlet.pref.player]]==0)
		        {
		        	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)16))).draw(g, cursorScreenX(midlet.pref.targetRows[0], midlet.pref.targetCols[0]), cursorScreenY(midlet.pref.targetRows[0], midlet.pref.targetCols[0]));
		        }
			}
		}
		}
		
        // Shot graphics that belong over the board.
        if(shotFlying)
        {
		if(midlet.pref.weapon[midlet.pref.player]==0)
		{
			g.setClip(0, 0, screenWidth, screenHeight);
			// beamWidth sets the beam width: 6 or more draws all three bands, 4 or 5 the inner two, 2 or 3
			// only the core. The height stops at targetY.
			if(beamWidth>=6)
			{
			g.setColor(0xff0000);
				g.fillRect(shotX-3, 0, 6, Math.min(shotY, targetY));
			}
			if(beamWidth>=4)
			{
			g.setColor(0xff8000);
				g.fillRect(shotX-3+1, 0, 4, Math.min(shotY, targetY));
			}
			if(beamWidth>=2)
			{
			g.setColor(0xffff00);
				g.fillRect(shotX-3+2, 0, 2, Math.min(shotY, targetY));
			}    

			if(shotY>=targetY&&(shotResult&4)==4)
			{
			   	if(lightOn)
			   	{
			    	g.drawImage(images[25], shotX+shakeX, targetY+shakeY, Graphics.HCENTER|Graphics.VCENTER);
			   	}
					// The markers are drawn only while effectStep is still below the count of effectX
					// entries.
					if(effectStep<effectX.length)
					{
						for(int i=0;i<effectX.length;i++)
						{
					    	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)24))).draw(g, effectX[i]+shakeX, effectY[i]+shakeY);
						}
					}
			}    
          
		}
		else
		{
			// Weapon 1 plays one key-27 burst per target cell, with effectStep walking through
			// cells 0, 1 and 2.
			if(midlet.pref.weapon[midlet.pref.player]==1)
			{
				// effectStep indexes targetRows and must stay within 0 to 2 here.
				if(effectStep>=0&&effectStep<3)
				{
			    	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)27))).draw(g, 		              
				    cellScreenX(midlet.pref.targetRows[effectStep], midlet.pref.targetCols[effectStep])+shakeX, cellScreenY(midlet.pref.targetRows[effectStep], midlet.pref.targetCols[effectStep])+tileHeight-(images[27].getHeight())+shakeY);
				}
			}
			else if(midlet.pref.weapon[midlet.pref.player]==2)
			{
				// Once weapon 2 arrives (effectStep 0), its key-28 effect plays at slot 4's cell.
				// Before that, the falling line is drawn here while its end is still above the
				// target.
				if(effectStep==0)
				{
			    	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)28))).draw(g, 		              
				    cellScreenX(midlet.pref.targetRows[4], midlet.pref.targetCols[4])-1+shakeX, cellScreenY(midlet.pref.targetRows[4], midlet.pref.targetCols[4])+tileHeight-(images[28].getHeight()>>1)+shakeY);
				}
				else
				{
					if(shotY+(screenHeight>>2)<targetY)
					{
						g.setClip(0, 0, screenWidth, screenHeight);
						g.setColor(0xffffff);
						g.fillRect(shotX, shotY, 1, screenHeight>>2);
					}
				}
			}
			else
			{
			        // Weapon 3: the missile image flies over the board until it reaches its
			        // target; after that, on a non-hit, the earlier branch draws it behind the
			        // board. A hit adds the glow and one key-24 burst at effectX[effectStep].
			        if(effectStep<0&&(shotY<targetY||shotX>targetX))
			        {
			        	g.setClip(shotX, shotY-images[29].getHeight(), images[29].getWidth(), images[29].getHeight());
				        g.drawImage(images[29], shotX, shotY-images[29].getHeight(), Graphics.TOP|Graphics.LEFT);
			        }
			        else if((targetResults[missileTarget]&4)==4)
			        {
									g.setClip(0, 0, screenWidth, screenHeight);
			        	if(lightOn)
			        	{
				        	g.drawImage(images[25], targetX+shakeX, targetY+shakeY, Graphics.HCENTER|Graphics.VCENTER);
			        	}
										if(effectStep>=0&&effectStep<effectX.length)
										{
									    	((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)24))).draw(g, effectX[effectStep]+shakeX, effectY[effectStep]+shakeY);
										}
			        }
			}
		}
		}
		// selection panel with the current choice outlined
		if(weaponPanelOpen)
		{
		  // The tiled overlay dims the board under the panel.
		  drawOverlay(g);
		 
		  g.drawImage(images[20], weaponPanelX, weaponPanelY, Graphics.TOP|Graphics.LEFT);
          // Locked weapons get images[21] centred in their quarter of the panel. Weapon i sits in
          // column i % 2 and row i >> 1, so weapon 3 is at the lower right.
          for(int i=0;i<4;i++)
          {
        	  if(midlet.pref.weaponLocked[midlet.pref.player][i]==1)
        	  {
        		  g.drawImage(images[21], weaponPanelX+(i%2)*(images[20].getWidth()>>1)+(images[20].getWidth()>>2), weaponPanelY+(i>>1)*(images[20].getHeight()>>1)+(images[20].getHeight()>>2), Graphics.HCENTER|Graphics.VCENTER);
        	  }
          }
          
          
          g.setColor(0xff0000);
          // Four rectangles inset 0 to 3 pixels, red outside and inside with yellow between, make
          // a 4-pixel frame around the weapon's cell (0 to 3).
          g.drawRect(weaponPanelX+(midlet.pref.weapon[midlet.pref.player]%2)*(images[20].getWidth()>>1), weaponPanelY+(midlet.pref.weapon[midlet.pref.player]>>1)*(images[20].getHeight()>>1), (images[20].getWidth()>>1), (images[20].getHeight()>>1));
          
          g.drawRect(weaponPanelX+3+(midlet.pref.weapon[midlet.pref.player]%2)*(images[20].getWidth()>>1), weaponPanelY+3+(midlet.pref.weapon[midlet.pref.player]>>1)*(images[20].getHeight()>>1), (images[20].getWidth()>>1)-6, (images[20].getHeight()>>1)-6);

          g.setColor(0xffff00);
          g.drawRect(weaponPanelX+1+(midlet.pref.weapon[midlet.pref.player]%2)*(images[20].getWidth()>>1), weaponPanelY+1+(midlet.pref.weapon[midlet.pref.player]>>1)*(images[20].getHeight()>>1), (images[20].getWidth()>>1)-2, (images[20].getHeight()>>1)-2);

          g.drawRect(weaponPanelX+2+(midlet.pref.weapon[midlet.pref.player]%2)*(images[20].getWidth()>>1), weaponPanelY+2+(midlet.pref.weapon[midlet.pref.player]>>1)*(images[20].getHeight()>>1), (images[20].getWidth()>>1)-4, (images[20].getHeight()>>1)-4);
		}
		else
		{
			// With no panel shown, state 18 still draws drawOverlay.
			if(currentScreen==18)
			{
		  drawOverlay(g);
			}
		}
        
		drawTicker(g);
		drawMessage(g);
        drawEnemyRadar(g);
	}

    // index of the other player
    private byte opponent(){
    	// player must be 0 or 1; any other value gives an index outside that pair.
    	return (byte)(1-midlet.pref.player);
    }

    /**
     * Per-frame update routine. Drives the running attack for the current
     * attack type and handles the transitions between the active, ready
     * and waiting states.
     */
    private void updateBattle() {
        // While a sequence runs (endSequence is set in startEndStep() and cleared at step 5 of updateEndSequence()), the attack
        // update is skipped entirely.
        if (endSequence) return;
        // shakeX and shakeY are the ±1 shake offsets, and they are zero when no attack is running. The
        // points below sit around (boardTopX, boardTopY): with boardTopX = 50 and boardWidth = 20, boardLeftX = 40 and boardRightX = 60.
        boardTopX = this.originX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + shakeX;
        boardTopY = this.originY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + shakeY;
        boardLeftX = boardTopX - (boardWidth >> 1);
        boardLeftY = boardTopY + (boardHeight >> 1);
        boardRightX = boardLeftX + boardWidth;
        boardRightY = boardLeftY;
        boardBottomX = boardTopX;
        boardBottomY = boardTopY + boardHeight;
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 16))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 18))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 19))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte)  5))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte)  0))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 22))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 73))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 74))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 75))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 28))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 27))).update();
        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 30))).update();
        // The keys stay locked until a hit's result branch, switchPlayer() or the end of the slide
        // enables them again.
        if ((midlet.pref.players == 1 && midlet.pref.player == 1) || fireRequested) {
            keysEnabled = false;
        }
        // fireRequested is a one-shot request and is cleared first so it is consumed once. A result of -1
        // from maxResult(targetResults) skips all handling.
        if (fireRequested) {
            fireRequested = false;
            // Scores are taken before anything is marked, so each target is judged against the
            // board as it was.
            targetResults = evaluateTargets();
            shotResult = maxResult(targetResults);
            if (shotResult != -1) {
                // bestResult keeps the largest shotResult seen.
                if (bestResult < shotResult) {
                    bestResult = shotResult;
                }
                if ((shotResult & 16) == 16) {
                    midlet.pref.gameInProgress = false;
                }
                // Bit 16 starts the sequence at step 0. Without it, resultPending marks a pending result and
                // startShot() starts the attack.
                if ((shotResult & 16) == 16) {
                    // A winning attack is applied at once and goes straight into the closing
                    // sequence, without its attack animation.
                    applyShots(targetResults);
                    endStep = 0;
                    this.startEndStep();
                    this.updateSoftKeys();
                } else {
                    resultPending = true;
                    startShot();
                }
            }
        }
        if (shotFlying) {
            // timer accumulates frameTime - lastFrameTime and is reset at each stage change.
            timer = (int) (timer + (frameTime - lastFrameTime));
            if (midlet.pref.weapon[midlet.pref.player] == 0) {
                // Weapon 0 falls 13 px per frame, and lightOn flips every frame to make the glow
                // flicker.
                shotY += 13;
                lightOn = !lightOn;
                if (shotY >= targetY) {
                    if ((shotResult & 4) == 4) {
                        // Index passed to showMessage(): base 82 if bit 8 is set, else 76, plus three per
                        // player, plus wording (0..2 from startShot()). For example, 82 + 1*3 + 2 = 87.
                        this.showMessage((byte) (((8 & shotResult) == 8 ? 82 : 76) + midlet.pref.player * 3 + wording));
                        shakeX = (byte) (random.nextInt() > 0 ? 1 : -1);
                        shakeY = (byte) (random.nextInt() > 0 ? 1 : -1);
                        // effectStep == -1 marks the first arrival at the target. Positions are
                        // re-rolled and timer restarts.
                        if (effectStep == -1) {
                            effectStep = 0;
                            for (int i = 0; i < effectX.length; ++i) {
                                // Random position inside images[25] around (targetX, targetY). If images[25] is 40
                                // wide, the entry is 10 wide and targetX is 100, effectX falls in 80..109.
                                // The image must be wider and taller than the entry, or % throws
                                // ArithmeticException on zero.
                                effectX[i] = targetX - (images[25].getWidth()  >> 1) + Math.abs(random.nextInt()) % (images[25].getWidth()  - SpriteAnimation.getFrameWidth((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))));
                                effectY[i] = targetY - (images[25].getHeight() >> 1) + Math.abs(random.nextInt()) % (images[25].getHeight() - SpriteAnimation.getFrameHeight((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))));
                            }
                            ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))).reset();
                            timer = 0;
                            return;
                        }
                        if (timer > ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))).getCycleTicks()) {
                            ++effectStep;
                            for (int i = 0; i < effectX.length; ++i) {
                                effectX[i] = targetX - (images[25].getWidth()  >> 1) + Math.abs(random.nextInt()) % (images[25].getWidth()  - SpriteAnimation.getFrameWidth((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))));
                                effectY[i] = targetY - (images[25].getHeight() >> 1) + Math.abs(random.nextInt()) % (images[25].getHeight() - SpriteAnimation.getFrameHeight((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))));
                            }
                            ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))).reset();
                            // beamWidth starts at 6 in startShot(). The second pass lowers it to 4 and the third
                            // to 2, and the third pass also ends the attack.
                            if (effectStep >= 2) {
                                beamWidth -= 2;
                                if (effectStep >= 3) {
                                    this.endShot();
                                }
                            }
                            timer = 0;
                            return;
                        }
                    } else {
                        // Non-hits use text 88 + 3 * player + wording, which ranges from 88 to 93.
                        this.showMessage((byte) (88 + midlet.pref.player * 3 + wording));
                        // shotY grows by 13 per frame, so a miss ends once it passes screenHeight.
                        if (shotY > screenHeight) {
                            this.endShot();
                            return;
                        }
                    }
                }
            } else if (midlet.pref.weapon[midlet.pref.player] == 1) {
                // Weapon 1 has no flight. The board shakes on a hit, and the stages run on the
                // timer alone.
                if ((shotResult & 4) == 4) {
                    shakeX = (byte) (random.nextInt() > 0 ? 1 : -1);
                    shakeY = (byte) (random.nextInt() > 0 ? 1 : -1);
                }
                if (timer > ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 27))).getCycleTicks()) {
                    this.showMessage((byte) (((8 & shotResult) == 8 ? 82 : ((4 & shotResult) == 4 ? 76 : 88)) + midlet.pref.player * 3 + wording));
                    ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 27))).reset();
                    // effectStep starts at -1 from startShot(), so endShot() runs on the fourth time timer passes entry
                    // 27's getCycleTicks(), when effectStep reaches 3.
                    ++effectStep;
                    timer = 0;
                    if (effectStep >= 3) {
                        this.endShot();
                        return;
                    }
                }
            } else if (midlet.pref.weapon[midlet.pref.player] == 2) {
                // Weapon 2 falls 10 px per frame.
                shotY += 10;
                // shotY stops at targetY - screenWidth/4 on a hit, so the image stays there during the repeats.
                if (shotY + (screenWidth >> 2) >= targetY) {
                    if ((shotResult & 4) == 4) {
                        this.showMessage((byte) (((8 & shotResult) == 8 ? 82 : 76) + midlet.pref.player * 3 + wording));
                        shakeX = (byte) (random.nextInt() > 0 ? 1 : -1);
                        shakeY = (byte) (random.nextInt() > 0 ? 1 : -1);
                        shotY = targetY - (screenWidth >> 2);
                        if (effectStep == -1) {
                            effectStep = 0;
                            ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 28))).reset();
                            timer = 0;
                            return;
                        }
                        if (timer > ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 28))).getCycleTicks()) {
                            this.endShot();
                            return;
                        }
                    } else {
                        this.showMessage((byte) (88 + midlet.pref.player * 3 + wording));
                        if (shotY >= screenHeight) {
                            this.endShot();
                            return;
                        }
                    }
                }
            } else if (effectStep < 0) {
                // Weapon 3 moves 4 px down and 8 px left per frame. With screenWidth 240 it starts
                // 60 px above and 120 px right of the target, so both tests pass together after 15
                // frames.
                shotY += 4;
                shotX -= 8;
                if (shotY >= targetY && shotX <= targetX) {
                    // This type tests the flags of the current target targetResults[missileTarget] rather than shotResult.
                    if ((targetResults[missileTarget] & 4) == 4) {
                        this.showMessage((byte) (((targetResults[missileTarget] & 8) == 8 ? 82 : 76) + midlet.pref.player * 3 + wording));
                        shakeX = (byte) (random.nextInt() > 0 ? 1 : -1);
                        shakeY = (byte) (random.nextInt() > 0 ? 1 : -1);
                        // The position is reset, so the flight to the next target starts from the
                        // same place.
                        shotY = targetY - (screenWidth >> 2);
                        shotX = screenWidth;
                        effectStep = 0;
                        timer = 0;
                        ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))).reset();
                        return;
                    }
                    this.showMessage((byte) (88 + midlet.pref.player * 3 + wording));
                    // A miss ends this target once shotX has carried the image fully past the left
                    // edge or shotY has passed screenHeight. targetResults and pref.targetRows and pref.targetCols must hold at least
                    // three entries, one per target.
                    if (shotX + images[29].getWidth() < 0 || shotY > screenHeight) {
                        if (++missileTarget >= 3) {
                            this.endShot();
                            return;
                        }
                        shotY = targetY - (screenWidth >> 2);
                        shotX = screenWidth;
                        effectStep = -1;
                        midlet.pref.cursorRow[midlet.pref.player] = midlet.pref.targetRows[missileTarget];
                        midlet.pref.cursorCol[midlet.pref.player] = midlet.pref.targetCols[missileTarget];
                        return;
                    }
                }
            } else if ((targetResults[missileTarget] & 4) == 4) {
                shakeX = (byte) (random.nextInt() > 0 ? 1 : -1);
                shakeY = (byte) (random.nextInt() > 0 ? 1 : -1);
                if (timer > ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))).getCycleTicks()) {
                    ++effectStep;
                    ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))).reset();
                    // Type 3 and above: effectStep restarts at 0 after the hit and effectX has three entries
                    // here, so four passes past entry 24's getCycleTicks() end this target. missileTarget then moves on,
                    // and after the third target endShot() ends the attack.
                    if (effectStep > effectX.length) {
                        if (++missileTarget >= 3) {
                            this.endShot();
                        } else {
                            effectStep = -1;
                            midlet.pref.cursorRow[midlet.pref.player] = midlet.pref.targetRows[missileTarget];
                            midlet.pref.cursorCol[midlet.pref.player] = midlet.pref.targetCols[missileTarget];
                        }
                    }
                    timer = 0;
                    return;
                }
            }
        } else if (shotOver && resultPending && !turnEnding) {
            resultPending = false;
            if (shotResult != -1) {
                if (midlet.pref.players == 1 && midlet.pref.player == 1) {
                    // The computer records its result and aims again itself, instead of taking
                    // this path.
                    this.aiRecordShot();
                    return;
                }
                applyShots(targetResults);
                // Without bit 4, turnEnding waits until timer reaches 1000 and then calls startSlide().
                if ((shotResult & 4) != 4) {
                    turnEnding = true;
                    timer = 0;
                    return;
                }
                // With bit 4, the player's weapon goes back to 0.
                midlet.pref.aiming = true;
                keysEnabled = true;
                midlet.pref.pieceIndex = 0;
                midlet.pref.weapon[midlet.pref.player] = 0;
                return;
            }
        } else if (turnEnding) {
            // A one-second pause on the result before the slide hands over the turn.
            timer = (int) (timer + (frameTime - lastFrameTime));
            if (timer >= 1000) {
                turnEnding = false;
                this.startSlide();
            }
        }
    }

    /**
     * Starts the attack for the current attack type and resets the fields
     * that track it.
     */
    private void startShot() {
        // The keys stay locked for the whole attack.
        keysEnabled = false;
        this.showTicker((byte) 75);
        this.showMessage((byte) -1);
        // wording selects one of three consecutive indices used when calling showMessage().
        wording = (byte) (Math.abs(random.nextInt()) % 3);
        turnEnding = false;
        shotFlying = true;
        shotOver = false;
        timer = 0;
        midlet.pref.aiming = false;
        // Weapon 0 drops a beam from the top of the screen to the centre of the cursor cell.
        if (midlet.pref.weapon[midlet.pref.player] == 0) {
            // shotX and targetY are the target centre, cursorScreenX() and cursorScreenY() plus half of tileWidth and tileHeight.
            shotX = this.cursorScreenX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + (tileWidth >> 1);
            shotY = 0;
            targetX = shotX;
            targetY = this.cursorScreenY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + (tileHeight >> 1);
            effectX = new int[5];
            effectY = new int[5];
            effectStep = -1;
            lightOn = true;
            // Width 6 draws all three beam bands.
            beamWidth = 6;
            // Explosion spots are rolled in advance, so the first hit frame already has positions.
            for (int i = 0; i < effectX.length; ++i) {
                effectX[i] = targetX - (images[25].getWidth()  >> 1) + Math.abs(random.nextInt()) % (images[25].getWidth()  - SpriteAnimation.getFrameWidth((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))));
                effectY[i] = targetY - (images[25].getHeight() >> 1) + Math.abs(random.nextInt()) % (images[25].getHeight() - SpriteAnimation.getFrameHeight((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))));
            }
        } else if (midlet.pref.weapon[midlet.pref.player] == 1) {
            // Weapon 1 has no flying part; its target cells are already in targetRows.
            effectStep = -1;
        } else if (midlet.pref.weapon[midlet.pref.player] == 2) {
            effectStep = -1;
            // Weapon 2 drops a line from the top of the screen to the centre of the cursor cell.
            shotX = this.cursorScreenX(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + (tileWidth >> 1);
            shotY = 0;
            targetY = this.cursorScreenY(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) + (tileHeight >> 1);
        } else {
            // shotX starts at the right edge screenWidth, and target 0's coordinates are loaded.
            effectStep = -1;
            lightOn = false;
            // Weapon 3 flies to a fixed spot at the screen centre, while the cursor is moved to
            // each target cell in turn.
            targetY = screenHeight >> 1;
            targetX = screenWidth >> 1;
            shotX = screenWidth;
            shotY = targetY - (screenWidth >> 2);
            midlet.pref.cursorRow[midlet.pref.player] = midlet.pref.targetRows[0];
            midlet.pref.cursorCol[midlet.pref.player] = midlet.pref.targetCols[0];
            missileTarget = 0;
            effectX = new int[3];
            effectY = new int[3];
            for (int i = 0; i < effectX.length; ++i) {
                // tileWidth and tileHeight must be positive for the %. Positions fall in a tileWidth by tileHeight box
                // around (targetX, targetY), shifted by half the entry's size.
                effectX[i] = targetX - (SpriteAnimation.getFrameWidth((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))) >> 1) - (tileWidth >> 1) + Math.abs(random.nextInt()) % tileWidth;
                effectY[i] = targetY - (SpriteAnimation.getFrameHeight((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 24))) >> 1) - (tileHeight >> 1) + Math.abs(random.nextInt()) % tileHeight;
            }
        }
    }

    /** Ends the running attack: stops the shake offset and marks it inactive and ready. */
    private void endShot() {
        // showTicker((byte) 62) is called only when players is 2 or player is 0.
        if (midlet.pref.players == 2 || midlet.pref.player == 0) {
            this.showTicker((byte) 62);
        }
        // Zeroing shakeX and shakeY stops the shake applied at the top of updateBattle().
        shakeX = 0;
        shakeY = 0;
        // timer restarts for the result branch and the turn-end pause.
        timer = 0;
        shotFlying = false;
        // shotOver lets updateBattle() reach its result branch on the next frame.
        shotOver = true;
        turnEnding = false;
    }

    /** Initializes the variables of the current step of the sequence. */
    private void startEndStep() {
        // endSequence suspends updateBattle() until step 5 of updateEndSequence() clears it.
        endSequence = true;
        timer = 0;
        if (endStep == 0) {
            // wording is 0..4 here, so showMessage() gets 111..115.
            wording = (byte) (Math.abs(random.nextInt()) % 5);
            this.showMessage((byte) (111 + wording));
            lightOn = true;
            whiteFlash = false;
            // Stars move at twice the initStars() speeds during the closing sequence.
            smallStarDX = 4;
            smallStarDY = 2;
            bigStarDX = 8;
            bigStarDY = 4;
            shotX = 0;
            shotY = 0;
            effectX = new int[3];
            effectY = new int[3];
            // drawEndSequence() shows only the right half of images[9], and this x puts that half
            // flush with the right edge.
            endShipX = screenWidth - (images[9].getWidth()  >> 1);
            endShipY = images[35].getHeight();
            // Point 1 is the middle of the three glow points and is set relative to the sprite;
            // points 0 and 2 sit on either side of it.
            effectX[1] = endShipX + tileWidth;
            effectY[1] = endShipY + images[9].getHeight() - tileWidth;
            // The side points sit tileWidth/4 across and tileWidth/8 up or down from effectX[1]. With tileWidth = 16
            // that is 4 and 2.
            effectX[0] = effectX[1] - (tileWidth >> 2);
            effectY[0] = effectY[1] - (tileWidth >> 3);
            effectX[2] = effectX[1] + (tileWidth >> 2);
            effectY[2] = effectY[1] + (tileWidth >> 3);
        } else if (endStep == 1) {
            timer = 0;
        } else if (endStep == 2) {
            timer = 0;
            // Step 2 starts a slide and waits for slideDone.
            this.startSlide();
        } else if (endStep == 3) {
            lightOn = true;
            timer = 0;
            // This centres entry 33 within screenWidth by screenHeight.
            endShipX = (screenWidth - SpriteAnimation.getFrameWidth((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 33)))) >> 1;
            endShipY = (screenHeight - SpriteAnimation.getFrameHeight((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 33)))) >> 1;
            // The closing beam starts at the right edge, and shotX grows as its revealed width.
            targetX = screenWidth;
            targetY = screenWidth >> 1;
            shotX = 0;
            shotY = targetY;
            // beamLength is a quarter of the screen height.
            beamLength = screenHeight >> 2;
        } else if (endStep == 4) {
            timer = 0;
            ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 33))).reset();
        }
    }

    /** Runs the current step of the sequence each frame and advances it once it completes. */
    private void updateEndSequence() {
        timer = (int) (timer + (frameTime - lastFrameTime));
        if (endStep == 0) {
            if (timer > 2000) {
                // From 2000 to 2150 only whiteFlash is set, and movement starts after that.
                if (timer < 2150) {
                    whiteFlash = true;
                } else {
                    whiteFlash = false;
                    lightOn = !lightOn;
                    shakeX = (byte) (random.nextInt() > 0 ? 1 : -1);
                    shakeY = (byte) (random.nextInt() > 0 ? 1 : -1);
                    // With screenWidth = 176 this adds 4 per frame.
                    shotX += screenWidth / 36;
                    shotY += screenHeight / 58;
                    // Step 0 ends once the trails' revealed width passes the last glow point or
                    // their height leaves the screen.
                    if (effectX[effectX.length - 1] - shotX < 0 || shotY > screenHeight) {
                        ++endStep;
                        this.startEndStep();
                        return;
                    }
                }
            }
        } else if (endStep == 1) {
            // Step 1 is one second of flicker and shake.
            lightOn = !lightOn;
            shakeX = (byte) (random.nextInt() > 0 ? 1 : -1);
            shakeY = (byte) (random.nextInt() > 0 ? 1 : -1);
            if (timer > 1000) {
                ++endStep;
                this.startEndStep();
                return;
            }
        } else if (endStep == 2) {
            // Step 2 waits until slideDone is set.
            if (slideDone) {
                ++endStep;
                this.startEndStep();
                return;
            }
        } else if (endStep == 3) {
            // screenWidth / 50 is 0 when screenWidth is below 50, and then step 3 never completes.
            shotX += screenWidth / 50;
            // Step 3 ends when the beam's revealed width passes half the screen.
            if (shotX > screenWidth >> 1) {
                ++endStep;
                this.startEndStep();
                return;
            }
        } else if (endStep == 4) {
            // Step 4 starts with a 150 ms white flash.
            if (timer < 150) {
                whiteFlash = true;
            } else {
                whiteFlash = false;
                // Step 4 moves to step 5 without calling startEndStep(), so timer keeps counting against the same
                // entry 33.
                if (timer - 100 > ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 33))).getCycleTicks() * 3 / 4) {
                    ++endStep;
                    return;
                }
                ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 33))).update();
                lightOn = !lightOn;
                shakeX = (byte) (random.nextInt() > 0 ? 1 : -1);
                shakeY = (byte) (random.nextInt() > 0 ? 1 : -1);
                shakePortrait = true;
            }
        } else if (endStep == 5) {
            // Step 5 leaves endStep at 6, which no branch here handles, so later calls only add to timer.
            // Clearing endSequence lets updateBattle() run again.
            if (timer - 100 > ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 33))).getCycleTicks()) {
                timer = 0;
                ++endStep;
                shakePortrait = false;
                if (midlet.pref.players == 2 || (midlet.pref.players == 1 && midlet.pref.player == 1)) {
                    // In two-player games, and after the computer's winning shot in one-player
                    // mode, pref.player is switched before screen 18 is entered.
                    this.switchPlayer();
                }
                endSequence = false;
                // Screen 18 picks its ticker and message from playerWon and the player count.
                this.setScreen(18);
            } else {
                ((SpriteAnimation) animations[midlet.pref.player].get(new Byte((byte) 33))).update();
                lightOn = !lightOn;
                shakeX = (byte) (random.nextInt() > 0 ? 1 : -1);
                shakeY = (byte) (random.nextInt() > 0 ? 1 : -1);
            }
        }
    }

    /**
     * Draws the closing animation over the menu background. In steps 0 and 1 it shows the right
     * half of images[9], with glows at the three effect points and trails of images[31] revealed
     * by shotX and shotY. In steps 3 to 5 it shows a central glow, the key-33 animation and a
     * banded beam from the right edge. The message bar and an optional full-screen white flash
     * come last.
     */
    private void drawEndSequence(Graphics g){
        int d;
        
        drawMenuBackground(g);
        
        if(endStep==0 || endStep==1){
            int w = images[9].getWidth();
            // The clip starts at the centre endShipX while the image is drawn half its width further
            // left, so only its right half shows.
            g.setClip(endShipX+shakeX,endShipY+shakeY,w>>1,images[9].getHeight());
            g.drawImage(images[9],endShipX - (images[9].getWidth()>>1) +shakeX,endShipY+shakeY,
                        Graphics.TOP|Graphics.LEFT);
            // The glows and trails start only after the 2150 ms flash, or in step 1.
            if(lightOn && (timer >= 2150||endStep==1)){
                for(byte i =0;i<effectX.length;++i){
                    g.setClip(effectX[i],effectY[i],images[34].getWidth(),images[34].getHeight());
                    g.drawImage(images[34],effectX[i],effectY[i],Graphics.TOP|Graphics.LEFT);
                    //then draw images[31] diagonally down to the left until off screen
                    int x2=effectX[i]-images[31].getWidth();
                    int y2=effectY[i]+5;
                    // The clip grows with shotX and shotY, so each trail of images[31] is revealed
                    // from its glow down and to the left.
                    g.setClip(effectX[i]-shotX,y2,shotX,shotY);
                    do{
                        g.drawImage(images[31],x2,y2,Graphics.TOP|Graphics.LEFT);
                        x2=x2-images[31].getWidth();
                        // Each tile steps one tile width left and its height less 16 px down; the
                        // loop stops once a tile is off the left or the bottom edge.
                        y2=y2+(images[31].getHeight()-16);            
                    }while((x2+images[31].getWidth())>0 && y2<screenHeight);
                }
            }
        }
    
        if(endStep>=3 && endStep<=5){
            // The central glow flickers in steps 3 and 4.
            if(endStep!=5 && lightOn){
                g.drawImage(images[32],(screenWidth>>1) +shakeX,(screenHeight>>1)+shakeY,
                            Graphics.HCENTER|Graphics.VCENTER);
            }
            // The key-33 animation shows in steps 4 and 5, and is hidden during the white flash.
            if(endStep!=3 && !whiteFlash) {
                ((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)33))).draw(g,
                                          (screenWidth-SpriteAnimation.getFrameWidth(((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)33)))))>>1,
                                          (screenHeight-SpriteAnimation.getFrameHeight(((SpriteAnimation)animations[midlet.pref.player].get(new Byte((byte)33)))))>>1);                
            }
            if(endStep!=5){
                //beam towards the centre: red, orange, yellow, white, then back
                g.setClip(targetX-shotX, 0, shotX, screenHeight);
                d=0;
                g.setColor(0xff0000);                
                // Each line runs from the beam start, d px higher each time, to the screen centre
                // raised by d / 4, so the lines fan into a band that narrows towards the centre.
                for(;d<(beamLength/10);++d)
                    g.drawLine(targetX,targetY-d,screenWidth>>1,(screenHeight>>1)-(d>>2));                
                g.setColor(0xff9c00);
                for(;d<(beamLength/7);++d)
                    g.drawLine(targetX,targetY-d,screenWidth>>1,(screenHeight>>1)-(d>>2));                
                g.setColor(0xffd200);
                for(;d<(beamLength/5);++d)
                    g.drawLine(targetX,targetY-d,screenWidth>>1,(screenHeight>>1)-(d>>2));
                g.setColor(0xffffff);
                for(;d<((beamLength*4)/5);++d)
                    g.drawLine(targetX,targetY-d,screenWidth>>1,(screenHeight>>1)-(d>>2));                
                g.setColor(0xffd200);
                // The bands share d and each continues where the last stopped. With beamLength=100: red
                // 0-9, orange 10-13, yellow 14-19, white 20-79, then this yellow band is empty (80
                // to 80), orange 80-85, red 86-99.
                for(;d<beamLength-(beamLength/5);++d)
                    g.drawLine(targetX,targetY-d,screenWidth>>1,(screenHeight>>1)-(d>>2));
                g.setColor(0xff9c00);
                for(;d<beamLength-(beamLength/7);++d)
                    g.drawLine(targetX,targetY-d,screenWidth>>1,(screenHeight>>1)-(d>>2));                
                g.setColor(0xff0000);
                for(;d<beamLength;++d)
                    g.drawLine(targetX,targetY-d,screenWidth>>1,(screenHeight>>1)-(d>>2));
            }
        }            
        drawMessage(g);
        if (whiteFlash) {
            g.setClip(0,0,screenWidth,screenHeight);
            g.setColor(0xffffff);
            g.fillRect(0,0,screenWidth,screenHeight);
        }        
    }

    //true when one of the four neighbours of the current target holds 8
    private boolean touchesSunkShip() {
        byte r=midlet.pref.cursorRow[midlet.pref.player], c=midlet.pref.cursorCol[midlet.pref.player],t;
        // Neighbours off the board are skipped by the range checks that come before each array
        // read.
        if(((r-1)>=0 && (t=midlet.pref.shots[opponent()][r-1][c])==8)
        || ((r+1)<10 && (t=midlet.pref.shots[opponent()][r+1][c])==8)
        || ((c-1)>=0 && (t=midlet.pref.shots[opponent()][r][c-1])==8)
               || ((c+1)<10 && (t=midlet.pref.shots[opponent()][r][c+1])==8))
            return true;
        return false;
    }

    /**
     * Picks the computer's weapon by level: level 2 takes the highest unlocked index, level 0 a
     * random unlocked index biased towards low ones, and level 1 either rule with equal odds.
     */
    private void aiChooseWeapon(){
        int rn=-1;
        byte i=0;
        if(midlet.pref.level==1) rn=Math.abs(random.nextInt())%2;
        if(midlet.pref.level==2 || rn==0){
            //take the highest shot type that is still free
            for(i=3;i>=0;--i)
                if(midlet.pref.weaponLocked[midlet.pref.player][i]==0){
                    midlet.pref.weapon[midlet.pref.player]=i;
                    // Setting i to -1 ends the loop after the first unlocked index, counting down
                    // from the top.
                    i=-1;
                }
        }else if(midlet.pref.level==0 || rn==1){
            boolean f=false;
            do{
                // The smaller of two draws in 0..3 favours low types: 0 with 7/16, 1 with 5/16, 2
                // with 3/16, 3 with 1/16. Draws repeat until a free type is found, so at least one
                // weaponLocked entry must be 0.
                i=(byte)(Math.min(Math.abs(random.nextInt())%4,Math.abs(random.nextInt())%4));
                if(midlet.pref.weaponLocked[midlet.pref.player][i]==0){
                    midlet.pref.weapon[midlet.pref.player]=i;
                    f=true;
                }
            }while(f==false);
        }   
        // A line weapon gets a random direction, and weapon 3 restarts its collection of three
        // cells.
        if(midlet.pref.weapon[midlet.pref.player]==1)
            midlet.pref.lineDirection=(byte)(Math.abs(random.nextInt())%4);
        else if(midlet.pref.weapon[midlet.pref.player]==3)
            midlet.pref.pieceIndex=0;
        // Pindown fills targetRows and targetCols itself, so the previous shot is kept only for the other types.
        if(midlet.pref.weapon[midlet.pref.player]!=3){
            //store coordinates of previous shot
            midlet.pref.targetRows[0]=midlet.pref.cursorRow[midlet.pref.player];
            midlet.pref.targetCols[0]=midlet.pref.cursorCol[midlet.pref.player];
        }
    }

    //codes 9 to 14 of boards give 0 to 5, anything else -1
    private byte opponentShipAt(byte r,byte c){
        byte i=-1;
        byte t;
        if(r>=0 && r<10 && c>=0 && c<10 &&
           (t=midlet.pref.boards[opponent()][r][c])>=9 && t<15)
            i=(byte)(t-9);
        return i;
        
    }

    /**
     * Runs after the computer's attack instead of the human result branch. It applies the shots
     * and updates the computer's record of hits per ship (aiHitRows, aiHitCols, aiHitCount and
     * aiTarget). It then aims again, unless the result ends the turn.
     */
    private void aiRecordShot(){
        byte i;
        byte r;
        switch(midlet.pref.aiHitCount[midlet.pref.aiTarget]){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                applyShots(targetResults);
                ++aiShotCount;
                // When bit 1 is set, the shot is not re-aimed. aiTarget is dropped only if that target
                // had no hits yet.
                if((shotResult&(1<<1))==(1<<1)){
                    // turnEnding leads to the one-second pause and then the slide to the human's
                    // turn.
                    turnEnding=true;
                    timer=0;
                    if(midlet.pref.aiHitCount[midlet.pref.aiTarget]!=0) break;    
                    midlet.pref.aiTarget=-1;
                    break;             
                }        
                
                // Starting from the last index (5) lets the loop below lower aiTarget to the smallest target
                // index that gets a new hit.
                if(midlet.pref.aiHitCount[midlet.pref.aiTarget]==0) midlet.pref.aiTarget=(byte)(shipLengths.length-1);
                for(i=0;i<midlet.pref.targetRows.length;++i){
                    // A targetRows entry of -1 ends the list, and setting i to the length stops the
                    // loop.
                    if(midlet.pref.targetRows[i]==-1){i=(byte)midlet.pref.targetRows.length;continue;}
                    if((r=opponentShipAt(midlet.pref.targetRows[i],midlet.pref.targetCols[i]))!=-1
                       && midlet.pref.aiHitCount[r]!=-1){
                        // A target whose hit cell holds 8 in shots is marked -1 and gets no further
                        // shots. Otherwise the hit is appended at position aiHitCount[r], which counts
                        // the hits.
                        if(midlet.pref.shots[opponent()][midlet.pref.targetRows[i]][midlet.pref.targetCols[i]]==8){
                            midlet.pref.aiHitCount[r]=-1;
                        }else{
                            // aiTarget ends at the lowest ship index that received a new hit.
                            if(midlet.pref.aiTarget>r) midlet.pref.aiTarget=r;
                            midlet.pref.aiHitRows[r][midlet.pref.aiHitCount[r]]=midlet.pref.targetRows[i];
                            midlet.pref.aiHitCols[r][midlet.pref.aiHitCount[r]]=midlet.pref.targetCols[i];
                            ++midlet.pref.aiHitCount[r];
                        }
                    }                                                                                
                }
            // After a sink the target is forgotten. With the all-sunk bit as well it returns
            // without aiming; otherwise the line direction is cleared before aiming again.
            if((shotResult&(1<<3))==(1<<3)){
                    midlet.pref.aiTarget=-1;
                    if((shotResult&(1<<4))==(1<<4)) break;
                    aiDirection=-1;
                }                    
                // aiAim() ends with fireRequested set, so the computer fires again on the next
                // frame and keeps its turn, as a hit does for a human.
                aiAim();
                break;                
            }
    }

    /**
     * Chooses the computer's next attack and ends by setting fireRequested. If no ship is tracked
     * it picks one first, and it moves the cursor to that ship's last hit. By hit count it then
     * fires at random, next to the hit, or along the line of hits. Each choice is drawn again
     * until bestTarget() finds an unshot cell that is not code 15 and does not touch a sunk mark.
     */
    private void aiAim(){
        // Prints the opponent's board and shot grids to standard output, 100 values each.
        for(int p=0;p<10;++p){
            for(int x=0;x<10;++x){
                System.out.print(midlet.pref.boards[opponent()][p][x]+" ");
            }                
        }
        for(int p=0;p<10;++p){
            for(int x=0;x<10;++x){
                System.out.print(midlet.pref.shots[opponent()][p][x]+" ");
            }            
        }
        byte x,i,c;
        
        boolean f=false;
        Random rng = new Random();        
        // Marking every slot -1 makes bestTarget() and the hit scan treat the list as empty. The pindown
        // branch refills slots 0 to 2.
        for(x=0;x<midlet.pref.targetRows.length;++x){
            midlet.pref.targetRows[x]=-1;                
            midlet.pref.targetCols[x]=-1;
        }
        // With no tracked ship, the first index whose hit count is not -1 becomes the target.
        if(midlet.pref.aiTarget==-1){
            for(i=0;i<6;++i){
                if(midlet.pref.aiHitCount[i]!=-1){
                    midlet.pref.aiTarget=i;
                    i=6;
                    continue;
                }
            }
        }
        // Aiming starts from the most recent hit on the tracked ship.
        if(midlet.pref.aiHitCount[midlet.pref.aiTarget]>0){
            midlet.pref.cursorRow[midlet.pref.player]=midlet.pref.aiHitRows[midlet.pref.aiTarget][midlet.pref.aiHitCount[midlet.pref.aiTarget]-1];
            midlet.pref.cursorCol[midlet.pref.player]=midlet.pref.aiHitCols[midlet.pref.aiTarget][midlet.pref.aiHitCount[midlet.pref.aiTarget]-1];
        }
        i=midlet.pref.aiHitCount[midlet.pref.aiTarget];
        // A forced random shot has chance 1/2 at level 0 and 1/4 at level 1, and never occurs at other
        // levels. It also clears aiShotCount.
        if(midlet.pref.level==0)
            f=(Math.abs(rng.nextInt())%2==0);
        else if(midlet.pref.level==1)
            f=(Math.abs(rng.nextInt())%4==0);                
        if(f) {
            i=0;
            aiShotCount=0;
        }
        // i is the hit count for target aiTarget: 0 means a random shot, 1 a neighbour shot, 2 to 4 a
        // shot along a line. A count of -1 or above 4 falls back to random.
        if(i<0 || i>4) i=0;                
        switch(i){
            // At level 0, a forced random shot made while hits are tracked uses plain weapon 0
            // instead of choosing a weapon.
            case 0:
                //random shot
                if((midlet.pref.level==0) && i!=midlet.pref.aiHitCount[midlet.pref.aiTarget]){
                    midlet.pref.weapon[midlet.pref.player]=0;
                }else{
                    aiChooseWeapon();
                }
                // Repeats the whole random choice until the built targets score as a fresh,
                // allowed shot.
                do{
                    // Weapon 0 picks any cell on the board.
                    if(midlet.pref.weapon[midlet.pref.player]==0){
                        //single random shot
                        midlet.pref.cursorRow[midlet.pref.player]=(byte)(Math.abs(rng.nextInt())%10);
                        midlet.pref.cursorCol[midlet.pref.player]=(byte)(Math.abs(rng.nextInt())%10);            
                    }else if(midlet.pref.weapon[midlet.pref.player]==1){                    
                    do{                 
                        if(midlet.pref.lineDirection==0){
                            midlet.pref.cursorRow[midlet.pref.player]=(byte)(Math.abs(rng.nextInt())%10);
                            // lineDirection limits the spot: 0 gives column 0-7, 2 gives column 2-9, 1 gives
                            // row 0-7, 3 gives row 2-9.
                            midlet.pref.cursorCol[midlet.pref.player]=(byte)(Math.abs(rng.nextInt())%8);                                   
                        }else if(midlet.pref.lineDirection==2){
                            midlet.pref.cursorRow[midlet.pref.player]=(byte)(Math.abs(rng.nextInt())%10);
                            midlet.pref.cursorCol[midlet.pref.player]=(byte)(2+(Math.abs(rng.nextInt())%8));                   
                        }else{                        
                            if(midlet.pref.lineDirection==1){
                                midlet.pref.cursorRow[midlet.pref.player]=(byte)(Math.abs(rng.nextInt())%8);
                            }else{
                                midlet.pref.cursorRow[midlet.pref.player]=(byte)(2+(Math.abs(rng.nextInt())%8));
                            }
                            midlet.pref.cursorCol[midlet.pref.player]=(byte)(Math.abs(rng.nextInt())%10);
                        }              
                    }while((c=evaluateCell(midlet.pref.cursorRow[midlet.pref.player],midlet.pref.cursorCol[midlet.pref.player]))==-1
                           || (c&1)==1
                           || touchesSunkShip());
                }else if(midlet.pref.weapon[midlet.pref.player]==2){                                        
                    // The plus shape needs rows and columns 1 to 8 so that all of its arms fit.
                    do{
                        midlet.pref.cursorRow[midlet.pref.player]=(byte)(1+((Math.abs(rng.nextInt())%8)));
                        midlet.pref.cursorCol[midlet.pref.player]=(byte)(1+((Math.abs(rng.nextInt())%8)));                                                                           
                    }while((c=evaluateCell(midlet.pref.cursorRow[midlet.pref.player],midlet.pref.cursorCol[midlet.pref.player]))==-1
                           || (c&1)==1
                           || touchesSunkShip());
                }else{                    
                    //midlet.pref.pieceIndex counts the pindown shots collected so far
                    while(midlet.pref.pieceIndex<3){
                        midlet.pref.cursorRow[midlet.pref.player]=(byte)(Math.abs(rng.nextInt())%10);                                             
                        midlet.pref.cursorCol[midlet.pref.player]=(byte)(Math.abs(rng.nextInt())%10);                                          
                        // f marks the spot as new until a match among the cells already collected
                        // clears it.
                        f=true;
                        //skip spots already chosen for this pindown
                        for(int k=0;k<midlet.pref.pieceIndex;++k){
                            if(midlet.pref.targetRows[k]==midlet.pref.cursorRow[midlet.pref.player]
                               && midlet.pref.targetCols[k]==midlet.pref.cursorCol[midlet.pref.player]){
                                f=false;
                                k=midlet.pref.pieceIndex;
                            }
                        }                
                        c=evaluateCell(midlet.pref.cursorRow[midlet.pref.player],midlet.pref.cursorCol[midlet.pref.player]);
                        if(f && c!=-1 && (c&(1<<0))!=(1<<0)
                           && !touchesSunkShip()){
                            midlet.pref.targetRows[midlet.pref.pieceIndex]=midlet.pref.cursorRow[midlet.pref.player];
                            midlet.pref.targetCols[midlet.pref.pieceIndex]=midlet.pref.cursorCol[midlet.pref.player];                   
                            ++midlet.pref.pieceIndex;                        
                        }
                    }
                    // pieceIndex goes back to 0 once the three cells are in targetRows.
                    midlet.pref.pieceIndex=0;
                }
                // buildTargets() leaves the cells collected for weapon 3 in place.
                buildTargets();                
            }while((c=bestTarget(evaluateTargets(),midlet.pref.cursorRow,midlet.pref.cursorCol))==-1
                   || (c&1)==1
                   || touchesSunkShip());
            break;
                case 1:
                {
                //shot next to the last hit
                midlet.pref.weapon[midlet.pref.player]=0;
                //pick from any adjacent spot in range
                byte[] dx={(byte)Math.max((midlet.pref.cursorRow[midlet.pref.player]-1),0),
                (byte)Math.min(midlet.pref.cursorRow[midlet.pref.player]+1,9),
                midlet.pref.cursorRow[midlet.pref.player],
                midlet.pref.cursorRow[midlet.pref.player]};
                // dx and dy list the four orthogonal neighbours, clamped to the board. At an edge
                // the clamp gives the hit cell itself, which then scores -1 as already shot and is
                // drawn again. Example: a hit on row 0 gives a first neighbour also on row 0.
                byte[] dy={midlet.pref.cursorCol[midlet.pref.player],midlet.pref.cursorCol[midlet.pref.player],
                (byte)Math.max((midlet.pref.cursorCol[midlet.pref.player]-1),0),
                (byte)Math.min(midlet.pref.cursorCol[midlet.pref.player]+1,9)
                };                
                do{
                    // Picks one of the four neighbours at random on each try.
                    c=(byte)((Math.abs(rng.nextInt()))%dx.length);
                    
                    midlet.pref.cursorRow[midlet.pref.player]=dx[c];
                    midlet.pref.cursorCol[midlet.pref.player]=dy[c];
                    buildTargets();
                }while((c=bestTarget(evaluateTargets(),midlet.pref.cursorRow,midlet.pref.cursorCol))==-1
                   || (c&1)==1
                   || touchesSunkShip());
                break;
                }
            case 2:
            case 3:
            case 4:
                midlet.pref.weapon[midlet.pref.player]=0;                
                // Random sign that decides which end of the line is tried first.
                aiStep=(byte)((rng.nextInt()<0)?-1:1);
                // Equal cursorRow values in the first two hits mean the line runs along cursorCol.
                if(midlet.pref.aiHitRows[midlet.pref.aiTarget][0]==midlet.pref.aiHitRows[midlet.pref.aiTarget][1]){
                    //first two hits share cursorRow: move along cursorCol
                    aiDirection=(byte)((aiStep>0)?0:2);
                }else{                
                    //otherwise move along cursorRow
                    aiDirection=(byte)((aiStep>0)?1:3);                
                }
                do{
                    if(aiDirection==0){
                        // Here i is 2 to 4, so the modulo never divides by zero and picks one of
                        // the hits recorded for target aiTarget. That hit is then stepped one cell and
                        // clamped to 0..9.
                        midlet.pref.cursorCol[midlet.pref.player]=midlet.pref.aiHitCols[midlet.pref.aiTarget][Math.abs(rng.nextInt())%i];
                        midlet.pref.cursorCol[midlet.pref.player]=(byte)Math.min(midlet.pref.cursorCol[midlet.pref.player]+1,9);
                    }else if(aiDirection==2){
                        midlet.pref.cursorCol[midlet.pref.player]=midlet.pref.aiHitCols[midlet.pref.aiTarget][Math.abs(rng.nextInt())%i];
                        midlet.pref.cursorCol[midlet.pref.player]=(byte)Math.max(midlet.pref.cursorCol[midlet.pref.player]-1,0);
                    }else if(aiDirection==1){
                        midlet.pref.cursorRow[midlet.pref.player]=midlet.pref.aiHitRows[midlet.pref.aiTarget][Math.abs(rng.nextInt())%i];
                        midlet.pref.cursorRow[midlet.pref.player]=(byte)Math.min(midlet.pref.cursorRow[midlet.pref.player]+1,9);
                    }else{
                        midlet.pref.cursorRow[midlet.pref.player]=midlet.pref.aiHitRows[midlet.pref.aiTarget][Math.abs(rng.nextInt())%i];
                        midlet.pref.cursorRow[midlet.pref.player]=(byte)Math.max(midlet.pref.cursorRow[midlet.pref.player]-1,0);
                    }                         
                    buildTargets();
                    c=bestTarget(evaluateTargets(),midlet.pref.cursorRow,midlet.pref.cursorCol);
                    //alternate between the two opposite directions
                    aiStep*=-1;
                    // Flipping aiStep and then subtracting twice it swaps direction each retry.
                    // Starting at aiDirection=0, aiStep=1: aiStep becomes -1 and aiDirection becomes 2, then 1 and 0
                    // again. So 0 and 2 alternate, and so do 1 and 3.
                    aiDirection-=(aiStep*2);
                }while(c==-1
                       || (c&1)==1 || touchesSunkShip()
                       );
                break;
            default:
                return;
        }
        // The next updateBattle() resolves this attack.
        fireRequested = true;
    }

    /**
     * This returns the largest r value over the leading slots whose targetRows is not -1, or -1 if there
     * are none. targetRows must be at least as long as r unless a -1 comes first.
     */
    private byte maxResult(byte[] r){
        byte v=-1,k;
        for(k=0;k<r.length && midlet.pref.targetRows[k]!=-1;++k)
            if(v<r[k]) v=r[k];
        return v;
    }

    /**
     * Keeps the highest score and writes its target into rows/cols at index midlet.pref.player. Ties keep
     * the earlier target. Returns -1 if the first target slot is empty.
     */
    private byte bestTarget(byte[] costs, byte[] rows, byte[] cols) {
        byte best = -1;
        for (byte idx = 0; idx < costs.length && midlet.pref.targetRows[idx] != -1; idx++) {
            if (best < costs[idx]) {
                best = costs[idx];
                rows[midlet.pref.player] = midlet.pref.targetRows[idx];
                cols[midlet.pref.player] = midlet.pref.targetCols[idx];
            }
        }
        return best;
    }

    /**
     * Scores every queued target before any is applied, because applyShot decrements the hit counts that
     * evaluateCell compares against. Unused slots score -1.
     */
    private byte[] evaluateTargets() {
        byte[] costs = new byte[midlet.pref.targetRows.length];
        // pendingHits and pendingSinks restart for each pass, so hits counted by earlier passes do
        // not carry over.
        pendingHits = new byte[6];
        pendingSinks = 0;

        for (byte idx = 0; idx < costs.length; idx++) {
            costs[idx] = -1;
            if (midlet.pref.targetRows[idx] != -1) {
                costs[idx] = evaluateCell(midlet.pref.targetRows[idx], midlet.pref.targetCols[idx]);
            }
        }
        return costs;
    }

    // Result flags: 1 = miss, 2 = other hit, 4 = ship hit, 8 = ship sunk, 16 = all ships sunk
    private byte evaluateCell(byte row, byte col) {
        byte result = -1;
        // Cell values 9 to 14 are the six ships; cell - 9 indexes shipCellsLeft, pendingHits and shipLengths alike.
        byte cell = midlet.pref.boards[opponent()][row][col];
        byte state = midlet.pref.shots[opponent()][row][col];
        // Cells that have already been shot stay -1, which callers treat as not allowed.
        if (state == 0) {
            result = 0;
            if (cell >= 9 && cell < 15) {
                // Example: a ship with 2 cells left and two targets on it in the same attack
                // scores 4 for the first target and then 12 for the second, since 2 - 2 reaches 0.
                if (midlet.pref.shipCellsLeft[opponent()][cell - 9] > 0) {
                    result = 4;
                    if (pendingHits == null) {
                        pendingHits = new byte[6];
                    }
                    pendingHits[(cell - 9)]++;
                    if (midlet.pref.shipCellsLeft[opponent()][cell - 9] - pendingHits[(cell - 9)] <= 0) {
                        result = 12;
                        pendingSinks++;
                        // 28 is 4 | 8 | 16: a hit that sinks the last ship.
                        if (midlet.pref.shipsLeft[opponent()] - pendingSinks == 0) {
                            result = 28;
                        }
                    }
                }
            } else if (cell >= 15 && cell < 16 && state != 1) {
                // Code 15 scores 1.
                result = 1;
            } else if (state != 1) {
                // Any other unshot cell, including an empty one, scores 2.
                result = 2;
            }
        }
        return result;
    }

    /**
     * Each turn advances the counter of weapons 1 to 3; a locked weapon (weaponLocked == 1) unlocks once
     * its counter reaches weaponCooldowns[idx]. Example: weapon 2 stays locked for 5 turns. The weapon just
     * used is locked afterwards with its counter at 0, so the increment must come first.
     */
    private void updateCooldowns() {
        for (byte idx = 1; idx < 4; idx++) {
            midlet.pref.weaponTurns[midlet.pref.player][idx]++;
            if (midlet.pref.weaponLocked[midlet.pref.player][idx] == 1) {
                midlet.pref.weaponLocked[midlet.pref.player][idx] = midlet.pref.weaponTurns[midlet.pref.player][idx] >= weaponCooldowns[idx] ? (byte) 0 : (byte) 1;
            }
        }
        if (midlet.pref.weapon[midlet.pref.player] != 0) {
            midlet.pref.weaponLocked[midlet.pref.player][midlet.pref.weapon[midlet.pref.player]] = 1;
            midlet.pref.weaponTurns[midlet.pref.player][midlet.pref.weapon[midlet.pref.player]] = 0;
        }
    }

    /**
     * Advances the weapon cooldowns once per attack, then applies each scored slot in order up to
     * the first empty slot.
     */
    private void applyShots(byte[] costs) {
        updateCooldowns();
        for (byte idx = 0; idx < costs.length && midlet.pref.targetRows[idx] != -1; idx++) {
            applyShot(costs[idx], midlet.pref.targetRows[idx], midlet.pref.targetCols[idx]);
        }
    }

    /**
     * A hit marks the cell 4 and lowers that ship's remaining count. A sink marks all shipLengths cells
     * of the ship 8, starting at shipRow/shipCol, along columns when shipOrientation is 0 and along rows otherwise.
     */
    private void applyShot(byte cost, byte row, byte col) {
        if (cost != -1) {
            byte cell = midlet.pref.boards[opponent()][row][col];
            if ((cost & 0) == 0) {
                if ((cost & 4) == 4) {
                    midlet.pref.shots[opponent()][row][col] = 4;
                    midlet.pref.shipCellsLeft[opponent()][cell - 9]--;
                    if ((cost & 8) == 8) {
                        for (byte idx = 0; idx < shipLengths[cell - 9]; idx++) {
                            if (midlet.pref.shipOrientation[opponent()][cell - 9] == 0) {
                                midlet.pref.shots[opponent()][midlet.pref.shipRow[opponent()][cell - 9]][midlet.pref.shipCol[opponent()][cell - 9] + idx] = 8;
                            } else {
                                midlet.pref.shots[opponent()][midlet.pref.shipRow[opponent()][cell - 9] + idx][midlet.pref.shipCol[opponent()][cell - 9]] = 8;
                            }
                        }
                        // shipsLeft drops once for each sunk ship; the suffix of text 84 reads it.
                        midlet.pref.shipsLeft[opponent()]--;
                        if ((cost & 16) == 16) {
                            // A win is only tallied when midlet.pref.players is 1; the side that fired
                            // (player) picks the counter and sets playerWon.
                            if (midlet.pref.players != 1) {
                                return;
                            }
                            if (midlet.pref.player == 0) {
                                midlet.pref.wins[midlet.pref.level]++;
                                playerWon = true;
                            } else {
                                midlet.pref.losses[midlet.pref.level]++;
                                playerWon = false;
                            }
                        }
                    }
                } else if ((cost & 1) == 1) {
                    // Flag 1 also rewrites the board cell to 1, and drawBattle() then shows it
                    // with images[26].
                    midlet.pref.boards[opponent()][row][col] = 1;
                    midlet.pref.shots[opponent()][row][col] = 1;
                } else if ((cost & 2) == 2) {
                    // Flag 2 counts a miss for the shooter.
                    midlet.pref.misses[midlet.pref.player]++;
                    midlet.pref.shots[opponent()][row][col] = 2;
                }
            }
        }
    }

    /**
     * Builds the target list from the cursor (row cursorRow, column cursorCol). Weapon 0 uses one cell,
     * weapon 1 three cells in direction lineDirection, weapon 2 a plus of five. Weapon 3 is left alone
     * because its cells are picked one by one in battleKey(int).
     */
    private void buildTargets() {
        if (midlet.pref.weapon[midlet.pref.player] != 3) {
            midlet.pref.targetRows[0] = midlet.pref.cursorRow[midlet.pref.player];
            midlet.pref.targetCols[0] = midlet.pref.cursorCol[midlet.pref.player];
        }

        if (midlet.pref.weapon[midlet.pref.player] == 0) {
            return;
        }

        if (midlet.pref.weapon[midlet.pref.player] == 1) {
            int colStep = 0;
            int rowStep = 0;

            if (midlet.pref.lineDirection == 0) {
                colStep = 1;
            } else if (midlet.pref.lineDirection == 1) {
                rowStep = 1;
            } else if (midlet.pref.lineDirection == 2) {
                colStep = -1;
            } else {
                rowStep = -1;
            }

            for (byte idx = 1; idx <= 2; idx++) {
                // Example: lineDirection 1 from cell (3,4) fills (4,4) and (5,4).
                midlet.pref.targetRows[idx] = (byte) (midlet.pref.cursorRow[midlet.pref.player] + idx * rowStep);
                midlet.pref.targetCols[idx] = (byte) (midlet.pref.cursorCol[midlet.pref.player] + idx * colStep);
            }
        } else if (midlet.pref.weapon[midlet.pref.player] == 2) {
            // Slots 1 to 4 are the left, right, upper and lower arms.
            midlet.pref.targetRows[1] = midlet.pref.cursorRow[midlet.pref.player];
            midlet.pref.targetCols[1] = (byte) (midlet.pref.cursorCol[midlet.pref.player] - 1);

            midlet.pref.targetRows[2] = midlet.pref.cursorRow[midlet.pref.player];
            midlet.pref.targetCols[2] = (byte) (midlet.pref.cursorCol[midlet.pref.player] + 1);

            midlet.pref.targetRows[3] = (byte) (midlet.pref.cursorRow[midlet.pref.player] - 1);
            midlet.pref.targetCols[3] = midlet.pref.cursorCol[midlet.pref.player];

            midlet.pref.targetRows[4] = (byte) (midlet.pref.cursorRow[midlet.pref.player] + 1);
            midlet.pref.targetCols[4] = midlet.pref.cursorCol[midlet.pref.player];
        }
    }

    // -6 / -7: soft keys; digit keys 2/4/6/8 move, 5 selects, 0 rotates
    private void battleKey(int key) {
        // Handles battle keys while they are enabled, then always refreshes the hint text and the
        // icons.
        if (keysEnabled) {
            // With the panel open, the arrow keys move around its 2 by 2 grid of weapons, and fire
            // confirms an unlocked choice.
            if (weaponPanelOpen) {
                if (key == -6) {
                    weaponPanelOpen = false;
                } else if (key != -7) {
                    if (key == KEY_NUM5 || gameAction == FIRE) {
                        if (midlet.pref.weaponLocked[midlet.pref.player][midlet.pref.weapon[midlet.pref.player]] == 0) {
                            weaponPanelOpen = false;
                            showTicker((byte) 68);
                            // Confirming a weapon clears the targets and recentres the cursor for
                            // a fresh aim.
                            for (int idx = 0; idx < midlet.pref.targetRows.length; idx++) {
                                midlet.pref.targetRows[idx] = -1;
                                midlet.pref.targetCols[idx] = -1;
                            }
                            midlet.pref.pieceIndex = 0;
                            if (midlet.pref.weapon[midlet.pref.player] != 0) {
                                if (midlet.pref.weapon[midlet.pref.player] == 1) {
                                    midlet.pref.lineDirection = 0;
                                } else if (midlet.pref.weapon[midlet.pref.player] != 2) {
                                    midlet.pref.pieceIndex = 0;
                                }
                            }
                            midlet.pref.cursorRow[midlet.pref.player] = 4;
                            midlet.pref.cursorCol[midlet.pref.player] = 4;
                            if (midlet.pref.weapon[midlet.pref.player] != 3) {
                                midlet.pref.targetRows[0] = midlet.pref.cursorRow[midlet.pref.player];
                                midlet.pref.targetCols[0] = midlet.pref.cursorCol[midlet.pref.player];
                            }
                        }
                    } else if (key == KEY_NUM6 || gameAction == RIGHT) {
                        // Right toggles the column: 0 and 1 swap, and 2 and 3 swap.
                        if ((midlet.pref.weapon[midlet.pref.player] + 1) % 2 != 0) {
                            midlet.pref.weapon[midlet.pref.player]++;
                        } else {
                            midlet.pref.weapon[midlet.pref.player]--;
                        }
                    } else if (key == KEY_NUM4 || gameAction == LEFT) {
                        // Left makes the same toggle. For weapon 0, (0 - 1) % 2 is -1 in Java, so
                        // it goes to 1.
                        if ((midlet.pref.weapon[midlet.pref.player] - 1) % 2 == 0) {
                            midlet.pref.weapon[midlet.pref.player]--;
                        } else {
                            midlet.pref.weapon[midlet.pref.player]++;
                        }
                    } else if (key == KEY_NUM2 || gameAction == UP) {
                        // Up and down toggle the row: 0 and 2 swap, and 1 and 3 swap.
                        if (midlet.pref.weapon[midlet.pref.player] - 2 < 0) {
                            midlet.pref.weapon[midlet.pref.player] += 2;
                        } else {
                            midlet.pref.weapon[midlet.pref.player] -= 2;
                        }
                    } else if (key == KEY_NUM8 || gameAction == DOWN) {
                        if (midlet.pref.weapon[midlet.pref.player] + 2 >= 4) {
                            midlet.pref.weapon[midlet.pref.player] -= 2;
                        } else {
                            midlet.pref.weapon[midlet.pref.player] += 2;
                        }
                    }
                }
            } else if (key != -6) {
                if (key == -7) {
                    // The right soft key opens the panel.
                    weaponPanelOpen = true;
                    showTicker((byte) 62);
                } else if (key == KEY_NUM5 || gameAction == FIRE) {
                    // Fire acts only on a cell that has not yet been shot.
                    if (evaluateCell(midlet.pref.cursorRow[midlet.pref.player], midlet.pref.cursorCol[midlet.pref.player]) != -1) {
                        // Weapon 3 collects three distinct cells, recentring after each one, and
                        // fires on the third.
                        if (midlet.pref.weapon[midlet.pref.player] == 3 && midlet.pref.pieceIndex < 3) {
                            boolean isNew = true;
                            for (int idx = 0; idx < midlet.pref.pieceIndex; idx++) {
                                if (midlet.pref.targetRows[idx] == midlet.pref.cursorRow[midlet.pref.player] && midlet.pref.targetCols[idx] == midlet.pref.cursorCol[midlet.pref.player]) {
                                    isNew = false;
                                    idx = midlet.pref.pieceIndex;
                                }
                            }
                            if (isNew) {
                                midlet.pref.targetRows[midlet.pref.pieceIndex] = midlet.pref.cursorRow[midlet.pref.player];
                                midlet.pref.targetCols[midlet.pref.pieceIndex] = midlet.pref.cursorCol[midlet.pref.player];
                                midlet.pref.pieceIndex++;
                                midlet.pref.cursorRow[midlet.pref.player] = 4;
                                midlet.pref.cursorCol[midlet.pref.player] = 4;
                            }
                            if (midlet.pref.pieceIndex == 3) {
                                fireRequested = true;
                            }
                        } else {
                            fireRequested = true;
                        }
                    }
                } else if (key == KEY_NUM6 || gameAction == RIGHT) {
                    midlet.pref.cursorCol[midlet.pref.player]++;
                    // Movement is clamped so the whole shape stays on the board. The plus keeps
                    // its centre within 1 to 8, and the line keeps its head at least two cells
                    // away from the edge it points to.
                    if (midlet.pref.weapon[midlet.pref.player] != 0 && midlet.pref.weapon[midlet.pref.player] != 3) {
                        if (midlet.pref.weapon[midlet.pref.player] == 2) {
                            if (midlet.pref.cursorCol[midlet.pref.player] + 1 >= 10) {
                                midlet.pref.cursorCol[midlet.pref.player] = 8;
                            }
                        } else if (midlet.pref.lineDirection == 0) {
                            if (midlet.pref.cursorCol[midlet.pref.player] + 2 >= 10) {
                                midlet.pref.cursorCol[midlet.pref.player] = 7;
                            }
                        } else if (midlet.pref.cursorCol[midlet.pref.player] >= 10) {
                            midlet.pref.cursorCol[midlet.pref.player] = 9;
                        }
                    } else if (midlet.pref.cursorCol[midlet.pref.player] >= 10) {
                        midlet.pref.cursorCol[midlet.pref.player] = 9;
                    }
                } else if (key == KEY_NUM4 || gameAction == LEFT) {
                    midlet.pref.cursorCol[midlet.pref.player]--;
                    if (midlet.pref.weapon[midlet.pref.player] != 0 && midlet.pref.weapon[midlet.pref.player] != 3) {
                        if (midlet.pref.weapon[midlet.pref.player] == 2) {
                            if (midlet.pref.cursorCol[midlet.pref.player] - 1 < 0) {
                                midlet.pref.cursorCol[midlet.pref.player] = 1;
                            }
                        } else if (midlet.pref.lineDirection == 2) {
                            if (midlet.pref.cursorCol[midlet.pref.player] - 2 < 0) {
                                midlet.pref.cursorCol[midlet.pref.player] = 2;
                            }
                        } else if (midlet.pref.cursorCol[midlet.pref.player] < 0) {
                            midlet.pref.cursorCol[midlet.pref.player] = 0;
                        }
                    } else if (midlet.pref.cursorCol[midlet.pref.player] < 0) {
                        midlet.pref.cursorCol[midlet.pref.player] = 0;
                    }
                } else if (key == KEY_NUM2 || gameAction == UP) {
                    midlet.pref.cursorRow[midlet.pref.player]--;
                    if (midlet.pref.weapon[midlet.pref.player] != 0 && midlet.pref.weapon[midlet.pref.player] != 3) {
                        if (midlet.pref.weapon[midlet.pref.player] == 2) {
                            if (midlet.pref.cursorRow[midlet.pref.player] - 1 < 0) {
                                midlet.pref.cursorRow[midlet.pref.player] = 1;
                            }
                        } else if (midlet.pref.lineDirection == 3) {
                            if (midlet.pref.cursorRow[midlet.pref.player] - 2 < 0) {
                                midlet.pref.cursorRow[midlet.pref.player] = 2;
                            }
                        } else if (midlet.pref.cursorRow[midlet.pref.player] < 0) {
                            midlet.pref.cursorRow[midlet.pref.player] = 0;
                        }
                    } else if (midlet.pref.cursorRow[midlet.pref.player] < 0) {
                        midlet.pref.cursorRow[midlet.pref.player] = 0;
                    }
                } else if (key == KEY_NUM8 || gameAction == DOWN) {
                    midlet.pref.cursorRow[midlet.pref.player]++;
                    if (midlet.pref.weapon[midlet.pref.player] != 0 && midlet.pref.weapon[midlet.pref.player] != 3) {
                        if (midlet.pref.weapon[midlet.pref.player] == 2) {
                            if (midlet.pref.cursorRow[midlet.pref.player] + 1 >= 10) {
                                midlet.pref.cursorRow[midlet.pref.player] = 8;
                            }
                        } else if (midlet.pref.lineDirection == 1) {
                            if (midlet.pref.cursorRow[midlet.pref.player] + 2 >= 10) {
                                midlet.pref.cursorRow[midlet.pref.player] = 7;
                            }
                        } else if (midlet.pref.cursorRow[midlet.pref.player] >= 10) {
                            midlet.pref.cursorRow[midlet.pref.player] = 9;
                        }
                    } else if (midlet.pref.cursorRow[midlet.pref.player] >= 10) {
                        midlet.pref.cursorRow[midlet.pref.player] = 9;
                    }
                } else if (key == KEY_NUM0 && midlet.pref.weapon[midlet.pref.player] == 1) {
                    // rotate to the next direction in which the shape fits on the board
                    boolean fits = false;
                    do {
                        midlet.pref.lineDirection = (byte) ((midlet.pref.lineDirection + 1) % 4);
                        if (midlet.pref.lineDirection == 0 ? midlet.pref.cursorCol[midlet.pref.player] + 2 < 10
                                : midlet.pref.lineDirection == 1 ? midlet.pref.cursorRow[midlet.pref.player] + 2 < 10
                                : midlet.pref.lineDirection == 2 ? midlet.pref.cursorCol[midlet.pref.player] - 2 >= 0
                                : midlet.pref.cursorRow[midlet.pref.player] - 2 >= 0) {
                            fits = true;
                        }
                    } while (!fits);
                }
            }
            // Targets are rebuilt after every handled key, so the markers follow the cursor.
            buildTargets();
        }
        byte hint;
        // Hint text: 67 for a locked weapon in the panel, 63 + weapon for an unlocked one, none
        // after three weapon 3 picks, and otherwise 69 + weapon + pieceIndex.
        if (weaponPanelOpen) {
            if (midlet.pref.weaponLocked[midlet.pref.player][midlet.pref.weapon[midlet.pref.player]] != 0) {
                hint = 67;
            } else {
                hint = (byte) (63 + midlet.pref.weapon[midlet.pref.player]);
            }
        } else if (midlet.pref.pieceIndex >= 3) {
            hint = -1;
        } else {
            hint = (byte) (69 + midlet.pref.weapon[midlet.pref.player] + midlet.pref.pieceIndex);
        }
        showMessage(hint);
        updateSoftKeys();
    }

    /**
     * Draws the game view behind the prompt, then the title below the height of the radar image,
     * then the prompt rows.
     */
    private void drawRestart(Graphics graphics) {
        if (midlet.pref.placing[midlet.pref.player]) drawPlacement(graphics);
        else drawBattle(graphics);

        int rowY = drawTitle(graphics, midlet.font.texts[restartTitle], images[4].getHeight());
        drawMenu(graphics, menuImages[0], restartEntries, rowY, restartChoice);
    }

    private void restartKey(int key) {
        if (key == KEY_NUM5 || gameAction == FIRE) {
            if (restartChoice == 0) {
                setScreen(14);
                return;
            }
            midlet.pref.gameInProgress = false;
            startGame();
            return;
        }
        if (key == KEY_NUM2 || gameAction == UP) {
            restartChoice--;
            if (restartChoice < 0) restartChoice = restartEntries.length - 1;
        } else if (key == KEY_NUM8 || gameAction == DOWN) {
            // Selection wraps in both directions over the restartEntries.length entries.
            restartChoice = (restartChoice + 1) % restartEntries.length;
        }
    }

    private void drawLanguage(Graphics graphics) {
        drawMenuBackground(graphics);
        int rowY = drawTitle(graphics, ImageFont.languageQuestions[midlet.pref.language], topMargin);
        drawMenu(graphics, menuImages[0], languageEntries, rowY, languageChoice);
    }

    private void languageKey(int key) {
        if (key == KEY_NUM5 || gameAction == FIRE) {
            if (midlet.pref.language != languageChoice) {
                midlet.pref.language = languageChoice;
                midlet.font.loadLanguage(midlet.pref.language);
            }
            if (menuReached) {
                setScreen(9);
            } else {
                setScreen(4);
            }
            return;
        }
        if (key == KEY_NUM2 || gameAction == UP) {
            languageChoice--;
            if (languageChoice < 0) {
                languageChoice = 4;
            }
        } else if (key == KEY_NUM8 || gameAction == DOWN) {
            // languageChoice wraps over 0 to 4, one entry for each of the five items in languageEntries.
            languageChoice = (languageChoice + 1) % 5;
        }
    }

    private void drawGameMenu(Graphics graphics) {
        if (midlet.pref.placing[midlet.pref.player]) drawPlacement(graphics);
        else drawBattle(graphics);

        drawOverlay(graphics);
        // Must be set before drawing, since gameMenuSelected is passed to the draw call.
        gameMenuSelected[1] = midlet.pref.music ? 0 : 1;
        drawOptionMenu(graphics, menuImages[0], gameMenuEntries, topMargin + lineHeight, gameMenuChoice, gameMenuValues, gameMenuOptionCounts, gameMenuSelected);
    }

    private void gameMenuKey(int keyCode) {
        if (keyCode == KEY_NUM5 || this.gameAction == FIRE) {
            switch (this.gameMenuChoice) {
                case 0: {
                    if (this.midlet.pref.placing[this.midlet.pref.player]) {
                        this.setScreen(11);
                        break;
                    }
                    this.setScreen(21);
                    break;
                }
                case 1: {
                    this.gameMenuChoice = 0;
                    break;
                }
                case 2: {
                    this.setScreen(20);
                    break;
                }
                case 3: {
                    this.setScreen(15);
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (keyCode == KEY_NUM2 || this.gameAction == UP) {
            this.gameMenuChoice--;
            if (this.gameMenuChoice < 0) {
                this.gameMenuChoice = this.gameMenuEntries.length - 1;
            }
            this.updateSoftKeys();
        } else if (keyCode == KEY_NUM8 || this.gameAction == DOWN) {
            this.gameMenuChoice = (this.gameMenuChoice + 1) % this.gameMenuEntries.length;
            this.updateSoftKeys();
        } else if (keyCode == KEY_NUM6 || this.gameAction == RIGHT) {
            if (this.gameMenuOptionCounts[this.gameMenuChoice] <= 0) {
                return;
            }
            // The modulo wraps the option index; the guard above keeps a row with zero options
            // from dividing by zero. Example: gameMenuOptionCounts[1] is 2, so gameMenuSelected[1] goes 0, 1, 0.
            this.gameMenuSelected[this.gameMenuChoice] = (this.gameMenuSelected[this.gameMenuChoice] + 1) % this.gameMenuOptionCounts[this.gameMenuChoice];
            // Option 0 means music on. Any change starts the tune through playMusic(0) or stops and frees
            // the player through stopMusic().
            this.midlet.pref.music = this.gameMenuSelected[this.gameMenuChoice] == 0;
            if (this.midlet.pref.music) {
                this.playMusic(0);
            } else {
                this.stopMusic();
            }
        } else if (keyCode == KEY_NUM4 || this.gameAction == LEFT) {
            if (this.gameMenuOptionCounts[this.gameMenuChoice] <= 0) {
                return;
            }
            this.gameMenuSelected[this.gameMenuChoice]--;
            if (this.gameMenuSelected[this.gameMenuChoice] < 0) {
                this.gameMenuSelected[this.gameMenuChoice] = this.gameMenuOptionCounts[this.gameMenuChoice] - 1;
            }
            this.midlet.pref.music = this.gameMenuSelected[this.gameMenuChoice] == 0;
            if (this.midlet.pref.music) {
                this.playMusic(0);
            } else {
                this.stopMusic();
            }
        }
    }

    private void drawQuit(Graphics g) {
        if (this.midlet.pref.placing[this.midlet.pref.player]) {
            this.drawPlacement(g);
        } else {
            this.drawBattle(g);
        }
        int menuY = this.drawTitle(g, this.midlet.font.texts[this.quitTitle], this.topMargin);
        this.drawMenu(g, this.menuImages[0], this.quitEntries, menuY, this.quitChoice);
    }

    private void quitKey(int keyCode) {
        if (keyCode == KEY_NUM5 || this.gameAction == FIRE) {
            if (this.quitChoice == 0) {
                this.setScreen(14);
            } else {
                this.releaseImageSet(this.imageSet);
                try {
                    this.menuImages[1] = Image.createImage("/images/big/" + this.menuImageNames[1]);
                }
                catch (Exception ex) { }
                this.setScreen(5);
            }
        } else if (keyCode == KEY_NUM2 || this.gameAction == UP) {
            this.quitChoice = (this.quitChoice + 1) % 2;
            this.updateSoftKeys();
        } else if (keyCode == KEY_NUM8 || this.gameAction == DOWN) {
            this.quitChoice = (this.quitChoice + 1) % 2;
            this.updateSoftKeys();
        }
    }

    private void drawGameOver(Graphics g) {
        this.drawBattle(g);
        this.drawMenu(g, this.menuImages[0], this.gameOverEntries, this.images[4].getHeight(), this.gameOverChoice);
    }

    private void gameOverKey(int keyCode) {
        if (keyCode == KEY_NUM5 || this.gameAction == FIRE) {
            this.midlet.pref.gameInProgress = false;
            if (this.gameOverChoice == 0) {
                this.startGame();
                this.setScreen(11);
            } else {
                this.initStars();
                this.releaseImageSet(this.imageSet);
                try {
                    this.menuImages[1] = Image.createImage("/images/big/" + this.menuImageNames[1]);
                }
                catch (Exception ex) {
                }
                this.setScreen(5);
            }
        } else if (keyCode == KEY_NUM2 || this.gameAction == UP) {
            this.gameOverChoice = (this.gameOverChoice + 1) % 2;
        } else if (keyCode == KEY_NUM8 || this.gameAction == DOWN) {
            this.gameOverChoice = (this.gameOverChoice + 1) % 2;
        }
    }

    private void drawSound(Graphics g) {
        this.drawMenuBackground(g);
        int menuY = this.drawTitle(g, this.midlet.font.texts[this.soundTitle], this.topMargin);
        this.drawMenu(g, this.menuImages[0], this.soundEntries, menuY, this.soundChoice);
    }

    private void soundKey(int keyCode) {
        if (keyCode == KEY_NUM5 || this.gameAction == FIRE) {
            this.midlet.pref.music = this.soundChoice == 0;
            if (this.midlet.pref.music) {
                this.playMusic(0);
            } else {
                this.stopMusic();
            }
            // The next screen depends on menuReached.
            if (this.menuReached) {
                this.setScreen(9);
            } else {
                this.setScreen(5);
            }
        } else if (keyCode == KEY_NUM2 || this.gameAction == UP) {
            this.soundChoice = (this.soundChoice + 1) % 2;
        } else if (keyCode == KEY_NUM8 || this.gameAction == DOWN) {
            this.soundChoice = (this.soundChoice + 1) % 2;
        }
    }

    public final void softKeyPressed(int type) {
        switch (type) {
            case 2:
            switch (this.rightSoftKeyIcon) {
                case 3:
                {
                    if (this.currentScreen == 11) {
                        this.placementKey(- 7);
                        break;
                    }
                    this.keyPressed(KEY_NUM5);
                    break;
                }
                case 2:
                {
                    switch (this.currentScreen) {
                        case 1:
                        case 2:
                        {
                            this.keyPressed(KEY_NUM5);
                            break;
                        }
                        case 8:
                        {
                            this.setScreen(17);
                            break;
                        }
                        case 17:
                        {
                            this.setScreen(8);
                            break;
                        }
                    }
                    break;
                }
                case 5:
                {
                    if (this.currentScreen != 21) break;
                    this.battleKey(- 7);
                    break;
                }
            }
            break;
            case 0:
            {
                // leftSoftKeyIcon and rightSoftKeyIcon select the branch. Values with no case do nothing.
                switch (this.leftSoftKeyIcon) {
                    case 0:
                    {
                        this.setScreen(14);
                        break;
                    }
                    case 1:
                    {
                        this.setScreen(6);
                        break;
                    }
                    case 4:
                    {
                        switch (this.currentScreen) {
                            case 3:
                            case 4:
                            case 16:
                            {
                                this.setScreen(9);
                                break;
                            }
                            case 20:
                            case 15:
                            {
                                this.setScreen(14);
                                break;
                            }
                            case 6:
                            case 10:
                            case 19:
                            {
                                this.setScreen(5);
                                break;
                            }
                            case 12:
                            {
                                if (this.midlet.pref.gameInProgress) {
                                    this.setScreen(10);
                                    break;
                                }
                                this.setScreen(5);
                                break;
                            }
                            case 7:
                            case 8:
                            case 9:
                            case 17:
                            {
                                this.setScreen(5);
                                break;
                            }
                            case 14:
                            {
                                if (this.midlet.pref.placing[this.midlet.pref.player]) {
                                    this.setScreen(11);
                                    break;
                                }
                                this.setScreen(21);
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

    public final void playMusic(int musicNumber) {
        if (ExlSpaceAdmiral.instance.pref.music) {
            try {
                // The old player is stopped and freed first, so at most one player is held in
                // musicPlayer.
                this.stopMusic();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Only tune 0 opens a fresh stream. Any other number reuses the stream already in
            // musicStream.
            if (musicNumber == 0) {
                this.musicStream = this.getClass().getResourceAsStream("/midi/sound1.mid");
            }
            try {
                this.musicPlayer = Manager.createPlayer(this.musicStream, "audio/midi");
                this.musicPlayer.addPlayerListener(new PlayerListener() {
                    public final void playerUpdate(Player player, String event, Object eventData) {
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
                this.musicPlayer.realize();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (musicNumber == 0) {
                    this.musicPlayer.setLoopCount(- 1);
                }
                this.musicPlayer.start();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void stopMusic() {
        try {
            // Safe to call repeatedly. After the first call musicPlayer is null and later calls return at
            // once.
            if (this.musicPlayer == null) {
                return;
            }
            this.musicPlayer.stop();
            try {
                this.musicPlayer.close();
                this.musicStream.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Cleared even when close fails, since that failure is caught inside.
            this.musicPlayer = null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void pause() {
        this.paused = true;
    }

    /**
     * Clears the flag that pause() sets. Music restarts only when menuReached is set, and screens 11 and 21
     * switch to 14.
     */
    public final void resume() {
        this.paused = false;
        if (this.menuReached) {
            this.playMusic(0);
        }
        if (this.currentScreen == 11 || this.currentScreen == 21) {
            this.setScreen(14);
        }
    }

    private void drawSplash(Graphics g, int fillColor, Image image) {
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.setColor(fillColor);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        // The image is centred over a full-screen fill.
        g.drawImage(image, this.screenWidth >> 1, this.screenHeight >> 1, Graphics.HCENTER|Graphics.VCENTER);
    }

    /**
     * region is {source x, source y, width, height} of one cell in a sprite sheet. The clip shows
     * only that cell and the offset puts its corner at x, y. The clip stays
     * set, so callers reset it.
     */
    private static final void drawRegion(Graphics g, Image image, int[] region, int x, int y) {
        g.setClip(x, y, region[2], region[3]);
        g.drawImage(image, x - region[0], y - region[1], Graphics.TOP|Graphics.LEFT);
    }

    private static int oneIf(boolean condition) {
        return condition ? 1 : 0;
    }

    private int maxWidth(String[] values) {
        int maxWidth = 0;
        for (int n = 0; n < values.length; ++n) {
            maxWidth = Math.max(maxWidth, ImageFont.stringWidth(values[n]));
        }
        return maxWidth;
    }

    private int maxWidth(int[] indices) {
        int maxWidth = 0;
        for (int n = 0; n < indices.length; ++n) {
            maxWidth = Math.max(maxWidth, ImageFont.stringWidth(this.midlet.font.texts[indices[n]]));
        }
        return maxWidth;
    }

    private int maxWidth(int[] labels, int[] values, int[] optionCounts) {
        int maxWidth = 0;
        int offset = 0;
        for (int n = 0; n < optionCounts.length; ++n) {
            if (optionCounts[n] > 0) {
                for (int option = 0; option < optionCounts[n]; ++option) {
                    // Example for optionCounts {0,2,0,0}: row 1 measures values[0] and values[1].
                    // Without labels the width is value, both arrows and two gaps. With labels it
                    // also adds label, colon, ImageFont.letterSpacing and a third gap.
                    maxWidth = labels == null ? Math.max(maxWidth, ImageFont.stringWidth(this.midlet.font.texts[values[offset + option]]) + this.menuRegions[12][2] + this.menuRegions[13][2] + (ImageFont.spaceWidth << 1)) : Math.max(maxWidth, ImageFont.stringWidth(this.midlet.font.texts[labels[n]]) + ImageFont.stringWidth(this.midlet.font.texts[values[offset + option]]) + this.menuRegions[12][2] + this.menuRegions[13][2] + ImageFont.spaceWidth * 3 + ImageFont.letterSpacing + ImageFont.charWidth(':'));
                }
                offset += optionCounts[n];
                continue;
            }
            if (labels == null) continue;
            maxWidth = Math.max(maxWidth, ImageFont.stringWidth(this.midlet.font.texts[labels[n]]));
        }
        return maxWidth;
    }

    private int menuWidth(int[] indices) {
        int maxWidth = this.maxWidth(indices);
        int width = Math.max(this.getWidth() - 2 * this.sideMargin, maxWidth + 2 * this.menuPadding);
        // Rounds the width up to whole tiles of menuRegions[2][2], then adds the two corner widths.
        // Example: tile 8 and width 100 give 13 columns, 104 plus corners. A zero tile width gives
        // 0 columns rather than a division by zero.
        int columns = this.menuRegions[2][2] != 0 ? width / this.menuRegions[2][2] + TemplateCanvas.oneIf(width % this.menuRegions[2][2] != 0) : 0;
        return columns * this.menuRegions[2][2] + this.menuRegions[4][2] + this.menuRegions[5][2];
    }

    private int menuWidth(int[] labels, int[] values, int[] optionCounts) {
        int maxWidth = this.maxWidth(labels, values, optionCounts);
        int availableWidth = Math.max(this.screenWidth - (this.sideMargin << 1), maxWidth + (this.menuPadding << 1));
        int columns = this.menuRegions[2][2] != 0 ? availableWidth / this.menuRegions[2][2] + TemplateCanvas.oneIf(availableWidth % this.menuRegions[2][2] != 0) : 0;
        return columns * this.menuRegions[2][2] + this.menuRegions[4][2] + this.menuRegions[5][2];
    }

    private void drawFrame(Graphics g, Image image, int x, int y, int width, int height) {
        int panelHeight = height * this.lineHeight + this.menuRegions[4][3] + this.menuRegions[6][3];
        // Floor division gets back the whole-tile count that menuWidth() rounded up.
        int columns = (width - this.menuRegions[4][2] - this.menuRegions[5][2]) / this.menuRegions[2][2];
        for (int row = 0; row < height; ++row) {
            for (int col = 0; col < columns; ++col) {
                TemplateCanvas.drawRegion(g, image, this.menuRegions[14], x + this.menuRegions[4][2] + col * this.menuRegions[14][2], y + this.menuRegions[4][3] + row * this.menuRegions[14][3]);
            }
        }
        for (int row = 0; row < height; ++row) {
            TemplateCanvas.drawRegion(g, image, this.menuRegions[0], x, y + this.menuRegions[4][3] + row * this.menuRegions[0][3]);
            TemplateCanvas.drawRegion(g, image, this.menuRegions[1], x + width - this.menuRegions[1][2], y + this.menuRegions[5][3] + row * this.menuRegions[1][3]);
        }
        for (int col = 0; col < columns; ++col) {
            TemplateCanvas.drawRegion(g, image, this.menuRegions[2], x + this.menuRegions[4][2] + col * this.menuRegions[2][2], y);
            TemplateCanvas.drawRegion(g, image, this.menuRegions[3], x + this.menuRegions[4][2] + col * this.menuRegions[3][2], y + panelHeight - this.menuRegions[3][3]);
        }
        TemplateCanvas.drawRegion(g, image, this.menuRegions[4], x, y);
        TemplateCanvas.drawRegion(g, image, this.menuRegions[5], x + width - this.menuRegions[5][2], y);
        TemplateCanvas.drawRegion(g, image, this.menuRegions[6], x, y + panelHeight - this.menuRegions[6][3]);
        TemplateCanvas.drawRegion(g, image, this.menuRegions[7], x + width - this.menuRegions[7][2], y + panelHeight - this.menuRegions[7][3]);
    }

    private void drawMenu(Graphics g, Image image, int[] labels, int yOffset, int choice) {
        int width = this.menuWidth(labels);
        int height = yOffset + this.softKeyBarHeight + this.lineHeight * labels.length + this.menuRegions[4][3] + this.menuRegions[5][3];
        int count = labels.length;
        // Shift binds looser than minus, so this is yOffset + ((screenHeight - height) >> 1); height
        // already contains yOffset, so the menu is centred in the space left under the title.
        // Example: screenHeight 208, height 150, yOffset 40 gives top 69.
        int top = yOffset + (this.screenHeight - height >> 1);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        this.drawFrame(g, image, this.screenWidth - width >> 1, top, width, count);
        int columns = (width - this.menuRegions[4][2] - this.menuRegions[5][2]) / this.menuRegions[15][2];
        for (int row = 0; row < labels.length; ++row) {
            if (row == choice) {
                TemplateCanvas.drawRegion(g, image, this.menuRegions[16], this.screenWidth - width >> 1, top + this.menuRegions[4][3] + row * this.menuRegions[16][3]);
                TemplateCanvas.drawRegion(g, image, this.menuRegions[17], (this.screenWidth - width >> 1) + width - this.menuRegions[17][2], top + this.menuRegions[5][3] + row * this.menuRegions[17][3]);
                for (int col = 0; col < columns; ++col) {
                    TemplateCanvas.drawRegion(g, image, this.menuRegions[15], (this.screenWidth - width >> 1) + this.menuRegions[4][2] + col * this.menuRegions[15][2], top + this.menuRegions[4][3] + row * this.menuRegions[15][3]);
                }
            }
            // (lineHeight - glyphHeight) >> 1 centres the glyph height inside a line of height lineHeight.
            this.midlet.font.drawStringCentered(g, this.screenWidth >> 1, top + this.lineHeight * row + (this.lineHeight - ImageFont.glyphHeight >> 1) + this.menuRegions[4][3], this.midlet.font.texts[labels[row]]);
        }
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
    }

    private static int countNonZero(int[] values) {
        int count = 0;
        for (int n = 0; n < values.length; ++n) {
            if (values[n] == 0) continue;
            ++count;
        }
        return count;
    }

    // Returns false when the rows with options are drawn over two lines but the title does not fit above them
    private boolean drawOptionMenu(Graphics g, Image image, int[] labels, int yOffset, int choice, int[] values, int[] optionCounts, int[] selectedIndexes) {
        boolean fits = true;
        int rowCount = TemplateCanvas.countNonZero(optionCounts);
        int linesRequired = (rowCount << 1) + (labels.length - rowCount);
        int width = Math.max(this.menuWidth(labels), this.menuWidth(null, values, optionCounts));
        boolean twoLineRows;
        int top;
        int neededHeight = yOffset + this.softKeyBarHeight + this.lineHeight * linesRequired + this.menuRegions[4][3] + this.menuRegions[5][3];
        if (neededHeight > this.screenHeight) {
            if (neededHeight - yOffset <= this.screenHeight) {
                twoLineRows = true;
                fits = false;
                top = this.screenHeight - (neededHeight - yOffset) >> 1;
            } else {
                // label and value share one line
                twoLineRows = false;
                linesRequired = labels.length;
                width = this.menuWidth(labels, values, optionCounts);
                neededHeight = yOffset + this.softKeyBarHeight + this.lineHeight * linesRequired + this.menuRegions[4][3] + this.menuRegions[5][3];
                top = yOffset + (this.screenHeight - neededHeight >> 1);
            }
        } else {
            twoLineRows = true;
            top = yOffset + (this.screenHeight - neededHeight >> 1);
        }
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        this.drawFrame(g, image, this.screenWidth - width >> 1, top, width, linesRequired);
        int offset = 0;
        int currentY = top + (this.lineHeight - ImageFont.glyphHeight >> 1) + this.menuRegions[4][3];
        int rowFrameY = top + this.menuRegions[4][3] - this.lineHeight;
        int columns = (width - this.menuRegions[4][2] - this.menuRegions[5][2]) / this.menuRegions[15][2];
        for (int row = 0; row < labels.length; ++row) {
            rowFrameY += this.lineHeight;
            if (optionCounts[row] > 0 && twoLineRows) {
                rowFrameY += this.lineHeight;
            }
            if (row == choice && labels.length != 1) {
                TemplateCanvas.drawRegion(g, image, this.menuRegions[16], this.screenWidth - width >> 1, rowFrameY);
                TemplateCanvas.drawRegion(g, image, this.menuRegions[17], (this.screenWidth - width >> 1) + width - this.menuRegions[17][2], rowFrameY);
                for (int col = 0; col < columns; ++col) {
                    TemplateCanvas.drawRegion(g, image, this.menuRegions[15], (this.screenWidth - width >> 1) + this.menuRegions[4][2] + col * this.menuRegions[15][2], rowFrameY);
                }
            }
            if (optionCounts != null && optionCounts[row] > 0) {
                if (!twoLineRows) {
                    int rowX = this.screenWidth - (ImageFont.stringWidth(this.midlet.font.texts[labels[row]] + this.midlet.font.texts[values[offset + selectedIndexes[row]]]) + ImageFont.letterSpacing + ImageFont.charWidth(':') + this.menuRegions[12][2] + this.menuRegions[13][2] + ImageFont.spaceWidth * 3) >> 1;
                    this.midlet.font.drawString(g, rowX, currentY, this.midlet.font.texts[labels[row]] + ":");
                    if (selectedIndexes[row] < optionCounts[row]) {
                        rowX += ImageFont.stringWidth(this.midlet.font.texts[labels[row]]) + ImageFont.letterSpacing + ImageFont.charWidth(':') + ImageFont.spaceWidth;
                        TemplateCanvas.drawRegion(g, this.menuImages[0], this.menuRegions[12], rowX, currentY + (ImageFont.glyphHeight >> 1) - (this.menuRegions[12][3] >> 1));
                    }
                    int valueX = rowX + (this.menuRegions[12][2] + ImageFont.spaceWidth);
                    this.midlet.font.drawString(g, valueX, currentY, this.midlet.font.texts[values[offset + selectedIndexes[row]]]);
                    if (selectedIndexes[row] < optionCounts[row]) {
                        int arrowX = valueX + (ImageFont.stringWidth(this.midlet.font.texts[values[offset + selectedIndexes[row]]]) + ImageFont.spaceWidth);
                        TemplateCanvas.drawRegion(g, this.menuImages[0], this.menuRegions[13], arrowX, currentY + (ImageFont.glyphHeight >> 1) - (this.menuRegions[12][3] >> 1));
                    }
                    offset += optionCounts[row];
                } else {
                    int rowX = this.screenWidth - (ImageFont.stringWidth(this.midlet.font.texts[values[offset + selectedIndexes[row]]]) + this.menuRegions[12][2] + this.menuRegions[13][2] + ImageFont.spaceWidth * 2) >> 1;
                    this.midlet.font.drawStringCentered(g, this.screenWidth >> 1, currentY, this.midlet.font.texts[labels[row]] + ":");
                    currentY += this.lineHeight;
                    if (selectedIndexes[row] < optionCounts[row]) {
                        TemplateCanvas.drawRegion(g, this.menuImages[0], this.menuRegions[12], rowX, currentY + (ImageFont.glyphHeight >> 1) - (this.menuRegions[12][3] >> 1));
                    }
                    int valueX = rowX + (this.menuRegions[12][2] + ImageFont.spaceWidth);
                    this.midlet.font.drawString(g, valueX, currentY, this.midlet.font.texts[values[offset + selectedIndexes[row]]]);
                    if (selectedIndexes[row] < optionCounts[row]) {
                        int arrowX = valueX + (ImageFont.stringWidth(this.midlet.font.texts[values[offset + selectedIndexes[row]]]) + ImageFont.spaceWidth);
                        TemplateCanvas.drawRegion(g, this.menuImages[0], this.menuRegions[13], arrowX, currentY + (ImageFont.glyphHeight >> 1) - (this.menuRegions[12][3] >> 1));
                    }
                    offset += optionCounts[row];
                }
            } else {
                this.midlet.font.drawStringCentered(g, this.screenWidth >> 1, currentY, this.midlet.font.texts[labels[row]]);
            }
            currentY += this.lineHeight;
        }
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        return fits;
    }

    private int drawTitle(Graphics g, String title, int yOffset) {
        int lines = ImageFont.countLines(this.screenWidth, title);
        int height = this.lineHeight * lines + (this.padding << 1);
        // The band starts padding pixels left of the screen and is 2*padding wider, so its side edges fall
        // off screen.
        this.drawPanel(g, - this.padding, yOffset, this.screenWidth + (this.padding << 1), height, this.panelBorderColor);
        this.midlet.font.drawWrapped(g, this.screenWidth >> 1, yOffset + this.padding, this.screenWidth, 1, lines, title, true);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        // Returns the first y under the title band. Example: 2 lines with lineHeight 12 and padding 3 give
        // height 30, so yOffset 30 returns 60.
        return yOffset + height;
    }

    // Tiles a panel with the frame sprite and draws its border.
    private void drawPanel(Graphics graphics, int x0, int y0, int x1, int y1, int borderColor) {
        for (int x = x0; x < x1; x += menuRegions[14][2])
            for (int y = y0; y < y0 + y1; y += menuRegions[14][3]) {
                int py = y;
                if (py + menuRegions[14][3] > y0 + y1) {
                    py = y0 + y1 - menuRegions[14][3];
                }
                drawRegion(graphics, menuImages[0], menuRegions[14], x, py);
            }
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(borderColor);
        // border
        graphics.drawRect(x0, y0, x1 - 1, y1 - 1);
    }

    private void initTextScroll(int availableHeight, int textIndex) {
        // textLines is the text's line count when wrapped to the screen width minus both side margins.
        textLines = ImageFont.countLines(screenWidth - 2 * textMargin, midlet.font.texts[textIndex]);
        this.textBoxHeight = availableHeight;
        // The result is how many steps of ImageFont.glyphHeight fit into the height less one pixel. For
        // example, 100 and 12 give 8. The visible range then runs from 1 to that count.
        visibleLines = ((this.textBoxHeight - 1) / ImageFont.glyphHeight);
        firstLine = 1;
        lastLine = visibleLines;
    }

    private void drawTextPage(Graphics graphics, int boxHeight, int titleIndex, int textIndex, int firstShown, int lastShown, int shownLines, int totalLines) {
        drawMenuBackground(graphics);
        // title
        drawTitle(graphics, midlet.font.texts[titleIndex], topMargin);
        // text panel
        drawPanel(graphics, -padding, menuImages[1].getHeight() + topMargin, getWidth() + 2 * padding,
                getHeight() - (menuImages[1].getHeight() + topMargin + topMargin + softKeyBarHeight), this.panelBorderColor);
        // panel text
        midlet.font.drawWrapped(graphics, textMargin, menuImages[1].getHeight() + topMargin + padding, screenWidth - 2 * textMargin, firstShown, lastShown, midlet.font.texts[textIndex], false);
        // The scroll bar is drawn only when totalLines exceeds shownLines, so the divisor (totalLines -
        // shownLines) + 1 is always at least 2.
        if (totalLines > shownLines) {
            graphics.setClip(0, 0, screenWidth, screenHeight); // reset clip
            graphics.setColor(scrollBarColor);
            graphics.drawLine(getWidth() - menuRegions[10][2] / 2 - 2, menuImages[1].getHeight() + topMargin + padding, getWidth() - menuRegions[10][2] / 2 - 2, menuImages[1].getHeight() + topMargin - padding + boxHeight - 1);
            // scroll bar thumb
            graphics.setColor(scrollBarColor);
            // The thumb height is the track (boxHeight minus both arrows and both padding gaps) split
            // into totalLines - shownLines + 1 positions. With boxHeight 120, arrows 8 and padding 3, the track
            // is 98. With 7 positions the thumb is 14 px high, and firstShown 1 puts it at the top.
            graphics.fillRect(getWidth() - menuRegions[10][2] / 2 - 3, menuImages[1].getHeight() + topMargin + padding + menuRegions[10][3] + (firstShown - 1) * ((boxHeight - 2 * menuRegions[10][3] - 2 * padding) / ((totalLines - shownLines) + 1)), 3, ((boxHeight - 2 * menuRegions[10][3] - 2 * padding) / ((totalLines - shownLines) + 1)));
            // arrow up
            graphics.setClip(getWidth() - menuRegions[11][2] - 1, menuImages[1].getHeight() + topMargin + padding, menuRegions[11][2], menuRegions[11][3]);
            // menuRegions rows give the frame origin in [0] and [1] and the size in [2] and [3]. The whole
            // sheet is shifted by the origin so that only that frame lands inside the clip.
            graphics.drawImage(menuImages[0], getWidth() - menuRegions[11][2] - menuRegions[11][0] - 1, menuImages[1].getHeight() + topMargin + padding - menuRegions[11][1], Graphics.TOP|Graphics.LEFT);
            // arrow down
            graphics.setClip(getWidth() - menuRegions[10][2] - 1, menuImages[1].getHeight() + topMargin - padding + boxHeight - menuRegions[10][3], menuRegions[10][2], menuRegions[10][3]);
            graphics.drawImage(menuImages[0], getWidth() - menuRegions[10][2] - menuRegions[10][0] - 1, menuImages[1].getHeight() + topMargin - padding + boxHeight - menuRegions[10][3] - menuRegions[10][1], Graphics.TOP|Graphics.LEFT);
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    private void initStars() {
        random = new Random();
        smallStarX = new int[25];
        smallStarY = new int[25];
        bigStarX = new int[25];
        bigStarY = new int[25];
        smallStarDX = 2;
        smallStarDY = 1;
        bigStarDX = 4;
        bigStarDY = 2;
        // screenWidth and screenHeight must be set and nonzero before this runs, or the modulo throws.
        for (int star = 0; star < 25; star++) {
            smallStarX[star] = Math.abs(random.nextInt()) % screenWidth;
            smallStarY[star] = Math.abs(random.nextInt()) % screenHeight;
            bigStarX[star] = Math.abs(random.nextInt()) % screenWidth;
            bigStarY[star] = Math.abs(random.nextInt()) % screenHeight;
        }
    }

    private void drawStars(Graphics graphics) {
        for (int star = 0; star < 25; star++) {
            smallStarX[star] += smallStarDX;
            if (smallStarX[star] > screenWidth) {
                smallStarX[star] = -menuImages[3].getWidth();
            }
            smallStarY[star] -= smallStarDY;
            if (smallStarY[star] + menuImages[3].getHeight() < 0) {
                smallStarY[star] = screenHeight;
            }
            graphics.drawImage(menuImages[3], smallStarX[star], smallStarY[star], Graphics.TOP|Graphics.LEFT);
            bigStarX[star] += bigStarDX;
            if (bigStarX[star] > screenWidth) {
                bigStarX[star] = -menuImages[4].getWidth();
            }
            bigStarY[star] -= bigStarDY;
            if (bigStarY[star] + menuImages[4].getHeight() < 0) {
                bigStarY[star] = screenHeight;
            }
            graphics.drawImage(menuImages[4], bigStarX[star], bigStarY[star], Graphics.TOP|Graphics.LEFT);
        }
    }

    /**
     * Draws the tiled background texture, optionally the central logo, and then
     * the moving stars.
     */
    private void drawMenuBackground(Graphics graphics) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        int py = 0;
        do {
            int px = 0;
            do {
                graphics.drawImage(menuImages[2], px, py, Graphics.TOP|Graphics.LEFT);
            } while ((px += menuImages[2].getWidth()) < screenWidth);
        } while ((py += menuImages[2].getHeight()) < screenHeight);
        if (endSequence) {
            graphics.drawImage(images[35], screenWidth >> 1, 0, Graphics.TOP|Graphics.HCENTER);
        }
        drawStars(graphics);
    }

    private void drawLogo(Graphics graphics) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.drawImage(menuImages[1], screenWidth >> 1, 0, Graphics.TOP|Graphics.HCENTER);
    }

    private void drawSoftKeys(Graphics graphics) {
        // right-hand icon
        if (rightSoftKeyIcon != -1) {
            graphics.setClip(screenWidth - padding - menuImages[5].getWidth() / 6, screenHeight - softKeyBarHeight, menuImages[5].getWidth() / 6, menuImages[5].getHeight());
            // menuImages[5] holds 6 equal frames side by side. Shifting by (rightSoftKeyIcon + 1) frame widths puts
            // frame rightSoftKeyIcon into the clip at the right edge. A value of -1 hides the icon.
            graphics.drawImage(menuImages[5], screenWidth - padding - (rightSoftKeyIcon + 1) * (menuImages[5].getWidth() / 6), screenHeight - padding, Graphics.BOTTOM|Graphics.LEFT);
        }
        // left-hand icon
        if (leftSoftKeyIcon != -1) {
            graphics.setClip(padding, screenHeight - softKeyBarHeight, menuImages[5].getWidth() / 6, menuImages[5].getHeight());
            graphics.drawImage(menuImages[5], padding - leftSoftKeyIcon * (menuImages[5].getWidth() / 6), screenHeight - padding, Graphics.BOTTOM|Graphics.LEFT);
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    private void countFrame() {
        fpsFrames++;
        if (fpsTime >= 1000L) {
            fpsFrames = 0;
            fpsTime = 0L;
        }
    }

    // Starts the panel slide from the right or from the left edge.
    private void startSlide() {
        slideStep = 18;
        sliding = true;
        slideDone = false;
        keysEnabled = false;
        slideConfirmed = false;
        slideWaiting = false;
        slideY = 0;
        // The panel slides in from the right only when player is 0 and either mode players is 2 or screen
        // 21 is current.
        if (midlet.pref.player == 0 && (midlet.pref.players == 2 || currentScreen == 21)) {
            slideX = screenWidth;
            slideFromRight = true;
        } else {
            slideX = -(images[7].getWidth() + screenWidth);
            slideFromRight = false;
        }
    }

    // Advances the slide; at the halfway point it may pause or switch screens.
    private void updateSlide() {
        if (!slideWaiting) {
            if (slideFromRight) {
                slideX -= slideStep;
            } else {
                slideX += slideStep;
            }
        }
        if (slideFromRight && slideX <= -(images[7].getWidth() >> 1) || !slideFromRight && slideX >= -(images[7].getWidth() >> 1)) {
            // In mode 2 without endSequence, the slide stops here and waits until slideKey sets slideConfirmed.
            if (midlet.pref.players == 2 && !endSequence && !slideWaiting && !slideConfirmed) {
                slideX = -(images[7].getWidth() >> 1);
                slideWaiting = true;
            } else if (midlet.pref.players == 1 && !slideConfirmed || midlet.pref.players == 2 && slideWaiting && slideConfirmed ||
                    midlet.pref.players == 2 && endSequence && !slideConfirmed) {
                // Setting slideConfirmed makes this switch run only once per slide.
                slideConfirmed = true;
                slideWaiting = false;
                if (currentScreen == 11) {
                    midlet.pref.pieceIndex = 0;
                    if (midlet.pref.players != 2 || midlet.pref.placing[1]) {
                        if (midlet.pref.players == 1) {
                            switchPlayer();
                            midlet.pref.placing[1] = true;
                            placeShipsAtRandom();
                            midlet.pref.placing[1] = false;
                        }
                        switchPlayer();
                        showTicker((byte) 62);
                        showMessage((byte) 69);
                        midlet.pref.pieceIndex = 0;
                        setScreen(21);
                    } else {
                        midlet.pref.placing[1] = true;
                        switchPlayer();
                    }
                } else {
                    switchPlayer();
                }
            }
        }
        if (slideFromRight && slideX <= -(images[7].getWidth() + screenWidth) || !slideFromRight && slideX >= screenWidth) {
            sliding = false;
            keysEnabled = true;
            slideDone = true;
        }
    }

    private void slideKey(int keyCode) {
        if (slideWaiting && !slideConfirmed && (keyCode == KEY_NUM5 || gameAction == FIRE)) {
            slideConfirmed = true;
        }
    }

    private void drawSlide(Graphics graphics) {
        int py = 0;
        do {
            graphics.setClip(slideX, slideY + py, images[7].getWidth() >> 1, images[7].getHeight());
            graphics.drawImage(images[7], slideX, slideY + py, Graphics.TOP|Graphics.LEFT);
            graphics.setClip(slideX + (images[7].getWidth() >> 1) + screenWidth, slideY + py, images[7].getWidth() >> 1, images[7].getHeight());
            graphics.drawImage(images[7], slideX + screenWidth, slideY + py, Graphics.TOP|Graphics.LEFT);
        } while ((py += images[7].getHeight()) < screenHeight);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0);
        // The black band between the two halves is exactly screenWidth wide.
        graphics.fillRect(slideX + (images[7].getWidth() >> 1), slideY, screenWidth, screenHeight);
        if (slideWaiting && !slideConfirmed) {
            midlet.font.drawWrapped(graphics, screenWidth >> 1,
                    (screenHeight >> 1) - (ImageFont.countLines(screenWidth, midlet.font.texts[48]) >> 1)
                            * lineHeight, screenWidth, 1, ImageFont.countLines(screenWidth, midlet.font.texts[48]),
                    midlet.font.texts[48], true);
        }
    }

    public static Image[] getImages(TemplateCanvas canvas) {
        return canvas.images;
    }

    public static long getFrameTime(TemplateCanvas canvas) {
        return canvas.frameTime;
    }

    public static long getLastFrameTime(TemplateCanvas canvas) {
        return canvas.lastFrameTime;
    }
}
