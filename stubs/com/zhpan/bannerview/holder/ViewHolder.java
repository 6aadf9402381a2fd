// Stand-in for the unserved BannerViewPager library 2.x (com.zhpan.bannerview): only the members
// this app calls.
package com.zhpan.bannerview.holder;

import android.view.View;

/** Makes and fills one banner page. */
public interface ViewHolder<T> {

    /** The layout of a page. */
    int getLayoutId();

    /** Fills the page's view with the item at the position of size items. */
    void onBind(View itemView, T data, int position, int size);
}
