package unnamed;

/**
 * Settings: FIRE on the focused line changes the font size or the colour scheme at once, then asks
 * whether to close the screen.
 */
public final class SettingsScreen extends BaseScreen {
	public SettingsScreen(ScreenCanvas context) {
		super(context, "Cài đặt");
		this.menu.setLabel(0, "Trở lại");
		this.mainMenu.addOption(1, "");
		this.mainMenu.addOption(2, "");
		this.showSettings();
	}

	private void showSettings() {
		this.mainMenu.setLabel(1, "Cỡ chữ: " + AppState.fontSize);
		this.mainMenu.setLabel(2, "Màu nền: " + (AppState.colorScheme + 1));
	}

	/**
	 * 1 steps the font size through 12, 14 and 16; 2 moves to the next colour scheme.
	 */
	public final void handleMenu(int optionId) {
		if(optionId == 1) {
			AppState.fontSize = AppState.fontSize >= 16 ? 12 : AppState.fontSize + 2;
			Draw.setFont(AppState.fontSize, AppState.fontStyle);
		} else if(optionId == 2) {
			AppState.colorScheme = (AppState.colorScheme + 1) % AppState.backgroundColors.length;
		} else {
			this.close();
			return;
		}

		this.showSettings();
		this.context.refresh();
		this.dialog = new SettingsDialog(this, "Đã đổi cài đặt.", "OK");
	}
}
