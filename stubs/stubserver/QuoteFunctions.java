// Stand-in for the quote servers' request handlers: the cert and quote logins and the quote
// requests, each answered from StubMarket and the state held here (users, self lists).
//
// Requests and answers are MDBFNew record sets with the field ids of the app's QuoteWire
// (com.obnonia.wealth.hq.presenter): module (mainType) 1, childType = request id (1 cert, 2 login,
// 3 password by SMS, 10 snapshot, 11 search, ...); module 13 request 84 is the paged list HqNetProcess.sendHqRequest
// sends (field 1 parameter, 2 start). A request is one row of parameters (several stocks = several
// rows of F_MARKET/F_CODE); an answer is one row per stock, minute, candle or item. Prices are
// integers scaled by 10^F_DECIMALS, change rates are in 0.01 %; lists carry F_START and F_TOTAL in
// their first row and F_NEXT (where the next page starts, 0 = last page).
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteFunctions {

    /** A request the server refuses; the text goes back in an error frame. */
    public static final class Refusal extends Exception {
        public Refusal(String message) {
            super(message);
        }
    }

    // field ids, as QuoteWire names them
    static final int F_MARKET = 1;
    static final int F_CODE = 2;
    static final int F_NAME = 3;
    static final int F_TYPE = 4;
    static final int F_DECIMALS = 5;
    static final int F_PRICE = 10;
    static final int F_PRE_CLOSE = 11;
    static final int F_OPEN = 12;
    static final int F_HIGH = 13;
    static final int F_LOW = 14;
    static final int F_VOLUME = 15;
    static final int F_AMOUNT = 16;
    static final int F_CHANGE = 17;
    static final int F_CHANGE_RATE = 18;
    static final int F_LIMIT_UP = 19;
    static final int F_LIMIT_DOWN = 20;
    static final int F_INNER_VOLUME = 21;
    static final int F_OUTER_VOLUME = 22;
    static final int F_BUY_PRICES = 23;
    static final int F_BUY_VOLUMES = 24;
    static final int F_SELL_PRICES = 25;
    static final int F_SELL_VOLUMES = 26;
    static final int F_BUY_BROKERS = 27;
    /** The orders queuing at the best bid / ask of an A share, in lots: "n,n,...". */
    static final int F_BUY_QUEUE = 90;
    static final int F_SELL_QUEUE = 91;
    /** Shares per lot (QuoteWire.F_LOT). */
    static final int F_LOT = 92;
    static final int F_SELL_BROKERS = 28;
    static final int F_START = 30;
    static final int F_COUNT = 31;
    static final int F_SORT_FIELD = 32;
    static final int F_SORT_ORDER = 33;
    static final int F_KEYWORD = 36;
    static final int F_CYCLE = 38;
    static final int F_DATE = 39;
    static final int F_ACCOUNT = 40;
    static final int F_LIST = 41;
    static final int F_GROUPS = 42;
    static final int F_REQUEST_TYPE = 43;
    static final int F_MSG_TYPE = 44;
    static final int F_VERSION = 45;
    static final int F_PASSWORD = 46;
    static final int F_FLAG = 47;
    static final int F_MD5 = 48;
    static final int F_TOTAL = 50;
    static final int F_RESULT = 51;
    static final int F_MESSAGE = 52;
    static final int F_TIME = 53;
    static final int F_AVG_PRICE = 54;
    static final int F_NEXT = 55;
    static final int F_MAIN_NO = 56;
    static final int F_MINUTE_TIME = 58;
    static final int F_GROUP_TYPE = 70;
    static final int F_MAIN_CMD = 71;
    static final int F_SUB_CMD = 72;
    static final int F_LIST_TYPE = 73;
    static final int F_SUB_TYPE = 74;
    static final int F_CHILD_NO = 57;
    static final int F_USER_ID = 60;
    static final int F_USER_NAME = 61;
    static final int F_NICK_NAME = 62;
    static final int F_AVATAR = 63;
    static final int F_ROLE_IDS = 64;
    static final int F_PERMISSION = 65;
    static final int F_PRIMARY_TIP = 66;
    static final int F_SECONDARY_TIP = 67;
    static final int F_UPDATE_MESSAGE = 68;
    static final int F_UPDATE_URL = 69;
    /** STAR market orders' protection prices: buy (2 % over the last price), sell (2 % under). */
    static final int F_PROTECT_BUY = 75;
    static final int F_PROTECT_SELL = 76;
    /** A board's variety (QuoteWire.F_VARIETY): ChiNext shares 8, STAR shares 22; none for others. */
    static final int F_VARIETY = 77;

    static final int MODULE = 1;
    static final int MODULE_LIST = 13;

    /** Quote users: name -> password (no name = the guest). */
    public static final String DEMO_USER = "13800138000";
    public static final String DEMO_PASSWORD = "123456";
    /** Role ids: 31 basic, 32/79/73 HK, 49 US (HqPermAuth). */
    static final String GUEST_ROLES = "31";
    static final String USER_ROLES = "31,32,49,73,79";

    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    /** HK broker number ranges and names (Hq06). */
    private static final String[] BROKERS = {"高盛亚洲", "摩根士丹利", "瑞银", "中银国际", "汇丰证券", "花旗环球",
            "招商证券香港", "海通国际"};
    private static final String[][] AH = {{"601398", "01398"}, {"600036", "00939"}, {"601318", "09988"}};
    /** STAR / ChiNext status letters (Hq45) by number. */
    private static final String[][] LETTERS = {{"N", "上市首日"}, {"C", "上市后前五日"}, {"U", "未盈利"},
            {"W", "表决权差异"}, {"V", "协议控制架构"}, {"D", "存托凭证"}};

    private final StubMarket market = StubMarket.get();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** account -> {self list, groups}, as the 153 sync stores them. */
    private final Map<String, String[]> selfLists = new ConcurrentHashMap<>();

    public QuoteFunctions() {
        users.put(DEMO_USER, DEMO_PASSWORD);
    }

    /**
     * The app version this server offers as an update (setting, off = null by default): a login
     * from an older client version is told of it and of the package's address, which the HTTP
     * stand-in serves (HttpRoutes, /app/haishun_<version>.apk).
     */
    private volatile String newVersion = System.getProperty("stubserver.newVersion");

    public void setNewVersion(String version) {
        newVersion = version;
    }

    public String newVersion() {
        return newVersion;
    }

    /** Whether version a (e.g. "V3.20.0.00(0809-1)") is older than b, by their numbers in order. */
    static boolean older(String a, String b) {
        String[] x = a.replaceAll("\\(.*", "").replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("\\(.*", "").replaceAll("[^0-9.]", "").split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && !x[k].isEmpty() ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && !y[k].isEmpty() ? Integer.parseInt(y[k]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    /** The self list the last 153 upload stored for an account ("" when none). */
    public String selfList(String account) {
        String[] l = selfLists.get(account);
        return l == null ? "" : l[0];
    }

    /**
     * The answers to a request: one, or one per stock for the trends of several stocks ([1,33]
     * with a row per stock); null for a request not served.
     */
    List<MDBFNew> answers(QuoteStubServer.Link link, int module, int request, MDBFNew req) throws Refusal {
        if (module == MODULE && request == 33 && req.getRecordCount() > 1 && !link.cert) {
            List<MDBFNew> out = new ArrayList<>();
            for (int r = 0; r < req.getRecordCount(); r++) {
                req.moveToRecord(r);
                StubMarket.Instrument i = market.find(req.getInt(F_MARKET), req.getString(F_CODE).trim());
                if (i != null) {
                    out.add(trend(i, 0, req.getInt(F_MSG_TYPE)));
                }
            }
            return out;
        }
        MDBFNew one = answer(link, module, request, req);
        return one == null ? null : java.util.Collections.singletonList(one);
    }

    MDBFNew answer(QuoteStubServer.Link link, int module, int request, MDBFNew req) throws Refusal {
        if (module == MODULE_LIST && request == 84) {
            return pagedList(req.getInt(1), req.getInt(2));
        }
        if (module != MODULE) {
            return null;
        }
        if (request == 1 || request == 2) {
            return login(link, req, request == 1);
        }
        if (request == 3) {
            return sendPassword(req.getString(F_ACCOUNT).trim());
        }
        if (link.cert) {
            throw new Refusal("认证服务器不提供行情");
        }
        switch (request) {
            case 10:
                return snapshot(instrument(req));
            case 11:
                return search(req);
            case 12:
            case 36:
                return snapshots(req);
            case 16:
                return exRights(instrument(req), req.getInt(F_DATE));
            case 17:
            case 117:
            case 124:
                return rank(link, req, request);
            case 24:
                return constituents(req);
            case 32:
                return kline(instrument(req), req.getInt(F_CYCLE), req.getInt(F_COUNT));
            case 33:
                return trend(instrument(req), req.getInt(F_START), req.getInt(F_MSG_TYPE));
            case 4:
            case 48:
                return afterHours(instrument(req), request, req.getInt(F_START));
            case 5:
            case 105:
                return dictionary(req, request);
            case 6:
                return brokerNames(req.getString(F_MD5));
            case 7:
                return brokerQueue(instrument(req));
            case 14:
                return ticks(instrument(req));
            case 38:
                return ahList(req);
            case 45:
                return statusLetters();
            case 46:
                return status(instrument(req));
            case 153:
                return selfSync(req);
            default:
                return null;
        }
    }

    // ---- logins ------------------------------------------------------------------------------------

    /**
     * [1,1] cert, [1,2] quote login (F_ACCOUNT, F_PASSWORD, F_VERSION). The guest (no account) is
     * let in with the basic role; a known user needs the right password; a refusal is F_RESULT 1
     * with the reason in F_MESSAGE. With a newer version set (setNewVersion), an older client's
     * quote login is offered it (F_UPDATE_MESSAGE, F_UPDATE_URL).
     */
    private MDBFNew login(QuoteStubServer.Link link, MDBFNew req, boolean cert) throws Refusal {
        String version = req.getString(F_VERSION);
        String user = req.getString(F_ACCOUNT).trim();
        String password = req.getString(F_PASSWORD);
        if (cert && version.isEmpty()) {
            throw new Refusal("缺少客户端版本号");
        }
        MDBFNew m = new MDBFNew();
        if (!user.isEmpty() && (!users.containsKey(user) || !users.get(user).equals(password))) {
            m.putInt(F_RESULT, 1);
            m.putString(F_MESSAGE, users.containsKey(user) ? "密码错误" : "用户不存在");
            return m;
        }
        link.user = user;
        boolean guest = user.isEmpty();
        m.putInt(F_RESULT, 0);
        m.putString(F_MESSAGE, cert ? "认证成功" : "登录成功");
        String id = guest ? "" : String.valueOf(Math.abs(user.hashCode()) % 100000);
        // the nickname the user set (the HTTP stand-in's nickname service) or the default
        StubServers servers = StubServers.running();
        String nick = servers == null ? null : servers.http().routes().nickName(id);
        m.putString(F_USER_ID, id);
        m.putString(F_USER_NAME, user);
        m.putString(F_NICK_NAME, guest ? "游客" : nick != null ? nick : "用户" + user.substring(Math.max(0, user.length() - 4)));
        m.putString(F_AVATAR, "");
        m.putString(F_ROLE_IDS, guest ? GUEST_ROLES : USER_ROLES);
        m.putString(F_PERMISSION, guest ? "guest" : "member");
        StubMarket.Instrument sh = market.find(StubMarket.SH, "000001");
        StubMarket.Bar b = market.snapshot(sh);
        m.putString(F_PRIMARY_TIP, String.format(Locale.ROOT, "%s %s %.2f（%+.2f%%）",
                b.date.format(DateTimeFormatter.ISO_LOCAL_DATE), sh.name, b.close, (b.close - b.preClose) * 100 / b.preClose));
        m.putString(F_SECONDARY_TIP, guest ? "登录后可查看港股、美股行情" : "");
        String offered = newVersion;
        boolean update = offered != null && !cert && older(version, offered);
        m.putString(F_UPDATE_MESSAGE, update ? "发现新版本" + offered + "，是否更新？" : "");
        m.putString(F_UPDATE_URL, update ? "http://download.quotes.example/app/haishun_" + offered + ".apk" : "");
        return m;
    }

    /**
     * [1,3]: sends a registered phone number its password by SMS (here: says it would);
     * F_RESULT 1 for a number not registered. F_MESSAGE is what the app shows.
     */
    private MDBFNew sendPassword(String phone) {
        MDBFNew m = new MDBFNew();
        boolean known = users.containsKey(phone);
        m.putInt(F_RESULT, known ? 0 : 1);
        m.putString(F_MESSAGE, known ? "密码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7) : "该手机号未注册");
        return m;
    }

    // ---- rows --------------------------------------------------------------------------------------

    private StubMarket.Instrument instrument(MDBFNew req) throws Refusal {
        req.moveToFirst();
        String code = req.getString(F_CODE).trim();
        int mkt = req.getInt(F_MARKET);
        StubMarket.Instrument i = mkt == StubMarket.NEEQ ? market.neeq(code) : mkt > 0 ? market.find(mkt, code) : null;
        if (i == null) {
            i = market.findAny(code);
        }
        if (i == null) {
            throw new Refusal("代码不存在：" + (mkt > 0 ? mkt + ":" : "") + code);
        }
        return i;
    }

    /** A price as the integer of its decimals ("12.34" with 2 decimals = 1234). */
    static String scaled(StubMarket.Instrument i, double v) {
        return String.valueOf(Math.round(v * Math.pow(10, i.decimals)));
    }

    private void stockRow(MDBFNew m, StubMarket.Instrument i) {
        StubMarket.Bar b = market.snapshot(i);
        m.addRecord();
        m.putInt(F_MARKET, i.market);
        m.putString(F_CODE, i.code);
        m.putString(F_NAME, i.name);
        m.putInt(F_TYPE, i.type);
        m.putInt(F_DECIMALS, i.decimals);
        m.putInt(F_LOT, i.lot());
        if (i.type == StubMarket.TYPE_STAR || i.market == StubMarket.SZ && (i.code.startsWith("300") || i.code.startsWith("301"))) {
            m.putInt(F_VARIETY, i.type == StubMarket.TYPE_STAR ? 22 : 8);
        }
        m.putString(F_PRICE, scaled(i, b.close));
        m.putString(F_PRE_CLOSE, scaled(i, b.preClose));
        m.putString(F_OPEN, scaled(i, b.open));
        m.putString(F_HIGH, scaled(i, b.high));
        m.putString(F_LOW, scaled(i, b.low));
        m.putString(F_VOLUME, String.valueOf(b.volume));
        m.putString(F_AMOUNT, String.valueOf(Math.round(b.amount)));
        m.putString(F_CHANGE, scaled(i, b.close - b.preClose));
        m.putString(F_CHANGE_RATE, String.valueOf(Math.round((b.close - b.preClose) * 10000 / b.preClose)));
        double up = market.upLimit(i, b.preClose);
        m.putString(F_LIMIT_UP, up == Double.MAX_VALUE ? "0" : scaled(i, up));
        m.putString(F_LIMIT_DOWN, scaled(i, market.downLimit(i, b.preClose)));
        if (i.type == StubMarket.TYPE_STAR) {
            m.putString(F_PROTECT_BUY, scaled(i, Math.min(up, i.round(b.close * 1.02))));
            m.putString(F_PROTECT_SELL, scaled(i, Math.max(market.downLimit(i, b.preClose), i.round(b.close * 0.98))));
        }
        m.putString(F_TIME, StubMarket.now().format(DateTimeFormatter.ofPattern("HHmmss")));
        m.putString(F_AVG_PRICE, scaled(i, b.volume == 0 ? b.close : b.amount / b.volume));
    }

    /**
     * The order book around the last price: the best bid at it, the best ask one tick above, four
     * more levels a tick apart each side (none past the price limits), volumes in lots from the
     * stock and level; HK stocks add the brokers queuing at each level.
     */
    private void orderBook(MDBFNew m, StubMarket.Instrument i, double last, double up, double down) {
        double tick = Math.pow(10, -i.decimals);
        StringBuilder[] lists = {new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder()};
        for (int level = 0; level < 5; level++) {
            double bid = i.round(last - level * tick);
            double ask = i.round(last + (level + 1) * tick);
            long bidVolume = bid < down || bid <= 0 ? 0 : i.lot() * (1 + (long) (50 * StubMarket.unit(i.seed, 700 + level)));
            long askVolume = ask > up ? 0 : i.lot() * (1 + (long) (50 * StubMarket.unit(i.seed, 800 + level)));
            String sep = level == 0 ? "" : ",";
            lists[0].append(sep).append(bidVolume == 0 ? "0" : scaled(i, bid));
            lists[1].append(sep).append(bidVolume);
            lists[2].append(sep).append(askVolume == 0 ? "0" : scaled(i, ask));
            lists[3].append(sep).append(askVolume);
        }
        m.putString(F_BUY_PRICES, lists[0].toString());
        m.putString(F_BUY_VOLUMES, lists[1].toString());
        m.putString(F_SELL_PRICES, lists[2].toString());
        m.putString(F_SELL_VOLUMES, lists[3].toString());
        if (i.market == StubMarket.HK) {
            m.putString(F_BUY_BROKERS, brokerLevels(i, 1));
            m.putString(F_SELL_BROKERS, brokerLevels(i, 2));
        }
        if (i.market == StubMarket.SH || i.market == StubMarket.SZ) {
            m.putString(F_BUY_QUEUE, orderQueue(i, Long.parseLong(lists[1].toString().split(",")[0]), 1));
            m.putString(F_SELL_QUEUE, orderQueue(i, Long.parseLong(lists[3].toString().split(",")[0]), 2));
        }
    }

    /** The best level's volume (shares) split into the orders queuing there, in lots, oldest first. */
    private static String orderQueue(StubMarket.Instrument i, long volume, int side) {
        long lots = volume / i.lot();
        StringBuilder sb = new StringBuilder();
        for (int k = 0; lots > 0; k++) {
            long order = Math.min(lots, 1 + (long) (8 * StubMarket.unit(i.seed, side * 10000 + k)));
            sb.append(k == 0 ? "" : ",").append(order);
            lots -= order;
        }
        return sb.toString();
    }

    /** The brokers queuing at each level of a side (1 bid, 2 ask): "n,n;n;..." as [1,7] lists them. */
    private static String brokerLevels(StubMarket.Instrument i, int side) {
        StringBuilder sb = new StringBuilder();
        for (int level = 1; level <= 5; level++) {
            if (level > 1) {
                sb.append(';');
            }
            int k = 1 + (int) (3 * StubMarket.unit(i.seed, side * 100 + level));
            for (int j = 0; j < k; j++) {
                sb.append(j == 0 ? "" : ",").append(brokerNumber(i, side, level, j));
            }
        }
        return sb.toString();
    }

    /** The j-th broker at a level: a number in one of the BROKERS' ranges. */
    private static int brokerNumber(StubMarket.Instrument i, int side, int level, int j) {
        int b = (int) (BROKERS.length * StubMarket.unit(i.seed, side * 1000 + level * 10 + j));
        return 1000 + b * 100 + j;
    }

    /** Rows from start, count of them; F_START/F_TOTAL on the first, F_NEXT on every row. */
    private MDBFNew page(List<StubMarket.Instrument> list, int start, int count) {
        start = Math.max(0, start);
        int n = count > 0 ? count : 20;
        int end = Math.min(list.size(), start + n);
        MDBFNew m = new MDBFNew();
        for (int k = start; k < end; k++) {
            stockRow(m, list.get(k));
            if (k == start) {
                m.putInt(F_START, start);
                m.putInt(F_TOTAL, list.size());
            }
            m.putInt(F_NEXT, end < list.size() ? end : 0);
        }
        if (m.getRecordCount() == 0) {
            m.putInt(F_START, start);
            m.putInt(F_TOTAL, list.size());
        }
        return m;
    }

    // ---- quotes ------------------------------------------------------------------------------------

    /** [1,10]: the snapshot of one stock, with its order book (lists leave that out). */
    private MDBFNew snapshot(StubMarket.Instrument i) {
        MDBFNew m = new MDBFNew();
        stockRow(m, i);
        if (!i.isIndex()) {
            StubMarket.Bar b = market.snapshot(i);
            orderBook(m, i, b.close, market.upLimit(i, b.preClose), market.downLimit(i, b.preClose));
        }
        return m;
    }

    /** [1,12] / [1,36]: snapshots of the stocks in the request's rows. */
    private MDBFNew snapshots(MDBFNew req) {
        List<StubMarket.Instrument> list = new ArrayList<>();
        for (int r = 0; r < req.getRecordCount(); r++) {
            req.moveToRecord(r);
            StubMarket.Instrument i = market.find(req.getInt(F_MARKET), req.getString(F_CODE).trim());
            if (i != null) {
                list.add(i);
            }
        }
        return page(list, 0, Math.max(1, list.size()));
    }

    /**
     * [1,11]: codes or names starting with the key, in the markets asked ("1,2"; all when none, the
     * NEEQ codes left out); a blank key matches nothing (the no-match answer: F_START/F_TOTAL only).
     */
    private MDBFNew search(MDBFNew req) {
        String key = req.getString(F_KEYWORD).trim();
        if (key.isEmpty()) {
            return page(new ArrayList<>(), 0, 20);
        }
        List<Integer> markets = new ArrayList<>();
        for (String part : req.getString(F_MARKET).split(",")) {
            try {
                if (!part.trim().isEmpty()) {
                    markets.add(Integer.parseInt(part.trim()));
                }
            } catch (NumberFormatException ignored) {
                // not a market number: no filter from it
            }
        }
        // the trade pages' code search asks the HK connect shares as 17 (港股通) / 22 (深港通) and the
        // NEEQ codes (kept out of every other search) as 20
        if (markets.contains(17) || markets.contains(22)) {
            markets.add(StubMarket.HK);
        }
        List<StubMarket.Instrument> pool = new ArrayList<>(market.search(key, 1000));
        if (markets.contains(StubMarket.NEEQ)) {
            for (StubMarket.Instrument i : market.neeq()) {
                if (i.code.startsWith(key) || i.name.contains(key)) {
                    pool.add(i);
                }
            }
        }
        List<StubMarket.Instrument> found = new ArrayList<>();
        for (StubMarket.Instrument i : pool) {
            if (markets.isEmpty() || markets.contains(i.market) && !(i.market == StubMarket.HK && i.isIndex())) {
                found.add(i);
            }
        }
        return page(found, 0, req.getInt(F_FLAG) == 1 ? 50 : 20);
    }

    /**
     * Instruments of a market (another number = the A-share markets), indices only when asked;
     * plates, global indices and index futures are what their markets hold.
     */
    private List<StubMarket.Instrument> universe(int mkt, boolean indices) {
        boolean whole = mkt == StubMarket.PLATE || mkt == StubMarket.GLOBAL || mkt == StubMarket.FUTURES;
        boolean known = mkt == StubMarket.SH || mkt == StubMarket.SZ || mkt == StubMarket.HK
                || mkt == StubMarket.US || whole;
        List<StubMarket.Instrument> out = new ArrayList<>();
        for (StubMarket.Instrument i : market.all()) {
            boolean inMarket = known ? i.market == mkt : i.market == StubMarket.SH || i.market == StubMarket.SZ;
            if (inMarket && (i.isIndex() == indices || whole) && i.type != 10) {
                out.add(i);
            }
        }
        return out;
    }

    /**
     * Whether a [1,17] list of type asks for i: 22 the STAR board, 4 ChiNext, 103 the shares sealed
     * at a price limit (封涨封跌); any other type, the market's whole list.
     */
    private boolean ofType(StubMarket.Instrument i, int type) {
        StubMarket.Bar b = market.snapshot(i);
        return type == StubMarket.TYPE_STAR ? i.type == type
                : type == 4 ? i.market == StubMarket.SZ && (i.code.startsWith("300") || i.code.startsWith("301"))
                : type != 103 || b.close == market.upLimit(i, b.preClose) || b.close == market.downLimit(i, b.preClose);
    }

    /**
     * The sort value of a field id (price, volume, amount, change; anything else = change rate),
     * as QuoteWire or the list headers (HqDataUtils: 5 latest price, 17 change, 23 change rate,
     * 60/61 volume) number them.
     */
    private double sortValue(StubMarket.Instrument i, int field) {
        StubMarket.Bar b = market.snapshot(i);
        switch (field) {
            case F_PRICE:
            case 5:
                return b.close;
            case F_VOLUME:
            case 60:
            case 61:
                return b.volume;
            case F_AMOUNT:
                return b.amount;
            case F_CHANGE:
                return b.close - b.preClose;
            default:
                return (b.close - b.preClose) / b.preClose;
        }
    }

    /**
     * [1,17] rankings of a market (of the list type F_TYPE asks, ofType), [1,117] / [1,124] the HK
     * lists (group echoed in F_MAIN_NO / F_CHILD_NO): sorted by F_SORT_FIELD, in the order F_SORT_ORDER gives (1 ascending, 2
     * descending: a list page's StockCfgInfo, whose field may be 100 or more, e.g. 资金流向 111) or,
     * without one, as HqSortUtils codes it (the field id, plus 100 for ascending); paged by
     * F_START/F_COUNT. [1,117] with F_TYPE 9 lists the HK
     * plates (the 港股 tab's 领涨板块, HotPlateView). [1,117] with F_TYPE 5 /
     * F_SUB_TYPE 1, or F_REQUEST_TYPE 101 (a self group's page), is the self list: the stocks of F_LIST (two-digit market + code, comma
     * separated), or when it is absent of the list the logged-in user's last 153 upload stored.
     * A [1,117] answer's first row echoes the request's F_TYPE (as F_LIST_TYPE), F_SUB_TYPE,
     * F_MAIN_CMD and F_SUB_CMD, so the asking page knows its answer.
     */
    private MDBFNew rank(QuoteStubServer.Link link, MDBFNew req, int request) {
        int mkt = request == 17 ? req.getInt(F_MARKET) : StubMarket.HK;
        int sort = req.getInt(F_SORT_FIELD);
        int order = req.getInt(F_SORT_ORDER);
        int field = order != 0 ? sort : sort % 100;
        boolean asc = order != 0 ? order == 1 : sort >= 100;
        boolean self = request == 117 && (req.getInt(F_TYPE) == 5 && req.getInt(F_SUB_TYPE) == 1
                || req.getInt(F_REQUEST_TYPE) == 101);
        List<StubMarket.Instrument> list = self ? selfStocks(req.getString(F_LIST).trim(), link.user)
                : request == 117 && req.getInt(F_TYPE) == StubMarket.TYPE_PLATE ? hkPlates() : universe(mkt, false);
        if (request == 17) {
            list.removeIf(i -> !ofType(i, req.getInt(F_TYPE)));
        }
        // the self list unsorted (sort 0) keeps its own order
        if (!self || sort != 0) {
            list.sort(Comparator.comparingDouble(i -> sortValue(i, field)));
            if (!asc) {
                java.util.Collections.reverse(list);
            }
        }
        MDBFNew m = page(list, req.getInt(F_START), req.getInt(F_COUNT));
        if (request != 17) {
            m.moveToFirst();
            m.putInt(F_MAIN_NO, req.getInt(F_MAIN_NO));
            m.putInt(F_CHILD_NO, req.getInt(F_CHILD_NO));
        }
        if (request == 117) {
            m.putInt(F_LIST_TYPE, req.getInt(F_TYPE));
            m.putInt(F_SUB_TYPE, req.getInt(F_SUB_TYPE));
            m.putInt(F_MAIN_CMD, req.getInt(F_MAIN_CMD));
            m.putInt(F_SUB_CMD, req.getInt(F_SUB_CMD));
        }
        return m;
    }

    /** The known stocks of a self list given or stored for user, in list order, each once. */
    private List<StubMarket.Instrument> selfStocks(String given, String user) {
        String entries = !given.isEmpty() || user == null ? given : selfList(user);
        List<StubMarket.Instrument> list = new ArrayList<>();
        for (String e : entries.split(",")) {
            e = e.trim();
            StubMarket.Instrument i = e.length() > 2 ? market.find(Integer.parseInt(e.substring(0, 2)), e.substring(2)) : null;
            if (i != null && !list.contains(i)) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * [1,24]: the stocks of a plate (its code in F_CODE, or a stock's own plate; an A-share index's are
     * the shares of its market), sorted as in rank;
     * a 沪深港通 board's code answers its stocks (connectBoard).
     */
    private MDBFNew constituents(MDBFNew req) throws Refusal {
        String code = req.getString(F_CODE).trim();
        if (connectBoard(code) != null) {
            return sorted(connectBoard(code), req);
        }
        StubMarket.Instrument asked = market.find(StubMarket.PLATE, code);
        String plate = asked != null ? asked.code : null;
        if (plate == null) {
            StubMarket.Instrument s = market.findAny(code);
            if (s != null && s.isIndex() && s.market != StubMarket.HK) {
                // an A-share index: the shares of its market
                List<StubMarket.Instrument> shares = new ArrayList<>();
                for (StubMarket.Instrument i : market.inMarket(s.market)) {
                    if (i.type == StubMarket.TYPE_A || i.type == StubMarket.TYPE_STAR) {
                        shares.add(i);
                    }
                }
                return sorted(shares, req);
            }
            if (s == null || s.plate == null) {
                throw new Refusal("板块不存在：" + code);
            }
            plate = s.plate;
        }
        List<StubMarket.Instrument> members = new ArrayList<>();
        for (StubMarket.Instrument i : market.all()) {
            if (plate.equals(i.plate)) {
                members.add(i);
            }
        }
        int sort = req.getInt(F_SORT_FIELD);
        int sign = sort >= 100 ? 1 : -1;
        members.sort(Comparator.comparingDouble(i -> sign * sortValue(i, sort % 100)));
        return page(members, req.getInt(F_START), req.getInt(F_COUNT));
    }

    private static String cycleName(int cycle) throws Refusal {
        switch (cycle) {
            case 0:
            case 9:
                return "1";
            case 1:
                return "day";
            case 2:
                return "week";
            case 3:
                return "month";
            case 4:
                return "5";
            case 5:
                return "60";
            case 6:
                return "15";
            case 7:
                return "30";
            case 8:
                return "120";
            case 10:
                return "quarter";
            case 12:
                return "year";
            default:
                throw new Refusal("不支持的K线周期：" + cycle);
        }
    }

    /**
     * [1,32]: candles of a cycle (1 day, 2 week, 3 month, 10 quarter, 12 year, 4/6/7/5/8 = 5, 15,
     * 30, 60, 120 minutes), oldest first, ending now; at most 64 (one frame). F_TIME is yyyyMMdd,
     * or yyyyMMddHHmm for minute cycles; F_CYCLE and the stock are in the first row.
     */
    private MDBFNew kline(StubMarket.Instrument i, int cycle, int count) throws Refusal {
        String name = cycleName(cycle);
        int n = count > 0 ? Math.min(count, 64) : 64;
        List<StubMarket.Bar> bars;
        if ("quarter".equals(name) || "year".equals(name)) {
            bars = group(market.kline(i, "month", n * ("year".equals(name) ? 12 : 3)), "year".equals(name) ? 12 : 3);
        } else {
            bars = market.kline(i, name, n);
        }
        bars = bars.subList(Math.max(0, bars.size() - n), bars.size());
        MDBFNew m = new MDBFNew();
        for (StubMarket.Bar b : bars) {
            m.addRecord();
            if (m.getRecordCount() == 1) {
                m.putInt(F_MARKET, i.market);
                m.putString(F_CODE, i.code);
                m.putInt(F_CYCLE, cycle);
                m.putInt(F_DECIMALS, i.decimals);
            }
            String day = b.date.format(DAY);
            m.putString(F_TIME, b.time == 0 ? day : day + String.format("%04d", b.time));
            m.putString(F_OPEN, scaled(i, b.open));
            m.putString(F_HIGH, scaled(i, b.high));
            m.putString(F_LOW, scaled(i, b.low));
            m.putString(F_PRICE, scaled(i, b.close));
            m.putString(F_PRE_CLOSE, scaled(i, b.preClose));
            m.putString(F_VOLUME, String.valueOf(b.volume));
            m.putString(F_AMOUNT, String.valueOf(Math.round(b.amount)));
            // the volume split into sold at the bid (inner) and bought at the ask (outer)
            long inner = (long) (b.volume * (0.35 + 0.3 * StubMarket.unit(i.seed, b.date.toEpochDay() * 10000 + b.time)));
            m.putString(F_INNER_VOLUME, String.valueOf(inner));
            m.putString(F_OUTER_VOLUME, String.valueOf(b.volume - inner));
        }
        return m;
    }

    private static List<StubMarket.Bar> group(List<StubMarket.Bar> months, int size) {
        List<StubMarket.Bar> out = new ArrayList<>();
        StubMarket.Bar cur = null;
        int key = -1;
        for (StubMarket.Bar b : months) {
            int k = b.date.getYear() * 100 + (size == 12 ? 0 : (b.date.getMonthValue() - 1) / 3);
            if (cur == null || k != key) {
                cur = new StubMarket.Bar();
                cur.open = b.open;
                cur.high = b.high;
                cur.low = b.low;
                cur.preClose = b.preClose;
                out.add(cur);
                key = k;
            }
            cur.date = b.date;
            cur.close = b.close;
            cur.high = Math.max(cur.high, b.high);
            cur.low = Math.min(cur.low, b.low);
            cur.volume += b.volume;
            cur.amount += b.amount;
        }
        return out;
    }

    /**
     * [1,33]: the day's minutes from F_START (minute index) on: F_TIME minute index, F_MINUTE_TIME
     * its clock ("HH:mm"), F_PRICE,
     * F_VOLUME, F_AVG_PRICE (the day's average so far, 4 decimals); the stock, F_MSG_TYPE and
     * F_PRE_CLOSE in the first row. A session longer than a frame holds goes out in several
     * packages (QuoteStubServer.pack).
     */
    private MDBFNew trend(StubMarket.Instrument i, int start, int msgType) {
        LocalDate d = StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate());
        List<StubMarket.Bar> mins = market.minutes(i, d);
        int from = Math.max(0, Math.min(start, mins.size()));
        MDBFNew m = new MDBFNew();
        double amount = 0;
        long volume = 0;
        for (int k = 0; k < from; k++) {
            amount += mins.get(k).amount;
            volume += mins.get(k).volume;
        }
        for (int k = from; k < mins.size(); k++) {
            StubMarket.Bar b = mins.get(k);
            amount += b.amount;
            volume += b.volume;
            m.addRecord();
            if (k == from) {
                m.putInt(F_MARKET, i.market);
                m.putString(F_CODE, i.code);
                m.putString(F_NAME, i.name);
                m.putInt(F_MSG_TYPE, msgType);
                m.putString(F_PRE_CLOSE, scaled(i, b.preClose));
            }
            m.putInt(F_TIME, k);
            m.putString(F_MINUTE_TIME, String.format("%02d:%02d", b.time / 100, b.time % 100));
            m.putString(F_PRICE, scaled(i, b.close));
            m.putString(F_VOLUME, String.valueOf(b.volume));
            // the day's average price so far, in 4 decimals
            m.putString(F_AVG_PRICE, String.valueOf(Math.round((volume == 0 ? b.close : amount / volume) * 10000)));
        }
        if (m.getRecordCount() == 0) {
            m.putInt(F_MARKET, i.market);
            m.putString(F_CODE, i.code);
            m.putString(F_NAME, i.name);
            m.putInt(F_MSG_TYPE, msgType);
        }
        return m;
    }

    /** [1,4] STAR / [1,48] ChiNext: the after-hours fixed-price session (15:05-15:30) by minute. */
    private MDBFNew afterHours(StubMarket.Instrument i, int request, int start) throws Refusal {
        boolean star = i.type == StubMarket.TYPE_STAR;
        boolean chinext = i.code.startsWith("300");
        if (request == 4 ? !star : !chinext) {
            throw new Refusal((request == 4 ? "非科创板股票：" : "非创业板股票：") + i.code);
        }
        StubMarket.Bar b = market.snapshot(i);
        java.time.LocalDateTime now = StubMarket.now();
        int minutes = b.date.isBefore(now.toLocalDate()) ? 25
                : Math.max(0, Math.min(25, now.getHour() * 60 + now.getMinute() - (15 * 60 + 5)));
        MDBFNew m = new MDBFNew();
        for (int n = Math.max(0, start); n < minutes; n++) {
            m.addRecord();
            if (m.getRecordCount() == 1) {
                m.putInt(F_MARKET, i.market);
                m.putString(F_CODE, i.code);
                m.putString(F_NAME, i.name);
                m.putString(F_PRE_CLOSE, scaled(i, b.close));
            }
            m.putInt(F_TIME, n);
            m.putString(F_MINUTE_TIME, String.format("15:%02d", 6 + n));
            m.putString(F_PRICE, scaled(i, b.close));
            m.putString(F_VOLUME, String.valueOf(i.lot() * (1 + (long) (10 * StubMarket.unit(i.seed, 600 + n)))));
            // one fixed price all session: the average is that price (4 decimals)
            m.putString(F_AVG_PRICE, String.valueOf(Math.round(b.close * 10000)));
        }
        if (m.getRecordCount() == 0) {
            m.putInt(F_MARKET, i.market);
            m.putString(F_CODE, i.code);
            m.putString(F_NAME, i.name);
        }
        return m;
    }

    /**
     * [1,16]: ex-rights events from F_DATE (the first candle shown) until today: a yearly
     * dividend on each share's own June/July day (F_TYPE 1) and bonus shares every third year
     * (F_TYPE 2); F_FLAG is the price factor in 1/10000.
     */
    private MDBFNew exRights(StubMarket.Instrument i, int from) {
        MDBFNew m = new MDBFNew();
        if (i.isIndex()) {
            return m;
        }
        LocalDate today = StubMarket.now().toLocalDate();
        LocalDate start;
        try {
            start = from <= 0 ? today.minusYears(5) : LocalDate.parse(String.valueOf(from), DAY);
        } catch (RuntimeException e) {
            start = today.minusYears(5);
        }
        for (int year = start.getYear(); year <= today.getYear(); year++) {
            LocalDate d = StubMarket.tradingDayOnOrBefore(LocalDate.of(year, 6, 1)
                    .plusDays((long) (50 * StubMarket.unit(i.seed, 16))));
            if (d.isBefore(start) || d.isAfter(today)) {
                continue;
            }
            double close = market.close(i, StubMarket.previousTradingDay(d));
            double cashPerShare = (0.5 + 5 * StubMarket.unit(i.seed, 1600 + year)) / 10;
            boolean bonus = year % 3 == (int) (i.seed & 1);
            m.addRecord();
            m.putInt(F_DATE, Integer.parseInt(d.format(DAY)));
            m.putInt(F_TYPE, bonus ? 2 : 1);
            double factor = (close - cashPerShare) / close / (bonus ? 1.2 : 1);
            m.putInt(F_FLAG, (int) Math.round(factor * 10000));
        }
        return m;
    }

    /**
     * [1,5] a market's code dictionary whole, [1,105] in pages from F_START: F_MARKET, F_CODE,
     * F_NAME, F_TYPE, F_FLAG (fund), F_MESSAGE (CDR), F_MD5 of the dictionary in the first row,
     * F_NEXT the next page (0 = last). The same F_MD5 as the client's answers no entries; a page
     * asked with another version than the current answers F_RESULT 1 (start again).
     */
    private MDBFNew dictionary(MDBFNew req, int request) {
        int mkt = req.getInt(F_MARKET);
        List<StubMarket.Instrument> list = new ArrayList<>();
        for (StubMarket.Instrument i : market.all()) {
            if (mkt == 0 || i.market == mkt) {
                list.add(i);
            }
        }
        String version = Integer.toHexString(list.hashCode());
        String held = req.getString(F_MD5);
        int start = request == 105 ? Math.max(0, req.getInt(F_START)) : 0;
        MDBFNew m = new MDBFNew();
        if (start > 0 && !held.isEmpty() && !held.equals(version)) {
            m.putInt(F_MARKET, mkt);
            m.putInt(F_RESULT, 1);
            m.putString(F_MD5, version);
            return m;
        }
        if (start == 0 && held.equals(version)) {
            m.putInt(F_MARKET, mkt);
            m.putString(F_MD5, version);
            m.putInt(F_NEXT, 0);
            return m;
        }
        int count = request == 105 ? 10 : list.size();
        int end = Math.min(list.size(), start + count);
        for (int k = start; k < end; k++) {
            StubMarket.Instrument i = list.get(k);
            m.addRecord();
            m.putInt(F_MARKET, i.market);
            m.putString(F_CODE, i.code);
            m.putString(F_NAME, i.name);
            m.putInt(F_TYPE, i.type);
            m.putInt(F_FLAG, i.type == StubMarket.TYPE_FUND ? 1 : 0);
            m.putString(F_MESSAGE, "");
            m.putString(F_MD5, version);
            m.putInt(F_RESULT, 0);
            m.putInt(F_NEXT, end < list.size() ? end : 0);
        }
        return m;
    }

    /**
     * [1,6]: the HK brokers' number ranges and names (F_NAME, F_START, F_COUNT = last number),
     * F_MD5 the table's version; nothing when the client holds this version.
     */
    private MDBFNew brokerNames(String held) {
        String version = Integer.toHexString(java.util.Arrays.hashCode(BROKERS));
        MDBFNew m = new MDBFNew();
        if (version.equals(held)) {
            return m;
        }
        for (int k = 0; k < BROKERS.length; k++) {
            m.addRecord();
            m.putString(F_NAME, BROKERS[k]);
            m.putInt(F_START, 1000 + k * 100);
            m.putInt(F_COUNT, 1000 + k * 100 + 99);
            m.putString(F_MD5, version);
        }
        return m;
    }

    /** [1,7]: the HK broker queue of a stock: F_FLAG side (1 bid, 2 ask), F_COUNT level, F_CODE broker number. */
    private MDBFNew brokerQueue(StubMarket.Instrument i) throws Refusal {
        if (i.market != StubMarket.HK || i.isIndex()) {
            throw new Refusal("经纪队列仅限港股：" + i.code);
        }
        MDBFNew m = new MDBFNew();
        for (int side = 1; side <= 2; side++) {
            for (int level = 1; level <= 5; level++) {
                int k = 1 + (int) (3 * StubMarket.unit(i.seed, side * 100 + level));
                for (int j = 0; j < k; j++) {
                    int number = brokerNumber(i, side, level, j);
                    m.addRecord();
                    m.putInt(F_FLAG, side);
                    m.putInt(F_COUNT, level);
                    m.putString(F_CODE, String.valueOf(number));
                    m.putString(F_NAME, BROKERS[(number - 1000) / 100]);
                }
            }
        }
        return m;
    }

    /** [1,14]: the latest ticks: F_TIME (HHmmss), F_PRICE, F_VOLUME, F_FLAG (1 buy, 2 sell). */
    private MDBFNew ticks(StubMarket.Instrument i) {
        LocalDate d = StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate());
        List<StubMarket.Bar> mins = market.minutes(i, d);
        MDBFNew m = new MDBFNew();
        double last = mins.isEmpty() ? 0 : mins.get(0).open;
        for (StubMarket.Bar b : mins.subList(Math.max(0, mins.size() - 50), mins.size())) {
            m.addRecord();
            m.putInt(F_TIME, b.time * 100);
            m.putString(F_PRICE, scaled(i, b.close));
            m.putString(F_VOLUME, String.valueOf(b.volume));
            m.putInt(F_FLAG, b.close >= last ? 1 : 2);
            last = b.close;
        }
        return m;
    }

    /**
     * [1,38]: A shares that have H shares, each row followed by its H share; F_START, F_COUNT and
     * F_TOTAL count pairs (a list position is a pair). F_FLAG of the A row is the A/H price ratio
     * in 1/1000, the H price taken at par (HKD as CNY).
     */
    private MDBFNew ahList(MDBFNew req) {
        List<StubMarket.Instrument[]> pairs = new ArrayList<>();
        for (String[] pair : AH) {
            StubMarket.Instrument a = market.findAny(pair[0]);
            StubMarket.Instrument h = market.find(StubMarket.HK, pair[1]);
            if (a != null && h != null) {
                pairs.add(new StubMarket.Instrument[]{a, h});
            }
        }
        int start = Math.max(0, req.getInt(F_START));
        int count = req.getInt(F_COUNT) > 0 ? req.getInt(F_COUNT) : pairs.size();
        MDBFNew m = new MDBFNew();
        for (int k = start; k < Math.min(pairs.size(), start + count); k++) {
            StubMarket.Instrument a = pairs.get(k)[0];
            StubMarket.Instrument h = pairs.get(k)[1];
            stockRow(m, a);
            m.putInt(F_FLAG, (int) Math.round(market.snapshot(a).close * 1000 / market.snapshot(h).close));
            stockRow(m, h);
        }
        if (m.getRecordCount() == 0) {
            m.addRecord();
        }
        m.moveToFirst();
        m.putInt(F_START, start);
        m.putInt(F_TOTAL, pairs.size());
        return m;
    }

    /** [1,45]: the status letters by number (F_CODE) and character (F_NAME). */
    private MDBFNew statusLetters() {
        MDBFNew m = new MDBFNew();
        for (int k = 0; k < LETTERS.length; k++) {
            m.addRecord();
            m.putInt(F_CODE, k);
            m.putString(F_NAME, LETTERS[k][0]);
            m.putString(F_MESSAGE, LETTERS[k][1]);
        }
        return m;
    }

    /** [1,46]: the letters that apply to a STAR / ChiNext stock (F_FLAG) and their text (F_MESSAGE). */
    private MDBFNew status(StubMarket.Instrument i) {
        MDBFNew m = new MDBFNew();
        m.putInt(F_MARKET, i.market);
        m.putString(F_CODE, i.code);
        String letters = "";
        String text = "";
        if (i.type == StubMarket.TYPE_STAR || i.code.startsWith("300")) {
            int k = 2 + (int) (4 * StubMarket.unit(i.seed, 46));
            letters = LETTERS[k][0];
            text = LETTERS[k][1];
        }
        m.putString(F_FLAG, letters);
        m.putString(F_MESSAGE, text);
        return m;
    }

    /**
     * [1,153]: the server-side self list of an account (F_ACCOUNT): F_REQUEST_TYPE 1 reads it,
     * any other stores F_LIST and F_GROUPS; the answer carries the stored list. Without an
     * account (no trade login agreed to sync) nothing is stored or found: a query answers no list,
     * an update is taken for no one and answers the list it sent.
     */
    private MDBFNew selfSync(MDBFNew req) {
        String account = req.getString(F_ACCOUNT).trim();
        int type = req.getInt(F_REQUEST_TYPE);
        if (type != 1) {
            selfLists.put(account, new String[]{req.getString(F_LIST), req.getString(F_GROUPS)});
        }
        String[] stored = selfLists.get(account);
        if (account.isEmpty()) {
            selfLists.remove(account);
            stored = type == 1 ? null : stored;
        }
        MDBFNew m = new MDBFNew();
        m.putInt(F_REQUEST_TYPE, type);
        m.putInt(F_RESULT, 0);
        m.putString(F_LIST, stored == null ? "" : stored[0]);
        m.putString(F_GROUPS, stored == null ? "" : stored[1]);
        return m;
    }

    /**
     * [13,84]: a long list in pages of 10 (parameter = market, 0 = A shares; start in field 2),
     * rows by code, F_NEXT the next start (0 at the end).
     */
    private MDBFNew pagedList(int param, int start) {
        List<StubMarket.Instrument> list = universe(param, false);
        list.sort(Comparator.comparing(i -> i.code));
        return page(list, start, 10);
    }

    // ---- quotes part: the 沪深港通 boards ----------------------------------------------------------

    /**
     * The stocks of a 沪深港通 board as HSGTFragment numbers them (the turnover service's Type):
     * "0" 沪股通 the Shanghai shares, "1" 深股通 the Shenzhen shares, "2" 港股通沪 and "3" 港股通深
     * the HK shares; null for another code.
     */
    private List<StubMarket.Instrument> connectBoard(String code) {
        switch (code) {
            case "0":
                return universe(StubMarket.SH, false);
            case "1":
                return universe(StubMarket.SZ, false);
            case "2":
            case "3":
                return universe(StubMarket.HK, false);
            default:
                return null;
        }
    }

    /** The page F_START/F_COUNT of the stocks sorted by F_SORT_FIELD (+100 ascending) as in [1,24]. */
    private MDBFNew sorted(List<StubMarket.Instrument> list, MDBFNew req) {
        int sort = req.getInt(F_SORT_FIELD);
        int sign = sort >= 100 ? 1 : -1;
        list.sort(Comparator.comparingDouble(i -> sign * sortValue(i, sort % 100)));
        return page(list, req.getInt(F_START), req.getInt(F_COUNT));
    }

    // ---- the HK plates ([1,117] F_TYPE 9, HotPlateView's 领涨板块) ------------------------------------

    /** The HK plates of the table (StubMarket: market PLATE, type name HK_PLATE). */
    private List<StubMarket.Instrument> hkPlates() {
        List<StubMarket.Instrument> out = new ArrayList<>();
        for (StubMarket.Instrument i : market.all()) {
            if (i.market == StubMarket.PLATE && StubMarket.HK_PLATE.equals(i.typeName)) {
                out.add(i);
            }
        }
        return out;
    }
}
