package unnamed;

/**
 * Raw key codes. The defaults are those the emulator sends; init() sets those of platform 2.
 */
public final class KeyCodes {
	public static int platform;
	public static int UP = -1;
	public static int DOWN = -2;
	public static int LEFT = -3;
	public static int RIGHT = -4;
	public static int FIRE = -5;
	public static int nextKey = -4;
	public static int prevKey = -3;

	public static void init() {
		UP = -1;
		DOWN = -6;
		LEFT = -2;
		RIGHT = -5;
		FIRE = -20;
		nextKey = RIGHT;
		prevKey = LEFT;
	}
}
