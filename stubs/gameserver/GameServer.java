// A small local stand-in for the game's server (https://game-server.example/hobo.php), state in memory.
// Its client is com.jalnetor.game.AndroidLauncher; the JVM proxy setting (https.proxyHost/https.proxyPort)
// points that server name at this one: port() takes the proxy's CONNECT and tunnels it to the HTTPS
// server. Its certificate for game-server.example is made once a run by the JDK's keytool; a client
// trusts it through tls(). The map (map.txt) is AndroidLauncher's grid, one row a line:
// a cell below 5 is a building of that type. A building starts at level 1, price 1000 x type,
// rent 10 x type, no owner; a purchase makes the buyer its owner, raises its level by 1 and doubles
// its price and rent. A player's income is the sum of the rents of the buildings he owns.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class GameServer {
	// the server's own settings, answered to getAnnoncementAdmin
	String announcementEn = "Welcome to the city map", announcementTr = "Şehir haritasına hoş geldiniz";
	int announcementMinutes = 60;

	static class Building { String coord; int level; long price, rent; String ownerId = ""; }
	static class Player { String nick; int level; }

	private final HttpsServer server;
	private final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
	private static SSLContext tls;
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
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server.createContext("/hobo.php", this::handle); // one dispatcher thread: requests run one at a time
		server.start();
		daemon(() -> { try { while (true) { Socket client = proxy.accept(); daemon(() -> tunnel(client)); } } catch (IOException closed) {} });
	}

	public static GameServer start(int port) throws IOException { return new GameServer(port); }
	public int port() { return proxy.getLocalPort(); }
	public void stop() { try { proxy.close(); } catch (IOException e) {} server.stop(0); }

	/** The certificate and key of game-server.example, trusted by whoever uses this context. */
	public static synchronized SSLContext tls() throws IOException {
		if (tls != null) return tls;
		char[] pass = "gameserver".toCharArray();
		File file = File.createTempFile("gameserver", ".p12");
		file.delete();
		try {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", file.getPath(),
					"-storetype", "PKCS12", "-storepass", new String(pass), "-alias", "server", "-keyalg", "RSA", "-validity", "2",
					"-dname", "CN=game-server.example", "-ext", "SAN=dns:game-server.example").redirectErrorStream(true).start();
			keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
			if (keytool.waitFor() != 0) throw new IOException("keytool failed");
			java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(file)) { store.load(in, pass); }
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, pass);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(store);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			return tls = context;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			file.delete();
		}
	}

	/** Answers a proxy's CONNECT and then passes the bytes both ways between the client and the HTTPS server. */
	private void tunnel(Socket client) {
		try (Socket target = new Socket("127.0.0.1", server.getAddress().getPort()); Socket c = client) {
			InputStream in = c.getInputStream();
			for (int n = 0, b; n < 4; ) { // the request line and headers end with an empty line
				if ((b = in.read()) < 0) return;
				n = (b == '\r' || b == '\n') ? n + 1 : 0;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			daemon(() -> { try { in.transferTo(target.getOutputStream()); target.shutdownOutput(); } catch (IOException e) {} });
			target.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
		}
	}

	private static void daemon(Runnable r) { Thread t = new Thread(r); t.setDaemon(true); t.start(); }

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
