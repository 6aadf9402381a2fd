/*
 * Shows a stock's K-line chart as a vertical layout with one upper price chart (upView), two lower
 * charts (downView and downView2) and buttons to expand, zoom, move and switch to landscape. A
 * KLinePresenter is created with this view as its IKLineView. setKLineData passes the bars to the
 * presenter, which calls back onKLineDrawInfo with the computed draw data, and that data is pushed
 * to the three charts and the text labels. When the crosshair is shown on any chart, its listener
 * records curShowing and curKLinePos and mirrors the line onto the other two charts.
 * notifyCurShowChanged then refreshes the texts and reports the selected bar to the
 * OnKLineListener. setIndicatorList and setPeriodList must supply non-empty lists before draw info
 * arrives, because onKLineDrawInfo indexes both.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.LongClickImageView;
import com.obnonia.wealth.hq.activity.QLLandScapeActivity;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.IndicUtils;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.KLineTextHandle;
import com.obnonia.wealth.hq.chart.OnKLineListener;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.hq.presenter.Hq32Presenter;
import com.obnonia.wealth.hq.presenter.KLinePresenter;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.view.IKLineView;
import com.obnonia.wealth.main.DisclaimerActivity;
import com.obnonia.wealth.manager.BuySellPointCalc;
import com.obnonia.wealth.manager.JiManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class KLineLayout extends ZoomLinearLayout implements IKLineView {
    private static final String TAG = KLineLayout.class.getSimpleName();

    private Context context;
    private KLineUpView upView;
    private TextView startDateText;
    private TextView endDateText;
    private LongClickImageView expandButton;
    /**
     * 放大
     */
    private LongClickImageView zoomUpButton;
    /**
     * 缩小
     */
    private LongClickImageView zoomDownButton;
    /**
     * 左移
     */
    private LongClickImageView moveLeftButton;
    /**
     * 右移
     */
    private LongClickImageView moveRightButton;

    private LongClickImageView switchLandButton;
    private KLineDownView downView;
    private KLineDownView downView2;

    private TextView maText;
    private TextView volText;
    private TextView volMaxText;
    private TextView indicText;

    private TextView yanshiText;
    private ImageView disclaimerImage;
    private TextView jiText;

    private KLinePresenter presenter = null;

    private boolean expanded = false;
    /**
     * Passed to upView and to the MA/BOLL text; updateIndicatorValues overwrites it, and it is
     * saved under "kLinePeriod" before the landscape screen is started.
     */
    private byte period = 1;

    private OnKLineListener kLineListener = null;

    private KLineDrawInfo drawInfo = null;
    private StockInfo stockInfo = null;

    /**
     * True while a crosshair is up on any of the three charts; it switches every text between the
     * bar at curKLinePos and the latest bar.
     */
    private boolean curShowing = false;
    /**
     * Index into drawInfo.kLineList of the bar under the crosshair; when no crosshair is shown,
     * updateIndicatorValues resets it to the last index of the MA or BOLL series.
     */
    private int curKLinePos;

    /**
     * indicatorList with indicatorIndex picks the upper-chart indicator type, where type 12 shows
     * MA values and any other type shows BOLL values.
     */
    private List<Integer> indicatorList = new ArrayList<>();
    private int indicatorIndex = 0;
    /**
     * Indicator types for downView2 and the presenter; periodIndex also indexes
     * menuManager.titleList, so the two lists are read at the same position.
     */
    public List<Integer> periodList = new ArrayList<>();
    private int periodIndex = 0;

    private KLineMenuManager menuManager = KLineMenuManager.getInstance();

    /**
     * Dispatches on view id; the zoom and move branches are repeated by repeatListener while the
     * button is held.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_expand) {
                // Only flips the flag and the button set; no chart state changes.
                expanded = !expanded;
                updateExpandButtons(expanded);
            } else if (viewId == R.id.iv_zoom_up) {
                zoomIn();
            }else if (viewId == R.id.iv_zoom_down) {
                zoomOut();
            } else if (viewId == R.id.iv_move_left) {
                presenter.scrollToOldestWithRet();
            }else if (viewId == R.id.iv_move_right) {
                presenter.scrollNewerBy();
            }else if (viewId == R.id.iv_switch_land) {
                //切换横屏 记录K线周期
                QLSpUtils.getInstance().putInt("kLinePeriod",period);
                Intent intent = new Intent(context,QLLandScapeActivity.class);
                intent.putExtra("is_trend_entry",false);
                context.startActivity(intent);
            }else if (viewId == R.id.tv_yanshi) {
                PageUtils.openHkProduct(context);
            }else if (viewId == R.id.iv_disclaimer) {
                context.startActivity(new Intent(context, DisclaimerActivity.class));
            }else if (viewId == R.id.tv_ji) {
                JiManager.getInstance().showPopup(context ,maText);
            }
        }
    };

    /**
     * Handles long-press repeats for the four zoom and move buttons only, calling the same actions
     * as a single click.
     */
    private LongClickImageView.LongClickRepeatListener repeatListener = new LongClickImageView.LongClickRepeatListener() {
        @Override
        public void onRepeat(View v) {
            int id = v.getId();
            if (id == R.id.iv_zoom_up) {
                zoomIn();
            }else if (id == R.id.iv_zoom_down) {
                zoomOut();
            } else if (id == R.id.iv_move_left) {
                presenter.scrollToOldestWithRet();
            }else if (id == R.id.iv_move_right) {
                presenter.scrollNewerBy();
            }
        }
    };

    /**
     * Runs at the end of initView, after every view it touches has been found.
     */
    private void setListener() {
        expandButton.setOnClickListener(clickListener);
        zoomUpButton.setOnClickListener(clickListener);
        zoomDownButton.setOnClickListener(clickListener);
        moveLeftButton.setOnClickListener(clickListener);
        moveRightButton.setOnClickListener(clickListener);
        switchLandButton.setOnClickListener(clickListener);
        yanshiText.setOnClickListener(clickListener);
        disclaimerImage.setOnClickListener(clickListener);
        jiText.setOnClickListener(clickListener);
        zoomUpButton.setLongClickRepeatListener(repeatListener);
        zoomDownButton.setLongClickRepeatListener(repeatListener);
        moveLeftButton.setLongClickRepeatListener(repeatListener);
        moveRightButton.setLongClickRepeatListener(repeatListener);
        upView.setOnCurShowListener(curShowListener1);
        downView.setOnCurShowListener(curShowListener2);
        downView2.setOnCurShowListener(curShowListener3);
        // Only downView2 can switch its indicator by tap; downView keeps the fixed type 1 set in
        // onKLineDrawInfo.
        downView2.setSwitchEnabled(true);
        downView2.setOnClickSwitchIndicListener(new KLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitch() {
                // The tap is ignored while a crosshair is shown.
                if (curShowing) {
                    return;
                }

                // Cycles with wrap-around; with three entries the index goes 2 -> 3 -> 0.
                periodIndex++;
                if (periodIndex == periodList.size()) {
                    periodIndex = 0;
                }

                // Requires titleList to have an entry at every periodList index.
                menuManager.setIndicatorName(menuManager.titleList.get(periodIndex));

                int curIndic = periodList.get(periodIndex);
                presenter.setIndicatorType(curIndic);
                updateDetailText();

                if (kLineListener != null) {
                    kLineListener.onIndexSelected(curIndic);
                }
            }
        });
    }

    /**
     * Listener for upView: mirrors the crosshair onto both lower charts and then refreshes texts;
     * the other two listeners notify first and mirror afterwards.
     */
    private TrendGridChart.OnCurShowListener curShowListener1 = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onCurShow(boolean show, float centerPrice, int curKLinePos) {
            QlgLog.debug(TAG,"OnCurShowListener：" + show + " curKLinePos:" + curKLinePos, new Object[0]);
            curShowing = show;
            KLineLayout.this.curKLinePos = curKLinePos;

            if (downView != null) {
                downView.setShowLine(show, centerPrice);
            }
            if (downView2 != null) {
                downView2.setShowLine(show, centerPrice);
            }
            notifyCurShowChanged();
        }
    };

    /**
     * Listener for downView: mirrors onto upView and downView2.
     */
    private TrendGridChart.OnCurShowListener curShowListener2 = new TrendGridChart.OnCurShowListener() {

        @Override
        public void onCurShow(boolean show, float centerPrice, int curKLinePos) {
            QlgLog.debug(TAG,"mCurShowListener2：" + show + " curKLinePos:" + curKLinePos, new Object[0]);
            curShowing = show;
            KLineLayout.this.curKLinePos = curKLinePos;

            notifyCurShowChanged();

            if (upView != null) {
                upView.setShowLine(show, centerPrice);
            }

            if (downView2 != null) {
                downView2.setShowLine(show, centerPrice);
            }
        }
    };

    /**
     * 点击长按某个K线后长是否显示十字交点
     */
    private TrendGridChart.OnCurShowListener curShowListener3 = new TrendGridChart.OnCurShowListener() {

        // Listener for downView2: mirrors onto upView and downView.
        @Override
        public void onCurShow(boolean show, float centerPrice, int curKLinePos) {
            QlgLog.debug(TAG,"mCurShowListener3：" + show + " curKLinePos:" + curKLinePos, new Object[0]);
            curShowing = show;
            KLineLayout.this.curKLinePos = curKLinePos;

            notifyCurShowChanged();

            if (upView != null) {
                upView.setShowLine(show, centerPrice);
            }

            if (downView != null) {
                downView.setShowLine(show, centerPrice);
            }

        }
    };

    /**
     * initView runs before initPresenter, so the views exist before the presenter is created.
     */
    public KLineLayout(Context context) {
        super(context);
        initView(context);
        initPresenter();
    }

    public KLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initPresenter();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the popup held by JiManager when this layout leaves the window.
        JiManager.getInstance().clearPopup();
    }

    public void setOnKLineListener(OnKLineListener kLineListener) {
        this.kLineListener = kLineListener;
    }

    public void setPriceTime(StockInfo stockInfo){
        if(upView !=null && stockInfo !=null){
            upView.setStockData(stockInfo);
        }
    }

    private void initPresenter() {
        presenter = new KLinePresenter(this);
        JiManager.getInstance().loadConfig();
    }


    /**
     * The delay tip and disclaimer icon are visible only when the app flag isTipYanshi is set, the
     * user lacks HK trade permission and the stock's market code is 3; otherwise both are hidden.
     */
    private void updateVipVisibility() {
        if (stockInfo == null) {
            return;
        }

        if (QlgHqApp.getInstance().isTipYanshi && !HqPermAuth.hasHkTradePermission()
                && stockInfo.market == 3) {
            yanshiText.setVisibility(VISIBLE);
            disclaimerImage.setVisibility(VISIBLE);
        } else {
            yanshiText.setVisibility(GONE);
            disclaimerImage.setVisibility(GONE);
        }
    }

    /**
     * Does nothing until both drawInfo and stockInfo are set; otherwise it shows indicator values
     * at curKLinePos with that bar's volume, or the latest values with a plain volume label.
     */
    private void updateDetailText() {
        if (drawInfo == null || stockInfo == null) {
            return;
        }

        int indicType = periodList.get(periodIndex);
        if (curShowing) {
            KLineTextHandle.showIndicatorAt(indicText, drawInfo, curKLinePos, indicType, stockInfo);

            // The size check keeps curKLinePos within kLineList before reading the bar's volume.
            if (drawInfo != null && drawInfo.kLineList != null &&
                    drawInfo.kLineList.size() > curKLinePos) {
                if (stockInfo != null) {
                    volText.setText("成交量:" + CommonUtils.formatPrice( drawInfo.kLineList.get(curKLinePos).volume, stockInfo.volumeUnit, stockInfo.market));
                }
            }
        } else {
            KLineTextHandle.showIndicatorLatest(indicText, indicType, drawInfo, stockInfo);
            volText.setText("成交量");
        }
    }

    /**
     * Refreshes the indicator texts and reports the K-line under the cursor to the listener.
     */
    private void notifyCurShowChanged() {
        // Runs the MA/BOLL update first, because it resets curKLinePos to the latest index when no
        // crosshair is shown.
        updateIndicatorValues(period);

        updateDetailText();

        // When no crosshair is shown, this fresh object is passed to the listener with none of its
        // fields filled.
        StockInfo stockInfo1 = new StockInfo();
        if (curShowing) {
            KLineInfo kInfo = drawInfo.kLineList.get(curKLinePos);
            stockInfo1.code = stockInfo.code;
            stockInfo1.volumeUnit = stockInfo.volumeUnit;
            stockInfo1.preClose = kInfo.preClose;
            stockInfo1.latestPrice = kInfo.close;
            // Change comes from the bar itself, e.g. close 10.5 with preClose 10.0 gives 0.5.
            stockInfo1.change = kInfo.close - kInfo.preClose;
            stockInfo1.changeRate = kInfo.changeRate;
            // For market codes 18 and 19, the bar's preClose is also copied into preSettlePrice.
            if (stockInfo.market == 18 ||
                    stockInfo.market == 19) {
                stockInfo1.preSettlePrice = kInfo.preClose;
            }
            stockInfo1.high = kInfo.high;
            stockInfo1.low = kInfo.low;
            stockInfo1.open = kInfo.open;
            stockInfo1.status = 0;
            stockInfo1.volume = kInfo.volume;
            stockInfo1.amount = kInfo.amount;
            stockInfo1.innerVolume = kInfo.innerVolume;
            stockInfo1.outerVolume = kInfo.outerVolume;

            // The bottom box of the upper chart shows the selected bar's date.
            upView.setBtmRectText(DateUtils.formatDate(kInfo.time));
        }
        if (kLineListener != null) {
            kLineListener.onKLineInfoShown(curShowing, stockInfo1);
        }
    }


    @Override
    public void zoomIn() {
        presenter.zoomIn();
    }

    @Override
    public void zoomOut(){
        presenter.zoomOut();
    }

    /**
     * Both move methods are empty; moving goes through the presenter scroll calls in the button
     * listeners instead.
     */
    @Override
    public void moveForward(float count) {
    }

    @Override
    public void moveBackward(float count) {
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showToast(context,content);
    }

    /**
     * Pads left, right and bottom by SPACE_5 and takes the skin background; the layout is inflated
     * with attachToRoot true, so its views become direct children of this layout.
     */
    private void initView(Context context) {

        this.context = context;

        setOrientation(VERTICAL);

        int padding = (int) getResources().getDimension(R.dimen.SPACE_5);
        setPadding(padding, 0, padding, padding);
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
        LayoutInflater.from(context).inflate(R.layout.ql_layout_kline, this, true);

        upView = (KLineUpView) findViewById(R.id.klineUpView);
        startDateText = (TextView) findViewById(R.id.tv_startDate);
        endDateText = (TextView) findViewById(R.id.tv_endDate);
        expandButton = (LongClickImageView) findViewById(R.id.iv_expand);
        zoomUpButton = (LongClickImageView)findViewById(R.id.iv_zoom_up);
        zoomDownButton = (LongClickImageView)findViewById(R.id.iv_zoom_down);
        moveLeftButton = (LongClickImageView)findViewById(R.id.iv_move_left);
        moveRightButton = (LongClickImageView)findViewById(R.id.iv_move_right);
        switchLandButton = (LongClickImageView)findViewById(R.id.iv_switch_land);
        downView = (KLineDownView)findViewById(R.id.kLineDownView);
        downView2 = (KLineDownView)findViewById(R.id.kLineDownView2);
        maText = (TextView)findViewById(R.id.tv_MA);
        volText = (TextView)findViewById(R.id.tv_vol);
        volMaxText = (TextView)findViewById(R.id.tv_volMax);
        indicText = (TextView)findViewById(R.id.tv_indic);
        TextView indicMaxText = (TextView)findViewById(R.id.tv_indicMax);
        yanshiText = (TextView)findViewById(R.id.tv_yanshi);
        disclaimerImage = (ImageView)findViewById(R.id.iv_disclaimer);
        jiText = (TextView) findViewById(R.id.tv_ji);

        setListener();
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach this view.
     */
    public void setIndicatorList(List<Integer> indicatorList) {
        this.indicatorList.clear();
        this.indicatorList.addAll(indicatorList);
    }


    /**
     * A type missing from indicatorList gets whatever index IndicUtils.indexOf returns, and that
     * index is later used with indicatorList.get.
     */
    public void selectIndicator(int type) {
        this.indicatorIndex = IndicUtils.indexOf(indicatorList, type);
        presenter.setChartType(type);
    }


    public void setReqHandle(Hq32Presenter presenter){

    }

    /**
     * Resets the selection to the first entry and sends that type to the presenter; an empty list
     * throws IndexOutOfBoundsException.
     */
    public void setPeriodList(List<Integer> periodList) {
        this.periodList.clear();
        this.periodList.addAll(periodList);
        periodIndex = 0;
        presenter.setIndicatorType(this.periodList.get(periodIndex));
    }

    /**
     * A null argument is ignored and the previous stock is kept.
     */
    public void setStockInfo(StockInfo stockInfo) {
        if (null == stockInfo) {
            return;
        }
        this.stockInfo =stockInfo;
        updateVipVisibility();

        JiManager.getInstance().setPointVisible(jiText, stockInfo);
    }

    /**
     * Null or empty data is ignored; the presenter gets the current bar width from upView.
     */
    public void setKLineData(KLineData kLineData) {

        if (kLineData == null || kLineData.list.size() == 0) {
            return;
        }

        presenter.setData(kLineData, upView.getKLineWidth(), stockInfo);
        // For data of type 1 with a known stock, buy/sell points are recalculated from the last
        // bar's close and the Ji views are refreshed.
        if (null != stockInfo && kLineData.type == 1) {
            BuySellPointCalc.getInstance().calculate(kLineData.list.get(kLineData.list.size()-1).close, stockInfo.code);
            JiManager.getInstance().refreshViews();
        }
    }

    /**
     * Returns early until draw info exists; with no crosshair, the position becomes the last
     * index, e.g. 120 MA entries give 119.
     */
    public void updateIndicatorValues(byte period) {
        if (drawInfo == null) {
            return;
        }

        this.period = period;

        int curIndicType = indicatorList.get(indicatorIndex);
        // Type 12 reads MA lists and returns if there are none; any other type shows BOLL upper,
        // middle and lower values only when the upper series is non-empty.
        if (curIndicType == 12) {
            List<List<MA>> maList = drawInfo.maLists;
            if (maList.isEmpty()) {
                return;
            }

            if (!curShowing) {
                curKLinePos = maList.get(0).size() - 1;
            }

            KLineTextHandle.showMaValues(maText, stockInfo, this.period, maList, curKLinePos);
        } else if (drawInfo != null && drawInfo.bollInfo != null &&
                drawInfo.bollInfo.upper.size() != 0) {
            if (!curShowing) {
                curKLinePos = drawInfo.bollInfo.upper.size() - 1;
            }

            double up = drawInfo.bollInfo.upper.get(curKLinePos);
            double mb = drawInfo.bollInfo.middle.get(curKLinePos);
            double dn = drawInfo.bollInfo.lower.get(curKLinePos);

            KLineTextHandle.showBollValues(maText, stockInfo, this.period, up, mb, dn);
        }

    }


    /**
     * The text is refreshed with the new index before the presenter is given the new type.
     */
    public void selectPeriod(int type) {
        this.periodIndex = IndicUtils.indexOf(periodList, type);
        updateDetailText();
        presenter.setIndicatorType(type);
    }

    /**
     * Callback from the presenter after it computes draw data; a null argument is ignored, and the
     * start and end dates come from the first and last bars.
     */
    @Override
    public void onKLineDrawInfo(KLineDrawInfo drawInfo) {
        if (null == drawInfo) {
            return;
        }

        this.drawInfo = drawInfo;
        if (drawInfo.kLineList.size() > 0) {
            startDateText.setText(DateUtils.formatDate(drawInfo.kLineList.get(0).time));
            endDateText.setText(DateUtils.formatDate(drawInfo.kLineList.get(drawInfo.kLineList.size() - 1).time));
        }
        upView.setDrawInfo(drawInfo, indicatorList.get(indicatorIndex), period);
        // The first lower chart always draws type 1, while downView2 follows periodList.
        downView.setDrawInfo(drawInfo, 1);
        downView2.setDrawInfo(drawInfo, periodList.get(periodIndex));
        updateIndicatorValues(period);
        if (stockInfo != null) {
            // The maximum volume label needs stockInfo for its unit and market formatting.
            volMaxText.setText(CommonUtils.formatPrice(drawInfo.maxVolume, stockInfo.volumeUnit, stockInfo.market));
        }
        updateDetailText();
    }

    /**
     * 展开收起按钮
     */
    private void updateExpandButtons(boolean expanded) {
        // The four zoom and move buttons are shown only while expanded, and the expand icon
        // switches between its pack-up and deploy images.
        expandButton.setImageResource(expanded ? R.mipmap.btn_pack_up_default : R.mipmap.btn_deploy_default);
        zoomUpButton.setVisibility(expanded ? VISIBLE : GONE);
        zoomDownButton.setVisibility(expanded ? VISIBLE : GONE);
        moveLeftButton.setVisibility(expanded ? VISIBLE : GONE);
        moveRightButton.setVisibility(expanded ? VISIBLE : GONE);
    }

}
