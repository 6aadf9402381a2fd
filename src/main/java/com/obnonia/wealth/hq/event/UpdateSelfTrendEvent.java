package com.obnonia.wealth.hq.event;

/**
 * The self-selected list changed the rows whose mini trends are shown.
 */
public class UpdateSelfTrendEvent {
}
