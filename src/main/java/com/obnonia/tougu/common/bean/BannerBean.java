/*
 * Plain data holder for one banner entry with four string fields. Each getter and setter reads or
 * writes its field directly with no checks. Sort is stored as text, not as a number.
 */
package com.obnonia.tougu.common.bean;

public class BannerBean {

    private String BannerType;
    private String Description;
    private String Sort;
    private String Url;

    public String getBannerType() {
        return BannerType;
    }

    public String getDescription() {
        return Description;
    }

    public String getSort() {
        return Sort;
    }

    public String getUrl() {
        return Url;
    }

    public void setBannerType(String BannerType) {
        this.BannerType = BannerType;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setSort(String Sort) {
        this.Sort = Sort;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
