package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * Answer of the avatar upload (JSON): Code 100 = stored, ImgUrl the new picture.
 */
public class UploadAvatarResp {
    public int Code;
    public String ImgUrl;
}
