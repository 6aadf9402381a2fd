// Stand-in for the trade server's NEEQ (全国股转系统, 股转) functions the Gz* pages send: the code
// lookup [6,18], orders [3,32] (fixed-price 132/133, agreement 134/135, delisted-board 1/2), the
// batch cancel [3,33], the trade-side quote [6,0] (also of the day's offerings) and code query
// [6,1] of NEEQ codes, and the
// tender-offer (要约) pages' tender list [6,25], share property [6,32] and tender / withdrawal [3,19]
// (80 预受要约, 81 解除预受). Orders go into the same TradeLedger account as A-share orders (today's
// orders, deals, holdings and funds list them) and are filled at the StubMarket price when the
// limit allows.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.util.Locale;

final class TradeNeeq {

    private TradeNeeq() {
    }

    /** The stock account's NEEQ shareholder account (特转A), and 2000 shares of 830799 bought weeks ago. */
    static void open(TradeLedger.Account a) {
        a.holders.add(new TradeLedger.Holder(StubMarket.NEEQ, "0800300300", "特转A"));
        StubMarket.Instrument i = StubMarket.get().neeq("830799");
        TradeLedger.Position p = new TradeLedger.Position(i);
        p.quantity = 2000;
        p.cost = StubMarket.get().close(i, StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate()).minusDays(30));
        a.positions.put(i.market + ":" + i.code, p);
    }

    /** The NEEQ company named in 183, or a refusal. */
    private static StubMarket.Instrument instrument(String code) throws TradeLedger.Refusal {
        if (code.isEmpty()) {
            throw new TradeLedger.Refusal("请输入证券代码");
        }
        StubMarket.Instrument i = StubMarket.get().neeq(code);
        if (i == null) {
            throw new TradeLedger.Refusal("证券代码[" + code + "]不是股转系统挂牌证券");
        }
        return i;
    }

    /** The shareholder code sent in 190 must be the account's NEEQ holder. */
    private static String holder(TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String sent = req.getString(190).trim();
        String own = a.holderFor(StubMarket.NEEQ);
        if (own.isEmpty()) {
            throw new TradeLedger.Refusal("未开通股转系统股东账户");
        }
        if (sent.isEmpty()) {
            throw new TradeLedger.Refusal("股东代码不能为空");
        }
        if (!sent.equals(own)) {
            throw new TradeLedger.Refusal("股东账号[" + sent + "]不是股转系统股东账户");
        }
        return own;
    }

    /** 219: 132 fixed-price buy, 134 agreement buy, 1 delisted-board buy, 80 tender; sells 133, 135, 2, 81. */
    private static boolean buy(String type) throws TradeLedger.Refusal {
        switch (type) {
            case "132":
            case "134":
            case "1":
                return true;
            case "133":
            case "135":
            case "2":
                return false;
            default:
                throw new TradeLedger.Refusal("委托类别[" + type + "]错误");
        }
    }

    private static long quantity(MDBFBase req) throws TradeLedger.Refusal {
        try {
            return Long.parseLong(req.getString(22).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("委托数量[" + req.getString(22) + "]格式错误");
        }
    }

    /**
     * [6,18]: the NEEQ companies whose code starts with 183 (212 name, 183 code, 22 market) and their
     * quote (287 last, 333 change %, 343 bid, 379 ask); for a sell (219 133 / 135) only those the
     * account holds.
     */
    static MDBFNew stocks(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        if (code.isEmpty()) {
            throw new TradeLedger.Refusal("-410612002证券代码不能为空");
        }
        String type = req.getString(219).trim();
        boolean sell = "133".equals(type) || "135".equals(type);
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            for (StubMarket.Instrument i : StubMarket.get().neeq()) {
                if (!i.code.startsWith(code) || sell && !a.positions.containsKey(i.market + ":" + i.code)) {
                    continue;
                }
                m.addRecord();
                m.putString(183, i.code);
                m.putString(212, i.name);
                m.putInt(22, i.market);
                StubMarket.Bar b = StubMarket.get().snapshot(i);
                m.putString(287, TradeStubServer.price(b.close));
                m.putString(333, TradeStubServer.money((b.close - b.preClose) * 100 / b.preClose));
                m.putString(343, TradeStubServer.price(b.close - 0.01));
                m.putString(379, TradeStubServer.price(b.close + 0.01));
            }
        }
        if (m.getRecordCount() == 0) {
            throw new TradeLedger.Refusal(sell ? "无可卖出的股转证券[" + code + "]" : "证券代码[" + code + "]无此行情");
        }
        return m;
    }

    /** Whether [6,0] names a NEEQ company, a tender offer on one or the day's offering (the rest is TradeFunctions' own). */
    static boolean isNeeq(MDBFBase req) {
        String code = req.getString(183).trim();
        for (StubMarket.Instrument i : StubMarket.get().neeq()) {
            if (i.code.equals(code) || offerCode(i).equals(code)) {
                return true;
            }
        }
        return offering(code) != null;
    }

    /** The day's public offering ([6,35] row) of the code, or null. */
    private static MDBFNew offering(String code) {
        MDBFNew list = TradeAnswered.neeqOfferings(false);
        for (int k = 0; k < list.getRecordCount(); k++) {
            list.moveToRecord(k);
            if (code.equals(list.getString(183))) {
                return list;
            }
        }
        return null;
    }

    /**
     * [6,0] on a NEEQ code: the trade-side quote the order pages fill from (22 market 20, 183, 184,
     * 190 the NEEQ holder, prices; no daily limit) - for an offer code the offer price, for the day's
     * public offering (page 903's list) its subscription price.
     */
    static MDBFNew stockInfo(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.neeq(code);
        String name;
        double price;
        StubMarket.Bar b;
        if (i != null) {
            b = market.snapshot(i);
            name = i.name;
            price = b.close;
        } else if (offering(code) != null) {
            name = offering(code).getString(184);
            price = Double.parseDouble(offering(code).getString(1488));
            b = new StubMarket.Bar();
            b.open = b.close = b.preClose = price;
        } else {
            Offer offer = offer(code);
            b = market.snapshot(offer.target);
            name = offer.target.name + "要约";
            price = offer.price;
        }
        MDBFNew m = new MDBFNew();
        m.addRecord();
        m.putInt(22, StubMarket.NEEQ);
        m.putString(183, code);
        m.putString(184, name);
        m.putString(200, "0");
        m.putInt(299, 0);
        m.putString(190, a.holderFor(StubMarket.NEEQ));
        m.putString(287, TradeStubServer.price(price));
        m.putString(343, TradeStubServer.price(price - 0.01));
        m.putString(379, TradeStubServer.price(price + 0.01));
        m.putString(322, "");
        m.putString(323, "");
        m.putString(333, TradeStubServer.money((b.close - b.preClose) * 100 / b.preClose));
        m.putString(312, TradeStubServer.money(b.close - b.preClose));
        m.putString(307, TradeStubServer.price(b.open));
        m.putString(348, String.valueOf(100 * (1 + (b.volume / 100) % 50)));
        m.putString(349, String.valueOf(100 * (1 + (b.volume / 300) % 50)));
        m.putInt(350, 1);
        return m;
    }

    /**
     * [6,1] on a NEEQ code (the delisted-board pages' code query): 142 the company's layer, 184 its
     * name; nothing is cancelled.
     */
    static MDBFNew codeQuery(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        StubMarket.Instrument i = instrument(req.getString(183).trim());
        MDBFNew m = new MDBFNew();
        m.putString(183, i.code);
        m.putString(184, i.name);
        m.putString(142, i.typeName);
        m.putInt(22, i.market);
        m.putString(433, "0");
        return m;
    }

    /**
     * [3,32]: an order on a NEEQ company (183 code, 190 NEEQ holder, 219 type, 22 quantity, 360
     * price): buys need the money and a whole lot of 100, sells the sellable shares; answered with
     * the entrust number in 193.
     */
    static MDBFNew order(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        StubMarket.Instrument i = instrument(req.getString(183).trim());
        String holder = holder(a, req);
        boolean buy = buy(req.getString(219).trim());
        long qty = quantity(req);
        double price;
        try {
            price = Double.parseDouble(req.getString(360).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("委托价格[" + req.getString(360) + "]格式错误");
        }
        TradeLedger.Order o = place(ledger, a, i, holder, buy, qty, price);
        MDBFNew m = TradeFunctions.message((o.state == 1 ? "委托已成交" : "委托已提交") + "，委托编号" + o.entrustNo);
        m.putString(193, String.valueOf(o.entrustNo));
        m.putString(183, i.code);
        m.putString(184, i.name);
        return m;
    }

    private static TradeLedger.Order place(TradeLedger ledger, TradeLedger.Account a, StubMarket.Instrument i,
                                           String holder, boolean buy, long qty, double price) throws TradeLedger.Refusal {
        if (qty <= 0) {
            throw new TradeLedger.Refusal("委托数量必须大于0");
        }
        if (buy && qty % i.lot() != 0) {
            throw new TradeLedger.Refusal("买入数量必须为" + i.lot() + "的整数倍");
        }
        if (price <= 0) {
            throw new TradeLedger.Refusal("委托价格必须大于0");
        }
        synchronized (ledger) {
            ledger.match(a);
            TradeLedger.Position p = a.positions.get(i.market + ":" + i.code);
            long need = 0;
            if (buy) {
                need = TradeLedger.cents(qty * price) + TradeLedger.fee(qty * price, true);
                if (need > a.cashCents - a.frozenCents) {
                    throw new TradeLedger.Refusal(String.format(Locale.ROOT, "可用资金不足，需要%.2f元，可用%.2f元",
                            need / 100.0, (a.cashCents - a.frozenCents) / 100.0));
                }
            } else {
                long sellable = p == null ? 0 : p.sellable(StubMarket.now().toLocalDate());
                if (qty > sellable) {
                    throw new TradeLedger.Refusal("可用股份不足，可卖" + sellable + "股");
                }
            }
            TradeLedger.Order o = new TradeLedger.Order();
            o.entrustNo = ledger.nextEntrustNo();
            o.time = StubMarket.now();
            o.instrument = i;
            o.holder = holder;
            o.buy = buy;
            o.quantity = qty;
            o.price = i.round(price);
            a.orders.add(o);
            if (buy) {
                o.frozenCents = need;
                a.frozenCents += need;
            } else {
                p.frozen += qty;
            }
            ledger.match(a);
            return o;
        }
    }

    /**
     * [3,33]: the cancel of the order row the page hands back (its cells under the list's field
     * ids; the entrust number in 193, or 1140).
     */
    static MDBFNew batchCancel(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String no = req.getString(193).trim();
        if (no.isEmpty()) {
            no = req.getString(1140).trim();
        }
        int entrustNo;
        try {
            entrustNo = Integer.parseInt(no);
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("委托编号[" + no + "]错误");
        }
        TradeLedger.Order o = ledger.cancel(a, entrustNo);
        MDBFNew m = TradeFunctions.message("撤单已受理，委托编号" + o.entrustNo);
        m.putString(193, String.valueOf(o.entrustNo));
        return m;
    }

    /** The tender offer (要约收购) running on a NEEQ company: its code, price and the offered company. */
    static final class Offer {
        final String code;
        final StubMarket.Instrument target;
        final double price;

        Offer(String code, StubMarket.Instrument target, double price) {
            this.code = code;
            this.target = target;
            this.price = price;
        }
    }

    /** The code of the offer on a NEEQ company: 89 and the company code's last four digits. */
    static String offerCode(StubMarket.Instrument i) {
        return "89" + i.code.substring(2);
    }

    /** One offer per NEEQ company (named by its own code or the offer's), at 10 % over its close. */
    static Offer offer(String code) throws TradeLedger.Refusal {
        for (StubMarket.Instrument i : StubMarket.get().neeq()) {
            if (offerCode(i).equals(code) || i.code.equals(code)) {
                return new Offer(offerCode(i), i, i.round(StubMarket.get().snapshot(i).close * 1.1));
            }
        }
        throw new TradeLedger.Refusal("要约代码[" + code + "]不存在");
    }

    /**
     * [6,25]: the tenders of the account on the offer in 183 (22 market): 183 trade unit, 2084 /
     * 2085 date and time, 2086 quantity, 229 offer code, 230 offered company, 24 entrust number,
     * 2087 kind (预受 / 解除).
     */
    static MDBFNew tenders(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Offer offer = offer(req.getString(183).trim());
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            for (Tender t : tenders(a)) {
                if (t.offer.code.equals(offer.code)) {
                    m.addRecord();
                    m.putString(183, "NEEQ01");
                    m.putString(2084, t.date.format(TradeLedger.DATE));
                    m.putString(2085, t.time);
                    m.putString(2086, String.valueOf(t.quantity));
                    m.putString(229, offer.code);
                    m.putString(230, offer.target.name);
                    m.putString(24, String.valueOf(t.entrustNo));
                    m.putString(2087, t.accept ? "预受要约" : "解除预受");
                }
            }
        }
        return m;
    }

    /**
     * [6,32]: the property (1187) of the shares the holder (190) may tender on the offer in 183:
     * "00" unrestricted shares when the NEEQ holder holds the offered company.
     */
    static MDBFNew property(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Offer offer = offer(req.getString(183).trim());
        holder(a, req);
        synchronized (ledger) {
            TradeLedger.Position p = a.positions.get(offer.target.market + ":" + offer.target.code);
            if (p == null || p.quantity == 0) {
                throw new TradeLedger.Refusal("股东账户无" + offer.target.name + "持仓");
            }
        }
        MDBFNew m = new MDBFNew();
        m.putString(1187, "00");
        m.putString(183, offer.code);
        return m;
    }

    /** A tender (预受) or its withdrawal (解除) on an offer. */
    static final class Tender {
        int entrustNo;
        Offer offer;
        boolean accept;
        long quantity;
        LocalDate date;
        String time;
    }

    /** The tenders of each account (held by the account object, so a new ledger starts with none). */
    private static final java.util.Map<TradeLedger.Account, java.util.List<Tender>> TENDERS = new java.util.WeakHashMap<>();

    private static synchronized java.util.List<Tender> tenders(TradeLedger.Account a) {
        return TENDERS.computeIfAbsent(a, k -> new java.util.ArrayList<>());
    }

    /**
     * [3,19]: a tender (219 80) of held shares on the offer in 183, or its withdrawal (81), by the
     * NEEQ holder (190), quantity 22, share property 1187; tendered shares are held back from
     * selling until withdrawn.
     */
    static MDBFNew tender(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Offer offer = offer(req.getString(183).trim());
        holder(a, req);
        String type = req.getString(219).trim();
        if (!"80".equals(type) && !"81".equals(type)) {
            throw new TradeLedger.Refusal("委托类别[" + type + "]错误");
        }
        boolean accept = "80".equals(type);
        long qty = quantity(req);
        if (qty <= 0) {
            throw new TradeLedger.Refusal("委托数量必须大于0");
        }
        synchronized (ledger) {
            ledger.match(a);
            long tendered = 0;
            for (Tender t : tenders(a)) {
                if (t.offer.code.equals(offer.code)) {
                    tendered += t.accept ? t.quantity : -t.quantity;
                }
            }
            TradeLedger.Position p = a.positions.get(offer.target.market + ":" + offer.target.code);
            if (accept) {
                long free = p == null ? 0 : p.sellable(StubMarket.now().toLocalDate());
                if (qty > free) {
                    throw new TradeLedger.Refusal("可预受数量不足，可用" + free + "股");
                }
                p.frozen += qty;
            } else {
                if (qty > tendered) {
                    throw new TradeLedger.Refusal("可解除数量不足，已预受" + tendered + "股");
                }
                p.frozen -= qty;
            }
            Tender t = new Tender();
            t.entrustNo = ledger.nextEntrustNo();
            t.offer = offer;
            t.accept = accept;
            t.quantity = qty;
            t.date = StubMarket.now().toLocalDate();
            t.time = StubMarket.now().format(java.time.format.DateTimeFormatter.ofPattern("HHmmss"));
            tenders(a).add(t);
            MDBFNew m = TradeFunctions.message((accept ? "预受要约" : "解除预受") + "已受理，委托编号" + t.entrustNo);
            m.putString(193, String.valueOf(t.entrustNo));
            return m;
        }
    }
}
