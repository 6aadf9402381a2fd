// Stand-in for the unserved Tencent GDT ad-action SDK: only the members this app calls. No action
// is reported anywhere.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {

    public static void init(Context context, String userActionSetId, String appSecretKey,
            ChannelType channelType, String channelId) {
    }

    public static void logAction(String actionType) {
    }
}
