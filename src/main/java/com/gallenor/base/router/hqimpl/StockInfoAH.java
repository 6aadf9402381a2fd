package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

/** A stock listed both as A share and H share, with the premium between the two. */
public class StockInfoAH {
    public StockInfo stockA;
    public StockInfo stockH;
    public long scale;
}
