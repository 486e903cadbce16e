// Stand-in for the SDK's platform server (sign-in and billing, which are not rebuilt): a small HTTP server on
// 127.0.0.1 that speaks the SDK's real protocol. A request's form fields are `key` (RSA, this server's own key pair:
// "clientId_time_randomKey"), `data` (authcode with DK_CLIENTKEY + randomKey) and `dkToken`; the answer is
// {code,msg,data,dkToken} with `data` authcoded and holding {sign,responcedata}, responcedata signed with the
// private key. Answers are computed from the requests: accounts it stores, passwords it checks, tokens it issues,
// the server time. Orders stay unpaid unless a test's own call marks one paid.
package standin.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zensavia.sdk.utils.AuthCodeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class PlatformServer {
    public static final int DEFAULT_PORT = 18080;
    private static final String API = "/api/v7/";

    private final HttpServer server;
    private final KeyPair keyPair;
    private final String clientId;
    private final String clientKey;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Object[]> failures = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** Every API request received: its decoded JSON with "_path" added. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
    public volatile String notice = "";
    public volatile String helpQq = "";
    public volatile JSONObject upgradeInfo;
    public volatile boolean channelPaySwitch;
    public volatile boolean realNameRequired;
    private volatile boolean tamperNextSign;

    static final class Account {
        String username, password, mobile, memId, userToken;
        int id;
    }

    static final class Order {
        String money;
        boolean paid;
    }

    public PlatformServer(int port, String clientId, String clientKey) throws Exception {
        this.clientId = clientId;
        this.clientKey = clientKey;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public PlatformServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The public key a client must hold (Base64 X.509). */
    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** What a packer writes into an APK for a channel agent: the agent encrypted with the private key, Base64. */
    public String encryptChannel(String agent) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPrivate());
        return Base64.getEncoder().encodeToString(cipher.doFinal(agent.getBytes(StandardCharsets.UTF_8)));
    }

    /** The next request to this path is answered with this code and message. */
    public synchronized void failNext(String path, int code, String msg) {
        failures.put(path, new Object[]{code, msg});
    }

    /** The next signed answer carries a signature that does not match. */
    public void tamperNextSignature() {
        tamperNextSign = true;
    }

    public synchronized void addAccount(String username, String password, String mobile) {
        Account account = new Account();
        account.id = accounts.size() + 1;
        account.username = username;
        account.password = password;
        account.mobile = mobile;
        account.memId = String.valueOf(100000 + account.id);
        accounts.put(username, account);
    }

    public synchronized String getSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** What the pay page does with an order it was posted: the server's order id, unpaid. */
    public synchronized String createOrder(String money) {
        Order order = new Order();
        order.money = money;
        String orderId = "D" + System.currentTimeMillis() + orders.size();
        orders.put(orderId, order);
        return orderId;
    }

    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    /** A file served by GET at this path, with Range support. */
    public synchronized void addFile(String path, byte[] content) {
        files.put(path, content);
    }

    public synchronized List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (JSONObject request : new ArrayList<>(received)) {
            paths.add(request.optString("_path"));
        }
        return paths;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            if (file != null) {
                sendFile(exchange, file);
            } else if (path.equals(API + "pay/sdkpay")) {
                send(exchange, 200, "text/html", payPage(form(exchange)));
            } else if (path.startsWith(API + "web/")) {
                decode(path.substring(API.length()), form(exchange), new String[1]);
                send(exchange, 200, "text/html", "<html><head><title>" + path.substring(API.length()) + "</title></head><body></body></html>");
            } else if (path.startsWith(API)) {
                send(exchange, 200, "application/json", api(path.substring(API.length()), form(exchange)).toString());
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The pay page: creates the posted order and hands its id to the SDK's JS bridge, as the real page does. */
    private synchronized String payPage(Map<String, String> form) throws Exception {
        String[] authKey = new String[1];
        JSONObject request = decode("pay/sdkpay", form, authKey);
        if (request == null) {
            return "<html><body>密钥错误</body></html>";
        }
        String orderId = createOrder(request.getJSONObject("orderinfo").optString("product_price"));
        return "<html><head><title>充值中心</title></head><body><script>zensavia.dkPayOrderId(\"" + orderId + "\")</script></body></html>";
    }

    /** The request's JSON, or null when the key is not this client's; the auth key goes to authKey[0]. */
    private JSONObject decode(String path, Map<String, String> form, String[] authKey) throws Exception {
        String[] key;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(form.get("key"))), StandardCharsets.UTF_8);
            int last = plain.lastIndexOf('_');
            int middle = plain.lastIndexOf('_', last - 1);
            key = new String[]{plain.substring(0, middle), plain.substring(middle + 1, last), plain.substring(last + 1)};
        } catch (Exception e) {
            return null;
        }
        if (!clientId.equals(key[0])) {
            return null;
        }
        authKey[0] = clientKey + key[2];
        JSONObject request = new JSONObject(AuthCodeUtils.authcodeDecode(form.get("data"), authKey[0]));
        received.add(new JSONObject(request.toString()).put("_path", path));
        return request;
    }

    private synchronized JSONObject api(String path, Map<String, String> form) throws Exception {
        JSONObject envelope = new JSONObject();
        String[] key = new String[1];
        JSONObject request = decode(path, form, key);
        if (request == null) {
            return envelope.put("code", 401).put("msg", "密钥错误");
        }
        String authKey = key[0];
        Object[] failure = failures.remove(path);
        if (failure != null) {
            return envelope.put("code", failure[0]).put("msg", failure[1]);
        }
        String dkToken = form.get("dkToken");
        Account user = dkToken == null ? null : accounts.get(sessions.get(dkToken));
        Object result = answer(path, request, user, envelope);
        if (envelope.has("code")) {
            return envelope;
        }
        envelope.put("code", 200).put("msg", "ok");
        if (result instanceof JSONObject && ((JSONObject) result).has("_username")) {
            String token = newToken();
            sessions.put(token, (String) ((JSONObject) result).remove("_username"));
            envelope.put("dkToken", token);
        }
        if (result instanceof JSONObject) {
            String data = result.toString();
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update((tamperNextSign ? data + " " : data).getBytes());
            tamperNextSign = false;
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            envelope.put("data", AuthCodeUtils.authcodeEncode(new JSONObject().put("sign", sign).put("responcedata", data).toString(), authKey));
        } else {
            envelope.put("data", "");
        }
        return envelope;
    }

    /** The answer's responcedata (a JSONObject), null for an empty data, or an error put in the envelope. */
    private Object answer(String path, JSONObject request, Account user, JSONObject envelope) throws Exception {
        switch (path) {
            case "system/startup":
                return new JSONObject().put("user_token", newToken()).put("timestamp", System.currentTimeMillis())
                        .put("notice_info", notice).put("help", new JSONObject().put("qq", helpQq))
                        .put("upgradeInfo", upgradeInfo != null ? upgradeInfo : new JSONObject().put("isForce", -1));
            case "sms/send": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(request.getString("mobile"), code);
                return new JSONObject().put("agentgame", "");
            }
            case "user/registerone": {
                String username;
                do {
                    username = "dk" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(username));
                return new JSONObject().put("username", username).put("password", newToken().substring(0, 8));
            }
            case "user/register":
            case "user/registermobile": {
                boolean mobile = path.equals("user/registermobile");
                String username = request.getString(mobile ? "mobile" : "username");
                if (mobile && !request.optString("smscode").equals(smsCodes.get(username))) {
                    return error(envelope, 411, "验证码错误");
                }
                if (accounts.containsKey(username)) {
                    return error(envelope, 410, "账号已存在");
                }
                addAccount(username, request.getString("password"), mobile ? username : null);
                return userJson(accounts.get(username), null);
            }
            case "user/login": {
                String name = request.optString("username");
                String password = request.optString("password");
                Account account = accounts.get(name);
                if (account != null && account.password.equals(password)) {
                    return userJson(account, null);
                }
                List<String> names = new ArrayList<>();
                for (Account a : accounts.values()) {
                    if (name.equals(a.mobile) && a.password.equals(password)) {
                        names.add(a.username);
                    }
                }
                return names.isEmpty() ? error(envelope, 412, "账号或密码错误") : userJson(accounts.get(names.get(0)), names);
            }
            case "user/loginchannel": {
                String openid = request.optString("openid");
                if (openid.isEmpty()) {
                    return error(envelope, 412, "缺少openid");
                }
                if (!accounts.containsKey("ch_" + openid)) {
                    addAccount("ch_" + openid, newToken(), null);
                }
                return userJson(accounts.get("ch_" + openid), null);
            }
            case "user/verifyloginchannel": {
                String json = request.optString("channel_json_data");
                return new JSONObject().put("status", json.isEmpty() ? "0" : "1").put("json_data", json);
            }
            case "user/online":
                return user == null ? error(envelope, 1002, "登录过期") : new JSONObject().put("eid", "");
            case "user/logout":
                sessions.values().remove(user == null ? null : user.username);
                return null;
            case "user/uproleinfo":
                return user == null ? error(envelope, 1002, "登录过期") : null;
            case "user/queryUserInfo":
                return user == null ? error(envelope, 1002, "登录过期") : userJson(user, null);
            case "user/checkHasMobile":
                if (user == null) {
                    return error(envelope, 1002, "登录过期");
                }
                return user.mobile != null ? null : error(envelope, 420, "未绑定手机");
            case "pay/queryorder":
            case "pay/querychannelorder": {
                Order order = orders.get(request.optString("order_id"));
                if (order == null) {
                    return error(envelope, 404, "订单不存在");
                }
                return new JSONObject().put("status", order.paid ? "2" : "1").put("cpstatus", order.paid ? "1" : "0")
                        .put("report_money", order.money);
            }
            case "pay/getchannelpayflag": {
                JSONObject orderInfo = request.optJSONObject("orderinfo");
                String orderId = createOrder(orderInfo == null ? "0" : orderInfo.optString("product_price"));
                return new JSONObject().put("status", channelPaySwitch ? "1" : "0").put("order_id", orderId)
                        .put("order_json_data", new JSONObject().put("order_id", orderId).toString());
            }
            default:
                return error(envelope, 404, "接口不存在");
        }
    }

    private JSONObject userJson(Account account, List<String> userlist) throws Exception {
        account.userToken = newToken();
        JSONObject user = new JSONObject().put("id", String.valueOf(account.id)).put("mem_id", account.memId)
                .put("cp_user_token", account.userToken).put("mobile", account.mobile != null ? "1" : "0")
                .put("idcard", realNameRequired ? "0" : "1").put("onlineDuration", 0).put("eid", "").put("online", 1)
                .put("isShowIdcardClose", "1").put("isOpenEventReport", "1").put("nickname", account.username)
                .put("_username", account.username);
        if (userlist != null && userlist.size() > 1) {
            JSONArray list = new JSONArray();
            for (String name : userlist) {
                list.put(new JSONObject().put("username", name));
            }
            user.put("userlist", list);
        }
        return user;
    }

    private static Object error(JSONObject envelope, int code, String msg) throws Exception {
        envelope.put("code", code).put("msg", msg);
        return null;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int len; (len = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, file.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, from, file.length - from);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
