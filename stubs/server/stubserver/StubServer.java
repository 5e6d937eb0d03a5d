/*
 * Stand-in for the four servers the app talks to on port 80 (www.wordpics.example,
 * www.mp3-download.example, downloads.example, www.appserver.example), which can't be had here;
 * stubs/hosts points those names at this machine. It serves the files in stubs/files by path for
 * any of the names (404 "Not Found" for a missing one), serves a zip pack NAME.zip made from the
 * folder stubs/files/NAME, and, as the licence server, refuses every activation: it answers "0".
 * Compiled for the tests and the start only; started once per JVM on 127.0.0.1:80.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
	private static final File FILES = new File("stubs/files");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/", StubServer::handle);
		server.setExecutor(null);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.endsWith("/doning.asp")) {
			exchange.getRequestBody().readAllBytes();
			body = "0".getBytes();
		} else {
			body = load(path);
		}
		int status = body == null ? 404 : 200;
		boolean head = exchange.getRequestMethod().equals("HEAD");
		if (body == null) {
			body = "Not Found".getBytes();
		}
		exchange.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The file at this path, or the zip of the folder that a NAME.zip path names; null if none. */
	private static byte[] load(String path) throws IOException {
		File file = new File(FILES, path);
		if (file.isFile() && !path.contains("..")) {
			return Files.readAllBytes(file.toPath());
		}
		String name = new File(path).getName();
		File folder = new File(FILES, name.replaceFirst("\\.zip$", ""));
		if (!name.endsWith(".zip") || !folder.isDirectory()) {
			return null;
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (File f : folder.listFiles()) {
				out.putNextEntry(new ZipEntry(f.getName()));
				out.write(Files.readAllBytes(f.toPath()));
				out.closeEntry();
			}
		}
		return zip.toByteArray();
	}
}
