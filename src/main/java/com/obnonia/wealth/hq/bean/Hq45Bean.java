/*
 * Holds a SparseArray from int keys to characters, sized initially for 32 entries.
 */
package com.obnonia.wealth.hq.bean;

import android.util.SparseArray;

public class Hq45Bean {
    public SparseArray<Character> charMap = new SparseArray<>(32);
}
