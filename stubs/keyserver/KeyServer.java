// Stands in for the activation-code server that KeyHandler posts to. As a licence server
// stand-in it refuses every key: its answer never equals the submitted key.
package keyserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class KeyServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/key/verification.html", exchange -> {
			// An empty answer: KeyHandler posts no empty key, so none ever matches.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(80);
	}

}
