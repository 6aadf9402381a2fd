/*
 * Shows a drop-down list of GuideBean rows in a popup, lets the user toggle any number of them,
 * and keeps a header label and a caller callback in step with the current picks. The constructor
 * stores the list, width and listener, builds the window, and then binds the views. The adapter
 * rows and the header both read the beans' selected flags, so a tap flips a flag, redraws every
 * row and recomputes the joined label.
 */
package com.obnonia.wealth.hq.chart.hmzl.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.adpter.RecycleViewDivider;
import com.obnonia.wealth.hq.bean.GuideBean;

import java.util.List;

public class SecondeChoosePopWindow extends PopupWindow {

    private Context            context;
    private View               contentView;
    private TextView           chooseTextView;
    private RecyclerView       recyclerView;
    private RecyclerAdapter    adapter;
    private List<GuideBean>    guideList;
    private int                popWidth;
    private OnItemclickListener listener;

    public SecondeChoosePopWindow(Context context, List<GuideBean> list, int width, OnItemclickListener listener1) {
        this.context = context;
        this.popWidth = width;
        this.listener = listener1;
        guideList = list;
        // setupWindow must run first because it inflates contentView, which initViews searches for
        // its children. It also reads popWidth, so that field has to be assigned before this call.
        setupWindow();
        initViews();
    }

    private void setupWindow() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ql_view_hmzl_choose_pop, null);
        setContentView(contentView);
        setWidth(popWidth);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, together with the focusable and outside-touchable settings, is
        // what lets a tap outside the popup close it. The transparent colour leaves only the
        // layout's own drawing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    private void initViews() {
        chooseTextView = (TextView) contentView.findViewById(R.id.tv_choose);
        // The header starts from whatever the incoming beans already mark as selected, so a list
        // with preselected items opens with their names shown.
        chooseTextView.setText(getSelectedText());
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, R.color.qlColorDivider));
        adapter = new RecyclerAdapter<GuideBean>(context, new int[]{R.layout.ql_item_hmzl_choose_pop}) {

            @Override
            protected void convert(RecyclerAdapterHelper h, GuideBean item) {
                ((ImageView) h.getView(R.id.iv_image)).setSelected(item.selected);
                TextView textView = (TextView) h.getView(R.id.tv_type);
                textView.setTextColor(SkinManager.getInstance().getColor(item.selected ? R.color.qlColorTextRed :
                        R.color.qlColorTextmain));
                textView.setText(item.name);
                RelativeLayout layout = (RelativeLayout) h.getView(R.id.item);
                // A new listener tied to this row's current bean is attached on every bind, so a
                // recycled row always toggles the bean it is showing.
                layout.setOnClickListener(new ItemClickListener(item));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.replaceAll(guideList);
    }

    public void toggleShow(View v) {
        if (!isShowing()) {
            // A y offset of minus the anchor's height lifts the popup so its top lines up with the
            // anchor's top and it lies over the anchor. Calling this while the popup is shown
            // dismisses it instead.
            showAsDropDown(v, 0, -v.getHeight(), Gravity.CENTER_HORIZONTAL);
        } else {
            dismiss();
        }
    }

    /**
     * Joins the names of the selected beans in list order with '、', so selected names A and C give
     * 'A、C'. When nothing is selected it returns the fixed default label, so the header is never
     * blank.
     */
    private String getSelectedText() {
        StringBuilder builder = new StringBuilder();
        for (GuideBean guideBean : guideList) {
            if (guideBean.selected) {
                // The separator is added only once a name is already in the builder, so the result
                // never starts with one.
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("、");
                }
                builder.append(guideBean.name);
            }
        }
        String s = builder.toString();
        if (TextUtils.isEmpty(s)) {
            s = "二次筛选";
        }
        return s;
    }

    public interface OnItemclickListener {
        void onItemClick(String selected);
    }

    private class ItemClickListener implements View.OnClickListener {

        private GuideBean bean;

        public ItemClickListener(GuideBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The tapped bean's flag is flipped, then every row is rebound so its image and colour
            // follow the new flags.
            bean.selected = !bean.selected;
            adapter.notifyDataSetChanged();
            // The header is refreshed only inside this check. With a null listener the flag and
            // the rows still change, but the header keeps its old text.
            if (null != listener) {
                String selectedText = getSelectedText();
                chooseTextView.setText(selectedText);
                listener.onItemClick(selectedText);
            }
        }
    }
}
