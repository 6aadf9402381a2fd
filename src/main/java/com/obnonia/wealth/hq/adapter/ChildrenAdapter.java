/*
 * Shows a list of KMenuBean menu entries as rows, each with a title, divider, icon and badge.
 * setMenuItems copies a given list into the adapter's own list and refreshes the widget. getView
 * then binds each entry to a recycled row whose child views are cached in a ViewHolder. A few
 * fixed titles decide the underline, the badge and a forced divider. Group numbers decide where
 * other dividers go, and group 1 rows get a selection icon that follows the active skin. In group
 * 1 the reset-to-default entry's row is hidden.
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

public class ChildrenAdapter extends BaseAdapter {

    /**
     * The adapter owns this list. setMenuItems copies into it, but getMenuItems returns the live
     * list, so a caller who edits it must call notifyDataSetChanged before the rows change.
     */
    private List<KMenuBean> menuItems = new ArrayList<KMenuBean>();
    private Context context;

    public ChildrenAdapter(Context context) {
        this.context = context;
    }

    public List<KMenuBean> getMenuItems() {
        return menuItems;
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
        // The position doubles as the id, so ids are not stable once setMenuItems replaces the
        // contents.
        return position;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no row to recycle. The layout is inflated once and its child
        // lookups are stored in the tag, so later binds skip findViewById.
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
        // Both states are set because a recycled row keeps whatever its previous item left behind.
        if (menuBean.isSelected()) {
            holder.title.setSelected(true);
        } else {
            holder.title.setSelected(false);
        }

        // This runs after the plain setText, so the underlined version replaces the text just set.
        if ("恢复默认".equals(menuBean.getTitle())) {
            holder.title.setText(Html.fromHtml("<u>恢复默认</u>"));
        }
        // The badge shows only for this one title. It is hidden otherwise so a recycled row does
        // not keep it.
        if (menuBean.getTitle().equals("黑马战略家")) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        // A divider closes each group. With groups [0,0,1], only position 1 shows it. The fixed
        // title always shows one, and the last row shows one only if it has that title.
        if (menuBean.getTitle().equals("主力轨迹图")) {
            holder.divider.setVisibility(View.VISIBLE);
        } else if (position < menuItems.size() - 1) {
            if (menuBean.getGroup() != menuItems.get(position + 1).getGroup()) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Only group 1 rows get an icon. The row is set back to VISIBLE in every other case
        // because a recycled view may have been hidden.
        if (menuBean.getGroup() == 1) {
            holder.icon.setVisibility(View.VISIBLE);
            view.setVisibility(TextUtils.equals("恢复默认", menuBean.getTitle()) ? View.GONE : View.VISIBLE);
            // The skin is read at bind time, so a skin change shows up only once rows are rebound.
            // The unselected icon is the same for both skins.
            boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
            if (menuBean.isSelected()) {
                holder.icon.setImageResource(isDefaultSkin ? R.mipmap.while_skin_zf_selected : R.mipmap.black_skin_zf_select);
            } else {
                holder.icon.setImageResource(R.mipmap.black_skin_zf_default);
            }
        } else {
            holder.icon.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * A null argument is ignored and keeps the current rows. Otherwise the entries are copied, so
     * later edits to the passed list do not reach the adapter.
     */
    public void setMenuItems(List<KMenuBean> menuItems) {
        if (menuItems == null) {
            return;
        }
        this.menuItems.clear();
        this.menuItems.addAll(menuItems);
        notifyDataSetChanged();
    }

    /**
     * Caches the four child views of one row and is stored as that row's tag.
     */
    class ViewHolder {
        TextView title;
        View divider;
        ImageView icon;
        TextView newBadge;
    }
}
