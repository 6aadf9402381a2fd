/*
 * Maps numeric indicator ids to drawing strategies through a static SparseArray filled once when
 * the class loads. getStrategy returns the same instance for every request with a given id, so one
 * strategy object is shared across all draws for that id. It returns null for an id that was never
 * registered, and callers must handle that.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.util.SparseArray;

public class IndicDrawFactory {

    private static SparseArray<IBaseIndicStrategy> strategies = new SparseArray<>();

    static {
        strategies.put(8, new KlineBiasStrategy());
        strategies.put(9, new KlineCciStrategy());
        strategies.put(11, new KlineDdxStrategy());
        strategies.put(31, new KlineDhccStrategy());
        strategies.put(10, new KlineDmiStrategy());
        strategies.put(30, new KlineJgccStrategy());
        strategies.put(29, new KlineJsspStrategy());
        strategies.put(4, new KlineKdjStrategy());
        strategies.put(3, new KlineMacdStrategy());
        strategies.put(22, new KlineObvStrategy());
        strategies.put(5, new KlineRsiStrategy());
        strategies.put(1, new KlineVolStrategy());
        strategies.put(21, new KlineWaringlineStrategy());
        strategies.put(28, new KlineWnlStrategy());
        strategies.put(7, new KlineWrStrategy());
        strategies.put(19, new KlineZlccStrategy());
        strategies.put(32, new KlineZlgjStrategy());
        strategies.put(20, new KlineZlhydStrategy());
        strategies.put(18, new KlineZlvolStrategy());
        strategies.put(37, new KlineQlcxStrategy());
        strategies.put(39, new KlineZllnStrategy());
        strategies.put(38, new KlineDbjjStrategy());
        strategies.put(42, new KlineCplcStrategy());
        strategies.put(46, new KlineHmlnStrategy());
        strategies.put(47, new KlineHmzjlStrategy());
        // Id 51 is registered with the same strategy type as id 42, as a separate instance, so
        // both ids draw the same way.
        strategies.put(51, new KlineCplcStrategy());
        strategies.put(56, new KlineSsjStrategy());
        strategies.put(57, new KlineKmsdStrategy());
        strategies.put(58, new KlineYglnStrategy());
    }

    public static IBaseIndicStrategy getStrategy(int indexId) {
        return strategies.get(indexId);
    }
}
