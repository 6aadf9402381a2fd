package com.obnonia.tougu.view;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import harness.WebJobs;
import stubserver.StubServers;

/**
 * The new-user activation report (RegisterRequest.reportToutiaoActive, after a new user's
 * login): the text in the first brackets of the WebView's user agent reaches toutiao_active.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterRequestTest {

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void activationCarriesTheUserAgent() throws Exception {
        WebJobs.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String ua = new WebView(activity).getSettings().getUserAgentString();
        final String device = ua.substring(ua.indexOf('(') + 1, ua.indexOf(')'));
        RegisterRequest.reportToutiaoActive(activity);
        WebJobs.await("toutiao_active", () -> StubServers.running().http().routes().activated(device));
    }
}
