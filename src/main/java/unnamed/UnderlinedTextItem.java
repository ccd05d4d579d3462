package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Non-selectable text label that consumes no keys; its width and height come from the chosen font
 * when it is constructed.
 */
public final class UnderlinedTextItem extends MenuElement {
	public String label = "";
	private boolean useBigFont = false;
	private boolean showUnderline = false;
	private int anchor = Graphics.LEFT;

	public UnderlinedTextItem(int x, int y, String text, int anchorValue, boolean bigFontFlag, boolean underlineFlag) {
		super(99);
		this.showUnderline = underlineFlag;
		this.useBigFont = bigFontFlag;
		this.x = x;
		this.y = y;
		this.label = text;
		this.anchor = anchorValue;
		this.width = this.useBigFont ? AppState.bigFont.stringWidth(this.label) : AppState.smallFont.stringWidth(this.label);
		this.height = this.useBigFont ? AppState.bigFont.getHeight() : AppState.smallFont.getHeight();
	}

	/**
	 * The underline follows the anchor bits. RIGHT moves it left by the full width, HCENTER
	 * centres it, and VCENTER lifts it to mid-height. Example: x 100, width 40, HCENTER gives a
	 * line from 80 to 120.
	 */
	public final void paint(Graphics graphics) {
		if(this.useBigFont) {
			AppState.bigFont.drawString(graphics, this.label, this.x, this.y, this.anchor);
		} else {
			AppState.smallFont.drawString(graphics, this.label, this.x, this.y, this.anchor);
		}

		if(this.showUnderline) {
			int lineX = this.x;
			int lineY = this.y + this.height - 2;
			if((this.anchor & Graphics.RIGHT) == Graphics.RIGHT) {
				lineX = this.x - this.width;
			}

			// This check runs after the RIGHT test, so centring wins when both bits are set.
			if((this.anchor & Graphics.HCENTER) == Graphics.HCENTER) {
				lineX = this.x - (this.width >> 1);
			}

			if((this.anchor & Graphics.VCENTER) == Graphics.VCENTER) {
				lineY = this.y + (this.height >> 1) - 1;
			}

			Draw.drawLine(graphics, lineX, lineY, lineX + this.width, lineY);
		}

	}

	public final boolean handleKey(int key) {
		return false;
	}

	public final boolean isSelectable() {
		return false;
	}

	public final void tick(long elapsed) {
	}
}
