/*
 * Maps a security's market type and category code to the name of a quote report field.
 * getReportField tries the private predicates in a fixed order and returns the field of the first
 * one that matches, so that order settles overlapping cases. When none match, it falls back to
 * "filed_hushen".
 */
package com.obnonia.wealth.hq.utils;

/**
 * 行情上送逻辑
 */
public class ReportFildManager {

    private static ReportFildManager instance;

    private ReportFildManager() {
    }

    public static ReportFildManager getInstance() {
        if (instance == null) {
            instance = new ReportFildManager();
        }
        return instance;
    }

    /**
     * Type 20 with category 75 is matched by isGfzr before isFutures, so it gives "filed_gfzr"
     * even though 75 is also a futures category. Type 1 with category 22 fails every earlier test
     * and gives "filed_sh_kcb".
     */
    public String getReportField(int type, int ctg) {
        if (isIndex(type, ctg)) {
            return "filed_index";
        } else if (isHushen(type, ctg)) {
            return "filed_hushen";
        } else if (isUs(type, ctg)) {
            return "filed_us";
        } else if (isFund(type, ctg)) {
            return "filed_fund";
        } else if (isBond(type, ctg)) {
            return "filed_bond";
        } else if (isQz(type, ctg)) {
            return "filed_qz";
        } else if (isNx(type, ctg)) {
            return "filed_nx";
        } else if (isFxgp(type, ctg)) {
            return "filed_fxgp";
        } else if (isGfzr(type, ctg)) {//market=20
            return "filed_gfzr";
        } else if (isFutures(type, ctg)) {
            return "filed_futures";
        } else if (isHshg(type, ctg)) {
            return "filed_hshg";
        } else if (isGzzs(type, ctg)) {
            return "filed_gzzs";
        } else if (isJihe(type, ctg)) {
            // Every type 20 code not matched by the tests above ends here, as the isGzOther
            // javadoc describes, so the later tests never see type 20.
            return "filed_jihe";
        } else if (isGzOther(type, ctg)) {
            return "filed_gzother";
        } else if (isHsgOther(type, ctg)) {
            return "filed_hsgother";
        } else if (isBdzs(type, ctg)){
            return "filed_bdzs";
        } else if( isShKcb(type, ctg)){
            return "filed_sh_kcb";
        } else if (isSzCyb(type, ctg)){
            return "filed_sz_cyb";
        }else {
            return "filed_hushen";
        }
    }

    /**
     * 变动指数
     */
    private boolean isBdzs(int type, int ctg) {
        return type == 18 && ctg == 3;
    }

    /**
     * 指数
     */
    private boolean isIndex(int type, int ctg) {
        // Category 1 counts as an index for any type, as do types 9 and 10. Because this is the
        // first test, type 3 with category 1 gives "filed_index".
        return  ctg == 1 || type == 9 || (type == 3 && ctg == 1) || type == 10;
    }

    /**
     * Bonds are category 6 on types 1 or 2, or category 16 on type 3.
     */
    private boolean isBond(int type, int ctg) {
        if (type == 1 && ctg == 6) {
            return true;
        } else if (type == 2 && ctg == 6) {
            return true;
        } else if (type == 3 && ctg == 16) {
            return true;
        } else {
            return false;
        }
    }


    private boolean isShKcb(int type, int ctg) {
        return type == 1 && ctg == 22;
    }

    private boolean isSzCyb(int type, int ctg) {
        return type == 2 && ctg == 8;
    }

    /**
     * Funds are categories 5 or 38 on types 1 and 2, and categories 18, 19 or 20 on type 3.
     */
    private boolean isFund(int type, int ctg) {
        if (type == 1 && (ctg == 5 || ctg == 38)) {//沪 基金
            return true;
        } else if (type == 2 && (ctg == 5 || ctg == 38)) {//深 基金
            return true;
        } else if (type == 3 && (ctg == 19 || ctg == 18 || ctg == 20)) {//港 基金
            return true;
        } else {
            return false;
        }
    }

    /**
     * 期货
     */
    private boolean isFutures(int type, int ctg) {
        // Futures are decided by category alone; the type is not read.
        if (ctg == 40 || ctg == 41 || ctg == 75
                || ctg == 51 || ctg == 52 || ctg == 53
                || ctg == 54 || ctg == 55 || ctg == 56
                || ctg == 57 || ctg == 58 || ctg == 59) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isGzzs(int type, int ctg) {
        if (20 == type) {
            return ctg == 1;
        } else {
            return false;
        }
    }

    private boolean isJihe(int type, int ctg) {
        return 20 == type && ctg == 67;
    }

    /**
     * 其他文件id，market为20时未匹配的类别都归入此类
     */
    private boolean isGzOther(int type, int ctg) {
        if (20 == type) {
            return ctg != 1 || ctg != 75 || ctg != 65 ||
                    ctg != 66 || ctg != 67 || ctg != 71 ||
                    ctg != 73 || ctg == 76 || ctg == 77;
        } else {
            return false;
        }
    }

    /**
     * Category 10 on types 1 or 2.
     */
    private boolean isHshg(int type, int ctg) {
        if (2 == type || 1 == type) {
            return 10 == ctg;
        } else {
            return false;
        }
    }

    private boolean isHsgOther(int type, int ctg) {
        // Category 127 on types 1, 2 or 3, plus category 7 on type 2.
        if ((1 == type || 2 == type || 3 == type) && 127 == ctg) {
            return true;
        } else if (2 == type) {
            return 7 == ctg;
        } else {
            return false;
        }
    }

    /**
     * 是否为沪深股
     */
    private boolean isHushen(int type, int ctg) {
        // Type 1 accepts categories 2, 3, 18, 19 and 20; types 2 and 100 accept 2, 3, 4, 19 and
        // 20; type 20 accepts 79; type 3 accepts 10 and 11. Types 505001, 505003 and 505005 match
        // with any category.
        if (1 == type) {
            if (ctg == 2) {
                return true;
            } else if (ctg == 3) {
                return true;
            } else if (ctg == 18) {
                return true;
            } else if (ctg == 19) {
                return true;
            } else if (ctg == 20) {
                return true;
            }
        }
        if (2 == type || 100 == type) {
            if (ctg == 2) {
                return true;
            } else if (ctg == 3) {
                return true;
            } else if (ctg == 19) {
                return true;
            } else if (ctg == 4) {
                return true;
            } else if (ctg == 20) {
                return true;
            }
        }
        if (20 == type && ctg == 79) {
            return true;
        }
        if (3 == type && (ctg == 10 || ctg == 11)) {
            return true;
        }
        return 505001 == type || 505003 == type || 505005 == type;
    }

    /**
     * 美股
     */
    private boolean isUs(int type, int ctg) {
        // Types 16, 512 and 513 match whatever the category.
        if (type == 16) {
            return true;
        }
        if (type == 513) {
            return true;
        }
        if (type == 512) {
            return true;
        }
        return false;
    }

    /**
     * 牛熊证
     */
    private boolean isNx(int type, int ctg) {
        return 3 == type && ctg == 14;
    }

    /**
     * 窝轮
     */
    private boolean isQz(int type, int ctg) {
        return 3 == type && ctg == 12;
    }

    private boolean isFxgp(int type, int ctg) {
        return 20 == type && ctg == 78;
    }

    private boolean isGfzr(int type, int ctg) {
        // Type 20 with categories 65, 66 or 70 through 75.
        if (20 == type) {
            return ctg == 75 ||
                    ctg == 65 ||
                    ctg == 71 ||
                    ctg == 72 ||
                    ctg == 66 ||
                    ctg == 73 ||
                    ctg == 74 ||
                    ctg == 70;
        } else {
            return false;
        }
    }
}
