/*
 * Feeds a seven-column GridView with one centered TextView per weekday label, Sunday (日) first
 * through Saturday (六). Each getView call builds a fresh view with a transparent background and
 * black text. The two ends differ: position 0, Sunday, gets a red background and position 6,
 * Saturday, a blue one, both with white text.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

class WeekGridAdapter extends BaseAdapter {
    /**
     * This order fixes the columns: index 0 is Sunday and index 6 is Saturday, which getView
     * colours by position.
     */
    final String[] weekDays = new String[] { "日", "一", "二", "三", "四", "五", "六" };

    private Context context;

    public WeekGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return weekDays.length;
    }

    @Override
    public Object getItem(int position) {
        return weekDays[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        textView.setPadding(0, 0, 0, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setFocusable(false);
        textView.setBackgroundColor(0x00000000);
        if (position == 6) {
             textView.setBackgroundColor(Color.argb(255, 82, 155, 208));
            textView.setTextColor(Color.WHITE);
        } else if (position == 0) {
            textView.setBackgroundColor(Color.argb(255, 188, 68, 69));
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.BLACK);
        }
        textView.setText(getItem(position) + "");
        return textView;

    }

}
