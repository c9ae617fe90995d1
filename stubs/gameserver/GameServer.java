/*
 * Stand-in for the game server (a game's server, not rebuilt). It listens on 127.0.0.1 and
 * computes each answer from the request and the made-up packs and games in games.xml: the game
 * record by rowid, a pack's games by tag or tagen paged by page and ipp, the pack list, and the
 * picture each record names.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class GameServer implements HttpHandler {
	private final HttpServer server;
	private final List<Element> packs;
	private final List<Element> games;

	public GameServer() throws Exception {
		Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(GameServer.class.getResourceAsStream("games.xml")).getDocumentElement();
		packs = elements(data, "pack");
		games = elements(data, "game");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static List<Element> elements(Element data, String name) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = data.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		byte[] body;
		String type = "text/xml; charset=UTF-8";
		if (path.endsWith("/game_onegame.php")) {
			List<Element> found = new ArrayList<Element>();
			for (Element game : games) {
				if (game.getAttribute("rowid").equals(form.get("rowid"))) {
					found.add(game);
				}
			}
			body = xml("", found);
		} else if (path.endsWith("/game_onegamelist.php")) {
			body = gameList(form);
		} else if (path.endsWith("/game_packlist.php")) {
			body = xml("", packs);
		} else if (path.endsWith(".png")) {
			body = picture(path);
			type = "image/png";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The games of the pack named by tag (or, without it, tagen), one page of ipp at a time. */
	private byte[] gameList(Map<String, String> form) {
		String key = form.containsKey("tag") ? "tag" : "tagen";
		List<Element> found = new ArrayList<Element>();
		for (Element game : games) {
			if (game.getAttribute(key).equals(form.get(key))) {
				found.add(game);
			}
		}
		int ipp = Math.max(1, number(form.get("ipp"), 30));
		int totpage = Math.max(1, (found.size() + ipp - 1) / ipp);
		int page = Math.min(Math.max(1, number(form.get("page"), 1)), totpage);
		List<Element> shown = found.subList(Math.min((page - 1) * ipp, found.size()), Math.min(page * ipp, found.size()));
		String head = "<page>" + page + "</page><totpage>" + totpage + "</totpage><ten>" + found.size() + "</ten>";
		return xml(head, shown);
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** One item per record, each of its attributes a text-only element. */
	private static byte[] xml(String head, List<Element> records) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>").append(head);
		for (Element record : records) {
			xml.append("<item>");
			NamedNodeMap attributes = record.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				String name = attributes.item(i).getNodeName();
				xml.append('<').append(name).append('>').append(escape(attributes.item(i).getNodeValue()))
						.append("</").append(name).append('>');
			}
			xml.append("</item>");
		}
		return xml.append("</result>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/** A solid square whose colour comes from the picture's name. */
	private static byte[] picture(String path) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(path.hashCode() & 0xFFFFFF));
		g.fillRect(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
