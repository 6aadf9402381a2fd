/*
 * A full-width popup of equal-width text tabs, built from a list of strings, with a 1-pixel
 * divider after each tab. TvSelectedUtils handles taps and selection and reports the index through
 * curClickListener to an OnSelectedListener. The dividers on either side of the selected tab are
 * hidden, as is the final divider. toggleAt shows the popup so that its bottom edge lines up with
 * the top of the anchor, or dismisses it if it is already showing.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.TvSelectedUtils;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class KLinePoupWindow extends PopupWindow {
    private static final String TAG = KLinePoupWindow.class.getSimpleName();

    private Context context;
    private View contentView;
    private TvSelectedUtils selectedUtils;
    private LinearLayout groupLayout;
    /**
     * One divider per item, with divider i sitting to the right of tab i.
     */
    private List<View> dividers = new ArrayList<>();
    private List<String> items = new ArrayList<>();
    /**
     * Used both as the window height and as the upward offset in toggleAt.
     */
    private int popupHeight;

    private OnSelectedListener selectedListener = null;

    private TvSelectedUtils.OnCurClickListener curClickListener = new TvSelectedUtils.OnCurClickListener() {
        @Override
        public void onItemSelected(int index) {
            QlgLog.debug(TAG, "curIndex--->" + index, new Object[0]);

            // Dividers are updated before the outside listener is told, for taps as well as for
            // selectItem.
            updateDividerVisibility(index);

            if (selectedListener != null) {
                selectedListener.onSelected(index);
            }
        }
    };

    /**
     * The data is copied, then initView must run before buildItems because buildItems reads
     * contentView.
     */
    public KLinePoupWindow(Context context, List<String> data) {
        super();
        this.context = context;
        items.clear();
        items.addAll(data);
        initView();
        buildItems();
    }

    private void initView() {
        popupHeight = (int)context.getResources().getDimension(R.dimen.kline_popup_height);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ql_view_kline_poupwindow, null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    /**
     * Hides the dividers on both sides of the selected tab plus the last one; with four items,
     * index 2 hides dividers 1, 2 and 3, index 0 hides 0 and 3, and index 3 hides 2 and 3.
     */
    private void updateDividerVisibility(int index) {
        // With a single item, index 0 also equals size - 1, so that case takes this branch.
        if (index == dividers.size() - 1) {
            int i = 0;
            for (View divider : dividers) {
                if (i != index && i != index - 1) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                i++;
            }
        } else if (index == 0) {
            int i = 0;
            for (View divider : dividers) {
                if (i == index || i == dividers.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                i++;
            }
        } else {
            int i = 0;
            for (View divider : dividers) {
                if (i == index - 1 || i == index || i == dividers.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                i++;
            }
        }
    }

    /**
     * Each tab gets weight 1 and width 0, so all tabs share the row equally.
     */
    public void buildItems() {

        int padding = (int) context.getResources().getDimension(R.dimen.SPACE_2);
        List<TextView> tvList = new ArrayList<>();
        dividers.clear();

        groupLayout = (LinearLayout) contentView.findViewById(R.id.ll_group);
        for (String item : items) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item);
            tv.setTextColor(SkinManager.getInstance().convertToColorStateList(R.color.text_kline_popwindow_selector));
            tv.setBackgroundResource(SkinManager.getInstance().isDefaultSkin()?R.drawable.shape_kline_control_white_selector:R.drawable.shape_kline_control_black_selector);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            tv.setLayoutParams(param);

            groupLayout.addView(tv);
            tvList.add(tv);

            View view = new View(context);
            view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorDivider));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, padding, 0, padding);
            view.setLayoutParams(lp);
            groupLayout.addView(view);
            dividers.add(view);
        }
        // The trailing divider starts hidden; an empty item list makes this get throw.
        dividers.get(dividers.size() - 1).setVisibility(View.GONE);

        selectedUtils = new TvSelectedUtils(tvList);
        selectedUtils.setOnCurClickListener(curClickListener);
    }

    public void selectItem(int curIndex) {
        QlgLog.debug(TAG, "curIndex:" + curIndex, new Object[0]);
        updateDividerVisibility(curIndex);
        // Dividers are set first, then the selection is passed to TvSelectedUtils.
        selectedUtils.selectIndex(curIndex);
    }

    public void toggleAt(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The y position is the anchor's screen top minus the popup height, e.g. 800 - 120 =
            // 680.
            showAtLocation(anchor, Gravity.TOP, 0, location[1] - popupHeight);
        }
    }

    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Receives the tab index in the order of the strings given to the constructor.
     */
    public interface OnSelectedListener {
        void onSelected(int index);
    }
}
