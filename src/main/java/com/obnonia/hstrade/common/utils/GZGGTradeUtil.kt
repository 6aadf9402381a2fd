/*
 * Static helpers for securities with market 20, type 63 and a 400 code prefix. On first use the
 * companion object reads three field lists from the app's trade server config. Its functions
 * classify stocks, build colored labels and a choice dialog, filter function lists, map codes to
 * display names and turn MDBFNew records into rows. auctionFields and stockInfos are public
 * mutable lists shared by every caller. loadStockData refills stockInfos on each call, so it holds
 * only the most recent load.
 */
package com.obnonia.hstrade.common.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import cn.feng.skin.manager.loader.SkinManager

import com.obnonia.hstrade.app.QlMobileApp
import com.obnonia.hstrade.common.bean.SheetItem
import com.obnonia.hstrade.common.net.utils.MDBFNew
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog
import com.obnonia.hstrade.trade.bean.TradeListBean
import com.obnonia.hstrade.trade.stocktrade.guz.listener.GZBuySellListener
import com.gallenor.base.bean.StockInfo
import com.gallenor.base.bean.StockItemData
import com.gallenor.base.utils.STD
import com.gallenor.trade.R

class GZGGTradeUtil {

    companion object TRADE {

        /**
         * filterGzggList keeps entries whose stockCode is one of these IDs only when app.isGZGG is
         * true.
         */
        private val funIds = arrayListOf("fun_100024", "fun_100025", "fun_100026", "fun_100027")
        private val app = QlMobileApp.getInstance()

        /**
         * Each of the three lists holds, in config order, the piece STD.getSubString picks out of
         * each entry with index 1 and a comma separator.
         */
        private val inquiryFields = ArrayList<String>()
        private val subscribeFields = ArrayList<String>()
        val auctionFields = ArrayList<String>()
        val stockInfos = ArrayList<StockInfo>()

        /**
         * A section's "num" key gives its entry count and defaults to 0, so a missing section
         * leaves its list empty. Keys run c1..cN, so num=3 reads c1, c2 and c3, and a missing key
         * is read as the empty string.
         */
        init {
            var numTotal: Int
            var fieldName: String
            var key: String

            //询价阶段报价方式
            numTotal = app.tradeServerFile.readInt("field_发行股票_询价阶段", "num", 0)
            for (i in 0 until numTotal) {
                key = "c" + (i+1)
                fieldName = STD.getSubString(app.tradeServerFile.readString("field_发行股票_询价阶段", key, ""), 1, ',')
                inquiryFields.add(fieldName)
            }

            //网上申购阶段报价方式
            numTotal = app.tradeServerFile.readInt("field_发行股票_申购阶段", "num", 0)
            for (i in 0 until numTotal) {
                key = "c" + (i+1)
                fieldName = STD.getSubString(app.tradeServerFile.readString("field_发行股票_申购阶段", key, ""), 1, ',')
                subscribeFields.add(fieldName)
            }

            //股票转让的报价方式
            numTotal = app.tradeServerFile.readInt("field_股份转让_集合竞价", "num", 0)
            for (i in 0 until numTotal) {
                key = "c" + (i+1)
                fieldName = STD.getSubString(app.tradeServerFile.readString("field_股份转让_集合竞价", key, ""), 1, ',')
                // Unlike the other two lists, auction entries get a trailing colon, so a field X
                // is stored as "X:".
                auctionFields.add("$fieldName:")
            }
        }

        /**
         * 市场为20、类别为63且代码以400开头的证券
         */
        fun isGzggStock(info: StockInfo): Boolean{
            // All three conditions must hold: code 400123 with market 20 and type 63 matches,
            // while 430123 does not.
            return info.market == 20.toByte() && info.stockType == 63
                     && info.stockCode.startsWith("400")
        }

        /**
         * Type 0 gives the buy label in red and type 1 the sell label in blue, with the span
         * covering the whole string. Any other type returns null, which callers must handle.
         */
        fun buildLongziLabel(context: Context, longziType: Int): SpannableStringBuilder? {
            val mLabelBuy = context.resources.getString(R.string.gz_longzi_buy)
            val mLabelSell = context.resources.getString(R.string.gz_longzi_sell)
            var longziTag = ""
            when (longziType) {
                0 -> {
                    //龙子买入
                    longziTag = mLabelBuy
                    val builder = SpannableStringBuilder(longziTag)
                    builder.setSpan(
                            ForegroundColorSpan(context.resources.getColor(R.color.qlColorTextRed)),
                            0, longziTag.length, SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    return builder
                }
                1 -> {
                    //龙子卖出
                    longziTag = mLabelSell
                    val builder = SpannableStringBuilder(longziTag)
                    builder.setSpan(
                            ForegroundColorSpan(context.resources.getColor(R.color.qlColorTextBlue)),
                            0, longziTag.length, SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    return builder
                }
            }

            return null
        }

        /**
         * An empty list returns before any dialog is built. A pick writes the item's title into
         * tv_bjfs_name, and its position indexes bjfsList directly because items are added in list
         * order.
         */
        fun showBJFSDialog(
                bjfsList: List<TradeListBean>,
                context: Context, tv_bjfs_name: TextView,
                listener: GZBuySellListener) {
            if (bjfsList.isEmpty()){
                return
            }

            val singleChoiceIosDialog = SingleChoiceIosDialog(context)
            val sheetItems = ArrayList<SheetItem>()

            for (i in bjfsList.indices){
                sheetItems.add(SheetItem(bjfsList[i].date))
            }

            singleChoiceIosDialog.initView()
            singleChoiceIosDialog.setTitle("报价方式")
            singleChoiceIosDialog.setItems(
                    sheetItems,
                    object : SingleChoiceIosDialog.OnSheetItemClickListener{
                        override fun onItemClick2(position: Int, item: SheetItem) {
                            //设置报价方式
                            tv_bjfs_name.text = item.title
                            // The dialog shows the date field as the title, but the listener
                            // receives that entry's stockCode (the func key).
                            val bjfs = bjfsList[position].stockCode
                            listener.setBJFS(bjfs)
                        }
                    })
            singleChoiceIosDialog.show()

        }

        /**
         * True only for class O with bjfs exactly "0". isOtherNonDefaultBjfs covers the rest of
         * class O, and both are false for any other class.
         */
        fun isOtherDefaultBjfs(gzType: String, bjfs: String): Boolean {
            return gzType == "O" && bjfs == "0"
        }

        /**
         * Input order is kept. An empty input is returned as the same list instead of a new one.
         */
        fun filterGzggList(listBean: List<TradeListBean>): List<TradeListBean> {
            val valuse = ArrayList<TradeListBean>()
            if (listBean.isEmpty())
                return listBean

            for (bean in listBean){
                if (funIds.contains(bean.stockCode)){
                    if (app.isGZGG){
                        valuse.add(bean)
                    }
                }else{
                    valuse.add(bean)
                }
            }

            return valuse
        }

        /**
         * 224 keeps the fx_xj_tips text and 225 swaps in fx_sg_tips. Any other type yields an
         * empty builder whose red span covers zero characters.
         */
        fun buildTipsText(context: Context, type: Int): SpannableStringBuilder{

            var tipsTitle = context.resources.getString(R.string.fx_xj_tips)
            val sgTitle = context.resources.getString(R.string.fx_sg_tips)
            when(type){
                224 -> tipsTitle
                225 -> tipsTitle = sgTitle
                else -> {tipsTitle = ""}
            }

            val builder = SpannableStringBuilder(tipsTitle)
            builder.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.qlColorTextRed)),
                    0, tipsTitle.length, SPAN_EXCLUSIVE_EXCLUSIVE)

            return builder
        }

        fun isOtherNonDefaultBjfs(gzType: String, bjfs: String): Boolean{
            return gzType == "O" && bjfs != "0"
        }

        /**
         * Unknown codes, including an empty string, map to an empty name.
         */
        fun getGzzrClassName(gzzrClass: String): String {
            return when(gzzrClass){
                "B"->"集合+连续"
                "C"->"集合竞价"
                "M"->"做市交易"
                "P"->"发行"
                "T"->"协议交易"
                "H"->"停牌接受申报"
                "O"->"其他交易"
                else -> ""
            }
        }

        /**
         * Moves the MDBFNew cursor with gotoRecord through every record, leaving it on the last
         * one. Each record adds a StockInfo built from fields 183 and 184 and a row with one cell
         * per key, in keyList order. Row i of the result therefore lines up with stockInfos[i].
         */
        fun loadStockData(mdbfNew: MDBFNew, keyList: List<Int>): List<List<StockItemData>> {
            // Cleared first, so a record count of 0 leaves stockInfos empty and returns an empty
            // list.
            stockInfos.clear()
            val dataTotal = mdbfNew.getCount()
            val datas = ArrayList<List<StockItemData>>()


            for (i in 0 until dataTotal) {

                mdbfNew.gotoRecord(i)
                val stockInfo = StockInfo()
                stockInfo.stockCode = mdbfNew.getString(183)
                stockInfo.stockName = mdbfNew.getString(184)
                stockInfos.add(stockInfo)

                val stockItemBeanList = ArrayList<StockItemData>()
                for (key in keyList) {

                    val itemBean = StockItemData()
                    itemBean.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain)

                    //获取数据 更新item
                    val itemData = mdbfNew.getString(key)
                    // Null or empty values show as "----", so each row keeps one cell per key.
                    if (TextUtils.isEmpty(itemData)) {
                        itemBean.name = "----"
                    } else {
                        itemBean.name = itemData
                    }
                    stockItemBeanList.add(itemBean)
                }

                datas.add(stockItemBeanList)

            }

            return datas
        }

        /**
         * Any char other than A, B or O gives an empty string.
         */
        fun getLayerName(layer: Char): String {
            var layerName = ""
            if (layer == 'A') {
                layerName = "创新层"
            } else if (layer == 'B') {
                layerName = "基础层"
            } else if (layer == 'O') {
                layerName = "精选层"
            }
            return layerName
        }

    }

}
