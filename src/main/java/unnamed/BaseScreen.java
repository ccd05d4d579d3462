package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen on the canvas: a centred title, its parts, the centre icon list, the left and right
 * soft-key menus and a dialog over them all.
 */
public abstract class BaseScreen {
	public ScreenCanvas context;
	public ChoiceMenu menu;
	public ChoiceMenu rightSoftKey;
	public ChoiceMenu mainMenu;
	public Dialog dialog;
	private String title;
	private UnderlinedTextItem titleItem;
	private Vector items = new Vector();
	private int cursor = -1;
	/** The screen shown when this one was made; close goes back to it. */
	private BaseScreen previous;

	public BaseScreen(ScreenCanvas context, String title) {
		this.context = context;
		this.previous = context.screen;
		this.menu = new ConfirmActionItem(this, -6);
		this.menu.setStyle(36);
		this.rightSoftKey = new SelectActionItem(this, -7);
		this.rightSoftKey.setStyle(40);
		this.mainMenu = new DefaultActionItem(this, 0);
		this.mainMenu.setStyle(1);
		this.setTitle(title);
	}

	/**
	 * Option ids of the three menus arrive here; by default any option goes back.
	 */
	public void handleMenu(int optionId) {
		this.close();
	}

	public void onHide() {
	}

	public void close() {
		this.context.pop(this);
		if(this.previous != null) {
			this.context.show(this.previous);
		}
	}

	public void dismiss() {
		this.dialog = null;
	}

	public void closeWaiting() {
		AppState.loading = false;
	}

	public void setContent(MenuElement element) {
		this.items.addElement(element);
	}

	/**
	 * The part at this index gets the keys that the menus leave.
	 */
	public void setCursor(int index) {
		this.cursor = index;
	}

	/**
	 * A list fills the space between the title and the soft keys.
	 */
	public void layout() {
		this.setTitle(this.title);
		for(int index = 0; index < this.items.size(); ++index) {
			if(this.items.elementAt(index) instanceof PagedListMenu) {
				((PagedListMenu)this.items.elementAt(index)).setBounds(0, AppState.headerHeight, AppState.screenWidth - 2, AppState.screenHeight - AppState.headerHeight - AppState.bottomBarHeight);
			}
		}
	}

	public void setTitle(String title) {
		this.title = title;
		this.titleItem = new UnderlinedTextItem(AppState.screenWidth / 2, 0, title, Graphics.HCENTER, true, false);
	}

	public void update(long frameTime) {
		for(int index = 0; index < this.items.size(); ++index) {
			((MenuElement)this.items.elementAt(index)).tick(frameTime);
		}

		this.mainMenu.tick(frameTime);
	}

	/**
	 * With a dialog shown, the left soft key confirms it and the right one cancels it; other keys
	 * go nowhere.
	 */
	public boolean handleKey(int key) {
		if(this.dialog != null) {
			Dialog shown = this.dialog;
			if(key == -6 || key == -7) {
				this.dialog = null;
				if(key == -6) {
					shown.onConfirm();
				} else {
					shown.onCancel();
				}
			}

			return true;
		}

		if(this.menu.handleKey(key) || this.rightSoftKey.handleKey(key) || this.mainMenu.handleKey(key)) {
			return true;
		}

		return this.cursor >= 0 && ((MenuElement)this.items.elementAt(this.cursor)).handleKey(key);
	}

	public void paint(Graphics graphics) {
		Draw.drawBackground(graphics, 0, 0, AppState.screenWidth, AppState.screenHeight);
		for(int index = 0; index < this.items.size(); ++index) {
			((MenuElement)this.items.elementAt(index)).paint(graphics);
		}

		this.mainMenu.x = AppState.screenWidth / 2;
		this.mainMenu.y = AppState.screenHeight / 2;
		this.mainMenu.paint(graphics);
		if(AppState.headerHeight > 0) {
			Draw.drawBackground(graphics, 0, 0, AppState.screenWidth, AppState.headerHeight);
			this.titleItem.paint(graphics);
			if(AppState.loading) {
				AppState.smallFont.drawString(graphics, "...", AppState.screenWidth - 2, 0, Graphics.TOP | Graphics.RIGHT);
			}
		}

		this.menu.y = this.rightSoftKey.y = AppState.screenHeight - AppState.bottomBarHeight;
		this.rightSoftKey.x = AppState.screenWidth;
		this.menu.paint(graphics);
		this.rightSoftKey.paint(graphics);
		if(this.dialog != null) {
			this.dialog.paint(graphics);
		}
	}
}
