/*
 * Shows a single-choice menu anchored to the bottom of the screen. The constructor reads the
 * default display and inflates the content through initView; setTitle and setItems fill it. show
 * builds the Dialog only on its first call, placing it 20dp above the bottom at the display width
 * minus 40dp, and reuses it afterwards. Tapping an item reports its index and item to the
 * listener, then dismisses; the cancel text only dismisses.
 */
package com.obnonia.hstrade.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.trade.R;

import java.util.List;

/**
 * 单选菜单
 */
public class SingleChoiceIosDialog {

    private static final String TAG = SingleChoiceIosDialog.class.getSimpleName();
    private Context context;
    /**
     * Source of the width used for the content's minimum width and for the window width.
     */
    private Display display;

    /**
     * Null until the first show, which is why the cancel and item handlers check it before
     * dismissing.
     */
    private Dialog dialog;

    private TextView titleText;
    private View dividerLine;
    private TextView cancelText;
    private ListView listView;
    private View contentView;
    //弹出框选项
    private List<SheetItem> items;
    private Adapter<SheetItem> adapter;

    public interface OnSheetItemClickListener {
        /**
         * @param which index
         */
        void onItemClick2(int which, SheetItem item);
    }

    public SingleChoiceIosDialog(Context context){
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        initView();
    }

    // 隐藏标题和内容直接的分界线
    private void hideTitleDivider() {
        try{
            int dividerId = context.getResources().getIdentifier("titleDivider", "id", "android");
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        }catch (Exception e) {
            QlgLog.log(TAG, e.toString());
        }
    }

    /**
     * init view
     */
    public SingleChoiceIosDialog initView(){
        contentView = LayoutInflater.from(context).inflate(R.layout.ql_dialog_single_choice, null);
        contentView.setMinimumWidth(display.getWidth());

        listView = (ListView) contentView.findViewById(R.id.lv_chose);

        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        titleText.setVisibility(View.GONE);
        dividerLine = contentView.findViewById(R.id.divider_line);
        dividerLine.setVisibility(View.GONE);

        cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        return this;
    }

    /**
     * Window gravity, background and size are set only when the Dialog is built; later calls just
     * show it. At 1080 px and density 3, the width is 1080 - 120 = 960 px.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(contentView);

            hideTitleDivider();

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = DensityUtils.dp2px(context, 20);
            lp.width = (display.getWidth() - DensityUtils.dp2px(context, 40));
            dialogWindow.setAttributes(lp);
        }

        dialog.show();
    }

    /**
     * 设置标题
     */
    public SingleChoiceIosDialog setTitle(String title) {
        // Null or empty text leaves the title as it was, so a title shown earlier stays visible.
        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }

        return this;
    }

    /**
     * 设置菜单项
     */
    public void setItems(List<SheetItem> items, final OnSheetItemClickListener listener) {
        // items is stored even when null or empty, but the method then returns before touching the
        // adapter, so the list keeps its earlier rows.
        this.items = items;

        if (items == null || items.size() <= 0) {
            return ;
        }

        // Five or more items fix the list height at 5 × 40dp, so extra rows scroll; fewer items
        // keep the layout's height.
        if (items.size() >= 5) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = DensityUtils.dp2px(context, 40) * 5;
            listView.setLayoutParams(params);
        }

        adapter = new Adapter<SheetItem>(context, R.layout.ql_item_simple_textview) {
            @Override
            protected void convert(AdapterHelper helper, SheetItem sheetItem) {
                // sheetItem.textColor is a color resource id, resolved through ContextCompat.
                helper.setTextColor(R.id.tv_label, ContextCompat.getColor(this.mContext, sheetItem.textColor));
                helper.setText(R.id.tv_label, sheetItem.title);
            }
        };

        listView.setAdapter(adapter);
        adapter.replaceAll(items);
        // Final local so the anonymous click handler can read the same list the adapter was filled
        // from.
        final List<SheetItem> shownItems = items;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position indexes the list the shown adapter was filled from. The dialog closes
                    // after any tap, even with no listener.
                    listener.onItemClick2(position, shownItems.get(position));
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
