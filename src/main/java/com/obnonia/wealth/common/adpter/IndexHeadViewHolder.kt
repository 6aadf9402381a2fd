/*
 * ViewHolder for index rows. It hands a StockInfo to its item view only when that view is a
 * StockItemView, and any other view is left unchanged.
 */
package com.obnonia.wealth.common.adpter

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import com.obnonia.wealth.hq.widget.StockItemView
import com.gallenor.base.bean.StockInfo

/**
 * 描    述：大盘指数的ViewHolder
 */
class IndexHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    private val views = SparseArray<View>()

    fun bindStockInfo(info: StockInfo) {
        var itemView = itemView
        if(itemView is StockItemView) {
            itemView.setStockInfo(info)
        }
    }
}
