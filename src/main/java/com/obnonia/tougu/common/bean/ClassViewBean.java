package com.obnonia.tougu.common.bean;

/**
 * One cell of the home page's category grid: the category name from the config and its icon.
 */
public class ClassViewBean {
    private String name;
    private int pic;

    public ClassViewBean(String name, int pic) {
        this.name = name;
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public int getPic() {
        return pic;
    }
}
