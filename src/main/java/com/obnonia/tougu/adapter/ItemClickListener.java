/*
 * Callback receiving the clicked item's view and its adapter position.
 */
package com.obnonia.tougu.adapter;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int pos);
}
