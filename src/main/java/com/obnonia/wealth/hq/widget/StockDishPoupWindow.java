/*
 * Shows a drop-down panel of quote fields for one stock, filled from a config section chosen by
 * the stock's plate, plus optional HLT, KCB and yaoyue sections. The constructor inflates the
 * layout, builds the three grids and calls bindStock. bindStock builds the row list, registers for
 * sticky Hq10Event quotes and starts a Hq36Presenter request. onEvent refreshes values in place,
 * and showStockInfos receives the one-shot yaoyue answer. dismiss drops both registrations, and
 * togglePopup binds again on the next show.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.holdingstock.IRealmHoldCallback;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.bean.HqPledgedBean;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.hlt.HltSqlManager;
import com.obnonia.wealth.hq.kcb.KCBEntity;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqPlateUtils;
import com.obnonia.wealth.hq.utils.HqPledgedUtils;
import com.obnonia.wealth.hq.yaoyue.YaoyueHqUtil;
import com.obnonia.wealth.hq.yaoyue.YaoyueSqlManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.YaoyueInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe : 个股盘口数据下拉弹窗
 */
public class StockDishPoupWindow extends PopupWindow implements IHq36View {
    private static final String TAG = StockDishPoupWindow.class.getSimpleName();
    private Context context;
    private View rootView;
    /**
     * The main grid uses mainAdapter directly; the KCB grid is driven through kcbEntity and the
     * yaoyue grid through yaoyueHqUtil.
     */
    private GridView gridView, kcbGridView, yaoyueGridView;
    private LinearLayout hltLayout;
    /**
     * These are looked up only when initHlt passes its market/type check and stay null otherwise,
     * which is why updateChangeColor tests ccbgView for null.
     */
    private TextView baseCodeView, zhjsView, gbxView, yjView, ccbgView, ltfeView;

    private ImageView arrowTopView;
    private Adapter<DishGridInfo> mainAdapter;
    private Adapter<DishGridInfo> kcbAdapter;
    private Adapter<DishGridInfo> yaoyueAdapter;
    /**
     * One entry per configured row; bindStock clears and rebuilds this same list, and onEvent
     * overwrites displayValue on its entries.
     */
    private List<DishGridInfo> dishGridInfos = new ArrayList<>();
    private KCBEntity kcbEntity;
    /**
     * Stays null until bindStock looks it up by code; it is passed to HqPledgedUtils for rows with
     * a negative fieldIndex.
     */
    private HqPledgedBean pledgedBean = null;

    private int stockType = 36;
    private YaoyueHqUtil yaoyueHqUtil;
    private List<YaoyueInfo> yaoyueInfos;
    private Hq36Presenter presenter;
    /**
     * Set by showStockInfos and indexed by the yaoyue grid's click position, so it is null until
     * an answer arrives.
     */
    private List<StockInfo> stockList;
    private Fragment fragment;
    private StockInfo stockInfo;


    /**
     * Order matters: initGrids finds views inside rootView created by initPopup, and bindStock
     * needs the adapters and kcbEntity created by initGrids.
     */
    public StockDishPoupWindow(Context context, StockInfo stockInfo, Fragment fragment) {
        this.context = context;
        this.stockInfo = stockInfo;
        this.fragment = fragment;
        initPopup();
        initGrids();
        bindStock(stockInfo);
    }

    /**
     * Only market 1 with type 21 shows the HLT block; any other stock hides it and returns before
     * the text views are looked up. A failed query leaves the texts as they are.
     */
    private void initHlt(StockInfo stockInfo) {
        hltLayout = rootView.findViewById(R.id.ll_hlt);
        if (stockInfo == null || stockInfo.market != 1 || stockInfo.type != 21) {
            hltLayout.setVisibility(View.GONE);
            return;
        }
        hltLayout.setVisibility(View.VISIBLE);

        baseCodeView = rootView.findViewById(R.id.tv_basecode);
        zhjsView = rootView.findViewById(R.id.tv_zhjs);
        gbxView = rootView.findViewById(R.id.tv_gbx);
        yjView = rootView.findViewById(R.id.tv_yj);
        ccbgView = rootView.findViewById(R.id.tv_ccbg);
        ltfeView = rootView.findViewById(R.id.tv_ltfe);
        HltSqlManager.getInstance().queryByCode(stockInfo.code, new IRealmHoldCallback<HltItem>() {
            @Override
            public void onSuccess(HltItem hltItem) {
                fillHlt(hltItem);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Clearing both registrations makes togglePopup see an unregistered popup and bind again on
     * the next show. The isRegistered check skips unregistering when no subscription exists.
     */
    @Override
    public void dismiss ( ) {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unregister();
        }
    }

    /**
     * Because the subscription is sticky, the last posted quote arrives as soon as bindStock
     * registers, so the rows get values at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(Hq10Event hq10Event) {
        if (hq10Event == null || hq10Event.stockInfo == null) {
            return;
        }
        QlgLog.debug(TAG, "stock dish----------------hq10", new Object[0]);
        // A negative fieldIndex marks a pledged repo row filled with pledgedBean; any other index
        // reads that quote field directly.
        for (DishGridInfo info : dishGridInfos) {
            if (info.fieldIndex < 0) {
                HqPledgedUtils.fillDishGridInfo(info, hq10Event.stockInfo, pledgedBean);
            } else {
                info.displayValue = HqDataUtils.getFieldValue(hq10Event.stockInfo, info.fieldIndex);
            }
        }
        mainAdapter.replaceAll(dishGridInfos);
        updateChangeColor(hq10Event.stockInfo);
        kcbEntity.updateQuote(hq10Event.stockInfo);
    }

    /**
     * The main grid removes empty-label cells with GONE and colours values. The KCB and yaoyue
     * grids use INVISIBLE, so empty cells keep their slot in the grid.
     */
    private void initGrids(){
        gridView = rootView.findViewById(R.id.gridView);
        kcbGridView = rootView.findViewById(R.id.kcbGridView);
        yaoyueGridView = rootView.findViewById(R.id.yaoyueGridView);
        mainAdapter = new Adapter<DishGridInfo>(context, new int[]{R.layout.ql_item_gridview_dish}) {
            @Override
            protected void convert(AdapterHelper helper, DishGridInfo data) {
                helper.getItemView().setVisibility(TextUtils.isEmpty(data.label) ? View.GONE : View.VISIBLE);
                helper.setText(R.id.tv_label, TextUtils.isEmpty(data.label) ? "" : data.label);
                TextView textView = (TextView) helper.getView(R.id.tv_value);
                // An empty value text is shown as "--".
                textView.setText(TextUtils.isEmpty(data.displayValue.text) ? "--" : data.displayValue.text);
                textView.setTextColor(data.displayValue.color);
            }
        };
        kcbAdapter = new Adapter<DishGridInfo>(context, new int[]{R.layout.ql_item_gridview_dish}) {
            @Override
            protected void convert(AdapterHelper helper, DishGridInfo data) {
                helper.getItemView().setVisibility(TextUtils.isEmpty(data.label) ? View.INVISIBLE : View.VISIBLE);
                helper.setText(R.id.tv_label, TextUtils.isEmpty(data.label) ? "" : data.label);
                TextView textView = (TextView) helper.getView(R.id.tv_value);
                textView.setText(TextUtils.isEmpty(data.displayValue.text) ? "--" : data.displayValue.text);
            }
        };

        yaoyueAdapter = new Adapter<DishGridInfo>(context, new int[]{R.layout.ql_item_gridview_dish}) {
            @Override
            protected void convert(AdapterHelper helper, DishGridInfo data) {
                helper.getItemView().setVisibility(TextUtils.isEmpty(data.label) ? View.INVISIBLE : View.VISIBLE);
                helper.setText(R.id.tv_label, TextUtils.isEmpty(data.label) ? "" : data.label);
                TextView textView = (TextView) helper.getView(R.id.tv_value);
                textView.setText(TextUtils.isEmpty(data.displayValue.text) ? "--" : data.displayValue.text);
            }
        };

        gridView.setAdapter(mainAdapter);
        kcbGridView.setAdapter(kcbAdapter);
        yaoyueGridView.setAdapter(yaoyueAdapter);
        kcbEntity = new KCBEntity(kcbAdapter, kcbGridView);
        // The yaoyue helper also receives the app-wide yaoyue enable flag.
        yaoyueHqUtil = new YaoyueHqUtil(yaoyueAdapter, yaoyueGridView, QlgHqApp.getInstance().enableYaoyue);
        arrowTopView = rootView.findViewById(R.id.iv_arrow_top);
        arrowTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        yaoyueGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes stockList as matched in showStockInfos.
                YaoyueHqUtil.HQ.openStock(position, stockList, fragment.getActivity());
                // The popup closes after a yaoyue stock is opened.
                dismiss();
            }
        });
    }

    /**
     * The content is inflated with no parent and sized to full width and wrapped height. Focus,
     * outside touch and a transparent background drawable let a touch outside the popup close it.
     */
    private void initPopup() {
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.ql_ppw_stock_dish, null);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }


    /**
     * A null stock does nothing and leaves the popup unregistered. The config section key is the
     * plate name plus a fixed suffix. Its "num" value, default 0 and giving an empty grid, says
     * how many entries "c1" to "cN" are read. For example num 3 reads c1, c2 and c3. Each entry is
     * split on commas into a label and a field index.
     */
    private void bindStock(StockInfo stock) {
        if (stock == null) {
            return;
        }
        initHlt(stock);
        kcbEntity.setStock(stock.market, stock.type, stock.code);
        MIniFile hqMinifile = QlgHqApp.getInstance().getHqConfigFile();
        dishGridInfos.clear();
        String plate = HqPlateUtils.getPlateName(stock.market, stock.type, stock.code);
        String key = plate +"下拉框";
        // A pledged repo plate gets two columns, all others three.
        gridView.setNumColumns(key.contains("沪深质押式回购") ? 2 : 3);
        int listNum = hqMinifile.readInt(key, "num", 0);
        for (int i = 0; i < listNum; i++) {
            DishGridInfo info = new DishGridInfo();
            String keyName = hqMinifile.readString(key, "c" + (i + 1), "");
            String grid = STD.getField(keyName, 1, ',');
            info.label = grid;
            int index = STD.getIntField(keyName, 2, ',');
            // a negative index names the pledged repo row HqPledgedUtils fills by itemType
            info.fieldIndex = info.itemType = index;
            dishGridInfos.add(info);
        }
        mainAdapter.replaceAll(dishGridInfos);
        // Looked up before registering, so the sticky event delivered by register already has the
        // pledged data.
        pledgedBean = HqPledgedUtils.getPledgedBeanByCode(stock.code);

        // Registration comes after the rows are built, so the sticky quote arrives on a full list.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh presenter per bind; showStockInfos or dismiss unregisters it.
        presenter = new Hq36Presenter(this);
        presenter.register();
        if(!yaoyueHqUtil.isUnsupported(stock.market,stock.type)){
            yaoyueInfos = YaoyueSqlManager.Companion.getInstance().queryByCode(stock.code);
            // stockType tags this request so that showStockInfos can recognise the matching
            // answer.
            yaoyueHqUtil.requestQuotes(stock, yaoyueInfos, presenter, stockType);
        }else{
            // Unsupported market/type pairs get an empty yaoyue grid and no request.
            yaoyueHqUtil.setItemCount(0);
        }
    }

    /**
     * The sign of changeValue picks the colour: above 0 up, below 0 down, exactly 0 the main text
     * colour.
     */
    private void updateChangeColor(StockInfo stock) { //涨跌
        if (ccbgView == null || stock == null)
            return;

        if (stock.changeValue > 0) {
            ccbgView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorUp));
        } else if (stock.changeValue < 0) {
            ccbgView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorDown));
        } else {
            ccbgView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        }
    }

    private void fillHlt(HltItem item) {
        if (item == null)
            return;

        String base_code = TextUtils.isEmpty(item.baseCode) ? "--" : item.baseCode;
        baseCodeView.setText("?" + base_code);

        // The ratio of numerator to denominator is divided to 4 decimals, and an empty result
        // shows "--".
        String zhjs = NumConverter.divide(item.convertNumerator, item.convertDenominator, 4);
        zhjsView.setText(TextUtils.isEmpty(zhjs) ? "--" : zhjs);//折换基数


        // These two fields are always shown as "--".
        gbxView.setText("--");
        yjView.setText("--");
        // updateChangeColor colours this text on every quote.
        ccbgView.setText(CommonUtils.formatAmountUnit(String.valueOf(item.positionChange), 100, 2));
        ltfeView.setText(CommonUtils.formatAmountUnit(String.valueOf(item.circulatingShare), 100, 2));
    }

    /**
     * The constructor's bind keeps the registration, so the first show skips binding. After
     * dismiss the popup is unregistered and binds stockInfo again before showing.
     */
    public void togglePopup(View anchor) {
        if (!isShowing()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                bindStock(stockInfo);
            }
            showAsDropDown(anchor);
        } else {
            dismiss();
        }
    }

    /**
     * The presenter is unregistered on any answer, so each request is one-shot. Empty answers or
     * answers whose requestType is not stockType are dropped.
     */
    @Override
    public void showStockInfos(List<StockInfo> stockInfos) {
        if (presenter != null){
            presenter.unregister();
        }
        if(stockInfos == null || stockInfos.isEmpty() || stockInfos.get(0).requestType != stockType){
            return;
        }
        stockList = yaoyueHqUtil.matchStocks(stockInfos);
        boolean isIndex = false;
        // The plate is taken from the bound stockInfo, not the answer; plate types 1 and 2 get the
        // index layout.
        int plateType = YaoyueHqUtil.HQ.getPlateType(stockInfo.market, stockInfo.type);
        if(plateType == 1 || plateType == 2){
            isIndex = true;
        }
        if(isIndex){
            yaoyueHqUtil.showIndexStocks(stockList);
        }else{
            yaoyueHqUtil.showStocks(stockList);
        }
    }
}
