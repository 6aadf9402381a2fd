// Stand-in for the trade server's after-hours LOF split/merge of graded funds (LofSplitMergeFragment:
// order [3,20], available units [3,24]) and the open-end fund self-service account opening agreement
// (ZJZZKHXYFragment, [5,82]), and the transfers between the customer's fund ledgers of
// BankToBankTransferFragment (page 524: the banks signed per ledger [8,0], every ledger [8,5], a
// transfer [8,6], the collection [8,7]).
// Split and merge move units between the ledger's positions of a parent
// fund and its two child funds (one parent unit gives half a unit of A and half a unit of B).
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class TradeLofBank {

    /** Graded LOF funds: parent code, child A code, child B code (all Shenzhen, in StubMarket). */
    static final String[][] GRADED = {{"160630", "150171", "150172"}};
    /** 219 of [3,20] / [3,24]: 183 split, 184 merge (Trade0314Presenter / Trade0318Presenter). */
    private static final String SPLIT = "183";
    private static final String MERGE = "184";

    /** Day each account signed the fund self-service opening agreement ([5,82]). */
    private static final Map<TradeLedger.Account, LocalDate> SELF_OPENED =
            Collections.synchronizedMap(new WeakHashMap<>());

    private TradeLofBank() {
    }

    /** The stock account's starting units of the parent fund (called from the ledger's seed). */
    static void open(TradeLedger.Account a) {
        StubMarket.Instrument i = StubMarket.get().find(StubMarket.SZ, GRADED[0][0]);
        TradeLedger.Position p = new TradeLedger.Position(i);
        p.quantity = 20000;
        p.cost = StubMarket.get().close(i, StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate()).minusDays(30));
        a.positions.put(i.market + ":" + i.code, p);
    }

    /** The graded family of a parent or child code, or a refusal. */
    private static String[] family(String code) throws TradeLedger.Refusal {
        for (String[] f : GRADED) {
            for (String c : f) {
                if (c.equals(code)) {
                    return f;
                }
            }
        }
        throw new TradeLedger.Refusal("[" + code + "]不是可拆分合并的分级基金");
    }

    private static TradeLedger.Position position(TradeLedger.Account a, String code) {
        return a.positions.get(StubMarket.SZ + ":" + code);
    }

    private static long sellable(TradeLedger.Account a, String code) {
        TradeLedger.Position p = position(a, code);
        return p == null ? 0 : p.sellable(StubMarket.now().toLocalDate());
    }

    /** Units the account may split (parent units) and merge (parent units the A/B pairs give). */
    private static long[] available(TradeLedger.Account a, String[] f) {
        return new long[] {sellable(a, f[0]), 2 * Math.min(sellable(a, f[1]), sellable(a, f[2]))};
    }

    private static void move(TradeLedger.Account a, String code, long delta, double cost) {
        TradeLedger.Position p = position(a, code);
        if (p == null) {
            p = new TradeLedger.Position(StubMarket.get().find(StubMarket.SZ, code));
            p.cost = cost;
            a.positions.put(StubMarket.SZ + ":" + code, p);
        }
        p.quantity += delta;
        if (p.quantity == 0) {
            a.positions.remove(StubMarket.SZ + ":" + code);
        }
    }

    private static String kind(MDBFBase req) throws TradeLedger.Refusal {
        String k = req.getString(219).trim();
        if (!SPLIT.equals(k) && !MERGE.equals(k)) {
            throw new TradeLedger.Refusal("委托类别[" + k + "]错误");
        }
        return k;
    }

    /** [3,24]: 907 units available to split, 906 units available to merge. */
    static MDBFNew available(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        kind(req);
        String[] f = family(req.getString(183).trim());
        long[] av;
        synchronized (ledger) {
            av = available(a, f);
        }
        MDBFNew m = new MDBFNew();
        m.putString(183, f[0]);
        m.putString(907, String.valueOf(av[0]));
        m.putString(906, String.valueOf(av[1]));
        return m;
    }

    /** [3,20]: splits 22 parent units into A and B, or merges A and B back into 22 parent units. */
    static MDBFNew splitMerge(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String k = kind(req);
        String[] f = family(req.getString(183).trim());
        if (!req.getString(190).trim().equals(a.holderFor(StubMarket.SZ))) {
            throw new TradeLedger.Refusal("股东代码[" + req.getString(190).trim() + "]不是本账户的深圳股东代码");
        }
        long qty;
        try {
            qty = Long.parseLong(req.getString(22).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("委托数量格式错误");
        }
        if (qty <= 0 || qty % 2 != 0) {
            throw new TradeLedger.Refusal("拆分合并份额须为大于0的偶数");
        }
        int no;
        synchronized (ledger) {
            long[] av = available(a, f);
            boolean split = SPLIT.equals(k);
            if (qty > (split ? av[0] : av[1])) {
                throw new TradeLedger.Refusal((split ? "可拆分" : "可合并") + "份额不足，可用" + (split ? av[0] : av[1]));
            }
            TradeLedger.Position parent = position(a, f[0]);
            double cost = parent == null ? position(a, f[1]).cost : parent.cost;
            long sign = split ? 1 : -1;
            move(a, f[0], -sign * qty, cost);
            move(a, f[1], sign * qty / 2, cost);
            move(a, f[2], sign * qty / 2, cost);
            no = ledger.nextEntrustNo();
        }
        MDBFNew m = TradeFunctions.message((SPLIT.equals(k) ? "基金拆分" : "基金合并") + "委托已受理");
        m.putString(193, String.valueOf(no));
        return m;
    }

    /** [5,82]: signs the open-end fund self-service account opening agreement; 2013 the result. */
    static MDBFNew selfOpen(TradeLedger.Account a) {
        LocalDate today = StubMarket.now().toLocalDate();
        LocalDate first = SELF_OPENED.putIfAbsent(a, today);
        MDBFNew m = new MDBFNew();
        m.putString(2013, first == null ? "开放式基金自助开户已开通，日期" + today.format(TradeLedger.DATE)
                : "开放式基金自助开户已于" + first.format(TradeLedger.DATE) + "开通");
        return m;
    }

    // ---- fund ledgers (page 524) -------------------------------------------------------------------

    /**
     * The account's transfer ledgers (15 = 0, cents by fund account) beside its trade ledger (15 = 1:
     * the account itself, its cash), and the serial numbers of the moves between them.
     */
    private static final class Ledgers {
        final Map<String, Long> transferCents = new LinkedHashMap<>();
        int nextSerial = 7001;
    }

    private static final Map<TradeLedger.Account, Ledgers> LEDGERS = Collections.synchronizedMap(new WeakHashMap<>());

    private static Ledgers ledgers(TradeLedger.Account a) {
        return LEDGERS.computeIfAbsent(a, k -> {
            Ledgers l = new Ledgers();
            l.transferCents.put(k.id + "01", 3_000_00L);
            return l;
        });
    }

    private static void ledgerRow(MDBFNew m, TradeLedger.Account a, String fundAccount, int type, long cents, long available) {
        m.addRecord();
        m.putString(148, fundAccount);
        m.putInt(15, type);
        m.putString(201, type == 1 ? "交易台账" : "转账台账" + fundAccount);
        m.putString(212, TradeStubServer.money(cents / 100.0));
        m.putString(216, TradeStubServer.money(available / 100.0));
        m.putString(383, a.bankCode);
        m.putString(386, a.bankName);
    }

    /**
     * [8,0]: the banks signed, one row a fund ledger (201 the ledger's name, as [8,5] names it; 200,
     * 383 and 391 the bank code, 386 the bank, 387 the currency).
     */
    static MDBFNew banks(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            bankRow(m, a, "交易台账");
            for (String fundAccount : ledgers(a).transferCents.keySet()) {
                bankRow(m, a, "转账台账" + fundAccount);
            }
        }
        return m;
    }

    private static void bankRow(MDBFNew m, TradeLedger.Account a, String name) {
        m.addRecord();
        m.putString(200, a.bankCode);
        m.putString(201, name);
        m.putString(383, a.bankCode);
        m.putString(386, a.bankName);
        m.putString(387, "人民币");
        m.putString(391, a.bankCode);
    }

    /** [8,5] with bank code 0: every fund ledger of the account. */
    static MDBFNew allLedgers(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            ledgerRow(m, a, a.id, 1, a.cashCents, a.cashCents - a.frozenCents);
            for (Map.Entry<String, Long> e : ledgers(a).transferCents.entrySet()) {
                ledgerRow(m, a, e.getKey(), 0, e.getValue(), e.getValue());
            }
        }
        return m;
    }

    private static long available(TradeLedger.Account a, Ledgers l, String fundAccount) throws TradeLedger.Refusal {
        if (a.id.equals(fundAccount)) {
            return a.cashCents - a.frozenCents;
        }
        Long c = l.transferCents.get(fundAccount);
        if (c == null) {
            throw new TradeLedger.Refusal("资金账号[" + fundAccount + "]不属于本客户");
        }
        return c;
    }

    private static void add(TradeLedger.Account a, Ledgers l, String fundAccount, long cents) {
        if (a.id.equals(fundAccount)) {
            a.cashCents += cents;
        } else {
            l.transferCents.put(fundAccount, l.transferCents.get(fundAccount) + cents);
        }
    }

    /** [8,6]: moves 384 from fund account 148 to fund account 393 (31 the trade password); 918/919 serials. */
    static MDBFNew ledgerTransfer(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        if (!req.getString(31).equals(a.password)) {
            throw new TradeLedger.Refusal("交易密码错误");
        }
        String out = req.getString(148).trim();
        String in = req.getString(393).trim();
        long cents;
        try {
            cents = TradeLedger.cents(Double.parseDouble(req.getString(384).trim()));
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("转账金额格式错误");
        }
        if (cents <= 0) {
            throw new TradeLedger.Refusal("转账金额必须大于0");
        }
        if (out.equals(in)) {
            throw new TradeLedger.Refusal("转出与转入资金账号相同");
        }
        MDBFNew m;
        synchronized (ledger) {
            Ledgers l = ledgers(a);
            available(a, l, in);
            long can = available(a, l, out);
            if (cents > can) {
                throw new TradeLedger.Refusal("转出账号可用资金不足，可用" + TradeStubServer.money(can / 100.0));
            }
            add(a, l, out, -cents);
            add(a, l, in, cents);
            m = TradeFunctions.message("资金账号间互转成功");
            m.putString(918, String.valueOf(l.nextSerial++));
            m.putString(919, String.valueOf(l.nextSerial++));
        }
        return m;
    }

    /** [8,7]: collects every transfer ledger into the trade ledger 148; 391 the amount collected. */
    static MDBFNew collect(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        if (!a.id.equals(req.getString(148).trim())) {
            throw new TradeLedger.Refusal("归集须转入交易台账" + a.id);
        }
        long sum = 0;
        synchronized (ledger) {
            Ledgers l = ledgers(a);
            for (Map.Entry<String, Long> e : l.transferCents.entrySet()) {
                sum += e.getValue();
                e.setValue(0L);
            }
            if (sum == 0) {
                throw new TradeLedger.Refusal("转账台账没有可归集的资金");
            }
            a.cashCents += sum;
        }
        MDBFNew m = TradeFunctions.message("归集成功");
        m.putString(391, TradeStubServer.money(sum / 100.0));
        return m;
    }
}
