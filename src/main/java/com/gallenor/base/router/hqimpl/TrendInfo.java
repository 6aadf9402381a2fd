package com.gallenor.base.router.hqimpl;

/**
 * Most prices and volumes are longs, while amount and totalBuy are doubles.
 */
public class TrendInfo {
    public long open;//开盘价
    public long high;//最高
    public long low;   //最低
    public long volume;  //累计成交量
    public long out;   // 外盘
    public long medianVolume;  //中期平均成交量
    public double amount;  //成交金额
    public int marketLevel;
    public int flagA;
    public int flagB;
    public int stockType;//证券品种
    public int askCount;//卖盘档数
    public int bidCount;// 买盘档数
    public long change; //涨跌
    public long buyVolume;
    public long sellVolume;
    /**
     * count and sequence both start at zero for each new instance.
     */
    public int count = 0;
    public int tradeNum;//当前成交笔数
    public int minuteIndex;//当前分钟序号
    public short reserved1;//保留
    public short reserved2;//保留
    public long last;   //现手
    public long preClose;  //昨收
    public long bidVolume;
    /**
     * Defaults to "0930", a four-digit string with no separator.
     */
    public String sessionStart = "0930";//开盘时间
    public int timeIndex; //时间序号
    public double totalBuy;
    public int sequence = 0;
    /**
     * changePercent and amountRatio are floats, unlike the long price fields.
     */
    public float changePercent; //涨幅
    public float amountRatio;//量比
    public long askVolume;
    public long bigOrderIn;//大单流入
    public long bigOrderOut;//大单流出
    public int dataType;
    public int sessionIndex;
    public int statusFlag; //状态标志
    public int minute; //分钟(当日第几分钟)
    public int step; //距上一点的分钟数
    public String time; //"HH:mm"
    public int price;
    public String priceText;
    public String avgText;
    public double ddx;
    public double ema;
    public double mainForce;
}
