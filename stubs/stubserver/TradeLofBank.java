// Stand-in for the trade server's after-hours LOF split/merge of graded funds (LofSplitMergeFragment:
// order [3,20], available units [3,24]) and the open-end fund self-service account opening agreement
// (ZJZZKHXYFragment, [5,82]). Split and merge move units between the ledger's positions of a parent
// fund and its two child funds (one parent unit gives half a unit of A and half a unit of B).
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.util.Collections;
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
}
