/*
 * STAND-IN: a small working replacement of the game's HTTP server, which cannot be had here.
 * It listens on 127.0.0.1 and answers the five POST calls that the app makes under
 * /app/index.php/betz/ (body "data=" followed by raw JSON, answer {"response":[...]}), and serves
 * the news as an RSS 2.0 feed at /news.xml. Matches, predicates (with their results),
 * notifications and news items come from a JSON file that is read again on each request; votes
 * are kept in memory. A date in that file may be written "today+N HH:MM:SS" (or "today-N ..."),
 * meaning N days from the current UTC date.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private static final Pattern RELATIVE_DATE = Pattern.compile("^today([+-]\\d+)?(.*)$");

	private final HttpServer http;
	private final File data;
	// predicate_id -> (player_id -> amount); a device without an id votes as ""
	private final Map<String, Map<String, Long>> votes = new HashMap<>();

	public GameServer(File data) throws IOException {
		this.data = data;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/app/index.php/betz/", this::betz);
		http.createContext("/news.xml", this::news);
		http.start();
	}

	public String betzUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/index.php/betz/";
	}

	public String newsUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/news.xml";
	}

	public void stop() {
		http.stop(0);
	}

	private synchronized void betz(HttpExchange exchange) throws IOException {
		try {
			String call = exchange.getRequestURI().getPath().substring("/app/index.php/betz/".length()).split("/")[0];
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject param = new JSONObject(body.startsWith("data=") ? body.substring(5) : "{}");
			JSONObject all = load();
			JSONArray response = new JSONArray();
			switch (call) {
			case "get_new_matches_since_date":
				for (JSONObject match : list(all, "matches")) {
					match.put("start_date", date(match.getString("start_date")));
					match.put("end date", date(match.getString("end date")));
					if (match.getString("start_date").compareTo(param.getString("date")) >= 0) response.put(match);
				}
				break;
			case "get_new_predicates_since_date":
				for (JSONObject predicate : list(all, "predicates")) {
					predicate.put("open_date", date(predicate.getString("open_date")));
					predicate.put("close_date", date(predicate.getString("close_date")));
					Map<String, Long> on = votes.getOrDefault(predicate.getString("predicate_id"), new HashMap<>());
					predicate.put("pro_count", on.size());
					predicate.put("pro_amount", on.values().stream().mapToLong(Long::longValue).sum());
					if (predicate.getString("open_date").compareTo(param.getString("date")) >= 0) response.put(predicate);
				}
				break;
			case "get_new_notification_for":
				for (JSONObject notification : list(all, "notifications")) {
					if (notification.getLong("gcm_notificationcol_id") > param.optLong("gcm_notificationcol_id")) response.put(notification);
				}
				break;
			case "set_bet_from":
				votes.computeIfAbsent(param.getString("predicate_id"), k -> new HashMap<>())
						.put(param.optString("player_id"), param.optLong("amount"));
				break;
			case "delete_bet_from":
				votes.getOrDefault(param.getString("predicate_id"), new HashMap<>()).remove(param.optString("player_id"));
				break;
			default:
				send(exchange, 404, "text/plain", "no such call: " + call);
				return;
			}
			send(exchange, 200, "application/json", new JSONObject().put("response", response).toString());
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", e.getMessage());
		}
	}

	private void news(HttpExchange exchange) throws IOException {
		try {
			StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<rss version=\"2.0\"><channel><title>Cricket news</title><link>" + newsUrl()
					+ "</link><description>News for the players</description>\n");
			for (JSONObject item : list(load(), "news")) {
				rss.append("<item><title>").append(xml(item.getString("title"))).append("</title><link>")
						.append(xml(item.getString("link"))).append("</link></item>\n");
			}
			send(exchange, 200, "application/rss+xml", rss.append("</channel></rss>\n").toString());
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.getMessage());
		}
	}

	// the data file as it is now: it is read again on each request
	private JSONObject load() throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
	}

	// the objects of one array of the data file, in the file's order
	private static JSONObject[] list(JSONObject all, String name) throws JSONException {
		JSONArray array = all.optJSONArray(name);
		JSONObject[] objects = new JSONObject[array == null ? 0 : array.length()];
		for (int i = 0; i < objects.length; i++) objects[i] = array.getJSONObject(i);
		return objects;
	}

	private static String date(String text) {
		Matcher m = RELATIVE_DATE.matcher(text);
		if (!m.matches()) return text;
		long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
		return LocalDate.now(ZoneOffset.UTC).plusDays(days) + m.group(2);
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
