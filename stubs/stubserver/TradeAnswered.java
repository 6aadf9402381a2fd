// Stand-in for the trade server's answers to functions the order, IPO and home pages send beside the
// order itself: the buy warning of a code [6,1], the drawn new-share applications the home page
// reminds of [5,46], the numbers allotted to each application [5,45], the new-share priority
// change or the giving up of won shares (放弃认购) [3,91] and the NEEQ public offerings open for
// price inquiry [6,34] or subscription [6,35]. Each answer follows from the request, the ledger
// and the day.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class TradeAnswered {

    private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;
    private static final String[] NEEQ_NAMES = {"华晟科技", "同创精工", "博远新材", "安泰医疗", "智诚软件"};

    private TradeAnswered() {
    }

    /** Whether the request carries the field (as a column, whatever its value). */
    static boolean has(MDBFBase req, int field) {
        for (int k = 0; k < req.getFieldCount(); k++) {
            if (req.getFieldId(k) == field) {
                return true;
            }
        }
        return false;
    }

    /**
     * [6,1]: the warning before a buy of the code in 183: 433 "0" with the text in 559 for the
     * STAR and ChiNext boards (the page asks whether to go on), 433 "1" and no text for the rest.
     */
    static MDBFNew warning(MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        StubMarket.Instrument i = StubMarket.get().findAny(code);
        if (i == null || i.isIndex() || (i.market != StubMarket.SH && i.market != StubMarket.SZ)) {
            throw new TradeLedger.Refusal("证券代码[" + code + "]不存在");
        }
        String board = i.type == StubMarket.TYPE_STAR ? "科创板" : code.startsWith("300") ? "创业板" : null;
        MDBFNew m = new MDBFNew();
        m.putString(183, i.code);
        m.putString(433, board == null ? "1" : "0");
        m.putString(559, board == null ? "" : i.name + "为" + board + "股票，涨跌幅限制20%，价格波动较大，是否继续买入？");
        return m;
    }

    /**
     * [5,45] (the config's choice, menu_新股申购's 配号查询): the numbers each application was given:
     * 183 code, 184 name, 1173 the entrust no, 1511 the first number, 1512 how many (one a lot),
     * 237 the day of the application.
     */
    static MDBFNew allotted(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Subscription s : ledger.subscriptions(a)) {
            m.addRecord();
            m.putString(183, s.ipo.code);
            m.putString(184, s.ipo.name);
            m.putString(1173, String.valueOf(s.entrustNo));
            m.putString(1511, String.valueOf(100000000L + s.entrustNo * 1000L));
            m.putString(1512, String.valueOf(s.quantity / s.ipo.lot()));
            m.putString(237, s.ipo.date.format(DATE));
        }
        return m;
    }

    /**
     * [5,46]: the applications drawn: 183 code, 184 name, 1172 the money to pay, 1510 the shares
     * won, 1173 the application's entrust no, 237 the day of the draw (the trading day after the
     * application), 190 the holder.
     */
    static MDBFNew drawn(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Subscription s : ledger.subscriptions(a)) {
            long won = s.won();
            if (won == 0) {
                continue;
            }
            LocalDate draw = s.ipo.date.plusDays(1);
            while (!StubMarket.isTradingDay(draw)) {
                draw = draw.plusDays(1);
            }
            m.addRecord();
            m.putString(183, s.ipo.code);
            m.putString(184, s.ipo.name);
            m.putString(1172, TradeStubServer.money(won * s.ipo.price));
            m.putString(1510, String.valueOf(won));
            m.putString(1173, String.valueOf(s.entrustNo));
            m.putString(237, draw.format(DATE));
            m.putString(190, a.holderFor(s.ipo.market));
        }
        return m;
    }

    /**
     * [3,91]: with 1173 naming a drawn application, 放弃认购: the shares in 22 of those won are given
     * up (no more than won); otherwise the priority change of today's application for the code in
     * 183. A holder code in 190 must be the account's of that market (none: the application's own).
     */
    static MDBFNew priority(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        String batch = req.getString(1173).trim();
        for (TradeLedger.Subscription s : ledger.subscriptions(a)) {
            if (String.valueOf(s.entrustNo).equals(batch) && s.ipo.code.equals(code) && s.won() > 0) {
                holder(a, s, req);
                long qty;
                try {
                    qty = Long.parseLong(req.getString(22).trim());
                } catch (NumberFormatException e) {
                    qty = 0;
                }
                synchronized (ledger) {
                    long won = s.won();
                    if (qty <= 0 || qty > won) {
                        throw new TradeLedger.Refusal("放弃数量须在1至中签数量" + won + "股之间");
                    }
                    s.abandoned += qty;
                }
                MDBFNew m = TradeFunctions.message("放弃认购已受理：" + s.ipo.name + "(" + code + ")放弃" + qty + "股，委托编号" + s.entrustNo);
                m.putString(193, String.valueOf(s.entrustNo));
                return m;
            }
        }
        LocalDate today = StubMarket.now().toLocalDate();
        for (TradeLedger.Subscription s : ledger.subscriptions(a)) {
            if (s.ipo.code.equals(code) && s.ipo.date.equals(today)) {
                holder(a, s, req);
                MDBFNew m = TradeFunctions.message("优先级调整已受理：" + s.ipo.name + "(" + code + ")，委托编号" + s.entrustNo);
                m.putString(193, String.valueOf(s.entrustNo));
                return m;
            }
        }
        throw new TradeLedger.Refusal("今日无证券[" + code + "]的申购委托");
    }

    private static void holder(TradeLedger.Account a, TradeLedger.Subscription s, MDBFBase req) throws TradeLedger.Refusal {
        String holder = req.getString(190).trim();
        if (!holder.isEmpty() && !holder.equals(a.holderFor(s.ipo.market))) {
            throw new TradeLedger.Refusal("股东代码[" + holder + "]不是本账户该市场的股东代码");
        }
    }

    /**
     * [6,34] (price inquiry, page 900) / [6,35] (subscription at the set price, page 903): the NEEQ
     * public offerings of the day: 183 code, 184 name, 229/230 first and last day, 2115/2116 the
     * least and most shares, 2119/1488 the lowest and highest price (one price once it is set).
     */
    static MDBFNew neeqOfferings(boolean inquiry) {
        LocalDate today = StubMarket.now().toLocalDate();
        long n = today.toEpochDay();
        MDBFNew m = new MDBFNew();
        for (int k = 0; k < 2; k++) {
            double base = Math.round((5 + 20 * StubMarket.unit(n, 500 + k)) * 100) / 100.0;
            LocalDate end = today;
            for (int days = 0; days < (inquiry ? 2 : 0); ) {
                end = end.plusDays(1);
                days += StubMarket.isTradingDay(end) ? 1 : 0;
            }
            m.addRecord();
            m.putString(183, "889" + String.format(Locale.ROOT, "%03d", (n * 13 + k * 457) % 1000));
            m.putString(184, NEEQ_NAMES[(int) ((n + k) % NEEQ_NAMES.length)]);
            m.putString(229, today.format(DATE));
            m.putString(230, end.format(DATE));
            m.putString(2115, "100");
            m.putString(2116, String.valueOf(10000 * (k + 1)));
            m.putString(2119, TradeStubServer.price(inquiry ? base * 0.8 : base));
            m.putString(1488, TradeStubServer.price(inquiry ? base * 1.2 : base));
        }
        return m;
    }
}
