/*
 * Companion-object helpers that keep one outline dialog, one risk dialog and their page texts as
 * state shared by all callers. The submit methods map a trade action to a type code and send it
 * through Trade0636Presenter (outline) or Trade0149Presenter (risk). The show methods create a new
 * FundTipsDialog, show it at full screen width, reset its agreement box and load the stored page
 * text. For that reason, setOutlineContent or setRiskContent must run before the matching show
 * call. The dismiss and isShowing methods work on whichever dialog was stored last.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.utils

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.WindowManager
import com.obnonia.hstrade.app.QlMobileApp
import com.obnonia.hstrade.common.utils.FundTipsDialog
import com.obnonia.hstrade.common.utils.ToastUtils
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade0149Presenter
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade0636Presenter
import com.obnonia.hstrade.trade.stocktrade.fund.view.IFundTradeClickCallBack
import com.obnonia.hstrade.trade.view.IClickCallBack
import com.gallenor.base.utils.ScreenUtils

class FundUtil {
    companion object{
       /**
        * Both are null until the matching show method runs. Each later show replaces the stored
        * reference.
        */
       private var outlineDialog: FundTipsDialog?=null
       private var riskDialog: FundTipsDialog?=null

    open fun setRiskDialog(riskDialog1: FundTipsDialog?){
        riskDialog=riskDialog1
    }

     open fun setOutlineDialog(outlinteDialog1: FundTipsDialog?){
        outlineDialog=outlinteDialog1
    }

       fun getRiskDialog(): FundTipsDialog? {
        return riskDialog
    }

       fun getOutlineDialog(): FundTipsDialog? {
        return outlineDialog
    }

        open fun getOutlineContent():String{
        return outlineContent
    }

    open fun getRiskContent():String {
        return riskContent
    }

       fun setOutlineContent(content:String){
        outlineContent=content
    }

      fun  setRiskContent(content:String) {
        riskContent=content
    }


        /**
         * After this, the next show loads an empty page unless new content is set first.
         */
        open   fun resetContents(){
        setOutlineContent("")
        setRiskContent("")

    }

     /**
      * Only dismisses the dialog. The reference is kept, so isRiskDialogShowing still reads the
      * dismissed dialog's agreement state.
      */
     open    fun  dismissRiskDialog(){
        if(getRiskDialog()!=null){
            getRiskDialog()?.dismiss()
        }
    }

     open    fun  dismissOutlineDialog(){
          if(getOutlineDialog()!=null){
            getOutlineDialog()?.dismiss()
        }
    }

        // Maps the trade action to the fund business type code, empty when unsupported
        private fun  getProductCode( action:Int,type:Boolean):String{
        var typeCode = ""
        when (action) {
            132 ->
                typeCode = "10"
            134 ->
                typeCode = "12"
            137 ->
                typeCode = "41"
            149 ->
                typeCode = "171"
            201 ->
                typeCode = "186"
            204 ->
                typeCode = "48"
            209 ->
                typeCode = "50"
            301 ->
                typeCode = "1"
            151 ->
                typeCode = "173"
            // 152 is the only action whose code depends on type: true gives "184" and false gives
            // "183". An unlisted action such as 150 leaves the code empty, which stops both submit
            // methods.
            152 ->
                typeCode = if (type) {
                    "184"
                } else {
                    "183"
                }
        }
        return typeCode

    }

    open    fun submitOutlineTrade(code: String,
                                     action: Int,
                                     mTrade0636Presenter: Trade0636Presenter,
                                     isCloseFund: Boolean,
                                     volume: Int,
                                     priceType: Int) {
        // The type code is passed as the presenter's bsType argument. For example, action 149
        // sends "171" with request 54.
        val productCode = getProductCode(action,isCloseFund)
        // Nothing is sent when code or the type code is empty, or when the app's isShowFundOutline
        // flag is off. In that case no reply, and so no summary, follows.
        if(!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(productCode)&&QlMobileApp.getInstance().isShowFundOutline)
           mTrade0636Presenter.submitTradeOrder(code, productCode,volume,priceType)
    }

    open    fun  submitRiskTrade(code: String,
                                   volume: Int,
                                   action: Int,
                                   mtrTrade0149Presenter: Trade0149Presenter,
                                   isCloseFund: Boolean,
                                   priceType: Int) {
        val productCode = getProductCode(action,isCloseFund)
        // Unlike the outline submit, this request does not depend on isShowFundOutline.
        if(!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(productCode))
        mtrTrade0149Presenter.submitTradeOrder(code, productCode,volume,priceType)
    }



    open    fun showOutlineDialog(mContext:Context, iClickCallBack:IClickCallBack){
        // Each call builds a new dialog and overwrites the stored reference. The dialog neither
        // dismisses on OK nor can be cancelled by back or an outside touch, so it closes only
        // through code such as dismissOutlineDialog.
        setOutlineDialog(FundTipsDialog(mContext, "基金产品概要", false, 0))
        if (getOutlineDialog() != null) {
            getOutlineDialog()?.run {
                setDismissOnOk(false)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
                //设置对话框宽度充满屏幕
                getOutlineDialog()?.run{
                    // The getter returns the window's own attributes with the width changed, and
                    // assigning them back applies the change to the window that is showing.
                    window?.attributes = getFullWidthLayoutParams(mContext, this)
                }
                // The agreement box is cleared on every show, so each display needs a fresh
                // acceptance. isOutlineDialogShowing reads that state.
                getOutlineDialog()?.uncheckAgreement()
                getOutlineDialog()?.setOkButtonText("接受")
                getOutlineDialog()?.setNoButtonText("不接受")
                getOutlineDialog()?.loadPage(getOutlineContent())
                // The outline dialog reports clicks through IClickCallBack. The risk dialog uses
                // IFundTradeClickCallBack instead.
                getOutlineDialog()?.setClickCallBack(iClickCallBack)
            }

        }
    }

    /**
     * Returns the stored dialog's isAgreed value rather than whether it is visible. null means no
     * risk dialog has been created yet, which is different from false.
     */
    open   fun isRiskDialogShowing():Boolean? {
        return if (getRiskDialog() != null) {
            getRiskDialog()?.isAgreed
        } else {
            null
        }
    }

     /**
      * The same rule as for the risk dialog: it returns agreement state, or null before the first
      * showOutlineDialog.
      */
     open    fun isOutlineDialogShowing():Boolean? {
        return if (getOutlineDialog() != null) {
            getOutlineDialog()?.isAgreed
        } else {
            null
        }
    }

    open    fun showRiskDialog(mContext :Context, iClickCallBack:IFundTradeClickCallBack){
        setRiskDialog(FundTipsDialog(mContext, "基金风险揭示书", false, 1))
        if (getRiskDialog() != null) {
            getRiskDialog()?.run {
                setDismissOnOk(false)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
                //设置对话框宽度充满屏幕
                getRiskDialog()?.run{
                    window?.attributes = getFullWidthLayoutParams(mContext, this)
                }
                getRiskDialog()?.uncheckAgreement()
                getRiskDialog()?.setOkButtonText("接受")
                getRiskDialog()?.setNoButtonText("不接受")
                getRiskDialog()?.loadPage(getRiskContent())
                getRiskDialog()?.setFundTradeClickCallBack(iClickCallBack)
            }
        }
    }

      /**
       * Only shows the toast. It changes neither dialog nor its agreement state.
       */
      open  fun  showAgreementTip(mContext:Context) {
        ToastUtils.showToast(
            mContext,
            "请先勾选\"本人已认真已阅读,理解并同意接受上述内容\"选项")
    }

    /**
     * Sets the width to the screen width that ScreenUtils reports and leaves the height untouched.
     * It returns null when the dialog has no window.
     */
    private fun getFullWidthLayoutParams(context: Context, dialog: Dialog): WindowManager.LayoutParams? {
        //获取对话框当前的参数值
        val layoutParams = dialog.window?.attributes
        layoutParams?.width = ScreenUtils.getScreenWidth(context)
        return layoutParams
    }

        /**
         * These are the page texts the show methods load. They are empty at start and after
         * resetContents.
         */
        private var outlineContent = ""
        private var riskContent = ""
}
}
