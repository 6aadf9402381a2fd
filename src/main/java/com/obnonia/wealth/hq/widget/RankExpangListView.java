/*
 * Shows a list of ranking groups read from one config section, where each group opens to a list of
 * stocks fetched from the quote server. loadConfig builds one MenuBean per group with ten blank
 * placeholder rows and records the group position for each config id. Tapping a group header
 * toggles the group and sends a request through one of two presenters, chosen by the group's
 * subType. The presenters call back into onHq117Data or onHq124Data, which find the group by the
 * reply's child number and put the new rows in. expandedGroups tracks which groups are open, so
 * refreshData can request those groups again.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.ExpandableAdapter;
import com.pacific.adapter.ExpandableAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.jsonbean.MenuBean;
import com.obnonia.wealth.hq.cdr.CdrItem;
import com.obnonia.wealth.hq.cyb.CybSqlManager;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.kcb.KcbOrCybHqUtil;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.presenter.Hq124Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.view.IHq124View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class RankExpangListView extends ExpandableListView implements IHq117View, IHq124View {
    private static final String TAG = RankExpangListView.class.getSimpleName();
    /**
     * Groups are MenuBean items, and child rows come straight from each group's own mExploreList
     * (see getChildren). Changing that list and then notifying the adapter is how the rows update.
     */
    private ExpandableAdapter<MenuBean, StockInfo> adapter;
    private Hq117Presenter hq117Presenter;
    private Hq124Presenter hq124Presenter;
    // 配置中的id -> 分组位置
    private SparseIntArray groupPositions = new SparseIntArray();
    /**
     * Holds the positions of open groups and is kept in step by the group click listener. It
     * starts with 0 because loadConfig opens the first group, and refreshData requests each entry.
     */
    private List<Integer> expandedGroups = new ArrayList<>();
    private Context context;

    public RankExpangListView(Context context) {
        super(context);
        init(context);
    }

    public RankExpangListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        expandedGroups.add(0);//默认展开第一个
        initAdapter();
    }

    /**
     * The last column shows the field that the row's group sorts by, so each ranking shows its own
     * metric next to the price.
     */
    private void setChildLastItem(TextView childLastTv, StockInfo stock, int groupPosition) {
        StockProcess.setFieldText(childLastTv, stock, adapter.getGroup(groupPosition).mCfgInfo.sortField);
    }

    private void initAdapter() {
        adapter = new ExpandableAdapter<MenuBean, StockInfo>(context, R.layout.ql_item_label, R.layout
                .ql_item_list_info) {
            @Override
            protected void convertGroup(boolean isExpand, ExpandableAdapterHelper helper, final MenuBean menu) {
                ((TextView) helper.getView(R.id.tv_label)).setText(menu.label);
                // isDefaultSkin is set per group by loadConfig and refreshSkin. It picks the white
                // icons for the default skin and the black icons otherwise. An expanded group
                // shows the down arrow and a collapsed group shows the right arrow.
                int expandRes = menu.isDefaultSkin ? R.mipmap.redarrow_down_white : R.mipmap
                        .redarrow_down_black;
                int nowRes = menu.isDefaultSkin ? R.mipmap.redarrow_right_white : R.mipmap
                        .redarrow_right_black;
                helper.setImageResource(R.id.iv_expand, isExpand ? expandRes : nowRes);
                helper.setImageResource(R.id.iv_more, menu.isDefaultSkin ? R.mipmap.see_more_white : R.mipmap
                        .see_more_black);
                // The more icon opens the full list for this group, using the config info that
                // loadConfig built for it.
                helper.setOnClickListener(R.id.iv_more, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageUtils.openStockListByCfg(RankExpangListView.this.context, menu.mCfgInfo);
                    }
                });
            }

            @Override
            protected List<StockInfo> getChildren(int groupPosition) {
                return get(groupPosition).mExploreList;
            }

            @Override
            protected void convertChild(final boolean isExpand, final ExpandableAdapterHelper helper,
                             StockInfo stock) {
                if (stock == null) {
                    return;
                }
                HltItem hltItem = null;
                HltItem dictItem = null;
                String unit = "";
                // The dictionary lookup runs only for market 1. dictItem is reused below as the
                // hltItem for market-1 type 5 and again in the CDR check.
                if (stock.market == 1) {
                    dictItem = SqlStockDictManager.getInstance()
                            .getHltItem(stock.stockCode, stock.market);
                }
                // hltItem and the name suffix come from the first branch that matches. The UW
                // branch needs both the type check and the app-wide enableUw flag. After that come
                // the market-2 extra types, then market-1 type 5. Any other stock keeps a null
                // hltItem and an empty suffix.
                boolean isUw = HqStockTypeUtil.isMarket1Type22Enabled(stock.market, stock.stockType);
                if (isUw && QlgHqApp.getInstance().enableUw) {
                    hltItem = KcbSqlManager.getInstance().queryItem(stock.stockCode);
                    unit = KcbOrCybHqUtil.getSuffix(hltItem);
                } else {
                    boolean isExtended = HqStockTypeUtil.isMarket2ExtraType(stock.market, stock.stockType);
                    if (isExtended) {
                        hltItem = CybSqlManager.getInstance().queryItem(stock.stockCode);
                        unit = KcbOrCybHqUtil.getSuffixByType(stock.market, stock.stockType, hltItem);
                    } else {
                        boolean isHkcc = HqStockTypeUtil.isMarket1Type5(stock.market, stock.stockType);
                        if (isHkcc) {
                            hltItem = dictItem;
                        }
                    }
                }

                //基金
                ImageView fundIv = (ImageView) helper.getView(R.id.iv_jijin);
                // The fund and KCB tags depend on the hltItem chosen above, so which branch
                // matched decides whether they show.
                fundIv.setVisibility(KcbOrCybHqUtil.showFundTag(stock.market, stock.stockType, hltItem) ? View.VISIBLE :
                        View
                                .GONE);
                helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(stock.stockCode) ? "--" : stock
                        .stockCode);//证券代码
                //iv_rzrq_tag
                ((ImageView) helper.getView(R.id.iv_rzrq_tag)).setVisibility(stock.m2 == 1 && QlgHqApp.getInstance().enableRzrq ?
                        View
                                .VISIBLE : View.GONE);
                //iv_kcb_tag
                ((ImageView) helper.getView(R.id.iv_kcb_tag)).setVisibility(KcbOrCybHqUtil.showKcbTag(stock.market, stock.stockType, hltItem) ? View
                        .VISIBLE :
                        View.GONE);
                // The CDR tag shows when either the CDR table entry or the market-1 dictionary
                // entry marks the stock as a CDR.
                ImageView cdr = (ImageView) helper.getView(R.id.iv_cdr_tag);
                CdrItem cdrItem = KcbOrCybHqUtil.getCdrItem(stock.stockCode, stock.market);
                boolean isCdr = KcbOrCybHqUtil.isCdr(cdrItem);
                boolean isHltCdr = KcbOrCybHqUtil.isHltCdr(dictItem);
                boolean showCdr = isCdr || isHltCdr;

                cdr.setVisibility(showCdr ? View.VISIBLE : View.GONE);
                // Without a CDR tag, or when the name already ends in D, only the unit is
                // appended. Otherwise D is added, with a dash only when the unit is empty and the
                // name has no dash. Example: XYZ with an empty unit gives XYZ-D, X-Y gives X-YD,
                // and XYZ with unit U gives XYZUD.
                String stockName = !showCdr || stock.stockName.endsWith("D") ? unit :
                        (TextUtils.isEmpty(unit) && !stock.stockName.contains("-") ? "-D" : unit
                                + "D");
                helper.setText(R.id.tv_zqmc, !TextUtils.isEmpty(stock.stockName) ? stock.stockName
                        + stockName : "--");

                boolean isCx = KcbOrCybHqUtil.showCxTag(cdrItem);
                helper.getView(R.id.iv_cx).setVisibility(isCx ? View.VISIBLE : View.GONE);

                StockProcess.setFieldText((TextView) helper.getView(R.id.tv_now), stock, 5);//现价
                TextView childLastTv = (TextView) helper.getView(R.id.tv_showValue);
                // The helper's group position selects the group whose sortField fills the last
                // column.
                int groupPosition = helper.getGroupPosition();
                setChildLastItem(childLastTv, stock, groupPosition);
            }
        };
        // Returning true consumes the click, so the list's own toggle is skipped. This listener
        // does the expand or collapse itself and keeps expandedGroups in sync.
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                    if (expandedGroups.contains(groupPosition)) {
                        // The Integer cast selects List.remove(Object), which removes the value;
                        // remove(int) would drop the element at that index instead.
                        expandedGroups.remove((Integer) groupPosition);
                    }
                } else {
                    parent.expandGroup(groupPosition, false);
                    if (!expandedGroups.contains(groupPosition)) {
                        expandedGroups.add(groupPosition);
                    }
                }
                // A request goes out only when the group is now open, so collapsing sends nothing.
                // Each presenter is created on first use and reused for later taps.
                if (parent.isGroupExpanded(groupPosition)) {//当前页请求
                    MenuBean group = adapter.getGroup(groupPosition);
                    // subType -24 marks groups whose request data was filled into mHq124Bean by
                    // loadConfig; all other groups use mHq117Bean.
                    if (group.mCfgInfo.subType == -24) {//145,124
                        if (hq124Presenter == null)
                            hq124Presenter = new Hq124Presenter(RankExpangListView.this);

                        hq124Presenter.request(group.mHq124Bean);
                    } else {//  145,117
                        if (hq117Presenter == null)
                            hq117Presenter = new Hq117Presenter(RankExpangListView.this);

                        hq117Presenter.request(group.mHq117Bean);
                    }
                }
                return true;
            }
        });
        setOnChildClickListener(childClickListener);
    }

    /**
     * Opens the detail page for the tapped row within its group's list. Labels containing 主力 also
     * store an indicator type and label in preferences. Returning false leaves the click to the
     * list's own handling.
     */
    private OnChildClickListener childClickListener = new OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
                childPosition, long id) {
            MenuBean group = adapter.get(groupPosition);
            PageSwitchUtils.openStockDetail(context, group, childPosition);
            if (group.label.contains("主力")) {// 记录主力点击事件
                QLSpUtils.getInstance().putInt("indic_type", 4);
                QLSpUtils.getInstance().putString("indic_lable", "主力");
            }
            return false;
        }
    };

    /**
     * presenter注册
     */
    public void pausePresenters() {
        // Calls register on each presenter that has been created and skips the rest.
        // requestGroupData calls this before every request.
        if (hq117Presenter != null)
            hq117Presenter.register();
        if (hq124Presenter != null)
            hq124Presenter.register();
    }

    /**
     * Reapplies the skin first, even with no network, and then stops if the network is down.
     * Otherwise it requests every open group again, or group 0 when no group is open.
     */
    public void refreshData() {
        refreshSkin();
        if (!NetUtils.isNetworkAvailable(context))
            return;
        if (expandedGroups.size() > 0) {
            for (int i = 0; i < expandedGroups.size(); i++) {
                requestGroupData(adapter.getGroup(expandedGroups.get(i)));
            }
        } else {
            requestGroupData(adapter.getGroup(0));
        }

    }

    /**
     * Calls unregister on each presenter that has been created, as the counterpart of
     * pausePresenters.
     */
    public void resumePresenters() {
        if (hq117Presenter != null)
            hq117Presenter.unregister();
        if (hq124Presenter != null)
            hq124Presenter.unregister();
    }

    @Override
    public void onHq117Data(StockListData data) {
        try {
            // childNo is the config id that loadConfig stored, and the map turns it back into a
            // group position. SparseIntArray returns 0 for an unknown key, so the mainNo and
            // childNo check below is what drops replies meant for another group.
            int groupPosition = groupPositions.get(data.childNo);
            QlgLog.debug(TAG, "groupPosition:" + groupPosition);
            MenuBean group = adapter.getGroup(groupPosition);
            // A reply is dropped when its numbers differ from this group's Hq117 request, and also
            // when its list is empty. In both cases the placeholders or earlier rows stay.
            if (data.mainNo != group.mHq117Bean.mainNo || data.childNo != group.mHq117Bean.childNo)
                return;
            if (data.stockList.isEmpty())
                return;
            if (groupPosition != ((-1))) {
                // The list is replaced in place because the adapter reads the children directly
                // from mExploreList.
                adapter.get(groupPosition).mExploreList.clear();
                adapter.get(groupPosition).mExploreList.addAll(data.stockList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            QlgLog.error(TAG, e.toString());
        }

    }

    /**
     * Follows the same steps as onHq117Data but matches against the group's Hq124 request. Any
     * exception, such as a position the adapter lacks, is logged and the reply is dropped.
     */
    @Override
    public void onHq124Data(StockListData data) {
        try {
            int groupPosition = groupPositions.get(data.childNo);
            QlgLog.debug(TAG, "groupPosition:" + groupPosition);
            MenuBean group = adapter.getGroup(groupPosition);
            if (data.mainNo != group.mHq124Bean.mainNo || data.childNo != group.mHq124Bean.childNo)
                return;
            if (data.stockList.isEmpty())
                return;
            if (groupPosition != ((-1))) {
                adapter.get(groupPosition).mExploreList.clear();
                adapter.get(groupPosition).mExploreList.addAll(data.stockList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            QlgLog.error(TAG, e.toString());
        }
    }

    /**
     * 加载指定文件的配置
     */
    public void loadConfig(String fileName) {
        // Reads these keys from the section named fileName: num (the group count), a shared
        // main_no, a comma list of field ids in field_push, a child title, and one line per group
        // from c1 to cN.
        List<MenuBean> menuBeens = new ArrayList<>();
        MIniFile miniFile = QlgHqApp.getInstance().getHqConfigFile();
        List<StockInfo> stockList = new ArrayList<>();
        // Ten blank rows fill each group until data arrives. The same ten objects are added to
        // every group's list.
        for (int i = 0; i < 10; i++) {
            stockList.add(new StockInfo());
        }
        int num = miniFile.readInt(fileName, "num", 0);
        byte mainNo = (byte) miniFile.readInt(fileName, "main_no", 0);
        String fieldPushStr = miniFile.readString(fileName, "field_push", "");
        // Each comma-separated entry must parse as a byte, -128 to 127, and an empty or
        // non-numeric entry throws NumberFormatException. Every group's request bean shares the
        // resulting array.
        String[] fieldPushArray = fieldPushStr.split(",");
        byte[] buff = new byte[fieldPushArray.length];
        int index = 0;
        for (String s : fieldPushArray) {
            buff[index++] = Byte.parseByte(s);
        }

        String childName = miniFile.readString(fileName, "child", "");
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        for (int i = 0; i < num; i++) {
            MenuBean menu = new MenuBean();
            menu.isDefaultSkin = isDefaultSkin;
            menu.mExploreList.clear();
            menu.mExploreList.addAll(stockList);
            // Each group line holds comma-separated fields: label, type, subType, sort field,
            // ascending flag and id.
            String configStr = miniFile.readString(fileName, "c" + (i + 1), "");
            String label = STD.getField(configStr, 1, ',');
            int type = STD.getIntField(configStr, 2, ',');
            byte subType = (byte) STD.getIntField(configStr, 3, ',');
            int sort = STD.getIntField(configStr, 4, ',');
            boolean isUp = STD.getIntField(configStr, 5, ',') != 0;
            byte sortType = (byte) HqSortUtils.getSortType(sort, isUp);
            int id = STD.getIntField(configStr, 6, ',');
            // When two lines share an id, the later line overwrites the position, so replies for
            // that id go to the later group.
            groupPositions.put(id, i);
            int count;
            if (subType == -24) {
                menu.label = label;
                menu.mHq124Bean.mainNo = mainNo;
                menu.mHq124Bean.childNo = (byte) id;
                menu.mHq124Bean.typeCode = String.valueOf(type);
                menu.mHq124Bean.sortType = sortType;
                menu.mHq124Bean.fields = buff;
                menu.mHq124Bean.rankId = id;
                menu.mHq124Bean.count = 10;
                menu.mHq124Bean.startIndex = 0;
                // Here the label needs at least two characters or substring throws. Example: a
                // six-character label keeps its first four characters as the title.
                if (TextUtils.equals(fileName, "美股排行")) {
                    // 去掉标签末尾两个字符
                    menu.mCfgInfo.title = label.substring(0, label.length() - 2);
                } else {
                    menu.mCfgInfo.title = label;
                }
                count = 2;
            } else {
                menu.label = label;
                menu.mHq117Bean.mainNo = mainNo;
                menu.mHq117Bean.childNo = (byte) id;
                menu.mHq117Bean.type = (byte) type;
                menu.mHq117Bean.subType = subType;
                menu.mHq117Bean.sortType = sortType;
                menu.mHq117Bean.fields = buff;
                menu.mHq117Bean.count = 10;
                // Type 16 trims the label in the same way. Other Hq117 groups all take the
                // section's child title.
                if (type == 16) {
                    // 去掉标签末尾两个字符
                    menu.mCfgInfo.title = label.substring(0, label.length() - 2);
                } else {
                    menu.mCfgInfo.title = childName;
                }
                count = 2;
            }
            menu.mCfgInfo.type = type;
            menu.mCfgInfo.subType = subType;
            menu.mCfgInfo.sortField = sort;
            // count is 2 in both branches, so sortOrder is 1 for ascending and 2 otherwise.
            menu.mCfgInfo.sortOrder = isUp ? 1 : count;
            menuBeens.add(menu);
        }
        setAdapter(adapter);
        adapter.replaceAll(menuBeens);
        // Opening group 0 directly does not go through the group click listener, so no request is
        // sent here. refreshData requests it through expandedGroups.
        expandGroup(0);
    }

    /**
     * 给指定分组发送请求
     */
    private void requestGroupData(MenuBean firstGroup) {
        // Both presenters are created and registered whatever the group type, and then only the
        // one that matches subType sends the request.
        if (firstGroup == null)
            return;
        if (hq117Presenter == null)
            hq117Presenter = new Hq117Presenter(RankExpangListView.this);

        if (hq124Presenter == null)
            hq124Presenter = new Hq124Presenter(RankExpangListView.this);

        pausePresenters();
        if (firstGroup.mCfgInfo.subType == -24) {//145,124
            QlgLog.debug(TAG, "开始请求[145,124]");
            hq124Presenter.request(firstGroup.mHq124Bean);
        } else {//  145,117
            QlgLog.debug(TAG, "开始请求[145,117]--->涨幅榜");
            hq117Presenter.request(firstGroup.mHq117Bean);

        }
    }

    /**
     * Copies the current skin flag into every group and redraws, so convertGroup switches between
     * the white and black icons.
     */
    public void refreshSkin() {
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        QlgLog.debug(TAG, "isDefaultSkin:" + isDefaultSkin);
        for (MenuBean group : adapter.getAll()) {
            group.isDefaultSkin = isDefaultSkin;
        }
        adapter.notifyDataSetChanged();
    }

}
