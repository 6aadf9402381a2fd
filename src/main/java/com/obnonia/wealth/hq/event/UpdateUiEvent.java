package com.obnonia.wealth.hq.event;

/**
 * Asks visible quote screens to redraw (skin or settings changed).
 */
public class UpdateUiEvent {
}
