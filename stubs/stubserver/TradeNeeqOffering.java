// Stand-in for the trade server's NEEQ public offering declarations: on the day's
// offerings that [6,34] (price inquiry, page 900) and [6,35] (subscription at the set price, page
// 903) list, a price inquiry declaration (219 224) or a subscription (219 225) through [3,32], and
// the most one may declare through [5,0]. A subscription holds its money back from the account's
// cash; each account may declare a code once per kind and day.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class TradeNeeqOffering {

    static final String INQUIRY = "224";
    static final String SUBSCRIPTION = "225";

    /** Per account: the day and "type/code" of each declaration made. */
    private static final Map<TradeLedger.Account, Set<String>> DECLARED = new WeakHashMap<>();

    private TradeNeeqOffering() {
    }

    /** Whether a [3,32] / [5,0] request is an offering declaration (219 224 or 225). */
    static boolean isOffering(MDBFBase req) {
        String type = req.getString(219).trim();
        return INQUIRY.equals(type) || SUBSCRIPTION.equals(type);
    }

    /** The day's offering of the code in 183 among those of its kind: its [6,34]/[6,35] row. */
    private static MDBFNew offering(MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        if (code.isEmpty()) {
            throw new TradeLedger.Refusal("请输入证券代码");
        }
        MDBFNew list = TradeAnswered.neeqOfferings(INQUIRY.equals(req.getString(219).trim()));
        for (int k = 0; k < list.getRecordCount(); k++) {
            list.moveToRecord(k);
            if (code.equals(list.getString(183))) {
                return list;
            }
        }
        throw new TradeLedger.Refusal("证券代码[" + code + "]今日无"
                + (INQUIRY.equals(req.getString(219).trim()) ? "询价" : "申购") + "发行");
    }

    /**
     * [3,32] with 219 224 / 225: a declaration on an offering (183 code, 190 NEEQ holder, 22 shares
     * within 2115..2116 in lots of 100, 360 price within 2119..1488); a subscription holds its money
     * back. Answered with the entrust number in 193.
     */
    static MDBFNew declare(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String type = req.getString(219).trim();
        MDBFNew row = offering(req);
        String own = a.holderFor(StubMarket.NEEQ);
        if (own.isEmpty() || !own.equals(req.getString(190).trim())) {
            throw new TradeLedger.Refusal("股东账号[" + req.getString(190).trim() + "]不是股转系统股东账户");
        }
        long qty;
        double price;
        try {
            qty = Long.parseLong(req.getString(22).trim());
            price = Double.parseDouble(req.getString(360).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("申报数量或价格格式错误");
        }
        long least = Long.parseLong(row.getString(2115));
        long most = Long.parseLong(row.getString(2116));
        if (qty < least || qty > most || qty % 100 != 0) {
            throw new TradeLedger.Refusal("申报数量须在" + least + "至" + most + "股之间且为100的整数倍");
        }
        double low = Double.parseDouble(row.getString(2119));
        double high = Double.parseDouble(row.getString(1488));
        if (price < low - 0.0001 || price > high + 0.0001) {
            throw new TradeLedger.Refusal("申报价格须在" + row.getString(2119) + "至" + row.getString(1488) + "元之间");
        }
        String key = StubMarket.now().toLocalDate() + "/" + type + "/" + row.getString(183);
        synchronized (ledger) {
            ledger.match(a);
            Set<String> done;
            synchronized (DECLARED) {
                done = DECLARED.computeIfAbsent(a, k -> new HashSet<>());
            }
            if (done.contains(key)) {
                throw new TradeLedger.Refusal("今日已申报" + row.getString(184) + "，不能重复申报");
            }
            if (SUBSCRIPTION.equals(type)) {
                long need = TradeLedger.cents(qty * price);
                if (need > a.cashCents - a.frozenCents) {
                    throw new TradeLedger.Refusal(String.format(Locale.ROOT, "可用资金不足，需要%.2f元，可用%.2f元",
                            need / 100.0, (a.cashCents - a.frozenCents) / 100.0));
                }
                a.frozenCents += need;
            }
            done.add(key);
            int no = ledger.nextEntrustNo();
            MDBFNew m = TradeFunctions.message((SUBSCRIPTION.equals(type) ? "申购" : "询价申报") + "已提交，委托编号" + no);
            m.putString(193, String.valueOf(no));
            m.putString(183, row.getString(183));
            m.putString(184, row.getString(184));
            return m;
        }
    }

    /**
     * [5,0] with 219 224 / 225: the most shares one may declare (187): the offering's most, for a
     * subscription no more than the free cash pays at its highest price, in lots of 100.
     */
    static MDBFNew most(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        MDBFNew row = offering(req);
        long max = Long.parseLong(row.getString(2116));
        if (SUBSCRIPTION.equals(req.getString(219).trim())) {
            double price = Double.parseDouble(row.getString(1488));
            synchronized (ledger) {
                ledger.match(a);
                max = Math.min(max, (long) ((a.cashCents - a.frozenCents) / 100.0 / price) / 100 * 100);
            }
        }
        MDBFNew m = new MDBFNew();
        m.putString(187, String.valueOf(max));
        m.putString(183, row.getString(183));
        return m;
    }
}
