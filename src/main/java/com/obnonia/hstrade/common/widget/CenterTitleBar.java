/*
 * A RelativeLayout that inflates its own layout, reads text colors and background drawables from
 * styled attributes, and tracks which tab TextView is selected. A selection can come from
 * setCurPosition or from a tab click. Either way, the new tab gets the selected color and a
 * drawable chosen by its place in the row, the previous tab gets the normal color, and every other
 * tab gets its normal drawable. Both paths share currentPosition and lastPosition, and
 * lastPosition is stored after each change so the next change knows which tab to reset.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class CenterTitleBar extends RelativeLayout {

    private int maxTabNum;
    private int tabCount;
    private Context context;

    private int currentPosition;
    private int lastPosition;

    private int normalTextColor;   //未选中文字颜色
    private int selectedTextColor; //选中文字颜色
    private int normalBackground;
    private int selectedBackground;

    private List<TextView> tabViews = new ArrayList<>();  //TextView集合
    private OnItemClickListener itemClickListener;

    public CenterTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default upper bound on tabs; setMaxTabNum can only raise it.
        this.maxTabNum = 5;
        this.currentPosition = 0;
        this.lastPosition = 0;
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * 设置当前位置
     * @param position
     */
    public void setCurPosition(int position){
        this.currentPosition = position;
        // When both positions are 0, for example setCurPosition(0) before any other selection, no
        // restyling is done and only lastPosition is written.
        if(currentPosition != 0 || lastPosition != 0) {
            // position must be a valid index into tabViews; the previous tab is recolored after
            // the new one, so selecting the same non-zero tab again leaves it in the normal text
            // color.
            tabViews.get(currentPosition).setTextColor(selectedTextColor);
            tabViews.get(lastPosition).setTextColor(normalTextColor);
            // The background depends on the tab's place among tabCount tabs, so the end tabs get
            // rounded corners and the middle ones do not.
            tabViews.get(currentPosition).setBackgroundResource(getSelectedBackground(currentPosition, tabCount));
            for (int i = 0; i < tabViews.size(); i++) {
                if (i != currentPosition) {
                    tabViews.get(i).setBackgroundResource(getNormalBackground(i,tabCount));
                }
            }
        }
        // Remembered so the next selection knows which tab to return to the normal text color.
        lastPosition = currentPosition;
    }

    /**
     * One listener shared by the tabs; it treats the clicked view's id as the tab index, so each
     * tab's id must equal its position in tabViews.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            currentPosition = id;
            // Clicking the tab that is already selected returns at once, so the item listener is
            // not told about it either.
            if (currentPosition == lastPosition) {
                return;
            } else {
                tabViews.get(currentPosition).setTextColor(selectedTextColor);
                tabViews.get(lastPosition).setTextColor(normalTextColor);
                tabViews.get(currentPosition).setBackgroundResource(getSelectedBackground(currentPosition, tabCount));
                for (int i = 0; i < tabViews.size(); i++) {
                    if (i != currentPosition) {
                        tabViews.get(i).setBackgroundResource(getNormalBackground(i,tabCount));
                    }
                }
            }
            lastPosition = currentPosition;
            if (itemClickListener != null) {
                // The listener receives the view id, which is also the tab index.
                itemClickListener.onItemClick(id);
            }
        }
    };

    /**
     * Smaller values are ignored: with the default 5, setMaxTabNum(3) leaves 5 and setMaxTabNum(7)
     * gives 7.
     */
    public void setMaxTabNum(int num) {
        if (num > maxTabNum) {
            maxTabNum = num;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private void initAttributes( AttributeSet attrs) {
        setHorizontalScrollBarEnabled(false);
        // Inflating with attachToRoot true makes the layout a child of this view, which lets
        // findViewById below locate ll_group.
        View contentView = LayoutInflater.from(context).inflate(R.layout.ql_view_center_titlebar, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CenterTitleBar);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_group);

        // These attributes are read as integers holding drawable resource ids, and each default is
        // a drawable id.
        Integer framColor = typedArray.getInteger(R.styleable.CenterTitleBar_center_frame_color, R.drawable.bg_rectangle_red_radius);
        Integer background = typedArray.getInteger(R.styleable.CenterTitleBar_center_background, R.drawable.bg_rectangle_red);
        Integer backgroundSelected = typedArray.getInteger(R.styleable.CenterTitleBar_center_background_selected, R.drawable.btn_red_full);

        // Text colors fall back to colors from this app's resources when the attribute is absent.
        normalTextColor = typedArray.getColor(R.styleable.CenterTitleBar_center_text_color, getResources().getColor(R.color.qlColorRedBG));
        selectedTextColor = typedArray.getColor(R.styleable.CenterTitleBar_center_text_selected_olor, getResources().getColor(R.color.qlColorTradeWhiteBG));
        // Recycled only after every attribute has been read; values are copied into fields below.
        typedArray.recycle();
        normalBackground = background;
        selectedBackground = backgroundSelected;
    }

    /**
     * Picks the selected drawable by place. If count is 0 or the position is past the end, the
     * styled selectedBackground is used. The last tab gets right-side rounding, or full rounding
     * when it is the only tab, and the first tab gets left-side rounding; for count 3, positions
     * 0, 1 and 2 get left, none and right.
     */
    private Integer getSelectedBackground (int position, int count) {

        Integer normal = selectedBackground;
        if (count == 0 || position + 1 > count) {
           return  normal;
        }
        if (position + 1 == count) {
            if (count == 1) {
                return R.drawable.btn_red_full;
            }
            return R.drawable.btn_red_full_right_radius;
        }

        if (position == 0 ) {
            return R.drawable.btn_red_full_left_radius;
        }

        return R.drawable.btn_red_full_no_radius;
    }

    /**
     * Mirrors getSelectedBackground for unselected tabs, falling back to normalBackground when
     * count is 0 or position is out of range; for count 1, position 0 gets the fully rounded
     * drawable.
     */
    private Integer getNormalBackground (int position, int count) {

        Integer normal = normalBackground;
        if (count == 0 || position + 1 > count) {
            return  normal;
        }
        if (position + 1 == count) {
            if (count == 1) {
                return R.drawable.bg_rectangle_red_radius;
            }
            return R.drawable.bg_rectangle_red_right_radius;
        }

        if (position == 0 ) {
            return R.drawable.bg_rectangle_red_left_radius;
        }

        return R.drawable.bg_rectangle_red;
    }
}
