package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrolling text and images. Text is wrapped to the width; UP and DOWN scroll by pageSize.
 * Style 0 is the big font, 1 the small font and any other the reading font.
 */
public final class TextPane extends MenuElement {
	public int top;
	public int viewHeight;
	public int drawHeight;
	public int contentHeight;
	public int scrollPos;
	public int pageSize = 1;
	private int style;
	/** Each line is a String or an Image; styles holds its style, -1 for an image. */
	private Vector lines = new Vector();
	private Vector styles = new Vector();

	public TextPane(int id) {
		super(id);
	}

	public final void setStyle(int style) {
		this.style = style;
	}

	public final void setPadding(int left, int top) {
		this.x = left;
		this.top = top;
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.viewHeight = height;
		this.drawHeight = Math.min(this.viewHeight, this.contentHeight);
	}

	/**
	 * With clear set, the pane is emptied and scrolled to the top before the text is added.
	 */
	public final void append(String text, boolean clear) {
		this.append(text, clear, this.style);
	}

	public final void append(String text, boolean clear, int style) {
		if(clear) {
			this.lines.removeAllElements();
			this.styles.removeAllElements();
			this.contentHeight = 0;
			this.scrollPos = 0;
		}

		BookFont font = fontOf(style);
		String rest = text;
		while(rest != null) {
			int newline = rest.indexOf('\n');
			String paragraph = newline < 0 ? rest : rest.substring(0, newline);
			rest = newline < 0 ? null : rest.substring(newline + 1);
			do {
				// The line ends at the last space that fits, or mid-word when no space does.
				int end = paragraph.length();
				while(end > 1 && font.stringWidth(paragraph.substring(0, end)) > this.width) {
					int space = paragraph.lastIndexOf(' ', end - 1);
					end = space > 0 ? space : end - 1;
				}

				this.addLine(paragraph.substring(0, end), style, font.getHeight());
				paragraph = paragraph.substring(end).startsWith(" ") ? paragraph.substring(end + 1) : paragraph.substring(end);
			} while(paragraph.length() > 0);
		}
	}

	public final void append(Image image) {
		this.addLine(image, -1, image.getHeight());
	}

	private void addLine(Object line, int style, int height) {
		this.lines.addElement(line);
		this.styles.addElement(new Integer(style));
		this.contentHeight += height;
		this.drawHeight = Math.min(this.viewHeight, this.contentHeight);
	}

	private static BookFont fontOf(int style) {
		return style == 0 ? AppState.bigFont : (style == 1 ? AppState.smallFont : AppState.font);
	}

	public final boolean handleKey(int key) {
		if(key == KeyCodes.DOWN) {
			if(this.scrollPos + this.viewHeight < this.contentHeight) {
				this.scrollPos += this.pageSize;
			}

			return true;
		} else if(key == KeyCodes.UP) {
			this.scrollPos = Math.max(0, this.scrollPos - this.pageSize);
			return true;
		}

		return false;
	}

	public final boolean isSelectable() {
		return false;
	}

	public final void tick(long elapsed) {
	}

	public final void paint(Graphics graphics) {
		Draw.setClip(graphics, this.x, this.top, this.width, this.drawHeight);
		int lineY = this.top - this.scrollPos;
		for(int index = 0; index < this.lines.size() && lineY < this.top + this.drawHeight; ++index) {
			Object line = this.lines.elementAt(index);
			int style = ((Integer)this.styles.elementAt(index)).intValue();
			int lineHeight = style < 0 ? ((Image)line).getHeight() : fontOf(style).getHeight();
			if(lineY + lineHeight > this.top) {
				if(style < 0) {
					Draw.drawImage(graphics, (Image)line, this.x + this.width / 2, lineY, Graphics.TOP | Graphics.HCENTER);
				} else {
					fontOf(style).drawString(graphics, (String)line, this.x, lineY, Graphics.TOP | Graphics.LEFT);
				}
			}

			lineY += lineHeight;
		}

		Draw.setClip(graphics, 0, 0, AppState.screenWidth, AppState.screenHeight);
	}
}
