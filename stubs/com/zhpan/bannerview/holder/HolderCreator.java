// Stand-in for the unserved BannerViewPager library 2.x (com.zhpan.bannerview): only the members
// this app calls.
package com.zhpan.bannerview.holder;

/** Makes a new page holder. */
public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
