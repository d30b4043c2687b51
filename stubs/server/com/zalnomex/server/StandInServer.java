/*
 * Stand-in for the app's web server, which cannot be had.
 *
 * A small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 at the port of the "server"
 * setting (src/main/assets/config.properties). A request is routed by its path: the opaque text
 * after that setting. Each route is computed from the same AppConfig endpoint field the app uses,
 * through the app's Decoder (with the Base64Codec stand-in that gives the setting followed by the
 * field's text); nothing is decoded here. The longest matching route wins; image and file paths
 * follow endpointI's text. Every answer is computed from the request and the data beside this
 * file (data.json, img/), with dates relative to today; what the app posts is recorded in memory
 * for tests to read.
 *
 * Endpoint letters: F feedback, G company list (?citycode=) and branch list (?companyid=&qx=),
 * H follow shop, I images and poster files, J register, K product page, L poster status,
 * M favourite product, N poster load, O poster view, P company promotion, Q promotion refresh,
 * S selected products, T search, U recommend friends, V push messages and news.
 */
package com.zalnomex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer implements HttpHandler {
	/** Asks a server started through another class loader (another Robolectric sandbox) to stop. */
	private static final String STOP = "/stand-in-server/stop";
	private static final String DIR = "stubs/server/com/zalnomex/server/";
	private static final int PAGE_SIZE = 6;
	private static final Charset GBK = Charset.forName("GBK");
	private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final Pattern IMAGE = Pattern.compile("img/(\\w+\\.(?:png|jpg))");
	private static final Pattern ICON = Pattern.compile("poster/icon(\\d+)(\\.\\w+)");
	private static final Pattern ZIP = Pattern.compile("poster/haibao(\\d+)\\.zip");
	private static StandInServer running;

	private final HttpServer http;
	private final ExecutorService pool;
	private final String basePath;
	private final List<String[]> routes = new ArrayList<String[]>();
	private final Map<String, Object> data;
	private final Map<String, byte[]> zips = new HashMap<String, byte[]>();
	/** Push times count back from the start, so a message keeps its pushtime while the server runs. */
	private final LocalDateTime started = LocalDateTime.now().withSecond(0).withNano(0);

	private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	private final List<Map<String, String>> followRequests = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> favouriteRequests = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> recommendations = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> registrations = new ArrayList<Map<String, String>>();
	private final Map<String, Integer> loads = new HashMap<String, Integer>();
	private final Map<String, Integer> views = new HashMap<String, Integer>();
	private final Map<String, Integer> requests = new HashMap<String, Integer>();

	/** Starts the server once (later calls return the running one). */
	public static synchronized StandInServer start() {
		if (running == null) {
			try {
				running = new StandInServer();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) running.halt();
	}

	@SuppressWarnings("unchecked")
	private StandInServer() throws IOException {
		String setting = setting();
		String[][] fields = {{"F", AppConfig.endpointF}, {"G", AppConfig.endpointG}, {"H", AppConfig.endpointH},
				{"I", AppConfig.endpointI}, {"J", AppConfig.endpointJ}, {"K", AppConfig.endpointK},
				{"L", AppConfig.endpointL}, {"M", AppConfig.endpointM}, {"N", AppConfig.endpointN},
				{"O", AppConfig.endpointO}, {"P", AppConfig.endpointP}, {"Q", AppConfig.endpointQ},
				{"S", AppConfig.endpointS}, {"T", AppConfig.endpointT}, {"U", AppConfig.endpointU},
				{"V", AppConfig.endpointV}};
		for (String[] field : fields) {
			String url = Decoder.getInstance().decode(field[1]);
			if (!url.startsWith(setting) || url.length() == setting.length())
				throw new IllegalStateException("endpoint" + field[0] + " does not give the server setting " + setting + " plus a path");
			routes.add(new String[] {url.substring(setting.length()), field[0]});
		}
		Collections.sort(routes, (a, b) -> b[0].length() - a[0].length());
		byte[] json = read("data.json");
		if (json == null) throw new IllegalStateException("data.json not found beside " + StandInServer.class.getName());
		data = (Map<String, Object>) Json.parse(new String(json, StandardCharsets.UTF_8));
		URI uri = URI.create(setting);
		basePath = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
		http = bind(uri.getPort());
		pool = Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "stand-in-server");
			thread.setDaemon(true);
			return thread;
		});
		http.setExecutor(pool);
		http.createContext("/", this);
		http.start();
	}

	/** The "server" setting as the app's settings file holds it (else the origin endpointI gives). */
	private static String setting() throws IOException {
		File file = new File("src/main/assets/config.properties");
		if (file.isFile()) {
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
			return properties.getProperty("server", "").trim();
		}
		String url = Decoder.getInstance().decode(AppConfig.endpointI);
		return url.substring(0, url.indexOf('/', url.indexOf("//") + 2) + 1);
	}

	private static HttpServer bind(int port) throws IOException {
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
		for (int i = 0;; i++) {
			try {
				return HttpServer.create(address, 0);
			} catch (BindException e) {
				if (i == 50) throw e;
				if (i == 0) {
					try {
						HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + STOP).openConnection();
						connection.getResponseCode();
						connection.disconnect();
					} catch (IOException ignored) {
						// not a stand-in server, or it stopped already
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException interrupted) {
					throw new IOException(interrupted);
				}
			}
		}
	}

	private void halt() {
		synchronized (StandInServer.class) {
			if (running == this) running = null;
		}
		http.stop(0);
		pool.shutdownNow();
	}

	// ---- what tests read ----

	/** Shop ids the phone follows now (follow adds, cancel removes). */
	public synchronized Set<String> follows(String phoneId) {
		Set<String> shops = follows.get(phoneId);
		return shops == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(shops);
	}

	/** Each follow request's values, %-decoded (GBK), plus "form": attentionShop or cancelattention. */
	public synchronized List<Map<String, String>> followRequests() {
		return new ArrayList<Map<String, String>>(followRequests);
	}

	/** Product ids the phone holds as favourites now (attention adds, cancelattention removes). */
	public synchronized Set<String> favourites(String phoneId) {
		Set<String> products = favourites.get(phoneId);
		return products == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(products);
	}

	/** Each favourite request's values plus "form": attention or cancelattention. */
	public synchronized List<Map<String, String>> favouriteRequests() {
		return new ArrayList<Map<String, String>>(favouriteRequests);
	}

	/** Feedback posted: phoneid, content, versionid, connectmethod (decoded), form. */
	public synchronized List<Map<String, String>> feedback() {
		return new ArrayList<Map<String, String>>(feedback);
	}

	/** Recommendations posted: phone, referencephone (decoded, '#'-separated), phoneuserid, form. */
	public synchronized List<Map<String, String>> recommendations() {
		return new ArrayList<Map<String, String>>(recommendations);
	}

	/** Registrations posted: phoneid, phonetype, phonemodel, system, address, phone, source, form. */
	public synchronized List<Map<String, String>> registrations() {
		return new ArrayList<Map<String, String>>(registrations);
	}

	public synchronized int posterLoads(String posterId) {
		Integer n = loads.get(posterId);
		return n == null ? 0 : n;
	}

	public synchronized int posterViews(String posterId) {
		Integer n = views.get(posterId);
		return n == null ? 0 : n;
	}

	/** Requests routed to endpoint letter ("G", "V", ...), bad ones included. */
	public synchronized int requests(String letter) {
		Integer n = requests.get(letter);
		return n == null ? 0 : n;
	}

	/** Forgets everything recorded. */
	public synchronized void reset() {
		follows.clear();
		favourites.clear();
		followRequests.clear();
		favouriteRequests.clear();
		feedback.clear();
		recommendations.clear();
		registrations.clear();
		loads.clear();
		views.clear();
		requests.clear();
	}

	// ---- requests ----

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Object reply;
		Charset charset = StandardCharsets.UTF_8;
		URI uri = exchange.getRequestURI();
		String path = uri.getRawPath();
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			String[] route = null;
			if (path.startsWith(basePath)) {
				for (String[] r : routes) {
					if (path.startsWith(r[0], basePath.length())) {
						route = r;
						break;
					}
				}
			}
			if (path.equals(STOP)) {
				reply = "1";
				new Thread(this::halt).start();
			} else if (route == null) {
				reply = 404;
			} else {
				synchronized (this) {
					requests.merge(route[1], 1, Integer::sum);
				}
				if (route[1].equals("H")) charset = GBK;
				reply = answer(route[1], path.substring(basePath.length() + route[0].length()), query(uri.getRawQuery()), body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = 500;
		}
		int status = reply instanceof Integer ? (Integer) reply : 200;
		byte[] bytes = reply instanceof byte[] ? (byte[]) reply : reply instanceof String ? ((String) reply).getBytes(charset) : new byte[0];
		String type = reply instanceof byte[] ? URLConnection.guessContentTypeFromName(path)
				: (reply instanceof String && ((String) reply).matches("(?s)[\\[{].*") ? "application/json" : "text/plain") + "; charset=" + charset.name();
		exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private Object answer(String letter, String rest, Map<String, String> q, byte[] body) {
		switch (letter.charAt(0)) {
		case 'F': return record(feedback, form(body, "feedback"), "content");
		case 'G': return q.containsKey("citycode") ? companies(q) : branches(q);
		case 'H': return follow(form(body, "attentionShop", "cancelattention"));
		case 'I': return file(rest);
		case 'J': return record(registrations, form(body, "phoneuser"), "phoneid");
		case 'K': return products(q);
		case 'L': return posters(q);
		case 'M': return favourite(form(body, "attention", "cancelattention"));
		case 'N': return count(loads, form(body, "posterload"));
		case 'O': return count(views, form(body, "posterview"));
		case 'P': case 'Q': return promotion(q);
		case 'S': return selected(q);
		case 'T': return search(rest, q);
		case 'U': return record(recommendations, form(body, "reference"), "referencephone");
		default: return messages(q);
		}
	}

	/** Companies with shops in the city (name filter optional); flag "1" = a current promotion there. */
	private Object companies(Map<String, String> q) {
		String city = q.get("citycode"), name = q.containsKey("companyname") ? q.get("companyname") : "";
		if (blank(city)) return 400;
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> company : table("companies")) {
			String id = s(company, "id");
			if (!s(company, "name").contains(name) || shops(id, city).isEmpty()) continue;
			list.add(obj("id", id, "name", s(company, "name"), "logourl", "img/" + s(company, "logo"),
					"flag", promotion(id, city) == null ? "0" : "1"));
		}
		return Json.write(obj("list", list));
	}

	/** The company's shops in the district (or city) named by qx. */
	private Object branches(Map<String, String> q) {
		String company = q.get("companyid"), area = q.get("qx");
		if (blank(company) || blank(area)) return 400;
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> shop : table("shops")) {
			if (s(shop, "company").equals(company)
					&& (s(shop, "district").equals(area) || area.equals(((Map<?, ?>) data.get("cities")).get(s(shop, "city")))))
				list.add(shopJson(shop));
		}
		return Json.write(obj("list", list));
	}

	private synchronized Object follow(Map<String, String> form) {
		if (form == null || blank(form.get("phoneid")) || find("shops", form.get("shopid")) == null) return 400;
		Set<String> shops = follows.computeIfAbsent(form.get("phoneid"), k -> new LinkedHashSet<String>());
		if (form.get("form").equals("attentionShop")) shops.add(form.get("shopid"));
		else shops.remove(form.get("shopid"));
		followRequests.add(form);
		return "1";
	}

	private synchronized Object favourite(Map<String, String> form) {
		if (form == null || blank(form.get("phoneid")) || find("products", form.get("productid")) == null) return 400;
		Set<String> products = favourites.computeIfAbsent(form.get("phoneid"), k -> new LinkedHashSet<String>());
		if (form.get("form").equals("attention")) products.add(form.get("productid"));
		else products.remove(form.get("productid"));
		favouriteRequests.add(form);
		return "1";
	}

	private synchronized Object record(List<Map<String, String>> list, Map<String, String> form, String required) {
		if (form == null || blank(form.get(required))) return 400;
		list.add(form);
		return "1";
	}

	private synchronized Object count(Map<String, Integer> counts, Map<String, String> form) {
		if (form == null || find("posters", form.get("posterid")) == null) return 400;
		counts.merge(form.get("posterid"), 1, Integer::sum);
		return "1";
	}

	/** The posters of the listed shops that have not ended. */
	private Object posters(Map<String, String> q) {
		if (blank(q.get("shopids"))) return 400;
		List<String> shopIds = split(q.get("shopids"));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> poster : table("posters")) {
			if (!shopIds.contains(s(poster, "shop")) || days(poster, "end") < 0) continue;
			Map<String, Object> shop = find("shops", s(poster, "shop"));
			Map<String, Object> company = find("companies", s(shop, "company"));
			String id = s(poster, "id");
			int size = zip(poster).length;
			list.add(obj("id", id, "postertitle", s(poster, "title"), "companyid", s(company, "id"),
					"companyname", s(company, "name"), "shopid", s(shop, "id"), "shopname", s(shop, "name"),
					"starttime", date(poster, "start"), "endtime", date(poster, "end"),
					"iconurl", "poster/icon" + id + extension(pages(poster).get(0)), "imagefilesurl", "poster/haibao" + id + ".zip",
					"filesize", size < 1024 * 1024 ? String.format(Locale.ROOT, "%.1fK", size / 1024.0)
							: String.format(Locale.ROOT, "%.1fM", size / (1024.0 * 1024))));
		}
		return Json.write(obj("list", list));
	}

	/** img/<name> files; a poster's icon (its first page) and its zip (pages 001.png, 002.png, ...). */
	private Object file(String rest) {
		Matcher m = IMAGE.matcher(rest);
		if (m.matches()) {
			byte[] bytes = read("img/" + m.group(1));
			return bytes == null ? (Object) 404 : bytes;
		}
		boolean icon = (m = ICON.matcher(rest)).matches();
		if (!icon && !(m = ZIP.matcher(rest)).matches()) return 404;
		Map<String, Object> poster = find("posters", m.group(1));
		if (poster == null) return 404;
		if (!icon) return zip(poster);
		String page = pages(poster).get(0);
		return extension(page).equals(m.group(2)) ? read("img/" + page) : (Object) 404;
	}

	private synchronized byte[] zip(Map<String, Object> poster) {
		byte[] zip = zips.get(s(poster, "id"));
		if (zip == null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream out = new ZipOutputStream(bytes)) {
				List<String> pages = pages(poster);
				for (int i = 0; i < pages.size(); i++) {
					out.putNextEntry(new ZipEntry(String.format(Locale.ROOT, "%03d", i + 1) + extension(pages.get(i))));
					out.write(read("img/" + pages.get(i)));
					out.closeEntry();
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			zip = bytes.toByteArray();
			zips.put(s(poster, "id"), zip);
		}
		return zip;
	}

	/** The company's current promotion in the city. */
	private Object promotion(Map<String, String> q) {
		if (blank(q.get("companyid")) || blank(q.get("citycode"))) return 400;
		Map<String, Object> promotion = promotion(q.get("companyid"), q.get("citycode"));
		if (promotion == null) return 404;
		List<Object> shops = new ArrayList<Object>(), activities = new ArrayList<Object>(), types = new ArrayList<Object>();
		for (Map<String, Object> shop : shops(s(promotion, "company"), s(promotion, "city")))
			shops.add(obj("name", s(shop, "name"), "adress", s(shop, "adress"), "tel", s(shop, "tel")));
		for (Map<String, Object> activity : list(promotion, "activities"))
			activities.add(obj("id", Integer.valueOf(s(activity, "id")), "title", s(activity, "title"),
					"imgurl", "img/" + s(activity, "img") + ".png", "img2url", "img/" + s(activity, "img") + "s.png",
					"detail", s(activity, "detail"), "starttime", date(promotion, "start"), "endtime", date(promotion, "end")));
		for (Map<String, Object> type : list(promotion, "types"))
			types.add(obj("id", Integer.valueOf(s(type, "id")), "name", s(type, "name")));
		return Json.write(obj("id", s(promotion, "id"), "name", s(promotion, "name"), "starttime", date(promotion, "start"),
				"endtime", date(promotion, "end"), "no", s(promotion, "no"), "complaintTel", s(promotion, "complaintTel"),
				"localstate", s(promotion, "localstate"), "shoplist", shops, "list", activities, "typelist", types));
	}

	/** One page of the promotion's products of one type, with the total over all pages. */
	private Object products(Map<String, String> q) {
		int page;
		try {
			Integer.parseInt(q.get("posterid"));
			Integer.parseInt(q.get("typeid"));
			page = Integer.parseInt(q.get("pageindex"));
		} catch (NumberFormatException e) {
			return 400;
		}
		if (page < 1) return 400;
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> product : table("products")) {
			if (s(product, "promotion").equals(q.get("posterid")) && s(product, "type").equals(q.get("typeid")))
				all.add(productJson(product));
		}
		int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
		return Json.write(obj("total", all.size(), "list", all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
	}

	/** A bare array of the selected products of the city's current promotions. */
	private Object selected(Map<String, String> q) {
		String city = q.get("citycode");
		if (blank(city)) return 400;
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> product : table("products")) {
			Map<String, Object> promotion = find("promotions", s(product, "promotion"));
			if (!s(product, "selected").equals("1") || !current(promotion, city)) continue;
			List<Object> shops = new ArrayList<Object>();
			for (Map<String, Object> shop : shops(s(promotion, "company"), city)) shops.add(shopJson(shop));
			list.add(obj("id", Integer.valueOf(s(product, "id")), "productname", s(product, "name"), "price", s(product, "price"),
					"priceunit", s(product, "priceunit"), "productimage1", "img/" + s(product, "img") + ".png",
					"productimage2", "img/" + s(product, "img") + "s.png",
					"companyname", s(find("companies", s(promotion, "company")), "name"), "starttime", date(promotion, "start"),
					"endtime", date(promotion, "end"), "description", s(product, "description"), "shops", shops));
		}
		return Json.write(list);
	}

	/** params={"citycode","productname"} follows the route, %-encoded (GBK); no hit: empty body. */
	@SuppressWarnings("unchecked")
	private Object search(String rest, Map<String, String> q) {
		String text = rest.isEmpty() && q.containsKey("params") ? "params=" + q.get("params") : gbk(rest);
		if (!text.startsWith("params=")) return 400;
		Object params;
		try {
			params = Json.parse(text.substring("params=".length()));
		} catch (IllegalArgumentException e) {
			return 400;
		}
		if (!(params instanceof Map)) return 400;
		String city = s((Map<String, Object>) params, "citycode"), name = s((Map<String, Object>) params, "productname");
		if (blank(city) || blank(name)) return 400;
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> product : table("products")) {
			Map<String, Object> promotion = find("promotions", s(product, "promotion"));
			if (!current(promotion, city) || !s(product, "name").contains(name)) continue;
			Map<String, Object> json = productJson(product);
			json.put("posterid", s(promotion, "id"));
			json.put("companyid", s(promotion, "company"));
			json.put("companyname", s(find("companies", s(promotion, "company")), "name"));
			json.put("complaintTel", s(promotion, "complaintTel"));
			list.add(json);
		}
		return list.isEmpty() ? "" : Json.write(obj("list", list));
	}

	/** Messages of the listed shops pushed by now (after lastrequesttime), not ended, not in ids; "0" if none. */
	private Object messages(Map<String, String> q) {
		if (blank(q.get("shopids"))) return 400;
		List<String> shopIds = split(q.get("shopids")), ids = split(q.get("ids"));
		LocalDateTime now = LocalDateTime.now(), since = null;
		if (!blank(q.get("lastrequesttime"))) {
			try {
				since = LocalDateTime.parse(q.get("lastrequesttime").trim(), SECONDS);
			} catch (DateTimeParseException e) {
				return 400;
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> message : table("messages")) {
			LocalDateTime pushed = started.minusMinutes(days(message, "pushed"));
			LocalDateTime end = LocalDateTime.of(started.toLocalDate().plusDays(days(message, "end")), LocalTime.parse(s(message, "endAt")));
			if (!shopIds.contains(s(message, "shop")) || ids.contains(s(message, "id")) || pushed.isAfter(now)
					|| !end.isAfter(now) || since != null && !pushed.isAfter(since)) continue;
			Map<String, Object> shop = find("shops", s(message, "shop"));
			list.add(obj("id", s(message, "id"), "title", s(message, "title"), "description", s(message, "description"),
					"type", s(message, "type"), "content", s(message, "content"), "pushtime", pushed.format(SECONDS),
					"endtime", end.format(MINUTES), "shopid", s(shop, "id"), "shopname", s(shop, "name"),
					"companyname", s(find("companies", s(shop, "company")), "name"),
					"imageurl", "img/" + s(message, "img") + "s.png", "imageurl2", "img/" + s(message, "img") + ".png",
					"shoptel", s(shop, "tel")));
		}
		return list.isEmpty() ? "0" : Json.write(obj("list", list));
	}

	// ---- data ----

	private Map<String, Object> productJson(Map<String, Object> product) {
		Map<String, Object> promotion = find("promotions", s(product, "promotion"));
		StringBuilder shops = new StringBuilder();
		for (Map<String, Object> shop : shops(s(promotion, "company"), s(promotion, "city")))
			shops.append(shops.length() == 0 ? "" : "、").append(s(shop, "name"));
		return obj("productid", Integer.valueOf(s(product, "id")), "price", s(product, "price"), "price2", s(product, "price2"),
				"priceunit", s(product, "priceunit"), "productunit", s(product, "productunit"), "productname", s(product, "name"),
				"imgurl", "img/" + s(product, "img") + ".png", "img2url", "img/" + s(product, "img") + "s.png",
				"starttime", date(promotion, "start"), "endtime", date(promotion, "end"), "shops", shops.toString(),
				"description", s(product, "description"));
	}

	private Map<String, Object> shopJson(Map<String, Object> shop) {
		return obj("id", s(shop, "id"), "companyid", s(shop, "company"), "companyname", s(find("companies", s(shop, "company")), "name"),
				"name", s(shop, "name"), "adress", s(shop, "adress"), "tel", s(shop, "tel"));
	}

	private Map<String, Object> promotion(String company, String city) {
		for (Map<String, Object> promotion : table("promotions"))
			if (s(promotion, "company").equals(company) && current(promotion, city)) return promotion;
		return null;
	}

	private static boolean current(Map<String, Object> promotion, String city) {
		return promotion != null && s(promotion, "city").equals(city) && days(promotion, "start") <= 0 && days(promotion, "end") >= 0;
	}

	private List<Map<String, Object>> shops(String company, String city) {
		List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> shop : table("shops"))
			if (s(shop, "company").equals(company) && s(shop, "city").equals(city)) shops.add(shop);
		return shops;
	}

	private Map<String, Object> find(String table, String id) {
		for (Map<String, Object> row : table(table))
			if (s(row, "id").equals(id)) return row;
		return null;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> table(String name) {
		return (List<Map<String, Object>>) data.get(name);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> row, String key) {
		return (List<Map<String, Object>>) row.get(key);
	}

	@SuppressWarnings("unchecked")
	private static List<String> pages(Map<String, Object> poster) {
		return (List<String>) poster.get("pages");
	}

	private static String s(Map<String, Object> row, String key) {
		Object value = row == null ? null : row.get(key);
		return value == null ? "" : value.toString();
	}

	private static int days(Map<String, Object> row, String key) {
		return Integer.parseInt(s(row, key));
	}

	/** yyyy-MM-dd, the row's day offset from today. */
	private static String date(Map<String, Object> row, String key) {
		return LocalDate.now().plusDays(days(row, key)).toString();
	}

	private static String extension(String name) {
		return name.substring(name.lastIndexOf('.'));
	}

	private static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	/** From the class path, else from the source folder (test resources are not copied). */
	private static byte[] read(String name) {
		try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
			if (in != null) return in.readAllBytes();
		} catch (IOException ignored) {
			// try the source folder
		}
		File file = new File(DIR + name);
		try {
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			return null;
		}
	}

	// ---- request text ----

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(pair.substring(0, eq), gbk(pair.substring(eq + 1)));
			else if (!pair.isEmpty()) q.put(pair, "");
		}
		return q;
	}

	/** A body "name=<JSON object>" in the platform charset, name one of names; values %-decoded (GBK), plus "form"=name. */
	@SuppressWarnings("unchecked")
	private static Map<String, String> form(byte[] body, String... names) {
		String text = new String(body, Charset.defaultCharset());
		int eq = text.indexOf('=');
		if (eq < 0 || !Arrays.asList(names).contains(text.substring(0, eq))) return null;
		Object json;
		try {
			json = Json.parse(text.substring(eq + 1));
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (!(json instanceof Map)) return null;
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Object> e : ((Map<String, Object>) json).entrySet()) form.put(e.getKey(), gbk(String.valueOf(e.getValue())));
		form.put("form", text.substring(0, eq));
		return form;
	}

	private static String gbk(String s) {
		try {
			return URLDecoder.decode(s, GBK);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static List<String> split(String s) {
		List<String> parts = new ArrayList<String>();
		if (s != null) for (String part : s.split(",")) if (!part.trim().isEmpty()) parts.add(part.trim());
		return parts;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
