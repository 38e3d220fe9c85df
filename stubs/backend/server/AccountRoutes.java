/*
 * Part of the backend stand-in (see Backend): accounts. Users with their phone (login), password and profile;
 * log in (tokens from Backend.issueToken); the verification codes the server "sends" by SMS, kept here per phone
 * and purpose (signUp, oAuthBind, resetPassword) for a test or run to read with sentCode; register; QQ/WeChat
 * bindings; password reset and change; the profile; the daily sign-in log. Tests of other areas create a user with
 * createUser. The account's activity counts (photos, albums, likes, points) come from the routes that own those
 * things, through countActivity.
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.function.ToIntFunction;

public class AccountRoutes {
    private static final Map<Backend, AccountRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** One account. */
    private static class User {
        final int id;
        final String login;
        String password;
        String lastName = "";
        String nickname;
        String avatarUrl = "";
        String birthday = "";
        String cover = "";
        String slogan = "";
        int sexId = 1;
        final Set<String> signInDays = new HashSet<>();

        User(int id, String login, String password) {
            this.id = id;
            this.login = login;
            this.password = password;
            this.nickname = login;
        }
    }

    private final Backend backend;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    /** "purpose:phone" → the last code sent. */
    private final Map<String, String> codes = new HashMap<>();
    /** "app:openId" → user id. */
    private final Map<String, Integer> bindings = new HashMap<>();
    private final Map<String, ToIntFunction<Integer>> counts = new LinkedHashMap<>();
    private final Random random = new Random();

    private AccountRoutes(Backend backend) {
        this.backend = backend;
        for (String key : new String[]{"photoCount", "albumCount", "likeCount", "pointCount"}) {
            counts.put(key, user -> 0);
        }
    }

    static void install(Backend backend) {
        AccountRoutes a = new AccountRoutes(backend);
        ALL.put(backend, a);
        backend.on("POST", "authenticate", a::authenticate);
        backend.on("GET", "base/v1/ua/users/{login}/sendCode", a::sendCode);
        backend.on("POST", "base/v1/ua/users/register", a::register);
        backend.on("POST", "base/v1/ua/users/o/login", a::thirdLogin);
        backend.on("POST", "base/v1/ua/users/oAuthBind", a::oAuthBind);
        backend.on("POST", "base/v1/ua/account/resetPassword", a::resetPassword);
        backend.on("POST", "base/v1/account/changePassword", a::changePassword);
        backend.on("GET", "base/v1/account", a::account);
        backend.on("PUT", "base/v1/users/{userId}", a::updateProfile);
        backend.on("POST", "base/v1/userCheckLogs", a::signIn);
        backend.on("GET", "base/v1/userCheckLogs/confirm", a::confirm);
    }

    /** For tests: a new account with this phone and password; its user id. */
    public static int createUser(Backend backend, String phone, String password) {
        AccountRoutes a = ALL.get(backend);
        synchronized (a) {
            return a.newUser(phone, password).id;
        }
    }

    /** For tests and runs: the code last "sent" to the phone for the purpose (signUp, oAuthBind, resetPassword). */
    public static String sentCode(Backend backend, String phone, String purpose) {
        AccountRoutes a = ALL.get(backend);
        synchronized (a) {
            return a.codes.get(purpose + ":" + phone);
        }
    }

    /** For the routes of other areas: the nickname that a user's comments show. */
    public static String nickname(Backend backend, int userId) {
        AccountRoutes a = ALL.get(backend);
        synchronized (a) {
            User user = a.users.get(userId);
            return user == null ? "" : user.nickname;
        }
    }

    /** For the routes of other areas: how to count one of the account's activity figures for a user id. */
    public static void countActivity(Backend backend, String key, ToIntFunction<Integer> count) {
        AccountRoutes a = ALL.get(backend);
        synchronized (a) {
            a.counts.put(key, count);
        }
    }

    private User newUser(String login, String password) {
        User user = new User(users.size() + 1, login, password);
        users.put(user.id, user);
        return user;
    }

    private User byLogin(String login) {
        for (User user : users.values()) {
            if (user.login.equals(login)) {
                return user;
            }
        }
        return null;
    }

    /** Whether the code is the one sent to the phone for the purpose; a right code is used up. */
    private boolean useCode(String purpose, String phone, String code) {
        String sent = codes.get(purpose + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        codes.remove(purpose + ":" + phone);
        return true;
    }

    private Map<String, Object> tokenOf(User user) {
        Map<String, Object> token = new HashMap<>();
        token.put("id_token", backend.issueToken(user.id));
        token.put("user_id", user.id);
        return token;
    }

    private synchronized Object authenticate(Backend.Call call) {
        JsonObject body = call.json();
        User user = byLogin(text(body, "username"));
        if (user == null || user.password == null || !user.password.equals(text(body, "password"))) {
            throw new Backend.Halt(401, Backend.error(401, "Bad credentials"));
        }
        return tokenOf(user);
    }

    private synchronized Object sendCode(Backend.Call call) {
        String phone = call.path("login");
        String purpose = call.query("type");
        boolean registered = byLogin(phone) != null;
        if ("signUp".equals(purpose) && registered) {
            return Backend.error(400, "该手机号已注册");
        }
        if ("resetPassword".equals(purpose) && !registered) {
            return Backend.error(400, "该手机号未注册");
        }
        codes.put(purpose + ":" + phone, String.format("%06d", random.nextInt(1000000)));
        return Backend.ok(null);
    }

    private synchronized Object register(Backend.Call call) {
        JsonObject body = call.json();
        String login = text(body, "login");
        if (byLogin(login) != null) {
            return Backend.error(400, "该手机号已注册");
        }
        if (!useCode("signUp", login, text(body, "verifyCode"))) {
            return Backend.error(400, "验证码错误");
        }
        newUser(login, text(body, "password"));
        return Backend.reply(200, "注册成功", null);
    }

    /** 200 with a token when the platform account is bound to a user, else 201: a phone must be bound first. */
    private synchronized Object thirdLogin(Backend.Call call) {
        Integer id = bindings.get(call.query("app") + ":" + call.query("openId"));
        if (id == null) {
            return Backend.reply(201, "请绑定手机号", null);
        }
        return Backend.ok(tokenOf(users.get(id)));
    }

    /** Binds the platform account to the user of the phone, a new one (with the platform's name and picture) if none. */
    private synchronized Object oAuthBind(Backend.Call call) {
        JsonObject body = call.json();
        String login = text(body, "login");
        if (!useCode("oAuthBind", login, text(body, "verifyCode"))) {
            return Backend.error(400, "验证码错误");
        }
        User user = byLogin(login);
        if (user == null) {
            user = newUser(login, null);
            user.nickname = text(body, "nickname");
            user.avatarUrl = text(body, "avatarUrl");
        }
        bindings.put(text(body, "app") + ":" + text(body, "openId"), user.id);
        return Backend.ok(tokenOf(user));
    }

    private synchronized Object resetPassword(Backend.Call call) {
        User user = byLogin(call.query("login"));
        String password = call.query("newPassword");
        if (user == null) {
            return Backend.error(400, "该手机号未注册");
        }
        if (password == null || password.isEmpty() || !password.equals(call.query("repeatPassword"))) {
            return Backend.error(400, "两次输入密码不一致");
        }
        if (!useCode("resetPassword", user.login, call.query("verifyCode"))) {
            return Backend.error(400, "验证码错误");
        }
        user.password = password;
        return Backend.reply(200, "密码重置成功", null);
    }

    private synchronized Object changePassword(Backend.Call call) {
        User user = users.get(call.requireUser());
        JsonObject body = call.json();
        String password = text(body, "newPassword");
        if (user.password == null || !user.password.equals(text(body, "oldPassword"))) {
            return Backend.error(400, "原密码错误");
        }
        if (password.isEmpty() || !password.equals(text(body, "repeatPassword"))) {
            return Backend.error(400, "两次输入密码不一致");
        }
        user.password = password;
        return Backend.ok(new HashMap<String, Object>());
    }

    private synchronized Object account(Backend.Call call) {
        User user = users.get(call.requireUser());
        Map<String, Object> sex = new HashMap<>();
        sex.put("dictKey", String.valueOf(user.sexId));
        Map<String, Object> profile = new HashMap<>();
        profile.put("nickname", user.nickname);
        profile.put("avatarUrl", user.avatarUrl);
        profile.put("birthday", user.birthday);
        profile.put("cover", user.cover);
        profile.put("slogan", user.slogan);
        profile.put("sex", sex);
        Map<String, Object> activity = new HashMap<>();
        for (Map.Entry<String, ToIntFunction<Integer>> count : counts.entrySet()) {
            activity.put(count.getKey(), count.getValue().applyAsInt(user.id));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("login", user.login);
        data.put("lastName", user.lastName);
        data.put("userProfile", profile);
        data.put("activityData", activity);
        return Backend.ok(data);
    }

    /** A user changes only their own profile. */
    private synchronized Object updateProfile(Backend.Call call) {
        User user = users.get(call.requireUser());
        if (!String.valueOf(user.id).equals(call.path("userId"))) {
            throw new Backend.Halt(403, Backend.error(403, "Forbidden"));
        }
        JsonObject body = call.json();
        user.avatarUrl = text(body, "avatarUrl");
        user.birthday = text(body, "birthday");
        user.cover = text(body, "cover");
        user.lastName = text(body, "lastName");
        user.nickname = text(body, "nickname");
        user.sexId = body.get("sexId").getAsInt();
        user.slogan = text(body, "slogan");
        return Backend.reply(200, "保存成功", null);
    }

    /** Signs the user in for today (China time); data: whether the user has signed in today, as confirm answers. */
    private synchronized Object signIn(Backend.Call call) {
        Set<String> days = users.get(call.requireUser()).signInDays;
        days.add(today());
        return Backend.ok(days.contains(today()));
    }

    /** data: whether the user has signed in today. */
    private synchronized Object confirm(Backend.Call call) {
        return Backend.ok(users.get(call.requireUser()).signInDays.contains(today()));
    }

    private static String today() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return day.format(new Date());
    }

    /** A string member of the body; "" when absent or null. */
    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
