/*
 * Shows a list of news items fetched once when the screen initialises. The reply is stripped of
 * its wrapping parentheses and parsed with Gson into a NewsBean. Bad JSON or a missing list
 * returns without any message, while a network failure shows a toast. showNews then builds a
 * vertical RecyclerView whose item taps open NewsDetailActivity. The Id, Type, Title and BookDate
 * extras come from the same list the adapter displays.
 */
package com.obnonia.tougu.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obnonia.tougu.R;
import com.obnonia.tougu.adapter.ItemClickListener;
import com.obnonia.tougu.adapter.MainNewsAdapter;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.NewsBean;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;

public class NewsListActivity extends BaseActivity {

    @BindView(R.id.rv_news_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private void loadNewsList() {
        RequestFactory.getInstance().request("https://act.newsapp.example/newApp/s_api.ashx?api=getnewslist", new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is wrapped in parentheses; strip them before parsing
                if (!TextUtils.isEmpty(response)) {
                    // Example: "({...})" loses the first character, then the last, leaving "{...}"
                    // for Gson.
                    response = response.startsWith("(") ? response.substring(1, response.length()) : response;
                    response = response.endsWith(")") ? response.substring(0, response.length() - 1) : response;
                }
                NewsBean newsBean;
                try {
                    // Gson returns null for null or empty text, so an empty reply reaches the null
                    // check below instead of throwing.
                    newsBean = new Gson().fromJson(response, NewsBean.class);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON ends here quietly; only onFailure shows a message to the
                    // user.
                    return;
                }
                if (newsBean == null || newsBean.getReturnObj() == null) {
                    return;
                }
                showNews(newsBean);
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(context, "新闻加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void backPre() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_newslist;
    }

    @Override
    protected void initData() {
        tvTitle.setText("新闻资讯");
        loadNewsList();
    }

    /**
     * Sets both the layout manager and a new adapter, so a later call would replace the list shown
     * rather than append to it.
     */
    private void showNews(final NewsBean newsBean) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        MainNewsAdapter adapter = new MainNewsAdapter(context, newsBean.getReturnObj());
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // position indexes the same returnObj list handed to the adapter, so each extra
                // describes the tapped row.
                intent.putExtra("Id", newsBean.getReturnObj().get(position).getId());
                intent.putExtra("Type", newsBean.getReturnObj().get(position).getType());
                intent.putExtra("Title", newsBean.getReturnObj().get(position).getTitle());
                intent.putExtra("BookDate", newsBean.getReturnObj().get(position).getBookDate());
                startActivity(intent);
            }
        });
    }
}
