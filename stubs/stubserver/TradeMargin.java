// Stand-in for the trade server's margin-account functions beyond orders, repayment and return of
// shares: the collateral transfer [7,21] between the customer's ordinary account and the margin
// account (RzrqDbphzFragment 210, RzrqDbphzDtFragment 218), the settings of a margin contract:
// its repayment priority [7,51] (RzrqSettingFragment 212) and its extension [7,56] (213), and the
// financing contracts still owed [7,50] (合约还款 237), which a repayment [7,19] by contract pays. A margin
// contract is a filled financing buy or short sale of the margin account in TradeLedger: its contract
// code is the order's entrust number, its debt date the order's day, its term 180 days. The priorities
// and extensions set and the repayments by contract are kept here, by ledger and account.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class TradeMargin {

    private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;
    /** Term of a margin contract, and what one extension adds to it. */
    static final int TERM_DAYS = 180;
    /** Maintenance ratio (percent) the margin account must keep to transfer collateral out. */
    static final double TRANSFER_OUT_RATIO = 300;

    /** The settings of one account's contracts: contract code -> priority, contract code -> due date. */
    private static final class Settings {
        final Map<String, Integer> priorities = new LinkedHashMap<>();
        final Map<String, LocalDate> extendedTo = new LinkedHashMap<>();
        final Map<String, Long> repaidCents = new LinkedHashMap<>();
    }

    private static final Map<TradeLedger.Account, Settings> SETTINGS = new WeakHashMap<>();

    private TradeMargin() {
    }

    private static void margin(TradeLedger.Account a) throws TradeLedger.Refusal {
        if (a.kind != TradeLedger.KIND_MARGIN) {
            throw new TradeLedger.Refusal("非信用账户");
        }
    }

    private static MDBFNew answered(String text, int no) {
        MDBFNew m = TradeFunctions.message(text);
        m.putString(193, String.valueOf(no));
        return m;
    }

    /**
     * [7,35]: the shares of the customer's ordinary account (the same-name stock account), which the
     * collateral transfer page lists to move in: 183/184 code and name, 22 market, 212 market name,
     * 185 held, 360 movable today.
     */
    static MDBFNew ordinaryHoldings(TradeLedger ledger, TradeLedger.Account a) throws TradeLedger.Refusal {
        margin(a);
        TradeLedger.Account ordinary = ledger.account(TradeLedger.STOCK_ACCOUNT);
        if (ordinary == null || !ordinary.name.equals(a.name)) {
            throw new TradeLedger.Refusal("未找到同名普通账户");
        }
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Position p : ledger.positions(ordinary)) {
            m.addRecord();
            m.putString(183, p.instrument.code);
            m.putString(184, p.instrument.name);
            m.putInt(22, p.instrument.market);
            m.putString(212, p.instrument.market == StubMarket.SH ? "上海A股" : "深圳A股");
            m.putString(185, String.valueOf(p.quantity));
            m.putString(360, String.valueOf(p.sellable(StubMarket.now().toLocalDate())));
        }
        return m;
    }

    /**
     * [7,21]: moves shares between the ordinary account of the same customer and the margin account
     * (501 direction: 1 ordinary to margin, 2 margin to ordinary; 190 the margin account's holder
     * code, which names the market; 183 code; 22 quantity). Shares bought today stay where they are;
     * shares leave the margin account only while its maintenance ratio stays at 300% or more.
     */
    static MDBFNew transfer(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        margin(a);
        String direction = req.getString(501).trim();
        if (!"1".equals(direction) && !"2".equals(direction)) {
            throw new TradeLedger.Refusal("划转方向[" + direction + "]错误");
        }
        String holder = req.getString(190).trim();
        int marketNo = 0;
        for (TradeLedger.Holder h : a.holders) {
            if (h.code.equals(holder)) {
                marketNo = h.market;
            }
        }
        if (marketNo == 0) {
            throw new TradeLedger.Refusal("股东代码[" + holder + "]不是本信用账户的股东代码");
        }
        long qty;
        try {
            qty = Long.parseLong(req.getString(22).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("划转数量格式错误");
        }
        if (qty <= 0) {
            throw new TradeLedger.Refusal("划转数量必须大于0");
        }
        TradeLedger.Account ordinary = ledger.account(TradeLedger.STOCK_ACCOUNT);
        if (ordinary == null || !ordinary.name.equals(a.name)) {
            throw new TradeLedger.Refusal("未找到同名普通账户");
        }
        StubMarket.Instrument i = ledger.instrument(marketNo, req.getString(183).trim());
        boolean in = "1".equals(direction);
        TradeLedger.Account from = in ? ordinary : a;
        TradeLedger.Account to = in ? a : ordinary;
        String key = i.market + ":" + i.code;
        synchronized (ledger) {
            ledger.match(from);
            TradeLedger.Position p = from.positions.get(key);
            long movable = p == null ? 0 : p.sellable(StubMarket.now().toLocalDate());
            if (qty > movable) {
                throw new TradeLedger.Refusal("可划转数量不足，可划转" + movable + "股");
            }
            if (!in && a.debtCents > 0) {
                double price = StubMarket.get().snapshot(i).close;
                double after = (a.cashCents / 100.0 + ledger.marketValue(a) - qty * price) * 100 / (a.debtCents / 100.0);
                if (after < TRANSFER_OUT_RATIO) {
                    throw new TradeLedger.Refusal(String.format(java.util.Locale.ROOT,
                            "转出后维持担保比例%.2f%%低于%.0f%%，不能转出担保品", after, TRANSFER_OUT_RATIO));
                }
            }
            p.quantity -= qty;
            if (p.quantity == 0) {
                from.positions.remove(key);
            }
            TradeLedger.Position q = to.positions.get(key);
            if (q == null) {
                q = new TradeLedger.Position(i);
                to.positions.put(key, q);
            }
            q.cost = (q.cost * q.quantity + p.cost * qty) / (q.quantity + qty);
            q.quantity += qty;
        }
        return answered((in ? "普通转信用" : "信用转普通") + "划转成功：" + i.name + qty + "股", ledger.nextEntrustNo());
    }

    /** The margin contract of a code and debt date: a filled financing buy or short sale. */
    private static TradeLedger.Order contract(TradeLedger ledger, TradeLedger.Account a, String code, String date)
            throws TradeLedger.Refusal {
        for (TradeLedger.Order o : ledger.orders(a)) {
            if ((o.credit == 1 || o.credit == 2) && o.state == 1 && String.valueOf(o.entrustNo).equals(code)) {
                if (!o.time.format(DATE).equals(date)) {
                    throw new TradeLedger.Refusal("合约" + code + "的负债日期为" + o.time.format(DATE) + "，不是" + date);
                }
                return o;
            }
        }
        throw new TradeLedger.Refusal("合约编号[" + code + "]不存在");
    }

    private static Settings settings(TradeLedger.Account a) {
        synchronized (SETTINGS) {
            return SETTINGS.computeIfAbsent(a, k -> new Settings());
        }
    }

    /** [7,51]: sets the repayment priority (700, 1-99) of the contract 699 of debt date 901. */
    static MDBFNew priority(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        margin(a);
        TradeLedger.Order o = contract(ledger, a, req.getString(699).trim(), req.getString(901).trim());
        int priority;
        try {
            priority = Integer.parseInt(req.getString(700).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("偿还优先级须为1-99的整数");
        }
        if (priority < 1 || priority > 99) {
            throw new TradeLedger.Refusal("偿还优先级须为1-99的整数");
        }
        Settings s = settings(a);
        synchronized (s) {
            s.priorities.put(String.valueOf(o.entrustNo), priority);
        }
        return answered("合约" + o.entrustNo + "偿还优先级已设为" + priority, ledger.nextEntrustNo());
    }

    /**
     * [7,56]: applies for the extension of the contract picked in the list (the row's 699 contract
     * code and 237 debt date): its due date moves on by one term; a contract is extended once.
     */
    static MDBFNew extend(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        margin(a);
        TradeLedger.Order o = contract(ledger, a, req.getString(699).trim(), req.getString(237).trim());
        String code = String.valueOf(o.entrustNo);
        Settings s = settings(a);
        LocalDate due;
        synchronized (s) {
            if (s.extendedTo.containsKey(code)) {
                throw new TradeLedger.Refusal("合约" + code + "已展期至" + s.extendedTo.get(code).format(DATE) + "，不能再次申请");
            }
            due = o.time.toLocalDate().plusDays(2L * TERM_DAYS);
            s.extendedTo.put(code, due);
        }
        return answered("合约" + code + "展期申请已受理，到期日延至" + due.format(DATE), ledger.nextEntrustNo());
    }

    /** What a financing contract still owes: its filled amount and fee, less what was repaid on it. */
    private static long owed(TradeLedger.Order o, Settings s) {
        double amount = o.filled * o.fillPrice;
        return TradeLedger.cents(amount) + TradeLedger.fee(amount, true)
                - s.repaidCents.getOrDefault(String.valueOf(o.entrustNo), 0L);
    }

    /**
     * [7,50]: the margin account's financing contracts still owed: 183/184 code and name, 22 market,
     * 193 (and 699, which 合约展期 sends back) contract code, 237 debt date, 463 the debt owed, 515 the
     * debt type.
     */
    static MDBFNew contracts(TradeLedger ledger, TradeLedger.Account a) throws TradeLedger.Refusal {
        margin(a);
        Settings s = settings(a);
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Order o : ledger.orders(a)) {
            long owed;
            synchronized (s) {
                owed = owed(o, s);
            }
            if (o.credit == 1 && o.state == 1 && owed > 0) {
                m.addRecord();
                m.putString(183, o.instrument.code);
                m.putString(184, o.instrument.name);
                m.putInt(22, o.instrument.market);
                m.putString(193, String.valueOf(o.entrustNo));
                m.putString(699, String.valueOf(o.entrustNo));
                m.putString(237, o.time.format(DATE));
                m.putString(463, TradeStubServer.money(owed / 100.0));
                m.putString(515, "融资负债");
            }
        }
        return m;
    }

    /**
     * [7,19] by contract (513 "1"): repays the contract 193 of debt date 514, at most what it owes;
     * answers {cents paid, entrust number}.
     */
    static long[] repay(TradeLedger ledger, TradeLedger.Account a, MDBFBase req, double amount)
            throws TradeLedger.Refusal {
        margin(a);
        TradeLedger.Order o = contract(ledger, a, req.getString(193).trim(), req.getString(514).trim());
        if (o.credit != 1) {
            throw new TradeLedger.Refusal("合约" + o.entrustNo + "不是融资合约");
        }
        Settings s = settings(a);
        synchronized (s) {
            long[] paid = ledger.repay(a, Math.min(amount, owed(o, s) / 100.0));
            s.repaidCents.merge(String.valueOf(o.entrustNo), paid[0], Long::sum);
            return paid;
        }
    }
}
