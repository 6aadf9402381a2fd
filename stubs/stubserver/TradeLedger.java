// Stand-in for the broker's back office behind the trade server: the accounts it holds (a stock
// account and a margin account, each with a password, shareholder codes and a bank), their cash,
// positions, orders and deals, and bank transfers. Orders are checked (code, lot, price limits,
// funds, sellable shares), filled at the market price of StubMarket when the limit allows, else
// left open and filled or cancelled by later requests (matching runs at any hour, against the
// current StubMarket price). TradeStubServer turns its answers into
// frames.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TradeLedger {

    /** A refusal the server sends back as an error frame with this text. */
    public static final class Refusal extends Exception {
        public Refusal(String message) {
            super(message);
        }
    }

    public static final int KIND_STOCK = 0;
    public static final int KIND_MARGIN = 5;

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss");

    public static final class Holder {
        public final int market;
        public final String code;
        public final String type;

        Holder(int market, String code, String type) {
            this.market = market;
            this.code = code;
            this.type = type;
        }
    }

    public static final class Position {
        public final StubMarket.Instrument instrument;
        public long quantity;
        /** Bought today, not sellable before the next trading day (T+1). */
        public long boughtToday;
        public LocalDate boughtOn;
        /** Held back by open sell orders. */
        public long frozen;
        public double cost;

        Position(StubMarket.Instrument i) {
            this.instrument = i;
        }

        public long sellable(LocalDate today) {
            long locked = today.equals(boughtOn) ? boughtToday : 0;
            return Math.max(0, quantity - locked - frozen);
        }
    }

    public static final class Order {
        public int entrustNo;
        public LocalDateTime time;
        public StubMarket.Instrument instrument;
        public String holder;
        public boolean buy;
        public long quantity;
        public double price;
        public long filled;
        public double fillPrice;
        /** 0 reported, 1 filled, 2 cancelled. */
        public int state;
        public String cancelledReason = "";
        /**
         * 0 ordinary, 1 financing buy (paid by a loan), 2 short sell (borrowed shares), 3 buy to
         * return shares sold short, 4 sell to repay the financing debt.
         */
        public int credit;
        /** cash (cents) held back for an open buy order. */
        long frozenCents;

        public String stateName() {
            return state == 1 ? "已成" : state == 2 ? "已撤" : "已报";
        }
    }

    public static final class Deal {
        public int dealNo;
        public int entrustNo;
        public LocalDateTime time;
        public StubMarket.Instrument instrument;
        public boolean buy;
        public long quantity;
        public double price;
        public long feeCents;
    }

    public static final class Transfer {
        public int serialNo;
        public LocalDateTime time;
        /** true = bank to securities. */
        public boolean in;
        public long cents;
        public String bank;
        public String state;
    }

    /** An application for new shares. */
    public static final class Subscription {
        public int entrustNo;
        public StubMarket.Ipo ipo;
        public long quantity;
        /** Won shares given up ([3,91] 放弃认购). */
        public long abandoned;

        /** Shares won: one lot for about a third of the applications, decided by the draw, less those given up. */
        public long won() {
            if (!ipo.date.isBefore(StubMarket.now().toLocalDate())) {
                return 0;
            }
            long h = (ipo.code + ":" + entrustNo).hashCode();
            return (StubMarket.unit(h, 77) < 0.35 ? ipo.lot() : 0) - abandoned;
        }
    }

    public static final class Account {
        public final String id;
        public final int kind;
        public String password;
        public final String name;
        public final String branch;
        public final List<Holder> holders = new ArrayList<>();
        public long cashCents;
        /** Cash held back by open buy orders. */
        public long frozenCents;
        public final Map<String, Position> positions = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Deal> deals = new ArrayList<>();
        public final List<Transfer> transfers = new ArrayList<>();
        public final List<Subscription> subscriptions = new ArrayList<>();
        /** Margin account: money owed for financing buys, and shares sold short. */
        public long debtCents;
        public long creditLineCents;
        /** Risk tolerance from the last questionnaire (0 = not assessed, 1 cautious .. 5 aggressive). */
        public int riskLevel;
        public int riskScore;
        public LocalDate riskDate;
        public final Map<String, Long> shorts = new LinkedHashMap<>();
        /** Protocols signed: type -> version signed. */
        public final Map<String, String> signed = new LinkedHashMap<>();
        /** Risk disclosures confirmed ([1,53]): risk type -> confirmation time. */
        public final Map<String, String> confirmed = new LinkedHashMap<>();
        /** Units of the open-end (over-the-counter) funds held, a fund code. */
        public final Map<String, Double> fundUnits = new LinkedHashMap<>();
        /** What the shares sold short fetched (cents), a stock: the short debt each return pays down. */
        public final Map<String, Long> shortCents = new LinkedHashMap<>();
        public final String bankName;
        public final String bankCode;
        public String bankPassword;
        public long bankCents;

        Account(String id, int kind, String password, String name, String branch, String bankName,
                String bankCode, String bankPassword) {
            this.id = id;
            this.kind = kind;
            this.password = password;
            this.name = name;
            this.branch = branch;
            this.bankName = bankName;
            this.bankCode = bankCode;
            this.bankPassword = bankPassword;
        }

        public String holderFor(int market) {
            for (Holder h : holders) {
                if (h.market == market) {
                    return h.code;
                }
            }
            return "";
        }
    }

    /** The stock account the stand-in starts with. */
    public static final String STOCK_ACCOUNT = "100200300";
    /** The margin (credit) account the stand-in starts with. */
    public static final String MARGIN_ACCOUNT = "100200500";
    public static final String PASSWORD = "111111";
    public static final String BANK_PASSWORD = "888888";

    private final StubMarket market = StubMarket.get();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private int nextEntrust = 1001;
    private int nextDeal = 5001;
    private int nextSerial = 9001;

    public TradeLedger() {
        Account stock = new Account(STOCK_ACCOUNT, KIND_STOCK, PASSWORD, "张三", "0101", "工商银行", "1",
                BANK_PASSWORD);
        stock.holders.add(new Holder(StubMarket.SH, "A123456789", "上海A"));
        stock.holders.add(new Holder(StubMarket.SZ, "0123456789", "深圳A"));
        stock.holders.add(new Holder(11, "A123456789", "沪港通")); // the Shanghai account under the connect's market 11
        stock.holders.add(new Holder(13, "0123456789", "深港通")); // the Shenzhen account under the connect's market 13
        stock.cashCents = 100_000_00L;
        stock.bankCents = 500_000_00L;
        seed(stock, StubMarket.SH, "600036", 1000);
        seed(stock, StubMarket.SZ, "000001", 2000);
        TradeNeeq.open(stock); // its NEEQ (股转) shareholder account and holding
        TradeLofBank.open(stock); // its units of a graded LOF fund (split/merge)
        seedApplications(stock);
        accounts.put(stock.id, stock);
        Account margin = new Account(MARGIN_ACCOUNT, KIND_MARGIN, PASSWORD, "张三", "0101", "工商银行", "1",
                BANK_PASSWORD);
        margin.holders.add(new Holder(StubMarket.SH, "E123456789", "上海A"));
        margin.holders.add(new Holder(StubMarket.SZ, "0623456789", "深圳A"));
        margin.cashCents = 200_000_00L;
        margin.creditLineCents = 500_000_00L;
        margin.bankCents = 300_000_00L;
        seed(margin, StubMarket.SH, "601318", 500);
        accounts.put(margin.id, margin);
        // the app's own account: 跟投 logs in with it when the user has no trade login
        // (QlgMainActivity.initSocialService)
        Account own = new Account("YOUR_ACCOUNT", KIND_STOCK, "YOUR_PASSWORD", "海顺", "0101", "工商银行", "1",
                BANK_PASSWORD);
        own.holders.add(new Holder(StubMarket.SH, "A223456789", "上海A"));
        accounts.put(own.id, own);
    }

    private void seed(Account a, int mkt, String code, long qty) {
        StubMarket.Instrument i = market.find(mkt, code);
        Position p = new Position(i);
        p.quantity = qty;
        LocalDate start = StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate());
        // bought some weeks ago at that day's close
        p.cost = market.close(i, start.minusDays(30 + qty % 7));
        a.positions.put(key(i), p);
    }

    private static String key(StubMarket.Instrument i) {
        return i.market + ":" + i.code;
    }

    public synchronized Account account(String id) {
        return accounts.get(id);
    }

    /**
     * Checks a login: the account must exist, be of the asked kind and have this password. The
     * refusal texts are the ones the app looks for ("密码错误").
     */
    public synchronized Account login(String id, String password, int kind) throws Refusal {
        Account a = id == null ? null : accounts.get(id.trim());
        if (a == null) {
            throw new Refusal("客户号不存在");
        }
        if (a.kind != kind) {
            throw new Refusal(kind == KIND_MARGIN ? "该账号未开通信用账户" : "该账号为信用账户，请选择信用交易登录");
        }
        if (!a.password.equals(password)) {
            throw new Refusal("密码错误");
        }
        return a;
    }

    public synchronized void changePassword(Account a, String oldPwd, String newPwd) throws Refusal {
        if (!a.password.equals(oldPwd)) {
            throw new Refusal("原密码错误");
        }
        if (newPwd == null || !newPwd.matches("\\d{6}")) {
            throw new Refusal("新密码必须为6位数字");
        }
        a.password = newPwd;
    }

    // ---- orders ------------------------------------------------------------------------------------

    public StubMarket.Instrument instrument(int marketNo, String code) throws Refusal {
        StubMarket.Instrument i = marketNo > 0 ? market.find(marketNo, code) : null;
        if (i == null) {
            i = market.findAny(code);
        }
        if (i == null || i.isIndex() || (i.market != StubMarket.SH && i.market != StubMarket.SZ)) {
            throw new Refusal("证券代码[" + code + "]不存在或不可交易");
        }
        return i;
    }

    static long cents(double money) {
        return Math.round(money * 100);
    }

    static long fee(double amount, boolean buy) {
        long commission = Math.max(500, Math.round(amount * 0.0003 * 100));
        long stamp = buy ? 0 : Math.round(amount * 0.0005 * 100);
        return commission + stamp;
    }

    /** Places an order; it is filled at once when the market price allows, else left open. */
    public synchronized Order place(Account a, int marketNo, String code, boolean buy, long qty, double price)
            throws Refusal {
        return place(a, marketNo, code, buy, qty, price, 0);
    }

    /** Limit of the shares one stock may be sold short. */
    static final long SHORT_LIMIT = 10_000;

    /**
     * Places an order; credit 1 = financing buy (needs a margin account and room in the credit
     * line), 2 = short sell (up to SHORT_LIMIT shares a stock), 3 = buy to return shares sold
     * short, 4 = sell to repay (see Order.credit).
     */
    public synchronized Order place(Account a, int marketNo, String code, boolean buy, long qty, double price,
                                    int credit) throws Refusal {
        if (credit != 0 && a.kind != KIND_MARGIN) {
            throw new Refusal("非信用账户，不能融资融券");
        }
        match(a);
        StubMarket.Instrument i = instrument(marketNo, code);
        if (qty <= 0) {
            throw new Refusal("委托数量必须大于0");
        }
        if (buy && qty % i.lot() != 0) {
            throw new Refusal("买入数量必须为" + i.lot() + "的整数倍");
        }
        if (price <= 0) {
            throw new Refusal("委托价格必须大于0");
        }
        StubMarket.Bar day = market.snapshot(i);
        double up = market.upLimit(i, day.preClose);
        double down = market.downLimit(i, day.preClose);
        if (price > up + 1e-9 || price < down - 1e-9) {
            throw new Refusal(String.format(Locale.ROOT, "委托价格超出涨跌停限制[%.2f-%.2f]", down, up));
        }
        LocalDate today = StubMarket.now().toLocalDate();
        Position p = a.positions.get(key(i));
        long need = 0;
        if (credit == 3 && a.shorts.getOrDefault(key(i), 0L) == 0) {
            throw new Refusal(i.name + "无融券负债");
        }
        if (credit == 4 && a.debtCents - shortDebt(a) <= 0) {
            throw new Refusal("当前无融资负债");
        }
        if (credit == 1) {
            long loan = cents(qty * price) + fee(qty * price, true);
            if (loan > a.creditLineCents - a.debtCents) {
                throw new Refusal(String.format(Locale.ROOT, "融资额度不足，可用额度%.2f元",
                        (a.creditLineCents - a.debtCents) / 100.0));
            }
        } else if (credit == 2) {
            long sold = a.shorts.getOrDefault(key(i), 0L);
            if (qty + sold > SHORT_LIMIT) {
                throw new Refusal("可融券数量不足，可融" + (SHORT_LIMIT - sold) + "股");
            }
        } else if (buy) {
            need = cents(qty * price) + fee(qty * price, true);
            if (need > a.cashCents - a.frozenCents) {
                throw new Refusal(String.format(Locale.ROOT, "可用资金不足，需要%.2f元，可用%.2f元", need / 100.0,
                        (a.cashCents - a.frozenCents) / 100.0));
            }
        } else {
            long sellable = p == null ? 0 : p.sellable(today);
            if (qty > sellable) {
                throw new Refusal("可用股份不足，可卖" + sellable + "股");
            }
        }
        Order o = new Order();
        o.entrustNo = nextEntrust++;
        o.time = StubMarket.now();
        o.instrument = i;
        o.holder = a.holderFor(i.market);
        o.buy = buy;
        o.quantity = qty;
        o.price = i.round(price);
        o.credit = credit;
        a.orders.add(o);
        if (credit == 1 || credit == 2) {
            // nothing held back: the loan or the borrowed shares pay for it
        } else if (buy) {
            o.frozenCents = need;
            a.frozenCents += need;
        } else {
            p.frozen += qty;
        }
        tryFill(a, o);
        return o;
    }

    /** Renminbi per Hong Kong dollar used to settle HK connect (港股通) orders. */
    public static final double HKD_RATE = 0.92;

    /**
     * An HK connect order (港股通, [9,0]) at the price given in HKD: a buy takes qty * price *
     * HKD_RATE from the cash and books the shares, a sell returns the money for sellable shares.
     */
    public synchronized int placeHk(Account a, String code, boolean buy, long qty, double priceHkd) throws Refusal {
        StubMarket.Instrument i = market.find(StubMarket.HK, code);
        if (i == null || i.isIndex()) {
            throw new Refusal("港股通标的不存在：" + code);
        }
        if (qty <= 0 || qty % i.lot() != 0) {
            throw new Refusal("委托数量必须为" + i.lot() + "的整数倍");
        }
        if (priceHkd <= 0) {
            throw new Refusal("委托价格必须大于0");
        }
        long cents = cents(qty * priceHkd * HKD_RATE);
        Position p = a.positions.get(key(i));
        LocalDate today = StubMarket.now().toLocalDate();
        if (buy) {
            if (cents > a.cashCents - a.frozenCents) {
                throw new Refusal(String.format(Locale.ROOT, "可用资金不足，需要%.2f元，可用%.2f元", cents / 100.0,
                        (a.cashCents - a.frozenCents) / 100.0));
            }
            if (p == null) {
                p = new Position(i);
                a.positions.put(key(i), p);
            }
            p.cost = (p.cost * p.quantity + priceHkd * qty) / (p.quantity + qty);
            p.quantity += qty;
            if (!today.equals(p.boughtOn)) {
                p.boughtToday = 0;
            }
            p.boughtOn = today;
            // HK connect shares are T+0 for trading: the day's buys are sellable at once, unlike A shares
            a.cashCents -= cents;
        } else {
            long sellable = p == null ? 0 : p.sellable(today);
            if (qty > sellable) {
                throw new Refusal("可用股份不足，可卖" + sellable + "股");
            }
            p.quantity -= qty;
            if (p.quantity == 0) {
                a.positions.remove(key(i));
            }
            a.cashCents += cents;
        }
        return nextEntrust++;
    }

    /** Fills open orders whose limit the current price now meets. */
    public synchronized void match(Account a) {
        for (Order o : a.orders) {
            if (o.state == 0) {
                tryFill(a, o);
            }
        }
    }

    private void tryFill(Account a, Order o) {
        // orders live for their day; the stand-in matches at any hour against the current price
        if (!o.time.toLocalDate().equals(StubMarket.now().toLocalDate())) {
            return;
        }
        double now = market.snapshot(o.instrument).close;
        boolean fills = o.buy ? o.price >= now : o.price <= now;
        if (!fills) {
            return;
        }
        double amount = o.quantity * now;
        long fee = fee(amount, o.buy);
        Position p = a.positions.get(key(o.instrument));
        if (o.credit == 2) {
            a.shorts.merge(key(o.instrument), o.quantity, Long::sum);
            a.shortCents.merge(key(o.instrument), cents(amount), Long::sum);
            a.cashCents += cents(amount) - fee;
            a.debtCents += cents(amount);
        } else if (o.credit == 3) {
            a.frozenCents -= o.frozenCents;
            o.frozenCents = 0;
            a.cashCents -= cents(amount) + fee;
            long back = Math.min(o.quantity, a.shorts.getOrDefault(key(o.instrument), 0L));
            settleShort(a, o.instrument, back);
            if (o.quantity > back) {
                if (p == null) {
                    p = new Position(o.instrument);
                    a.positions.put(key(o.instrument), p);
                }
                p.quantity += o.quantity - back;
            }
        } else if (o.buy) {
            a.frozenCents -= o.frozenCents;
            o.frozenCents = 0;
            if (o.credit == 1) {
                a.debtCents += cents(amount) + fee;
            } else {
                a.cashCents -= cents(amount) + fee;
            }
            if (p == null) {
                p = new Position(o.instrument);
                a.positions.put(key(o.instrument), p);
            }
            double total = p.cost * p.quantity + amount + fee / 100.0;
            p.quantity += o.quantity;
            p.cost = total / p.quantity;
            LocalDate today = StubMarket.now().toLocalDate();
            if (!today.equals(p.boughtOn)) {
                p.boughtOn = today;
                p.boughtToday = 0;
            }
            p.boughtToday += o.quantity;
        } else {
            p.frozen -= o.quantity;
            p.quantity -= o.quantity;
            a.cashCents += cents(amount) - fee;
            if (o.credit == 4) {
                long repaid = Math.min(a.debtCents - shortDebt(a), cents(amount) - fee);
                a.cashCents -= repaid;
                a.debtCents -= repaid;
            }
            if (p.quantity == 0) {
                a.positions.remove(key(o.instrument));
            }
        }
        o.filled = o.quantity;
        o.fillPrice = now;
        o.state = 1;
        Deal d = new Deal();
        d.dealNo = nextDeal++;
        d.entrustNo = o.entrustNo;
        d.time = StubMarket.now();
        d.instrument = o.instrument;
        d.buy = o.buy;
        d.quantity = o.quantity;
        d.price = now;
        d.feeCents = fee;
        a.deals.add(d);
    }

    /** Cancels an open order; the held-back cash or shares are freed. */
    public synchronized Order cancel(Account a, int entrustNo) throws Refusal {
        match(a);
        for (Order o : a.orders) {
            if (o.entrustNo == entrustNo) {
                if (o.state == 1) {
                    throw new Refusal("委托" + entrustNo + "已成交，不能撤单");
                }
                if (o.state == 2) {
                    throw new Refusal("委托" + entrustNo + "已撤单");
                }
                release(a, o);
                return o;
            }
        }
        throw new Refusal("委托编号" + entrustNo + "不存在");
    }

    /** Cancels every open order of a code (every open order when code is empty). */
    public synchronized List<Order> cancelCode(Account a, String code) {
        match(a);
        List<Order> done = new ArrayList<>();
        for (Order o : a.orders) {
            if (o.state == 0 && (code == null || code.isEmpty() || o.instrument.code.equals(code))) {
                release(a, o);
                done.add(o);
            }
        }
        return done;
    }

    private void release(Account a, Order o) {
        if (o.credit == 1 || o.credit == 2) {
            // nothing was held back
        } else if (o.buy) {
            a.frozenCents -= o.frozenCents;
            o.frozenCents = 0;
        } else {
            Position p = a.positions.get(key(o.instrument));
            if (p != null) {
                p.frozen -= o.quantity;
            }
        }
        o.state = 2;
        o.cancelledReason = "用户撤单";
    }

    public synchronized List<Order> openOrders(Account a) {
        match(a);
        List<Order> out = new ArrayList<>();
        for (Order o : a.orders) {
            if (o.state == 0) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized List<Order> orders(Account a) {
        match(a);
        return new ArrayList<>(a.orders);
    }

    public synchronized List<Deal> deals(Account a) {
        match(a);
        return new ArrayList<>(a.deals);
    }

    public synchronized List<Position> positions(Account a) {
        match(a);
        return new ArrayList<>(a.positions.values());
    }

    public synchronized double marketValue(Account a) {
        double v = 0;
        for (Position p : a.positions.values()) {
            v += p.quantity * market.snapshot(p.instrument).close;
        }
        return v;
    }

    /**
     * LOF subscription (value = money, whole shares at today's net value, the rest stays in cash)
     * or redemption (value = shares, paid at the net value); answers {shares, entrust number}.
     */
    public synchronized long[] lof(Account a, int marketNo, String code, boolean subscribe, double value)
            throws Refusal {
        StubMarket.Instrument i = instrument(marketNo, code);
        if (i.type != StubMarket.TYPE_FUND) {
            throw new Refusal(i.name + "不是场内基金");
        }
        double nav = market.snapshot(i).close;
        Position p = a.positions.get(key(i));
        long shares;
        if (subscribe) {
            shares = (long) (value / nav);
            if (shares <= 0) {
                throw new Refusal("申购金额不足一份");
            }
            if (cents(value) > a.cashCents - a.frozenCents) {
                throw new Refusal("可用资金不足");
            }
            long paid = cents(shares * nav);
            a.cashCents -= paid;
            if (p == null) {
                p = new Position(i);
                a.positions.put(key(i), p);
            }
            p.cost = (p.cost * p.quantity + paid / 100.0) / (p.quantity + shares);
            p.quantity += shares;
        } else {
            shares = (long) value;
            if (shares <= 0 || p == null || p.sellable(StubMarket.now().toLocalDate()) < shares) {
                throw new Refusal("可赎回份额不足");
            }
            p.quantity -= shares;
            if (p.quantity == 0) {
                a.positions.remove(key(i));
            }
            a.cashCents += cents(shares * nav);
        }
        return new long[]{shares, nextEntrust++};
    }

    // ---- open-end funds ----------------------------------------------------------------------------

    /** The open-end funds sold over the counter: code, name, net value, risk level (1 low .. 5 high). */
    public static final String[][] FUNDS = {
            {"161001", "稳健增长混合", "1.2500", "3"},
            {"161002", "货币市场基金A", "1.0000", "1"},
            {"161003", "成长精选股票", "2.0000", "4"}};

    /** Risk level of a product: a fund's own, 3 (medium) for listed stocks and funds. */
    public static int productRisk(String code) {
        for (String[] f : FUNDS) {
            if (f[0].equals(code)) {
                return Integer.parseInt(f[3]);
            }
        }
        return 3;
    }

    /** Suitability matches the account has confirmed against ([6,4]): business number -> flag. */
    private final Map<String, String> suitabilityConfirmations = new LinkedHashMap<>();
    private int nextBusiness = 7001;

    /**
     * The per-order suitability check ([6,2]): null when the account's risk level covers the
     * product's; otherwise {text, enable flag ("1" = may go on once the customer agrees, as
     * TradeNet.handleSuitableResponse reads 433), business number}.
     */
    public synchronized String[] suitability(Account a, String code) {
        int product = productRisk(code);
        if (a.riskLevel == 0) {
            return new String[]{"您尚未进行风险承受能力测评，不能办理该业务，请先完成测评", "0", ""};
        }
        if (a.riskLevel >= product) {
            return null;
        }
        return new String[]{"您的风险承受能力为" + RISK_NAMES[a.riskLevel] + "，低于产品风险等级R" + product
                + "，确认继续购买吗？", "1", String.valueOf(nextBusiness++)};
    }

    /** Records the customer's answer to a suitability mismatch ([6,4]). */
    public synchronized void confirmSuitability(String businessNo, String flag) throws Refusal {
        if (businessNo == null || businessNo.isEmpty()) {
            throw new Refusal("业务编号不能为空");
        }
        suitabilityConfirmations.put(businessNo, flag == null ? "" : flag);
    }

    static double fundNav(String code) throws Refusal {
        for (String[] f : FUNDS) {
            if (f[0].equals(code)) {
                return Double.parseDouble(f[2]);
            }
        }
        throw new Refusal("基金代码[" + code + "]不存在");
    }

    /**
     * An open-end fund order at today's net value: subscription (value = money; the units, to a
     * hundredth, are bought and the cash falls by the amount) or redemption (value = units; the cash
     * grows by their worth). Answers {units, entrust number}.
     */
    public synchronized double[] fundOrder(Account a, String code, boolean subscribe, double value) throws Refusal {
        double nav = fundNav(code);
        double held = a.fundUnits.getOrDefault(code, 0.0);
        double units;
        if (subscribe) {
            if (value <= 0) {
                throw new Refusal("申购金额必须大于0");
            }
            if (cents(value) > a.cashCents - a.frozenCents) {
                throw new Refusal("可用资金不足");
            }
            units = Math.floor(value / nav * 100) / 100;
            a.cashCents -= cents(value);
            a.fundUnits.put(code, held + units);
        } else {
            units = value;
            if (units <= 0 || units > held + 1e-9) {
                throw new Refusal("可赎回份额不足，可赎回" + held + "份");
            }
            a.fundUnits.put(code, held - units);
            a.cashCents += cents(units * nav);
        }
        return new double[]{units, nextEntrust++};
    }

    // ---- protocols -------------------------------------------------------------------------------

    /** The protocols one signs before trading their kind of stock: type, name, current version. */
    public static final String[][] PROTOCOLS = {
            {"1", "风险警示股票风险揭示书", "V1.0"},
            {"2", "退市整理股票风险揭示书", "V1.0"},
            {"3", "科创板股票交易风险揭示书", "V2.0"},
            {"4", "创业板交易风险揭示书", "V2.0"}};

    /** The protocol rows of a type (every protocol for an unknown or 0 type). */
    public static List<String[]> protocols(String type) {
        List<String[]> out = new ArrayList<>();
        for (String[] p : PROTOCOLS) {
            if (p[0].equals(type)) {
                out.add(p);
            }
        }
        if (out.isEmpty()) {
            for (String[] p : PROTOCOLS) {
                out.add(p);
            }
        }
        return out;
    }

    /** Signs a protocol: it must exist and the version signed must be its current one. */
    public synchronized void sign(Account a, String type, String version) throws Refusal {
        for (String[] p : PROTOCOLS) {
            if (p[0].equals(type)) {
                if (!p[2].equals(version)) {
                    throw new Refusal(p[1] + "已更新至" + p[2] + "，请阅读新版本后签署");
                }
                a.signed.put(type, version);
                return;
            }
        }
        throw new Refusal("协议类型[" + type + "]不存在");
    }

    /** Whether the account signed the current version of a protocol. */
    public synchronized boolean hasSigned(Account a, String[] protocol) {
        return protocol[2].equals(a.signed.get(protocol[0]));
    }

    /** Records a risk disclosure confirmed ([1,53]). */
    public synchronized void confirmRisk(Account a, String riskType) {
        a.confirmed.put(riskType == null ? "" : riskType, StubMarket.now().format(TIME));
    }

    // ---- risk assessment ---------------------------------------------------------------------------

    public static final String[] RISK_NAMES = {"未测评", "保守型", "谨慎型", "稳健型", "积极型", "激进型"};

    /** The questionnaire: question, then its answers; an answer scores its position (1..4). */
    public static final String[][] QUESTIONS = {
            {"您的年龄是？", "A.60岁以上", "B.46-60岁", "C.30-45岁", "D.30岁以下"},
            {"您的投资经验有多少年？", "A.没有经验", "B.1-3年", "C.3-5年", "D.5年以上"},
            {"您能承受的最大亏损是？", "A.不能亏损", "B.10%以内", "C.10%-30%", "D.30%以上"},
            {"您的投资目的是？", "A.保本", "B.稳定收益", "C.资产增值", "D.追求高收益"},
            {"您用于投资的资产占家庭总资产的比例？", "A.10%以下", "B.10%-25%", "C.25%-50%", "D.50%以上"}};

    /**
     * Scores the answers (answer numbers 1-4, one per question, each worth its number; missing
     * ones count 2) and sets the account's risk level from the total (5-20 points: 1..5).
     */
    public synchronized int assessRisk(Account a, List<Integer> answers) {
        int score = 0;
        for (int q = 0; q < QUESTIONS.length; q++) {
            int pick = q < answers.size() ? answers.get(q) : 2;
            score += Math.max(1, Math.min(4, pick));
        }
        a.riskLevel = (score - 5) * 5 / 16 + 1;
        a.riskScore = score;
        a.riskDate = StubMarket.now().toLocalDate();
        return score;
    }

    // ---- margin ----------------------------------------------------------------------------------

    /** Pays back financing debt from the cash; answers {cents paid, entrust number}. */
    public synchronized long[] repay(Account a, double amount) throws Refusal {
        if (a.kind != KIND_MARGIN) {
            throw new Refusal("非信用账户，无融资负债");
        }
        long want = cents(amount);
        if (want <= 0) {
            throw new Refusal("还款金额必须大于0");
        }
        if (a.debtCents == 0) {
            throw new Refusal("当前无融资负债");
        }
        long paid = Math.min(want, Math.min(a.debtCents, a.cashCents - a.frozenCents));
        if (paid <= 0) {
            throw new Refusal("可用资金不足，无法还款");
        }
        a.cashCents -= paid;
        a.debtCents -= paid;
        return new long[]{paid, nextEntrust++};
    }

    /** Returns shares sold short from the shares held; answers {shares returned, entrust number}. */
    public synchronized long[] returnShares(Account a, String code, long qty) throws Refusal {
        if (a.kind != KIND_MARGIN) {
            throw new Refusal("非信用账户，无融券负债");
        }
        StubMarket.Instrument i = instrument(0, code);
        long owed = a.shorts.getOrDefault(key(i), 0L);
        if (owed == 0) {
            throw new Refusal(i.name + "无融券负债");
        }
        Position p = a.positions.get(key(i));
        long back = Math.min(qty, owed);
        if (qty <= 0 || p == null || p.sellable(StubMarket.now().toLocalDate()) < back) {
            throw new Refusal("可用股份不足，无法还券");
        }
        p.quantity -= back;
        if (p.quantity == 0) {
            a.positions.remove(key(i));
        }
        settleShort(a, i, back);
        return new long[]{back, nextEntrust++};
    }

    /** Shares returned against a short: the debt falls by their part of what the sale fetched. */
    private void settleShort(Account a, StubMarket.Instrument i, long back) {
        long owed = a.shorts.getOrDefault(key(i), 0L);
        if (back <= 0 || owed == 0) {
            return;
        }
        long booked = a.shortCents.getOrDefault(key(i), 0L);
        long paid = booked * back / owed;
        a.shorts.put(key(i), owed - back);
        a.shortCents.put(key(i), booked - paid);
        a.debtCents -= paid;
    }

    /** The part of the debt owed for shares sold short. */
    private static long shortDebt(Account a) {
        long sum = 0;
        for (long c : a.shortCents.values()) {
            sum += c;
        }
        return sum;
    }

    /** Assets over debt in percent, or -1 without debt. */
    public synchronized double maintenanceRatio(Account a) {
        if (a.debtCents == 0) {
            return -1;
        }
        return (a.cashCents / 100.0 + marketValue(a)) * 100 / (a.debtCents / 100.0);
    }

    // ---- new shares ------------------------------------------------------------------------------

    /** Subscription quota of a market: 1000 (SH) / 500 (SZ) shares per 10000 yuan held there. */
    public synchronized long quota(Account a, int mkt) {
        double value = 0;
        for (Position p : a.positions.values()) {
            if (p.instrument.market == mkt) {
                value += p.quantity * market.snapshot(p.instrument).close;
            }
        }
        return (long) (value / 10000) * (mkt == StubMarket.SH ? 1000 : 500);
    }

    public synchronized long usedQuota(Account a, int mkt) {
        long used = 0;
        LocalDate today = StubMarket.now().toLocalDate();
        for (Subscription s : a.subscriptions) {
            if (s.ipo.market == mkt && s.ipo.date.equals(today)) {
                used += s.quantity;
            }
        }
        return used;
    }

    /**
     * Applies for every new share of today not applied for yet, each with the whole quota of its
     * market (capped at a thousandth of the offer). Refused when there is nothing to apply for.
     */
    public synchronized List<Subscription> subscribeAll(Account a) throws Refusal {
        LocalDate today = StubMarket.now().toLocalDate();
        List<StubMarket.Ipo> ipos = StubMarket.ipos(today);
        if (ipos.isEmpty()) {
            throw new Refusal("今日无新股可申购");
        }
        List<Subscription> done = new ArrayList<>();
        for (StubMarket.Ipo ipo : ipos) {
            boolean applied = false;
            for (Subscription s : a.subscriptions) {
                applied |= s.ipo.code.equals(ipo.code) && s.ipo.date.equals(today);
            }
            long cap = ipo.shares / 1000 / ipo.lot() * ipo.lot();
            long qty = Math.min(quota(a, ipo.market), cap);
            if (applied || qty <= 0) {
                continue;
            }
            Subscription s = new Subscription();
            s.entrustNo = nextEntrust++;
            s.ipo = ipo;
            s.quantity = qty;
            a.subscriptions.add(s);
            done.add(s);
        }
        if (done.isEmpty()) {
            throw new Refusal("没有可用的申购额度或已全部申购");
        }
        return done;
    }

    /**
     * Applies for one of today's new shares (an order on its subscription code): a whole number of
     * lots within the market's quota left, once per issue.
     */
    public synchronized Subscription subscribe(Account a, StubMarket.Ipo ipo, long qty) throws Refusal {
        LocalDate today = StubMarket.now().toLocalDate();
        for (Subscription s : a.subscriptions) {
            if (s.ipo.code.equals(ipo.code) && s.ipo.date.equals(today)) {
                throw new Refusal(ipo.name + "已申购，不能重复申购");
            }
        }
        if (qty <= 0 || qty % ipo.lot() != 0) {
            throw new Refusal("申购数量必须为" + ipo.lot() + "的整数倍");
        }
        long left = quota(a, ipo.market) - usedQuota(a, ipo.market);
        if (qty > left) {
            throw new Refusal("申购数量超过可申购额度" + left + "股");
        }
        Subscription s = new Subscription();
        s.entrustNo = nextEntrust++;
        s.ipo = ipo;
        s.quantity = qty;
        a.subscriptions.add(s);
        return s;
    }

    public synchronized List<Subscription> subscriptions(Account a) {
        return new ArrayList<>(a.subscriptions);
    }

    // ---- bank --------------------------------------------------------------------------------------

    /** Moves money between the bank and the trade account (in = bank to securities). */
    public synchronized Transfer transfer(Account a, boolean in, double amount, String bankPassword) throws Refusal {
        if (bankPassword != null && !bankPassword.isEmpty() && !bankPassword.equals(a.bankPassword)) {
            throw new Refusal("银行密码错误");
        }
        long c = cents(amount);
        if (c <= 0) {
            throw new Refusal("转账金额必须大于0");
        }
        if (in && c > a.bankCents) {
            throw new Refusal("银行余额不足");
        }
        if (!in && c > a.cashCents - a.frozenCents) {
            throw new Refusal(String.format(Locale.ROOT, "可取资金不足，可取%.2f元", (a.cashCents - a.frozenCents) / 100.0));
        }
        if (in) {
            a.bankCents -= c;
            a.cashCents += c;
        } else {
            a.cashCents -= c;
            a.bankCents += c;
        }
        Transfer t = new Transfer();
        t.serialNo = nextSerial++;
        t.time = StubMarket.now();
        t.in = in;
        t.cents = c;
        t.bank = a.bankName;
        t.state = "成功";
        a.transfers.add(t);
        return t;
    }

    public synchronized List<Transfer> transfers(Account a) {
        return new ArrayList<>(a.transfers);
    }

    // ---- NEEQ (股转) orders (TradeNeeq) take their numbers from the same sequence ---------------------

    synchronized int nextEntrustNo() {
        return nextEntrust++;
    }

    // ---- the new-share applications of the last days, drawn ([5,46]) ------------------------------

    /**
     * The account applied for two lots of every new share of the trading days before today, going
     * back until at least one application was drawn (at most ten days).
     */
    private void seedApplications(Account a) {
        LocalDate d = StubMarket.now().toLocalDate();
        boolean won = false;
        for (int day = 0; day < 10 && !won; day++) {
            d = StubMarket.previousTradingDay(d);
            for (StubMarket.Ipo ipo : StubMarket.ipos(d)) {
                Subscription s = new Subscription();
                s.entrustNo = nextEntrust++;
                s.ipo = ipo;
                s.quantity = 2L * ipo.lot();
                a.subscriptions.add(s);
                won |= s.won() > 0;
            }
        }
    }
}
