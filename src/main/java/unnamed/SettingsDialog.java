package unnamed;

final class SettingsDialog extends Dialog {
	private final SettingsScreen owner;

	SettingsDialog(SettingsScreen owner, String text, String confirmLabel) {
		super(text, confirmLabel);
		this.owner = owner;
	}

	/**
	 * Confirming closes the settings screen; cancelling only closes the dialog.
	 */
	public final void onConfirm() {
		this.owner.close();
	}

	public final void onCancel() {
	}
}
