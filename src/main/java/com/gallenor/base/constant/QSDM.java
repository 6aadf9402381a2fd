/*
 * Builds two private lists of market IDs once, in the static initializer, and answers membership
 * tests against them. Both public checks delegate to containsCode, which boxes the int and asks
 * ArrayList.contains.
 */
package com.gallenor.base.constant;

import java.util.ArrayList;

public class QSDM {
    private static ArrayList<Integer> firstList;
    private static ArrayList<Integer> secondList;

    static {
        toIntList(new int[]{106});
        toIntList(new int[]{103});
        // Both lists receive the same two values, and nothing else writes them, so isInFirstList
        // and isInSecondList give the same answer for any ID.
        firstList = toIntList(new int[]{50, 96});
        secondList = toIntList(new int[]{50, 96});
    }

    private static ArrayList<Integer> toIntList(int... values) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    public static boolean isInSecondList(int marketId) {
        return containsCode(secondList, marketId);
    }

    /**
     * The boxed marketId is matched by equals, so any equal value matches; the lookup is a linear
     * scan of the list.
     */
    private static boolean containsCode(ArrayList<Integer> marketList, int marketId) {
        if (marketList.contains(marketId)) {
            return true;
        }
        return false;
    }

    public static boolean isInFirstList(int marketId) {
        return containsCode(firstList, marketId);
    }
}
