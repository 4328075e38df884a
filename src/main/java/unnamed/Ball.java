/*
 * Ball sprite stepped by UpdateThread and drawn by GameCanvas. It starts moving left, turns right
 * when it touches the player, and re-enters from the right edge faster. offLeft reports that it
 * passed the left edge.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Ball extends Sprite {

    private int screenWidth, screenHeight;
    private float speed;
    private long lastUpdate;
    private boolean moveRight;
    private Random rnd = new Random();
    public boolean offLeft;
    
    public Ball(int screenWidth, int screenHeight) {
        setPosition(50, 0);
        this.width = screenWidth / 12;
        this.height = this.width;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        speed = 2f;
    }
    
    public final void update() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdate > 10) {
            lastUpdate = currentTime;
            // The step is gated to once per 10 ms although the caller loops every 5 ms. The
            // compound assignment truncates the float result, so at speed 2.4 moving left, 100
            // becomes 97.
            posX += moveRight ? speed : -speed;
        }
        if (collidesWith(UpdateThread.player)) {
            moveRight = true;
        }
        // past the right edge: restart from there at a random height, moving left and faster
        else if (posX > screenWidth) {
            posX = screenWidth - 1;
            posY = rnd.nextInt(screenHeight - height);
            moveRight = false;
            // Speed grows by a fifth on each return: 2, 2.4, 2.88.
            speed *= 1.2;
        }
        offLeft = posX < 0;
    }
    
    public final void draw(Graphics gfx) {
        gfx.setColor(0x00ff00);
        gfx.fillArc(posX, posY, width, height, 0, 360);
    }
}
