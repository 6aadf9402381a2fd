package com.obnonia.tougu.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.tougu.R;
import com.obnonia.tougu.common.bean.SetInfo;

/**
 * One row of the "mine" page's menu: icon, label, and a right-hand note (e.g. the skin in use).
 */
public class MineItemView extends LinearLayout {
    private ImageView icon;
    private TextView label;
    private TextView rightLabel;

    public MineItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.tougu_view_mine_item, this, true);
        icon = (ImageView) findViewById(R.id.iv_mine_item_icon);
        label = (TextView) findViewById(R.id.tv_mine_item_label);
        rightLabel = (TextView) findViewById(R.id.tv_mine_item_right);
    }

    /** Shows the item's label, in the text colour of the default (light) or the black skin. */
    public void setData(SetInfo info, boolean isDefaultSkin) {
        label.setText(info.label);
        int color = ContextCompat.getColor(getContext(), isDefaultSkin ? R.color.color_main_text : R.color.tougu_text_on_black);
        label.setTextColor(color);
        rightLabel.setTextColor(color);
    }

    public void setRightLabel(String text) {
        rightLabel.setText(text);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }
}
