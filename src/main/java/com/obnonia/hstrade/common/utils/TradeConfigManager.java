/*
 * Reads a trade configuration INI file and turns its sections into beans for menus, markets,
 * protocols, query screens, login accounts, and home and second-level page layouts. The file is
 * either the bundled copy or, when its version sorts later, a copy of the same name in the app's
 * files directory. Most parsers follow one pattern: they read a count under "cn" in a section,
 * then read keys c1, c2, ... and split each value on commas. getInstance returns a shared instance
 * and newInstance builds an unshared one, and each loads the INI file in its constructor. A
 * separate field table fills two name/code maps for getFieldCode, and the home page grid list sits
 * in a static field that getGridList returns.
 */
package com.obnonia.hstrade.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.trade.bean.LoginAccountBean;
import com.obnonia.hstrade.trade.bean.MarketBean;
import com.obnonia.hstrade.trade.bean.TradeCfgBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.login.SuitableButton;
import com.obnonia.hstrade.trade.login.SuitableTextBean;
import com.obnonia.hstrade.trade.login.SuitableTradeBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.gallenor.base.utils.STD;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TradeConfigManager {
	private static final String TAG = "TradeConfigManager";

	/**
	 * Created on the first getInstance call; newInstance never reads or sets it.
	 */
	private static TradeConfigManager instance;

	/**
	 * Static, so every instance shares it; only fillTradeTypeFirst sets it, when it parses a "宫格"
	 * entry, and it is null until then.
	 */
	private static List<TradeTypeBean.TradeTypeUIGridBean> gridList;

	/**
	 * Maps a lowercased field name to its code and is filled by loadFieldMap; it stays null until
	 * that runs, which getFieldCode checks for.
	 */
	public HashMap<String, String> nameToCode;

	/**
	 * The reverse of nameToCode, keyed by code; when two entries share a code, the later entry's
	 * name is kept.
	 */
	public HashMap<String, String> codeToName;

	/**
	 * Set in the constructor through getIniFile; most parsers call loadIniFile again if it is
	 * null.
	 */
	private MIniFile iniFile;

	/**
	 * Created in the constructor and filled by loadMenuConfig, which adds to the same map on every
	 * call.
	 */
	private TradeCfgBean tradeCfg;

	/**
	 * Replaced by a new bean on each parseTradeTypeFirst call and then filled by
	 * fillTradeTypeFirst; tradeTypeSecond works the same way through parseTradeTypeSecond and
	 * fillTradeTypeSecond.
	 */
	private TradeTypeBean tradeTypeFirst;

	private TradeTypeBean tradeTypeSecond;

	private Context context;

	/**
	 * With a null context the constructor returns at once, leaving context, tradeCfg and iniFile
	 * null and starting no field load.
	 */
	private TradeConfigManager(Context ctx) {
		if (ctx == null) {
			return;
		}
		this.context = ctx;

		tradeCfg = new TradeCfgBean();

		iniFile = getIniFile();

		// When directConnect is set, the field table loads on a background thread. loadFieldMap
		// and getFieldCode are both synchronized on this instance, so a lookup made while the load
		// is running waits for it.
		if (QlMobileApp.getInstance().directConnect) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					loadFieldMap();
				}
			}).start();
		}

	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; any context passed
	 * after the first call is ignored.
	 */
	public static synchronized TradeConfigManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new TradeConfigManager(ctx);
		}
		return instance;
	}

	/**
	 * Each call builds a separate instance with its own INI file and field maps, but the static
	 * gridList is still shared with the singleton.
	 */
	public static TradeConfigManager newInstance(Context ctx) {
		return new TradeConfigManager(ctx);
	}

	/**
	 * Starts from the bundled trade_server.ini and switches to the copy in the app's files
	 * directory only when that copy exists and its [base] ver string sorts after the bundled one.
	 */
	private MIniFile loadIniFile() {
		MIniFile myviewIniFile = new MIniFile(context, "trade_server.ini");

		String verRef = myviewIniFile.readString("base", "ver", "");
		L.info(TAG, "本地ver:" + verRef);

		MIniFile newIniFile;
		File externalIniFile = new File(context.getFilesDir(), "trade_server.ini");
		// A missing file, or a path that is a directory, falls through to the bundled copy.
		if (externalIniFile.exists() && externalIniFile.isFile()) {
			newIniFile = new MIniFile();
			newIniFile.loadFromFiles(context, "trade_server.ini");

			String verNew = newIniFile.readString("base", "ver", "");
			L.info(TAG, "initCfgINI--->本地配置文件版本号 = "
					+ verRef
					+ ", 服务器配置文件版本号 = "
					+ verNew
			);

			// String compareTo compares the two versions character by character, not as numbers;
			// with bundled "2.0" and downloaded "2.1" the downloaded file is used, and with equal
			// versions the bundled one is kept.
			if (verNew.compareTo(verRef) > 0) {
				L.info(TAG, "initCfgINI--->目前使用服务器配置文件");
				return newIniFile;
			} else {
				L.info(TAG, "initCfgINI--->目前本地服务器配置文件");
			}
		} else {
			L.info(TAG, "initCfgINI--->目前本地服务器配置文件");
		}

		return myviewIniFile;
	}

	/**
	 * @return 获取首页九宫格 配置信息
	 */
	public static synchronized List<TradeTypeBean.TradeTypeUIGridBean> getGridList() {
		// Returns the list object itself rather than a copy, and it is null until a home page
		// config with a "宫格" entry has been parsed.
		return gridList;
	}

	/**
	 * 获取交易配置文件
	 */
	public MIniFile getIniFile() {
		// The file is loaded once per instance; later calls return the cached file even if a newer
		// copy has since appeared in the files directory.
		if (iniFile == null) {
			iniFile = new MIniFile();
			iniFile = loadIniFile();
		}

		return iniFile;
	}

	/**
	 * 解析市场
	 */
	public List<MarketBean> parseMarketList(String mrkts) {
		// Reads section mrkts: up to cn entries (100 when cn is missing), stopping at the first
		// empty cN; each entry is name,id,type, so "c1=A,1,0" gives name A, id 1 and type 0.
		List<MarketBean> marketList = new ArrayList<MarketBean>();
		if (TextUtils.isEmpty(mrkts)) {
			return marketList;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int count = iniFile.readInt(mrkts, "cn", 100);
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(mrkts, key, "");
			if (TextUtils.isEmpty(val)) {
				break;
			}

			MarketBean market = new MarketBean();
			market.marketName = STD.getField(val, 1, ',');
			market.marketId = STD.getFieldInt(val, 2, ',');
			market.marketType = STD.getFieldInt(val, 3, ',');
			marketList.add(market);
		}

		return marketList;
	}

	/**
	 * Walks the entries the same way as parseMarketList, but the count key is num and the fields
	 * run id,status,type,name, so "c1=2,1,0,B" gives id 2, status 1, type 0 and name B.
	 */
	public List<MarketBean> parseMarketListNum(String mrkts) {
		List<MarketBean> marketList = new ArrayList<MarketBean>(20);
		if (TextUtils.isEmpty(mrkts)) {
			return marketList;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int nNum = iniFile.readInt(mrkts, "num", 100);
		for (int i = 0; i < nNum; i++) {
			String szKey = "c" + (i + 1);
			String szValue = iniFile.readString(mrkts, szKey, "");
			if (TextUtils.isEmpty(szValue)) {
				break;
			}

			MarketBean market = new MarketBean();
			market.marketId = STD.getFieldInt(szValue, 1, ',');
			market.marketStatus = STD.getFieldInt(szValue, 2, ',');
			market.marketType = STD.getFieldInt(szValue, 3, ',');
			market.marketName = STD.getField(szValue, 4, ',');
			marketList.add(market);
		}

		return marketList;
	}

	/**
	 * 解析风险协议
	 */
	public List<RiskProtocalBean> parseRiskProtocols(String prtl) {
		// Each entry is name,id,read,sign,confirm,content; a flag is true only for the exact
		// lowercase "yes", so "YES" or "1" reads as false.
		List<RiskProtocalBean> protocalList = new ArrayList<RiskProtocalBean>();
		if (TextUtils.isEmpty(prtl)) {
			return protocalList;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int nCount = iniFile.readInt(prtl, "cn", 100);
		for (int i = 0; i < nCount; i++) {
			String key = "c" + (i + 1);
			String value = iniFile.readString(prtl, key, "");
			if (TextUtils.isEmpty(value)) {
				break;
			}

			RiskProtocalBean protocal = new RiskProtocalBean();
			protocal.name = STD.getField(value, 1, ',');
			protocal.id = STD.getFieldInt(value, 2, ',');
			protocal.mustRead = "yes".equals(STD.getField(value, 3, ','));
			protocal.mustSign = "yes".equals(STD.getField(value, 4, ','));
			protocal.mustConfirm = "yes".equals(STD.getField(value, 5, ','));
			protocal.content = STD.getField(value, 6, ',');
			// Copies the parsed values into the alternate field names before the bean is added to
			// the list.
			nameProtocol(protocal);
			protocalList.add(protocal);
		}

		return protocalList;
	}

	/**
	 * 获取查询类型配置
	 */
	public String getQueryType(String cfg) {
		// Returns "" for an empty section name, and "normal" when the section has no querytype
		// key.
		if (TextUtils.isEmpty(cfg)) {
			return "";
		}
		if (iniFile == null) {
			iniFile = loadIniFile();
		}
		return iniFile.readString(cfg, "querytype", "normal");
	}

	/**
	 * 解析签约文本
	 */
	public List<SuitableTextBean> parseSignTexts(String send) {
		// Parses the string itself rather than an INI section. Entries are split on '|' and each
		// has the form hint=rest, where text is the second '/'-field of rest, so "a=x/y" gives
		// hint a and text y.
		List<SuitableTextBean> textslist = new ArrayList<SuitableTextBean>();
		if (TextUtils.isEmpty(send)) {
			return textslist;
		}

		// If an exception is thrown, the entries parsed before it are still returned.
		try {
			String[] texts = send.split("\\|");
			if (texts.length > 0) {
				for (int i = 0; i < texts.length; i++) {
					SuitableTextBean text = new SuitableTextBean();
					text.hint = STD.getField(texts[i], 1, '=');
					String tmp = STD.getField(texts[i], 2, '=');
					text.text = STD.getField(tmp, 2, '/');
					textslist.add(text);
				}
			}

		} catch (Exception ex) {
			L.error(TAG, "decodeSignTextList");
		}

		return textslist;
	}

	/**
	 * 解析交易列表
	 */
	public List<TradeListBean> parseTradeLists(String series) {
		// Each entry is read as date, stockCode and status from its first three comma fields;
		// count defaults to 100, and parsing stops at the first empty cN.
		List<TradeListBean> tlists = new ArrayList<TradeListBean>();
		if (TextUtils.isEmpty(series)) {
			return tlists;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int count = 100;
		count = iniFile.readInt(series, "cn", count);
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(series, key, "");
			TradeListBean tlist = new TradeListBean();
			if (TextUtils.isEmpty(val)) {
				break;
			}

			tlist.date = STD.getField(val, 1, ',');
			tlist.stockCode = STD.getField(val, 2, ',');

			// The "menu_股份报价转让" code is swapped for its "_old" variant unless isYaoyue or isGZGG
			// is set on the app.
			if (TextUtils.equals(tlist.stockCode, "menu_股份报价转让") && !QlMobileApp.getInstance().isYaoyue && !QlMobileApp.getInstance().isGZGG) {
				tlist.stockCode = "menu_股份报价转让_old";
			}

			tlist.status = STD.getField(val, 3, ',');

			// Entries whose first field contains "科创板" are dropped while isKcEnable is off; this
			// uses continue rather than break, so later entries are still read.
			if (tlist.date.contains("科创板") && !QlMobileApp.getInstance().isKcEnable) {
                continue;
			}

			tlists.add(tlist);
		}

		return tlists;
	}

	/**
	 * 解析活动
	 */
	public List<SuitableTradeBean> parseSuitableTrades(String acts) {
		// Entries are name,title, read until the first empty cN or after cn entries (100 when cn
		// is missing).
		List<SuitableTradeBean> trades = new ArrayList<SuitableTradeBean>();

		if (TextUtils.isEmpty(acts)) {
			return trades;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int count = 100;
		count = iniFile.readInt(acts, "cn", count);
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(acts, key, "");
			if (TextUtils.isEmpty(val)) {
				break;
			}
			SuitableTradeBean trade = new SuitableTradeBean();
			trade.name = STD.getField(val, 1, ',');
			trade.title = STD.getField(val, 2, ',');
			// type is name from its third character on, read as hexadecimal, so "0x1A" gives 26; a
			// name shorter than two characters or with non-hex digits makes parseInt throw, and
			// nothing here catches it.
			trade.type = Integer.parseInt(trade.name.substring(2), 16);
			trades.add(trade);
		}
		return trades;
	}

	/**
	 * 解析推荐列表
	 */
	public List<SuitableTradeBean> parseSuitableLists(String rec) {
		// Parses the string directly: '|' separates entries of the form name=codes, so
		// "0x10=0x01,0x02" gives type 16 and codes [1, 2]. At most 20 codes are read per entry,
		// and an empty code ends that entry's list.
		List<SuitableTradeBean> trades = new ArrayList<SuitableTradeBean>();

		if (TextUtils.isEmpty(rec)) {
			return trades;
		}

		// A number format error or any other exception stops parsing; entries finished before it
		// are returned, and the one in progress is not added.
		try {
			String[] slists = rec.split("\\|");
			if (slists.length > 0) {
				for (int i = 0; i < slists.length; i++) {
					SuitableTradeBean trade = new SuitableTradeBean();
					String name = STD.getField(slists[i], 1, '=');
					String value = STD.getField(slists[i], 2, '=');

					trade.type = Integer.parseInt(name.substring(2), 16);
					for (int j = 0; j < 20; j++) {
						String t = STD.getField(value, j + 1, ',');
						if (TextUtils.isEmpty(t)) {
							break;
						}
						String value2 = t.substring(2);
						trade.codes.add(Integer.valueOf(value2, 16));
					}

					trades.add(trade);
				}
			}
		} catch (Exception ex) {
			L.error(TAG, "decodeSuitableList");
		}

		return trades;
	}

	/**
	 * 获取风险协议列表
	 */
	/**
	 * The protocol pages read a protocol's name, id and text file under their own names
	 * (ProtocalOpenCloseFragment protocolName/protocolId/assetName, SuitableProtocalSignFragment
	 * protocalName/protocalId/protocalFile, DZYDSQSFragment d/c/e): give them the values read.
	 */
	private static void nameProtocol(RiskProtocalBean protocal) {
		protocal.protocolName = protocal.protocalName = protocal.d = protocal.name;
		protocal.protocolId = protocal.id;
		// The id is stored both as an int in protocolId and as its decimal string in protocalId
		// and c, so id 7 becomes "7".
		protocal.protocalId = protocal.c = String.valueOf(protocal.id);
		protocal.assetName = protocal.protocalFile = protocal.e = protocal.content;
	}

	/**
	 * A shorter form of parseRiskProtocols: entries are name,id,content, and the must-read,
	 * must-sign and must-confirm flags are not set here.
	 */
	public List<RiskProtocalBean> parseRiskProtocolList(String prtl) {
		List<RiskProtocalBean> protocalList = new ArrayList<RiskProtocalBean>();
		if (TextUtils.isEmpty(prtl)) {
			return protocalList;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int nCount = iniFile.readInt(prtl, "cn", 100);
		for (int i = 0; i < nCount; i++) {
			String key = "c" + (i + 1);
			String value = iniFile.readString(prtl, key, "");
			if (TextUtils.isEmpty(value)) {
				break;
			}

			RiskProtocalBean protocal = new RiskProtocalBean();
			protocal.name = STD.getField(value, 1, ',');
			protocal.id = STD.getFieldInt(value, 2, ',');
			protocal.content = STD.getField(value, 3, ',');
			nameProtocol(protocal);
			protocalList.add(protocal);
		}

		return protocalList;
	}

	/**
	 * 根据key获取数据并解析
	 *
	 * @param acts 配置key
	 */
	public List<SuitableTradeBean> parseSuitableTradeList(String acts) {
		// Works the same as parseSuitableTrades, except that field 2 goes into subtitle instead of
		// title.
		List<SuitableTradeBean> trades = new ArrayList<SuitableTradeBean>();

		if (TextUtils.isEmpty(acts)) {
			return trades;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int count = 100;
		count = iniFile.readInt(acts, "cn", count);
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(acts, key, "");
			if (TextUtils.isEmpty(val)) {
				break;
			}
			SuitableTradeBean trade = new SuitableTradeBean();
			trade.name = STD.getField(val, 1, ',');
			trade.subtitle = STD.getField(val, 2, ',');
			trade.type = Integer.parseInt(trade.name.substring(2), 16);
			trades.add(trade);
		}
		return trades;
	}

	/**
	 * Works like parseTradeListsBasic, plus flag: 1 when the code starts with "set" and 0
	 * otherwise, so "setPwd" gives 1.
	 */
	public List<TradeListBean> parseTradeListsSet(String series) {
		List<TradeListBean> tlists = new ArrayList<TradeListBean>();
		if (TextUtils.isEmpty(series)) {
			return tlists;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int count = 100;
		count = iniFile.readInt(series, "cn", count);
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(series, key, "");
			TradeListBean tlist = new TradeListBean();
			if (TextUtils.isEmpty(val)) {
				break;
			}

			tlist.date = STD.getField(val, 1, ',');
			tlist.stockCode = STD.getField(val, 2, ',');
			tlist.flag = tlist.stockCode.startsWith("set") ? 1 : 0;

			tlists.add(tlist);
		}

		return tlists;
	}

	//首页
	public TradeTypeBean parseTradeTypeFirst(String trade) {
		// Builds the home page layout from c entries of the form type,key, where type is "字段",
		// "宫格" or "列表" and key names the section holding that part; other types are skipped. Uses
		// iniFile as the constructor set it, and for an empty section name returns null after
		// tradeTypeFirst has already been reset.
		String name = "";
		tradeTypeFirst = new TradeTypeBean();
		if (TextUtils.isEmpty(trade)) {
			return null;
		}
		int count = 0;

		// A missing or zero cn means 20 entries are tried; unlike the list parsers, empty cN are
		// skipped with continue, so gaps in the numbering are allowed.
		count = iniFile.readInt(trade, "cn", count);
		if (count == 0) {
			count = 20;
		}
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(trade, key, "");
			if (TextUtils.isEmpty(val)) {
				continue;
			}

			name = STD.getField(val, 1, ',');
			if ("字段".equals(name) ||
					"宫格".equals(name) ||
					"列表".equals(name)) {
				fillTradeTypeFirst(name, STD.getField(val, 2, ','));
			}
		}
		return tradeTypeFirst;
	}

	//二级页面
	public TradeTypeBean parseTradeTypeSecond(String trade) {
		// Parses the same way as parseTradeTypeFirst but into tradeTypeSecond; it never sets the
		// static gridList.
		String name = "";
		tradeTypeSecond = new TradeTypeBean();
		if (TextUtils.isEmpty(trade)) {
			return null;
		}
		int count = 0;

		count = iniFile.readInt(trade, "cn", count);
		if (count == 0) {
			count = 20;
		}
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(trade, key, "");
			if (TextUtils.isEmpty(val)) {
				continue;
			}
			name = com.gallenor.base.utils.STD.getField(val, 1, ',');
			if ("字段".equals(name) ||
					"宫格".equals(name) ||
					"列表".equals(name)) {
				fillTradeTypeSecond(name, com.gallenor.base.utils.STD.getField(val, 2, ','));
			}
		}
		return tradeTypeSecond;
	}

	/**
	 * Fills one part of tradeTypeSecond from section key: "字段" reads func as id,name plus cN
	 * entries of title,key, while "宫格" and "列表" read grid and list entries. Each loop uses 20 when
	 * cn is missing and skips empty entries.
	 */
	private void fillTradeTypeSecond(String typeName, String key) {
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(typeName)) {
			return;
		}

		if ("字段".equals(typeName)) {
			String val = iniFile.readString(key, "func", "");
			tradeTypeSecond.typeId = com.gallenor.base.utils.STD.getField(val, 1, ',');
			tradeTypeSecond.typeName = com.gallenor.base.utils.STD.getField(val, 2, ',');
			int fieldCount = 0;

			fieldCount = iniFile.readInt(key, "cn", fieldCount);
			if (fieldCount == 0) {
				fieldCount = 20;
			}
			for (int i = 0; i < fieldCount; i++) {
				TradeTypeBean.TradeTypeUIFiledBean item = tradeTypeSecond.new TradeTypeUIFiledBean();
				String szKey = "c" + (i + 1);
				String szVal = iniFile.readString(key, szKey, "");
				if (TextUtils.isEmpty(szVal)) {
					continue;
				}

				item.fieldTitle = com.gallenor.base.utils.STD.getField(szVal, 1, ',');
				item.fieldKey = com.gallenor.base.utils.STD.getField(szVal, 2, ',');

				tradeTypeSecond.filedList.add(item);
			}
		} else if ("宫格".equals(typeName)) {
			int gridCount = 0;

			gridCount = iniFile.readInt(key, "cn", gridCount);
			if (gridCount == 0) {
				gridCount = 20;
			}
			for (int g = 0; g < gridCount; g++) {
				TradeTypeBean.TradeTypeUIGridBean gridItem = tradeTypeSecond.new TradeTypeUIGridBean();
				String szKey = "c" + (g + 1);
				String szVal = iniFile.readString(key, szKey, "");
				if (TextUtils.isEmpty(szVal)) {
					continue;
				}

				gridItem.gridTitle = com.gallenor.base.utils.STD.getField(szVal, 1, ',');
				gridItem.gridKey = com.gallenor.base.utils.STD.getField(szVal, 2, ',');

				// The number of sub-entries to search is read from section key under the grid's
				// own key, and the search then runs in the section named by gridKey; a grid with
				// no matching title keeps gridType and gridValue unset but is still added.
				int preCount = iniFile.readInt(key, gridItem.gridKey, 0);
				if (preCount == 0) {
					preCount = 20;
				}
				// 在子配置中查找与宫格标题匹配的条目
				for (int p = 0; p < preCount; p++) {
					String preKey = "c" + (p + 1);
					String preVal = iniFile.readString(gridItem.gridKey, preKey, "");
					if (TextUtils.isEmpty(preVal)) {
						continue;
					}

					if (TextUtils.equals(com.gallenor.base.utils.STD.getField(preVal, 1, ','), gridItem.gridTitle)) {
						gridItem.gridType = com.gallenor.base.utils.STD.getField(preVal, 2, ',');
						gridItem.gridValue = com.gallenor.base.utils.STD.getField(preVal, 3, ',');
						break;
					}
				}

				tradeTypeSecond.gridList.add(gridItem);
			}

			List<TradeTypeBean.TradeTypeUIGridBean> list = tradeTypeSecond.gridList;

		} else if ("列表".equals(typeName)) {
			int gridCount = 0;

			gridCount = iniFile.readInt(key, "cn", gridCount);
			if (gridCount == 0) {
				gridCount = 20;
			}
			for (int g = 0; g < gridCount; g++) {
				TradeTypeBean.TradeTypeUIListBean list = tradeTypeSecond.new TradeTypeUIListBean();
				String szKey = "c" + (g + 1);
				String szVal = iniFile.readString(key, szKey, "");
				if (TextUtils.isEmpty(szVal)) {
					continue;
				}

				list.itemId = com.gallenor.base.utils.STD.getField(szVal, 1, ',');
				list.itemName = com.gallenor.base.utils.STD.getField(szVal, 2, ',');

				tradeTypeSecond.listList.add(list);
			}
		}

	}

	/**
	 * Returns "" both for an empty section name and when listtype is absent.
	 */
	public String getListType(String cfg) {
		if (TextUtils.isEmpty(cfg)) {
			return "";
		}
		if (iniFile == null) {
			iniFile = loadIniFile();
		}
		return iniFile.readString(cfg, "listtype", "");
	}

	/**
	 * Fills tradeTypeFirst in the same way fillTradeTypeSecond fills tradeTypeSecond; the only
	 * extra effect is publishing the grid list through the static gridList.
	 */
	private void fillTradeTypeFirst(String typeName, String key) {
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(typeName)) {
			return;
		}

		if ("字段".equals(typeName)) {
			String val = iniFile.readString(key, "func", "");
			tradeTypeFirst.typeId = STD.getField(val, 1, ',');
			tradeTypeFirst.typeName = STD.getField(val, 2, ',');
			int fieldCount = 0;

			fieldCount = iniFile.readInt(key, "cn", fieldCount);
			if (fieldCount == 0) {
				fieldCount = 20;
			}
			for (int i = 0; i < fieldCount; i++) {
				TradeTypeBean.TradeTypeUIFiledBean item = tradeTypeFirst.new TradeTypeUIFiledBean();
				String szKey = "c" + (i + 1);
				String szVal = iniFile.readString(key, szKey, "");
				if (TextUtils.isEmpty(szVal)) {
					continue;
				}

				item.fieldTitle = STD.getField(szVal, 1, ',');
				item.fieldKey = STD.getField(szVal, 2, ',');

				tradeTypeFirst.filedList.add(item);
			}
		} else if ("宫格".equals(typeName)) {
			int gridCount = 0;

			gridCount = iniFile.readInt(key, "cn", gridCount);
			if (gridCount == 0) {
				gridCount = 20;
			}
			for (int g = 0; g < gridCount; g++) {
				TradeTypeBean.TradeTypeUIGridBean gridItem = tradeTypeFirst.new TradeTypeUIGridBean();
				String szKey = "c" + (g + 1);
				String szVal = iniFile.readString(key, szKey, "");
				if (TextUtils.isEmpty(szVal)) {
					continue;
				}

				gridItem.gridTitle = STD.getField(szVal, 1, ',');
				gridItem.gridKey = STD.getField(szVal, 2, ',');

				// With c1=Buy,g1 and g1=2 in section key, the search tries c1 and c2 of section
				// g1, and a line "Buy,page,5" there gives gridType page and gridValue 5.
				int preCount = iniFile.readInt(key, gridItem.gridKey, 0);
				if (preCount == 0) {
					preCount = 20;
				}
				// 在子配置中查找与宫格标题匹配的条目
				for (int p = 0; p < preCount; p++) {
					String preKey = "c" + (p + 1);
					String preVal = iniFile.readString(gridItem.gridKey, preKey, "");
					if (TextUtils.isEmpty(preVal)) {
						continue;
					}

					if (TextUtils.equals(STD.getField(preVal, 1, ','), gridItem.gridTitle)) {
						gridItem.gridType = STD.getField(preVal, 2, ',');
						gridItem.gridValue = STD.getField(preVal, 3, ',');
						break;
					}
				}

				tradeTypeFirst.gridList.add(gridItem);
			}

			 // Points the static gridList at this bean's list, so every instance's getGridList
			 // returns this list object until a later home page parse replaces it.
			 gridList = tradeTypeFirst.gridList;

		} else if ("列表".equals(typeName)) {
			int gridCount = 0;

			gridCount = iniFile.readInt(key, "cn", gridCount);
			if (gridCount == 0) {
				gridCount = 20;
			}
			for (int g = 0; g < gridCount; g++) {
				TradeTypeBean.TradeTypeUIListBean list = tradeTypeFirst.new TradeTypeUIListBean();
				String szKey = "c" + (g + 1);
				String szVal = iniFile.readString(key, szKey, "");
				if (TextUtils.isEmpty(szVal)) {
					continue;
				}

				list.itemId = STD.getField(szVal, 1, ',');
				list.itemName = STD.getField(szVal, 2, ',');

				tradeTypeFirst.listList.add(list);
			}
		}

	}

	/**
	 * Parses the string directly: '|' separates protocols, and within each one only comma fields 1
	 * (the name) and 4 (the url) are kept.
	 */
	public List<ProtocalBean> parseProtocols(String prtl) {
		List<ProtocalBean> protocalList = new ArrayList<ProtocalBean>();
		if (TextUtils.isEmpty(prtl)) {
			return protocalList;
		}

		String[] protocls = prtl.split("\\|");
		if (protocls.length > 0) {
			for (int i = 0; i < protocls.length; i++) {
				ProtocalBean protocl = new ProtocalBean();
				protocl.protocolName = STD.getField(protocls[i], 1, ',');
				protocl.url = STD.getField(protocls[i], 4, ',');
				protocalList.add(protocl);
			}
		}
		return protocalList;
	}

	/**
	 * 必要信息按钮
	 */
	public List<SuitableButton> parseButtons(String btns) {
		// Entries are '|'-separated text,action pairs, so "OK,close" gives text OK and action
		// close.
		List<SuitableButton> btnsList = new ArrayList<SuitableButton>();
		if (TextUtils.isEmpty(btns)) {
			return btnsList;
		}

		String[] brs = btns.split("\\|");
		if (brs.length > 0) {
			for (int i = 0; i < brs.length; i++) {
				SuitableButton sbtn = new SuitableButton();
				sbtn.text = STD.getField(brs[i], 1, ',');
				sbtn.action = STD.getField(brs[i], 2, ',');
				btnsList.add(sbtn);
			}
		}
		return btnsList;
	}


	/**
	 * Each cN becomes the list of its comma fields. Arrays.asList returns a fixed-size list, so
	 * callers cannot add to it or remove from it. String.split drops trailing empty fields, so
	 * "a,b,," gives [a, b].
	 */
	public List<List> parseStringLists(String series) {
		List<List> lists = new ArrayList<List>();
		if (TextUtils.isEmpty(series)) {
			return lists;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int count = 100;
		count = iniFile.readInt(series, "cn", count);
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(series, key, "");

			if (TextUtils.isEmpty(val)) {
				break;
			}
			List<String> valuelist = Arrays.asList(val.split(","));
			lists.add(valuelist);
		}
		return lists;
	}

	/**
	 * 解析查询配置信息
	 */
	public TradeQueryConfigBean getQueryConfig(String section) {
		// Returns an empty bean for an empty section name. Otherwise it reads listtype into
		// marketName, querytype into title (default "normal"), requestNum into columnCount
		// (default 20), and sets isEnabled when ShowDupRows equals 1.
		TradeQueryConfigBean configBean = new TradeQueryConfigBean();
		if (TextUtils.isEmpty(section)) {
			return configBean;
		}

		int itemsCount = 0;

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		configBean.marketName = iniFile.readString(section, "listtype", "");
		configBean.title = iniFile.readString(section, "querytype", "normal");

		configBean.columnCount = iniFile.readInt(section, "requestNum", 20);

		iniFile.readString(section, "c_title", "");
		iniFile.readString(section, "d_title", "");

		iniFile.readInt(section, "c_height", 0);
		iniFile.readInt(section, "d_height", 0);

		configBean.isEnabled = (iniFile.readInt(section, "ShowDupRows", 0) == 1);

		// func holds the main and child ids; when it is missing, both keep their defaults.
		String tmpValues = iniFile.readString(section, "func", "");
		if (!TextUtils.isEmpty(tmpValues)) {
			configBean.funcMainId = STD.getFieldInt(tmpValues, 1, ',');
			configBean.funcChildId = STD.getFieldInt(tmpValues, 2, ',');
		}

		itemsCount = iniFile.readInt(section, "cn", itemsCount);
		if (itemsCount == 0) {
			itemsCount = 100;
		}
		// Each cN adds a StockItemData named by field 1, plus one or two column indexes. "Price,3"
		// adds 3, while a value containing '|', such as "Range,3|5", adds 3 and 5, so
		// columnIndexes can be longer than stockItems. sortType goes up once per entry.
		for (int i = 0; i < itemsCount; i++) {
			String key = "c" + (i + 1);
			String value = iniFile.readString(section, key, "");
			StockItemData itemData = new StockItemData();
			if (TextUtils.isEmpty(value)) {
				break;
			} else {
				itemData.name = STD.getField(value, 1, ',');
				configBean.stockItems.add(itemData);
				if (value.contains("|")) {
					String second = STD.getField(value, 2, ',');
					configBean.columnIndexes.add(Integer.valueOf(STD.getFieldInt(second, 1, '|')));
					configBean.columnIndexes.add(Integer.valueOf(STD.getFieldInt(second, 2, '|')));
				} else {
					configBean.columnIndexes.add(Integer.valueOf(STD.getFieldInt(value, 2, ',')));
				}
				configBean.sortType++;
			}
		}

		// kN entries are name,field,value and are stored in columnNames under the field number; a
		// missing kn means up to 100 are tried, and the first empty kN ends the loop.
		int titleCount = iniFile.readInt(section, "kn", 0);
		if (titleCount == 0) {
			titleCount = 100;
		}
		for (int i = 0; i < titleCount; i++) {
			String key = "k" + (i + 1);
			String value = iniFile.readString(section, key, "");
			if (TextUtils.isEmpty(value)) {
				break;
			} else {
				// 字段229/230配置为-1时取当天日期
				if (((STD.getFieldInt(value, 2, ',') == 229) || (STD.getFieldInt(value, 2, ',') == 230))
						&& TextUtils.equals(STD.getField(value, 3, ','), "-1")) {
					// For example, "Start,229,-1" stores today's date from DateUtils under key 229
					// instead of "-1".
					String nowDate = DateUtils.getCurrentDate();
					configBean.columnNames.put(STD.getFieldInt(value, 2, ','), nowDate);
					continue;
				}
				configBean.columnNames.put(STD.getFieldInt(value, 2, ','), STD.getField(value, 3, ','));
			}
		}

		return configBean;
	}


	/**
	 * 交易菜单配置
	 */
	public TradeCfgBean loadMenuConfig() {
		// Reads menu_trade cN entries as key,value into tradeCfg.configMap, skipping empty ones; a
		// repeated key keeps its last value, and because each call adds to the same bean, keys
		// from earlier calls remain.
		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int count = 0;

		count = iniFile.readInt("menu_trade", "cn", count);
		if (count == 0) {
			count = 20;
		}

		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString("menu_trade", key, "");
			if (TextUtils.isEmpty(val)) {
				continue;
			}

			tradeCfg.configMap.put(STD.getField(val, 1, ','), STD.getField(val, 2, ','));

		}

		return tradeCfg;
	}

	/**
	 * 登录账号
	 */
	public List<LoginAccountBean> parseLoginAccounts(String accounts) {
		// Entries are account,type, where type is loginType_marketCode, so "1001,2_1" gives
		// account 1001, loginType 2 and marketCode 1.
		List<LoginAccountBean> accList = new ArrayList<LoginAccountBean>();
		if (TextUtils.isEmpty(accounts)) {
			return accList;
		}

		if (iniFile == null) {
			iniFile = loadIniFile();
		}

		int count = 100;
		count = iniFile.readInt(accounts, "cn", count);
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(accounts, key, "");
			if (TextUtils.isEmpty(val)) {
				break;
			}

			LoginAccountBean account = new LoginAccountBean();
			account.account = STD.getField(val, 1, ',');

			String type = STD.getField(val, 2, ',');
			account.loginType = STD.getFieldInt(type, 1, '_');
			account.marketCode = STD.getFieldInt(type, 2, '_');

			accList.add(account);
		}

		return accList;
	}

	/**
	 * 加载字段
	 */
	public synchronized void loadFieldMap() {
		// The maps are created only once and then added to, so a second load writes the same keys
		// again rather than clearing them first.
		if (codeToName == null) {
			codeToName = new HashMap<String, String>();
		}
		if (nameToCode == null) {
			nameToCode = new HashMap<String, String>();
		}

		// Reads a separate file, PcToPhoFieldTabTrade.ini, through a local variable that hides the
		// iniFile field; FieldConfig num gives the number of FieldN entries, and a missing or zero
		// num leaves the maps empty.
		MIniFile iniFile = new MIniFile(context, "PcToPhoFieldTabTrade.ini");
		int itemCount = iniFile.readInt("FieldConfig", "num", 0);
		for (int i = 0; i < itemCount; i++) {
			String val = iniFile.readString("FieldConfig", "Field" + (i + 1), "");
			// Names are lowercased before they are stored, matching the lowercased lookup in
			// getFieldCode; "Price,12" maps price to 12.
			String name = com.gallenor.base.utils.STD.getField(val, 1, ',').toLowerCase();
			String code = com.gallenor.base.utils.STD.getField(val, 2, ',');

			codeToName.put(code, name);
			nameToCode.put(name, code);
		}
	}

	/**
	 * 获取键值对应类型
	 */
	public synchronized String getFieldCode(String name) {
		// Lookup is by the lowercased name, and a name not in the table gives "". nameToCode is
		// filled by loadFieldMap, which runs here if the map has not been loaded yet.
		if (nameToCode == null) {
			loadFieldMap();
		}
		String code = nameToCode.get(name.toLowerCase());
		// A stored empty code is treated the same as a missing one.
		return code != null && code.length() > 0 ? code : "";
	}

	/**
	 * The plainest trade list parser: each cN is date,code, with no renaming, filtering or flag,
	 * and reading stops at the first empty entry or after cn entries (100 when cn is missing).
	 */
	public List<TradeListBean> parseTradeListsBasic(String series) {

		List<TradeListBean> tList = new ArrayList<TradeListBean>();

		if (TextUtils.isEmpty(series))
			return tList;

		if (iniFile == null)
			iniFile = loadIniFile();

		int count = 100;
		count = iniFile.readInt(series, "cn", count);
		for (int i = 0; i < count; i++) {
			String key = "c" + (i + 1);
			String val = iniFile.readString(series, key, "");
			TradeListBean catalog = new TradeListBean();
			if (TextUtils.isEmpty(val)) {
				break;
			}

			catalog.date = STD.getField(val, 1, ',');
			catalog.stockCode = STD.getField(val, 2, ',');

			tList.add(catalog);
		}

		return tList;
	}
}
