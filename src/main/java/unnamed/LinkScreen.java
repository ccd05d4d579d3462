/*
 * Shows links loaded from the server. The constructor builds the list and starts a fetch with
 * itself as callback, and onResult fills the list or shows an error dialog. A chosen entry, or a
 * gift sent by SMS, reaches the device through platformRequest with the prefix in front.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

/**
 * Links fetched from the server as "address|label" entries. FIRE hands the focused address to the
 * device; option 1 sends it as a gift by SMS.
 */
public final class LinkScreen extends BaseScreen implements FetchCallback {
	private PagedListMenu links;
	private String prefix;

	public LinkScreen(ScreenCanvas context, String url, String title, String prefix) {
		super(context, title);
		this.prefix = prefix;
		this.menu.setLabel(0, "Trở lại");
		this.links = new PagedListMenu(0) {
			public void onItemSelected(String name) {
				request(LinkScreen.this.prefix + name);
			}
		};
		this.setContent(this.links);
		this.setCursor(0);
		this.layout();
		(new HttpFetcher()).request(this, AppState.baseUrls[AppState.urlIndex] + url, 0, true);
	}

	public final void onResult(int type, int status, Object result) {
		// The loading flag is cleared on both success and failure.
		this.closeWaiting();
		if(type == -4) {
			this.links.setItems((String)result);
		} else {
			this.dialog = new MessageDialog(this, "Lỗi kết nối mạng.", "OK");
		}
	}

	public final void handleMenu(int optionId) {
		if(optionId != 1) {
			this.close();
			return;
		}

		// Field 0 of the focused entry is the address; it is final so the anonymous form can use
		// it.
		final String link = this.prefix + this.links.getField(0);
		Display.getDisplay(this.context.midlet).setCurrent(new PhoneNumberForm(this.context, "Gửi tặng", "", TextField.PHONENUMBER) {
			public void onPhoneEntered(String number) {
				if(number.length() > 0) {
					request("sms:" + number + "?body=" + link);
				}
			}
		});
	}

	private void request(String url) {
		// A ConnectionNotFoundException is swallowed, and the screen stays as it is.
		try {
			this.context.midlet.platformRequest(url);
		} catch(ConnectionNotFoundException e) {
		}
	}
}
