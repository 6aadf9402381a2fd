package com.obnonia.wealth.hq.event;

/**
 * Posted (sticky) after the skin was switched, so screens redraw their own parts.
 */
public class SkinChangeEvent {
}
