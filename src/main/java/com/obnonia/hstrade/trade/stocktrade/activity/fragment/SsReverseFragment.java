/*
 * Shows a fixed table of nine quoted codes, each with a rate text and a derived amount text, and
 * keeps the table fed from the quote service. initViews builds the code list and the field list,
 * sets up the scroll table and gets the service. onResume, onHiddenChanged and the network-change
 * event each cancel request 12 and ask for the list again, with this fragment as the callback.
 * Each reply lands in onStockListData, which matches quotes to rows by code, writes both texts,
 * works out the amount from a day count read from the pledged ini file, and hands the collected
 * rate strings to the scroll table.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.base.Trade_NetChangeEvent;
import com.obnonia.hstrade.common.widget.wheel.SigleLineHVScrollViewNewss;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedBean;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IHq12View so that requestStockList can take this fragment as the target for its
 * replies, which arrive in onStockListData.
 */
public class SsReverseFragment extends TradeBaseFragment implements IHq12View {
    /**
     * Ini file taken from the app in initViews and read again by loadPledgedDays for every row it
     * prices.
     */
    protected MIniFile pledgedIniFile;
    private List<Integer> fieldIds = new ArrayList<>();
    /**
     * The nine rows in display order; each reply is matched against these codes, and the position
     * found here decides which pair of text views and which rates slot get written.
     */
    private List<SelfStockInfo> stockInfos = new ArrayList<>();
    private QlgSdkGetHqService hqService = null;
    /**
     * Day count last computed by loadPledgedDays; each call overwrites it, so it holds the value
     * for the most recently priced row only.
     */
    private int days = 0;
    @BindView(R2.id.scrollListView)
    SigleLineHVScrollViewNewss scrollView;
    /**
     * One rate string per row, padded to the row count on the first reply and kept between
     * replies, so a row left out of a later reply keeps its earlier rate.
     */
    private List<String> rates = new ArrayList<>();
    private List<String> pledgedCodes;
    private QlMobileApp app;
    private HqPledgedBean pledgedBean;
    @BindView(R2.id.tv_ss_year1)
    TextView mTvYear_ss1;
    @BindView(R2.id.tv_ss_year2)
    TextView mTvYear_ss2;
    @BindView(R2.id.tv_ss_year3)
    TextView mTvYear_ss3;
    @BindView(R2.id.tv_ss_year4)
    TextView mTvYear_ss4;
    @BindView(R2.id.tv_ss_year5)
    TextView mTvYear_ss5;
    @BindView(R2.id.tv_ss_year6)
    TextView mTvYear_ss6;
    @BindView(R2.id.tv_ss_year7)
    TextView mTvYear_ss7;
    @BindView(R2.id.tv_ss_year8)
    TextView mTvYear_ss8;
    @BindView(R2.id.tv_ss_year9)
    TextView mTvYear_ss9;

    @BindView(R2.id.tv_ss_wan1)
    TextView mTvWan_ss1;
    @BindView(R2.id.tv_ss_wan2)
    TextView mTvWan_ss2;
    @BindView(R2.id.tv_ss_wan3)
    TextView mTvWan_ss3;
    @BindView(R2.id.tv_ss_wan4)
    TextView mTvWan_ss4;
    @BindView(R2.id.tv_ss_wan5)
    TextView mTvWan_ss5;
    @BindView(R2.id.tv_ss_wan6)
    TextView mTvWan_ss6;
    @BindView(R2.id.tv_ss_wan7)
    TextView mTvWan_ss7;
    @BindView(R2.id.tv_ss_wan8)
    TextView mTvWan_ss8;
    @BindView(R2.id.tv_ss_wan9)
    TextView mTvWan_ss9;

    /**
     * Looks up the pledge entry for code, reloads the list from loadHolidays, and passes both to
     * initPledgeDates before reading the entry's endFinishDate and firstFinishDate for the day
     * count. It replaces pledgedBean, pledgedCodes and days on every call, so those fields reflect
     * the last code priced.
     */
    private int loadPledgedDays(String code) {
        pledgedBean = HqPledgedUtils.findPledgeBean(pledgedIniFile, code);
        pledgedCodes = HqPledgedUtils.loadHolidays(pledgedIniFile);
        HqPledgedUtils.initPledgeDates(pledgedBean, pledgedCodes);

        days = DateUtils.getDaysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate);
        return days;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ql_ssreverse_fragment;
    }

    @Override
    protected void initViews() {
        // Rows must exist before any request, since every request passes stockInfos.
        initStockInfos();
        // quote fields requested from the hq service
        fieldIds.clear();
        fieldIds.add(17);
        fieldIds.add(23);
        fieldIds.add(5);
        // The table is display only: no click or refresh listeners, no header group and no
        // sorting, with three scrolling fields beside a fixed first column.
        scrollView.setOnItemClickedListener(null);
        scrollView.setOnRefreshListener(null);
        scrollView.setScrollFiledNum(3);
        scrollView.setHeadGroupData(null);
        scrollView.setIsSupportSort(false);
        scrollView.setIsShowFixTextView(true);
        scrollView.setFixHead("品种");
        // onResume and onDestroyView use hqService with no null check, so they depend on this
        // lookup having run before them.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        app = QlMobileApp.getInstance();
        // These start as placeholders; loadPledgedDays replaces pledgedBean and pledgedCodes with
        // loaded values the first time a row is priced.
        pledgedBean = new HqPledgedBean();
        pledgedIniFile = app.getPledgedIniFile();
        // Called once here, before any reply can reach loadPledgedDays and its findPledgeBean
        // lookup on the same ini file.
        HqPledgedUtils.loadPledgedItems(pledgedIniFile);
        pledgedCodes = new ArrayList<>();

    }

    /**
     * Runs once per quote reply. For each quote it scans every row, and on a code match writes
     * that row's rate and amount; a quote whose code matches no row changes nothing.
     */
    @Override
    public void onStockListData(StockListData stockList) {
        List<StockInfo> stockInfos = stockList.stockInfoList;
        // Pads rates to one slot per row so the rates.set calls below stay inside the list; slots
        // for rows not yet quoted stay empty strings.
        while (rates.size() < this.stockInfos.size()) {
            rates.add("");
        }
        for (StockInfo s : stockInfos) {
            // index is the position in stockInfos and picks the row; the rate is read from the
            // matched quote s, so the reply may come in any order and hold any subset.
            int index = 0;
            for (SelfStockInfo stockInfo : this.stockInfos) {
                if (TextUtils.equals(stockInfo.code, s.stockCode)) {
                    // The binding's unbind sets these views to null, so a reply that arrives after
                    // the view is gone updates neither the texts nor rates.
                    if (mTvYear_ss1 != null && mTvWan_ss1 != null && mTvYear_ss2 != null
                            && mTvWan_ss2 != null && mTvYear_ss3 != null
                            && mTvWan_ss3 != null && mTvYear_ss4 != null
                            && mTvWan_ss4 != null && mTvYear_ss5 != null
                            && mTvWan_ss5 != null && mTvYear_ss6 != null
                            && mTvWan_ss6 != null && mTvYear_ss7 != null
                            && mTvWan_ss7 != null && mTvYear_ss8 != null
                            && mTvWan_ss8 != null) {

                        if (index == 0) {
                            // The price is cast to int and that integer is formatted as the rate,
                            // so the same string fills the text view, with a percent sign added,
                            // and the rates slot.
                            int rateValue = (int) s.price;
                            mTvYear_ss1.setText(NumConverter.intToDecimalString(rateValue, 3, 3) + "%");
                            // Each rate goes in at its row's position (as HsReverseFragment's), so
                            // the button of that row hands it to the lend page.
                            rates.set(0, NumConverter.intToDecimalString(rateValue, 3, 3));
                            // The rate string is parsed back to a float, so rate times days over
                            // 365 is float arithmetic with no integer truncation. For a rate
                            // string of 2.500 and 7 days, v = 2.5 * 7 / 365 ≈ 0.04795, and the
                            // amount shown is v * 200 ≈ 9.59. Each block passes its own row's
                            // code, which must match the code at the same position in
                            // initStockInfos.
                            float v = Float.parseFloat(NumConverter.intToDecimalString(rateValue, 3, 3)) * loadPledgedDays("131810") / 365;

                            mTvWan_ss1.setText(NumConverter.floatToString(v * 200, 2L, 2));
                        }

                        // Same steps as the first row, with the slot, views and code for position
                        // 1; the blocks that follow repeat this pattern up to position 8.
                        if (index == 1) {
                            int rateValue = (int) s.price;
                            mTvYear_ss2.setText(NumConverter.intToDecimalString(rateValue, 3, 3) + "%");
                            rates.set(1, NumConverter.intToDecimalString(rateValue, 3, 3));
                            float v = Float.parseFloat(NumConverter.intToDecimalString(rateValue, 3, 3)) * loadPledgedDays("131811") / 365;
                            mTvWan_ss2.setText(NumConverter.floatToString(v * 200, 2L, 2));
                        }

                        if (index == 2) {
                            int rateValue = (int) s.price;
                            mTvYear_ss3.setText(NumConverter.intToDecimalString(rateValue, 3, 3) + "%");
                            rates.set(2, NumConverter.intToDecimalString(rateValue, 3, 3));
                            float v = Float.parseFloat(NumConverter.intToDecimalString(rateValue, 3, 3)) * loadPledgedDays("131800") / 365;
                            mTvWan_ss3.setText(NumConverter.floatToString(v * 200, 2L, 2));
                        }

                        if (index == 3) {
                            int rateValue = (int) s.price;
                            mTvYear_ss4.setText(NumConverter.intToDecimalString(rateValue, 3, 3) + "%");
                            rates.set(3, NumConverter.intToDecimalString(rateValue, 3, 3));
                            float v = Float.parseFloat(NumConverter.intToDecimalString(rateValue, 3, 3)) * loadPledgedDays("131809") / 365;
                            mTvWan_ss4.setText(NumConverter.floatToString(v * 200, 2L, 2));
                        }

                        if (index == 4) {
                            int rateValue = (int) s.price;
                            mTvYear_ss5.setText(NumConverter.intToDecimalString(rateValue, 3, 3) + "%");
                            rates.set(4, NumConverter.intToDecimalString(rateValue, 3, 3));
                            float v = Float.parseFloat(NumConverter.intToDecimalString(rateValue, 3, 3)) * loadPledgedDays("131801") / 365;
                            mTvWan_ss5.setText(NumConverter.floatToString(v * 200, 2L, 2));
                        }

                        if (index == 5) {
                            int rateValue = (int) s.price;
                            mTvYear_ss6.setText(NumConverter.intToDecimalString(rateValue, 3, 3) + "%");
                            rates.set(5, NumConverter.intToDecimalString(rateValue, 3, 3));
                            float v = Float.parseFloat(NumConverter.intToDecimalString(rateValue, 3, 3)) * loadPledgedDays("131802") / 365;
                            mTvWan_ss6.setText(NumConverter.floatToString(v * 200, 2L, 2));
                        }
                        if (index == 6) {
                            int rateValue = (int) s.price;
                            mTvYear_ss7.setText(NumConverter.intToDecimalString(rateValue, 3, 3) + "%");
                            rates.set(6, NumConverter.intToDecimalString(rateValue, 3, 3));
                            float v = Float.parseFloat(NumConverter.intToDecimalString(rateValue, 3, 3)) * loadPledgedDays("131803") / 365;
                            mTvWan_ss7.setText(NumConverter.floatToString(v * 200, 2L, 2));
                        }
                        if (index == 7) {
                            int rateValue = (int) s.price;
                            mTvYear_ss8.setText(NumConverter.intToDecimalString(rateValue, 3, 3) + "%");
                            rates.set(7, NumConverter.intToDecimalString(rateValue, 3, 3));
                            float v = Float.parseFloat(NumConverter.intToDecimalString(rateValue, 3, 3)) * loadPledgedDays("131805") / 365;
                            mTvWan_ss8.setText(NumConverter.floatToString(v * 200, 2L, 2));
                        }
                        if (index == 8) {
                            int rateValue = (int) s.price;
                            mTvYear_ss9.setText(NumConverter.intToDecimalString(rateValue, 3, 3) + "%");
                            rates.set(8, NumConverter.intToDecimalString(rateValue, 3, 3));
                            float v = Float.parseFloat(NumConverter.intToDecimalString(rateValue, 3, 3)) * loadPledgedDays("131806") / 365;
                            mTvWan_ss9.setText(NumConverter.floatToString(v * 200, 2L, 2));
                        }
                    }
                }
                index++;
            }
        }
        // scrollView is also nulled on unbind; when present, it gets the whole rates list after
        // every reply, even one in which no row matched.
        if (scrollView != null) {
            scrollView.setRates(rates);
        }

    }

    /**
     * Rebuilds the nine rows in a fixed order, all with market 2. onStockListData relies on this
     * order, since its index blocks assume this sequence of codes, so reordering or adding a code
     * here needs the same change there. Cleared first so that a second initViews call does not
     * double the list.
     */
    private void initStockInfos() {
        stockInfos.clear();
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = 2;
                selfStockInfo.code = "131810";
                stockInfos.add(selfStockInfo);
            }
            if (i == 1) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = 2;
                selfStockInfo.code = "131811";
                stockInfos.add(selfStockInfo);
            }
            if (i == 2) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = 2;
                selfStockInfo.code = "131800";
                stockInfos.add(selfStockInfo);
            }
            if (i == 3) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = 2;
                selfStockInfo.code = "131809";
                stockInfos.add(selfStockInfo);
            }
            if (i == 4) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = 2;
                selfStockInfo.code = "131801";
                stockInfos.add(selfStockInfo);
            }
            if (i == 5) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = 2;
                selfStockInfo.code = "131802";
                stockInfos.add(selfStockInfo);
            }
            if (i == 6) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = 2;
                selfStockInfo.code = "131803";
                stockInfos.add(selfStockInfo);
            }
            if (i == 7) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = 2;
                selfStockInfo.code = "131805";
                stockInfos.add(selfStockInfo);
            }
            if (i == 8) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = 2;
                selfStockInfo.code = "131806";
                stockInfos.add(selfStockInfo);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the quote request under id 12, the same id used for every request here, so that
        // request no longer targets this fragment once its views are gone.
        hqService.cancelRequest(12);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels any earlier request under id 12 before starting a new one, with this fragment as
        // the callback for the reply.
        hqService.cancelRequest(12);
        hqService.requestStockList(stockInfos, fieldIds, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment restarts the request and hiding it cancels it, so a hidden fragment
        // stops asking for updates.
        if (!hidden) {
            if (hqService == null) {
                hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
            }
            hqService.cancelRequest(12);
            hqService.requestStockList(stockInfos, fieldIds, this);
        } else {
            hqService.cancelRequest(12);
        }
    }

    /**
     * Called by EventBus on the main thread when a network change event is posted; a visible
     * fragment then requests the list again, while a hidden one waits until onHiddenChanged shows
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Trade_NetChangeEvent event) {
        if (!isHidden()) {
            if (hqService == null) {
                hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
            }
            hqService.cancelRequest(12);
            hqService.requestStockList(stockInfos, fieldIds, this);
        }
    }
}
