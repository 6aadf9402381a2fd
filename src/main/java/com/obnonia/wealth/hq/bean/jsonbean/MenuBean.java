package com.obnonia.wealth.hq.bean.jsonbean;

import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.gallenor.base.bean.StockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking group of the quotes page (and the list a detail page pages through): its label, the
 * request of its rows (Hq117 or Hq124), the full list it opens, and the stocks shown.
 */
public class MenuBean {
    public String label;
    public boolean isDefaultSkin = true;
    public List<StockInfo> mExploreList = new ArrayList<>();
    public Hq117Bean mHq117Bean = new Hq117Bean();
    public Hq117Bean mHq124Bean = new Hq117Bean();
    public StockCfgInfo mCfgInfo = new StockCfgInfo();
}
