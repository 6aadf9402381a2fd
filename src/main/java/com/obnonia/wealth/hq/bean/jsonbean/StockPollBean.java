/*
 * Mirrors the pool answer as nested objects: data, then its getList, then one GetListBean per
 * entry. Values are read only through getters, and the private fields are filled when the JSON is
 * turned into these objects. The only field code can change is an entry's no.
 */
package com.obnonia.wealth.hq.bean.jsonbean;

import java.util.List;

/**
 * Answer of the stock pool service (JSON, purpose getList).
 */
public class StockPollBean {
    private DataBean data;

    /**
     * Null until the data field has been populated, so callers check it before calling getGetList.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GetListBean> getList;

        /**
         * Likewise null until populated; it is not an empty list by default.
         */
        public List<GetListBean> getGetList() {
            return getList;
        }

        public static class GetListBean {
            private int no;
            private String code;
            private String name;
            private int marketid;
            private String typename;
            private double now;
            private double fd;

            public int getNo() {
                return no;
            }

            /**
             * The only setter, so callers can renumber entries after reading them.
             */
            public void setNo(int no) {
                this.no = no;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public int getMarketid() {
                return marketid;
            }

            public String getTypename() {
                return typename;
            }

            public double getNow() {
                return now;
            }

            public double getFd() {
                return fd;
            }
        }
    }
}
