/*
 * Wraps an lcdui Font so drawString works out the top-left corner itself from any anchor, then
 * always draws with TOP|LEFT in black.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An lcdui font that places its strings itself, so any anchor works, VCENTER and a lone HCENTER
 * included.
 */
public final class BookFont {
	private final Font font;

	public BookFont(Font font) {
		this.font = font;
	}

	public final int stringWidth(String text) {
		return this.font.stringWidth(text);
	}

	public final int getHeight() {
		return this.font.getHeight();
	}

	public final void drawString(Graphics graphics, String text, int x, int y, int anchor) {
		// HCENTER is checked before RIGHT, so it wins when both are set; a 40-pixel string centred
		// at x 100 starts at 80.
		if((anchor & Graphics.HCENTER) != 0) {
			x -= this.stringWidth(text) / 2;
		} else if((anchor & Graphics.RIGHT) != 0) {
			x -= this.stringWidth(text);
		}

		if((anchor & Graphics.VCENTER) != 0) {
			y -= this.getHeight() / 2;
		} else if((anchor & Graphics.BOTTOM) != 0) {
			y -= this.getHeight();
		}

		// Font and colour are set on the shared Graphics on every call, so they replace whatever
		// was set before.
		graphics.setFont(this.font);
		graphics.setColor(0);
		graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
