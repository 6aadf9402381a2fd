/*
 * Holds six string fields for a user: account, name, productname, branchname, branchtel and
 * headtel. Each getter returns its field, and each setter replaces it with no check. All fields
 * stay null until set, and any caller holding the object can overwrite them.
 */
package com.obnonia.tougu.common.bean;

public class UserInfo {

    private String account;
    private String branchname;
    private String branchtel;
    private String headtel;
    private String name;
    private String productname;

    public String getAccount() {
        return account;
    }

    public String getBranchname() {
        return branchname;
    }

    public String getBranchtel() {
        return branchtel;
    }

    public String getHeadtel() {
        return headtel;
    }

    public String getName() {
        return name;
    }

    public String getProductname() {
        return productname;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public void setBranchtel(String branchtel) {
        this.branchtel = branchtel;
    }

    public void setHeadtel(String headtel) {
        this.headtel = headtel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
