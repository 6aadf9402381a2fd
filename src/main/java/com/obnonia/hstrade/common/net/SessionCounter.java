package com.obnonia.hstrade.common.net;

import android.util.SparseArray;

/**
 * Counts the sessions (completed [146,0] key exchanges) of each trade link type.
 */
public class SessionCounter {
    private static final SparseArray<SessionCounter> counters = new SparseArray<>();
    private int count;

    public static synchronized SessionCounter forType(int netType) {
        SessionCounter counter = counters.get(netType);
        if (counter == null) {
            counter = new SessionCounter();
            counters.put(netType, counter);
        }
        return counter;
    }

    /** The number of the next session: 1, 2, ... */
    public synchronized int next() {
        return ++count;
    }
}
