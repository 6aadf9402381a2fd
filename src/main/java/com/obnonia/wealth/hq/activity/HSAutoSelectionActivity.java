/*
 * Menu screen with three tiles: one opens the stock pool screen, the other two open the code
 * search screen with a different "market" extra each. When a non-default skin is active, all three
 * tiles get a bordered dark background.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;

public class HSAutoSelectionActivity extends BaseActivity {

    @BindView(R.id.rl_poll)
    RelativeLayout rlPoll;
    @BindView(R.id.rl_xtxg)
    RelativeLayout rlXtxg;
    @BindView(R.id.rl_kline)
    RelativeLayout rlKline;

    @Override
    protected int getLayoutId() {
        return R.layout.hs_activity_auto_selection;
    }

    @Override
    protected void initViews() {
        // Only non-default skins replace the backgrounds, so the default skin keeps whatever the
        // layout defines.
        if (!SkinManager.getInstance().isDefaultSkin()) {
            rlPoll.setBackgroundResource(R.drawable.bg_border_coner_black);
            rlXtxg.setBackgroundResource(R.drawable.bg_border_coner_black);
            rlKline.setBackgroundResource(R.drawable.bg_border_coner_black);
        }
    }

    @OnClick({R.id.rl_xtxg, R.id.rl_kline})
    public void clickView(View v) {
        Intent intent = new Intent(context, QLSearchCodeActivity.class);
        // Both tiles share this handler, and the clicked view's id picks the extra: -1 for
        // rl_xtxg, -2 for rl_kline.
        intent.putExtra("market", ((v.getId() == R.id.rl_xtxg) ? -1 : -2));
        startActivity(intent);
    }

    @OnClick(R.id.rl_poll)
    public void pool() {
        Intent intent = new Intent(context,HSStockPoolActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }
}
