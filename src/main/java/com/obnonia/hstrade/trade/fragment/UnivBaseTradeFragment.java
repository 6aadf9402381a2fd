/*
 * Drives the trading home screen: an account summary of four amounts, a row of five grid buttons,
 * and a menu list whose group-title rows are disabled, all built from app config and a
 * TradeTypeBean that the subclass supplies. initViews builds the list and wires the amount taps.
 * It then calls the subclass hooks loadTradeTypeBean and initData before filling the grid.
 * updateAccountView later refreshes the amounts from a query result. Grid, list and head-button
 * taps all pass through dispatchMenuClick, which runs the login checks and then hands grid taps to
 * the presenter and list taps to openMenuFunc, which looks the row up in menuItems by position.
 */
package com.obnonia.hstrade.trade.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.AppLog;
import com.obnonia.hstrade.common.utils.TradeUtil;
import com.obnonia.hstrade.common.widget.ExpandGridView;
import com.obnonia.hstrade.common.widget.MyListView;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.presenter.StockTradePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.QlgWebOpenService;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc : 交易首页基类：账户资金概览、宫格按钮与交易菜单列表
 */
public abstract class UnivBaseTradeFragment extends TradeBaseFragment implements View.OnClickListener {

    /**
     * Tag for the AppLog messages written by this class.
     */
    private final static String TAG14 = UnivBaseTradeFragment.class.getSimpleName();
    protected QlMobileApp app;
    public QLSpUtils spUtils;
    /**
     * Looked up in initViews; its asynchronous requestLogin result decides what happens to every
     * menu tap when web login is active.
     */
    private QlgHqLoginService loginService;
	/**交易菜单列表*/
    @BindView(R2.id.list)
    MyListView listView;
	/**上方宫格按钮*/
    @BindView(R2.id.recyclerView)
    ExpandGridView mRvGrid;
	/**菜单列表适配器*/
    private MyAdapter adapter;

    @BindView(R2.id.tv_all_money_name)
    TextView mTvAllMoneyName;
    @BindView(R2.id.tv_all_money)
    TextView mTvAllMoney;
    @BindView(R2.id.tv_all_market_money)
    TextView mTvAllMarketMoney;
    @BindView(R2.id.tv_all_yingkui)
    TextView mTvAllYingKui;
    @BindView(R2.id.tv_avaiable)
    TextView mTvAvaiable;
    @BindView(R2.id.btn_unLogin)
    Button mBtnUnlogin;
    /**
     * Each amount keeps two strings: raw is the two-decimal value and the other is what
     * formatAmount made of it (in 万 above a million); tapping a visible amount swaps between them.
     */
    private String rawAllMoney;
    private String allMoney;

    private String rawMarketMoney;
    private String marketMoney;

    private String rawProfitLoss;
    private String profitLoss;

    private String rawAvailableMoney;
    private String availableMoney;

    //金额是否可见 true 表示正常显示; false 以****隐藏
    private boolean moneyVisible = true;

    //各金额当前是否显示为格式化后的值
    private boolean allMoneyToggled = false;
    private boolean marketMoneyToggled = false;
    private boolean profitLossToggled = false;
    private boolean availableMoneyToggled = false;

    /**
     * Filled by the subclass in loadTradeTypeBean; if it is still null after that, initViews skips
     * the grid and its click listener.
     */
    protected TradeTypeBean tradeTypeBean;
    /**
     * Never assigned in this class; restoreQuickOrder, dispatchTradeAction and the logout tap
     * dereference it, so a subclass must set it before those run.
     */
    protected StockTradePresenter<? extends UnivBaseTradeFragment> presenter = null;
    /**
     * Holds the five grid buttons; stays null when tradeTypeBean has no grid entries.
     */
    private Adapter<TradeTypeBean.TradeTypeUIGridBean> gridAdapter = null;
    //宫格按钮数据
    public List<TradeTypeBean.TradeTypeUIGridBean> mData;

    //一级菜单名称列表
    public List<String> groupTitles;
    //列表名称和函数列表
    public List<Map<String, String>> menuItems = new ArrayList<>();
    //宫格名称和对应的函数的列表
    public List<Map<String, String>> gridMenuItems = new ArrayList<>();

    /**
     * Fallback for 总盈亏 when the queried value is empty or zero; if this is also empty the field
     * shows 0, and a non-numeric value makes the update skip that field.
     */
    public String defaultProfitLoss;

    /**
     * Only mData and groupTitles are created here; buildMenuList and buildGridMenuList append to
     * the list fields rather than resetting them.
     */
    public UnivBaseTradeFragment() {
        mData = new ArrayList<>();
        groupTitles = new ArrayList<>();
    }

    /**
     * @param strSrc 原始的 string 字符
     * @return 若字符串金额的绝对值大于100万时，返回以万为单位的字符串；否则返回原字符串strSrc
     */
    private String formatAmount(String strSrc) {
        String strDest = strSrc;

        // Throws NumberFormatException on a non-numeric string, which updateAccountView catches to
        // skip that field; the bounds are exclusive, so exactly 1000000 comes back unchanged.
        double money = Double.parseDouble(strSrc);
        if (money > 1000000 || money < -1000000) {
            // Double.valueOf plus string concatenation prints the quotient in Java's double form,
            // e.g. 1200000 / 10000 = 120 becomes "120.0万", and 1234567 becomes "123.46万" when
            // divide rounds to two places.
            strDest = Double.valueOf(NumConverter.divide(money, 10000, 2)) + "万";
        }

        return strDest;
    }


    /**
     * 构造菜单列表
     *
     * @return 菜单显示名称列表
     */
    private List<String> buildMenuList() {
        // The returned list becomes the adapter's backing list, so it must stay index-aligned with
        // menuItems: every displayed row, group title or item, adds exactly one map, and
        // openMenuFunc reads menuItems by the tapped position.
        List<String> list = new ArrayList<>();
        // Top level: each entry's date is shown as a group title and its stockCode names the
        // config list that holds that group's items.
        List<TradeListBean> oneBeans = QlMobileApp.getInstance().configManager.parseTradeLists("menu_股票交易列表");
        TradeListBean oneBean;
        TradeListBean twoBean;
        for (int i = 0; i < oneBeans.size(); i++) {
            oneBean = oneBeans.get(i);
            list.add(oneBean.date);
            // MyAdapter recognises header rows only by matching this text, so an item named like a
            // group title is also drawn and disabled as a header.
            groupTitles.add(oneBean.date);
            List<TradeListBean> twoBeans = QlMobileApp.getInstance().configManager.parseTradeLists(oneBean.stockCode);

            Map<String, String> itemMap = new HashMap<>();
            itemMap.put("listName", oneBean.date);
            itemMap.put("listFunc", oneBean.stockCode);
            menuItems.add(itemMap);

            for (int j = 0; j < twoBeans.size(); j++) {
                twoBean = twoBeans.get(j);
                // The 竞赛列表 row is kept only while web login is active; refreshMenuLogin adds or
                // removes it later when that state changes.
                if (!twoBean.date.equals("竞赛列表") || app.isWebLogin) {
                    list.add(twoBean.date);
                    Map<String, String> map = new HashMap<>();
                    map.put("listName", twoBean.date);
                    map.put("listFunc", twoBean.stockCode);
                    menuItems.add(map);
                }

            }
        }


        // Fills gridMenuItems as a side effect of building the list.
        buildGridMenuList();


        return list;
    }

    private void buildGridMenuList() {
        List<String> gridList = new ArrayList<>();
        List<TradeListBean> oneBeans = QlMobileApp.getInstance().configManager.parseTradeLists("menu_股票交易宫格");

        // Starts at index 5, so the first five config entries never reach gridMenuItems; with five
        // or fewer entries it stays empty.
        for (int i = 5; i < oneBeans.size(); i++) {
            TradeListBean oneBean = oneBeans.get(i);
            gridList.add(oneBean.date);
            Map<String, String> map = new HashMap<>();
            map.put("listName", oneBean.date);
            map.put("listFunc", oneBean.stockCode);
            gridMenuItems.add(map);
        }


    }

    @Override
    protected void initViews() {
        // EventBus register throws if this subscriber is already registered, so the check lets
        // initViews run again without failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        app = QlMobileApp.getInstance();
        spUtils = QLSpUtils.getInstance();
        loginService = ARouter.getInstance().navigation(QlgHqLoginService.class);
        // The logout button starts hidden; bindClickListeners still attaches its listener.
        mBtnUnlogin.setVisibility(View.GONE);

        Context mContext = getContext();
        // buildMenuList reads app.isWebLogin, so app must be assigned above this call.
        List<String> items = buildMenuList();

        adapter = new MyAdapter(mContext, android.R.layout.simple_expandable_list_item_1, items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listItemClickListener);

        mTvAllMoneyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Masking only overwrites the TextViews and leaves the stored strings intact;
                // revealing restores the formatted strings regardless of the toggle flags.
                if (moneyVisible) {
                    mTvAllMoney.setText("****");
                    mTvAllMarketMoney.setText("****");
                    mTvAllYingKui.setText("****");
                    mTvAvaiable.setText("****");

                    moneyVisible = false;

                    mTvAllMoneyName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.hide_eye), null);
                } else {
                    mTvAllMoney.setText(allMoney);
                    mTvAllMarketMoney.setText(marketMoney);
                    mTvAllYingKui.setText(profitLoss);
                    mTvAvaiable.setText(availableMoney);

                    moneyVisible = true;

                    mTvAllMoneyName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.show_eye), null);
                }
            }
        });

        //总资产
        mTvAllMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while masked, so a tap cannot reveal a value.
                if (!moneyVisible)
                    return;

                // A true flag means the formatted string is on screen, so a tap switches to the
                // raw one and back; below a million both strings match and the text does not
                // change.
                if (allMoneyToggled) {
                    mTvAllMoney.setText(rawAllMoney);
                    allMoneyToggled = false;
                } else {
                    mTvAllMoney.setText(allMoney);
                    allMoneyToggled = true;
                }
            }
        });
        mTvAllMarketMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!moneyVisible)
                    return;
                if (marketMoneyToggled) {
                    mTvAllMarketMoney.setText(rawMarketMoney);
                    marketMoneyToggled = false;
                } else {
                    mTvAllMarketMoney.setText(marketMoney);
                    marketMoneyToggled = true;
                }
            }
        });
        mTvAllYingKui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!moneyVisible)
                    return;
                if (profitLossToggled) {
                    mTvAllYingKui.setText(rawProfitLoss);
                    profitLossToggled = false;
                } else {
                    mTvAllYingKui.setText(profitLoss);
                    profitLossToggled = true;
                }
            }
        });
        mTvAvaiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!moneyVisible)
                    return;

                if (availableMoneyToggled) {
                    mTvAvaiable.setText(rawAvailableMoney);
                    availableMoneyToggled = false;
                } else {
                    mTvAvaiable.setText(availableMoney);
                    availableMoneyToggled = true;
                }
            }
        });

        // Order matters: the subclass hooks run after the list and listeners exist, and the grid
        // below reads the tradeTypeBean that loadTradeTypeBean is expected to set.
        loadTradeTypeBean();

        bindClickListeners();

        initData();

        // Returning here also skips registering itemClickListener on the grid.
        if (tradeTypeBean == null) {
            return;
        }

        if (tradeTypeBean.gridList.size() > 0) {
            gridAdapter = new Adapter<TradeTypeBean.TradeTypeUIGridBean>(getContext(), R.layout.ql_item_trade_grid) {
                @Override
                protected void convert(AdapterHelper helper, TradeTypeBean.TradeTypeUIGridBean item) {
                    helper.setText(R.id.tv_type, item.gridTitle);
                    // Icons follow the grid position, not the bean, so getGridIcon only has to
                    // cover positions 0 to 4.
                    helper.setImageDrawable(R.id.iv_image, getGridIcon(helper.getPosition()));
                }
            };
            mRvGrid.setAdapter(gridAdapter);

            mData.clear();
            // TradeUtil's key ids choose which five gridList entries appear and in what order;
            // gridList must hold an entry at each id used, or get throws.
            for (int i = 0; i < 5; i++) {
                int index = TradeUtil.Companion.getKeyIds().get(i);
                TradeTypeBean.TradeTypeUIGridBean bean = tradeTypeBean.gridList.get(index);
                mData.add(bean);
            }

            // Always five here, so the grid shows a single row of five columns.
            final int TradeGridNum = mData.size();
            mRvGrid.setNumColumns(TradeGridNum);
            gridAdapter.addAll(mData);

        }


        //注册点击事件监听器
        mRvGrid.setOnItemClickListener(itemClickListener);
    }

    /**
     * Delegates to the presenter, which the subclass must already have set.
     */
    public void restoreQuickOrder() {
        presenter.restoreQuickOrder();
    }


    //注册点击事件监听器
    public void bindClickListeners() {
        mBtnUnlogin.setOnClickListener(this);
    }

    protected abstract void initData();

    public abstract void loadTradeTypeBean();

    /**
     * Keeps the 竞赛列表 row in step with web login by editing the adapter's backing list and
     * menuItems together; the inserted map has no listFunc, which openMenuFunc never needs for
     * that name.
     */
    protected void refreshMenuLogin() {
        List<String> list = adapter.getItems();
        if (list == null)
            return;

        if (app.isWebLogin && !list.contains("竞赛列表")) {
            // Inserted at position 1 of the displayed list and of menuItems alike.
            list.add(1, "竞赛列表");
            Map<String, String> map = new HashMap<>();
            map.put("listName", "竞赛列表");
            menuItems.add(1, map);
        } else if (!app.isWebLogin && list.contains("竞赛列表")) {
            // The index comes from the displayed list and is reused on menuItems, relying on the
            // two staying aligned.
            int pos = list.indexOf("竞赛列表");
            list.remove(pos);
            menuItems.remove(pos);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 顶部登录按钮点击事件
     */
    @OnClick(R2.id.GP_login_headButton)
    public void onClick() {
        dispatchMenuClick(0, 0);
    }


    //事件中取得的数量，保存到 COMMON_IPO_NUM
    private int ipoNum = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NumInfoEvent event) {
        // Only events with selected equal to 2 change the count, but every event rewrites the
        // stored value, so other events store the last count, or 0 before any.
        if (event.selected == 2) {
            ipoNum = event.getCount();
        }
        spUtils.putInt("COMMON_IPO_NUM", ipoNum);
    }

    private Drawable getGridIcon(int position) {
        // All five drawables are loaded on each call and one is picked; a position of 5 or more
        // throws IndexOutOfBoundsException.
        List<Drawable> list = new ArrayList<>();
        list.add(getResources().getDrawable(R.mipmap.buynormal));
        list.add(getResources().getDrawable(R.mipmap.sellnormal));
        list.add(getResources().getDrawable(R.mipmap.canclenormal));
        list.add(getResources().getDrawable(R.mipmap.positionnormal));
        list.add(getResources().getDrawable(R.mipmap.querynormal));
        return list.get(position);
    }

    private void dispatchTradeAction(int itemPos) {
        // Only the stock subclass reacts; the position passed on is the grid position, which
        // follows mData's key-id order, not gridList indices.
        if (this instanceof UnivStockTradeFragment) {
            //回调到presenter页面
            presenter.selectTradeTypeView(itemPos);
        }
    }

    private void openStockMenu(int position) {
        if (this instanceof UnivStockTradeFragment) {
            //未显示交易主界面时不打开菜单
            if (!app.isShowTradeMainView) {
                return;
            }

            // "stock" is the only type that openMenuFunc turns into an activity start.
            openMenuFunc(position, "stock");
        }
    }

    /**
     * 点击事件监听器,通过view的id来判断是哪个view点击事件
     */
    @Override
    public void onClick(View v) {
        // Logout runs only while a stock trading session is logged in; any other view routed here
        // does nothing.
        if (v.getId() == R.id.btn_unLogin && QlMobileApp.getInstance().isTradeStockLogin) {

            presenter.logout();
        }
    }

    /**
     * type 1 is a grid tap and type 2 a list tap. type 0 from the head button only gets as far as
     * the login checks. A failed login request drops the tap with a message.
     */
    private void dispatchMenuClick(final int type, final int index) {
        // With web login, the decision waits for the asynchronous requestLogin result, so the tap
        // is handled later in the callback.
        if (app.isWebLogin) {
            loginService.requestLogin(new IRequestCallback() {
                @Override
                public void onSuccess(String s) {

                    // Result "1" posts one login event and drops the tap; otherwise a missing
                    // stock-trade login posts another; only when both checks pass is the tap
                    // dispatched by type.
                    if (s.equals("1")) {
                        EventBus.getDefault().post(new MoniLoginEvent(4, 2));
                    } else {
                        if (!app.isTradeStockLogin) {
                            EventBus.getDefault().post(new MoniLoginEvent(5, 1));
                        } else {
                            if (type == 1) {
                                dispatchTradeAction(index);
                            } else if (type == 2) {
                                openStockMenu(index);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    showToast(context, "网络请求失败，请稍后重试");
                }
            });
        } else {
            // Without web login, the tap is dropped after posting the same event used for a
            // missing stock-trade login.
            EventBus.getDefault().post(new MoniLoginEvent(5, 1));
        }
    }

    private void openMenuFunc(int position, String type) {
        // The position indexes menuItems directly, which works because list rows and maps are
        // built one-for-one; group-title rows are disabled, so ListView never delivers their taps
        // here.
        String listName = menuItems.get(position).get("listName");
        String listFunc = menuItems.get(position).get("listFunc");
        // Both special names are matched before listFunc is used, so their maps may lack listFunc.
        if (listName.equals("乾隆证券模拟交易规则")) {
            QlgWebOpenService webService = ARouter.getInstance().navigation(QlgWebOpenService.class);
            webService.openWeb(getActivity(), "交易规则", "#/stockTR", true);
        } else if (listName.equals("竞赛列表")) {
            EventBus.getDefault().post(new MoniLoginEvent(5, 1));
        } else {
            Intent intent = null;
            // Any type other than "stock" leaves intent null, and the tap ends without opening
            // anything.
            if (TextUtils.equals("stock", type)) {
                intent = new Intent(getContext(), StockFuncBaseActivity.class);
            }
            if (intent == null)
                return;
            // The activity gets the config function name and the display title as extras.
            intent.putExtra("config_func", listFunc);
            intent.putExtra("func_name", listName);
            getContext().startActivity(intent);
        }
    }

    /**
     * 更新顶部账户信息
     *
     * @param row   要读取的数据行
     * @param mdbfn 查询返回的数据
     */
    protected void updateAccountView(int row, MDBFNew mdbfn) {
        // A row index at or past the row count leaves every view and stored string unchanged.
        if (mdbfn.getRowCount() <= row) {
            return;
        }
        mdbfn.gotoRow(row);

        // Sets the eye icon to match moneyVisible on each update.
        mTvAllMoneyName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(moneyVisible ? R.mipmap.show_eye : R.mipmap.hide_eye), null);

        //更新数据
        for (TradeTypeBean.TradeTypeUIFiledBean bean : tradeTypeBean.filedList) {
            // The column comes from fieldKey, and the formatted value is written back into
            // fieldType; a non-numeric key or value throws NumberFormatException, which skips only
            // this field.
            try {
                String v = mdbfn.getString(Integer.parseInt(bean.fieldKey));
                // Null or empty values become "0" so that the parse below succeeds.
                if (!TextUtils.isEmpty(v) && v.length() > 0) {
                    bean.fieldType = v;
                } else {
                    bean.fieldType = "0";
                }

                //金额为带负号的0（如-0.00）时，去掉负号
                Double values = Double.parseDouble(bean.fieldType);
                // For example, "-0.00" parses to zero and is rewritten as "0.00"; a nonzero
                // negative keeps its sign.
                if (bean.fieldType.contains("-") && values == 0) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    values = Math.abs(values);
                    bean.fieldType = String.valueOf(df.format(values));
                }

                bean.fieldType = NumConverter.format(bean.fieldType, "0", 2);
                // For example, a column value of 2500000 that NumConverter.format turns into
                // "2500000.00" gives formatValues "250.0万", while "1234.50" stays as it is.
                String formatValues = formatAmount(bean.fieldType);

                if (TextUtils.equals("总资产", bean.fieldTitle)) {
                    // formatValues equals "0" only when the formatted string is literally "0";
                    // otherwise the flag records that the formatted string is the one shown.
                    if (!TextUtils.equals(formatValues, "0")) {
                        allMoneyToggled = true;
                    } else {
                        formatValues = bean.fieldType;
                        allMoneyToggled = false;
                    }

                    rawAllMoney = bean.fieldType;
                    allMoney = formatValues;
                    // The view may be null after unbind; while masked, the strings are still
                    // stored but "****" stays on screen.
                    if (mTvAllMoney != null && moneyVisible) {
                        mTvAllMoney.setText(formatValues);
                    }
                }
                else if (TextUtils.equals("总盈亏", bean.fieldTitle)) {

                    // The test runs on the already formatted string, so "0.00" counts as zero and
                    // is replaced by defaultProfitLoss.
                    if(bean.fieldType.length() == 0 || Double.valueOf(bean.fieldType) == 0){
                        bean.fieldType = defaultProfitLoss;
                    }

                    if (TextUtils.isEmpty(bean.fieldType)) {
                        bean.fieldType = "0";
                    }

                    // Formatted again because the value may now be the fallback, which never went
                    // through NumConverter.format.
                    formatValues = formatAmount(bean.fieldType);

                    if (!TextUtils.equals(formatValues, "0")) {
                        profitLossToggled = true;
                    } else {
                        formatValues = bean.fieldType;
                        profitLossToggled = false;
                    }
                    rawProfitLoss = bean.fieldType;
                    profitLoss = formatValues;
                    if (mTvAllYingKui != null && moneyVisible) {
                        mTvAllYingKui.setText(formatValues);
                    }
                }
                else if (TextUtils.equals("总市值", bean.fieldTitle)) {
                    if (!TextUtils.equals(formatValues, "0")) {
                        marketMoneyToggled = true;
                    } else {
                        formatValues = "" + bean.fieldType;
                        marketMoneyToggled = false;
                    }
                    rawMarketMoney = bean.fieldType;
                    marketMoney = formatValues;
                    if (mTvAllMarketMoney != null && moneyVisible) {
                        mTvAllMarketMoney.setText(formatValues);
                    }
                }
                else if (TextUtils.equals("可用资金", bean.fieldTitle)) {
                    if (!TextUtils.equals(formatValues, "0")) {
                        availableMoneyToggled = true;
                    } else {
                        formatValues = bean.fieldType;
                        availableMoneyToggled = false;
                    }
                    rawAvailableMoney = bean.fieldType;
                    availableMoney = formatValues;
                    if (mTvAvaiable != null && moneyVisible) {
                        mTvAvaiable.setText(formatValues);
                    }
                }
                else if (TextUtils.equals("可取", bean.fieldTitle)){
                    if(TextUtils.equals(formatValues, "0")){
                        formatValues = "" + bean.fieldType;
                    }
                }
            } catch (NumberFormatException e) {
                AppLog.log(TAG14, "NumberFormatException:setViewData:key:" + bean.fieldKey);
                continue;
            }
        }
    }

    /**
     * Keeps a reference to the same list passed to ArrayAdapter, so edits made through getItems
     * change what the adapter shows once it is notified.
     */
    class MyAdapter extends ArrayAdapter<String> {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }

        public MyAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes ListView ask isEnabled for each row, which is how the group
            // titles become untappable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (groupTitles.contains(getItem(position))) {
                return false;
            }
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater;
            View v;
            // A new row is inflated on each call, with the layout chosen by whether the text is a
            // group title; both layouts must contain tv_list_name.
            if (groupTitles.contains(getItem(position))) {
                inflater = LayoutInflater.from(getContext());
                v = inflater.inflate(R.layout.group_list_item_tag, null);
            } else {
                inflater = LayoutInflater.from(getContext());
                v = inflater.inflate(R.layout.ql_item_trade_list_new, null);
            }
            TextView textView = (TextView) v.findViewById(R.id.tv_list_name);
            textView.setText(getItem(position));
            return v;
        }
    }

    /**
     * 上方按钮
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        //处理宫格按钮点击
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The title is read only for the log line; the tap is dispatched by position.
            TextView tv = (TextView) view.findViewById(R.id.tv_type);
            String text = tv.getText().toString();
            AppLog.log(TAG14, "position:" + position + ":text:" + text);
            dispatchMenuClick(1, position);
        }

    };


    /**
     * 下方列表
     */
    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            // List taps go through the same login checks as grid taps before reaching
            // openStockMenu.
            dispatchMenuClick(2, index);
        }

    };


}
