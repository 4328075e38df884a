/*
 * Application entry point: startApp shows a splash screen, blocks for two seconds, then builds and
 * shows the menu. The static fields hand the instance, display and menu to the canvases that
 * switch screens or exit the application.
 */
package menu;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MenuCanvas;
import unnamed.SplashCanvas;

public class First extends MIDlet {
    public static First first;
    public static Display display;
    public static MenuCanvas menu;
    
    public void startApp() {
        first = this;
        display = Display.getDisplay(this);
        display.setCurrent(new SplashCanvas());
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        menu = new MenuCanvas();
        display.setCurrent(menu);
    }
    
    public void pauseApp() {}
    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
