package com.gallenor.base.push;

import java.io.Serializable;

/**
 * A push message as the push service delivers it: payloadResp.aps holds the title and the alert
 * (a stock warning: code, name, the two values that triggered it, or a text message).
 */
public class QlgPushResp implements Serializable {
    public PayloadResp payloadResp;

    public static class PayloadResp implements Serializable {
        public Aps aps;
    }

    public static class Aps implements Serializable {
        public String title;
        public Alert alert;
    }

    public static class Alert implements Serializable {
        public int messageid;
        public int msgtypeid;
        public int submsgtypeid;
        public String msgTitle;
        public String message;
        public String desc;
        public String time;
        public int market;
        public int markettype;
        public String code;
        public String name;
        public String aName;
        public String aValue;
        public String bName;
        public String bValue;
        /** "1" for a long message, whose text is fetched by messageid. */
        public String islongexcontent;

        /** islongexcontent as a number: 1 for a long message, 0 otherwise. */
        public int getLongContent() {
            try {
                return islongexcontent == null ? 0 : Integer.parseInt(islongexcontent.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
