/*
 * Each request first counts its path in hits, then a POST goes through soap(), which takes the
 * first element in the SOAP Body as the call and maps its child elements' names to their text;
 * answer() runs one call at a time and picks the Device by deviceID, where a missing id becomes
 * the key "null". getGameInfo issues the device's token, and updatePlayTime, gameLaunchCount and
 * consumeMTCoins change state only when the call carries that same token. Any exception, including
 * a missing SOAPAction header or failing being set, is sent as a 500 SOAP fault.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for a game's server, the SOAP server behind every URL the SDK calls (game info, game
 * catalogue and payment services), on 127.0.0.1 at a free port. Point the SDK at it with the system
 * property gc.sdk.server = url().
 * <p>
 * It serves one trial game and keeps per-device state from what it is sent: session token, launch
 * counts, minutes played, coins, mobile number and operator. It also serves a small catalogue
 * (countries, operators, plans), a consent page, two recommended games with thumbnails and the
 * game-centre app's file. Subscriptions and coin payments are billing: it answers unpaid (not
 * subscribed, no coins deducted) unless a test sets {@link #paid}.
 */
public class GameServer {

	public static final String GAME_ROW_ID = "archery-1";
	public static final String GC_PACKAGE = "net.calnero.gc.android";
	public static final byte[] GC_APP = "game-centre app, stand-in file".getBytes(StandardCharsets.UTF_8);
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

	/** Billing: a test sets it to have subscriptions and coin payments go through. */
	public volatile boolean paid;
	/** Answers every SOAP call with a server fault. */
	public volatile boolean failing;
	public volatile int trialMinutes = 5;
	/** The user type the catalogue reports: "2" a game-centre user, "1" a Facebook user. */
	public volatile String userType = "2";
	public final Map<String, Device> devices = new ConcurrentHashMap<String, Device>();
	public final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();
	private final HttpServer mServer;

	public static class Device {
		public volatile String token, mobile = "", operator = "", expiry;
		public volatile int launches, minutesPlayed, coins = 100, subscriptionStatus;
	}

	private GameServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public static GameServer start() throws IOException {
		return new GameServer();
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	public Device device(String id) {
		return devices.computeIfAbsent(String.valueOf(id), k -> new Device());
	}

	private void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		hits.merge(path, 1, Integer::sum);
		try {
			if ("POST".equals(x.getRequestMethod()))
				soap(x);
			else if (path.startsWith("/thumbs/"))
				send(x, 200, "image/png", thumbnail());
			else if (path.equals("/files/gamecentre.apk"))
				send(x, 200, "application/vnd.android.package-archive", GC_APP);
			else if (path.equals("/consent"))
				send(x, 200, "text/html", ("<html><body><p>Confirm the plan " + x.getRequestURI().getQuery()
						+ "</p><a href=\"http://localhost:" + mServer.getAddress().getPort()
						+ "/consent/done\">Confirm</a></body></html>").getBytes(StandardCharsets.UTF_8));
			else if (path.equals("/consent/done"))
				send(x, 200, "text/html", "<html><body>Thank you</body></html>".getBytes(StandardCharsets.UTF_8));
			else
				send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(x, 500, "text/xml", envelope("<S:Fault><faultcode>S:Server</faultcode><faultstring>"
					+ esc(String.valueOf(e)) + "</faultstring></S:Fault>"));
		}
	}

	private void soap(HttpExchange x) throws Exception {
		if (x.getRequestHeaders().getFirst("SOAPAction") == null)
			throw new IllegalArgumentException("no SOAPAction header");
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element body = (Element) f.newDocumentBuilder().parse(x.getRequestBody())
				.getElementsByTagNameNS(ENV, "Body").item(0);
		Element call = first(body);
		Map<String, String> a = new HashMap<String, String>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				a.put(n.getLocalName(), n.getTextContent());
		if (failing)
			throw new IllegalStateException("stand-in set to fail");
		String method = call.getLocalName();
		String reply = answer(method, a);
		send(x, 200, "text/xml", envelope("<ns2:" + method + "Response xmlns:ns2=\"" + call.getNamespaceURI()
				+ "\">" + reply + "</ns2:" + method + "Response>"));
	}

	private synchronized String answer(String method, Map<String, String> a) {
		Device d = device(a.get("deviceID"));
		boolean session = d.token != null && d.token.equals(a.get("token"));
		String today = LocalDate.now().format(DATE);
		switch (method) {
		case "getGameInfo":
			boolean known = GAME_ROW_ID.equals(a.get("gameRowID"));
			if (d.token == null)
				d.token = UUID.randomUUID().toString();
			return t("return", t("sessionToken", d.token) + t("gameType", "1") + t("trialPeriod", trialMinutes)
					+ t("deviceActiveStatus", "1") + t("subscriptionStatus", d.subscriptionStatus)
					+ (d.expiry == null ? "" : t("subscriptionExpiry", d.expiry))
					+ t("gameID", GAME_ROW_ID) + t("GCURL", url() + "/files/gamecentre.apk")
					+ t("playTimeUpdateThreshold", "1") + t("gameCheckFrequency", "1")
					+ t("packageName", GC_PACKAGE) + t("networkUnavailabilityCount", "3")
					+ t("SDKState", known ? "1" : "-1") + t("gameTitle", "Archery") + t("buildType", "2")
					+ t("recommendedFrequency", "1") + t("countryISDCode", "+91") + t("countryID", "1")
					+ t("countryCurrency", "INR") + t("MTCoinMoreMinutes", "0") + t("MTCoinPlayThreshold", "2")
					+ t("MTInviteMessage", "Play ? more to earn a coin") + t("currentDate", today)
					+ t("minutesPlayed", d.minutesPlayed));
		case "updatePlayTime":
			if (session)
				d.minutesPlayed += Integer.parseInt(a.get("playTime"));
			return t("return", session ? "1" : "0");
		case "gameLaunchCount":
			if (session)
				d.launches += Integer.parseInt(a.get("count"));
			return t("return", session ? "1" : "0");
		case "consumeMTCoins":
			int coins = Integer.parseInt(a.get("coinsConsumed"));
			boolean deducted = session && paid && d.coins >= coins;
			if (deducted)
				d.coins -= coins;
			return t("return", deducted ? "1" : "0");
		case "recommendedGames":
			return game(2, "Apple Shot", "Shoot the apple off the head") + game(3, "Castle Bow", "Defend the castle");
		case "subscriptionDetailAndroid":
			String country = "2".equals(a.get("countryID")) ? "2" : "1";
			if ("2".equals(userType)) { // the game-centre account knows them
				d.mobile = d.mobile.isEmpty() ? "9876543210" : d.mobile;
				d.operator = d.operator.isEmpty() ? "12" : d.operator;
			}
			return t("return", t("countryCode", country.equals("1") ? "+91" : "+44") + t("countryID", country)
					+ t("mobile", d.mobile) + t("operator", d.operator) + t("userType", userType)
					+ t("countries", t("country", t("countryID", "1") + t("countryCode", "+91") + t("countryName", "India"))
							+ t("country", t("countryID", "2") + t("countryCode", "+44") + t("countryName", "United Kingdom")))
					+ t("operatorPackages", t("item", t("operator", t("operatorID", "0") + t("operatorName", "Select operator")))
							+ operator(country + "1", "Operator " + country + "A", 0)
							+ operator(country + "2", "Operator " + country + "B", 1)));
		case "subscribe":
		case "subscribeFB":
			if (method.equals("subscribeFB")) {
				d.mobile = a.get("mobile");
				d.operator = a.get("telco");
			}
			subscribeIfPaid(d);
			return t("return", t("responseState", paid ? 1 : 0) + t("responseData", paid ? "subscribed" : "payment not received"));
		case "secondConsent":
		case "secondConsentFB":
			return t("return", url() + "/consent?pack=" + a.get("subscriptionPackage"));
		case "verifyAfterSecondConsent":
			subscribeIfPaid(d);
			return t("return", paid ? "1" : "0");
		default:
			throw new IllegalArgumentException("no method " + method);
		}
	}

	private void subscribeIfPaid(Device d) {
		if (paid) {
			d.subscriptionStatus = 1;
			d.expiry = LocalDate.now().plusDays(30).format(DATE);
		}
	}

	private String game(int row, String name, String description) {
		return t("return", t("gameRowID", row) + t("name", name) + t("shortDescription", description)
				+ t("publisher", "Stand-in Games") + t("URLThumb", url() + "/thumbs/" + row + ".png")
				+ t("gameType", "1") + t("packageName", "com.example.game" + row) + t("URLApp", url() + "/files/game" + row + ".apk")
				+ t("visit", "0"));
	}

	private static String operator(String id, String name, int secondConsent) {
		StringBuilder plans = new StringBuilder();
		for (String[] p : new String[][] { { "1", "Daily", "2" }, { "7", "Weekly", "10" } })
			plans.append(t("package", t("packID", id + p[0]) + t("displayText", p[1] + " plan, Rs " + p[2])
					+ t("amount", p[2]) + t("duration", p[0]) + t("description", p[1] + " access")
					+ t("packageName", p[1])));
		return t("item", t("operator", t("operatorID", id) + t("operatorName", name) + t("secondConsent", secondConsent))
				+ t("packageList", plans));
	}

	/** An element: text content is escaped, nested elements (content starting with '<') are kept. */
	private static String t(String name, Object content) {
		String s = String.valueOf(content);
		return "<" + name + ">" + (s.startsWith("<") ? s : esc(s)) + "</" + name + ">";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element first(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		throw new IllegalArgumentException("empty SOAP body");
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"" + ENV + "\"><S:Body>" + body
				+ "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] thumbnail() throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static void send(HttpExchange x, int status, String type, byte[] data) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, data.length);
		OutputStream out = x.getResponseBody();
		out.write(data);
		out.close();
	}
}
