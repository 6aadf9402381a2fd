/*
 * Lays out one index cell as three centred, stacked lines: a name, a price that shows -- until
 * data arrives, and a row that holds the change and the rate side by side. setStockInfo fills the
 * price, change and rate through StockProcess.setFieldText with field ids 5, 17 and 23.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.bean.StockInfo;

/**
 * One index of the market head (IndexHeadViewHolder): its name, latest price, and change and
 * change rate below, coloured against the previous close.
 */
public class StockItemView extends LinearLayout {

    private TextView name;
    private TextView price;
    private TextView change;
    private TextView rate;

    public StockItemView(Context context) {
        super(context);
        init();
    }

    public StockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 8dp converted to pixels by the screen density (24px at density 3). It is used above and
        // below the cell and as the gap before the rate.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        name = text(15);
        // Only the name is given a colour here.
        name.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        price = text(18);
        price.setText("--");
        change = text(12);
        rate = text(12);
        rate.setPadding(padding, 0, 0, 0);
        addView(name);
        addView(price);
        LinearLayout changes = new LinearLayout(getContext());
        changes.setGravity(Gravity.CENTER);
        changes.addView(change);
        changes.addView(rate);
        addView(changes);
    }

    public void setStockInfo(StockInfo info) {
        // A null quote is ignored and the last values stay on screen.
        if (info == null) {
            return;
        }
        name.setText(info.stockName);
        StockProcess.setFieldText(price, info, 5);
        StockProcess.setFieldText(change, info, 17);
        StockProcess.setFieldText(rate, info, 23);
    }

    private TextView text(int sp) {
        TextView tv = new TextView(getContext());
        // setTextSize(float) takes sp units.
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        return tv;
    }
}
