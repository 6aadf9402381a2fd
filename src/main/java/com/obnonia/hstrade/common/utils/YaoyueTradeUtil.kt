/*
 * Shared helpers for a trade screen, all switching on an integer stockTag: they set label texts
 * and hints, fill a segmented tab group and open the 股份性质 single-choice dialog. They also check
 * codes and prices. Tab clicks and dialog picks are reported through the companion's listener.
 * Because it is lateinit, that listener must be assigned before any tab or dialog item is clicked,
 * or the access throws. Tag 1574 is the only one that switches labels and tint, and tags 20, 5 and
 * 6 only affect checkCode.
 */
package com.obnonia.hstrade.common.utils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.obnonia.hstrade.common.bean.SheetItem
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog
import com.obnonia.hstrade.common.widget.autotv.AutofitTextView
import com.obnonia.hstrade.trade.bean.TradeListBean
import com.obnonia.hstrade.trade.stocktrade.guz.listener.GZYaoyueBuySellListener
import com.gallenor.trade.R
import info.hoang8f.android.segmented.SegmentedGroup

class YaoyueTradeUtil {
    companion object TRADE {
        /**
         * The index of each name becomes the tab's RadioButton id, so onYaoyueTypeChanged receives
         * 0 or 1.
         */
        private val tabNames: List<String> = listOf("收购人信息","持仓")
        lateinit var listener: GZYaoyueBuySellListener

        /**
         * Needs at least three TextViews: the first gets text, and the second and third get hints.
         * Tag 1574 picks the first set of labels, and every other tag picks the second.
         */
        fun updateLimitLabels(stockTag: Int, vararg textView: TextView) {
            val isUp = isSpecialMarket(stockTag)
            if(isUp){
                textView[0].text = "解除上限"
                textView[1].hint = "解除价格"
                textView[2].hint = "解除数量"
            }else{
                textView[0].text = "可用数量"
                textView[1].hint = "申报价格"
                textView[2].hint = "预受数量"
            }

        }

        /**
         * 显示股份性质对话框
         */
        fun showGFXZDialog(gfxzList: List<TradeListBean>, context: Context, tv_gfxz_name: TextView){
            // An empty list opens no dialog at all.
            if (gfxzList.isNullOrEmpty()) {
                return
            }
            val dialog = SingleChoiceIosDialog(context)
            val data = ArrayList<SheetItem>()
            // Each entry's date is shown as the title, so the dialog position equals the gfxzList
            // index that the click handler uses to look up stockCode.
            for (i in gfxzList.indices) {
                data.add(SheetItem(gfxzList[i].date))
            }
            dialog.initView()
            dialog.setTitle("股份性质")
            dialog.setItems(data, object : SingleChoiceIosDialog.OnSheetItemClickListener {
                override fun onItemClick2(position: Int, item: SheetItem?) {
                    tv_gfxz_name.text = item!!.title
                    listener.onYaoyueCodeChanged(gfxzList[position].stockCode)
                }
            })
            dialog.show()
        }

        fun initSegmentedGroup(segmentedGroup: SegmentedGroup, context: Context, stockTag: Int){
            // Clearing first lets repeated calls rebuild the tabs without duplicating them.
            segmentedGroup.removeAllViews()
            tabNames.forEachIndexed { index, s ->
                val view = LayoutInflater.from(context).inflate(R.layout.ql_view_segmented_button_new, null) as RadioButton
                // Zero width with weight 1 splits the width equally between the tabs, and the
                // height is 90 pixels.
                val lp = RadioGroup.LayoutParams(0, 90, 1.0f);
                view.layoutParams = lp
                view.text = s
                view.id = index
                segmentedGroup.addView(view)
                view.setOnClickListener {
                    listener.onYaoyueTypeChanged(view.id)
                }
            }
            // Checks the first tab by default, which relies on tabNames being non-empty.
            val view = segmentedGroup.getChildAt(0) as RadioButton
            view.isChecked = true
            if(isSpecialMarket(stockTag)){
                segmentedGroup.setTintColor(context.resources.getColor(R.color.qlColorBlueBG))
            }else{
                segmentedGroup.setTintColor(context.resources.getColor(R.color.qlColorRedBG))
            }
        }


        /**
         * Returns 0 unless the code has exactly six characters, then 1 for tags 20, 5 or 6 and 2
         * otherwise. For example, "600000" with tag 5 gives 1, and "6000" gives 0 whatever the
         * tag.
         */
        fun checkCode(code: String, stockTag: Int): Int {
            if (code.isEmpty() || code.length != 6) return 0

            return if (isSpecialType20(stockTag) || isTypeFiveOrSix(stockTag)) 1 else 2
        }

        fun isValidPrice(price:String):Boolean{
            // Empty text and the "----" placeholder are rejected before parsing, and "0" or
            // negative values give false.
            return !price.isNullOrEmpty() && !TextUtils.equals(price, "----") && price.toDouble() > 0
        }

        fun copyYesterdayPrice(yesterday: AutofitTextView, etSubPrice: EditText) {
            val price = yesterday.text.toString()
            // Invalid text leaves the price field unchanged.
            if (isValidPrice(price)) {
                etSubPrice.setText(price)
            }
        }

        private fun isSpecialType20(stockTag: Int): Boolean {
            return stockTag.equals(20)
        }

        fun isTypeFiveOrSix(stockTag: Int): Boolean {
            return stockTag.equals(5) || stockTag.equals(6)
        }

        fun isSpecialMarket(stockTag: Int): Boolean {
            return stockTag.equals(1574)
        }
    }
}
