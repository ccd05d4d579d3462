package unnamed;

/**
 * One option of a ChoiceMenu.
 */
final class OptionEntry {
	int id;
	String label;

	OptionEntry(int id, String label) {
		this.id = id;
		this.label = label;
	}
}
