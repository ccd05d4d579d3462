/*
 * Drives the bundled book through the emulator. It checks that chapters in the contents fold and
 * unfold, that pages show their own section, scroll and step to neighbouring pages, that an
 * embedded image appears after loading, and that the about and help screens show the two parts of
 * the info file. Each test starts at the home screen, and the helpers open the contents or a page
 * by key presses alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ReadingTest {
	/**
	 * Sections of the bundled book, split on '#'. The tests compare pane text against entries 1, 2
	 * and 3.
	 */
	private final String[] book = Draw.split((new FileReader()).read("/vi/sach.txt"), "#", 6);

	@Before
	public void start() throws Exception {
		Emulator.start();
		Emulator.home();
	}

	private TableOfContentsScreen contents() {
		Emulator.keys(KeyCodes.FIRE);
		return (TableOfContentsScreen)Emulator.screen();
	}

	/**
	 * Counts rows whose field 3 is the string "true". With 9 items and 3 such rows, the chapters
	 * start folded.
	 */
	private static int visible(PagedListMenu list) {
		int count = 0;
		for(int index = 0; index < list.getItemCount(); ++index) {
			count += list.getFieldAt(index, 3).equals("true") ? 1 : 0;
		}
		return count;
	}

	/** Opens a page from the contents: unfolds its chapter and walks down to it. */
	private PageViewer open(int chapterRow, int pageRow) {
		// FIRE on the home screen opens the contents. The first run of DOWN presses picks a
		// chapter, FIRE unfolds it, and the second run of DOWN presses plus FIRE opens the page.
		TableOfContentsScreen contents = this.contents();
		for(int row = 0; row < chapterRow; ++row) {
			Emulator.keys(KeyCodes.DOWN);
		}
		Emulator.keys(KeyCodes.FIRE);
		for(int row = 0; row < pageRow; ++row) {
			Emulator.keys(KeyCodes.DOWN);
		}
		Emulator.keys(KeyCodes.FIRE);
		// The contents stay the main screen's current screen while Emulator.screen() returns the
		// page viewer drawn on top of them.
		assertTrue(contents == AppState.mainScreen.getCurrent());
		return (PageViewer)Emulator.screen();
	}

	@Test
	public void contentsFoldAndUnfoldChaptersWithFire() {
		PagedListMenu list = this.contents().menu;
		assertEquals(9, list.getItemCount());
		assertEquals(3, visible(list));
		Emulator.keys(KeyCodes.DOWN);
		assertEquals("ch2", list.getField(0));
		Emulator.keys(KeyCodes.FIRE);
		assertEquals(5, visible(list));
		Emulator.keys(KeyCodes.FIRE);
		assertEquals(3, visible(list));
		Emulator.keys(KeyCodes.UP);
		assertEquals("ch1", list.getField(0));

		// With room for one row, the row shown follows the focus past folded chapters.
		list.setBounds(0, list.y, list.width, (Integer)Emulator.field(list, "rowHeight"));
		Emulator.keys(KeyCodes.DOWN, KeyCodes.DOWN);
		assertEquals("/m/trang.txt", list.getField(0));
		assertEquals(list.focusIndex, list.topIndex);
	}

	@Test
	public void pageShowsItsSectionScrollsAndWalksToTheNextPage() throws Exception {
		PageViewer page = this.open(0, 1);
		TextPane pane = Emulator.field(page, "pageList");
		assertTrue(Emulator.text(pane).contains(Emulator.flat(this.book[1])));
		assertFalse(Emulator.text(pane).contains(Emulator.flat(this.book[2])));
		Emulator.keys(KeyCodes.DOWN);
		// A single DOWN press scrolls by exactly one page of the pane.
		assertEquals(pane.pageSize, pane.scrollPos);
		Emulator.keys(KeyCodes.nextKey);
		// The next page's text begins with its own title, followed by section 2.
		assertEquals(Emulator.flat("Trang 2" + this.book[2]), Emulator.text(pane));
		// A page that fits the screen counts as one page.
		assertTrue(Emulator.paint().contains("1/1"));
		Emulator.keys(KeyCodes.prevKey);
		assertTrue(Emulator.text(pane).contains(Emulator.flat(this.book[1])));

		// The right soft key hides the footer. Leaving with the left soft key returns to the
		// contents and restores the footer to one font line.
		Emulator.keys(Emulator.SOFT_RIGHT);
		assertEquals(0, AppState.footerHeight);
		Emulator.keys(Emulator.SOFT_LEFT);
		assertTrue(Emulator.screen() instanceof TableOfContentsScreen);
		assertEquals(AppState.font.getHeight(), AppState.footerHeight);
	}

	@Test
	public void resourceImageLoadsOnceAndAgainAfterWalkingBack() throws Exception {
		// Second chapter, first page below it: this page holds the image tag.
		PageViewer page = this.open(1, 1);
		TextPane pane = Emulator.field(page, "pageList");
		// In the pane text, the image tag is replaced by an "[image]" placeholder.
		String withImage = Emulator.flat(this.book[3]).replace("<img>/vi/hinh.png</img>", "[image]");
		// Polled because the expected text may appear only once the image is in place. The same
		// holds after stepping away and back.
		Emulator.waitFor(() -> Emulator.text(pane).equals(withImage));
		Emulator.keys(KeyCodes.nextKey, KeyCodes.prevKey);
		Emulator.waitFor(() -> Emulator.text(pane).equals(withImage));
		Emulator.paint();
	}

	@Test
	public void aboutAndHelpShowTheTwoPartsOfInfo() throws Exception {
		// The info file splits on '#' into two parts: the first is shown by "Thông tin" and the
		// second by "Trợ giúp".
		String[] info = Draw.split((new FileReader()).read("/vi/info.txt"), "#", 2);
		Emulator.choose("Thông tin");
		assertEquals(Emulator.flat(info[0]), Emulator.text(Emulator.field(Emulator.screen(), "pageList")));
		Emulator.home();
		Emulator.choose("Trợ giúp");
		assertEquals(Emulator.flat(info[1]), Emulator.text(Emulator.field(Emulator.screen(), "pageList")));
	}
}
