package cn.galvalix.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The My tab's routes: verification codes, phone login, the shop token. A code request must carry
 * the signature the app computes over its fields: md5(md5(base64(query)) + "&salt=...").
 */
public class LoginRoutes {
    /** Codes a phone number may ask for before it is refused with 1149. */
    static final int CODE_LIMIT = 3;
    static final String SALT = "YOUR_SIGN_SALT";
    /** The signed query names this app name and device, whatever the request's app field says. */
    static final String SIGNED_APP = "app_wannianli";
    static final String SIGNED_DEVICE = "1234-qerd-r45t-12we";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> CODES_SENT = new ConcurrentHashMap<>();
    private static final Map<String, String> USER_IDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_USER = new AtomicInteger(100001);
    private static final AtomicInteger TOKENS = new AtomicInteger();

    static void register() {
        StubServer.route("user/sendVerifyCode", LoginRoutes::sendVerifyCode);
        StubServer.route("user/login", LoginRoutes::login);
        StubServer.route("user/youZanToken", LoginRoutes::youZanToken);
    }

    /** The code last sent to a phone number and not yet used (what the user reads off the SMS). */
    public static String sentCode(String phoneNumber) {
        return CODES.get(phoneNumber);
    }

    private static Object sendVerifyCode(Map<String, String> p) throws StubServer.ApiError {
        String phone = StubServer.require(p, "phoneNumber");
        String query = "version=" + p.get("version") + "&language=" + p.get("language") + "&client=" + p.get("client")
                + "&app=" + SIGNED_APP + "&timeZoneOffSet=" + p.get("timeZoneOffSet") + "&userId=" + p.get("userId")
                + "&phoneNumber=" + phone + "&zoneNumber=" + p.get("zoneNumber") + "&type=" + p.get("type")
                + "&deviceID=" + SIGNED_DEVICE + "&sign=" + p.get("sign");
        String first = Base64.getEncoder().encodeToString(query.getBytes(StandardCharsets.UTF_8));
        if (!md5(md5(first) + "&salt=" + SALT).equals(p.get("signature"))) {
            throw new StubServer.ApiError(1003, "签名错误");
        }
        int sent = CODES_SENT.merge(phone, 1, Integer::sum);
        if (sent > CODE_LIMIT) {
            throw new StubServer.ApiError(1149, "验证码发送次数过多");
        }
        CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        Map<String, Object> data = new HashMap<>();
        data.put("phoneNumber", phone);
        data.put("expireSeconds", 60);
        return data;
    }

    private static Object login(Map<String, String> p) throws StubServer.ApiError {
        String phone = StubServer.require(p, "phoneNumber");
        String code = StubServer.require(p, "verifyCode");
        if (!code.equals(CODES.get(phone))) {
            throw new StubServer.ApiError(1002, "验证码错误");
        }
        CODES.remove(phone);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", USER_IDS.computeIfAbsent(phone, k -> String.valueOf(NEXT_USER.getAndIncrement())));
        return data;
    }

    private static Object youZanToken(Map<String, String> p) throws StubServer.ApiError {
        String userId = StubServer.require(p, "userId");
        String token = md5(userId + "/" + TOKENS.incrementAndGet() + "/" + RANDOM.nextLong());
        Map<String, Object> data = new HashMap<>();
        data.put("access_token", token);
        data.put("cookie_key", "open_cookie");
        data.put("cookie_value", md5(token + userId));
        return data;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
