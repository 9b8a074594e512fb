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
    private static final String[] PRIVATE = {"password", "user_token", "fid", "online_since", "online_ms", "online_day", "latitude", "longitude", "busy", "acked", "shares", "speed", "point_time", "track", "sessions", "plates"};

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
            if (o.has("start_in_hours")) o.addProperty("appointment_start_time", stamp(System.currentTimeMillis() + o.remove("start_in_hours").getAsLong() * 3600 * 1000));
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
        return placeOrder(passengerPhone, startAddr, startLng, startLat, endAddr, endLng, endLat, null);
    }

    /** The same for a booked order when {@code appointmentTime} ("yyyy-MM-dd HH:mm:ss") is given. */
    public synchronized String placeOrder(String passengerPhone, String startAddr, double startLng, double startLat,
                                          String endAddr, double endLng, double endLat, String appointmentTime) {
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
        if (appointmentTime != null) { o.addProperty("is_appointment", "1"); o.addProperty("appointment_start_time", appointmentTime); }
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

    /** The positions the driver of {@code phone} has reported, oldest first (`latitude`, `longitude`, `speed` km/h, `time` s). */
    public synchronized JsonArray track(String phone) {
        JsonObject d = byPhone(phone);
        return d.has("track") ? d.getAsJsonArray("track").deepCopy() : new JsonArray();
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
        methods.put("driver.user.setmoneycode", this::setMoneyCode);
        methods.put("driver.user.delmoneycode", this::deleteMoneyCode);
        // billing, mileage, payment and rating
        methods.put("driver.order.updateorderinfo", this::updateBilling);
        methods.put("driver.kcartor.mile", this::mileage);
        methods.put("driver.order.coupenonlinepay", this::coupon);
        methods.put("driver.user.canonlinepay", r -> { JsonObject b = ok(null, ""); b.addProperty("status", onlinePay(me(r))); return b; });
        methods.put("driver.order.payment", r -> payment(r, order(r.get("order_number"))));
        methods.put("driver.order.paymentappointment", r -> payment(r, order(r.get("appointment_number"))));
        methods.put("driver.order.alipay", r -> payCode(r, "支付宝支付"));
        methods.put("driver.order.wxpay", r -> payCode(r, "微信支付"));
        methods.put("driver.user.comment", this::comment);
        // trips: the driver's orders, by their order_state
        methods.put("driver.order.getOrderList", this::tripList);
        methods.put("driver.order.getorder", this::tripHistory);
        methods.put("driver.appointment.orderlist", this::reservationList);
        methods.put("driver.order.getorderdetail", r -> tripDetail(myTrip(r, "order_number")));
        methods.put("driver.appointment.orderinfo", r -> reservationDetail(myTrip(r, "appointment_number")));
        methods.put("driver.lbs.detail", r -> { JsonObject b = ok(null, ""); b.add("order", tripRow(myTrip(r, "order_number"))); return b; });
        methods.put("driver.order.appointmentorderder", this::startReservation);
        // the wallet
        methods.put("driver.user.walletinfo", this::walletInfo);
        methods.put("driver.user.rewardtotal", this::rewardTotal);
        methods.put("driver.user.rewardList", this::rewardList);
        methods.put("driver.user.cashincome", this::cashIncome);
        methods.put("driver.user.onlineincome", this::onlineIncome);
        methods.put("driver.user.withdraw", this::withdraw);
        methods.put("driver.bank.list", this::bankList);
        methods.put("driver.bank.area", this::bankArea);
        methods.put("driver.bank.outlets", this::bankOutlets);
        methods.put("driver.bank.addcard", this::addCard);
        methods.put("driver.bank.getcard", this::getCard);
        methods.put("driver.bank.setcard", this::setCard);
        // account tools: messages, online time, plate numbers, profile, referrals
        methods.put("driver.message.typelist", this::messageTypes);
        methods.put("driver.message.list", this::messageList);
        methods.put("driver.message.info", this::messageInfo);
        methods.put("driver.message.delete", this::deleteMessage);
        methods.put("driver.user.getOrderTime", this::onlineTime);
        methods.put("driver.user.numberplate", this::plates);
        methods.put("driver.user.addnumberplate", this::addPlate);
        methods.put("driver.user.listednumberplate", this::usePlate);
        methods.put("driver.user.delnumberplate", this::deletePlate);
        methods.put("driver.user.updateinfo", this::updateInfo);
        methods.put("driver.user.driverNum", this::referredDrivers);
        methods.put("driver.user.passengerNum", this::referredPassengers);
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
            session(d, d.get("online_since").getAsLong(), System.currentTimeMillis());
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
            if (reservation(o)) continue; // a reservation is not under way before its trip starts
            String s = str(o, "order_state");
            if (str(o, "driver_id").equals(str(d, "driver_id")) && (s.equals("5") || s.equals("1"))) open.add(tripRow(o));
        }
        body.add("orderList", open);
        JsonObject next = null; // a booked order is no trip until started; the home tab's line shows the nearest
        for (JsonObject o : orders) {
            if (booked(o)) open.remove(tripRow(o));
            if (booked(o) && str(o, "driver_id").equals(str(d, "driver_id"))
                    && (next == null || str(o, "appointment_start_time").compareTo(str(next, "appointment_start_time")) < 0)) next = o;
        }
        if (next != null) {
            body.addProperty("appointmentStartTime", str(next, "appointment_start_time"));
            body.addProperty("appointment_number", str(next, "order_num"));
        }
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
        JsonObject fix = new JsonObject();
        fix.addProperty("latitude", r.num("latitude"));
        fix.addProperty("longitude", r.num("longitude"));
        fix.addProperty("speed", r.num("speed"));
        fix.addProperty("time", System.currentTimeMillis() / 1000);
        if (!d.has("track")) d.add("track", new JsonArray());
        d.getAsJsonArray("track").add(fix);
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
        if (!reservation(o)) d.addProperty("busy", true); // a booked order waits for its time
        JsonObject body = ok(null, "抢单成功");
        body.add("orderInfo", receiveOrder(o));
        JsonObject user = new JsonObject();
        user.addProperty("nickname", str(o, "passenger_nickname"));
        user.addProperty("passenger_nickname", str(o, "passenger_nickname"));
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

    // region trips (the driver's orders in `orders`: order_state 5 taken, 1 on board, 2 to pay, 3 to rate, 4 paid, 0 cancelled, 6 expired)

    private static final int TRIP_PAGE = 10;
    private static final String[] STATE_ZH = {"已取消", "进行中", "待支付", "待评价", "已完成", "已接单", "已过期"};

    /** Taken, on board or not yet paid: the trips `queryState` 0 lists; the rest are finished (1). */
    private static boolean unfinished(JsonObject o) {
        String s = str(o, "order_state");
        return s.equals("1") || s.equals("2") || s.equals("5");
    }

    private static boolean reservation(JsonObject o) {
        return str(o, "is_appointment").equals("1");
    }

    /** The signed-in driver's orders, newest first. */
    private List<JsonObject> myOrders(Req r) throws Failure {
        String id = str(me(r), "driver_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) if (str(o, "driver_id").equals(id)) out.add(0, o);
        out.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        return out;
    }

    private JsonObject myTrip(Req r, String key) throws Failure {
        for (JsonObject o : myOrders(r)) if (str(o, "order_num").equals(r.get(key))) return o;
        throw new Failure("0", "订单不存在");
    }

    /** Page `page` (from 1) of `rows` items. */
    private static List<JsonObject> pageOf(List<JsonObject> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + rows));
    }

    private static String stateZh(JsonObject o) {
        int s = (int) num(o, "order_state");
        return s >= 0 && s < STATE_ZH.length ? STATE_ZH[s] : "";
    }

    /** `MyTrip`: unfinished (`queryState` 0) or finished (1) trips, paged by `page` and `pageNum` rows. */
    private Object tripList(Req r) throws Failure {
        boolean open = r.get("queryState").equals("0");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : myOrders(r)) if (unfinished(o) == open) all.add(o);
        int page = Math.max(1, (int) r.num("page"));
        int rows = r.num("pageNum") > 0 ? (int) r.num("pageNum") : TRIP_PAGE;
        JsonArray list = new JsonArray();
        for (JsonObject o : pageOf(all, page, rows)) {
            JsonObject t = new JsonObject();
            t.addProperty("order_num", str(o, "order_num"));
            t.addProperty("order_state", str(o, "order_state"));
            t.addProperty("order_state_zh", stateZh(o));
            t.addProperty("order_type", reservation(o) ? "2" : "1");
            t.addProperty("query_state", open ? "0" : "1");
            t.addProperty("create_time", str(o, "create_time"));
            t.addProperty("start_address", str(o, "start_addr"));
            t.addProperty("end_address", str(o, "end_addr"));
            t.addProperty("order_amount", money(num(o, "order_total")));
            t.addProperty("pre_price", money(num(o, "order_total")));
            t.addProperty("coupon_amount", str(o, "coupon_amount"));
            t.addProperty("pay_type", str(o, "pay_type"));
            t.addProperty("passenger_id", str(o, "user_id"));
            t.addProperty("passenger_phone", str(o, "passenger_phone"));
            t.addProperty("passenger_cover", str(o, "passenger_cover"));
            list.add(t);
        }
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.addProperty("pageNum", rows);
        body.addProperty("totalCount", all.size());
        body.addProperty("totalPage", (all.size() + rows - 1) / rows);
        body.add("list", list);
        return body;
    }

    /** `DriverOrderStroke`: page `page` of the real-time trips, every state. */
    private Object tripHistory(Req r) throws Failure {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : myOrders(r)) if (!reservation(o)) all.add(o);
        JsonArray list = new JsonArray();
        for (JsonObject o : pageOf(all, Math.max(1, (int) r.num("page")), TRIP_PAGE)) list.add(tripDetail(o));
        return list;
    }

    /** `DriverOrderReservation`: page `page` of the reservations. */
    private Object reservationList(Req r) throws Failure {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : myOrders(r)) if (reservation(o)) all.add(o);
        JsonArray list = new JsonArray();
        for (JsonObject o : pageOf(all, Math.max(1, (int) r.num("page")), TRIP_PAGE)) list.add(reservationDetail(o));
        return list;
    }

    /** One trip as `DriverOrderStroke.OrderStroke` and `OrderDetail` read it. */
    private JsonObject tripDetail(JsonObject o) {
        JsonObject t = tripRow(o);
        t.addProperty("order_state", (int) num(o, "order_state"));
        t.addProperty("order_total", num(o, "order_total"));
        t.addProperty("order_pay_type", str(o, "pay_type"));
        t.addProperty("order_pay_time", str(o, "pay_time"));
        t.addProperty("preferential_amount", str(o, "coupon_amount"));
        t.addProperty("comment_score", num(o, "passenger_score"));
        t.addProperty("order_tip", str(o, "gratuity").isEmpty() ? "0" : str(o, "gratuity"));
        t.addProperty("passenger_id", str(o, "user_id"));
        t.addProperty("passenger_cover", str(o, "passenger_cover"));
        t.addProperty("is_carpool", "0");
        return t;
    }

    /** A reservation whose trip starts: `success` 1 and the order while it is still to start (1, 5), else 2 (cancelled). */
    private Object startReservation(Req r) throws Failure {
        JsonObject o = myTrip(r, "appointment_number");
        String s = str(o, "order_state");
        JsonObject body = ok(null, "");
        body.addProperty("success", s.equals("1") || s.equals("5") ? 1 : 2);
        if (s.equals("1") || s.equals("5")) { o.addProperty("started", true); me(r).addProperty("busy", true); } // the driver is on this trip now
        JsonObject order = tripRow(o);
        for (Map.Entry<String, JsonElement> e : reservationDetail(o).entrySet()) order.add(e.getKey(), e.getValue());
        body.add("order", order);
        return body;
    }

    /** One reservation as `DriverOrderReservation.Reservation` reads it. */
    private JsonObject reservationDetail(JsonObject o) {
        JsonObject a = new JsonObject();
        a.addProperty("appointment_id", (int) num(o, "order_id"));
        a.addProperty("appointment_number", str(o, "order_num"));
        a.addProperty("appointment_state", (int) num(o, "order_state"));
        a.addProperty("appointment_start_time", str(o, "appointment_start_time"));
        a.addProperty("appointment_create_time", str(o, "create_time"));
        a.addProperty("appointment_get_time", str(o, "order_get_time"));
        a.addProperty("appointment_start_address", str(o, "start_addr"));
        a.addProperty("appointment_end_address", str(o, "end_addr"));
        a.addProperty("appointment_total", num(o, "order_total"));
        if (o.has("pay_type")) a.addProperty("appointment_pay_type", str(o, "pay_type"));
        a.addProperty("preferential_amount", str(o, "coupon_amount"));
        a.addProperty("comment_score", num(o, "passenger_score"));
        a.addProperty("driver_id", str(o, "driver_id"));
        a.addProperty("passenger_id", str(o, "user_id"));
        a.addProperty("passenger_phone", str(o, "passenger_phone"));
        a.addProperty("passenger_nickname", str(o, "passenger_nickname"));
        a.addProperty("passenger_cover", str(o, "passenger_cover"));
        return a;
    }

    // endregion

    // region wallet (a driver's balances are fields of its record: `cash` withdrawable, `online_amount`, `driver_balance`
    // their sum; its history the `wallet` rows; banks and their outlets the `banks` seed; its card the record's `bank`)

    private static final String[][] BONUS = {{"recommend", "推荐奖励"}, {"reward", "订单奖励"}, {"voucher", "代金券"}};
    private static final String[] CARD_KEYS = {"bank_name", "bank_province", "bank_city", "bank_area", "bank_outlets", "bank_number", "driver_bankCard"};

    /** `CashInfo_Bean`: the header's bonus (all bonus rows), online and cash balances. */
    private Object walletInfo(Req r) throws Failure {
        JsonObject d = me(r);
        double bonus = 0;
        for (String[] kind : BONUS) bonus += walletSum(d, kind[0], false);
        JsonObject info = new JsonObject();
        info.addProperty("reMoney", bonus);
        info.addProperty("payMoney", num(d, "online_amount"));
        info.addProperty("cashMoney", num(d, "cash"));
        JsonObject b = ok(null, "");
        b.add("info", info);
        return b;
    }

    /** `RewardList_Bean`: recommend, order reward and vouchers, each its total and what can be withdrawn (rows before today). */
    private Object rewardTotal(Req r) throws Failure {
        JsonObject d = me(r);
        JsonArray list = new JsonArray();
        for (String[] kind : BONUS) {
            JsonObject k = new JsonObject();
            k.addProperty("name", kind[1]);
            k.addProperty("total", walletSum(d, kind[0], false));
            k.addProperty("now", walletSum(d, kind[0], true));
            list.add(k);
        }
        JsonObject b = ok(null, "");
        b.add("list", list);
        return b;
    }

    /** `OrderReward`: the order reward rows, newest first, a page of `pageNum`. */
    private Object rewardList(Req r) throws Failure {
        JsonArray list = new JsonArray();
        for (JsonObject w : paged(walletRows(me(r), "reward", ""), r)) {
            JsonObject o = new JsonObject();
            o.addProperty("title", str(w, "note"));
            o.addProperty("date", str(w, "time").substring(0, 10));
            o.addProperty("money", num(w, "amount"));
            list.add(o);
        }
        JsonObject b = ok(null, "");
        b.add("list", list);
        return b;
    }

    /** `CashIncome`: the orders paid in cash (`income` rows), newest first. */
    private Object cashIncome(Req r) throws Failure {
        JsonArray list = new JsonArray();
        for (JsonObject w : paged(walletRows(me(r), "income", ""), r)) {
            JsonObject c = new JsonObject();
            c.addProperty("type", 1);
            c.addProperty("time", str(w, "time"));
            c.addProperty("money", money(num(w, "amount")));
            list.add(c);
        }
        JsonObject b = ok(null, "");
        b.add("list", list);
        return b;
    }

    /** `OnlineIncome`: state 0 (not opened, with the page to open it) or the day's (`date`) online payments, their sum and fees. */
    private Object onlineIncome(Req r) throws Failure {
        JsonObject d = me(r);
        JsonObject data = new JsonObject();
        data.addProperty("online_pay_state", (int) num(d, "onlinepayment_state"));
        data.addProperty("apply_online_pay_url", baseUrl() + "/page/onlinepay?title=" + enc("开通线上支付"));
        if (num(d, "onlinepayment_state") == 1) {
            List<JsonObject> day = walletRows(d, "online", r.get("date"));
            double amount = 0, cost = 0;
            for (JsonObject w : day) { amount += num(w, "amount"); cost += num(w, "fee"); }
            JsonArray list = new JsonArray();
            for (JsonObject w : paged(day, r)) {
                JsonObject o = new JsonObject();
                o.addProperty("order_number", str(w, "order_num"));
                o.addProperty("finish_time", str(w, "time"));
                o.addProperty("order_type", "实时单");
                o.addProperty("passenger_nickname", str(w, "passenger"));
                o.addProperty("passenger_cover", "");
                o.addProperty("trade_amount", money(num(w, "amount")));
                o.addProperty("trade_cost", money(num(w, "fee")));
                o.addProperty("pay_type", str(w, "pay_type"));
                list.add(o);
            }
            JsonObject wallet = new JsonObject();
            wallet.addProperty("online_amount", money(amount));
            wallet.addProperty("online_cost", money(cost));
            wallet.addProperty("totalCount", day.size());
            wallet.addProperty("query_date", r.get("date"));
            wallet.addProperty("pay_rate", str(seed.getAsJsonObject("online_pay"), "pay_rate"));
            wallet.add("list", list);
            data.add("user_wallet", wallet);
        }
        JsonObject b = ok(null, "");
        b.add("data", data);
        return b;
    }

    /** A withdrawal (`money`) to the bound card, out of the withdrawable cash; recorded as a `withdraw` row. */
    private Object withdraw(Req r) throws Failure {
        JsonObject d = me(r);
        double amount = r.num("money");
        String card = str(d, "driver_bankCard");
        if (card.isEmpty()) return fail("请先绑定银行卡");
        if (amount <= 0) return fail("提现金额不正确");
        if (amount > num(d, "cash") + 0.001) return fail("可提现余额不足");
        d.addProperty("cash", Math.round((num(d, "cash") - amount) * 100) / 100.0);
        d.addProperty("driver_balance", Math.round((num(d, "driver_balance") - amount) * 100) / 100.0);
        JsonObject w = new JsonObject();
        w.addProperty("driver_id", str(d, "driver_id"));
        w.addProperty("type", "withdraw");
        w.addProperty("amount", -amount);
        w.addProperty("note", "提现到尾号" + card.substring(Math.max(0, card.length() - 4)));
        w.addProperty("time", stamp(System.currentTimeMillis()));
        wallet.add(w);
        JsonObject b = ok(null, "提现申请已提交");
        b.addProperty("total", num(d, "cash"));
        return b;
    }

    /** `BankInfo`: the banks' names. */
    private Object bankList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            JsonObject bank = new JsonObject();
            bank.addProperty("bank_name", str(e.getAsJsonObject(), "bank_name"));
            list.add(bank);
        }
        return list;
    }

    /** `BankArea`: the bank's provinces, their cities and areas, as its outlets lie. */
    private Object bankArea(Req r) {
        Map<String, Map<String, JsonArray>> tree = new LinkedHashMap<>();
        for (JsonObject o : outlets(r.get("bank_name"))) {
            JsonArray areas = tree.computeIfAbsent(str(o, "province"), k -> new LinkedHashMap<>()).computeIfAbsent(str(o, "city"), k -> new JsonArray());
            if (!areas.contains(o.get("area"))) areas.add(o.get("area"));
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> p : tree.entrySet()) {
            JsonObject province = new JsonObject();
            province.addProperty("name", p.getKey());
            JsonArray cities = new JsonArray();
            for (Map.Entry<String, JsonArray> c : p.getValue().entrySet()) {
                JsonObject city = new JsonObject();
                city.addProperty("name", c.getKey());
                city.add("area", c.getValue());
                cities.add(city);
            }
            province.add("city", cities);
            data.add(province);
        }
        JsonObject b = ok(null, "");
        b.add("data", data);
        return b;
    }

    /** `BankOutletsInfo`: the bank's outlets in the province, city and area. */
    private Object bankOutlets(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject o : outlets(r.get("bank_name"))) {
            if (!str(o, "province").equals(r.get("bank_province")) || !str(o, "city").equals(r.get("bank_city"))
                    || !str(o, "area").equals(r.get("bank_area"))) continue;
            JsonObject outlet = new JsonObject();
            outlet.addProperty("bank_outlets", str(o, "bank_outlets"));
            outlet.addProperty("bank_number", str(o, "bank_number"));
            data.add(outlet);
        }
        JsonObject b = ok(null, "");
        b.add("data", data);
        return b;
    }

    /** `AddCardInfo`: binds the card (number, bank and the outlet named by `bank_number`) in place of any before. */
    private Object addCard(Req r) throws Failure {
        JsonObject d = me(r);
        String number = r.get("driver_bankCard");
        if (!number.matches("\\d{16,19}")) return fail("银行卡号不正确");
        if (r.get("driver_name").isEmpty()) return fail("持卡人不能为空");
        JsonObject outlet = null;
        for (JsonObject o : outlets(r.get("bank_name"))) if (str(o, "bank_number").equals(r.get("bank_number"))) outlet = o;
        if (outlet == null) return fail("请选择开卡网点");
        JsonObject card = new JsonObject();
        card.addProperty("bank_id", String.valueOf(nextId++));
        card.addProperty("bank_name", r.get("bank_name"));
        for (String k : new String[]{"province", "city", "area"}) card.addProperty("bank_" + k, str(outlet, k));
        card.addProperty("bank_outlets", str(outlet, "bank_outlets"));
        card.addProperty("bank_number", str(outlet, "bank_number"));
        card.addProperty("add_time", stamp(System.currentTimeMillis()));
        d.add("bank", card);
        d.addProperty("driver_bankCard", number);
        JsonObject b = ok(null, "添加成功");
        b.addProperty("driver_bankCard", number);
        return b;
    }

    /** `GetBankInfo`: the bound card and its bank (empty where a card was bound without them). */
    private Object getCard(Req r) throws Failure {
        JsonObject d = me(r);
        if (str(d, "driver_bankCard").isEmpty()) return fail("未绑定银行卡");
        JsonObject b = d.has("bank") ? d.getAsJsonObject("bank").deepCopy() : new JsonObject();
        for (String k : CARD_KEYS) if (!b.has(k)) b.addProperty(k, "");
        b.addProperty("driver_name", fullName(d));
        b.addProperty("driver_bankCard", str(d, "driver_bankCard"));
        return ok(b, "");
    }

    /** One field (`key`) of the bound card set to `value`. */
    private Object setCard(Req r) throws Failure {
        JsonObject d = me(r);
        String key = r.get("key"), value = r.get("value");
        if (str(d, "driver_bankCard").isEmpty()) return fail("请先绑定银行卡");
        if (!java.util.Arrays.asList(CARD_KEYS).contains(key)) return fail("不能修改" + key);
        if (value.isEmpty() || key.equals("driver_bankCard") && !value.matches("\\d{16,19}")) return fail("内容不正确");
        if (key.equals("driver_bankCard")) {
            d.addProperty("driver_bankCard", value);
        } else {
            if (!d.has("bank")) d.add("bank", new JsonObject());
            d.getAsJsonObject("bank").addProperty(key, value);
        }
        return ok(null, "修改成功");
    }

    /** The driver's rows of a type on a day (`yyyy-MM-dd`, empty for all), newest first. */
    private List<JsonObject> walletRows(JsonObject d, String type, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : wallet) {
            if (str(w, "driver_id").equals(str(d, "driver_id")) && str(w, "type").equals(type) && str(w, "time").startsWith(day)) out.add(w);
        }
        out.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return out;
    }

    /** The sum of the driver's rows of a type; settled only: those before today. */
    private double walletSum(JsonObject d, String type, boolean settled) {
        double sum = 0;
        String today = day(System.currentTimeMillis());
        for (JsonObject w : walletRows(d, type, "")) if (!settled || str(w, "time").compareTo(today) < 0) sum += num(w, "amount");
        return Math.round(sum * 100) / 100.0;
    }

    /** Page `page` (from 1) of `pageNum` rows. */
    private static List<JsonObject> paged(List<JsonObject> all, Req r) {
        int size = r.num("pageNum") > 0 ? (int) r.num("pageNum") : 20;
        int from = Math.min(all.size(), (Math.max((int) r.num("page"), 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private List<JsonObject> outlets(String bankName) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            if (!str(e.getAsJsonObject(), "bank_name").equals(bankName)) continue;
            for (JsonElement o : e.getAsJsonObject().getAsJsonArray("outlets")) out.add(o.getAsJsonObject());
        }
        return out;
    }

    // endregion

    // region account tools: messages, online time, plate numbers, profile, referrals, payment codes

    /** The driver's messages of a category (`category` 1 notices, the default, 2 messages, 3 voice; 0 all), newest first, each given an id once. */
    private List<JsonObject> inbox(JsonObject d, int category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : notices) {
            if (!m.has("id")) m.addProperty("id", nextId++);
            int c = m.has("category") ? m.get("category").getAsInt() : 1;
            if ((category == 0 || c == category) && (str(m, "driver_id").isEmpty() || str(m, "driver_id").equals(str(d, "driver_id")))) out.add(m);
        }
        out.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return out;
    }

    private JsonObject message(Req r) throws Failure {
        for (JsonObject m : inbox(me(r), 0)) if (str(m, "id").equals(r.get("id"))) return m;
        throw new Failure("404", "消息不存在");
    }

    /** A voice message's recording, else the message's page. */
    private String messageLink(JsonObject m) {
        return m.has("audio") ? baseUrl() + "/files/" + str(m, "audio") : baseUrl() + "/page/notice?title=" + enc(str(m, "title"));
    }

    private int messageType(JsonObject m) {
        return m.has("type") ? m.get("type").getAsInt() : m.has("category") ? m.get("category").getAsInt() : 1;
    }

    /** `MessageTypeBean`: each category with its newest message. */
    private Object messageTypes(Req r) throws Failure {
        JsonObject d = me(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("message_types")) {
            JsonObject t = e.getAsJsonObject();
            List<JsonObject> list = inbox(d, t.get("type").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("type", t.get("type").getAsInt());
            row.addProperty("title", str(t, "title"));
            row.addProperty("content", list.isEmpty() ? "暂无消息" : str(list.get(0), "content"));
            row.addProperty("time", list.isEmpty() ? "" : str(list.get(0), "time"));
            row.addProperty("logurl", "");
            out.add(row);
        }
        return out;
    }

    /** `MesageList_Bean`: a page (`page` from 1, `pageNum` rows) of one category (`type`). */
    private Object messageList(Req r) throws Failure {
        List<JsonObject> list = inbox(me(r), (int) r.num("type"));
        int size = Math.max(1, (int) r.num("pageNum"));
        int from = Math.max(0, ((int) r.num("page") - 1) * size);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            JsonObject m = list.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", m.get("id").getAsInt());
            row.addProperty("type", messageType(m));
            row.addProperty("content", str(m, "content"));
            row.addProperty("msg", str(m, "content"));
            row.addProperty("push_time", str(m, "time"));
            row.addProperty("url", messageLink(m));
            row.addProperty("audioDuration", (int) num(m, "duration"));
            out.add(row);
        }
        return out;
    }

    /** `MessageBean`: one message by `id`, its category's title on top. */
    private Object messageInfo(Req r) throws Failure {
        JsonObject m = message(r);
        JsonObject b = new JsonObject();
        String top = "";
        for (JsonElement e : seed.getAsJsonArray("message_types")) {
            if (e.getAsJsonObject().get("type").getAsInt() == (m.has("category") ? m.get("category").getAsInt() : 1)) top = str(e.getAsJsonObject(), "title");
        }
        b.addProperty("type", messageType(m));
        b.addProperty("title", str(m, "title"));
        b.addProperty("topTitle", top);
        b.addProperty("content", str(m, "content"));
        b.addProperty("push_time", str(m, "time"));
        b.addProperty("link_url", messageLink(m));
        b.addProperty("audioDuration", (int) num(m, "duration"));
        return b;
    }

    private Object deleteMessage(Req r) throws Failure {
        notices.remove(message(r));
        return ok(null, "删除成功");
    }

    /** The driver's online sessions (`from`, `to` in ms, the `plate` in use, `busy_min` on trips); seeded ones (`days_ago`, `from`/`to` as HH:mm) timed on first use. */
    private JsonArray sessions(JsonObject d) throws Failure {
        if (!d.has("sessions")) d.add("sessions", new JsonArray());
        for (JsonElement e : d.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.has("days_ago")) continue;
            String date = day(System.currentTimeMillis() - s.remove("days_ago").getAsLong() * DAY);
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
                s.addProperty("from", f.parse(date + " " + str(s, "from")).getTime());
                s.addProperty("to", f.parse(date + " " + str(s, "to")).getTime());
            } catch (java.text.ParseException ex) {
                throw new Failure("500", "时段有误: " + s);
            }
        }
        return d.getAsJsonArray("sessions");
    }

    /** A session from going online to going offline, with the plate then in use. */
    private void session(JsonObject d, long from, long to) throws Failure {
        JsonObject s = new JsonObject();
        s.addProperty("from", from);
        s.addProperty("to", to);
        s.addProperty("plate", str(d, "number_plate"));
        sessions(d).add(s);
    }

    /** Per day (yyyyMMdd, newest first) between `from` and `to` inclusive: ms online and ms on trips, of one plate or all (null); the open session counts to now. */
    private Map<String, long[]> onlineByDay(JsonObject d, String from, String to, String plate) throws Failure {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : sessions(d)) all.add(e.getAsJsonObject());
        if (bool(d, "online")) {
            JsonObject now = new JsonObject();
            now.addProperty("from", d.get("online_since").getAsLong());
            now.addProperty("to", System.currentTimeMillis());
            now.addProperty("plate", str(d, "number_plate"));
            all.add(now);
        }
        Map<String, long[]> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonObject s : all) {
            String date = day(s.get("from").getAsLong()).replace("-", "");
            if (date.compareTo(from) < 0 || date.compareTo(to) > 0 || (plate != null && !plate.equals(str(s, "plate")))) continue;
            long[] t = days.computeIfAbsent(date, k -> new long[2]);
            t[0] += s.get("to").getAsLong() - s.get("from").getAsLong();
            t[1] += (long) (num(s, "busy_min") * 60000);
        }
        return days;
    }

    private static String duration(long ms) {
        long minutes = ms / 60000;
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }

    /** `OnlineData`: online time (`goCar`) and time on trips (`online`) by day between `beginTime` and `endTime` (yyyyMMdd), paged, with the totals. */
    private Object onlineTime(Req r) throws Failure {
        Map<String, long[]> days = onlineByDay(me(r), r.get("beginTime"), r.get("endTime"), null);
        int size = Math.max(1, (int) r.num("pageNum"));
        int from = Math.max(0, ((int) r.num("page") - 1) * size);
        long online = 0, busy = 0;
        int i = 0;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, long[]> e : days.entrySet()) {
            online += e.getValue()[0];
            busy += e.getValue()[1];
            if (i++ < from || list.size() >= size) continue;
            JsonObject row = new JsonObject();
            row.addProperty("date", e.getKey());
            row.addProperty("goCar", duration(e.getValue()[0]));
            row.addProperty("online", duration(e.getValue()[1]));
            list.add(row);
        }
        JsonObject b = ok(null, "");
        b.addProperty("total", duration(online));
        b.addProperty("totalOnline", duration(busy));
        b.add("list", list);
        return b;
    }

    /** The driver's plates (seeded with `days_ago`, each given an id and add time once); the one in use is `number_plate`. */
    private JsonArray plateList(JsonObject d) {
        if (!d.has("plates")) d.add("plates", new JsonArray());
        for (JsonElement e : d.getAsJsonArray("plates")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("id")) continue;
            p.addProperty("id", String.valueOf(nextId++));
            p.addProperty("add_time", stamp(System.currentTimeMillis() - (p.has("days_ago") ? p.remove("days_ago").getAsLong() : 0) * DAY));
        }
        return d.getAsJsonArray("plates");
    }

    private JsonObject plate(JsonObject d, Req r) throws Failure {
        for (JsonElement e : plateList(d)) if (str(e.getAsJsonObject(), "id").equals(r.get("id"))) return e.getAsJsonObject();
        throw new Failure("404", "车牌不存在");
    }

    /** `PlateNumberEntity`: the plate in use and each plate's online and trip time in this period (the 20th to the 19th). */
    private Object plates(Req r) throws Failure {
        JsonObject d = me(r);
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (c.get(java.util.Calendar.DAY_OF_MONTH) < 20) c.add(java.util.Calendar.MONTH, -1);
        c.set(java.util.Calendar.DAY_OF_MONTH, 20);
        String from = day(c.getTimeInMillis()).replace("-", "");
        c.add(java.util.Calendar.MONTH, 1);
        c.set(java.util.Calendar.DAY_OF_MONTH, 19);
        String to = day(c.getTimeInMillis()).replace("-", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : plateList(d)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            long online = 0, busy = 0;
            for (long[] t : onlineByDay(d, from, to, str(p, "number_plate")).values()) { online += t[0]; busy += t[1]; }
            p.addProperty("countOnline", duration(online));
            p.addProperty("countGoCar", duration(busy));
            p.addProperty("isChecked", str(p, "number_plate").equals(str(d, "number_plate")));
            list.add(p);
        }
        JsonObject b = ok(null, "");
        b.addProperty("msg", "");
        b.addProperty("numberPlate", str(d, "number_plate"));
        b.add("list", list);
        return b;
    }

    private Object addPlate(Req r) throws Failure {
        JsonObject d = me(r);
        String plate = r.get("number_plate").trim().toUpperCase(Locale.ROOT);
        if (plate.isEmpty()) throw new Failure("400", "请输入车牌号");
        for (JsonElement e : plateList(d)) if (str(e.getAsJsonObject(), "number_plate").equals(plate)) throw new Failure("400", "该车牌已添加");
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(nextId++));
        p.addProperty("number_plate", plate);
        p.addProperty("audit_status", "1");
        p.addProperty("add_time", stamp(System.currentTimeMillis()));
        plateList(d).add(p);
        return ok(null, "添加成功");
    }

    /** Puts a plate (`id`) in use. */
    private Object usePlate(Req r) throws Failure {
        JsonObject d = me(r);
        d.addProperty("number_plate", str(plate(d, r), "number_plate"));
        return ok(null, "切换成功");
    }

    private Object deletePlate(Req r) throws Failure {
        JsonObject d = me(r);
        JsonObject p = plate(d, r);
        if (str(p, "number_plate").equals(str(d, "number_plate"))) throw new Failure("400", "使用中的车牌不能删除");
        plateList(d).remove(p);
        JsonObject b = ok(null, "删除成功");
        b.addProperty("msg", "删除成功");
        return b;
    }

    /** One profile text (`key`, `value`), answered with the value kept; the car photo comes as `car_img` and is kept as `car_photo`, as getinfo returns it. */
    private Object updateInfo(Req r) throws Failure {
        JsonObject d = me(r);
        String key = r.get("key").equals("car_img") ? "car_photo" : r.get("key");
        if (!java.util.Arrays.asList(PROFILE_TEXTS).contains(key)) throw new Failure("400", "不能修改该项");
        d.addProperty(key, r.get("value"));
        JsonObject b = ok(null, "修改成功");
        b.addProperty("value", r.get("value"));
        return b;
    }

    /** `SharedDriver_Bean`: the drivers registered with invite `code`, by review state (0 waiting, 1 passed, else refused), and those with a finished trip. */
    private Object referredDrivers(Req r) {
        int all = 0, waiting = 0, passed = 0, refused = 0, ordered = 0;
        for (JsonObject x : drivers) {
            if (r.get("code").isEmpty() || !str(x, "recommend_code").equals(r.get("code"))) continue;
            all++;
            int state = x.has("driver_state") ? x.get("driver_state").getAsInt() : 0;
            if (state == 0) waiting++; else if (state == 1) passed++; else refused++;
            for (JsonObject o : orders) {
                if (str(o, "driver_id").equals(str(x, "driver_id")) && str(o, "order_state").equals("4")) { ordered++; break; }
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("allTotall", String.valueOf(all));
        b.addProperty("waitATotall", String.valueOf(waiting));
        b.addProperty("overTotall", String.valueOf(passed));
        b.addProperty("noTotall", String.valueOf(refused));
        b.addProperty("orderOver", String.valueOf(ordered));
        return b;
    }

    /** `SharedPass_Bean`: the passengers (seeded `passengers`) registered with invite `code`, and those with a finished trip. */
    private Object referredPassengers(Req r) {
        int all = 0, ordered = 0;
        for (JsonElement e : seed.getAsJsonArray("passengers")) {
            JsonObject p = e.getAsJsonObject();
            if (r.get("code").isEmpty() || !str(p, "recommend_code").equals(r.get("code"))) continue;
            all++;
            for (JsonObject o : orders) {
                if (str(o, "passenger_phone").equals(str(p, "phone")) && str(o, "order_state").equals("4")) { ordered++; break; }
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("allTotall", String.valueOf(all));
        b.addProperty("orderOver", String.valueOf(ordered));
        return b;
    }

    /** The default payment code (`codeType` 1 Alipay, 2 WeChat), which must be uploaded. */
    private Object setMoneyCode(Req r) throws Failure {
        JsonObject d = me(r);
        String type = r.get("codeType");
        if (!type.matches("[12]") || str(d, type.equals("2") ? "wx_img" : "ali_img").isEmpty()) throw new Failure("400", "请先上传收钱码");
        d.addProperty("defaultCode", Integer.parseInt(type));
        return ok(null, "设置成功");
    }

    private Object deleteMoneyCode(Req r) throws Failure {
        JsonObject d = me(r);
        String type = r.get("codeType");
        if (!type.matches("[12]")) throw new Failure("400", "收钱码类型不正确");
        d.addProperty(type.equals("2") ? "wx_img" : "ali_img", "");
        if (str(d, "defaultCode").equals(type)) d.addProperty("defaultCode", 0);
        return ok(null, "删除成功");
    }

    // endregion

    // region car butler (/Index/api, the driver named by `driver_id`, a car by `plateNumber`)

    private static final int BUTLER_PAGE = 10;

    /** A car's box reports its position now, as it does while the car is about (for the start and tests). */
    public synchronized void reportCarPosition(String plate, double lat, double lng) {
        for (JsonObject c : cars) {
            if (!str(c, "plate").equals(plate)) continue;
            c.addProperty("lat", lat);
            c.addProperty("lng", lng);
            c.addProperty("obd_ms", System.currentTimeMillis());
        }
    }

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
        String from = butlerDay(r.get("startTime")), to = butlerDay(r.get("endTime"));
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
        reading.addProperty("speed", num(c, "speed"));
        reading.addProperty("rpm", num(c, "rpm"));
        reading.addProperty("malfunctionNum", c.getAsJsonArray("faults").size());
        reading.addProperty("idlingTime", str(c, "idling_min"));
        reading.addProperty("stalledTime", str(c, "stalls"));
        JsonObject item = new JsonObject();
        item.addProperty("dayMile", String.format(Locale.ROOT, "%.1f", km));
        item.add("obdTime", reading);
        item.add("orbitList", orbits);
        item.add("action", actions);
        body.add("carInfo", item);
        return body;
    }

    /** A day of a request as `yyyy-MM-dd`, from that form (a time may follow) or `yyyyMMdd`; today when empty. */
    private static String butlerDay(String d) {
        if (d.isEmpty()) return day(System.currentTimeMillis());
        if (d.matches("\\d{8}")) return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
        return d.substring(0, Math.min(10, d.length()));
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
        String from = butlerDay(r.get("startTime")), to = butlerDay(r.get("endTime"));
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
            JsonArray gps = new JsonArray();
            JsonObject latest = null;
            for (JsonObject c : v1Cars(str(d, "driver_id"), "")) {
                JsonObject g = new JsonObject();
                g.addProperty("car_no", c.get("car_no").getAsInt());
                g.addProperty("car_lincense", str(c, "plate"));
                g.addProperty("gps_latitude", str(c, "lat"));
                g.addProperty("gps_longitude", str(c, "lng"));
                gps.add(g);
                for (JsonObject a : v1Items(c, "accidents")) {
                    if (latest == null || a.get("time_ms").getAsLong() > latest.get("time_ms").getAsLong()) latest = a;
                }
            }
            data.add("gps", gps);
            if (latest != null && System.currentTimeMillis() - latest.get("time_ms").getAsLong() < DAY) {
                JsonObject acc = new JsonObject();
                acc.addProperty("no", latest.get("no").getAsInt());
                acc.addProperty("car_lincense", str(v1CarOf(latest), "plate"));
                acc.addProperty("acc_msg", str(latest, "msg"));
                data.add("accident", acc);
            }
            // no car bound yet: code 500, which asks the driver to bind a device
            if (total == 0) return v1Answer(500, "请先绑定车机设备", "data", data);
        } else if (r.path.equals("/v1/car/total")) {
            int count = 0;
            for (JsonObject c : cars) {
                if (str(c, "driver_id").equals(r.get("driver_no")) && String.valueOf(c.get("fid").getAsInt()).equals(r.get("fid"))) count++;
            }
            data.addProperty("count", count);
        } else {
            return v1More(r);
        }
        JsonObject res = new JsonObject();
        res.addProperty("code", 200);
        res.addProperty("message", "ok");
        res.add("data", data);
        return res;
    }

    private static final int V1_PAGE = 10;
    private static final String[] V1_ASPECTS = {"急加速", "急减速", "急转弯"};
    private static final int[] V1_ASPECT_SCORES = {35, 35, 30};

    /** The car manager's other calls: cars, a car's state, track, alarms, scores, the fleet's drivers and a car's messages. */
    private Object v1More(Req r) {
        String path = r.path;
        JsonObject data = new JsonObject();
        String key = "data";
        if (path.equals("/v1/car")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : v1Page(v1Cars(r.get("driver_no"), r.get("fid")), (int) r.num("page"))) {
                JsonObject item = new JsonObject();
                item.addProperty("car_no", c.get("car_no").getAsInt());
                item.addProperty("car_lincense", str(c, "plate"));
                list.add(item);
            }
            data.add("data", list);
        } else if (path.equals("/v1/car/info")) {
            JsonObject c = v1Car(r.get("car_no"));
            if (c == null) return v1Fail(404, "没有该车辆");
            boolean moving = c.get("carstate").getAsInt() == 1;
            JsonObject car = new JsonObject();
            car.addProperty("gps_latitude", str(c, "lat"));
            car.addProperty("gps_longitude", str(c, "lng"));
            car.addProperty("cool_temp", c.get("carstate").getAsInt() == 0 ? "0" : str(c, "cool_temp"));
            car.addProperty("rpm", moving ? str(c, "rpm") : "0");
            car.addProperty("voltage", str(c, "voltage"));
            car.addProperty("vehicle_speed", moving ? str(c, "speed") : "0");
            JsonArray alarms = new JsonArray();
            for (JsonObject a : v1Newest(v1Items(c, "accidents"))) alarms.add(v1Alarm(1, a, str(a, "msg")));
            for (JsonObject f : v1Newest(v1Items(c, "faults"))) alarms.add(v1Alarm(2, f, str(f, "dtcName")));
            car.add("alarm_msg", alarms);
            data.add("car", car);
        } else if (path.equals("/v1/orbit")) {
            JsonObject c = v1Car(r.get("car_no"));
            if (c == null) return v1Fail(404, "没有该车辆");
            // the times are Unix seconds of whole minutes: the range runs to the end of its last minute
            long from = (long) r.num("stime") * 1000, to = (long) r.num("etime") * 1000 + 59_999;
            if (to < from) return v1Fail(400, "结束时间不能小于开始时间");
            List<JsonObject> events = v1Newest(c.getAsJsonArray("actions"));
            java.util.Collections.reverse(events);
            int[] counts = new int[6];
            JsonArray orbit = new JsonArray(), driving = new JsonArray(), census = new JsonArray();
            for (JsonObject a : events) {
                long ms = a.get("time_ms").getAsLong();
                if (ms < from || ms > to) continue;
                orbit.add(v1Point(num(a, "lat"), num(a, "lng")));
                // the butler's event types 0, 1, 2 are the manager's 1 (急加速), 2 (急减速), 4 (急转弯)
                int type = new int[]{1, 2, 4}[a.get("eventType").getAsInt()];
                counts[type]++;
                JsonObject e = v1Point(num(a, "lat"), num(a, "lng"));
                e.addProperty("type", type);
                driving.add(e);
            }
            long fix = c.get("obd_ms").getAsLong();
            if (fix >= from && fix <= to) orbit.add(v1Point(num(c, "lat"), num(c, "lng")));
            for (int type = 1; type <= 5; type++) {
                JsonObject n = new JsonObject();
                n.addProperty("type", type);
                n.addProperty("count", counts[type]);
                census.add(n);
            }
            JsonObject track = new JsonObject();
            track.add("census", census);
            track.add("orbit", orbit);
            track.add("driving", driving);
            data.add("data", track);
        } else if (path.equals("/v1/accident") || path.equals("/v1/fault")) {
            JsonObject c = v1Car(r.get("car_no"));
            if (c == null) return v1Fail(404, "没有该车辆");
            boolean accidents = path.equals("/v1/accident");
            JsonArray list = new JsonArray();
            for (JsonObject a : v1Page(v1Newest(v1Items(c, accidents ? "accidents" : "faults")), (int) r.num("page"))) {
                JsonObject item = new JsonObject();
                item.addProperty("no", a.get("no").getAsInt());
                item.addProperty("time", a.get("time_ms").getAsLong() / 1000);
                item.addProperty("car_lincense", str(c, "plate"));
                item.addProperty(accidents ? "acc_msg" : "dtc_name", str(a, accidents ? "msg" : "dtcName"));
                list.add(item);
            }
            data.add("data", list);
        } else if (path.equals("/v1/accident/info") || path.equals("/v1/fault/info")) {
            boolean accident = path.equals("/v1/accident/info");
            JsonObject a = v1Alarm(accident ? "accidents" : "faults", r.get("id"));
            if (a == null) return v1Fail(404, accident ? "没有该事故" : "没有该故障");
            JsonObject item = new JsonObject();
            item.addProperty("time", a.get("time_ms").getAsLong() / 1000);
            item.addProperty("car_lincense", str(v1CarOf(a), "plate"));
            if (accident) {
                item.addProperty("acc_msg", str(a, "msg"));
                item.addProperty("address", str(a, "address"));
            } else {
                item.addProperty("translation_chinese", str(a, "dtc") + " " + str(a, "dtcName"));
                item.addProperty("dtc_suggest", str(a, "suggestion"));
                item.addProperty("consequences", str(a, "consequences"));
            }
            data.add(accident ? "accident" : "fault", item);
        } else if (path.startsWith("/v1/car-score/") || path.startsWith("/v1/driver-score/")) {
            return v1Score(r);
        } else if (path.equals("/v1/message")) {
            JsonObject c = null;
            for (JsonObject x : cars) if (str(x, "plate").equals(r.get("car_no"))) c = x;
            if (c == null) return v1Fail(404, "没有该车辆");
            JsonArray list = new JsonArray();
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject v : v1Newest(c.getAsJsonArray("peccancy"))) if ((bool(v, "handled") ? 1 : 0) == (int) r.num("is_handle")) open.add(v);
            for (JsonObject v : v1Page(open, (int) r.num("page"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", v1No(v));
                item.addProperty("time", v.get("time_ms").getAsLong() / 1000);
                item.addProperty("address", str(v, "Address"));
                item.addProperty("content", str(v, "Violation"));
                item.addProperty("fine", str(v, "Fine"));
                item.addProperty("point", str(v, "Point"));
                list.add(item);
            }
            data.add("data", list);
        } else {
            return v1Fail(404, "没有该接口 " + path);
        }
        return v1Answer(200, "ok", key, data);
    }

    /**
     * The scores: a car's checks (`checks` days ago, each scoring 100 less four points a grade for
     * each fault it had by then) and a driver's (`score_checks` days ago, each aspect's points less
     * five an event of the driver's cars in the week before); history lists (in `result`) with the
     * change from the check before, a check by `id`, the newest, and the fleet's drivers.
     */
    private Object v1Score(Req r) {
        String path = r.path;
        JsonObject data = new JsonObject();
        if (path.equals("/v1/driver-score/driver-list")) {
            JsonArray list = new JsonArray();
            for (JsonObject d : drivers) {
                if (!str(d, "fid").equals(r.get("fid"))) continue;
                List<JsonObject> own = v1Cars(str(d, "driver_id"), "");
                JsonObject item = new JsonObject();
                item.addProperty("driver_no", d.get("driver_id").getAsInt());
                item.addProperty("driver_name", fullName(d));
                item.addProperty("car_no", own.isEmpty() ? 0 : own.get(0).get("car_no").getAsInt());
                item.addProperty("car_lincense", own.isEmpty() ? "" : str(own.get(0), "plate"));
                list.add(item);
            }
            data.add("data", list);
            return v1Answer(200, "ok", "data", data);
        }
        boolean car = path.startsWith("/v1/car-score/");
        List<JsonObject> checks = new ArrayList<>();
        if (path.endsWith("-info") && path.contains("history")) {
            JsonObject check = v1Checks(car, null).stream().filter(k -> str(k, "no").equals(r.get("id"))).findFirst().orElse(null);
            if (check == null) return v1Fail(404, "没有该检测");
            checks.add(check);
        } else {
            JsonObject owner = car ? v1Car(r.get("car_no")) : null;
            if (!car) for (JsonObject d : drivers) if (str(d, "driver_id").equals(r.get("driver_no"))) owner = d;
            if (owner == null) return v1Fail(404, car ? "没有该车辆" : "没有该司机");
            checks = v1Checks(car, owner);
        }
        if (path.endsWith("-history")) {
            JsonArray list = new JsonArray();
            int page = Math.max((int) r.num("page"), 1);
            for (int i = (page - 1) * V1_PAGE; i < Math.min(checks.size(), page * V1_PAGE); i++) {
                JsonObject k = checks.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("id", k.get("no").getAsInt());
                item.addProperty("check_time", k.get("time_ms").getAsLong() / 1000);
                item.addProperty("score", str(k, "score"));
                int diff = i + 1 < checks.size() ? k.get("score").getAsInt() - checks.get(i + 1).get("score").getAsInt() : 0;
                item.addProperty("diff", diff > 0 ? "+" + diff : String.valueOf(diff));
                list.add(item);
            }
            JsonObject listed = new JsonObject();
            listed.add("data", list);
            data.add("data", listed);
            return v1Answer(200, list.size() == 0 ? "没有更多的数据" : "ok", "result", data);
        }
        if (checks.isEmpty()) return v1Fail(404, "暂无检测");
        JsonObject k = checks.get(0);
        int score = k.get("score").getAsInt();
        String rank = score >= 90 ? "优秀" : score >= 75 ? "良好" : "较差";
        JsonObject body = new JsonObject();
        body.addProperty("score", String.valueOf(score));
        if (car) {
            body.addProperty("rank", rank);
            body.addProperty("comment", k.getAsJsonArray("findings").size() == 0 ? "车况很好" : "发现" + k.getAsJsonArray("findings").size() + "项故障，请及时检修");
            body.addProperty("check_time", String.valueOf(k.get("time_ms").getAsLong() / 1000));
            body.add("diacrisis", k.get("findings"));
        } else {
            body.addProperty("scoreDesc", rank);
            body.addProperty("driverName", str(k, "name"));
            body.addProperty("subTitle", "近7天危险驾驶" + k.get("events").getAsInt() + "次");
            body.addProperty("updateTime", k.get("time_ms").getAsLong() / 1000);
            body.add("items", k.get("findings"));
        }
        data.add("car", body);
        return v1Answer(200, "ok", "data", data);
    }

    /** The checks of a car or driver (of every one when owner is null), newest first, scored from the state at their time. */
    private List<JsonObject> v1Checks(boolean car, JsonObject owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : car ? cars : drivers) {
            if (owner != null && o != owner) continue;
            for (JsonObject k : v1Items(o, car ? "checks" : "score_checks")) {
                long at = k.get("time_ms").getAsLong();
                JsonArray findings = new JsonArray();
                int score = car ? 100 : 0, events = 0;
                if (car) {
                    for (JsonObject f : v1Items(o, "faults")) {
                        if (f.get("time_ms").getAsLong() > at) continue;
                        int cost = 4 * Math.max(1, (int) num(f, "grade"));
                        score -= cost;
                        JsonObject item = new JsonObject();
                        item.addProperty("no", f.get("no").getAsInt());
                        item.addProperty("dtc_name", str(f, "dtcName"));
                        item.addProperty("deduction_score", String.valueOf(cost));
                        findings.add(item);
                    }
                } else {
                    int[] counts = new int[V1_ASPECTS.length];
                    for (JsonObject c : v1Cars(str(o, "driver_id"), "")) {
                        for (JsonElement e : c.getAsJsonArray("actions")) {
                            JsonObject a = e.getAsJsonObject();
                            long ms = a.get("time_ms").getAsLong();
                            if (ms <= at && ms > at - 7 * DAY) { counts[a.get("eventType").getAsInt()]++; events++; }
                        }
                    }
                    for (int i = 0; i < V1_ASPECTS.length; i++) {
                        int points = Math.max(0, V1_ASPECT_SCORES[i] - 5 * counts[i]);
                        score += points;
                        JsonObject item = new JsonObject();
                        item.addProperty("valueAspect", V1_ASPECTS[i]);
                        item.addProperty("score", String.valueOf(points));
                        item.addProperty("allScore", String.valueOf(V1_ASPECT_SCORES[i]));
                        findings.add(item);
                    }
                }
                JsonObject check = new JsonObject();
                check.addProperty("no", k.get("no").getAsInt());
                check.addProperty("time_ms", at);
                check.addProperty("score", score);
                check.addProperty("events", events);
                check.addProperty("name", fullName(o));
                check.add("findings", findings);
                out.add(check);
            }
        }
        out.sort((a, b) -> Long.compare(b.get("time_ms").getAsLong(), a.get("time_ms").getAsLong()));
        return out;
    }

    /** The driver's cars (of that fleet, unless fid is empty), in the order they were added. */
    private List<JsonObject> v1Cars(String driverId, String fid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cars) {
            if (str(c, "driver_id").equals(driverId) && (fid.isEmpty() || str(c, "fid").equals(fid))) out.add(c);
        }
        return out;
    }

    private JsonObject v1Car(String carNo) {
        for (JsonObject c : cars) if (str(c, "car_no").equals(carNo)) return c;
        return null;
    }

    /** The car holding that accident or fault. */
    private JsonObject v1CarOf(JsonObject item) {
        for (JsonObject c : cars) {
            for (String list : new String[]{"accidents", "faults"}) {
                if (c.has(list) && c.getAsJsonArray(list).contains(item)) return c;
            }
        }
        return new JsonObject();
    }

    private JsonObject v1Alarm(String list, String no) {
        for (JsonObject c : cars) for (JsonObject a : v1Items(c, list)) if (str(a, "no").equals(no)) return a;
        return null;
    }

    private static JsonObject v1Alarm(int type, JsonObject item, String note) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("type", type);
        alarm.addProperty("alarm_note", note);
        alarm.addProperty("no", item.get("no").getAsInt());
        return alarm;
    }

    /** The items of a list of the car or driver, each given a number and (from `days_ago`) a time when first read. */
    private List<JsonObject> v1Items(JsonObject owner, String list) {
        List<JsonObject> out = new ArrayList<>();
        if (!owner.has(list)) return out;
        for (JsonElement e : owner.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("time_ms")) o.addProperty("time_ms", System.currentTimeMillis() - (o.has("days_ago") ? o.remove("days_ago").getAsLong() : 0) * DAY);
            v1No(o);
            out.add(o);
        }
        return out;
    }

    private int v1No(JsonObject o) {
        if (!o.has("no")) o.addProperty("no", nextId++);
        return o.get("no").getAsInt();
    }

    private static List<JsonObject> v1Newest(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort((a, b) -> Long.compare(b.get("time_ms").getAsLong(), a.get("time_ms").getAsLong()));
        return out;
    }

    private static List<JsonObject> v1Newest(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) out.add(e.getAsJsonObject());
        return v1Newest(out);
    }

    /** Page {@code page} (from 1; 0 counts as 1) of ten. */
    private static List<JsonObject> v1Page(List<JsonObject> all, int page) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * V1_PAGE);
        return all.subList(from, Math.min(all.size(), from + V1_PAGE));
    }

    private static JsonObject v1Point(double lat, double lng) {
        JsonObject p = new JsonObject();
        p.addProperty("gps_latitude", lat);
        p.addProperty("gps_longitude", lng);
        return p;
    }

    private static JsonObject v1Answer(int code, String message, String key, JsonObject data) {
        JsonObject res = new JsonObject();
        res.addProperty("code", code);
        res.addProperty("message", message);
        res.add(key, data);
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

    // region billing, mileage, payment and rating (an order of the driver's: `order_state` 1 to 3 open, 4 paid)

    /**
     * The passenger pays an order whose bill asked for online payment (`pay_type` 支付宝支付 or 微信支付):
     * the order is paid, and the driver gets the type 5 message of the payment. Returns false when
     * the order awaits no online payment.
     */
    public synchronized boolean payOrder(String orderNum) {
        JsonObject o = order(orderNum);
        if (o == null || !o.has("pay_type") || str(o, "order_state").equals("4")) return false;
        paid(o);
        JsonObject attache = new JsonObject();
        attache.addProperty("order_number", orderNum);
        attache.addProperty("passenger_nickname", str(o, "passenger_nickname"));
        attache.addProperty("pay_type", str(o, "pay_type"));
        attache.addProperty("pay_total", str(o, "order_total"));
        JsonObject push = new JsonObject();
        push.addProperty("type", 5);
        push.addProperty("title", "乘客支付完成");
        push.addProperty("content", "乘客已支付" + str(o, "order_total") + "元");
        push.add("attache", attache);
        for (JsonObject d : drivers) {
            if (str(d, "driver_id").equals(str(o, "driver_id"))) queueMessage(str(d, "hx_user"), "TXT", push.toString(), null);
        }
        return true;
    }

    /** A copy of the order as the stand-in keeps it, or null. */
    public synchronized JsonObject orderRecord(String orderNum) {
        JsonObject o = order(orderNum);
        return o == null ? null : o.deepCopy();
    }

    /** Why the driver may not bill the order, or null when it is an open order of theirs. */
    private static String notOpen(JsonObject d, JsonObject o) {
        if (o == null || !str(o, "driver_id").equals(str(d, "driver_id"))) return "订单不存在";
        return str(o, "order_state").equals("4") ? "订单已支付" : null;
    }

    /**
     * The order is paid: it ends finished, its driver is free for the next one, and its total is a
     * row of the driver's wallet: cash income, or that day's online income less the seed's fee rate.
     */
    private void paid(JsonObject o) {
        o.addProperty("order_state", "4");
        for (JsonObject d : drivers) if (str(d, "driver_id").equals(str(o, "driver_id"))) d.addProperty("busy", false);
        double amount = num(o, "order_total");
        JsonObject w = new JsonObject();
        w.addProperty("driver_id", str(o, "driver_id"));
        w.addProperty("amount", amount);
        w.addProperty("time", stamp(System.currentTimeMillis()));
        if (str(o, "pay_type").equals("现金支付")) {
            w.addProperty("type", "income");
            w.addProperty("note", "订单" + str(o, "order_num"));
        } else {
            double rate = Double.parseDouble(str(seed.getAsJsonObject("online_pay"), "pay_rate").replace("%", "")) / 100;
            w.addProperty("type", "online");
            w.addProperty("fee", Math.round(amount * rate * 100) / 100.0);
            w.addProperty("order_num", str(o, "order_num"));
            w.addProperty("passenger", str(o, "passenger_nickname"));
            w.addProperty("pay_type", str(o, "pay_type").replaceFirst("支付$", ""));
        }
        wallet.add(w);
    }

    /** The meter's running figures of a trip (BillingService): minutes, kilometres, fare. */
    private Object updateBilling(Req r) throws Failure {
        JsonObject o = order(r.get("order_num"));
        String refused = notOpen(me(r), o);
        if (refused != null) return fail(refused);
        o.addProperty("elapsed_time", r.num("elapsed_time"));
        o.addProperty("travelled_distance", r.num("travelled_distance"));
        o.addProperty("spent_cost", r.num("spent_cost"));
        return ok(null, "");
    }

    /** `MileData` of the car by plate between two times (s): kilometres over the reported track and the seconds spent under 12 km/h. */
    private Object mileage(Req r) {
        JsonObject d = null;
        for (JsonObject x : drivers) if (str(x, "number_plate").equals(r.get("plateNumber"))) d = x;
        if (d == null) return fail("没有该车辆");
        long from = (long) r.num("startTime");
        long to = (long) r.num("endTime");
        double metres = 0;
        double slow = 0;
        JsonObject prev = null;
        for (JsonElement e : d.has("track") ? d.getAsJsonArray("track") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            long t = p.get("time").getAsLong();
            if (t < from || t > to) continue;
            if (prev != null) {
                metres += metres(num(prev, "latitude"), num(prev, "longitude"), num(p, "latitude"), num(p, "longitude"));
                if (num(p, "speed") < 12) slow += t - prev.get("time").getAsLong();
            }
            prev = p;
        }
        JsonObject b = new JsonObject();
        b.addProperty("mileTotal", Math.round(metres) / 1000.0);
        b.addProperty("slowTime", slow);
        return b;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static int onlinePay(JsonObject d) {
        return d.has("onlinepayment_state") ? d.get("onlinepayment_state").getAsInt() : 0;
    }

    private double couponOf(String passengerId) {
        JsonObject coupons = seed.has("coupons") ? seed.getAsJsonObject("coupons") : new JsonObject();
        return coupons.has(passengerId) ? coupons.get(passengerId).getAsDouble() : 0;
    }

    /** `PassengerCoupon`: the passenger's voucher and whether the driver takes online payment. */
    private Object coupon(Req r) throws Failure {
        JsonObject d = me(r);
        JsonObject couponres = new JsonObject();
        double coupon = couponOf(r.get("passenger_id"));
        couponres.addProperty("coupon", coupon);
        couponres.addProperty("message", coupon > 0 ? "乘客有" + money(coupon) + "元代金券" : "乘客没有代金券");
        JsonObject canonline = new JsonObject();
        canonline.addProperty("status", onlinePay(d));
        JsonObject b = ok(null, "");
        b.add("couponres", couponres);
        b.add("canonline", canonline);
        return b;
    }

    /** A bill: `type` 2 cash (the order is paid), 1 online (the passenger is asked to pay); `money` the fare. */
    private Object payment(Req r, JsonObject order) throws Failure {
        JsonObject o = order;
        String refused = notOpen(me(r), o);
        if (refused != null) return fail(refused);
        double total = r.num("money");
        if (total <= 0) return fail("请输入正确的金额");
        double coupon = "2".equals(r.get("type")) ? Math.min(total, couponOf(str(o, "user_id"))) : 0;
        o.addProperty("order_total", money(total));
        o.addProperty("order_transport", r.num("order_transport"));
        o.addProperty("off_addr", r.get("off_addr"));
        if ("2".equals(r.get("type"))) {
            o.addProperty("pay_type", "现金支付");
            paid(o);
        } else if ("1".equals(r.get("type"))) {
            o.addProperty("pay_type", "线上支付");
            collect(o, total);
        } else {
            return fail("支付方式不正确");
        }
        JsonObject b = ok(null, "已提交");
        b.addProperty("coupon", money(coupon));
        b.addProperty("real_fee", money(total - coupon));
        b.addProperty("total_fee", money(total));
        return b;
    }

    /** The type 13 message of an online bill: the driver is to collect {@code money} of the order's passenger. */
    private void collect(JsonObject o, double money) {
        JsonObject attache = new JsonObject();
        attache.addProperty("money", money);
        for (String[] k : new String[][]{{"order_id", "order_id"}, {"order_number", "order_num"}, {"driver_id", "driver_id"},
                {"passenger_id", "user_id"}, {"passenger_phone", "passenger_phone"}, {"passenger_nickname", "passenger_nickname"},
                {"order_start_address", "start_addr"}, {"order_end_address", "end_addr"}}) attache.addProperty(k[0], str(o, k[1]));
        JsonObject push = new JsonObject();
        push.addProperty("type", 13);
        push.addProperty("title", "收款确认");
        push.addProperty("content", "请向乘客收取" + money(money) + "元");
        push.add("attache", attache);
        for (JsonObject d : drivers) {
            if (str(d, "driver_id").equals(str(o, "driver_id"))) queueMessage(str(d, "hx_user"), "TXT", push.toString(), null);
        }
    }

    /** The pay code of an online payment of `total_fee` for the order, by Alipay or WeChat. */
    private Object payCode(Req r, String payType) throws Failure {
        JsonObject o = order(r.get("order_number"));
        String refused = notOpen(me(r), o);
        if (refused != null) return fail(refused);
        double total = r.num("total_fee");
        if (total <= 0) return fail("请输入正确的金额");
        double coupon = Math.min(total, couponOf(str(o, "user_id")));
        o.addProperty("order_total", money(total - coupon));
        o.addProperty("pay_type", payType);
        JsonObject b = ok(null, "");
        b.addProperty("code_img_url", baseUrl() + "/files/pay-" + enc(str(o, "order_num")) + ".png");
        b.addProperty("coupon", money(coupon));
        b.addProperty("real_fee", money(total - coupon));
        b.addProperty("total_fee", money(total));
        return b;
    }

    /** The driver's rating (1 to 5) of the passenger of a paid order. */
    private Object comment(Req r) throws Failure {
        JsonObject d = me(r);
        JsonObject o = order(r.get("order"));
        if (o == null || !str(o, "driver_id").equals(str(d, "driver_id"))) return fail("订单不存在");
        if (!str(o, "order_state").equals("4")) return fail("订单尚未支付");
        int score = (int) r.num("score");
        if (score < 1 || score > 5) return fail("请选择评分");
        o.addProperty("passenger_score", score);
        return ok(null, "评价成功");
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

    /** A booked order taken and not yet started (its trip's states 5 and 1 both read "to start"). */
    private static boolean booked(JsonObject o) {
        return reservation(o) && !str(o, "driver_id").isEmpty() && str(o, "order_state").matches("[15]") && !bool(o, "started");
    }

    /** The fields `ReceiveOrder` / `UserOrderInfo` read. */
    private JsonObject receiveOrder(JsonObject o) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"order_num", "order_id", "passenger_phone", "user_id", "start_addr", "end_addr",
                "start_point", "end_point", "create_time", "latitude", "longitude"}) if (o.has(k)) a.add(k, o.get(k));
        a.addProperty("is_appointment", reservation(o) ? 1 : 0);
        if (reservation(o)) a.addProperty("appointment_time", str(o, "appointment_start_time"));
        a.addProperty("is_carpool", 0);
        a.addProperty("flag", str(o, "order_state").equals("0") ? 1 : 0); // 1 while the order can still be taken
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

    /** A driver's whole name, as the app joins it: `driver_surname` then `driver_name`. */
    private static String fullName(JsonObject d) {
        return str(d, "driver_surname") + str(d, "driver_name");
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
