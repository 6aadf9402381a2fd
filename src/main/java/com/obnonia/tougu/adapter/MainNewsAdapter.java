/*
 * Binds news items to RecyclerView rows, each showing an icon and a line of text, and reports row
 * clicks through an optional ItemClickListener. Each holder installs its click handler once, when
 * it is created, and the adapter's listener field is read only at click time, so a listener set
 * after rows exist still receives clicks.
 */
package com.obnonia.tougu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnonia.tougu.R;
import com.obnonia.tougu.common.bean.NewsBean;

import java.util.List;

public class MainNewsAdapter extends RecyclerView.Adapter<MainNewsAdapter.MViewHolder> {


    private List<NewsBean.ReturnObjDTO> newsList;
    private Context context;
    private ItemClickListener itemClickListener;


    public MainNewsAdapter(Context context, List<NewsBean.ReturnObjDTO> newsList) {
        this.context = context;
        this.newsList = newsList;
    }



    @Override
    public int getItemCount() {
        return newsList.size();
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView apply its layout
        // parameters and add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // Items whose type is not 3 show the news icon and the title, while type 3 hides the icon
        // and shows the title and description joined by a colon; visibility is set in both
        // branches because rows are reused for items of either kind.
        if (newsList.get(position).getType() != 3){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.mipmap.news);
            holder.contentText.setText(newsList.get(position).getTitle());
        }else {
            holder.iconView.setVisibility(View.GONE);
            holder.contentText.setText(newsList.get(position).getTitle()+":"+newsList.get(position).getDesc());
        }

    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public ImageView iconView;

        public MViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_news_content);
            iconView = view.findViewById(R.id.iv_news_icon);
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getPosition() gives the holder's current position, which is passed as
                        // pos together with the clicked row view.
                        itemClickListener.onItemClick(view, getPosition());
                    }
                }
            });

        }
    }
}
