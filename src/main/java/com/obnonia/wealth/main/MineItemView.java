package com.obnonia.wealth.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.gallenor.base.utils.QLSpUtils;

/**
 * A row of the mine page: icon, title, a value at the right, an unread dot (IM service) and, for
 * switch rows, the switch state ("盘后分时" shows SP "after_hours_trend").
 */
public class MineItemView extends LinearLayout {
    private ImageView ivIcon;
    private TextView tvTitle;
    private View vDot;
    private ImageView ivSwitch;
    private TextView tvRight;
    private SetInfo info;

    public MineItemView(Context context) {
        super(context);
        init(context);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ql_view_mine_item, this, true);
        ivIcon = findViewById(R.id.iv_mine_icon);
        tvTitle = findViewById(R.id.tv_mine_title);
        vDot = findViewById(R.id.v_mine_dot);
        ivSwitch = findViewById(R.id.iv_mine_switch);
        tvRight = findViewById(R.id.tv_mine_right);
        vDot.setVisibility(GONE);
        ivSwitch.setVisibility(GONE);
    }

    public void setData(SetInfo info, boolean isDefaultSkin) {
        this.info = info;
        tvTitle.setText(info.title);
        tvTitle.setTextColor(getResources().getColor(isDefaultSkin ? R.color.qlColorTextmain : R.color.qlColorTextWhite));
    }

    /**
     * A value shown at the row's right end (the hotline, the skin in use), optionally in a colour.
     */
    public void setRightLabel(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void setRightLabel(String text, int colorRes) {
        setRightLabel(text);
        tvRight.setTextColor(getResources().getColorStateList(colorRes));
    }

    public void setIcon(int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setIMStatus(boolean unread) {
        vDot.setVisibility(unread ? VISIBLE : GONE);
    }

    /**
     * Shows the row's switch and its stored state.
     */
    public void setIvSwithState() {
        ivSwitch.setVisibility(VISIBLE);
        ivSwitch.setSelected(QLSpUtils.getInstance().getBoolean("after_hours_trend", false));
    }
}
