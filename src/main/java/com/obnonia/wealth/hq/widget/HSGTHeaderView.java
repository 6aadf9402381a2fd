/*
 * A header showing daily quota and turnover figures for one of four channels, chosen by a market
 * code from "0" to "3". On a non-trading day it shows a notice in their place. updateData picks
 * the first list entry whose Type matches the code and fills the figures through updateDataItem.
 * It then uses WorkingDay to choose between the content panel and the notice: the SH flag decides
 * for codes 0 and 1, the HK flag for codes 2 and 3. Any other code always shows the content panel.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.jsonbean.HsgtDataBean;
import com.gallenor.base.utils.NumConverter;

public class HSGTHeaderView extends FrameLayout {
    private TextView tvBalance;
    private TextView tvRealBuy;
    private TextView tvPercent;
    private TextView tvLimit;
    private TextView tvBuy;
    private TextView tvSell;
    private TextView tvTime;
    /**
     * Used for inflation and for resolving the divider colours.
     */
    private Context context;
    private RelativeLayout rlUnWork;
    private TextView tvUnWorkText;
    private TextView tvUnWorkTime;
    private RelativeLayout rlContent;

    public HSGTHeaderView(Context context) {
        this(context,null);
    }

    public HSGTHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
        LayoutInflater.from(context).inflate(R.layout.ql_view_header_hsgt,this,true);
        rlContent = findViewById(R.id.rl_content);
        tvBalance = findViewById(R.id.tv_balance);
        tvRealBuy = findViewById(R.id.tv_real_buy);
        tvPercent = findViewById(R.id.tv_percent);
        tvLimit = findViewById(R.id.tv_limit);
        tvBuy = findViewById(R.id.tv_buy);
        tvSell = findViewById(R.id.tv_sell);
        tvTime = findViewById(R.id.tv_time);
        rlUnWork = findViewById(R.id.rl_un_work);
        tvUnWorkText = findViewById(R.id.tv_un_work_text);
        tvUnWorkTime = findViewById(R.id.tv_un_work_time);
        View rl1 = findViewById(R.id.rl_diviler_1);
        View rl2 = findViewById(R.id.rl_diviler_2);
        // Divider colours depend on the skin at construction and are set only here.
        rl1.setBackgroundColor(ContextCompat.getColor(context,
                SkinManager.getInstance().isDefaultSkin()?R.color.qlColorDivider:R.color.qlColorTextWhite));
        rl2.setBackgroundColor(ContextCompat.getColor(context,
                SkinManager.getInstance().isDefaultSkin()?R.color.qlColorDivider:R.color.qlColorTextWhite));

    }

    public void updateData(HsgtDataBean jsonBean, String market){
        // If any of these parts is null, the method returns without changing any view.
        if(jsonBean==null||jsonBean.ReturnObj ==null||jsonBean.ReturnObj.List ==null
                ||jsonBean.ReturnObj.WorkingDay ==null) return;
        HsgtDataBean.ReturnObjBean.ListBean specificItem = null;
        // String.valueOf lets an int Type 0 match the code "0". If no entry matches, specificItem
        // stays null and the figures keep their old values, but the panel choice below still runs.
        for(HsgtDataBean.ReturnObjBean.ListBean item:jsonBean.ReturnObj.List){
            if(TextUtils.equals(String.valueOf(item.Type),market)){
                specificItem = item;
                break;
            }
        }
        updateDataItem(specificItem);
        //根据工作状况判断是否显示非交易日文字, 沪深通/港股通只有工作日才显示
        if(!jsonBean.ReturnObj.WorkingDay.WorkingSH&&(TextUtils.equals("0",market)||TextUtils.equals("1",market))
        ||!jsonBean.ReturnObj.WorkingDay.WorkingHK&&(TextUtils.equals("2",market)||TextUtils.equals("3",market))){
            // For example, market "2" with WorkingHK false hides the figures and shows "非港股通沪交易日"
            // with WorkingDay.Date.
            rlContent.setVisibility(GONE);
            rlUnWork.setVisibility(VISIBLE);
            tvUnWorkText.setText(getUnworkText(market));
            tvUnWorkTime.setText(jsonBean.ReturnObj.WorkingDay.Date);
        } else {
            rlContent.setVisibility(VISIBLE);
            rlUnWork.setVisibility(GONE);
        }
    }

    /**
     * Builds the prefix, the channel name and the suffix. For example, "1" gives "非深股通交易日", and a
     * code outside "0" to "3" gives just "非交易日".
     */
    private String getUnworkText(String marketCode) {
        StringBuilder ret = new StringBuilder();
        ret.append("非");
        switch (marketCode) {
            case "0":
                ret.append("沪股通");
                break;
            case "1":
                ret.append("深股通");
                break;
            case "2"://港股通沪
                ret.append("港股通沪");
                break;
            case "3"://港股通深
                ret.append("港股通深");
                break;
        }
        ret.append("交易日");
        return ret.toString();
    }

    /**
     * Amounts are formatted with NumConverter to two decimals and suffixed "亿". The percentage
     * comes from formatRatio, given the remaining quota times 100 and the daily quota.
     */
    private void updateDataItem(HsgtDataBean.ReturnObjBean.ListBean specificItem) {
        if(specificItem==null) return;
       tvBalance.setText(NumConverter.formatNumber(specificItem.DailyRemainlines,2,2)+"亿");
        tvPercent.setText(NumConverter.formatRatio(specificItem.DailyRemainlines*100.0,specificItem.DailyLines,2)+"%");
        tvLimit.setText(NumConverter.formatNumber(specificItem.DailyLines,2,2)+"亿");
        // Types 0 and 1 read the northbound fields and every other Type reads the southbound ones.
        // Net buy is buy minus sell; for example, 45.3 and 12.1 pass 33.2 to the formatter.
        if(specificItem.Type ==0||specificItem.Type ==1){//北上资金 ： 上海 = 0
            tvRealBuy.setText(NumConverter.formatNumber(specificItem.Northbound_buy-specificItem.Northbound_sell,2,2)+"亿");
            tvBuy.setText(NumConverter.formatNumber(specificItem.Northbound_buy,2,2)+"亿");
            tvSell.setText(NumConverter.formatNumber(specificItem.Northbound_sell,2,2)+"亿");
            // An empty or null turnover date shows "----" instead.
            tvTime.setText(!TextUtils.isEmpty(specificItem.Turnover_date_north)?specificItem.Turnover_date_north:"----");
        }else{
            tvRealBuy.setText(NumConverter.formatNumber(specificItem.Southbound_buy-specificItem.Southbound_sell,2,2)+"亿");
            tvBuy.setText(NumConverter.formatNumber(specificItem.Southbound_buy,2,2)+"亿");
            tvSell.setText(NumConverter.formatNumber(specificItem.Southbound_sell,2,2)+"亿");
            tvTime.setText(!TextUtils.isEmpty(specificItem.Turnover_date_south)?specificItem.Turnover_date_south:"----");
        }
    }
}
