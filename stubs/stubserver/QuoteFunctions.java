// Stand-in for the quote servers' request handlers: the cert and quote logins and the quote
// requests, each answered from StubMarket and the state held here (users, self lists).
//
// Requests and replies are MDBFNew record sets; module (mainType) 0 holds the logins, module 1 the
// quote requests (childType = request id), module 13 the paged lists (1384). Field ids:
//
// request   1 market  2 code  3 start index  4 count  5 cycle (1 day 2 week 3 month 4 5min 5 60min
//           6 15min 7 30min 8 120min 10 quarter 12 year, 0/9 1min)  6 date yyyyMMdd (K-lines up to,
//           ex-rights from)  7 sort field (reply field id)  8 order (0 descending, 1 ascending)
//           9 search key  10 markets (bytes)  11 user  12 password  13 version  14 request type
//           16 account  17 dictionary version held; several stocks = several rows of 1/2.  Module 13: 1 parameter, 2 start.
// reply     1 market  2 code  3 name  4 type  5 decimals  6 pre-close  7 open  8 high  9 low
//           10 price  11 volume  12 amount  13 change  14 change %  15 limit up  16 limit down
//           17 date  18 time  19 turnover %  20 amplitude %  21 shares  22 market value  23 plate
//           24 average price  25 tick side (B/S)  30-34 bid 1-5  35-39 bid volume 1-5
//           40-44 ask 1-5  45-49 ask volume 1-5
//           login 60 result (0 ok)  61 message  62 user id  63 user name  64 role ids
//           65 permission  66 first tip  67 second tip  68 update message  69 update url
//           70 nick name  71 avatar url  72 server time
//           paging 80 next start (-1 = end)  81 total  82 dictionary version
//           ex-rights 90 cash per 10  91 bonus shares per 10  92 transfer shares per 10
//           HK queue 95 side  96 level  97 broker id  98 broker name
//           A/H 100 H code  101 H name  102 H price  103 premium %
//           STAR/ChiNext status 105 index  106 letter  107 text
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

    // request fields
    static final int R_MARKET = 1;
    static final int R_CODE = 2;
    static final int R_START = 3;
    static final int R_COUNT = 4;
    static final int R_CYCLE = 5;
    static final int R_DATE = 6;
    static final int R_SORT = 7;
    static final int R_ORDER = 8;
    static final int R_KEY = 9;
    static final int R_MARKETS = 10;
    static final int R_USER = 11;
    static final int R_PASSWORD = 12;
    static final int R_VERSION = 13;
    static final int R_TYPE = 14;
    static final int R_ACCOUNT = 16;
    static final int R_DICT_VERSION = 17;

    // reply fields
    static final int F_MARKET = 1;
    static final int F_CODE = 2;
    static final int F_NAME = 3;
    static final int F_TYPE = 4;
    static final int F_DECIMALS = 5;
    static final int F_PRECLOSE = 6;
    static final int F_OPEN = 7;
    static final int F_HIGH = 8;
    static final int F_LOW = 9;
    static final int F_PRICE = 10;
    static final int F_VOLUME = 11;
    static final int F_AMOUNT = 12;
    static final int F_CHANGE = 13;
    static final int F_RATE = 14;
    static final int F_LIMIT_UP = 15;
    static final int F_LIMIT_DOWN = 16;
    static final int F_DATE = 17;
    static final int F_TIME = 18;
    static final int F_TURNOVER = 19;
    static final int F_AMPLITUDE = 20;
    static final int F_SHARES = 21;
    static final int F_VALUE = 22;
    static final int F_PLATE = 23;
    static final int F_AVERAGE = 24;
    static final int F_SIDE = 25;
    static final int F_BID = 30;
    static final int F_BID_VOL = 35;
    static final int F_ASK = 40;
    static final int F_ASK_VOL = 45;
    static final int F_RESULT = 60;
    static final int F_MESSAGE = 61;
    static final int F_USER_ID = 62;
    static final int F_USER_NAME = 63;
    static final int F_ROLES = 64;
    static final int F_PERMISSION = 65;
    static final int F_TIP1 = 66;
    static final int F_TIP2 = 67;
    static final int F_UPDATE_MSG = 68;
    static final int F_UPDATE_URL = 69;
    static final int F_NICK = 70;
    static final int F_AVATAR = 71;
    static final int F_SERVER_TIME = 72;
    static final int F_NEXT = 80;
    static final int F_TOTAL = 81;
    static final int F_DICT_VERSION = 82;
    static final int F_CASH = 90;
    static final int F_BONUS = 91;
    static final int F_TRANSFER = 92;
    static final int F_QUEUE_SIDE = 95;
    static final int F_QUEUE_LEVEL = 96;
    static final int F_BROKER_ID = 97;
    static final int F_BROKER_NAME = 98;
    static final int F_H_CODE = 100;
    static final int F_H_NAME = 101;
    static final int F_H_PRICE = 102;
    static final int F_PREMIUM = 103;
    static final int F_STATUS_INDEX = 105;
    static final int F_STATUS_LETTER = 106;
    static final int F_STATUS_TEXT = 107;

    /** Quote users: name -> password (the empty name is the guest). */
    public static final String DEMO_USER = "13800138000";
    public static final String DEMO_PASSWORD = "123456";
    /** Role ids: 31 basic, 32/79/73 HK, 49 US (HqPermAuth). */
    static final String GUEST_ROLES = "31";
    static final String USER_ROLES = "31,32,49,73,79";

    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final String[] BROKERS = {"高盛亚洲", "摩根士丹利", "瑞银", "中银国际", "汇丰证券", "花旗环球",
            "招商证券香港", "海通国际"};
    private static final String[][] AH = {{"601398", "01398"}, {"601318", "09988"}, {"600036", "00939"}};

    private final StubMarket market = StubMarket.get();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** account -> self-selected codes ("market:code"), as the 153 sync stores them. */
    private final Map<String, List<String>> selfLists = new ConcurrentHashMap<>();

    public QuoteFunctions() {
        users.put(DEMO_USER, DEMO_PASSWORD);
    }

    /** The self list the last 153 update stored for an account. */
    public List<String> selfList(String account) {
        List<String> l = selfLists.get(account);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    MDBFNew answer(QuoteStubServer.Link link, int module, int request, MDBFNew req) throws Refusal {
        if (module == 0) {
            if (request == 1 || request == 2) {
                return login(link, req, request == 1);
            }
            return null;
        }
        if (module == 13 && request == 84) {
            return pagedList(req.getInt(1), req.getInt(2));
        }
        if (module != 1) {
            return null;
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
                return snapshots(req);
            case 16:
                return exRights(instrument(req), req.getString(R_DATE));
            case 17:
            case 117:
            case 124:
                return rank(req, request);
            case 24:
                return constituents(req);
            case 32:
                return kline(instrument(req), req.getInt(R_CYCLE), req.getInt(R_COUNT), req.getString(R_DATE));
            case 33:
                return trend(instrument(req));
            case 4:
            case 48:
                return afterHours(instrument(req), request);
            case 5:
            case 105:
            case 36:
                return dictionary(req, request);
            case 6:
            case 7:
                return brokerQueue(instrument(req), request);
            case 14:
                return ticks(instrument(req), req.getInt(R_COUNT));
            case 38:
                return ahList();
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
     * [0,1] cert, [0,2] quote login. The guest (no user) is let in with the basic role; a known
     * user needs the right password; a wrong one is answered with result 1 and the reason.
     */
    private MDBFNew login(QuoteStubServer.Link link, MDBFNew req, boolean cert) throws Refusal {
        String version = req.getString(R_VERSION);
        String user = req.getString(R_USER).trim();
        String password = req.getString(R_PASSWORD);
        MDBFNew m = new MDBFNew();
        if (cert && version.isEmpty()) {
            throw new Refusal("缺少客户端版本号");
        }
        m.putString(F_SERVER_TIME, StubMarket.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        if (!user.isEmpty() && (!users.containsKey(user) || !users.get(user).equals(password))) {
            m.putInt(F_RESULT, 1);
            m.putString(F_MESSAGE, users.containsKey(user) ? "密码错误" : "用户不存在");
            return m;
        }
        link.user = user;
        boolean guest = user.isEmpty();
        m.putInt(F_RESULT, 0);
        m.putString(F_MESSAGE, cert ? "认证成功" : "登录成功");
        m.putString(F_USER_ID, guest ? "" : String.valueOf(Math.abs(user.hashCode()) % 100000));
        m.putString(F_USER_NAME, user);
        m.putString(F_NICK, guest ? "游客" : "用户" + user.substring(Math.max(0, user.length() - 4)));
        m.putString(F_AVATAR, "");
        m.putString(F_ROLES, guest ? GUEST_ROLES : USER_ROLES);
        m.putString(F_PERMISSION, guest ? "guest" : "member");
        StubMarket.Instrument sh = market.find(StubMarket.SH, "000001");
        StubMarket.Bar b = market.snapshot(sh);
        m.putString(F_TIP1, String.format(Locale.ROOT, "%s %s %.2f（%+.2f%%）", b.date.format(DateTimeFormatter.ISO_LOCAL_DATE),
                sh.name, b.close, (b.close - b.preClose) * 100 / b.preClose));
        m.putString(F_TIP2, guest ? "登录后可查看港股、美股行情" : "");
        m.putString(F_UPDATE_MSG, "");
        m.putString(F_UPDATE_URL, "");
        return m;
    }

    // ---- quotes ------------------------------------------------------------------------------------

    private StubMarket.Instrument instrument(MDBFNew req) throws Refusal {
        String code = req.getString(R_CODE).trim();
        int mkt = req.getInt(R_MARKET);
        StubMarket.Instrument i = mkt > 0 ? market.find(mkt, code) : market.findAny(code);
        if (i == null) {
            throw new Refusal("代码不存在：" + (mkt > 0 ? mkt + ":" : "") + code);
        }
        return i;
    }

    private static String num(StubMarket.Instrument i, double v) {
        return String.format(Locale.ROOT, "%." + i.decimals + "f", v);
    }

    private static String pct(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private void quoteRow(MDBFNew m, StubMarket.Instrument i, boolean levels) {
        StubMarket.Bar b = market.snapshot(i);
        m.addRecord();
        m.putInt(F_MARKET, i.market);
        m.putString(F_CODE, i.code);
        m.putString(F_NAME, i.name);
        m.putInt(F_TYPE, i.type);
        m.putInt(F_DECIMALS, i.decimals);
        m.putString(F_PRECLOSE, num(i, b.preClose));
        m.putString(F_OPEN, num(i, b.open));
        m.putString(F_HIGH, num(i, b.high));
        m.putString(F_LOW, num(i, b.low));
        m.putString(F_PRICE, num(i, b.close));
        m.putString(F_VOLUME, String.valueOf(b.volume));
        m.putString(F_AMOUNT, String.format(Locale.ROOT, "%.0f", b.amount));
        m.putString(F_CHANGE, num(i, b.close - b.preClose));
        m.putString(F_RATE, pct((b.close - b.preClose) * 100 / b.preClose));
        double up = market.upLimit(i, b.preClose);
        m.putString(F_LIMIT_UP, up == Double.MAX_VALUE ? "" : num(i, up));
        m.putString(F_LIMIT_DOWN, i.limitRate() > 0 ? num(i, market.downLimit(i, b.preClose)) : "");
        m.putString(F_DATE, b.date.format(DAY));
        m.putString(F_TIME, StubMarket.now().format(DateTimeFormatter.ofPattern("HHmmss")));
        m.putString(F_TURNOVER, i.isIndex() ? "" : pct(b.volume * 100.0 / i.shares));
        m.putString(F_AMPLITUDE, pct((b.high - b.low) * 100 / b.preClose));
        m.putString(F_SHARES, String.valueOf(i.shares));
        m.putString(F_VALUE, i.isIndex() ? "" : String.format(Locale.ROOT, "%.0f", b.close * i.shares));
        m.putString(F_PLATE, i.plate == null ? "" : i.plate);
        m.putString(F_AVERAGE, num(i, b.volume == 0 ? b.close : b.amount / b.volume));
        if (levels && !i.isIndex()) {
            double tick = Math.pow(10, -i.decimals);
            for (int n = 0; n < 5; n++) {
                m.putString(F_BID + n, num(i, b.close - tick * (n + 1)));
                m.putString(F_ASK + n, num(i, b.close + tick * (n + 1)));
                long lot = i.lot();
                m.putString(F_BID_VOL + n, String.valueOf(lot * (1 + (long) (20 * StubMarket.unit(i.seed, 700 + n)))));
                m.putString(F_ASK_VOL + n, String.valueOf(lot * (1 + (long) (20 * StubMarket.unit(i.seed, 800 + n)))));
            }
        }
    }

    /** [1,10]: the full snapshot with five price levels. */
    private MDBFNew snapshot(StubMarket.Instrument i) {
        MDBFNew m = new MDBFNew();
        quoteRow(m, i, true);
        return m;
    }

    /** [1,12]: snapshots of the stocks in the request's rows. */
    private MDBFNew snapshots(MDBFNew req) throws Refusal {
        MDBFNew m = new MDBFNew();
        for (int r = 0; r < req.getRecordCount(); r++) {
            req.moveToRecord(r);
            StubMarket.Instrument i = market.find(req.getInt(R_MARKET), req.getString(R_CODE).trim());
            if (i != null) {
                quoteRow(m, i, false);
            }
        }
        return m;
    }

    /** [1,11]: codes or names starting with the key, in the asked markets (all when none). */
    private MDBFNew search(MDBFNew req) throws Refusal {
        String key = req.getString(R_KEY).trim();
        if (key.isEmpty()) {
            key = req.getString(R_CODE).trim();
        }
        if (key.isEmpty()) {
            throw new Refusal("请输入代码或名称");
        }
        byte[] markets = req.getBytes(R_MARKETS);
        int max = req.getInt(R_COUNT) > 0 ? req.getInt(R_COUNT) : 20;
        MDBFNew m = new MDBFNew();
        for (StubMarket.Instrument i : market.search(key, 1000)) {
            if (markets.length > 0) {
                boolean in = false;
                for (byte b : markets) {
                    in |= b == i.market;
                }
                if (!in) {
                    continue;
                }
            }
            m.addRecord();
            m.putInt(F_MARKET, i.market);
            m.putString(F_CODE, i.code);
            m.putString(F_NAME, i.name);
            m.putInt(F_TYPE, i.type);
            m.putInt(F_DECIMALS, i.decimals);
            if (m.getRecordCount() >= max) {
                break;
            }
        }
        return m;
    }

    /** Instruments of a market (0 = the A-share markets), indices left out unless asked. */
    private List<StubMarket.Instrument> universe(int mkt, boolean indices) {
        List<StubMarket.Instrument> out = new ArrayList<>();
        for (StubMarket.Instrument i : market.all()) {
            boolean inMarket = mkt == 0 ? i.market == StubMarket.SH || i.market == StubMarket.SZ : i.market == mkt;
            if (inMarket && i.isIndex() == indices && i.type != 10) {
                out.add(i);
            }
        }
        return out;
    }

    private double sortValue(StubMarket.Instrument i, int field) {
        StubMarket.Bar b = market.snapshot(i);
        switch (field) {
            case F_PRICE:
                return b.close;
            case F_VOLUME:
                return b.volume;
            case F_AMOUNT:
                return b.amount;
            case F_TURNOVER:
                return b.volume * 1.0 / i.shares;
            case F_AMPLITUDE:
                return (b.high - b.low) / b.preClose;
            case F_CHANGE:
                return b.close - b.preClose;
            default:
                return (b.close - b.preClose) / b.preClose;
        }
    }

    /**
     * [1,17] (and the HK groups [1,117], [1,124]): a market's stocks sorted by a field (change %
     * by default), paged by start/count; 117/124 rank the HK market.
     */
    private MDBFNew rank(MDBFNew req, int request) {
        int mkt = request == 17 ? req.getInt(R_MARKET) : StubMarket.HK;
        int field = req.getInt(R_SORT);
        boolean asc = req.getInt(R_ORDER) == 1;
        List<StubMarket.Instrument> list = universe(mkt, mkt == StubMarket.PLATE);
        list.sort(Comparator.comparingDouble(i -> sortValue(i, field)));
        if (!asc) {
            java.util.Collections.reverse(list);
        }
        return page(list, req.getInt(R_START), req.getInt(R_COUNT));
    }

    private MDBFNew page(List<StubMarket.Instrument> list, int start, int count) {
        start = Math.max(0, start);
        int n = count > 0 ? count : 20;
        MDBFNew m = new MDBFNew();
        for (int k = start; k < Math.min(list.size(), start + n); k++) {
            quoteRow(m, list.get(k), false);
            m.putInt(F_TOTAL, list.size());
            m.putInt(F_NEXT, start + n < list.size() ? start + n : -1);
        }
        return m;
    }

    /** [1,24]: the stocks of a plate (code in 2, or the plate of the stock asked). */
    private MDBFNew constituents(MDBFNew req) throws Refusal {
        String code = req.getString(R_CODE).trim();
        StubMarket.Instrument asked = market.find(StubMarket.PLATE, code);
        String plate = asked != null ? asked.code : null;
        if (plate == null) {
            StubMarket.Instrument s = market.findAny(code);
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
        members.sort(Comparator.comparingDouble(i -> -sortValue(i, F_RATE)));
        return page(members, req.getInt(R_START), req.getInt(R_COUNT));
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
     * [1,32]: K-line bars of a cycle, oldest first, ending today or before the date asked (at most
     * 110 a reply; market and code on the first row).
     */
    private MDBFNew kline(StubMarket.Instrument i, int cycle, int count, String before) throws Refusal {
        String name = cycleName(cycle);
        // about 70 bytes a bar: 110 bars fill one 9000-byte frame; older ones come by date
        int n = count > 0 ? Math.min(count, 110) : 100;
        List<StubMarket.Bar> bars;
        if ("quarter".equals(name) || "year".equals(name)) {
            bars = group(market.kline(i, "month", n * ("year".equals(name) ? 12 : 3)), "year".equals(name) ? 12 : 3);
        } else {
            bars = market.kline(i, name, n + (before.isEmpty() ? 0 : 250));
        }
        if (!before.isEmpty()) {
            List<StubMarket.Bar> older = new ArrayList<>();
            for (StubMarket.Bar b : bars) {
                if (b.date.format(DAY).compareTo(before) < 0) {
                    older.add(b);
                }
            }
            bars = older;
        }
        bars = bars.subList(Math.max(0, bars.size() - n), bars.size());
        MDBFNew m = new MDBFNew();
        for (StubMarket.Bar b : bars) {
            m.addRecord();
            if (m.getRecordCount() == 1) {
                m.putInt(F_MARKET, i.market);
                m.putString(F_CODE, i.code);
            }
            m.putString(F_DATE, b.date.format(DAY));
            m.putString(F_TIME, b.time == 0 ? "" : String.valueOf(b.time));
            m.putString(F_OPEN, num(i, b.open));
            m.putString(F_HIGH, num(i, b.high));
            m.putString(F_LOW, num(i, b.low));
            m.putString(F_PRICE, num(i, b.close));
            m.putString(F_PRECLOSE, num(i, b.preClose));
            m.putString(F_VOLUME, String.valueOf(b.volume));
            m.putString(F_AMOUNT, String.format(Locale.ROOT, "%.0f", b.amount));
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
     * [1,16]: ex-rights events from the date asked (the first candle shown) until today: each
     * share pays a yearly dividend on its own June/July day; every third year adds bonus shares.
     */
    private MDBFNew exRights(StubMarket.Instrument i, String from) {
        MDBFNew m = new MDBFNew();
        if (i.isIndex()) {
            return m;
        }
        LocalDate today = StubMarket.now().toLocalDate();
        LocalDate start;
        try {
            start = from.isEmpty() ? today.minusYears(5) : LocalDate.parse(from.trim(), DAY);
        } catch (RuntimeException e) {
            start = today.minusYears(5);
        }
        for (int year = start.getYear(); year <= today.getYear(); year++) {
            LocalDate d = StubMarket.tradingDayOnOrBefore(LocalDate.of(year, 6, 1)
                    .plusDays((long) (50 * StubMarket.unit(i.seed, 16))));
            if (d.isBefore(start) || d.isAfter(today)) {
                continue;
            }
            m.addRecord();
            m.putInt(F_MARKET, i.market);
            m.putString(F_CODE, i.code);
            m.putString(F_DATE, d.format(DAY));
            m.putString(F_CASH, pct(0.5 + 5 * StubMarket.unit(i.seed, 1600 + year)));
            m.putString(F_BONUS, year % 3 == (int) (i.seed & 1) ? "2" : "0");
            m.putString(F_TRANSFER, "0");
        }
        return m;
    }

    /** [1,33]: today's minute trend (time, price, average, volume) so far. */
    private MDBFNew trend(StubMarket.Instrument i) {
        LocalDate d = StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate());
        MDBFNew m = new MDBFNew();
        long vol = 0;
        double amount = 0;
        boolean first = true;
        for (StubMarket.Bar b : market.minutes(i, d)) {
            vol += b.volume;
            amount += b.amount;
            m.addRecord();
            if (first) {
                // who and which day: on the first row only, so that a whole session fits one frame
                m.putInt(F_MARKET, i.market);
                m.putString(F_CODE, i.code);
                m.putString(F_DATE, d.format(DAY));
                m.putString(F_PRECLOSE, num(i, b.preClose));
                first = false;
            }
            m.putString(F_TIME, String.valueOf(b.time));
            m.putString(F_PRICE, num(i, b.close));
            m.putString(F_AVERAGE, num(i, vol == 0 ? b.close : amount / vol));
            m.putString(F_VOLUME, String.valueOf(b.volume));
        }
        return m;
    }

    /** [1,4] STAR / [1,48] ChiNext: the after-hours fixed-price session (15:05-15:30). */
    private MDBFNew afterHours(StubMarket.Instrument i, int request) throws Refusal {
        boolean star = i.type == StubMarket.TYPE_STAR;
        boolean chinext = i.code.startsWith("300");
        if (request == 4 ? !star : !chinext) {
            throw new Refusal((request == 4 ? "非科创板股票：" : "非创业板股票：") + i.code);
        }
        StubMarket.Bar b = market.snapshot(i);
        MDBFNew m = new MDBFNew();
        int minutes = 0;
        java.time.LocalDateTime now = StubMarket.now();
        if (b.date.isBefore(now.toLocalDate())) {
            minutes = 25;
        } else {
            int hm = now.getHour() * 60 + now.getMinute();
            minutes = Math.max(0, Math.min(25, hm - (15 * 60 + 5)));
        }
        for (int n = 1; n <= minutes; n++) {
            int t = 15 * 60 + 5 + n;
            m.addRecord();
            m.putInt(F_MARKET, i.market);
            m.putString(F_CODE, i.code);
            m.putString(F_TIME, String.valueOf((t / 60) * 100 + t % 60));
            m.putString(F_PRICE, num(i, b.close));
            m.putString(F_VOLUME, String.valueOf(i.lot() * (1 + (long) (10 * StubMarket.unit(i.seed, 600 + n)))));
        }
        if (minutes == 0) {
            m.putInt(F_MARKET, i.market);
            m.putString(F_CODE, i.code);
            m.putString(F_PRICE, num(i, b.close));
        }
        return m;
    }

    /**
     * [1,5] / [1,105] the code dictionary of a market, paged by start (next start in 80, -1 at the
     * end, dictionary version in 82: unchanged version = no rows); [1,36] the entries of the codes
     * in the request's rows.
     */
    private MDBFNew dictionary(MDBFNew req, int request) {
        MDBFNew m = new MDBFNew();
        if (request == 36) {
            for (int r = 0; r < req.getRecordCount(); r++) {
                req.moveToRecord(r);
                StubMarket.Instrument i = market.find(req.getInt(R_MARKET), req.getString(R_CODE).trim());
                if (i != null) {
                    dictRow(m, i);
                }
            }
            return m;
        }
        int mkt = req.getInt(R_MARKET);
        List<StubMarket.Instrument> list = new ArrayList<>();
        for (StubMarket.Instrument i : market.all()) {
            if (mkt == 0 || i.market == mkt) {
                list.add(i);
            }
        }
        String version = Integer.toHexString(list.hashCode());
        if (version.equals(req.getString(R_DICT_VERSION))) {
            m.putString(F_DICT_VERSION, version);
            m.putInt(F_NEXT, -1);
            m.putInt(F_TOTAL, list.size());
            return m;
        }
        int start = Math.max(0, req.getInt(R_START));
        int count = req.getInt(R_COUNT) > 0 ? req.getInt(R_COUNT) : 100;
        for (int k = start; k < Math.min(list.size(), start + count); k++) {
            dictRow(m, list.get(k));
            m.putInt(F_NEXT, start + count < list.size() ? start + count : -1);
            m.putInt(F_TOTAL, list.size());
            m.putString(F_DICT_VERSION, version);
        }
        return m;
    }

    private static void dictRow(MDBFNew m, StubMarket.Instrument i) {
        m.addRecord();
        m.putInt(F_MARKET, i.market);
        m.putString(F_CODE, i.code);
        m.putString(F_NAME, i.name);
        m.putInt(F_TYPE, i.type);
        m.putInt(F_DECIMALS, i.decimals);
        m.putString(F_PLATE, i.plate == null ? "" : i.plate);
    }

    /** [1,6] bid side / [1,7] ask side: HK brokers queued at each of the five levels. */
    private MDBFNew brokerQueue(StubMarket.Instrument i, int request) throws Refusal {
        if (i.market != StubMarket.HK || i.isIndex()) {
            throw new Refusal("经纪队列仅限港股：" + i.code);
        }
        MDBFNew m = new MDBFNew();
        String side = request == 6 ? "B" : "S";
        for (int level = 1; level <= 5; level++) {
            int k = 1 + (int) (3 * StubMarket.unit(i.seed, request * 100 + level));
            for (int j = 0; j < k; j++) {
                int b = (int) (BROKERS.length * StubMarket.unit(i.seed, request * 1000 + level * 10 + j));
                m.addRecord();
                m.putString(F_QUEUE_SIDE, side);
                m.putInt(F_QUEUE_LEVEL, level);
                m.putString(F_BROKER_ID, String.valueOf(1000 + b * 111));
                m.putString(F_BROKER_NAME, BROKERS[b]);
            }
        }
        return m;
    }

    /** [1,14]: the latest ticks (time, price, volume, side), newest last. */
    private MDBFNew ticks(StubMarket.Instrument i, int count) {
        LocalDate d = StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate());
        List<StubMarket.Bar> mins = market.minutes(i, d);
        int n = count > 0 ? Math.min(count, 100) : 30;
        MDBFNew m = new MDBFNew();
        double last = mins.isEmpty() ? 0 : mins.get(0).open;
        for (StubMarket.Bar b : mins.subList(Math.max(0, mins.size() - n), mins.size())) {
            m.addRecord();
            m.putString(F_TIME, String.valueOf(b.time * 100));
            m.putString(F_PRICE, num(i, b.close));
            m.putString(F_VOLUME, String.valueOf(b.volume));
            m.putString(F_SIDE, b.close >= last ? "B" : "S");
            last = b.close;
        }
        return m;
    }

    /** [1,38]: A shares with their H shares, prices and the A-over-H premium. */
    private MDBFNew ahList() {
        MDBFNew m = new MDBFNew();
        double hkdToCny = 0.92;
        for (String[] pair : AH) {
            StubMarket.Instrument a = market.findAny(pair[0]);
            StubMarket.Instrument h = market.find(StubMarket.HK, pair[1]);
            if (a == null || h == null) {
                continue;
            }
            quoteRow(m, a, false);
            double hp = market.snapshot(h).close;
            m.putString(F_H_CODE, h.code);
            m.putString(F_H_NAME, h.name);
            m.putString(F_H_PRICE, num(h, hp));
            m.putString(F_PREMIUM, pct((market.snapshot(a).close / (hp * hkdToCny) - 1) * 100));
        }
        return m;
    }

    private static final String[][] LETTERS = {{"N", "上市首日"}, {"C", "上市后前五日"}, {"U", "未盈利"},
            {"W", "表决权差异"}, {"V", "协议控制架构"}, {"D", "存托凭证"}};

    /** [1,45]: the status letters of STAR / ChiNext stocks and what they mean. */
    private MDBFNew statusLetters() {
        MDBFNew m = new MDBFNew();
        for (int k = 0; k < LETTERS.length; k++) {
            m.addRecord();
            m.putInt(F_STATUS_INDEX, k);
            m.putString(F_STATUS_LETTER, LETTERS[k][0]);
            m.putString(F_STATUS_TEXT, LETTERS[k][1]);
        }
        return m;
    }

    /** [1,46]: the letters that apply to a stock (none for most). */
    private MDBFNew status(StubMarket.Instrument i) {
        MDBFNew m = new MDBFNew();
        m.putInt(F_MARKET, i.market);
        m.putString(F_CODE, i.code);
        StringBuilder letters = new StringBuilder();
        StringBuilder text = new StringBuilder();
        if (i.type == StubMarket.TYPE_STAR || i.code.startsWith("300")) {
            int k = 2 + (int) (4 * StubMarket.unit(i.seed, 46));
            letters.append(LETTERS[k][0]);
            text.append(LETTERS[k][1]);
        }
        m.putString(F_STATUS_LETTER, letters.toString());
        m.putString(F_STATUS_TEXT, text.toString());
        return m;
    }

    /**
     * [1,153]: the server-side self list of an account: type 1 reads it, type 2 replaces it with
     * the request's rows (market, code). Answers the stored list.
     */
    private MDBFNew selfSync(MDBFNew req) throws Refusal {
        String account = req.getString(R_ACCOUNT).trim();
        if (account.isEmpty()) {
            throw new Refusal("缺少账号");
        }
        int type = req.getInt(R_TYPE);
        if (type == 2) {
            List<String> codes = new ArrayList<>();
            for (int r = 0; r < req.getRecordCount(); r++) {
                req.moveToRecord(r);
                String code = req.getString(R_CODE).trim();
                if (!code.isEmpty()) {
                    codes.add(req.getInt(R_MARKET) + ":" + code);
                }
            }
            selfLists.put(account, codes);
        } else if (type != 1) {
            throw new Refusal("不支持的同步类型：" + type);
        }
        MDBFNew m = new MDBFNew();
        for (String s : selfList(account)) {
            int colon = s.indexOf(':');
            m.addRecord();
            m.putInt(F_MARKET, Integer.parseInt(s.substring(0, colon)));
            m.putString(F_CODE, s.substring(colon + 1));
            StubMarket.Instrument i = market.find(Integer.parseInt(s.substring(0, colon)), s.substring(colon + 1));
            m.putString(F_NAME, i == null ? "" : i.name);
        }
        if (m.getRecordCount() == 0) {
            m.putString(F_MESSAGE, "自选为空");
        }
        return m;
    }

    /**
     * [13,84]: a long list in pages (parameter 1 = market, 0 = A shares; start in 2): rows from the
     * start, next start in 80 (the client asks again from there), -1 at the end.
     */
    private MDBFNew pagedList(int param, int start) {
        List<StubMarket.Instrument> list = universe(param, false);
        list.sort(Comparator.comparing(i -> i.code));
        return page(list, start, 10);
    }
}
