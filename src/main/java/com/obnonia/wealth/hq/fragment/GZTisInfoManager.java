package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.constant.HQMarket;

public class GZTisInfoManager {

    public static String buildStatusText(StockInfo stockInfo){
        StringBuilder builder = new StringBuilder();

        if(!HQMarket.isSpecialSecurity(stockInfo.market,stockInfo.stockType)) {
           builder.append(describeTradeGrade(stockInfo.tradeLevel));             // 交易等级
           builder.append(describeSuspension(stockInfo.suspensionType));                  // 停牌原因
           builder.append(describeTradeMethod(stockInfo.tradeMethod));                         // 交式
           builder.append(describeTradeType(stockInfo.tradeType));                      // 交易类型 N(正常交易) E(除权) D(除息) A(除权除息)
        }

        String listingPhase = describeListingPhase(stockInfo.listingPhase);
        builder.append((HQMarket.isSpecialSecurity(stockInfo.market,stockInfo.stockType) && listingPhase.contains("正常交易"))?"":listingPhase);               // 上市阶段
        if(!TextUtils.equals(describeListingPhase(stockInfo.listingPhase),describeMarketMaker(stockInfo.marketMakerCount))) { // 做市交易  //判断避免重复提示
            String marketMaker = describeMarketMaker(stockInfo.marketMakerCount);
            builder.append((HQMarket.isSpecialSecurity(stockInfo.market,stockInfo.stockType) && marketMaker.contains("正常交易"))?"":marketMaker); // 做市交易
        }
        if(!(TextUtils.equals(describeListingPhase(stockInfo.listingPhase),describeTradeStatus(stockInfo.tradeStatus))) && (!TextUtils.equals(describeMarketMaker(stockInfo.marketMakerCount),describeTradeStatus(stockInfo.tradeStatus)))){ //判断避免重复提示
            String tradeStatus = describeTradeStatus(stockInfo.tradeStatus);
            builder.append((HQMarket.isSpecialSecurity(stockInfo.market,stockInfo.stockType) && tradeStatus.contains("正常交易"))?"":tradeStatus);          // 交易状态
        }

        builder.append(describeBlockTrade(stockInfo.blockTradeFlag));                                // 可大宗交易

        return builder.toString();
    }

    public static boolean isSpecialTrade(StockInfo stockInfo){
        if(stockInfo.market==20){
           return  stockInfo.stockType !=1;
        }
        return false;
    }
    /**
     * 做市交易
     * @param type
     */
    private static String describeMarketMaker(int type){
        if(type>0){
            return "做市交易 市商数"+type;
        }
        return "";
    }

    /**
     * 除权除息
     * @param type
     * @return
     */
    private static String describeTradeType(int type){
        if('N'==type){
            return "正常交易 ";
        }else if('E'==type){
            return "除权 ";
        }else if('D'==type){
            return "除息 ";
        }else if('A'==type){
            return "除权除息 ";
        }else{
            return "";
        }
    }

    /**
     * 大宗交易
     * @param type
     * @return
     */
    private static String describeBlockTrade(int type){
        if(type=='\u0001'){
            return "可大宗交易";
        }
        return "";
    }

    /**
     * 交易等级
     * @param type
     * @return
     */
    private static String describeTradeGrade(int type){

        if('B'==type){
            return "基础 ";
        }else if('A'==type){
            return "创新 ";
        }else if('O'==type){
            return "精选 ";
        }else{
            return "";
        }
    }

    /**
     * 交易状态
     * @param type
     * @return
     */
    private static String describeTradeStatus(int type){

        if('F'==type){
            return "正常交易 ";
        }else if('T'==type){
            return "停牌无申报 ";
        }else if('H'==type){
            return "停牌可申报 ";
        }else{
            return  "";
        }
    }

    /**
     * 停牌原因
     * @param type
     * @return
     */
    private static String describeSuspension(int type){

        if('T'==type){
            return "挂牌 ";
        }else if('B'==type){
            return "退市 ";
        }else if('O'==type){
            return "期权 ";
        }else if('P'==type){
            return "股东数受限 ";
        }else{
           return "";
        }
    }

    /**
     * 交式
     * @param type
     * @return
     */
    private static String  describeTradeMethod(int type){

        if('T'==type){
            return "协议交易 ";
        }else if('H'==type){
            return "停牌接受申报 ";
        }else if('C'==type){
            return "集合竞价交易 ";
        }else if('O'==type){
            return "其他 ";
        }else if('P'==type){
            return "发行 ";
        }else if('B'==type){
            return "集合+连续竞价 ";
        }else{
            return "";
        }
    }

    public static String  describeListingPhase(int type){

        if('N'==type){
            return "正常交易 ";
        }else if('Y'==type){
            return "首日挂牌 ";
        }else if('D'==type){
            return "新增交易 ";
        }else if('I'==type){
            return "询价阶段 ";
        }else if('F'==type){
            return "申购阶段 ";
        }else{
            return "";
        }
    }
}
