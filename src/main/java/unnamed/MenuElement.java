package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A part of a screen: a menu, a list or a text pane.
 */
public abstract class MenuElement {
	public int id;
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean visible = true;
	public boolean active;

	public MenuElement(int id) {
		this.id = id;
	}

	public abstract void paint(Graphics graphics);

	public abstract boolean handleKey(int key);

	public abstract boolean isSelectable();

	public abstract void tick(long elapsed);
}
