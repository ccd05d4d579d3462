package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog over a screen: its text, then the confirm label at the left and the cancel label at the
 * right. The screen closes it on either soft key, then calls onConfirm or onCancel.
 */
public abstract class Dialog {
	final String text;
	private TextPane pane;
	private String confirmLabel;
	private String cancelLabel;

	public Dialog(String text, String confirmLabel) {
		this(text, confirmLabel, "");
	}

	public Dialog(String text, String confirmLabel, String cancelLabel) {
		this.confirmLabel = confirmLabel;
		this.cancelLabel = cancelLabel;
		this.text = text;
		this.pane = new TextPane(0);
		this.pane.setSize(AppState.screenWidth - 20, AppState.screenHeight);
		this.pane.append(text, true);
	}

	public abstract void onConfirm();

	public abstract void onCancel();

	public void paint(Graphics graphics) {
		int barHeight = AppState.bigFont.getHeight();
		int height = this.pane.contentHeight + barHeight + 4;
		int top = (AppState.screenHeight - height) / 2;
		graphics.setColor(AppState.highlightColors[AppState.colorScheme]);
		Draw.fillRect(graphics, 6, top, AppState.screenWidth - 12, height);
		graphics.setColor(AppState.borderColors[AppState.colorScheme]);
		Draw.drawRect(graphics, 6, top, AppState.screenWidth - 12, height);
		this.pane.setPadding(10, top + 2);
		this.pane.paint(graphics);
		AppState.bigFont.drawString(graphics, this.confirmLabel, 10, top + height - 2, Graphics.BOTTOM | Graphics.LEFT);
		AppState.bigFont.drawString(graphics, this.cancelLabel, AppState.screenWidth - 10, top + height - 2, Graphics.BOTTOM | Graphics.RIGHT);
	}
}
