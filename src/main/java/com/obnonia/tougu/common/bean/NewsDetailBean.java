/*
 * Response envelope whose ReturnObj is one String, unlike the list in NewsBean and the object in
 * NewsDetailNewsBean; ApiName and Code are stored as given.
 */
package com.obnonia.tougu.common.bean;

public class NewsDetailBean {

    private String ApiName;
    private int Code;
    private String ReturnObj;

    public String getApiName() {
        return ApiName;
    }

    public int getCode() {
        return Code;
    }

    public String getReturnObj() {
        return ReturnObj;
    }

    public void setApiName(String ApiName) {
        this.ApiName = ApiName;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setReturnObj(String ReturnObj) {
        this.ReturnObj = ReturnObj;
    }
}
