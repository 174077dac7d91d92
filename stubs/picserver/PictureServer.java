// Stand-in for the picture server: serves the files of one folder over HTTP on 127.0.0.1, and
// answers 404 for a file it lacks. The gallery reaches it through -Dtkd.image_dir.
package picserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class PictureServer {
	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else
				exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Serves stubs/pictures on the port given. */
	public static void main(String[] args) throws IOException {
		start(new File("stubs/pictures"), Integer.parseInt(args[0]));
	}
}
