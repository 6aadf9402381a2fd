package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;

/**
 * Asks the IM service whether the user has unread messages (answer: CheckIMInfo JSON). The
 * address is the product config's [isIM]unreadUrl.
 */
public class CheckImUtil {

    public static void fetchUnreadMessages(IRequestCallback callback) {
        String url = QlgHqApp.getInstance().getBaseConfig().readString("isIM", "unreadUrl",
                "http://im.service.example:8000/api/unread");
        RequestFactory.getInstance().request(url + "?username=" + UserManager.getInstance().getUserId(), callback);
    }
}
