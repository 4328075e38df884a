/*
 * Ball worker: the constructor publishes player and ball in static fields that Ball and Player use
 * for collisions, and run steps the ball every 5 ms until running is cleared or the ball is off
 * the left edge.
 */
package unnamed;

public final class UpdateThread extends Thread {
    public static Player player;
    public static Ball ball;
    public boolean running;
    
    public UpdateThread(Player player, Ball ball) {
        UpdateThread.player = player;
        UpdateThread.ball = ball;
    }
    
    public final void run() {
        running = true;
        while (running && !ball.offLeft) {
            ball.update();
            try {
                Thread.sleep(5L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
