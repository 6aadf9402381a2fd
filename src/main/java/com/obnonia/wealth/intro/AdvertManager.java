/*
 * Fetches the launch advert through RequestFactory and keeps the first advert's image and link in
 * two fields that callers read afterwards. Until a reply has been parsed, both fields stay empty,
 * so hasAdvert answers false. A failed request or an unreadable reply leaves the fields as they
 * were.
 */
package com.obnonia.wealth.intro;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launch advert: loaded at start from QlgHqApp.launchAdUrl ([broker]url_adver). The answer is
 * a JSON object whose "data" array holds adverts with "imgUrl" and "linkUrl"; the first one is
 * shown by QlgAdvertActivity.
 */
public class AdvertManager {
    private static final String TAG = "AdvertManager";
    private static AdvertManager instance;
    private String imageUrl = "";
    private String linkUrl = "";

    public static AdvertManager getInstance() {
        if (instance == null) {
            instance = new AdvertManager();
        }
        return instance;
    }

    public void init() {
        RequestFactory.getInstance().request(QlgHqApp.getInstance().launchAdUrl, new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                parse(response);
            }

            @Override
            public void onFailure(Throwable t) {
                QlgLog.debug(TAG, "advert not loaded: " + t);
            }
        });
    }

    void parse(String response) {
        try {
            JSONArray data = new JSONObject(response).optJSONArray("data");
            // A missing or empty "data" array keeps the previous urls. Only the first entry
            // counts: with two adverts, only the one at index 0 is kept.
            if (data != null && data.length() > 0) {
                JSONObject first = data.getJSONObject(0);
                imageUrl = first.optString("imgUrl", "");
                linkUrl = first.optString("linkUrl", "");
            }
        } catch (Exception e) {
            QlgLog.debug(TAG, "advert answer not understood: " + e);
        }
    }

    /**
     * An advert that has a link but no image counts as no advert.
     */
    public boolean hasAdvert() {
        return !TextUtils.isEmpty(imageUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
