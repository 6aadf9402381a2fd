// Stand-in for the unserved qlindex indicator library (com.internet.obnonia.qlindex): the input
// of every indicator method.
package com.internet.obnonia.qlindex;

/** Bars of one stock, oldest first: prices in the caller's price units. */
public class qlIndexInput {

    public final double[] open;
    public final double[] high;
    public final double[] low;
    public final double[] close;
    public final double[] volume;

    public qlIndexInput(double[] open, double[] high, double[] low, double[] close, double[] volume) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
    }

    int size() {
        return close.length;
    }
}
