/*
 * Shows the details of one order passed in through the launching Intent and estimates its income,
 * fee and day count. initData sets up the back icon and title, then loads pledge settings from the
 * app's pledged ini file. Next it copies the Intent extras into fields and text views, and fills
 * pledgedBean for the stock code and its dates from bargDate and the holiday list. onResume reads
 * those fields and pledgedBean to compute expected income and fee, and shows the day count and end
 * trade date, so it relies on state that initData sets.
 */
package com.obnonia.hstrade.trade.stocktrade.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedBean;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

public class DetailWeiTuoActivity extends TradeBaseActivity {


    /**
     * These views are assigned by DetailWeiTuoActivity_ViewBinding; they are null before binding
     * and after unbind.
     */
    @BindView(R2.id.chengjiaobianhao)
    TextView mBianhao;
    @BindView(R2.id.chengjiaoshijian)
    TextView mDate;
    @BindView(R2.id.zhengquanmingc)
    TextView mZqmc;
    @BindView(R2.id.zhengquandaima)
    TextView mZqdm;
    @BindView(R2.id.caozuo)
    TextView mCaozuo;
    @BindView(R2.id.canyujine)
    TextView mMoney;
    @BindView(R2.id.xiadanlilv)
    TextView mXiadanlilv;
    @BindView(R2.id.yuqishouyi)
    TextView mShouyi;
    @BindView(R2.id.shouxufei)
    TextView mShouxufei;
    @BindView(R2.id.benxidaozhang)
    TextView mDapzhang;
    /**
     * Raw Intent extras kept as strings; investAmount and interestRate feed the calculation in
     * onResume.
     */
    private String dealNo;
    private String bargDate;
    private String formatTime;
    private String stockName;
    private String stockCode;
    private String investAmount;
    private String interestRate;
    private String expectedIncome;
    /**
     * Replaced in initData by the bean findPledgeBean returns for stockCode; onResume reads its
     * finish and trade dates.
     */
    private HqPledgedBean pledgedBean;
    protected MIniFile pledgedIniFile;
    private QlMobileApp appInstance;
    private List<String> codeList;
    @BindView(R2.id.shijizhankuantianshu)
    TextView mShiji;
    private String netProfit;
    private String fee;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_detail_weituo_activity;
    }

    private List<String> list = new ArrayList<>();

    @Override
    protected void initData() {
        iv_back.setVisibility(View.VISIBLE);
        appInstance = QlMobileApp.getInstance();
        list=new ArrayList<>();
        pledgedBean=new HqPledgedBean();
        pledgedIniFile = appInstance.getPledgedIniFile();
       // Runs before findPledgeBean and loadHolidays below, which read the same ini file.
       HqPledgedUtils.loadPledgedItems(pledgedIniFile);

        codeList=new ArrayList<>();

        tv_title.setText("委托明细");
        // Extras are read by fixed keys, and a missing key yields null. setText then shows it as
        // empty, while string concatenation shows it as "null".
        Intent intent = getIntent();
        dealNo = intent.getStringExtra("chengjiaobianhao");
        bargDate = intent.getStringExtra("bargdate");
        formatTime = intent.getStringExtra("formattime");
        stockName = intent.getStringExtra("zhengquanmingc");
        stockCode = intent.getStringExtra("zhengquandaima");
        investAmount = intent.getStringExtra("canyujine");
        interestRate = intent.getStringExtra("lilv");
        mBianhao.setText(dealNo);
        mDate.setText(bargDate + " " + formatTime);
        mZqmc.setText(stockName);
        mZqdm.setText(stockCode);
        mCaozuo.setText("卖出");
        mMoney.setText(investAmount + "元");
        mXiadanlilv.setText(interestRate + "%");
        pledgedBean=HqPledgedUtils.findPledgeBean(pledgedIniFile,stockCode);
        codeList=HqPledgedUtils.loadHolidays(pledgedIniFile);
        // Prepares the bean's dates starting from bargDate, using the holiday list; onResume then
        // reads endFinishDate, firstFinishDate and endTradeDate from it.
        HqPledgedUtils.initPledgeDatesFrom(pledgedBean,codeList,bargDate);
    }

    // yyyyMMdd -> yyyy-MM-dd
    public String formatDate(String s) {
        // Null or empty input is returned unchanged. Input shorter than six characters throws
        // StringIndexOutOfBoundsException. Everything after the sixth character becomes the last
        // part, e.g. "12345678" gives "1234-56-78".
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6);
    }

    @OnClick(R2.id.iv_back)
    public void onClick() {
        // Closes the soft keyboard, then ends the activity, returning to the previous screen.
        hideKeyboard(context);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With investAmount empty, nothing below runs and the detail views keep their layout text.
        // investAmount must be a whole number, since Integer.parseInt throws NumberFormatException
        // on values such as "100.5".
        if (!TextUtils.isEmpty(investAmount)) {
            String amount = "" + Integer.parseInt(investAmount);
            String daily_rate = "" + interestRate;
            // Amount times rate, divided by 36500 to ten places, then multiplied by the day count.
            // For example, 10000 at rate 3.0 gives 30000, then 0.8219178082, and over 7 days about
            // 5.753.
            expectedIncome = "" + NumConverter.divide(Double.valueOf(Double.parseDouble(NumConverter.multiply(amount, daily_rate, 2))),36500,10);
            expectedIncome =NumConverter.multiply(expectedIncome,""+DateUtils.daysBetween(pledgedBean.endFinishDate,pledgedBean.firstFinishDate),3);
            // These logs only write the day counts under a fixed tag; they do not change any value
            // shown.
            L.log("456789",""+ DateUtils.daysBetween(pledgedBean.endFinishDate,pledgedBean.firstFinishDate));
            L.log("456789",""+ DateUtils.daysBetween(pledgedBean.endFinishDate,pledgedBean.firstFinishDate));
            L.log("456789",""+ DateUtils.daysBetween(pledgedBean.endTradeDate,pledgedBean.firstTradeDate));
            expectedIncome = NumConverter.formatDecimal(Float.parseFloat(expectedIncome),1l,2);

            // fee rate by repo code, 0 for unknown codes
            String rate = "0";
            // Each check is independent and the codes are distinct, so at most one matches and
            // rate keeps that match's value. Codes 204091/131805 and 204182/131806 map to the same
            // rate.
            if (TextUtils.equals(stockCode, "204001") ||
                    TextUtils.equals(stockCode, "131810")) {
                rate = "1.0E-5";
            }
            if (TextUtils.equals(stockCode, "204002") ||
                    TextUtils.equals(stockCode, "131811")) {
                rate = "2.0E-5";
            }
            if (TextUtils.equals(stockCode, "204003") ||
                    TextUtils.equals(stockCode, "131800")) {
                rate = "3.0E-5";
            }
            if (TextUtils.equals(stockCode, "204004") ||
                    TextUtils.equals(stockCode, "131809")) {
                rate = "4.0E-5";
            }
            if (TextUtils.equals(stockCode, "204007") ||
                    TextUtils.equals(stockCode, "131801")) {
                rate = "5.0E-5";
            }
            if (TextUtils.equals(stockCode, "204014") ||
                    TextUtils.equals(stockCode, "131802")) {
                rate = "1.0E-4";
            }
            if (TextUtils.equals(stockCode, "204028") ||
                    TextUtils.equals(stockCode, "131803")) {
                rate = "2.0E-4";
            }
            if (TextUtils.equals(stockCode, "204091") ||
                    TextUtils.equals(stockCode, "131805")) {
                rate = "3.0E-4";
            }
            if (TextUtils.equals(stockCode, "204182") ||
                    TextUtils.equals(stockCode, "131806")) {
                rate = "3.0E-4";
            }
            // The fee is the whole amount times the rate, e.g. 10000 at code 204001 gives 0.1
            // before formatting.
            fee = NumConverter.multiply(""+Integer.parseInt(investAmount),rate,2);
            fee = NumConverter.formatDecimal(Float.parseFloat(fee),1l,2);
            // Net profit is the formatted expected income minus the formatted fee.
            netProfit = "" + NumConverter.subtract(expectedIncome,fee);
            netProfit = NumConverter.formatDecimal(Float.parseFloat(netProfit),1l,2);

            // The day count shown is the same daysBetween value used for the income. endTradeDate
            // goes through formatDate, so it must be empty or at least six characters long.
            mShouxufei.setText("预计" + fee + "元");
            mShouyi.setText(expectedIncome + "元");
            mShiji.setText(DateUtils.daysBetween(pledgedBean.endFinishDate,pledgedBean.firstFinishDate)+"天");
            mDapzhang.setText(formatDate(pledgedBean.endTradeDate));

        }
    }
}
