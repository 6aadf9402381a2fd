/*
 * Shows the detail of one news item chosen on an earlier screen. initData reads the Id, Type and
 * BookDate extras, sets the header text and calls loadDetail. For type 3 it requests the item by
 * id; for any other type it requests it by URL-encoded book date. The reply has its wrapping
 * parentheses stripped and is parsed with Gson. Type 3 shows its info field as HTML; other types
 * parse a second JSON document held in returnObj and show its dpjx content as plain text.
 */
package com.obnonia.tougu.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obnonia.tougu.R;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.NewsDetailBean;
import com.obnonia.tougu.common.bean.NewsDetailNewsBean;
import com.obnonia.tougu.common.bean.NewsInfoBean;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_newsDetail_content)
    TextView content;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Stays null unless the intent carries a non-empty BookDate extra.
     */
    private String bookDate;
    private int newsId;

    /**
     * Defaults to 1 when the Type extra is absent; only the value 3 changes which endpoint and
     * bean are used.
     */
    private int newsType;

    private void loadDetail(String bookDate) {
        if (bookDate != null) {
            // If encoding throws, the stack trace is printed and the unencoded date is used in the
            // URL.
            try {
                // Encoding only the local parameter leaves the field holding the raw date.
                bookDate = URLEncoder.encode(bookDate, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String requestUrl;
        if (newsType == 3) {
            requestUrl = "https://act.newsapp.example/newApp/s_api.ashx?api=getnews&id=" + newsId;
        } else {
            requestUrl = "https://act.newsapp.example/newApp/s_api.ashx?api=getfupan&bd=" + bookDate;
        }
        RequestFactory.getInstance().request(requestUrl, new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is wrapped in parentheses; strip them before parsing
                if (!TextUtils.isEmpty(response)) {
                    // Each end is stripped on its own, so "(x)" becomes "x)" and then "x", and a
                    // lone leading or trailing parenthesis is removed too.
                    response = response.startsWith("(") ? response.substring(1, response.length()) : response;
                    response = response.endsWith(")") ? response.substring(0, response.length() - 1) : response;
                }
                if (newsType == 3) {
                    NewsDetailNewsBean bean = new Gson().fromJson(response, NewsDetailNewsBean.class);
                    if (bean != null && bean.getReturnObj() != null
                            && !TextUtils.isEmpty(bean.getReturnObj().getInfo())) {
                        // Passing null for the image getter and tag handler means img tags are not
                        // loaded and unknown tags are ignored.
                        content.setText(Html.fromHtml(bean.getReturnObj().getInfo(), null, null));
                    }
                } else {
                    NewsDetailBean bean = new Gson().fromJson(response, NewsDetailBean.class);
                    if (bean != null && !TextUtils.isEmpty(bean.getReturnObj())) {
                        // returnObj is itself a JSON string here, so it is parsed a second time
                        // into NewsInfoBean.
                        NewsInfoBean newsInfoBean = new Gson().fromJson(bean.getReturnObj(), NewsInfoBean.class);
                        if (newsInfoBean != null && newsInfoBean.getDpjx() != null) {
                            content.setText(newsInfoBean.getDpjx().getContent());
                        }
                    }
                }


            }

            // A failed request leaves the content view unchanged.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void backPre() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_newsdetail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra("BookDate"))) {
            bookDate = intent.getStringExtra("BookDate");
        }
        newsId = intent.getIntExtra("Id", 0);
        newsType = intent.getIntExtra("Type", 1);

        tvTitle.setText("新闻资讯");
        // Runs after tvTitle is set, so the header is shown while the request is in flight.
        loadDetail(bookDate);
    }
}
