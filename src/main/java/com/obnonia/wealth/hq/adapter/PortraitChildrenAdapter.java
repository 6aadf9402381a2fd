/*
 * Binds KMenuBean entries to menu rows with the same title, badge, divider and skin-aware icon
 * rules as ChildrenAdapter. The list given to the constructor is used directly, not copied. In
 * group 1 the reset-to-default entry keeps its row visible and only its icon is made invisible, so
 * the row still takes up its space.
 */
package com.obnonia.wealth.hq.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.KMenuBean;

import java.util.ArrayList;
import java.util.List;

public class PortraitChildrenAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's list, so the caller's later
     * edits show after notifyDataSetChanged. A null list makes getCount report zero rows.
     */
    private List<KMenuBean> menuItems = new ArrayList<KMenuBean>();
    private Context context;

    public PortraitChildrenAdapter(Context context, List<KMenuBean> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // If there is no recycled row, inflate one and keep its child views in a tagged
        // ViewHolder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ql_item_child, viewGroup, false);
            holder.title = view.findViewById(R.id.tv_menu_item);
            holder.divider = view.findViewById(R.id.divider);
            holder.icon = view.findViewById(R.id.iv_icon);
            holder.newBadge = view.findViewById(R.id.tv_new);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        KMenuBean menuBean = menuItems.get(position);
        holder.title.setText(menuBean.getTitle());
        // Both branches set selection so a reused row does not keep its previous item's state.
        if (menuBean.isSelected()) {
            holder.title.setSelected(true);
        } else {
            holder.title.setSelected(false);
        }

        // This overrides the plain text set just above with an underlined version.
        if ("恢复默认".equals(menuBean.getTitle())) {
            holder.title.setText(Html.fromHtml("<u>恢复默认</u>"));
        }
        // The badge is shown for one fixed title and hidden otherwise, which clears a recycled
        // row.
        if (menuBean.getTitle().equals("黑马战略家")) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        // Dividers mark group boundaries. With groups [1,1,2], position 1 shows one and position 0
        // hides it. The fixed title always shows one.
        if (menuBean.getTitle().equals("主力轨迹图")) {
            holder.divider.setVisibility(View.VISIBLE);
        } else if (position < menuItems.size() - 1) {
            if (menuBean.getGroup() != menuItems.get(position + 1).getGroup()) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

        // Rows outside group 1 hide the icon with GONE, which also clears the state left by a
        // recycled group 1 row.
        if (menuBean.getGroup() == 1) {
            // 恢复默认使用透明的方式，使其依然占位，但不显示内容
            if (TextUtils.equals("恢复默认", menuBean.getTitle())) {
                holder.icon.setVisibility(View.INVISIBLE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
            }
            // The selected icon depends on whether the default skin is active at bind time. The
            // unselected icon does not.
            boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
            if (menuBean.isSelected()) {
                holder.icon.setImageResource(isDefaultSkin ? R.mipmap.while_skin_zf_selected : R.mipmap.black_skin_zf_select);
            } else {
                holder.icon.setImageResource(R.mipmap.black_skin_zf_default);
            }
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView title;
        View divider;
        ImageView icon;
        TextView newBadge;
    }
}
