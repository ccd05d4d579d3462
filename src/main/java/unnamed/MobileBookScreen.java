/*
 * Builds the main screen. Its option menu holds settings, links, update, help, about and exit, and
 * mainMenu holds one entry named from name.txt under the language's data path. handleMenu turns
 * each option id into a pushed and shown screen or a dialog. Option 6 starts an HTTP version
 * check, and its replies come back through onResult. onResult either reports the version or moves
 * on to the next update URL and resets them all once they have been used.
 */
package unnamed;

public final class MobileBookScreen extends BaseScreen implements FetchCallback {
	private String bookName;

	public MobileBookScreen(ScreenCanvas context) {
		super(context, "Mobile Book");
		this.menu.addOption(4, "Cài đặt");
		this.menu.addOption(5, "Liên kết");
		this.menu.addOption(6, "Cập nhật");
		this.menu.addOption(2, "Trợ giúp");
		this.menu.addOption(1, "Thông tin");
		this.menu.addOption(0, "Thoát");
		// The book name is reused as the title of the table of contents opened by id 11.
		this.bookName = (new FileReader()).read(AppState.dataPaths[AppState.langIndex] + "name.txt");
		this.mainMenu.addOption(11, this.bookName);
	}

	public final void onHide() {
	}

	public final void handleMenu(int optionId) {
		switch(optionId) {
		case 0:
			this.dialog = new ConfirmDialog(this, "Bạn chắc chắn muốn thoát?", "Có", "Không");
			return;
		case 1:
		case 2:
			FileReader reader = new FileReader();
			// info.txt holds the about text before its first '#' and the help text after it.
			String info = reader.read(AppState.dataPaths[AppState.langIndex] + "info.txt");
			String text;
			if(optionId == 1) {
				text = info.substring(0, info.indexOf("#"));
				PageViewer aboutScreen = new PageViewer(this.context, "", 0, "Thông tin", text, 1, false);
				this.context.push(aboutScreen);
				this.context.show(aboutScreen);
				return;
			} else if(optionId == 2) {
				text = info.substring(info.indexOf("#") + 1);
				PageViewer helpScreen = new PageViewer(this.context, "", 0, "Trợ giúp", text, 2, false);
				this.context.push(helpScreen);
				this.context.show(helpScreen);
				return;
			} else {
				return;
			}
		// Ids 3 and 4 both open the settings screen.
		case 3:
		case 4:
			SettingsScreen settingsScreen = new SettingsScreen(this.context);
			this.context.push(settingsScreen);
			this.context.show(settingsScreen);
			return;
		case 5:
			LinkScreen linkScreen = new LinkScreen(this.context, "/m/LIENKET.txt", "Liên kết", "");
			linkScreen.menu.addOption(1, "Gửi tặng");
			this.context.push(linkScreen);
			this.context.show(linkScreen);
			return;
		case 6:
			(new HttpFetcher()).request(this, AppState.updateUrls[AppState.urlIndex] + "/m/UPDATE/1e.txt", 0, true);
			return;
		default:
			return;
		// Id 11 comes from the mainMenu entry added in the constructor.
		case 11:
			TableOfContentsScreen contentsScreen = new TableOfContentsScreen(this.context, "mucluc.gz", this.bookName, "");
			this.context.push(contentsScreen);
			this.context.show(contentsScreen);
			return;
		}
	}

	/**
	 * Status 1 keeps the waiting indicator open. Type -4 with status 0 carries the version reply.
	 * Any other type, or a version reply without '#', moves to the next update URL.
	 */
	public final void onResult(int type, int status, Object result) {
		// Every status except 1 ends the wait, so the waiting indicator closes.
		if(status != 1) {
			this.closeWaiting();
		}

		if(type == -4 && (status != 0 || ((String)result).indexOf('#') >= 0)) {
			switch(status) {
			case 0:
				String response = (String)result;

				// Drops any prefix up to the first '#'. This loop ends because the earlier check
				// found a '#' whenever the status is 0.
				while(response.charAt(0) != '#') {
					response = response.substring(1);
				}

				response = response.substring(1);
				// The remaining text is "version#info". Example: "x#1.2#notes" gives parts "1.2"
				// and "notes".
				String[] parts = Draw.split(response, "#", 2);
				String updateInfo = parts[1];
				// A version of "OK" or one equal to the current version counts as up to date.
				if(!parts[0].equals("OK") && !parts[0].equals(AppState.currentVersion)) {
					this.dialog = new UpdateConfirmDialog(this, "Đã có phiên bản mới: " + parts[0] + ", bạn có muốn cập nhật ngay không?", "Có", "Không", updateInfo);
					return;
				} else {
					this.dialog = new MessageDialog(this, "Bạn đang dùng phiên bản mới nhất: " + AppState.currentVersion, "OK");
					return;
				}
			}
		} else if(AppState.urlRetries < AppState.updateUrls.length - 1) {
			// Moves to the next URL in a cycle, so each other URL is tried once. Example: with 3
			// URLs starting at index 0, the retries use 1 and then 2.
			++AppState.urlRetries;
			AppState.urlIndex = (AppState.urlIndex + 1) % AppState.updateUrls.length;
			if(status == 1) {
				return;
			}
		} else {
			// Once every URL has been used, both counters go back to the start. The network error
			// dialog appears only when the status is 0.
			AppState.urlRetries = 0;
			AppState.urlIndex = 0;
			if(status == 0) {
				this.dialog = new MessageDialog(this, "Lỗi kết nối mạng, chưa kiểm tra được phiên bản.", "OK");
				return;
			}
		}

	}
}
