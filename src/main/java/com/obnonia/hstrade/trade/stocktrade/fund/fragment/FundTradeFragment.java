/*
 * Builds the fund trading screen: a two-page ViewPager with an operation page and an information
 * page, a row of dot indicators that follows the selected page, and a list fragment placed in the
 * rl_content container. The fundType and listId stored by newInstance are read in initViews and
 * passed on to every child fragment. The page-change listener keeps currentPosition and the dots
 * in step. The operation page is also given a reference to this fragment, and showRiskDialog is
 * public.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.adapter.TabFragmentAdapter;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListNewEntrustFragment;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金交易页面
 */

public class FundTradeFragment extends TradeBaseFragment {
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.viewGroup)
    LinearLayout mLlDotGroup;

    /**
     * The ViewPager pages, built in initViewPager; their count sets the number of dots and the
     * offscreen page limit.
     */
    private List<Fragment> fragments;
    /**
     * Index of the selected page, starting at 0; initDots highlights it and onPageSelected updates
     * it.
     */
    private int currentPosition = 0;
    private ImageView[] dots;
    /**
     * Only a temporary holder inside the initDots loop; afterwards it points at the last dot
     * created.
     */
    private ImageView dotView;
    private int fundType;// 功能类型
    private int listId;

    /**
     * Arguments go into a Bundle under "fund_type" and "list_id" and are read back in initViews.
     */
    public static FundTradeFragment newInstance(int fundType, int listId) {
        FundTradeFragment fragment = new FundTradeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fund_type", fundType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_fund_trade;
    }

    @Override
    public void initViews() {
        // With no arguments, fundType and listId stay 0, so showStockListFragment takes its else
        // branch.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fundType = bundle.getInt("fund_type");
            listId = bundle.getInt("list_id");
        }

        // Order matters here. initViewPager creates the fragments list, and initDots
        // sizes the dots array from it, so swapping the two calls throws a NullPointerException.
        initViewPager();
        initDots();
        showStockListFragment();
    }

    /**
     * 加载列表
     */
    private void showStockListFragment() {
        // Only fundType 134 uses StockListFragment; any other value, including the default 0, uses
        // StockListNewEntrustFragment. Because replace is used, a later call swaps out the earlier
        // list fragment instead of stacking a second one.
        if (fundType == 134) {
            getChildFragmentManager().beginTransaction().replace(R.id.rl_content, StockListFragment.newInstance(fundType, listId)).commit();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.rl_content, StockListNewEntrustFragment.newInstance(fundType, listId)).commit();
        }
    }

    /**
     * 初始化点的背景标识
     */
    private void initDots(){
        dots = new ImageView[fragments.size()];
        for (int i = 0; i < dots.length; i++) {
            // LayoutParams sizes are in pixels: each dot is 15x15 with a 15 px right margin, so
            // the two current pages give a row 2 * (15 + 15) = 60 px wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(0, 0, 15, 0);
            dotView = new ImageView(getContext());
            dotView.setLayoutParams(params);
            dots[i] = dotView;
            // At setup currentPosition is 0, so dot 0 gets the selected image and dot 1 gets the
            // normal one.
            if (i == currentPosition){
                dots[i].setBackgroundResource(R.mipmap.label_circle_select);
            } else {
                dots[i].setBackgroundResource(R.mipmap.label_circle_normal);
            }
            mLlDotGroup.addView(dots[i]);
        }
    }

    /**
     * 初始化Viewpager
     */
    private void initViewPager(){
        fragments = new ArrayList<>();
        // Page order fixes the dot order: index 0 is the operation page and index 1 is the
        // information page.
        fragments.add(FundTradeOperateFragment.newInstance(fundType, this));
        fragments.add(FundTradeMessageFragment.newInstance(fundType));
        mViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(),fragments));
        // A limit equal to the page count (2) keeps both pages alive while the user swipes between
        // them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 特定券商下弹出基金风险提示书
     */
    public void showRiskDialog(int type) {
        // The dialog appears only when type is 132 or 134 and qsdm equals 50; in every other case
        // the method does nothing.
        if (type == 132 || type == 134) {
            if (QlMobileApp.getInstance().qsdm == 50) {
                DialogUtils dialog = new DialogUtils(getContext(), "提示", "基金风险提示书\n尊敬的客户您好：\n" +
                        "一、在您办理基金业务前，您需要了解国家有关基金的法律、法规和相关政策，仔细阅读有关基金产品的基金合同、招募说明书等文件，并应谨慎评估自身风险承受能力，自愿承担相应投资风险。\n" +
                        "二、基金是一种长期投资工具，其主要功能是分散投资，降低投资单一证券所带来的个别风险。基金不同于银行储蓄和债券等能够提供固定收益预期的金融工具，投资者购买基金，既可能分享基金投资所产生的收益，也可能承担其所带来的损失。 \n" +
                        "三、基金在投资运作过程中可能面临各种风险，既包括市场风险，也包括基金自身的管理风险、技术风险和合规风险等。投资基金有可能会导致本金亏损，但其亏损数额不会超过本金额。\n" +
                        "四、基金分为股票基金、混合基金、债券基金、货币市场基金等不同类型，投资者投资不同类型的基金将获得不同的收益预期，也将承担不同程度的风险。一般来说，预期收益高对应的风险也越大。 \n" +
                        "五、您应了解基金的风险收益特征，并根据自身的投资目的、投资期限、投资经验、资产状况等判断基金是否和您的风险承受能力相适应。 \n" +
                        "六、您应了解定期定额投资是帮助客户进行长期投资、平均投资成本的一种方式。但是定期定额投资并不能规避基金投资所固有的风险，也不能保证获得收益，更不是替代储蓄的理财方式。\n" +
                        "七、基金管理人承诺以诚实守信、勤勉尽责的原则管理和运用基金资产，但不保证旗下基金一定盈利，也不保证最低收益。旗下基金的过往业绩以及其净值高低并不预示其未来业绩表现。根据“买者自负”原则，在您做出投资决策后，基金的运营状况与净值变化所带来的风险，由您自行负担。\n" +
                        "八、示例机构仅作为基金代理销售机构，对所代销基金的业绩不作任何保证和承诺。\n" +
                        "    九、示例机构受理各类基金交易委托业务，以基金公司登记结算机构所确认的结果为准。\n" +
                        "十、您自愿申请办理基金业务，并保证在营业部所提供的信息资料的真实、准确、完整、有效。\n" +
                        "十一、本公司将对您的风险承受能力进行调查和评价，并根据其评价结果推荐相应的基金品种，但本公司所做的推荐仅供参考；公司业务变化调整也可能会影响您的投资判断。您应根据自身风险承受能力选择基金产品并承担投资基金的风险。\n" +
                        "\n                           示例机构\n" +
                        "\n本人已详细阅读并同意接受以上《基金风险提示书》。\n" +
                        "\n　　　　　　　　　　　　投资者：            \n" +
                        "　　　　　　　　　 年　　月　　日", null, true);
                dialog.show();
                dialog.setOkText("接受");
                // Both buttons only dismiss the dialog; neither choice is recorded or passed on.
                dialog.setClickCallBack(new IClickCallBack() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The pager adapter and the list container both use getChildFragmentManager, so this list
        // covers all the child fragments they hold.
        List<Fragment> mFragment = getChildFragmentManager().getFragments();
        setFragmentsHidden(mFragment, hidden);
        // Each time the screen is shown again it returns to the first page; if the position
        // changes, onPageSelected recolours the dots.
        if (!hidden) {
            mViewPager.setCurrentItem(0);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            L.debug("onPageSelected--->position:" + position);
            currentPosition = position;

            // Recolours every dot against the new position; selecting position 1 gives dot 1 the
            // selected image and dot 0 the normal one.
            for (int i = 0; i < dots.length; i++) {
                if (i == currentPosition){
                    dots[i].setBackgroundResource(R.mipmap.label_circle_select);
                } else {
                    dots[i].setBackgroundResource(R.mipmap.label_circle_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

}
