package com.obnonia.wealth.hq.event;

/**
 * The server has no self-selected list while a local one exists: the main page asks whether to
 * upload the local list.
 */
public class AskSyncLocalSelfEvent {
}
