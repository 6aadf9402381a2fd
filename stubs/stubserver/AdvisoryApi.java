// Stand-in for the advisory (tougu) user server behind com.obnonia.tougu's ApiService: accounts,
// SMS codes, tokens, adverts, config, pay info and account deletion, with the user table held in
// memory. Every reply is the envelope {code, msg, errmsg, data} with code 2000 for success.
// Payment always answers unpaid. Operations are found by the last path segment, so the base URL
// the advisory code chooses does not matter.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdvisoryApi {

    public static final int OK = 2000;
    public static final int ERR_PARAM = 4001;
    public static final int ERR_AUTH = 4002;
    public static final int ERR_TOKEN = 4003;
    public static final int ERR_CODE = 4004;
    public static final int ERR_EXISTS = 4005;

    /** The account the stand-in starts with (password "123456"). */
    public static final String DEMO_ACCOUNT = "13800138000";
    public static final String DEMO_PASSWORD = "123456";

    static final class User {
        String account;
        String md5Password;
        String userId;
        String name;
        boolean newUser;
        String followWechat = "0";
        /** The service level bought (LoginInfo.limits): 0, as nothing is ever paid. */
        int limits;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    /** phone + "#" + purpose -> code; purposes 1 register, 2 reset, 3 login. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<String> cancelReasons = new ArrayList<>();
    private final AtomicInteger nextUserId = new AtomicInteger(1001);
    private final SecureRandom random = new SecureRandom();
    private final String webHost;

    AdvisoryApi(String webHost) {
        this.webHost = webHost;
        createUser(DEMO_ACCOUNT, md5(DEMO_PASSWORD), false);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private User createUser(String account, String md5Password, boolean newUser) {
        User u = new User();
        u.account = account;
        u.md5Password = md5Password == null ? "" : md5Password.toLowerCase(Locale.ROOT);
        u.userId = String.valueOf(nextUserId.getAndIncrement());
        u.name = "用户" + account.substring(Math.max(0, account.length() - 4));
        u.newUser = newUser;
        users.put(account, u);
        return u;
    }

    /** The last SMS code sent to a phone for a purpose (1 register, 2 reset, 3 login), or null. */
    public String lastCode(String phone, int purpose) {
        return codes.get(phone + "#" + purpose);
    }

    /** Test code only: the account has bought service level limits (the app reads it at login). */
    public void setLimits(String account, int limits) {
        users.get(account).limits = limits;
    }

    public boolean hasUser(String account) {
        return users.containsKey(account);
    }

    /** Whether a token was issued here and is still valid. */
    public boolean isValidToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    // ---- dispatch ------------------------------------------------------------------------------

    /** The operation names this stand-in answers, lower case. */
    static final String[] OPERATIONS = {"loginbypassword", "loginv2", "sendverificationcode",
            "getverificationcode", "register", "resetpassword", "modifypassword", "getuserinfo",
            "getadvertisements", "getwechatpayinfo", "config", "cancelaccount"};

    static String operationOf(String path) {
        String last = path;
        int slash = last.lastIndexOf('/');
        if (slash >= 0) {
            last = last.substring(slash + 1);
        }
        int dot = last.indexOf('.');
        if (dot > 0) {
            last = last.substring(0, dot);
        }
        last = last.toLowerCase(Locale.ROOT);
        for (String op : OPERATIONS) {
            if (op.equals(last)) {
                return op;
            }
        }
        return null;
    }

    HttpStubServer.Response handle(String op, HttpStubServer.Request r) {
        Object reply;
        switch (op) {
            case "loginbypassword":
                reply = loginByPassword(r);
                break;
            case "loginv2":
                reply = loginV2(r);
                break;
            case "sendverificationcode":
                reply = sendCode(r.param("phone", "mobile", "phoneNum", "account"), intParam(r, 3, "type"));
                break;
            case "getverificationcode":
                reply = getCode(r);
                break;
            case "register":
                reply = register(r);
                break;
            case "resetpassword":
                reply = resetPassword(r);
                break;
            case "modifypassword":
                reply = modifyPassword(r);
                break;
            case "getuserinfo":
                reply = userInfo(r);
                break;
            case "getadvertisements":
                reply = adverts(r);
                break;
            case "getwechatpayinfo":
                reply = payInfo(r);
                break;
            case "config":
                reply = config();
                break;
            case "cancelaccount":
                reply = cancel(r);
                break;
            default:
                return null;
        }
        return HttpStubServer.Response.json(gson.toJson(reply));
    }

    private static int intParam(HttpStubServer.Request r, int dflt, String... names) {
        String v = r.param(names);
        try {
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("errmsg", code == OK ? "" : msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    // ---- operations ----------------------------------------------------------------------------

    private Map<String, Object> loginByPassword(HttpStubServer.Request r) {
        String account = r.param("account", "phone", "mobile", "username", "userName");
        String pwd = r.param("password", "pwd", "passWord");
        if (account == null || account.isEmpty() || pwd == null || pwd.isEmpty()) {
            return fail(ERR_PARAM, "请输入账号和密码");
        }
        User u = users.get(account);
        if (u == null || !u.md5Password.equalsIgnoreCase(pwd)) {
            return fail(ERR_AUTH, "账号或密码错误");
        }
        return envelope(OK, "登录成功", loginInfo(u, issueToken(u)));
    }

    private Map<String, Object> loginV2(HttpStubServer.Request r) {
        String phone = r.param("phone", "mobile", "loginPhone", "account", "loginToken");
        String loginType = r.param("loginType", "type");
        String code = r.param("code", "smsCode", "verifyCode", "verificationCode");
        if (!isPhone(phone)) {
            return fail(ERR_PARAM, "手机号格式错误");
        }
        if (!"1".equals(loginType)) {
            String expected = codes.get(phone + "#3");
            if (expected == null || !expected.equals(code)) {
                return fail(ERR_CODE, "验证码错误");
            }
            codes.remove(phone + "#3");
        }
        User u = users.get(phone);
        if (u == null) {
            u = createUser(phone, "", true);
        } else {
            u.newUser = false;
        }
        return envelope(OK, "登录成功", loginInfo(u, issueToken(u)));
    }

    private String issueToken(User u) {
        tokens.values().removeIf(x -> x == u);
        String token = new BigInteger(96, random).toString(16);
        tokens.put(token, u);
        return token;
    }

    private Map<String, Object> loginInfo(User u, String token) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", token);
        d.put("account", u.account);
        d.put("userId", u.userId);
        d.put("mobile", u.account);
        d.put("paying", "0");
        d.put("followWechat", u.followWechat);
        d.put("isNewUser", u.newUser ? 1 : 0);
        d.put("limits", u.limits);
        d.put("liveurl", "http://" + webHost + "/live/room");
        d.put("roomaction", "room" + u.userId);
        return d;
    }

    private Map<String, Object> sendCode(String phone, int purpose) {
        if (!isPhone(phone)) {
            return fail(ERR_PARAM, "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "#" + purpose, code);
        return envelope(OK, "验证码已发送", null);
    }

    private Map<String, Object> getCode(HttpStubServer.Request r) {
        String phone = r.param("phone", "mobile", "account", "phoneNum");
        int purpose = intParam(r, 1, "type");
        if (purpose == 1 && users.containsKey(phone)) {
            return fail(ERR_EXISTS, "该手机号已注册");
        }
        if (purpose == 2 && phone != null && !users.containsKey(phone)) {
            return fail(ERR_AUTH, "该手机号未注册");
        }
        return sendCode(phone, purpose);
    }

    private Map<String, Object> register(HttpStubServer.Request r) {
        String phone = r.param("phone", "mobile", "account");
        String pwd = r.param("password", "pwd", "passWord");
        String code = r.param("code", "smsCode", "verifyCode", "verificationCode");
        if (!isPhone(phone) || pwd == null || pwd.isEmpty()) {
            return fail(ERR_PARAM, "手机号或密码格式错误");
        }
        if (users.containsKey(phone)) {
            return fail(ERR_EXISTS, "该手机号已注册");
        }
        String expected = codes.get(phone + "#1");
        if (expected == null || !expected.equals(code)) {
            return fail(ERR_CODE, "验证码错误");
        }
        codes.remove(phone + "#1");
        createUser(phone, pwd, true);
        return envelope(OK, "注册成功", null);
    }

    private Map<String, Object> resetPassword(HttpStubServer.Request r) {
        String phone = r.param("phone", "mobile", "account");
        String pwd = r.param("password", "pwd", "passWord", "newPassword");
        String code = r.param("code", "smsCode", "verifyCode", "verificationCode");
        User u = phone == null ? null : users.get(phone);
        if (u == null) {
            return fail(ERR_AUTH, "该手机号未注册");
        }
        String expected = codes.get(phone + "#2");
        if (expected == null || !expected.equals(code)) {
            return fail(ERR_CODE, "验证码错误");
        }
        if (pwd == null || pwd.isEmpty()) {
            return fail(ERR_PARAM, "请输入新密码");
        }
        codes.remove(phone + "#2");
        u.md5Password = pwd.toLowerCase(Locale.ROOT);
        tokens.values().removeIf(x -> x == u);
        return envelope(OK, "密码已重置", null);
    }

    private Map<String, Object> modifyPassword(HttpStubServer.Request r) {
        String account = r.param("account", "phone", "mobile");
        String oldPwd = r.param("oldPassword", "oldPwd", "password", "pwd");
        String newPwd = r.param("newPassword", "newPwd");
        User u = account == null ? null : users.get(account);
        if (u == null) {
            return fail(ERR_AUTH, "账号不存在");
        }
        if (oldPwd == null || !u.md5Password.equalsIgnoreCase(oldPwd)) {
            return fail(ERR_AUTH, "原密码错误");
        }
        if (newPwd == null || newPwd.isEmpty()) {
            return fail(ERR_PARAM, "请输入新密码");
        }
        u.md5Password = newPwd.toLowerCase(Locale.ROOT);
        return envelope(OK, "密码修改成功", null);
    }

    private User byToken(HttpStubServer.Request r) {
        String token = r.param("token", "accessToken");
        if (token == null) {
            String auth = r.header("token");
            token = auth != null ? auth : r.header("authorization");
        }
        return token == null ? null : tokens.get(token);
    }

    private Map<String, Object> userInfo(HttpStubServer.Request r) {
        User u = byToken(r);
        if (u == null) {
            return fail(ERR_TOKEN, "登录已失效，请重新登录");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("account", u.account);
        d.put("name", u.name);
        d.put("productname", "投顾基础版");
        d.put("branchname", "总部营业部");
        d.put("branchtel", "95500");
        d.put("headtel", "95500");
        return envelope(OK, "", d);
    }

    /** Adverts of a section (1 guest banner, 2 popup, 3 member banner, 4 big, 5 start, 6 gift). */
    private Map<String, Object> adverts(HttpStubServer.Request r) {
        int section = intParam(r, 0, "type", "section");
        int appId = intParam(r, 0, "appId", "appType", "appid");
        if (section < 1 || section > 6) {
            return fail(ERR_PARAM, "广告类型错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int count = section == 2 || section == 5 || section == 6 ? 1 : 3;
        for (int n = 1; n <= count; n++) {
            int id = section * 100 + n;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", id);
            p.put("picture", "http://" + webHost + "/ad/" + id + ".png");
            p.put("companyId", String.valueOf(appId));
            p.put("createtime", 1_700_000_000_000L + id * 86_400_000L);
            p.put("section", String.valueOf(section));
            p.put("linkurl", "http://" + webHost + "/ad/" + id + ".html");
            p.put("status", "1");
            p.put("createperson", "stubserver");
            p.put("serialnum", String.valueOf(n));
            p.put("title", "广告" + id);
            list.add(p);
        }
        return envelope(OK, "", list);
    }

    /** Payment never goes through: the user stays unpaid, so there is no member (WeChat) page. */
    private Map<String, Object> payInfo(HttpStubServer.Request r) {
        User u = byToken(r);
        if (u == null) {
            return fail(ERR_TOKEN, "登录已失效，请重新登录");
        }
        Map<String, Object> d = loginInfo(u, r.param("token"));
        d.put("paying", "0");
        d.put("wechatUrl", "");
        d.put("vipTgUrl", "http://" + webHost + "/vip/index.html");
        return envelope(OK, "未开通", d);
    }

    private Map<String, Object> config() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("vipTgUrl", "http://" + webHost + "/vip/index.html");
        d.put("wechatUrl", "");
        return envelope(OK, "", d);
    }

    private Map<String, Object> cancel(HttpStubServer.Request r) {
        User u = byToken(r);
        if (u == null) {
            return fail(ERR_TOKEN, "登录已失效，请重新登录");
        }
        String reason = r.param("reason", "msg", "content", "cancelReason");
        if (reason == null || reason.trim().isEmpty()) {
            return fail(ERR_PARAM, "请选择注销原因");
        }
        users.remove(u.account);
        tokens.values().removeIf(x -> x == u);
        synchronized (cancelReasons) {
            cancelReasons.add(u.account + ":" + reason);
        }
        return envelope(OK, "账号已注销", null);
    }
}
