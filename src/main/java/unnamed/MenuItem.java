/*
 * Holds one list entry: its name, value, parent name, visibility flag and depth.
 */
package unnamed;

/**
 * One entry of a PagedListMenu.
 */
final class MenuItem {
	String name;
	String value;
	String parent;
	boolean visible;
	int depth;

	MenuItem(String name, String value, String parent, boolean visible, int depth) {
		this.name = name;
		this.value = value;
		this.parent = parent;
		this.visible = visible;
		this.depth = depth;
	}
}
