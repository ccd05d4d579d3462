package unnamed;

import java.awt.Graphics2D;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts the real MIDlet once in the headless emulator, with the stub server (python3 -m
 * http.server over a copy of stubs/ on a free port), and drives it through the canvas.
 */
final class Emulator {
	static final int SOFT_LEFT = -6;
	static final int SOFT_RIGHT = -7;
	/** The URLs the MIDlet handed to platformRequest. */
	static final List<String> requests = new CopyOnWriteArrayList<>();
	static String server;
	static Process http;

	static synchronized void start() throws Exception {
		if(http != null) {
			return;
		}

		int port;
		try(ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}

		server = "http://127.0.0.1:" + port;
		Path root = Files.createTempDirectory("stubs");
		for(Path file : (Iterable<Path>)Files.walk(Paths.get("stubs"))::iterator) {
			Path copy = root.resolve(Paths.get("stubs").relativize(file).toString());
			if(Files.isDirectory(file)) {
				Files.createDirectories(copy);
			} else if(file.toString().endsWith(".png")) {
				Files.copy(file, copy);
			} else {
				String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
				Files.write(copy, text.replace("127.0.0.1:8000", "127.0.0.1:" + port).replace("localhost:8000", "127.0.0.1:" + port).getBytes(StandardCharsets.UTF_8));
			}
		}

		http = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--bind", "127.0.0.1", "--directory", root.toString())
				.redirectErrorStream(true).redirectOutput(new File(root.toFile(), "log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(http::destroy));
		waitFor(() -> {
			try(java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
				return true;
			} catch(Exception e) {
				return false;
			}
		});
		Message.addListener((level, title, text, error) -> requests.add(text));
		Headless.main(new String[] {"--propertiesjad", root.resolve("MobileBook.jad").toString(), "--appclassloader", "system", "unnamed.MobileBookMIDlet"});
		waitFor(() -> screen() instanceof MobileBookScreen);
	}

	static BaseScreen screen() {
		return AppState.mainScreen == null ? null : AppState.mainScreen.screen;
	}

	static void keys(int... codes) {
		for(int code : codes) {
			AppState.mainScreen.keyPressed(code);
		}
	}

	/** Chooses the book screen's Options entry with this label: RIGHT closes the menu, its key opens it at the top. */
	static void choose(String label) {
		ChoiceMenu menu = screen().menu;
		if(menu.expanded) {
			keys(KeyCodes.RIGHT);
		}
		keys(SOFT_LEFT);
		for(int index = 0; !menu.getOptionText(index).equals(label); ++index) {
			keys(KeyCodes.DOWN);
		}
		keys(KeyCodes.FIRE);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for(long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if(System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		for(Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T)field.get(owner);
			} catch(NoSuchFieldException e) {
			} catch(IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The lines of a pane joined, without white space; each image gives "[image]". */
	static String text(TextPane pane) {
		StringBuilder text = new StringBuilder();
		for(Object line : (Vector<?>)field(pane, "lines")) {
			text.append(line instanceof Image ? "[image]" : line);
		}
		return flat(text.toString());
	}

	static String flat(String text) {
		return text.replaceAll("\\s", "");
	}

	/** A server address that nothing listens on. */
	static String deadServer() throws Exception {
		try(ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort();
		}
	}

	/** Goes back to the book screen the way "Trở lại" does. */
	static void home() {
		while(!(screen() instanceof MobileBookScreen)) {
			screen().dismiss();
			screen().handleMenu(0);
		}
		screen().dismiss();
	}

	/** Paints the canvas into an image, as the emulator does each frame, and gives the strings drawn. */
	static List<String> paint() {
		List<String> strings = new ArrayList<>();
		J2SEMutableImage image = new J2SEMutableImage(AppState.screenWidth, AppState.screenHeight);
		Graphics2D graphics = (Graphics2D)image.getImage().getGraphics();
		graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		AppState.mainScreen.paint(new J2SEDisplayGraphics(graphics, image) {
			public void drawString(String text, int x, int y, int anchor) {
				strings.add(text);
				super.drawString(text, x, y, anchor);
			}
		});
		return strings;
	}
}
