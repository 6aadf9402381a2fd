package com.obnonia.wealth.main;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;

/**
 * The settings page opened from web pages: the mine page's rows (MineFragment) on a page of its own.
 */
public class QLgSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_setting;
    }

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_setting, new MineFragment()).commit();
    }
}
