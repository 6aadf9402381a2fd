/*
 * Shows a ranked quote list with one tab per market, driven by an ini config. loadConfig runs
 * readConfig in the background, which fills the parallel market lists, the ordered column id list
 * and the header items. applyConfig then builds the RankBean and creates the Hq17Presenter that
 * requests kind 5 data. Replies arrive in onStockData, which turns each stock into one row of
 * values in fieldIdList order for the HVScrollView. Tab, refresh and header clicks all edit the
 * same shared rankBean and request again. The view listeners are attached in applyConfig just
 * before the presenter is created, and initViews delays that whole chain by 500 ms.
 */
package com.obnonia.wealth.hq.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq17View;
import com.obnonia.wealth.hq.widget.HScrollTitleBar;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沪深行情界面（弃用）
 */
@Deprecated
public class HSFragment extends BaseLazyFragment implements IHq17View {

    private static final String logTag7 = HSFragment.class.getSimpleName();

    @BindView(R.id.title_bar)
    HScrollTitleBar mTitleBar;

    @BindView(R.id.hv_scroll)
    HVScrollView mHvScrollView;

    private Hq17Presenter presenter = null;

    private MIniFile iniFile;
    /**
     * Parallel with marketTypeList and with the tab titles: entry i holds the market byte of tab
     * i, picked by selectedIndex whenever a request is built.
     */
    private List<Byte> marketList = new ArrayList<>();
    private List<Byte> marketTypeList = new ArrayList<>();
    /**
     * Index of the chosen tab into marketList and marketTypeList; it starts at 0, so the first
     * request after the config load uses the first configured tab.
     */
    private int selectedIndex = 0;
    /**
     * Column ids in display order, locked head columns first and then scrolling ones;
     * buildScrollItems emits one value per id in this order, so it has to line up with the header
     * items.
     */
    private List<Integer> fieldIdList = new ArrayList<>();
    /**
     * Last kind 5 reply, kept so a row click can open the stock list the rows were built from.
     */
    private StockListData stockListData;

    // 请求数据的bean
    private RankBean rankBean;

    /**
     * Gates the reconnect refresh in onEvent; initViews and onUserVisible set it true and
     * onLeaveVisible sets it false.
     */
    private boolean visibleToUser = false;

    /**
     * Holds config read off the UI thread. Titles and header items go to the views and fieldPush
     * goes into the request. fieldPush stays null until readConfig fills it.
     */
    private class HqCfgInfo {
        public List<String> titles = new ArrayList<>();
        public List<StockItemData> headItems = new ArrayList<>();
        public byte[] fieldPush;

        public void clear() {
            titles.clear();
            headItems.clear();
        }
    }

    /**
     * Reads tab entries c1..cN from section hushen, each "name,market,marketType", and column
     * entries d1..d{dn} from section hqfiled, each "name,fieldId". With dn=5 and head=1, d1 adds
     * only its id, d2 to d5 add ids and become 4 header items, and fieldIdList ends with 5 ids.
     * market and marketType are cast to byte, which keeps only their low 8 bits.
     */
    private HqCfgInfo readConfig() {
        HqCfgInfo cfgInfo = new HqCfgInfo();
        cfgInfo.clear();
        // Kept in a field because the click listeners parse field_push from it again on every
        // request.
        iniFile = QlgHqApp.getInstance().getHqConfigFile();
        // A missing num reads as 0, which adds no tabs.
        int tabNum = iniFile.readInt("hushen", "num", 0);
        for (int i = 0; i < tabNum; ++i) {
            String value = iniFile.readString("hushen", "c" + (i + 1), "");
            String name = STD.getField(value, 1, ',');
            int market = STD.getFieldInt(value, 2, ',');
            int marketType = STD.getFieldInt(value, 3, ',');
            QlgLog.debug(logTag7, "name:" + name + "  market:" + market + "  marketType:" + marketType);
            cfgInfo.titles.add(name);
            marketList.add((byte) market);
            marketTypeList.add((byte) marketType);
        }
        int fieldNum = iniFile.readInt("hqfiled", "dn", 0);
        int lockedNum = iniFile.readInt("hqfiled", "head", 0);
        // Cleared first so the column order is rebuilt from this read alone.
        fieldIdList.clear();
        // Locked columns contribute only their id; their names do not become header items here.
        for (int i = 0; i < lockedNum; ++i) {
            String value = iniFile.readString("hqfiled", "d" + (i + 1), "");
            int fieldId = STD.getFieldInt(value, 2, ',');
            fieldIdList.add(fieldId);
        }
        // The remaining entries become header items; a missing key reads as "" through the
        // default.
        for (int i = lockedNum; i < fieldNum; ++i) {
            StockItemData item = new StockItemData();
            String value = iniFile.readString("hqfiled", "d" + (i + 1), "");
            item.name = STD.getField(value, 1, ',');
            int fieldId = STD.getFieldInt(value, 2, ',');
            item.fieldId = fieldId;
            fieldIdList.add(fieldId);
            QlgLog.debug(logTag7, "name:" + item.name + "  filed:" + fieldId);
            cfgInfo.headItems.add(item);
        }

        // field_push is a comma list of byte values. Byte.parseByte throws on anything that is not
        // a number in -128..127. An empty value gives no push fields.
        String fieldPush = iniFile.readString("hqfiled", "field_push", "");
        String[] fields = fieldPush.isEmpty() ? new String[0] : fieldPush.split(",");
        cfgInfo.fieldPush = new byte[fields.length];
        int index = 0;
        for (String field : fields) {
            byte fieldByte = Byte.parseByte(field);
            cfgInfo.fieldPush[index] = fieldByte;
            ++index;
        }
        return cfgInfo;
    }

    public HSFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_hushen;
    }

    @Override
    public void initViews() {
        // EventBus throws when the same subscriber registers twice, so registration is guarded;
        // onDetach removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        visibleToUser = true;
        // The config load starts 500 ms after view setup. loadConfig reads the file in the
        // background and creates the presenter in onResult.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadConfig();
            }
        }, 500L);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * After a reconnect this re-sends the current request, but only while the tab is visible and
     * once applyConfig has created the presenter and rankBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent mUpdateUiEvent) {
        QlgLog.debug(logTag7, "网络重连");
        if (visibleToUser) {
            if (presenter != null) {
                presenter.requestRankData(rankBean, 5);
            }
        }
    }

    /**
     * Only kind 5, the kind every request here asks for, is handled. The rows are built in the
     * background and handed to the scroll view in onResult.
     */
    @Override
    public void onStockData(final StockListData listData) {
        if (listData.kind == 5) {
            stockListData = listData;
            new RxJavaUtils().execute(new RxScheduler<List<ScrollFiledItem>>() {
                @Override
                public List<ScrollFiledItem> doInBackground() {
                    return buildScrollItems(listData);
                }

                @Override
                public void onResult(List<ScrollFiledItem> data) {
                    mHvScrollView.setItemList(data);
                }
            });
        }
    }

    /**
     * Builds one ScrollFiledItem per stock, each holding the HqDataUtils value for every id in
     * fieldIdList in order, so 30 stocks and 5 ids give 30 rows of 5 values. Any kind other than 5
     * gives an empty list.
     */
    private List<ScrollFiledItem> buildScrollItems(StockListData listData) {
        List<ScrollFiledItem> items = new ArrayList<>();
        QlgLog.debug(logTag7, "StockNum:" + listData.stockList.size());
        QlgLog.debug(logTag7, "filedNum:" + fieldIdList.size());
        if (listData.kind == 5) {
            for (StockInfo info : listData.stockList) {
                ScrollFiledItem item = new ScrollFiledItem();
                for (Integer filedId : fieldIdList) {
                    item.dataList.add(HqDataUtils.getFieldData(info, filedId));
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Only marks the tab visible until applyConfig has set presenter and rankBean.
     */
    @Override
    public void onUserVisible() {
        visibleToUser = true;
        if (presenter != null) {
            presenter.register();
            presenter.requestRankData(rankBean, 5);
        }
    }

    /**
     * Unregisters the presenter while the tab is hidden; onUserVisible registers it again and
     * re-sends the request.
     */
    @Override
    public void onLeaveVisible() {
        super.onLeaveVisible();
        visibleToUser = false;
        if (presenter != null) {
            presenter.unregister();
        }
    }

    /**
     * Runs readConfig through RxJavaUtils and passes its result to applyConfig in onResult.
     */
    public void loadConfig() {
        new RxJavaUtils<HqCfgInfo>().execute(new RxScheduler<HqCfgInfo>() {
            @Override
            public HqCfgInfo doInBackground() {
                return readConfig();
            }

            @Override
            public void onResult(HqCfgInfo data) {
                applyConfig(data);
            }
        });
    }

    /**
     * Needs at least one configured tab, since marketList.get(selectedIndex) throws on an empty
     * list. The presenter is registered before it sends its first request.
     */
    private void applyConfig(HqCfgInfo cfgInfo) {
        if (cfgInfo == null) {
            return;
        }
        mTitleBar.setTitles(cfgInfo.titles);
        mTitleBar.setOnItemClickListener(titleItemClickListener);

        mHvScrollView.setOnHeaderClickedListener(headerClickListener);
        mHvScrollView.setOnItemClickedListener(itemClickListener);
        mHvScrollView.setOnRefreshListener(refreshListener);

        mHvScrollView.setScrollFiledNum(3);
        mHvScrollView.setIsSupportSort(true);
        mHvScrollView.setHeadGroupData(cfgInfo.headItems);

        // First request: the selected tab's market and type, 30 rows, and the push fields parsed
        // by readConfig.
        rankBean = new RankBean();
        rankBean.market = marketList.get(selectedIndex);
        rankBean.marketType = marketTypeList.get(selectedIndex);
        rankBean.reqNum = 30;
        rankBean.pushFields = cfgInfo.fieldPush;

        presenter = new Hq17Presenter(this);
        presenter.register();
        presenter.requestRankData(rankBean, 5);
    }

    // listener
    private HScrollTitleBar.OnItemClickListener titleItemClickListener = new HScrollTitleBar.OnItemClickListener() {
        // Switching tabs clears the list and reuses rankBean, so the last sortType and startPos
        // carry over to the new market. field_push is parsed again from iniFile the same way
        // readConfig does it.
        @Override
        public void onItemClick(int position) {
            mHvScrollView.clearData();
            selectedIndex = position;
            if (rankBean == null) {
                rankBean = new RankBean();
            }
            rankBean.market = marketList.get(selectedIndex);
            rankBean.marketType = marketTypeList.get(selectedIndex);
            rankBean.reqNum = 30;
            String fieldPush = iniFile.readString("hqfiled", "field_push", "");
            String[] fields = fieldPush.isEmpty() ? new String[0] : fieldPush.split(",");
            rankBean.pushFields = new byte[fields.length];
            int index = 0;
            for (String field : fields) {
                byte fieldByte = Byte.parseByte(field);
                rankBean.pushFields[index] = fieldByte;
                ++index;
            }
            presenter.requestRankData(rankBean, 5);
        }
    };

    // 下拉刷新
    private HVScrollView.OnRefreshListener refreshListener = new HVScrollView.OnRefreshListener() {
        // Copies the scroll view's window and sort into rankBean; firstPosition and loadNum are
        // cast to byte, so they must stay within 0..127 to be sent unchanged. HqSortUtils folds
        // the column and order pair into one sort code.
        @Override
        public void onRefresh(int firstPosition, int loadNum, int sortType, int sortOrder) {
            if (rankBean == null) {
                rankBean = new RankBean();
            }
            rankBean.market = marketList.get(selectedIndex);
            rankBean.marketType = marketTypeList.get(selectedIndex);
            rankBean.reqNum = (byte) loadNum;
            rankBean.startPos = (byte) firstPosition;
            rankBean.sortType = (byte) HqSortUtils.getSortType(sortType, sortOrder);
            String fieldPush = iniFile.readString("hqfiled", "field_push", "");
            String[] fields = fieldPush.isEmpty() ? new String[0] : fieldPush.split(",");
            rankBean.pushFields = new byte[fields.length];
            int index = 0;
            for (String field : fields) {
                byte fieldByte = Byte.parseByte(field);
                rankBean.pushFields[index] = fieldByte;
                ++index;
            }
            presenter.requestRankData(rankBean, 5);
        }
    };

    // 点击条目的头布
    private HVScrollView.OnHeaderClickedListener headerClickListener = new HVScrollView.OnHeaderClickedListener() {
        // A header click restarts from the top: 30 rows from position 0 under the new sort.
        @Override
        public void onHeaderClicked(int sortType, int sortOrder,
                      TextView textView) {
            if (rankBean == null) {
                rankBean = new RankBean();
            }
            rankBean.market = marketList.get(selectedIndex);
            rankBean.marketType = marketTypeList.get(selectedIndex);
            rankBean.reqNum = 30;
            rankBean.startPos = 0;
            rankBean.sortType = (byte) HqSortUtils.getSortType(sortType, sortOrder);
            String fieldPush = iniFile.readString("hqfiled", "field_push", "");
            String[] fields = fieldPush.isEmpty() ? new String[0] : fieldPush.split(",");
            rankBean.pushFields = new byte[fields.length];
            int index = 0;
            for (String field : fields) {
                byte fieldByte = Byte.parseByte(field);
                rankBean.pushFields[index] = fieldByte;
                ++index;
            }
            presenter.requestRankData(rankBean, 5);
        }
    };

    // 条目点击监听
    private HVScrollView.OnItemClickListener itemClickListener = new HVScrollView.OnItemClickListener() {
        // The row position is used directly as the index into the stored stock list; nothing
        // happens before the first kind 5 reply.
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            if (stockListData == null) {
                return;
            }
            PageSwitchUtils.openStockList(context, stockListData.stockList, position);
        }
    };

}
