/*
 * Builds the trading home screen: a side menu list and two icon grids from menu configuration,
 * plus a panel of account totals that can be masked or switched between a formatted and a raw
 * form. initViews wires it all: it fills menuItems and gridMenuItems from config, calls the
 * subclass hooks initPresenter and initAdapters, registers for EventBus events, then fills both
 * grids from tradeType if a subclass has set it. setViewData later reads one record into paired
 * raw and display strings, which the click handlers swap between, while the amountsHidden mask
 * overrides both. Each tap that opens a function first calls ensureLoggedIn, which starts a login
 * flow and reports false when the trading login flag is unset.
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
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TodayDialogUtils;
import com.obnonia.hstrade.common.utils.TradeUtil;
import com.obnonia.hstrade.common.widget.ExpandGridView;
import com.obnonia.hstrade.common.widget.MyListView;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.bean.TradeTypeBean.TradeTypeUIFiledBean;
import com.obnonia.hstrade.trade.bean.TradeTypeBean.TradeTypeUIGridBean;
import com.obnonia.hstrade.trade.login.LoginForTradeActivity;
import com.obnonia.hstrade.trade.login.LoginManager;
import com.obnonia.hstrade.trade.presenter.StockTradePresenter;
import com.obnonia.hstrade.trade.rzrqtrade.activity.RzrqFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.activity.ReverseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.bean.LoginInfo;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.QlgWebOpenService;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 交易页面菜单栏 功能list  和隐藏显示资金逻辑
 */
public abstract class TradeBaseFragmentNew extends com.obnonia.hstrade.base.TradeBaseFragment implements View.OnClickListener {

    private static final String TAG7 = TradeBaseFragmentNew.class.getSimpleName();
    @BindView(R2.id.tv_all_money)
    TextView mTvAllMoney;//资产
    @BindView(R2.id.tv_all_market_money)
    TextView mTvAllMarketMoney;//市值
    @BindView(R2.id.tv_all_yingkui)
    TextView mTvAllYingKui;//盈亏
    @BindView(R2.id.tv_avaiable)
    TextView mTvAvaiable;//可用
    @BindView(R2.id.tv_today_yingkui)
    TextView mTvTodayYingKui;//当日盈亏
    /**
     * Tapping this label masks or unmasks all five amount fields at once and swaps its end icon
     * between the two eye images.
     */
    @BindView(2131427994)
    TextView mTvAllMoneyName;
    /**
     * Tapping it opens the today's profit explanation dialog; unlike the function taps, it needs
     * no login.
     */
    @BindView(2131427469)
    TextView mTVClick;
    //获取侧滑listView
    @BindView(R2.id.list_view)
    MyListView listView;
    //网格view功能
    @BindView(2131427561)
    ExpandGridView mRvField;
    /**
     * Row of five main trade actions taken from gridList at the TradeUtil key indices; its taps go
     * to the presenter.
     */
    @BindView(R2.id.rv_grid)
    ExpandGridView mRvGrid;
    /**
     * Logs out through the presenter, and only while a trading login is active; hidden together
     * with the field grid when zyTrade is set.
     */
    @BindView(R2.id.btn_unLogin)
    Button mBtnUnlogin;
    /**
     * Built from the row names that buildMenuList returns, so its positions line up with
     * menuItems.
     */
    MyAdapter adapter;//侧滑listview子项
    /**
     * A value of true means the field currently shows its display form. It is set in setViewData
     * and on unmasking, and flipped by taps on the field.
     */
    private boolean totalMoneyToggled = false;//总资产隐藏/显示
    /**
     * These three flags follow the same rule as totalMoneyToggled for their own fields.
     */
    private boolean marketValueToggled = false;//总市值隐藏显示
    private boolean yingKuiToggled = false;//总盈亏隐藏显示
    private boolean availableToggled = false;//可用隐藏显示
    /**
     * Each raw string is the two-decimal value stored in the field bean by setViewData; the
     * display string is that value after formatAmount, or the raw value itself when the formatted
     * one is "0". The two differ only above 1,000,000 in magnitude, where the display ends in 万.
     */
    private String totalMoneyRaw;
    private String totalMoneyDisplay;
    private boolean totalMoneyShown;
    private String marketValueRaw;
    private String marketValueDisplay;
    private String yingKuiRaw;
    private String yingKuiDisplay;
    private String availableRaw;
    private String availableDisplay;
    /**
     * Raw argument of setTodayProfit and its formatted form; taps on the today field alternate
     * between them.
     */
    private String todayProfitValue;
    private String todayProfitDisplay;

    /**
     * Assigned by the subclass in initPresenter; grid taps, logout and restoreQuickOrder all call
     * it without a null check.
     */
    protected StockTradePresenter<? extends TradeBaseFragmentNew> presenter = null;

    /**
     * 网格适配器
     */
    private Adapter<TradeTypeUIGridBean> fieldAdapter = null;
    private Adapter<TradeTypeUIGridBean> gridAdapter = null;

    /**
     * Each map holds listName and listFunc and is added in step with the row names handed to
     * MyAdapter, so a list position indexes this list directly.
     */
    public List<Map<String, String>> menuItems = new ArrayList<>();//获取侧滑界面的功能名称
    /**
     * Filled from grid config entry 6 onward, so index k here belongs to config entry k + 6.
     */
    public List<Map<String, String>> gridMenuItems = new ArrayList<>();//获取侧滑界面可变区域对应的功能名称
    /**
     * Set by the subclass before initViews reaches the grid setup; when null, initViews stops
     * after registering for events and both grids get no adapter or item listener.
     */
    protected TradeTypeBean tradeType;
    public QLSpUtils spUtils;
    protected QlMobileApp app;

    /**
     * Main action row taps. When app.isCYBGG is set, positions from 2 up are shifted by one before
     * reaching the presenter, so tapping position 2 selects trade type view 3.
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击具体功能图片
            if (!ensureLoggedIn()) {
                return;
            }
            if (app.isCYBGG && position >= 2) {
                position++;//深交所 创业板功能位置  id特殊处理 此处跳过
            }
            TextView name = (TextView) (view.findViewById(R.id.tv_type));
            String text = name.getText().toString();
            L.log(TAG7, "position:" + position + ":text:" + text);
            // Only StockTradeFragment instances pass the tap on; in other subclasses the tap is
            // only logged.
            if (TradeBaseFragmentNew.this instanceof StockTradeFragment) {
                presenter.selectTradeTypeView(position);
            }
        }
    };
    /**
     * MyAdapter disables header rows, so ListView delivers taps only for function rows, and the
     * position indexes menuItems as is.
     */
    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!ensureLoggedIn()) {
                return;
            }
            if (TradeBaseFragmentNew.this instanceof StockTradeFragment) {
                // The tap is dropped while the app-wide isShowTradeMainView flag is false.
                if (!QlMobileApp.getInstance().isShowTradeMainView) return;
                openListFunction(position, "stock");
            }
        }
    };

    public List<TradeTypeUIGridBean> gridBeans = new ArrayList<>();
    /**
     * Holds gridList entries 6 to 9, without "占位" entries. An entry's gridList index minus 6 is
     * its index into gridMenuItems.
     */
    public List<TradeTypeUIGridBean> fieldBeans = new ArrayList<>();//可变区域数据
    private List<Drawable> drawables;//可变区域图标

    /**
     * Subclasses assign presenter here; initViews calls it before setUnloginListener and
     * initAdapters.
     */
    public abstract void initPresenter();

    /**
     * Names of the top-level menu rows. MyAdapter matches rows against it by text, so any row
     * whose text equals a header name is drawn and disabled as a header.
     */
    public List<String> tagNames = new ArrayList<>();//list tag 值的集合

    /**
     * Used as the total profit when the dataset gives an empty or zero value; if this is null or
     * empty too, the field shows "0".
     */
    public String defaultProfit;

    /**
     * Zero means not yet known: the field adapter then reads the stored COMMON_IPO_NUM value each
     * time it binds the IPO cell.
     */
    private int ipoNum = 0;//今日可申购个股数
    /**
     * Start unmasked; the masking label keeps these two opposite, and the other handlers read
     * amountsHidden.
     */
    private boolean amountsVisible = true;
    private boolean amountsHidden = false;
    /**
     * Starts true so the first tap on today's profit switches to the raw value.
     */
    private boolean todayProfitToggled = true;//今日盈亏隐藏/显示

    /**
     * Each top config entry adds a header row named by its date field, whose stockCode is the
     * config key of its children, followed by one row per child. For two headers with 3 and 2
     * children it returns 7 names, with headers at positions 0 and 4; tagNames and menuItems are
     * filled in the same order before the grid menu is built.
     */
    private List<String> buildMenuList() {
        List<String> rowNames = new ArrayList<>();
        List<TradeListBean> list = QlMobileApp.getInstance().configManager.parseTradeLists("menu_股票交易列表");
        for (int i = 0; i < list.size(); i++) {
            TradeListBean listBean = list.get(i);
            rowNames.add(listBean.date);
            tagNames.add(listBean.date);
            List<TradeListBean> children = QlMobileApp.getInstance().configManager.parseTradeLists(listBean.stockCode);
            Map<String, String> item = new HashMap<>();
            item.put("listName", listBean.date);
            item.put("listFunc", listBean.stockCode);
            menuItems.add(item);

            for (int j = 0; j < children.size(); j++) {
                TradeListBean child = children.get(j);
                rowNames.add(child.date);
                item = new HashMap<>();
                item.put("listName", child.date);
                item.put("listFunc", child.stockCode);
                menuItems.add(item);
            }
        }
        buildGridMenu();
        return rowNames;
    }

    /**
     * The first six grid config entries are skipped; with six or fewer entries gridMenuItems stays
     * empty.
     */
    private void buildGridMenu() {
        List<String> list1 = new ArrayList<>();
        List<TradeListBean> list = QlMobileApp.getInstance().configManager.parseTradeLists("menu_股票交易宫格");
        for (int i = 6; i < list.size(); i++) {
            TradeListBean listBean = list.get(i);
            list1.add(listBean.date);
            Map<String, String> item = new HashMap<>();
            item.put("listName", listBean.date);
            item.put("listFunc", listBean.stockCode);
            gridMenuItems.add(item);
        }
    }

    /**
     * Order matches positions 0 to 4 of the main action row; getGridIcon repeats the last image
     * for any later position.
     */
    private void initDrawables() {
        drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.bg_buy_selected));
        drawables.add(getResources().getDrawable(R.drawable.bg_sell_selected));
        drawables.add(getResources().getDrawable(R.drawable.bg_cancle_selected));
        drawables.add(getResources().getDrawable(R.drawable.bg_position_selected));
        drawables.add(getResources().getDrawable(R.drawable.bg_query_selected));
    }

    /**
     * Runs in a fixed order: icons, list menu, amount tap handlers, presenter, logout listener,
     * subclass adapters, EventBus registration, then the two grids, which need tradeType.
     */
    @Override
    protected void initViews() {
        //初始化可变区域图标
        initDrawables();
        app = QlMobileApp.getInstance();
        spUtils = QLSpUtils.getInstance();
        // In zyTrade mode the logout button and the field grid are hidden, but their listeners are
        // still set.
        if (QlMobileApp.getInstance().zyTrade) {
            mBtnUnlogin.setVisibility(View.GONE);
            mRvField.setVisibility(View.GONE);
        }
        //初始化侧滑列表
        adapter = new MyAdapter(getContext(), android.R.layout.simple_expandable_list_item_1,
                buildMenuList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listItemClickListener);
        mTvAllMoneyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // amountsVisible and amountsHidden always hold opposite values. Showing again
                // restores the display form of every amount and marks each field's toggle as
                // showing it, whatever the toggle held before.
                if (amountsVisible) {//点击后隐藏当前的金额
                    mTvAllMoney.setText("****");
                    mTvAllMarketMoney.setText("****");
                    mTvAllYingKui.setText("****");
                    mTvAvaiable.setText("****");
                    mTvTodayYingKui.setText("****");
                    amountsVisible = false;
                    amountsHidden = true;
                    mTvAllMoneyName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.hide_eye), null);
                } else {//点击后显示当前的金额
                    mTvAllMoney.setText(totalMoneyDisplay);
                    totalMoneyShown = true;
                    totalMoneyToggled = true;
                    marketValueToggled = true;
                    yingKuiToggled = true;
                    availableToggled = true;
                    todayProfitToggled = true;
                    mTvAllMarketMoney.setText(marketValueDisplay);
                    mTvTodayYingKui.setText(todayProfitDisplay);
                    mTvAllYingKui.setText(yingKuiDisplay);
                    mTvAvaiable.setText(availableDisplay);
                    amountsVisible = true;
                    amountsHidden = false;
                    mTvAllMoneyName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.show_eye), null);
                }
            }
        });
        // While masked, taps do nothing; otherwise each tap alternates between the raw string
        // given to setTodayProfit and its formatted form.
        mTvTodayYingKui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountsHidden) {
                    return;
                }
                if (todayProfitToggled) {
                    todayProfitToggled = false;
                    mTvTodayYingKui.setText(todayProfitValue);
                } else {
                    todayProfitToggled = true;
                    mTvTodayYingKui.setText(todayProfitDisplay);
                }
            }
        });
        // With a total of 2500000.00 a tap alternates between the 万 form and the raw two-decimal
        // string; within ±1,000,000 both forms are the same string, so taps change nothing
        // visible.
        mTvAllMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountsHidden) {
                    return;
                }
                if (totalMoneyToggled) {
                    mTvAllMoney.setText(totalMoneyRaw);
                    totalMoneyToggled = false;
                    totalMoneyShown = false;
                } else {
                    mTvAllMoney.setText(totalMoneyDisplay);
                    totalMoneyToggled = true;
                    totalMoneyShown = true;
                }
            }
        });
        // Same toggle as the total money field, for market value.
        mTvAllMarketMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountsHidden) {
                    return;
                }
                if (marketValueToggled) {
                    mTvAllMarketMoney.setText(marketValueRaw);
                    marketValueToggled = false;
                } else {
                    mTvAllMarketMoney.setText(marketValueDisplay);
                    marketValueToggled = true;
                }
            }
        });
        // Same toggle, for total profit; a replaced defaultProfit value is what gets shown here.
        mTvAllYingKui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountsHidden) {
                    return;
                }
                if (yingKuiToggled) {
                    mTvAllYingKui.setText(yingKuiRaw);
                    yingKuiToggled = false;
                } else {
                    mTvAllYingKui.setText(yingKuiDisplay);
                    yingKuiToggled = true;
                }
            }
        });
        // Same toggle, for available funds.
        mTvAvaiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountsHidden) {
                    return;
                }
                if (availableToggled) {
                    mTvAvaiable.setText(availableRaw);
                    availableToggled = false;
                } else {
                    mTvAvaiable.setText(availableDisplay);
                    availableToggled = true;
                }
            }
        });


        // The presenter is created before initAdapters and before any data arrives through
        // setViewData or restoreQuickOrder.
        initPresenter();

        // Points the logout button at onClick(View).
        setUnloginListener();

        //适配器初始化
        initAdapters();

        // The check keeps a second initViews call from registering this object twice, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//把当前对象注册到EventBus
        }
        //设置网格标题
        if (tradeType == null) {
            return;
        }
        // Layout follows gridColumns: a bean with 0 uses the first layout and any other value the
        // second. The bean with gridColumns 1 shows only ipoNum; the others show title, tip and
        // icon picked by adapter position.
        fieldAdapter = new Adapter<TradeTypeBean.TradeTypeUIGridBean>(getContext(), R.layout.ql_item_trade_grid_special, R.layout.ql_item_trade_grid_special_new) {
            @Override
            public int getLayoutResId(int viewType) {
                if (viewType == 0) {
                    return R.layout.ql_item_trade_grid_special;
                } else {
                    return R.layout.ql_item_trade_grid_special_new;
                }
            }

            @Override
            public int getItemViewType(int position) {
                return fieldBeans.get(position).gridColumns;
            }


            @Override
            protected void convert(AdapterHelper helper, TradeTypeUIGridBean item) {
                if (item.gridColumns == 1) {
                    // A stored count of 0 is read again on every bind until an event sets ipoNum.
                    if (ipoNum == 0) {
                        ipoNum = spUtils.getInt("COMMON_IPO_NUM");
                    }
                    helper.setText(R.id.content2, "" + ipoNum);
                } else {
                    helper.setText(R.id.name, item.gridTitle);//关联名称
                    // fieldBeans holds at most four beans, which matches the four tips in
                    // getIpoTip and the four icons in getGridIconRes.
                    helper.setText(R.id.content, getIpoTip(helper.getPosition()));//关联内容
                    helper.setBackgroundRes(R.id.iv_images, getGridIconRes(helper.getPosition()));
                }
            }

        };

        // Needs gridList to hold at least ten entries. Entry 6 is marked as the IPO cell before
        // the 占位 filter, so a placeholder there drops the IPO cell entirely.
        fieldBeans.clear();
        for (int i = 6; i < 10; i++) {
            if (i == 6) {
                tradeType.gridList.get(i).gridColumns = 1;
            }
            if (!tradeType.gridList.get(i).gridTitle.equals("占位")) {
                fieldBeans.add(tradeType.gridList.get(i));
            }
        }
        mRvField.setAdapter(fieldAdapter);
        mRvField.setNumColumns(2);
        fieldAdapter.addAll(fieldBeans);
        // The main action row is built only when gridList has entries; its item listener is set
        // either way.
        if (tradeType.gridList.size() > 0) {
            gridAdapter = new Adapter<TradeTypeUIGridBean>(getContext(), R.layout.ql_item_trade_grid) {
                @Override
                protected void convert(final AdapterHelper helper, TradeTypeUIGridBean item) {
                    helper.setText(R.id.tv_type, item.gridTitle);
                    helper.setImageDrawable(R.id.iv_image, getGridIcon(helper.getPosition()));
                }
            };
            mRvGrid.setAdapter(gridAdapter);
            gridBeans.clear();
            // TradeUtil key ids give the gridList index for each of the five slots; the slot order
            // also picks each icon from drawables.
            for (int i = 0; i < 5; i++) {
                int index = TradeUtil.Companion.getKeyIds().get(i);
                gridBeans.add(tradeType.gridList.get(index));
            }

            mRvGrid.setNumColumns(gridBeans.size());
            gridAdapter.addAll(gridBeans);
        }
        mRvGrid.setOnItemClickListener(gridItemClickListener);

        mRvField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!TradeBaseFragmentNew.this.ensureLoggedIn()) {
                    return;
                }
                // The field bean's gridList index minus 6 gives its gridMenuItems index, since
                // both start at config entry 6.
                int index = tradeType.gridList.indexOf(fieldBeans.get(position)) - 6;
                String fname = gridMenuItems.get(index).get("listName");
                String fid = gridMenuItems.get(index).get("listFunc");
                Intent it;
                // Config entry 7 opens ReverseActivity with no extras. Every other entry opens the
                // generic function page with its config id and name.
                if (index == 1) {
                    it = new Intent(getContext(), ReverseActivity.class);
                } else {
                    it = new Intent(getContext(), StockFuncBaseActivity.class);
                    it.putExtra("config_func", fid);
                    it.putExtra("func_name", fname);
                }
                Objects.requireNonNull(TradeBaseFragmentNew.this.context).startActivity(it);
            }
        });
        //点击当日盈亏弹出tips弹层
        mTVClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only dismiss the dialog; the callback is attached after show.
                TodayDialogUtils dialog = new TodayDialogUtils(getContext(), "当日盈亏说明", "", true);
                dialog.show();
                dialog.setOkText("确定");
                dialog.setCancelText("取消");
                dialog.setClickCallBack(new IClickCallBack() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();

                    }
                });


            }
        });
    }

    /**
     * An empty or unparseable profit is shown as "0", and "****" while the amounts are masked. The
     * raw string and the shown form are kept for the field's toggle.
     */
    protected void setTodayProfit(String todayProfit) {
        String showYingKui = "0";
        if (!TextUtils.isEmpty(todayProfit)) {
            try {
                // formatAmount throws for text that is not a number, which leaves "0". For
                // "-1500000" the result is the quotient by 10000 followed by 万.
                showYingKui = formatAmount(todayProfit);
            } catch (Exception e) {
                // 无法解析时显示 0
            }
        }
        // Both values are stored even while masked, so unmasking later shows the current figure.
        mTvTodayYingKui.setText(amountsHidden ? "****" : showYingKui);
        todayProfitValue = todayProfit;
        todayProfitDisplay = showYingKui;
    }

    /**
     * Returns true only when isTradeStockLogin is already set; otherwise it starts a login path
     * and returns false so the caller drops the tap. In zyTrade mode, stored quote-side
     * credentials log in directly and post a MoniLoginEvent; without them the quote login page
     * opens for a result with request code 1. Outside zyTrade, LoginForTradeActivity starts.
     */
    public Boolean ensureLoggedIn() {
        if (app.isTradeStockLogin) {
            return true;
        }
        if (QlMobileApp.getInstance().zyTrade) {
            QlgSdkGetHqService service = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
            LoginInfo loginInfo = service.getLoginInfo();
            boolean isEmpty = (TextUtils.isEmpty(loginInfo.loginName) || TextUtils.isEmpty(loginInfo.password));
            if (service.isLogin() && !isEmpty) {
                LoginManager.getInstance().login(loginInfo.loginName, loginInfo.password);
                EventBus.getDefault().post(new MoniLoginEvent(1, 5));
            } else {
                ARouter.getInstance().navigation(QlgHqLoginService.class).openLoginForResult(getActivity(), 1);
            }
        } else {
            startActivity(new Intent(getActivity(), LoginForTradeActivity.class));
        }
        return false;
    }

    /**
     * Delegates to the presenter, which initPresenter must have assigned first.
     */
    public void restoreQuickOrder() {
        presenter.restoreQuickOrder();
    }

    public void setUnloginListener() {
        mBtnUnlogin.setOnClickListener(this);
    }


    /**
     * Bound by ButterKnife to the view with this id; the tap only starts the login flow when no
     * trading login is active.
     */
    @OnClick({2131427331})
    public void onClick() {
        if (!ensureLoggedIn()) {
            return;
        }
    }

    /**
     * 接收新股申购数量事件，刷新申购数
     *
     * @param event 申购数量事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NumInfoEvent event) {
        // Only events with selected equal to 2 change the count. It is also stored, so a later
        // fragment can show it before any event arrives.
        if (event.selected != 2) {
            return;
        }
        ipoNum = event.getCount();
        spUtils.putInt("COMMON_IPO_NUM", ipoNum);
        fieldAdapter.notifyDataSetChanged();
    }

    /**
     * Position 0 is the IPO cell's tip, which includes the current ipoNum; positions 1 to 3 are
     * fixed texts.
     */
    private String getIpoTip(int position) {
        List<String> t1List = new ArrayList<>();
        t1List.add("今日有" + ipoNum + "只新股申购");
        t1List.add("出借资金赚利息");
        t1List.add("闲钱理财，多金收益");
        t1List.add("保本固定收益");
        return t1List.get(position);
    }


    // onClick 单击事件
    @Override
    public void onClick(View v) {
        // Logout runs only with an active trading login; a tap on the total money view only logs.
        int i = v.getId();
        if (i == R.id.btn_unLogin) {//退出当前账户
            if (QlMobileApp.getInstance().isTradeStockLogin) {
                presenter.logout();
            }
        } else if (i == R.id.tv_all_money) {
            L.log(TAG7, "123");
        }
    }

    /**
     * 获取图标
     *
     * @param position 位置
     * @return 图标，超出范围时返回最后一个
     */
    private Drawable getGridIcon(int position) {
        // Any position past the last image gets the last one, so a sixth action would reuse the
        // query icon.
        if (position > drawables.size() - 1) {
            return drawables.get(drawables.size() - 1);
        }
        return drawables.get(position);
    }

    /**
     * Index matches the field grid position; any position above 3 throws.
     */
    private int getGridIconRes(int position) {
        List<Integer> iconList = new ArrayList<>();
        iconList.add(R.mipmap.ipoiconnew);//申购图标
        iconList.add(R.mipmap.reverseicon);//逆回购图标
        iconList.add(R.mipmap.duojinicon);
        iconList.add(R.mipmap.cashicon);
        return iconList.get(position);
    }

    /**
     * 当用户在侧滑listview 列表点击进行跳转
     *
     * @param position 位置
     */
    private void openListFunction(int position, String type) {
        // One menu name opens the rules web page. Any other row opens StockFuncBaseActivity for
        // "stock" or RzrqFuncBaseActivity for "rzrq" with its config id and name; any other type
        // opens nothing.
        String listName = menuItems.get(position).get("listName");
        String listFunc = menuItems.get(position).get("listFunc");
        if (listName.equals("钱龙模拟股票交易规则")) {
            ARouter.getInstance().navigation(QlgWebOpenService.class).openWeb(getActivity(), "交易规则", "#/stockTR", true);
        } else {
            Intent it = null;
            if (TextUtils.equals("stock", type)) {
                it = new Intent(getContext(), StockFuncBaseActivity.class);
            } else if (TextUtils.equals("rzrq", type)) {
                it = new Intent(getContext(), RzrqFuncBaseActivity.class);
            }
            if (it == null) {
                return;
            }
            it.putExtra("config_func", listFunc);
            it.putExtra("func_name", listName);
            getContext().startActivity(it);
        }
    }

    /**
     * Only values strictly above 1,000,000 or below -1,000,000 are rewritten, so exactly 1000000
     * stays as is. Text that is not a number throws NumberFormatException, and null throws
     * NullPointerException from Double.parseDouble.
     */
    private String formatAmount(String value) {
        //数值大于100万转换一下
        double dRet = Double.parseDouble(value);
        if (dRet > (1000000) || dRet < (-1000000)) {//当dRet大于一百万
            value = Double.valueOf(NumConverter.divide(dRet, 10000, 2)) + "万";
        }
        return value;
    }

    /**
     * 设置各个区域的数据
     */
    protected void setViewData(int index, MDBFNew dbf) {
        // Does nothing when index is at or past the record count.
        if (dbf.getRecordCount() > index) {
            dbf.gotoRecord(index);
            mTvAllMoneyName.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(amountsHidden ? R.mipmap.hide_eye : R.mipmap.show_eye), null);
            // Each bean's fieldKey is the column number to read, and the read value replaces
            // fieldType. A non-numeric key or value throws NumberFormatException, which skips only
            // that field.
            for (TradeTypeUIFiledBean fd : tradeType.filedList) {//可见
                try {
                    String value = dbf.getString(Integer.parseInt(fd.fieldKey));
                    if (!TextUtils.isEmpty(value) && value.length() > 0) {
                        fd.fieldType = value;
                    } else {
                        fd.fieldType = "0";
                    }
                    Double value1 = Double.parseDouble(fd.fieldType);
                    // A negative zero such as "-0.00" parses to 0 and is rewritten as "0.00", so
                    // no minus sign is shown.
                    if (fd.fieldType.contains("-") && value1 == 0) {
                        fd.fieldType = String.valueOf(new DecimalFormat("#0.00").format(Math.abs(value1)));
                    }
                    fd.fieldType = NumConverter.formatDecimal(fd.fieldType, "0", 2);
                    String showValue = formatAmount(fd.fieldType);
                    if (TextUtils.equals("总资产", fd.fieldTitle)) {
                        // A display form equal to "0" is replaced by the raw string, and the
                        // toggle starts on the raw form.
                        if (!TextUtils.equals(showValue, "0")) {
                            totalMoneyToggled = true;
                        } else {
                            showValue = fd.fieldType;
                            totalMoneyToggled = false;
                        }
                        totalMoneyRaw = fd.fieldType;
                        totalMoneyDisplay = showValue;
                        if (mTvAllMoney != null) {
                            mTvAllMoney.setText(showValue);
                        }
                    } else if (TextUtils.equals("总盈亏", fd.fieldTitle)) {
                        // A zero profit such as "0.00" is replaced by defaultProfit before
                        // formatting; a non-numeric value throws here and skips the field.
                        if (fd.fieldType.length() == 0 || Double.valueOf(fd.fieldType) == 0) {
                            fd.fieldType = defaultProfit;
                        }
                        if (TextUtils.isEmpty(fd.fieldType)) {
                            fd.fieldType = "0";
                        }
                        showValue = formatAmount(fd.fieldType);
                        if (!TextUtils.equals(showValue, "0")) {
                            yingKuiToggled = true;
                        } else {
                            showValue = fd.fieldType;
                            yingKuiToggled = false;
                        }
                        yingKuiRaw = fd.fieldType;
                        yingKuiDisplay = showValue;
                        if (mTvAllYingKui != null) {
                            mTvAllYingKui.setText(showValue);
                        }
                    } else if (TextUtils.equals("总市值", fd.fieldTitle)) {
                        if (!TextUtils.equals(showValue, "0")) {
                            marketValueToggled = true;
                        } else {
                            showValue = "" + fd.fieldType;
                            marketValueToggled = false;
                        }
                        marketValueRaw = fd.fieldType;
                        marketValueDisplay = showValue;
                        if (mTvAllMarketMoney != null) {
                            mTvAllMarketMoney.setText(showValue);
                        }
                    } else if (TextUtils.equals("可用资金", fd.fieldTitle)) {
                        if (!TextUtils.equals(showValue, "0")) {
                            availableToggled = true;
                        } else {
                            showValue = fd.fieldType;
                            availableToggled = false;
                        }
                        availableRaw = fd.fieldType;
                        availableDisplay = showValue;
                        if (mTvAvaiable != null) {
                            mTvAvaiable.setText(showValue);
                        }
                    } else if (TextUtils.equals("可取", fd.fieldTitle)) {
                        if (TextUtils.equals(showValue, "0")) {
                            showValue = "" + fd.fieldType;
                        } else {
                            showValue = fd.fieldType;
                        }
                        showValue = fd.fieldType;
                    }
                } catch (NumberFormatException ex) {
                    L.log(TAG7, "NumberFormatException:setViewData:key:" + fd.fieldKey);
                }
            }
            // Masking is reapplied after the loop because the branches above always write the
            // unmasked text; today's profit is handled in setTodayProfit.
            if (amountsHidden) {
                mTvAllMoney.setText("****");
                mTvAllMarketMoney.setText("****");
                mTvAllYingKui.setText("****");
                mTvAvaiable.setText("****");
            }
            // Refreshes the field grid so the IPO tip shows the current ipoNum.
            fieldAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化适配器
     */
    protected abstract void initAdapters();


    /**
     * Rows whose text is in tagNames use the header layout and are disabled; all other rows use
     * the item layout. Each call inflates a new view rather than reusing convertView.
     */
    class MyAdapter extends ArrayAdapter<String> {

        /**
         * 功能列表适配器初始化
         */
        public MyAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (tagNames.contains(getItem(position))) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.group_list_item_tag, null);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.ql_item_trade_list_new, null);
            }
            TextView tv_list_name = (TextView) view.findViewById(R.id.tv_list_name);//layout的关联名称
            tv_list_name.setText(getItem(position));
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            return !tagNames.contains(getItem(position));
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes ListView ask isEnabled for each row, which is what keeps
            // header rows from being tapped.
            return false;
        }
    }
}
