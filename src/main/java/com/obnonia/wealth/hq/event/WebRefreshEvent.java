package com.obnonia.wealth.hq.event;

/**
 * Tells open web pages to reload (after a login).
 */
public class WebRefreshEvent {
}
