/*
 * Shows the mine page: on setup it puts a new MineFragment into fl_content with one committed
 * transaction, and back closes the activity.
 */
package com.obnonia.wealth.main;

import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseActivity;

public class QlgMineActivity extends BaseActivity {

    @OnClick(R2.id.iv_back)
    public void backPre() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_mine;
    }

    @Override
    protected void initViews() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MineFragment mineFragment = new MineFragment();
        ft.replace(R.id.fl_content, mineFragment);
        ft.commit();
    }
}
