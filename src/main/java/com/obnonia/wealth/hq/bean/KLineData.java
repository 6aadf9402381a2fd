package com.obnonia.wealth.hq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of an Hq32 K-line request: the candles (oldest first) of a cycle type.
 */
public class KLineData {
    public int type;
    public List<KLineInfo> list = new ArrayList<>();
}
