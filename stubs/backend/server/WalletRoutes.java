/*
 * Part of the backend stand-in (see Backend): the wallet and rewards. Each user's balance; orders (jstn-orders: a
 * wallet recharge, type 33, or a photo book, type 34, whose product, size, price and album of photos are checked);
 * Ping++ charges that pay an order (a charge stays unpaid until chargeSucceeded, the notice Ping++ sends the server,
 * which a test calls; a paid recharge credits the wallet); bank cards and withdrawals to a card (not more than the
 * balance). The activities the user enrolled in (activities are operator content, seed.json "activities"), the
 * user's draw (winning) records and films: the web pages and the studio make those, here a test or run adds them
 * with enroll, draw and film.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

public class WalletRoutes {
    static final int RECHARGE = 33;
    static final int PHOTO_BOOK = 34;
    /** The stand-in's own order type of a withdrawal. */
    static final int WITHDRAW = 35;
    private static final Map<Backend, WalletRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    private final Backend backend;
    /** Balance in cents by user. */
    private final Map<Integer, Long> balances = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, Map<String, Object>> charges = new HashMap<>();
    private final List<Map<String, Object>> cards = new ArrayList<>();
    private final List<int[]> enrollments = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> draws = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> films = new HashMap<>();
    private int lastId;

    private WalletRoutes(Backend backend) {
        this.backend = backend;
    }

    static void install(Backend backend) {
        WalletRoutes w = new WalletRoutes(backend);
        ALL.put(backend, w);
        backend.on("GET", "base/v1/users/{id}/userWallet", w::wallet);
        backend.on("POST", "base/v1/jstn-orders/withdraw-cash", w::withdraw);
        backend.on("POST", "base/v1/jstn-orders", w::createOrder);
        backend.on("POST", "base/v1/jstn-orders/{id}/balance", w::charge);
        backend.on("GET", "base/v1/my-bank-cards", w::myCards);
        backend.on("POST", "base/v1/bank-cards", w::bindCard);
        backend.on("GET", "base/v1/my-activities", w::myActivities);
        backend.on("GET", "base/v1/my-draw-records", w::myDraws);
        backend.on("GET", "base/v1/my-films", w::myFilms);
    }

    /** The notice Ping++ sends when a charge is paid (called by a test that paid it): the order is paid. */
    public static void chargeSucceeded(Backend backend, String chargeId) {
        // Ping++ sends this to the server as a signed charge.succeeded webhook. Here it is a
        // direct call that takes only the charge id and checks no event or signature.
        WalletRoutes w = ALL.get(backend);
        synchronized (w) {
            Map<String, Object> charge = w.charges.get(chargeId);
            Map<String, Object> order = w.order((Integer) charge.get("orderId"), (Integer) charge.get("userId"));
            charge.put("paid", true);
            charge.put("timePaid", System.currentTimeMillis() / 1000);
            order.put("statusId", 2);
            order.put("statusName", "已付款");
            if ((Integer) order.get("typeId") == RECHARGE) {
                w.credit((Integer) order.get("userId"), (Integer) charge.get("amount"));
            }
        }
    }

    /** For tests and runs: money in the user's wallet, as a paid recharge puts it. */
    public static void deposit(Backend backend, int userId, double amount) {
        WalletRoutes w = ALL.get(backend);
        synchronized (w) {
            w.credit(userId, cents(amount));
        }
    }

    /** For tests and runs: the user enrolls in a seeded activity (on its web page). */
    public static void enroll(Backend backend, int userId, int activityId) {
        WalletRoutes w = ALL.get(backend);
        synchronized (w) {
            w.enrollments.add(new int[]{userId, activityId});
        }
    }

    /** For tests and runs: a prize the user won in a draw. */
    public static void draw(Backend backend, int userId, String title) {
        WalletRoutes w = ALL.get(backend);
        synchronized (w) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", ++w.lastId);
            record.put("title", title);
            record.put("created", now());
            w.listOf(w.draws, userId).add(0, record);
        }
    }

    /** For tests and runs: a film the studio made for the user. */
    public static void film(Backend backend, int userId, String name, String url) {
        WalletRoutes w = ALL.get(backend);
        synchronized (w) {
            Map<String, Object> film = new LinkedHashMap<>();
            film.put("id", ++w.lastId);
            film.put("userId", userId);
            film.put("name", name);
            film.put("url", url);
            film.put("created", now());
            film.put("deleted", false);
            w.listOf(w.films, userId).add(0, film);
        }
    }

    private synchronized Object wallet(Backend.Call call) {
        int user = call.requireUser();
        if (!String.valueOf(user).equals(call.path("id"))) {
            throw new Backend.Halt(403, Backend.error(403, "Forbidden"));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("balance", balance(user) / 100.0);
        return Backend.ok(data);
    }

    private synchronized Object createOrder(Backend.Call call) {
        int user = call.requireUser();
        JsonObject body = call.json();
        int typeId = body.get("typeId").getAsInt();
        long amount = cents(body.get("amount").getAsDouble());
        Map<String, Object> order = new LinkedHashMap<>();
        if (typeId == PHOTO_BOOK) {
            String refused = checkPhotoBook(user, body, amount);
            if (refused != null) {
                return Backend.error(400, refused);
            }
            order.put("productInfo", body.get("productInfo"));
            order.put("albumId", body.get("albumId").getAsInt());
            order.put("shopId", body.get("shopId").getAsInt());
        } else if (typeId != RECHARGE) {
            return Backend.error(400, "订单类型无效");
        } else if (amount <= 0) {
            return Backend.error(400, "充值金额无效");
        }
        return Backend.ok(newOrder(user, typeId, amount, 1, order));
    }

    /** Why a photo-book order is refused, or null: its product, size and price, and its album's photos. */
    private String checkPhotoBook(int user, JsonObject body, long amount) {
        JsonObject info = body.getAsJsonObject("productInfo");
        if (info == null || info.size() != 1) {
            return "商品信息无效";
        }
        String productId = info.entrySet().iterator().next().getKey();
        JsonObject product = productId.matches("\\d+") ? ProductRoutes.product(backend, Integer.parseInt(productId)) : null;
        if (product == null) {
            return "商品不存在";
        }
        JsonObject choice = info.getAsJsonObject(productId);
        JsonObject size = null;
        for (JsonElement s : product.getAsJsonArray("productSizes")) {
            JsonObject candidate = s.getAsJsonObject();
            if (cents(candidate.get("price").getAsDouble()) == cents(choice.get("price").getAsDouble())
                    && candidate.get("size").getAsString().replaceAll("[^0-9]", "").equals(choice.get("size").getAsString())) {
                size = candidate;
            }
        }
        int count = body.get("count").getAsInt();
        if (size == null || count < 1) {
            return "商品规格无效";
        }
        if (amount != cents(size.get("price").getAsDouble()) * count) {
            return "订单金额不符";
        }
        int albumId = body.has("albumId") ? body.get("albumId").getAsInt() : 0;
        AlbumRoutes albums = AlbumRoutes.of(backend);
        synchronized (albums) {
            AlbumRoutes.Album album = null;
            for (AlbumRoutes.Album a : albums.albums) {
                if (a.id == albumId && a.userId == user) {
                    album = a;
                }
            }
            if (album == null) {
                return "相册不存在";
            }
            int photos = 0;
            for (AlbumRoutes.Photo p : albums.photos) {
                photos += p.albumId == albumId && !p.recovered ? 1 : 0;
            }
            if (photos < size.get("minLimit").getAsInt() || photos > size.get("maxLimit").getAsInt()) {
                return "相册照片数量不符";
            }
        }
        return null;
    }

    private synchronized Object charge(Backend.Call call) {
        int user = call.requireUser();
        Map<String, Object> order = order(Integer.valueOf(call.path("id")), user);
        String channel = call.query("channel");
        if (order == null) {
            return Backend.error(404, "订单不存在");
        }
        if ((Integer) order.get("statusId") != 1) {
            return Backend.error(400, "订单已支付");
        }
        if (!Arrays.asList("alipay", "wx", "cmb_wallet").contains(channel)) {
            return Backend.error(400, "支付渠道无效");
        }
        long amount = cents(Double.parseDouble(call.query("amount")));
        if (amount != cents((Double) order.get("amount"))) {
            return Backend.error(400, "支付金额不符");
        }
        long created = System.currentTimeMillis() / 1000;
        Map<String, Object> credential = new HashMap<>();
        credential.put("object", "credential");
        // A real Ping++ credential carries the channel's payment parameters, which the client SDK
        // hands on to the payment app. Here the channel maps to an empty object, so a charge
        // becomes paid only through chargeSucceeded.
        credential.put(channel, new HashMap<String, Object>());
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("id", "ch_" + order.get("orderNumber") + "_" + (++lastId));
        charge.put("object", "charge");
        charge.put("created", created);
        charge.put("livemode", false);
        charge.put("paid", false);
        charge.put("refunded", false);
        charge.put("app", "app_obrelio");
        charge.put("channel", channel);
        charge.put("orderNo", order.get("orderNumber"));
        charge.put("clientIp", "127.0.0.1");
        charge.put("amount", (int) amount);
        charge.put("amountSettle", (int) amount);
        charge.put("currency", "cny");
        charge.put("subject", (Integer) order.get("typeId") == RECHARGE ? "钱包充值" : "相册订单");
        charge.put("body", "订单 " + order.get("orderNumber"));
        charge.put("timeExpire", created + 7200);
        charge.put("credential", credential);
        Map<String, Object> stored = new HashMap<>(charge);
        stored.put("orderId", order.get("id"));
        stored.put("userId", user);
        charges.put((String) charge.get("id"), stored);
        return Backend.ok(charge);
    }

    private synchronized Object bindCard(Backend.Call call) {
        int user = call.requireUser();
        JsonObject body = call.json();
        Map<String, Object> card = new LinkedHashMap<>();
        for (String field : new String[]{"bankCard", "bankName", "idCard", "name", "phoneNumber"}) {
            card.put(field, body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString().trim() : "");
        }
        if (!((String) card.get("bankCard")).matches("\\d{12,19}") || ((String) card.get("bankName")).isEmpty()
                || ((String) card.get("name")).isEmpty() || ((String) card.get("phoneNumber")).isEmpty()) {
            return Backend.error(400, "银行卡信息不完整");
        }
        if (!cardsOf(user).isEmpty()) {
            return Backend.error(400, "已绑定银行卡");
        }
        card.put("id", ++lastId);
        card.put("userId", user);
        cards.add(card);
        return Backend.ok(card);
    }

    private synchronized Object withdraw(Backend.Call call) {
        int user = call.requireUser();
        long amount = cents(Double.parseDouble(call.query("amount")));
        String cardId = call.query("userBankCardId");
        boolean own = false;
        for (Map<String, Object> card : cardsOf(user)) {
            own |= String.valueOf(card.get("id")).equals(cardId);
        }
        if (!own) {
            return Backend.error(404, "银行卡不存在");
        }
        if (amount <= 0) {
            return Backend.error(400, "提现金额无效");
        }
        if (amount > balance(user)) {
            return Backend.error(400, "余额不足");
        }
        credit(user, -amount);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("remark", "提现到银行卡 " + cardId);
        order = newOrder(user, WITHDRAW, amount, 1, order);
        order.put("statusId", 2);
        order.put("statusName", "已完成");
        return Backend.ok(order);
    }

    private synchronized Object myCards(Backend.Call call) {
        return Backend.ok(cardsOf(call.requireUser()));
    }

    private synchronized Object myDraws(Backend.Call call) {
        return Backend.ok(ProductRoutes.page(listOf(draws, call.requireUser()), call.intQuery("page", 1)));
    }

    /** All of the user's films, newest first, as one page. */
    private synchronized Object myFilms(Backend.Call call) {
        List<Map<String, Object>> list = listOf(films, call.requireUser());
        Map<String, Object> data = new HashMap<>();
        data.put("totalRow", list.size());
        data.put("totalPage", 1);
        data.put("dataList", list);
        return Backend.ok(data);
    }

    private synchronized Object myActivities(Backend.Call call) {
        int user = call.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement seeded : backend.seed("activities").getAsJsonArray()) {
            JsonObject activity = new JsonParser().parse(seeded.toString()).getAsJsonObject();
            int id = activity.get("id").getAsInt();
            int enrolled = 0;
            boolean mine = false;
            for (int[] e : enrollments) {
                enrolled += e[1] == id ? 1 : 0;
                mine |= e[1] == id && e[0] == user;
            }
            if (mine) {
                activity.addProperty("enroll", true);
                activity.addProperty("enrollSize", enrolled);
                rows.add(activity);
            }
        }
        return Backend.ok(ProductRoutes.page(rows, call.intQuery("page", 1)));
    }

    private Map<String, Object> newOrder(int user, int typeId, long amount, int count, Map<String, Object> order) {
        order.put("id", ++lastId);
        order.put("orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + lastId);
        order.put("userId", user);
        order.put("typeId", typeId);
        order.put("amount", amount / 100.0);
        order.put("count", count);
        order.put("point", 0);
        order.put("statusId", 1);
        order.put("statusName", "待付款");
        order.put("created", now());
        order.put("modified", now());
        order.put("deleted", false);
        orders.add(order);
        return order;
    }

    private Map<String, Object> order(int id, int user) {
        for (Map<String, Object> order : orders) {
            if ((Integer) order.get("id") == id && (Integer) order.get("userId") == user) {
                return order;
            }
        }
        return null;
    }

    private List<Map<String, Object>> cardsOf(int user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> card : cards) {
            if ((Integer) card.get("userId") == user) {
                mine.add(card);
            }
        }
        return mine;
    }

    private List<Map<String, Object>> listOf(Map<Integer, List<Map<String, Object>>> lists, int user) {
        return lists.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private long balance(int user) {
        return balances.getOrDefault(user, 0L);
    }

    private void credit(int user, long cents) {
        balances.put(user, balance(user) + cents);
    }

    private static long cents(double amount) {
        return Math.round(amount * 100);
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date());
    }
}
