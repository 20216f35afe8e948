// Stand-in for the app's SOAP server (apps.RESELLER/services/soap/), which can't be had here. appXml answers the URL
// of DATA/APPID/sylarel.xml when its <version> is newer than prevVersion, else "No update available"; /files/ serves
// those files; registerDevice remembers the push ids per app. Run: java -cp target/classes appserver.AppServer PORT DATA
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AppServer {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final HttpServer server;
	private final File data;
	private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();

	public AppServer(int port, File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/services/soap/", this::soap);
		server.createContext("/files/", this::file);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new AppServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("App server on port " + args[0] + ", data in " + args[1]);
	}

	public void stop() {
		server.stop(0);
	}

	/** The push ids registered for an app. */
	public Set<String> devices(String appId) {
		return devices.getOrDefault(appId, Set.of());
	}

	private void soap(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0);
			Node call = body.getFirstChild();
			while (call.getNodeType() != Node.ELEMENT_NODE) {
				call = call.getNextSibling();
			}
			String method = call.getLocalName();
			String result;
			if (method.equals("appXml")) {
				result = appXml(text(call, "appId"), Integer.parseInt(text(call, "prevVersion")),
						exchange.getRequestHeaders().getFirst("Host"));
			} else if (method.equals("registerDevice")) {
				devices.computeIfAbsent(text(call, "appId"), k -> ConcurrentHashMap.newKeySet()).add(text(call, "regId"));
				result = "Device registered";
			} else {
				throw new IllegalArgumentException("Unknown method " + method);
			}
			answer = "<n0:" + method + "Response xmlns:n0=\"" + escape(call.getNamespaceURI()) + "\"><return>"
					+ escape(result) + "</return></n0:" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			answer = "<v:Fault><faultcode>v:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></v:Fault>";
		}
		send(exchange, status, ("<v:Envelope xmlns:v=\"" + ENV + "\"><v:Body>" + answer + "</v:Body></v:Envelope>")
				.getBytes(StandardCharsets.UTF_8));
	}

	private String appXml(String appId, int prevVersion, String host) throws Exception {
		File published = new File(data, appId + "/sylarel.xml");
		if (published.isFile()) {
			String version = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(published)
					.getElementsByTagName("version").item(0).getTextContent().trim();
			if (Integer.parseInt(version) > prevVersion) {
				return "http://" + host + "/files/" + appId + "/sylarel.xml";
			}
		}
		return "No update available";
	}

	private void file(HttpExchange exchange) throws IOException {
		File file = new File(data, exchange.getRequestURI().getPath().substring("/files/".length()));
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String text(Node call, String name) {
		return ((Element) call).getElementsByTagName(name).item(0).getTextContent();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
