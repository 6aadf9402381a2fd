/*
 * Shows a popup at the bottom of the screen with a wheel of strings and cancel and confirm
 * buttons. setItems fills the wheel and sets the starting index, onChanged records the current
 * item and index as the wheel turns, and confirming passes them to the OnSelectListener. Either
 * button dismisses the popup. setItems must be called before the wheel can change, because
 * onChanged reads the adapter that setItems creates.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.wheel.views.OnWheelChangedListener;
import com.obnonia.wealth.common.widget.wheel.views.WheelView;
import com.gallenor.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelPickPopWindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

    private Context context;
    /**
     * Set only in onChanged; while it is null or empty, confirming reports nothing.
     */
    private String selectedItem;
    private int selectedIndex;
    private WheelView wheelView;
    private List<String> items = new ArrayList<>();
    private WheelPickAdapter adapter;
    private OnSelectListener selectListener;

    public interface OnSelectListener {

        void onSelect(String item, int position);

    }

    /**
     * numberRow sets how many rows the wheel shows at once.
     */
    public WheelPickPopWindow(Context context,int numberRow) {
        super();
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.ql_wheel_picker, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable, outside-touchable popup with a background drawable is dismissed by a tap
        // outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.GRAY));

        setAnimationStyle(android.R.style.Animation_Dialog);
        update();

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        wheelView = (WheelView) contentView.findViewById(R.id.wheel);
        wheelView.setVisibleItems(numberRow);
        wheelView.addChangingListener(this);
    }

    public void setItems(List<String> itemList, int selectedIndex) {
        items.clear();
        items.addAll(itemList);
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        int selectedColor = SkinManager.getInstance().getColor(R.color.qlColorTextGray);
        adapter = new WheelPickAdapter(context, itemList, 0, 20, 14,
                textColor, selectedColor);
        wheelView.setViewAdapter(adapter);
        // The wheel starts at the caller's selectedIndex.
        wheelView.setCurrentItem(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the popup, but only tv_sure reports a selection.
        if (v.getId() == R.id.tv_sure) {
            if (!TextUtils.isEmpty(selectedItem) && selectListener != null) {
                selectListener.onSelect(selectedItem, selectedIndex);
            }
        }
        dismiss();
    }

    /**
     * 显示或隐藏PopupWindow
     */
    public void toggle(View parent) {
        if (!isShowing()) {
            // Only on API 21 is the popup raised by the navigation bar height; on every other
            // level it sits at the bottom edge.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                showAtLocation(parent, Gravity.BOTTOM, 0, DensityUtils.getNavigationBarHeight(context));
            } else {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        } else {
            dismiss();
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // The text comes from the wheel's current item, while the stored index is newValue.
        selectedItem = (String) adapter.getItemText(wheelView.getCurrentItem());
        selectedIndex = newValue;
        adapter.setSelectedIndex(newValue);
    }
}
