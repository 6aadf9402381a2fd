/*
 * Shows a trade query screen. It reads a list name and function id from the launching intent,
 * looks up a query type and a list type for that id in the app config, and picks one of three
 * query fragments, handing it the settings in a Bundle. When the query type contains "history", it
 * also shows a date row and a three-tab bar. The tabs and the two date pickers keep startDate and
 * endDate in yyyyMMdd form and push each new range through notifyQuery to the registered
 * OnQueryClickListener. Otherwise the fragment fills fl_content with no date controls, and the
 * screen closes itself on certain disconnect events from EventBus.
 */
package com.obnonia.hstrade.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.DatePickerWindow;
import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.obnonia.hstrade.trade.fragment.TradeQueryFragment;
import com.obnonia.hstrade.trade.fragment.TradeQueryFragmentNew;
import com.obnonia.hstrade.trade.fragment.TradeQueryNewEntrustFragment;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeQueryActivityNew extends TradeBaseActivity implements
        View.OnClickListener{
    private static final String TAG = TradeQueryActivityNew.class.getSimpleName();
    /**
     * The fragment built in initData; in history mode the same instance fills every entry of
     * fragments.
     */
    private TradeBaseFragment currentFragment;

    /**
     * Range handed to the listener, kept as yyyyMMdd while the text views show yyyy-MM-dd; set
     * only in history mode or by the date picker.
     */
    private String startDate;
    private String endDate;
    private String funcId;
    private String listName;
    private String detailFlag;
    private String tradeQueryType;
    private String queryType;
    private String busType;
    /**
     * Receives every range from notifyQuery; while it is null, ranges are dropped.
     */
    private OnQueryClickListener queryClickListener;
    private String market;


    @BindView(R2.id.tv_start)
    TextView tv_start;
    @BindView(R2.id.tv_end)
    TextView tv_end;
    @BindView(R2.id.iv_back)
    ImageView tv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_query)
    TextView tv_query;
    @BindView(R2.id.iv_changge)
    ImageView mIvChangge;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.ll_date)
    LinearLayout ll_date;
    @BindView(R2.id.titleBar2)
    NewHScrollTitleBar mtitleBar;
    @BindView(R2.id.fl_content)
    FrameLayout mContent;
    @BindView(R2.id.rl_content2)
    RelativeLayout content;



    /**
     * Copies the launch extras into fields; a missing extra stays null and is passed on unchanged
     * in the fragment Bundle.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        listName = intent.getStringExtra("listName");
        funcId = intent.getStringExtra("listFunc");
        tradeQueryType = intent.getStringExtra("trade_query_type");
        detailFlag = intent.getStringExtra("mingxi");
        market = intent.getStringExtra("market");

    }

    /**
     *
     * 绑定点击事件
     *
     */
    private void bindClickListeners() {
        tv_back.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_query.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_trade_query_new;
    }

    /**
     * Needs the views already bound, since it sets listeners and text on them. Extras are read
     * before funcId is used for the config lookups, and both dates are set before the Bundle
     * reaches the fragment.
     */
    @Override
    protected void initData() {
        // The guard keeps a repeated call from registering this activity twice, which EventBus
        // rejects; onDestroy undoes the registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        readIntentExtras();

        //绑定点击事件
        bindClickListeners();
        tv_back.setVisibility(View.VISIBLE);
        // A null or empty list name gives an empty title rather than the text "null".
        tv_title.setText(TextUtils.isEmpty(listName) ? "" : listName);

        QlMobileApp app = QlMobileApp.getInstance();
        // Both lookups are keyed by the function id from the intent: queryType selects history
        // mode below and busType selects the fragment class.
        queryType = app.configManager
                .getQueryType(funcId);
        busType = app.configManager
                .getListType(funcId);

        Bundle args=new Bundle();
        args.putString("query_type", queryType);
        args.putString("fun_id_name", funcId);
        args.putString("trade_query_type",tradeQueryType);
        args.putString("mingxi",detailFlag);
        args.putString("market",market);

        //开始时间和结束时间
        if (queryType.contains("history")){
            // History mode sets the end to today and the start to 30 days earlier, matching the
            // one-month tab chosen as default below. It also shows the date row and rl_content2
            // and hides fl_content.
            mtitleBar.setOnItemClickListener(itemClickListener);
            tv_end.setText(DateUtils.addDays(0,
                    DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd",
                            "yyyy-MM-dd")));
            // Reads the end back from the view and converts it, so the field holds yyyyMMdd while
            // the view keeps the dashed form.
            endDate = DateUtils.formatDate(tv_end
                            .getText().toString(), "yyyy-MM-dd",
                    "yyyyMMdd");
            tv_start.setText(DateUtils.addDays(-30,
                    endDate));
            startDate = DateUtils.formatDate(tv_start.getText()
                    .toString(), "yyyy-MM-dd", "yyyyMMdd");
            args.putString("startdate", startDate);
            args.putString("enddate", endDate);
            ll_date.setVisibility(View.VISIBLE);
            mtitleBar.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.GONE);
        }

        // Four list types use the newer fragments. Within them, four function ids get
        // TradeQueryFragmentNew and the rest get TradeQueryNewEntrustFragment. Any other list
        // type, including null, falls back to TradeQueryFragment.
        if (TextUtils.equals( "CC",busType) || TextUtils.equals("WT",busType)
                ||TextUtils.equals("DRWT",busType)||TextUtils.equals("ZHXX",busType)){
            if (TextUtils.equals("fun_100159",funcId)||TextUtils.equals("fun_100204",funcId)|| TextUtils.equals("fun_100182",funcId)
                    || TextUtils.equals("fun_100220",funcId)) {
                currentFragment = TradeQueryFragmentNew.newInstance(args);
            } else {
                currentFragment = TradeQueryNewEntrustFragment.newInstance(args);
            }
        }else {
            currentFragment = TradeQueryFragment.newInstance(args);
        }
        currentFragment.getClass().getSimpleName();

        // Builds three tab titles (one week, one month, two months), each paired with the same
        // fragment instance, so a tab change alters only the date range, not the fragment shown.
        if (queryType.contains("history")) {
            List<String> list = new ArrayList<>();
            fragments = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    list.add("一周内");
                    fragments.add(currentFragment);
                }
                if (i == 1) {
                    list.add("一月内");
                    fragments.add(currentFragment);
                }
                if (i == 2) {
                    list.add("两月内");
                    fragments.add(currentFragment);
                }
            }
            mtitleBar.buildTabs(list);
            // Tab 1 is marked selected to match selectedIndex and the 30-day start set above.
            mtitleBar.setCurPosition(1);
            if (fragments.size() > 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Adds the fragment at selectedIndex (1) into rl_content2 and sets currentIndex to
                // match, so a later tap on tab 1 returns early. commitAllowingStateLoss avoids the
                // exception a plain commit throws once state has been saved.
                transaction.add(R.id.rl_content2, fragments.get(selectedIndex));
                currentIndex = selectedIndex;
                transaction.commitAllowingStateLoss();
            }
            if (fragments.size()==1){
                mtitleBar.setVisibility(View.GONE);
            }
        }else {
            // Non-history screens put the fragment into fl_content with replace, removing any
            // fragment already there.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, currentFragment).commit();
        }
    }


    protected List<Fragment> fragments;
    /**
     * currentIndex is the tab shown and selectedIndex the tab last tapped; initData sets both to 1
     * before any tap.
     */
    private int currentIndex = 0;
    private int selectedIndex = 1;
    /**
     * Ignores indexes past the list and repeat taps on the shown tab. Otherwise it sets the end to
     * today and the start 7 days back for tab 0, 60 for tab 2, or 30 for tab 1. It then stores
     * both dates as yyyyMMdd and passes them to notifyQuery. Example: tapping tab 0 gives a start
     * exactly seven days before today.
     */
    private NewHScrollTitleBar.OnItemClickListener itemClickListener = new NewHScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int aIndex) {
            if (aIndex > fragments.size() - 1) {
                return;
            }
            selectedIndex = aIndex;
            if (selectedIndex == currentIndex) {
                return;
            }
            // Every entry is the same fragment, so switchFragment finds nothing to swap and only
            // hides the keyboard.
            switchFragment(fragments.get(currentIndex), fragments.get(selectedIndex));
            currentIndex = selectedIndex;
            L.info(TAG,selectedIndex + "");
            // end_m and the end text come from today's date the same way, so the offsets below
            // count back from the value shown in tv_end.
            String end_m = DateUtils.addDays(0,
                    DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd",
                            "yyyy-MM-dd"));
            tv_end.setText(DateUtils.addDays(0,
                    DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd",
                            "yyyy-MM-dd")));
            if (selectedIndex == 0) {
                String m = DateUtils.addDays(-7, end_m);
                tv_start.setText(m);
                L.info(TAG, m);
            } else if (selectedIndex == 2) {
                String months = DateUtils.addDays(-60, end_m);
                L.info(TAG, months);
                tv_start.setText(months);
            } else {
                String moth = DateUtils.addDays(-30, end_m);
                L.info(TAG, moth);
                tv_start.setText(moth);
            }
            startDate = DateUtils.formatDate(tv_start.getText()
                    .toString(), "yyyy-MM-dd", "yyyyMMdd");
            endDate = DateUtils.formatDate(tv_end.getText().toString(), "yyyy-MM-dd", "yyyyMMdd");
            notifyQuery(startDate, endDate);
        }
    };


    @Override
    public void onClick(View v) {
        // Back closes the screen, and each date view opens a picker seeded with its own yyyy-MM-dd
        // text; any other id is ignored.
        int id=v.getId();
            if (id== R.id.iv_back) {
                finish();
            }  else if (id == R.id.tv_start) {
                String beginDate = tv_start.getText().toString().trim();
                showDatePicker(beginDate, tv_start);
            } else if (id== R.id.tv_end) {
                String endDate = tv_end.getText().toString().trim();
                showDatePicker(endDate, tv_end);
            }

    }


    @Override
    protected void onDestroy() {
        // Unregisters so EventBus keeps no reference to the destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收disconnect 的 EVBUS
     * @param disconnectEvent 推出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent disconnectEvent) {
        // Only type 1 with code 202 or 205, and type 3 with code 202 or 206, close the screen;
        // every other pair is ignored. MAIN thread mode runs finish on the UI thread whatever
        // thread posted the event.
        int type = disconnectEvent.getType();
        int code = disconnectEvent.getCode();
        switch (type) {
            case 1:
                if (code == 202||code == 205) {
                    finish();
                }
                break;
            case 3:
                if (code == 202||code == 206) {
                    finish();
                }
                break;
        }
    }

    /**
     * Hides the keyboard, then hides the current fragment and shows the next one, adding it to
     * rl_content2 first if it is not attached; if both are the same object, no transaction runs.
     */
    private void switchFragment(Fragment fragment, Fragment nextFragment) {
        hideKeyboard(context);
        if (fragment != nextFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //隐藏当前的fragament
            //判断nextfragment是否添加
            if (!nextFragment.isAdded()) {
                transaction.hide(fragment).add(R.id.rl_content2, nextFragment).commit();
            } else {
                transaction.hide(fragment).show(nextFragment).commit();
            }
        }
    }

    /**
     * 发送筛选的日期
     *
     * @param begin 开始日期
     * @param end 结束日期
     */
    public void notifyQuery(String begin, String end) {
        // With no listener registered, the range is dropped silently.
        if (queryClickListener != null) {
            queryClickListener.onQuery(begin, end);
        }
    }

    /**
     * 显示日期选择框
     *
     *
     */
    private void showDatePicker(String date, final TextView textView) {

        // Expects yyyy-MM-dd text: characters 0–3 are the year, 5–6 the month and 8–9 the day.
        // Shorter text throws StringIndexOutOfBoundsException. The pieces are rejoined and parsed
        // to seed the picker.
        String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);
        Calendar c = DateUtils.parseCalendar(year + "-" + month + "-" + day, "yyyy-MM-dd");
        //设置窗口的背景颜色透明度
        final WindowManager.LayoutParams wl2 = getWindow().getAttributes();
        // Dims the whole window to 70% opacity while the picker is open; the dismiss listener
        // below restores full opacity.
        wl2.alpha = 0.7f;
        getWindow().setAttributes(wl2);
        // Calendar months count from 0, so one is added before the month goes to the picker.
        DatePickerWindow datePickerWindow = new DatePickerWindow(this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH),
                new DatePickerWindow.OnSelectDateListener() {

                    // Picking a start keeps the range between 1 and 60 days by moving the end;
                    // picking an end does the same by moving the start. The branches treat differ
                    // as the days from start to end. A differ of 75 moves the end to 60 days after
                    // the start, and a differ of 0 or less puts the end one day after it.
                    @Override
                    public void onDateSelected(int y, int m, int d) {
                        //选择的是开始时间
                        if(textView.getId() == R.id.tv_start){
                            startDate = y + DateUtils.padZero(m)
                                    + DateUtils.padZero(d);

                            // Both checks use this one differ, and their conditions exclude each
                            // other, so at most one changes the other date.
                            int differ = DateUtils.daysBetween(endDate,startDate);
                            if (differ > 60) {
                                tv_end.setText(DateUtils.addDays(60,
                                        DateUtils.formatDate(startDate, "yyyyMMdd", "yyyy-MM-dd")));
                                endDate = DateUtils.formatDate(tv_end.getText()
                                        .toString(), "yyyy-MM-dd", "yyyyMMdd");
                            }
                            if (differ <= 0) {
                                tv_end.setText(DateUtils.addDays(1,
                                        DateUtils.formatDate(startDate, "yyyyMMdd", "yyyy-MM-dd")));
                                endDate = DateUtils.formatDate(tv_end.getText()
                                        .toString(), "yyyy-MM-dd", "yyyyMMdd");
                            }
                        }else {
                            endDate = y + DateUtils.padZero(m) + DateUtils.padZero(d);
                            int differ = DateUtils.daysBetween(endDate,startDate);
                            if (differ > 60) {
                                tv_start.setText(DateUtils.addDays(-60,
                                        DateUtils.formatDate(endDate, "yyyyMMdd", "yyyy-MM-dd")));
                                startDate = DateUtils.formatDate(tv_start.getText()
                                        .toString(), "yyyy-MM-dd", "yyyyMMdd");
                            }
                            if (differ <= 0) {
                                tv_start.setText(DateUtils.addDays(-1,
                                        DateUtils.formatDate(endDate, "yyyyMMdd", "yyyy-MM-dd")));
                                startDate = DateUtils.formatDate(tv_start.getText()
                                        .toString(), "yyyy-MM-dd", "yyyyMMdd");
                            }
                            L.debug(TAG,endDate);

                        }

                        // The picked date goes into the view that opened the picker after the
                        // other date has been adjusted; then the whole range is sent.
                        textView.setText(y + "-" + DateUtils.padZero(m) + "-" + DateUtils.padZero(d));
                        notifyQuery(startDate, endDate);
                    }
                });
        // Shown over the root layout, with the dismiss listener attached right after.
        datePickerWindow.show(llRoot);
        datePickerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 消失的时候将window背景恢复为原来
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });
    }
    /**
     * Registers the single receiver of ranges; a later call replaces the earlier one, and null
     * turns delivery off.
     */
    public void setOnQueryClickListener(OnQueryClickListener listener) {
        this.queryClickListener = listener;
    }
    /**
     * 查询点击事件
     */
    public interface OnQueryClickListener {
        /**
         * Receives both dates as yyyyMMdd strings, built as in this activity.
         */
        void onQuery(String start, String end);
    }
}
