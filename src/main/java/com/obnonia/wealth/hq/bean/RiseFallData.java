/*
 * Wraps the distribution points in a list that starts empty, not null.
 */
package com.obnonia.wealth.hq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rise/fall distribution points.
 */
public class RiseFallData {
    public List<RiseFallInfo> list = new ArrayList<>();
}
