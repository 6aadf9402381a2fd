/*
 * Static helpers that start activities for web pages, login, stock lists and promotion pages. Most
 * web routes go through openUrl, which picks the hosting activity from the URL scheme, so the
 * "#/..." routes built by buildHashRoute, openJcxfPage and openMallOrder open in the Cordova
 * activity. Stock list screens receive a StockCfgInfo under the "stockcfginfo" extra. Several
 * helpers return early on a null context or an empty URL, but some, such as openSearchCode,
 * openStockPool and openStockListByCfg, start the activity without that check.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obnonia.wealth.base.CordovaWebViewActivity;
import com.obnonia.wealth.base.WebViewActivity;
import com.obnonia.wealth.hq.activity.QLHKStockListActivity;
import com.obnonia.wealth.hq.activity.QLHqLoginActivity;
import com.obnonia.wealth.hq.activity.QLJSBridgeWebViewActivity;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.activity.GalleNorListActivity;
import com.obnonia.wealth.hq.activity.QlgFtActivity;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.stockpool.QlgStockPoolActivity;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

/**
 * 页面跳转的相关方法
 */
public class PageUtils {
    /**
     * Tag used for the debug logging of each URL opened.
     */
    private static final String TAG = "PageUtils";


    /**
     * 打开url
     *
     * @param context
     * @param url
     */
    public static void openUrl(Context context, String title, String url, boolean isHideTitle) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = null;
        // Any URL not starting with "http:" or "https:", such as the "#/..." hash routes built in this
        // class, opens in CordovaWebViewActivity. Web addresses open in WebViewActivity.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            intent = new Intent(context, CordovaWebViewActivity.class);
        } else {
            intent = new Intent(context, WebViewActivity.class);
        }
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // The flag is inverted into a string: isHideTitle true sends "0" and false sends "1". For
        // example, openUrlWithoutTitle passes true, so the page receives "0".
        intent.putExtra("isHideTitle", isHideTitle ? "0" : "1");
        QlgLog.debug(TAG, "url-->" + url);
        context.startActivity(intent);
    }

    /**
     * 打开jsbridge 页面
     *
     * @param context
     * @param title
     */
    public static void openJsBridgePage(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Always uses the JS bridge activity, whatever the URL scheme; a null title is replaced
        // with "" below.
        Intent intent = new Intent(context, QLJSBridgeWebViewActivity.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        } else {
            intent.putExtra("title", "");
        }
        QlgLog.debug(TAG, "url-->" + url);
        context.startActivity(intent);
    }

    /**
     * 使用外部浏览器打开网页
     *
     * @param context
     * @param url
     */
    public static void openExternalUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        // Implicit VIEW intent, so the system picks the handling app; if none can handle the URI,
        // startActivity throws ActivityNotFoundException.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * 打开没有标题的页面
     *
     * @param context
     * @param url
     */
    public static void openUrlWithoutTitle(Context context, String url) {
        openUrl(context, "", url, true);
    }

    /**
     * 打开搜索页面
     *
     * @param context
     */
    public static void openSearchCode(Context context) {
        // Context is used directly, with no null check.
        context.startActivity(new Intent(context, QLSearchCodeActivity.class));
    }

    /**
     * 打开策略选股页面
     *
     * @param context
     */
    public static void openStockPool(Context context) {
        // A user who is not logged in is sent to the child-account login page, not to the pool.
        if (!LoginManager.getInstance().isLoggedIn()) {
            openHqChildPage(context);
        } else {
            // Permission 131 takes priority: with 131 the pool opens with is_hushen_stockpool
            // true, with only 134 it opens with false, and with neither the strategy intro web
            // page opens instead.
            if (HqPermAuth.hasPermission131() || HqPermAuth.hasPermission134()) {
                if (HqPermAuth.hasPermission131()) {
                    Intent intent = new Intent(context, QlgStockPoolActivity.class);
                    intent.putExtra("is_hushen_stockpool", true);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, QlgStockPoolActivity.class);
                    intent.putExtra("is_hushen_stockpool", false);
                    context.startActivity(intent);

                }
            } else {
                openStrategyPoolPage(context);
            }
        }
    }

    /**
     * 打开港股产品页
     *
     * @param context
     */
    public static void openHkProduct(Context context) {
        // A hash route, so openUrl opens it in CordovaWebViewActivity with the title hidden.
        openUrl(context, "港股", "#/product/hk", true);
    }

    /**
     * 打开美股产品页
     *
     * @param context
     */
    public static void openUsProduct(Context context) {
        openUrl(context, "", "#/product/us", true);
    }

    /**
     * 打开策略选股页面
     *
     * @param context
     */
    public static void openStrategyPoolPage(Context context) {
        // An http URL, so it opens in WebViewActivity; isHideTitle false sends "1".
        openUrl(context, "策略选股", "http://www.stockportal.example/wap/pages/introduce/stockPool.html?showHead=0", false);
    }

    /**
     * 打开网页
     *
     * @param context
     * @param url
     */
    public static void openWebPageWithNav(Context context, String nav, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        // Always WebViewActivity, whatever the scheme; it passes the display_nav value and no
        // title extra.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("display_nav", nav);
        intent.putExtra("url", url);
        QlgLog.debug(TAG, "url-->" + url);
        context.startActivity(intent);
    }

    /**
     * 打开IM 页面
     *
     * @param context
     * @param url
     */
    public static void openImWebPage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Unlike openUrl's string extras, isIm is a boolean extra.
        intent.putExtra("isIm", true);
        context.startActivity(intent);
    }

    /**
     * Opens the quote login page with no extra.
     */
    public static void openLoginPage(Context context) {
        // Delegates to openActivity, which does the null check on context.
        openActivity(context, QLHqLoginActivity.class);
    }

    /**
     * Overload that adds a single int extra under the caller's key.
     */
    public static void openLoginPage(Context context, String key, int value) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, QLHqLoginActivity.class);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void openStockList(Context context, StockCfgInfo info) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, GalleNorListActivity.class);
        intent.putExtra("stockcfginfo", info);
        context.startActivity(intent);
    }

    /**
     * 跳转到行情子账户登录页
     */
    public static void openHqChildPage(Context context) {
        // Opens the login page with extra "hq_child" = -1.
        openLoginPage(context, "hq_child", -1);
    }

    public static void openStockListByCfg(Context context, StockCfgInfo info) {
        // A null info returns without navigating; context is not checked.
        if (info == null) return;
        Intent intent = new Intent();
        Class cls = GalleNorListActivity.class;
        // Sub type -24 (the HK rankings of RankExpangListView) routes to the HK list activity, and
        // every other list uses the generic one.
        // Unlike the other helpers, this method does not check context for null.
        if (info.subType == -24) {
            cls = QLHKStockListActivity.class;
        }
        intent.setClass(context, cls);
        intent.putExtra("stockcfginfo", info);
        context.startActivity(intent);
    }

    /**
     * 打开港股策略选股
     *
     * @param context
     */
    public static void openHkStockPoolPage(Context context) {
        openUrlWithoutTitle(context, "http://www.stockportal.example/wap/pages/introduce/hkStockPool.html?showHead=0");
    }

    /**
     * Generic launcher with no extras; a null context is ignored.
     */
    public static void openActivity(Context context, Class<?> cls) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /**
     * 打开 xtxg 页面<br>
     *
     * @param context
     */
    public static void openXtxgPage(Context context, StockInfo stockInfo) {
        // For example, code 600000 in market 1 named N yields "#/xtxg?c=600000&m=0&n=N", opened
        // with a null title and the title hidden.
        String xtxgUrl = buildHashRoute("xtxg", stockInfo);
        openUrl(context, null, xtxgUrl, true);
    }

    public static void openActivityWithLabel(Context context, Class<?> cls, String label) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("label", label);
        context.startActivity(intent);
    }

    /**
     * 根据菜单权限打开对应的介绍页面
     *
     * @param context
     */
    public static void openTradingPromo(Context context, int firstMenuType, int market, int stockType) {
        HQmenuAuthManager.isType3or17(market, stockType);
        // Checked in order: menu group E or D opens the topWin page. Otherwise a type 3/17 market
        // and stock type combined with an HK/US menu opens the titled HK page. Anything else opens
        // the perfectTrading page.
        if (HQmenuAuthManager.isTypeGroupE(firstMenuType) || HQmenuAuthManager.isTypeGroupD(firstMenuType)) {
            openUrlWithoutTitle(context, "http://www.stockportal.example/wap/pages/introduce/topWin.html?showHead=0");
        } else {
            if (HQmenuAuthManager.isType3or17(market, stockType) && HQmenuAuthManager.isHkOrUsMenu(firstMenuType)) {
                openUrl(context, "港股点金版", "http://www.stockportal.example/act/gg_djb/index.html", true);
            } else {
                openUrlWithoutTitle(context, "http://www.stockportal.example/wap/pages/introduce/perfectTrading.html?showHead=0");
            }
        }

    }

    /**
     * 打开封停股票列表
     *
     * @param context
     */
    public static void openSuspendedStocks(Context context) {
        if (context == null) return;
        // The suspended-stock list gets a StockCfgInfo built in code with a fixed title, type and
        // market instead of one from the caller.
        Intent intent = new Intent(context, QlgFtActivity.class);
        StockCfgInfo stockCfgInfo = new StockCfgInfo();
        stockCfgInfo.title = "封停";
        stockCfgInfo.type = 103;
        stockCfgInfo.market = 100;
        intent.putExtra("stockcfginfo", stockCfgInfo);
        context.startActivity(intent);
    }

    /**
     * 打开带标题的页面
     *
     * @param context
     */
    public static void openPageWithTitle(Context context, String url, String title) {
        // Keeps the title visible by passing isHideTitle false.
        openUrl(context, title, url, false);
    }


    /**
     * 打开 jcxf 页面
     *
     * @param context
     * @param stockInfo
     */
    public static void openJcxfPage(Context context, StockInfo stockInfo, int type) {
        // stockInfo must be non-null; market is cast to int. For example, market 1, code 600000
        // and type 2 give "#/jcxf/index?market=1&code=600000&indexType=2".
        String url = "#/jcxf/index?market=" + (int) stockInfo.market + "&code=" + stockInfo.stockCode + "&indexType=" + type;
        openUrl(context, null, url, true);
    }

    /**
     * 打开下单页面
     *
     * @param context
     * @param pid     产品ID
     */
    public static void openMallOrder(Context context, String pid) {
        // An empty or null product id opens nothing.
        if (TextUtils.isEmpty(pid)) return;
        openUrl(context, null, "#/mall/order?pid=" + pid, true);
    }

    /**
     * 打开相似度页面<br>
     *
     * @param context
     */
    public static void openSimilarityPage(Context context, StockInfo stockInfo) {
        String similarityUrl = buildHashRoute("similarity", stockInfo);
        openUrl(context, null, similarityUrl, true);

    }

    /**
     * Builds "#/<path>?c=<code>&m=<0 or 1>&n=<name>"; stockInfo must be non-null.
     */
    private static String buildHashRoute(String path, StockInfo stockInfo) {
        String url = "#/" + path + "?c=" + stockInfo.stockCode
                + "&m=" + getMarketType(stockInfo)
                + "&n=" + stockInfo.stockName;
        return url;
    }

    private static int getMarketType(StockInfo stockInfo) {
        // Market 1 maps to 0, and every other market maps to 1.
        return stockInfo.market == 1 ? 0 : 1;
    }
}
