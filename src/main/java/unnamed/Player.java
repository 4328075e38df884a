/*
 * Paddle sprite moved by GameThread from the held-key bitmask and kept inside the screen. Touching
 * the ball counts a hit and starts a short recoil, during which draw shifts the rectangle left by
 * bounceX.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Player extends Sprite {
    private int screenWidth, screenHeight;
    private boolean bouncing, bounceBack;
    private int bounceX;
    private long lastUpdate;
    public int hits;
    
    public Player(int screenWidth, int screenHeight) {
        setPosition(20, 0);
        // Size follows the screen: on 240 by 320 the paddle is 10 wide and 53 tall.
        this.width = screenWidth / 24;
        this.height = screenHeight / 6;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
    
    public final void draw(Graphics gfx) {
        gfx.setColor(0);
        gfx.fillRect(posX - bounceX, posY, width, height);
    }
    
    public final void move(int controls) {
        int newX = posX, newY = posY;
        if ((controls & GameCanvas.LEFT) != 0) newX -= 2;
        if ((controls & GameCanvas.RIGHT) != 0) newX += 2;
        if ((controls & GameCanvas.TOP) != 0) newY -= 2;
        if ((controls & GameCanvas.BOTTOM) != 0) newY += 2;
        if (newX < 0) newX = 0;
        if (newY < 0) newY = 0;
        if (newX > screenWidth - width) newX = screenWidth - width;
        if (newY > screenHeight - height) newY = screenHeight - height;
        setPosition(newX, newY);
        long currentTime = System.currentTimeMillis();
        // Recoil advances at most one pixel per 10 ms: bounceX climbs from 0 to 6, the overshoot
        // sets bounceBack and returns it to 5, then it falls to -1, which ends the recoil at 0.
        if (bouncing && currentTime - lastUpdate > 10) {
            lastUpdate = currentTime;
            if (bounceBack) {
                bounceX--;
                if (bounceX < 0) {
                    bouncing = false;
                    bounceBack = false;
                    bounceX = 0;
                }
            }
            else {
                bounceX++;
                if (bounceX > 5) {
                    bounceBack = true;
                    bounceX--;
                }
            }
        }
        // Testing only while not recoiling keeps one contact from counting several hits.
        if (!bouncing && collidesWith(UpdateThread.ball)) {
            bouncing = true;
            bounceX = 0;
            bounceBack = false;
            hits++;
        }
    }
}
