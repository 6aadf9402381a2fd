/*
 * Shows a ListView of rows labelled by GZGGTradeUtil.auctionFields, each row with a price, an
 * optional volume and a text color. updateData turns a StockInfo into a StockGZJHJJInfo through
 * buildInfo and maps its fields onto rows by position. The rows are then handed to the adapter.
 * Null data or reset puts "----" in every row. The adapter sizes each row so that together they
 * fill the ListView's current height, and it reads the shared items list to do so.
 */
package com.obnonia.hstrade.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import cn.feng.skin.manager.loader.SkinManager
import com.pacific.adapter.Adapter
import com.pacific.adapter.AdapterHelper
import com.obnonia.hstrade.common.utils.GZGGTradeUtil
import com.obnonia.hstrade.common.utils.HqDataUtils
import com.obnonia.hstrade.common.utils.StockUtils
import com.gallenor.base.bean.StockInfo
import com.gallenor.base.utils.CommonUtils
import com.gallenor.base.utils.NumConverter
import com.gallenor.trade.R

class StockGZJHJJView : FrameLayout {
    /**
     * Set by the one- and two-argument constructors before initView, and used for inflating and
     * for formatting quotes.
     */
    var mContext: Context? = null
    /**
     * Cleared and refilled on every updateData, and convert reads its size to compute row height.
     */
    private val items:MutableList<StockGZJHJJItem> = mutableListOf()

    lateinit var mListview: ListView
    lateinit var mAdapter: Adapter<StockGZJHJJItem>
    /**
     * The three-argument constructor only calls super. The one- and two-argument constructors then
     * store the context and build the view.
     */
    constructor(mContext: Context) : this(mContext, null, 0) {
        this.mContext = mContext
        initView()
    }

    constructor(mContext: Context, attrs: AttributeSet?,
                defStyleAttr: Int) : super(mContext, attrs, defStyleAttr)

    constructor(mContext: Context, attrs: AttributeSet?) : this(mContext, attrs, 0) {
        this.mContext = mContext
        initView()
    }

    private fun initAdapter(){
        // mListview must already be found here. The trailing updateData(null) needs mAdapter
        // assigned, because it calls replaceAll.
        mAdapter = object : Adapter<StockGZJHJJItem>(context, intArrayOf(R.layout.ql_item_listview_gz_jhjj_info)){
            override fun convert(helper: AdapterHelper, item: StockGZJHJJItem) {
                helper.setText(R.id.tv_label, if(item.label.isEmpty()) "----" else item.label)
                helper.getView<TextView>(R.id.tv_price).apply {
                    text = if (item.price.isEmpty()) "----" else item.price
                    // A color of 0 skips setTextColor, so the view keeps its current text color.
                    if(item.color != 0)
                        setTextColor(item.color)
                }
                helper.getView<TextView>(R.id.tv_vol).apply {
                    // The volume column shows only on rows whose label contains 最优卖 or 最优买, and is
                    // hidden on all other rows.
                    if(item.label.contains("最优卖") || item.label.contains("最优买")){
                        visibility = View.VISIBLE
                        text = if(item.volume.isNotEmpty()) item.volume else "----"
                    }
                    else{
                        visibility = View.GONE
                    }
                }
                // The guard avoids dividing by zero. Integer division is used: a 600 px list with
                // 1 px dividers and 6 rows gives (600 - 6) / 6 = 99 px per row.
                if(items.isNotEmpty()){
                    val width = FrameLayout.LayoutParams.MATCH_PARENT
                    val height = (mListview.height - mListview.dividerHeight * items.size) / items.size
                    val params = FrameLayout.LayoutParams(width, height)
                    helper.getView<View>(R.id.ll_main).layoutParams = params
                }

            }

        }
        mListview.adapter = mAdapter
        updateData(null)
    }

    fun initView() {
        // Attaching to this FrameLayout must happen before findViewById, and both must precede
        // initAdapter.
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_stock_trade_five, this, true)
        mListview = findViewById<View>(R.id.listview) as ListView
        initAdapter()
    }

    fun reset() {
        updateData(null)
    }

    private fun buildInfo(data: StockInfo) = StockGZJHJJInfo().apply {
        //买一
        val buy1Data = HqDataUtils.formatQuoteData(mContext, data, 72)
        val sell1Data = HqDataUtils.formatQuoteData(mContext, data, 73)
        val newestPriceData = HqDataUtils.formatQuoteData(mContext, data, 5)

        if (buy1Data.name.isNotEmpty() && buy1Data.name != "----") {
            buy1Price = buy1Data.name
            buy1Volume = buy1Data.itemId
        } else if (sell1Data.name.isNotEmpty() && sell1Data.name != "----") {
            buy1Price = sell1Data.name
            buy1Volume = sell1Data.itemId
        } else {
            buy1Price = "----"
        }

        // The text of quote field 5 and its itemId feed row 1's price and color.
        sell1Price = newestPriceData.name
        newPriceScale = newestPriceData.itemId


        // Depth index 2 on both sides feeds rows 2 and 3. A zero price or volume there shows
        // "----".
        val buyPrice = data.buyPrices[2]
        val buyVolume = data.buyVolumes[2]
        val sellPrice = data.sellPrices[2]
        val sellVolume = data.sellVolumes[2]

        // Each compare item supplies name as the price text and itemId as the row color. The same
        // decimals value is passed twice.
        var buyTwoData = StockUtils.buildCompareItem(mContext, buyPrice, data.basePrice, data.decimals.toInt(), data.decimals.toInt())
        var buyThreeData = StockUtils.buildCompareItem(mContext, sellPrice, data.basePrice, data.decimals.toInt(), data.decimals.toInt())

        // The index-2 volumes are turned into strings and formatted with volumeUnit before the
        // length check below.
        val y = "" + data.buyVolumes[2].toString()

        val yk = CommonUtils.formatAmount(y, data.volumeUnit)

        val aj = "" + data.sellVolumes[2].toString()

        val ajj = CommonUtils.formatAmount(aj, data.volumeUnit)

        if (buyPrice!=0L) {
            buy2Price = buyTwoData.name
            buy2Volume = buyTwoData.itemId
        } else {
            buy2Price = "----"
        }
        if (buyVolume!=0L) {
            // Formatted amounts shorter than five characters are shown as they are. Longer ones
            // are divided by 10000 to two decimals, with 万 appended.
            if (yk.length < 5) {
                sell2Price = yk
            } else {
                sell2Price = NumConverter.divide(yk.toInt(), 10000, 2) + "万"
            }

        } else {
            sell2Price = "----"
        }


        if (sellPrice!=0L) {
            buy3Price = buyThreeData.name
            sell1Scale = buyThreeData.itemId
        } else {
            buy3Price = "----"
        }
        if (sellVolume!=0L) {
            if (ajj.length < 5) {
                sell3Price = ajj
            } else {
                sell3Price = NumConverter.divide(ajj.toInt(), 10000, 2) + "万"
            }

        } else {
            sell3Price = "----"
        }

        // Long division drops the remainder, so a bid total of 12345 with a unit of 100 gives 123.
        // The ask total is used only when the bid result is 0.
        var xx = data.bidTotalVolume / data.volumeUnit
        var yy = data.askTotalVolume / data.volumeUnit

        if (xx!= 0L) {
            lastPrice = xx.toString()
        } else if(yy!= 0L) {
            lastPrice = yy.toString()
        }else{
            lastPrice = "----"
        }

        // Index-1 volumes follow the same rule as the totals: buy side first, sell side when the
        // buy result is 0.
        xx = (data.buyVolumes[1] / data.volumeUnit)
        yy = (data.sellVolumes[1] / data.volumeUnit)

        if (xx!= 0L) {
            lastVolume = xx.toString()
        } else if(yy!= 0L) {
            lastVolume = yy.toString()
        }else{
            lastVolume = "----"
        }

    }

    fun updateData(data: StockInfo?) {
        items.clear()
        val list = GZGGTradeUtil.auctionFields
        // Without data, every label gets "----" and the theme text color.
        if(data == null){
            for (item in list){
                items.add(StockGZJHJJItem().apply {
                    label = item
                    price = "----"
                    volume = "----"
                    color = SkinManager.getInstance().getColor(R.color.qlColorTextmain)
                })
            }
        }
        else{
            val info = buildInfo(data)
            // Rows map by position. Row 2 takes the index-2 sell-side values (buy3Price,
            // sell3Price), and row 3 takes the buy-side ones (buy2Price, sell2Price). Rows 4 and 5
            // set only a price. Any row past 5 keeps empty strings, which convert shows as "----".
            list.forEachIndexed { index, s ->
                items.add(StockGZJHJJItem().apply {
                    // The theme color is set first so that rows 4 and 5 keep it. Rows 0 to 3
                    // overwrite it with an itemId value.
                    color = SkinManager.getInstance().getColor(R.color.qlColorTextmain)
                    label = s
                    when (index) {
                        0 -> {
                            price = info.buy1Price
                            color = info.buy1Volume
                        }
                        1 -> {
                            price = info.sell1Price
                            color = info.newPriceScale
                        }
                        2 -> {
                            price = info.buy3Price
                            volume = info.sell3Price
                            color = info.sell1Scale
                        }
                        3 -> {
                            price = info.buy2Price
                            volume = info.sell2Price
                            color = info.buy2Volume
                        }
                        4 -> {
                            price = info.lastPrice
                        }
                        5 -> {
                            price = info.lastVolume
                        }
                    }
                })
            }
        }
        // Replaces the adapter's rows with the newly built list, which triggers convert for the
        // visible rows.
        mAdapter.replaceAll(items)
    }
}
