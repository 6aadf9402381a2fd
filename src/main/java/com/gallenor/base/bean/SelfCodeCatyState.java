package com.gallenor.base.bean;

/** Whether a stock is in a self-selected group, and whether that group is one the user made. */
public class SelfCodeCatyState {
    public int group;
    public boolean isSelf;
    public boolean isCustomGroup;

    public SelfCodeCatyState(int group, boolean isSelf, boolean isCustomGroup) {
        this.group = group;
        this.isSelf = isSelf;
        this.isCustomGroup = isCustomGroup;
    }
}
