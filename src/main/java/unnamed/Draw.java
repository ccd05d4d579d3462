package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers, fonts, images and string splitting shared by the screens.
 */
public final class Draw {
	public static void init() {
		setFont(14, AppState.fontStyle);
		AppState.cursorImage = loadImage("/coreImg/cursor.png");
		AppState.leftArrow = loadImage("/coreImg/left.png");
		AppState.rightArrow = loadImage("/coreImg/right.png");
		AppState.topIcon = loadImage("/coreImg/top.png");
		AppState.bottomIcon = loadImage("/coreImg/bottom.png");
	}

	/**
	 * Asks for a full repaint, as after a change of size.
	 */
	public static void reset() {
		AppState.redraw = true;
	}

	public static void drawSplash(Graphics graphics) {
		drawBackground(graphics, 0, 0, AppState.screenWidth, AppState.screenHeight);
		AppState.bigFont.drawString(graphics, "Mobile Book", AppState.screenWidth / 2, AppState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Sizes up to 12 give the small font, up to 14 the medium and larger the large one; the header,
	 * footer and soft-key bar follow the font's height.
	 */
	public static void setFont(int size, int style) {
		int fontSize = size <= 12 ? Font.SIZE_SMALL : (size <= 14 ? Font.SIZE_MEDIUM : Font.SIZE_LARGE);
		AppState.font = new BookFont(Font.getFont(Font.FACE_SYSTEM, style, fontSize));
		AppState.bigFont = new BookFont(Font.getFont(Font.FACE_SYSTEM, style | Font.STYLE_BOLD, fontSize));
		AppState.smallFont = new BookFont(Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL));
		AppState.pageCounter = AppState.smallFont;
		AppState.headerHeight = AppState.font.getHeight();
		AppState.footerHeight = AppState.font.getHeight();
		AppState.bottomBarHeight = AppState.bigFont.getHeight();
		AppState.contentTop = AppState.headerHeight;
	}

	/**
	 * Splits s at each sep into an array of max slots; slots past the last part stay null and
	 * parts past max are dropped.
	 */
	public static String[] split(String s, String sep, int max) {
		String[] parts = new String[max];
		for(int index = 0; index < max && s != null; ++index) {
			int end = s.indexOf(sep);
			parts[index] = end < 0 ? s : s.substring(0, end);
			s = end < 0 ? null : s.substring(end + sep.length());
		}

		return parts;
	}

	/**
	 * Returns null when the resource is missing or is not an image.
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch(Exception e) {
			return null;
		}
	}

	/**
	 * Scales to the given height, keeping the aspect ratio.
	 */
	public static Image scaleImage(Image image, int size) {
		if(image == null) {
			return null;
		}

		int width = image.getWidth();
		int height = image.getHeight();
		int newWidth = Math.max(1, width * size / height);
		int[] source = new int[width * height];
		int[] target = new int[newWidth * size];
		image.getRGB(source, 0, width, 0, 0, width, height);
		for(int row = 0; row < size; ++row) {
			for(int col = 0; col < newWidth; ++col) {
				target[row * newWidth + col] = source[(row * height / size) * width + col * width / newWidth];
			}
		}

		return Image.createRGBImage(target, newWidth, size, true);
	}

	public static void drawImage(Graphics graphics, Image image, int x, int y, int anchor) {
		if(image != null) {
			graphics.drawImage(image, x, y, anchor);
		}
	}

	public static void fillRoundRect(Graphics graphics, int x, int y, int width, int height, int arcWidth, int arcHeight) {
		graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public static void fillRect(Graphics graphics, int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}

	public static void drawRect(Graphics graphics, int x, int y, int width, int height) {
		graphics.drawRect(x, y, width, height);
	}

	public static void drawLine(Graphics graphics, int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	public static void drawBackground(Graphics graphics, int x, int y, int width, int height) {
		graphics.setColor(AppState.backgroundColors[AppState.colorScheme]);
		graphics.fillRect(x, y, width, height);
	}

	/**
	 * The scroll track along the right edge, between header and footer.
	 */
	public static void drawScrollbar(Graphics graphics) {
		graphics.setColor(AppState.borderColors[AppState.colorScheme]);
		graphics.drawLine(AppState.screenWidth - 1, AppState.headerHeight, AppState.screenWidth - 1, AppState.screenHeight - AppState.footerHeight);
	}

	/**
	 * Limits drawing to the region; the whole screen lifts the limit.
	 */
	public static void setClip(Graphics graphics, int x, int y, int width, int height) {
		graphics.setClip(x, y, width, height);
	}
}
