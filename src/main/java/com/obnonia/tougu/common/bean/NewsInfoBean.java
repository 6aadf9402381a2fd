/*
 * Holds a date and four sections of content. dpjx is one object with a content string. lbqd is a
 * list of per-stock rows. rdfp is a list of named entries, each with content and its own stock
 * list. ztjx is a list of blocks, each with a stock list. Every accessor stores or returns its
 * value directly, and lists are shared, not copied. rdfp and ztjx each declare their own StocksDTO
 * with the same code and name fields, but as separate nested types neither can be assigned to the
 * other.
 */
package com.obnonia.tougu.common.bean;

import java.util.List;

public class NewsInfoBean {

    /**
     * Kept as a raw string, as is the date in each LbqdDTO row; nothing here compares the two.
     */
    private String date;
    private DpjxDTO dpjx;
    /**
     * Each of the three lists is null until set, so callers must check before iterating.
     */
    private List<LbqdDTO> lbqd;
    private List<RdfpDTO> rdfp;
    private List<ZtjxDTO> ztjx;

    public String getDate() {
        return date;
    }

    public DpjxDTO getDpjx() {
        return dpjx;
    }

    public List<LbqdDTO> getLbqd() {
        return lbqd;
    }

    public List<RdfpDTO> getRdfp() {
        return rdfp;
    }

    public List<ZtjxDTO> getZtjx() {
        return ztjx;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDpjx(DpjxDTO dpjx) {
        this.dpjx = dpjx;
    }

    public void setLbqd(List<LbqdDTO> lbqd) {
        this.lbqd = lbqd;
    }

    public void setRdfp(List<RdfpDTO> rdfp) {
        this.rdfp = rdfp;
    }

    public void setZtjx(List<ZtjxDTO> ztjx) {
        this.ztjx = ztjx;
    }

    public static class DpjxDTO {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class LbqdDTO {

        /**
         * A double, so decimal values are stored with binary floating-point rounding, not as exact
         * decimals.
         */
        private double close;
        /**
         * The int counts default to 0 when never set, which cannot be told apart from a real zero.
         */
        private int continueRiseLimitNum;
        private String date;
        private String reason2;
        private int riseLimitNumIn10Days;
        /**
         * The stock code is a String, so leading zeros in a code are kept.
         */
        private String stockCode;
        private String stockName;
        private int weight;

        public double getClose() {
            return close;
        }

        public int getContinueRiseLimitNum() {
            return continueRiseLimitNum;
        }

        public String getDate() {
            return date;
        }

        public String getReason2() {
            return reason2;
        }

        public int getRiseLimitNumIn10Days() {
            return riseLimitNumIn10Days;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public int getWeight() {
            return weight;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public void setContinueRiseLimitNum(int continueRiseLimitNum) {
            this.continueRiseLimitNum = continueRiseLimitNum;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setReason2(String reason2) {
            this.reason2 = reason2;
        }

        public void setRiseLimitNumIn10Days(int riseLimitNumIn10Days) {
            this.riseLimitNumIn10Days = riseLimitNumIn10Days;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    public static class RdfpDTO {

        private String content;
        private String name;
        /**
         * Null until set; the elements are RdfpDTO.StocksDTO, not ZtjxDTO.StocksDTO.
         */
        private List<StocksDTO> stocks;

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public List<StocksDTO> getStocks() {
            return stocks;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStocks(List<StocksDTO> stocks) {
            this.stocks = stocks;
        }

        /**
         * Referred to as RdfpDTO.StocksDTO. It has the same fields as ZtjxDTO.StocksDTO but is a
         * different type.
         */
        public static class StocksDTO {

            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    public static class ZtjxDTO {

        private String block;
        /**
         * Null until set; the elements are ZtjxDTO.StocksDTO.
         */
        private List<StocksDTO> stocks;

        public String getBlock() {
            return block;
        }

        public List<StocksDTO> getStocks() {
            return stocks;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public void setStocks(List<StocksDTO> stocks) {
            this.stocks = stocks;
        }

        /**
         * Referred to as ZtjxDTO.StocksDTO, a type separate from RdfpDTO.StocksDTO despite the
         * identical fields.
         */
        public static class StocksDTO {

            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
