package com.obnonia.wealth.hq.bean;

/**
 * A self-selected group as the edit page shows it.
 */
public class SelfClassifyItem implements java.io.Serializable {
    public int groupId;
    public int groupType;
    public String name;
}
