package unnamed;

/**
 * Yes/no question. Confirming on a page loads it again; on any other screen it ends the MIDlet.
 * Cancel only closes the dialog.
 */
final class ConfirmDialog extends Dialog {
	private final BaseScreen owner;

	ConfirmDialog(BaseScreen owner, String text, String confirm, String cancel) {
		super(text, confirm, cancel);
		this.owner = owner;
	}

	public final void onConfirm() {
		if(this.owner instanceof PageViewer) {
			PageViewer.retryLoad((PageViewer)this.owner, true);
		} else {
			((MobileBookMIDlet)this.owner.context.midlet).exit();
		}
	}

	public final void onCancel() {
	}
}
