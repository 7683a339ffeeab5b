/*
 * Stand-in for the app's content server (the https://content.example/... addresses in Constant),
 * which can't be reached here. It answers a request for /NAME, whatever its method, with the file
 * NAME from the folder it is given, as XML, and with 404 where the folder has no such file.
 * Run it by itself: java stubs/contentserver/ContentServer.java PORT DIR
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ContentServer
{
	public static HttpServer start(int port, Path dir) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, dir));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path dir) throws IOException
	{
		exchange.getRequestBody().readAllBytes();
		Path file = dir.resolve(exchange.getRequestURI().getPath().substring(1));
		if (!Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] body = Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
