/*
 * Plain holder for a login name and a password as public fields, with no validation.
 */
package com.gallenor.base.bean;

public class LoginInfo {

    public String loginName;//登录用户名
    public String password;

}
