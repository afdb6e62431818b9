/*
 * Stand-in for the app's API server: api.php (the actions the app calls, on the data in
 * /api-data.json), the web pages the app opens and the images it loads, plus a stand-in for the
 * SMS gateway that writes each code it "sends" to System.out.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer {

    private static final int PAGE_SIZE = 10;
    /**
     * Keys whose values in the data file are relative paths; they go out with baseUrl in front,
     * as do all keys ending in "_url".
     */
    private static final Set<String> LINK_KEYS = new HashSet<>(Arrays.asList("thumb", "photo", "link",
            "logo", "face", "buy_link", "cardjie", "mycard", "exchangeCard", "privacy_protocol",
            "protocol", "privacy_policy", "default_face"));

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject db;
    private final Map<String, JsonObject> members = new LinkedHashMap<>(); // mobile -> member
    private final Map<String, String> tokens = new HashMap<>(); // token -> mobile
    private final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
    private final Map<String, Long> smsTimes = new HashMap<>(); // mobile -> when it was sent
    private final Set<String> usedSmsCodes = new HashSet<>(); // mobiles whose last code is used up
    private final Set<String> paidOrders = new HashSet<>();
    private String imageCode;
    private long payOrderSeq;

    private ApiServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (InputStreamReader reader = new InputStreamReader(ApiServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)) {
            db = gson.fromJson(reader, JsonObject.class);
        }
        absolute(db);
        for (JsonElement member : db.getAsJsonArray("members")) {
            members.put(str(member.getAsJsonObject(), "mobile"), member.getAsJsonObject());
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized String lastImageCode() {
        return imageCode;
    }

    private void absolute(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                absolute(child);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                String key = entry.getKey();
                if (entry.getValue().isJsonPrimitive() && (LINK_KEYS.contains(key) || key.endsWith("_url"))) {
                    entry.setValue(new JsonPrimitive(baseUrl + entry.getValue().getAsString()));
                } else {
                    absolute(entry.getValue());
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.equals("api.php")) {
                Map<String, String> form = readForm(exchange);
                String api = form.containsKey("API") ? form.get("API") : "";
                if (api.equals("magic/verify")) {
                    send(exchange, "image/png", imageCodePng());
                } else {
                    send(exchange, "application/json; charset=utf-8", respond(api, form).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("img/")) {
                send(exchange, "image/png", placeholderPng(path));
            } else {
                String title = path.isEmpty() ? "首页" : path.replaceAll("^.*/", "").replaceAll("\\.[a-z]+$", "");
                String query = exchange.getRequestURI().getRawQuery();
                String html = "<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title)
                        + "</h1><p>" + escape(path + (query == null ? "" : "?" + query)) + "</p></body></html>";
                send(exchange, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String text = (query == null ? "" : query + "&") + new String(body.toByteArray(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes); // handle() closes the exchange and so this stream
    }

    private synchronized String respond(String api, Map<String, String> form) {
        String mobile = tokens.get(form.get("TOKEN"));
        JsonObject member = mobile == null ? null : members.get(mobile);
        JsonObject result;
        try {
            JsonElement data = form.get("data") == null || form.get("data").trim().isEmpty()
                    ? new JsonObject() : gson.fromJson(form.get("data"), JsonElement.class);
            result = dispatch(api, data.isJsonObject() ? data.getAsJsonObject() : new JsonObject(), member, form.get("TOKEN"));
        } catch (RuntimeException e) { // e.g. bad JSON, or a page or amount that is not a number
            e.printStackTrace();
            result = fail("参数错误");
        }
        return gson.toJson(result);
    }

    private JsonObject dispatch(String api, JsonObject d, JsonObject member, String token) {
        switch (api) {
            case "client/house/index":
                return ok(home(page(d)));
            case "client/house/service/cate": {
                JsonObject out = with("cate", db.get("cate"));
                out.add("orderby", db.get("orderby"));
                return ok(out);
            }
            case "client/house/company/index":
                return ok(with("items", page(nearby(db.getAsJsonArray("companies"), d, false), page(d))));
            case "client/house/service/stafflist":
                return ok(with("items", page(nearby(db.getAsJsonArray("staff"), d, true), page(d))));
            case "client/house/card/index":
                return ok(cards(page(d)));
            case "magic/privacy":
                return ok(db.get("privacy"));
            case "magic/citycode":
                return cityOf(str(d, "code"), str(d, "citycode"));
            case "client/data/city":
                return ok(with("items", db.get("cities")));
            case "magic/sendsms":
                return sendSms(str(d, "mobile"), str(d, "img_code"));
            case "client/passport/login":
                return login(str(d, "mobile"), str(d, "passwd"), str(d, "sms_code"));
            case "client/passport/wxbind":
                return wxBind(d);
            case "client/passport/loginout":
                tokens.remove(token);
                return ok(JsonNull.INSTANCE);
            case "client/house/ucenter/index":
                return member == null ? fail("请先登录") : ok(userCenter(member));
            case "client/house/addr/items":
                return member == null ? fail("请先登录") : ok(with("items", member.get("addresses")));
            case "client/payment/card":
            case "client/payment/spread":
            case "client/payment/money":
            case "client/payment/order":
                return member == null ? fail("请先登录") : pay(api, d, member);
            default:
                return fail("接口不存在");
        }
    }

    private JsonObject home(int page) {
        JsonObject home = db.getAsJsonObject("home");
        JsonObject out = page == 1 ? home.deepCopy() : new JsonObject(); // slide, cates, recommend, hots
        out.add("items", page(home.getAsJsonArray("items"), page));
        return out;
    }

    private JsonObject cards(int page) {
        JsonObject card = db.getAsJsonObject("card");
        JsonObject out = card.deepCopy();
        out.addProperty("card_nums", String.valueOf(card.getAsJsonArray("items").size()));
        out.add("items", page(card.getAsJsonArray("items"), page));
        return out;
    }

    /**
     * Enterprises or service people matching cate_id (and service_id for people; empty or "0"
     * matches all), with juli_label from the request's lat/lng, sorted by orderby.
     */
    private JsonArray nearby(JsonArray all, JsonObject d, boolean staff) {
        String lat = str(d, "lat"), lng = str(d, "lng"), orderby = str(d, "orderby");
        double[] here = isEmpty(lat) || isEmpty(lng) ? null : new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : all) {
            JsonObject entry = element.getAsJsonObject();
            if (!matches(str(d, "cate_id"), entry, "cate_id") || staff && !matches(str(d, "service_id"), entry, "service_id")) {
                continue;
            }
            entry = entry.deepCopy();
            entry.addProperty("juli_label", here == null ? "" : distanceLabel(distance(here, entry)));
            if (staff) {
                entry.addProperty("cate_title", serviceTitle(str(entry, "service_id")));
            }
            list.add(entry);
        }
        if ("juli".equals(orderby) && here != null) {
            list.sort(Comparator.comparingDouble(entry -> distance(here, entry)));
        } else if ("score".equals(orderby) || "orders".equals(orderby)) {
            String key = "score".equals(orderby) ? "avg_score" : "orders";
            list.sort(Comparator.comparingDouble((JsonObject entry) -> Double.parseDouble(str(entry, key))).reversed());
        }
        return gson.toJsonTree(list).getAsJsonArray();
    }

    private boolean matches(String wanted, JsonObject entry, String key) {
        return isEmpty(wanted) || wanted.equals("0") || wanted.equals(str(entry, key));
    }

    private String serviceTitle(String serviceId) {
        for (JsonElement cate : db.getAsJsonArray("cate")) {
            for (JsonElement child : cate.getAsJsonObject().getAsJsonArray("children")) {
                if (str(child.getAsJsonObject(), "service_id").equals(serviceId)) {
                    return str(child.getAsJsonObject(), "title");
                }
            }
        }
        return "";
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] here, JsonObject entry) {
        double lat1 = Math.toRadians(here[0]), lat2 = Math.toRadians(Double.parseDouble(str(entry, "lat")));
        double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(str(entry, "lng")) - here[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String distanceLabel(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : Math.round(metres / 100) / 10.0 + "km";
    }

    private JsonObject cityOf(String code, String citycode) {
        JsonArray cities = db.getAsJsonArray("cities");
        for (JsonElement city : cities) {
            if (!isEmpty(citycode) && citycode.equals(str(city.getAsJsonObject(), "citycode"))) {
                return ok(city);
            }
        }
        for (JsonElement city : cities) {
            String name = str(city.getAsJsonObject(), "city_name");
            if (code != null && (code.contains(name) || code.contains(name.replaceAll("市$", "")))) {
                return ok(city);
            }
        }
        return fail("该城市暂未开通服务");
    }

    private JsonObject sendSms(String mobile, String imgCode) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        long now = Instant.now().toEpochMilli();
        Long last = smsTimes.get(mobile);
        if (last != null && now - last < 60000 && (imgCode == null || !imgCode.equals(imageCode))) {
            return ok(with("sms_code", new JsonPrimitive("1")));
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        smsTimes.put(mobile, now);
        usedSmsCodes.remove(mobile);
        System.out.println("[SMS gateway] to " + mobile + ": 您的验证码是" + code);
        return ok(with("sms_code", new JsonPrimitive("0")));
    }

    /** True when code is the unused code last sent to mobile; it is used up then. */
    private boolean useSmsCode(String mobile, String code) {
        if (mobile == null || code == null || usedSmsCodes.contains(mobile) || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        usedSmsCodes.add(mobile);
        return true;
    }

    private JsonObject login(String mobile, String passwd, String smsCode) {
        JsonObject member = mobile == null ? null : members.get(mobile);
        if (smsCode != null) {
            if (!useSmsCode(mobile, smsCode)) {
                return fail("验证码错误");
            }
            if (member == null) {
                member = newMember(mobile, null, null);
            }
        } else if (member == null || passwd == null || !passwd.equals(str(member, "passwd"))) {
            return fail("账号或密码错误");
        }
        return ok(session(member));
    }

    private JsonObject wxBind(JsonObject d) {
        String mobile = str(d, "mobile");
        if (!useSmsCode(mobile, str(d, "sms_code"))) {
            return fail("验证码错误");
        }
        JsonObject member = members.get(mobile);
        if (member == null) {
            member = newMember(mobile, str(d, "wx_nickname"), str(d, "wx_headimgurl"));
        }
        for (String key : new String[]{"wx_openid", "wx_unionid"}) {
            if (!isEmpty(str(d, key))) {
                member.addProperty(key, str(d, key));
            }
        }
        return ok(session(member));
    }

    private JsonObject newMember(String mobile, String nickname, String face) {
        int uid = 0;
        for (JsonObject member : members.values()) {
            uid = Math.max(uid, Integer.parseInt(str(member, "uid")));
        }
        JsonObject member = new JsonObject();
        member.addProperty("uid", String.valueOf(uid + 1));
        member.addProperty("mobile", mobile);
        member.addProperty("nickname", isEmpty(nickname) ? "用户" + mobile.substring(7) : nickname);
        member.addProperty("face", isEmpty(face) ? str(db, "default_face") : face);
        member.addProperty("money", "0.00");
        member.addProperty("hongbao_count", "0");
        member.add("addresses", new JsonArray());
        members.put(mobile, member);
        return member;
    }

    private JsonObject session(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(member, "mobile"));
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        for (String key : new String[]{"uid", "mobile", "nickname", "face"}) {
            out.add(key, member.get(key));
        }
        return out;
    }

    private JsonObject userCenter(JsonObject member) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"face", "mobile", "nickname", "money"}) {
            info.add(key, member.get(key));
        }
        JsonObject out = db.getAsJsonObject("ucenter").deepCopy(); // url_data, phone
        out.add("member", info);
        out.add("hongbao_count", member.get("hongbao_count"));
        return out;
    }

    /**
     * Code "money" pays the whole sum from the balance. Another code answers a pay order for the
     * payment provider; with use_money / is_use_money "1" the balance covers what it can first
     * (taken when nothing is left to pay; this stand-in gets no paid notice from the provider).
     */
    private JsonObject pay(String api, JsonObject d, JsonObject member) {
        String code = str(d, "code");
        if (isEmpty(code)) {
            return fail("请选择支付方式");
        }
        BigDecimal amount;
        JsonObject order = null;
        boolean useMoney = false;
        if (api.equals("client/payment/card")) {
            JsonObject card = find(db.getAsJsonObject("card").getAsJsonArray("items"), "card_id", str(d, "card_id"));
            if (card == null) {
                return fail("订单不存在");
            }
            amount = new BigDecimal(str(card, "sell_price"));
        } else if (api.equals("client/payment/money")) {
            amount = new BigDecimal(str(d, "amount"));
            if (amount.signum() <= 0) {
                return fail("金额不正确");
            }
        } else {
            order = find(db.getAsJsonArray("orders"), "order_id", str(d, "order_id"));
            if (order == null || !str(order, "mobile").equals(str(member, "mobile"))) {
                return fail("订单不存在");
            }
            if (paidOrders.contains(str(order, "order_id"))) {
                return fail("订单已支付");
            }
            amount = new BigDecimal(str(order, "amount"));
            useMoney = "1".equals(str(d, api.endsWith("spread") ? "is_use_money" : "use_money"));
        }
        BigDecimal balance = new BigDecimal(str(member, "money"));
        BigDecimal due = useMoney ? amount.subtract(balance.min(amount)) : amount;
        if (code.equals("money") || due.signum() == 0) {
            if (balance.compareTo(amount) < 0) {
                return fail("余额不足");
            }
            member.addProperty("money", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (order != null) {
                paidOrders.add(str(order, "order_id"));
            }
            return ok(JsonNull.INSTANCE);
        }
        JsonObject payOrder = new JsonObject();
        payOrder.addProperty("order_no", String.format("%d%04d", Instant.now().toEpochMilli(), ++payOrderSeq));
        payOrder.addProperty("amount", due.setScale(2, RoundingMode.HALF_UP).toPlainString());
        payOrder.addProperty("code", code);
        return ok(payOrder);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (str(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int page(JsonObject d) {
        String page = str(d, "page");
        return isEmpty(page) ? 1 : Math.max(1, Integer.parseInt(page));
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        return answer("0", "", data);
    }

    private static JsonObject fail(String message) {
        return answer("1", message, JsonNull.INSTANCE);
    }

    private static JsonObject answer(String error, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("error", error);
        out.addProperty("message", message);
        out.add("data", data);
        return out;
    }

    /** The value under key as a string (numbers too); null when missing or null. */
    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private byte[] imageCodePng() throws IOException {
        String code;
        synchronized (this) {
            imageCode = String.format("%04d", random.nextInt(10000));
            code = imageCode;
        }
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(Color.getHSBColor(random.nextFloat(), 0.8f, 0.5f));
            g.drawString(code.substring(i, i + 1), 12 + i * 20, 28 + random.nextInt(7) - 3);
        }
        g.dispose();
        return png(image);
    }

    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xFF) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
