/*
 * Stand-in for the app's backend, which cannot be had: the driver API (`/driver/api`, dispatched on
 * the `method` field, as is the car butler's `/Index/api`), the token servers (`/driver/token`,
 * `/passenger/token`), the car manager's `/v1/...`, uploads and downloads, and the IM server's
 * message delivery that the Hyphenate `EMClient` stand-in polls (`/im/login`, `/im/logout`, `/im/messages`).
 * A JDK HTTP server on 127.0.0.1 and a free port; drivers, orders, wallet rows, messages and cars live in memory, seeded
 * from stubs/server/backend-data.json, and every answer is computed from the request and that state.
 * For the start and tests only (test source root).
 */
package com.zalvivio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] PROFILE_TEXTS = {"driver_surname", "driver_name", "driver_sex", "driver_idcard", "number_plate",
            "driver_score", "driver_server_score", "driver_bankCard", "driver_cover", "driver_license", "driving_license",
            "operation_license", "car_photo", "wx_img", "ali_img", "driver_city", "address_id", "company", "company_id"};
    private static final String[] PRIVATE = {"password", "user_token", "fid", "online_since", "online_ms", "online_day", "latitude", "longitude", "busy", "acked", "shares", "speed", "point_time"};

    private interface Method { Object answer(Req r) throws Exception; }

    /** One request: path, headers, and its parameters from query, form, multipart or JSON body. */
    private static final class Req {
        String path;
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, List<String>> headers;

        String get(String... keys) {
            for (String k : keys) if (p.get(k) != null && !p.get(k).isEmpty()) return p.get(k);
            return "";
        }
        double num(String... keys) {
            try { return Double.parseDouble(get(keys)); } catch (NumberFormatException e) { return 0; }
        }
    }

    /** An answer with a status other than success (`errmsg` carries the reason). */
    private static final class Failure extends Exception {
        final String status;
        Failure(String status, String message) { super(message); this.status = status; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Method> methods = new HashMap<>();
    private final JsonObject seed;
    private final List<JsonObject> drivers = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> cars = new ArrayList<>();
    private final List<JsonObject> wallet = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private final Map<String, Deque<JsonObject>> imQueues = new HashMap<>();
    private HttpServer http;
    private int nextId = 1;

    private BackendServer(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("drivers")) drivers.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("cars")) cars.add(butlerDated(e.getAsJsonObject().deepCopy()));
        for (JsonElement e : seed.getAsJsonArray("orders")) orders.add(dated(e, "create_time"));
        for (JsonElement e : seed.getAsJsonArray("wallet")) wallet.add(dated(e, "time"));
        for (JsonElement e : seed.getAsJsonArray("messages")) notices.add(dated(e, "time"));
        for (JsonObject o : orders) {
            o.addProperty("order_id", nextId++);
            o.addProperty("start_point", pointText(o.getAsJsonArray("start_point")));
            o.addProperty("end_point", pointText(o.getAsJsonArray("end_point")));
        }
        table();
    }

    // region own methods: start, stop, base URL, queue a message, place an order, a passenger's cancel

    /** Starts a server seeded from the data file (system property `backend.data`, else stubs/server). */
    public static BackendServer start() throws IOException {
        File data = new File(System.getProperty("backend.data", "stubs/server/backend-data.json"));
        BackendServer server = new BackendServer(JsonParser.parseString(
                new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** For example `http://127.0.0.1:43210`; the start and tests put it in `backend.url`. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Queues an IM message for user {@code to} (`type` TXT or CMD), as the IM server would deliver it. */
    public synchronized void queueMessage(String to, String type, String text, Map<String, String> attributes) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", UUID.randomUUID().toString());
        m.addProperty("from", "admin");
        m.addProperty("to", to);
        m.addProperty("type", type);
        m.addProperty("text", text);
        m.addProperty("time", System.currentTimeMillis());
        m.add("attributes", gson.toJsonTree(attributes == null ? new HashMap<>() : attributes));
        imQueues.computeIfAbsent(to, k -> new ArrayDeque<>()).add(m);
    }

    /**
     * Places a passenger's order and pushes it (a type 10 message, the order in `attache`) to every
     * driver who is online and not on a trip. Points are longitude, latitude. Returns the order number.
     */
    public synchronized String placeOrder(String passengerPhone, String startAddr, double startLng, double startLat,
                                          String endAddr, double endLng, double endLat) {
        JsonObject o = new JsonObject();
        int id = nextId++;
        o.addProperty("order_id", id);
        o.addProperty("order_num", "T" + (30000000 + id));
        o.addProperty("passenger_phone", passengerPhone);
        o.addProperty("passenger_nickname", passengerPhone);
        o.addProperty("user_id", "p" + passengerPhone);
        o.addProperty("start_addr", startAddr);
        o.addProperty("end_addr", endAddr);
        o.addProperty("start_point", pointText(lngLat(startLng, startLat)));
        o.addProperty("end_point", pointText(lngLat(endLng, endLat)));
        o.addProperty("latitude", startLat);
        o.addProperty("longitude", startLng);
        o.addProperty("order_state", "0");
        o.addProperty("create_time", stamp(System.currentTimeMillis()));
        orders.add(o);
        JsonObject attache = receiveOrder(o);
        attache.addProperty("pushTime", System.currentTimeMillis() / 1000);
        JsonObject push = new JsonObject();
        push.addProperty("type", 10);
        push.addProperty("title", "新订单");
        push.addProperty("content", "新订单：从" + startAddr + "到" + endAddr);
        push.addProperty("time", str(o, "create_time"));
        push.add("attache", attache);
        for (JsonObject d : drivers) {
            if (bool(d, "online") && !bool(d, "busy")) queueMessage(str(d, "hx_user"), "TXT", push.toString(), null);
        }
        return str(o, "order_num");
    }

    /**
     * The passenger cancels their order: it goes to "0", its driver, if one took it, is free again and
     * told (a type 1 message, the order in `attache`). Returns whether the order was still open.
     */
    public synchronized boolean cancelByPassenger(String orderNumber) {
        JsonObject o = order(orderNumber);
        boolean open = o != null && (str(o, "order_state").equals("5") || str(o, "order_state").equals("0") && !o.has("driver_id"));
        if (!open) return false;
        o.addProperty("order_state", "0");
        o.addProperty("cancel_reason", "乘客取消");
        for (JsonObject d : drivers) {
            if (!str(d, "driver_id").equals(str(o, "driver_id"))) continue;
            d.addProperty("busy", false);
            JsonObject attache = new JsonObject();
            attache.addProperty("order_num", orderNumber);
            attache.addProperty("passenger_nickname", str(o, "passenger_nickname"));
            JsonObject message = new JsonObject();
            message.addProperty("type", 1);
            message.addProperty("title", "取消订单");
            message.addProperty("content", "乘客已经取消订单");
            message.addProperty("time", stamp(System.currentTimeMillis()));
            message.add("attache", attache);
            queueMessage(str(d, "hx_user"), "TXT", message.toString(), null);
        }
        return true;
    }

    /** The last verification code sent to {@code phone} (the real server sends it by SMS). */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    // endregion

    // region the dispatch table

    private void table() {
        // start, sign-in, registration
        methods.put("driver.user.login", this::login);
        methods.put("driver.user.getcode", this::sendCode);
        methods.put("driver.user.checkcode", this::checkCode);
        methods.put("driver.user.register", this::register);
        methods.put("driver.user.resetpassword", this::resetPassword);
        methods.put("driver.common.linkitem", this::link);
        methods.put("driver.common.uploadpic", this::upload);
        methods.put("driver.user.setlastlogintime", r -> { me(r).addProperty("last_login", stamp(System.currentTimeMillis())); return ok(null, "已记录"); });
        methods.put("driver.common.timestamp", r -> { JsonObject b = ok(null, ""); b.addProperty("timestamp", System.currentTimeMillis() / 1000); return b; });
        methods.put("upload.log", r -> ok(null, "已上传"));
        // home screen
        methods.put("driver.user.getinfo", r -> profile(me(r)));
        methods.put("driver.client.config", this::config);
        methods.put("driver.user.getordernum", this::orderNumber);
        methods.put("driver.lbs.online", this::online);
        methods.put("driver.lbs.offline", this::offline);
        methods.put("driver.lbs.getpoint", this::lbsInfo);
        methods.put("driver.lbs.setdestination", this::setDestination);
        methods.put("driver.lbs.updatepoint", this::updatePoint);
        methods.put("driver.common.AppStartImg", this::ads);
        methods.put("driver.common.discover", this::discover);
        methods.put("driver.common.drivercover", this::discover);
        methods.put("driver.user.recommend", this::recommend);
        methods.put("driver.user.emsmsg", this::ackMessages);
        methods.put("driver.user.share", this::share);
        // the order push
        methods.put("driver.order.receiveorder", this::takeOrder);
        methods.put("driver.order.refuseorder", this::refuseOrder);
        // the trip on the map
        methods.put("driver.order.gocar", this::onBoard);
        methods.put("driver.order.getorderdetail", this::orderDetail);
        methods.put("driver.order.coupenonlinepay", this::passengerCoupon);
        methods.put("driver.order.cancel", this::cancelOrder);
        // the car butler (/Index/api)
        methods.put("car.all.gps", this::butlerCars);
        methods.put("car.add.nonpersonal", this::butlerAddCar);
        methods.put("car.one.orbit", this::butlerOrbit);
        methods.put("car.one.check", this::butlerFaults);
        methods.put("car.one.action", this::butlerActions);
        methods.put("car.one.peccancy", this::butlerViolations);
        methods.put("car.one.delete_peccancy", this::butlerDeleteViolation);
        // the Unicom offer (/Index/api)
        methods.put("driver.unicom.addr", r -> { JsonObject b = ok(null, ""); b.add("data", seed.getAsJsonObject("unicom").get("addresses")); return b; });
        methods.put("driver.unicom.card", r -> unicomOrder(r, "card_type", "card_data", "card_expense", "card_addr"));
        methods.put("driver.unicom.phone", r -> unicomOrder(r, "contract_phone", "contract_deadline", "contract_expense", "contract_data", "contract_addr", "first_pay"));
        // payment codes
        methods.put("driver.common.uploadmoneycode", this::uploadMoneyCode);
    }

    private Object login(Req r) throws Failure {
        JsonObject d = byPhone(r.get("driver_phone", "phone", "mobile", "username"));
        if (d == null) return fail("该手机号尚未注册");
        if (!str(d, "password").equals(r.get("driver_password", "password", "pwd"))) return fail("密码错误");
        if (d.has("job_status") && d.get("job_status").getAsInt() == 0) return fail("您已离职，无法登录");
        d.addProperty("user_token", UUID.randomUUID().toString().replace("-", ""));
        if (r.num("longitude") != 0) { d.addProperty("longitude", r.num("longitude")); d.addProperty("latitude", r.num("latitude")); }
        JsonObject body = profile(d);
        body.addProperty("message", "登录成功");
        return body;
    }

    private Object sendCode(Req r) {
        String phone = r.get("driver_phone", "phone", "mobile");
        if (!phone.matches("1\\d{10}")) return fail("手机号不正确");
        boolean known = byPhone(phone) != null;
        String purpose = r.get("type", "code_type", "action");
        if (purpose.equals("register") && known) return fail("该手机号已注册");
        if (!purpose.equals("register") && !purpose.isEmpty() && !known) return fail("该手机号尚未注册");
        codes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
        return ok(null, "验证码已发送");
    }

    private Object checkCode(Req r) {
        String phone = r.get("driver_phone", "phone", "mobile");
        String code = r.get("code", "codes", "verify_code");
        if (code.isEmpty() || !code.equals(codes.get(phone))) return fail("验证码错误");
        return ok(null, "验证成功");
    }

    /** New driver (update 0) or the missing profile of a signed-up one (update 1). */
    private Object register(Req r) throws Failure {
        String phone = r.get("driver_phone", "phone");
        JsonObject d = byPhone(phone);
        boolean update = "1".equals(r.get("update"));
        if (update) {
            if (d == null) d = me(r);
        } else {
            if (d != null) return fail("该手机号已注册");
            if (!phone.matches("1\\d{10}")) return fail("手机号不正确");
            if (!r.get("code", "codes").equals(codes.get(phone))) return fail("验证码错误");
            if (r.get("driver_password", "password").length() < 6) return fail("密码不能少于6位");
            d = new JsonObject();
            int id = nextId++;
            d.addProperty("driver_id", String.valueOf(2000 + id));
            d.addProperty("driver_phone", phone);
            d.addProperty("password", r.get("driver_password", "password"));
            d.addProperty("hx_user", "driver" + (2000 + id));
            JsonObject im = new JsonObject();
            im.addProperty("im_id", "yx" + (2000 + id));
            im.addProperty("im_token", UUID.randomUUID().toString());
            d.add("netease_im", im);
            d.addProperty("driver_state", 0);
            d.addProperty("job_status", 1);
            d.addProperty("driver_invitecode", "R" + (2000 + id));
            d.addProperty("fid", 1);
            drivers.add(d);
        }
        String[][] fields = {{"driver_surname"}, {"driver_name"}, {"driver_idcard"}, {"driver_area", "driver_city"},
                {"driver_company", "company"}, {"number_plate"}, {"sex", "driver_sex"}, {"recommend_code"},
                {"image0", "driver_cover"}, {"image1", "driver_license"}, {"image2", "driving_license"},
                {"image3", "operation_license"}, {"image4", "car_photo"}};
        for (String[] f : fields) {
            String v = r.get(f[0]);
            if (!v.isEmpty()) d.addProperty(f.length > 1 ? f[1] : f[0], v);
        }
        return ok(null, update ? "资料已提交，请等待审核" : "注册成功，请等待审核");
    }

    /** A forgotten password: the code sent to the phone, then the new password. */
    private Object resetPassword(Req r) {
        String phone = r.get("driver_phone", "phone", "mobile");
        JsonObject d = byPhone(phone);
        if (d == null) return fail("该手机号尚未注册");
        if (!r.get("code", "codes", "verify_code").equals(codes.get(phone))) return fail("验证码错误");
        String password = r.get("driver_password", "password", "new_password");
        if (password.length() < 6) return fail("密码不能少于6位");
        d.addProperty("password", password);
        d.remove("user_token");
        codes.remove(phone);
        return ok(null, "密码已修改，请重新登录");
    }

    private Object link(Req r) {
        String type = r.get("type", "category");
        for (JsonElement e : seed.getAsJsonArray("links")) {
            JsonObject l = e.getAsJsonObject();
            if (!str(l, "type").equals(type)) continue;
            JsonObject item = new JsonObject();
            String title = r.get("title");
            item.addProperty("title", title.isEmpty() ? type : title);
            item.addProperty("link_url", baseUrl() + "/page/" + enc(type) + "?title=" + enc(item.get("title").getAsString()));
            JsonObject body = ok(null, "");
            body.add("link_item", item);
            return body;
        }
        return fail("没有该条款");
    }

    private Object upload(Req r) {
        JsonArray urls = new JsonArray();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = (r.get("sign").isEmpty() ? "pic" + nextId++ : r.get("sign")) + ".jpg";
            stored.put(name, f.getValue());
            urls.add(baseUrl() + "/files/" + name);
        }
        if (urls.size() == 0) return fail("没有收到图片");
        JsonObject body = ok(null, "上传成功");
        body.add("result", urls);
        return body;
    }

    /** A payment code's picture: `sign` 2 is the WeChat code (`wx_img`), 1 the Alipay one (`ali_img`). */
    private Object uploadMoneyCode(Req r) throws Failure {
        JsonObject d = me(r);
        if (r.files.isEmpty() || !r.get("sign").matches("[12]")) return fail("没有收到收钱码");
        String name = "code" + nextId++ + ".jpg";
        stored.put(name, r.files.values().iterator().next());
        d.addProperty(r.get("sign").equals("2") ? "wx_img" : "ali_img", baseUrl() + "/files/" + name);
        JsonArray urls = new JsonArray();
        urls.add(baseUrl() + "/files/" + name);
        JsonObject body = ok(null, "上传成功");
        body.add("result", urls);
        return body;
    }

    /** The profile, as `DriverInfo` reads it, with today's figures computed from the trips. */
    private JsonObject profile(JsonObject d) {
        JsonObject body = d.deepCopy();
        for (String k : PRIVATE) body.remove(k);
        for (String k : PROFILE_TEXTS) if (!body.has(k)) body.addProperty(k, "");
        body.addProperty("user_token", str(d, "user_token"));
        body.addProperty("success", 1);
        body.addProperty("status", 1);
        body.addProperty("online", bool(d, "online") ? "1" : "0");
        int count = 0;
        double amount = 0;
        for (JsonObject o : tripsToday(d)) { count++; amount += num(o, "order_total"); }
        body.addProperty("today_order_count", String.valueOf(count));
        body.addProperty("today_order_amount", money(amount));
        long minutes = onlineMs(d) / 60000;
        body.addProperty("goCar", minutes / 60 + "小时" + minutes % 60 + "分");
        int carCount = 0;
        for (JsonObject c : cars) if (str(c, "driver_id").equals(str(d, "driver_id"))) carCount++;
        body.addProperty("bind_car_num", carCount);
        body.addProperty("usable_cash", money(num(d, "cash")));
        return body;
    }

    private Object config(Req r) throws Failure {
        JsonObject d = me(r);
        JsonObject c = seed.getAsJsonObject("config").deepCopy();
        JsonObject im = new JsonObject();
        im.addProperty("enable", c.remove("im").getAsString());
        JsonObject easemob = new JsonObject();
        easemob.addProperty("hx_user", str(d, "hx_user"));
        im.add("easemob", easemob);
        im.add("netease_im", d.get("netease_im"));
        c.add("im", im);
        JsonObject ad = seed.getAsJsonObject("ads").getAsJsonArray("list").get(0).getAsJsonObject();
        c.addProperty("ad_url", baseUrl() + "/files/" + str(ad, "img"));
        c.addProperty("d_ad_url", baseUrl() + "/files/" + str(ad, "img"));
        c.addProperty("jump_url", baseUrl() + str(ad, "url"));
        JsonObject body = ok(null, "");
        body.add("data", c);
        return body;
    }

    private Object orderNumber(Req r) throws Failure {
        JsonObject d = me(r);
        int count = 0;
        double total = 0;
        for (JsonObject o : tripsToday(d)) { count++; total += num(o, "order_total"); }
        JsonObject body = ok(null, "");
        body.addProperty("count", String.valueOf(count));
        body.addProperty("total", Math.round(total * 100) / 100.0);
        return body;
    }

    private Object online(Req r) throws Failure {
        JsonObject d = me(r);
        if (d.has("driver_state") && d.get("driver_state").getAsInt() == 0) return fail(999, "账号审核中，暂不能出车");
        if (bool(d, "busy")) return fail(3, "您有正在进行中的订单");
        d.addProperty("latitude", r.num("latitude"));
        d.addProperty("longitude", r.num("longitude"));
        if (!bool(d, "online")) { d.addProperty("online", true); d.addProperty("online_since", System.currentTimeMillis()); }
        return ok(null, "出车成功");
    }

    private Object offline(Req r) throws Failure {
        JsonObject d = me(r);
        if (bool(d, "busy")) return fail(3, "您有正在进行中的订单");
        if (bool(d, "online")) {
            d.addProperty("online_ms", onlineMs(d));
            d.addProperty("online_day", day(System.currentTimeMillis()));
            d.addProperty("online", false);
        }
        return ok(null, "收车成功");
    }

    /** `DriverCarInfo`: online state (`success` 1 when online), mode, range, destination, open trips. */
    private Object lbsInfo(Req r) throws Failure {
        JsonObject d = me(r);
        JsonObject body = ok(null, "");
        body.addProperty("success", bool(d, "online") ? 1 : 0);
        body.addProperty("online", bool(d, "online") ? "1" : "0");
        body.addProperty("order_preferences", d.has("order_preferences") ? d.get("order_preferences").getAsInt() : 0);
        body.addProperty("range", d.has("range") ? d.get("range").getAsInt() : 0);
        body.addProperty("isset_destination", d.has("destination") ? 1 : 0);
        JsonObject none = new JsonObject();
        none.addProperty("latitude", 0);
        none.addProperty("longitude", 0);
        body.add("destination", d.has("destination") ? d.get("destination") : none); // 0,0 and the flag 0 when none is set
        JsonArray open = new JsonArray();
        for (JsonObject o : orders) {
            String s = str(o, "order_state");
            if (str(o, "driver_id").equals(str(d, "driver_id")) && (s.equals("5") || s.equals("1"))) open.add(tripRow(o));
        }
        body.add("orderList", open);
        int count = 0;
        double amount = 0;
        for (JsonObject o : tripsToday(d)) { count++; amount += num(o, "order_total"); }
        body.addProperty("today_order_count", String.valueOf(count));
        body.addProperty("today_order_amount", money(amount));
        if (!notices.isEmpty()) {
            JsonObject n = notices.get(notices.size() - 1);
            JsonObject gg = new JsonObject();
            gg.addProperty("id", notices.size());
            gg.addProperty("title", str(n, "title"));
            gg.addProperty("conetnt", str(n, "content"));
            gg.addProperty("url", baseUrl() + "/page/notice");
            body.add("ggmsg", gg);
        }
        return body;
    }

    /** The position the coordinate service reports (`onstatus` is the app's driver state). */
    private Object updatePoint(Req r) throws Failure {
        JsonObject d = me(r);
        if (r.num("latitude") == 0 && r.num("longitude") == 0) return fail("坐标无效");
        d.addProperty("latitude", r.num("latitude"));
        d.addProperty("longitude", r.num("longitude"));
        d.addProperty("speed", r.num("speed"));
        d.addProperty("point_time", stamp(System.currentTimeMillis()));
        return ok(null, "");
    }

    private Object setDestination(Req r) throws Failure {
        JsonObject d = me(r);
        int mode = (int) r.num("order_preferences");
        int range = (int) r.num("range");
        if (mode < 1 || mode > 3) return fail("接单模式不正确");
        d.addProperty("order_preferences", mode);
        d.addProperty("range", range);
        if ("1".equals(r.get("isset_destination"))) {
            JsonObject dest = new JsonObject();
            dest.addProperty("latitude", r.num("latitude"));
            dest.addProperty("longitude", r.num("longitude"));
            d.add("destination", dest);
        } else {
            d.remove("destination");
        }
        return ok(null, "设置成功");
    }

    /** `Advertising`: the display mode (1 once a run, 2 once a driver) and the ads. */
    private Object ads(Req r) {
        JsonObject a = seed.getAsJsonObject("ads");
        JsonObject body = ok(null, "");
        body.addProperty("status", a.get("mode").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("list")) {
            JsonObject ad = new JsonObject();
            String img = baseUrl() + "/files/" + str(e.getAsJsonObject(), "img");
            String url = baseUrl() + str(e.getAsJsonObject(), "url");
            ad.addProperty("title", str(e.getAsJsonObject(), "title"));
            ad.addProperty("imgUrl", img);
            ad.addProperty("linkUrl", url);
            list.add(ad);
        }
        body.add("list", list);
        return body;
    }

    /** Discover items still running (`discover`, and `banner`/`advertising` when `is_new` is 1). */
    private Object discover(Req r) {
        JsonArray discover = new JsonArray();
        JsonArray banner = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("discover")) {
            JsonObject s = e.getAsJsonObject();
            long end = now + s.get("days_left").getAsLong() * DAY;
            JsonObject item = new JsonObject();
            item.addProperty("is_expires", end < now ? 1 : 0);
            item.addProperty("jump_url", baseUrl() + str(s, "url"));
            item.addProperty("pic_url", baseUrl() + "/files/" + str(s, "pic"));
            discover.add(item);
            if (end < now) continue;
            JsonObject b = new JsonObject();
            b.addProperty("title", str(s, "title"));
            b.addProperty("url", baseUrl() + str(s, "url"));
            b.addProperty("img", baseUrl() + "/files/" + str(s, "pic"));
            b.addProperty("begin_at", stamp(now - DAY));
            b.addProperty("end_at", stamp(end));
            banner.add(b);
        }
        JsonObject body = ok(null, "");
        body.add("discover", discover);
        if ("1".equals(r.get("is_new"))) {
            body.add("banner", banner);
            body.add("advertising", banner);
        }
        return body;
    }

    /** Receipts of IM messages (a JSON list of `{_id, msgId, idTo, time}` in one field), kept per driver. */
    private Object ackMessages(Req r) throws Failure {
        JsonObject d = me(r);
        JsonArray acked = d.has("acked") ? d.getAsJsonArray("acked") : new JsonArray();
        int added = 0;
        for (String v : r.p.values()) {
            if (!v.trim().startsWith("[")) continue;
            for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) {
                JsonElement id = e.getAsJsonObject().get("msgId");
                if (id != null && !acked.contains(id)) { acked.add(id); added++; }
            }
        }
        d.add("acked", acked);
        JsonObject body = ok(null, "已收到" + added + "条");
        body.addProperty("count", String.valueOf(added));
        return body;
    }

    /** The referral texts, with the driver's own invite code. */
    private Object recommend(Req r) throws Failure {
        JsonObject d = me(r);
        JsonObject body = ok(seed.getAsJsonObject("recommend").deepCopy(), "");
        body.addProperty("content", str(body, "content").replace("{code}", str(d, "driver_invitecode")));
        return body;
    }

    /** Counts a share by platform on the driver's record. */
    private Object share(Req r) throws Failure {
        JsonObject d = me(r);
        if (!d.has("shares")) d.add("shares", new JsonObject());
        JsonObject shares = d.getAsJsonObject("shares");
        String platform = r.get("platform").isEmpty() ? "other" : r.get("platform");
        shares.addProperty(platform, (shares.has(platform) ? shares.get(platform).getAsInt() : 0) + 1);
        return ok(null, "分享成功");
    }

    /** Takes a pushed order: the first driver gets it, later ones are told it is gone. */
    private Object takeOrder(Req r) throws Failure {
        JsonObject d = me(r);
        JsonObject o = order(r.get("order_num", "order_number"));
        if (o == null) return fail("订单不存在");
        if (o.has("cancel_reason")) return fail("订单已取消"); // cancelled orders are in state 0 too, the app's number for it
        if (!str(o, "order_state").equals("0")) return fail(str(o, "driver_id").equals(str(d, "driver_id")) ? "您已接过此单" : "订单已被其他司机抢走");
        o.addProperty("order_state", "5");
        o.addProperty("driver_id", str(d, "driver_id"));
        o.addProperty("order_get_time", stamp(System.currentTimeMillis()));
        d.addProperty("busy", true);
        JsonObject body = ok(null, "抢单成功");
        body.add("orderInfo", receiveOrder(o));
        JsonObject user = new JsonObject();
        user.addProperty("nickname", str(o, "passenger_nickname"));
        user.addProperty("passenger_phone", str(o, "passenger_phone"));
        user.addProperty("passenger_sex", 0);
        user.addProperty("passenger_cover", "");
        body.add("userInfo", user);
        return body;
    }

    /** Refuses a pushed order; the caller's fields may come either way round, so both are tried. */
    private Object refuseOrder(Req r) {
        JsonObject o = order(r.get("order_num"));
        if (o == null) o = order(r.get("driver_id"));
        if (o == null) return fail("订单不存在");
        JsonArray refused = o.has("refused_by") ? o.getAsJsonArray("refused_by") : new JsonArray();
        refused.add(r.get("user_token"));
        o.add("refused_by", refused);
        return ok(null, "已拒绝");
    }

    /** A Unicom card or contract phone ordered by a registered driver (`driver_phone`): every field given, `data` 1. */
    private Object unicomOrder(Req r, String... fields) {
        JsonObject d = byPhone(r.get("driver_phone"));
        if (d == null) return fail("该手机号尚未注册");
        for (String f : fields) {
            if (r.get(f).isEmpty()) return fail("请填写" + f);
        }
        JsonObject b = ok(null, "已提交");
        b.addProperty("data", 1);
        return b;
    }

    // endregion

    // region car butler (/Index/api, the driver named by `driver_id`, a car by `plateNumber`)

    private static final int BUTLER_PAGE = 10;

    /** At load: each fault, driving event and violation of a seeded car gets its time (`days_ago` back), each violation an id. */
    private JsonObject butlerDated(JsonObject car) {
        car.addProperty("obd_ms", System.currentTimeMillis() - (car.has("minutes_ago") ? car.remove("minutes_ago").getAsLong() : 0) * 60000);
        for (String list : new String[]{"faults", "actions", "peccancy"}) {
            if (!car.has(list)) car.add(list, new JsonArray());
            int n = 0;
            for (JsonElement e : car.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("time_ms", System.currentTimeMillis() - (o.has("days_ago") ? o.remove("days_ago").getAsLong() : 0) * DAY);
                if (list.equals("peccancy")) o.addProperty("id", "V" + str(car, "car_no") + "-" + ++n);
            }
        }
        return car;
    }

    private JsonObject butlerCar(Req r) throws Failure {
        for (JsonObject c : cars) {
            if (str(c, "driver_id").equals(r.get("driver_id")) && str(c, "plate").equals(r.get("plateNumber"))) return c;
        }
        throw new Failure("404", "没有该车辆");
    }

    private static JsonObject butlerGps(JsonObject c, double lat, double lng, long ms) {
        JsonObject g = new JsonObject();
        g.addProperty("latitude", lat);
        g.addProperty("longitude", lng);
        g.addProperty("carstate", c.get("carstate").getAsInt());
        g.addProperty("heading", num(c, "heading"));
        g.addProperty("obdTime", String.valueOf(ms));
        return g;
    }

    /** `CarManager`: the driver's cars with their last fix; no `gpsList` when there are none. */
    private Object butlerCars(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : cars) {
            if (!str(c, "driver_id").equals(r.get("driver_id"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("driver_id", str(c, "driver_id"));
            item.addProperty("plateNumber", str(c, "plate"));
            item.addProperty("company", str(c, "company"));
            item.add("gps", butlerGps(c, num(c, "lat"), num(c, "lng"), c.get("obd_ms").getAsLong()));
            list.add(item);
        }
        JsonObject body = ok(null, "");
        if (list.size() > 0) body.add("gpsList", list);
        return body;
    }

    /** `AddCar_Codes`: a new car of the driver, at the driver's last position, engine off. */
    private Object butlerAddCar(Req r) {
        JsonObject d = null;
        for (JsonObject x : drivers) if (str(x, "driver_id").equals(r.get("driver_id"))) d = x;
        if (d == null) return fail("没有该司机");
        String plate = r.get("plateNumber");
        if (plate.isEmpty() || r.get("Din").isEmpty()) return fail("请填写车牌号和设备号");
        for (JsonObject c : cars) if (str(c, "plate").equals(plate)) return fail("该车辆已添加");
        JsonObject c = new JsonObject();
        c.addProperty("car_no", nextId++);
        c.addProperty("driver_id", str(d, "driver_id"));
        c.addProperty("fid", d.has("fid") ? d.get("fid").getAsInt() : 1);
        c.addProperty("plate", plate);
        c.addProperty("mileage", 0);
        c.addProperty("din", r.get("Din"));
        c.addProperty("sn", r.get("Sn"));
        c.addProperty("company", r.get("Company"));
        c.addProperty("car_phone", r.get("carPhone"));
        c.addProperty("car_number", r.get("carNumber"));
        c.addProperty("lat", num(d, "latitude"));
        c.addProperty("lng", num(d, "longitude"));
        c.addProperty("carstate", 0);
        c.addProperty("voltage", 0);
        cars.add(butlerDated(c));
        return ok(null, "添加成功");
    }

    /**
     * `CarItem_Info`: the car's track from `startTime` to `endTime` (days; today when empty): the
     * places of its driving events in time order, then its last fix when that falls in the range;
     * the day's mileage along it, its last OBD reading and the events. No `carInfo` without points.
     */
    private Object butlerOrbit(Req r) throws Failure {
        JsonObject c = butlerCar(r);
        String today = day(System.currentTimeMillis());
        String from = r.get("startTime").isEmpty() ? today : r.get("startTime").substring(0, Math.min(10, r.get("startTime").length()));
        String to = r.get("endTime").isEmpty() ? today : r.get("endTime").substring(0, Math.min(10, r.get("endTime").length()));
        List<JsonObject> events = butlerNewest(c.getAsJsonArray("actions"));
        java.util.Collections.reverse(events);
        JsonArray points = new JsonArray();
        JsonArray actions = new JsonArray();
        double km = 0;
        double[] last = null;
        List<double[]> track = new ArrayList<>();
        for (JsonObject a : events) {
            long ms = a.get("time_ms").getAsLong();
            if (day(ms).compareTo(from) < 0 || day(ms).compareTo(to) > 0) continue;
            track.add(new double[]{num(a, "lat"), num(a, "lng")});
            JsonObject item = new JsonObject();
            item.addProperty("eventType", a.get("eventType").getAsInt());
            item.addProperty("obdTime", stamp(ms));
            item.add("gps", butlerGps(c, num(a, "lat"), num(a, "lng"), ms));
            actions.add(item);
        }
        long obd = c.get("obd_ms").getAsLong();
        if (day(obd).compareTo(from) >= 0 && day(obd).compareTo(to) <= 0) track.add(new double[]{num(c, "lat"), num(c, "lng")});
        for (double[] p : track) {
            JsonObject point = new JsonObject();
            point.addProperty("latitude", p[0]);
            point.addProperty("longitude", p[1]);
            points.add(point);
            if (last != null) km += kilometres(last, p);
            last = p;
        }
        JsonObject body = ok(null, "");
        if (points.size() == 0) return body;
        JsonObject orbit = new JsonObject();
        orbit.add("gpsList", points);
        JsonArray orbits = new JsonArray();
        orbits.add(orbit);
        JsonObject reading = new JsonObject();
        reading.addProperty("carState", c.get("carstate").getAsInt());
        reading.addProperty("obdTime", stamp(obd));
        reading.addProperty("din", str(c, "din"));
        reading.addProperty("mileage", num(c, "mileage"));
        reading.addProperty("batteryVoltage", num(c, "voltage"));
        JsonObject item = new JsonObject();
        item.addProperty("dayMile", String.format(Locale.ROOT, "%.1f", km));
        item.add("obdTime", reading);
        item.add("orbitList", orbits);
        item.add("action", actions);
        body.add("carInfo", item);
        return body;
    }

    /** Great-circle distance of two {latitude, longitude} points. */
    private static double kilometres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** `CarGuzhang_Info`: the car's state and its fault checks, newest first, a page of ten. */
    private Object butlerFaults(Req r) throws Failure {
        JsonObject c = butlerCar(r);
        JsonObject info = new JsonObject();
        info.addProperty("batteryVoltage", num(c, "voltage"));
        info.addProperty("company", str(c, "company"));
        info.addProperty("din", str(c, "din"));
        info.addProperty("mileage", num(c, "mileage"));
        JsonArray checks = new JsonArray();
        for (JsonObject f : butlerPage(butlerNewest(c.getAsJsonArray("faults")), (int) r.num("page"))) {
            JsonObject t = new JsonObject();
            for (String k : new String[]{"dtc", "dtcName", "grade", "suggestion"}) t.addProperty(k, str(f, k));
            t.addProperty("plateName", str(c, "plate"));
            t.addProperty("obdTime", stamp(f.get("time_ms").getAsLong()));
            t.addProperty("obdAddress", str(f, "address"));
            JsonArray troubles = new JsonArray();
            troubles.add(t);
            JsonObject check = new JsonObject();
            check.addProperty("obdTime", stamp(f.get("time_ms").getAsLong()));
            check.addProperty("obdAddress", str(f, "address"));
            check.add("trouble", troubles);
            checks.add(check);
        }
        JsonObject fault = new JsonObject();
        fault.add("carInfo", info);
        fault.add("faultList", checks);
        JsonObject body = ok(null, "");
        body.add("fault", fault);
        return body;
    }

    /** `CarJiashi_Bean`: the car's driving events from `startTime` to `endTime` (days; today when empty) and this month's counts. */
    private Object butlerActions(Req r) throws Failure {
        JsonObject c = butlerCar(r);
        String today = day(System.currentTimeMillis());
        String from = r.get("startTime").isEmpty() ? today : r.get("startTime");
        String to = r.get("endTime").isEmpty() ? today : r.get("endTime");
        String month = today.substring(0, 7);
        int[] counts = new int[3];
        JsonArray list = new JsonArray();
        for (JsonObject a : butlerNewest(c.getAsJsonArray("actions"))) {
            long ms = a.get("time_ms").getAsLong();
            int type = a.get("eventType").getAsInt();
            if (day(ms).startsWith(month) && type >= 0 && type < 3) counts[type]++;
            if (day(ms).compareTo(from) < 0 || day(ms).compareTo(to) > 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("eventType", type);
            item.addProperty("obdTime", stamp(ms));
            item.addProperty("din", str(c, "din"));
            item.add("gps", butlerGps(c, num(a, "lat"), num(a, "lng"), ms));
            list.add(item);
        }
        int violations = 0;
        for (JsonElement e : c.getAsJsonArray("peccancy")) if (day(e.getAsJsonObject().get("time_ms").getAsLong()).startsWith(month)) violations++;
        JsonObject m = new JsonObject();
        m.addProperty("accelerateTimes", counts[0]);
        m.addProperty("dccelerateTimes", counts[1]);
        m.addProperty("sharpTurnTimes", counts[2]);
        m.addProperty("peccancyTimes", violations);
        JsonObject actions = new JsonObject();
        actions.add("actionList", list);
        actions.add("month", m);
        JsonObject body = ok(null, "");
        body.add("actions", actions);
        return body;
    }

    /** `Violation_Info`: the car's violations, newest first, a page of ten, and their total. */
    private Object butlerViolations(Req r) throws Failure {
        JsonObject c = butlerCar(r);
        List<JsonObject> all = butlerNewest(c.getAsJsonArray("peccancy"));
        JsonArray list = new JsonArray();
        for (JsonObject v : butlerPage(all, (int) r.num("page"))) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"id", "Violation", "Address", "Fine", "Point", "type"}) item.add(k, v.get(k));
            item.addProperty("Time", stamp(v.get("time_ms").getAsLong()));
            item.addProperty("Number", str(c, "plate"));
            list.add(item);
        }
        JsonObject body = ok(null, "");
        body.addProperty("total", String.valueOf(all.size()));
        body.add("peccancy", list);
        return body;
    }

    /** `Delete_Vio_Bean`: removes the violation with that `id`, whichever car it is on. */
    private Object butlerDeleteViolation(Req r) {
        for (JsonObject c : cars) {
            if (!c.has("peccancy")) continue;
            JsonArray list = c.getAsJsonArray("peccancy");
            for (int i = 0; i < list.size(); i++) {
                if (str(list.get(i).getAsJsonObject(), "id").equals(r.get("id"))) { list.remove(i); return ok(null, "已删除"); }
            }
        }
        return fail("没有该违章");
    }

    private static List<JsonObject> butlerNewest(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) out.add(e.getAsJsonObject());
        out.sort((a, b) -> Long.compare(b.get("time_ms").getAsLong(), a.get("time_ms").getAsLong()));
        return out;
    }

    /** Page {@code page} (from 1; 0 counts as 1) of ten. */
    private static List<JsonObject> butlerPage(List<JsonObject> all, int page) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * BUTLER_PAGE);
        return all.subList(from, Math.min(all.size(), from + BUTLER_PAGE));
    }

    // endregion

    // region car manager (/v1/...)

    private Object v1(Req r) {
        JsonObject data = new JsonObject();
        if (r.path.equals("/v1/dashboard")) {
            JsonObject d = byPhone(r.get("phone"));
            for (JsonObject x : drivers) if (d == null && str(x, "driver_id").equals(r.get("phone"))) d = x;
            if (d == null) return v1Fail(404, "没有该司机");
            int total = 0, mileage = 0;
            for (JsonObject c : cars) if (str(c, "driver_id").equals(str(d, "driver_id"))) { total++; mileage += c.get("mileage").getAsInt(); }
            data.addProperty("fid", d.get("fid").getAsInt());
            data.addProperty("car_count", total);
            data.addProperty("mileage", mileage);
        } else if (r.path.equals("/v1/car/total")) {
            int count = 0;
            for (JsonObject c : cars) {
                if (str(c, "driver_id").equals(r.get("driver_no")) && String.valueOf(c.get("fid").getAsInt()).equals(r.get("fid"))) count++;
            }
            data.addProperty("count", count);
        } else {
            return v1Fail(404, "没有该接口 " + r.path);
        }
        JsonObject res = new JsonObject();
        res.addProperty("code", 200);
        res.addProperty("message", "ok");
        res.add("data", data);
        return res;
    }

    private JsonObject v1Fail(int code, String message) {
        JsonObject res = new JsonObject();
        res.addProperty("code", code);
        res.addProperty("message", message);
        return res;
    }

    // endregion

    // region the trip on the map (the signed-in driver's taken order: "5" taken, "1" passenger on board, "0" cancelled)

    /** The driver's own order named by the request, or null. */
    private JsonObject myOrder(Req r) throws Failure {
        JsonObject o = order(r.get("order_num", "order_number"));
        return o != null && str(o, "driver_id").equals(str(me(r), "driver_id")) ? o : null;
    }

    /** The passenger is on board: a taken order goes to "1", the time and the car's point noted. */
    private Object onBoard(Req r) throws Failure {
        JsonObject o = myOrder(r);
        if (o == null) return fail("订单不存在");
        if (!str(o, "order_state").equals("5")) return fail("订单状态已改变");
        o.addProperty("order_state", "1");
        o.addProperty("geton_time", stamp(System.currentTimeMillis()));
        o.addProperty("geton_point", pointText(lngLat(r.num("longitude"), r.num("latitude"))));
        return ok(null, "乘客已上车");
    }

    /** `OrderDetail` and `DriverOrderStrokeDetail`: the order's fields under both beans' names. */
    private Object orderDetail(Req r) throws Failure {
        JsonObject o = myOrder(r);
        if (o == null) return fail("订单不存在");
        JsonObject b = ok(tripRow(o), "");
        b.addProperty("order_state", Integer.parseInt(str(o, "order_state")));
        b.addProperty("passenger_id", str(o, "user_id"));
        b.addProperty("order_tip", str(o, "gratuity").isEmpty() ? "0" : str(o, "gratuity"));
        b.addProperty("is_carpool", "0");
        return b;
    }

    /** The passenger's coupon (the stand-in keeps none for passengers) and whether the driver takes online payment. */
    private Object passengerCoupon(Req r) throws Failure {
        JsonObject d = me(r);
        JsonObject c = new JsonObject();
        c.addProperty("coupon", 0);
        c.addProperty("message", "乘客没有优惠券");
        c.addProperty("content", "");
        JsonObject online = new JsonObject();
        online.addProperty("status", d.has("onlinepayment_state") ? d.get("onlinepayment_state").getAsInt() : 0);
        JsonObject b = ok(null, "");
        b.addProperty("success", 0);
        b.add("couponres", c);
        b.add("canonline", online);
        return b;
    }

    /** The driver cancels a taken order before the passenger is on board: "0", the reason kept, the driver free again. */
    private Object cancelOrder(Req r) throws Failure {
        JsonObject o = myOrder(r);
        if (o == null) return fail("订单不存在");
        if (!str(o, "order_state").equals("5")) return fail("乘客已上车，不能取消订单");
        o.addProperty("order_state", "0");
        o.addProperty("cancel_reason", r.get("reason"));
        o.addProperty("cancel_time", stamp(System.currentTimeMillis()));
        me(r).addProperty("busy", false);
        return ok(null, "订单已取消");
    }

    // endregion

    // region IM

    private Object im(Req r) {
        String user = r.get("username");
        JsonObject res = new JsonObject();
        boolean known = false;
        for (JsonObject d : drivers) known |= str(d, "hx_user").equals(user);
        if (r.path.equals("/im/login")) {
            // the app signs in with a fixed placeholder password, so only the user is checked
            res.addProperty("ok", known);
            if (!known) { res.addProperty("code", 204); res.addProperty("error", "用户不存在"); }
            return res;
        }
        if (r.path.equals("/im/logout")) {
            res.addProperty("ok", true);
            return res;
        }
        JsonArray out = new JsonArray();
        Deque<JsonObject> q = imQueues.remove(user);
        if (q != null) for (JsonObject m : q) out.add(m);
        return out;
    }

    // endregion

    // region HTTP

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Req r = read(ex);
            Object answer;
            synchronized (this) {
                if (r.path.equals("/driver/token") || r.path.equals("/passenger/token")) answer = token(r);
                else if (r.path.startsWith("/im/")) answer = im(r);
                else if (r.path.startsWith("/v1/")) answer = v1(r);
                else if (r.path.startsWith("/files/")) answer = file(r.path.substring(7));
                else if (r.path.startsWith("/page/")) answer = page(r);
                else if (r.path.endsWith("/api") || r.path.startsWith("/driver/")) answer = api(r);
                else answer = null;
            }
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                String range = ex.getRequestHeaders().getFirst("RANGE");
                if (range != null && range.matches("bytes=\\d+-.*")) {
                    int from = Math.min(out.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (out.length - 1) + "/" + out.length);
                    out = java.util.Arrays.copyOfRange(out, from, out.length);
                    code = 206;
                }
            }
            else if (answer instanceof String) { out = ((String) answer).getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
            else if (answer != null) out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            else { code = 404; out = ("{\"status\":\"404\",\"errmsg\":\"没有 " + r.path + "\"}").getBytes(StandardCharsets.UTF_8); }
        } catch (Exception e) {
            code = 500;
            out = ("{\"status\":\"500\",\"errmsg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** `/driver/api` and the like: the envelope the beans' `BaseResult` reads around the method's `result`. */
    private JsonObject api(Req r) {
        JsonObject env = new JsonObject();
        env.addProperty("timestamp", System.currentTimeMillis() / 1000);
        env.addProperty("sign", "");
        env.addProperty("attach", r.get("attach"));
        Method m = methods.get(r.get("method"));
        try {
            if (m == null) throw new Failure("404", "未知的方法 " + r.get("method"));
            Object result = m.answer(r);
            env.addProperty("status", "10000");
            env.addProperty("errmsg", "");
            env.add("result", gson.toJsonTree(result));
        } catch (Failure f) {
            env.addProperty("status", f.status);
            env.addProperty("errmsg", f.getMessage());
        } catch (Exception e) {
            env.addProperty("status", "500");
            env.addProperty("errmsg", String.valueOf(e));
        }
        return env;
    }

    /** The access and secret tokens the app's request signing uses; the answer `Token` reads. */
    private JsonObject token(Req r) {
        JsonObject body = new JsonObject();
        body.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        body.addProperty("secret_token", UUID.randomUUID().toString().replace("-", ""));
        body.addProperty("expires_in", "7200");
        JsonObject env = new JsonObject();
        env.addProperty("status", "10000");
        env.addProperty("errmsg", "");
        env.addProperty("timestamp", System.currentTimeMillis() / 1000);
        env.add("result", body);
        return env;
    }

    /** An uploaded file, or for a seeded picture a plain solid image (its colour from its name). */
    private byte[] file(String name) throws IOException {
        if (stored.containsKey(name) || !name.endsWith(".png")) return stored.get(name);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 80; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    private String page(Req r) {
        String name = r.path.substring(6);
        String text = "";
        for (JsonElement e : seed.getAsJsonArray("links")) if (str(e.getAsJsonObject(), "type").equals(name)) text = str(e.getAsJsonObject(), "text");
        return "<html><body><h3>" + r.get("title") + "</h3><p>" + text + "</p></body></html>";
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.headers = ex.getRequestHeaders();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = readAll(in); }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.contains("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        else if (ct.contains("json")) json(new String(body, StandardCharsets.UTF_8), r.p);
        else form(new String(body, StandardCharsets.UTF_8), r.p);
        // a signed request may carry its fields as a JSON object in post_body
        if (r.p.get("post_body") != null && r.p.get("post_body").trim().startsWith("{")) json(r.p.get("post_body"), r.p);
        return r;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
        }
    }

    private static void json(String s, Map<String, String> p) {
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
                if (!p.containsKey(e.getKey()) || p.get(e.getKey()).isEmpty())
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } catch (RuntimeException ignored) {
            // not a JSON object: the fields stay as sent
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"") || head.contains("image/")) r.files.put(name, bytes);
            else if (!r.p.containsKey(name)) r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // endregion

    // region state helpers

    /** The signed-in driver: by a user token among the fields or headers, else by `driver_id`. */
    private JsonObject me(Req r) throws Failure {
        List<String> candidates = new ArrayList<>();
        for (Map.Entry<String, String> e : r.p.entrySet()) if (e.getKey().toLowerCase(Locale.ROOT).contains("token")) candidates.add(e.getValue());
        for (Map.Entry<String, List<String>> e : r.headers.entrySet()) {
            if (e.getKey() != null && e.getKey().toLowerCase(Locale.ROOT).contains("token")) candidates.addAll(e.getValue());
        }
        for (JsonObject d : drivers) if (d.has("user_token") && candidates.contains(str(d, "user_token"))) return d;
        String id = r.get("driver_id", "driverId", "id", "userid");
        for (JsonObject d : drivers) if (d.has("user_token") && str(d, "driver_id").equals(id)) return d;
        throw new Failure("102", "token已经失效了或者空");
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject d : drivers) if (str(d, "driver_phone").equals(phone)) return d;
        return null;
    }

    private JsonObject order(String number) {
        for (JsonObject o : orders) if (str(o, "order_num").equals(number)) return o;
        return null;
    }

    private List<JsonObject> tripsToday(JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        String today = day(System.currentTimeMillis());
        for (JsonObject o : orders) {
            if (str(o, "driver_id").equals(str(d, "driver_id")) && str(o, "order_state").equals("4")
                    && str(o, "create_time").startsWith(today)) out.add(o);
        }
        return out;
    }

    private long onlineMs(JsonObject d) {
        long ms = d.has("online_ms") && str(d, "online_day").equals(day(System.currentTimeMillis())) ? d.get("online_ms").getAsLong() : 0;
        if (bool(d, "online")) ms += System.currentTimeMillis() - d.get("online_since").getAsLong();
        return ms;
    }

    /** The fields `ReceiveOrder` / `UserOrderInfo` read. */
    private JsonObject receiveOrder(JsonObject o) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"order_num", "order_id", "passenger_phone", "user_id", "start_addr", "end_addr",
                "start_point", "end_point", "create_time", "latitude", "longitude"}) if (o.has(k)) a.add(k, o.get(k));
        a.addProperty("is_appointment", 0);
        a.addProperty("is_carpool", 0);
        a.addProperty("flag", 0);
        a.addProperty("gratuity", "0");
        a.addProperty("passenger_number", 1);
        return a;
    }

    /** The fields `DriverOrderinfo` reads. */
    private JsonObject tripRow(JsonObject o) {
        JsonObject t = new JsonObject();
        for (String k : new String[]{"order_id", "order_num", "driver_id", "passenger_phone", "passenger_nickname", "order_state",
                "order_total", "start_point", "end_point", "latitude", "longitude", "order_get_time", "create_time"}) if (o.has(k)) t.add(k, o.get(k));
        t.addProperty("order_number", str(o, "order_num"));
        t.addProperty("order_start_address", str(o, "start_addr"));
        t.addProperty("order_end_address", str(o, "end_addr"));
        t.addProperty("order_create_time", str(o, "create_time"));
        return t;
    }

    /** A result body: `success` (which the beans map to their status) 1, and the message shown. */
    private static JsonObject ok(JsonObject base, String message) {
        JsonObject b = base == null ? new JsonObject() : base;
        b.addProperty("success", 1);
        b.addProperty("status", 1);
        b.addProperty("message", message);
        return b;
    }

    private static JsonObject fail(String message) {
        return fail(0, message);
    }

    private static JsonObject fail(int success, String message) {
        JsonObject b = new JsonObject();
        b.addProperty("success", success);
        b.addProperty("status", success);
        b.addProperty("message", message);
        return b;
    }

    private JsonObject dated(JsonElement e, String key) {
        JsonObject o = e.getAsJsonObject().deepCopy();
        long days = o.has("days_ago") ? o.remove("days_ago").getAsLong() : 0;
        o.addProperty(key, stamp(System.currentTimeMillis() - days * DAY));
        return o;
    }

    private static JsonArray lngLat(double lng, double lat) {
        JsonArray a = new JsonArray();
        a.add(lng);
        a.add(lat);
        return a;
    }

    /** A point as the app's `MapUtils.parseLatLng` reads it: a JSON array text, longitude first. */
    private static String pointText(JsonArray lngLat) {
        return "[\"" + lngLat.get(0).getAsDouble() + "\",\"" + lngLat.get(1).getAsDouble() + "\"]";
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? (o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString()) : "";
    }

    private static double num(JsonObject o, String k) {
        try { return Double.parseDouble(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsJsonPrimitive().isBoolean() && o.get(k).getAsBoolean();
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String stamp(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    private static String day(long ms) {
        return stamp(ms).substring(0, 10);
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // endregion
}
