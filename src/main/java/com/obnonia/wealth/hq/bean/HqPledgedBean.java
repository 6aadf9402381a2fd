/*
 * Plain holder for a code, a count, a name, a ratio string and a note.
 */
package com.obnonia.wealth.hq.bean;

public class HqPledgedBean {
    public String code;
    public int count;
    public String name;
    public String ratio;
    public String note;
}
