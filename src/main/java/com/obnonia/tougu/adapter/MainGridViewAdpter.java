/*
 * Shows one page of a shared ClassViewBean list in a grid, each cell showing the item's name and
 * image resource. Each position is shifted by page * pageSize to reach the item in the full list,
 * so several adapters can split one list into pages.
 */
package com.obnonia.tougu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnonia.tougu.R;
import com.obnonia.tougu.common.bean.ClassViewBean;

import java.util.List;

public class MainGridViewAdpter extends BaseAdapter {

    private Context context;
    private List<ClassViewBean> items;
    //定义当前页数
    private int page;
    //一页的pageSize个
    private int pageSize;

    public MainGridViewAdpter(Context context, List<ClassViewBean> items, int page, int pageSize) {
        this.context = context;
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
    }


    @Override
    public int getCount() {

        //判断页的大小
        return items.size() <= (page + 1) * pageSize ? (items.size() - page * pageSize) : pageSize;
    }

    @Override
    public long getItemId(int position) {
        // Returns the index in the full list, not the position within the page.
        return position + page * pageSize;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled cell keeps its ViewHolder in the view tag, so the child lookups run only when
        // a cell is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_class, null);
            holder.title = view.findViewById(R.id.item_name);
            holder.icon = view.findViewById(R.id.item_image);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }

        int index = position + page * pageSize;
        // Appending an empty string turns the name into text before it is set.
        holder.title.setText(items.get(index).getName() + "");
        holder.icon.setImageResource(items.get(index).getPic());

        return view;
    }

    @Override
    public ClassViewBean getItem(int position) {
        int index = position + page * pageSize;
        return items.get(index);
    }

    static class ViewHolder {
        private TextView title;
        private ImageView icon;
    }
}
