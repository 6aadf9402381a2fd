/*
 * Query screen that installs a trade query fragment chosen from configuration for the function
 * named in the launching intent, and shows a start/end date bar for history query types. initData
 * registers with EventBus, reads the extras, looks up queryType and configType for listFunc, seeds
 * the dates and passes them with the other parameters to the fragment in a Bundle. The date views
 * open a DatePickerWindow that updates both the shown text and the yyyyMMdd fields. The query
 * button checks the date order and hands the dates to the listener set through
 * setOnQueryClickListener. Certain DisconnectEvents close the screen.
 */
package com.obnonia.hstrade.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.DatePickerWindow;
import com.obnonia.hstrade.trade.fragment.TradeQueryFragment;
import com.obnonia.hstrade.trade.fragment.TradeQueryNewEntrustFragment;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.trade.R;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeQueryActivity extends TradeBaseActivity implements View.OnClickListener {

    private static final String TAG = TradeQueryActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView tv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;//最外层的根布局
    /**
     * Looked up by listFunc from the config manager; a value containing "history" turns on the
     * date bar.
     */
    private String queryType;
    /**
     * Also looked up by listFunc; CC, WT and DRWT select the entrust fragment, and any other value
     * selects the general one.
     */
    private String configType;
    /**
     * 查询类型
     */
    private String tradeQueryType;
    private String listName;
    private String listFunc;
    /**
     * Both dates are kept as yyyyMMdd strings; initData sets them only for history queries, and
     * the date picker sets them later.
     */
    private String startDate;
    private String endDate;
    private TradeBaseFragment fragment;
    private OnQueryClickListener queryListener;

    private void readIntentExtras() {
        Intent intent = getIntent();
        listName = intent.getStringExtra("listName");
        listFunc = intent.getStringExtra("listFunc");
        tradeQueryType = intent.getStringExtra("trade_query_type");
    }

    private void bindClickListeners() {
        tv_back.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_query.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_trade_query;
    }

    @Override
    protected void initData() {
        // EventBus throws when a subscriber registers twice, so registration is guarded; onDestroy
        // unregisters with the same check.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        readIntentExtras();
        bindClickListeners();
        tv_back.setVisibility(View.VISIBLE);
        tv_title.setText(TextUtils.isEmpty(listName) ? "" : listName);

        QlMobileApp qlMobileApp = QlMobileApp.getInstance();
        queryType = qlMobileApp.configManager.getQueryType(listFunc);
        configType = qlMobileApp.configManager.getListType(listFunc);


        Bundle bundle = new Bundle();
        bundle.putString("query_type", queryType);
        bundle.putString("fun_id_name", listFunc);
        bundle.putString("trade_query_type", tradeQueryType);
        if (queryType.contains("history")) {
            // The views show the dates as yyyy年MM月dd日, while the fields and the Bundle keep
            // yyyyMMdd; showDatePicker parses the shown form back.
            tv_start.setText(DateUtils.formatDate(DateUtils.getPastDate(1, "yyyyMMdd"), "yyyyMMdd", "yyyy年MM月dd日"));
            tv_end.setText(DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd", "yyyy年MM月dd日"));

            startDate = DateUtils.getPastDate(1, "yyyyMMdd");
            endDate = DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd", "yyyyMMdd");
            bundle.putString("startdate", startDate);
            bundle.putString("enddate", endDate);

            ll_date.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("CC", configType) || TextUtils.equals("WT", configType) || TextUtils.equals("DRWT", configType)) {
            fragment = TradeQueryNewEntrustFragment.newInstance(bundle);
        } else {
            fragment = TradeQueryFragment.newInstance(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_start) {
            showDatePicker(tv_start.getText().toString().trim(), tv_start);
        } else if (id == R.id.tv_end) {
            showDatePicker(tv_end.getText().toString().trim(), tv_end);
        } else if (id == R.id.tv_query) {
            // Both dates are parsed with the same day-only pattern. Equal dates give a difference
            // of 0 and pass. An end date one day before the start gives -86,400,000 ms, which is
            // below -1000, so the toast is shown and no query runs.
            long start_time = DateUtils.toCalendar(startDate, "yyyyMMdd").getTimeInMillis();
            long end_time = DateUtils.toCalendar(endDate, "yyyyMMdd").getTimeInMillis();
            if (end_time - start_time < -1000) {
                Toast.makeText(TradeQueryActivity.this, "结束日期小于开始日期", Toast.LENGTH_LONG).show();
                return;
            }
            queryListener.onQuery(startDate, endDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so finish runs there; type 1 closes on code 202 or 205, type 3
     * closes on 202 or 206, and other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        int type = event.getType();
        int code = event.getCode();
        if (type == 1) {
            if (code == 202 || code == 205) {
                finish();
            }
        } else if (type == 3) {
            if (code == 202 || code == 206) {
                finish();
            }
        }
    }

    /**
     * 显示DatePickerWindow
     */
    private void showDatePicker(String datestr, final TextView textView) {
        // Parses the view's current text in the same yyyy年MM月dd日 form that is written at setup and
        // on selection, so the picker opens at the shown date.
        final Calendar c = DateUtils.toCalendar(datestr, "yyyy年MM月dd日");

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the picker is up; the dismiss listener below restores
        // full opacity.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Calendar.MONTH is zero-based, so 1 is added before the month is passed to the picker.
        DatePickerWindow window = new DatePickerWindow(TradeQueryActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), new DatePickerWindow.OnSelectDateListener() {

            @Override
            public void onDateSelected(int year, int month, int day) {
                // The same year, month and day build both this display text and the yyyyMMdd
                // field, with padZero applied to month and day.
                textView.setText(year + "年" + DateUtils.padZero(month) + "月" + DateUtils.padZero(day) + "日");
                // The view's id decides which field changes; any view other than tv_start updates
                // endDate.
                if (textView.getId() == R.id.tv_start) {
                    startDate = year + "" + DateUtils.padZero(month) + "" + DateUtils.padZero(day);
                    L.debug(TAG, startDate);
                } else {
                    endDate = year + "" + DateUtils.padZero(month) + "" + DateUtils.padZero(day);
                    L.debug(TAG, endDate);
                }
            }
        });
        window.show(llRoot);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Only this setter assigns queryListener; onClick calls it on every query tap that passes the
     * date check.
     */
    public void setOnQueryClickListener(OnQueryClickListener queryListener) {
        this.queryListener = queryListener;
    }

    public interface OnQueryClickListener {
        void onQuery(String startdate, String enddate);
    }
}
