package temp;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless host and drives it the way a player does. */
final class Game {
    static final int UP = 50, DOWN = 56, LEFT = 52, RIGHT = 54, FIRE = 53, ROTATE = 48;
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

    static ExlSpaceAdmiral midlet;
    static TemplateCanvas canvas;

    /** Starts the MIDlet as the host does and waits until its startApp has run. */
    static void start() {
        Thread host = new Thread(() -> Headless.main(new String[] {
            "--rms", "memory", "--appclassloader", "system", "temp.ExlSpaceAdmiral"}));
        host.setDaemon(true);
        host.start();
        attach();
    }

    /** Starts the MIDlet again in the same host, which keeps its record store, after the previous one ended. */
    static void restart() {
        try {
            Field instance = Common.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Common host = (Common) instance.get(null);
            new Thread(() -> host.initMIDlet(true)).start();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        attach();
    }

    private static void attach() {
        waitFor(() -> ExlSpaceAdmiral.instance != null && ExlSpaceAdmiral.instance.started, "the MIDlet to start");
        midlet = ExlSpaceAdmiral.instance;
        canvas = midlet.MainCanvas;
    }

    /** Starts the MIDlet, passes the splash screens and answers the sound question with NO. */
    static void toMainMenu() {
        start();
        passStartUp(false);
    }

    /** Skips both splash screens with 5 and answers the sound question. */
    static void passStartUp(boolean sound) {
        await(1);
        key(FIRE);
        await(2);
        key(FIRE);
        await(4);
        if (!sound) {
            key(DOWN);
        }
        key(FIRE);
        await(5);
    }

    /** Quits the game in progress to the main menu through the in-game menu. */
    static void quitToMenu() {
        key(SOFT_LEFT);
        await(14);
        key(UP, FIRE);
        await(15);
        key(DOWN, FIRE);
        await(5);
    }

    /** From the main menu: a new game for 1 or 2 players at the given level (0 easy .. 2 hard), ship placement open. */
    static void newGame(int players, int level) {
        key(FIRE);
        await(12);
        if (players == 2) {
            key(RIGHT);
        } else {
            key(DOWN, LEFT);
            for (int i = 0; i < level; i++) {
                key(RIGHT);
            }
        }
        key(DOWN, FIRE);
        await(11);
    }

    /** Moves the placement or aiming cursor of the side on turn with the arrow keys. */
    static void moveTo(int row, int col) {
        TemplatePrefClass p = pref();
        for (int i = 0; i < 20 && p.cursorRow[p.player] != row; i++) {
            key(p.cursorRow[p.player] < row ? DOWN : UP);
        }
        for (int i = 0; i < 20 && p.cursorCol[p.player] != col; i++) {
            key(p.cursorCol[p.player] < col ? RIGHT : LEFT);
        }
    }

    /** Places the next ship of the side on turn at the first spot the game accepts. */
    static void placeNext() {
        TemplatePrefClass p = pref();
        int ship = p.pieceIndex;
        for (int cell = 0; cell < 100 && p.pieceIndex == ship; cell++) {
            moveTo(cell / 10, cell % 10);
            if (p.placementValid) {
                key(FIRE);
            }
        }
    }

    /** Places the remaining ships of the side on turn. */
    static void placeAll() {
        while (pref().pieceIndex < 6) {
            placeNext();
        }
    }

    /** Places all ships of the one player and starts the battle. */
    static void toBattle() {
        placeAll();
        key(SOFT_RIGHT);
        await(21);
        waitFor(Game::aiming, "the player's turn");
    }

    /** True while the battle waits for the player's shot. */
    static boolean aiming() {
        return screen() == 21 && canvas.keysEnabled && !canvas.sliding && !canvas.shotFlying && !canvas.endSequence && pref().aiming;
    }

    static TemplatePrefClass pref() {
        return midlet.pref;
    }

    /** Presses keys as the host does: each one reaches the canvas on the host's event thread, between two paints. */
    static void key(int... codes) {
        for (int code : codes) {
            onHost(() -> canvas.keyPressed(code));
        }
    }

    /** Runs the action on the host's event thread and waits for it; what it throws fails the test. */
    static void onHost(Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] thrown = new Throwable[1];
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                thrown[0] = t;
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(20, TimeUnit.SECONDS)) {
                fail("the host's event thread did not run the action");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }

    static int screen() {
        return (Integer) get("currentScreen");
    }

    static void await(int screen) {
        waitFor(() -> screen() == screen, "screen " + screen);
        paint();
    }

    static void waitFor(BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (screen " + screen() + ")");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Draws the current screen into an image of the canvas's size; any exception fails the test. */
    static void paint() {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        onHost(() -> canvas.paint(image.getGraphics()));
    }

    /** Index of the text in the top ticker (tickerText) or at the bottom (messageText). */
    static int text(String which) {
        return ((Number) get(which)).intValue();
    }

    static Object get(String name) {
        try {
            Field f = TemplateCanvas.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(canvas);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
