/*
 * Hosts the reverse-repo quote screen: a title bar with two tabs, each backed by a child fragment
 * placed in rl_content, plus back and introduction buttons. initTabs builds the tab labels and the
 * fragments list in matching order and adds the first fragment. Tab clicks go through
 * titleItemClickListener, which hides the current fragment and shows or adds the chosen one.
 * currentIndex records the fragment on screen and selectedIndex the tab last clicked.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.gallenor.base.router.QlgWebOpenService;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

public class ReversehqFragment extends TradeBaseFragment {

    @BindView(R2.id.titleBar)
    NewHScrollTitleBar mTitleBar;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.introduce)
    TextView tv_introduce;

    /**
     * Index in fragments of the child currently in rl_content; it changes only after
     * switchFragment has run.
     */
    private int currentIndex = 0;
    private int selectedIndex = 0;

    protected List<Fragment> fragments;

    private void initTabs() {
        List<String> stringList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Tab i and fragments.get(i) are added in the same pass, so a clicked tab position indexes
        // the matching fragment.
        for (int i = 0; i < 2; i++) {
            if(i==0){
                stringList.add("沪市（10万起）");
                fragments.add(new HsReverseFragment());
            }
            if(i==1){
                stringList.add("深市（1000起）");
                fragments.add(new SsReverseFragment());
            }
        }
        mTitleBar.buildTabsSimple(stringList);
        if (fragments.size() > 0) {
            // Uses the activity's fragment manager, so the children go into the activity's
            // rl_content. commitAllowingStateLoss does not throw if the activity has already saved
            // its state.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rl_content, fragments.get(selectedIndex));
            transaction.commitAllowingStateLoss();
        }
        if (fragments.size() == 1) {
            mTitleBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_reversehq;
    }

    @Override
    protected void initViews() {
        QlMobileApp.getInstance();
        iv_back.setVisibility(View.VISIBLE);
        tv_introduce.setVisibility(View.VISIBLE);
        tv_title.setText("国债逆回购");
        initTabs();
        // The listener is attached after initTabs, so fragments is already filled when the first
        // click arrives.
        mTitleBar.setOnItemClickListener(titleItemClickListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @OnClick({R2.id.iv_back , R2.id.introduce})
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_back){
            // The introduction button opens the in-app web page at path #/nhg through the ARouter
            // service, titled 国债逆回购.
            getActivity().finish();
        }else if(id == R.id.introduce){
            ARouter.getInstance().navigation(QlgWebOpenService.class)
                    .openWeb(context , "国债逆回购" , "#/nhg" , false);
        }

    }

    private NewHScrollTitleBar.OnItemClickListener titleItemClickListener = new NewHScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

            // Positions past the last fragment, and clicks on the tab already shown, are ignored.
            if (position > fragments.size() - 1) {
                return;
            }
            selectedIndex = position;

            if (selectedIndex == currentIndex) {
                return;
            } else {
                switchFragment(fragments.get(currentIndex), fragments.get(selectedIndex));
                currentIndex = selectedIndex;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * @param fromFragment 要隐藏的Fragment
     * @param toFragment   要显示的Fragment
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // The keyboard is closed before switching. A child not yet added is added on its first
        // selection; afterwards it is only shown, so the same instance is reused across tab
        // changes.
        hideSoftInput();
        if (fromFragment != toFragment) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment);
                transaction.add(R.id.rl_content, toFragment).commit();
            } else {
                transaction.hide(fromFragment);
                transaction.show(toFragment).commit();
            }
        }
    }


}
