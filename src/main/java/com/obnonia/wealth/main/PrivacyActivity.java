package com.obnonia.wealth.main;

import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.FileUtils;

/**
 * Shows the privacy policy or the user agreement (extra "label": "隐私协议" / "用户协议") from the
 * bundled texts privacy.txt / agreement.txt.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_privacy;
    }

    @Override
    protected void initViews() {
        String label = getIntent().getStringExtra("label");
        if (label == null) {
            label = "隐私协议";
        }
        ((TextView) findViewById(R.id.tv_title_text)).setText(label);
        String file = "用户协议".equals(label) ? "agreement.txt" : "privacy.txt";
        ((TextView) findViewById(R.id.tv_content)).setText(FileUtils.readAssetFile(context, file));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
