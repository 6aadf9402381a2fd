/*
 * Shows a confirmation dialog with a title message, an embedded web page, an agreement checkbox
 * and one or two buttons. The ok button starts disabled and is enabled and recoloured only while
 * the checkbox is ticked. A button press may dismiss the dialog and then reports to one of two
 * callbacks chosen by clickType. Button texts can be set before or after the dialog is created.
 * loadPage, uncheckAgreement and isAgreed rely on views bound in onCreate.
 */
package com.obnonia.hstrade.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obnonia.hstrade.trade.stocktrade.fund.view.IFundTradeClickCallBack;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

public class FundTipsDialog extends Dialog {
    private BridgeWebView webView;
    private String message;
    private boolean singleButton;
    private TextView titleView;
    private Button okButton;
    private Button noButton;
    private CheckBox checkBox;
    private IClickCallBack clickCallBack;
    /**
     * Both default to true, and only the ok flag has a setter, so the no button always dismisses.
     */
    private boolean dismissOnOk = true;
    private boolean dismissOnNo = true;
    /**
     * Selects the callback route: 0 uses clickCallBack and 1 uses fundClickCallBack. With any
     * other value a press at most dismisses the dialog.
     */
    private int clickType;
    private IFundTradeClickCallBack fundClickCallBack;
    private Context context;
    private String okText;
    private String noText;

    public FundTipsDialog(Context context, String message, boolean singleButton, int clickType) {
        super(context);
        // Must precede setContentView, which onCreate calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.message = message;
        this.singleButton = singleButton;
        this.context = context;
        this.clickType = clickType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_fund_fx_tips_dialog);
        // Tapping outside does not close the dialog, so the choice comes through the buttons.
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        View lineView = findViewById(R.id.divider_line);
        okButton = findViewById(R.id.btn_ok);
        noButton = findViewById(R.id.btn_no);
        checkBox = findViewById(R.id.checkbox);
        // Texts set before the dialog was first shown, when the buttons did not exist yet.
        if (okText != null) {
            okButton.setText(okText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }
        // Keeps the ok button in step with the agreement: ticking enables it in red, and unticking
        // disables it in gray.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                okButton.setEnabled(isChecked);
                if (isChecked) {
                    okButton.setTextColor(context.getResources().getColor(R.color.qlColorTextRed));
                } else {
                    okButton.setTextColor(context.getResources().getColor(R.color.qlColorTextGray));
                }
            }
        });
        titleView.setText(message);
        // In single-button mode the no button and its divider are hidden, and no listener is
        // attached to the no button.
        if (singleButton) {
            noButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            noButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog dismisses first and then reports. Dismissing does not clear the
                    // callback fields, so the call still reaches them.
                    if (dismissOnNo) {
                        dismiss();
                    }
                    if (clickType == 0 && clickCallBack != null) {
                        clickCallBack.onConfirm();
                    } else if (clickType == 1 && fundClickCallBack != null) {
                        fundClickCallBack.onSellClick(clickType);
                    }
                }
            });
        }
        okButton.setHeight(5);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnOk) {
                    dismiss();
                }
                // For type 1, an ok press reports onBuyClick and a no press reports onSellClick,
                // each passing the clickType value.
                if (clickType == 0 && clickCallBack != null) {
                    clickCallBack.onCancel();
                } else if (clickType == 1 && fundClickCallBack != null) {
                    fundClickCallBack.onBuyClick(clickType);
                }
            }
        });
        // Stays disabled until the checkbox is ticked, and nothing here ticks it, so the user
        // must.
        okButton.setEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //设置缓存大小
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachDir = context.getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachDir);
        //允许WebView使用File协议
        webView.getSettings().setAllowFileAccess(true);
        //开启应用程序缓存
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        //设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
    }

    public void setClickCallBack(IClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setNoButtonText(String text) {
        // Before onCreate there is no button yet: the text is kept and onCreate applies it.
        noText = text;
        // The lookup returns null until the content view exists, and the stored text covers that
        // case.
        if(noButton == null){
            noButton = findViewById(R.id.btn_no);
        }
        if (noButton != null) {
            noButton.setText(text);
        }
    }

    public void setOkButtonText(String text) {
        okText = text;
        if(okButton == null){
            okButton = findViewById(R.id.btn_ok);
        }
        if (okButton != null) {
            okButton.setText(text);
        }
    }

    public void setFundTradeClickCallBack(IFundTradeClickCallBack fundClickCallBack) {
        this.fundClickCallBack = fundClickCallBack;
    }

    public void setDismissOnOk(boolean dismissOnOk) {
        this.dismissOnOk = dismissOnOk;
    }


    /**
     * 加载地址
     */
    public void loadPage(String url) {
        // A null or empty URL is ignored, as is any call made before onCreate binds the web view.
        if (!TextUtils.isEmpty(url)) {
            WebView view = this.webView;
            if (view != null) {
                view.loadUrl(url);
            }
        }
    }

    /**
     * Needs onCreate to have run, because checkBox is assigned only there. If the box was ticked,
     * the change listener then disables the ok button.
     */
    public void uncheckAgreement(){
        checkBox.setChecked(false);
    }

    /**
     * Like uncheckAgreement, this is valid only after onCreate.
     */
    public boolean isAgreed(){
        return checkBox.isChecked();
    }

}
