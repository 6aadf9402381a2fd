package com.obnonia.tougu.common.bean;

/**
 * Reply of the one-key login token check: code "8000" means the token was valid, and phone then
 * holds the number, RSA-encrypted with the app's public key and Base64-encoded.
 */
public class GetCerficatPhoneBean {
    public String code;
    public String phone;
}
