package unnamed;

import javax.microedition.lcdui.Image;

/**
 * State shared by every screen: screen size and layout heights, fonts, colours, images, the book's
 * data folder, the server lists and the settings.
 */
public final class AppState {
	public static int screenWidth;
	public static int screenHeight;
	public static int headerHeight;
	public static int footerHeight;
	public static int bottomBarHeight;
	public static int contentTop;

	/** -1 means unset; StartupCanvas.resize picks a size from the screen width. */
	public static int fontSize = -1;
	public static int fontStyle;
	public static BookFont font;
	public static BookFont bigFont;
	public static BookFont smallFont;
	public static BookFont pageCounter;

	/** Each array holds one colour a scheme; colorScheme picks the scheme. */
	public static int colorScheme;
	public static int[] highlightColors = {0x99CCFF, 0xE0C080, 0x99DD99};
	public static int[] backgroundColors = {0xFFFFFF, 0xF5E8C8, 0xE4F4E4};
	public static int[] borderColors = {0x336699, 0x806030, 0x407040};

	public static Image cursorImage;
	public static Image leftArrow;
	public static Image rightArrow;
	public static Image topIcon;
	public static Image bottomIcon;

	public static String[] dataPaths = {"/vi/"};
	public static int langIndex;

	/** Filled from the JAD's Book-Servers property when the MIDlet starts. */
	public static String[] updateUrls;
	public static String[] baseUrls;
	public static int urlIndex;
	public static int urlRetries;
	public static int retryCount;
	public static String currentVersion;

	/** 0 until the canvas is initialized, then 1. */
	public static int phase;
	public static boolean redraw;
	public static boolean loading;
	public static int landscape;
	public static int orientation;
	public static ScreenCanvas mainScreen;
}
