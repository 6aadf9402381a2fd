/*
 * Walks the user through a sequence of agreements, one step per protocol parsed from the launching
 * intent. Each step either loads the protocol's URL into the WebView or, for steps without a URL
 * or named with 信息确认, shows a list that Trade1425Presenter fills through showConfirmContents. The
 * commit button is enabled only while the checkbox is ticked. Pressing it advances currentStep,
 * and after the last step it posts WebviewFinshedEvent with tradeType and closes. EventBus
 * registration spans initData to onDestroy, while the presenter is registered only between
 * onResume and onPause.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.event.WebviewFinshedEvent;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.ConfirmContentBean;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.FinanceBean;
import com.obnonia.hstrade.trade.stocktrade.finance.presenter.Trade1425Presenter;
import com.obnonia.hstrade.trade.stocktrade.finance.view.ITrade1425View;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 电子协议签署
 */

public class EectronicContractActivity extends TradeBaseActivity implements ITrade1425View {

    private final static String TAG = EectronicContractActivity.class.getSimpleName();

    @BindView(R2.id.tv_title)
    TextView tv_title;

    @BindView(R2.id.iv_back)
    ImageView tvBack;

    @BindView(R2.id.layout_scroll)
    ScrollView mSrollView;

    @BindView(R2.id.webview)
    WebView mWebview;
    @BindView(R2.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R2.id.button_commit)
    Button mBtnCommit;
    @BindView(R2.id.listview)
    ListView mListView;

    // 协议序列
    private List<ProtocalBean> protocalBeans;
    private String protocalJson;
    private Trade1425Presenter presenter = null;
    // 当前协议顺序
    private int currentStep = 1;
    // 协议总个数
    public int protocalCount = 0;

    /**
     * Selects which intent key holds the protocol JSON and whether confirm contents are queried;
     * it is also carried in the finish event.
     */
    private int tradeType;
    /**
     * Parameters for queryContracts: a fresh empty bean unless a type-174 launch supplies one.
     */
    private FinanceBean financeBean;


    /**
     * Commit is enabled only while the box is ticked, so every step must be accepted before
     * advancing.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    mBtnCommit.setEnabled(isChecked);
                }
            };

    /**
     * Shows a progress dialog for each page load and dismisses it on finish or error; link
     * navigation stays inside this WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        public void onPageFinished(WebView view, String url) {
            L.log(TAG, "onPageFinished--->url = " + url);
            // Dropping history after each load keeps earlier pages out of the WebView's back
            // stack.
            view.clearHistory();
            dismissProgressDialog();
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.log(TAG, "onPageStarted--->url = " + url);
            showProgressDialog(context, "");
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            L.log(TAG, "shouldOverrideUrlLoading--->url = " + url);
            // about:blank is swallowed: returning true without loading leaves the current page in
            // place.
            if (url.equalsIgnoreCase("about:blank")) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            dismissProgressDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_contract;
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initData harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initData2 fills protocalBeans and the presenter must exist before
        // showCurrentStep, which reads the list and may call presenter.queryContracts.
        initData2();
        setupCheckBox();

        presenter = new Trade1425Presenter(this);
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setSavePassword(false);
        // The cache is wiped first, so the cache-first mode below starts from an empty cache on
        // this screen.
        mWebview.clearCache(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.setWebViewClient(new MyWebViewClient());

        tvBack.setVisibility(View.VISIBLE);
        showCurrentStep();
    }

    private void initData2() {
        protocalBeans = new ArrayList<>();
        financeBean = new FinanceBean();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tradeType = bundle.getInt("tradeType");
            // Types 170, 172 and 500 read "protocalListInfo"; 174, 176 and 506 read
            // "protocallist", and 174 may also carry a FinanceBean; any other type leaves
            // protocalJson unset.
            if (tradeType == 170 || tradeType == 172 || tradeType == 500) {
                protocalJson = bundle.getString("protocalListInfo");
            } else if (tradeType == 176) {
                protocalJson = bundle.getString("protocallist");
            } else if (tradeType == 506) {
                protocalJson = bundle.getString("protocallist");
            } else if (tradeType == 174) {
                protocalJson = bundle.getString("protocallist");
                Object object = bundle.getSerializable("FinanceBean");
                if (object instanceof FinanceBean) {
                    financeBean = (FinanceBean) object;
                }
            }

        }

        protocalBeans = qlMobileApp.configManager.parseProtocols(protocalJson);
        // The conditional always yields the list size; for example, three parsed protocols give
        // protocalCount 3.
        protocalCount = (protocalBeans.size() > 0) ? protocalBeans.size() : 0;
    }

    private void setupCheckBox() {
        mCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Reset and back close the screen without posting the finish event; only committing past the
     * last step posts it.
     */
    @OnClick({R2.id.button_commit, R2.id.button_reset, R2.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_reset
                || id == R.id.iv_back) {
            finish();
        } else if (id == R.id.button_commit) {
            goNextStep();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initData having created the presenter before the first resume; onPause undoes
        // this registration.
        presenter.register();
    }

    @Override
    public void showError(String errStr) {
        showDialog(context, "提示", errStr);
    }

    private void showCurrentStep() {
        // currentStep is 1-based; with an empty list (size 0, step 1) this returns and the page is
        // left unchanged.
        if (protocalBeans.size() <= currentStep - 1) return;
        // For step 2 of 3 the title reads 第2步(共3步), then a line break and the protocol name.
        tv_title.setText("第" + currentStep + "步(共" + protocalCount + "步)\r\n"
                + protocalBeans.get(currentStep - 1).protocolName);

        // 判断协议是否有URL
        if (TextUtils.isEmpty(protocalBeans.get(currentStep - 1).url) || protocalBeans.get(currentStep - 1).protocolName.contains("信息确认")) {
            // List mode is chosen when the protocol has no URL or its name contains 信息确认; contents
            // are fetched only for trade types 174 and 506.
            mListView.setVisibility(View.VISIBLE);
            mSrollView.setVisibility(View.GONE);
            if (tradeType == 174 || tradeType == 506) {
                presenter.queryContracts(financeBean);
            }

        } else {
            mListView.setVisibility(View.GONE);
            mSrollView.setVisibility(View.VISIBLE);
            loadContractUrl(protocalBeans.get(currentStep - 1).url);
        }
        // Both resets are explicit because setChecked(false) does not fire the listener when the
        // box is already unchecked.
        mCheckBox.setChecked(false);
        mBtnCommit.setEnabled(false);
    }

    /**
     * 提交按钮处理：进入下一步，全部完成后通知并关闭
     */
    private void goNextStep() {
        // With protocalCount 2, committing on step 2 makes currentStep 3, which exceeds the count,
        // so the event is posted and the screen finishes.
        currentStep += 1;
        if (currentStep > protocalCount) {
            EventBus.getDefault().post(new WebviewFinshedEvent(tradeType));
            finish();
        } else {
            showCurrentStep();
        }
    }

    @Override
    public void showConfirmContents(List<ConfirmContentBean> beanList) {
        // A new adapter is built on each call, replacing any rows shown for an earlier step.
        Adapter<ConfirmContentBean> adapter = new Adapter<ConfirmContentBean>(context, new int[]{R.layout.ql_item_confirm_content}) {
            @Override
            protected void convert(AdapterHelper helper, ConfirmContentBean item) {
                helper.setText(R.id.tv_list_name, item.content);
            }
        };
        mListView.setAdapter(adapter);
        adapter.addAll(beanList);
    }

    public void loadContractUrl(String url) {
        // Null or empty URLs are ignored; after a load starts, the scroll view jumps to the top so
        // each protocol is read from its beginning.
        if (url!=null && url.length()>0) {
            mWebview.loadUrl( url);
            mSrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }
}
