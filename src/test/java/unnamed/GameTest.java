/*
 * Runs the game MIDlet end to end inside a headless emulator and checks, in turn, the splash, menu
 * navigation, game start, ball bounce, hiding and reshowing, paddle movement, game over, return to
 * the menu and exit. All jobs share one running MIDlet, so each relies on the screen and game
 * state the one before left behind; run alone or in another order, they would fail. Keys go in as
 * press and release pairs through the host's display access. Results are read by polling static
 * fields, private fields via reflection, live threads and pixels of screens painted into offscreen
 * images. The sprite test needs no emulator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import menu.First;

// The MIDlet runs once in MicroEmulator's headless host; the jobs follow each other in name order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public final class GameTest {

    @BeforeClass
    public static void launch() {
        // Headless.main runs on its own thread so that launch returns at once; the jobs then wait
        // with await rather than assume the MIDlet is ready.
        new Thread() {
            public final void run() {
                Headless.main(new String[] {"--usesystemclassloader", "menu.First"});
            }
        }.start();
    }

    @Test
    public final void job1SplashThenMenu() throws Exception {
        await(() -> First.display != null && First.display.getCurrent() instanceof SplashCanvas);
        SplashCanvas splash = (SplashCanvas) First.display.getCurrent();
        // The splash logo must have exactly the canvas width.
        assertEquals(splash.getWidth(), ((Image) field(splash, "logo")).getWidth());
        await(() -> First.display.getCurrent() == First.menu);
    }

    @Test
    public final void job2MenuKeysMoveTheHighlightAndWrap() throws Exception {
        assertEquals(0, highlighted());
        // Traced from item 0: 2 gives item 1, -2 gives item 0, 8 gives item 1, -1 gives item 0,
        // and 1 leaves the highlight where it is.
        int[] keys = {Canvas.KEY_NUM2, -2, Canvas.KEY_NUM8, -1, Canvas.KEY_NUM1};
        int[] expected = {1, 0, 1, 0, 0};
        for (int i = 0; i < keys.length; i++) {
            press(keys[i]);
            assertEquals(expected[i], highlighted());
        }
    }

    @Test
    public final void job3FireStartsAGame() throws Exception {
        // -5 is sent as the fire key; the fresh game must show no red yet.
        press(-5);
        await(() -> First.display.getCurrent() instanceof GameCanvas);
        assertFalse(paintsRed((GameCanvas) First.display.getCurrent()));
    }

    @Test
    public final void job4BallBouncesOffThePaddleAndComesBackFaster() throws Exception {
        Player player = UpdateThread.player;
        Ball ball = UpdateThread.ball;
        // the paddle starts in the ball's way: one strike, one hit
        await(() -> player.hits == 1 && ball.posX > 60);
        // speed is private, so it is read by reflection; once it leaves 2 it must be 2.4, which is
        // 2 × 1.2 after the single hit.
        await(() -> (Float) field(ball, "speed") != 2f);
        assertEquals(2.4f, (Float) field(ball, "speed"), 1e-4f);
        int x = ball.posX;
        // After 50 ms the ball's x must have dropped, so it now moves the other way, and no second
        // hit has counted.
        Thread.sleep(50);
        assertTrue(ball.posX < x);
        assertEquals(1, player.hits);
    }

    @Test
    public final void job4GameGoesOnWhenShownAgain() throws Exception {
        Displayable game = First.display.getCurrent();
        First.display.setCurrent(new Form(""));
        // Showing another Form hides the game, and its update thread must end; once the game is
        // shown again, the ball must move again.
        await(() -> !game.isShown() && !running(UpdateThread.class));
        First.display.setCurrent(game);
        await(game::isShown);
        int x = UpdateThread.ball.posX;
        await(() -> UpdateThread.ball.posX != x);
    }

    @Test
    public final void job5PaddleMovesWhileHeldAndStopsAtTheEdges() throws Exception {
        Player player = UpdateThread.player;
        // bottom is the largest y the paddle can take: the screen height less the paddle height.
        int bottom = First.display.getCurrent().getHeight() - player.height;
        int y = player.posY;
        press(Canvas.KEY_NUM8);
        assertTrue(player.posY > y);
        y = player.posY;
        // The key is already released, so the paddle must stay where it is.
        Thread.sleep(100);
        assertEquals(y, player.posY);
        // hold keeps the key down for 100 ms after the edge is reached, so these checks also show
        // the paddle stops there.
        hold(Canvas.KEY_NUM8, () -> player.posY == bottom);
        assertEquals(bottom, player.posY);
        hold(Canvas.KEY_NUM2, () -> player.posY == 0);
        assertEquals(0, player.posY);
    }

    @Test
    public final void job6GameOverShowsTheHitsInRed() throws Exception {
        // offLeft marks the ball having left the left edge, which ends the game.
        await(() -> UpdateThread.ball.offLeft);
        assertTrue(paintsRed((GameCanvas) First.display.getCurrent()));
        // the ball is out: its updates stop
        await(() -> !running(UpdateThread.class));
    }

    @Test
    public final void job7ZeroGoesBackToTheMenuAndEndsTheGame() throws Exception {
        press(Canvas.KEY_NUM0);
        await(() -> First.display.getCurrent() == First.menu);
        // Both the game thread and the update thread must be gone.
        await(() -> !running(GameThread.class) && !running(UpdateThread.class));
    }

    @Test
    public final void job8ExitDestroysTheMIDlet() throws Exception {
        // From the menu, 8 moves the highlight to the second item and 5 selects it; the MIDlet
        // context is gone once the MIDlet is destroyed.
        press(Canvas.KEY_NUM8);
        press(Canvas.KEY_NUM5);
        await(() -> MIDletBridge.getMIDletContext(First.first) == null);
    }

    @Test
    public final void spritesCollideOnlyWhenOverlapping() {
        // With 10 × 10 sprites, (10, 0) and (0, 10) only touch an edge, while (9, 9) overlaps by
        // one pixel; each case is checked in both directions.
        Sprite a = sprite(0, 0), b = sprite(10, 0);
        assertFalse(a.collidesWith(b) || b.collidesWith(a));
        b.setPosition(0, 10);
        assertFalse(a.collidesWith(b) || b.collidesWith(a));
        b.setPosition(9, 9);
        assertTrue(a.collidesWith(b) && b.collidesWith(a));
    }

    private static Sprite sprite(int x, int y) {
        Sprite sprite = new Sprite() {};
        sprite.width = sprite.height = 10;
        sprite.setPosition(x, y);
        return sprite;
    }

    // holds a key until the condition holds and 100 ms more, sent as the host sends it to the current screen
    private static void hold(int key, BooleanSupplier until) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess(First.first).getDisplayAccess();
        display.keyPressed(key);
        await(until);
        Thread.sleep(100);
        display.keyReleased(key);
        // The short pause lets the release be handled before the next step.
        Thread.sleep(30);
    }

    private static void press(int key) throws InterruptedException {
        hold(key, () -> true);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms and fails with "timed out" after 30 seconds.
        for (long end = System.currentTimeMillis() + 30000L; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private static boolean running(Class<?> type) {
        // Eight spare slots, because threads may start between activeCount and enumerate, and
        // enumerate silently drops any that do not fit.
        Thread[] threads = new Thread[Thread.activeCount() + 8];
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (type.isInstance(threads[i])) return true;
        }
        return false;
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not at its superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // the menu item under the highlight, read off the painted screen
    private static int highlighted() {
        int[] row = new int[1];
        int fontHeight = Font.getDefaultFont().getHeight();
        // Rows start one font height above the vertical middle and are one font height tall; row i
        // is sampled at x 0, half a font height down, so with a height of 16 and a menu 200 high,
        // row 1 is read at y 108.
        int top = First.menu.getHeight() / 2 - fontHeight;
        Image screen = Image.createImage(First.menu.getWidth(), First.menu.getHeight());
        First.menu.paint(screen.getGraphics());
        for (int i = 0; ; i++) {
            screen.getRGB(row, 0, 1, 0, top + i * fontHeight + fontHeight / 2, 1, 1);
            // The alpha byte is masked off before comparing with the highlight colour.
            if ((row[0] & 0xffffff) == 0x48c4ff) return i;
        }
    }

    private static boolean paintsRed(GameCanvas game) {
        int width = game.getWidth(), height = game.getHeight();
        int[] pixels = new int[width * height];
        Image screen = Image.createImage(width, height);
        game.paint(screen.getGraphics());
        screen.getRGB(pixels, 0, width, 0, 0, width, height);
        // Any pixel of pure red, ignoring alpha, counts as the hits being shown in red.
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xffffff) == 0xff0000) return true;
        }
        return false;
    }
}
