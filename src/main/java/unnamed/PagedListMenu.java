/*
 * Parses a '#'-separated string into a tree of MenuItem entries, each holding a name, display
 * value, parent name, visibility and depth, and shows it as a collapsible list. FIRE expands or
 * collapses the focused entry's children, or reports it through onItemSelected when nothing
 * changed. UP and DOWN move focus over visible entries and keep topIndex inside the window. paint
 * draws the visible rows from topIndex. visibleCount comes from height and row height, and
 * setItems and setBounds both refresh it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class PagedListMenu extends MenuElement {
	private Vector entries;
	/**
	 * Rows that fit in the height. When there are entries, it is clamped to between 1 and the
	 * entry count.
	 */
	private int visibleCount;
	/**
	 * Both indexes point into entries, hidden ones included.
	 */
	public int focusIndex;
	public int topIndex;
	private int itemPadding;
	private int rowHeight;
	/**
	 * Three spaces per level up to depth 4; deeper levels share the same indent. Depths must stay
	 * below 10.
	 */
	private String[] indentPrefixes;
	public int pageCount;
	/**
	 * Marquee shift in pixels for the focused row. It resets whenever focus moves.
	 */
	private int scrollOffset;

	public PagedListMenu(int id) {
		super(id);
		this.visibleCount = 0;
		this.topIndex = 0;
		this.itemPadding = 3;
		this.rowHeight = AppState.smallFont.getHeight() + 2 * this.itemPadding;
		this.indentPrefixes = new String[]{"", "   ", "      ", "         ", "            ", "            ", "            ", "            ", "            ", "            "};
		this.pageCount = 0;
		this.scrollOffset = 0;
		this.entries = new Vector();
		this.focusIndex = 0;
	}

	// Entries are '#'-separated "name|value" pairs; a leading '(' opens a nesting level, each trailing ')' closes one.
	public final void setItems(String data) {
		String previousName = "";
		// A stack of parent names by depth, at most 30 levels. parents[0] is "", so top-level
		// entries have an empty parent. The split keeps up to 200 parts.
		String[] parents = new String[30];
		int depth = 0;
		parents[0] = previousName;
		String[] parts = Draw.split(data, "#", 200);

		for(int index = 0; index < parts.length; ++index) {
			if(parts[index] != null && !parts[index].equals("")) {
				// A leading '(' makes this entry a child of the previous entry. Example:
				// "a|A#(a.1|P)#b|B" gives "a.1" at depth 1 under "a". Its ')' pops back so that
				// "b" is again at depth 0.
				if(parts[index].startsWith("(")) {
					++depth;
					parents[depth] = previousName;
					parts[index] = parts[index].substring(1);
				}

				int separator = parts[index].indexOf("|");
				String name = parts[index].substring(0, separator);
				String parent = parents[depth];
				// The depth is captured before the trailing ')' are removed, so the entry keeps
				// its own level.
				int entryDepth = depth;
				String value = parts[index].substring(separator + 1);

				while(value.endsWith(")")) {
					value = value.substring(0, value.length() - 1);
					--depth;
				}

				if(name.indexOf(".") < 0) {
					// Names without a dot are groups, and their display value is marked with a
					// leading '*'.
					value = "*" + value;
				}

				// Every entry starts visible.
				this.entries.addElement(new MenuItem(name, value, parent, true, entryDepth));
				previousName = name;
			}
		}

		this.updateVisibleCount();
		// pageCount holds the number of entries whose name contains a dot: the pages.
		this.pageCount = this.countDotted(this.entries.size() - 1);

		// Collapses each '*' group, going backwards so inner groups close before their outer
		// groups hide them. A group with no children reports itself through onItemSelected here.
		// Focus ends on the first group, or stays as it was when there are none.
		for(int index = this.entries.size() - 1; index >= 0; --index) {
			String value = ((MenuItem)this.entries.elementAt(index)).value;
			if(value.startsWith("*")) {
				this.focusIndex = index;
				this.handleKey(KeyCodes.FIRE);
			}
		}

	}

	public final void setBounds(int x, int y, int width, int height) {
		// x is always forced to 0, and paint draws its highlight and lines from 0 as well.
		this.x = 0;
		this.y = y;
		this.width = width;
		this.height = height;
		this.updateVisibleCount();
	}

	public final String getField(int field) {
		// Returns the focused entry's field as text: 0 name, 1 value, 2 parent, 3 "true" or
		// "false", 4 depth. With no entries it returns "".
		if(this.entries.size() <= 0) {
			return "";
		} else {
			switch(field) {
			case 0:
				return ((MenuItem)this.entries.elementAt(this.focusIndex)).name;
			case 1:
				return ((MenuItem)this.entries.elementAt(this.focusIndex)).value;
			case 2:
				return ((MenuItem)this.entries.elementAt(this.focusIndex)).parent;
			case 3:
				return ((MenuItem)this.entries.elementAt(this.focusIndex)).visible + "";
			case 4:
				return ((MenuItem)this.entries.elementAt(this.focusIndex)).depth + "";
			default:
				return "";
			}
		}
	}

	public final String getFieldAt(int index, int field) {
		// Same fields as getField, read for any index. Only the empty-list case is guarded.
		if(this.entries.size() <= 0) {
			return "";
		} else {
			switch(field) {
			case 0:
				return ((MenuItem)this.entries.elementAt(index)).name;
			case 1:
				return ((MenuItem)this.entries.elementAt(index)).value;
			case 2:
				return ((MenuItem)this.entries.elementAt(index)).parent;
			case 3:
				return ((MenuItem)this.entries.elementAt(index)).visible + "";
			case 4:
				return ((MenuItem)this.entries.elementAt(index)).depth + "";
			default:
				return "";
			}
		}
	}

	public final int getItemCount() {
		return this.entries.size();
	}

	private void updateVisibleCount() {
		// A height of 0 keeps the previous count.
		if(this.height > 0) {
			this.visibleCount = this.height / this.rowHeight;
		}

		if(this.entries.size() > 0) {
			if(this.visibleCount > this.entries.size()) {
				this.visibleCount = this.entries.size();
			} else if(this.visibleCount < 1) {
				this.visibleCount = 1;
			}
		}

	}

	public final int countDotted(int lastIndex) {
		int count = 0;

		// Counts entries from 0 through lastIndex, both included.
		for(int index = 0; index <= lastIndex; ++index) {
			if(this.getFieldAt(index, 0).indexOf(".") >= 0) {
				++count;
			}
		}

		return count;
	}

	public final boolean isSelectable() {
		return false;
	}

	public final boolean handleKey(int key) {
		if(this.entries.size() == 0) {
			return false;
		} else {
			if(key == KeyCodes.FIRE) {
				// toggle the children of the focused entry; select it when nothing was toggled
				String focusedName = this.getField(0);
				boolean hideChildren = true;
				// If the entry right after the focus is visible, the focused entry collapses, and
				// if it is hidden, it expands. The last entry defaults to collapsing.
				if(this.focusIndex + 1 < this.entries.size()) {
					hideChildren = this.getFieldAt(this.focusIndex + 1, 3).equals("true");
				}

				int changed = 0;

				// Only later entries are scanned, since children follow their parent. A parent
				// name is matched to the first entry with that name.
				for(int index = this.focusIndex + 1; index < this.entries.size(); ++index) {
					String parentName = this.getFieldAt(index, 2);
					boolean parentVisible;
					if(parentName.equals("")) {
						parentVisible = true;
					} else {
						String parentState = "";
						for(int lookup = 0; lookup < this.entries.size(); ++lookup) {
							if(((MenuItem)this.entries.elementAt(lookup)).name.equals(parentName)) {
								parentState = ((MenuItem)this.entries.elementAt(lookup)).visible + "";
								break;
							}
						}

						parentVisible = parentState.equals("true");
					}

					// Collapsing also hides deeper descendants, because their parents were hidden
					// earlier in this same forward pass. Expanding reveals only direct children. Entries
					// that are already hidden do not count as changed.
					if(hideChildren) {
						if((parentName.equals(focusedName) || !parentVisible) && ((MenuItem)this.entries.elementAt(index)).visible) {
							((MenuItem)this.entries.elementAt(index)).visible = false;
							++changed;
						}
					} else if(parentName.equals(focusedName)) {
						((MenuItem)this.entries.elementAt(index)).visible = true;
						++changed;
					}
				}

				if(changed == 0) {
					// Nothing changed, so the entry has no children to toggle and counts as
					// chosen.
					this.onItemSelected(focusedName);
				}

				return true;
			} else {
				if(key == KeyCodes.UP) {
					// From the first entry, UP wraps to the last visible entry. It then walks back
					// until visibleCount visible rows fit, so the wrapped focus sits on the bottom
					// row.
					if(this.focusIndex == 0) {
						this.focusIndex = this.entries.size() - 1;

						while(this.focusIndex > 0 && this.getFieldAt(this.focusIndex, 3).equals("false")) {
							--this.focusIndex;
						}

						int visibleRows = 1;
						int top = 0;

						for(int index = this.focusIndex - 1; index >= 0; --index) {
							top = index;
							if(this.getFieldAt(index, 3).equals("true")) {
								++visibleRows;
							}

							if(visibleRows >= this.visibleCount) {
								break;
							}
						}

						this.topIndex = top;
					} else {
						// Steps back over hidden entries but stops at 0 even if that entry is
						// hidden. topIndex is pulled up when focus passes above it.
						do {
							--this.focusIndex;
						} while(this.focusIndex > 0 && this.getFieldAt(this.focusIndex, 3).equals("false"));

						if(this.topIndex > this.focusIndex) {
							this.topIndex = this.focusIndex;
						}
					}

					this.scrollOffset = 0;
					return true;
				} else if(key == KeyCodes.DOWN) {
					// DOWN skips hidden entries and wraps to the top past the end. topIndex moves
					// down to the next visible entry when focus falls below the window.
					++this.focusIndex;

					// Skips hidden entries; running past the end wraps both focus and topIndex to
					// 0.
					while(this.focusIndex < this.entries.size() && this.getFieldAt(this.focusIndex, 3).equals("false")) {
						++this.focusIndex;
					}

					this.scrollOffset = 0;
					if(this.focusIndex >= this.entries.size()) {
						this.focusIndex = 0;
						this.topIndex = 0;
					}

					// Counts visible rows from topIndex through the focus. Example: visibleCount 5
					// with entries 0 to 5 all visible gives 6, so topIndex moves to the next
					// visible entry after 0.
					int visibleRows = 1;

					for(int index = this.topIndex; index < this.focusIndex; ++index) {
						if(this.getFieldAt(index, 3).equals("true")) {
							++visibleRows;
						}
					}

					if(visibleRows > this.visibleCount) {
						do {
							++this.topIndex;
						} while(this.topIndex < this.focusIndex && this.getFieldAt(this.topIndex, 3).equals("false"));
					}

					return true;
				} else {
					return false;
				}
			}
		}
	}

	public final void tick(long elapsed) {
	}

	public final void paint(Graphics graphics) {
		Draw.drawBackground(graphics, this.x, this.y, this.width + 1, this.height);
		int rowY = this.y;
		int rows = this.visibleCount;
		// A leftover strip adds one partial row. Example: height 100 and rowHeight 21 give 4 full
		// rows plus 1.
		if(this.height > this.rowHeight * this.visibleCount) {
			++rows;
		}

		int index = this.topIndex;
		int drawn = 0;

		while(drawn < rows && index < this.entries.size()) {
			MenuItem item = (MenuItem)this.entries.elementAt(index);
			// Hidden entries are skipped without using up a row.
			if(!item.visible) {
				++index;
			} else {
				if(index == this.focusIndex) {
					graphics.setColor(AppState.highlightColors[AppState.colorScheme]);
					Draw.fillRoundRect(graphics, 0, rowY + 1, this.width, this.rowHeight - 1, 6, 6);
				}

				rowY += this.itemPadding;
				String text = this.indentPrefixes[item.depth] + item.value;
				int textWidth = AppState.bigFont.stringWidth(text);
				// Only the focused row scrolls. The doubled text with a gap shifts 3 px per paint
				// and restarts once it has moved textWidth + 10.
				if(this.width - textWidth < 0 && index == this.focusIndex) {
					// too wide: scroll the focused text as a marquee
					text = text + "     " + text;
					AppState.bigFont.drawString(graphics, text, this.x + 10 - this.scrollOffset, rowY, Graphics.TOP | Graphics.LEFT);
					this.scrollOffset += 3;
					if(this.scrollOffset > textWidth + 10) {
						this.scrollOffset = 0;
					}
				} else {
					AppState.bigFont.drawString(graphics, text, this.x + 2, rowY, Graphics.TOP | Graphics.LEFT);
				}

				// Together with the earlier step, rowY advances by exactly one rowHeight per row.
				rowY += this.rowHeight - this.itemPadding;
				graphics.setColor(AppState.borderColors[AppState.colorScheme]);
				Draw.drawLine(graphics, 0, rowY, this.width, rowY);
				++drawn;
				++index;
			}
		}

		Draw.drawScrollbar(graphics);
	}

	public abstract void onItemSelected(String name);
}
