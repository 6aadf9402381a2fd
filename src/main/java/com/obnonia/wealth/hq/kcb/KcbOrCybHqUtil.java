/*
 * Classifies a stock as STAR or ChiNext by market and type, then derives its suffix letters and
 * tags from the dictionary's HltItem, builds CDR items and sends after-hours trend requests. Most
 * public methods forward to a few cores: flags decodes fdFlag, getKcbSuffix turns the bits into
 * letters, isHltCdr tests the cdr field, and isKcb / isCyb test the market.
 */
package com.obnonia.wealth.hq.kcb;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.cdr.CdrItem;
import com.obnonia.wealth.hq.cyb.CybSqlManager;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.presenter.Hq0448Presenter;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.YaoyueInfo;

/**
 * Marks and suffixes of STAR (科创板, market 1 type 22) and ChiNext (创业板, market 2 type 4)
 * stocks. The dictionary's fdFlag holds them as bits: 1 U (not yet profitable), 2 W (weighted
 * voting rights), 4 V (VIE structure), 8 a STAR fund; cdr "Y" marks a CDR (suffix D).
 */
public class KcbOrCybHqUtil {
    public static final int FLAG_U = 1;
    public static final int FLAG_W = 2;
    public static final int FLAG_V = 4;
    public static final int FLAG_FUND = 8;

    /**
     * True when either switch is on, so enableCybgg alone also lets KCBEntity show its block.
     */
    public static boolean isSupported() {
        QlgHqApp app = QlgHqApp.getInstance();
        return app.enableKechuang || app.enableCybgg;
    }

    public static boolean isKcb(int market, int type) {
        return market == 1 && type == 22;
    }

    public static boolean isCyb(int market, int type) {
        return market == 2 && type == 4;
    }

    /**
     * fdFlag is parsed as a decimal number after trimming, e.g. " 3 " gives 3 (U and W); a null
     * item, a null flag or text that is not a number gives 0, that is no marks.
     */
    private static int flags(HltItem item) {
        if (item == null || item.fdFlag == null) {
            return 0;
        }
        try {
            return Integer.parseInt(item.fdFlag.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The 科创板 list page.
     */
    public static StockCfgInfo getKcbCfgInfo() {
        // A new object on each call; market 1 and type 22 match isKcb.
        StockCfgInfo info = new StockCfgInfo();
        info.title = "科创板";
        info.market = 1;
        info.type = 22;
        info.sortField = 23;
        info.sortOrder = 2;
        return info;
    }

    // ---- suffixes

    /**
     * "U", "W", "V" in that order for the bits set, e.g. U and W give "UW".
     */
    public static String getKcbSuffix(HltItem item) {
        // fdFlag "13" is 8 + 4 + 1, which gives "UV": the fund bit adds no letter, and bits above
        // 8 are ignored here.
        int f = flags(item);
        StringBuilder sb = new StringBuilder();
        if ((f & FLAG_U) != 0) {
            sb.append('U');
        }
        if ((f & FLAG_W) != 0) {
            sb.append('W');
        }
        if ((f & FLAG_V) != 0) {
            sb.append('V');
        }
        return sb.toString();
    }

    public static String getSuffix(HltItem item) {
        return getKcbSuffix(item);
    }

    public static String getKcbFlag(HltItem item) {
        return getKcbSuffix(item);
    }

    /**
     * The suffix of a ChiNext stock (other stocks have none).
     */
    public static String getCybSuffix(int market, int type, HltItem item) {
        return isCyb(market, type) ? getKcbSuffix(item) : "";
    }

    public static String getSuffixByType(int market, int type, HltItem item) {
        // STAR is checked first; any other stock falls to the ChiNext check, so stocks of neither
        // board get "".
        return isKcb(market, type) ? getKcbSuffix(item) : getCybSuffix(market, type, item);
    }

    public static String getCybFlag(int market, int type, HltItem item) {
        return getCybSuffix(market, type, item);
    }

    public static boolean needsDSuffix(HltItem item) {
        return isHltCdr(item);
    }

    public static boolean isRightMarked(HltItem item) {
        return (flags(item) & FLAG_W) != 0;
    }

    public static boolean isSpecialItem(HltItem item) {
        // Any nonzero flag counts, the fund bit 8 alone included, as does a CDR with no flag bits.
        return flags(item) != 0 || isHltCdr(item);
    }

    public static boolean isCybSpecial(int market, int type, HltItem item) {
        return isCyb(market, type) && isSpecialItem(item);
    }

    public static boolean isMarked(int market, int type, HltItem item) {
        return (isKcb(market, type) || isCyb(market, type)) && isSpecialItem(item);
    }

    // ---- tags

    public static boolean showKcbTag(int market, int type, HltItem item) {
        // The item is not consulted; only the switches, market and type decide.
        return isSupported() && isKcb(market, type);
    }

    public static boolean showFundTag(int market, int type, HltItem item) {
        // No market check: any stock whose flag has bit 8 gets the tag while enableKcbFund is on.
        return QlgHqApp.getInstance().enableKcbFund && (flags(item) & FLAG_FUND) != 0;
    }

    /**
     * 精选层 (NEEQ select tier, market 20) stocks carry the 精 tag.
     */
    public static boolean showJingTag(StockBase stock) {
        return stock != null && stock.market == 20;
    }

    // ---- CDR

    public static CdrItem getCdrItem(String code, int market) {
        // Never null; only the cdr field is copied from the dictionary, and when the stock is
        // missing there it keeps CdrItem's own value.
        CdrItem cdr = new CdrItem(code, market);
        HltItem item = SqlStockDictManager.getInstance().getHltItem(code, market);
        if (item != null) {
            cdr.cdr = item.cdr;
        }
        return cdr;
    }

    public static CdrItem queryCdrItem(String code, int market) {
        return getCdrItem(code, market);
    }

    public static boolean isCdr(CdrItem item) {
        return item != null && "Y".equals(item.cdr);
    }

    public static boolean isCdrMarked(CdrItem item) {
        return isCdr(item);
    }

    public static boolean isCdrTagShown(CdrItem item) {
        return isCdr(item);
    }

    public static boolean showCxTag(CdrItem item) {
        return item != null && "Y".equals(item.innovation);
    }

    public static boolean isHltCdr(HltItem item) {
        return item != null && "Y".equals(item.cdr);
    }

    public static boolean isHltDs(HltItem item) {
        return isHltCdr(item);
    }

    public static HltItem queryDsItem(String code, int market) {
        // Market 2 goes to the ChiNext manager; every other market, not just 1, goes to the STAR
        // manager.
        return market == 2 ? CybSqlManager.getInstance().queryItem(code) : KcbSqlManager.getInstance().queryItem(code);
    }

    public static boolean isDs(HltItem item) {
        return isHltCdr(item);
    }

    public static HltItem getCodeFlag(String code, int market) {
        return queryDsItem(code, market);
    }

    public static boolean isSpecialCode(HltItem item) {
        return isSpecialItem(item);
    }

    // ---- tender offers (要约收购): the stock gets the W suffix while one runs

    public static boolean isYaoyueMarked(YaoyueInfo info) {
        // Any non-null info counts; none of its fields are read.
        return info != null;
    }

    public static boolean isWStock(YaoyueInfo info) {
        return isYaoyueMarked(info);
    }

    public static boolean needWSuffix(YaoyueInfo info) {
        return isYaoyueMarked(info);
    }

    // ---- after-hours (盘后) trends

    public static void requestKcb(String code, Hq0448Presenter presenter) {
        // STAR trends go out as request04 on market 1, ChiNext trends as request48 on market 2.
        presenter.request04(trendBean(1, code));
    }

    public static void requestCyb(String code, Hq0448Presenter presenter) {
        presenter.request48(trendBean(2, code));
    }

    private static TrendBean trendBean(int market, String code) {
        TrendBean bean = new TrendBean();
        // The market is narrowed to a byte, and the code is written to both code fields of the
        // bean.
        bean.market = (byte) market;
        bean.code = bean.stockCode = code;
        return bean;
    }
}
