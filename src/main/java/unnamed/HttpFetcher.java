/*
 * Runs one HTTP GET on a new thread per request. start stores the arguments and sets the loading
 * flag. run reads the whole body as UTF-8 text or as an image, then reports through the callback
 * while holding the main canvas's lock.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Fetches a URL on its own thread, then calls back onResult(-4, code, text or image). A failure
 * calls back with type -1, but only when alertOnFailure was set.
 */
public final class HttpFetcher implements Runnable {
	private FetchCallback callback;
	private String url;
	private int code;
	private boolean alertOnFailure;
	private boolean image;

	public final void request(FetchCallback callback, String url, int code, boolean alertOnFailure) {
		this.start(callback, url, code, alertOnFailure, false);
	}

	public final void requestImage(FetchCallback callback, String url, int code, boolean alertOnFailure) {
		this.start(callback, url, code, alertOnFailure, true);
	}

	private void start(FetchCallback callback, String url, int code, boolean alertOnFailure, boolean image) {
		this.callback = callback;
		this.url = url;
		this.code = code;
		this.alertOnFailure = alertOnFailure;
		this.image = image;
		AppState.loading = true;
		new Thread(this).start();
	}

	public void run() {
		int type = -4;
		Object result = null;
		try {
			HttpConnection connection = (HttpConnection)Connector.open(this.url);
			try {
				// Any status but 200, such as 404, is thrown so it takes the failure path with
				// type -1.
				if(connection.getResponseCode() != HttpConnection.HTTP_OK) {
					throw new Exception("HTTP " + connection.getResponseCode());
				}

				byte[] data = FileReader.readAll(connection.openInputStream());
				result = this.image ? Image.createImage(data, 0, data.length) : new String(data, "UTF-8");
			} finally {
				connection.close();
			}
		} catch(Exception e) {
			type = -1;
		}

		// The canvas synchronizes its update, paint and key handling on this object, so the
		// callback never runs in the middle of them.
		synchronized(AppState.mainScreen) {
			if(type == -4 || this.alertOnFailure) {
				this.callback.onResult(type, this.code, result);
			} else {
				// With no callback on a silent failure, the loading flag has to be cleared here.
				AppState.loading = false;
			}
		}
	}
}
