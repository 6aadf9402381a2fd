/*
 * Shows a fullscreen confirmation with one swipeable page per TradeStockInfo, each giving name,
 * code, quantity and amount, plus a row of dots that follows the selected page. onCreate wires the
 * two image buttons, builds the pages and adapter in populatePages, then builds the dots in
 * buildIndicators, and the page-change listener recolors those dots. updateAmountInfo fills the
 * deadline and payment text for one stock, using views that onCreate finds. Both buttons dismiss
 * the dialog before calling the optional IClickCallBack.
 */
package com.obnonia.hstrade.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class NewDialog extends Dialog {

    private TextView timeView;
    private TextView totalMoneyView;
    private ImageView confirmButton;
    private ImageView cancelButton;
    private IClickCallBack callBack = null;
    private Context context;
    private ViewPager viewPager;  //对应的viewPager

    private TextView codeNameView;
    private TextView codeStockView;
    private TextView countView;
    private TextView moneyView;
    private List<TradeStockInfo> stocks = new ArrayList<TradeStockInfo>();

    private List<View> pageViews = new ArrayList<View>();

    public NewDialog(Context context, String title, String message, List<String> messageLines, boolean isHideQuery, List<TradeStockInfo> stocks) {
        super(context, R.style.HS_Dialog_Fullscreen);
        // Window features must be requested before setContentView, so this runs in the constructor
        // rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.context = context;
        // The caller's list is stored as given; its size sets the number of pages and dots.
        this.stocks = stocks;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_new_dialog_1);
        setCanceledOnTouchOutside(false);

        totalMoneyView = (TextView) findViewById(R.id.totalmoney);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        timeView = (TextView) findViewById(R.id.time);
        confirmButton = (ImageView) findViewById(R.id.btn);
        cancelButton = (ImageView) findViewById(R.id.tv_empty);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
                if (callBack != null) {
                    callBack.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callBack != null) {
                    callBack.onCancel();
                }
            }

        });

        indicatorGroup = (LinearLayout) findViewById(R.id.viewGroup);

        // Pages come first, then dots: the page-change listener indexes pageIndicators, and
        // buildIndicators fills it before any swipe can happen.
        populatePages();

        //组件加载结束后，生成viewpage下标
        buildIndicators();
    }

    private void populatePages() {
        LayoutInflater layoutInflater = this.getLayoutInflater();
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        // A fresh list on each call, so pages are rebuilt from stocks rather than appended.
        pageViews = new ArrayList<View>();
        for (int i = 0; i < stocks.size(); i++) {
            View page = mInflater.inflate(
                    R.layout.ql_viewpage_change_fragment, null);
            // These fields are reassigned for each inflated page and end up pointing at the last
            // page's views.
            codeNameView = (TextView) page.findViewById(R.id.tv_codename);
            codeStockView = (TextView) page.findViewById(R.id.tv_codestock);
            countView = (TextView) page.findViewById(R.id.num);
            moneyView = (TextView) page.findViewById(R.id.money);

            codeNameView.setText(stocks.get(i).stockName);
            codeStockView.setText(stocks.get(i).stockCode);
            countView.setText("中签数量：" + stocks.get(i).column1510 + "股"); // 1510 as Trade052ePresenter keeps it
            moneyView.setText("中签金额：" + stocks.get(i).amount + "元");
            pageViews.add(page);

        }

        // 自定义pagerAdapter
        PagerAdapter pagerAdapter = new MyViewPagerAdapter(pageViews);
        // 绑定adapter
        viewPager.setAdapter(pagerAdapter);
        // Starts on the first stock, matching currentPage 0, which marks the first dot as
        // selected.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot, the one at the new position, is shown as selected; the rest are
                // reset.
                currentPage = position;
                for (int i = 0; i < pageIndicators.length; i++) {
                    if (i == currentPage) {
                        pageIndicators[i].setBackgroundResource(R.mipmap.label_circle_select); //选中路径
                    } else {
                        pageIndicators[i].setBackgroundResource(R.mipmap.label_circle_normal); //未选中路径
                    }
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    private ImageView[] pageIndicators;    // 页卡标识
    private LinearLayout indicatorGroup; // 小圆点容器
    private int currentPage = 0;

    public void setCallBack(IClickCallBack callBack) {
        this.callBack = callBack;

    }

    private ImageView indicator;    // 页卡标识
    private void buildIndicators() {
        // One dot per stock; an empty list adds no dots.
        pageIndicators = new ImageView[stocks.size()]; //小圆点的个数
        // 循环加入上面创建的小圆点
        for (int i = 0; i < pageIndicators.length; i++) {
            // The dots are 15 by 15 pixels with a 15-pixel gap to the right, since
            // LinearLayout.LayoutParams take pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(0, 0, 15, 0);
            indicator = new ImageView(getContext());
            indicator.setLayoutParams(params);
            pageIndicators[i] = indicator;
            if (i == currentPage) {
                pageIndicators[i].setBackgroundResource(R.mipmap.label_circle_select); //选中路径
            } else {
                pageIndicators[i].setBackgroundResource(R.mipmap.label_circle_normal); //未选中路径
            }
            indicatorGroup.addView(pageIndicators[i]);
        }
    }

    /**
     * Call this only after the dialog has been shown, since timeView and totalMoneyView are found
     * in onCreate. page is clamped into range, so page 7 with 3 stocks reads stock 2 and -1 reads
     * stock 0; the list must not be empty.
     */
    public void updateAmountInfo(String date, int page){
        if (page < 0) {
            page = 0;
        } else if (page >= stocks.size()) {
            page = stocks.size() - 1;
        }
        timeView.setText("请您在" + date + "下午3点前保证账户有足够资金用于中签股份缴款");
        totalMoneyView.setText("应交款 " + stocks.get(page).amount + "元");
    }

    /**
     * Serves the prebuilt page views directly, so each position's key object is the View itself.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        //界面列表
        private List<View> views;

        public MyViewPagerAdapter(List<View> views){
            this.views = views;
        }

        /**
         * 滑动后要显示的view
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position),0);
            return views.get(position);
        }

        /**
         * 获得当前界面数
         */
        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * 销毁view对象
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        /**
         * 判断是否由对象生成界面
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

    }
}
