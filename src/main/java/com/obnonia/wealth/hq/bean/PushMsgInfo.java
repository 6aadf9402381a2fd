package com.obnonia.wealth.hq.bean;

/**
 * A pushed message.
 */
public class PushMsgInfo implements java.io.Serializable {
    public String message;
    public String messageId;
    public int msgTypeId;
    public int subMsgTypeId;
}
