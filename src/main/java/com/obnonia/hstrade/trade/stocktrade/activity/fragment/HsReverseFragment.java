/*
 * Shows a fixed list of nine market-1 codes in a scroll view, with one rate text and one derived
 * amount text per row. initViews builds the code list, the three column types and the scroll view
 * settings, and loads the pledged items from the application's ini file. Quote requests go through
 * the ARouter-provided quote service on resume, when the fragment is shown again, and on
 * network-change events while visible, each preceded by cancelRequest(12). onStockListData matches
 * each returned quote by code to its index in selfStockList, writes that row's rate and amount,
 * keeps the rate in rateList at the same index, and passes rateList to the scroll view.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.base.Trade_NetChangeEvent;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.wheel.SigleLineHVScrollViewNew;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedBean;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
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
 * Implements IHq12View so it can be passed as the callback to requestStockList, whose results
 * arrive in onStockListData.
 */
public class HsReverseFragment extends TradeBaseFragment implements IHq12View {
    private static final String TAG = HsReverseFragment.class.getSimpleName();

    @BindView(R2.id.sigleLineHVScrollView)
    SigleLineHVScrollViewNew scrollView;

    /**
     * Rate texts for rows 0 to 8; the digit in each name is one more than the selfStockList index
     * the row shows.
     */
    @BindView(R2.id.tv_year_hs1)
    TextView mTvYear_hs1;
    @BindView(R2.id.tv_year_hs2)
    TextView mTvYear_hs2;
    @BindView(R2.id.tv_year_hs3)
    TextView mTvYear_hs3;
    @BindView(R2.id.tv_year_hs4)
    TextView mTvYear_hs4;
    @BindView(R2.id.tv_year_hs5)
    TextView mTvYear_hs5;
    @BindView(R2.id.tv_year_hs6)
    TextView mTvYear_hs6;
    @BindView(R2.id.tv_year_hs7)
    TextView mTvYear_hs7;
    @BindView(R2.id.tv_year_hs8)
    TextView mTvYear_hs8;
    @BindView(R2.id.tv_year_hs9)
    TextView mTvYear_hs9;

    /**
     * Amount texts for the same rows, computed from the row's rate and the pledge days of its
     * code.
     */
    @BindView(R2.id.tv_wan_hs1)
    TextView mTvWan_hs1;
    @BindView(R2.id.tv_wan_hs2)
    TextView mTvWan_hs2;
    @BindView(R2.id.tv_wan_hs3)
    TextView mTvWan_hs3;
    @BindView(R2.id.tv_wan_hs4)
    TextView mTvWan_hs4;
    @BindView(R2.id.tv_wan_hs5)
    TextView mTvWan_hs5;
    @BindView(R2.id.tv_wan_hs6)
    TextView mTvWan_hs6;
    @BindView(R2.id.tv_wan_hs7)
    TextView mTvWan_hs7;
    @BindView(R2.id.tv_wan_hs8)
    TextView mTvWan_hs8;
    @BindView(R2.id.tv_wan_hs9)
    TextView mTvWan_hs9;


    /**
     * Replaced on every calcPledgeDays call; its dates are the ones daysBetween reads.
     */
    private   HqPledgedBean pledgedBean;

    /**
     * Set in initViews from the application; calcPledgeDays reads the bean and the holidays from
     * it.
     */
    protected MIniFile iniFile;

    private QlgSdkGetHqService hqService = null;

    private List<Integer> columnTypes = new ArrayList<>();

    private List<SelfStockInfo> selfStockList =new ArrayList<>();

    /**
     * Row rates as formatted strings, indexed like selfStockList. putRate grows the list and it is
     * never cleared, so a row keeps its last rate until a new quote replaces it.
     */
    private List<String> rateList =new ArrayList<>();

    /**
     * Holiday entries, reloaded from iniFile on each calcPledgeDays call.
     */
    private List<String> pledgedList;

    private QlMobileApp app;

    private int days =0;
    /**
     * Looks up the pledge bean for the code, reloads the holidays, lets initPledgeDates fill the
     * bean's dates, and returns daysBetween(endFinishDate, firstFinishDate). It runs once for each
     * matched row of every update, so each quote update rereads the ini file.
     */
    private int calcPledgeDays(String stockCode) {
        pledgedBean = HqPledgedUtils.findPledgeBean(iniFile, stockCode);
        pledgedList = HqPledgedUtils.loadHolidays(iniFile);
        HqPledgedUtils.initPledgeDates(pledgedBean, pledgedList);
        days = DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate);

        L.log(TAG, "day" +DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate));
        return days;
    }

    /**
     * Stores the rate at index, padding with empty entries so indexes can be filled in any order.
     */
    private void putRate(int index, String rate) {
        // Example: with two entries, putRate(4, "2.500") adds empty strings at indexes 2, 3 and 4,
        // then sets index 4, leaving the size at 5.
        while (rateList.size() <= index) {
            rateList.add("");
        }
        rateList.set(index, rate);
    }

    /**
     * Clears first so a recreated view does not append the codes twice. The loop adds exactly one
     * code per index, in this order; onStockListData and the codes passed to calcPledgeDays depend
     * on index 0 being 204001 through index 8 being 204182.
     */
    private void initStockList() {

        selfStockList.clear();
        for(int i =0;i<9;i++){
            if(i==0) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = 1;
                info.code = "204001";
                selfStockList.add(info);
            }
            if(i==1) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = 1;
                info.code = "204002";
                selfStockList.add(info);
            }
            if(i==2) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = 1;
                info.code = "204003";
                selfStockList.add(info);
            }
            if(i==3) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = 1;
                info.code = "204004";
                selfStockList.add(info);
            }
            if(i==4) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = 1;
                info.code = "204007";
                selfStockList.add(info);
            }
            if(i==5) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = 1;
                info.code = "204014";
                selfStockList.add(info);
            }
            if(i==6) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = 1;
                info.code = "204028";
                selfStockList.add(info);
            }
            if(i==7) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = 1;
                info.code = "204091";
                selfStockList.add(info);
            }
            if(i==8) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = 1;
                info.code = "204182";
                selfStockList.add(info);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_hsreverse_fragment;
    }

    @Override
    protected void initViews() {

        initStockList();
        // Column types are reset first, so a recreated view asks the same three. This order is what
        // requestHq12 receives.
        columnTypes.clear();
        columnTypes.add(17);

        columnTypes.add(23);
        columnTypes.add(5);

        // No click listener, refresh listener, sorting or group header; three scrolling fields,
        // the same count as columnTypes, beside a fixed name column.
        scrollView.setOnItemClickedListener(null);
        scrollView.setOnRefreshListener(null);
        scrollView.setScrollFiledNum(3);
        scrollView.setHeadGroupData(null);
        scrollView.setIsSupportSort(false);
        scrollView.setIsShowFixTextView(true);
        scrollView.setFixHead("品种");
        // onResume, onDestroyView and the hide branch of onHiddenChanged call hqService without a
        // null check, so it has to be set here before they run.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        app = QlMobileApp.getInstance();
        // Placeholders only; calcPledgeDays replaces both on its first call.
        pledgedList = new ArrayList<>();
        pledgedBean = new HqPledgedBean();

        // calcPledgeDays reads iniFile for every matched quote, so it must be set here before any
        // result arrives.
        iniFile = app.getPledgedIniFile();
        HqPledgedUtils.loadPledgedItems(iniFile);

    }


    /**
     * Codes not in selfStockList are ignored; a code returned twice in one update writes its row
     * twice, and the last one wins.
     */
    @Override
    public void onStockListData(StockListData stockListData) {
        for (StockInfo stockInfo : stockListData.stockList) {
            //将收到的数据，对应到股票

            int position = 0;
            // position counts every entry walked, matched or not, so at a match it equals that
            // code's index in selfStockList.
            for (SelfStockInfo selfStockInfo : selfStockList) {
                if (TextUtils.equals(selfStockInfo.code, stockInfo.code)) {
                    // Rows are only written while these text views are bound; otherwise the match
                    // is skipped, though position still advances.
                    if(mTvYear_hs1 !=null &&mTvWan_hs2 !=null
                            &&mTvYear_hs2!= null&&mTvWan_hs3 != null
                            &&mTvYear_hs3!= null &&mTvWan_hs4!=null
                            &&mTvYear_hs4!= null&&mTvWan_hs5!=null
                            &&mTvYear_hs5!= null&&mTvWan_hs6!=null
                            &&mTvYear_hs6!= null&&mTvWan_hs7!=null
                            &&mTvYear_hs7!= null&&mTvWan_hs8!=null
                            &&mTvYear_hs8!= null&&mTvWan_hs9!=null){
                    if(position == 0) {
                        if(mTvYear_hs1!=null&&mTvWan_hs1!=null) {
                            // Reads the price of the matched stock. The cast drops any
                            // fractional part.
                            int value = (int)stockInfo.price;
                            L.log(TAG, value + "");
                            mTvYear_hs1.setText(NumConverter.formatScaled(value, 3, 3) + "%");
                            // putRate replaces the entry at this index, padding the list first
                            // if it is shorter.
                            putRate(0, NumConverter.formatScaled(value, 3, 3));

                            // Amount = rate × pledge days ÷ 365 × 200. Example: a formatted rate
                            // of "2.500" and 7 days give 2.5 × 7 = 17.5, then ÷ 365 ≈ 0.04795,
                            // then × 200 ≈ 9.589. The formatted rate must parse as a float, or
                            // parseFloat throws NumberFormatException.
                            float wan_value = Float.parseFloat(NumConverter.formatScaled(value, 3, 3)) * calcPledgeDays("204001") / 365.0f * 200.0f;
                            mTvWan_hs1.setText(NumConverter.formatFloat(wan_value, 2L, 2));
                        }
                    }
                    // Rows 1 to 8 repeat row 0 with their own text views, their own rateList index
                    // and the code at the same index of selfStockList. Those hard-coded codes must
                    // stay in step with initStockList.
                    if(position == 1) {
                            int value = (int)stockInfo.price;
                            L.log(TAG, value + "");
                            mTvYear_hs2.setText(NumConverter.formatScaled(value, 3, 3) + "%");
                            putRate(1, NumConverter.formatScaled(value, 3, 3));

                        float wan_value = Float.parseFloat(NumConverter.formatScaled(value, 3, 3)) * calcPledgeDays("204002") / 365.0f * 200.0f;
                        mTvWan_hs2.setText(NumConverter.formatFloat(wan_value, 2L, 2));
                    }
                    if(position == 2) {
                            int value = (int)stockInfo.price;
                            L.log(TAG, value + "");
                            mTvYear_hs3.setText(NumConverter.formatScaled(value, 3, 3) + "%");
                            putRate(2, NumConverter.formatScaled(value, 3, 3));

                        float wan_value = Float.parseFloat(NumConverter.formatScaled(value, 3, 3)) * calcPledgeDays("204003") / 365.0f * 200.0f;
                        mTvWan_hs3.setText(NumConverter.formatFloat(wan_value, 2L, 2));
                    }
                    if(position == 3) {
                            int value = (int)stockInfo.price;
                            L.log(TAG, value + "");
                            mTvYear_hs4.setText(NumConverter.formatScaled(value, 3, 3) + "%");
                            putRate(3, NumConverter.formatScaled(value, 3, 3));

                        float wan_value = Float.parseFloat(NumConverter.formatScaled(value, 3, 3)) * calcPledgeDays("204004") / 365.0f * 200.0f;
                        mTvWan_hs4.setText(NumConverter.formatFloat(wan_value, 2L, 2));
                    }
                    if(position == 4) {
                            int value = (int)stockInfo.price;
                            L.log(TAG, value + "");
                            mTvYear_hs5.setText(NumConverter.formatScaled(value, 3, 3) + "%");
                            putRate(4, NumConverter.formatScaled(value, 3, 3));

                        float wan_value = Float.parseFloat(NumConverter.formatScaled(value, 3, 3)) * calcPledgeDays("204007") / 365.0f * 200.0f;
                        mTvWan_hs5.setText(NumConverter.formatFloat(wan_value, 2L, 2));
                    }
                    if(position == 5) {
                            int value = (int)stockInfo.price;
                            L.log(TAG, value + "");
                            mTvYear_hs6.setText(NumConverter.formatScaled(value, 3, 3) + "%");
                            putRate(5, NumConverter.formatScaled(value, 3, 3));

                        float wan_value = Float.parseFloat(NumConverter.formatScaled(value, 3, 3)) * calcPledgeDays("204014") / 365.0f * 200.0f;
                        mTvWan_hs6.setText(NumConverter.formatFloat(wan_value, 2L, 2));
                    }
                    if(position == 6) {
                            int value = (int)stockInfo.price;
                            L.log(TAG, value + "");
                            mTvYear_hs7.setText(NumConverter.formatScaled(value, 3, 3) + "%");
                            putRate(6, NumConverter.formatScaled(value, 3, 3));

                        float wan_value = Float.parseFloat(NumConverter.formatScaled(value, 3, 3)) * calcPledgeDays("204028") / 365.0f * 200.0f;
                        mTvWan_hs7.setText(NumConverter.formatFloat(wan_value, 2L, 2));
                    }
                    if(position == 7) {
                            int value = (int)stockInfo.price;
                            L.log(TAG, value + "");
                            mTvYear_hs8.setText(NumConverter.formatScaled(value, 3, 3) + "%");
                            putRate(7, NumConverter.formatScaled(value, 3, 3));

                        float wan_value = Float.parseFloat(NumConverter.formatScaled(value, 3, 3)) * calcPledgeDays("204091") / 365.0f * 200.0f;
                        mTvWan_hs8.setText(NumConverter.formatFloat(wan_value, 2L, 2));
                    }
                    if(position == 8) {
                            int value = (int)stockInfo.price;
                            L.log(TAG, value + "");
                            mTvYear_hs9.setText(NumConverter.formatScaled(value, 3, 3) + "%");
                            putRate(8, NumConverter.formatScaled(value, 3, 3));

                        float wan_value = Float.parseFloat(NumConverter.formatScaled(value, 3, 3)) * calcPledgeDays("204182") / 365.0f * 200.0f;
                        mTvWan_hs9.setText(NumConverter.formatFloat(wan_value, 2L, 2));
                    }
                    }

                }
                position ++;
            }

        }

        // The whole list goes to the scroll view, with empty strings for rows that have not been
        // received yet.
        if(scrollView!=null) {
            scrollView.setRates(rateList);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels request 12, the same id that every path cancels before a new requestStockList.
        hqService.cancelRequest(12);
        QlgLog.log("TAG", "0629wenti  onDestroyView () ...");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Delivered on the main thread; while the fragment is hidden, the event is ignored and no
     * request is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Trade_NetChangeEvent event) {
        if (isHidden()) {
            return;
        }

        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }

        hqService.cancelRequest(12);

        QlgLog.log("TAG", "0629wenti 111 requestHq12= this"+this);
        hqService.requestStockList(selfStockList, columnTypes, this);
    }

    /**
     * Showing the fragment fetches the service if needed, then cancels and re-requests. Hiding
     * only cancels request 12, using hqService without a null check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            if (hqService == null) {
                hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
            }

            hqService.cancelRequest(12);
            QlgLog.log("TAG", "0629wenti 333 requestHq12= this"+this);

            hqService.requestStockList(selfStockList, columnTypes, this);

        } else {
            hqService.cancelRequest(12);

        }
    }

    /**
     * Unlike onEvent, this does not check isHidden, so a hidden fragment that resumes also sends a
     * new request.
     */
    @Override
    public void onResume() {
        super.onResume();
        hqService.cancelRequest(12);
        hqService.requestStockList(selfStockList, columnTypes, this);
    }

}
