// Stand-in for the answers of the web servers the app names (see HttpStubServer): the advisory API
// (AdvisoryApi), news lists, articles and market reviews, start-page adverts, the HK/A-share IPO
// calendar, connect turnover, nickname and avatar updates, the stock pool, HMZL records, the
// Task.asmx web service, h5 checkToken, the IP check, push messages' actions (AuroraMessagePush.ashx),
// the update package the quote stand-in offers, the securities config, trade-user
// registration and the AI投 admission of a trade web session token (TradeLogin), the fund outline page [6,54] names (TradeExtra),
// the advisory live room, agreements and research report (PDF). Each answer is computed from the request, the state held here and StubMarket; an
// unknown path gets 404.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.HttpStubServer.Request;
import stubserver.HttpStubServer.Response;

public class HttpRoutes {

    /** Host the stand-in names in URLs it hands out (pictures, pages). */
    static final String WEB_HOST = "act.quotes.example";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern DH = Pattern.compile("/DH/(\\d+)/([^/]+)/?");
    private static final Pattern SOAP_METHOD = Pattern.compile(
            "<(?:[A-Za-z0-9_]+:)?Body[^>]*>\\s*<(?:[A-Za-z0-9_]+:)?([A-Za-z0-9_]+)[^>]*>(.*?)</(?:[A-Za-z0-9_]+:)?\\1>",
            Pattern.DOTALL);
    private static final Pattern XML_FIELD = Pattern.compile(
            "<(?:[A-Za-z0-9_]+:)?([A-Za-z0-9_]+)[^>]*>([^<]*)</(?:[A-Za-z0-9_]+:)?\\1>");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final AdvisoryApi advisory = new AdvisoryApi(WEB_HOST);
    private final StubMarket market = StubMarket.get();

    /** userId -> nick name. */
    private final Map<String, String> nickNames = new ConcurrentHashMap<>();
    /** userId -> avatar bytes. */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    /** userId -> HMZL record: codes looked at (at most 5) and whether unlocked. */
    private final Map<String, Set<String>> hmzlCodes = new ConcurrentHashMap<>();
    private final Set<String> hmzlUnlocked = ConcurrentHashMap.newKeySet();
    /** Task.asmx AddNew2 records. */
    private final List<Map<String, String>> tasks = new ArrayList<>();
    /** trade users registered through sams/loginController.do: account -> password. */
    private final Map<String, String> tradeUsers = new ConcurrentHashMap<>();
    private final Set<String> activations = ConcurrentHashMap.newKeySet();

    /** Push messages sent (the push service's record, AuroraMessagePush.ashx): id -> action. */
    private final Map<Integer, Map<String, Object>> pushMessages = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger pushIds = new java.util.concurrent.atomic.AtomicInteger(5000);

    /**
     * Records a push message with the action its 查看 takes (type 0/1 a url, 2 a plugin with a
     * params array) and returns the message id the push carries.
     */
    public int sendPushMessage(int type, String url, String plugin, List<String> params) {
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("type", type);
        action.put("url", url);
        action.put("plugin", plugin);
        action.put("params", params);
        int id = pushIds.incrementAndGet();
        pushMessages.put(id, action);
        return id;
    }

    public AdvisoryApi advisory() {
        return advisory;
    }

    public List<Map<String, String>> tasks() {
        synchronized (tasks) {
            return new ArrayList<>(tasks);
        }
    }

    public String nickName(String userId) {
        return nickNames.get(userId);
    }

    Response handle(Request r) throws RuntimeException {
        String path = r.path;
        String lower = path.toLowerCase(Locale.ROOT);
        String op = AdvisoryApi.operationOf(path);
        if (op != null) {
            return advisory.handle(op, r);
        }
        if (lower.endsWith("/s_api.ashx")) {
            return sApi(r);
        }
        if (lower.endsWith("/securityinterface/ipcheck.ashx")) {
            return ipCheck(r);
        }
        if (lower.endsWith("/securityinterface/updateusernickname.ashx")) {
            return nickName(r);
        }
        if (lower.endsWith("/securityinterface/updateuserprofile.ashx")) {
            return avatar(r);
        }
        if (lower.startsWith("/securityinterface/avatar/")) {
            byte[] img = avatars.get(stripExt(path.substring(path.lastIndexOf('/') + 1)));
            return img == null ? Response.notFound(r) : new Response(200, "image/jpeg", img);
        }
        if (lower.endsWith("/sams/logincontroller.do")) {
            return sams(r);
        }
        if (lower.endsWith("/securityinterface/auroramessagepush.ashx")) {
            return pushMessage(r);
        }
        if (lower.startsWith("/app/haishun_") && lower.endsWith(".apk")) {
            return updatePackage(path.substring("/app/haishun_".length(), path.length() - ".apk".length()), r);
        }
        Matcher dh = DH.matcher(path);
        if (dh.matches()) {
            return hmzl(Integer.parseInt(dh.group(1)), dh.group(2), r.param("c"));
        }
        if (lower.startsWith("/aitou/")) { // AI投 admission for a [2,7] web session token
            return Response.json(TradeLogin.aitou(path.substring("/aitou/".length())));
        }
        if (lower.endsWith("/h5-web/common/checktoken.do")) {
            return checkToken(r.param("token"));
        }
        if (lower.endsWith("/task.asmx") || lower.contains("/task.asmx/")) {
            return soap(r);
        }
        if (lower.endsWith("/user_svc/v2/toutiao_active")) {
            String ua = r.param("ua");
            if (ua == null || ua.isEmpty()) {
                return Response.text(400, "text/plain", "ua missing");
            }
            boolean first = activations.add(ua);
            return Response.json("({\"code\":0,\"first\":" + first + "})");
        }
        if (r.port == 9898 && ("/".equals(path) || path.isEmpty())) {
            return stockPool(r);
        }
        if (lower.startsWith("/ad/") && lower.endsWith(".png")) {
            return picture(stripExt(path.substring(4)));
        }
        if (lower.endsWith(".html") && (lower.startsWith("/ad/") || lower.startsWith("/vip/"))) {
            return page(r);
        }
        if (lower.startsWith("/vip/report/") && lower.endsWith(".pdf")) {
            return report(stripExt(path.substring("/vip/report/".length())));
        }
        if (lower.equals("/live/room")) {
            return liveRoom(r);
        }
        if (lower.startsWith("/hsdz/agreement/") && lower.endsWith("/privacypolicy.html")) {
            return agreement("隐私政策", "privacy.txt");
        }
        if (lower.startsWith("/hsdz/agreement/") && lower.endsWith("/useragreement.html")) {
            return agreement("用户协议", "agreement.txt");
        }
        if (lower.startsWith("/fund/") && (lower.endsWith("/outline.html") || lower.endsWith("/risk.html"))) { // the outline and risk disclosure [6,54] hand out
            return page(r);
        }
        return Response.notFound(r);
    }

    private static String stripExt(String s) {
        int dot = s.lastIndexOf('.');
        return dot > 0 ? s.substring(0, dot) : s;
    }


    // ---- s_api.ashx: news, IPO calendar, connect turnover -----------------------------------------

    private Response sApi(Request r) {
        String api = r.param("api");
        if (api == null) {
            return Response.text(400, "text/plain", "api missing");
        }
        switch (api.toLowerCase(Locale.ROOT)) {
            case "getnewslist":
                return jsonp(newsList());
            case "getnews":
                return newsArticle(r.param("id"));
            case "getfupan":
                return review(r.param("bd"));
            case "getipoinfo":
                return Response.json(gson.toJson(ipoInfo()));
            case "getturnovernew":
                return jsonp(turnover());
            case "getlaunchads":
                return Response.json(gson.toJson(launchAds()));
            default:
                return Response.notFound(r);
        }
    }

    private Response jsonp(Object o) {
        return Response.text(200, "text/plain; charset=utf-8", "(" + gson.toJson(o) + ")");
    }

    /**
     * The news of the last trading days: per day one market review (type 1, read by date) and one
     * article (type 3, read by id). Ids are yyyyMMdd * 10 + type.
     */
    private List<Map<String, Object>> newsItems() {
        List<Map<String, Object>> items = new ArrayList<>();
        LocalDate d = StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate());
        StubMarket.Instrument sh = market.find(StubMarket.SH, "000001");
        for (int n = 0; n < 6; n++) {
            StubMarket.Bar b = market.day(sh, d);
            double chg = (b.close - b.preClose) * 100 / b.preClose;
            int dayNo = Integer.parseInt(d.format(DateTimeFormatter.BASIC_ISO_DATE));
            for (int type : new int[]{3, 1}) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("BookDate", d.format(DAY));
                m.put("Count", 100 + (dayNo % 900));
                m.put("IconId", type);
                m.put("Id", dayNo * 10 + type);
                m.put("ImgUrl", "http://" + WEB_HOST + "/ad/" + (dayNo % 1000) + ".png");
                m.put("ShowAll", true);
                m.put("ShowDesc", true);
                m.put("ShowInIndex", n < 2);
                m.put("Source", "stubserver");
                m.put("Status", 1);
                m.put("Type", type);
                m.put("Weight", 10 - n);
                m.put("Writer", type == 3 ? "市场观察" : "复盘");
                m.put("WriterId", type);
                m.put("InvalidServiceId", new ArrayList<>());
                m.put("ValidServiceId", new ArrayList<>());
                if (type == 3) {
                    m.put("Title", String.format("%s 上证指数%s%.2f%%", d.format(DAY), chg >= 0 ? "上涨" : "下跌", Math.abs(chg)));
                    m.put("Desc", String.format("上证指数收于%.2f点，成交额%.0f亿元。", b.close, b.amount / 1e8));
                } else {
                    m.put("Title", d.format(DAY) + " 每日复盘");
                    m.put("Desc", "涨停板、热点复盘与题材解析");
                }
                items.add(m);
            }
            d = StubMarket.previousTradingDay(d);
        }
        return items;
    }

    private Map<String, Object> newsList() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ApiName", "getnewslist");
        m.put("Code", 1);
        m.put("ReturnObj", newsItems());
        return m;
    }

    private Response newsArticle(String id) {
        for (Map<String, Object> item : newsItems()) {
            if (String.valueOf(item.get("Id")).equals(id) && Integer.valueOf(3).equals(item.get("Type"))) {
                Map<String, Object> obj = new LinkedHashMap<>(item);
                obj.remove("Id");
                obj.put("id", item.get("Id"));
                LocalDate d = LocalDate.parse((String) item.get("BookDate"), DAY);
                StringBuilder html = new StringBuilder("<p>").append(item.get("Desc")).append("</p>");
                for (StubMarket.Instrument i : market.all()) {
                    if (i.isIndex() && (i.market == StubMarket.SH || i.market == StubMarket.SZ)) {
                        StubMarket.Bar b = market.day(i, d);
                        html.append(String.format("<p>%s %.2f (%+.2f%%)</p>", i.name, b.close,
                                (b.close - b.preClose) * 100 / b.preClose));
                    }
                }
                obj.put("Info", html.toString());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ApiName", "getnews");
                m.put("Code", 1);
                m.put("ReturnObj", obj);
                return jsonp(m);
            }
        }
        return Response.text(404, "text/plain; charset=utf-8", "no article " + id);
    }

    /** The market review of a day, made from that day's bars: ReturnObj is itself JSON text. */
    private Response review(String bookDate) {
        LocalDate d;
        try {
            d = LocalDate.parse(bookDate == null ? "" : bookDate.trim().substring(0, Math.min(10, bookDate.trim().length())), DAY);
        } catch (RuntimeException e) {
            return Response.text(400, "text/plain; charset=utf-8", "bad date " + bookDate);
        }
        if (!StubMarket.isTradingDay(d) || d.isAfter(StubMarket.now().toLocalDate())) {
            return Response.text(404, "text/plain; charset=utf-8", "no review for " + bookDate);
        }
        StringBuilder content = new StringBuilder();
        List<Map<String, Object>> limitUps = new ArrayList<>();
        List<Map<String, Object>> strong = new ArrayList<>();
        for (StubMarket.Instrument i : market.all()) {
            if (i.market != StubMarket.SH && i.market != StubMarket.SZ) {
                continue;
            }
            StubMarket.Bar b = market.day(i, d);
            double chg = (b.close - b.preClose) * 100 / b.preClose;
            if (i.isIndex()) {
                content.append(String.format("%s收于%.2f点，%s%.2f%%；", i.name, b.close, chg >= 0 ? "涨" : "跌", Math.abs(chg)));
            } else if (chg > 0) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("code", i.code);
                s.put("name", i.name);
                strong.add(s);
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("close", b.close);
                l.put("continueRiseLimitNum", 0);
                l.put("date", d.format(DAY));
                l.put("reason2", i.typeName);
                l.put("riseLimitNumIn10Days", 0);
                l.put("stockCode", i.code);
                l.put("stockName", i.name);
                l.put("weight", (int) Math.round(chg * 100));
                limitUps.add(l);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("date", d.format(DAY));
        Map<String, Object> dpjx = new LinkedHashMap<>();
        dpjx.put("content", content.toString());
        info.put("dpjx", dpjx);
        info.put("lbqd", limitUps);
        Map<String, Object> rd = new LinkedHashMap<>();
        rd.put("content", "当日上涨个股");
        rd.put("name", "强势股");
        rd.put("stocks", strong);
        List<Map<String, Object>> rdfp = new ArrayList<>();
        rdfp.add(rd);
        info.put("rdfp", rdfp);
        Map<String, Object> zt = new LinkedHashMap<>();
        zt.put("block", "强势股");
        zt.put("stocks", strong);
        List<Map<String, Object>> ztjx = new ArrayList<>();
        ztjx.add(zt);
        info.put("ztjx", ztjx);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ApiName", "getfupan");
        m.put("Code", 1);
        m.put("ReturnObj", gson.toJson(info));
        return jsonp(m);
    }

    /**
     * The IPO calendar: each weekday has a deterministic number of HK subscriptions (hkx), HK
     * listings (hkz) and A-share subscriptions (chinax, the ones the trade stand-in offers);
     * weekends have none.
     */
    private Map<String, Object> ipoInfo() {
        LocalDate d = StubMarket.now().toLocalDate();
        Map<String, Object> m = new LinkedHashMap<>();
        boolean open = StubMarket.isTradingDay(d);
        long n = d.toEpochDay();
        m.put("responsecode", 1);
        m.put("date", d.format(DAY));
        m.put("hkx", open ? (int) (StubMarket.unit(n, 11) * 4) : 0);
        m.put("hkz", open ? (int) (StubMarket.unit(n, 12) * 3) : 0);
        m.put("chinax", StubMarket.ipos(d).size());
        return m;
    }

    /**
     * Connect quotas in millions of yuan (the header shows them /100 in 亿): 0 Shanghai, 1 Shenzhen
     * (northbound), 2/3 HK via Shanghai/Shenzhen.
     */
    private Map<String, Object> turnover() {
        LocalDateTime now = StubMarket.now();
        LocalDate d = now.toLocalDate();
        boolean working = StubMarket.isTradingDay(d);
        StubMarket.Instrument sh = market.find(StubMarket.SH, "000001");
        double frac = working ? StubMarket.sessionFraction(sh, now.toLocalTime()) : 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int type = 0; type < 4; type++) {
            double lines = type < 2 ? 52000 : 42000;
            double buy = Math.round(frac * (80 + 120 * StubMarket.unit(d.toEpochDay(), 20 + type)) * 100);
            double sell = Math.round(frac * (80 + 120 * StubMarket.unit(d.toEpochDay(), 30 + type)) * 100);
            double used = buy - sell; // the balance: quota - buys + sells
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Type", type);
            item.put("DailyLines", lines);
            item.put("DailyRemainlines", Math.round((lines - used) * 100) / 100.0);
            String stamp = working ? now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) : "";
            if (type < 2) {
                item.put("Northbound_buy", buy);
                item.put("Northbound_sell", sell);
                item.put("Southbound_buy", 0);
                item.put("Southbound_sell", 0);
                item.put("Turnover_date_north", stamp);
                item.put("Turnover_date_south", "");
            } else {
                item.put("Northbound_buy", 0);
                item.put("Northbound_sell", 0);
                item.put("Southbound_buy", buy);
                item.put("Southbound_sell", sell);
                item.put("Turnover_date_north", "");
                item.put("Turnover_date_south", stamp);
            }
            list.add(item);
        }
        Map<String, Object> wd = new LinkedHashMap<>();
        wd.put("WorkingSH", working);
        wd.put("WorkingHK", working);
        wd.put("Date", d.format(DAY));
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("List", list);
        obj.put("WorkingDay", wd);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ApiName", "getturnovernew");
        m.put("Code", 1);
        m.put("ReturnObj", obj);
        return m;
    }

    /** The start-page adverts of today: two a day, in turn from a set of six. */
    private Map<String, Object> launchAds() {
        long day = StubMarket.now().toLocalDate().toEpochDay();
        List<Map<String, Object>> data = new ArrayList<>();
        for (int k = 0; k < 2; k++) {
            int id = 500 + (int) ((day + k) % 6) + 1;
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("id", id);
            ad.put("imgUrl", "http://" + WEB_HOST + "/ad/" + id + ".png");
            ad.put("linkUrl", "http://" + WEB_HOST + "/ad/" + id + ".html");
            ad.put("seconds", 3);
            data.add(ad);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("data", data);
        return m;
    }

    // ---- SecurityInterface ---------------------------------------------------------------------

    /** Loopback and private addresses are at home (abroad 0); any other address is abroad. */
    private Response ipCheck(Request r) {
        InetAddress a = r.remote;
        boolean home = a == null || a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("responsecode", 1);
        m.put("ip", a == null ? "" : a.getHostAddress());
        m.put("abroad", home ? 0 : 1);
        return Response.json(gson.toJson(m));
    }

    private Response nickName(Request r) {
        String userId = r.param("userId");
        String nick = r.param("nickName");
        Map<String, Object> m = new LinkedHashMap<>();
        if (userId == null || userId.isEmpty() || nick == null || nick.trim().isEmpty()) {
            m.put("Code", 101);
            m.put("Msg", "userId和nickName不能为空");
            return Response.text(400, "application/json; charset=utf-8", gson.toJson(m));
        }
        nickNames.put(userId, nick.trim());
        m.put("Code", 100);
        m.put("Msg", "修改成功");
        m.put("NickName", nick.trim());
        return Response.json(gson.toJson(m));
    }

    /** t=2, m=message id: the message's action (ResultCode 100, ExtrasContent), 101 for an unknown id. */
    private Response pushMessage(Request r) {
        if (!"2".equals(r.param("t"))) {
            return Response.text(400, "text/plain", "t must be 2");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> action;
        try {
            action = pushMessages.get(Integer.parseInt(r.param("m")));
        } catch (NumberFormatException e) {
            action = null;
        }
        m.put("ResultCode", action == null ? 101 : 100);
        m.put("ExtrasContent", action);
        return Response.json(gson.toJson(m));
    }

    /** The update package of the version the quote stand-in offers (a zip naming its version). */
    private Response updatePackage(String version, Request r) {
        StubServers servers = StubServers.running();
        if (servers == null || !version.equals(servers.quote().functions().newVersion())) {
            return Response.notFound(r);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(version.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Response(200, "application/vnd.android.package-archive", out.toByteArray());
    }

    private Response avatar(Request r) {
        String userId = r.param("userId");
        byte[] img = r.files.get("profileImage");
        Map<String, Object> m = new LinkedHashMap<>();
        if (userId == null || userId.isEmpty() || img == null || img.length == 0) {
            m.put("Code", 101);
            m.put("Msg", "缺少userId或图片");
            m.put("ImgUrl", "");
            return Response.json(gson.toJson(m));
        }
        avatars.put(userId, img);
        m.put("Code", 100);
        m.put("Msg", "上传成功");
        m.put("ImgUrl", "http://www.service.example/SecurityInterface/avatar/" + userId + ".jpg");
        return Response.json(gson.toJson(m));
    }

    // ---- sams/loginController.do ---------------------------------------------------------------

    private Response sams(Request r) {
        if (r.params.containsKey("getTbusappconfig")) {
            return Response.json(gson.toJson(securities(r.param("authority"), r.param("type"))));
        }
        if (r.params.containsKey("registerTcuuserinfoSelf")) {
            String account = r.param("sourceid");
            String pwd = r.param("pwd");
            Map<String, Object> m = new LinkedHashMap<>();
            if (account == null || account.isEmpty() || pwd == null || pwd.isEmpty()) {
                m.put("flag", "1");
                m.put("msg", "账号或密码为空");
            } else {
                String known = tradeUsers.putIfAbsent(account, pwd);
                boolean ok = known == null || known.equals(pwd);
                m.put("flag", ok ? "0" : "2");
                m.put("msg", ok ? "注册成功" : "账号已注册，密码不符");
            }
            return Response.json(gson.toJson(m));
        }
        return Response.notFound(r);
    }

    /**
     * The securities (type 0, symbol = broker number) and indices (type 1, symbol = index number)
     * an app with this authority may show; the first of each is the default. Unknown authorities
     * get an empty list.
     */
    private List<Map<String, Object>> securities(String authority, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!"609".equals(authority)) {
            return out;
        }
        Object[][] rows = {{0, 212, "海顺证券", true}, {0, 213, "海顺期货", false},
                {1, 1, "上证指数", true}, {1, 2, "深证成指", false}, {1, 3, "恒生指数", false}};
        for (Object[] row : rows) {
            if (type != null && "1".equals(type) && (int) row[0] != 1 && (int) row[0] != 0) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", row[0]);
            m.put("symbol", row[1]);
            m.put("name", row[2]);
            m.put("defalut", row[3]);
            out.add(m);
        }
        return out;
    }

    // ---- HMZL ----------------------------------------------------------------------------------

    /**
     * /DH/{type}/{userId}?i=2[&c=code]: type 1 reads the state, type 2 with a code records it
     * (at most 5 codes), type 2 without a code unlocks. Reply: quoted CSV, first item "UL"
     * (unlocked) or "L", then the codes.
     */
    private Response hmzl(int type, String userId, String code) {
        if (type != 1 && type != 2) {
            return Response.text(400, "text/plain", "bad type " + type);
        }
        Set<String> codes = hmzlCodes.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        synchronized (codes) {
            if (type == 2) {
                if (code != null && !code.isEmpty()) {
                    if (codes.size() < 5) {
                        codes.add(code);
                    }
                } else {
                    hmzlUnlocked.add(userId);
                }
            }
            StringBuilder sb = new StringBuilder("\"").append(hmzlUnlocked.contains(userId) ? "UL" : "L");
            for (String c : codes) {
                sb.append(',').append(c);
            }
            return Response.text(200, "application/json; charset=utf-8", sb.append('"').toString());
        }
    }

    // ---- h5 checkToken -------------------------------------------------------------------------

    /** succflag 0 = the token is one the advisory login issued and still valid, 1 = not. */
    private Response checkToken(String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean valid = advisory.isValidToken(token);
        m.put("succflag", valid ? 0 : 1);
        m.put("data", valid ? token : "");
        m.put("msg", valid ? "token有效" : "token无效");
        return Response.json(gson.toJson(m));
    }

    // ---- stock pool ----------------------------------------------------------------------------

    /** {"purpose":"getList"}: the A shares rising most today, best first. */
    private Response stockPool(Request r) {
        if (!"POST".equals(r.method)) {
            return Response.text(405, "text/plain", "POST only");
        }
        String purpose = r.param("purpose");
        Map<String, Object> m = new LinkedHashMap<>();
        if (!"getList".equals(purpose)) {
            m.put("code", -1);
            m.put("msg", "unknown purpose " + purpose);
            m.put("data", null);
            return Response.json(gson.toJson(m));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<StubMarket.Instrument> shares = new ArrayList<>();
        for (StubMarket.Instrument i : market.all()) {
            if ((i.market == StubMarket.SH || i.market == StubMarket.SZ) && !i.isIndex()
                    && i.type != 10) {
                shares.add(i);
            }
        }
        shares.sort((a, b) -> Double.compare(market.changeRate(b), market.changeRate(a)));
        for (StubMarket.Instrument i : shares.subList(0, Math.min(8, shares.size()))) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("code", i.code);
            s.put("name", i.name);
            s.put("marketid", i.market);
            s.put("typename", i.typeName);
            s.put("now", market.snapshot(i).close);
            s.put("fd", Math.round(market.changeRate(i) * 100) / 100.0);
            list.add(s);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("getList", list);
        m.put("code", 0);
        m.put("msg", "");
        m.put("data", data);
        return Response.json(gson.toJson(m));
    }

    // ---- Task.asmx -----------------------------------------------------------------------------

    /**
     * SOAP 1.1/1.2 (method = first element of the Body) or HTTP POST/GET (/Task.asmx/Method).
     * AddNew2 records a sales event and answers its record number; GetTask answers the number of
     * records of a task id. Other methods get a SOAP fault.
     */
    private Response soap(Request r) {
        String method = null;
        Map<String, String> args = new LinkedHashMap<>();
        int slash = r.path.toLowerCase(Locale.ROOT).indexOf("/task.asmx/");
        if (slash >= 0) {
            method = r.path.substring(slash + "/task.asmx/".length());
            args.putAll(r.params);
        } else {
            Matcher m = SOAP_METHOD.matcher(r.bodyText());
            if (m.find()) {
                method = m.group(1);
                Matcher f = XML_FIELD.matcher(m.group(2));
                while (f.find()) {
                    args.put(f.group(1), unescapeXml(f.group(2)));
                }
            } else if (r.header("soapaction") != null) {
                String action = r.header("soapaction").replace("\"", "");
                method = action.substring(action.lastIndexOf('/') + 1);
                args.putAll(r.params);
            }
        }
        if (method == null || method.isEmpty()) {
            return fault("no method in request");
        }
        String result;
        if ("AddNew2".equals(method)) {
            String taskId = args.get("taskId");
            String userId = args.get("QLWorldUserId");
            String check = args.get("checkCode");
            if (taskId == null || taskId.isEmpty() || userId == null || userId.isEmpty()
                    || check == null || check.isEmpty()) {
                result = "-1";
            } else {
                synchronized (tasks) {
                    tasks.add(args);
                    result = String.valueOf(tasks.size());
                }
            }
        } else if ("GetTask".equals(method)) {
            String taskId = args.get("taskId");
            int n = 0;
            synchronized (tasks) {
                for (Map<String, String> t : tasks) {
                    if (t.get("taskId") != null && t.get("taskId").equals(taskId)) {
                        n++;
                    }
                }
            }
            result = String.valueOf(n);
        } else {
            return fault("unknown method " + method);
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + result + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        return Response.text(200, "text/xml; charset=utf-8", xml);
    }

    private static Response fault(String why) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + why
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        return Response.text(500, "text/xml; charset=utf-8", xml);
    }

    private static String unescapeXml(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    // ---- pictures and pages the stand-in hands out -----------------------------------------------

    private Response picture(String id) {
        int n;
        try {
            n = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return Response.text(404, "text/plain", "no picture " + id);
        }
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((n % 37) / 37f, 0.6f, 0.9f));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Response(200, "image/png", out.toByteArray());
    }

    private Response page(Request r) {
        String title = r.path.startsWith("/vip/") ? "VIP投顾" : r.path.startsWith("/fund/")
                ? (r.path.endsWith("/risk.html") ? "基金风险揭示书" : "基金产品概要") : "活动";
        String userId = r.param("userId"); // an advert's link ends in "?userId=", the web page appends the id
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + r.path + "</p>"
                + (userId == null || userId.isEmpty() ? "" : "<p>用户" + userId + "</p>")
                + (r.path.startsWith("/vip/") ? reportLink() : "") + "</body></html>";
        return Response.text(200, "text/html; charset=utf-8", html);
    }

    /** Pages of every research report the stand-in serves. */
    public static final int REPORT_PAGES = 3;

    /** A link to the last trading day's research report (a PDF). */
    private static String reportLink() {
        String day = StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate()).format(DateTimeFormatter.BASIC_ISO_DATE);
        return "<p><a href=\"http://" + WEB_HOST + "/vip/report/" + day + ".pdf\">" + day + " 投顾研报</a></p>";
    }

    /**
     * The live room (LoginInfo's liveurl): ?token= must be a token the advisory stand-in issued and
     * roomaction= that user's room; then the room shows the user's account and the report link.
     */
    private Response liveRoom(Request r) {
        String token = r.param("token");
        String account = advisory.accountOf(token);
        if (account == null || !advisory.roomOf(token).equals(r.param("roomaction"))) {
            return Response.text(403, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>直播室</title></head><body><h1>直播室</h1><p>请先登录</p></body></html>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>直播室</title></head><body>"
                + "<h1>直播室</h1><p>" + r.param("roomaction") + "</p><p>账号" + account + "</p>" + reportLink()
                + "</body></html>";
        return Response.text(200, "text/html; charset=utf-8", html);
    }

    /** The agreements the advisory pages open: the text the app ships (assets), as a web page. */
    private Response agreement(String title, String asset) {
        java.nio.file.Path file = java.nio.file.Paths.get("src", "main", "assets", asset);
        String text;
        try {
            text = new String(java.nio.file.Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return Response.text(404, "text/plain; charset=utf-8", "no " + asset);
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body>");
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                html.append("<p>").append(line.trim()).append("</p>");
            }
        }
        return Response.text(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    /** A research report of a day: a plain PDF of REPORT_PAGES A4 pages, titled with the day. */
    private Response report(String day) {
        if (!day.matches("\\d{8}")) {
            return Response.text(404, "text/plain", "no report " + day);
        }
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int k = 0; k < REPORT_PAGES; k++) {
            kids.append(5 + 2 * k).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + REPORT_PAGES + " /MediaBox [0 0 595 842] >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        objects.add("<< /Title (Report " + day + ") /Producer (stubserver) >>");
        for (int k = 0; k < REPORT_PAGES; k++) {
            String text = "BT /F1 18 Tf 72 770 Td (Report " + day + " page " + (k + 1) + "/" + REPORT_PAGES + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /Resources << /Font << /F1 3 0 R >> >> /Contents " + (6 + 2 * k) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int n = 0; n < objects.size(); n++) {
            offsets.add(pdf.length());
            pdf.append(n + 1).append(" 0 obj\n").append(objects.get(n)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R /Info 4 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return new Response(200, "application/pdf", pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

}
