/*
 * Plain holder of a token, an account and a version string, each initialized so none starts null.
 */
package com.obnonia.wealth.hq.bean;

public class UserInfo {
    public String token = "";
    public String account = "";
    public String version = "V3.20.0.00(0809-1)";
}
