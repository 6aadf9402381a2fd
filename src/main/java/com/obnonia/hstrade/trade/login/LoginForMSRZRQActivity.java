/*
 * Hosts LoginForRzrqFragment in the ll_content container under a padded, selected title and a
 * visible back icon. Both the back icon and the system back key go through onBackPressed, which
 * pauses the fragment's presenters and then finishes the activity.
 */
package com.obnonia.hstrade.trade.login;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnonia.hstrade.base.TradeBaseActivity;
import com.gallenor.trade.R;

/**
 * 融资融券登录界面
 */
public class LoginForMSRZRQActivity extends TradeBaseActivity {

    private LoginForRzrqFragment rzrqFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_trade_main;
    }

    @Override
    protected void initData() {
        rzrqFragment = new LoginForRzrqFragment();
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // Horizontal padding comes from SPACE_5 and vertical padding from SPACE_2, truncated to
        // whole pixels by the int cast.
        int l_r = (int) getResources().getDimension(R.dimen.SPACE_5);
        int t_b = (int) getResources().getDimension(R.dimen.SPACE_2);
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("融资融券交易");
        tv_title.setPadding(l_r, t_b, l_r, t_b);
        // The selected state makes the text color selector and the background selector draw their
        // selected look.
        tv_title.setSelected(true);
        tv_title.setTextColor(getResources().getColorStateList(R.color.text_seletor));
        tv_title.setBackgroundResource(R.drawable.full_selector);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_content, rzrqFragment);
        transaction.commit();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pausing is done here rather than in the click listener, so the icon and the hardware
        // back key share one path.
        deactivatePresentersAndFinish();
    }

    /**
     * 通知登录页面后关闭当前界面
     */
    private void deactivatePresentersAndFinish() {
        // The null check covers a back press that arrives before initData has created the
        // fragment.
        if (rzrqFragment != null){
            rzrqFragment.setPresentersPaused(true);
        }
        finish();
    }
}
