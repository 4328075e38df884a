/*
 * Two-item menu. Key handlers set bits in keyFlags (1 down, 2 up, 4 select), and a loop started
 * from showNotify consumes them every 10 ms, moving the wrapped selection or acting on it, then
 * repaints. hideNotify ends the loop, which happens when the game screen replaces this one.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import menu.First;

public final class MenuCanvas extends Canvas implements Runnable {
    private static final String[] items = {"Игра", "Выход"};
    private int width, height, fontHeight, topY, selected, keyFlags;
    private boolean active;

    public MenuCanvas() {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        fontHeight = Font.getDefaultFont().getHeight();
        // Puts the first row one font height above the vertical middle, so two rows straddle it;
        // with height 320 and font height 16 the rows start at 144 and 160.
        topY = height / 2 - fontHeight;
    }
    
    protected final void paint(Graphics gfx) {
        gfx.setColor(0xffffff);
        gfx.fillRect(0, 0, width, height);
        gfx.setColor(72, 196, 255);
        // Highlight bar behind the selected row, at the same y as that row's text.
        gfx.fillRect(0, topY + selected * fontHeight, width, fontHeight);
        gfx.setColor(0);
        for (int i = 0; i < items.length; i++) {
            gfx.drawString(items[i], width / 2, topY + (i * fontHeight), Graphics.TOP | Graphics.HCENTER);
        }
    }
    
    protected final void keyPressed(int key) {
        switch (key) {
            case KEY_NUM2:
            case -1:
                keyFlags |= 2;
                break;
            case KEY_NUM8:
            case -2:
                keyFlags |= 1;
                break;
            case KEY_NUM5:
            case -5:
                keyFlags |= 4;
                break;
            
        }
    }
    
    protected final void keyReleased(int key) {
        switch (key) {
            case KEY_NUM2:
            case -1:
            case KEY_NUM8:
            case -2:
            case KEY_NUM5:
            case -5:
                // Releasing any handled key clears every flag, not only its own bit.
                keyFlags = 0;
                break;
        }
    }
    
    public final void run() {
        active = true;
        while (active) {
            // Matches exact values, so if two bits are set together, such as 3, nothing happens
            // until a release clears them.
            switch (keyFlags) {
                case 1:
                    // Wraps: with two items, moving down from index 1 gives 2, which resets to 0.
                    if (++selected == items.length) selected = 0;
                    keyFlags = 0;
                    break;
                case 2:
                    if (--selected < 0) selected = items.length - 1;
                    keyFlags = 0;
                    break;
                case 4:
                    switch (selected) {
                        case 0:
                            GameCanvas game = new GameCanvas();
                            // Showing the game hides this canvas, whose hideNotify ends this loop.
                            First.display.setCurrent(game);
                            break;
                        case 1:
                            First.first.destroyApp(true);
                            break;
                    }
                    keyFlags = 0;
            }
            repaint();
            try {
                Thread.sleep(10L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    protected final void hideNotify() {
        active = false;
    }
    
    protected final void showNotify() {
        setFullScreenMode(true);
        new Thread(this).start();
    }
}
