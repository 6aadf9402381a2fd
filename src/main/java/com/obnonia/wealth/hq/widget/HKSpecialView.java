/*
 * A vertical panel that shows one of four special trading states for a stock, or hides itself when
 * none applies. updateStockInfo checks the states in a fixed order: the position display gated by
 * HKSpecialTextUtils.canShowHkPos, then CAS, then VCM in progress, then VCM ended. The first match
 * wins. Each branch sets the background colour, fills its texts, and toggles the sections rl1,
 * rl2, rl3, llPosTop and llPosBtm. Every call with a non-null StockInfo ends by posting
 * UpdateTopViewEvent(1) on the default EventBus, whether the panel ended up shown or hidden.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.event.UpdateTopViewEvent;
import com.obnonia.wealth.hq.utils.HKSpecialTextUtils;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

public class HKSpecialView extends LinearLayout{

    private static final String TAG = HKSpecialView.class.getSimpleName();
    @BindView(R2.id.ll_position)
    LinearLayout llPosTop;
    @BindView(R2.id.ll_pos_status)
    LinearLayout rl2;
    @BindView(R2.id.rl_pos_btm)
    LinearLayout llPosBtm;
    @BindView(R2.id.rl1)
    RelativeLayout rl1;
    @BindView(R2.id.rl3)
    RelativeLayout rl3;
    @BindView(R2.id.tv_label)
    TextView tvLabel;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.tv_r)
    TextView tvPosRefPrice;
    @BindView(R2.id.tv_bal_price)
    TextView tvBalPrice;
    @BindView(R2.id.tv_bal_vol)
    TextView tvBalVol;
    @BindView(R2.id.tv_direction)
    TextView tvDirection;
    @BindView(R2.id.tv_ref_price)
    TextView tvRefPrice;
    @BindView(R2.id.tv_limit_pirce)
    TextView tvLimitPirce;
    @BindView(R2.id.tv_imbalance_value)
    TextView tvIEV;
    @BindView(R2.id.tv_fang)
    TextView tvFang;
    /**
     * Holds the status from the latest updateStockInfo call and is read only inside that method.
     */
    private int ushStatus =0;
    private Context context;


    public HKSpecialView(Context context) {
        super(context);
        initView(context);
    }
    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        int padding = (int) getResources().getDimension(R.dimen.SPACE_10);
        setPadding(padding,padding,padding,padding);
        LayoutInflater.from(context).inflate(R.layout.ql_view_hk_special,this,true);
        ButterKnife.bind(this);
    }


    public HKSpecialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A null StockInfo returns at once, so visibility stays as it was and no event is posted.
     */
    public void updateStockInfo(StockInfo infoBean, int status){
        if(infoBean ==null) return;
        // The branches set colours on only some of these views, so resetting first keeps a colour
        // from a previous state from carrying over.
        resetTextColors();
        // tradeTime is compared directly with hkVcm.startTime and hkVcm.endTime below, so the
        // three must share the same time format.
        int lastHqValue = infoBean.tradeTime;
        ushStatus = status;
        QlgLog.debug(TAG,"ushStatus:"+ushStatus);
        // These five status codes gate the CAS branch; the VCM-ended branch requires the status to
        // be none of them.
        boolean isSpecialUshStatus = ushStatus ==4||ushStatus ==5||ushStatus ==105||ushStatus ==106||ushStatus ==107;
        // Checked first, so when this holds it wins over the CAS and VCM states.
        if(HKSpecialTextUtils.canShowHkPos(ushStatus,infoBean.hkPos)){
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorHkCasBg));
            rl1.setVisibility(View.GONE);
            rl3.setVisibility(View.GONE);
            llPosTop.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            llPosBtm.setVisibility(View.VISIBLE);
            HKSpecialTextUtils.setStatusText(tvStatus,ushStatus);
            HKSpecialTextUtils.setReferencePriceText(tvPosRefPrice,infoBean);
            HKSpecialTextUtils.setLimitPriceText(tvRefPrice,infoBean.hkPos,infoBean.priceDecimal,true);
            HKSpecialTextUtils.setLimitPriceText(tvLimitPirce,infoBean.hkPos,infoBean.priceDecimal,false);
            HKSpecialTextUtils.setImbalanceText(tvIEV,tvFang,infoBean);
        }else if((isSpecialUshStatus
                &&infoBean.hkCas!=null&&infoBean.hkCas.flag =='Y')){
            // Reached only for one of the five status codes with hkCas present and its flag 'Y'.
            // This is the only branch that shows rl3 and fills the balance and direction texts.
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorHkCasBg));
            tvLabel.setText("CAS收市集合竞价进行中");
            tvTime.setText("16:00～收盘");
            String refPrice = HqDataUtils.formatPrice(infoBean.hkCas.refPrice, infoBean.priceDecimal);
            int trendColor = StockUtils.getTrendColor(infoBean.hkCas.refPrice, infoBean.preClose);
           HKSpecialTextUtils.setTextWithColor(tvRefPrice,"收市参考价",refPrice,trendColor);

            // Passes true here, while both VCM branches pass false.
            HKSpecialTextUtils.setBidAskText(tvLimitPirce,"价格限制",context,infoBean,true);

            updateBalance(tvBalPrice,tvBalVol,infoBean);
            updateDirection(tvDirection,infoBean);
            rl1.setVisibility(VISIBLE);
            rl2.setVisibility(VISIBLE);
            rl3.setVisibility(VISIBLE);
            llPosTop.setVisibility(GONE);
            llPosBtm.setVisibility(GONE);
        }else if(infoBean.hkVcm!=null&&infoBean.hkVcm.startTime !=0&&infoBean.hkVcm.startTime<=lastHqValue
                &&infoBean.hkVcm.endTime !=0&&infoBean.hkVcm.endTime >=lastHqValue
                &&infoBean.hkVcm.flag == 'Y'){
            // Active VCM needs both bounds non-zero and startTime <= tradeTime <= endTime,
            // inclusive at both ends, with flag 'Y'. For example, with start 100000 and end
            // 100500, a tradeTime of 100500 is still active. A tradeTime of 100501 falls through
            // to the ended branch.
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorHkVcmBg));
            tvLabel.setText("VCM市调冷静期进行中");
            tvTime.setText(DateUtils.formatTime(infoBean.hkVcm.startTime,true)+"～"+DateUtils.formatTime(infoBean.hkVcm.endTime,true));
            String refPrice = HqDataUtils.formatPrice(infoBean.hkVcm.refPrice, infoBean.priceDecimal);
            int trendColor = StockUtils.getTrendColor(infoBean.hkVcm.refPrice, infoBean.preClose);
            HKSpecialTextUtils.setTextWithColor(tvRefPrice,"VCM参考价",refPrice,trendColor);
            HKSpecialTextUtils.setBidAskText(tvLimitPirce,"价格限制",context,infoBean,false);
            rl1.setVisibility(VISIBLE);
            rl2.setVisibility(VISIBLE);
            rl3.setVisibility(GONE);
            llPosTop.setVisibility(GONE);
            llPosBtm.setVisibility(GONE);
        }  else if (infoBean.hkVcm != null && infoBean.hkVcm.endTime != 0 && infoBean.hkVcm.endTime < lastHqValue
                && ushStatus != 4
                && ushStatus != 5
                && ushStatus != 105
                && ushStatus != 106
                && ushStatus != 107
                && infoBean.hkVcm.flag == 'Y') {
            // The ended state needs endTime strictly before tradeTime, a status outside the five
            // codes and flag 'Y'; startTime is not checked here.
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorHkVcmEndBg));
            tvLabel.setText("VCM市调冷静期已结束");
            tvTime.setText(DateUtils.formatTime(infoBean.hkVcm.startTime,true)+"～"+DateUtils.formatTime(infoBean.hkVcm.endTime,true));
            String refPrice = HqDataUtils.formatPrice(infoBean.hkVcm.refPrice, infoBean.priceDecimal);
            int trendColor = StockUtils.getTrendColor(infoBean.hkVcm.refPrice, infoBean.preClose);
            HKSpecialTextUtils.setTextWithColor(tvRefPrice,"VCM参考价",refPrice,trendColor);
            HKSpecialTextUtils.setBidAskText(tvLimitPirce,"价格限制",context,infoBean,false);
            rl1.setVisibility(VISIBLE);
            rl2.setVisibility(VISIBLE);
            rl3.setVisibility(GONE);
            llPosTop.setVisibility(GONE);
            llPosBtm.setVisibility(GONE);
        }else {
            // No state matched: the panel hides itself but still posts the event.
            setVisibility(GONE);
            postUpdateTopViewEvent();
            return;
        }
        // Shared tail of the four display branches.
        setVisibility(VISIBLE);
        postUpdateTopViewEvent();
    }

    private void postUpdateTopViewEvent() {
        EventBus.getDefault().post(new UpdateTopViewEvent(1));
    }

    /**
     * Restores the main text colour on the five value views before a branch recolours some of
     * them.
     */
    private void resetTextColors() {
        tvRefPrice.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        tvLimitPirce.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        tvBalPrice.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        tvBalVol.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        tvDirection.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
    }

    /**
     * When latestPrice equals matchPrice, the balance price comes from buildLongTrendItem. The
     * balance volume is then the smaller of the first buy and sell volumes; for example, buy 3000
     * and sell 1200 format 1200. Otherwise the price shows "--" in the main colour and the volume
     * shows "0". Here item.itemId carries a colour, not an id. Both volume arrays need at least
     * one element.
     */
    private void updateBalance(TextView tvBalPrice,TextView tvBalVol, StockInfo liveData) {
        StockItemData item = new StockItemData();
        String balanceVol;
         if(liveData.latestPrice==liveData.matchPrice){
            item = StockUtils.buildLongTrendItem(liveData.latestPrice, liveData.preClose, liveData.priceDecimal, liveData.priceDecimal);
            balanceVol = CommonUtils.formatPrice(Math.min(liveData.buyVolumes[0],liveData.sellVolumes[0]),1,liveData.market);
        }else{
            item.name = "--";
            item.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            balanceVol = "0";
        }
        HKSpecialTextUtils.setColoredValueText(tvBalPrice, "平衡价", item);
        tvBalVol.setText("平衡量 " +balanceVol);
        tvBalVol.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
    }

    /**
     * Compares the first buy and sell volumes and appends their absolute difference. For example,
     * buy 5000 and sell 3000 give the more-buyers text followed by 2000, formatted by
     * CommonUtils.formatPrice. Equal volumes get the same-volume text followed by a formatted 0.
     */
    private void updateDirection(TextView tvDirection, StockInfo liveData) {
        StringBuilder direction = new StringBuilder();
        if(liveData.buyVolumes[0]==liveData.sellVolumes[0]) direction.append("买卖股数相同");
        else if(liveData.buyVolumes[0]> liveData.sellVolumes[0]) direction.append("买盘多于卖盘");
        else if (liveData.buyVolumes[0]<liveData.sellVolumes[0]) direction.append("卖盘多于买盘");
        else{
            tvDirection.setText("");
            return;
        }

        long deltaValue = Math.abs( (liveData.buyVolumes[0] - liveData.sellVolumes[0]));
        String deltaVol= CommonUtils.formatPrice(deltaValue,1,liveData.market);
        direction.append(" ").append(deltaVol);
        tvDirection.setText(direction.toString());
    }


}
