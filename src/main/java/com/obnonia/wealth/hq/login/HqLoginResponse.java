package com.obnonia.wealth.hq.login;

/**
 * Answer of the quote login: the session's user and rights, plus the notices the main page shows
 * after start (EntryMainTipManager).
 */
public class HqLoginResponse {
    /**
     * 0 = accepted; anything else is a refusal whose text is in message.
     */
    public int result;
    public String message;
    public String userId;
    public String userName;
    public String nickName;
    public String avatarUrl;
    /**
     * Comma separated role ids (HqPermAuth checks them).
     */
    public String roleIds;
    public String permission;
    public String primaryTip;
    public String secondaryTip;
    public String updateMessage;
    public String updateApkUrl;
}
