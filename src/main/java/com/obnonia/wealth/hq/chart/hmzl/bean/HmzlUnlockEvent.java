package com.obnonia.wealth.hq.chart.hmzl.bean;

/**
 * Black-horse stocks were unlocked (sticky): the K-line page redraws its indicator.
 */
public class HmzlUnlockEvent {
}
