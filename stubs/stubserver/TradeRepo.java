// Stand-in for the back office's repo business behind the trade server: the treasury
// reverse repo (国债逆回购: cash lent on a 204xxx / 1318xx code at a rate for the code's term, taken
// from the account when lent and paid back with interest when the term is over) and the pledge repo
// (质押式回购: shares pledged for a term against a loan of their agreed value times the conversion
// rate, repurchased by paying the loan back with interest). It keeps its own book per ledger next to
// TradeLedger's accounts and moves their cash and (pledged = held back) shares.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class TradeRepo {

    private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** The reverse repo codes and their terms in days (Shanghai 204xxx, Shenzhen 1318xx). */
    static final String[][] CODES = {
            {"204001", "1"}, {"204002", "2"}, {"204003", "3"}, {"204004", "4"}, {"204007", "7"},
            {"204014", "14"}, {"204028", "28"}, {"204091", "91"}, {"204182", "182"},
            {"131810", "1"}, {"131811", "2"}, {"131800", "3"}, {"131809", "4"}, {"131801", "7"},
            {"131802", "14"}, {"131803", "28"}, {"131805", "91"}, {"131806", "182"}};
    /** Money per unit (张) a reverse repo order counts in, and the smallest order in units. */
    static final long UNIT_YUAN = 100;
    static final long MIN_UNITS = 10;

    /** The pledge repo terms: days and yearly rate in percent. */
    static final String[][] PLEDGE_TERMS = {
            {"7", "4.20"}, {"14", "4.50"}, {"28", "4.80"}, {"91", "5.20"}, {"182", "5.60"}, {"365", "6.00"}};

    /** A reverse repo order: cash lent for a term. */
    static final class Loan {
        int entrustNo;
        StubMarket.Instrument instrument;
        int days;
        double rate;
        long units;
        long cents;
        long feeCents;
        LocalDateTime time;
        LocalDate due;
        /** 0 reported (cash held, waiting for a taker), 1 lent, 2 paid back, 3 expired unfilled. */
        int state;
        LocalDate closedOn;

        long interestCents() {
            return Math.round(cents * rate / 100 * days / 365);
        }
    }

    /** A pledge repo contract: shares pledged against a loan. */
    static final class Pledge {
        int contractNo;
        StubMarket.Instrument instrument;
        String holder;
        long quantity;
        int days;
        double rate;
        long loanCents;
        double convertRate;
        LocalDateTime time;
        LocalDate due;
        boolean repurchased;
    }

    private static final class Book {
        final Map<String, List<Loan>> loans = new java.util.HashMap<>();
        final Map<String, List<Pledge>> pledges = new java.util.HashMap<>();
        int nextNo = 800001;
    }

    private static final Map<TradeLedger, Book> BOOKS = new WeakHashMap<>();

    private TradeRepo() {
    }

    private static Book book(TradeLedger ledger) {
        synchronized (BOOKS) {
            return BOOKS.computeIfAbsent(ledger, l -> new Book());
        }
    }

    /** Term in days of a reverse repo code, 0 for any other code. */
    static int term(String code) {
        for (String[] c : CODES) {
            if (c[0].equals(code)) {
                return Integer.parseInt(c[1]);
            }
        }
        return 0;
    }

    /** Whether an order request [3,0] / [5,0] names a reverse repo code. */
    static boolean isReverse(MDBFBase req) {
        return term(req.getString(183).trim()) > 0;
    }

    private static List<Loan> loans(Book b, TradeLedger.Account a) {
        return b.loans.computeIfAbsent(a.id, k -> new ArrayList<>());
    }

    private static List<Pledge> pledges(Book b, TradeLedger.Account a) {
        return b.pledges.computeIfAbsent(a.id, k -> new ArrayList<>());
    }

    /** Handling fee of a reverse repo: 0.001 % of the money a day of the term, at least 0.10 yuan. */
    static long reverseFee(long cents, int days) {
        return Math.max(10, Math.round(cents * 0.00001 * Math.min(days, 28)));
    }

    /**
     * Brings the book to now: reported orders are taken when the market rate reaches theirs, those
     * of an earlier day expire and give their cash back, lent cash comes back with its interest on
     * the due day.
     */
    private static void settle(TradeLedger ledger, Book b, TradeLedger.Account a) {
        LocalDate today = StubMarket.now().toLocalDate();
        StubMarket market = StubMarket.get();
        for (Loan l : loans(b, a)) {
            if (l.state == 0 && l.time.toLocalDate().isBefore(today)) {
                l.state = 3;
                l.closedOn = today;
                a.cashCents += l.cents + l.feeCents;
            } else if (l.state == 0 && market.snapshot(l.instrument).close >= l.rate - 1e-9) {
                l.state = 1;
            }
            if (l.state == 1 && !today.isBefore(l.due)) {
                l.state = 2;
                l.closedOn = l.due;
                a.cashCents += l.cents + l.interestCents();
            }
        }
    }

    // ---- treasury reverse repo -------------------------------------------------------------------

    /**
     * [3,0] on a reverse repo code: lends 22 units of 100 yuan at the rate in 360 (percent a year);
     * the money and the fee leave the cash at once; taken at once when the market rate is at least
     * the one asked, else reported.
     */
    static MDBFNew lend(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        long units;
        double rate;
        try {
            units = Long.parseLong(req.getString(22).trim());
            rate = Double.parseDouble(req.getString(360).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("委托数量或利率格式错误");
        }
        if (units < MIN_UNITS || units % MIN_UNITS != 0) {
            throw new TradeLedger.Refusal("逆回购委托数量须为" + MIN_UNITS + "张（" + MIN_UNITS * UNIT_YUAN + "元）的整数倍");
        }
        if (rate <= 0) {
            throw new TradeLedger.Refusal("委托利率必须大于0");
        }
        Book b = book(ledger);
        synchronized (ledger) {
            ledger.match(a);
            StubMarket.Instrument i = ledger.instrument(req.getInt(185), code);
            settle(ledger, b, a);
            Loan l = new Loan();
            l.instrument = i;
            l.days = term(code);
            l.rate = i.round(rate);
            l.units = units;
            l.cents = units * UNIT_YUAN * 100;
            l.feeCents = reverseFee(l.cents, l.days);
            if (l.cents + l.feeCents > a.cashCents - a.frozenCents) {
                throw new TradeLedger.Refusal(String.format(Locale.ROOT, "可用资金不足，需要%.2f元，可用%.2f元",
                        (l.cents + l.feeCents) / 100.0, (a.cashCents - a.frozenCents) / 100.0));
            }
            l.entrustNo = b.nextNo++;
            l.time = StubMarket.now();
            l.due = l.time.toLocalDate().plusDays(l.days);
            a.cashCents -= l.cents + l.feeCents;
            loans(b, a).add(l);
            settle(ledger, b, a);
            MDBFNew m = TradeFunctions.message((l.state == 1 ? "逆回购已成交" : "逆回购委托已提交") + "，委托编号" + l.entrustNo);
            m.putString(193, String.valueOf(l.entrustNo));
            m.putString(183, i.code);
            m.putString(184, i.name);
            return m;
        }
    }

    /**
     * [3,1] on a reverse repo code: the cancel page sends back the row of [5,34] (entrust no in
     * 193); a reported order is cancelled and its money and fee go back to the cash, a lent one can
     * no longer be cancelled.
     */
    static MDBFNew cancelLend(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String no = req.getString(193).trim();
        Book b = book(ledger);
        synchronized (ledger) {
            settle(ledger, b, a);
            for (Loan l : loans(b, a)) {
                if (String.valueOf(l.entrustNo).equals(no)) {
                    if (l.state != 0) {
                        throw new TradeLedger.Refusal("委托" + no + (l.state == 3 ? "已撤销" : "已成交") + "，不能撤单");
                    }
                    l.state = 3;
                    l.closedOn = StubMarket.now().toLocalDate();
                    a.cashCents += l.cents + l.feeCents;
                    MDBFNew m = TradeFunctions.message("撤单成功，委托编号" + no);
                    m.putString(193, no);
                    return m;
                }
            }
        }
        throw new TradeLedger.Refusal("委托编号[" + no + "]不存在");
    }

    /**
     * [5,0]: the most one may order (187): on a reverse repo code the units of 100 yuan the free cash
     * lends (whole tens, fee kept back); on a stock (A share or NEEQ company) the lots the cash buys
     * at the last price or the shares one may sell (219 2, S, 49, 51 or 187).
     */
    static MDBFNew maxQuantity(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        synchronized (ledger) {
            ledger.match(a);
            long free = a.cashCents - a.frozenCents;
            long max;
            int days = term(code);
            if (days > 0) {
                long units = free / (UNIT_YUAN * 100) / MIN_UNITS * MIN_UNITS;
                while (units > 0 && units * UNIT_YUAN * 100 + reverseFee(units * UNIT_YUAN * 100, days) > free) {
                    units -= MIN_UNITS;
                }
                max = units;
            } else {
                StubMarket.Instrument i = StubMarket.get().neeq(code) != null ? StubMarket.get().neeq(code)
                        : ledger.instrument(req.getInt(185), code);
                String flag = req.getString(219).trim();
                if ("2".equals(flag) || "S".equalsIgnoreCase(flag) || "49".equals(flag) || "51".equals(flag) || "187".equals(flag)) {
                    TradeLedger.Position held = null;
                    for (TradeLedger.Position p : ledger.positions(a)) {
                        if (p.instrument == i) {
                            held = p;
                        }
                    }
                    max = held == null ? 0 : held.sellable(StubMarket.now().toLocalDate());
                } else {
                    double price = StubMarket.get().snapshot(i).close;
                    long lots = (long) (free / 100.0 / price) / i.lot();
                    while (lots > 0 && TradeLedger.cents(lots * i.lot() * price)
                            + TradeLedger.fee(lots * i.lot() * price, true) > free) {
                        lots--;
                    }
                    max = lots * i.lot();
                }
            }
            MDBFNew m = new MDBFNew();
            m.putString(187, String.valueOf(max));
            m.putString(183, code);
            return m;
        }
    }

    /**
     * [5,34]: today's orders, the reverse repo ones among them (the reverse repo page keeps the
     * 204/1318 codes of 183, the new-share page marks the codes already applied for): 183 code,
     * 184 name, 193 entrust no, 220 time (HH:mm:ss), 221 quantity, 185 price or rate, 360 amount,
     * 1336 / 237 date, 190 holder, 24 state.
     */
    static MDBFNew todaysEntrusts(TradeLedger ledger, TradeLedger.Account a) {
        Book b = book(ledger);
        LocalDate today = StubMarket.now().toLocalDate();
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            ledger.match(a);
            settle(ledger, b, a);
            for (TradeLedger.Subscription s : ledger.subscriptions(a)) {
                if (s.ipo.date.equals(today)) {
                    m.addRecord();
                    row(m, s.ipo.code, s.ipo.name, s.entrustNo, null, s.quantity, s.ipo.price, a.holderFor(s.ipo.market),
                            "已报");
                    m.putInt(22, s.ipo.market);
                }
            }
            for (TradeLedger.Order o : ledger.orders(a)) {
                if (o.time.toLocalDate().equals(today)) {
                    m.addRecord();
                    row(m, o.instrument.code, o.instrument.name, o.entrustNo, o.time, o.quantity, o.price, o.holder,
                            o.stateName());
                    m.putInt(22, o.instrument.market);
                }
            }
            for (Loan l : loans(b, a)) {
                if (l.time.toLocalDate().equals(today)) {
                    m.addRecord();
                    row(m, l.instrument.code, l.instrument.name, l.entrustNo, l.time, l.units, l.rate,
                            a.holderFor(l.instrument.market), l.state == 0 ? "已报" : l.state == 3 ? "已撤" : "已成");
                    m.putInt(22, l.instrument.market);
                    m.putString(360, TradeStubServer.money(l.cents / 100.0));
                }
            }
        }
        return m;
    }

    private static void row(MDBFNew m, String code, String name, int no, LocalDateTime time, long qty, double price,
                            String holder, String state) {
        LocalDateTime t = time == null ? StubMarket.now() : time;
        m.putString(183, code);
        m.putString(184, name);
        m.putString(212, String.valueOf(no));
        m.putString(193, String.valueOf(no));
        m.putString(220, t.format(CLOCK));
        m.putString(221, String.valueOf(qty));
        m.putString(185, TradeStubServer.price(price));
        m.putString(360, TradeStubServer.money(qty * price));
        m.putString(1336, t.format(DATE));
        m.putString(237, t.format(DATE));
        m.putString(190, holder);
        m.putString(24, state);
    }

    /**
     * [5,65]: the reverse repos not paid back yet: 183 code, 184 name, 222 money lent, 223 money
     * due back (with interest), 143 rate, 237 due date, 884 state.
     */
    static MDBFNew reversePositions(TradeLedger ledger, TradeLedger.Account a) {
        Book b = book(ledger);
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            settle(ledger, b, a);
            for (Loan l : loans(b, a)) {
                if (l.state == 0 || l.state == 1) {
                    m.addRecord();
                    m.putString(183, l.instrument.code);
                    m.putString(184, l.instrument.name);
                    m.putString(222, TradeStubServer.money(l.cents / 100.0));
                    m.putString(223, TradeStubServer.money((l.cents + l.interestCents()) / 100.0));
                    m.putString(143, TradeStubServer.price(l.rate));
                    m.putString(237, l.due.format(DATE));
                    m.putString(884, l.state == 1 ? "未到期" : "已报");
                    m.putString(193, String.valueOf(l.entrustNo));
                }
            }
        }
        return m;
    }

    /**
     * [5,19]: the reverse repos paid back between the dates in 229 and 230 (yyyyMMdd): 183 code,
     * 184 name, 222 rate, 225 money, 884 business ("融券购回"), 220 the day paid back, 1062 interest.
     */
    static MDBFNew reverseHistory(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(req.getString(229).trim(), DATE);
            to = LocalDate.parse(req.getString(230).trim(), DATE);
        } catch (java.time.format.DateTimeParseException e) {
            throw new TradeLedger.Refusal("查询日期格式错误");
        }
        Book b = book(ledger);
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            settle(ledger, b, a);
            for (Loan l : loans(b, a)) {
                if (l.state == 2 && !l.closedOn.isBefore(from) && !l.closedOn.isAfter(to)) {
                    m.addRecord();
                    m.putString(183, l.instrument.code);
                    m.putString(184, l.instrument.name);
                    m.putString(222, TradeStubServer.price(l.rate));
                    m.putString(225, TradeStubServer.money(l.cents / 100.0));
                    m.putString(884, "融券购回");
                    m.putString(220, l.closedOn.format(DATE));
                    m.putString(1062, TradeStubServer.money(l.interestCents() / 100.0));
                }
            }
        }
        return m;
    }

    // ---- pledge repo -------------------------------------------------------------------------------

    /** Conversion rate of a collateral: funds 0.7, STAR shares 0.4, other A shares 0.5. */
    static double convertRate(StubMarket.Instrument i) {
        return i.type == StubMarket.TYPE_FUND ? 0.7 : i.type == StubMarket.TYPE_STAR ? 0.4 : 0.5;
    }

    private static String[] pledgeTerm(String days) throws TradeLedger.Refusal {
        for (String[] t : PLEDGE_TERMS) {
            if (t[0].equals(days)) {
                return t;
            }
        }
        throw new TradeLedger.Refusal("购回期限[" + days + "]不存在");
    }

    /** [5,144]: the repurchase terms: 1037 name, 1062 rate, 1177 repurchase day, 402 days. */
    static MDBFNew pledgeTerms() {
        LocalDate today = StubMarket.now().toLocalDate();
        MDBFNew m = new MDBFNew();
        for (String[] t : PLEDGE_TERMS) {
            m.addRecord();
            m.putString(1037, t[0] + "天");
            m.putString(1062, t[1]);
            m.putString(1177, today.plusDays(Integer.parseInt(t[0])).format(DATE));
            m.putString(402, t[0]);
        }
        return m;
    }

    /**
     * [5,145]: the shares one may pledge (for the term in 402, of the code in 183 when given): 183
     * code, 1111 shares free, 1190 conversion rate, 1191 the most one may borrow on them, 1835
     * agreed price (last close), 1556 term.
     */
    static MDBFNew collateral(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) {
        String code = req.getString(183).trim();
        LocalDate today = StubMarket.now().toLocalDate();
        StubMarket market = StubMarket.get();
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            ledger.match(a);
            for (TradeLedger.Position p : ledger.positions(a)) {
                if (!code.isEmpty() && !code.equals(p.instrument.code)) {
                    continue;
                }
                long free = p.sellable(today);
                double price = market.snapshot(p.instrument).preClose;
                double rate = convertRate(p.instrument);
                m.addRecord();
                m.putString(183, p.instrument.code);
                m.putString(1111, String.valueOf(free));
                m.putString(1190, TradeStubServer.money(rate));
                m.putString(1191, TradeStubServer.money(Math.floor(free * price * rate / 100) * 100));
                m.putString(1835, TradeStubServer.price(price));
                m.putString(1556, req.getString(402).trim());
            }
        }
        return m;
    }

    /**
     * [3,92]: a pledge repo order. With a term (402 days): first pledge (183 code, 22 shares): the
     * shares are held back and the loan (shares x agreed price x conversion rate) is paid into the
     * cash. Else on the contract in 1183 / 1195 (or the code's open one), as an order (239 "0"):
     * more shares (22) for it, or without shares its repurchase: the loan and the interest for the
     * days held (at least one) leave the cash and the shares are free again; without the order
     * flag its repurchase detail. 559 message, 193 contract no.
     */
    static MDBFNew pledge(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Book b = book(ledger);
        String contract = req.getString(1183).trim();
        if (contract.isEmpty()) {
            contract = req.getString(1195).trim();
        }
        String code = req.getString(183).trim();
        String qtyText = req.getString(22).trim();
        synchronized (ledger) {
            ledger.match(a);
            if (!req.getString(402).trim().isEmpty()) {
                return firstPledge(ledger, b, a, req, code, qtyText);
            }
            Pledge p = findPledge(b, a, contract, code);
            if (!"0".equals(req.getString(239).trim())) {
                return detail(p);
            }
            if (qtyText.isEmpty() || "null".equals(qtyText) || "0".equals(qtyText)) {
                return repurchase(a, p);
            }
            long qty = parseShares(qtyText);
            holdBack(ledger, a, p.instrument, qty);
            p.quantity += qty;
            MDBFNew m = TradeFunctions.message("补充质押成功，合同编号" + p.contractNo + "，追加" + qty + "股");
            m.putString(193, String.valueOf(p.contractNo));
            return m;
        }
    }

    /**
     * [3,92] without the order flag (239 "0"): what repurchasing a contract costs now: 1190 loan,
     * 1197 currency, 1198 repurchase day, 1062 interest so far, 1004 repurchase amount, 1196 contract.
     */
    private static MDBFNew detail(Pledge p) {
        long interest = pledgeInterest(p);
        MDBFNew m = TradeFunctions.message(String.format(Locale.ROOT, "合同%d：融入%.2f元，利息%.2f元，购回金额%.2f元",
                p.contractNo, p.loanCents / 100.0, interest / 100.0, (p.loanCents + interest) / 100.0));
        m.putString(1190, TradeStubServer.money(p.loanCents / 100.0));
        m.putString(1197, "人民币");
        m.putString(1198, p.due.format(DATE));
        m.putString(1062, TradeStubServer.money(interest / 100.0));
        m.putString(1004, TradeStubServer.money((p.loanCents + interest) / 100.0));
        m.putString(1196, String.valueOf(p.contractNo));
        m.putString(193, String.valueOf(p.contractNo));
        return m;
    }

    private static long parseShares(String text) throws TradeLedger.Refusal {
        long qty;
        try {
            qty = Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("质押数量格式错误");
        }
        if (qty <= 0) {
            throw new TradeLedger.Refusal("质押数量必须大于0");
        }
        return qty;
    }

    private static TradeLedger.Position holdBack(TradeLedger ledger, TradeLedger.Account a, StubMarket.Instrument i,
                                                 long qty) throws TradeLedger.Refusal {
        for (TradeLedger.Position p : ledger.positions(a)) {
            if (p.instrument == i) {
                long free = p.sellable(StubMarket.now().toLocalDate());
                if (qty > free) {
                    throw new TradeLedger.Refusal("可质押数量不足，可用" + free + "股");
                }
                p.frozen += qty;
                return p;
            }
        }
        throw new TradeLedger.Refusal("未持有" + i.name + "，不能质押");
    }

    private static MDBFNew firstPledge(TradeLedger ledger, Book b, TradeLedger.Account a, MDBFBase req, String code,
                                       String qtyText) throws TradeLedger.Refusal {
        if (code.isEmpty()) {
            throw new TradeLedger.Refusal("请输入证券代码");
        }
        long qty = parseShares(qtyText);
        String[] term = pledgeTerm(req.getString(402).trim());
        StubMarket.Instrument i = ledger.instrument(0, code);
        holdBack(ledger, a, i, qty);
        Pledge p = new Pledge();
        p.contractNo = b.nextNo++;
        p.instrument = i;
        p.holder = req.getString(190).trim().isEmpty() ? a.holderFor(i.market) : req.getString(190).trim();
        p.quantity = qty;
        p.days = Integer.parseInt(term[0]);
        p.rate = Double.parseDouble(term[1]);
        p.convertRate = convertRate(i);
        p.loanCents = TradeLedger.cents(Math.floor(qty * StubMarket.get().snapshot(i).preClose * p.convertRate));
        p.time = StubMarket.now();
        p.due = p.time.toLocalDate().plusDays(p.days);
        a.cashCents += p.loanCents;
        pledges(b, a).add(p);
        MDBFNew m = TradeFunctions.message(String.format(Locale.ROOT, "质押融资成功，合同编号%d，融入资金%.2f元，购回日%s",
                p.contractNo, p.loanCents / 100.0, p.due.format(DATE)));
        m.putString(193, String.valueOf(p.contractNo));
        return m;
    }

    private static Pledge findPledge(Book b, TradeLedger.Account a, String contract, String code)
            throws TradeLedger.Refusal {
        for (Pledge p : pledges(b, a)) {
            if (!p.repurchased && (contract.isEmpty() ? p.instrument.code.equals(code)
                    : String.valueOf(p.contractNo).equals(contract))) {
                return p;
            }
        }
        throw new TradeLedger.Refusal("合同[" + (contract.isEmpty() ? code : contract) + "]不存在或已购回");
    }

    /** Interest of a contract for the days it ran (at least one). */
    private static long pledgeInterest(Pledge p) {
        long days = Math.max(1, ChronoUnit.DAYS.between(p.time.toLocalDate(), StubMarket.now().toLocalDate()));
        return Math.round(p.loanCents * p.rate / 100 * days / 365);
    }

    private static MDBFNew repurchase(TradeLedger.Account a, Pledge p) throws TradeLedger.Refusal {
        long owed = p.loanCents + pledgeInterest(p);
        if (owed > a.cashCents - a.frozenCents) {
            throw new TradeLedger.Refusal(String.format(Locale.ROOT, "可用资金不足，购回需%.2f元", owed / 100.0));
        }
        a.cashCents -= owed;
        TradeLedger.Position held = a.positions.get(p.instrument.market + ":" + p.instrument.code);
        if (held != null) {
            held.frozen = Math.max(0, held.frozen - p.quantity);
        }
        p.repurchased = true;
        MDBFNew m = TradeFunctions.message(String.format(Locale.ROOT, "购回成功，合同编号%d，支付%.2f元", p.contractNo,
                owed / 100.0));
        m.putString(193, String.valueOf(p.contractNo));
        return m;
    }

    /**
     * [5,146]: the latest performance guarantee ratio (1186, percent) of the contract in 1183, or of
     * all open contracts when none is named: the pledged shares' value now over the loan and its
     * interest; "--" without a contract.
     */
    static MDBFNew guaranteeRatio(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String contract = req.getString(1183).trim();
        if ("null".equals(contract)) {
            contract = "";
        }
        Book b = book(ledger);
        StubMarket market = StubMarket.get();
        double value = 0;
        long owed = 0;
        boolean found = false;
        synchronized (ledger) {
            for (Pledge p : pledges(b, a)) {
                if (!p.repurchased && (contract.isEmpty() || String.valueOf(p.contractNo).equals(contract))) {
                    value += p.quantity * market.snapshot(p.instrument).close;
                    owed += p.loanCents + pledgeInterest(p);
                    found = true;
                }
            }
        }
        if (!found && !contract.isEmpty()) {
            throw new TradeLedger.Refusal("合同[" + contract + "]不存在或已购回");
        }
        MDBFNew m = new MDBFNew();
        m.putString(1186, found ? TradeStubServer.money(value * 100 / (owed / 100.0)) + "%" : "--");
        m.putString(1183, contract);
        return m;
    }

    /**
     * [3,53]: cancel of a pledge order (the row chosen on the cancel page: contract in 1183 or 193).
     * The stand-in books pledge orders at once, so an existing one can no longer be cancelled.
     */
    static MDBFNew cancelPledge(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String no = req.getString(1183).trim();
        if (no.isEmpty()) {
            no = req.getString(193).trim();
        }
        Book b = book(ledger);
        synchronized (ledger) {
            for (Pledge p : pledges(b, a)) {
                if (String.valueOf(p.contractNo).equals(no)) {
                    throw new TradeLedger.Refusal("合同" + no + (p.repurchased ? "已购回" : "已成交") + "，不能撤单");
                }
            }
        }
        throw new TradeLedger.Refusal("没有可撤的质押委托" + (no.isEmpty() ? "" : "[" + no + "]"));
    }

    // ---- the pledge contracts list

    /**
     * [5,149]: the account's open pledge contracts, as Trade0595Presenter reads them for the add and
     * repurchase pages (and the cancel page 523, whose confirm reads 193): 1183 and 193 contract no,
     * 184 its order no, 183/1185 code and name, 22 market, 190 holder, 1008 currency, 417 shares
     * pledged, 1177 repurchase day, 402 term in days.
     */
    static MDBFNew contracts(TradeLedger ledger, TradeLedger.Account a) {
        Book b = book(ledger);
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            for (Pledge p : pledges(b, a)) {
                if (p.repurchased) {
                    continue;
                }
                m.addRecord();
                m.putString(1183, String.valueOf(p.contractNo));
                m.putString(193, String.valueOf(p.contractNo));
                m.putString(184, String.valueOf(p.contractNo));
                m.putString(183, p.instrument.code);
                m.putString(1185, p.instrument.name);
                m.putInt(22, p.instrument.market);
                m.putString(190, p.holder);
                m.putString(1008, "0");
                m.putString(417, String.valueOf(p.quantity));
                m.putString(1177, p.due.format(DATE));
                m.putString(402, String.valueOf(p.days));
            }
        }
        return m;
    }
}
