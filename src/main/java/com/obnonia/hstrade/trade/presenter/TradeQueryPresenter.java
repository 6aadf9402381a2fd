/*
 * Runs a configurable trade query and turns each reply into rows of coloured cells for the view. A
 * function id picks a query config. queryPage, requestQuery and queryEntrust fill the view's
 * request from that config and send it over the margin or the ordinary network, depending on
 * queryType. onResponse filters replies by the config's type codes, posts the total count on the
 * event bus when the app is not directly connected, and hands the records to handleQueryResult.
 * handleQueryResult copies the records into the app's shared record set, builds a row per record
 * from the configured columns plus a page-flag cell and a summary cell, and shows the accumulated
 * rows. pageType and queryType, remembered from the last request, decide how rows accumulate and
 * which summary cell is added.
 */
package com.obnonia.hstrade.trade.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;
import com.obnonia.hstrade.trade.stocktrade.fund.event.TotalEvent;
import com.obnonia.hstrade.trade.view.ITradeQueryView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TradeQueryPresenter extends BasePresenter {
    private QlMobileApp app;

    private TradeQueryConfigBean queryConfig;
    private ITradeQueryView view;

    /**
     * Each inner list is one displayed row. Rows build up across replies only while pageType is 2.
     */
    private List<List<StockItemData>> resultPages = new ArrayList<>();

    private int pageType;
    //用来配置是请求普通账户还是融资融券账户
    private String queryType;

    private int pageNo = 1;

    private static final String TAG = "TradeQueryPresenter";
    private String functionId = "";

    /**
     * Makes the first reply clear any leftover rows; after that, the pageType check decides
     * whether rows are cleared.
     */
    private boolean firstPage = true;

    /**
     * Set only by the two-argument constructor. Mode 103 posts the rows as a sticky event, mode
     * 104 recolours cells by field 198, and mode 217 selects a margin summary field.
     */
    private int queryMode;

    public TradeQueryPresenter(ITradeQueryView view) {
        this.view = view;
        app = QlMobileApp.getInstance();
    }

    public void attach(Context context) {
    }

    @Override
    public void onResponse(int netWorkType, int resultCode, int mainType, int childType, Object data) {
        if ((netWorkType == 2 || netWorkType == 6)
                && mainType == queryConfig.funcMainId && childType == queryConfig.funcChildId) {
            L.info(TAG, "mainType:" + mainType + "childType:" + childType);
            view.hideLoading();
            switch (resultCode) {
                case 100:
                    if (data instanceof MDBFNew) {
                        MDBFNew mdbfNew = (MDBFNew) data;
                        // The total count in field 1831 is posted as a TotalEvent only when the
                        // app is not directly connected.
                        if (!app.directConnect) {
                            L.info(TAG, mdbfNew.getString(1831));
                            EventBus.getDefault().post(new TotalEvent(mdbfNew.getString(1831)));//将总条数通知出去
                        }
                        pageNo++;
                        // A stored onItemClick value of 1 makes this reply skip the row rebuild
                        // once. The value is switched to 2, and the rows already shown are left as
                        // they are.
                        if (TextUtils.equals(QLSpUtils.getInstance().getString("onItemClick"), "1")) {
                            QLSpUtils.getInstance().putString("onItemClick", "2");
                        } else {
                            handleQueryResult(mdbfNew);
                        }
                    }
                    break;
                case 102:
                    String reason = (String) data;
                    // Failure texts that contain 股转 or 空记录, or that equal the code-empty message,
                    // are not shown.
                    if (!(reason.contains("股转")) && !(reason.contains("空记录")) && !(reason.equals("-410612002证券代码不能为空"))) {
                        view.showError2(reason);
                    }
                    break;
            }
        }
    }

    /**
     * 按查询来源类型查询
     *
     * @param queryType 为 "trade_query_rzrq" 时查询融资融券账户，否则查询普通账户
     */
    public void requestQuery(String queryType) {
        // Remembered so that addSummaryItem can pick the margin or the ordinary summary field for
        // the reply.
        this.queryType = queryType;
        view.showLoading();
        TradeQueryRequestBean request = view.getQueryRequest();

        request.funcMainId = queryConfig.funcMainId;
        request.funcChildId = queryConfig.funcChildId;
        request.extraParams = queryConfig.columnNames;
        // A zero pageNo from the view is replaced by the config's columnCount.
        if (request.pageNo == 0) {
            request.pageNo = queryConfig.columnCount;
        }
        if ("trade_query_rzrq".equals(queryType)) {
            request.accountId = app.rzrqAccountInfo.basicInfo.accountId;
            request.password = app.rzrqAccountInfo.basicInfo.password;
            RzrqTradeNetProcess.sendQueryRequest(app.mTradeRzrqNet, request);
        } else {
            request.accountId = app.stockAccountInfo.basicInfo.accountId;
            request.password = app.stockAccountInfo.basicInfo.password;
            StockTradeNetProcess.sendQueryRequest(app.mTradeStockNet, request);

        }
    }

    public TradeQueryPresenter(ITradeQueryView view, int queryMode) {
        this.view = view;
        app = QlMobileApp.getInstance();
        this.queryMode = queryMode;
    }

    /**
     * 按功能号选择查询来源
     *
     * @param funcId
     */
    public void selectFunctionById(int funcId) {
        // For example, funcId 100015 gives fun_100015, the key that handleQueryResult compares
        // against for its row filter.
        this.functionId = "fun_" + funcId;
        queryConfig = app.configManager.getQueryConfig(functionId);
        view.showConfig(queryConfig);
    }

    /**
     * 选择查询来源
     *
     * @param functionId
     */
    public void selectFunction(String functionId) {
        this.functionId = functionId;
        queryConfig = app.configManager.getQueryConfig(functionId);
        view.showConfig(queryConfig);
    }

    /**
     * 按功能号和条件查询
     *
     * @param endDate
     * @param stockCode
     * @param queryType 为 "trade_query_rzrq" 时查询融资融券账户，否则查询普通账户
     */
    public void queryEntrust(String endDate, String stockCode,
                             String queryType) {
        this.queryType = queryType;
        view.showLoading();
        TradeQueryRequestBean request = view.getQueryRequest();

        request.funcMainId = queryConfig.funcMainId;
        request.funcChildId = queryConfig.funcChildId;
        if (request.pageNo == 0) {
            request.pageNo = queryConfig.columnCount;
        }
        request.endDate = endDate;
        request.stockCode = stockCode;

        // Unlike queryEntrust in the new-entrust presenter, this method adds no filter keys; the
        // config's column map is sent as it is.
        request.extraParams = queryConfig.columnNames;
        if ("trade_query_rzrq".equals(queryType)) {
            request.accountId = app.rzrqAccountInfo.basicInfo.accountId;
            request.password = app.rzrqAccountInfo.basicInfo.password;
            RzrqTradeNetProcess.sendQuery(app.mTradeRzrqNet, request);
        } else {
            request.accountId = app.stockAccountInfo.basicInfo.accountId;
            request.password = app.stockAccountInfo.basicInfo.password;
            StockTradeNetProcess.sendQueryRequestAlt(app.mTradeStockNet, request);
        }
    }

    /**
     * @param queryType 为 "trade_query_rzrq" 时查询融资融券账户，否则查询普通账户
     * @param pageType
     */
    public void queryPage(String queryType, int pageType) {
        this.queryType = queryType;
        // pageType 2 makes handleQueryResult append the reply's rows to the existing ones; any
        // other value makes it replace them.
        this.pageType = pageType;
        view.showLoading();
        TradeQueryRequestBean request = view.getQueryRequest();

        request.funcMainId = queryConfig.funcMainId;
        request.funcChildId = queryConfig.funcChildId;
        request.extraParams = queryConfig.columnNames;
        if (request.pageNo == 0) {
            request.pageNo = queryConfig.columnCount;
        }
        if ("trade_query_rzrq".equals(queryType)) {
            request.accountId = app.rzrqAccountInfo.basicInfo.accountId;
            request.password = app.rzrqAccountInfo.basicInfo.password;
            RzrqTradeNetProcess.sendQueryRequest(app.mTradeRzrqNet, request);
        } else {
            request.accountId = app.stockAccountInfo.basicInfo.accountId;
            request.password = app.stockAccountInfo.basicInfo.password;
            StockTradeNetProcess.sendQueryRequest(app.mTradeStockNet, request);
        }
    }

    private void handleQueryResult(MDBFNew mdbfNew) {
        if (app.mMdbfnew == null) {
            app.mMdbfnew = new MDBFNew();
        }

        // The app-wide record set is created on first use and then filled from each reply by
        // copyMdbf.
        TradeInfoUitls.copyMdbf(mdbfNew, app.mMdbfnew);

        if (firstPage) {
            resultPages.clear();
            firstPage = false;
        }

        // 非向前翻页时重新填充列表
        if (pageType != 2) {
            // Outside the fun_100015 filter, take two replies of 10 and 5 records. With pageType 2
            // they leave 15 rows; with pageType 1 the second reply leaves 5.
            resultPages.clear();
        }

        int count = mdbfNew.getRecordCount();
        for (int i = 0; i < count; i++) {
            mdbfNew.moveToRecord(i);
            ArrayList<StockItemData> item = new ArrayList<>();
            // Row colour works as follows. Field 219 codes 1, 48 and 186 give red; codes 2, 49 and
            // 187 give blue; any other code gives the main text colour. A non-empty field 198 then
            // overrides this choice by its sign.
            int color = 0;
            try {
                int type = mdbfNew.getInt(219);
                if (type == 1 || type == 48 || type == 186) {
                    color = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
                } else if (type == 2 || type == 49 || type == 187) {
                    color = SkinManager.getInstance().getColor(R.color.qlColorTextBlue);
                } else {
                    color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
                if (!TextUtils.isEmpty(mdbfNew.getString(198))) {
                    double profit = Double.parseDouble(mdbfNew.getString(198));
                    if (profit > 0)
                        color = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
                    else if (profit < 0)
                        color = SkinManager.getInstance().getColor(R.color.qlColorTextBlue);
                    else
                        color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
            } catch (NumberFormatException e) {
                // If field 198 is not numeric, the row keeps the colour chosen from field 219.
                L.error(TAG, "NumberFormatException:_InBalance--->" + mdbfNew.getString(198));
            }
            // Builds one cell per configured column, in config order, each showing that field's
            // text in the row colour.
            for (int j = 0; j < queryConfig.columnIndexes.size(); j++) {
                StockItemData setData = new StockItemData();
                int key = queryConfig.columnIndexes.get(j);
                setData.name = mdbfNew.getString(queryConfig.columnIndexes.get(j));
                setData.color = color;
                // Columns 1172, 1509 and 187 are set to red whatever the row colour is.
                if (queryConfig.columnIndexes.get(j) == 1172) {
                    setData.color = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
                }
                if (queryConfig.columnIndexes.get(j) == 1509) {
                    setData.color = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
                }
                if (queryConfig.columnIndexes.get(j) == 187) {
                    setData.color = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
                }

                // In mode 104 each cell is recoloured by the sign of field 198: a negative value
                // gives the down colour, and zero or positive gives plain red. This also overrides
                // the forced column colours above.
                if (queryMode == 104) {
                    String _inBalance = mdbfNew.getString(198);
                    if (!TextUtils.isEmpty(_inBalance)) {
                        try {
                            Double balance = Double.parseDouble(_inBalance);
                            if (balance < 0)
                                setData.color = SkinManager.getInstance().getColor(R.color.qlColorDown);
                            else
                                setData.color = Color.RED;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                item.add(setData);
                //插入分页标志
                if (j == queryConfig.columnIndexes.size() - 1 && i == count - 1) {
                    String flag = mdbfNew.getString(1831);
                    String counts = mdbfNew.getString(1829);
                    StockItemData setData2 = new StockItemData();
                    setData2.flag = "分页标志";
                    if (!QlMobileApp.getInstance().directConnect) {
                        setData2.name = flag;
                    } else {
                        setData2.name = counts;
                    }
                    item.add(setData2);
                }
            }
            // On the last row, the summary cell comes after the flag cell.
            addSummaryItem(item, mdbfNew);
            // For function "fun_100015" with qsdm 50, only rows whose field 257 is one of these
            // two transfer types are kept. functionId is set by both selectFunction and
            // selectFunctionById, so this check sees the current query.
            if (TextUtils.equals(functionId, "fun_100015") && QlMobileApp.getInstance().qsdm == 50) {
                String crm_proname = mdbfNew.getString(257);
                if (TextUtils.equals("银行转证券", crm_proname) || TextUtils.equals("证券转银行", crm_proname)) {
                    resultPages.add(item);
                }
            } else {
                resultPages.add(item);
            }


        }

        // Mode 103 also posts the whole row list as a sticky NumInfoEvent, so a subscriber that
        // registers later still receives it.
        if (queryMode == 103) {
            EventBus.getDefault().postSticky(new NumInfoEvent(resultPages));
        }

        // The view receives the presenter's own list, which the next reply clears or extends.
        view.showResults(resultPages);
    }

    /**
     * Appends at most one extra cell, chosen by queryType and the config's type codes, or by
     * queryMode 217 for margin queries. Combinations not listed here add nothing.
     */
    private void addSummaryItem(ArrayList<StockItemData> item, MDBFNew mdbfNew) {
        StockItemData setData = new StockItemData();
        if ("trade_query_rzrq".equals(queryType)) {
            // For margin queries, type codes 5/16 and 5/1 show field 22. Mode 217 shows field
            // 1698, but it is checked only when neither code pair matches.
            if (queryConfig.funcMainId == 5 && queryConfig.funcChildId == 16) {
                setData.name = mdbfNew.getString(22);
                item.add(setData);

            } else if (queryConfig.funcMainId == 5 && queryConfig.funcChildId == 1) {
                setData.name = mdbfNew.getString(22);
                item.add(setData);
            } else if (queryMode == 217) {
                setData.name = mdbfNew.getString(1698);
                item.add(setData);
            }
        } else {
            // For ordinary queries, 5/1 and 5/131 show field 22, 5/34 shows field 184, 5/104 shows
            // field 190 and 5/46 shows field 1173.
            if (queryConfig.funcMainId == 5 && queryConfig.funcChildId == 1) {
                setData.name = mdbfNew.getString(22);
                item.add(setData);
            } else if (queryConfig.funcMainId == 5 && queryConfig.funcChildId == 34) {
                setData.name = mdbfNew.getString(184);
                item.add(setData);
            } else if (queryConfig.funcMainId == 5 && queryConfig.funcChildId == 104) {
                setData.name = mdbfNew.getString(190);
                item.add(setData);
            } else if (queryConfig.funcMainId == 5 && queryConfig.funcChildId == 131) {
                setData.name = mdbfNew.getString(22);
                item.add(setData);
            } else if (queryConfig.funcMainId == 5 && queryConfig.funcChildId == 46) {
                setData.name = mdbfNew.getString(1173);
                L.info(TAG, setData.name);
                item.add(setData);
            }
        }

    }
}
