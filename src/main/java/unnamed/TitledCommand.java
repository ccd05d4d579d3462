package unnamed;

final class TitledCommand extends Dialog {
	private final SettingsScreen owner;

	TitledCommand(SettingsScreen owner, String title, String text) {
		super(title, text);
		this.owner = owner;
	}

	/**
	 * Confirming closes the owning menu screen; cancelling only closes the dialog.
	 */
	public final void onConfirm() {
		this.owner.close();
	}

	public final void onCancel() {
	}
}
