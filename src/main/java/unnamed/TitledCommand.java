package unnamed;

final class TitledCommand extends Command2 {
	private final MenuScreen2 owner;

	TitledCommand(MenuScreen2 owner, String title, String text) {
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
