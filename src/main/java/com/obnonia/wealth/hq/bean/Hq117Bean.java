package com.obnonia.wealth.hq.bean;

/**
 * Parameters of an Hq117 group-list request.
 */
public class Hq117Bean {
    public int mainNo;
    public byte childNo;
    /**
     * Hq124 groups: the type as text and the rank's id.
     */
    public String typeCode;
    public int rankId;
    public int startIndex;
    public int mainCmd;
    public int subCmd;
    public byte type;
    public int subType;
    public int groupType;
    public int requestType;
    public byte sortType;
    public int startPos;
    public int count;
    public byte[] fields;
    /**
     * The self list's entries (market + code, comma separated) whose quotes a type 5 / subType 1
     * request asks for.
     */
    public String selfList;
}
