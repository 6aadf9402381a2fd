package com.obnonia.wealth.main;

/**
 * A settings row: the mine page's entries ([mine] cN = "title,target") and the server rows of
 * 主站设置 / 网络状态 (name, value, colour, whether it can be picked).
 */
public class SetInfo {
    public String title = "";
    public int target;
    public String name = "";
    public String value = "";
    public int textColor;
    public boolean enabled = true;
}
