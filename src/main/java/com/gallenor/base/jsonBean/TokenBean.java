package com.gallenor.base.jsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a token check (JSON): code 2000 means the token is valid; data lists
 * the function codes the account may use.
 */
public class TokenBean implements Serializable {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String token;
        private List<Integer> codeList;

        public String getToken() {
            return token;
        }

        public List<Integer> getCodeList() {
            return codeList;
        }
    }
}
