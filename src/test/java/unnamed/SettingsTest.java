/*
 * Checks the settings screen. Its first entry raises the font size by 2 and makes lines taller,
 * the colour entry switches the scheme, and confirming returns to the book screen. A later screen
 * resize keeps the chosen font size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest {
	@Before
	public void start() throws Exception {
		Emulator.start();
		Emulator.home();
	}

	@Test
	public void settingsChangeFontAndColoursAndConfirmCloses() {
		int size = AppState.fontSize;
		int height = AppState.font.getHeight();
		Emulator.choose("Cài đặt");
		BaseScreen settings = Emulator.screen();
		// FIRE on the first entry applies the larger font at once and opens the settings dialog.
		Emulator.keys(KeyCodes.FIRE);
		assertEquals(size + 2, AppState.fontSize);
		assertTrue(AppState.font.getHeight() > height);
		assertTrue(settings.dialog instanceof SettingsDialog);
		// The right soft key, DOWN and FIRE select colour scheme 1.
		Emulator.keys(Emulator.SOFT_RIGHT, KeyCodes.DOWN, KeyCodes.FIRE);
		assertEquals(1, AppState.colorScheme);
		Emulator.paint();
		Emulator.keys(Emulator.SOFT_LEFT);
		assertTrue(Emulator.screen() instanceof MobileBookScreen);

		// A change of screen size keeps the chosen font size.
		StartupCanvas.resize(AppState.screenWidth + 1, AppState.screenHeight);
		assertEquals(size + 2, AppState.fontSize);
	}
}
