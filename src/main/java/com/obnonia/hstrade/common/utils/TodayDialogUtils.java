/*
 * Shows a modal notice about the daily profit and loss figure, with a title, fixed disclaimer and
 * hint text, and one or two buttons. The constructor only stores the title, the cancel-hiding flag
 * and the context. onCreate then builds the view: it sets the layout, picks a background by skin,
 * applies a font loaded from assets, sizes the window and wires the buttons. Each button click
 * dismisses the dialog first and then notifies whatever IClickCallBack was last passed to
 * setClickCallBack, if any.
 */
package com.obnonia.hstrade.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.trade.R;

/**
 * 自定义弹出框
 */
public class TodayDialogUtils extends Dialog {
    private TextView cancelButton, okButton, messageView, titleView;
    private String title;
    private boolean hideCancel;
    private Context context;
    /**
     * Stays null until setClickCallBack is called, so the buttons can dismiss the dialog without
     * notifying anyone.
     */
    private IClickCallBack callBack = null;

    public TodayDialogUtils(Context context, String title, String message, boolean hideCancel) {
        super(context, R.style.popDialogStyle);
        // The no-title feature must be requested before any content is added, so it is done here,
        // ahead of the setContentView call in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        this.hideCancel = hideCancel;
        this.context = context;
    }
    public void setOkText(String text){
        // The button view exists only after onCreate has set the layout; until then, looking it up
        // by id has nothing to find.
        if (okButton== null){
            okButton = findViewById(R.id.btn_toast_ok);
        }
        okButton.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_toast_main_today);
        // Touches outside the dialog do not close it; the shown code closes it only from the
        // button handlers.
        setCanceledOnTouchOutside(false);
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        LinearLayout layout = findViewById(R.id.toast_layout_root);
        // Picks one of two rounded backgrounds, depending on whether the default skin is active.
        layout.setBackgroundResource(isDefaultSkin?R.drawable.white_round_coner15_bg:R.drawable.white_round_coner15_balck_bg);
        Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/digital.ttf");
        titleView = (TextView) findViewById(R.id.tv_toast_title);
        messageView = (TextView) findViewById(R.id.tv_toast_message);
        TextView exchangeTableHint = (TextView) findViewById(R.id.tv_input_hand);
        int height = ScreenUtils.getScreenHeight(context);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Makes the dialog window as tall as the screen height reported by ScreenUtils.
        lp.height = height;
        dialogWindow.setAttributes(lp);
        titleView.setTypeface(typeface);
        messageView.setTypeface(typeface);
        exchangeTableHint.setTypeface(typeface);
        View line = findViewById(R.id.divider_line);
        titleView.setText(title);

        String mp_feedBackContent = "    免责声明: “当日盈亏”数据在特殊情况下可能出现误差，仅供参考，不作为账户资产的清算与结算依据，我司不会根据此数据对资产进行计增或者计减，但无论准确与否均不影响资产安全性。最终盈亏情况，请以实际交割单、对账单数据为准。";
        String mp_exchangeTableHint = "1. “当日盈亏”为交易时段的参考数据，非交易日以及交易日非交易时段（特别是晚上17:00--24:00清算时间），数据可能不准确。\n" +
                "2. “当日盈亏”计算口径为普通账户的场内沪深A股持仓证券。\n" +
                "3. 如因网络原因导致持仓证券行情更新，盈亏数据可能出现误差。";
        messageView.setText(mp_feedBackContent);
        exchangeTableHint.setText(mp_exchangeTableHint);
        okButton = (TextView) findViewById(R.id.btn_toast_ok);
        cancelButton = (TextView) findViewById(R.id.btn_toast_no);
        okButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);
        // When the cancel button is hidden, the divider line is hidden too, so the ok button
        // stands alone.
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so the callback sees it
                    // already closed.
                    dismiss();
                    if (callBack != null) {
                        callBack.onConfirm();
                    }
                }
            });
        }
        okButton.setHeight(5);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        });
    }

    public void setClickCallBack(IClickCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Looks the cancel button up by id only if onCreate has not yet stored it.
     */
    public void setCancelText(String text){
        if (cancelButton== null){
            cancelButton = findViewById(R.id.btn_toast_no);
        }
        cancelButton.setText(text);
    }

}
