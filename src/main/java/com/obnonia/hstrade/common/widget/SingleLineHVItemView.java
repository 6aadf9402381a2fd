/*
 * Builds one row of a horizontally scrolled list in one of two layouts, chosen by isNewStyle
 * before initViews runs. The old style has a name cell plus size - 1 side-by-side cells of equal
 * width. The new style has name and label cells plus size - 2 cells, stacked two per vertical
 * column. textViews keeps every cell in display order, and setData fills them by index, with
 * optional fixed widths.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行的view
 */
public class SingleLineHVItemView extends RelativeLayout {

    private List<TextView> textViews = new ArrayList<>();
    /**
     * Optional pixel width for the cell at the same index; a missing or 0 entry keeps the default
     * width.
     */
    public List<Integer> widths = new ArrayList<>();
    public boolean isNewStyle = false;

    public SingleLineHVItemView(Context context, int size) {
        super(context);
        initViews(context, size);
    }

    /**
     * isNewStyle is assigned before initViews, which reads it to pick the layout and the cell
     * count.
     */
    public SingleLineHVItemView(Context context, int size, boolean isNewStyle) {
        super(context);
        this.isNewStyle = isNewStyle;
        initViews(context, size);
    }

    private void initViews(Context context, int size) {
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        LinearLayout container = null;
        textViews.clear();

        int width;
        // size 3 gives half of the screen width minus 100dp; any other size gives a third.
        if(size == 3)
            width = (context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 100f)) / 2;
        else {
            width = (context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 100f)) / 3;
        }

        if (isNewStyle) {
            LayoutInflater.from(context).inflate(R.layout.ql_item_single_line_hvlist_new, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.ql_item_single_line_hvlist_trade, this, true);
        }

        LinearLayout group = (LinearLayout) findViewById(R.id.ll_group);
        TextView textView = (TextView) findViewById(R.id.tv_zqmc);
        textViews.add(textView);
        if (isNewStyle) {
            TextView tv_label = (TextView) findViewById(R.id.tv_label);
            textViews.add(tv_label);
        }

        // From here on, size counts only the cells after the fixed name (and label) cells.
        if (isNewStyle) {
            size -= 2;
        } else {
            size -= 1;
        }

        TextView tmp = null;
        List<TextView> container1 = new ArrayList<TextView>();
        List<TextView> container2 = new ArrayList<TextView>();

        for(int i =0; i < size; i++){
            tmp = new TextView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            tmp.setTextSize(16);
            tmp.setGravity(Gravity.CENTER);
            tmp.setTextColor(textColor);
            textViews.add(tmp);
            if (isNewStyle) {
                // Even indexes go to the top of each column and odd ones below: 5 extra cells form
                // columns (0,1), (2,3) and (4).
                if (i % 2 == 0) {
                    container1.add(tmp);
                } else {
                    container2.add(tmp);
                }
            } else {
                group.addView(tmp, params);
            }
        }

        if (isNewStyle) {
            RelativeLayout.LayoutParams params = null;
            for (int i = 0; i < container1.size(); ++i) {
                params = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
                container = new LinearLayout(context);
                container.setOrientation(LinearLayout.VERTICAL);
                container.addView(container1.get(i), params);
                if (i < container2.size())
                    container.addView(container2.get(i), params);
                group.addView(container, params);
            }

        }


    }

    /**
     * dataList needs at least as many cells as textViews. Text size is reset to 14 on each call,
     * replacing the 16 set in initViews, and a nonzero itemId becomes the text color.
     */
    public void setData(List<StockItemData> dataList) {
        int i=0;
        for (TextView item:textViews){
            if(item == null) continue;
            item.setText(dataList.get(i).name.trim());
            item.setTextSize(14);
            if (dataList.get(i).itemId != 0) {
                item.setTextColor(dataList.get(i).itemId);
            }
            if(widths.size() > i && widths.get(i) != 0) {
                item.getLayoutParams().width = (int) (widths.get(i));
            }
            i++;
        }
    }
}
