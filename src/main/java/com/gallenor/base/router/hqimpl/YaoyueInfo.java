package com.gallenor.base.router.hqimpl;

/** A tender offer (要约收购) on a stock: the offer code, the target stock and the offer's terms. */
public class YaoyueInfo {
    public String targetCode;
    public String underlyingCode;
    public String underlyingName;
    public long issueVolume;
    public int maxAmount;
    public int minAmount;
    public int inquiryStart;
    public int inquiryEnd;
    public int issueDate;
}
