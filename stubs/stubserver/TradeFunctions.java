// Stand-in for the trade server's function table: maps each [mainType, childType] the trade jobs
// send to the TradeLedger operation behind it and writes the reply record set with the field ids
// the app's presenters read (183 code, 184 name, 22 market, 193 entrust no, 559 message, ...).
// A function not listed here answers null, which TradeStubServer turns into an error frame.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class TradeFunctions {

    private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss");
    /** requestFlag of the heartbeat query [5,31]. */
    static final int HEARTBEAT = 99;

    private TradeFunctions() {
    }

    static MDBFNew answer(TradeLedger ledger, TradeLedger.Account a, int main, int sub, int requestFlag,
                          MDBFBase req) throws TradeLedger.Refusal {
        switch (main << 16 | sub) {
            case 1 << 16 | 66:
                return holders(a);
            case 2 << 16 | 7:
                return TradeLogin.session(ledger, a, req);
            case 2 << 16 | 5:
                return TradeLogin.directTokenSync(ledger, req);
            case 1 << 16 | 5:
                return TradeLogin.confirmSuitable(ledger, a, req);
            case 1 << 16 | 6:
                return TradeLogin.protocolStatus(ledger, a, req);
            case 1 << 16 | 7:
                return TradeLogin.protocolRead(ledger, a);
            case 1 << 16 | 9:
                return TradeLogin.submit(ledger, a, req);
            case 6 << 16 | 38:
                return TradeExtra.buyRisk(ledger, a, req);
            case 6 << 16 | 16:
                return TradeExtra.exercisable(ledger, a, req);
            case 1 << 16 | 34:
                return TradeExtra.questionnaire(ledger, a, req);
            case 1 << 16 | 71:
                return TradeExtra.presetAnswers(a);
            case 5 << 16 | 18:
                return TradeExtra.deals(ledger, a, req);
            case 6 << 16 | 54:
                return TradeExtra.fundOutline(ledger, a, req);
            case 1 << 16 | 73:
                return TradeExtra.acceptFundRisk(ledger, a, req);
            case 1 << 16 | 48:
                return accountInfo(ledger, a);
            case 1 << 16 | 16:
                // 94 carries the page's password type ([修改密码类型]: 1 the trade password, the account's one)
                ledger.changePassword(a, req.getString(90), req.getString(91));
                return message("密码修改成功");
            case 1 << 16 | 35:
                return riskLevel(a);
            case 1 << 16 | 36:
                return questionnaire(TradeAnswered.has(req, 1290));
            case 1 << 16 | 37:
                return answerScores();
            case 1 << 16 | 40:
                return assess(ledger, a, req);
            case 1 << 16 | 41:
                return assessment(a);
            case 1 << 16 | 67:
                return protocols(ledger, a, req);
            case 1 << 16 | 53:
                if (req.getString(553).trim().isEmpty()) {
                    throw new TradeLedger.Refusal("请选择要签署的协议");
                }
                ledger.confirmRisk(a, req.getString(553).trim());
                return message("风险揭示书已确认");
            case 6 << 16 | 2:
                return suitability(ledger, a, req);
            case 6 << 16 | 4:
                ledger.confirmSuitability(req.getString(1864).trim(), req.getString(1140).trim());
                return message("适当性确认已记录");
            case 5 << 16 | 1:
                return positions(ledger, a, req);
            case 5 << 16 | 2:
                return funds(ledger, a);
            case 5 << 16 | 17:
                return openOrders(ledger, a);
            case 5 << 16 | 23:
                return todaysOrders(ledger, a);
            case 5 << 16 | 24:
                return deals(ledger, a, req.getString(229).trim());
            case 5 << 16 | 31:
                if (requestFlag == HEARTBEAT) {
                    return message("心跳");
                }
                return ipoQuota(ledger, a);
            case 5 << 16 | 34:
                return TradeRepo.todaysEntrusts(ledger, a);
            case 5 << 16 | 47:
                return ipoInfo(ledger, a);
            case 3 << 16 | 91:
                return TradeAnswered.priority(ledger, a, req);
            case 6 << 16 | 34:
            case 6 << 16 | 35:
                return TradeAnswered.neeqOfferings(sub == 34);
            case 5 << 16 | 46:
                return TradeAnswered.drawn(ledger, a);
            case 5 << 16 | 45:
                return TradeAnswered.allotted(ledger, a);
            case 3 << 16 | 0:
                if (TradeRepo.isReverse(req)) {
                    return TradeRepo.lend(ledger, a, req);
                }
                return order(ledger, a, req);
            case 3 << 16 | 32:
                return TradeNeeqOffering.isOffering(req) ? TradeNeeqOffering.declare(ledger, a, req) : TradeNeeq.order(ledger, a, req);
            case 3 << 16 | 33:
                return TradeNeeq.batchCancel(ledger, a, req);
            case 6 << 16 | 18:
                return TradeNeeq.stocks(ledger, a, req);
            case 6 << 16 | 25:
                return TradeNeeq.tenders(ledger, a, req);
            case 6 << 16 | 32:
                return TradeNeeq.property(ledger, a, req);
            case 3 << 16 | 19:
                return TradeNeeq.tender(ledger, a, req);
            case 3 << 16 | 1:
                if (TradeRepo.isReverse(req)) {
                    return TradeRepo.cancelLend(ledger, a, req);
                }
                return cancelRow(ledger, a, req);
            case 6 << 16 | 0:
                if (TradeNeeq.isNeeq(req)) {
                    return TradeNeeq.stockInfo(ledger, a, req);
                }
                return TradeGgt.isHk(req) ? TradeGgt.stockInfo(ledger, a, req) : stockInfo(ledger, a, req);
            case 6 << 16 | 1:
                return TradeNeeq.isNeeq(req) ? TradeNeeq.codeQuery(ledger, a, req) : TradeAnswered.warning(req);
            case 7 << 16 | 4:
                return creditAssets(ledger, a);
            case 7 << 16 | 6:
                return creditTargets(ledger, a);
            case 7 << 16 | 19:
                return repay(ledger, a, req);
            case 7 << 16 | 20:
                return returnShares(ledger, a, req);
            case 7 << 16 | 21:
                return TradeMargin.transfer(ledger, a, req);
            case 7 << 16 | 35:
                return TradeMargin.ordinaryHoldings(ledger, a);
            case 7 << 16 | 50:
                return TradeMargin.contracts(ledger, a);
            case 7 << 16 | 51:
                return TradeMargin.priority(ledger, a, req);
            case 7 << 16 | 56:
                return TradeMargin.extend(ledger, a, req);
            case 19 << 16 | 0:
                return TradeFund.order(ledger, a, req);
            case 19 << 16 | 1:
                return TradeFund.cancel(ledger, a, req);
            case 19 << 16 | 2:
                return TradeFund.bonus(a, req);
            case 19 << 16 | 3:
                return TradeFund.convert(ledger, a, req);
            case 19 << 16 | 4:
                return TradeFund.info(a, req);
            case 19 << 16 | 7:
                return TradeFund.open(a, req);
            case 21 << 16 | 1:
                return TradeFund.codes(a, req);
            case 21 << 16 | 32:
                return TradeFund.accounts(a);
            case 21 << 16 | 33:
                return TradeFund.companies();
            case 5 << 16 | 132:
                return TradeFund.proposals(a, req);
            case 3 << 16 | 89:
                return TradeFund.vote(ledger, a, req);
            case 1 << 16 | 19:
                return TradeFund.votePassword(a, req);
            case 7 << 16 | 40:
                return TradeFund.marginVote(ledger, a, req);
            case 1 << 16 | 32:
                return TradeFund.profile(a);
            case 1 << 16 | 33:
                return TradeFund.changeProfile(a, req);
            case 1 << 16 | 60:
                return TradeFund.reserve(a, req);
            case 1 << 16 | 61:
                return TradeFund.reserved(a);
            case 9 << 16 | 0:
                return TradeGgt.order(ledger, a, req);
            case 9 << 16 | 1:
                return TradeGgt.cancel(ledger, a, req);
            case 9 << 16 | 5:
                return TradeGgt.maxQuantity(ledger, a, req);
            case 9 << 16 | 16:
                return TradeGgt.declare(ledger, a, req);
            case 9 << 16 | 17:
                return TradeGgt.vote(ledger, a, req);
            case 9 << 16 | 21:
                return TradeGgt.voteInfo(ledger, a, req);
            case 8 << 16 | 0:
                return TradeLofBank.banks(ledger, a);
            case 8 << 16 | 8:
                return transfers(ledger, a);
            case 8 << 16 | 1:
            case 8 << 16 | 3:
                return transfer(ledger, a, req);
            case 8 << 16 | 5:
                if ("0".equals(req.getString(200).trim())) {
                    return TradeLofBank.allLedgers(ledger, a);
                }
                return bankBalance(ledger, a, req);
            case 8 << 16 | 6:
                return TradeLofBank.ledgerTransfer(ledger, a, req);
            case 8 << 16 | 7:
                return TradeLofBank.collect(ledger, a, req);
            case 96 << 16 | 47:
                return TradeOtc.detail(ledger, a, req);
            case 96 << 16 | 43:
                return TradeOtc.holdings(ledger, a);
            case 96 << 16 | 1:
                return TradeOtc.risk(ledger, a, req);
            case 96 << 16 | 4:
                return TradeOtc.subscribe(ledger, a, req);
            case 96 << 16 | 5:
                return TradeOtc.redeem(ledger, a, req);
            case 96 << 16 | 13:
                return TradeOtc.cancel(ledger, a, req);
            case 96 << 16 | 9:
                return TradeOtc.sign(ledger, a, req);
            case 96 << 16 | 3:
                return TradeOtc.bonus(ledger, a, req);
            case 96 << 16 | 51:
                return TradeOtc.issuers();
            case 96 << 16 | 39:
                return TradeOtc.issuerAccounts(ledger, a, req);
            case 96 << 16 | 0:
                return TradeOtc.openAccount(ledger, a, req);
            case 96 << 16 | 33:
                return TradeOtc.shelf();
            case 96 << 16 | 14:
                return TradeOtc.quote(ledger, a, req);
            case 96 << 16 | 7:
                return TradeOtc.transfer(ledger, a, req);
            case 20 << 16 | 37:
                return TradeOtc.financeTexts(req);
            case 20 << 16 | 33:
                return TradeOtc.financeSign(ledger, a, req);
            case 5 << 16 | 0:
                return TradeNeeqOffering.isOffering(req) ? TradeNeeqOffering.most(ledger, a, req) : TradeRepo.maxQuantity(ledger, a, req);
            case 5 << 16 | 65:
                return TradeRepo.reversePositions(ledger, a);
            case 5 << 16 | 19:
                return TradeRepo.reverseHistory(ledger, a, req);
            case 5 << 16 | 144:
                return TradeRepo.pledgeTerms();
            case 5 << 16 | 145:
                return TradeRepo.collateral(ledger, a, req);
            case 5 << 16 | 149:
                return TradeRepo.contracts(ledger, a);
            case 5 << 16 | 146:
                return TradeRepo.guaranteeRatio(ledger, a, req);
            case 3 << 16 | 92:
                return TradeRepo.pledge(ledger, a, req);
            case 3 << 16 | 53:
                return TradeRepo.cancelPledge(ledger, a, req);
            case 21 << 16 | 2:
                return TradeFund.openEntrusts(a);
            case 5 << 16 | 133:
                return TradeFund.meetings(ledger, a);
            case 96 << 16 | 12:
                return TradeOtc.openRequests(ledger, a);
            case 20 << 16 | 32:
                return TradeOtc.financeCompanies();
            case 3 << 16 | 20:
                return TradeLofBank.splitMerge(ledger, a, req);
            case 3 << 16 | 24:
                return TradeLofBank.available(ledger, a, req);
            case 5 << 16 | 82:
                return TradeLofBank.selfOpen(a);
            default:
                return null;
        }
    }

    static MDBFNew message(String text) {
        MDBFNew m = new MDBFNew();
        m.putString(559, text);
        return m;
    }

    private static String marketName(int market) {
        return market == StubMarket.SH ? "上海A股" : market == StubMarket.SZ ? "深圳A股" : "其他";
    }

    /** [1,66]: the shareholder accounts (new format). */
    private static MDBFNew holders(TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        boolean first = true;
        for (TradeLedger.Holder h : a.holders) {
            m.addRecord();
            m.putInt(22, h.market);
            m.putString(24, h.type);
            m.putString(190, h.code);
            m.putInt(202, 1);
            m.putString(203, marketName(h.market));
            first = false;
        }
        if (first) {
            m.putString(559, "无股东账户");
        }
        return m;
    }

    /** [1,48]: the account record of the new format, then its shareholder rows. */
    private static MDBFNew accountInfo(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Holder h : a.holders) {
            m.addRecord();
            m.putString(148, a.id);
            m.putString(4, a.name);
            m.putString(23, a.branch);
            m.putInt(22, h.market);
            m.putString(24, h.type);
            m.putString(190, h.code);
            m.putInt(202, 1);
        }
        return m;
    }

    /**
     * [1,35]: the account's risk level (563 name, empty before any assessment: OtcOpenAccountPresenter
     * then asks for one; 564 description).
     */
    private static MDBFNew riskLevel(TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        m.putString(563, a.riskLevel == 0 ? "" : TradeLedger.RISK_NAMES[a.riskLevel]);
        m.putString(564, a.riskLevel == 0 ? "请先完成风险承受能力测评"
                : "C" + a.riskLevel + "，测评日期" + a.riskDate.format(DATE) + "，有效期至" + a.riskDate.plusYears(2).format(DATE));
        m.putInt(1885, a.riskLevel);
        return m;
    }

    /**
     * [1,41]: the last assessment (FxcpQueryFragment): 563 level, 564 validity, 246 score, 1885
     * level name, 1886 its order (0 = not assessed).
     */
    private static MDBFNew assessment(TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        m.putString(563, TradeLedger.RISK_NAMES[a.riskLevel]);
        m.putString(564, a.riskLevel == 0 ? "未测评" : "有效期至" + a.riskDate.plusYears(2).format(DATE));
        m.putString(246, String.valueOf(a.riskScore));
        m.putString(565, "0");
        m.putString(1885, TradeLedger.RISK_NAMES[a.riskLevel]);
        m.putString(1886, String.valueOf(a.riskLevel));
        return m;
    }

    /**
     * [1,36]: questions (1291 = 1, text in 685, 683 "0" = one answer) each followed by its answers
     * (1291 = 0, text in 685); a request by questionnaire type (1290, FxcpSpecialFragment) gets the
     * questions alone and asks their answers by number (682) with [1,37].
     */
    private static MDBFNew questionnaire(boolean questionsOnly) {
        MDBFNew m = new MDBFNew();
        for (int q = 0; q < TradeLedger.QUESTIONS.length; q++) {
            String[] row = TradeLedger.QUESTIONS[q];
            m.addRecord();
            m.putString(1291, "1");
            m.putString(682, String.valueOf(q + 1));
            m.putString(683, "0");
            m.putString(684, "0");
            m.putString(685, row[0]);
            for (int k = 1; !questionsOnly && k < row.length; k++) {
                m.addRecord();
                m.putString(1291, "0");
                m.putString(682, String.valueOf(q + 1));
                m.putString(683, "");
                m.putString(684, String.valueOf(k));
                m.putString(685, row[k]);
            }
        }
        return m;
    }

    /** [1,37]: every answer with its score (682 question, 686 answer no, 687 text, 688 score). */
    private static MDBFNew answerScores() {
        MDBFNew m = new MDBFNew();
        for (int q = 0; q < TradeLedger.QUESTIONS.length; q++) {
            for (int k = 1; k < TradeLedger.QUESTIONS[q].length; k++) {
                m.addRecord();
                m.putString(682, String.valueOf(q + 1));
                m.putString(686, String.valueOf(k));
                m.putString(687, TradeLedger.QUESTIONS[q][k]);
                m.putString(688, String.valueOf(k));
            }
        }
        return m;
    }

    /**
     * [1,40]: the questionnaire handed in; the answers are the rows' 686 (or a list like "1,3,2"
     * in 687), and the level they give is answered in 564.
     */
    private static MDBFNew assess(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) {
        java.util.List<Integer> answers = new java.util.ArrayList<>();
        String list = req.getString(687).trim();
        if (!list.isEmpty()) {
            for (String part : list.split("[,;|]")) {
                try {
                    // "question:answer" (Trade0128Presenter) or the answer alone
                    answers.add(Integer.parseInt(part.substring(part.indexOf(':') + 1).trim()));
                } catch (NumberFormatException ignored) {
                    answers.add(2);
                }
            }
        } else {
            for (int r = 0; r < req.getRecordCount(); r++) {
                req.moveToRecord(r);
                if (!req.getString(686).isEmpty()) {
                    answers.add(req.getInt(686));
                }
            }
        }
        int score = ledger.assessRisk(a, answers);
        MDBFNew m = message("测评完成，得分" + score + "，风险等级：" + TradeLedger.RISK_NAMES[a.riskLevel]);
        m.putString(246, String.valueOf(score));
        m.putString(564, TradeLedger.RISK_NAMES[a.riskLevel]);
        m.putString(1165, a.riskDate.plusYears(2).format(DATE));
        m.putString(1876, "0");
        m.putString(1877, "0");
        return m;
    }

    /**
     * [1,67]: the protocols of a type (553) with their state; a request carrying a version (22) and
     * content (190) signs that version first. Rows: 553 type, 24 name, 22 version, 190 content,
     * 142 state.
     */
    private static MDBFNew protocols(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String type = req.getString(553).trim();
        String version = req.getString(22).trim();
        if (!version.isEmpty()) {
            ledger.sign(a, type, version);
        }
        MDBFNew m = new MDBFNew();
        for (String[] p : TradeLedger.protocols(type)) {
            m.addRecord();
            m.putString(553, p[0]);
            m.putString(24, p[1]);
            m.putString(22, p[2]);
            m.putString(190, "本人已阅读并理解《" + p[1] + "》（" + p[2] + "）的全部内容，自愿承担相关风险。");
            m.putString(142, ledger.hasSigned(a, p) ? "已签署" : "未签署");
        }
        return m;
    }

    /**
     * [6,2]: the suitability check of an order held back by the app (its fields, code in 183 or
     * the fund code in 411): 559 empty when the account's risk level covers the product (the app
     * then sends the order), else the text with 433 ("1" = may not go on) and the business number
     * 1864 the answer [6,4] names; 1854/1856 "0" (no answer field, no signing text).
     */
    private static MDBFNew suitability(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) {
        String code = req.getString(183).trim();
        if (code.isEmpty()) {
            code = req.getString(411).trim();
        }
        String[] mismatch = ledger.suitability(a, code);
        MDBFNew m = new MDBFNew();
        m.putString(559, mismatch == null ? "" : mismatch[0]);
        m.putString(433, mismatch == null ? "" : mismatch[1]);
        m.putString(1864, mismatch == null ? "" : mismatch[2]);
        m.putString(1854, "0");
        m.putString(1856, "0");
        return m;
    }

    /**
     * [5,1]: holdings with price, cost and profit; the HK ones alone when 185 asks HK connect (11, 13),
     * an HK share with its corporate action's behaviour code (行为代码) in 1155.
     */
    private static MDBFNew positions(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) {
        MDBFNew m = new MDBFNew();
        LocalDate today = StubMarket.now().toLocalDate();
        StubMarket market = StubMarket.get();
        boolean hk = req.getString(185).trim().matches("11|13");
        for (TradeLedger.Position p : ledger.positions(a)) {
            if (hk && p.instrument.market != StubMarket.HK) {
                continue;
            }
            double last = market.snapshot(p.instrument).close;
            double value = last * p.quantity;
            double profit = (last - p.cost) * p.quantity;
            m.addRecord();
            m.putString(183, p.instrument.code);
            m.putString(184, p.instrument.name);
            m.putString(210, p.instrument.name);
            m.putString(212, marketName(p.instrument.market));
            m.putString(190, a.holderFor(p.instrument.market));
            m.putString(185, String.valueOf(p.quantity));
            m.putString(360, String.valueOf(p.sellable(today)));
            m.putString(192, TradeStubServer.money(p.cost == 0 ? 0 : (last - p.cost) * 100 / p.cost));
            m.putInt(22, p.instrument.market);
            m.putString(287, TradeStubServer.price(last));
            m.putString(198, TradeStubServer.money(profit));
            m.putString(285, TradeStubServer.price(p.cost));
            m.putString(286, TradeStubServer.money(value));
            m.putString(288, TradeStubServer.money(profit));
            if (p.instrument.market == StubMarket.HK) {
                m.putString(1155, TradeGgt.action(p.instrument));
            }
        }
        return counted(m);
    }

    /**
     * [5,2]: money in renminbi as Trade0502Presenter reads it: 200 the currency ("1" renminbi, the row
     * the product/OTC/NEEQ pages and the trade home take), 212 total assets, 216 available; 198 share
     * value (StockPositionBzFragment, the home's 总市值), 288 the holdings' profit (总盈亏), 217 cash, 218 frozen.
     */
    private static MDBFNew funds(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        ledger.match(a);
        double cash = a.cashCents / 100.0;
        double available = (a.cashCents - a.frozenCents) / 100.0;
        double value = ledger.marketValue(a);
        m.putString(212, TradeStubServer.money(cash + value));
        m.putString(198, TradeStubServer.money(value));
        double profit = 0;
        for (TradeLedger.Position p : ledger.positions(a)) {
            profit += (StubMarket.get().snapshot(p.instrument).close - p.cost) * p.quantity;
        }
        m.putString(288, TradeStubServer.money(profit));
        m.putString(200, "1");
        m.putString(216, TradeStubServer.money(available));
        m.putString(217, TradeStubServer.money(cash));
        m.putString(218, TradeStubServer.money(a.frozenCents / 100.0));
        return m;
    }

    private static void orderRow(MDBFNew m, TradeLedger.Order o) {
        StubMarket market = StubMarket.get();
        m.addRecord();
        m.putString(183, o.instrument.code);
        m.putString(184, o.instrument.name);
        m.putInt(22, o.instrument.market);
        m.putString(190, o.holder);
        m.putString(193, String.valueOf(o.entrustNo));
        m.putString(1140, String.valueOf(o.entrustNo));
        m.putString(219, o.stateName());
        m.putString(220, o.buy ? "买入" : "卖出");
        m.putString(221, o.buy ? "B" : "S");
        m.putString(222, TradeStubServer.price(o.price));
        m.putString(223, TradeStubServer.price(o.price));
        m.putString(224, String.valueOf(o.quantity));
        m.putString(225, String.valueOf(o.filled));
        m.putString(226, TradeStubServer.price(o.fillPrice));
        m.putString(244, o.time.format(TIME));
        m.putString(237, o.time.format(DATE));
        m.putString(285, TradeStubServer.price(o.price));
        m.putString(287, TradeStubServer.price(market.snapshot(o.instrument).close));
    }

    /** [5,17]: today's orders that can still be cancelled. */
    private static MDBFNew openOrders(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Order o : ledger.openOrders(a)) {
            orderRow(m, o);
            m.putString(221, o.buy ? "1" : "2"); // sync2: Trade0517Presenter's side, "1" buy as the trade home reads it
        }
        return m;
    }


    /**
     * [5,23]: the orders (today's, or every one for the history table), columns as
     * trade_server.ini's fun_100012 names them: 184 name, 183 code, 360 price, 22 quantity,
     * 221 status, 225 time; 193 entrust no, 220 side, 224 filled; 1336 the time as HH:mm:ss (the
     * HK connect cancels' [9,1] sends it back, MakeMdbfPackage.buildArrayListPackage).
     */
    private static MDBFNew todaysOrders(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Order o : ledger.orders(a)) {
            m.addRecord();
            m.putString(184, o.instrument.name);
            m.putString(183, o.instrument.code);
            m.putString(360, TradeStubServer.price(o.price));
            m.putString(22, String.valueOf(o.quantity));
            m.putString(221, o.stateName());
            m.putString(225, o.time.format(TIME));
            m.putString(1336, o.time.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
            m.putString(193, String.valueOf(o.entrustNo));
            m.putString(220, o.buy ? "买入" : "卖出");
            m.putString(224, String.valueOf(o.filled));
            m.putString(237, o.time.format(DATE));
            m.putString(190, o.holder);
        }
        return counted(m);
    }

    /** A list's total rows in 1831 of each row, as the list views page by it. */
    static MDBFNew counted(MDBFNew m) {
        for (int r = 0; r < m.getRecordCount(); r++) {
            m.moveToRecord(r);
            m.putString(1831, String.valueOf(m.getRecordCount()));
        }
        return m;
    }

    /**
     * [5,24]: the deals (of one code when the history query names it in 229), columns as
     * fun_100013 names them: 184, 183, 360 price, 22 quantity, 225 time.
     */
    private static MDBFNew deals(TradeLedger ledger, TradeLedger.Account a, String code) {
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Deal d : ledger.deals(a)) {
            if (!code.isEmpty() && !code.equals(d.instrument.code)) {
                continue;
            }
            m.addRecord();
            m.putString(184, d.instrument.name);
            m.putString(183, d.instrument.code);
            m.putString(360, TradeStubServer.price(d.price));
            m.putString(22, String.valueOf(d.quantity));
            m.putString(225, d.time.format(TIME));
            m.putString(193, String.valueOf(d.entrustNo));
            m.putString(236, String.valueOf(d.dealNo));
            m.putString(220, d.buy ? "买入" : "卖出");
            m.putString(242, TradeStubServer.money(d.price * d.quantity));
            m.putString(237, d.time.format(DATE));
        }
        return counted(m);
    }

    /** [5,31]: new-share quota per market (142: 1 Shanghai, 2 Shenzhen). */
    private static MDBFNew ipoQuota(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        int[] markets = {StubMarket.SH, StubMarket.SZ};
        for (int k = 0; k < markets.length; k++) {
            m.addRecord();
            m.putString(187, String.valueOf(ledger.quota(a, markets[k]) - ledger.usedQuota(a, markets[k])));
            m.putInt(22, markets[k]);
            m.putInt(142, k + 1);
            m.putString(2076, StubMarket.now().format(DATE));
            m.putString(427, a.holderFor(markets[k]));
        }
        return m;
    }

    /** [5,34]: the new shares open for subscription today. */
    private static MDBFNew ipoList() {
        MDBFNew m = new MDBFNew();
        for (StubMarket.Ipo ipo : StubMarket.ipos(StubMarket.now().toLocalDate())) {
            m.addRecord();
            m.putString(183, ipo.code);
            m.putString(184, ipo.name);
            m.putInt(22, ipo.market);
            m.putString(1509, TradeStubServer.money(ipo.price));
        }
        return m;
    }

    /** [5,47]: today's new shares with offer, price, whether this account applied, the lot (2115) and the most it may apply for (2116). */
    private static MDBFNew ipoInfo(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        LocalDate today = StubMarket.now().toLocalDate();
        for (StubMarket.Ipo ipo : StubMarket.ipos(today)) {
            boolean applied = false;
            for (TradeLedger.Subscription s : ledger.subscriptions(a)) {
                applied |= s.ipo.code.equals(ipo.code) && s.ipo.date.equals(today);
            }
            m.addRecord();
            m.putString(183, ipo.code);
            m.putString(184, ipo.name);
            m.putString(299, String.valueOf(ipo.shares));
            m.putString(1509, TradeStubServer.money(ipo.price));
            m.putString(360, String.format(java.util.Locale.ROOT, "%.4f", ipo.winRate));
            m.putInt(22, ipo.market);
            m.putString(1924, applied ? "已申购" : "可申购");
            m.putString(350, TradeStubServer.money(ipo.price));
            m.putString(1516, ipo.date.format(DATE));
            long cap = ipo.shares / 1000 / ipo.lot() * ipo.lot();
            long left = ledger.quota(a, ipo.market) - ledger.usedQuota(a, ipo.market);
            m.putString(2115, String.valueOf(ipo.lot()));
            m.putString(2116, String.valueOf(applied ? 0 : Math.max(0, Math.min(left, cap))));
        }
        return m;
    }

    private static boolean isBuy(String flag) throws TradeLedger.Refusal {
        String f = flag == null ? "" : flag.trim().toUpperCase();
        switch (f) {
            case "48":
            case "1":
            case "50":
            case "186":
            case "216":
            case "B":
            case "1B":
                return true;
            case "49":
            case "2":
            case "51":
            case "187":
            case "217":
            case "S":
            case "1S":
                return false;
            default:
                throw new TradeLedger.Refusal("买卖方向[" + flag + "]错误");
        }
    }

    /**
     * [3,0] / [3,32]: an order (183 code, 185 market, 190 holder account, 219 direction 1, 48 or 216 (after-hours fixed price) buy / 2, 49 or 217 sell, 22 quantity,
     * 360 price), or - when 435 is set - the cancel of the order whose number is in 1140.
     */
    private static MDBFNew order(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        if (!req.getString(435).isEmpty()) {
            TradeLedger.Order o = ledger.cancel(a, req.getInt(1140));
            MDBFNew m = message("撤单成功，委托编号" + o.entrustNo);
            m.putString(193, String.valueOf(o.entrustNo));
            return m;
        }
        String code = req.getString(183).trim();
        if (code.isEmpty()) {
            throw new TradeLedger.Refusal("请输入证券代码");
        }
        for (StubMarket.Ipo ipo : StubMarket.ipos(StubMarket.now().toLocalDate())) {
            if (ipo.code.equals(code)) {
                return subscribeOne(ledger, a, ipo, req);
            }
        }
        String flag = req.getString(219).trim();
        if ("171".equals(flag) || "172".equals(flag) || "173".equals(flag)) {
            return lof(ledger, a, req, code, !"172".equals(flag));
        }
        long qty;
        double price;
        try {
            qty = Long.parseLong(req.getString(22).trim());
            price = Double.parseDouble(req.getString(360).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("委托数量或价格格式错误");
        }
        // on the margin account 48 is a financing buy, 49 a short sale, 50 a buy to return and 51
        // a sell to repay; 186/187 buy and sell with the account's own money and shares
        int credit = a.kind != TradeLedger.KIND_MARGIN ? 0 : "48".equals(flag) ? 1 : "49".equals(flag) ? 2
                : "50".equals(flag) ? 3 : "51".equals(flag) ? 4 : 0;
        // like an exchange: the holder account (190) must be the account's one of the code's market
        String holder = req.getString(190).trim();
        if (!holder.isEmpty() && !holder.equals(a.holderFor(ledger.instrument(req.getInt(185), code).market))) {
            throw new TradeLedger.Refusal("股东账号[" + holder + "]不是该证券所在市场的股东账号");
        }
        TradeLedger.Order o = ledger.place(a, req.getInt(185), code, isBuy(flag), qty, price, credit);
        MDBFNew m = message((o.state == 1 ? "委托已成交" : "委托已提交") + "，委托编号" + o.entrustNo);
        m.putString(193, String.valueOf(o.entrustNo));
        m.putString(183, o.instrument.code);
        m.putString(184, o.instrument.name);
        m.putString(219, o.stateName());
        return m;
    }

    /**
     * [3,1]: the cancel page sends back the row it listed (today's orders: entrust number in 193)
     * with the account fields.
     */
    private static MDBFNew cancelRow(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        int entrustNo;
        try {
            entrustNo = Integer.parseInt(req.getString(193).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("委托编号[" + req.getString(193) + "]错误");
        }
        TradeLedger.Order o = ledger.cancel(a, entrustNo);
        MDBFNew m = message("撤单成功，委托编号" + o.entrustNo);
        m.putString(193, String.valueOf(o.entrustNo));
        return m;
    }

    /** [3,0] LOF subscription (219 = 171, or 173 during the offer; 22 amount in yuan) or redemption (172, 22 shares). */
    private static MDBFNew lof(TradeLedger ledger, TradeLedger.Account a, MDBFBase req, String code, boolean subscribe)
            throws TradeLedger.Refusal {
        double value;
        try {
            value = Double.parseDouble(req.getString(22).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal(subscribe ? "申购金额格式错误" : "赎回份额格式错误");
        }
        if ("173".equals(req.getString(219).trim()) && req.getInt(185) == StubMarket.SZ) {
            value *= Double.parseDouble(req.getString(360).trim()); // a Shenzhen offer takes units at the price in 360
        }
        long[] done = ledger.lof(a, req.getInt(185), code, subscribe, value);
        MDBFNew m = message((subscribe ? "申购" : "赎回") + "已确认，份额" + done[0] + "，委托编号" + done[1]);
        m.putString(193, String.valueOf(done[1]));
        return m;
    }

    /** [3,0] on the subscription code of one of today's new shares (22 quantity). */
    private static MDBFNew subscribeOne(TradeLedger ledger, TradeLedger.Account a, StubMarket.Ipo ipo, MDBFBase req)
            throws TradeLedger.Refusal {
        long qty;
        try {
            qty = Long.parseLong(req.getString(22).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("申购数量格式错误");
        }
        if (!req.getString(190).trim().equals(a.holderFor(ipo.market))) {
            throw new TradeLedger.Refusal("股东代码[" + req.getString(190).trim() + "]不是本账户该市场的股东代码");
        }
        TradeLedger.Subscription s = ledger.subscribe(a, ipo, qty);
        MDBFNew m = message("申购已提交：" + ipo.name + "(" + ipo.code + ")" + qty + "股，委托编号" + s.entrustNo);
        m.putString(193, String.valueOf(s.entrustNo));
        return m;
    }

    /** [7,4]: margin account: debt, available money, maintenance ratio. */
    private static MDBFNew creditAssets(TradeLedger ledger, TradeLedger.Account a) throws TradeLedger.Refusal {
        if (a.kind != TradeLedger.KIND_MARGIN) {
            throw new TradeLedger.Refusal("非信用账户");
        }
        ledger.match(a);
        double ratio = ledger.maintenanceRatio(a);
        MDBFNew m = new MDBFNew();
        m.putString(463, TradeStubServer.money(a.debtCents / 100.0));
        m.putString(471, TradeStubServer.money((a.cashCents - a.frozenCents) / 100.0));
        m.putString(465, ratio < 0 ? "--" : TradeStubServer.money(ratio));
        m.putString(464, TradeStubServer.money((a.creditLineCents - a.debtCents) / 100.0));
        return m;
    }

    /** [7,6]: the stocks open to financing and short selling, with the most one may borrow. */
    private static MDBFNew creditTargets(TradeLedger ledger, TradeLedger.Account a) throws TradeLedger.Refusal {
        if (a.kind != TradeLedger.KIND_MARGIN) {
            throw new TradeLedger.Refusal("非信用账户");
        }
        StubMarket market = StubMarket.get();
        MDBFNew m = new MDBFNew();
        for (StubMarket.Instrument i : market.all()) {
            if ((i.market == StubMarket.SH || i.market == StubMarket.SZ) && i.type == StubMarket.TYPE_A) {
                double price = market.snapshot(i).close;
                long max = (long) ((a.creditLineCents - a.debtCents) / 100.0 / price) / 100 * 100;
                m.addRecord();
                m.putString(183, i.code);
                m.putString(184, String.valueOf(max));
                m.putString(190, "1");
                m.putString(1452, i.code);
                m.putInt(22, i.market);
            }
        }
        return m;
    }

    /** [7,19]: direct repayment of financing debt (amount in 515), by contract when 513 is "1". */
    private static MDBFNew repay(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        double amount;
        try {
            amount = Double.parseDouble(req.getString(515).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("还款金额格式错误");
        }
        long[] paid = "1".equals(req.getString(513).trim()) ? TradeMargin.repay(ledger, a, req, amount)
                : ledger.repay(a, amount);
        MDBFNew m = message("还款成功");
        m.putString(515, TradeStubServer.money(paid[0] / 100.0));
        m.putString(193, String.valueOf(paid[1]));
        return m;
    }

    /** [7,20]: direct return of shares sold short, from the shares held (183 code, 22 quantity). */
    private static MDBFNew returnShares(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        long qty;
        try {
            qty = Long.parseLong(req.getString(22).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("还券数量格式错误");
        }
        StubMarket.Instrument i = StubMarket.get().findAny(req.getString(183).trim());
        if (i != null && !req.getString(190).trim().equals(a.holderFor(i.market))) {
            throw new TradeLedger.Refusal("股东代码[" + req.getString(190).trim() + "]不是本账户该市场的股东代码");
        }
        long[] done = ledger.returnShares(a, req.getString(183).trim(), qty);
        MDBFNew m = message("还券成功，归还" + done[0] + "股");
        m.putString(193, String.valueOf(done[1]));
        return m;
    }

    /** [6,0]: the trade-side quote of a code (prices, limits, volumes) for the order screen. */
    private static MDBFNew stockInfo(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        StubMarket market = StubMarket.get();
        MDBFNew m = new MDBFNew();
        for (StubMarket.Instrument i : market.all()) {
            if (!i.code.equals(code) || i.isIndex()
                    || (i.market != StubMarket.SH && i.market != StubMarket.SZ)) {
                continue;
            }
            StubMarket.Bar b = market.snapshot(i);
            double tick = i.decimals == 3 ? 0.001 : 0.01;
            m.addRecord();
            m.putInt(22, i.market);
            m.putString(183, i.code);
            m.putString(184, i.name);
            m.putString(200, "0");
            m.putInt(299, i.type == StubMarket.TYPE_FUND ? 5 : 0);
            m.putString(190, a.holderFor(i.market));
            m.putString(287, TradeStubServer.price(b.close));
            m.putString(343, TradeStubServer.price(b.close - tick));
            m.putString(379, TradeStubServer.price(b.close + tick));
            m.putString(322, TradeStubServer.price(market.upLimit(i, b.preClose)));
            m.putString(323, TradeStubServer.price(market.downLimit(i, b.preClose)));
            m.putString(333, TradeStubServer.money((b.close - b.preClose) * 100 / b.preClose));
            m.putString(312, TradeStubServer.money(b.close - b.preClose));
            m.putString(307, TradeStubServer.price(b.open));
            m.putString(348, String.valueOf(100 * (1 + (b.volume / 100) % 50)));
            m.putString(349, String.valueOf(100 * (1 + (b.volume / 300) % 50)));
            m.putInt(350, 1);
        }
        if (m.getRecordCount() == 0) {
            throw new TradeLedger.Refusal("证券代码[" + code + "]不存在");
        }
        return m;
    }

    /**
     * [8,1] / [8,3]: transfer (200 direction: 1 bank to securities, 0 or 2 back; 384 amount; 31 bank
     * password).
     */
    private static MDBFNew transfer(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String dir = req.getString(200).trim();
        if (!"1".equals(dir) && !"0".equals(dir) && !"2".equals(dir)) {
            throw new TradeLedger.Refusal("转账方向[" + dir + "]错误");
        }
        double amount;
        try {
            amount = Double.parseDouble(req.getString(384).trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal("转账金额格式错误");
        }
        TradeLedger.Transfer t = ledger.transfer(a, "1".equals(dir), amount, req.getString(31));
        MDBFNew m = message(("1".equals(dir) ? "银行转证券" : "证券转银行") + "成功，流水号" + t.serialNo);
        m.putString(388, String.valueOf(t.serialNo));
        return m;
    }

    /** [8,5]: bank and trade balances. */
    private static MDBFNew bankBalance(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String pwd = req.getString(31);
        if (!pwd.isEmpty() && !pwd.equals(a.bankPassword)) {
            throw new TradeLedger.Refusal("银行密码错误");
        }
        MDBFNew m = new MDBFNew();
        m.putString(15, a.name);
        m.putString(148, a.id);
        m.putString(201, "人民币");
        m.putString(210, a.bankName);
        m.putString(212, TradeStubServer.money(a.cashCents / 100.0));
        m.putString(216, TradeStubServer.money((a.cashCents - a.frozenCents) / 100.0));
        m.putString(383, a.bankCode);
        m.putString(384, TradeStubServer.money(a.bankCents / 100.0));
        m.putString(386, a.bankName);
        m.putString(1437, "0");
        return m;
    }

    /** [8,8] (the config's choice, menu_银证转账's 转账查询): the transfers made. */
    private static MDBFNew transfers(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Transfer t : ledger.transfers(a)) {
            m.addRecord();
            m.putString(388, String.valueOf(t.serialNo));
            m.putString(391, t.bank);
            m.putString(200, t.in ? "银行转证券" : "证券转银行");
            m.putString(384, TradeStubServer.money(t.cents / 100.0));
            m.putString(389, t.state);
            m.putString(237, t.time.format(DATE));
            m.putString(244, t.time.format(TIME));
        }
        return m;
    }
}
