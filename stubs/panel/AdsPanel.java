// Stand-in for the maker's ads panel server, which can't be had here: it answers /ads/ads_control.php?app=<package>
// with [{"banner":..,"kare":..,"gecis":..}] from FILE's line app.package=banner,kare,gecis, empty ids for an app not listed.
// Start: java stubs/panel/AdsPanel.java PORT [FILE]; it listens on 127.0.0.1.
package panel;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AdsPanel {
	public static void main(String[] args) throws IOException {
		Properties ids = new Properties();
		try (Reader reader = new FileReader(args.length > 1 ? args[1] : "stubs/ads-panel.properties")) {
			ids.load(reader);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/ads/ads_control.php", exchange -> {
			String app = "";
			String query = exchange.getRequestURI().getQuery();
			for (String pair : (query == null ? "" : query).split("&")) {
				if (pair.startsWith("app=")) {
					app = pair.substring(4);
				}
			}
			String[] id = ids.getProperty(app, ",,").split(",", -1);
			byte[] body = String.format("[{\"banner\":\"%s\",\"kare\":\"%s\",\"gecis\":\"%s\"}]", id[0], id[1], id[2])
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
