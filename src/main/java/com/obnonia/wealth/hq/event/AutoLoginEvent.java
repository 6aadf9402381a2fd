package com.obnonia.wealth.hq.event;

/**
 * Credentials a web page hands over for an automatic quote-account login.
 */
public class AutoLoginEvent {
    public String user;
    public String pwd;

    public AutoLoginEvent(String user, String pwd) {
        this.user = user;
        this.pwd = pwd;
    }
}
