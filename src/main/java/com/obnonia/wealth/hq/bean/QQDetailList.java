package com.obnonia.wealth.hq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Hq14: the ticks.
 */
public class QQDetailList {
    public List<QQDetailResponse> details = new ArrayList<>();
}
