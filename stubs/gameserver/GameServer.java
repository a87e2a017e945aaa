// A small local stand-in for the game's server (http://game-server.example/hobo.php), state in memory.
// Its client is com.jalnetor.game.AndroidLauncher; the JVM proxy setting (http.proxyHost/http.proxyPort)
// points that server name at this one. The map (map.txt) is AndroidLauncher's grid, one row a line:
// a cell below 5 is a building of that type. A building starts at level 1, price 1000 x type,
// rent 10 x type, no owner; a purchase makes the buyer its owner, raises its level by 1 and doubles
// its price and rent. A player's income is the sum of the rents of the buildings he owns.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	// the server's own settings, answered to getAnnoncementAdmin
	String announcementEn = "Welcome to the city map", announcementTr = "Şehir haritasına hoş geldiniz";
	int announcementMinutes = 60;

	static class Building { String coord; int level; long price, rent; String ownerId = ""; }
	static class Player { String nick; int level; }

	private final HttpServer server;
	private final List<Building> buildings = new ArrayList<>();
	private final Map<String, Building> byCoord = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Double> withdrawn = new HashMap<>();

	private GameServer(int port) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(GameServer.class.getResourceAsStream("map.txt"), "UTF-8"));
		String line; int row = 0;
		while ((line = in.readLine()) != null) {
			if (line.trim().isEmpty()) continue;
			String[] cells = line.trim().split(",");
			for (int col = 0; col < cells.length; col++) {
				int type = Integer.parseInt(cells[col].trim());
				if (type >= 5) continue;
				Building b = new Building();
				b.coord = col + "," + row; b.level = 1; b.price = 1000L * type; b.rent = 10L * type;
				buildings.add(b); byCoord.put(b.coord, b);
			}
			row++;
		}
		in.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/hobo.php", this::handle); // one dispatcher thread: requests run one at a time
		server.start();
	}

	public static GameServer start(int port) throws IOException { return new GameServer(port); }
	public int port() { return server.getAddress().getPort(); }
	public void stop() { server.stop(0); }

	private void handle(HttpExchange ex) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream is = ex.getRequestBody();
		byte[] buf = new byte[4096]; int n;
		while ((n = is.read(buf)) > 0) body.write(buf, 0, n);
		Map<String, String> p = new HashMap<>();
		for (String pair : body.toString("UTF-8").split("&")) {
			if (pair.isEmpty()) continue;
			String[] kv = pair.split("=", 2);
			p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		byte[] out = answer(p).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private String answer(Map<String, String> p) {
		String id = p.get("playGameID");
		switch (String.valueOf(p.get("requestType"))) {
			case "haritaGuncelle": {
				Player pl = players.get(id);
				if (pl == null) { pl = new Player(); players.put(id, pl); }
				pl.nick = p.get("playGameNick"); pl.level = Integer.parseInt(p.get("playerHighestLevel"));
				StringBuilder sb = new StringBuilder();
				for (Building b : buildings) sb.append(sb.length() > 0 ? "*" : "").append(line(b));
				return sb.toString();
			}
			case "buyHouse": {
				Building b = byCoord.get(p.get("rentCoord"));
				if (b == null || !players.containsKey(id)) return "NOMONEY"; // the client's refusal
				b.ownerId = id; b.level++; b.price *= 2; b.rent *= 2;
				return line(b);
			}
			case "collect": return "Collected";
			case "withdraw":
				withdrawn.merge(id, Double.parseDouble(p.get("withdraw")), Double::sum);
				return "withdrawed";
			case "leaderBoard": {
				List<String> ids = new ArrayList<>(players.keySet());
				ids.sort((a, b) -> Long.compare(income(b), income(a))); // stable: ties keep the order of arrival
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < 10; i++) sb.append(i < ids.size() ? entry(i + 1, ids.get(i)) : (i + 1) + ";;").append("*");
				return sb.append(players.containsKey(id) ? entry(ids.indexOf(id) + 1, id) : ";;").toString();
			}
			case "getAnnoncementAdmin": return "ok;" + announcementEn + ";" + announcementTr + ";" + announcementMinutes;
			default: return "unknown requestType";
		}
	}

	private String line(Building b) {
		Player owner = players.get(b.ownerId);
		return b.coord + ";" + b.level + ";" + b.price + ";" + b.rent + ";" + (owner == null ? "" : owner.nick) + ";"
				+ (owner == null ? 0 : owner.level) + ";" + b.ownerId;
	}

	private long income(String id) {
		long sum = 0;
		for (Building b : buildings) if (b.ownerId.equals(id)) sum += b.rent;
		return sum;
	}

	private String entry(int rank, String id) { return rank + ";" + players.get(id).nick + ";" + income(id); }
}
