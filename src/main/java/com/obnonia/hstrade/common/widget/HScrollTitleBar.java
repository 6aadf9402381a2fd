/*
 * Horizontally scrolling bar of text tabs that tracks a single selected tab. Selecting a tab
 * recolors the new and old tabs. When underlines are enabled, it also shows the new tab's
 * underline and hides the old one. currentPosition and lastPosition are the shared selection
 * state. XML attributes read at construction supply the colors and the underline flag.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class HScrollTitleBar extends HorizontalScrollView {



    private Context context;
    /**
     * This only grows through setMaxTabNum.
     */
    private int maxTabNum = 4;    // 最多显示几个tabView（包括左右2个）
    private int currentPosition = 0;
    /**
     * The previously selected index, whose color and underline are reset on the next change.
     */
    private int lastPosition = 0;
    /**
     * Scroll offsets are multiples of this width.
     */
    private int tabWidth;
    /**
     * Indexed in parallel with underlineViews by tab position; every selected index must exist in
     * both.
     */
    private List<TextView> tabViews = new ArrayList<>();
    private List<View> underlineViews = new ArrayList<>();
    private boolean underlineVisible;
    private int normalColor;
    private int selectedColor;
    private OnItemClickListener onItemClickListener;

    public HScrollTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                currentPosition = id;

                if (currentPosition == lastPosition) return;

                if (currentPosition >= 1 && currentPosition < tabViews.size() - 1) {
                    smoothScrollTo((currentPosition - 1) * tabWidth, 0);
                }
                tabViews.get(currentPosition).setTextColor(selectedColor);
                tabViews.get(lastPosition).setTextColor(normalColor);
                if (underlineVisible) {
                    underlineViews.get(currentPosition).setVisibility(VISIBLE);
                    underlineViews.get(lastPosition).setVisibility(GONE);
                }
                lastPosition = currentPosition;

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(id);
                }

            }
        };
        // Must be set before parseAttributes, which inflates and reads attributes through this
        // field.
        this.context = context;
        parseAttributes(attrs);
    }

    /**
     * 设置当前页
     */
    public void setCurPosition(int position) {
        currentPosition = position;

        // Scrolls so the tab before the selected one sits at the left edge. With tabWidth 100,
        // position 3 scrolls to x = 200. The first and last positions do not scroll.
        if (currentPosition >= 1 && currentPosition < tabViews.size() - 1) {
            smoothScrollTo((currentPosition - 1) * tabWidth, 0);
        }
        // The scroll above still runs when the position is unchanged; only the recoloring is
        // skipped.
        if (currentPosition == lastPosition) {
            return;
        } else {
            tabViews.get(currentPosition).setTextColor(selectedColor);
            tabViews.get(lastPosition).setTextColor(normalColor);

            if (underlineVisible) {
                underlineViews.get(currentPosition).setVisibility(VISIBLE);
                underlineViews.get(lastPosition).setVisibility(GONE);
            }
        }
        lastPosition = currentPosition;

    }

    /**
     * 设置最大tabView数量，（包括左右背景view）
     * @param maxTabNum 应该是大于4的整数，否则无效
     */
    public void setMaxTabNum(int maxTabNum) {
        // Values not above the current count, 4 by default, are ignored.
        if (maxTabNum > this.maxTabNum) {
            this.maxTabNum = maxTabNum;
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }



    private void parseAttributes(AttributeSet attrs) {
        setHorizontalScrollBarEnabled(false);
        // Inflating with attachToRoot true adds the layout's views directly under this scroll
        // view.
        LayoutInflater.from(context).inflate(R.layout.ql_view_hscroll_titlebar, this, true);
        //获取属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HScrollTitleBar);
        LinearLayout llGroup = (LinearLayout) findViewById(R.id.ll_group);

        boolean dividerVisible = typedArray.getBoolean(R.styleable.HScrollTitleBar_divider_visible, true);

        underlineVisible = typedArray.getBoolean(R.styleable.HScrollTitleBar_underline_visible, false);
        int underlineColor = typedArray.getInteger(R.styleable.HScrollTitleBar_underline_color, 0);

        // Both colors default to 0 when the attribute is absent.
        normalColor = typedArray.getColor(R.styleable.HScrollTitleBar_textColor, 0);
        selectedColor = typedArray.getColor(R.styleable.HScrollTitleBar_textColorSelected, 0);
        // The TypedArray is recycled only after every value is read, since it cannot be used
        // afterward.
        typedArray.recycle();
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked tab's index.
         */
        void onItemClick(int position);
    }
}
