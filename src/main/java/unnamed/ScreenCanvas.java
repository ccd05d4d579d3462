/*
 * Holds the visible screen and runs a frame loop on its own thread. Every 40 ms the loop updates
 * the screen with the elapsed time under the canvas lock, then repaints and waits for the paint to
 * finish. Key presses go to the same screen under the same lock. A separate stack of pushed
 * screens decides what getCurrent returns; show changes only the visible screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The full-screen canvas. It shows one screen at a time, hands it the keys and runs the frame loop
 * that updates and repaints it.
 */
public abstract class ScreenCanvas extends Canvas implements Runnable {
	public MIDlet midlet;
	public BaseScreen screen;
	private Vector stack = new Vector();
	private boolean running;

	public final void show(BaseScreen next) {
		if(this.screen != null) {
			this.screen.onHide();
		}

		this.screen = next;
		// refresh lays out the new screen against the current sizes before it is drawn.
		this.refresh();
	}

	public final void push(BaseScreen pushed) {
		this.stack.addElement(pushed);
	}

	final void pop(BaseScreen popped) {
		this.stack.removeElement(popped);
	}

	/**
	 * The last pushed screen, which stays current while a screen that was only shown covers it.
	 */
	public final BaseScreen getCurrent() {
		return this.stack.isEmpty() ? null : (BaseScreen)this.stack.lastElement();
	}

	public final void refresh() {
		if(this.screen != null) {
			this.screen.layout();
		}

		AppState.redraw = true;
	}

	public final void setMode(int mode) {
		AppState.orientation = mode;
		AppState.redraw = true;
	}

	public final void initialize() {
		this.setFullScreenMode(true);
		StartupCanvas.resize(this.getWidth(), this.getHeight());
		AppState.phase = 1;
	}

	public void update(long frameTime) {
		if(this.screen != null) {
			this.screen.update(frameTime);
		}
	}

	public synchronized void paint(Graphics graphics) {
		if(this.screen != null) {
			this.screen.paint(graphics);
		}
	}

	protected synchronized void keyPressed(int keyCode) {
		if(this.screen != null) {
			this.screen.handleKey(keyCode);
			this.repaint();
		}
	}

	public final void start() {
		this.running = true;
		new Thread(this).start();
	}

	public final void stop() {
		this.running = false;
	}

	public void run() {
		long last = System.currentTimeMillis();
		while(this.running) {
			// The first pass switches to full-screen mode and sizes the layout before any update
			// runs.
			if(AppState.phase == 0) {
				this.initialize();
			}

			long now = System.currentTimeMillis();
			synchronized(this) {
				// The screen gets the time since the previous pass, which is about 40 ms plus the
				// work done in that pass.
				this.update(now - last);
			}

			last = now;
			this.repaint();
			this.serviceRepaints();
			try {
				Thread.sleep(40);
			} catch(InterruptedException e) {
			}
		}
	}
}
