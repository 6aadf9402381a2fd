// Stand-in for the trade server's OTC / 多金 / private fund / finance product functions ([96,x],
// [20,33], [20,37]): a fixed product shelf (code, issuer, net value, risk grade) and, per account, a
// product ledger: shares held, the subscribe/redeem requests (open until cancelled), the contracts
// signed and the accounts opened with product issuers. Subscribing takes the amount from the
// account's cash and books shares at the net value; redeeming takes shares and returns their value;
// cancelling an open request undoes it; the list pages get the open requests [96,12] and the
// product companies to sign with [20,32]. TradeFunctions delegates the cases here.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class TradeOtc {

    /** A product on the shelf. */
    static final class Product {
        final String code;
        final String name;
        final String issuer;
        final double nav;
        final int risk;
        final double minimum;

        Product(String code, String name, String issuer, double nav, int risk, double minimum) {
            this.code = code;
            this.name = name;
            this.issuer = issuer;
            this.nav = nav;
            this.risk = risk;
            this.minimum = minimum;
        }
    }

    /** A product issuer (1203 number, 265 name, 558 its protocol key). */
    static final String[][] ISSUERS = {
            {"S01", "多金资产管理", "P01"},
            {"S02", "稳盈私募基金", "P02"},
            {"S03", "本公司收益凭证", "P03"},
    };

    static final Product[] SHELF = {
            new Product("DJ0001", "多金宝1号", "S01", 1.0, 1, 1000),
            new Product("SM0002", "稳盈私募2号", "S02", 1.2345, 3, 1000000),
            new Product("SY0003", "收益凭证3号", "S03", 1.0, 2, 5000),
    };

    /** A subscribe or redeem request. */
    static final class Request {
        int entrustNo;
        Product product;
        boolean subscribe;
        long cents;
        double shares;
        boolean open = true;
    }

    /** One account's product ledger. */
    static final class Book {
        final Map<String, Double> shares = new LinkedHashMap<>();
        final List<Request> requests = new ArrayList<>();
        final Map<String, Integer> contracts = new LinkedHashMap<>();
        final Map<String, String> issuerAccounts = new LinkedHashMap<>();
        final Map<String, String> bonus = new LinkedHashMap<>();
    }

    private static final Map<TradeLedger.Account, Book> BOOKS = new WeakHashMap<>();
    private static int nextEntrust = 60001;
    private static int nextSerial = 80001;

    private TradeOtc() {
    }

    private static Book book(TradeLedger.Account a) {
        return BOOKS.computeIfAbsent(a, k -> new Book());
    }

    static Product product(String code) throws TradeLedger.Refusal {
        for (Product p : SHELF) {
            if (p.code.equalsIgnoreCase(code.trim())) {
                return p;
            }
        }
        throw new TradeLedger.Refusal("产品[" + code.trim() + "]不存在");
    }

    private static double number(MDBFBase req, int id, String what) throws TradeLedger.Refusal {
        try {
            double v = Double.parseDouble(req.getString(id).trim());
            if (v > 0) {
                return v;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new TradeLedger.Refusal(what + "[" + req.getString(id).trim() + "]不正确");
    }

    private static String shares(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** [96,47] one product: 1177 code, 1203 name, 1037 issuer, 535 minimum, 1139 net value, 1174 shares held. */
    static MDBFNew detail(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Product p = product(req.getString(1177));
        synchronized (ledger) {
            MDBFNew m = new MDBFNew();
            m.putString(1177, p.code);
            m.putString(1203, p.name);
            m.putString(1037, p.issuer);
            m.putString(535, TradeStubServer.money(p.minimum));
            m.putString(1139, String.format(java.util.Locale.ROOT, "%.4f", p.nav));
            m.putString(1174, shares(book(a).shares.getOrDefault(p.code, 0.0)));
            return m;
        }
    }

    /** [96,43] the products held, one record each: 1177, 1203, 1174 shares, 1139 net value, 535 value. */
    static MDBFNew holdings(TradeLedger ledger, TradeLedger.Account a) throws TradeLedger.Refusal {
        synchronized (ledger) {
            MDBFNew m = new MDBFNew();
            for (Map.Entry<String, Double> e : book(a).shares.entrySet()) {
                Product p = product(e.getKey());
                m.addRecord();
                m.putString(1177, p.code);
                m.putString(1203, p.name);
                m.putString(1174, shares(e.getValue()));
                m.putString(1139, String.format(java.util.Locale.ROOT, "%.4f", p.nav));
                m.putString(535, TradeStubServer.money(e.getValue() * p.nav));
            }
            return m;
        }
    }

    /** [96,1] the suitability of a product for this customer (1546 product grade, 1864 customer level, 1856 1 = must sign the mismatch, 1857/564/1862 what it signs). */
    static MDBFNew risk(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Product p = product(req.getString(1177));
        boolean matched = a.riskLevel >= p.risk;
        String text = a.riskLevel == 0 ? "您尚未进行风险承受能力测评"
                : matched ? "您的风险承受能力与产品风险等级匹配"
                : "您的风险承受能力为" + TradeLedger.RISK_NAMES[a.riskLevel] + "，低于产品风险等级R" + p.risk;
        MDBFNew m = new MDBFNew();
        m.putString(1124, p.code);
        m.putString(1203, p.name);
        m.putString(1546, String.valueOf(p.risk));
        m.putString(1547, "R" + p.risk);
        m.putString(1548, TradeLedger.RISK_NAMES[a.riskLevel]);
        m.putString(1864, String.valueOf(a.riskLevel));
        m.putString(1856, matched ? "0" : "1");
        m.putString(1857, text);
        m.putString(1854, matched ? "0" : "1");
        m.putString(1853, matched ? "1" : "0");
        m.putString(564, matched ? "0" : "1");
        m.putString(1862, matched ? "适当" : "不适当");
        m.putString(559, text);
        return m;
    }

    private static MDBFNew answer(Request r, String text) {
        MDBFNew m = TradeFunctions.message(text + "，委托编号" + r.entrustNo);
        m.putString(193, String.valueOf(r.entrustNo));
        return m;
    }

    /** [96,4] subscribe (219 020 认购 / 022 申购): 535 amount leaves the cash, shares are booked at the net value. */
    static MDBFNew subscribe(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Product p = product(req.getString(1177));
        double amount = number(req, 535, "申购金额");
        if (amount < p.minimum) {
            throw new TradeLedger.Refusal("申购金额低于起购金额" + TradeStubServer.money(p.minimum));
        }
        synchronized (ledger) {
            long cents = TradeLedger.cents(amount);
            if (cents > a.cashCents - a.frozenCents) {
                throw new TradeLedger.Refusal("可用资金不足");
            }
            Request r = new Request();
            r.entrustNo = nextEntrust++;
            r.product = p;
            r.subscribe = true;
            r.cents = cents;
            r.shares = Math.floor(amount / p.nav * 100) / 100;
            a.cashCents -= cents;
            book(a).shares.merge(p.code, r.shares, Double::sum);
            book(a).requests.add(r);
            return answer(r, ("020".equals(req.getString(219).trim()) ? "认购" : "申购") + "已受理，份额" + shares(r.shares));
        }
    }

    /** [96,5] redeem: 535 shares leave the holding, their value at the net value goes back to the cash. */
    static MDBFNew redeem(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Product p = product(req.getString(1177));
        double qty = number(req, 535, "赎回份额");
        synchronized (ledger) {
            double held = book(a).shares.getOrDefault(p.code, 0.0);
            if (qty > held + 1e-9) {
                throw new TradeLedger.Refusal("可赎回份额不足，可赎回" + shares(held));
            }
            Request r = new Request();
            r.entrustNo = nextEntrust++;
            r.product = p;
            r.shares = qty;
            r.cents = TradeLedger.cents(qty * p.nav);
            a.cashCents += r.cents;
            book(a).shares.put(p.code, held - qty);
            book(a).requests.add(r);
            return answer(r, "赎回已受理，金额" + TradeStubServer.money(r.cents / 100.0));
        }
    }

    /** [96,13] cancel the open request whose entrust number the list row carries in 193. */
    static MDBFNew cancel(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String no = req.getString(193).trim();
        synchronized (ledger) {
            Book b = book(a);
            for (Request r : b.requests) {
                if (String.valueOf(r.entrustNo).equals(no) && r.open) {
                    double held = b.shares.getOrDefault(r.product.code, 0.0);
                    if (r.subscribe) {
                        a.cashCents += r.cents;
                        b.shares.put(r.product.code, Math.max(0, held - r.shares));
                    } else {
                        a.cashCents -= r.cents;
                        b.shares.put(r.product.code, held + r.shares);
                    }
                    r.open = false;
                    return TradeFunctions.message("委托" + no + "已撤单");
                }
            }
        }
        throw new TradeLedger.Refusal("委托[" + no + "]不存在或不可撤单");
    }

    /** [96,9] sign a product's contract (1177): 653 serial number. */
    static MDBFNew sign(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Product p = product(req.getString(1177));
        synchronized (ledger) {
            Integer serial = book(a).contracts.get(p.code);
            if (serial == null) {
                serial = nextSerial++;
                book(a).contracts.put(p.code, serial);
            }
            MDBFNew m = TradeFunctions.message(p.name + "电子合同已签署");
            m.putString(653, String.valueOf(serial));
            return m;
        }
    }

    /** [96,3] bonus type of a held product (1177, 404 bonus type). */
    static MDBFNew bonus(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Product p = product(req.getString(1177));
        String type = req.getString(404).trim();
        if (type.isEmpty()) {
            throw new TradeLedger.Refusal("请选择分红方式");
        }
        synchronized (ledger) {
            if (book(a).shares.getOrDefault(p.code, 0.0) <= 0) {
                throw new TradeLedger.Refusal("未持有产品" + p.code);
            }
            book(a).bonus.put(p.code, type);
            Request r = new Request();
            r.entrustNo = nextEntrust++;
            r.product = p;
            r.open = false;
            return answer(r, "分红方式设置已受理");
        }
    }

    /** [96,51] the product issuers: 1203 number, 265 name, 558 protocol key. */
    static MDBFNew issuers() {
        MDBFNew m = new MDBFNew();
        for (String[] s : ISSUERS) {
            m.addRecord();
            m.putString(1203, s[0]);
            m.putString(265, s[1]);
            m.putString(558, s[2]);
        }
        return m;
    }

    /** [96,39] the accounts opened with issuers: 1203 issuer number, 702 account number (1177 narrows to one product's issuer). */
    static MDBFNew issuerAccounts(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(1177).trim();
        String only = code.isEmpty() ? null : product(code).issuer;
        synchronized (ledger) {
            MDBFNew m = new MDBFNew();
            for (Map.Entry<String, String> e : book(a).issuerAccounts.entrySet()) {
                if (only == null || only.equals(e.getKey())) {
                    m.addRecord();
                    m.putString(1203, e.getKey());
                    m.putString(702, e.getValue());
                }
            }
            return m;
        }
    }

    /** [96,0] open an account with the issuer in 1205: 256 the new account number. */
    static MDBFNew openAccount(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String issuer = req.getString(1205).trim();
        String name = null;
        for (String[] s : ISSUERS) {
            if (s[0].equals(issuer)) {
                name = s[1];
            }
        }
        if (name == null) {
            throw new TradeLedger.Refusal("发行机构[" + issuer + "]不存在");
        }
        synchronized (ledger) {
            if (book(a).issuerAccounts.containsKey(issuer)) {
                throw new TradeLedger.Refusal("该机构您已经开户");
            }
            String no = issuer + a.id.substring(a.id.length() - 6);
            book(a).issuerAccounts.put(issuer, no);
            MDBFNew m = TradeFunctions.message(name + "开户成功，账号" + no);
            m.putString(256, no);
            return m;
        }
    }

    /** [96,33] the products on the shelf: 1177 code, 1203 name. */
    static MDBFNew shelf() {
        MDBFNew m = new MDBFNew();
        for (Product p : SHELF) {
            m.addRecord();
            m.putString(1177, p.code);
            m.putString(1203, p.name);
            m.putString(558, contracts(p)); // the sign pages (176/506) list the shelf
        }
        return m;
    }

    /** [96,14] how much of a product (1177) the cash buys at the price in 216: 1061 quantity. */
    static MDBFNew quote(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Product p = product(req.getString(1177));
        double price = p.nav;
        try {
            price = Double.parseDouble(req.getString(216).trim());
        } catch (NumberFormatException e) {
            // no price typed yet: the net value
        }
        MDBFNew m = new MDBFNew();
        synchronized (ledger) {
            long qty = price <= 0 ? 0 : (long) Math.floor((a.cashCents - a.frozenCents) / 100.0 / price);
            m.putString(1061, String.valueOf(qty));
        }
        return m;
    }

    /** [96,7] transfer order of a product (1177, 219 type 1055-1060/1001/1002, 360 price): 193 entrust number. */
    static MDBFNew transfer(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Product p = product(req.getString(1177));
        number(req, 360, "委托价格");
        synchronized (ledger) {
            Request r = new Request();
            r.entrustNo = nextEntrust++;
            r.product = p;
            book(a).requests.add(r);
            return answer(r, "转让委托已受理");
        }
    }

    /** [20,37] the texts to confirm before signing with a company (406): 656 one line each. */
    static MDBFNew financeTexts(MDBFBase req) {
        String company = req.getString(406).trim();
        MDBFNew m = new MDBFNew();
        String[] lines = {"本人已阅读" + company + "产品合同全文", "本人已知晓产品风险揭示书内容", "本人自愿签署上述文件"};
        for (int i = 0; i < lines.length; i++) {
            m.addRecord();
            m.putString(944, String.valueOf(i + 1));
            m.putString(656, lines[i]);
        }
        return m;
    }

    /** [20,33] sign with a finance company (406, 699 product type): 653 serial number. */
    static MDBFNew financeSign(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String company = req.getString(406).trim();
        if (company.isEmpty()) {
            throw new TradeLedger.Refusal("请选择产品公司");
        }
        String key = "finance:" + company + ":" + req.getString(699).trim();
        synchronized (ledger) {
            Integer serial = book(a).contracts.get(key);
            if (serial == null) {
                serial = nextSerial++;
                book(a).contracts.put(key, serial);
            }
            MDBFNew m = TradeFunctions.message("签约成功");
            m.putString(653, String.valueOf(serial));
            return m;
        }
    }

    // ---- the list pages' queries (trade_server.ini fun_100173/189, 176/506, 174) -----------------

    /** The contracts of a product as the sign pages parse them: name,key,step,url (no url: listed). */
    static String contracts(Product p) {
        return p.name + "产品合同," + issuer(p.issuer)[2] + ",1,|" + p.name + "风险揭示书," + issuer(p.issuer)[2] + ",2,";
    }

    private static String[] issuer(String number) {
        for (String[] s : ISSUERS) {
            if (s[0].equals(number)) {
                return s;
            }
        }
        return ISSUERS[0];
    }

    /**
     * [96,12]: the subscribe/redeem requests still open, the list of the cancel pages (173/189),
     * which send a row's 193 back to [96,13]: 1177 code, 1203 name, 193 entrust number, 535 amount
     * or shares, 221 state, 553 issuer.
     */
    static MDBFNew openRequests(TradeLedger ledger, TradeLedger.Account a) {
        synchronized (ledger) {
            MDBFNew m = new MDBFNew();
            for (Request r : book(a).requests) {
                if (!r.open) {
                    continue;
                }
                m.addRecord();
                m.putString(1177, r.product.code);
                m.putString(1203, r.product.name);
                m.putString(193, String.valueOf(r.entrustNo));
                m.putString(535, r.subscribe ? TradeStubServer.money(r.cents / 100.0) : shares(r.shares));
                m.putString(221, r.subscribe ? "申购已报" : "赎回已报");
                m.putString(553, r.product.issuer);
            }
            return m;
        }
    }

    /**
     * [20,32]: the product companies one may sign with, the list of the finance sign page (174):
     * 406 company, 699 product type, 558 its contracts (the texts to confirm come from [20,37]).
     */
    static MDBFNew financeCompanies() {
        MDBFNew m = new MDBFNew();
        for (String[] s : ISSUERS) {
            m.addRecord();
            m.putString(406, s[1]);
            m.putString(699, s[0]);
            m.putString(558, s[1] + "产品合同," + s[2] + ",1,");
        }
        return m;
    }
}
