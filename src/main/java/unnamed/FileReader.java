package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads a resource of the application as UTF-8 text; a .gz resource is unpacked first.
 */
public final class FileReader {
	/**
	 * Returns "" when the resource is missing or cannot be read.
	 */
	public String read(String path) {
		try {
			InputStream in = this.getClass().getResourceAsStream(path);
			if(path.endsWith(".gz")) {
				in = new GZIPInputStream(in);
			}

			return new String(readAll(in), "UTF-8");
		} catch(Exception e) {
			return "";
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for(int count = in.read(buffer); count >= 0; count = in.read(buffer)) {
				out.write(buffer, 0, count);
			}

			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
