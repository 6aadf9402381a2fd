/*
 * Form that picks a fund's dividend option and submits it as an order. A six-character fund code,
 * typed or received, triggers Trade1304Presenter's fund lookup; showFund then fills the name and
 * manager and keeps the returned FundBean, while the option list arrives from
 * StockKeyValuePresenter through showKeyValues. Commit checks the code, shows a confirmation, and
 * sends the FundBean through Trade1302Presenter; onOrderResult or showMessage then re-enables the
 * button and clears the form. Fund-list taps and sticky PagerChangeInfoEvent posts are exchanged
 * with sibling pages over EventBus and filtered by fundType, and subscriptions follow the page's
 * visibility.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseLazyFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.event.PagerChangeInfoEvent;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1302Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1304Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1302View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1304View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基金分红方式
 */

public class FundBonusOperateFragment extends TradeBaseLazyFragment implements IStockKeyValueView, ITrade1304View, ITrade1302View {

    private static final String TAG = FundBonusOperateFragment.class.getSimpleName();

    @BindView(R.id.tv_bonus_Type)
    TextView mTvBonusType;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code_name)
    TextView mTvName;
    @BindView(R.id.tv_mamager)
    TextView mTvManager;
    @BindView(R.id.btn_commit)
    Button mButton;
    @BindView(R.id.pb)
    ProgressBar mpb;

    private StockKeyValuePresenter stockKeyValuePresenter;
    private Trade1304Presenter bonusPresenter;
    private Trade1302Presenter queryPresenter;


    /**
     * Dividend options loaded for the key titles_基金分红方式. Each entry's date is the label shown, and
     * its stockCode is the code sent as tradeType. The list stays empty until showKeyValues
     * replaces it.
     */
    private List<TradeListBean> bonusTypes;
    /**
     * Order payload: replaced by each showFund result, then given fundCode and tradeType in
     * showConfirmDialog before submitOrder sends it.
     */
    private FundBean fundBean;
    /**
     * Index into bonusTypes that defaults to 0, so the first option is submitted if the user never
     * opens the chooser.
     */
    private int selectedBonusIndex = 0;

    /**
     * Last ListItemClickItem position received; it is compared with fundType so taps meant for
     * other fund pages are ignored.
     */
    private int listClickType = -1;

    /**
     * Starts a fund lookup whenever the text is exactly six characters long, whether typed or set
     * by setText from a list tap or pager event. Example: typing 12345 does nothing, the sixth
     * digit queries, and a seventh digit does not query.
     */
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() == 6) {
                bonusPresenter.queryFund(s.toString());
            }
        }
    };
    private int fundType;

    /**
     * Sends the FundBean prepared by showConfirmDialog; the answer comes back through this view's
     * callbacks.
     */
    private void submitOrder() {
        queryPresenter.sendFundOrder(fundBean);
    }

    /**
     * Needs a code of exactly six characters. Otherwise showMessage10 shows a prompt and also
     * clears the code and names, so the partial entry is lost.
     */
    private void checkInputAndConfirm() {
        if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
            showMessage10("请输入基金代码");
            mEtCode.requestFocus();
            return;
        }
        // 基金分红方式设置
        showConfirmDialog();

    }

    /**
     * Setting empty text fires the watcher, but length 0 skips the lookup.
     */
    private void resetForm() {
        mEtCode.setText("");
        clearNames();
    }

    private void clearNames() {
        mTvName.setText("");
        mTvManager.setText("");
    }

    /**
     * Bundle.getInt returns 0 when fund_type is absent, and missing arguments also leave fundType
     * at 0.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fundType = bundle.getInt("fund_type");

        }
    }

    /**
     * Creates a fresh FundBean and an empty option list, builds the three presenters bound to this
     * view, and requests the option list, which showKeyValues fills in later.
     */
    private void initPresenters() {
        readArguments();
        addCodeWatcher();
        fundBean = new FundBean();
        bonusTypes = new ArrayList<>();
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        bonusPresenter = new Trade1304Presenter(this);
        queryPresenter = new Trade1302Presenter(this);
        stockKeyValuePresenter.loadKeyValues("titles_基金分红方式");
    }

    private void addCodeWatcher() {
        mEtCode.addTextChangedListener(codeWatcher);
    }

    /**
     * Sticky action-3 notice with empty data for pages of the same fundType. Because it is sticky,
     * a subscriber that registers later still receives it.
     */
    private void postPagerChange() {
        EventBus.getDefault().postSticky(new PagerChangeInfoEvent("", fundType, 3));
    }

    /**
     * The sheet lists each option's date text, and picking one updates the label and
     * selectedBonusIndex. While bonusTypes is still empty the sheet has no items.
     */
    private void showBonusTypeDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < bonusTypes.size(); i++) {
            items.add(new SheetItem(bonusTypes.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("分红方式");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem data) {
                mTvBonusType.setText(data.title);
                selectedBonusIndex = position;
            }
        });
        dialog.show();
    }

    /**
     * Builds the order from current state. Example: with bonusTypes of size 2 and index 1, entry
     * 1's stockCode and date are used. With an empty list, 0 is not greater than 0, so tradeType
     * falls back to "0" and the label is empty.
     */
    private void showConfirmDialog() {
        List<String> contents = new ArrayList<>();
        fundBean.fundCode = mEtCode.getText().toString();
        fundBean.tradeType = bonusTypes.size() > selectedBonusIndex ? bonusTypes.get(selectedBonusIndex).stockCode : "0";
        String typeName = bonusTypes.size() > selectedBonusIndex ? bonusTypes.get(selectedBonusIndex).date : "";
        contents.add("基金代码：" + mEtCode.getText().toString());
        contents.add("基金名称：" + mTvName.getText().toString());
        contents.add("分红方式：" + typeName);
        contents.add("");
        contents.add("确认委托吗？");

        final DialogUtils dialog = new DialogUtils(getContext(),"分红方式设置","",contents,false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
            @Override
            public void onCancel() {
                // The progress bar and the disabled button stay until onOrderResult or showMessage
                // undoes both.
                mpb.setVisibility(View.VISIBLE);
                mButton.setEnabled(false);
                submitOrder();
            }
        });


    }

    /**
     * The arguments carry fund_type, which readArguments reads back.
     */
    public static FundBonusOperateFragment newInstance(int fundType) {
        FundBonusOperateFragment fragment = new FundBonusOperateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fund_type", fundType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_bonus_operate;
    }

    /**
     * Each register call is guarded by isRegistered because EventBus throws when a subscriber
     * registers twice. The presenters are created here, so hooks that use them without a null
     * check depend on this running first.
     */
    @Override
    public void loadData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPresenters();
        bonusPresenter.register();
        queryPresenter.register();
    }

    /**
     * Mirrors loadData: stops EventBus delivery and presenter callbacks while the page is
     * invisible.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        bonusPresenter.unregister();
        queryPresenter.unregister();
    }

    /**
     * Registers again without recreating the presenters, so form state and bonusTypes are kept.
     */
    @Override
    public void refreshData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bonusPresenter.register();
        queryPresenter.register();
    }

    /**
     * Commit hides the keyboard before checking input; tapping the name label opens the keyboard
     * for the code field.
     */
    @OnClick({R.id.tv_bonus_Type, R.id.btn_commit, R.id.tv_code_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bonus_Type:
                showBonusTypeDialog();
                break;
            case R.id.btn_commit:
                hideKeyboard();
                checkInputAndConfirm();
                break;
            case R.id.tv_code_name:
                showSoftInputFor(mEtCode);
                break;
        }
    }

    /**
     * Acts only when the tap position matches this page's fundType and the data is an MDBFNew. The
     * row at subPosition is read into a FundBean, and its code is written to the input, which lets
     * the watcher look the fund up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ListItemClickItem event) {
        listClickType = event.getPosition();
        if (fundType != listClickType) {
            return;
        }
        Object obj = event.getData();
        if (obj instanceof MDBFNew) {
            MDBFNew parser = (MDBFNew) obj;
            FundBean data = HVSItemData.readFundBean(parser, event.getSubPosition());
            if (data == null) {
                return;
            }
            L.log(TAG, "fundBean.code:" + data.fundCode + " :name:" + data.fundName);
            mEtCode.setText(data.fundCode);
            mEtCode.setSelection(mEtCode.getText().toString().length());
        }
    }

    /**
     * Registration follows the hidden state, as in onInvisible and refreshData; both branches use
     * the presenters without a null check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            bonusPresenter.register();
            queryPresenter.register();
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            bonusPresenter.unregister();
            queryPresenter.unregister();
        }
    }

    /**
     * The null checks cover a pause that happens before loadData has created the presenters.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (bonusPresenter != null) {
            bonusPresenter.unregister();
        }
        if (queryPresenter != null) {
            queryPresenter.unregister();
        }
    }


    /**
     * Every message shown here also resets the form, discarding the entered code.
     */
    private void showMessage10(String s) {
        showDialog(getContext(), "提示", s);
        resetForm();
    }

    /**
     * Ends a submission: re-enables the button, reports the order number when present, notifies
     * sibling pages through postPagerChange and clears the form.
     */
    @Override
    public void onOrderResult(OrderAnserBean anserBean) {
        mpb.setVisibility(View.GONE);
        mButton.setEnabled(true);
        if (anserBean.orderNo != null) {
            L.log(TAG, "anserBean.fundBankNo:" + anserBean.orderNo);
            showMessage10("委托已发送，委托编号" + anserBean.orderNo);
        }
        postPagerChange();
        resetForm();
    }

    /**
     * Replaces the whole option list but does not reset selectedBonusIndex, so an index beyond the
     * new size falls back to tradeType "0" at confirmation.
     */
    @Override
    public void showKeyValues(List<TradeListBean> list, String key) {
        bonusTypes = list;
    }

    /**
     * Keeps the looked-up bean as the base for the order and posts a sticky action-1 event
     * carrying it to pages of the same fundType.
     */
    @Override
    public void showFund(FundBean bean) {
        fundBean = bean;
        mTvName.setText(bean.fundName);
        mTvManager.setText(bean.manager);
        EventBus.getDefault().postSticky(new PagerChangeInfoEvent(bean, fundType, 1));
    }

    /**
     * Same button restore as onOrderResult, followed by the message, a form reset and the action-3
     * notice.
     */
    @Override
    public void showMessage(String s) {
        mpb.setVisibility(View.GONE);
        mButton.setEnabled(true);
        showMessage10(s);
        resetForm();
        postPagerChange();
    }

    /**
     * Sticky, so an action-2 event posted before this page registered is still delivered on
     * registration. Only action 2 for this fundType is handled: a FundBean payload fills the code,
     * which triggers the lookup, and the sticky event is then removed so it is not replayed. Other
     * actions, including this page's own 1 and 3, are ignored and remain sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PagerChangeInfoEvent event) {
        if (fundType != event.getFundType()) {
            return;
        }
        if (event.getAction() == 2) {
            Object obj = event.getData();
            if (obj instanceof FundBean) {
                FundBean data = (FundBean) event.getData();
                if (data == null) {
                    return;
                }
                mEtCode.setText(data.fundCode);
                mEtCode.setSelection(mEtCode.getText().toString().length());
            }
            EventBus.getDefault().removeStickyEvent(PagerChangeInfoEvent.class);
        }
    }
}
