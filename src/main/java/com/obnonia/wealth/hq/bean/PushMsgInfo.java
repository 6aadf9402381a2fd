/*
 * Holds one pushed message's text with its id, type and subtype ids.
 */
package com.obnonia.wealth.hq.bean;

/**
 * A pushed message.
 */
public class PushMsgInfo implements java.io.Serializable {
    public String message;
    public int messageId;
    public int msgTypeId;
    public int subMsgTypeId;
}
