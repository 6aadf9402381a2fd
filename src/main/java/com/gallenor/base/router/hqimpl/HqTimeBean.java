package com.gallenor.base.router.hqimpl;

/**
 * All four times are held as strings; no format is enforced here.
 */
public class HqTimeBean {
    public String openTime;//开市时间
    public String closeTime;//收盘时间
    public String startTime;//开始交易时间
    public String endTime;//停止交易时间
}
