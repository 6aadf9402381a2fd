/*
 * Builds a horizontal bar of equal-width tabs from the base config and keeps at most one of them
 * selected. init reads num from section main, then each menuN entry, a comma-separated string
 * whose field 1 is the label and field 2 an integer id. For each non-empty entry it adds a
 * TextView and, at the same index, the fragment FragmentUtils returns for that id. Clicks move the
 * selection and notify OnTabSelectListener, setTab moves it without notifying, and updateSkin
 * re-applies text colors and icons.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.FragmentUtils;
import com.obnonia.wealth.common.utils.ResIDUtils;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class BtmControlBar extends LinearLayout {
    private static final String TAG = BtmControlBar.class.getSimpleName();
    private Context mContext;
    private List<TextView> mTabViews = new ArrayList<>();
    /**
     * -1 means no tab is selected yet; setTab and clicks skip deselecting in that case.
     */
    private int mCurrentTab = -1;
    private OnTabSelectListener mTabSelectListener = null;
    /**
     * Index-aligned with mTabViews: fragment i belongs to tab i.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public BtmControlBar(Context context) {
        super(context);
        init(context);
    }

    public BtmControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BtmControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the live field, so changes made by the caller affect this bar.
     */
    public List<Fragment> getFragmentList() {
        return mFragments;
    }

    public List<TextView> getTvList() {
        return mTabViews;
    }

    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        mTabSelectListener = onTabSelectListener;
    }

    /**
     * Selects without calling the listener; an index outside mTabViews makes get throw.
     */
    public void setTab(int index) {
        mTabViews.get(index).setSelected(true);
        if (mCurrentTab != -1) {
            mTabViews.get(mCurrentTab).setSelected(false);
        }
        mCurrentTab = index;
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // Every constructor calls init once, so these clears run on lists just created.
        mTabViews.clear();
        mFragments.clear();
        // The selector depends on brokerCode, the user id and whether the default skin is active;
        // updateSkin repeats the same choice.
        ColorStateList csl = QlgHqApp.getInstance().brokerCode == 212 && !QlgHqApp.getInstance().getUserId().equals("1")
                ? getResources().getColorStateList(SkinManager.getInstance().isDefaultSkin() ? R.color.toolbar_text_color_selector_hs :  R.color.toolbar_text_color_selector_black_hs) : getResources().getColorStateList(SkinManager.getInstance().isDefaultSkin() ? R.color.toolbar_text_color_selector :  R.color.toolbar_text_color_selector_black);
        QlgHqApp qlgHqApp = QlgHqApp.getInstance();
        int num = qlgHqApp.getBaseConfig().getInt("main", "num", 0);
        QlgLog.debug(TAG, "num:" + num);
        // Blank menu entries are skipped, so tab indices can differ from menu numbers: with menu2
        // blank, menu3 becomes tab 1.
        for (int i = 0; i < num; i++) {
            String menu = qlgHqApp.getBaseConfig().getString("main", "menu" + (i + 1), "");
            if (!TextUtils.isEmpty(menu)) {
                String title = STD.getField(menu, 1, ',');
                int resID = STD.getIntField(menu, 2, ',');
                // Zero width with weight 1 splits the bar equally among the tabs.
                LinearLayout.LayoutParams params1 = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.weight = 1;
                TextView textView = new TextView(mContext);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, ResIDUtils.getToolbarIconRes(resID, SkinManager.getInstance().isDefaultSkin()), 0, 0);
                textView.setGravity(Gravity.CENTER);
                textView.setText(title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.XS_Font));
                // The view id stores resID so updateSkin can look the icon up again from the view
                // alone.
                textView.setId(resID);
                textView.setTextColor(csl);
                // mTabViews.size() before the add equals this tab's index.
                textView.setOnClickListener(new TvItemClickListener(mTabViews.size()));
                addView(textView, params1);
                mTabViews.add(textView);
                mFragments.add(FragmentUtils.getFragment(resID));
            }
        }
    }

    private class TvItemClickListener implements View.OnClickListener {
        private int mPosition;

        public TvItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking the current tab again does nothing and sends no callback.
            if (mCurrentTab == mPosition)
                return;
            // Selects the new tab before clearing the old one; the callback fires after
            // mCurrentTab is updated.
            mTabViews.get(mPosition).setSelected(true);
            if (mCurrentTab != -1) {
                mTabViews.get(mCurrentTab).setSelected(false);
            }
            mCurrentTab = mPosition;
            if (mTabSelectListener != null) {
                mTabSelectListener.onTabSelected(mPosition);
            }
        }
    }

    public void updateSkin() {
        if (null != mTabViews) {
            boolean isDefault = SkinManager.getInstance().isDefaultSkin();
            for (TextView textView : mTabViews) {
                if (QlgHqApp.getInstance().brokerCode == 212 && !QlgHqApp.getInstance().getUserId().equals("1")) {
                    textView.setTextColor(getResources().getColorStateList(isDefault ? R.color.toolbar_text_color_selector_hs :  R.color.toolbar_text_color_selector_black_hs));
                } else {
                    textView.setTextColor(getResources().getColorStateList(isDefault ? R.color.toolbar_text_color_selector :  R.color.toolbar_text_color_selector_black));
                }
                // getId returns the resID stored in init, which yields the matching icon for the
                // new skin.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, ResIDUtils.getToolbarIconRes(textView.getId(), isDefault), 0, 0);
            }
        }
    }
}
