package com.obnonia.wealth.hq.chart.hmzl.bean;

/**
 * A black-horse (黑马战略家) indicator needs the unlock tip on the K-line page.
 */
public class HmzlTipEvent {
}
