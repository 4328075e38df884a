/*
 * Worker that every 5 ms passes the canvas's held-key bitmask to Player.move until GameCanvas
 * clears running.
 */
package unnamed;

final class GameThread extends Thread {
    private final GameCanvas canvas;
    boolean running;
    
    GameThread(GameCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void run() {
        running = true;
        while (running) {
            canvas.player.move(GameCanvas.keysPressed);
            try {
                Thread.sleep(5L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
