package com.obnonia.wealth.hq.bean.jsonbean;

import com.gallenor.base.router.hqimpl.SelfStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The self-selected stocks with their names, as the list screens show them.
 */
public class SelfCodeJson {
    public List<SelfStockInfo> mSelfList = new ArrayList<>();
}
