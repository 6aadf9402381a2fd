/*
 * Prepares the parameters of the AddNew2 call made through BaseWebService. setRequestParams fills
 * the inherited params map with the task id, the current user id and a check code, and sets the
 * other fields to empty strings or "0".
 */
package com.obnonia.wealth.sdk;

import com.obnonia.wealth.hq.newlogin.UserManager;
import com.gallenor.base.utils.EncryptUtil;
import com.gallenor.base.utils.webservice.base.BaseWebService;

public class RecodePayImpl extends BaseWebService {

    private String buildCheckCode(String id, String userId) {
        // The encrypted input is the plain concatenation id + userId; for example, "7" and "u1"
        // give "7u1".
        return EncryptUtil.encrypt("YOUR_CHECK_CODE_KEY", id + userId);
    }

    public void setRequestParams(String id, String taskId) {
        String userId = UserManager.getInstance().getUserId();

        // Nothing is filled when the inherited params map is null. Otherwise old entries are
        // cleared first, so repeated calls keep no stale keys. taskId takes the id argument, and
        // the taskId parameter is not read.
        if (this.params != null) {
            this.params.clear();
            this.params.put("taskId", id);
            this.params.put("customerName", "");
            this.params.put("phoneNumber", "");
            this.params.put("QLWorldUserId", userId);
            this.params.put("activityName", "");
            this.params.put("source", "");
            this.params.put("platformSource", "0");
            this.params.put("actId", "0");
            this.params.put("channelTag", "");
            this.params.put("remark", "");
            this.params.put("targets", "");
            this.params.put("checkCode", this.buildCheckCode(id, userId));
        }

    }

    @Override
    public String getMethodName() {
        return "AddNew2";
    }
}
