/*
 * Hosts the stock trading login screen: it reads a function name from the launching intent, builds
 * the login fragment with it, styles the title bar and adds the fragment into the content
 * container. Going back, by the back icon or the system key, calls togglePresenters(true) on the
 * fragment and closes the activity.
 */
package com.obnonia.hstrade.trade.login;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.gallenor.trade.R;

@Route(path = "/tradestock_Activity/main")
public class LoginForTradeActivity extends TradeBaseActivity {
    private LoginForStockFragmentNew fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_trade_main;
    }

    @Override
    protected void initData() {
        // If the intent carries no func_name extra, null is passed on to the fragment factory.
        String funcName = getIntent().getStringExtra("func_name");
        fragment = LoginForStockFragmentNew.newInstance(funcName);
        int padding = (int) getResources().getDimension(R.dimen.SPACE_5);
        int padding2 = (int) getResources().getDimension(R.dimen.SPACE_2);
        final ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("股票交易");
        tvTitle.setPadding(padding,padding2, padding, padding2);
        tvTitle.setSelected(true);
        tvTitle.setTextColor(getResources().getColorStateList(R.color.text_seletor));
        tvTitle.setBackgroundResource(R.drawable.full_selector);
        // The fragment is added in code, not declared in the layout, so ql_activity_trade_main
        // must contain ll_content.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_content, fragment);
        transaction.commit();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void deactivatePresentersAndFinish() {
        if(fragment != null){
            fragment.togglePresenters(true);
        }
        finish();

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and deactivatePresentersAndFinish runs after it;
        // the back icon's listener also comes here.
        super.onBackPressed();
        deactivatePresentersAndFinish();
    }
}
