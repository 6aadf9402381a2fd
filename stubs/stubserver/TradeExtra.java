// Stand-in for the trade server's answers to the checks and queries the buy/sell, fund, LOF, warrant,
// questionnaire and home pages send beside the order itself: the risk notice before a buy [6,38]
// (the board's risk disclosure not yet signed), the code a warrant exercise page types [6,16], the
// special questionnaire handed in [1,34], the questionnaire's answers known from the customer data
// [1,71], the deals of a date range the trade home syncs [5,18], the
// fund outline and risk disclosure before a fund or LOF order [6,54] and the disclosure accepted
// [1,73]. Each answer follows from the request and the ledger.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class TradeExtra {

    /** The protocol a buy on a board needs signed (TradeLedger.PROTOCOLS rows: STAR, ChiNext). */
    private static final int STAR_PROTOCOL = 2;
    private static final int CHINEXT_PROTOCOL = 3;

    private TradeExtra() {
    }

    private static StubMarket.Instrument stock(String code) throws TradeLedger.Refusal {
        StubMarket.Instrument i = StubMarket.get().findAny(code);
        if (i == null || i.isIndex() || (i.market != StubMarket.SH && i.market != StubMarket.SZ)) {
            throw new TradeLedger.Refusal("证券代码[" + code + "]不存在");
        }
        return i;
    }

    /**
     * [6,38]: the risk notice before a buy of the code in 183 (22 the market): for a STAR or ChiNext
     * stock whose risk disclosure the account has not signed ([1,67]) the text in 559, which the
     * page asks to confirm; otherwise an empty 559 and the order goes on.
     */
    static MDBFNew buyRisk(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        StubMarket.Instrument i = stock(req.getString(183).trim());
        int row = i.type == StubMarket.TYPE_STAR ? STAR_PROTOCOL : i.code.startsWith("300") ? CHINEXT_PROTOCOL : -1;
        String[] protocol = row < 0 ? null : TradeLedger.PROTOCOLS[row];
        MDBFNew m = new MDBFNew();
        m.putString(183, i.code);
        m.putString(559, protocol == null || ledger.hasSigned(a, protocol) ? ""
                : "您尚未签署《" + protocol[1] + "》，买入" + i.name + "前请知悉其风险，是否继续委托？");
        return m;
    }

    /**
     * [6,16]: the code typed on the warrant exercise page (1853): 187 the quantity one may exercise
     * (the shares held and sellable today), 347 the price, 190 the market, 22 the trading unit.
     */
    static MDBFNew exercisable(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        StubMarket.Instrument i = stock(req.getString(1853).trim());
        long qty = 0;
        for (TradeLedger.Position p : ledger.positions(a)) {
            if (p.instrument == i) {
                qty = p.sellable(StubMarket.now().toLocalDate());
            }
        }
        MDBFNew m = new MDBFNew();
        m.putString(187, String.valueOf(qty));
        m.putString(347, TradeStubServer.price(StubMarket.get().snapshot(i).close));
        m.putInt(190, i.market);
        m.putString(22, String.valueOf(i.lot()));
        return m;
    }

    /**
     * [1,34]: the questionnaire of FxcpSpecialFragment handed in: 553 its kind ("7" page 507: the
     * picked answer numbers, comma separated; "4" page 505: the picked answers' texts, comma
     * separated; otherwise "question:answer;" pairs), the answers in 563. The account's risk level
     * follows; the reply: 696 the serial, 559 the result, 246 the score, 1165 the date it holds to.
     */
    static MDBFNew questionnaire(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String kind = req.getString(553).trim();
        List<Integer> answers = new ArrayList<>();
        String[] parts = req.getString(563).split("4".equals(kind) || "7".equals(kind) ? "," : ";");
        for (int q = 0; q < parts.length && q < TradeLedger.QUESTIONS.length; q++) {
            String part = parts[q].trim();
            int pick = 0;
            if ("4".equals(kind)) {
                for (int k = 1; k < TradeLedger.QUESTIONS[q].length; k++) {
                    if (TradeLedger.QUESTIONS[q][k].equals(part)) {
                        pick = k;
                    }
                }
            } else {
                String digits = part.substring(part.indexOf(':') + 1);
                pick = digits.isEmpty() || !Character.isDigit(digits.charAt(0)) ? 0 : digits.charAt(0) - '0';
            }
            if (pick > 0) {
                answers.add(pick);
            }
        }
        if (answers.size() < TradeLedger.QUESTIONS.length) {
            throw new TradeLedger.Refusal("第" + (answers.size() + 1) + "题未作答或答案无效，请完成全部题目");
        }
        int score = ledger.assessRisk(a, answers);
        MDBFNew m = new MDBFNew();
        m.putString(696, String.valueOf(ledger.nextEntrustNo()));
        m.putString(559, "测评完成，得分" + score + "，风险等级：" + TradeLedger.RISK_NAMES[a.riskLevel]);
        m.putString(246, String.valueOf(score));
        m.putString(1165, a.riskDate.plusYears(2).format(TradeLedger.DATE));
        return m;
    }

    /**
     * [5,18]: the deals from 17 to 2 (yyyyMMdd) the trade home syncs to the quote side: 212 entrust
     * no, 183 code, 184 name, 190 buy or sell, 219 its number (1 buy, 2 sell), 1336 date, 221 time,
     * 185 quantity, 222 price, 360 amount, 225 the quantity ordered, 22 market, 287 holder, 285 deal
     * no, 224 state, 884 what kind.
     */
    static MDBFNew deals(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(req.getString(17).trim(), TradeLedger.DATE);
            to = LocalDate.parse(req.getString(2).trim(), TradeLedger.DATE);
        } catch (RuntimeException e) {
            throw new TradeLedger.Refusal("起止日期格式应为yyyyMMdd");
        }
        if (from.isAfter(to)) {
            throw new TradeLedger.Refusal("起始日期不能晚于结束日期");
        }
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Deal d : ledger.deals(a)) {
            LocalDate day = d.time.toLocalDate();
            if (day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            long ordered = d.quantity;
            for (TradeLedger.Order o : ledger.orders(a)) {
                if (o.entrustNo == d.entrustNo) {
                    ordered = o.quantity;
                }
            }
            m.addRecord();
            m.putString(212, String.valueOf(d.entrustNo));
            m.putString(183, d.instrument.code);
            m.putString(184, d.instrument.name);
            m.putString(190, d.buy ? "买入" : "卖出");
            m.putString(219, d.buy ? "1" : "2");
            m.putString(1336, day.format(TradeLedger.DATE));
            m.putString(221, d.time.format(TradeLedger.TIME));
            m.putString(185, String.valueOf(d.quantity));
            m.putString(222, TradeStubServer.price(d.price));
            m.putString(360, TradeStubServer.money(d.price * d.quantity));
            m.putString(225, String.valueOf(ordered));
            m.putString(22, String.valueOf(d.instrument.market));
            m.putString(287, a.holderFor(d.instrument.market));
            m.putString(285, String.valueOf(d.dealNo));
            m.putString(224, "已成");
            m.putString(884, "普通成交");
        }
        return m;
    }

    /** A fund the stand-in knows: an open-end fund of the ledger or a listed fund (LOF/ETF). */
    private static String fund(String code) throws TradeLedger.Refusal {
        for (String[] f : TradeLedger.FUNDS) {
            if (f[0].equals(code)) {
                return f[1];
            }
        }
        StubMarket.Instrument i = StubMarket.get().findAny(code);
        if (i == null || i.type != StubMarket.TYPE_FUND) {
            throw new TradeLedger.Refusal("[" + code + "]不是基金代码");
        }
        return i.name;
    }

    private static String disclosureKey(String code) {
        return "基金风险揭示书:" + code;
    }

    /**
     * [6,54]: before a fund or LOF order (183 code, 219 business): 2145 the fund's outline, 2146
     * the risk disclosure to accept (empty once accepted, [1,73]), 2147 whether it is accepted.
     */
    static MDBFNew fundOutline(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        fund(code);
        boolean signed;
        synchronized (ledger) {
            signed = a.confirmed.containsKey(disclosureKey(code));
        }
        String base = "http://" + HttpRoutes.WEB_HOST + "/fund/" + code;
        MDBFNew m = new MDBFNew();
        m.putString(183, code);
        m.putString(2145, base + "/outline.html");
        m.putString(2146, signed ? "" : base + "/risk.html");
        m.putInt(2147, signed ? 1 : 0);
        return m;
    }

    /** [1,73]: the fund risk disclosure accepted for the code in 406 (219 business). */
    static MDBFNew acceptFundRisk(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(406).trim();
        String name = fund(code);
        if (req.getString(219).trim().isEmpty()) {
            throw new TradeLedger.Refusal("业务类型不能为空");
        }
        ledger.confirmRisk(a, disclosureKey(code));
        return TradeFunctions.message(name + "基金风险揭示书已签署");
    }

    /**
     * [1,71]: the questionnaire's answers the server already knows (FxcpFragment locks them): the
     * age question (682 = 1) from the birth date in the customer's ID number (158 of [1,32]); 686
     * the answer's number (1 over 60, 2 46-60, 3 30-45, 4 under 30).
     */
    static MDBFNew presetAnswers(TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        String id = TradeFund.desk(a).profile.get(158);
        if (id == null || id.length() != 18) {
            return m;
        }
        LocalDate born = LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        int age = java.time.Period.between(born, StubMarket.now().toLocalDate()).getYears();
        m.addRecord();
        m.putString(682, "1");
        m.putString(686, age > 60 ? "1" : age >= 46 ? "2" : age >= 30 ? "3" : "4");
        return m;
    }
}
