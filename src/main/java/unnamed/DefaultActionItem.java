/*
 * A ChoiceMenu that sends chosen option ids to the owning screen's handleMenu.
 */
package unnamed;

final class DefaultActionItem extends ChoiceMenu {
	private final BaseScreen owner;

	DefaultActionItem(BaseScreen owner, int selectKey) {
		super(0);
		this.owner = owner;
	}

	public final void onOptionSelected(int optionId) {
		this.owner.handleMenu(optionId);
	}
}
