/*
 * Maps a broker code, fixed at construction, to the names of two production-environment
 * configuration files: the product file and the quote (hq) file. QlgHqApp picks this strategy when
 * setEnvironment is called with isTest false, and later loads whichever names it returns. Each
 * method is a plain switch on the code, so repeated calls always give the same name.
 */
package com.obnonia.wealth.app;

public class ProductStrategy implements ICfgStrategy {

    /**
     * Set only by the constructor; a value not listed in a switch falls through to that method's
     * default name.
     */
    private int code = 0;

    public ProductStrategy(int code) {
        this.code = code;
    }

    @Override
    public String getProductCfgName() {
        // Listed codes get their own product file; any other code, such as -1 when no broker is
        // known, gets qlmobile_product.cfg.
        switch (code) {
            case 45:
                return "qlmobile_xinan_product.cfg";
            case 50:
                return "qlmobile_minsheng_product.cfg";
            case 52:
                return "qlmobile_guojin_product.cfg";
            case 96:
                return "qlmobile_wangxin_product.cfg";
            case 101:
                return "qlmobile_guoyuan_product.cfg";
            case 103:
                return "qlmobile_yinhe_product.cfg";
            case 106:
                return "qlmobile_dongfang_product.cfg";
            case 108:
                return "qlmobile_huatai_product.cfg";
            case 109:
                return "qlmobile_guangfa_product.cfg";
            case 209:
                return "qlmobile_taipingyang_product.cfg";
            case 212:
                return "qlmobile_haishun_product.cfg";
            case 221:
                return "qlmobile_yongxi_product.cfg";
            case 215:
                return "qlmobile_qlmoni_product.cfg";
            case 1000:
                return "qlmobile_feiniu_product.cfg";
            case 1001:
                return "qlmobile_shanghaicustomer_product.cfg";
            case 4000:
                return "university_product.cfg";
            case 9999:
                return "qlmobile_doe_product.cfg";
            case 10024:
                return "qlmobile_jiayin_product.cfg";
        }
        return "qlmobile_product.cfg";
    }

    @Override
    public String getHqCfgName() {
        // Fewer codes are listed here than in getProductCfgName, so codes 45 and 52, for example,
        // get the shared hq.cfg while still having their own product file. Codes 50 and 215 return
        // the same file name.
        switch (code) {
            case 50:
                return "hq_minsheng.cfg";
            case 96:
                return "hq_wangxin.cfg";
            case 101:
                return "hq_guoyuan.cfg";
            case 103:
                return "hq_yinhe.cfg";
            case 106:
                return "hq_dongfang.cfg";
            case 108:
                return "hq_huatai.cfg";
            case 109:
                return "hq_guangfa.cfg";
            case 209:
                return "hq_taipingyang.cfg";
            case 212:
                return "hq_haishun.cfg";
            case 221:
                return "hq_yongxi.cfg";
            case 215:
                return "hq_minsheng.cfg";
            case 1000:
                return "hq_feiniu.cfg";
            case 1001:
                return "hq_shanghaicustomer.cfg";
            case 4000:
                return "hq_university.cfg";
            case 9999:
                return "hq_doe.cfg";
            case 10024:
                return "hq_jiayin.cfg";
        }
        return "hq.cfg";
    }
}
