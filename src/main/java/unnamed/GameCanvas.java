/*
 * Game screen: showNotify starts a loop that repaints every 5 ms, while a GameThread moves the
 * player from the shared keysPressed bitmask and an UpdateThread steps the ball. hideNotify clears
 * active, which ends the loop and stops both workers through their running flags. Once the ball is
 * off the left edge, paint also shows the hit count.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import menu.First;

public final class GameCanvas extends Canvas implements Runnable {
    private int width, height;
    private boolean active;
    private GameThread gameThread;
    /**
     * Bitmask of held direction keys, written by the key handlers on the event thread and read by
     * GameThread; the four constants below are its bits.
     */
    static int keysPressed;
    public static final int RIGHT = 1 << 3;
    public static final int LEFT = 1 << 2;
    public static final int TOP = 1 << 1;
    public static final int BOTTOM = 1 << 0;
    Player player;
    private Ball ball;
    private UpdateThread update;
    
    public GameCanvas() {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        ball = new Ball(width, height);
        player = new Player(width, height);
        // Constructing UpdateThread also stores player and ball in its static fields, which Ball
        // and Player read for their collision checks.
        update = new UpdateThread(player, ball);
    }
    
    protected final void paint(Graphics gfx) {
        gfx.setColor(0xffffff);
        gfx.fillRect(0, 0, width, height);
        player.draw(gfx);
        ball.draw(gfx);
        if (ball.offLeft) {
            gfx.setColor(0xff0000);
            gfx.drawString(String.valueOf(player.hits), width / 2, height / 2, Graphics.BASELINE | Graphics.HCENTER);
        }
    }
    
    public final void run() {
        active = true;
        update = new UpdateThread(player, ball);
        gameThread = new GameThread(this);
        gameThread.start();
        update.start();
        while (active) {
            repaint();
            try {
                Thread.sleep(5L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        update.running = false;
        gameThread.running = false;
    }
    
    protected final void showNotify() {
        setFullScreenMode(true);
        new Thread(this).start();
    }
    
    protected final void hideNotify() {
        active = false;
    }
    
    protected final void keyPressed(int key) {
        switch (key) {
            case KEY_NUM2:
            // Raw codes -1 and -2 are handled like keys 2 and 8.
            case -1:
                keysPressed |= TOP;
                break;
            case KEY_NUM0:
                // Showing the menu hides this canvas, so hideNotify ends the game loop and its
                // workers.
                First.display.setCurrent(First.menu);
                break;
            case KEY_NUM8:
            case -2:
                keysPressed |= BOTTOM;
                break;
        }
    }
    
    public final void keyReleased(int key) {
        switch (key) {
            case KEY_NUM2:
            case -1:
                keysPressed &= ~TOP;
                break;
            case KEY_NUM8:
            case -2:
                keysPressed &= ~BOTTOM;
                break;
        }
    }
}
