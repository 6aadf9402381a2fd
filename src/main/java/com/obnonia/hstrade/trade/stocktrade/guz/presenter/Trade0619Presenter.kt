/*
 * Requests one page of stock records for a code and turns a successful reply into two lists for
 * the view. onResponse acts only on type 2, series 6, request 25. On status 100, parseStockList
 * rebuilds both lists: one TradeStockInfo per record, and one row of display cells per record,
 * whose columns come from mTradeQueryConfigBean. Status 102 forwards the payload as error text.
 * The config bean is lateinit and read while parsing, so callers must set it before any successful
 * reply arrives.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.presenter

import android.text.TextUtils
import cn.feng.skin.manager.loader.SkinManager
import com.obnonia.hstrade.app.QlMobileApp
import com.obnonia.hstrade.base.BasePresenter
import com.obnonia.hstrade.common.net.StockTradeNetProcess
import com.obnonia.hstrade.common.net.utils.MDBFNew
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean
import com.obnonia.hstrade.trade.bean.TradeStockInfo
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0619View
import com.gallenor.base.bean.StockItemData
import com.gallenor.trade.R

class Trade0619Presenter(private val mView: ITrade0619View) : BasePresenter() {
    private val app = QlMobileApp.getInstance()

    private lateinit var mInfoList: ArrayList<TradeStockInfo>
    private lateinit var listDatas: ArrayList<ArrayList<StockItemData>>
    /**
     * Must be assigned by the caller before a status-100 reply, or parsing throws when it reads
     * columnIndexes.
     */
    lateinit var mTradeQueryConfigBean: TradeQueryConfigBean

    fun queryStockInfo(stockCode: String, pageNum: Int) {
        StockTradeNetProcess.sendRequest9639(app.mTradeStockNet, app.stockAccountInfo, stockCode, pageNum)
    }

    override fun onResponse(type: Int, status: Int, series: Int, requestID: Int, o: Any?) {
        if (type == 2) {
            if (series == 6) {
                if (requestID == 25) {
                    when (status) {
                        //解析信息成功
                        100 -> {
                            if (o is MDBFNew) {
                                parseStockList(o)
                                // Both lists are built in the same loop, so row i of listDatas and
                                // item i of mInfoList come from the same record.
                                mView.showListDatas(listDatas)
                                mView.showStockInfoList(mInfoList)
                            }
                        }
                        102 -> mView.showError(o as String)
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * New lists are made on every reply, so a page replaces what was shown before rather than
     * appending to it. Zero records yields two empty lists, which are still passed to the view.
     */
    private fun parseStockList(mdbf: MDBFNew) {
        mInfoList = ArrayList()
        listDatas = ArrayList()
        val stockCount = mdbf.getRecordCount()
        for (i in 0 until stockCount) {
            //设置 数据
            mdbf.moveToRecord(i)
            val stockInfo = TradeStockInfo()
            //交易单元
            stockInfo.tradeUnit = mdbf.GetFieldValueStr(183)
            //委托时间
            mdbf.GetFieldValueStr(2084)
            mdbf.GetFieldValueStr(2085)
            //委托数量
            stockInfo.entrustQuantity = mdbf.GetFieldValueStr(2086)
            mdbf.GetFieldValueStr(229)
            mdbf.GetFieldValueStr(230)
            //委托编号
            stockInfo.entrustNo = mdbf.GetFieldValueStr(24)
            //报价类型
            mdbf.GetFieldValueStr(2087)
            mInfoList.add(stockInfo)
            val columnIndexes = mTradeQueryConfigBean.columnIndexes
            val itemDatas = ArrayList<StockItemData>()
            // Cells follow the configured column order. For example, columns [24, 2086] give two
            // cells per row, the entrustNo value first.
            for (columnIndex in columnIndexes) {
                val stockItemData = StockItemData()
                // Every cell gets the same skin text color, whatever its content.
                stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain)
                val value = mdbf.GetFieldValueStr(columnIndex)
                // An empty or null field shows as "----", so columns keep their width. A value of
                // "" becomes "----", and "100" stays "100".
                if (TextUtils.isEmpty(value)) {
                    stockItemData.name = "----"
                } else {
                    stockItemData.name = value
                }
                itemDatas.add(stockItemData)
            }
            listDatas.add(itemDatas)
        }
    }
}
