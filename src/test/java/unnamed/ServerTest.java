/*
 * Exercises the network features against the emulator's server, which records every requested URL.
 * Each test points the first base URL at the server, resets the server index and clears the
 * request log. It then checks how the update check handles a newer version, an up-to-date version
 * and failures, how a remote page fails over to the next server and offers a retry, and how links
 * open or are sent as an SMS gift.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class ServerTest {
	@Before
	public void start() throws Exception {
		Emulator.start();
		Emulator.home();
		AppState.baseUrls[0] = Emulator.server;
		AppState.urlIndex = 0;
		Emulator.requests.clear();
	}

	/**
	 * Polls until some recorded request ends with the given URL.
	 */
	private static void waitForRequest(String url) throws InterruptedException {
		Emulator.waitFor(() -> Emulator.requests.stream().anyMatch(text -> text.endsWith(url)));
	}

	@Test
	public void updateCheckOffersNewerVersionOrSaysUpToDateOrReportsNetworkError() throws Exception {
		Emulator.choose("Cập nhật");
		Emulator.waitFor(() -> Emulator.screen().dialog instanceof UpdateConfirmDialog);
		// Accepting the offer must fetch the application descriptor from the current server.
		Emulator.keys(Emulator.SOFT_LEFT);
		waitForRequest(Emulator.server + "/MobileBook.jad");

		// With this version set, the reply is no longer newer, so an "up to date" dialog is shown
		// instead of an offer.
		AppState.currentVersion = "2.0";
		Emulator.choose("Cập nhật");
		Emulator.waitFor(() -> Emulator.screen().dialog != null);
		assertTrue(Emulator.screen().dialog.text.startsWith("Bạn đang dùng phiên bản mới nhất"));
		Emulator.keys(Emulator.SOFT_LEFT);

		// The first failure moves to the next server; when that fails too, the error is shown.
		AppState.baseUrls[0] = Emulator.deadServer();
		AppState.baseUrls[1] = Emulator.deadServer();
		Emulator.choose("Cập nhật");
		// The first failure only advances the index to the second server. The second failure shows
		// the error and wraps the index back to 0.
		Emulator.waitFor(() -> AppState.urlIndex == 1);
		Emulator.choose("Cập nhật");
		Emulator.waitFor(() -> Emulator.screen().dialog != null);
		assertTrue(Emulator.screen().dialog.text.startsWith("Lỗi kết nối mạng"));
		assertEquals(0, AppState.urlIndex);

		// A reply without '#' counts as a failure too.
		Emulator.keys(Emulator.SOFT_LEFT);
		// Both servers now answer with the page file, whose reply counts as a failure.
		AppState.baseUrls[0] = Emulator.server + "/m/trang.txt?";
		AppState.baseUrls[1] = AppState.baseUrls[0];
		Emulator.choose("Cập nhật");
		Emulator.waitFor(() -> AppState.urlIndex == 1);
		Emulator.choose("Cập nhật");
		Emulator.waitFor(() -> Emulator.screen().dialog != null);
		assertTrue(Emulator.screen().dialog.text.startsWith("Lỗi kết nối mạng"));
	}

	@Test
	public void remotePageTriesNextServerThenAsksToRetry() throws Exception {
		String page = Emulator.flat("Trang này được tải từ máy chủ.[image]Hết trang.");
		AppState.baseUrls[0] = Emulator.deadServer();
		AppState.baseUrls[1] = Emulator.server;
		// From the home screen, FIRE opens the contents, and two DOWN presses past the folded
		// chapters reach the remote page row, which FIRE opens.
		Emulator.keys(KeyCodes.FIRE, KeyCodes.DOWN, KeyCodes.DOWN, KeyCodes.FIRE);
		TextPane first = Emulator.field(Emulator.screen(), "pageList");
		Emulator.waitFor(() -> Emulator.text(first).equals(page));
		// The server that answered stays selected for later requests.
		assertEquals(1, AppState.urlIndex);

		Emulator.home();
		AppState.baseUrls[1] = Emulator.deadServer();
		Emulator.keys(KeyCodes.FIRE, KeyCodes.DOWN, KeyCodes.DOWN, KeyCodes.FIRE);
		TextPane second = Emulator.field(Emulator.screen(), "pageList");
		// With both servers down, a confirm dialog is shown and the pane keeps only the page's
		// title.
		Emulator.waitFor(() -> Emulator.screen().dialog instanceof ConfirmDialog);
		assertEquals(Emulator.flat("Trang trực tuyến"), Emulator.text(second));
		// Bringing a server back before accepting lets the retry load the page.
		AppState.baseUrls[0] = Emulator.server;
		Emulator.keys(Emulator.SOFT_LEFT);
		Emulator.waitFor(() -> Emulator.text(second).equals(page));
	}

	@Test
	public void linksOpenAndGoAsGiftBySms() throws Exception {
		Emulator.choose("Liên kết");
		BaseScreen links = Emulator.screen();
		PagedListMenu list = Emulator.field(links, "links");
		// The link list fills in later, so the test waits for its two entries.
		Emulator.waitFor(() -> list.getItemCount() == 2);
		Emulator.keys(KeyCodes.DOWN, KeyCodes.FIRE);
		String link = Emulator.server + "/m/trang.txt";
		waitForRequest(link);

		// The left soft key opens the options, and DOWN plus FIRE picks the gift entry, which
		// shows the phone form.
		Emulator.keys(Emulator.SOFT_LEFT, KeyCodes.DOWN, KeyCodes.FIRE);
		Emulator.waitFor(() -> Display.getDisplay(links.context.midlet).getCurrent() instanceof PhoneNumberForm);
		PhoneNumberForm form = (PhoneNumberForm)Display.getDisplay(links.context.midlet).getCurrent();
		Command ok = Emulator.field(form, "okCommand");
		// OK with an empty number returns to the main screen and sends nothing.
		form.commandAction(ok, form);
		Emulator.waitFor(() -> Display.getDisplay(links.context.midlet).getCurrent() == AppState.mainScreen);
		((TextField)Emulator.field(form, "phoneField")).setString("0912345678");
		form.commandAction(ok, form);
		waitForRequest("sms:0912345678?body=" + link);
		// The link and the SMS are the only requests logged since setup cleared the log.
		assertEquals(2, Emulator.requests.size());
	}
}
