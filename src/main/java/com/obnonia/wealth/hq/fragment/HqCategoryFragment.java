/*
 * Lazy-loaded fragment that only supplies the category layout id and binds its RecyclerView by
 * view id; its setup and visibility hooks have empty bodies.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseLazyFragment;

import java.util.ArrayList;

/**
 * 行情 - 分类
 */
public class HqCategoryFragment extends BaseLazyFragment {

    @BindView(R.id.ql_hq_category_listview)
    RecyclerView recyclerView;

    public HqCategoryFragment() {
        new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_hq_category;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onUserVisible() {

    }

}
