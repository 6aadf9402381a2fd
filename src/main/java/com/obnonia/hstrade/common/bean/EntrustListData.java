/*
 * Carries entrust list query parameters: integer-keyed string entries, row state and type, paging
 * values, and an enabled flag.
 */
package com.obnonia.hstrade.common.bean;

import android.util.SparseArray;

/**
 * 委托查询列表请求参数
 */
public class EntrustListData {
    public SparseArray<String> entries = new SparseArray<>();

    public int rowState;

    public int rowType;

    public int pageSize;

    public int pageIndex;

    //默认可用;
    public boolean enabled = true;


}
