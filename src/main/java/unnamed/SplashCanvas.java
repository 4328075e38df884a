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
                Image img = logo;
                int newWidth = width;
                int newHeight = img.getHeight() * width / img.getWidth();
                int scaledHeight = newHeight;
                int[] pixels = new int[img.getWidth() * img.getHeight()];
                img.getRGB(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                img = Image.createRGBImage(scaleImage(pixels, img.getWidth(), img.getHeight(), newWidth, newHeight), newWidth, scaledHeight, true);
                System.gc();
                logo = img;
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
            int srcY = y * srcHeight / dstHeight;
            for (int x = 0; x < dstWidth; x++) {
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
