/*
 * Shows a bottom popup with a three-row wheel of market labels, and reports the chosen label to a
 * listener when the select button is tapped. getInstance builds one shared window lazily and keeps
 * it in a static field. resetInstance drops that window at most once, until setResetAllowed(true)
 * allows it again. Scrolling the wheel updates selectedMarket through onChanged, selectMarket
 * moves the wheel from code, and togglePopup shows or hides the window. The nested adapter reads
 * its labels from the list that initMarkets fills, so the list and the adapter must stay in step.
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
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.obnonia.wealth.common.widget.wheel.views.OnWheelChangedListener;
import com.obnonia.wealth.common.widget.wheel.views.WheelView;
import com.gallenor.base.utils.DensityUtils;

import java.util.ArrayList;

public class MarketPickerWindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Shared window; it keeps the Context passed to the first getInstance call until resetInstance
     * clears it.
     */
    private static MarketPickerWindow instance;

    /**
     * Gate for resetInstance: it starts true and the first reset that runs sets it false, so later
     * resets do nothing until setResetAllowed(true) is called.
     */
    private static boolean resetAllowed = true;

    private OnSelectMarketListener listener;

    private Context context;

    private WheelView wheelView;

    private ArrayList<String> markets = new ArrayList<>();

    /**
     * Label sent to the listener on select; it starts as the first list entry and then follows the
     * wheel through onChanged.
     */
    private String selectedMarket;

    private MarketTextAdapter adapter;

    private MarketPickerWindow(Context context) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ql_view_market_picker, null);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();

        view.findViewById(R.id.btn_select).setOnClickListener(this);

        wheelView = (WheelView) view.findViewById(R.id.wheel);

        // initMarkets must run after wheelView is found, because it installs the adapter on the
        // wheel.
        initMarkets();

        wheelView.setVisibleItems(3);
        wheelView.setCurrentItem(0);
        wheelView.addChangingListener(this);

    }

    /**
     * Returns the cached window, so a later call with a different Context still gets the window
     * built with the first one.
     */
    public static MarketPickerWindow getInstance(Context context) {
        if (instance == null) {
            instance = new MarketPickerWindow(context);
        }
        return instance;
    }

    /**
     * Clears the cache only while resetAllowed is true, then closes the gate; two calls in a row
     * drop the instance once.
     */
    public static void resetInstance() {
        if (resetAllowed) {
            instance = null;
            resetAllowed = false;
        }
    }

    @Override
    public void onClick(View view) {

        // The listener hears only about the select button, but the popup is dismissed for any
        // click routed here.
        if (view.getId() == R.id.btn_select) {
            if (listener != null) {
                listener.onMarketSelected(selectedMarket);
            }
        }

        dismiss();

    }

    public static void setResetAllowed(boolean resetAllowed) {
        MarketPickerWindow.resetAllowed = resetAllowed;
    }

    /**
     * Moves the wheel to the first entry equal to market; TextUtils.equals lets null match null. A
     * label not in the list leaves the wheel where it was.
     */
    public void selectMarket(String market) {

        int i = 0;
        for (String s : markets) {
            if (TextUtils.equals(s, market)) {
                wheelView.setCurrentItem(i);
                return;
            }

            i++;
        }

    }

    private void initMarkets() {
        markets.clear();
        markets.add("全部");
        markets.add("上海");
        markets.add("深圳");

        // Arguments 0, 20 and 16 are the starting current index, the text size of the current row
        // and the text size of the other rows.
        adapter = new MarketTextAdapter(context, markets, 0, 20, 16);
        wheelView.setViewAdapter(adapter);
        selectedMarket = markets.get(0);

    }

    private class MarketTextAdapter extends AbstractWheelTextAdapter {

        private ArrayList<String> items;

        protected MarketTextAdapter(Context context, ArrayList<String> items,
                                    int current, int currentTextSize, int unCurrentTextSize) {

            super(context, R.layout.ql_item_textview_new, 0,
                    current, currentTextSize, unCurrentTextSize);

            this.items = items;

            setItemTextResource(R.id.tvContent);

        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The concatenation turns a null entry into the text "null" instead of throwing.
            return "" + items.get(index);
        }
    }

    public void togglePopup(View anchor) {

        if (!isShowing()) {
            // Only on API level 21 exactly is the popup lifted by the navigation bar height; on
            // every other level it sits flush with the bottom.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                showAtLocation(anchor, Gravity.BOTTOM, 0,
                        DensityUtils.getNavigationBarHeight(context));

            } else {
                showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
        } else {
            dismiss();
        }

    }

    public void setOnSelectMarketListener(OnSelectMarketListener listener) {
        this.listener = listener;
    }

    public static interface OnSelectMarketListener {
        void onMarketSelected(String market);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reads the label at the wheel's current item, then tells the adapter which index is
        // current so it can size that row's text.
        selectedMarket = (String) adapter.getItemText(wheel.getCurrentItem());
        adapter.setCurrentIndex(newValue);
    }
}
