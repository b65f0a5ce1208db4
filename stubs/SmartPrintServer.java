/*
 * Replacement for the SmartPrint web service that SmartPrinter talks to (the real one can't be had).
 * Run: java stubs/SmartPrintServer.java PORT [DATA]   (DATA defaults to stubs/smartprint-data.txt)
 * It listens on loopback and serves, under /smartprinter/, the eight APIs in the forms the app sends:
 * POST with an URL-encoded form, GET with its values as path segments. Every answer is computed from
 * the data file, read again on each request, and from what was sent; access points bound through
 * addclient are kept in memory.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmartPrintServer {

	private static Path dataFile;
	/** BSSID to the id of the admin whose printer it is bound to, from addclient. */
	private static final Map<String, String> boundAps = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		dataFile = Path.of(args.length > 1 ? args[1] : "stubs/smartprint-data.txt");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/smartprinter/", SmartPrintServer::handle);
		server.start();
		System.out.println("SmartPrint server on http://127.0.0.1:" + port + "/smartprinter/ with " + dataFile);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getRawPath().substring("/smartprinter/".length()).split("/");
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String answer;
		try {
			answer = answer(path, form);
		} catch (RuntimeException e) {
			answer = null;
		}
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form + " -> " + answer);
		byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String answer(String[] path, Map<String, String> form) throws IOException {
		List<String[]> data = readData();
		switch (path[0]) {
		case "login": {
			String[] admin = admin(data, decode(form.get("id")));
			return result(admin != null && admin[2].equals(decode(form.get("password"))) ? "OK" : "FAIL");
		}
		case "addclient": {
			String id = decode(form.get("id"));
			List<String> bssids = decodeList(form.get("bssid"));
			if (admin(data, id) == null || bssids.isEmpty()) {
				return result("FAIL");
			}
			synchronized (boundAps) {
				for (String bssid : bssids) {
					boundAps.put(bssid, id);
				}
			}
			return result("OK");
		}
		case "getprinterinfo": {
			Set<String> owners = new LinkedHashSet<>();
			Map<String, String> bound = bindings(data);
			for (String bssid : decodeList(form.get("bssid"))) {
				if (bound.containsKey(bssid)) {
					owners.add(bound.get(bssid));
				}
			}
			StringBuilder json = new StringBuilder("[");
			for (String owner : owners) {
				String[] a = admin(data, owner);
				String[] keys = { "printer_Name", "comment", "type", "ip", "port", "pw1", "pw2", "pw3", "pw4", "pw5" };
				json.append(json.length() > 1 ? ",{" : "{");
				for (int i = 0; i < keys.length; i++) {
					json.append(i > 0 ? "," : "").append(quote(keys[i])).append(':').append(quote(encode(a[3 + i])));
				}
				json.append('}');
			}
			return json.append(']').toString();
		}
		case "checkversion": {
			String[] v = find(data, "version").get(0);
			String version = form.get("version");
			String result = version.equals(v[1]) ? "OK"
					: Arrays.asList(v[2].split(",")).contains(version) ? "NOTLAST"
					: Arrays.asList(v[3].split(",")).contains(version) ? "NOTUSE" : null;
			if (result == null) {
				return result("FAIL");
			}
			return "{\"result\":" + quote(result) + ",\"url\":" + quote(v[4]) + ",\"agreement\":" + quote(v[5])
					+ ",\"version\":" + quote(v[1]) + "}";
		}
		case "Notify": {
			List<String[]> notices = find(data, "notice");
			if (notices.isEmpty()) {
				return result("FAIL");
			}
			return result(notices.get(notices.size() - 1)[2] + "&&" + notices.size());
		}
		case "NoticeList": {
			StringBuilder json = new StringBuilder("[");
			for (String[] n : find(data, "notice")) {
				json.append(json.length() > 1 ? "," : "").append("{\"time\":").append(quote(n[1])).append(",\"text\":").append(quote(n[2])).append('}');
			}
			return json.append(']').toString();
		}
		case "ServerClientInfo": {
			StringBuilder json = new StringBuilder("[");
			for (String[] a : find(data, "admin")) {
				if (a[1].equals(URLDecoder.decode(path[1], StandardCharsets.UTF_8))) {
					json.append(json.length() > 1 ? "," : "").append("{\"ip\":").append(quote(a[6])).append('}');
				}
			}
			return json.append(']').toString();
		}
		case "PrinterLogin": {
			String[] admin = admin(data, decode(form.get("id")));
			boolean owns = admin != null && admin[3].equals(decode(form.get("printerID")))
					&& admin[5].equals(decode(form.get("printerType"))) && admin[2].equals(decode(form.get("password")));
			return result(owns ? "0" : "FAIL");
		}
		default:
			return null;
		}
	}

	private static List<String[]> readData() throws IOException {
		List<String[]> records = new ArrayList<>();
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				records.add(line.split("\\|", -1));
			}
		}
		return records;
	}

	private static List<String[]> find(List<String[]> data, String kind) {
		List<String[]> found = new ArrayList<>();
		for (String[] record : data) {
			if (record[0].equals(kind)) {
				found.add(record);
			}
		}
		return found;
	}

	private static String[] admin(List<String[]> data, String id) {
		for (String[] a : find(data, "admin")) {
			if (a[1].equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** The data file's bindings, then those made through addclient. */
	private static Map<String, String> bindings(List<String[]> data) {
		Map<String, String> bound = new HashMap<>();
		for (String[] b : find(data, "bind")) {
			bound.put(b[2], b[1]);
		}
		synchronized (boundAps) {
			bound.putAll(boundAps);
		}
		return bound;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static List<String> decodeList(String joined) {
		List<String> values = new ArrayList<>();
		for (String value : joined.split(",")) {
			if (!value.isEmpty()) {
				values.add(decode(value));
			}
		}
		return values;
	}

	private static String decode(String value) {
		return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}

	private static String encode(String value) {
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	private static String result(String value) {
		return "{\"result\":" + quote(value) + "}";
	}

	private static String quote(String value) {
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
