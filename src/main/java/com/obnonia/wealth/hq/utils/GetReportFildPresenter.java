/*
 * Reads a quote-list column layout from an INI section of the app's quote config file, optionally
 * moves one field to the second scrolling column, and hands the resulting HVScrollFiledInfo to a
 * view held by a weak reference. loadStockData then turns a StockListData page into HvListData
 * rows whose cells follow the loaded field ID order. Per-stock lookup maps are filled on the
 * calling thread, and the rows are built in an RxJavaUtils background task whose onResult passes
 * them to the view. filedInfo and stockCfg are shared between these steps, so a load*Fields method
 * must run before loadStockData or getFieldPush.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.cdr.CdrItem;
import com.obnonia.wealth.hq.cyb.CybSqlManager;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.fragment.GZTisInfoManager;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.kcb.KcbOrCybHqUtil;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.obnonia.wealth.hq.yaoyue.YaoyueHqUtil;
import com.obnonia.wealth.hq.yaoyue.YaoyueSqlManager;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.YaoyueInfo;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GetReportFildPresenter {
    private static final String TAG = GetReportFildPresenter.class.getSimpleName();
    /**
     * Held weakly so the presenter does not keep a closed view alive; every callback checks get()
     * for null and drops the result if the view is gone.
     */
    private Reference<IHqFiledInfoView> viewRef;
    private int matchIndex;//要移动的字段所在的位置
    /**
     * Replaced by every loadFields call and read later by buildHvList inside the background task
     * and by getFieldPush; null until the first load.
     */
    private HVScrollFiledInfo filedInfo;
    /**
     * Set only by loadFieldsForConfig and never cleared, so a later loadDefaultFields still
     * filters hidden fields and applies the list-level marking rules of the last config.
     */
    private StockCfgInfo stockCfg;
    /**
     * 要移到第二列的字段ID，0 表示不移动
     */
    private int targetType = 0;

    public GetReportFildPresenter(IHqFiledInfoView viewRef) {
        this(viewRef, 0);
    }

    /**
     * targetType is a field ID; when it is positive and found among the scrolling fields of the
     * loaded section, loadFields moves that field to the second scrolling column.
     */
    public GetReportFildPresenter(IHqFiledInfoView viewRef, int targetType) {
        this.viewRef = new WeakReference<>(viewRef);
        this.targetType = targetType;
    }

    /**
     * 加载默认的字段
     */
    public void loadDefaultFields() {
        this.loadFields("hqfiled");
    }



    /**
     * 根据市场和证券类型加载字段
     */
    public void loadFieldsForConfig(StockCfgInfo stockCfg){
        // Stored before loading so loadFields can drop fields hidden for this security type.
        this.stockCfg = stockCfg;
        //根据市场和证券类型加载自定义字段
        String reportFiled = ReportFildManager.getInstance().getReportField(stockCfg.market, stockCfg.type);
        // With no section configured for this market and type, only an error is logged; the
        // previous filedInfo stays in place and the view is not notified.
        if (!TextUtils.isEmpty(reportFiled)) {
            this.loadFields(reportFiled);
        } else {
            QlgLog.error(TAG, reportFiled);
        }
    }

    /**
     * 加载字段
     */
    public void loadFields(String section) {
        // A new object per call, so an instance already handed to the view is not mutated by this
        // load.
        this.filedInfo = new HVScrollFiledInfo();
        MIniFile mIniFile = QlgHqApp.getInstance().getHqConfigFile();
        this.filedInfo.fieldItems.clear();
        // dn is the total number of dN entries and head the number of leading fixed columns:
        // d1..d{head} are fixed, d{head+1}..d{dn} scroll. Missing keys read as 0, which yields no
        // fields.
        int dn = mIniFile.readInt(section, "dn", 0);
        int head = mIniFile.readInt(section, "head", 0);

        this.filedInfo.fieldIds.clear();
        // Fixed columns contribute only an ID, taken from the second comma-separated part of the
        // entry; they get no StockItemData and are never filtered.
        for (int j = 0; j < head; j++) {
            String dn_var = "d" + (j + 1);
            String value = mIniFile.readString(section, dn_var, "");
            //解析字符串返回字段ID
            int filedId = STD.getIntField(value, 2, ',');
            this.filedInfo.fieldIds.add(filedId);
        }
        StockItemData itemData;
        // -1 means the target was not found; because the loop keeps overwriting it, a duplicated
        // target ID matches its last occurrence, and only scrolling fields can match.
        matchIndex = -1;
        for (int i = head; i < dn; i++) {
            itemData = new StockItemData();
            String dn_var = "d" + (i + 1);
            String value = mIniFile.readString(section, dn_var, "");

            //解析字符串返回字段名称
            itemData.text = STD.getField(value, 1, ',');

            //解析字符串返回字段ID
            int filedId = STD.getIntField(value, 2, ',');

            // A skipped field is left out of both lists, so fieldItems[k] always pairs with
            // fieldIds[k + head]; the move below relies on that offset.
            if (this.stockCfg != null && YaoyueHqUtil.Companion.isHiddenField(filedId, this.stockCfg.type)) {
                continue;
            }
            itemData.fieldId = filedId;
            this.filedInfo.fieldIds.add(filedId);
            this.filedInfo.fieldItems.add(itemData);

            if (this.targetType > 0 && this.targetType == filedId) {
                matchIndex = this.filedInfo.fieldIds.size() - 1;
            }

        }

        //匹配要筛选的字段
        if (this.targetType > 0 && matchIndex >= 0) {
            // Example with head = 1: fieldIds [A, B, C, T], fieldItems [B, C, T], target T at
            // matchIndex 3 and item index 2. After removal the ID is inserted at head + 1 = 2 and
            // the item at 1, giving [A, B, T, C] and [B, T, C]. A target already at index head
            // moves from the first to the second scrolling column.
            int item = this.filedInfo.fieldIds.get(matchIndex);
            itemData = this.filedInfo.fieldItems.get(matchIndex - head);
            //每次移除 身后的元素会补上空位
            this.filedInfo.fieldIds.remove(matchIndex);
            this.filedInfo.fieldItems.remove(matchIndex - head);
            //把要匹配的字段放置在第二列
            this.filedInfo.fieldIds.add(head + 1, item);
            this.filedInfo.fieldItems.add(1, itemData);
        }

        //加载推送字段
        String filedpush = mIniFile.readString(section, "field_push", "");
        // The emptiness check matters because "".split(",") returns one empty string, which
        // parseInt would reject.
        String[] pushfileds = TextUtils.isEmpty(filedpush) ? new String[0] : filedpush.split(",");
        int k = 0;
        this.filedInfo.pushFields = new byte[pushfileds.length];
        // A non-empty value made only of commas splits to an empty array; the method then returns
        // without notifying the view.
        if (pushfileds.length <= 0 && !TextUtils.isEmpty(filedpush)) {
            return;
        }
        for (String push:pushfileds) {
            // Each entry must be a decimal integer or parseInt throws; the narrowing cast keeps
            // the low 8 bits, so 200 is stored as -56.
            this.filedInfo.pushFields[k] = (byte)(Integer.parseInt(push));
            k++;
        }
        // The view hears about the new layout only after the push fields are set.
        if (this.viewRef.get() != null)
            this.viewRef.get().onFieldInfoLoaded(this.filedInfo);
    }

    /**
     * 加载数据
     */
    public void loadStockData(StockListData data) {
        //准备了数据
        Map<String, HltItem> cybHltMap = new HashMap<>();
        Map<String, HltItem> kcbHltMap = new HashMap<>();
        Map<String, CdrItem> cdrMap = new HashMap<>();
        Map<String, HltItem> szDictMap = new HashMap<>();
        Map<String, YaoyueInfo> yaoyueMap = new HashMap<>();
        // The maps are filled here on the calling thread before the task starts; the background
        // step only reads them.
        prepareStockMaps(data, cybHltMap, kcbHltMap, cdrMap, szDictMap, yaoyueMap);

        // The task reads this.filedInfo and this.stockCfg when it runs, not when it is created, so
        // a layout loaded in between is the one used.
        new RxJavaUtils<HvListData>().execute(new RxScheduler<HvListData>() {
            @Override
            public HvListData doInBackground() {
                return buildHvList(data,cybHltMap,kcbHltMap,cdrMap,szDictMap,yaoyueMap);
            }

            @Override
            public void onResult(HvListData hvListData) {
                if (viewRef.get() != null) {
                    viewRef.get().onListDataLoaded(hvListData);
                }
            }
        });


    }

    /**
     * Builds one ScrollFiledItem per stock. Its dataList follows filedInfo.fieldIds order,
     * fixed IDs first, so loadFields must have run.
     */
    private HvListData buildHvList(StockListData listData, Map<String, HltItem> cybHltMap, Map<String, HltItem> kcbHltMap, Map<String,CdrItem> cdrMap, Map<String, HltItem> szDictMap, Map<String, YaoyueInfo> yaoyueMap) {
        QlgLog.debug(TAG, "StockNum:" + listData.stockList.size(), new Object[0]);
        QlgLog.debug(TAG, "filedNum:" + filedInfo.fieldIds.size(), new Object[0]);

        ScrollFiledItem item;
        HltItem hltItem;
        CdrItem cdrItem;

        String kcbSuffix;
        String cybSuffix;

        // 构建数据
        HvListData hvListData = new HvListData();
        hvListData.items.clear();
        for (StockInfo info : listData.stockList) {
            item = new ScrollFiledItem();
            item.market = info.market;
            item.type = info.type;
            item.code = info.code;
            // The flag is shown only when the stock's flagType is 1 and the app-wide switch is on.
            item.showFlag = info.flagType == 1 && QlgHqApp.getInstance().showFlagEnabled;
            // Reset per stock so marks and suffixes from the previous row do not carry over;
            // hltItem stays null in branches that do not look one up, which disables the
            // 90035/90036 text below.
            boolean cdrMarked = false;
            kcbSuffix = "";
            cybSuffix = "";
            hltItem = null;

            // Branches are tried in order, so a stock passing this first check never reaches the
            // market 1 branches below.
            if (HqStockTypeUtil.isMarket1Type22Enabled(info.market, info.type)) {
                //计算是否需要显示Y
                item.leftMark = "Y";
                // The Y left mark is dropped when the list itself is configured as market 1 type
                // 22.
                if (this.stockCfg != null && this.stockCfg.market == 1 && this.stockCfg.type == 22) {
                    item.leftMark = "";
                }

                hltItem = kcbHltMap.get(info.code);
                item.rightMark = KcbOrCybHqUtil.isRightMarked(hltItem)?"Y":"";

                if (QlgHqApp.getInstance().showNameSuffix) {
                    kcbSuffix = KcbOrCybHqUtil.getKcbSuffix(hltItem);
                    // Example: suffix "" becomes "-D" and suffix "-U" becomes "-UD"; a suffix
                    // already ending in D is kept as is.
                    if (KcbOrCybHqUtil.needsDSuffix(hltItem) && !kcbSuffix.endsWith("D")) { //需要D标识但后缀未以D结尾时补上D
                        kcbSuffix = TextUtils.isEmpty(kcbSuffix) ? "-D" : kcbSuffix + "D";
                    }
                }
                item.nameSuffix = kcbSuffix;
            } else if (HqStockTypeUtil.isMarket1Type5(info.market, info.type)) {
                //标识来自字典中的HltItem
                HltItem dictHltItem = szDictMap.get(info.code);
                // Only a markFlag of exactly "1" sets the Y left mark and specialFlag; a code with
                // no dictionary entry leaves both unset.
                if (dictHltItem != null && dictHltItem.markFlag.equals("1")) {
                    item.leftMark = "Y";
                    item.specialFlag = true;
                }
            } else if (info.market == 2) {
                cdrItem = cdrMap.get(info.code);

                // For a market 2 list of type 20 or 21 the CDR mark is suppressed, which also
                // keeps the D from being added to the suffix below.
                if (this.stockCfg != null && this.stockCfg.market == 2) { //类型20、21时不展示标识
                    if (this.stockCfg.type == 20 || this.stockCfg.type == 21) {
                        item.rightMark = "";
                        cdrMarked = false;
                    } else {
                        cdrMarked = KcbOrCybHqUtil.isCdrMarked(cdrItem);
                        item.rightMark = cdrMarked ?"Y":"";
                    }
                } else {
                    cdrMarked = KcbOrCybHqUtil.isCdrMarked(cdrItem);
                    item.rightMark = cdrMarked ?"Y":"";
                }

                item.cdrTag = KcbOrCybHqUtil.isCdrTagShown(cdrItem);

                // cybHltMap has entries only for codes prepareStockMaps classed as market 2 extra
                // types, so other market 2 stocks get null here.
                hltItem = cybHltMap.get(info.code);
                item.specialFlag = KcbOrCybHqUtil.isCybSpecial(info.market, info.type, hltItem);

                if (QlgHqApp.getInstance().showNameSuffix) {
                    cybSuffix = KcbOrCybHqUtil.getCybSuffix(info.market, info.type, hltItem);
                    // The D is appended only for CDR-marked stocks, with the same "" to "-D" rule
                    // as the type 22 branch.
                    if (cdrMarked && !cybSuffix.endsWith("D")) {
                        cybSuffix = TextUtils.isEmpty(cybSuffix) ? "-D" : cybSuffix + "D";
                    }
                }
                item.nameSuffix = cybSuffix;
            } else if (info.market == 1) {
                // For other market 1 stocks one dictionary check drives both the -D suffix and the
                // Y right mark.
                boolean contains = KcbOrCybHqUtil.isRightMarked(szDictMap.get(info.code));
                if (QlgHqApp.getInstance().showNameSuffix) {
                    item.nameSuffix = contains ? "-D" : "";
                }
                item.rightMark = contains ? "Y" : "";
            } else {
                // Only stocks passing this check have a yaoyueMap entry; a marked one gets the -W
                // suffix when suffixes are enabled.
                if (HqStockTypeUtil.isMarket20Enabled(info.market, info.type)) {
                    YaoyueInfo yaoyueInfo = yaoyueMap.get(info.code);

                    if (QlgHqApp.getInstance().showNameSuffix) {//是否展示名称后缀
                        item.nameSuffix = KcbOrCybHqUtil.isYaoyueMarked(yaoyueInfo) ? "-W" : "";
                    }
                }
            }

            StockItemData data;
            for (Integer filedId : this.filedInfo.fieldIds) {
                data = HqDataUtils.getFieldData(info, filedId);

                // Field 30 carries the name: the suffix goes into both the cell text and
                // info.name, so the StockInfo from the input list is changed too. A name already
                // containing '-' is left unchanged, so a suffixed name is not extended again.
                if (filedId == 30 && !TextUtils.isEmpty(item.nameSuffix)) {
                    //名称后加上标识
                    String stockname = data.text.trim();
                    if (!stockname.contains("-")) {
                        info.name = stockname + item.nameSuffix;
                        data.text = stockname + item.nameSuffix;
                    }
                } else {
                    if (HqStockTypeUtil.isHsStockOrExtra(info.market, info.type)) {
                        // Only the type 22 and market 2 branches set hltItem, so elsewhere these
                        // two fields keep the text from getFieldData; values other than Y or N
                        // also leave it unchanged.
                        if (hltItem != null) {//字段90035、90036的Y/N显示为是/否
                            if (filedId == 90035) {
                                if (TextUtils.equals(hltItem.buyPassFlag, "Y")) {
                                    data.text = "是";
                                } else if (TextUtils.equals(hltItem.buyPassFlag, "N")) {
                                    data.text = "否";
                                }
                            } else if (filedId == 90036) {
                                if (TextUtils.equals(hltItem.sellPassFlag, "Y")) {
                                    data.text = "是";
                                } else if (TextUtils.equals(hltItem.sellPassFlag, "N")) {
                                    data.text = "否";
                                }
                            }
                        }
                    }
                }

                //特定配置下的字段特殊处理
                if (this.stockCfg != null && (this.stockCfg.market == 20 && this.stockCfg.type == 78)) {
                    // Applies only when the list itself is configured as market 20 type 78; it
                    // runs after the checks above, so its text replaces theirs.
                    if (filedId == 71) {
                        data.color = SkinManager.getInstance().getColor(R.color.qlColorDown);
                    } else if (filedId == 22) {
                        data.text = GZTisInfoManager.buildStatusText(info);
                    }
                }

                item.dataList.add(data);
            }
            hvListData.items.add(item);
        }

        // Paging values are copied unchanged so the view can place this page within the full list.
        hvListData.startIndex = listData.startIndex;
        hvListData.totalNum = listData.totalNum;
        hvListData.rowCount = listData.rowCount;
        return hvListData;
    }

    /**
     * 准备需要的辅助数据
     */
    private void prepareStockMaps(StockListData listData, Map<String, HltItem> cybMap, Map<String, HltItem> kcbMap, Map<String, CdrItem> cdrMap, Map<String, HltItem> szDictMap, Map<String, YaoyueInfo> yaoyueMap) {
        // Null input leaves all maps empty.
        if (listData == null || listData.stockList == null) {
            return;
        }

        StockBase base;
        Iterator<StockInfo> iterator = listData.stockList.iterator();
        while (iterator.hasNext()) {
            base = iterator.next();
            // Each stock goes into at most one of the kcb and cyb maps and, by market, at most one
            // of the cdr, dictionary and yaoyue maps. A lookup that finds nothing still stores
            // null, and a repeated code overwrites its earlier entry.
            if (HqStockTypeUtil.isMarket1Type22Enabled(base.market, base.type)) {
                HltItem kcbHltItem = KcbSqlManager.getInstance().queryItem(base.code);
                kcbMap.put(base.code, kcbHltItem);
            } else if (HqStockTypeUtil.isMarket2ExtraType(base.market, base.type)) {
                HltItem cybHltItem = CybSqlManager.getInstance().queryItem(base.code);
                cybMap.put(base.code, cybHltItem);
            }

            if (base.market == 2) {
                CdrItem cdrItem = KcbOrCybHqUtil.queryCdrItem(base.code, base.market);
                cdrMap.put(base.code, cdrItem);
            } else if (base.market == 1) {
                HltItem hlt = SqlStockDictManager.getInstance().getHltItem(base.code, base.market);
                szDictMap.put(base.code, hlt);
            } else {
                if (HqStockTypeUtil.isMarket20Enabled(base.market, base.type)) {
                    YaoyueInfo info = YaoyueSqlManager.Companion.getInstance().queryYaoyueInfo(base.code);
                    yaoyueMap.put(base.code, info);
                }
            }
        }
    }

    /**
     * Requires a prior loadFields, since filedInfo is null until then; the array itself is
     * returned, not a copy.
     */
    public byte[] getFieldPush() {
        return this.filedInfo.pushFields;
    }
}
