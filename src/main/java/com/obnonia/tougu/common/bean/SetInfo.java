/*
 * Public-field row with an icon resource id, label, value and display options; the constructor
 * fills only resId and label.
 */
package com.obnonia.tougu.common.bean;

public class SetInfo {

    public int resId;
    public String label;
    public String value;

    public int valueTextColor;
    public String className;
    public boolean isValueEnable;

    public SetInfo(int resId, String label) {
        this.resId = resId;
        this.label = label;
    }
}
