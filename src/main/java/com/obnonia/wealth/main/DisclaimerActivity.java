/*
 * Shows a text page read from an asset file: the disclaimer by default, or the IPO risk notice
 * when the launching intent's "type" extra is 1.
 */
package com.obnonia.wealth.main;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.FileUtils;

public class DisclaimerActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_disclaimer;
    }

    @Override
    protected void initViews() {
        String filename = "disclaimer.txt";
        String title = "免责声明";

        // Any other value, including a missing extra (which reads as 0), keeps the disclaimer file
        // and title.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            filename = "iporisk.txt";
            title = "风险提示说明";
        }
        tvTitle.setText(title);
        // The context field comes from BaseActivity.
        String content = FileUtils.readAssetFile(context, filename);
        tvContent.setText(content);
    }
}
