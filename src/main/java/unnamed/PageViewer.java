package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nội dung trang
 */
public final class PageViewer extends BaseScreen implements FetchCallback 
{
	private String url = "";
	private int pageIndex;

	private TextPane pageList;

	/**
	 * A page holds at most 50 text and image parts. Overflowing them throws inside parseContent,
	 * which then shows the remaining text as one block.
	 */
	private String[] pageTexts = new String[50];
	private int[] pageKinds = new int[50];
	private Image[] pageImages = new Image[50];

	private int partCount;

	private int entryCount;
	private int textStyle;
	private int pageStep;

	private int loadIndex = 0;
	private int loadTimer = -1;

	private int pageNumber = 0;
	private int pageCount = 0;

	/**
	 * This is computed once from the width at construction.
	 */
	private int footerOffset = AppState.screenWidth / 4;

	/**
	 * Khởi tạo. 
	 * @param parent Màn hình chứa trang nội dung
	 * @param fileUrl Địa chỉ của tập tin nội dung
	 * @param pageIndex Vị trí trang trong danh sách mục lục
	 * @param pageTitle Tiêu đề trang
	 * @param body Nội dung hiển thị ngay khi mở trang
	 */
	public PageViewer(ScreenCanvas parent, String fileUrl, int pageIndex,
			String pageTitle, String body, int pageAction, boolean animate) {
		super(parent, pageTitle);

		menu.setLabel(0, "Trở lại");
		rightSoftKey.setLabel(1, "Full");

		textStyle = 2;

		pageList = new TextPane(0);
		pageList.setStyle(textStyle);
		setContent(pageList);

		setCursor(0);

		layout();

		if (!fileUrl.equals("") && pageIndex >= 0) {
			// entryCount stays 0 unless a file URL and a non-negative index were given.
			entryCount = ((TableOfContentsScreen) this.context.screen).menu.getItemCount();
		}

		open(fileUrl, pageIndex, pageTitle, body);
	}

	/**
	 * Mở trang
	 * @param fileUrl Địa chỉ tập tin nội dung
	 * @param pageIndex Vị trí của trang trong danh sách mục lục
	 * @param pageTitle Tiêu đề trang nội dung
	 * @param body Nội dung cần hiển thị. Nếu là tải về trực tuyến thì nội dung này dùng
	 * để chào đón trong lúc chờ đợi tải về
	 */
	private void open(String fileUrl, int pageIndex, String pageTitle, String body) 
	{
		this.url = fileUrl;
		this.pageIndex = pageIndex;
		this.loadIndex = 0;

		pageList.append(body, true);

		if (!this.url.equals("")) {
			loadPage(true);
		}

		setTitle(pageTitle);
	}

	/**
	 * Thiết đặt lại giao diện
	 */
	public final void layout() {
		pageList.setPadding(2, AppState.headerHeight);
		pageList.setSize(AppState.screenWidth - 6, AppState.screenHeight
				- AppState.footerHeight - AppState.headerHeight);

		// When content exceeds two screens, each step is the whole number of lines that fit. For
		// example, viewHeight 250 and font height 16 give 15 lines, so the step is 240. Otherwise
		// each step is one line.
		if (pageList.contentHeight > 2 * pageList.viewHeight) {
			pageStep = (pageList.viewHeight / AppState.font.getHeight())
					* AppState.font.getHeight();
		} else {
			pageStep = AppState.font.getHeight();
		}

		pageList.pageSize = pageStep;
	}

	/**
	 * Tải về trang nội dung
	 * @param alertOnFailure Hiển thị cảnh báo lỗi nếu thất bại
	 */
	private void loadPage(boolean alertOnFailure) {
		AppState.loading = true;

		// URLs starting with "/" are fetched asynchronously, and the text arrives in onResult with
		// code 0.
		if (url.startsWith("/")) {
			(new HttpFetcher()).request(this, AppState.baseUrls[AppState.urlIndex]
					+ url, 0, alertOnFailure);
		} else {
			try {
				// A local url has the form "N.file", such as "2.book.txt". The prefix is stripped
				// from url, so a later call sees only "book.txt". Any exception leaves the pane
				// showing the initial body.
				int index = Integer.parseInt(url.substring(0, url.indexOf(".")));
				url = url.substring(url.indexOf(".") + 1);

				FileReader reader = new FileReader();

				String content = reader.read(AppState.dataPaths[AppState.langIndex]
						+ url);

				while (!content.startsWith("#")) {
					content = content.substring(1);
				}

				String[] pages = Draw.split(content, "#", 20);

				// The text is trimmed to begin at the first '#', so section N is read from pages[N
				// + 1].
				parseContent(pages[index + 1]);
			} catch (Exception e) {
			}
		}

		AppState.loading = false;
	}

	/**
	 * Phân tích nội dung
	 * @param content Nội dung trang
	 */
	private void parseContent(String content) {
		partCount = 0;

		try {
			// Content is split into alternating text and image parts. For example,
			// "a<img>x</img>b" gives text "a", image "x" and text "b".
			while (content.indexOf("<img>") >= 0) {
				int start = content.indexOf("<img>");

				pageTexts[partCount] = content.substring(0, start);
				pageKinds[partCount] = 0;
				partCount++;

				int end = content.indexOf("</img>");

				pageTexts[partCount] = content.substring(start
						+ "<img>".length(), end);
				pageKinds[partCount] = 1;
				pageImages[partCount] = null;
				partCount++;

				content = content.substring(end + "</img>".length());
			}

			if (content.length() > 0) {
				pageTexts[partCount] = content;
				pageKinds[partCount] = 0;
				partCount++;
			}

			for (int i = 0; i < partCount; ++i) {
				if (pageKinds[i] == 0) {
					pageList.append(pageTexts[i], false, textStyle);
				} else {
					pageList.append("đang load ảnh ...", false, 1);
				}
			}

			if (pageList.contentHeight > 2 * pageList.viewHeight) {
				pageStep = (pageList.viewHeight / AppState.font.getHeight())
						* AppState.font.getHeight();
			} else {
				pageStep = AppState.font.getHeight();
			}

			pageList.pageSize = pageStep;

			// Starting the timer at 0 begins image loading in update.
			loadTimer = 0;
		} catch (Exception e) 
		{
			pageList.append(content, false, textStyle);
			partCount = 0;
		}
	}

	/**
	 * Phục hồi lại các ảnh đã tải về
	 */
	private void reloadImages() {
		// Rebuilds the pane from all parts and restores scrollPos, so the reader keeps their
		// place.
		if (loadIndex < partCount) {
			int scroll = pageList.scrollPos;

			pageList.append("", true);

			for (int i = 0; i < partCount; ++i) {
				if (pageKinds[i] == 0) 
				{
					pageList.append(pageTexts[i], false, textStyle);
				} else if (pageImages[i] != null) {
					pageList.append(pageImages[i]);
				} else {
					pageList.append("đang load ảnh ...", false, 1);
				}
			}

			pageList.scrollPos = scroll;
		}
	}

	/**
	 * Cập nhật màn hình nội dung
	 * @param frameTime Thời gian từ khung hình trước
	 */
	public final void update(long frameTime) 
	{
		// A loadTimer of -1 means idle. After 300 units, text parts are skipped and the next image
		// part is loaded. A remote request leaves the timer at -1 until onResult stores the image,
		// advances loadIndex and restarts the timer.
		if (loadTimer >= 0) 
		{
			loadTimer += frameTime;
			if (loadTimer >= 300) 
			{
				loadTimer = -1;

				while (loadIndex < partCount) 
				{
					if (pageKinds[loadIndex] == 1) 
					{
						if (pageTexts[loadIndex].startsWith("http://")) 
						{
							HttpFetcher imageLoader = new HttpFetcher();
							imageLoader.requestImage(this, pageTexts[loadIndex], 1, false);
						} 
						else 
						{
							pageImages[loadIndex] = Draw.loadImage(pageTexts[loadIndex]);
							reloadImages();
							++loadIndex;
							loadTimer = 0;
						}
						break;
					} 
					else 
					{
						loadIndex += 1;
					}
				}
			}
		}

		super.update(frameTime);
	}

	/**
	 * Mode 0 sets header and footer to one font line and refreshes the parent. Mode 1 toggles both
	 * between zero and one font line.
	 */
	public final void toggleFooter(int mode) 
	{
		if (mode == 0) 
		{
			AppState.footerHeight = AppState.font.getHeight();
			AppState.headerHeight = AppState.font.getHeight();
			context.refresh();
		} 
		else if (mode == 1) 
		{
			if (AppState.footerHeight == 0) 
			{
				AppState.footerHeight = AppState.font.getHeight();
				AppState.headerHeight = AppState.font.getHeight();
			} 
			else 
			{
				AppState.footerHeight = 0;
				AppState.headerHeight = 0;
			}

			pageList.top = AppState.headerHeight;
			pageList.viewHeight = AppState.screenHeight - AppState.footerHeight
					- AppState.headerHeight;
			pageList.drawHeight = pageList.viewHeight > pageList.contentHeight ? pageList.contentHeight : pageList.viewHeight;

			if (pageList.contentHeight > 2 * pageList.viewHeight) 
			{
				pageStep = (pageList.viewHeight / AppState.font.getHeight())
						* AppState.font.getHeight();
			} 
			else 
			{
				pageStep = AppState.font.getHeight();
			}

			pageList.pageSize = pageStep;
		}
	}

	/**
	 * Bắt bàn phím
	 * @param keyCode Mã bàn phím vừa bấm
	 */
	public final boolean handleKey(int keyCode) 
	{
		if (super.handleKey(keyCode)) 
		{
			return true;
		}

		if (url.equals("")) 
		{
			return false;
		}

		if ((keyCode == KeyCodes.nextKey)
				|| (keyCode == KeyCodes.prevKey)) 
		{
			if (keyCode == KeyCodes.nextKey && pageIndex >= entryCount - 1) 
			{
				return false;
			} 
			else if (keyCode == KeyCodes.prevKey && pageIndex <= 0) 
			{
				return false;
			} 
			else 
			{
				int step = -1;

				if (keyCode == KeyCodes.nextKey) 
				{
					step = 1;
				}

				PagedListMenu menu = ((TableOfContentsScreen) context
						.getCurrent()).menu;

				int page = pageIndex;
				int dotIndex = -1;
				int nextPage = -1;

				// Walks the table of contents in the key's direction to the nearest entry whose
				// first field contains a '.'. Other entries are skipped.
				for (page += step; page >= 0 && page < menu.getItemCount(); page += step) 
				{
					dotIndex = menu.getFieldAt(page, 0).indexOf(".");
					if (dotIndex >= 0) 
					{
						nextPage = page;
						break;
					}
				}

				if (nextPage == -1) 
				{
					return false;
				} 
				else 
				{
					pageIndex = nextPage;
					pageNumber = menu.countDotted(pageIndex);

					String fileUrl = ((TableOfContentsScreen) context.getCurrent()).prefix + menu.getFieldAt(pageIndex, 0);

					// The menu title also serves as the body shown while the page loads.
					open(fileUrl, pageIndex, menu.getFieldAt(pageIndex, 1), menu.getFieldAt(pageIndex, 1));

					return true;
				}
			}
		}

		return false;
	}

	public final void paint(Graphics g) 
	{
		super.paint(g);

		if (url.equals("")) 
		{
			return;
		}

		if (dialog == null) 
		{
			if (AppState.footerHeight > 0 && pageIndex >= 0) 
			{
				// A pageNumber of 0 means the numbers are not yet known, so they are fetched on
				// first paint.
				if (pageNumber == 0) 
				{
					pageNumber = ((TableOfContentsScreen) context.getCurrent()).menu.countDotted(pageIndex);
					pageCount = ((TableOfContentsScreen) context.getCurrent()).menu.pageCount;
				}

				if (pageNumber > 1) 
				{
					Draw.drawImage(g, AppState.leftArrow, (AppState.screenWidth / 2) - 3 - AppState.font.stringWidth(pageNumber + "/" + pageCount) / 2, AppState.screenHeight - AppState.footerHeight / 2, Graphics.VCENTER | Graphics.RIGHT);
				}

				if (pageNumber < pageCount) 
				{
					Draw.drawImage(g, AppState.rightArrow, (AppState.screenWidth / 2) + 3 + AppState.font.stringWidth(pageNumber + "/" + pageCount) / 2, AppState.screenHeight - AppState.footerHeight / 2, Graphics.VCENTER | Graphics.LEFT);
				}

				AppState.font.drawString(g, pageNumber + "/" + pageCount, AppState.screenWidth / 2, AppState.screenHeight - AppState.footerHeight, Graphics.TOP | Graphics.HCENTER);

				Draw.drawImage(g, AppState.topIcon, footerOffset, AppState.screenHeight - AppState.footerHeight, Graphics.TOP | Graphics.HCENTER);
				Draw.drawImage(g, AppState.bottomIcon, footerOffset, AppState.screenHeight + AppState.font.getHeight() - AppState.footerHeight, Graphics.BOTTOM | Graphics.HCENTER);

				// The page counter shows the current page as scrollPos / pageSize + 1. The total
				// is one page plus the pages of content below the view, rounded up, so content
				// that fits gives 1. For example, 1000, 250 and 240 give 989 / 240 + 1 = 5.
				AppState.pageCounter.drawString(g, (pageList.scrollPos / pageList.pageSize + 1) + "/" + ((Math.max(pageList.contentHeight - pageList.viewHeight, 0) + pageList.pageSize - 1) / pageList.pageSize + 1), footerOffset, AppState.screenHeight - AppState.footerHeight / 2 - 1, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}

	public final void onResult(int type, int code, Object data) 
	{
		AppState.loading = false;

		dismiss();

		if (type == -4) 
		{
			// Code 0 carries page text. Code 1 carries the image for the part at loadIndex.
			switch (code) 
			{
			case 0:
				parseContent((String) data);
				break;

			case 1:
				pageImages[loadIndex] = (Image) data;

				reloadImages();
				++loadIndex;
				loadTimer = 0;
				break;
			}
		} 
		else if (code == 0) 
		{
			// Other results with code 0 rotate through baseUrls. For example, with three URLs and
			// retryCount 0, the page is tried twice more before the user is asked.
			if (AppState.retryCount < AppState.baseUrls.length - 1) 
			{
				AppState.retryCount++;
				AppState.urlIndex = (AppState.urlIndex + 1) % AppState.baseUrls.length;
				loadPage(true);
			} 
			else 
			{
				AppState.retryCount = 0;
				AppState.urlIndex = 0;

				dialog = new ConfirmDialog(this, "Lỗi kết nối mạng, bạn có muốn thử lại không?",
						"Có", "Không");
			}
		}

		AppState.loading = false;
	}

	/**
	 * "Trở lại" (0) restores header and footer and goes back; "Full" (1) hides or shows them.
	 */
	public final void handleMenu(int optionId) 
	{
		if (optionId == 1) 
		{
			toggleFooter(1);
		} 
		else 
		{
			toggleFooter(0);
			close();
		}
	}

	/**
	 * Tải lại trang nội dung từ bên ngoài lớp
	 */
	static void retryLoad(PageViewer viewer, boolean alertOnFailure) 
	{
		viewer.loadPage(true);
	}
}
