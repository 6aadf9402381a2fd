package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.widget.KLinePoupWindow;
import com.gallenor.base.bean.StockInfo;

/**
 * The menu bar under the K-line: period label, indicator label, the self-list button and the
 * early-warning button, for the stock last set.
 */
public class FSMenuView extends LinearLayout {

    public interface OnClickEarlyWarningListener {
        void onClickEarlyWarning();

        /** The self-list button was tapped. */
        void onSelfClick();

        /** A period was picked from the period menu; periodMenuType is its label, e.g. "日K". */
        void onPeriodSelected(String periodMenuType);
    }

    /**
     * Cycle codes of the period menu in the order shown; KLineMenuManager.getPeriodLabel names them.
     */
    private static final int[] PERIODS = {4, 6, 7, 5, 8, 1, 2, 3, 10, 12};

    private TextView timeMenuText;
    private TextView indexMenuText;
    private TextView selfText;
    private TextView warningText;
    private OnClickEarlyWarningListener onWarningListener;
    private StockInfo stockInfo;
    private int market;
    private int stockType;
    private String stockCode;

    public FSMenuView(Context context) {
        this(context, null);
    }

    public FSMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ql_view_fs_menu, this, true);
        timeMenuText = findViewById(R.id.tv_time_menu);
        indexMenuText = findViewById(R.id.tv_index_menu);
        selfText = findViewById(R.id.tv_self);
        warningText = findViewById(R.id.tv_warning);
        warningText.setOnClickListener(v -> {
            if (onWarningListener != null) {
                onWarningListener.onClickEarlyWarning();
            }
        });
        selfText.setOnClickListener(v -> {
            if (onWarningListener != null) {
                onWarningListener.onSelfClick();
            }
        });
        timeMenuText.setOnClickListener(v -> showPeriodMenu());
        indexMenuText.setOnClickListener(v -> showIndexMenu());
    }

    /** Opens the K-line menu's groups above this bar; a pick is posted as a MenuEvent (PopItemView). */
    private void showIndexMenu() {
        PopItemView menuView = new PopItemView(getContext());
        PopupWindow indexWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setPopupWindow(indexWindow);
        menuView.setMenus(KLineMenuManager.getInstance().getMenuGroups());
        indexWindow.setOutsideTouchable(true);
        indexWindow.showAsDropDown(this);
    }

    /**
     * Opens the period row above this bar with the current cycle selected. A pick becomes the
     * K-line menu's cycle (the one the page requests) before the listener hears its label.
     */
    private void showPeriodMenu() {
        KLineMenuManager menu = KLineMenuManager.getInstance();
        List<String> labels = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < PERIODS.length; i++) {
            labels.add(menu.getPeriodLabel(PERIODS[i]));
            if (PERIODS[i] == menu.getCycle()) {
                current = i;
            }
        }
        final KLinePoupWindow periodWindow = new KLinePoupWindow(getContext(), labels);
        periodWindow.selectItem(current);
        periodWindow.setOnSelectedListener(index -> {
            periodWindow.dismiss();
            menu.setCycleIndex(PERIODS[index]);
            setTimeMenuText(labels.get(index));
            if (onWarningListener != null) {
                onWarningListener.onPeriodSelected(labels.get(index));
            }
        });
        periodWindow.toggleAt(this);
    }

    public void setOnWarningListener(OnClickEarlyWarningListener listener) {
        this.onWarningListener = listener;
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setMarketType(int market, int stockType) {
        this.market = market;
        this.stockType = stockType;
    }

    public void setStockCode(int market, String stockCode) {
        this.market = market;
        this.stockCode = stockCode;
    }

    /** Shows the label of the period (cycle) chosen in the K-line menu. */
    public void setTimeMenuText() {
        KLineMenuManager menu = KLineMenuManager.getInstance();
        timeMenuText.setText(menu.getPeriodLabel(menu.getCycle()));
    }

    /** Shows the given period label, as picked from a period event. */
    public void setTimeMenuText(String text) {
        timeMenuText.setText(text);
    }

    public void setIndexMenuText(String text) {
        indexMenuText.setText(text);
    }

    public void setSelfText(String text) {
        selfText.setText(text);
    }

    public String getSelfText() {
        return selfText.getText().toString();
    }

    public TextView getSelfTextView() {
        return selfText;
    }
}
