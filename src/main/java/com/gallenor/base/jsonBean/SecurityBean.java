package com.gallenor.base.jsonBean;

/**
 * A security or index the server lists for the home page (JSON): type 1 is a security, others
 * are indices; the one flagged defalut (the server's spelling) is shown first.
 */
public class SecurityBean {
    private int type;
    private int symbol;
    private String name;
    private boolean defalut;

    public int getType() {
        return type;
    }

    public int getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public boolean isDefalut() {
        return defalut;
    }
}
