/*
 * Fetches the list of securities and indices from an HTTP endpoint and splits it into two
 * in-memory lists, recording the default symbol of each. The request URL takes its base from the
 * base config file, falls back to a built-in address, and appends the app version and a fixed
 * authority value. Results arrive asynchronously in the request callback, so getDefaultSymbol
 * returns -1 until a successful response is parsed. A non-empty response is also cached raw in
 * shared preferences.
 */
package com.obnonia.wealth.manager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.jsonBean.SecurityBean;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 用于管理证券列表
 * </pre>
 */
public class SecuritiesManager {
    private static final String TAG = SecuritiesManager.class.getSimpleName();

    private List<SecurityBean> securities = new ArrayList<>();

    private List<SecurityBean> indices = new ArrayList<>();

    /**
     * 默认证券
     */
    private int defaultSecurity = -1;

    /**
     * Symbol of the default index; it stays 0 until a response flags one.
     */
    private int defaultIndex;

    private SecuritiesManager() {
    }

    /**
     * volatile, together with the double-checked lock in getInstance, keeps other threads from
     * seeing a partly built instance.
     */
    private volatile static SecuritiesManager instance;

    public static SecuritiesManager getInstance() {

        if (instance == null) {
            synchronized (SecuritiesManager.class) {
                if (instance == null) {
                    instance = new SecuritiesManager();
                }
            }
        }

        return instance;
    }

    public int getDefaultSymbol() {
        return defaultSecurity;
    }

    public void loadSecurityConfig() {
        // The format has two %s slots, the resource version and "609" as authority. The query is
        // appended directly to the configured base, so that value must not already hold a query
        // string.
        String url = String.format(QlgHqApp.getInstance().getBaseConfig().readString("SecurityConfig", "url", "http://203.0.113.10:9090/sams/loginController.do") + "?getTbusappconfig&platform=5&version=%s&type=1&authority=%s",
                QlgHqApp.getInstance().getContext().getResources().getString(R.string.ql_version), "609");
        RequestFactory.getInstance().sendRequest(url, new IRequestCallback() {
            @Override
            public void onFailure(Throwable error) {
                // Failures are only logged; the lists and defaults keep their previous values.
                QlgLog.error(TAG, error.getMessage(), new Object[0]);
            }

            @Override
            public void onSuccess(String response) {
                QlgLog.log(TAG, response);

                Gson gson = new Gson();
                try {
                    // A JsonSyntaxException thrown here leaves all state untouched, because
                    // nothing is changed before parsing succeeds.
                    List<SecurityBean> securityList = gson.fromJson(response, new TypeToken<List<SecurityBean>>() {
                    }.getType());

                    // A null or empty list leaves the cached JSON, the lists and the defaults as
                    // they were.
                    if (securityList != null && securityList.size() > 0) {
                        QLSpUtils.getInstance().putString("security_info_json", response);

                        // Clearing before refilling stops a repeated load from duplicating
                        // entries. Type 1 goes to indices; every other type counts as a security.
                        securities.clear();
                        indices.clear();
                        for (SecurityBean securityBean : securityList) {
                            if (securityBean.getType() == 1) {
                                indices.add(securityBean);
                            } else {
                                securities.add(securityBean);
                            }
                        }

                        if (securities.size() > 0) {
                            // If several entries are flagged default, the last one wins: flagged
                            // symbols 600 then 601 give 601. If none is flagged, the previous
                            // default stays.
                            for (SecurityBean securityBean : securities) {
                                if (securityBean.isDefalut()) {
                                    defaultSecurity = securityBean.getSymbol();
                                }
                            }
                        }

                        if (indices.size() > 0) {
                            for (SecurityBean securityBean : indices) {
                                if (securityBean.isDefalut()) {
                                    defaultIndex = securityBean.getSymbol();
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
