/*
 * Notice with an id, a type and its stocks, whose list starts empty rather than null.
 */
package com.gallenor.base.bean;

import java.util.ArrayList;
import java.util.List;

public class NoticeInfo {
    /**
     * 消息编号
     */
    public int noticeId;

    /**
     * 消息类别
     */
    public int noticeType;

    public List<StockInfo> stocks;

    public NoticeInfo() {
        stocks = new ArrayList<>();
    }



}
