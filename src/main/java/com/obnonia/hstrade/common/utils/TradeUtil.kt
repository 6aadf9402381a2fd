/*
 * Trade helpers: filters stocks by market and type against two comma-separated lists read from
 * QlMobileApp on first use. Checks a six-character code with KCBTradeUtil predicates and shows a
 * toast on rejection. Filters stockholder accounts by holder type.
 */
package com.obnonia.hstrade.common.utils

import android.content.Context
import android.text.TextUtils

import com.obnonia.hstrade.app.QlMobileApp
import com.obnonia.hstrade.trade.bean.AccountInfo
import com.gallenor.base.bean.StockInfo
import com.gallenor.trade.R

class TradeUtil {

    companion object {
        /**
         * Empty pieces are dropped, so a trailing comma adds no blank entry. An empty setting
         * gives an empty list, which makes filterStocks return its input unfiltered.
         */
        private val exchangeNames = QlMobileApp.getInstance().TODAY_YK_ZQLB_SH.split(
            ",".toRegex()
        ).filter { it.isNotEmpty() }
        private val shZqlbCodes = QlMobileApp.getInstance().TODAY_YK_ZQLB_SZ.split(
            ",".toRegex()
        ).filter { it.isNotEmpty() }
        private val keyIds = listOf(0, 1, 3, 4, 5)
        private val szZqlbCodes = listOf("上海A", "深圳A")

        fun getKeyIds(): List<Int> {
            return keyIds
        }

        fun filterStocks(stockList: List<StockInfo>): List<StockInfo> {
            if (stockList.isNullOrEmpty() || exchangeNames.isNullOrEmpty() || shZqlbCodes.isNullOrEmpty()) {
                return stockList
            }

            val filteredStocks = mutableListOf<StockInfo>()

            for (stock in stockList) {
                // A stock is kept when it is in market 1 with its type, as decimal text, in
                // exchangeNames, or in market 2 with its type in shZqlbCodes. For example, market
                // 1 with type 5 passes only if "5" was configured, and any other market is
                // dropped.
                val isExchange = stock.market == 1.toByte() && exchangeNames.contains(stock.stockType.toString())
                val isShIndex = stock.market == 2.toByte() && shZqlbCodes.contains(stock.stockType.toString())
                if (isExchange || isShIndex) {
                    filteredStocks.add(stock)
                }
            }

            return filteredStocks
        }

        /**
         * 具体的代码产品
         * 0 代码非法
         * 1 科创板
         * 2.科创板之外的证券
         */
        private fun getCodeBoardType(code: String?, stockEx: Int, fStockType: Int): Int {
            // Only the code's length is checked here: a six-character code gets 1 or 2 depending
            // on stockEx and fStockType alone.
            if (code == null || TextUtils.isEmpty(code) || code.length != 6) return 0
            return if (KCBTradeUtil.isCybGgStock(stockEx, fStockType) || KCBTradeUtil.isCybGgSpecial(stockEx, fStockType) ||
                    KCBTradeUtil.isKcbRestricted(stockEx, fStockType)) {
                1
            } else {
                2
            }
        }

        /**
         * 0 代码非法
         * 1.科创板代码
         * 2.不是科创板代码
         */
        private fun getStockType(code: String, stockEx: Int, fStockType: Int): Int {
            // Same as getCodeBoardType minus the isKcbRestricted case, so a restricted stock gives
            // 2 here but 1 there.
            if (TextUtils.isEmpty(code) || code.length != 6) return 0
            return if (KCBTradeUtil.isCybGgStock(stockEx, fStockType) || KCBTradeUtil.isCybGgSpecial(stockEx, fStockType)) {
                1
            } else {
                2
            }
        }

        fun checkPhCode(
                mContext: Context,
                zqdm: String, stockEx: Int, fStockType: Int
        ): Boolean {
            // Any result other than 1, including 0 for a bad code, shows ph_tips and returns
            // false.
            if (getCodeBoardType(zqdm, stockEx, fStockType) != 1) {
                ToastUtils.showToast(mContext, mContext.resources.getString(R.string.ph_tips))
                return false
            } else  //科创板可以配号
                return true
        }

        fun checkPhCodeStrict(
                mContext: Context,
                zqdm: String, stockEx: Int, fStockType: Int
        ): Boolean {
            if (getStockType(zqdm, stockEx, fStockType) != 1) {
                ToastUtils.showToast(mContext, mContext.resources.getString(R.string.ph_tips1))
                return false
            } else  //科创板可以配号
                return true
        }

        /**
         * Returns at the first prefix match. An empty array gives false, and an empty string in
         * the array matches any code.
         */
        fun startsWithAny(stockCode: String, codeArray: Array<String>): Boolean {
            for (code in codeArray) {
                if (stockCode.startsWith(code)) {
                    return true
                }
            }
            return false
        }

        fun isType21(channelStyle: Int): Boolean {
            return channelStyle == 21
        }

        fun orNa(s: String?): String {
            return if (s == null || TextUtils.isEmpty(s)) {
                "NA"
            } else s
        }

        /**
         * A holder is kept only when its holderType equals one of szZqlbCodes exactly.
         */
        fun filterHolders(mAccountList: List<AccountInfo.StockHolderInfo>): List<AccountInfo.StockHolderInfo> {
            val szHolderList = mutableListOf<AccountInfo.StockHolderInfo>()
            for (item in mAccountList) {
                if (szZqlbCodes.contains(item.holderType)) {
                    szHolderList.add(item)
                }
            }

            return szHolderList
        }

    }
}
