/*
 * Keeps a list of id and label options and shows it in one of two ways. With style bit 1 set, it
 * draws a vertical stack of item icons centred on (x, y). Otherwise it draws a softkey label that
 * opens a drop-down box. handleKey opens, closes and moves through the list. tick counts down the
 * selection animation, which paint uses to grow the highlight bar. Choosing an option calls the
 * abstract onOptionSelected with that option's id. addOption and setLabel keep width and height
 * current through measure.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ChoiceMenu extends MenuElement {
	/**
	 * Margin in pixels. measure adds it on both sides of the widest label, and paint uses it as
	 * the inset from the screen edges.
	 */
	private static int padding = 4;
	/**
	 * Set to true by collapse; nothing in this class sets it back to false.
	 */
	public boolean closed = false;
	private int selectedIndex;
	public boolean expanded;
	/**
	 * Softkey text used when there are two or more options: index 0 while collapsed, index 1 while
	 * expanded.
	 */
	public String[] collapsedLabels = new String[]{"T\u00f9y ch\u1ecdn", "\u1ea8n"};
	/**
	 * Bit flags: 1 selects the icon-stack layout, 4 is a left softkey and 8 is a right softkey.
	 * paint also tests the whole values 20, 24, 36 and 40 to place the drop-down box.
	 */
	private int style;
	public Vector options;
	private Image itemIcon;
	private Image itemIconAlt;
	/**
	 * Counts down from animDuration to 0 in tick and then rests at -1.
	 */
	private int animTimer;
	private int animDuration;
	private int selectKey;
	/**
	 * Longest label measured so far. The width is derived from it and never shrinks.
	 */
	private String widestLabel;

	public ChoiceMenu(int selectKey) {
		super(0);
		this.style = 4;
		this.itemIcon = null;
		this.itemIconAlt = null;
		this.animTimer = 0;
		this.animDuration = 200;
		this.widestLabel = "";
		this.selectKey = selectKey;
		this.active = true;
		this.options = new Vector();
		this.expanded = false;
		this.selectedIndex = 0;
		// Placeholder width until the first measure call.
		this.width = 30;
	}

	/**
	 * Both icons are loaded only by setStyle with bit 1; before that they are still the nulls set
	 * in the constructor.
	 */
	public final void resizeIcons(int size) {
		this.itemIcon = Draw.scaleImage(this.itemIcon, size);
		this.itemIconAlt = Draw.scaleImage(this.itemIconAlt, size);
	}

	/**
	 * Each added option also re-measures width and height through measure.
	 */
	public final void addOption(int id, String label) {
		// The option is added before measure runs, so the height computed there already counts it.
		this.options.addElement(new OptionEntry(id, label));
		this.measure(label);
	}

	/**
	 * Renames the option with this id, or adds it when there is none.
	 */
	public final void setLabel(int id, String label) {
		// Linear scan by id; when ids repeat, only the first match is renamed.
		for(int index = 0; index < this.options.size(); ++index) {
			if(this.getOption(index).id == id) {
				this.getOption(index).label = label;
				this.measure(label);
				return;
			}
		}

		this.addOption(id, label);
	}

	public final void clearOptions() {
		this.options.removeAllElements();
		// Resets the selection so it can't point past the now empty list.
		this.selectedIndex = 0;
	}

	public final String getOptionText(int index) {
		return ((OptionEntry)this.options.elementAt(index)).label;
	}

	private OptionEntry getOption(int index) {
		// Returns null past the end. Callers dereference the result directly, so they rely on
		// selectedIndex staying in range.
		return index < this.options.size() ? (OptionEntry)this.options.elementAt(index) : null;
	}

	public final void setStyle(int style) {
		this.style = style;
		// Bit 1 always starts expanded and loads both item icons.
		if((this.style & 1) == 1) {
			this.expanded = true;
			this.itemIcon = Draw.loadImage("/coreImg/item.png");
			this.itemIconAlt = Draw.loadImage("/coreImg/item0.png");
		}

	}

	public final void measure(String label) {
		// Example: widest label 50 px and new label 40 px, so width stays 50 + 2*4 = 58. Calling
		// with "" only refreshes the sizes.
		int currentWidth = AppState.bigFont.stringWidth(this.widestLabel);
		int newWidth = AppState.bigFont.stringWidth(label);
		if(currentWidth < newWidth) {
			this.widestLabel = label;
			this.width = newWidth + 2 * padding;
		} else {
			this.width = currentWidth + 2 * padding;
		}

		// Height is one bigFont row per option; for example 6 options with a 15 px font give 90.
		this.height = this.options.size() * AppState.bigFont.getHeight();
	}

	private void selectCurrent() {
		this.onOptionSelected(this.getOption(this.selectedIndex).id);
	}

	/**
	 * Closes the list; the next open starts on the first option.
	 */
	private void collapse() {
		this.expanded = false;
		this.selectedIndex = 0;
		this.closed = true;
	}

	public final boolean handleKey(int key) {
		// The return value tells the caller whether the key was used. An empty list ignores every
		// key.
		if(this.options.size() == 0) {
			return false;
		} else if(this.options.size() == 1) {
			// A single option never expands: the select key fires it at once, and so does FIRE in
			// the icon layout.
			if(key == this.selectKey) {
				this.onOptionSelected(this.getOption(0).id);
				return true;
			} else if((this.style & 1) == 1 && key == KeyCodes.FIRE) {
				this.onOptionSelected(this.getOption(0).id);
				return true;
			} else {
				return false;
			}
		} else if(key == this.selectKey) {
			// With several options, the select key toggles the list. All other keys are ignored
			// while it is collapsed.
			this.expanded = !this.expanded;
			return true;
		} else if(!this.expanded) {
			return false;
		} else {
			if(key == KeyCodes.UP) {
				// UP wraps from the first option to the last.
				--this.selectedIndex;
				if(this.selectedIndex < 0) {
					this.selectedIndex = this.options.size() - 1;
				}

				// Restarting the timer makes paint regrow the highlight bar from zero width.
				this.animTimer = this.animDuration;
				return true;
			} else if(key == KeyCodes.DOWN) {
				++this.selectedIndex;
				if(this.selectedIndex >= this.options.size()) {
					this.selectedIndex = 0;
				}

				this.animTimer = this.animDuration;
				return true;
			} else if(key == KeyCodes.LEFT) {
				// With bit 4, LEFT chooses and RIGHT closes; with bit 8 this is reversed. With
				// neither bit, both keys are left unused.
				if((this.style & 4) > 0) {
					this.selectCurrent();
				} else {
					if((this.style & 8) <= 0) {
						return false;
					}

					this.collapse();
				}

				return true;
			} else if(key == KeyCodes.RIGHT) {
				if((this.style & 4) > 0) {
					this.collapse();
				} else {
					if((this.style & 8) <= 0) {
						return false;
					}

					this.selectCurrent();
				}

				return true;
			} else if(key == KeyCodes.FIRE) {
				// FIRE chooses the current option without collapsing the list.
				this.onOptionSelected(this.getOption(this.selectedIndex).id);
				return true;
			} else {
				return false;
			}
		}
	}

	public final boolean isSelectable() {
		return false;
	}

	public final void tick(long elapsed) {
		// Example: timer 200 with steps of 150 goes to 50, then is clamped to 0, then becomes -1
		// on the next tick.
		if(this.animTimer > 0) {
			this.animTimer = (int)(this.animTimer - elapsed);
			if(this.animTimer < 0) {
				this.animTimer = 0;
			}
		} else if(this.animTimer == 0) {
			this.animTimer = -1;
		}

	}

	public final void paint(Graphics graphics) {
		if(this.visible) {
			if(this.options.size() != 0) {
				String label;
				// Icon layout: itemIconAlt is drawn as a backdrop at the centre, and each option
				// sits on its own icon.
				if((this.style & 1) == 1) {
					Draw.drawImage(graphics, this.itemIconAlt, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
					// Orientation 0 uses the icon height as the row step, and any other value uses
					// its width.
					int itemSize = AppState.orientation == 0 ? this.itemIcon.getHeight() : this.itemIcon.getWidth();
					int centerX = this.x;
					// Centres the stack on y. Example: 5 options at 20 px and y 100 give startY 60
					// and rows at 60, 80, 100, 120 and 140.
					int startY = this.y - this.options.size() * itemSize / 2 + itemSize / 2;

					for(int index = 0; index < this.options.size(); ++index) {
						// The selected row is skipped here so it can be drawn last, on top of the
						// others.
						if(index != this.selectedIndex) {
							Draw.drawImage(graphics, this.itemIcon, centerX, startY + index * itemSize, Graphics.HCENTER | Graphics.VCENTER);
							OptionEntry entry = (OptionEntry)this.options.elementAt(index);
							AppState.bigFont.drawString(graphics, entry.label, centerX, startY + index * itemSize, Graphics.HCENTER | Graphics.VCENTER);
						}
					}

					Draw.drawImage(graphics, this.itemIcon, centerX, startY + this.selectedIndex * itemSize, Graphics.HCENTER | Graphics.VCENTER);
					label = ((OptionEntry)this.options.elementAt(this.selectedIndex)).label;
					// highlight bar grows while the selection animation runs
					int barWidth = (this.animDuration - this.animTimer) * (AppState.bigFont.stringWidth(label) + 13) / this.animDuration;
					// Example: label 40 px wide and timer 100 of 200 give 100*53/200 = 26 px; at
					// timer 0 the bar is the full 53 px.
					graphics.setColor(AppState.highlightColors[AppState.colorScheme]);
					Draw.fillRoundRect(graphics, centerX - barWidth / 2, startY + this.selectedIndex * itemSize - AppState.bigFont.getHeight() / 2 + 1, barWidth, AppState.bigFont.getHeight(), 6, 6);
					AppState.bigFont.drawString(graphics, label, centerX, startY + this.selectedIndex * itemSize, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					// A single option shows its own label instead of the collapsed or expanded
					// text.
					label = this.options.size() == 1 ? ((OptionEntry)this.options.elementAt(0)).label : this.collapsedLabels[this.expanded ? 1 : 0];
					// Style 24 puts the label at the top right, ending at contentTop. Bit 4 puts
					// it at the bottom left and bit 8 at the bottom right, both starting at the
					// bottom bar.
					if(this.style == 24) {
						AppState.bigFont.drawString(graphics, label, AppState.screenWidth - padding, AppState.contentTop, Graphics.BOTTOM | Graphics.RIGHT);
					} else if((this.style & 4) == 4) {
						AppState.bigFont.drawString(graphics, label, padding, AppState.screenHeight - AppState.bottomBarHeight, Graphics.TOP | Graphics.LEFT);
					} else if((this.style & 8) == 8) {
						AppState.bigFont.drawString(graphics, label, AppState.screenWidth - padding, AppState.screenHeight - AppState.bottomBarHeight, Graphics.TOP | Graphics.RIGHT);
					}

					if(this.expanded) {
						// Refreshes the height for the current option count without changing the
						// widest label.
						this.measure("");
						int boxX = 0;
						int boxY = 0;
						// The box hangs from (x, y). Styles 36 and 40 open upward, 20 and 24 open
						// downward, and 40 and 24 end at x rather than start there. Any other
						// style leaves the box at (0, 0).
						if(this.style == 36) {
							boxX = this.x;
							boxY = this.y - this.height;
						} else if(this.style == 40) {
							boxX = this.x - this.width;
							boxY = this.y - this.height;
						} else if(this.style == 24) {
							boxX = this.x - this.width;
							boxY = this.y;
						} else if(this.style == 20) {
							boxX = this.x;
							boxY = this.y;
						}

						// The clip is one pixel larger so the right and bottom edges of the border
						// rectangle still show.
						Draw.setClip(graphics, boxX, boxY, this.width + 1, this.height + 1);
						int rowHeight = AppState.bigFont.getHeight();
						graphics.setColor(AppState.backgroundColors[AppState.colorScheme]);
						Draw.fillRect(graphics, boxX, boxY, this.width, this.height);

						for(int index = 0; index < this.options.size(); ++index) {
							OptionEntry entry = (OptionEntry)this.options.elementAt(index);
							// Labels are left-aligned under bit 4 and right-aligned otherwise,
							// inset by padding/2 + 1.
							AppState.bigFont.drawString(graphics, entry.label, (this.style & 4) > 0 ? boxX + padding / 2 + 1 : boxX + this.width - padding / 2 + 1, boxY + index * rowHeight, Graphics.TOP | ((this.style & 4) > 0 ? Graphics.LEFT : Graphics.RIGHT));
						}

						// The cursor is drawn at x 0, then the selected label is drawn again so it
						// shows over the cursor.
						Draw.drawImage(graphics, AppState.cursorImage, 0, boxY + this.selectedIndex * rowHeight, Graphics.TOP | Graphics.LEFT);
						AppState.bigFont.drawString(graphics, ((OptionEntry)this.options.elementAt(this.selectedIndex)).label, (this.style & 4) > 0 ? boxX + padding / 2 + 1 : boxX + this.width - padding / 2 + 1, boxY + this.selectedIndex * rowHeight, Graphics.TOP | ((this.style & 4) > 0 ? Graphics.LEFT : Graphics.RIGHT));
						graphics.setColor(AppState.borderColors[AppState.colorScheme]);
						Draw.drawRect(graphics, boxX, boxY, this.width, this.height);
						// Restores the full-screen clip for the elements painted after this one.
						Draw.setClip(graphics, 0, 0, AppState.screenWidth, AppState.screenHeight);
					}
				}
			}
		}
	}

	public abstract void onOptionSelected(int optionId);
}
