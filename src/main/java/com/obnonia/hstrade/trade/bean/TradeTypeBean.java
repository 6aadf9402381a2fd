/*
 * Describes a trade type by name and id with lists of field, grid and list item definitions, all
 * of them Serializable.
 */
package com.obnonia.hstrade.trade.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradeTypeBean implements Serializable{

    public String typeName;

    public String typeId;

    public List<TradeTypeUIFiledBean> filedList = new ArrayList<>();

    public List<TradeTypeUIGridBean> gridList = new ArrayList<>();

    public List<TradeTypeUIListBean> listList = new ArrayList<>();

    /**
     * These inner, non-static classes hold a reference to their TradeTypeBean, so serializing one
     * also writes the enclosing bean.
     */
    public class TradeTypeUIGridBean implements Serializable{
        public String gridType;
        public String gridTitle;
        public String gridValue;
        public String gridKey;
        public int gridColumns;
    }

    public class TradeTypeUIFiledBean implements Serializable{
        public String fieldKey;
        public String fieldType;
        public String fieldTitle;
    }


    public class TradeTypeUIListBean implements Serializable{
        public String itemId;
        public String itemName;
    }
}
