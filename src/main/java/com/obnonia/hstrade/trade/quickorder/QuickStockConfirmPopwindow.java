/*
 * Shows a read-only confirmation of a quick order (stock name and code, price, volume) and reports
 * the user's choice through onQuickConfirmClickListener. create builds a fresh popup. Its
 * constructor first inflates the layout in setupWindow. bindData then finds the views, fills them,
 * wires the clicks and picks the hint text, and last applies day or night colours. This order
 * matters because bindData and applySkin both use rootView and the view fields. showAtAnchor
 * toggles the popup over an anchor. setConfirmClickListener may be called after showing, since the
 * click handler checks for a null listener.
 */
package com.obnonia.hstrade.trade.quickorder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.trade.R;

public class QuickStockConfirmPopwindow extends PopupWindow {

    /**
     * Holds only the most recently created popup.
     */
    private static QuickStockConfirmPopwindow currentInstance = null;
    private onQuickConfirmClickListener confirmListener;
    private Context context;
    private View rootView;
    /**
     * Used only for positioning in showAtAnchor; setupWindow always sizes the window itself as
     * WRAP_CONTENT.
     */
    private int popupHeight;
    private ImageView backImage;
    private ImageView cancelImage;
    private TextView codeText;
    private TextView priceText;
    private TextView amountText;
    private Button confirmButton;
    private TextView longziText;
    private TextView tipsText;
    private TextView firstHintText;
    private TextView secondHintText;

    /**
     * Back only dismisses, without notifying. Cancel reports 2 and confirm reports 1, each before
     * dismissing, so the listener runs while the popup is still showing. With no listener set,
     * cancel and confirm just dismiss.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                dismiss();

            } else if (id == R.id.tv_cancel) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(2);
                }
                dismiss();

            } else if (id == R.id.btn_confirm) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(1);
                }
                dismiss();
            }

        }
    };


    private QuickStockConfirmPopwindow(Context context, StockInfo stockData, int quickOrderType, String orderPrice, String orderVolume) {
        this.context = context;
        // bindData repeats the same isKcbRestricted check to choose the hint text, so both
        // decisions follow the same stock fields.
        if (KCBTradeUtil.isKcbRestricted(stockData.market,stockData.zqlb)){
            //KCB stocks use a separate popup height
            setupWindow((int) this.context.getResources().getDimension(R.dimen.quick_order_popup_height1));
        }else {
            // MATCH_PARENT is -1, which setupWindow treats as a request for the default
            // quick_order_popup_height dimension rather than as a literal height.
            setupWindow(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        bindData(stockData, quickOrderType, orderPrice, orderVolume);
    }

    /**
     * Only order types 302 and 802 switch the button to the sell label with a blue background;
     * every other type keeps the layout's default text and background.
     */
    private void styleConfirmButton(int quickOrderType) {
        if (quickOrderType == 302 || quickOrderType == 802) {
            confirmButton.setText("确认卖出");
            confirmButton.setBackgroundResource(R.drawable.btn_blue_full);
        }
    }

    /**
     * Returns 0 when context is null, which as an ARGB colour is fully transparent.
     */
    private int getNightTextColor() {
        if (context != null) {
            return context.getResources().getColor(R.color.qlColorTextmain_night);
        }
        return 0;
    }

    /**
     * Any non-default skin is treated as night: the background and text take night colours, and
     * the two icons get the day background colour as a filter. The default skin uses the inverse
     * pairing.
     */
    private void applySkin() {

        if (!SkinManager.getInstance().isDefaultSkin()) {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.qlColorMainBg_night));
            codeText.setTextColor(getNightTextColor());
            priceText.setTextColor(getNightTextColor());
            amountText.setTextColor(getNightTextColor());
            tipsText.setTextColor(getNightTextColor());
            firstHintText.setTextColor(getNightTextColor());
            secondHintText.setTextColor(getNightTextColor());
            backImage.setColorFilter(context.getResources().getColor(R.color.qlColorMainBg));
            cancelImage.setColorFilter(context.getResources().getColor(R.color.qlColorMainBg));

        } else {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.qlColorMainBg));
            codeText.setTextColor(getDayTextColor());
            priceText.setTextColor(getDayTextColor());
            amountText.setTextColor(getDayTextColor());
            tipsText.setTextColor(getDayTextColor());
            firstHintText.setTextColor(getDayTextColor());
            secondHintText.setTextColor(getDayTextColor());
            backImage.setColorFilter(context.getResources().getColor(R.color.qlColorMainBg_night));
            cancelImage.setColorFilter(context.getResources().getColor(R.color.qlColorMainBg_night));

        }
    }

    /**
     * Each call builds a new popup and overwrites the static reference. An earlier popup is not
     * dismissed here, so a caller that is still showing one must close it itself.
     */
    public static QuickStockConfirmPopwindow create(Context context, StockInfo stockData, int quickOrderType, String orderPrice, String orderVolume) {
        if (currentInstance != null) {
            currentInstance = null;
        }
        currentInstance = new QuickStockConfirmPopwindow(context, stockData, quickOrderType, orderPrice, orderVolume);

        return currentInstance;
    }

    private int getDayTextColor() {
        if (context != null) {
            return context.getResources().getColor(R.color.qlColorTextmain);
        }
        return 0;
    }

    /**
     * Example: passing -1 stores the quick_order_popup_height dimension in popupHeight, while
     * passing the KCB dimension stores it unchanged. The window height stays WRAP_CONTENT whatever
     * is passed, so popupHeight only affects where showAtAnchor places the popup.
     */
    private void setupWindow(int windowHeight) {
        if (windowHeight == -1) {
            this.popupHeight = (int) context.getResources().getDimension(R.dimen.quick_order_popup_height);
        } else {
            this.popupHeight = windowHeight;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.ql_dialog_quick_order_confirm, null);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    private void bindData(StockInfo stockData, int quickOrderType, String orderPrice, String orderVolume) {
        backImage = (ImageView) rootView.findViewById(R.id.iv_back);
        cancelImage = (ImageView) rootView.findViewById(R.id.tv_cancel);
        codeText = (TextView) rootView.findViewById(R.id.tv_code);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);
        amountText = (TextView) rootView.findViewById(R.id.tv_amount);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        longziText = (TextView) rootView.findViewById(R.id.tv_longzi);
        tipsText = (TextView) rootView.findViewById(R.id.tv_tips);
        firstHintText = (TextView) rootView.findViewById(R.id.tv_1);
        secondHintText = (TextView) rootView.findViewById(R.id.tv_2);

        // Name and code are joined by a tab character into one line.
        codeText.setText(stockData.stockName + "\t" + stockData.stockCode);
        priceText.setText(orderPrice);
        amountText.setText(orderVolume);

        backImage.setOnClickListener(clickListener);
        cancelImage.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        // Styling runs before applySkin, which only changes text colours, the background and the
        // icon filters and leaves the button's text and background alone.
        styleConfirmButton(quickOrderType);
        // For restricted stocks the longzi text replaces the generic tips. Types 301 and 801 get
        // the buy string in red; all other types get the sell string in blue.
        if (KCBTradeUtil.isKcbRestricted(stockData.market,stockData.zqlb)) {
            longziText.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
            if (quickOrderType == 301 || quickOrderType == 801){
                longziText.setText(context.getText(R.string.longzi_buy));
                longziText.setTextColor(context.getResources().getColor(R.color.qlColorTextRed));
            }else {
                longziText.setText(context.getText(R.string.longzi_sell));
                longziText.setTextColor(context.getResources().getColor(R.color.qlColorTextBlue));
            }
        } else {
            longziText.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
        }
        applySkin();

    }

    /**
     * Receives 1 when the confirm button is pressed and 2 when the cancel view is pressed; closing
     * via back sends nothing.
     */
    public interface onQuickConfirmClickListener {
        void onConfirm(int type);
    }

    /**
     * Acts as a toggle: a call while the popup is showing only dismisses it. The y offset puts the
     * popup's top popupHeight above the anchor's bottom edge. For an anchor at screen y 1200 with
     * height 100 and popupHeight 500, the popup is shown at y 800.
     */
    public void showAtAnchor(View anchorView) {
        if (isShowing()) {
            dismiss();
        } else {
            int[] viewPos = new int[2];
            anchorView.getLocationOnScreen(viewPos);
            int height = anchorView.getHeight();
            showAtLocation(anchorView, Gravity.TOP, 0, viewPos[1] + height - popupHeight);
        }

    }


    public void setConfirmClickListener(onQuickConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


}
