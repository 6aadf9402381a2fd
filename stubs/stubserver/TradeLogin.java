// Stand-in for the trade server's login-side services: the one-time password sent by
// SMS [146,207] / [2,7] and checked at a [146,1] login with auth type 5, the dynamic token
// (口令牌) synced with two successive values [146,205] / [2,5] and checked at a login with auth type
// 4, the SMS code of the phone binding [146,253], the web session token [2,7] "GetWebSession" that
// the AI投 page hands the HTTP stand-in (/aitou/<token>), the login record's suitability lists
// (110/77), the login suitability confirmation [1,5], and the trade home's protocol status [1,6] / [1,7] and batch signing (or suitability
// answer) [1,9]. State is kept per ledger; texts that would go out by SMS are kept in an outbox.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class TradeLogin {

    /** Login auth types (field 54 of [146,1]): 4 dynamic token in 55, 5 one-time password in 55. */
    static final int AUTH_TOKEN = 4;
    static final int AUTH_ONE_TIME = 5;
    /** How long a one-time password or SMS code stays good. */
    static final int VALID_MINUTES = 5;
    /** How far ahead of the synced position a token value is still taken. */
    static final int TOKEN_WINDOW = 3;
    /** How far a never-synced token may have run ahead, and a sync may look. */
    static final int SYNC_RANGE = 10000;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss");
    private static final Map<TradeLedger, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());
    /** Web session tokens handed out by [2,7] "GetWebSession": token -> account. */
    private static final Map<String, TradeLedger.Account> WEB_SESSIONS = new ConcurrentHashMap<>();
    /** The last text sent to each phone or account (what its owner reads on the phone). */
    private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();

    private static final class State {
        /** account -> one-time password and when it was sent. */
        final Map<String, Object[]> oneTime = new HashMap<>();
        /** account -> position of the next token value expected. */
        final Map<String, Integer> tokenNext = new HashMap<>();
        /** phone -> SMS code and when it was sent. */
        final Map<String, Object[]> smsCodes = new HashMap<>();
        /** account -> suitability confirmations ([1,5]) and answers ([1,9] 1853), newest last. */
        final Map<String, String> suitable = new HashMap<>();
    }

    private TradeLogin() {
    }

    private static State state(TradeLedger ledger) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(ledger, l -> new State());
        }
    }

    /** The last text sent to a phone number or to an account's reserved phone. */
    public static String outbox(String to) {
        return OUTBOX.get(to);
    }

    /** The value the account's token device shows at a position (6 digits). */
    public static String tokenValue(String account, int position) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest((account + ":" + position).getBytes(StandardCharsets.UTF_8));
            int v = ((d[0] & 0x7F) << 24 | (d[1] & 0xFF) << 16 | (d[2] & 0xFF) << 8 | (d[3] & 0xFF)) % 1_000_000;
            return String.format("%06d", v);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sixDigits() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    private static TradeLedger.Account account(TradeLedger ledger, String id) throws TradeLedger.Refusal {
        TradeLedger.Account a = ledger.account(id == null ? "" : id.trim());
        if (a == null) {
            throw new TradeLedger.Refusal("客户号不存在");
        }
        return a;
    }

    private static TradeLedger.Account checked(TradeLedger ledger, String id, String password) throws TradeLedger.Refusal {
        TradeLedger.Account a = account(ledger, id);
        if (!a.password.equals(password)) {
            throw new TradeLedger.Refusal("密码错误");
        }
        return a;
    }

    /** The [146,x] frames answered on a connection not yet logged in: 205, 207, 253. */
    static MDBF beforeLogin(TradeLedger ledger, int sub, MDBFBase req) throws TradeLedger.Refusal {
        switch (sub) {
            case 205:
                return legacy(tokenSync(ledger, req.getString(22), req.getString(60), req.getString(61)));
            case 207:
                return legacy(oneTimePassword(ledger, req.getString(22), req.getString(2)));
            case 253:
                return legacy(smsCode(ledger, req.getString(20)));
            default:
                throw new TradeLedger.Refusal("功能号[146," + sub + "]暂不支持");
        }
    }

    private static MDBF legacy(String[] fields) {
        MDBF m = new MDBF();
        for (int i = 0; i < fields.length; i += 2) {
            m.putString(Integer.parseInt(fields[i]), fields[i + 1]);
        }
        return m;
    }

    private static MDBFNew record(String[] fields) {
        MDBFNew m = new MDBFNew();
        for (int i = 0; i < fields.length; i += 2) {
            m.putString(Integer.parseInt(fields[i]), fields[i + 1]);
        }
        return m;
    }

    /** 0207: checks account and password, sends a one-time password to the reserved phone. */
    private static String[] oneTimePassword(TradeLedger ledger, String id, String password) throws TradeLedger.Refusal {
        TradeLedger.Account a = checked(ledger, id, password);
        String code = sixDigits();
        State st = state(ledger);
        synchronized (st) {
            st.oneTime.put(a.id, new Object[]{code, StubMarket.now()});
        }
        OUTBOX.put(a.id, "您的一次性登录口令为" + code + "，" + VALID_MINUTES + "分钟内有效");
        return new String[]{"60", "一次性口令已发送至您预留的手机", "559", "短信已发送"};
    }

    /** 0205: two successive values of the token device; the next login takes the value after. */
    private static String[] tokenSync(TradeLedger ledger, String id, String first, String second) throws TradeLedger.Refusal {
        TradeLedger.Account a = account(ledger, id);
        if (first.trim().isEmpty() || second.trim().isEmpty()) {
            throw new TradeLedger.Refusal("请输入两组连续的动态口令");
        }
        for (int n = 0; n < SYNC_RANGE; n++) {
            if (tokenValue(a.id, n).equals(first.trim()) && tokenValue(a.id, n + 1).equals(second.trim())) {
                State st = state(ledger);
                synchronized (st) {
                    st.tokenNext.put(a.id, n + 2);
                }
                return new String[]{"559", "口令同步成功"};
            }
        }
        throw new TradeLedger.Refusal("动态口令同步失败，请输入两组连续的口令");
    }

    /** SMS code of the phone binding: a new code to the phone, the code in 21 (the app compares). */
    private static String[] smsCode(TradeLedger ledger, String phone) throws TradeLedger.Refusal {
        String p = phone == null ? "" : phone.trim();
        if (!p.matches("1\\d{10}")) {
            throw new TradeLedger.Refusal("手机号码格式错误");
        }
        String code = sixDigits();
        State st = state(ledger);
        synchronized (st) {
            st.smsCodes.put(p, new Object[]{code, StubMarket.now()});
        }
        OUTBOX.put(p, "您的验证码为" + code + "，" + VALID_MINUTES + "分钟内有效");
        return new String[]{"20", p, "21", code, "559", "验证码已发送"};
    }

    /**
     * The second check of a [146,1] login by its auth type (54) and code (55): 5 takes the one-time
     * password sent last (once, while fresh), 4 the token value at or just after the synced position.
     */
    static void checkAuth(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        int type = req.getInt(54);
        String code = req.getString(55).trim();
        State st = state(ledger);
        synchronized (st) {
            if (type == AUTH_ONE_TIME) {
                Object[] sent = st.oneTime.get(a.id);
                if (sent == null || !sent[0].equals(code)
                        || ((LocalDateTime) sent[1]).plusMinutes(VALID_MINUTES).isBefore(StubMarket.now())) {
                    throw new TradeLedger.Refusal("一次性口令错误或已失效");
                }
                st.oneTime.remove(a.id);
            } else if (type == AUTH_TOKEN) {
                int next = st.tokenNext.getOrDefault(a.id, 0);
                int window = st.tokenNext.containsKey(a.id) ? TOKEN_WINDOW : SYNC_RANGE;
                for (int n = next; n < next + window; n++) {
                    if (tokenValue(a.id, n).equals(code)) {
                        st.tokenNext.put(a.id, n + 1);
                        return;
                    }
                }
                throw new TradeLedger.Refusal("动态口令错误，请同步口令后重试");
            }
        }
    }

    /**
     * [2,7]: with 2073 "GetWebSession" (Trade0207Presenter) the logged-in account's web session
     * token in 2074 (account 229 and password 230 must be its own); otherwise the direct form of
     * 0207, a one-time password for account 229 / password 230.
     */
    static MDBFNew session(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String id = req.getString(229).trim();
        String password = req.getString(230);
        if (!"GetWebSession".equals(req.getString(2073).trim())) {
            return record(oneTimePassword(ledger, id, password));
        }
        if (!a.id.equals(id) || !a.password.equals(password)) {
            throw new TradeLedger.Refusal("账号或密码与当前登录账号不符");
        }
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        WEB_SESSIONS.put(token.toString(), a);
        return record(new String[]{"2074", token.toString(), "559", "获取会话成功"});
    }

    /** [2,5]: the direct form of 0205, account in 26, the two token values in 63 and 64. */
    static MDBFNew directTokenSync(TradeLedger ledger, MDBFBase req) throws TradeLedger.Refusal {
        return record(tokenSync(ledger, req.getString(26), req.getString(63), req.getString(64)));
    }

    /**
     * The AI投 admission for a web session token (HTTP /aitou/<token>): code 2000 when all is met,
     * else 4001 with the unmet conditions (4009 never assessed, 4012 assessment older than two years),
     * 4003 for an unknown token.
     */
    public static String aitou(String token) {
        TradeLedger.Account a = token == null ? null : WEB_SESSIONS.get(token);
        if (a == null) {
            return "{\"code\":4003,\"msg\":\"token无效或已过期\",\"data\":null}";
        }
        String unmet = a.riskLevel == 0 ? "4009"
                : a.riskDate.plusYears(2).isBefore(StubMarket.now().toLocalDate()) ? "4012" : "";
        if (unmet.isEmpty()) {
            return "{\"code\":2000,\"msg\":\"准入条件已满足\",\"data\":{\"token\":\"" + token + "\",\"codeList\":[]}}";
        }
        return "{\"code\":4001,\"msg\":\"准入条件未满足\",\"data\":{\"token\":\"" + token + "\",\"codeList\":[" + unmet + "]}}";
    }

    /**
     * The login record's suitability lists (LoginPresenter keeps them for TradeNet's per-order
     * check): 110 the exchange fund orders, 77 the open-end fund orders whose products may lie above
     * the account's risk level (0, not assessed, lies below every product), as "0x<main><sub>=<219
     * codes>": the LOF subscriptions [3,0] (R3; 219 171), the fund subscriptions [19,0] (up to R4;
     * 219 10 or 12). An order of those kinds is asked [6,2] first.
     */
    static void suitableKinds(TradeLedger.Account a, MDBF info) {
        info.putString(110, a.riskLevel < TradeLedger.productRisk("") ? "0x0300=0xab" : "");
        int fundRisk = 0;
        for (String[] f : TradeLedger.FUNDS) {
            fundRisk = Math.max(fundRisk, Integer.parseInt(f[3]));
        }
        info.putString(77, a.riskLevel < fundRisk ? "0x1300=0x0a,0x0c" : "");
    }

    /** [1,5]: the customer confirms the login suitability notice (margin sends 1853 "5"). */
    static MDBFNew confirmSuitable(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) {
        String when = StubMarket.now().format(TIME);
        String kind = req.getString(1853).trim();
        State st = state(ledger);
        synchronized (st) {
            st.suitable.put(a.id, "确认" + (kind.isEmpty() ? "" : "(" + kind + ")") + " " + when);
        }
        return record(new String[]{"148", a.id, "1853", kind, "2021", when, "559", "适当性匹配结果已确认"});
    }

    /**
     * One row per protocol: 2047 type, 2048 current version, 2049 name, 2046 status ("1" the current
     * version signed, "0" not or an older one), 564 the account's risk level.
     */
    private static MDBFNew protocolRows(TradeLedger ledger, TradeLedger.Account a, String status) {
        MDBFNew m = new MDBFNew();
        for (String[] p : TradeLedger.PROTOCOLS) {
            String s = ledger.hasSigned(a, p) ? "1" : "0";
            if (status.isEmpty() || status.equals(s)) {
                m.addRecord();
                m.putString(2046, s);
                m.putString(2047, p[0]);
                m.putString(2048, p[2]);
                m.putString(2049, p[1]);
                m.putString(564, TradeLedger.RISK_NAMES[a.riskLevel]);
            }
        }
        return m;
    }

    /** [1,6]: the protocols of the status asked in 2046 ("0": the ones to sign again). */
    static MDBFNew protocolStatus(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) {
        return protocolRows(ledger, a, req.getString(2046).trim());
    }

    /** [1,7]: every protocol with its status (the margin page names its market in 1177). */
    static MDBFNew protocolRead(TradeLedger ledger, TradeLedger.Account a) {
        return protocolRows(ledger, a, "");
    }

    /**
     * [1,9]: a protocol row sent back (2047 type, 2048 version) signs it; otherwise 1853 is the
     * answer to the login suitability question.
     */
    static MDBFNew submit(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String type = req.getString(2047).trim();
        if (!type.isEmpty()) {
            ledger.sign(a, type, req.getString(2048).trim());
            return record(new String[]{"2047", type, "2046", "1", "559", "协议签署成功"});
        }
        String answer = req.getString(1853).trim();
        if (answer.isEmpty()) {
            throw new TradeLedger.Refusal("请选择要签署的协议");
        }
        State st = state(ledger);
        synchronized (st) {
            st.suitable.put(a.id, "选择" + answer + " " + StubMarket.now().format(TIME));
        }
        return record(new String[]{"1853", answer, "559", "适当性选择已记录"});
    }
}
