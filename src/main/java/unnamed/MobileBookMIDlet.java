/*
 * Sets up the application on the first startApp only. It reads the comma-separated server list and
 * the version from the application properties, then makes the startup canvas current and starts
 * its frame thread. exit stops that thread and ends the MIDlet.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the book: the splash canvas, the servers and version from the JAD, the frame loop.
 */
public final class MobileBookMIDlet extends MIDlet {
	private StartupCanvas canvas;

	protected void startApp() {
		if(this.canvas == null) {
			String servers = this.getAppProperty("Book-Servers");
			int count = 1;
			// Counts the commas to size the split: "a,b,c" has two commas, so it gets three slots.
			for(int index = servers.indexOf(','); index >= 0; index = servers.indexOf(',', index + 1)) {
				++count;
			}

			AppState.baseUrls = Draw.split(servers, ",", count);
			AppState.updateUrls = AppState.baseUrls;
			AppState.currentVersion = this.getAppProperty("MIDlet-Version");
			this.canvas = new StartupCanvas(this);
			AppState.mainScreen = this.canvas;
			Display.getDisplay(this).setCurrent(this.canvas);
			this.canvas.start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		this.canvas.stop();
	}

	final void exit() {
		this.destroyApp(true);
		this.notifyDestroyed();
	}
}
