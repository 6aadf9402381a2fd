/*
 * Test-environment counterpart of the production mapping: it turns the broker code given at
 * construction into product and quote configuration file names. QlgHqApp uses it when
 * setEnvironment is called with isTest true, and also as its starting strategy before any
 * environment is set. Each method is a plain switch that returns a default name for unlisted
 * codes.
 */
package com.obnonia.wealth.app;

public class TestStrategy implements ICfgStrategy {

    /**
     * Fixed at construction; QlgHqApp's initial instance gets -1, which matches no case.
     */
    private int code = 0;

    public TestStrategy(int code) {
        this.code = code;
    }

    @Override
    public String getProductCfgName() {
        // Only some codes map to a name with a _test suffix. Codes 101, 103, 106, 108, 109, 209,
        // 212, 221 and 10024 return names without it, and unlisted codes get qlmobile_test.cfg.
        switch (code) {
            case 45:
                return "qlmobile_xinan_test.cfg";
            case 50:
                return "qlmobile_minsheng_test.cfg";
            case 52:
                return "qlmobile_guojin_test.cfg";
            case 96:
                return "qlmobile_wangxin_test.cfg";
            case 101:
                return "qlmobile_guoyuan.cfg";
            case 103:
                return "qlmobile_yinhe.cfg";
            case 106:
                return "qlmobile_dongfang.cfg";
            case 108:
                return "qlmobile_huatai.cfg";
            case 109:
                return "qlmobile_guangfa.cfg";
            case 209:
                return "qlmobile_taipingyang.cfg";
            case 212:
                return "qlmobile_haishun.cfg";
            case 221:
                return "qlmobile_yongxi.cfg";
            case 215:
                return "qlmobile_qlmoni_test.cfg";
            case 1000:
                return "qlmobile_feiniu_test.cfg";
            case 1001:
                return "qlmobile_shanghaicustomer_test.cfg";
            case 4000:
                return "university_test.cfg";
            case 9999:
                return "qlmobile_doe_test.cfg";
            case 10024:
                return "qlmobile_jiayin.cfg";
        }
        return "qlmobile_test.cfg";
    }

    @Override
    public String getHqCfgName() {
        // Lists the same codes and returns the same names as ProductStrategy.getHqCfgName, so the
        // quote file does not depend on the environment; unlisted codes get hq.cfg.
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
