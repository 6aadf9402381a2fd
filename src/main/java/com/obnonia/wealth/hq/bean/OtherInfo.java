/*
 * Groups a list of StockCfgInfo entries with a name and an enabled flag.
 */
package com.obnonia.wealth.hq.bean;

import java.util.ArrayList;
import java.util.List;

public class OtherInfo {
    public List<StockCfgInfo> stockConfigs = new ArrayList<StockCfgInfo>();
    public String name;
    public boolean enabled;
}
