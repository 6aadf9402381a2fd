// Stand-in for the exchanges' market data behind the quote, trade and web servers: a small table of
// instruments (A shares, indices, funds, HK, US, plates) whose prices, volumes and K-lines follow
// deterministically from market, code and date, so that the same question always gets the same
// answer and different codes differ. Shared by QuoteStubServer, TradeStubServer and HttpStubServer.
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubMarket {

    /** Market numbers as the quote code uses them. */
    public static final int SH = 1;
    public static final int SZ = 2;
    public static final int HK = 3;
    /** Index futures (股指期货, type 40), plates (板块), global indices (全球指数). */
    public static final int FUTURES = 4;
    public static final int PLATE = 9;
    public static final int GLOBAL = 10;
    public static final int US = 16;

    /** Quote classification (as HSStockPoolActivity.classifyMarket gives it). */
    public static final int TYPE_INDEX = 1;
    public static final int TYPE_A = 2;
    public static final int TYPE_FUND = 5;
    public static final int TYPE_BOND = 6;
    public static final int TYPE_STAR = 22;
    public static final int TYPE_HK = 3;
    public static final int TYPE_US = 8;
    public static final int TYPE_PLATE = 9;
    /** The type name of the HK industry plates (market PLATE). */
    public static final String HK_PLATE = "港股板块";

    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    public static final class Instrument {
        public final int market;
        public final String code;
        public final String name;
        public final int type;
        public final String typeName;
        /** Price level the series swings around. */
        public final double base;
        /** Decimal places of the price. */
        public final int decimals;
        public final long seed;
        /** Shares in issue (for turnover rate and market value). */
        public final long shares;
        /** Plate the instrument belongs to, or null. */
        public final String plate;

        Instrument(int market, String code, String name, int type, String typeName, String plate, double level) {
            this.market = market;
            this.code = code;
            this.name = name;
            this.type = type;
            this.typeName = typeName;
            this.plate = plate;
            long h = 1125899906842597L;
            String key = market + ":" + code;
            for (int i = 0; i < key.length(); i++) {
                h = 31 * h + key.charAt(i);
            }
            this.seed = h;
            // the level is spread a little by code, so that the series of two codes differ
            base = level * (0.9 + 0.2 * unit(h, 1));
            if (type == TYPE_FUND || type == TYPE_BOND || type == 10 || market == HK && level < 100) {
                decimals = 3;
            } else {
                decimals = 2;
            }
            shares = 100_000_000L * (5 + (long) (200 * unit(h, 2)));
        }

        public boolean isIndex() {
            return type == TYPE_INDEX || type == TYPE_PLATE;
        }

        public double round(double price) {
            double f = Math.pow(10, decimals);
            return Math.round(price * f) / f;
        }

        /** Daily price limit (10 %, 20 % on the STAR market, none outside A shares and funds). */
        public double limitRate() {
            if (market != SH && market != SZ || isIndex()) {
                return 0;
            }
            return type == TYPE_STAR || code.startsWith("300") ? 0.2 : 0.1;
        }

        /** Smallest lot an order may buy. */
        public int lot() {
            if (market == HK) {
                return 500;
            }
            if (market == US) {
                return 1;
            }
            return type == TYPE_BOND ? 10 : 100;
        }

        @Override
        public String toString() {
            return market + ":" + code + " " + name;
        }
    }

    /** A new A share offered for subscription on a day. */
    public static final class Ipo {
        public final LocalDate date;
        public final int market;
        /** The code subscriptions are placed on (SH 732xxx, SZ 301xxx). */
        public final String code;
        public final String name;
        public final double price;
        /** Shares offered to the public. */
        public final long shares;
        /** Share of the applications that win, in percent. */
        public final double winRate;

        Ipo(LocalDate date, int market, String code, String name, double price, long shares, double winRate) {
            this.date = date;
            this.market = market;
            this.code = code;
            this.name = name;
            this.price = price;
            this.shares = shares;
            this.winRate = winRate;
        }

        /** Shares one application must be a multiple of. */
        public int lot() {
            return market == SH ? 1000 : 500;
        }
    }

    private static final String[] IPO_NAMES = {"华芯科技", "瑞达股份", "恒泰新材", "星海电子", "东源智能", "金桥医药"};

    /**
     * The new shares open for subscription (paid for) on a day: 1 to 3 every day, weekends too, so
     * the subscription pages have an issue whatever day they are opened.
     */
    public static List<Ipo> ipos(LocalDate d) {
        List<Ipo> out = new ArrayList<>();
        long n = d.toEpochDay();
        int count = 1 + (int) (unit(n, 13) * 3);
        for (int k = 0; k < count; k++) {
            int market = unit(n, 100 + k) < 0.5 ? SH : SZ;
            String code = (market == SH ? "732" : "301") + String.format("%03d", (n * 7 + k * 131) % 1000);
            String name = IPO_NAMES[(int) ((n + k) % IPO_NAMES.length)];
            double price = Math.round((8 + 40 * unit(n, 200 + k)) * 100) / 100.0;
            long shares = 10_000_000L * (2 + (long) (8 * unit(n, 300 + k)));
            out.add(new Ipo(d, market, code, name, price, shares, Math.round(unit(n, 400 + k) * 500) / 10000.0 + 0.02));
        }
        return out;
    }

    /** One trading day's bar. */
    public static final class Bar {
        public LocalDate date;
        /** Minute of the day (HHmm) for intraday bars, 0 for day bars. */
        public int time;
        public double open;
        public double high;
        public double low;
        public double close;
        public double preClose;
        public long volume;
        public double amount;
    }

    private static final StubMarket INSTANCE = new StubMarket();

    private final Map<String, Instrument> byKey = new LinkedHashMap<>();
    private final List<Instrument> all = new ArrayList<>();

    public static StubMarket get() {
        return INSTANCE;
    }

    private StubMarket() {
        add(SH, "000001", "上证指数", TYPE_INDEX, "上证指数", null, 3000.0);
        add(SH, "000300", "沪深300", TYPE_INDEX, "上证指数", null, 3500.0);
        add(SH, "000688", "科创50", TYPE_INDEX, "上证指数", null, 900.0);
        add(SZ, "399001", "深证成指", TYPE_INDEX, "深证指数", null, 9500.0);
        add(SZ, "399006", "创业板指", TYPE_INDEX, "深证指数", null, 1900.0);
        add(SH, "600000", "浦发银行", TYPE_A, "上证A股", "BK0475", 8.5);
        add(SH, "600036", "招商银行", TYPE_A, "上证A股", "BK0475", 33.0);
        add(SH, "600519", "贵州茅台", TYPE_A, "上证A股", "BK0477", 1500.0);
        add(SH, "601318", "中国平安", TYPE_A, "上证A股", "BK0474", 45.0);
        add(SH, "601398", "工商银行", TYPE_A, "上证A股", "BK0475", 5.5);
        add(SH, "600276", "恒瑞医药", TYPE_A, "上证A股", "BK0465", 45.0);
        add(SH, "688981", "中芯国际", TYPE_STAR, "上证科创板", "BK0459", 80.0);
        add(SH, "510300", "沪深300ETF", TYPE_FUND, "上证ETF基金", null, 3.5);
        add(SH, "204001", "GC001", 10, "上证回购", null, 1.8);
        add(SZ, "000001", "平安银行", TYPE_A, "深证A股", "BK0475", 11.0);
        add(SZ, "000002", "万科A", TYPE_A, "深证A股", "BK0451", 7.0);
        add(SZ, "000858", "五粮液", TYPE_A, "深证A股", "BK0477", 130.0);
        add(SZ, "002415", "海康威视", TYPE_A, "深证A股", "BK0459", 30.0);
        add(SZ, "300750", "宁德时代", TYPE_A, "深证创业板", "BK0459", 200.0);
        add(SZ, "159915", "创业板ETF", TYPE_FUND, "深证ETF基金", null, 1.9);
        add(SZ, "131810", "R-001", 10, "深证回购", null, 1.9);
        add(HK, "HSI", "恒生指数", TYPE_INDEX, "港股指数", null, 18000.0);
        add(HK, "00700", "腾讯控股", TYPE_HK, "港股主板", "BK1101", 380.0);
        add(HK, "00939", "建设银行", TYPE_HK, "港股主板", "BK1102", 5.5);
        add(HK, "01398", "工商银行", TYPE_HK, "港股主板", "BK1102", 4.5);
        add(HK, "09988", "阿里巴巴-SW", TYPE_HK, "港股主板", "BK1101", 80.0);
        add(US, "AAPL", "苹果", TYPE_US, "美股", null, 190.0);
        add(US, "MSFT", "微软", TYPE_US, "美股", null, 410.0);
        add(US, "BABA", "阿里巴巴", TYPE_US, "美股", null, 80.0);
        add(PLATE, "BK0475", "银行", TYPE_PLATE, "行业板块", null, 1200.0);
        add(PLATE, "BK0477", "酿酒行业", TYPE_PLATE, "行业板块", null, 2100.0);
        add(PLATE, "BK0474", "保险", TYPE_PLATE, "行业板块", null, 1500.0);
        add(PLATE, "BK0465", "医药制造", TYPE_PLATE, "行业板块", null, 1800.0);
        add(PLATE, "BK0459", "电子元件", TYPE_PLATE, "行业板块", null, 1300.0);
        add(PLATE, "BK0451", "房地产开发", TYPE_PLATE, "行业板块", null, 900.0);
        add(GLOBAL, "DJI", "道琼斯", TYPE_INDEX, "全球指数", null, 39000.0);
        add(GLOBAL, "IXIC", "纳斯达克", TYPE_INDEX, "全球指数", null, 16000.0);
        add(GLOBAL, "N225", "日经225", TYPE_INDEX, "全球指数", null, 38000.0);
        add(FUTURES, "IF2601", "沪深300指数期货", 40, "股指期货", null, 3500.0);
        add(FUTURES, "IH2601", "上证50指数期货", 40, "股指期货", null, 2500.0);
    }

    private void add(int market, String code, String name, int type, String typeName, String plate, double level) {
        Instrument i = new Instrument(market, code, name, type, typeName, plate, level);
        byKey.put(market + ":" + code, i);
        all.add(i);
    }

    public List<Instrument> all() {
        return Collections.unmodifiableList(all);
    }

    public Instrument find(int market, String code) {
        return code == null ? null : byKey.get(market + ":" + code.trim());
    }

    /** The instrument of this code in any market (A-share markets first). */
    public Instrument findAny(String code) {
        if (code == null) {
            return null;
        }
        for (Instrument i : all) {
            if (i.code.equalsIgnoreCase(code.trim()) && !i.isIndex()) {
                return i;
            }
        }
        for (Instrument i : all) {
            if (i.code.equalsIgnoreCase(code.trim())) {
                return i;
            }
        }
        return null;
    }

    public List<Instrument> inMarket(int market) {
        List<Instrument> out = new ArrayList<>();
        for (Instrument i : all) {
            if (i.market == market) {
                out.add(i);
            }
        }
        return out;
    }

    /** Codes or names that start with (or pinyin-free: contain) the key, at most max. */
    public List<Instrument> search(String key, int max) {
        List<Instrument> out = new ArrayList<>();
        if (key == null || key.isEmpty()) {
            return out;
        }
        String k = key.trim().toUpperCase();
        for (Instrument i : all) {
            if (i.code.toUpperCase().startsWith(k) || i.name.contains(key.trim())) {
                out.add(i);
                if (out.size() >= max) {
                    break;
                }
            }
        }
        return out;
    }

    // ---- deterministic series -------------------------------------------------------------

    /** A pseudo-random number in [0,1) from a seed and a salt (splitmix64). */
    static double unit(long seed, long salt) {
        long z = seed + salt * 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        return (z >>> 11) * 0x1.0p-53;
    }

    public static LocalDateTime now() {
        return LocalDateTime.now(ZONE);
    }

    public static boolean isTradingDay(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    public static LocalDate previousTradingDay(LocalDate d) {
        LocalDate p = d.minusDays(1);
        while (!isTradingDay(p)) {
            p = p.minusDays(1);
        }
        return p;
    }

    /** The latest trading day on or before d. */
    public static LocalDate tradingDayOnOrBefore(LocalDate d) {
        LocalDate p = d;
        while (!isTradingDay(p)) {
            p = p.minusDays(1);
        }
        return p;
    }

    /** Closing price of a trading day. */
    public double close(Instrument i, LocalDate d) {
        long n = d.toEpochDay();
        double phase1 = 2 * Math.PI * unit(i.seed, 3);
        double phase2 = 2 * Math.PI * unit(i.seed, 4);
        double level = 0.12 * Math.sin(2 * Math.PI * n / 97.0 + phase1)
                + 0.05 * Math.sin(2 * Math.PI * n / 23.0 + phase2)
                + 0.015 * (unit(i.seed, 1000 + n) - 0.5);
        return i.round(i.base * Math.exp(level));
    }

    /** The day bar of a trading day; for today it is the bar so far. */
    public Bar day(Instrument i, LocalDate d) {
        LocalDate prev = previousTradingDay(d);
        Bar b = new Bar();
        b.date = d;
        b.preClose = close(i, prev);
        double fullClose = close(i, d);
        b.open = i.round(b.preClose * (1 + 0.01 * (unit(i.seed, 2000 + d.toEpochDay()) - 0.5)));
        LocalDateTime now = now();
        double frac = d.isBefore(now.toLocalDate()) ? 1 : sessionFraction(i, now.toLocalTime());
        b.close = i.round(b.open + (fullClose - b.open) * frac);
        double wiggleHi = 0.008 * unit(i.seed, 3000 + d.toEpochDay()) * frac;
        double wiggleLo = 0.008 * unit(i.seed, 4000 + d.toEpochDay()) * frac;
        b.high = i.round(Math.max(b.open, b.close) * (1 + wiggleHi));
        b.low = i.round(Math.min(b.open, b.close) * (1 - wiggleLo));
        double limit = i.limitRate();
        if (limit > 0) {
            b.high = Math.min(b.high, upLimit(i, b.preClose));
            b.low = Math.max(b.low, downLimit(i, b.preClose));
        }
        // NEEQ companies trade thinly (a few hundred lots a day)
        double volFactor = i.isIndex() ? 200 : i.market == NEEQ ? 0.001 : 1;
        b.volume = (long) (i.shares * volFactor * (0.002 + 0.01 * unit(i.seed, 5000 + d.toEpochDay())) * frac);
        if (!i.isIndex()) {
            b.volume = b.volume / 100 * 100;
        }
        b.amount = b.volume * (b.open + b.close) / 2;
        return b;
    }

    public double upLimit(Instrument i, double preClose) {
        double r = i.limitRate();
        return r > 0 ? i.round(preClose * (1 + r)) : Double.MAX_VALUE;
    }

    public double downLimit(Instrument i, double preClose) {
        double r = i.limitRate();
        return r > 0 ? i.round(preClose * (1 - r)) : 0;
    }

    /** The current snapshot: today's bar when today is a trading day, else the last day's. */
    public Bar snapshot(Instrument i) {
        return day(i, tradingDayOnOrBefore(now().toLocalDate()));
    }

    /** Trading minutes of a session (A shares 240, HK 330, US 390). */
    public static int sessionMinutes(Instrument i) {
        return i.market == HK ? 330 : i.market == US ? 390 : 240;
    }

    /** How far through today's session the time is, 0..1. */
    public static double sessionFraction(Instrument i, LocalTime t) {
        int m = minuteIndex(i, t);
        return Math.max(0, Math.min(1, m / (double) sessionMinutes(i)));
    }

    /** Minutes traded by time t (A shares: 09:30-11:30, 13:00-15:00). */
    public static int minuteIndex(Instrument i, LocalTime t) {
        int min = t.getHour() * 60 + t.getMinute();
        if (i.market == US) {
            // shown in Beijing time: 21:30 - 04:00, kept simple as 21:30-24:00 then 00:00-04:00
            int m = min >= 21 * 60 + 30 ? min - (21 * 60 + 30) : min < 4 * 60 ? min + 150 : 0;
            return Math.min(390, m);
        }
        int am0 = 9 * 60 + 30;
        int am1 = i.market == HK ? 12 * 60 : 11 * 60 + 30;
        int pm0 = 13 * 60;
        int pm1 = i.market == HK ? 16 * 60 : 15 * 60;
        if (min < am0) {
            return 0;
        }
        if (min <= am1) {
            return min - am0;
        }
        if (min < pm0) {
            return am1 - am0;
        }
        return Math.min(pm1, min) - pm0 + am1 - am0;
    }

    /** Clock time (HHmm) of the n-th trading minute (1-based). */
    public static int minuteTime(Instrument i, int n) {
        int am0 = 9 * 60 + 30;
        int amLen = i.market == HK ? 150 : 120;
        int min;
        if (i.market == US) {
            min = (21 * 60 + 30 + n) % (24 * 60);
        } else if (n <= amLen) {
            min = am0 + n;
        } else {
            min = 13 * 60 + n - amLen;
        }
        return (min / 60) * 100 + min % 60;
    }

    /** Minute bars of a day up to now (whole session for past days). */
    public List<Bar> minutes(Instrument i, LocalDate d) {
        Bar day = day(i, d);
        LocalDateTime now = now();
        int total = sessionMinutes(i);
        int upTo = d.isBefore(now.toLocalDate()) ? total : Math.max(1, minuteIndex(i, now.toLocalTime()));
        List<Bar> out = new ArrayList<>();
        double last = day.open;
        long volLeft = day.volume;
        for (int n = 1; n <= upTo; n++) {
            double t = n / (double) upTo;
            double target = day.open + (day.close - day.open) * t;
            double wave = (day.high - day.low) * 0.35 * Math.sin(Math.PI * t * (2 + 3 * unit(i.seed, 7)))
                    * (1 - t);
            double p = i.round(Math.max(day.low, Math.min(day.high, target + wave)));
            if (n == upTo) {
                p = day.close;
            }
            Bar m = new Bar();
            m.date = d;
            m.time = minuteTime(i, n);
            m.open = last;
            m.close = p;
            m.high = Math.max(last, p);
            m.low = Math.min(last, p);
            m.preClose = day.preClose;
            long v = n == upTo ? volLeft : (long) (day.volume / (double) upTo * (0.5 + unit(i.seed, 9000 + n)));
            if (!i.isIndex()) {
                v = v / 100 * 100;
            }
            v = Math.max(0, Math.min(v, volLeft));
            volLeft -= v;
            m.volume = v;
            m.amount = v * p;
            out.add(m);
            last = p;
        }
        return out;
    }

    /** The last count day bars up to and including the current trading day, oldest first. */
    public List<Bar> days(Instrument i, int count) {
        List<Bar> out = new ArrayList<>();
        LocalDate d = tradingDayOnOrBefore(now().toLocalDate());
        for (int n = 0; n < count; n++) {
            out.add(day(i, d));
            d = previousTradingDay(d);
        }
        Collections.reverse(out);
        return out;
    }

    /**
     * K-line bars of a cycle: 1/5/15/30/60 minutes, or "day", "week", "month" made from day bars.
     */
    public List<Bar> kline(Instrument i, String cycle, int count) {
        switch (cycle) {
            case "week":
            case "month": {
                List<Bar> days = days(i, count * ("week".equals(cycle) ? 5 : 22) + 22);
                List<Bar> out = new ArrayList<>();
                Bar cur = null;
                for (Bar d : days) {
                    boolean newPeriod = cur == null || ("week".equals(cycle)
                            ? d.date.getDayOfWeek().getValue() <= cur.date.getDayOfWeek().getValue()
                            || d.date.toEpochDay() - cur.date.toEpochDay() >= 7
                            : d.date.getMonthValue() != cur.date.getMonthValue());
                    if (newPeriod) {
                        cur = new Bar();
                        cur.date = d.date;
                        cur.open = d.open;
                        cur.high = d.high;
                        cur.low = d.low;
                        cur.preClose = d.preClose;
                        out.add(cur);
                    }
                    cur.date = d.date;
                    cur.close = d.close;
                    cur.high = Math.max(cur.high, d.high);
                    cur.low = Math.min(cur.low, d.low);
                    cur.volume += d.volume;
                    cur.amount += d.amount;
                }
                return out.subList(Math.max(0, out.size() - count), out.size());
            }
            case "day":
                return days(i, count);
            default: {
                int span = Integer.parseInt(cycle);
                List<Bar> out = new ArrayList<>();
                LocalDate d = tradingDayOnOrBefore(now().toLocalDate());
                while (out.size() < count) {
                    List<Bar> mins = minutes(i, d);
                    List<Bar> dayBars = new ArrayList<>();
                    Bar cur = null;
                    for (int n = 0; n < mins.size(); n++) {
                        Bar m = mins.get(n);
                        if (n % span == 0) {
                            cur = new Bar();
                            cur.date = d;
                            cur.open = m.open;
                            cur.high = m.high;
                            cur.low = m.low;
                            cur.preClose = dayBars.isEmpty() ? m.preClose : dayBars.get(dayBars.size() - 1).close;
                            dayBars.add(cur);
                        }
                        cur.time = m.time;
                        cur.close = m.close;
                        cur.high = Math.max(cur.high, m.high);
                        cur.low = Math.min(cur.low, m.low);
                        cur.volume += m.volume;
                        cur.amount += m.amount;
                    }
                    out.addAll(0, dayBars);
                    d = previousTradingDay(d);
                }
                return new ArrayList<>(out.subList(out.size() - count, out.size()));
            }
        }
    }

    /** Change rate of the current snapshot in percent. */
    public double changeRate(Instrument i) {
        Bar b = snapshot(i);
        return b.preClose == 0 ? 0 : (b.close - b.preClose) * 100 / b.preClose;
    }

    // ---- the NEEQ (股转系统) companies the Gz* trade pages deal in -----------------------------------

    /** The NEEQ market as the trade side numbers it (TradeInfoUitls: codes 4x/8x trade on 20). */
    public static final int NEEQ = 20;
    private List<Instrument> neeq;

    /**
     * The NEEQ companies; kept out of all() so that the quote lists and searches stay as they were.
     * No daily price limit (limitRate 0), lots of 100 shares.
     */
    public synchronized List<Instrument> neeq() {
        if (neeq == null) {
            neeq = new ArrayList<>();
            neeq.add(new Instrument(NEEQ, "430047", "诺思兰德", TYPE_A, "股转创新层", null, 9.0));
            neeq.add(new Instrument(NEEQ, "430139", "华岭股份", TYPE_A, "股转基础层", null, 6.0));
            neeq.add(new Instrument(NEEQ, "830799", "艾融软件", TYPE_A, "股转创新层", null, 25.0));
            neeq.add(new Instrument(NEEQ, "831010", "凯添燃气", TYPE_A, "股转基础层", null, 4.0));
            neeq.add(new Instrument(NEEQ, "870204", "沪江材料", TYPE_A, "股转基础层", null, 12.0));
            neeq.add(new Instrument(NEEQ, "400061", "长油5", TYPE_A, "两网及退市", null, 1.5));
        }
        return neeq;
    }

    /** The NEEQ company of this code, or null. */
    public Instrument neeq(String code) {
        for (Instrument i : neeq()) {
            if (code != null && i.code.equals(code.trim())) {
                return i;
            }
        }
        return null;
    }

    // the other treasury reverse repo codes (rates in percent a year) the reverse repo
    // pages list and trade beside 204001 / 131810, added after the table above keeps its order
    static {
        String[][] repo = {{"204002", "GC002", "1.85"}, {"204003", "GC003", "1.9"}, {"204004", "GC004", "1.9"},
                {"204007", "GC007", "1.95"}, {"204014", "GC014", "2.0"}, {"204028", "GC028", "2.05"},
                {"204091", "GC091", "2.1"}, {"204182", "GC182", "2.1"}, {"131811", "R-002", "1.85"},
                {"131800", "R-003", "1.9"}, {"131809", "R-004", "1.9"}, {"131801", "R-007", "1.95"},
                {"131802", "R-014", "2.0"}, {"131803", "R-028", "2.05"}, {"131805", "R-091", "2.1"},
                {"131806", "R-182", "2.1"}};
        for (String[] r : repo) {
            int mkt = r[0].startsWith("204") ? SH : SZ;
            INSTANCE.add(mkt, r[0], r[1], 10, mkt == SH ? "上证回购" : "深证回购", null, Double.parseDouble(r[2]));
        }
    }

    // six more HK main-board shares, so that the HK tab's ranking groups
    // (RankExpangListView, ten rows a group: it drops an answer of any other size) have ten to list;
    // two more HK indices for the tab's index head (IndexHkHeadView)
    static {
        INSTANCE.add(HK, "HSCEI", "国企指数", TYPE_INDEX, "港股指数", null, 6500.0);
        INSTANCE.add(HK, "HSTECH", "恒生科技指数", TYPE_INDEX, "港股指数", null, 3800.0);
        String[][] hk = {{"00005", "汇丰控股", "60", "BK1102"}, {"00388", "香港交易所", "300", "BK1102"},
                {"00941", "中国移动", "70", "BK1101"}, {"01299", "友邦保险", "65", "BK1102"},
                {"00883", "中国海洋石油", "18", "BK1105"}, {"03690", "美团-W", "120", "BK1101"}};
        for (String[] h : hk) {
            INSTANCE.add(HK, h[0], h[1], TYPE_HK, "港股主板", h[3], Double.parseDouble(h[2]));
        }
    }

    // a few HK industry plates for the 港股 tab's 领涨板块 (HotPlateView asks [1,117]
    // with F_TYPE 9), the HK shares above their members; plates are of the plate market (9), as the
    // app opens plates by it
    static {
        String[][] plates = {{"BK1101", "资讯科技业", "9000"}, {"BK1102", "金融业", "3500"},
                {"BK1103", "地产建筑业", "2200"}, {"BK1104", "医疗保健业", "4800"}, {"BK1105", "能源业", "6200"}};
        for (String[] p : plates) {
            INSTANCE.add(PLATE, p[0], p[1], TYPE_PLATE, HK_PLATE, null, Double.parseDouble(p[2]));
        }
    }

    // a graded LOF fund and its two child funds, which LofSplitMergeFragment splits
    // and merges (TradeLofBank.GRADED)
    static {
        INSTANCE.add(SZ, "160630", "示例分级", TYPE_FUND, "深证LOF基金", null, 1.05);
        INSTANCE.add(SZ, "150171", "示例分级A", TYPE_FUND, "深证LOF基金", null, 1.02);
        INSTANCE.add(SZ, "150172", "示例分级B", TYPE_FUND, "深证LOF基金", null, 1.08);
    }
}
