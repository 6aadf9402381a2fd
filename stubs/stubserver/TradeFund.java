// Stand-in for the trade server's open-end fund desk, shareholder-meeting voting and customer
// data functions: fund orders [19,0] and their cancel [19,1], bonus mode [19,2], conversion [19,3],
// fund info [19,4], fund-company account opening [19,7], fund codes [21,1], the account's fund
// accounts [21,32] and the fund companies [21,33]; the meeting proposals [5,132], the vote list
// [3,89], the vote service password [1,19] and the margin account's vote [7,40]; the customer data
// [1,32]/[1,33] and the reserved anti-phishing text [1,60]/[1,61]; the list pages' open fund
// entrusts [21,2] and meetings of the shares held [5,133]. Each account's fund accounts,
// bonus modes, today's fund entrusts, votes, customer data and reserved text are kept here, next to
// the TradeLedger that holds its cash, fund units and shares.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class TradeFund {

    /** Fund companies: code, name. */
    static final String[][] COMPANIES = {
            {"98", "稳健基金管理有限公司"},
            {"99", "成长基金管理有限公司"}};

    /** The company of each fund of TradeLedger.FUNDS (same order). */
    private static final String[] FUND_COMPANY = {"98", "98", "99"};

    /** Meeting proposals: number, name, vote type ("x.00" heads a cumulative group). */
    static final String[][] PROPOSALS = {
            {"1", "关于年度报告的议案", "普通投票"},
            {"2", "关于年度利润分配方案的议案", "普通投票"},
            {"3.00", "关于选举董事的议案", "累计投票"},
            {"3.01", "选举李明为董事", "累计投票"},
            {"3.02", "选举王芳为董事", "累计投票"}};
    /** Directors to elect in the cumulative group. */
    static final int ELECT = 2;

    /** One fund entrust of today: subscription/redemption, kept so it can be cancelled. */
    static final class Entrust {
        int no;
        String code;
        boolean subscribe;
        long cents;
        double units;
        boolean cancelled;
    }

    /** What this desk keeps for one account. */
    static final class Desk {
        final Map<String, String> fundAccounts = new LinkedHashMap<>();
        final Map<String, String> bonusModes = new LinkedHashMap<>();
        final List<Entrust> entrusts = new ArrayList<>();
        final Map<String, String> votes = new LinkedHashMap<>();
        final Map<String, String> votePasswords = new LinkedHashMap<>();
        final Map<Integer, String> profile = new LinkedHashMap<>();
        String reserved = "";
        int nextNo = 8001;
        int nextFundAccount = 1;
    }

    private static final Map<TradeLedger.Account, Desk> DESKS = new WeakHashMap<>();

    private TradeFund() {
    }

    static Desk desk(TradeLedger.Account a) {
        synchronized (DESKS) {
            Desk d = DESKS.get(a);
            if (d == null) {
                d = new Desk();
                // the account starts with a fund account at the first company
                d.fundAccounts.put(COMPANIES[0][0], COMPANIES[0][0] + a.id.substring(a.id.length() - 6) + "01");
                d.profile.put(157, a.name);
                d.profile.put(150, "身份证");
                d.profile.put(158, "110101199001011234");
                d.profile.put(161, "北京市东城区建国门内大街1号");
                d.profile.put(153, "100005");
                d.profile.put(154, "zhangsan@example.com");
                d.profile.put(155, "13800138000");
                d.profile.put(156, "01065550000");
                d.profile.put(164, "1");
                DESKS.put(a, d);
            }
            return d;
        }
    }

    private static int fundIndex(String code) throws TradeLedger.Refusal {
        for (int i = 0; i < TradeLedger.FUNDS.length; i++) {
            if (TradeLedger.FUNDS[i][0].equals(code)) {
                return i;
            }
        }
        throw new TradeLedger.Refusal("基金代码[" + code + "]不存在");
    }

    private static String companyName(String code) {
        for (String[] c : COMPANIES) {
            if (c[0].equals(code)) {
                return c[1];
            }
        }
        return null;
    }

    private static String code(MDBFBase req, int first, int second) {
        String code = req.getString(first).trim();
        return code.isEmpty() ? req.getString(second).trim() : code;
    }

    private static double number(String text, String what) throws TradeLedger.Refusal {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new TradeLedger.Refusal(what + "格式错误");
        }
    }

    private static MDBFNew answered(String text, int no) {
        MDBFNew m = TradeFunctions.message(text);
        m.putString(193, String.valueOf(no));
        return m;
    }

    // ---- open-end funds ---------------------------------------------------------------------------

    /**
     * [19,0]: a fund order (411 code, 219 business: 10 subscription, 12 initial subscription, 11
     * redemption; 429 money or units), booked at today's net value and kept for [19,1].
     */
    static MDBFNew order(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String business = req.getString(219).trim();
        if (!"10".equals(business) && !"11".equals(business) && !"12".equals(business)) {
            throw new TradeLedger.Refusal("业务类型[" + business + "]错误");
        }
        double value = number(req.getString(429), "委托金额或份额");
        boolean subscribe = !"11".equals(business);
        String code = req.getString(411).trim();
        double[] done = ledger.fundOrder(a, code, subscribe, value);
        Desk d = desk(a);
        Entrust e = new Entrust();
        synchronized (DESKS) {
            e.no = d.nextNo++;
            e.code = code;
            e.subscribe = subscribe;
            e.units = done[0];
            e.cents = TradeLedger.cents(subscribe ? value : done[0] * TradeLedger.fundNav(code));
            d.entrusts.add(e);
        }
        return answered((subscribe ? "申购" : "赎回") + "已受理，份额" + TradeStubServer.money(done[0])
                + "，委托编号" + e.no, e.no);
    }

    /**
     * [19,1]: cancels one of today's fund entrusts (the cancel page sends back the listed row: the
     * entrust number in 193); a subscription gives its money back and takes its units, a
     * redemption the other way.
     */
    static MDBFNew cancel(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String text = req.getString(193).trim();
        Desk d = desk(a);
        synchronized (ledger) {
            for (Entrust e : d.entrusts) {
                if (!String.valueOf(e.no).equals(text)) {
                    continue;
                }
                if (e.cancelled) {
                    throw new TradeLedger.Refusal("委托[" + e.no + "]已撤销");
                }
                double held = a.fundUnits.getOrDefault(e.code, 0.0);
                if (e.subscribe) {
                    if (held + 1e-9 < e.units) {
                        throw new TradeLedger.Refusal("申购份额已赎回，不能撤单");
                    }
                    a.fundUnits.put(e.code, held - e.units);
                    a.cashCents += e.cents;
                } else {
                    if (a.cashCents - a.frozenCents < e.cents) {
                        throw new TradeLedger.Refusal("赎回款已使用，不能撤单");
                    }
                    a.fundUnits.put(e.code, held + e.units);
                    a.cashCents -= e.cents;
                }
                e.cancelled = true;
                return answered("撤单成功，委托编号" + e.no, e.no);
            }
        }
        throw new TradeLedger.Refusal("委托编号[" + text + "]不存在");
    }

    /** [19,2]: the bonus mode of a held fund (411 code, 219 mode: 0 reinvest, 1 cash). */
    static MDBFNew bonus(TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = code(req, 411, 406);
        fundIndex(code);
        String mode = req.getString(219).trim();
        if (!"0".equals(mode) && !"1".equals(mode)) {
            throw new TradeLedger.Refusal("分红方式[" + mode + "]错误");
        }
        if (a.fundUnits.getOrDefault(code, 0.0) <= 0) {
            throw new TradeLedger.Refusal("未持有基金[" + code + "]，不能设置分红方式");
        }
        Desk d = desk(a);
        synchronized (DESKS) {
            d.bonusModes.put(code, mode);
            return answered("分红方式已设为" + ("0".equals(mode) ? "红利再投资" : "现金红利"), d.nextNo++);
        }
    }

    /**
     * [19,3]: conversion of units (412) of one fund (406) into another fund (1863) of the same
     * company, at both funds' net values.
     */
    static MDBFNew convert(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String from = req.getString(406).trim();
        String to = req.getString(1863).trim();
        int i = fundIndex(from);
        int j = fundIndex(to);
        if (i == j) {
            throw new TradeLedger.Refusal("转入基金不能与转出基金相同");
        }
        if (!FUND_COMPANY[i].equals(FUND_COMPANY[j])) {
            throw new TradeLedger.Refusal("基金[" + to + "]与基金[" + from + "]不属于同一基金公司，不能转换");
        }
        double units = number(req.getString(412), "转换份额");
        Desk d = desk(a);
        synchronized (ledger) {
            double held = a.fundUnits.getOrDefault(from, 0.0);
            if (units <= 0 || units > held + 1e-9) {
                throw new TradeLedger.Refusal("可转换份额不足，可转" + TradeStubServer.money(held) + "份");
            }
            double got = Math.floor(units * TradeLedger.fundNav(from) / TradeLedger.fundNav(to) * 100) / 100;
            a.fundUnits.put(from, held - units);
            a.fundUnits.put(to, a.fundUnits.getOrDefault(to, 0.0) + got);
            synchronized (DESKS) {
                return answered("转换已受理，转入" + TradeLedger.FUNDS[j][1] + TradeStubServer.money(got) + "份", d.nextNo++);
            }
        }
    }

    /**
     * [19,4]: one fund (code in 406): 406 code, 343 name, 407/208 company code, 261 company name,
     * 209 the account's fund account at that company, 405 units held, 429/430 least subscription,
     * 433 least redemption (units), 436/437 least first subscription, 439/440 least/most per order.
     */
    static MDBFNew info(TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = code(req, 406, 411);
        int i = fundIndex(code);
        String company = FUND_COMPANY[i];
        Desk d = desk(a);
        MDBFNew m = new MDBFNew();
        m.putString(406, code);
        m.putString(343, TradeLedger.FUNDS[i][1]);
        m.putString(407, company);
        m.putString(208, company);
        m.putString(261, companyName(company));
        synchronized (DESKS) {
            String account = d.fundAccounts.get(company);
            m.putString(209, account == null ? "" : account);
        }
        m.putString(405, TradeStubServer.money(a.fundUnits.getOrDefault(code, 0.0)));
        m.putInt(429, 100);
        m.putString(430, "元");
        m.putInt(433, 10);
        m.putInt(436, 1000);
        m.putString(437, "元");
        m.putString(439, "100.00");
        m.putString(440, "10000000.00");
        m.putString(539, "元");
        m.putString(287, TradeLedger.FUNDS[i][2]);
        return m;
    }

    /**
     * [19,7]: opens a fund account at a company (208) the account has none at; the new number in
     * 405.
     */
    static MDBFNew open(TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String company = req.getString(208).trim();
        if (companyName(company) == null) {
            throw new TradeLedger.Refusal("基金公司[" + company + "]不存在");
        }
        Desk d = desk(a);
        synchronized (DESKS) {
            if (d.fundAccounts.containsKey(company)) {
                throw new TradeLedger.Refusal("已在" + companyName(company) + "开立基金账户" + d.fundAccounts.get(company));
            }
            String account = company + a.id.substring(a.id.length() - 6) + String.format("%02d", ++d.nextFundAccount);
            d.fundAccounts.put(company, account);
            MDBFNew m = answered("基金账户开户成功，基金账号" + account, d.nextNo++);
            m.putString(405, account);
            return m;
        }
    }

    /** [21,1]: the funds of a company (411; empty or "0" for all): 406 code, 343 name, 212 state. */
    static MDBFNew codes(TradeLedger.Account a, MDBFBase req) {
        String company = req.getString(411).trim();
        MDBFNew m = new MDBFNew();
        for (int i = 0; i < TradeLedger.FUNDS.length; i++) {
            if (!company.isEmpty() && !"0".equals(company) && !FUND_COMPANY[i].equals(company)) {
                continue;
            }
            m.addRecord();
            m.putString(406, TradeLedger.FUNDS[i][0]);
            m.putString(343, TradeLedger.FUNDS[i][1]);
            m.putString(407, FUND_COMPANY[i]);
            m.putString(212, "正常");
            m.putString(405, TradeStubServer.money(a.fundUnits.getOrDefault(TradeLedger.FUNDS[i][0], 0.0)));
        }
        return m;
    }

    /** [21,32]: the account's fund accounts: 208 company code, 209 company name, 405 fund account. */
    static MDBFNew accounts(TradeLedger.Account a) {
        Desk d = desk(a);
        MDBFNew m = new MDBFNew();
        synchronized (DESKS) {
            for (Map.Entry<String, String> e : d.fundAccounts.entrySet()) {
                m.addRecord();
                m.putString(208, e.getKey());
                m.putString(209, companyName(e.getKey()));
                m.putString(405, e.getValue());
            }
        }
        return m;
    }

    /** [21,33]: the fund companies: 208 code, 209 name. */
    static MDBFNew companies() {
        MDBFNew m = new MDBFNew();
        for (String[] c : COMPANIES) {
            m.addRecord();
            m.putString(208, c[0]);
            m.putString(209, c[1]);
        }
        return m;
    }

    // ---- voting ---------------------------------------------------------------------------------

    /** The meeting code of a listed share's annual general meeting. */
    static String meetingCode(String stockCode) {
        return "GM" + stockCode;
    }

    private static StubMarket.Instrument stock(String code) throws TradeLedger.Refusal {
        for (StubMarket.Instrument i : StubMarket.get().all()) {
            if (i.code.equals(code) && i.type == StubMarket.TYPE_A
                    && (i.market == StubMarket.SH || i.market == StubMarket.SZ)) {
                return i;
            }
        }
        throw new TradeLedger.Refusal("证券代码[" + code + "]不存在");
    }

    private static long held(TradeLedger ledger, TradeLedger.Account a, String code) {
        for (TradeLedger.Position p : ledger.positions(a)) {
            if (p.instrument.code.equals(code)) {
                return p.quantity;
            }
        }
        return 0;
    }

    /**
     * [5,132]: the proposals of a meeting (183 stock code, 1162 meeting code): 1159 number, 1160
     * name, 1161 description, 183, 1162, 1163 meeting name, 1426 vote type, 22 market, 1164 the
     * directors to elect (0 on an ordinary proposal), 1165 the vote recorded.
     */
    static MDBFNew proposals(TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String code = req.getString(183).trim();
        StubMarket.Instrument i = stock(code);
        String meeting = req.getString(1162).trim();
        if (!meetingCode(code).equals(meeting)) {
            throw new TradeLedger.Refusal("股东大会[" + meeting + "]不存在");
        }
        Desk d = desk(a);
        MDBFNew m = new MDBFNew();
        synchronized (DESKS) {
            for (String[] p : PROPOSALS) {
                m.addRecord();
                m.putString(1159, p[0]);
                m.putString(1160, p[1]);
                m.putString(1161, p[1] + "（详见股东大会公告）");
                m.putString(183, code);
                m.putString(1162, meeting);
                m.putString(1163, i.name + "年度股东大会");
                m.putString(1426, p[2]);
                m.putInt(22, i.market);
                m.putString(1164, String.valueOf("累计投票".equals(p[2]) ? ELECT : 0));
                String vote = d.votes.get(meeting + "/" + p[0]);
                m.putString(1165, vote == null ? "" : vote);
            }
        }
        return m;
    }

    /**
     * [3,89]: the votes of a meeting, one row each (183 code, 1162 meeting, 1159 proposal, 22
     * opinion 1 agree / 2 against / 3 abstain, or the votes given to a cumulative candidate). Each
     * row is answered with its own result in 559; a holder of no shares may not vote, and the
     * votes of a cumulative group may not exceed the shares times the directors to elect.
     */
    static MDBFNew vote(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        int rows = req.getRecordCount();
        if (rows == 0) {
            throw new TradeLedger.Refusal("没有投票记录");
        }
        Desk d = desk(a);
        Map<String, Long> cumulative = new LinkedHashMap<>();
        MDBFNew m = new MDBFNew();
        for (int r = 0; r < rows; r++) {
            req.moveToRecord(r);
            String code = req.getString(183).trim();
            String meeting = req.getString(1162).trim();
            String no = req.getString(1159).trim();
            String value = req.getString(22).trim();
            String result;
            String[] proposal = null;
            for (String[] p : PROPOSALS) {
                if (p[0].equals(no) && !no.endsWith(".00")) {
                    proposal = p;
                }
            }
            long shares = held(ledger, a, code);
            if (no.isEmpty()) {
                continue;
            } else if (!meetingCode(code).equals(meeting) || proposal == null) {
                result = "议案[" + no + "]不存在";
            } else if (shares == 0) {
                result = "未持有" + code + "，无投票权";
            } else if ("普通投票".equals(proposal[2])) {
                if (!"1".equals(value) && !"2".equals(value) && !"3".equals(value)) {
                    result = "表决意见[" + value + "]错误";
                } else {
                    synchronized (DESKS) {
                        d.votes.put(meeting + "/" + no, value);
                    }
                    result = "投票成功";
                }
            } else {
                long votes;
                try {
                    votes = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    votes = -1;
                }
                String group = meeting + "/" + no.substring(0, no.indexOf('.'));
                long used = cumulative.getOrDefault(group, 0L) + Math.max(votes, 0);
                if (votes < 0) {
                    result = "投票数[" + value + "]错误";
                } else if (used > shares * ELECT) {
                    result = "累积投票数超过可投票数" + shares * ELECT;
                } else {
                    cumulative.put(group, used);
                    synchronized (DESKS) {
                        d.votes.put(meeting + "/" + no, value);
                    }
                    result = "投票成功";
                }
            }
            m.addRecord();
            m.putString(183, code);
            m.putString(1159, no);
            m.putString(1185, req.getString(1185));
            m.putString(559, result);
        }
        return m;
    }

    /**
     * [1,19]: the network-vote service password of a shareholder account (190; code 183 799988 on
     * Shanghai, 369991 on Shenzhen; 1979 operation: 1 or 3 activate with the code in 1980, 2 report
     * lost, 4 other).
     */
    static MDBFNew votePassword(TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String holder = req.getString(190).trim();
        String code = req.getString(183).trim();
        TradeLedger.Holder h = null;
        for (TradeLedger.Holder x : a.holders) {
            if (h == null && x.code.equals(holder)) { // the A-share account, not its connect one
                h = x;
            }
        }
        if (h == null) {
            throw new TradeLedger.Refusal("股东账户[" + holder + "]不存在");
        }
        if (!(h.market == StubMarket.SH ? "799988" : "369991").equals(code)) {
            throw new TradeLedger.Refusal("证券代码[" + code + "]不是该市场的投票服务代码");
        }
        String op = req.getString(1979).trim();
        String activation = req.getString(1980).trim();
        Desk d = desk(a);
        synchronized (DESKS) {
            String state = d.votePasswords.get(holder);
            if ("2".equals(op)) {
                if (!"激活".equals(state)) {
                    throw new TradeLedger.Refusal("服务密码未激活，不能挂失");
                }
                d.votePasswords.put(holder, "挂失");
                return answered("服务密码已挂失", d.nextNo++);
            }
            if (!activation.matches("\\d{1,8}")) {
                throw new TradeLedger.Refusal("激活校验码[" + activation + "]错误");
            }
            d.votePasswords.put(holder, "激活");
            return answered("服务密码激活已申报", d.nextNo++);
        }
    }

    /**
     * [7,40]: the margin account's vote on a held share (183 code, 190 holder, 22 opinion or
     * votes); answered with 559 and the number in 193.
     */
    static MDBFNew marginVote(TradeLedger ledger, TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        if (a.kind != TradeLedger.KIND_MARGIN) {
            throw new TradeLedger.Refusal("非信用账户");
        }
        String code = req.getString(183).trim();
        StubMarket.Instrument i = stock(code);
        if (!a.holderFor(i.market).equals(req.getString(190).trim())) {
            throw new TradeLedger.Refusal("股东账户[" + req.getString(190).trim() + "]错误");
        }
        if (held(ledger, a, code) == 0) {
            throw new TradeLedger.Refusal("未持有" + code + "，无投票权");
        }
        String value = req.getString(22).trim();
        if (value.isEmpty() || "null".equals(value)) {
            throw new TradeLedger.Refusal("请输入表决意见或投票数");
        }
        Desk d = desk(a);
        synchronized (DESKS) {
            d.votes.put(meetingCode(code) + "/" + code, value);
            return answered("投票已申报", d.nextNo++);
        }
    }

    // ---- customer data -------------------------------------------------------------------------

    /** The customer data fields one may change ([1,33]); the others are shown only. */
    private static final int[] EDITABLE = {152, 153, 154, 155, 156, 164};

    /** [1,32]: the customer data record: 148 account and the profile fields. */
    static MDBFNew profile(TradeLedger.Account a) {
        Desk d = desk(a);
        MDBFNew m = new MDBFNew();
        m.putString(148, a.id);
        synchronized (DESKS) {
            for (Map.Entry<Integer, String> e : d.profile.entrySet()) {
                m.putString(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    /** [1,33]: changes the editable customer data fields the request carries. */
    static MDBFNew changeProfile(TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        Map<Integer, String> changed = new LinkedHashMap<>();
        for (int f = 0; f < req.getFieldCount(); f++) {
            for (int id : EDITABLE) {
                if (req.getFieldId(f) == id) {
                    changed.put(id, req.getString(id).trim());
                }
            }
        }
        String email = changed.get(154);
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new TradeLedger.Refusal("邮箱地址[" + email + "]格式错误");
        }
        String mobile = changed.get(155);
        if (mobile != null && !mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            throw new TradeLedger.Refusal("手机号码[" + mobile + "]格式错误");
        }
        if (changed.isEmpty()) {
            throw new TradeLedger.Refusal("没有可修改的资料");
        }
        Desk d = desk(a);
        synchronized (DESKS) {
            d.profile.putAll(changed);
        }
        return TradeFunctions.message("客户资料修改成功");
    }

    /** [1,60]: sets the reserved text (183), at most 20 characters. */
    static MDBFNew reserve(TradeLedger.Account a, MDBFBase req) throws TradeLedger.Refusal {
        String text = req.getString(183).trim();
        if (text.isEmpty()) {
            throw new TradeLedger.Refusal("预留信息不能为空");
        }
        if (text.length() > 20) {
            throw new TradeLedger.Refusal("预留信息不能超过20个字");
        }
        Desk d = desk(a);
        synchronized (DESKS) {
            d.reserved = text;
        }
        return TradeFunctions.message("预留信息修改成功");
    }

    /** [1,61]: the reserved text in 559. */
    static MDBFNew reserved(TradeLedger.Account a) {
        Desk d = desk(a);
        synchronized (DESKS) {
            return TradeFunctions.message(d.reserved);
        }
    }

    // ---- the list pages' queries (trade_server.ini fun_100135, fun_100162) ----------------------

    /**
     * [21,2]: today's fund entrusts still open, the list the cancel page (135) shows and sends a row
     * of to [19,1]: 406 code, 343 name, 193 entrust number, 429 money or units, 221 state, 220 kind,
     * 209 the fund account at the fund's company.
     */
    static MDBFNew openEntrusts(TradeLedger.Account a) throws TradeLedger.Refusal {
        Desk d = desk(a);
        MDBFNew m = new MDBFNew();
        synchronized (DESKS) {
            for (Entrust e : d.entrusts) {
                if (e.cancelled) {
                    continue;
                }
                m.addRecord();
                m.putString(406, e.code);
                m.putString(343, TradeLedger.FUNDS[fundIndex(e.code)][1]);
                m.putString(193, String.valueOf(e.no));
                m.putString(429, TradeStubServer.money(e.subscribe ? e.cents / 100.0 : e.units));
                m.putString(221, e.subscribe ? "申购已报" : "赎回已报");
                m.putString(220, e.subscribe ? "申购" : "赎回");
                m.putString(209, d.fundAccounts.getOrDefault(FUND_COMPANY[fundIndex(e.code)], ""));
            }
        }
        return m;
    }

    /**
     * [5,133]: the meetings of the listed A shares held, the list of the vote page (162): 183 code,
     * 184 name, 1162 meeting code (as [5,132] takes it), 1163 meeting name, 24 market name, 22 market.
     */
    static MDBFNew meetings(TradeLedger ledger, TradeLedger.Account a) {
        MDBFNew m = new MDBFNew();
        for (TradeLedger.Position p : ledger.positions(a)) {
            StubMarket.Instrument i = p.instrument;
            if (p.quantity <= 0 || i.type != StubMarket.TYPE_A || (i.market != StubMarket.SH && i.market != StubMarket.SZ)) {
                continue;
            }
            m.addRecord();
            m.putString(183, i.code);
            m.putString(184, i.name);
            m.putString(1162, meetingCode(i.code));
            m.putString(1163, i.name + "年度股东大会");
            m.putString(24, i.market == StubMarket.SH ? "上海A股" : "深圳A股");
            m.putInt(22, i.market);
        }
        return m;
    }
}
