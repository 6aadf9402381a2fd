// Stand-in for the trade server's HK connect functions (港股通 / 深港通) that the GGT and SGT pages
// send: the order [9,0] (filled at once by TradeLedger.placeHk and booked among the account's
// orders), the most one may buy or sell [9,5], the cancel of a listed order [9,1], the corporate
// action declaration [9,16], a stock's meeting notices and motions [9,21], the vote [9,17], and the
// trade-side quote [6,0] of the HK code a page picks. Declarations and votes are kept here, by
// ledger and account.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class TradeGgt {

    /** A declaration [9,16] or a vote [9,17] the back office took. */
    static final class Filing {
        int no;
        String kind;
        StubMarket.Instrument instrument;
        /** The motion voted on ("notice/motion"); empty for a declaration. */
        String subject;
        long quantity;
    }

    /** Filings of every account of one ledger, numbered on from 60001. */
    private static final class Book {
        int next = 60001;
        final Map<TradeLedger.Account, List<Filing>> filings = new WeakHashMap<>();
    }

    private static final Map<TradeLedger, Book> BOOKS = new WeakHashMap<>();

    private TradeGgt() {
    }

    private static StubMarket.Instrument hk(String code) throws TradeLedger.Refusal {
        StubMarket.Instrument i = StubMarket.get().find(StubMarket.HK, code == null ? "" : code.trim());
        if (i == null || i.isIndex()) {
            throw new TradeLedger.Refusal("港股通标的不存在：" + code);
        }
        return i;
    }

    private static long held(TradeLedger ledger, TradeLedger.Account a, StubMarket.Instrument i) {
        for (TradeLedger.Position p : ledger.positions(a)) {
            if (p.instrument == i) {
                return p.quantity;
            }
        }
        return 0;
    }

    private static Filing file(TradeLedger ledger, TradeLedger.Account a, String kind, StubMarket.Instrument i,
                               String subject, long quantity) {
        synchronized (BOOKS) {
            Book b = BOOKS.computeIfAbsent(ledger, k -> new Book());
            Filing f = new Filing();
            f.no = b.next++;
            f.kind = kind;
            f.instrument = i;
            f.subject = subject;
            f.quantity = quantity;
            b.filings.computeIfAbsent(a, k -> new ArrayList<>()).add(f);
            return f;
        }
    }

    /** What the account filed of this kind on this stock and subject: {shares, filings}. */
    private static long[] filed(TradeLedger ledger, TradeLedger.Account a, String kind, StubMarket.Instrument i,
                                String subject) {
        long[] sum = new long[2];
        synchronized (BOOKS) {
            Book b = BOOKS.get(ledger);
            List<Filing> l = b == null ? null : b.filings.get(a);
            for (Filing f : l == null ? new ArrayList<Filing>() : l) {
                if (f.kind.equals(kind) && f.instrument == i && f.subject.equals(subject)) {
                    sum[0] += f.quantity;
                    sum[1]++;
                }
            }
        }
        return sum;
    }

    /**
     * [9,0]: an HK connect order (183 code, 22 quantity, 360 price in HKD, 219 "1" buy / "2" sell),
     * filled at once by the ledger and booked among the account's orders (so the order lists show it
     * and a cancel finds it filled); 193 entrust no.
     */
    static MDBFNew order(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        long qty;
        double price;
        try {
            qty = Long.parseLong(req.getString(22).trim());
            price = Double.parseDouble(req.getString(360).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("委托数量或价格格式错误");
        }
        boolean buy = !"2".equals(req.getString(219).trim());
        int no = ledger.placeHk(a, req.getString(183).trim(), buy, qty, price);
        TradeLedger.Order o = new TradeLedger.Order();
        o.entrustNo = no;
        o.time = StubMarket.now();
        o.instrument = hk(req.getString(183));
        o.holder = req.getString(190).trim();
        o.buy = buy;
        o.quantity = qty;
        o.price = o.instrument.round(price);
        o.filled = qty;
        o.fillPrice = o.price;
        o.state = 1;
        synchronized (ledger) {
            a.orders.add(o);
        }
        MDBFNew m = TradeFunctions.message("港股通委托已受理，委托编号" + no);
        m.putString(193, String.valueOf(no));
        return m;
    }

    /** Whether the code in 183 is an HK connect stock (the pages' [6,0] lookups of a picked HK code). */
    static boolean isHk(MDBFBase req) {
        StubMarket.Instrument i = StubMarket.get().find(StubMarket.HK, req.getString(183).trim());
        return i != null && !i.isIndex();
    }

    /**
     * [6,0] on an HK code: its trade-side quote as Trade0600Presenter reads it, a row in the HK
     * connect market type the page asked in 22 (11 港股通, 13 深港通; 11 when none): 183 code,
     * 184 name, 200 currency, 299 type, 190 holder, 287 last, 343 bid, 379 ask, 333 change %,
     * 312 change, 307 open, 348/349 bid/ask volume, 350 tradable (no price limits in HK).
     */
    static MDBFNew stockInfo(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        StubMarket.Instrument i = hk(req.getString(183));
        int type = req.getInt(22) == 13 ? 13 : 11;
        StubMarket.Bar b = StubMarket.get().snapshot(i);
        double tick = i.decimals == 3 ? 0.001 : 0.01;
        MDBFNew m = new MDBFNew();
        m.putInt(22, type);
        m.putString(183, i.code);
        m.putString(184, i.name);
        m.putString(200, "港币");
        m.putInt(299, 0);
        m.putString(190, a.holderFor(type == 13 ? StubMarket.SZ : StubMarket.SH));
        m.putString(287, TradeStubServer.price(b.close));
        m.putString(343, TradeStubServer.price(b.close - tick));
        m.putString(379, TradeStubServer.price(b.close + tick));
        m.putString(333, TradeStubServer.money((b.close - b.preClose) * 100 / b.preClose));
        m.putString(312, TradeStubServer.money(b.close - b.preClose));
        m.putString(307, TradeStubServer.price(b.open));
        m.putString(348, String.valueOf(i.lot() * (1 + (b.volume / 100) % 50)));
        m.putString(349, String.valueOf(i.lot() * (1 + (b.volume / 300) % 50)));
        m.putInt(350, 1);
        return m;
    }

    /**
     * [9,5]: the most one may buy (219 "1": the available cash at the current price in HKD times
     * TradeLedger.HKD_RATE, in whole lots) or sell (219 "2": the shares sellable today) of the HK
     * code in 183; answered in 187.
     */
    static MDBFNew maxQuantity(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        StubMarket.Instrument i = hk(req.getString(183));
        long max;
        if ("2".equals(req.getString(219).trim())) {
            max = 0;
            LocalDate today = StubMarket.now().toLocalDate();
            for (TradeLedger.Position p : ledger.positions(a)) {
                if (p.instrument == i) {
                    max = p.sellable(today);
                }
            }
        } else {
            double price = StubMarket.get().snapshot(i).close;
            long lotCents = TradeLedger.cents(i.lot() * price * TradeLedger.HKD_RATE);
            max = (a.cashCents - a.frozenCents) / lotCents * i.lot();
        }
        MDBFNew m = new MDBFNew();
        m.putString(187, String.valueOf(max));
        m.putString(183, i.code);
        return m;
    }

    /**
     * [9,1]: the cancel of the order row the cancel page lists, sent back whole (entrust no in 184,
     * the builder's batch no, else 193); open orders are cancelled, filled ones refused.
     */
    static MDBFNew cancel(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String no = req.getString(184).trim();
        if (!no.matches("\\d+")) {
            no = req.getString(193).trim();
        }
        if (!no.matches("\\d+")) {
            throw new TradeLedger.Refusal("委托编号[" + no + "]错误");
        }
        TradeLedger.Order o = ledger.cancel(a, Integer.parseInt(no));
        MDBFNew m = TradeFunctions.message("撤单成功，委托编号" + o.entrustNo);
        m.putString(193, String.valueOf(o.entrustNo));
        return m;
    }

    /**
     * [9,16]: a corporate action declaration (公司行为申报) of the HK code in 183 for the quantity
     * in 22, which must not exceed the shares held less those declared before; 193 the declaration
     * no, 559 the text.
     */
    static MDBFNew declare(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        StubMarket.Instrument i = hk(req.getString(183));
        long qty;
        try {
            qty = Long.parseLong(req.getString(22).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("申报数量格式错误");
        }
        long free = held(ledger, a, i) - filed(ledger, a, "申报", i, "")[0];
        if (qty <= 0 || qty > free) {
            throw new TradeLedger.Refusal("申报数量须大于0且不超过可申报数量" + Math.max(0, free) + "股");
        }
        Filing f = file(ledger, a, "申报", i, "", qty);
        MDBFNew m = TradeFunctions.message("公司行为申报已受理：" + i.name + "(" + i.code + ")" + qty + "股，申报编号" + f.no);
        m.putString(193, String.valueOf(f.no));
        return m;
    }

    /** The behaviour code (行为代码) of a stock's corporate action this year: "CA", the year, the stock's code. */
    static String action(StubMarket.Instrument i) {
        return "CA" + StubMarket.now().getYear() + i.code;
    }

    /** The meeting notices of a stock this year: annual (AGM, four motions) and extraordinary (EGM, two). */
    private static String[][] notices(StubMarket.Instrument i) {
        int year = StubMarket.now().getYear();
        return new String[][]{{"AGM" + year + "01", "4"}, {"EGM" + year + "02", "2"}};
    }

    /**
     * [9,21]: the meeting notices of the HK code in 183 and their motions, a row each: 183 the
     * stock's name, 137 the notice no, 1151 the motion no.
     */
    static MDBFNew voteInfo(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        StubMarket.Instrument i = hk(req.getString(183));
        MDBFNew m = new MDBFNew();
        for (String[] n : notices(i)) {
            for (int k = 1; k <= Integer.parseInt(n[1]); k++) {
                m.addRecord();
                m.putString(183, i.name);
                m.putString(137, n[0]);
                m.putString(1151, String.valueOf(k));
            }
        }
        return m;
    }

    private static long amount(MDBFBase req, int field) throws TradeLedger.Refusal {
        String v = req.getString(field).trim();
        try {
            return v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("投票数量[" + v + "]格式错误");
        }
    }

    /**
     * [9,17]: a vote on a motion (183 code, 137 notice no, 1151 motion no, 1152 for, 1153 against,
     * 1154 abstain); the notice and motion must be among the stock's and not voted on before, and
     * the votes together may not exceed the shares held; 193 the vote no.
     */
    static MDBFNew vote(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        StubMarket.Instrument i = hk(req.getString(183));
        String notice = req.getString(137).trim();
        String motion = req.getString(1151).trim();
        boolean known = false;
        for (String[] n : notices(i)) {
            known |= n[0].equals(notice) && motion.matches("\\d+") && Integer.parseInt(motion) >= 1
                    && Integer.parseInt(motion) <= Integer.parseInt(n[1]);
        }
        if (!known) {
            throw new TradeLedger.Refusal("公告编号[" + notice + "]议案编号[" + motion + "]不存在");
        }
        if (filed(ledger, a, "投票", i, notice + "/" + motion)[1] > 0) {
            throw new TradeLedger.Refusal("公告编号[" + notice + "]议案编号[" + motion + "]已投票");
        }
        long votes = amount(req, 1152) + amount(req, 1153) + amount(req, 1154);
        long held = held(ledger, a, i);
        if (votes <= 0 || votes > held) {
            throw new TradeLedger.Refusal("投票数量合计" + votes + "股，须大于0且不超过持有数量" + held + "股");
        }
        Filing f = file(ledger, a, "投票", i, notice + "/" + motion, votes);
        MDBFNew m = TradeFunctions.message("投票申报已受理：" + i.name + "(" + i.code + ")" + notice + "议案" + motion
                + "，申报编号" + f.no);
        m.putString(193, String.valueOf(f.no));
        return m;
    }
}
