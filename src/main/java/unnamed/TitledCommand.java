package unnamed;

final class TitledCommand extends Command2 {
	private final MenuScreen2 owner;

	TitledCommand(MenuScreen2 owner, String title, String text) {
		super(title, text);
		this.owner = owner;
	}

	/**
	 * Running this command closes the owning menu screen; hiding does nothing.
	 */
	public final void runAction() {
		this.owner.close();
	}

	public final void onHide() {
	}
}
