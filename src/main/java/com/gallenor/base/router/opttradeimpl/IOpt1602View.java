package com.gallenor.base.router.opttradeimpl;

/** Receives the answers of the option order query 16/02 (IOptTradeService.queryOrder). */
public interface IOpt1602View {
}
