package com.gallenor.base.utils;

/** Posted on the EventBus after the self-selected stock list was changed. */
public class SelfEditSuccessEvent {
}
