package com.obnonia.wealth.intro;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;

/**
 * The launch advert (AdvertManager.init, address from [broker]url_adver): the first of the day's
 * adverts the stand-in lists is the one the start page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void takesTheFirstAdvertOfTheDay() throws Exception {
        String url = WebJobs.start().launchAdUrl;
        final AdvertManager ads = new AdvertManager();
        ads.init();
        WebJobs.await("getLaunchAds", ads::hasAdvert);

        JSONObject first = new JSONObject(WebJobs.fetch(url)).getJSONArray("data").getJSONObject(0);
        assertEquals(first.getString("imgUrl"), ads.getImageUrl());
        assertEquals(first.getString("linkUrl"), ads.getLinkUrl());
    }
}
