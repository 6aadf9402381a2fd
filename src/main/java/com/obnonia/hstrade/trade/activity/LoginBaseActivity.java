/*
 * Login screen that shows a stock or a credit login fragment in fl_content and lets the user
 * switch between them from a drop-down popup opened by tapping the title. initData sets the title,
 * installs the stock fragment as the default and builds the popup once. onClick toggles that
 * popup. Each popup item's TvLoginWaysClickListener copies its label into the title, dismisses the
 * popup and swaps the fragment. The system back key posts a LoginEvent before finishing, while the
 * tv_back view finishes without posting.
 */
package com.obnonia.hstrade.trade.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.trade.login.LoginForRzrqFragment;
import com.obnonia.hstrade.trade.login.LoginForStockFragment;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginBaseActivity extends TradeBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Created in initLoginTypePopup during initData and reused for every title tap; it is null
     * before that, which is why each use checks it.
     */
    private PopupWindow popupWindow = null;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_login_forall;
    }

    private void initTitle() {
        tvTitle.setText("期权交易登录");
        bindClickListeners();
    }

    private void bindClickListeners() {
        tvTitle.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle();
        // The stock fragment is the default content and matches the first popup label, though the
        // title keeps the fixed heading set in initTitle until a label is picked.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new LoginForStockFragment();
        fragmentTransaction.replace(R.id.fl_content, fragment);
        fragmentTransaction.commit();
        initLoginTypePopup();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Subscribers on the default bus receive LoginEvent(0) only on this path; leaving through
        // tv_back in onClick skips the post.
        EventBus.getDefault().post(new LoginEvent(0));
        finish();
    }

    /**
     * Builds the drop-down popup for choosing the login type.
     */
    private void initLoginTypePopup() {
        List<String> listString = new ArrayList<>();
        listString.add("股票交易登录");
        listString.add("信用交易登录");

        // Dismisses a popup that is still showing before the field is replaced, so no visible
        // window is left without a reference.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.bg_popwindow);
        // A separator goes only between items: with the two labels, one gray line follows the
        // first item and none follows the last.
        int count = 0;
        for (String r : listString) {
            TextView textView = new TextView(context);
            textView.setPadding(20, 20, 20, 20);
            textView.setGravity(Gravity.CENTER);
            textView.setText(r);
            textView.setTextSize(20);
            textView.setTextColor(getResources().getColor(android.R.color.white));
            textView.setBackgroundResource(R.color.qlColorRedBG);
            // Each item gets its own listener holding its label, which later becomes the title and
            // selects the fragment.
            textView.setOnClickListener(new TvLoginWaysClickListener(r));
            linearLayout.addView(textView);
            if (count < listString.size() - 1) {
                LinearLayout llSeperator = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(context, 1));
                layoutParams.setMargins(10, 0, 10, 0);
                llSeperator.setLayoutParams(layoutParams);
                llSeperator.setBackgroundColor(Color.LTGRAY);
                linearLayout.addView(llSeperator);
            }
            count++;
        }

        popupWindow = new PopupWindow(linearLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touch and focus let a tap elsewhere or the back key dismiss the popup; older
        // Android versions ignore outside touches on a popup that has no background drawable, so a
        // transparent one is set.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            // Toggles the popup: a hidden one opens 20 px below the title, and a showing one is
            // dismissed.
            if (popupWindow != null && !popupWindow.isShowing()) {
                popupWindow.showAsDropDown(tvTitle, 0, 20);
            } else {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        } else if (id == R.id.tv_back) {
            finish();
        }
    }

    private class TvLoginWaysClickListener implements View.OnClickListener {

        private String text;

        public TvLoginWaysClickListener(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            // The label becomes the title, so the title names the chosen login type and still
            // opens the popup when tapped.
            tvTitle.setText(text);

            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Picks the fragment by a substring of the label text, so the labels in initLoginTypePopup
            // must keep these words. A label containing neither commits an empty transaction but
            // still changes the title.
            if (text.contains("股票")) {
                Fragment fragment = new LoginForStockFragment();
                fragmentTransaction.replace(R.id.fl_content, fragment);

            } else if (text.contains("信用")) {
                Fragment fragment = new LoginForRzrqFragment();
                fragmentTransaction.replace(R.id.fl_content, fragment);
            }
            fragmentTransaction.commit();
        }
    }
}
