/*
 * Shows a push notification the user opened. The title and alert text come from intent extras
 * under the cn.jpush.android keys. The EXTRA JSON is parsed into a NoticeBean whose link is
 * displayed. Tapping the link passes it to openUrl, which opens a browser chooser or shows a toast
 * when no app can handle it.
 */
package com.obnonia.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obnonia.tougu.R;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.NoticeBean;
import com.gallenor.base.utils.ToastUtils;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;

    @BindView(R.id.tv_notice_content)
    TextView tvContent;

    @BindView(R.id.tv_notice_url)
    TextView tvUrl;

    /**
     * Null when the EXTRA value is absent, and tapping the link then does nothing.
     */
    private NoticeBean noticeBean;

    /**
     * Builds a VIEW intent for the URL and checks with the package manager that some activity can
     * handle it before starting a chooser.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            // The chooser makes the user pick a browser each time instead of using a default.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.show(context, "链接错误或无浏览器");
        }
    }

    @OnClick(R.id.iv_back)
    public void backPre() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_notice;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        String title = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        tvTitle.setText("通知");
        tvNoticeTitle.setText(title);

        String content = intent.getStringExtra("cn.jpush.android.ALERT");
        tvContent.setText(content);

        String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
        // Gson returns null for a null extra, so the link view then keeps the text from the
        // layout.
        noticeBean = new Gson().fromJson(extra, NoticeBean.class);
        if (noticeBean != null) {
            tvUrl.setText(noticeBean.getLinkUrl());
        }

    }

    @OnClick(R.id.tv_notice_url)
    public void onClick(View view) {
        // Only the link view is bound to this method; the null check covers notices that arrived
        // without EXTRA data.
        if (view.getId() == R.id.tv_notice_url && noticeBean != null) {
            openUrl(context, noticeBean.getLinkUrl());
        }
    }
}
