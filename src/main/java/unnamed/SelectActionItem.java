/*
 * A ChoiceMenu that passes each chosen option id on to its owning screen's handleMenu.
 */
package unnamed;

final class SelectActionItem extends ChoiceMenu {
	private final BaseScreen owner;

	SelectActionItem(BaseScreen owner, int selectKey) {
		super(selectKey);
		this.owner = owner;
	}

	public final void onOptionSelected(int optionId) {
		this.owner.handleMenu(optionId);
	}
}
