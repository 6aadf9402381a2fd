package com.gallenor.base.router.hqimpl;

/**
 * All four times are held as strings; no format is enforced here.
 */
public class HqTimeBean {
    public String openTime;//开市时间
    public String closeTime;//收盘时间
    public String startTime;//开始交易时间
    public String endTime;//停止交易时间
    // The first two trading sessions, as the local dictionary holds them (SqlStockDictManager.getHqTimeBean).
    public String beginTime1;
    public String endTime1;
    public String beginTime2;
    public String endTime2;
}
