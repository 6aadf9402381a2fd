package com.obnonia.tougu.activity;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The news jobs (https, through the stand-in's CONNECT): the list (NewsListActivity) shows the
 * stand-in's items; the detail screen (NewsDetailActivity) shows an article by id (type 3) and a
 * day's market review by date (other types, ReturnObj parsed a second time).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private static final String API = "https://act.newsapp.example/newApp/s_api.ashx?api=";

    private JSONArray items;

    @Before
    public void start() throws Exception {
        WebJobs.start();
        String list = WebJobs.fetch(API + "getnewslist");
        items = new JSONObject(list.substring(1, list.length() - 1)).getJSONArray("ReturnObj");
    }

    @After
    public void stop() {
        StubServers.stop();
    }

    private JSONObject item(int type) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("Type") == type) {
                return items.getJSONObject(i);
            }
        }
        throw new AssertionError("no item of type " + type);
    }

    private NewsDetailActivity detail(JSONObject item) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("Id", item.getInt("Id")).putExtra("Type", item.getInt("Type"))
                .putExtra("BookDate", item.getString("BookDate"));
        final NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebJobs.await("news detail", () -> activity.content.getText().length() > 0);
        return activity;
    }

    @Test
    public void listShowsTheServersItems() throws Exception {
        final RecyclerView list = Robolectric.buildActivity(NewsListActivity.class).setup().get().mRecyclerView;
        WebJobs.await("getnewslist", () -> list.getAdapter() != null);
        assertEquals(items.length(), list.getAdapter().getItemCount());
    }

    @Test
    public void articleById() throws Exception {
        JSONObject article = item(3);
        assertTrue(detail(article).content.getText().toString().startsWith(article.getString("Desc")));
    }

    @Test
    public void marketReviewByDate() throws Exception {
        JSONObject review = item(1);
        String body = WebJobs.fetch(API + "getfupan&bd=" + review.getString("BookDate"));
        String expected = new JSONObject(new JSONObject(body.substring(1, body.length() - 1))
                .getString("ReturnObj")).getJSONObject("dpjx").getString("content");
        assertEquals(expected, detail(review).content.getText().toString());
    }
}
