/*
 * Checks that the exit option asks for confirmation first: answering the dialog with the right
 * soft key closes it and leaves the same MIDlet running, while the left soft key ends it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitAsksFirstAndEndsTheMidletOnYes() throws Exception {
		Emulator.start();
		// Kept so that MIDlet identity can be compared before and after each answer.
		MIDlet midlet = AppState.mainScreen.midlet;
		Emulator.choose("Thoát");
		Emulator.keys(Emulator.SOFT_RIGHT);
		assertEquals(null, Emulator.screen().dialog);
		assertTrue(MIDletBridge.getCurrentMIDlet() == midlet);
		Emulator.choose("Thoát");
		Emulator.keys(Emulator.SOFT_LEFT);
		assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
