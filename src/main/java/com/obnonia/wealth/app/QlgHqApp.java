/*
 * Keeps the quote module's process-wide state in one lazily created instance: session values such
 * as user id and token, the selected stock, and many feature switches read from a broker-specific
 * INI configuration. setEnvironment must come first, since it picks a TestStrategy or
 * ProductStrategy for the broker and the first load of each configuration file is cached. init
 * then registers a connectivity receiver, sets up Realm, optional Stetho debugging and the web
 * service, and reads the switches. initApp runs the remaining library setup, and every
 * configuration file goes through loadConfig, which needs the context that init stores.
 */
package com.obnonia.wealth.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.SparseArray;

import cn.feng.skin.manager.loader.SkinManager;

import com.facebook.stetho.Stetho;
import com.obnonia.hstrade.common.net.NetworkChangedReceiver;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.ISDKInitCallback;
import com.gallenor.base.thirdtools.FontService;
import com.gallenor.base.utils.ActivityManagerUtils;
import com.gallenor.base.utils.Foreground;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.Utils;
import com.gallenor.base.utils.webservice.base.WebServiceConfigManager;
import com.gallenor.base.utils.webservice.base.WebServiceDefine;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

public class QlgHqApp {

    private static final String TAG = "QlgHqApp";
    public static byte sFlagByte;
    private static QlgHqApp instance;
    private Context context;
    private boolean loggingEnabled = true;

    private boolean inited = false;

    private boolean testMode = false;

    public String baseUrl;
    public String hqBaseUrl;

    private MIniFile baseConfig;

    public boolean showEarlyWarning = false;
    public boolean firstSpareFlag = false;
    public boolean secondSpareFlag = false;
    public boolean thirdSpareFlag = false;
    public boolean fourthSpareFlag = false;
    public boolean fifthSpareFlag = false;
    public boolean showLowWarning = false;
    public String pushMessageUrl = "http://push.quotes.example/SecurityInterface/AuroraMessagePush.ashx";
    public String launchAdUrl = "http://act.quotes.example/app/s_api.ashx?api=getLaunchAds&contextType=JSON";
    public String userId;
    public String loginToken;
    public boolean sixthSpareFlag = false;
    public String pushAppKey;
    public String pushSecret;
    public String pushChannel;
    /**
     * -1 means unknown, and getBrokerCode then reads the code from the base configuration. Because
     * field initializers run in order, this -1 is also what the default cfgStrategy below is built
     * with.
     */
    public int brokerCode = -1;
    public boolean seventhSpareFlag = false;
    public List<StockInfo> stockList = new ArrayList<>();
    public List<StockInfo> favoriteStocks = new ArrayList<>();
    public ArrayList<KLineInfo> kLineCache = new ArrayList<>();

    private int pushType = 2;
    public boolean shouldUploadZxg = false;
    public boolean hasTradeZZSZ = false;
    public boolean enableKechuang = false;
    // 是否显示融资融券
    public boolean enableRzrq = false;
    public boolean enableZxgWarning = false;
    public boolean enablePrivacy = false;
    public boolean enableBdw = false;

    public boolean enableYaoyue = false;

    public boolean enableStockDict = false;
    public boolean enableCybgg = false;

    public boolean enableKcbFund = false;
    public boolean enableHmzl = false;
    public boolean enableHkpos = false;
    public boolean enableIm = false;
    /**
     * Only key 0 is used, holding the single selected stock; setSelectedStock replaces it and
     * clearSelectedStock puts null there.
     */
    private SparseArray<StockInfo> stockSparseMap = new SparseArray<>();
    public boolean enableRiseFall = false;
    public boolean enableGzgg = false;
    public boolean enableUw = false;
    public boolean showNewBrokerIntro = false;
    /**
     * Built while brokerCode is still -1, so until setEnvironment replaces it the file names are
     * qlmobile_test.cfg and hq.cfg.
     */
    private ICfgStrategy cfgStrategy = new TestStrategy(brokerCode);
    /**
     * This file and the next two are loaded by their getters on first use and are not cleared
     * anywhere in this class.
     */
    private MIniFile hqConfigFile = null;

    private MIniFile pledgedConfigFile = null;
    private MIniFile hqOptionFile = null;
    private boolean ready = false;
    /**
     * 是否提示延时
     */
    public boolean isTipYanshi = false;
    /**
     * 提示延时内容
     */
    public String yanshiTipContent;
    private NetworkChangedReceiver networkReceiver;
    public ISDKInitCallback sdkInitCallback;
    public String deviceId;

    public int pendingValue;

    public boolean eighthSpareFlag = false;
    public boolean ninthSpareFlag = false;
    public boolean tenthSpareFlag = false ;

    public String channelId;

    // Feature and session switches the quote screens read; the shell sets the module switches.
    public boolean needOptionTradeModule = false;
    public boolean needOwnPushModule = false;
    public boolean needJPushModule = false;
    public boolean needSocialModule = false;
    public boolean needHkTradeModule = false;
    public boolean tradeLoggedIn = false;
    public boolean disableThirdLogin = false;
    public int loginType = 0;
    public boolean hqLoginDone = false;
    public boolean pushActive = false;
    public boolean inRace = false;
    public boolean raceLoginStarted = false;
    public boolean isHkDelayed = true;
    public boolean holdingMarkEnabled = false;
    public boolean showFlagEnabled = false;
    public boolean showNameSuffix = false;
    public boolean showMarket20 = false;
    public boolean showMarket2ExtraTypes = false;
    public boolean showMarket1Type22 = false;
    /**
     * 1 when the check of the client's address found it abroad (LoginUtils.checkIpAbroad).
     */
    private int abroad = 0;
    private boolean login = false;
    private boolean primaryUrl = true;

    private QlgHqApp() {

    }

    /**
     * Nothing is built until the first call, and the constructor does no work, so init must still
     * be called before the configuration getters are used.
     */
    public static QlgHqApp getInstance() {
        if (instance == null) {
            instance = new QlgHqApp();
        }
        return instance;
    }

    /**
     * 配置WebService相关信息
     */
    private void configureWebService() {
        // Copies the namespace, service URL and SOAP action constants into the builder; build() is
        // called only for its effect, and its return value is not kept.
        WebServiceConfigManager.Builder builder = new WebServiceConfigManager.Builder();
        builder.setNamespace(WebServiceDefine.namespace);
        builder.setUrl(WebServiceDefine.serviceUrl);
        builder.setSoapAction(WebServiceDefine.serviceEndpoint);
        builder.build();
    }

    private void enableStrictMode() {
        // The builder is given no detect calls, so the installed VM policy enables no checks.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Must run after setEnvironment: every getBaseConfig call here loads or reuses the product
     * file named by the current strategy, so with the default strategy the switches come from
     * qlmobile_test.cfg. The context stored here is also the one loadConfig reads files through.
     */
    public void init(Context context) {
        Utils.init(context);
        this.context = context;
        // 清除缓存key
        QLSpUtils.getInstance().put("key", null);

        // init is meant to run once: a second call registers another receiver and keeps only the
        // newest one in networkReceiver.
        registerNetworkReceiver(context);

        Realm.init(this.context);
        //初始化默认参数
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        // With this setting, a schema change deletes the stored database instead of migrating it,
        // so Realm data can be lost whenever its model changes.
        configBuilder.deleteRealmIfMigrationNeeded();
        Realm.setDefaultConfiguration(configBuilder.build());
        // Stetho with the Realm inspector starts only in test mode or when the manifest marks the
        // app debuggable; testMode comes from setEnvironment.
        if (testMode || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            RealmInspectorModulesProvider provider = RealmInspectorModulesProvider.builder(context)
                    //数据库修改则删除 数据库
                    .withDeleteIfMigrationNeeded(true)
                    .build();
            //初始化stetho的调试功能
            Stetho.initialize(Stetho.newInitializerBuilder(context)
                    .enableDumpapp(
                            Stetho.defaultDumperPluginsProvider(context))
                    .enableWebKitInspector(provider)
                    .build());
        }

        // BaseUrl falls back to the built-in address when the key is absent, while hqBaseUrl falls
        // back to an empty string.
        baseUrl = getBaseConfig().readString("BaseUrl", "kBaseUrl", "http://mf10.quotes.example/");
        hqBaseUrl = getBaseConfig().readString("HttpIp_QQBXY", "baseurl", "");
        // Unlike the switches below, this one uses > 0, so any positive value, for example 2,
        // turns it on.
        showLowWarning = getBaseConfig().readInt("isShowEarlyWarning", "isSupportSecuritiesWarning", 0) > 0;
        // The default 2 equals the field's initial value, so a missing key leaves the push type as
        // it was.
        pushType = getBaseConfig().readInt("isShowEarlyWarning", "isPushType", 2);
        // From here on, each switch is on only when its key reads exactly 1: a value of 2 leaves
        // it off, and a missing key gives the default 0.
        enableKechuang = getBaseConfig().readInt("isKeChuang", "enable", 0) == 1;
        enableRzrq = getBaseConfig().readInt("isShowRZRQ", "enable", 0) == 1;
        enableZxgWarning = getBaseConfig().readInt("isZXGWarning", "enable", 0) == 1;
        enablePrivacy = getBaseConfig().readInt("privacy", "enable", 0) == 1;
        enableBdw = getBaseConfig().readInt("isBdw", "enable", 0) == 1;
        enableYaoyue = getBaseConfig().readInt("isYaoyue", "enable", 0) == 1;
        enableStockDict = getBaseConfig().readInt("stockDict", "enable", 0) == 1;
        enableRiseFall = getBaseConfig().readInt("riseFall", "enable", 0) == 1;
        enableCybgg = getBaseConfig().readInt("isCYBGG", "enable", 0) == 1;
        enableGzgg = getBaseConfig().readInt("isGZGG", "enable", 0) == 1;
        enableUw = getBaseConfig().readInt("isShowUW", "enable", 0) == 1;
        showNewBrokerIntro = getBaseConfig().readInt("broker", "isShowNewIntro", 0) == 1;

        enableKcbFund = getBaseConfig().readInt("isKcbFund", "enable", 0) == 1;
        enableHmzl = getBaseConfig().readInt("isHmzl", "enable", 0) == 1;
        enableHkpos = getBaseConfig().readInt("isHKPOS", "enable", 0) == 1;
        enableIm = getBaseConfig().readInt("isIM", "enable", 0) == 1;
        isTipYanshi = getBaseConfig().readInt("yanshitip", "isTipYanshi", 0) == 1;
        yanshiTipContent = getBaseConfig().readString("yanshitip", "content", "");
        getBaseConfig().readString("fundRiskUrl", "url", "");

        // A missing or empty url_pushmsg keeps the built-in pushMessageUrl, and only a non-empty
        // value replaces it; the launch ad address below follows the same rule.
        String pushUrl = getBaseConfig().readString("isShowEarlyWarning", "url_pushmsg", null);
        if (pushUrl != null && pushUrl.length() > 0) {
            pushMessageUrl = pushUrl;
        }
        String adUrl = getBaseConfig().readString("broker", "url_adver", "");
        if (adUrl != null && adUrl.length() > 0) {
            launchAdUrl = adUrl;
        }
        configureWebService();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public Context getContext() {
        return context;
    }


    /**
     * Returns null before any stock has been selected and after clearSelectedStock.
     */
    public StockInfo getSelectedStock() {
        return stockSparseMap.get(0);
    }


    public String getHqCfgName() {
        return cfgStrategy.getHqCfgName();
    }

    /**
     * Loaded once, with the strategy in force at the first call; a later setEnvironment does not
     * reload it.
     */
    public MIniFile getHqConfigFile() {
        if (hqConfigFile == null) {
            hqConfigFile = loadConfig(cfgStrategy.getHqCfgName());
        }
        return hqConfigFile;
    }

    public MIniFile getHqOptionFile() {
        // Stays null until init has stored a context; unlike the other getters, this one checks
        // for that before loading.
        if (hqOptionFile == null && context != null) {
            hqOptionFile = loadConfig("hq_option.cfg");
        }
        return hqOptionFile;
    }

    public boolean isLogEnabled() {
        return loggingEnabled;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * init's switches and getBrokerCode all read through here, and the first call fixes which
     * product file stays in use.
     */
    public MIniFile getBaseConfig() {
        if (null == baseConfig) {
            baseConfig = loadConfig(cfgStrategy.getProductCfgName());
        }
        return baseConfig;
    }

    /**
     * pledged.cfg has a fixed name and does not depend on the strategy.
     */
    public MIniFile getPledgedConfig() {
        if (null == pledgedConfigFile) {
            pledgedConfigFile = loadConfig("pledged.cfg");
        }
        return pledgedConfigFile;
    }

    public int getPushType() {
        return pushType;
    }

    public String getProductCfgName() {
        return cfgStrategy.getProductCfgName();
    }

    public int getBrokerCode() {
        // Example: with -1 and a base file whose broker section holds code=108, the first call
        // stores and returns 108. If the key is missing, it returns -1 and the lookup is repeated
        // on the next call.
        if (brokerCode == -1) {
            brokerCode = getBaseConfig().readInt("broker", "code", -1);
        }
        return brokerCode;
    }

    public ISDKInitCallback getSdkInitCallback() {
        return sdkInitCallback;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Asks for the user's self-selected codes only when logged in. The preference flag makes the
     * local import run once: it is set true after the load, so later calls skip the import while
     * that preference is kept.
     */
    public void initStockFlags() {
        if (LoginManager.getInstance().isLoggedIn()) {
            SelfCodeManagerBase.getInstance().querySelfCode();
        }
        if (!QLSpUtils.getInstance().getBoolean("is_sync_old_seif_file", false)) {
            SelfCodeManagerBase.getInstance().loadLocalSelfCode();
            QLSpUtils.getInstance().put("is_sync_old_seif_file", true);
        }

        // Same exactly-1 rule as the switches read in init.
        this.shouldUploadZxg = getBaseConfig().readInt("QsSelfCode", "ishmuploadzxg", 0) == 1;
        this.hasTradeZZSZ = getBaseConfig().readInt("QsSelfCode", "hasTradeZZSZ", 0) == 1;
    }

    /**
     * All steps share one try block, so an exception, for example a ClassCastException when
     * context is not an Application, skips the steps after it and is only logged. Needs init
     * first, because context is null until then.
     */
    public void initApp() {
        try {
            MultiDex.install(context);
            SkinManager.getInstance().init(context);
            SkinManager.getInstance().load();
            FontService.initFont();
            initStockFlags();
            enableStrictMode();
            Foreground.init((Application) context);
        } catch (Exception ex) {
            QlgLog.error(TAG, ex.toString());
        }
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void ignoreInt(int ret) {

    }

    /**
     * Does nothing if init never registered a receiver; the field is not cleared afterwards.
     */
    public void unregisterNetworkReceiver(Context context) {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    private void registerNetworkReceiver(Context context) {
        QlgLog.debug(TAG, "开始注册网络广播", new Object[0]);
        networkReceiver = new NetworkChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered only for the platform's connectivity-change broadcast action.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkReceiver, intentFilter);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void clearSelectedStock() {
        stockSparseMap.put(0, null);
    }

    public void setBrokerCode(int brokerCode) {
        this.brokerCode = brokerCode;
    }

    public void setLogEnabled(boolean enable) {
        this.loggingEnabled = enable;
        // Forwards the flag so that QlgLog's own switch matches this field.
        QlgLog.setEnabled(loggingEnabled);
    }

    /**
     * Sets all four values together, and the strategy follows isTest, so (true, 108, ...) installs
     * TestStrategy(108). Call this before init and before any configuration getter, because loaded
     * files are cached and not reloaded.
     */
    public void setEnvironment(boolean isTest, int broker, String userId, String loginToken) {
        this.testMode = isTest;
        setUserId(userId);
        setLoginToken(loginToken);
        setBrokerCode(broker);
        setStrategy(isTest ? new TestStrategy(broker) : new ProductStrategy(broker));
    }

    private void setStrategy(ICfgStrategy strategy) {
        this.cfgStrategy = strategy;
    }

    public MIniFile loadConfig(String fileName) {
        // Creates a new MIniFile on each call and reads the named file through the stored context,
        // so it needs init first; the caching getters call it only once per file.
        MIniFile iniFile = new MIniFile();
        iniFile.load(iniFile.readFile(context, fileName));
        return iniFile;
    }

    public void restartApp() {
        // Finishes all activities and unregisters the network receiver before System.exit ends the
        // process.
        ActivityManagerUtils.finishAll();
        unregisterNetworkReceiver(context);
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void setSelectedStock(StockInfo stockInfo) {
        stockSparseMap.put(0, stockInfo);
    }

    public void setAbroad(int abroad) {
        this.abroad = abroad;
    }

    public int getAbroad() {
        return abroad;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /**
     * Services with a primary and a fallback address use the primary one unless it failed.
     */
    public boolean usePrimaryUrl() {
        return primaryUrl;
    }

    public void setUsePrimaryUrl(boolean primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public void setSdkInitCallback(ISDKInitCallback callback) {
        sdkInitCallback = callback;
    }

}
