/*
 * Shows trade records whose code starts with 204 or 1318 in a list, labels each with a term in
 * days, sorts them, and prices each row as an interest amount plus a daily fee. initViews builds
 * both presenters, sets a default one-day range, prepares the pledged ini items and installs the
 * adapter. onResume and each date pick ask trade0519Presenter to query that range. Results arrive
 * through showStockList or showStockDetails, which filter into tradeList or repayList and replace
 * the adapter's rows, so whichever callback runs last decides what is shown. Row pricing calls
 * calcHoldDays, which reads the pledged ini file for every bound row.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.DatePickerWindow;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.activity.present.Trade0518Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.present.Trade0519Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedBean;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0518View;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0519View;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReverseClearFragment extends TradeBaseFragment implements ITrade0518View, ITrade0519View {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.lv_position3)
    ListView mLvPosition;
    @BindView(R.id.iv3)
    LinearLayout mIv;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_left)
    RelativeLayout mTvLeft;
    @BindView(R.id.tv_right)
    RelativeLayout mTvRight;
    /**
     * Both are created in initViews and registered in onResume; in this class only
     * trade0519Presenter is asked to run a query.
     */
    private Trade0518Presenter trade0518Presenter;
    private Trade0519Presenter trade0519Presenter;
    /**
     * Reassigned from the pledged ini file on every calcHoldDays call, so it holds whatever the
     * last bound row loaded.
     */
    private List<String> holidayList;
    /**
     * Range ends in yyyyMMdd, read only by queries started from the date picker; each pick changes
     * one end and keeps the other.
     */
    private String startDate;
    private String endDate;
    private Adapter<TradeStockInfo> adapter;
    /**
     * clearGet, interestAmount, dailyRate and holdDays are overwritten for each row in convert and
     * calcHoldDays; after a pass they hold the values of the last row bound, not of any particular
     * item.
     */
    private String clearGet;
    private String interestAmount;
    private String dailyRate;
    private int holdDays = 0;
    /**
     * Replaced by HqPledgedUtils.findPledgeBean on every calcHoldDays call, so the instance made
     * in initViews does not survive the first bound row.
     */
    private HqPledgedBean pledgedBean;
    private static final String TAG44 = ReverseClearFragment.class.getSimpleName();
    /**
     * Backing lists for the two presenter callbacks; each is cleared at the start of its callback
     * and then handed to the adapter with replaceAll.
     */
    private List<TradeStockInfo> tradeList = new ArrayList<>();
    private List<TradeStockInfo> repayList = new ArrayList<>();
    private QlMobileApp app;
    protected MIniFile pledgedIniFile;

    /**
     * This only registers both presenters. It runs on every onResume while the
     * fragment is visible.
     */
    private void registerPresenters() {
        trade0518Presenter.register();
        trade0519Presenter.register();
    }

    /**
     * Rebuilds repayList from result, keeping only entries whose business name is 融券购回 and whose
     * code starts with 204 or 1318. result must not be null. Listed codes get a term label, then
     * the list is sorted and either shown or replaced by the empty-state view.
     */
    @Override
    public void showStockDetails(List<TradeStockInfo> result) {
        repayList.clear();
        if (result.size() != 0) {
            for (int i = 0; i < result.size(); i++) {
                if (TextUtils.equals(result.get(i).businessName, "融券购回")) {
                    // quantity is logged as received.
                    L.log(TAG44, result.get(i).quantity + "");
                    // Each pair maps one 204 code and one 1318 code to the same term; for example
                    // 204007 and 131801 both become 7天期.
                    if (result.get(i).stockCode.startsWith("204") || result.get(i).stockCode.startsWith("1318")) {
                        if (TextUtils.equals(result.get(i).stockCode, "204001") || TextUtils.equals(result.get(i).stockCode, "131810")) {
                            result.get(i).term = "1天期";
                        }
                        if (TextUtils.equals(result.get(i).stockCode, "204002") || TextUtils.equals(result.get(i).stockCode, "131811")) {
                            result.get(i).term = "2天期";
                        }
                        if (TextUtils.equals(result.get(i).stockCode, "204003") || TextUtils.equals(result.get(i).stockCode, "131800")) {
                            result.get(i).term = "3天期";
                        }
                        if (TextUtils.equals(result.get(i).stockCode, "204004") || TextUtils.equals(result.get(i).stockCode, "131809")) {
                            result.get(i).term = "4天期";
                        }
                        if (TextUtils.equals(result.get(i).stockCode, "204007") || TextUtils.equals(result.get(i).stockCode, "131801")) {
                            result.get(i).term = "7天期";
                        }
                        if (TextUtils.equals(result.get(i).stockCode, "204014") || TextUtils.equals(result.get(i).stockCode, "131802")) {
                            result.get(i).term = "14天期";
                        }
                        if (TextUtils.equals(result.get(i).stockCode, "204028") || TextUtils.equals(result.get(i).stockCode, "131803")) {
                            result.get(i).term = "28天期";
                        }
                        if (TextUtils.equals(result.get(i).stockCode, "204091") || TextUtils.equals(result.get(i).stockCode, "131805")) {
                            result.get(i).term = "91天期";
                        }
                        if (TextUtils.equals(result.get(i).stockCode, "204182") || TextUtils.equals(result.get(i).stockCode, "131806")) {
                            result.get(i).term = "182天期";
                        }
                        repayList.add(result.get(i));
                    }
                    L.log(TAG44, result.get(i).quantity);
                }
            }
            // Orders by the number before 天 in term, ascending, so 1天期 (1) comes before 14天期 (14).
            // Equal terms fall back to returnDate parsed as an integer, so returnDate must be all
            // digits.
            Collections.sort(repayList, new Comparator<TradeStockInfo>() {
                @Override
                public int compare(TradeStockInfo o1, TradeStockInfo o2) {
                    int termDays = Integer.parseInt(o1.term.split("天")[0]);
                    int otherTermDays = Integer.parseInt(o2.term.split("天")[0]);
                    if (termDays == otherTermDays) {
                        String returnDate = o1.returnDate;
                        String otherReturnDate = o2.returnDate;
                        return Integer.compare(Integer.parseInt(returnDate), Integer.parseInt(otherReturnDate));
                    } else {
                        return termDays > otherTermDays ? 1 : -1;
                    }
                }
            });
            // With rows, the empty-state view hides and the adapter's content is replaced; with
            // none, the empty-state view shows and the list hides.
            if (repayList.size() == 0) {
                mIv.setVisibility(View.VISIBLE);
                mLvPosition.setVisibility(View.GONE);
            } else {
                mIv.setVisibility(View.GONE);
                mLvPosition.setVisibility(View.VISIBLE);
                adapter.replaceAll(repayList);
            }
        } else {
            // An empty result leaves repayList empty after the clear above, so the empty-state
            // view is shown.
            if (repayList.size() == 0) {
                mIv.setVisibility(View.VISIBLE);
                mLvPosition.setVisibility(View.GONE);
            } else {
                mIv.setVisibility(View.GONE);
                mLvPosition.setVisibility(View.VISIBLE);
                adapter.replaceAll(repayList);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_reverse_clear;
    }


    /**
     * Sets up the state that onResume, the date picker and both callbacks read: presenters, the
     * pledged ini file, the default range text and the list adapter.
     */
    @Override
    protected void initViews() {
        tradeList = new ArrayList<>();
        app = QlMobileApp.getInstance();
        holidayList = new ArrayList<>();
        pledgedBean = new HqPledgedBean();
        pledgedIniFile = app.getPledgedIniFile();
        // Called once here on the same ini file that calcHoldDays queries for each row.
        HqPledgedUtils.loadPledgedItems(pledgedIniFile);
        holidayList = new ArrayList<>();
        trade0518Presenter = new Trade0518Presenter(this);
        trade0519Presenter = new Trade0519Presenter(this);
        // The range defaults to one day back through today. The text uses the yyyy年MM月dd日 format,
        // and onResume slices it back to yyyyMMdd, so the format must stay fixed-width.
        tv_start.setText(DateUtils.formatDate(DateUtils.getPastDate(1, "yyyyMMdd"), "yyyyMMdd", "yyyy年MM月dd日"));
        tv_end.setText(DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd", "yyyy年MM月dd日"));
        // These fields mirror the range as yyyyMMdd; a picked date queries with them, onResume
        // with the text views.
        startDate = DateUtils.getPastDate(1, "yyyyMMdd");
        endDate = DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd", "yyyyMMdd");
        // Every row uses ql_item_reverse_clear; convert fills it and computes the amount to
        // collect from quantity, rate and holding days.
        adapter = new Adapter<TradeStockInfo>(getContext(), new int[]{R.layout.ql_item_reverse_clear}) {

            @Override
            protected void convert(AdapterHelper holder, TradeStockInfo item) {
                holder.setText(R.id.clear_time, item.returnDate); //归还日
                holder.setText(R.id.clear_lilv, item.rate + "%"); //利率
                holder.setText(R.id.code_name_commit, "(" + item.stockName + " " + item.stockCode + ")"); //证券名称，代码

                holder.setText(R.id.time_clear, item.term);//归还期限
                holder.setText(R.id.clear_money, item.quantity); //归还数量
                // An empty quantity leaves the collected amount blank; a non-empty one must parse
                // as a float or the bind throws NumberFormatException.
                if (!TextUtils.isEmpty(item.quantity)) {
                    //获取占用利息额 = 业务数量×利率/36500×天数
                    double num = Double.valueOf(NumConverter.multiply("" + Float.parseFloat(item.quantity), item.rate + "", 2));
                    // Worked example: quantity 100000 at rate 2.5 gives 250000, which divided by
                    // 36500 is about 6.8493; over 1 holding day that is about 6.85.
                    double m_dJieKuanFY_2 = NumConverter.divide(num, 36500, 10);
                    // calcHoldDays reloads the ini data for this row's code and returnDate on
                    // every bind, including when rows scroll back into view.
                    interestAmount = NumConverter.multiply(m_dJieKuanFY_2 + "", calcHoldDays(item.stockCode, item.returnDate) + "", 3);
                    interestAmount = NumConverter.round(Float.parseFloat(interestAmount), 1, 2);
                    //获取每日费率=业务数量×金融资产费率
                    String dayInterestRate = "0";
                    // Per-code fee factors. A code that matches none leaves the factor at 0, so
                    // its daily fee is 0. Example: quantity 100000 with code 204001 gives 100000 ×
                    // 1.0E-5 = 1.00.
                    if (TextUtils.equals(item.stockCode, "204001") ||  TextUtils.equals(item.stockCode, "131810")) {
                        dayInterestRate = "1.0E-5";
                    }
                    if (TextUtils.equals(item.stockCode, "204002") ||  TextUtils.equals(item.stockCode, "131811")) {
                        dayInterestRate = "2.0E-5";
                    }
                    if (TextUtils.equals(item.stockCode, "204003") ||  TextUtils.equals(item.stockCode, "131800")) {
                        dayInterestRate = "3.0E-5";
                    }
                    if (TextUtils.equals(item.stockCode, "204004") ||  TextUtils.equals(item.stockCode, "131809")) {
                        dayInterestRate = "4.0E-5";
                    }
                    if (TextUtils.equals(item.stockCode, "204007") ||  TextUtils.equals(item.stockCode, "131801")) {
                        dayInterestRate = "5.0E-5";
                    }
                    if (TextUtils.equals(item.stockCode, "204014") ||  TextUtils.equals(item.stockCode, "131802")) {
                        dayInterestRate = "1.0E-4";
                    }
                    if (TextUtils.equals(item.stockCode, "204028") ||  TextUtils.equals(item.stockCode, "131803")) {
                        dayInterestRate = "2.0E-4";
                    }
                    if (TextUtils.equals(item.stockCode, "204091") ||  TextUtils.equals(item.stockCode, "131805")) {
                        dayInterestRate = "3.0E-4";
                    }
                    if (TextUtils.equals(item.stockCode, "204182") ||  TextUtils.equals(item.stockCode, "131806")) {
                        dayInterestRate = "3.0E-4";
                    }
                    dailyRate = NumConverter.multiply(Float.parseFloat(item.quantity) + "", dayInterestRate, 2);
                    dailyRate = NumConverter.round(Float.parseFloat(dailyRate), 1, 2);
                    //金额收取 = 占用利息额 + 每日费率
                    clearGet = NumConverter.add(interestAmount, dailyRate) + "";
                    clearGet = NumConverter.round(Float.parseFloat(clearGet), 1, 2);
                    holder.setText(R.id.clear_get, clearGet); //收取金额
                } else {
                    holder.setText(R.id.clear_get, "");
                }
            }
        };
        mLvPosition.setAdapter(adapter);
    }

    /**
     * Receives clicks wired in the view binding. Each branch passes the field's current
     * yyyy年MM月dd日 text so the picker opens on that date.
     */
    @OnClick({R.id.tv_right, R.id.tv_left})
    public void onClick(View v) {
        // Both buttons open the picker for their own field. The query runs once a date is picked.
        if(v.getId() == R.id.tv_right) {
            // 结束时间
            showDatePicker(tv_end.getText().toString().trim(),tv_end);
        } else if(v.getId() == R.id.tv_left) {
            // 开始时间
            showDatePicker(tv_start.getText().toString().trim(),tv_start);
        }
    }

    @Override
    public void onStockListError() {

    }

    @Override
    public void onStockDetailsError() {

    }
    /**
     * Skipped while hidden; otherwise each resume registers the presenters and re-runs the query,
     * so returning to the screen refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            registerPresenters();
            String startTime = tv_start.getText().toString();
            // Takes yyyy at positions 0–3, MM at 5–6 and dd at 8–9, skipping the one-character 年
            // and 月; text in any other shape breaks this slicing.
            String startTimeNum = startTime.substring(0, 4) + startTime.substring(5, 7) + startTime.substring(8, 10);
            String endTime = tv_end.getText().toString();
            String endTimeNum = endTime.substring(0, 4) + endTime.substring(5, 7) + endTime.substring(8, 10);

            trade0519Presenter.queryStocks(startTimeNum, endTimeNum);
        }
    }
    /**
     * 计算天数
     */
    private int calcHoldDays(String stkCode, String repayDate) {
        // Looks up the code's pledge config, reloads the holiday list and derives the bean's dates
        // from repayDate. daysBetween then reads endFinishDate and firstFinishDate, so it must
        // follow initPledgeDatesFrom. The result is also stored in holdDays.
        pledgedBean = HqPledgedUtils.findPledgeBean(pledgedIniFile,stkCode);
        holidayList = HqPledgedUtils.loadHolidays(pledgedIniFile);
        HqPledgedUtils.initPledgeDatesFrom(pledgedBean,holidayList, repayDate);
        holdDays = DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate);
        return holdDays;
    }
    /**
     * Rebuilds tradeList from result with the same code filter and term labels as showStockDetails
     * but with no business-name check. Equal terms are ordered by trade time instead of return
     * date.
     */
    @Override
    public void showStockList(List<TradeStockInfo> result) {
        tradeList.clear();
        if (result.size() != 0) {
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).stockCode.startsWith("204") || result.get(i).stockCode.startsWith("1318")) {
                    if (TextUtils.equals(result.get(i).stockCode, "204001") || TextUtils.equals(result.get(i).stockCode, "131810")) {
                        result.get(i).term = "1天期";
                    }
                    if (TextUtils.equals(result.get(i).stockCode, "204002") || TextUtils.equals(result.get(i).stockCode, "131811")) {
                        result.get(i).term = "2天期";
                    }
                    if (TextUtils.equals(result.get(i).stockCode, "204003") || TextUtils.equals(result.get(i).stockCode, "131800")) {
                        result.get(i).term = "3天期";
                    }
                    if (TextUtils.equals(result.get(i).stockCode, "204004") || TextUtils.equals(result.get(i).stockCode, "131809")) {
                        result.get(i).term = "4天期";
                    }
                    if (TextUtils.equals(result.get(i).stockCode, "204007") || TextUtils.equals(result.get(i).stockCode, "131801")) {
                        result.get(i).term = "7天期";
                    }
                    if (TextUtils.equals(result.get(i).stockCode, "204014") || TextUtils.equals(result.get(i).stockCode, "131802")) {
                        result.get(i).term = "14天期";
                    }
                    if (TextUtils.equals(result.get(i).stockCode, "204028") || TextUtils.equals(result.get(i).stockCode, "131803")) {
                        result.get(i).term = "28天期";
                    }
                    if (TextUtils.equals(result.get(i).stockCode, "204091") || TextUtils.equals(result.get(i).stockCode, "131805")) {
                        result.get(i).term = "91天期";
                    }
                    if (TextUtils.equals(result.get(i).stockCode, "204182") || TextUtils.equals(result.get(i).stockCode, "131806")) {
                        result.get(i).term = "182天期";
                    }
                    tradeList.add(result.get(i));

                }
            }
            Collections.sort(tradeList, new Comparator<TradeStockInfo>() {
                @Override
                public int compare(TradeStockInfo o1, TradeStockInfo o2) {
                    int termDays = Integer.parseInt(o1.term.split("天")[0]);
                    int otherTermDays = Integer.parseInt(o2.term.split("天")[0]);
                    if (termDays == otherTermDays) {
                        // tradeTime is read as HH:mm:ss and needs at least three colon-separated
                        // parts. Joining them turns 09:30:15 into 93015 and 14:05:00 into 140500,
                        // so earlier trades sort first.
                        String[] split = o1.tradeTime.split(":");
                        String time = split[0] + split[1] + split[2];
                        String[] split2 = o2.tradeTime.split(":");
                        String otherTime = split2[0] + split2[1] + split2[2];
                        return Integer.compare(Integer.parseInt(time), Integer.parseInt(otherTime));
                    } else {
                        return termDays > otherTermDays ? 1 : -1;
                    }
                }
            });
            if (tradeList.size() == 0) {
                mIv.setVisibility(View.VISIBLE);
                mLvPosition.setVisibility(View.GONE);
            } else {
                mIv.setVisibility(View.GONE);
                mLvPosition.setVisibility(View.VISIBLE);
                adapter.replaceAll(tradeList);
            }
        } else {
            // An empty result shows the empty-state view, since tradeList is empty after the clear
            // above.
            if (tradeList.size() == 0) {
                mIv.setVisibility(View.VISIBLE);
                mLvPosition.setVisibility(View.GONE);
            } else {
                mIv.setVisibility(View.GONE);
                mLvPosition.setVisibility(View.VISIBLE);
                adapter.replaceAll(tradeList);
            }
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * 日期选取控件
     */
    private void showDatePicker(String str, final TextView textView) {
        // The text must be in yyyy年MM月dd日 form. Calendar months are 0-based, hence the +1 when
        // seeding the picker.
        Calendar date = DateUtils.parseCalendar(str, "yyyy年MM月dd日");

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to 0.7 while the picker is open; the dismiss listener below
        // restores 1.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);

        DatePickerWindow mPickerWindow = new DatePickerWindow(getActivity(),
                date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH),
                new DatePickerWindow.OnSelectDateListener() {

                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        // Writes the pick back in the padded format that onResume slices, then
                        // mirrors it into the matching yyyyMMdd field.
                        textView.setText(year + "年" + DateUtils.padZero(month) + "月" + DateUtils.padZero(day) + "日");
                        if(textView.getId() == R.id.tv_start) {
                            startDate = year + DateUtils.padZero(month) + DateUtils.padZero(day);
                        } else {
                            endDate = year + DateUtils.padZero(month) + DateUtils.padZero(day);
                        }
                        // Queries at once with both fields; the end that was not picked keeps its
                        // earlier value.
                        trade0519Presenter.queryStocks(startDate, endDate);
                    }
                });
        mPickerWindow.show(llRoot);
        // Restores full window opacity however the picker closes.
        mPickerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity()
                        .getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

}
