// Stand-in for the game's server (results and opponents under /tomcat/testservlet/), for local runs and tests.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.thoughtworks.xstream.XStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.sf.evlaro.android.util.Opponent;

/** Records posted match results per UUID and answers opponent queries computed from them. */
public final class GameServerStandIn {

	public static final int ROWS = 45;
	private static final String BASE = "/tomcat/testservlet/";

	private final HttpServer server;
	private final Map<String, List<Map<String, String>>> results = new ConcurrentHashMap<>();

	private GameServerStandIn(HttpServer server) { this.server = server; }

	public static GameServerStandIn start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		GameServerStandIn standIn = new GameServerStandIn(http);
		http.createContext(BASE + "registerMatchResultServlet", standIn::register);
		http.createContext(BASE + "queryOpponentServlet", standIn::query);
		http.start();
		return standIn;
	}

	public int port() { return server.getAddress().getPort(); }

	public String url() { return "http://127.0.0.1:" + port(); }

	public void stop() { server.stop(0); }

	/** The results posted for this UUID, in the order they came. */
	public List<Map<String, String>> results(String uuid) {
		List<Map<String, String>> list = results.get(uuid);
		if (list == null) return Collections.emptyList();
		synchronized (list) {
			return new ArrayList<>(list);
		}
	}

	private void register(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		List<Map<String, String>> list =
				results.computeIfAbsent(String.valueOf(form.get("UUID")), k -> new ArrayList<>());
		synchronized (list) {
			list.add(Collections.unmodifiableMap(form));
		}
		answer(exchange, "OK");
	}

	private void query(HttpExchange exchange) throws IOException {
		String uuid = String.valueOf(form(exchange).get("UUID"));
		Opponent opponent = new Opponent();
		opponent.levelParam = new double[ROWS][10];
		for (int row = 0; row < ROWS; row++) {
			double[] p = opponent.levelParam[row];
			p[0] = 2200 - 50 * row;                            // rating, strongest first
			p[1] = 1 + row % 3;                                // style 1..3
			p[2] = 300 + Math.round(row * 400.0 / (ROWS - 1)); // frame delay, 300..700
			p[3] = 5 - row * 5 / ROWS;                         // game level 5..1
		}
		for (Map<String, String> r : results(uuid)) {
			int style = toInt(r.get("playerType")) - 1;
			int row = toInt(r.get("opponentID"));
			if (toInt(r.get("result")) != 1 || style < 0 || style > 2 || row < 0 || row >= ROWS) continue;
			opponent.levelParam[row][4 + 2 * style] = 1;
			if (toInt(r.get("opponentScore")) == 0) opponent.levelParam[row][5 + 2 * style] = 1;
		}
		answer(exchange, new XStream().toXML(opponent));
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		GameServerStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(standIn.url());
	}
}
