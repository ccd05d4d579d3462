package unnamed;

/**
 * The book's contents as a folding list. An entry whose name has a dot is a page: FIRE opens it in
 * a PageViewer, and the name is the page's address after the prefix.
 */
public final class TableOfContentsScreen extends BaseScreen {
	/** The contents list; the left soft-key menu is super.menu. */
	public PagedListMenu menu;
	public String prefix;

	public TableOfContentsScreen(ScreenCanvas context, String file, String title, String prefix) {
		super(context, title);
		this.prefix = prefix;
		super.menu.setLabel(0, "Trở lại");
		this.menu = new PagedListMenu(0) {
			public void onItemSelected(String name) {
				open(name);
			}
		};
		this.setContent(this.menu);
		this.setCursor(0);
		this.layout();
		this.menu.setItems((new FileReader()).read(AppState.dataPaths[AppState.langIndex] + file));
	}

	private void open(String name) {
		if(name.indexOf(".") >= 0) {
			String title = this.menu.getField(1);
			this.context.show(new PageViewer(this.context, this.prefix + name, this.menu.focusIndex, title, title, 0, false));
		}
	}
}
