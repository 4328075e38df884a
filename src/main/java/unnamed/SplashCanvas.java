/*
 * Splash screen that loads a PNG resource, scales it to the screen width keeping its aspect ratio,
 * and draws it centred on white. hideNotify drops the image reference once the splash is replaced.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
    private int width, height;
    private Image logo;

    public SplashCanvas() {
        try {
            setFullScreenMode(true);
            width = getWidth();
            height = getHeight();
            InputStream in = getClass().getResourceAsStream("/oaklite.png");
            logo = Image.createImage(in);
            in.close();
            if (width != logo.getWidth()) {
                // Aspect-preserving height: a 480 by 240 logo on a 240-wide screen gets height
                // 120.
                int newHeight = logo.getHeight() * width / logo.getWidth();
                int[] pixels = new int[logo.getWidth() * logo.getHeight()];
                // Scan length equals the logo width, so row r starts at index r times that width,
                // which scaleImage relies on.
                logo.getRGB(pixels, 0, logo.getWidth(), 0, 0, logo.getWidth(), logo.getHeight());
                logo = Image.createRGBImage(scaleImage(pixels, logo.getWidth(), logo.getHeight(), width, newHeight), width, newHeight, true);
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics gfx) {
        gfx.setColor(0xffffff);
        gfx.fillRect(0, 0, width, height);
        gfx.drawImage(logo, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
    }
    
    // nearest-neighbour scaling of an ARGB pixel array
    private static int[] scaleImage(int[] src, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int[] res = new int[dstWidth * dstHeight];
        for (int y = 0; y < dstHeight; y++) {
            // Each destination row samples the proportional source row; scaling 240 rows to 120,
            // row 60 reads source row 120.
            int srcY = y * srcHeight / dstHeight;
            for (int x = 0; x < dstWidth; x++) {
                // Columns are picked the same way, so x times srcWidth over dstWidth selects the
                // nearest-lower source column.
                res[dstWidth * y + x] = src[srcWidth * srcY + x * srcWidth / dstWidth];
            }
        }
        return res;
    }

    protected final void showNotify() {
        repaint();
    }

    protected final void hideNotify() {
        logo = null;
    }
}
