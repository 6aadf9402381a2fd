package com.obnonia.wealth.hq.login;

import com.obnonia.wealth.hq.bean.UserInfo;

/**
 * View side of the cert / quote login (CertLoginPresenter).
 */
public interface ICertView {

    /**
     * Credentials and client version sent with the quote login.
     */
    UserInfo getUserInfo();

    /**
     * True when the cert server is asked before the quote login; a view that answers false logs in
     * to the quote server directly.
     */
    default boolean isCertEnabled() {
        return false;
    }

    void onLoginSuccess(HqLoginResponse response);

    void onCertFailed(String content);

    void onQuoteFailed(String content);
}
