package com.gallenor.base.bean;

import java.io.Serializable;

/** The capital-flow indicator data (HMZB) a quote may carry with a stock; nothing reads its fields yet. */
public class StockHmZB implements Serializable {
}
