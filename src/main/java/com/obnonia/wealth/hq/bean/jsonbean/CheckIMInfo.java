package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * Answer of the IM service's unread check (JSON): data.haveUnread 1 = messages waiting.
 */
public class CheckIMInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int haveUnread;

        public int getHaveUnread() {
            return haveUnread;
        }
    }
}
