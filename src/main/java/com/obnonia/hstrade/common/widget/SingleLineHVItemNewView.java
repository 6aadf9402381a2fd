/*
 * Builds one row of a trade query list from a TradeQueryConfigBean: a name cell, a label cell, and
 * config.sortType - 1 inflated blocks that each hold two stacked values. The constructor records
 * every TextView in display order; setData pairs them with data cells by the same index. Cells
 * whose config.columnIndexes entry is 0 are hidden, and only the label cell gets an icon.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class SingleLineHVItemNewView extends RelativeLayout {

    private Context context;
    private TradeQueryConfigBean config;
    private List<TextView> textViews = new ArrayList<>();

    public SingleLineHVItemNewView(Context context, TradeQueryConfigBean config) {
        super(context);

        this.config = config;
        this.context = context;

        // Screen width minus 100dp, split in 2 when sortType is 3 and in 3 otherwise: at 1080 px
        // and density 3, sortType 3 gives 780 / 2 = 390 px.
        int width = (context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 100f)) / (config.sortType == 3 ? 2:3);
        textViews.clear();
        LayoutInflater.from(context).inflate(R.layout.ql_item_single_line_hvlist_new, this, true);
        LinearLayout group = (LinearLayout) findViewById(R.id.ll_group);
        TextView textView = (TextView) findViewById(R.id.tv_zqmc);
        TextView tv_label = (TextView) findViewById(R.id.tv_label);
        textViews.add(textView);
        textViews.add(tv_label);

        // Leaves textViews with 2 + 2 × (sortType - 1) entries; sortType 3 gives 6.
        for( int i =0; i < config.sortType - 1; i++){
            View container = null;
            container = LayoutInflater.from(context).inflate(R.layout.ql_item_list_key, null, false);
            TextView textValue1 = (TextView) container.findViewById(R.id.tv_value);
            TextView textValue2 = (TextView) container.findViewById(R.id.tv_value1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtils.dp2px(context, 50f));
            group.addView(container, params);
            textViews.add(textValue1);
            textViews.add(textValue2);
        }
    }

    /**
     * dataList and config.columnIndexes need at least as many entries as textViews. Index 1 is the
     * label cell, which also gets the cell's iconRes as a left drawable.
     */
    public void setData(List<StockItemData> dataList) {
        int i=0;
        for (TextView item:textViews){
            if(item == null) continue;
            String name = dataList.get(i).name.trim();
            if(config.columnIndexes.get(i)!=0){
                item.setText(name);
                item.setTextSize(13);
                if (dataList.get(i).itemId != 0) {
                    item.setTextColor(dataList.get(i).itemId);
                }
                if(i == 1){ //简单标签
                    int flagImage = dataList.get(i).iconRes;
                    DrawableUtils.setDrawables(context,item, flagImage, 0, 0, 0);
                }
            }else{
                item.setVisibility(View.GONE);
            }
            i++;
        }
    }
}
