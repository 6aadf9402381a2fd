/*
 * Shows a non-cancelable agreement dialog whose title and body come from the privacy section of
 * the app's base config, with the body's first and last 《…》 titles turned into links. The privacy
 * link opens the ARouter route /tougu/WebView with type yinsi when brokerCode is 212, and
 * PrivacyActivity labelled 隐私协议 otherwise; the user-agreement link does the same with yonghu and
 * 用户协议. Both buttons dismiss the dialog first and then call the listener passed to
 * setDialogListener, if one is set by the time of the click.
 */
package com.obnonia.wealth.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.main.PrivacyActivity;
import com.gallenor.base.utils.MIniFile;

import java.lang.ref.SoftReference;

/**
 * 自定义隐私协议弹出框
 */
public class PrivacyDialog extends Dialog {

    /**
     * The context is held softly and fetched with get() each time a span is drawn or clicked or
     * the highlight colour is resolved.
     */
    private SoftReference<Context> contextRef;

    private TextView titleView;
   private TextView privacyView;
    private TextView negativeButton;
    private TextView positiveButton;
    private OnDialogListener listener;

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        contextRef = new SoftReference<>(context);
        // A window feature must be requested before the content view is set, and setContentView
        // only runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps do not close it, so only the two buttons dismiss it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_privacy_view);

        titleView = (TextView) findViewById(R.id.tv_title);
        privacyView = (TextView) findViewById(R.id.tv_privacy);
        negativeButton = (TextView) findViewById(R.id.negativeButton);
        positiveButton = (TextView) findViewById(R.id.positiveButton);

        MIniFile config = QlgHqApp.getInstance().getBaseConfig();

        titleView.setText(config.readString("privacy", "privacyTitle", ""));
        final String content = config.readString("privacy", "privacycontent", "");


        privacyView.setMovementMethod(LinkMovementMethod.getInstance());//使超链接可以点击
        privacyView.setHighlightColor(contextRef.get().getResources().getColor(android.R.color.transparent));//去掉点击链接是背景变色

        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                if (QlgHqApp.getInstance().brokerCode == 212) {
                    ARouter.getInstance().build("/tougu/WebView").withString("type", "yinsi").navigation();//ARouter跳转
                }else {
                    PageUtils.openActivityWithLabel(contextRef.get(), PrivacyActivity.class, "隐私协议");//普通跳转
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(contextRef.get().getResources().getColor(R.color.btn_blue_text_seletor));
                ds.setUnderlineText(false);
            }
        };

        // The span runs from the first 《 through the first 》: for 请阅读《隐私政策》和《用户协议》 the indices are
        // 3 to 9, covering 《隐私政策》. The body is expected to contain these brackets; with a single
        // pair, both links cover the same title.
        spannableString.setSpan(clickableSpan1, content.indexOf("《"), content.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {


            @Override
            public void onClick(@NonNull View widget) {
                if (QlgHqApp.getInstance().brokerCode == 212) {
                    ARouter.getInstance().build("/tougu/WebView").withString("type", "yonghu").navigation();//ARouter跳转
                }else {
                    PageUtils.openActivityWithLabel(contextRef.get(), PrivacyActivity.class, "用户协议");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(contextRef.get().getResources().getColor(R.color.btn_blue_text_seletor));
                ds.setUnderlineText(false);
            }
        };

        // The last 《…》 pair gets the user-agreement link; in the example above that is indices 10
        // to 16, covering 《用户协议》.
        spannableString.setSpan(clickableSpan2, content.lastIndexOf("《"), content.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        privacyView.setText(spannableString);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closed; with no listener set, the tap only closes the dialog.
                dismiss();
                if (listener!=null){
                    listener.onNegativeClick();
                }
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener!=null){
                    listener.onPositiveClick();
                }
            }
        });
    }

    // 创建者模式,链式调用
    public PrivacyDialog setDialogListener(OnDialogListener listener) {
        // The buttons read this field when clicked, so it may be set before or after show();
        // returning this lets the call be chained onto the constructor.
        this.listener = listener;
        return this;
    }

    public interface OnDialogListener{
        void onPositiveClick();
        void onNegativeClick();
    }
}
