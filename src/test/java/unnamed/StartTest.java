/*
 * Checks the start-up path and the options menu. The splash screen must lead to the book screen
 * with the right title, book name and six options. The options menu must open with the left soft
 * key, close with RIGHT, wrap on UP and choose with LEFT.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class StartTest {
	@Before
	public void start() throws Exception {
		Emulator.start();
		Emulator.home();
	}

	@Test
	public void splashHandsOverToTheBookScreenWithTheBookName() throws Exception {
		BaseScreen book = Emulator.screen();
		assertEquals("Mobile Book", Emulator.field(book, "title"));
		// The main menu's first option shows the bundled name file exactly as read.
		assertEquals((new FileReader()).read("/vi/name.txt"), book.mainMenu.getOptionText(0));
		assertEquals(6, book.menu.options.size());
		Emulator.paint();
	}

	@Test
	public void optionsMenuMovesChoosesAndClosesByKeys() throws Exception {
		ChoiceMenu menu = Emulator.screen().menu;
		// The menu may already be open after start-up, so RIGHT closes it first and the left soft
		// key then reliably opens it.
		if(menu.expanded) {
			Emulator.keys(KeyCodes.RIGHT);
		}
		Emulator.keys(Emulator.SOFT_LEFT);
		assertTrue(menu.expanded);
		// RIGHT closes the menu without choosing, leaving focus where DOWN moved it.
		Emulator.keys(KeyCodes.DOWN, KeyCodes.RIGHT);
		assertFalse(menu.expanded);
		Emulator.keys(Emulator.SOFT_LEFT);
		Emulator.paint();
		// Reopened at "Cài đặt": UP wraps to "Thoát", UP again reaches "Thông tin", LEFT chooses it.
		Emulator.keys(KeyCodes.UP, KeyCodes.UP, KeyCodes.LEFT);
		assertEquals("Thông tin", Emulator.field(Emulator.screen(), "title"));
	}
}
