/*
 * Stand-in for the app's API server: a small HTTP server on this machine (JDK only) with the services that the app
 * calls, its settings in server.properties. Answers are {"code":…,"msg":"…","info":[{…}]}.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer implements HttpHandler {

    public final Properties settings = new Properties();
    /* face verification orders: agreementNo -> uid */
    private final Map<String, String> mFaceOrders = new ConcurrentHashMap<>();
    private HttpServer mServer;

    /**
     * Run from the project's root: the settings are read from stubs/apiserver/server.properties.
     */
    public ApiServer() throws IOException {
        try (InputStream in = new FileInputStream("stubs/apiserver/server.properties")) {
            settings.load(in);
        }
    }

    public static void main(String[] args) throws IOException {
        new ApiServer().start();
    }

    public void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.getProperty("port"))), 0);
        mServer.createContext("/appapi/", this);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body = answer(query).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(Map<String, String> query) {
        String uid = query.getOrDefault("uid", "");
        String service = query.getOrDefault("service", "");
        switch (service) {
            case "Home.getConfig":
                return result(0, "", "kuaishouFirstSwitch", settings.getProperty("kuaishouFirstSwitch"),
                        "ksadSwitch", settings.getProperty("ksadSwitch"));
            case "User.getCommonFaceId": {
                if (uid.isEmpty() || query.getOrDefault("token", "").isEmpty()) {
                    return result(700, "请先登录");
                }
                String agreementNo = "FACE" + System.currentTimeMillis() + random();
                String nonce = random();
                String appId = settings.getProperty("faceAppId");
                String version = settings.getProperty("faceAppVersion");
                String[] signed = {appId, uid, nonce, version, settings.getProperty("faceTicket")};
                Arrays.sort(signed);
                mFaceOrders.put(agreementNo, uid);
                return result(0, "", "faceId", random(), "agreementNo", agreementNo, "openApiAppId", appId,
                        "openApiAppVersion", version, "openApiNonce", nonce, "openApiUserId", uid,
                        "openApiSign", digest("SHA-1", String.join("", signed)));
            }
            case "User.syncCommonFace":
                if (!uid.isEmpty() && uid.equals(mFaceOrders.get(query.getOrDefault("agreementNo", "")))) {
                    return result(0, "");
                }
                return result(1001, "刷脸订单不存在");
            case "Charge.getWxOrder": {
                String appId = settings.getProperty("wxAppId");
                String partnerId = settings.getProperty("wxPartnerId");
                String prepayId = "wx" + System.currentTimeMillis() + random();
                String nonce = random();
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                String sign = digest("MD5", "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                        + "&prepayid=" + prepayId + "&timestamp=" + timeStamp + "&key=" + settings.getProperty("wxApiKey"));
                return result(0, "", "appId", appId, "partnerId", partnerId, "prepayId", prepayId,
                        "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", timeStamp, "sign", sign.toUpperCase());
            }
            default:
                return result(404, "unknown service " + service);
        }
    }

    /**
     * @param info names and values of info's one element, in turn; none for an empty info
     */
    private static String result(int code, String msg, String... info) {
        StringBuilder json = new StringBuilder("{\"code\":" + code + ",\"msg\":\"" + escape(msg) + "\",\"info\":[");
        for (int i = 0; i + 1 < info.length; i += 2) {
            json.append(i == 0 ? "{\"" : ",\"").append(info[i]).append("\":\"").append(escape(info[i + 1])).append('"');
        }
        return json.append(info.length > 0 ? "}]}" : "]}").toString();
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
