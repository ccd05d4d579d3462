package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Offers a newer version. Confirming hands its URL to the device, and ends the MIDlet when the
 * device asks for that before it installs.
 */
final class UpdateConfirmDialog extends Dialog {
	private final BaseScreen owner;
	private final String updateUrl;

	UpdateConfirmDialog(BaseScreen owner, String text, String confirm, String cancel, String updateUrl) {
		super(text, confirm, cancel);
		this.owner = owner;
		this.updateUrl = updateUrl;
	}

	public final void onConfirm() {
		try {
			if(this.owner.context.midlet.platformRequest(this.updateUrl)) {
				((MobileBookMIDlet)this.owner.context.midlet).exit();
			}
		} catch(ConnectionNotFoundException e) {
		}
	}

	public final void onCancel() {
	}
}
