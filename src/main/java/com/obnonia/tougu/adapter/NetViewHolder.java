/*
 * Builds each banner page from the item_net layout and loads the PictureBean's picture into that
 * layout's ImageView with Glide, which takes its context from that view.
 */
package com.obnonia.tougu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnonia.tougu.R;
import com.obnonia.tougu.common.bean.PictureBean;
import com.zhpan.bannerview.holder.ViewHolder;

public class NetViewHolder implements ViewHolder<PictureBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_net;
    }
    @Override
    public void onBind(View itemView, PictureBean data, int position, int size) {
        ImageView imageView = itemView.findViewById(R.id.iv_img);
        Glide.with(imageView.getContext()).load(data.getPicture()).into(imageView);
    }
}
