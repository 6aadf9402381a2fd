package com.obnonia.wealth.hq.bean;

/**
 * Where an indicator drew its last point (used to place its label).
 */
public class BitPosition {
    public float x;
    public float y;

    public BitPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
