/*
 * Holds process-wide trading state as one lazily created instance: device identifiers, stock and
 * rzrq account info, login flags, feature switches read from HS_trade_main.cfg, and the active
 * trade network sessions. init must run first, because it stores the Context that every config
 * read, receiver registration and file helper uses. It then runs initNeedTime, which registers the
 * connectivity receiver, loads the skin and reads the config. init_DLXXDZB needs configManager, so
 * it runs after initConfigManager in the same try block. Callers put activities and presenters in
 * the public lists, and ExitApp and the presenter helpers then finish or unregister them as a
 * group.
 */
package com.obnonia.hstrade.app;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.StrictMode;
import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.NetworkChangedReceiver;
import com.obnonia.hstrade.common.net.TradeRzrqNet;
import com.obnonia.hstrade.common.net.TradeStockNet;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.AccountSPUtils;
import com.obnonia.hstrade.common.utils.AddrUtils;
import com.obnonia.hstrade.common.utils.FileUtils;
import com.obnonia.hstrade.common.utils.TradeConfigManager;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.MarketBean;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.MIniFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QlMobileApp {
	/**
	 * Defaults to true until IsPrintLog changes it; getIsDebug returns it as the overall debug
	 * switch.
	 */
	private boolean IsDebug = true;
	private boolean IsSDK = false;// 是否集成在sdk中
	public boolean IsTestEnvir = false;// 是否为测试环境

	public List<Activity> mActivityList = new ArrayList<Activity>();

	private Context mContext;

	private static final String TAG = QlMobileApp.class.getSimpleName();

	public AccountInfo stockAccountInfo = new AccountInfo();
	public AccountInfo rzrqAccountInfo = new AccountInfo();


	/**
	 * These are public and non-final, so other code replaces the defaults; nothing in this class
	 * reads them.
	 */
	public String IMEI = "NoPermissionGetIMEI";
	public String IMSI = "NoPermissionGetIMSI";
	public String MAC = "";
	public String UMPN = "NA";
	public String ICCID = "NA";

	public String yybCode = " ";//营业部编号

	private QlgSdkGetHqService sdkGetHqService;
	//交易
	public boolean isTradeStockLogin = false;
	public boolean isTradeRzrqLogin = false;
	//大学生模拟交易：以股东账号（网页）登录
	public boolean isWebLogin = false;

	public int COUNTGP = 0;
	public int COUNTRZRQ = 0;

	public int loginWay = 0;

	//true 显示交易页面 false 显示 二代页面
	public boolean isShowTradeMainView = true;
	//true 显示交易页面 false 显示 二代页面
	public boolean isShowRzrqMainView = true;
	//0 普通交易 1 融资融券
	public int tradeTypeViewPosition = 0;
	//0 普通委托 1 快速委托
	public int isQuickOrder = 0;
	//用于历史成交查询是否返回委托页面
	public boolean isTradePopBackStack = false;

	/**
	 * Created by the first getInstance call; the private constructor leaves every field at its
	 * declared default.
	 */
	private static QlMobileApp mQlMobileApp;

	public static final String CONFIGPATH_TEST = "HS_trade_main.cfg";
	public static final String TRADE_SERVER = "trade_server.ini";
	/**
	 * Loaded on the first getPledgedIniFile call and then reused, unlike the other config getters,
	 * which re-read their file on each call.
	 */
	private MIniFile mPledgedIniFile = null;
	public MIniFile mIniFile;
	public TradeConfigManager configManager;
	public FileUtils mSavaFileUtils;//交易保存配置文件的路径
	public int qsdm;
	public TradeStockNet mTradeStockNet;
	public TradeRzrqNet mTradeRzrqNet;
	public MDBFNew mMdbfnew = new MDBFNew();
	//直连服务器与初始化服务器同时显示
	public boolean directConnect = false;
	//国密加密
	public boolean isGMSSL = false;
	public boolean zyTrade = false;
	public ArrayList<BasePresenter> presenterList = new ArrayList<>();
    public List<String> tradeAddrList = new ArrayList<>();

	public boolean isKcEnable = false;
	public boolean isYaoyue = false;
	public boolean isGZGG = false;
	public boolean isCYBGG = false;
	public boolean isRequest0106 = false;
	public String TODAY_YK_ZQLB_SH = "";//今日盈亏显示上海证券列表
	public String TODAY_YK_ZQLB_SZ = "";//今日盈亏显示深圳证券列表
	public boolean isShowFirstFloorRisk = false;// 显示交易一级弹窗
	public boolean isShowFundOutline = false;//客户资金概要

	public boolean isSupportGzCommit = false;//新股申购显示提交
	public List<MarketBean> marketBeans;//证券市场

	//交易登录服务器资金账号信息（用于登录信息对照）
	public HashMap<String,String> trade_DLXXDZB;
	public HashMap<String,String> trade_DLXXDZB_tokey;

	//无参构造
	private QlMobileApp() {
	}

	/**
	 * Returns the same instance on every call after the first, so state set during init is visible
	 * to all callers.
	 */
	public static QlMobileApp getInstance() {

		if (mQlMobileApp == null) {
			mQlMobileApp = new QlMobileApp();
		}

		return mQlMobileApp;
	}


	private NetworkChangedReceiver mNetReceiver;

	public Context getContext() {

		return mContext;
	}

	/**
	 * Unregisters the receiver through the stored context, finishes every tracked activity, then
	 * ends the process.
	 */
	public void ExitApp() {
		unregisterNetListener( mContext);
		clearActivityList();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	//注册监听网络广播
	private void registerNetListener(Context context) {
		QlgLog.debug(TAG,"开始注册网络广播", new Object[0]);
		// A new receiver is created on each call and replaces the stored reference, so only the
		// most recent one can be unregistered.
		mNetReceiver = new NetworkChangedReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(mNetReceiver, intentFilter);
	}

	private void setVmPolicyBuilder() {
		// The builder has no detection or penalty flags enabled, so the process-wide VM policy
		// reports nothing.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
	}

	//解除网络状态监听
	private void unregisterNetListener(Context context) {
		// Skips the call when no receiver was ever created, for example when ExitApp runs before
		// init.
		if(mNetReceiver!=null){
			context.unregisterReceiver(mNetReceiver);
		}
	}

	public void IsPrintLog(boolean isDebug) {
		this.IsDebug = isDebug;
	}

	public void SetOpenSdk(boolean isSdk) {
		this.IsSDK = isSdk;
	}

	/**
	 * 返回是否调试 总开关
	 */
	public boolean getIsDebug() {
		return this.IsDebug;
	}

	/**
	 * 返回是在sdk里或者主工程里运行
	 */
	public boolean getIsOpenSdk() {

		return this.IsSDK;
	}


	/**
	 * 返回配置文件
	 */
	public MIniFile getMIniFile(String path) {
		// Builds a fresh MIniFile on each call, read through mContext, so init must have set the
		// context first.
		MIniFile iniFile = new MIniFile();
		iniFile.load(iniFile.readFile(mContext, path));
		return iniFile;
	}

	/**
	 * 返回配置文件
	 */
	public MIniFile getMIniFile() {
		MIniFile iniFile = new MIniFile();
		iniFile.load(iniFile.readFile(mContext, CONFIGPATH_TEST));
		return iniFile;
	}

	/**
	 * 返回配置文件
	 */
	public MIniFile getTradeServerFile() {
		MIniFile iniFile = new MIniFile();
		iniFile.load(iniFile.readFile(mContext, TRADE_SERVER));
		return iniFile;
	}

	/**
	 * 返回配置文件
	 */
	public MIniFile getPledgedIniFile() {
		// Only the first call reads pledged.cfg; later calls return the cached object.
		if (null == mPledgedIniFile) {
			mPledgedIniFile = getMIniFile("pledged.cfg");
		}
		return mPledgedIniFile;
	}

	/**
	 * Stores the context before initNeedTime, because every step in it reads mContext.
	 */
	public void init(Context context) {
		mContext = context;
		initNeedTime();
	}

	public void initConfigManager() {
		AccountSPUtils.getInstance().setContext(mContext);

		// Created once and kept across repeated initConfigManager calls.
		if (mSavaFileUtils == null) {
			mSavaFileUtils = new FileUtils(mContext);
		}

		// Each flag is true only when the key is 1; a missing key defaults to 0, which gives
		// false. Every getMIniFile() call re-reads HS_trade_main.cfg.
		//券商代码
		qsdm = getMIniFile().getInt("HS_TRADE_SET", "qsdm", 0);
		directConnect = getMIniFile().getInt("HS_TRADE_SET", "directConnect", 0)==1;
		//是否启用国密加密
		isGMSSL = getMIniFile().getInt("HS_TRADE_SET", "isGMSSL", 0)==1;
		zyTrade = getMIniFile().getInt("HS_TRADE_SET","zyTrade",0)==1;
		//是否开通科创板
		isKcEnable = getMIniFile().getInt("isKeChuang","enable", 0)==1;
		isYaoyue = getMIniFile().getInt("isYaoyue","enable",0)==1;
		isGZGG = getMIniFile().getInt("isGZGG","enable",0)==1;
		isCYBGG = getMIniFile().getInt("isCYBGG","enable",0)==1;
		// 今日盈亏证券类别列表
		TODAY_YK_ZQLB_SH = getMIniFile().getString("Today_Yingkui_SHSZ_ZQLB","zqlb_sh","");
		TODAY_YK_ZQLB_SZ = getMIniFile().getString("Today_Yingkui_SHSZ_ZQLB","zqlb_sz","");

		//是否显示交易一级弹窗
		isShowFirstFloorRisk = getMIniFile().getInt("isShowFirstFloorRisk","enable", 0)==1;
		//是否显示客户资金概要
		isShowFundOutline = getMIniFile().getInt("isShowFundOutline","enable",0)==1;
		isSupportGzCommit = getMIniFile().getInt("isSupportGzCommit","enable",0)==1;

		// Created last; init_DLXXDZB reads its tables, so it must exist before that method runs.
		configManager = TradeConfigManager.newInstance( mContext);
	}

	/**
	 * 注册网络监听，加载皮肤及交易配置
	 */
	public void initNeedTime() {

		// The first exception in each group skips the rest of that group and is only logged. A
		// receiver or skin failure does not stop the config steps that follow.
		try {
			registerNetListener(mContext);

			// Look up SkinManager
			SkinManager.getInstance().init(mContext);
			// Load the skin
			SkinManager.getInstance().load();
		} catch (Exception e) {
			QlgLog.error(TAG,e.toString(), new Object[0]);
		}
		try {
			initConfigManager();
			setVmPolicyBuilder();
			init_DLXXDZB();
		} catch (Exception e) {
			QlgLog.error(TAG,e.toString(), new Object[0]);
		}

	}

	/**
	 * 初始化股票交易服务
	 * @param addrs 地址
	 */
	public void initStockTradeNetNew(List<String> addrs){
		// With no addresses, the default list from addr_trade/GpIp is loaded and the method
		// returns without building a session, so any existing mTradeStockNet stays in place.
		if (addrs == null || addrs.size() == 0) {
			tradeAddrList = AddrUtils.loadAddresses("addr_trade","GpIp");
			return;
		}

		// Assigned before the new TradeStockNet is built, and the constructor receives this
		// instance.
		tradeAddrList = addrs;
		// the session replaced ends its timers (its lock timer would lock the next login)
		if (mTradeStockNet != null) mTradeStockNet.closeConnection();
		mTradeStockNet = new TradeStockNet(this);
	}

	/**
	 * 初始化融资融券
	 * @param addrs 地址
	 */
	public void initRzrqTradeNet(List<String> addrs){
		// Shares tradeAddrList with the stock path, so whichever init method runs last decides its
		// contents.
		if (addrs == null || addrs.size() == 0) {
			tradeAddrList = AddrUtils.loadAddresses("addr_trade","GpIp");
			return;
		}

		tradeAddrList = addrs;
		if (mTradeRzrqNet != null) mTradeRzrqNet.closeConnection();
		mTradeRzrqNet = new TradeRzrqNet(this);
	}

	/**
	 * 登录信息对照表处理
	 */
	public void init_DLXXDZB() {
		// Builds the two maps only once; later calls return at once while both exist.
		if(trade_DLXXDZB != null && trade_DLXXDZB_tokey != null){
			return;
		}
		trade_DLXXDZB = new HashMap<>();
		trade_DLXXDZB_tokey = new HashMap<>();
		List<List> baseSet = configManager.parseStringLists("登录信息字段对照表");

		// Each row gives a field name at index 0 and a value at index 1. For example, the row
		// [Account, khh] gives trade_DLXXDZB {khh → account} and trade_DLXXDZB_tokey {account →
		// khh}. Duplicate keys let the later row win, and a row with fewer than two entries
		// throws; initNeedTime logs that error.
		for(int i = 0;i < baseSet.size();i++){
			List temp = baseSet.get(i);
			String key = (String) temp.get(0);//字段名
			String value = (String) temp.get(1);//字段值
			trade_DLXXDZB.put(value,key.toLowerCase());
			trade_DLXXDZB_tokey.put(key.toLowerCase(),value);
		}
	}

	public void setLogoutStatus(){
		// Looks up the hq service through ARouter on first use. It then clears the stock login
		// flag, closes the stock session, tells the service the trade login ended and posts
		// LoginEvent(2).
		if (sdkGetHqService == null) {
			sdkGetHqService = ARouter.getInstance()
					.navigation(QlgSdkGetHqService.class);
		}
		this.isTradeStockLogin = false;
		mTradeStockNet.closeConnection();
		sdkGetHqService.setTradeLoginState( false);
		EventBus.getDefault().post( new LoginEvent(2));
	}


	public void presenterListClear() {
		if (!presenterList.isEmpty())
			presenterList.clear();
	}
	public void clearActivityList() {
		// Finishes each tracked activity, then empties the list so the same activities are not
		// finished twice.
		for (Activity activity : mActivityList)
			activity.finish();

		mActivityList.clear();
	}

	/**
	 * <p>
	 * Description:添加要加入到Presenter队列中的Presenter对象
	 * </p>
	 */
	public void addPresenterList(BasePresenter presenter) {
		presenterList.add(presenter);
	}

	/**
	 * <p>
	 * Description:注销presenterList队列中的Presenter
	 * </p>
	 */
	public void presenterListUnregister() {
		// Unregisters each presenter from EventBus but leaves it in the list; presenterListClear
		// empties the list.
		if (!presenterList.isEmpty()) {
			for (BasePresenter presenter : presenterList) {
				if (presenter != null) {
					presenter.unregister();
				}
			}
		}

	}

	/* 返回匹配到的地址列表 */
	public List<String> matchAddrList(List<String> addrs, String lastAddrList) {
		// Keeps only the first address where either string contains the other. With lastAddrList
		// "hostB:9000" and addrs [hostA:9000, hostB:9000], the result is [hostB:9000]. An empty
		// lastAddrList, or no match, returns the same addrs list object.
		List<String> matchAddrList = new ArrayList<>();

		if (!TextUtils.isEmpty(lastAddrList)) {
			for (String addr : addrs) {
				if (lastAddrList.contains(addr) || addr.contains(lastAddrList)) {
					matchAddrList.add(addr);
					break;
				}
			}
		}
		if(matchAddrList.size() == 0)
			return addrs;
		return matchAddrList;
	}

	public void setIsQuickOrder(int isQuickOrder) {
		this.isQuickOrder = isQuickOrder;
	}
}
