package com.gallenor.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The formatting rules the price, amount and income fields are shown with. */
public class NumConverterTest {

    @Test
    public void scaledPricesDivisorsAndDecimalArithmetic() {
        // a quote price is a scaled integer: 12345 at 3 decimals shown with 2
        assertEquals("12.35", NumConverter.format(12345L, 3, 2));
        assertEquals("1.25%", NumConverter.format(125, 2, 2) + "%");
        // a long second argument divides: the reverse-repo income per 10000 yuan (HsReverseFragment)
        assertEquals("4.79", NumConverter.formatFloat(9.589f, 2L, 2));
        // 123456 volume shown in units of 10000 (GzxyhbFragment)
        assertEquals("12.35", NumConverter.divideToString(123456, 10000, 2));
        // exact decimal arithmetic on text, half-up
        assertEquals("1.235", NumConverter.add("1.234", "0.001", 3));
        assertEquals("5.65", NumConverter.subtract("5.75", "0.10", 2));
        assertEquals("0.10", NumConverter.multiply("10000", "1.0E-5", 2));
        // price steps never go below zero; an empty price starts at one step
        assertEquals("0.00", NumConverter.decreaseByTick("0.00", 2));
        assertEquals("0.01", NumConverter.increaseByTick("", 2));
    }
}
