/*
 * Plain event object pairing an integer code with message text.
 */
package com.obnonia.hstrade.common.event;

/**
 * 弹出提示信息
 */
public class PopDialogEvent {
    public int code;
    public String message;
}
