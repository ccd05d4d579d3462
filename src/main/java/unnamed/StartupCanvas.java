/*
 * Shows a splash screen, then opens the main book screen once a countdown runs out. Setup and
 * resize both work through the shared AppState and Draw, and resize only resets drawing when the
 * size changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class StartupCanvas extends ScreenCanvas {
    private boolean started = true;
    /**
     * Reduced by each frame's time once phase is 1; when it reaches zero or below, the main screen
     * opens, and the started flag keeps this to a single time.
     */
    private long countdown = 200;

    public StartupCanvas(MIDlet midlet) {
        this.midlet = midlet;

        Draw.init();
        if (KeyCodes.platform == 2) {
            KeyCodes.init();
        }

        Draw.reset();

        if (AppState.landscape == 1) {
            initialize();
        }
    }

    public final void update(long frameTime) {
        if (started && AppState.phase == 1) {
            countdown -= frameTime;
            if (countdown <= 0) {
                started = false;
                setMode(0);
                show(new MobileBookScreen(this));
            }
        }
        super.update(frameTime);
    }

    public final void paint(Graphics g) {
        if (AppState.redraw) {
            Draw.drawSplash(g);
            AppState.redraw = false;
        }
        super.paint(g);
    }

    public static void resize(int width, int height) {
        // In landscape mode the given width and height are swapped before they are compared with
        // the stored size.
        if (AppState.landscape == 1) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        if (width != AppState.screenWidth || height != AppState.screenHeight) {
            AppState.screenWidth = width;
            AppState.screenHeight = height;

            Draw.reset();

            // A font size of -1 means unset: it defaults to 14, or to 12 when the screen width is
            // 200 or less.
            if (AppState.fontSize == -1) {
                AppState.fontSize = 14;
                if (AppState.screenWidth <= 200) {
                    AppState.fontSize = 12;
                }
            }

            Draw.setFont(AppState.fontSize, AppState.fontStyle);
        }
    }
}
