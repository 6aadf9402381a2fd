package com.obnonia.wealth.main;

/**
 * The pages a mine row's target opens: 1 网络状态, 2 主站设置, 3 关于我们, 4 换肤, 5 隐私协议; 6 is
 * the order centre (a web page). Other targets open 关于我们.
 */
public class MineUtils {
    public static final int TARGET_MALL_CENTER = 6;

    public static boolean isMallCenter(int target) {
        return target == TARGET_MALL_CENTER;
    }

    public static Class<?> getActivityClass(int target) {
        switch (target) {
            case 1:
                return QlgNetWorkActivity.class;
            case 2:
                return QlgMainStationActivity.class;
            case 3:
            default:
                return QlgVersionInfoActivity.class;
            case 4:
                return ChangeSkinActivity.class;
            case 5:
                return PrivacyActivity.class;
        }
    }
}
