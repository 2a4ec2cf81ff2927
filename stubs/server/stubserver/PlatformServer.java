/*
 * Every request runs through handle. The query string and then the body fill one field map: the
 * body is read as multipart when the Content-Type carries a boundary, and as a URL-encoded form
 * otherwise. Under the instance lock, which the public helpers also take, the map is recorded per
 * path for lastRequest. A path starting with "11/" returns a stored avatar, a page code gets
 * generated HTML with buttons that call window.platform, and any other path goes to answer, which
 * wraps the data or a thrown Fail in the reply JSON; a null result becomes a 404. A sent sign, or
 * any signed or channel-login path, must match DataHandler.sign of the other fields with appKey.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import cn.syrerel.platform.http.DataHandler;
import cn.syrerel.platform.util.EvpUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the platform's server: an HTTPS server on 127.0.0.1:443 (reached as
 * service.platform.example) that answers every request code from its own state. It keeps accounts,
 * sessions, SMS codes, orders, paid and verified purchases, activation codes and avatars, and
 * doubles as the billing side: a purchase is paid only when markPaid says so.
 */
public class PlatformServer {

    // Channel logins: path -> the request field that holds the channel's user id
    private static final Map<String, String> CHANNEL_UID = pairs("211 uid 230 teg_code 300 sid 310 sid"
            + " 320 uid 330 huawei_playerId 340 token 350 uid 360 token 370 uid 380 token 390 token 400 uid"
            + " 410 code 420 token 430 uid 1000 openid 2000 SDK1_userId 2050 uid 2060 openid 2070 SDK1_userId"
            + " 2080 qid 2090 uid 2100 open_id 2110 uid 2120 openid 2130 openid");
    // Order id requests (230 without teg_code is one too)
    private static final Set<String> ORDERS = new HashSet<>(Arrays.asList(("200 210 220 230 301 311 321"
            + " 331 341 351 361 371 381 391 401 411 421 431 2001 2010 2031 2041 2051 2061 2071 2081 2091 2101"
            + " 2111 2121 2131 mobilepay/uucun/submitpackageid").split(" ")));
    // Orders whose channel SDK needs more than the id: path -> data key of a sign of the fields sent
    private static final Map<String, String> ORDER_EXTRA = pairs("2061 accessKey 2131 accessKey 2121 sign");
    private static final Set<String> PAY_SIGNS = new HashSet<>(Arrays.asList("312", "332", "2082", "2122"));
    private static final Set<String> NOTIFIES = new HashSet<>(Arrays.asList("2011", "2102"));
    // Requests that HttpRequestAgent builds with the appKey (besides the channel logins)
    private static final Set<String> SIGNED = new HashSet<>(Arrays.asList(
            "5 6 7 8 9 12 13 14 15 16 17 19 26".split(" ")));
    private static final Map<String, String> PAGES = pairs("18 意见反馈 100 充值中心 101 充值记录 102 银行卡充值 103 套餐充值");
    private static final Set<String> PAY_PAGES = new HashSet<>(Arrays.asList("100", "102", "103"));

    // The server's own data
    private static final String SERVERS = "[{'ServerID':1,'ServerName':'一区','Sandbox':'0'},"
            + "{'ServerID':2,'ServerName':'二区','Sandbox':'0'},{'ServerID':901,'ServerName':'测试区','Sandbox':'1'}]";
    private static final String MESSAGES = "[{'MsgID':1,'Type':'0','Title':'公告','Content':'欢迎来到游戏'},"
            + "{'MsgID':2,'Type':'0','Title':'维护','Content':'周二上午停服维护'},"
            + "{'MsgID':3,'Type':'1','Title':'活动','Content':'周末双倍经验'}]";
    private static final String CONFIG = "{'notice':'欢迎来到游戏','pay_open':'1','service_qq':'10001'}";
    private static final String APPS = "[{'AppID':10002,'AppName':'示例游戏','Url':'https://service.platform.example/apps/10002'}]";
    private static final String VERSION = "{'Version':'1.1.0','Url':'https://service.platform.example/apps/10001.apk'}";
    private static final String RES_VERSIONS = "{'base':3,'ui':5,'sound':2}";
    private static final Pattern BOUNDARY = Pattern.compile("multipart/form-data;.*boundary=\"?([^\";]+)");

    private static class Account {
        int id;
        String name, password, phone, email, channelUser, nick, avatar = "";
        boolean guest;
    }

    // An error reply: errorSign and errorMsg
    private static class Fail extends Exception {
        final String sign;

        Fail(String sign, String message) {
            super(message);
            this.sign = sign;
        }
    }

    private final String appId, appKey;
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();          // phone -> last code sent
    private final Map<String, String> pendingPhones = new HashMap<>();     // session -> phone to bind
    private final Map<String, List<Account>> devices = new HashMap<>();    // uuid -> accounts, most recent first
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>(); // order id -> fields and UserID
    private final Set<String> paid = new HashSet<>(), verified = new HashSet<>();
    private final Map<String, Boolean> activationCodes = new HashMap<>();  // code -> used
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, Map<String, String>> requests = new HashMap<>();
    private int nextUserId = 1001, counter;

    private PlatformServer(String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static PlatformServer start(String appId, String appKey) throws IOException {
        return new PlatformServer(appId, appKey);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void markPaid(String purchaseData) {
        paid.add(purchaseData);
    }

    public synchronized void addActivationCode(String code) {
        activationCodes.put(code, false);
    }

    public synchronized void addAccount(String name, String password, String phone, String email) {
        Account a = create(name, password);
        a.phone = phone;
        a.email = email;
    }

    public synchronized Map<String, String> lastRequest(String path) {
        Map<String, String> fields = requests.get(path);
        return fields == null ? null : new HashMap<>(fields);
    }

    public static void main(String[] args) throws Exception {
        start(args[0], args[1]);
        System.out.println("platform server on 127.0.0.1:443 for app " + args[0]);
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws IOException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception error) {
            throw new IOException(error);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher m = BOUNDARY.matcher(type == null ? "" : type);
            if (m.find()) {
                multipart(body, m.group(1), fields, files);
            } else {
                form(new String(body, UTF_8), fields);
            }
            byte[] out;
            String mime = "application/json; charset=UTF-8";
            synchronized (this) {
                requests.put(path, fields);
                if (path.startsWith("11/")) {
                    out = avatars.get(path.substring(3));
                    mime = "image/png";
                } else if (PAGES.containsKey(path)) {
                    out = page(path, fields).getBytes(UTF_8);
                    mime = "text/html; charset=UTF-8";
                } else {
                    out = answer(path, fields, files);
                }
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", mime);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (JSONException error) {
            throw new IOException(error);
        } finally {
            ex.close();
        }
    }

    // The JSON reply, or null for an unknown path
    private byte[] answer(String path, Map<String, String> f, Map<String, byte[]> files) throws JSONException {
        JSONObject reply = new JSONObject();
        try {
            Object data = data(path, f, files);
            if (data == null) {
                return null;
            }
            reply.put("success", true).put("data", data);
        } catch (Fail fail) {
            reply.put("success", false).put("errorSign", fail.sign).put("errorMsg", fail.getMessage());
        }
        return reply.toString().getBytes(UTF_8);
    }

    private Object data(String path, Map<String, String> f, Map<String, byte[]> files) throws Fail, JSONException {
        String uidField = "230".equals(path) && !f.containsKey("teg_code") ? null : CHANNEL_UID.get(path);
        Map<String, String> rest = new HashMap<>(f);
        String sign = rest.remove("sign");
        boolean signed = SIGNED.contains(path) || uidField != null;
        if (sign != null || signed) {
            if (sign == null || !sign.equals(DataHandler.sign(rest, appKey))) throw new Fail("SIGN_ERROR", "签名错误");
            if (signed && !appId.equals(f.get("appid"))) throw new Fail("APPID_ERROR", "应用不存在");
        }
        Account a;
        switch (path) {
            case "3":
                return new JSONObject().put("ts", System.currentTimeMillis() / 1000);
            case "4":
                return select(SERVERS, "Sandbox", s -> s.equals("0") || "1".equals(f.get("sandbox")));
            case "5":
                return login(check(find(x -> x.name.equals(f.get("username"))), f.get("password")), f);
            case "6": {
                String password = f.get("password");
                if (password != null) {
                    a = find(x -> x.guest && x.password.equals(password));
                    if (a == null) throw new Fail("ACCOUNT_NOT_EXIST", "游客账号不存在");
                } else {
                    a = create("guest" + nextUserId, token(8));
                    a.guest = true;
                }
                return login(a, f);
            }
            case "7": {
                String name = need(f, "username");
                a = find(x -> x.name.equals(name));
                return login(a == null ? create(name, need(f, "password")) : check(a, f.get("password")), f);
            }
            case "8":
                return sendCode(phoneFree(need(f, "phone"), null));
            case "9": {
                String phone = need(f, "username");
                checkCode(phoneFree(phone, null), f);
                a = create(phone, need(f, "password"));
                a.phone = phone;
                return login(a, f);
            }
            case "12":
                a = session(f);
                pendingPhones.put(f.get("sessionid"), phoneFree(need(f, "phone"), a));
                return sendCode(f.get("phone"));
            case "13":
                a = session(f);
                a.phone = checkCode(pendingPhones.get(f.get("sessionid")), f);
                pendingPhones.remove(f.get("sessionid"));
                if (f.get("password") != null) a.password = f.get("password");
                return new JSONObject();
            case "14": {
                a = session(f);
                String old = EvpUtil.decrypt(1, f.get("oldpwd"));
                if (old == null || !old.equals(a.password)) throw new Fail("WRONG_PASSWORD", "原密码错误");
                a.password = need(f, "newpwd");
                return new JSONObject();
            }
            case "15":
                return sendCode(phoneOwner(f).phone);
            case "16":
                a = phoneOwner(f);
                checkCode(a.phone, f);
                a.password = need(f, "password");
                return new JSONObject();
            case "17": {
                // "Sends" a reset: the account gets a new random password
                String email = need(f, "email");
                a = find(x -> email.equals(x.email));
                if (a == null) throw new Fail("ACCOUNT_NOT_EXIST", "该邮箱未绑定账号");
                a.password = token(8);
                return new JSONObject();
            }
            case "19": {
                JSONArray list = new JSONArray();
                for (Account x : devices.getOrDefault(f.get("uuid"), new ArrayList<>())) list.put(brief(x));
                return list;
            }
            case "10": {
                a = session(f);
                if (files.isEmpty()) throw new Fail("NO_FILE", "没有上传文件");
                String name = a.id + "_" + (++counter) + ".png";
                avatars.put(name, files.values().iterator().next());
                a.avatar = name;
                return new JSONObject().put("path", name);
            }
            case "20":
                return select(MESSAGES, "Type", t -> t.equals(f.get("msgtype")));
            case "21":
                return new JSONObject(CONFIG);
            case "22":
                return new JSONArray(APPS);
            case "23":
                return new JSONObject(VERSION);
            case "24": {
                // Each resource named gets the newer of its version and the server's
                JSONObject asked = new JSONObject(need(f, "data")), held = new JSONObject(RES_VERSIONS);
                JSONObject out = new JSONObject();
                for (String name : iterable(asked.keys())) {
                    out.put(name, Math.max(asked.optInt(name), held.optInt(name)));
                }
                return out;
            }
            case "26": {
                a = session(f);
                Boolean used = activationCodes.get(f.get("code"));
                if (used == null) throw new Fail("CODE_NOT_EXIST", "激活码不存在");
                if (used) throw new Fail("CODE_USED", "激活码已被使用");
                activationCodes.put(f.get("code"), true);
                return new JSONObject();
            }
        }
        if (uidField != null) {
            String uid = f.get(uidField);
            if (uid == null || uid.isEmpty()) throw new Fail("CHANNEL_LOGIN_FAILED", "渠道账号验证失败");
            String key = path + "_" + uid;
            a = find(x -> key.equals(x.channelUser));
            if (a == null) {
                a = create(key, null);
                a.channelUser = key;
                a.nick = uid;
            }
            return login(a, f);
        }
        if (ORDERS.contains(path)) {
            JSONObject order = new JSONObject().put("OrderID", order(path, f));
            if (ORDER_EXTRA.containsKey(path)) order.put(ORDER_EXTRA.get(path), DataHandler.sign(rest, appKey));
            return order;
        }
        if (PAY_SIGNS.contains(path)) {
            return new JSONObject().put("sign", DataHandler.sign(rest, appKey));
        }
        if (NOTIFIES.contains(path)) {
            session(f);
            String purchase = need(f, "purchasedata");
            if (verified.contains(purchase)) throw new Fail("GOOGLE_NOTIFY_ALREADY_SUCCESS", "该订单已验证");
            if (!paid.contains(purchase)) throw new Fail("NOT_PAID", "订单未支付");
            verified.add(purchase);
            return new JSONObject().put("OrderID", order(path, f));
        }
        return null;
    }

    // Keeps a new order of the session's user and gives its id
    private String order(String path, Map<String, String> f) throws Fail {
        Map<String, String> order = new HashMap<>(f);
        order.put("UserID", String.valueOf(session(f).id));
        String id = path.substring(path.lastIndexOf('/') + 1) + "-" + (++counter);
        orders.put(id, order);
        return id;
    }

    private JSONObject login(Account a, Map<String, String> f) throws JSONException {
        String session = token(32);
        sessions.put(session, a);
        if (f.get("uuid") != null) {
            List<Account> list = devices.computeIfAbsent(f.get("uuid"), k -> new ArrayList<>());
            list.remove(a);
            list.add(0, a);
        }
        JSONObject user = brief(a).put("IsGuest", a.guest);
        if (a.guest) user.put("Password", EvpUtil.encrypt(2, a.password));
        return new JSONObject().put("sessionID", session).put("user", user);
    }

    private static JSONObject brief(Account a) throws JSONException {
        return new JSONObject().put("UserID", a.id).put("UserName", a.name).put("NickName", a.nick)
                .put("Avatar", a.avatar);
    }

    private Account create(String name, String password) {
        Account a = new Account();
        a.id = nextUserId++;
        a.name = a.nick = name;
        a.password = password;
        accounts.add(a);
        return a;
    }

    private Account find(Predicate<Account> test) {
        for (Account a : accounts) if (test.test(a)) return a;
        return null;
    }

    private Account phoneOwner(Map<String, String> f) throws Fail {
        String phone = need(f, "phone");
        Account a = find(x -> phone.equals(x.phone));
        if (a == null) throw new Fail("ACCOUNT_NOT_EXIST", "该手机号未注册");
        return a;
    }

    private static Account check(Account a, String password) throws Fail {
        if (a == null) throw new Fail("ACCOUNT_NOT_EXIST", "账号不存在");
        if (password == null || !password.equals(a.password)) throw new Fail("WRONG_PASSWORD", "密码错误");
        return a;
    }

    private Account session(Map<String, String> f) throws Fail {
        Account a = sessions.get(f.get("sessionid"));
        if (a == null) throw new Fail("SESSION_INVALID", "会话已失效，请重新登录");
        return a;
    }

    // The phone, when no account but self (may be null) has it
    private String phoneFree(String phone, Account self) throws Fail {
        Account a = find(x -> phone.equals(x.phone));
        if (a != null && a != self) throw new Fail("PHONE_EXISTS", "该手机号已注册");
        return phone;
    }

    private JSONObject sendCode(String phone) {
        smsCodes.put(phone, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        return new JSONObject();
    }

    // The phone, when the request's code is the last one sent to it
    private String checkCode(String phone, Map<String, String> f) throws Fail {
        String kept = smsCodes.get(phone);
        if (kept == null || !kept.equals(f.get("code"))) throw new Fail("WRONG_CODE", "验证码错误");
        return phone;
    }

    private static String need(Map<String, String> f, String key) throws Fail {
        String value = f.get(key);
        if (value == null || value.isEmpty()) throw new Fail("PARAM_ERROR", "缺少参数" + key);
        return value;
    }

    private String page(String path, Map<String, String> f) {
        Account a = sessions.get(f.get("sessionid"));
        String title = PAGES.get(path);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1><p>")
                .append(a == null ? "会话已失效" : "用户：" + esc(a.name) + "（" + a.id + "）").append("</p>");
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!e.getKey().equals("sessionid")) {
                b.append("<p>").append(esc(e.getKey())).append("：").append(esc(e.getValue())).append("</p>");
            }
        }
        if (a != null && path.equals("101")) {
            for (Map.Entry<String, Map<String, String>> e : orders.entrySet()) {
                if (e.getValue().get("UserID").equals(String.valueOf(a.id))) {
                    b.append("<p>订单 ").append(esc(e.getKey())).append("</p>");
                }
            }
        }
        if (PAY_PAGES.contains(path)) {
            b.append("<button onclick=\"window.platform.payResult('success', location.href)\">支付成功</button>")
                    .append("<button onclick=\"window.platform.payResult('failure', location.href)\">支付失败</button>");
        }
        return b.append("<button onclick=\"window.platform.relogin()\">重新登录</button></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // The entries of a held list whose key passes the test
    private static JSONArray select(String list, String key, Predicate<String> keep) throws JSONException {
        JSONArray all = new JSONArray(list), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (keep.test(all.getJSONObject(i).optString(key))) out.put(all.get(i));
        }
        return out;
    }

    private static <T> Iterable<T> iterable(Iterator<T> it) {
        return () -> it;
    }

    private static String token(int length) {
        return (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "").substring(0, length);
    }

    private static Map<String, String> pairs(String spec) {
        String[] words = spec.split(" ");
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < words.length; i += 2) map.put(words[i], words[i + 1]);
        return map;
    }

    private static void form(String text, Map<String, String> f) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            f.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    // multipart/form-data, byte for byte: parts with a filename go to files, the others to f
    private static void multipart(byte[] body, String boundary, Map<String, String> f, Map<String, byte[]> files) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        int p = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        if (p < 0) return;
        p += delimiter.length - 2;
        while (p + 1 < body.length && !(body[p] == '-' && body[p + 1] == '-')) {
            int next = indexOf(body, delimiter, p);
            int head = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), p);
            if (next < 0 || head < 0 || head > next) return;
            String headers = new String(body, p, head - p, UTF_8);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            byte[] content = Arrays.copyOfRange(body, head + 4, next);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    files.put(name.group(1), content);
                } else {
                    f.put(name.group(1), new String(content, UTF_8));
                }
            }
            p = next + delimiter.length;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
