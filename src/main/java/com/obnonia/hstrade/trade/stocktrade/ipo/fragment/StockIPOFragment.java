/*
 * Shows the new-share subscriptions whose pay date is today, lets the user tick rows and adjust
 * amounts, and submits the ticked rows as one batch. When the fragment resumes while visible, it
 * registers four presenters and sends three queries: the subscription quota, the 0522 request and
 * the 051f request. Their answers come back through the view callbacks. showIpoItemsAtPosition
 * fills the shared ipoItems list, showIpoItems marks rows already applied for, and onQueryResult
 * shows the quotas. Submitting goes from the confirm dialog to commitSelected, then to the 0300
 * presenter. Each order answer or error adds a line to resultMessages until one result dialog can
 * cover the whole batch. Presenters are unregistered on pause or hide and registered again on
 * resume or show.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TextDifColorUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0143View;
import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade051fPresenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade0522Presenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade052fPresenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade051fView;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade0522View;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade052fView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.QlgWebOpenService;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for five presenter interfaces, and every callback below works on the shared
 * ipoItems list, the commit button or the dialogs.
 */
public class StockIPOFragment extends TradeBaseFragment implements ITrade052fView, ITrade051fView, ITrade0300View, ITrade0522View,ITrade0143View {
    private final static String TAG109 = StockIPOFragment.class.getSimpleName();

    @BindView(2131427619)
    ImageView mIvAllCheck;
    @BindView(R2.id.lv_ipo)
    ListView mLisView;
    @BindView(R2.id.tv_amount)
    TextView mTvAmount;
    @BindView(R2.id.progress)
    ProgressBar mProgressBar;
    @BindView(R2.id.btn_ipo_commit)
    Button mBtnCommit;
    @BindView(R2.id.ll_more)
    LinearLayout mLlMore;//更多
    @BindView(R2.id.noDataView)
    ViewGroup noDataView;
    @BindView(R2.id.ll_kcb_acmount)
    LinearLayout ll_kcb_acmount;
    @BindView(R2.id.tv_kcb_acmount)
    TextView tv_kcb_acmount;
    @BindView(R2.id.xgrlView)
    TextView xgrlTextView;
    /**
     * Step used by the plus and minus buttons when a row's unit is missing, cannot be parsed, or
     * is zero.
     */
    private int defaultUnit = 1000;//默认单位
    private Adapter<IPOItemBean> adapter;
    /**
     * Backing rows for the list, replaced by showIpoItemsAtPosition with only today's items; the
     * adapter is given that same filtered list, so flag changes made here appear after
     * notifyDataSetChanged.
     */
    private List<IPOItemBean> ipoItems;
    /**
     * One line per order answer or error, in arrival order; showResultDialog pairs them by index
     * with selectedItems.
     */
    private List<String> resultMessages;
    /**
     * Last integer parsed from any row's amount field, shared by all rows and overwritten on each
     * keystroke.
     */
    private int inputNum;

    /**
     * State of the header check-all icon; a header tap toggles it and refreshState recomputes it.
     */
    private boolean allChecked = false;
    private Trade052fPresenter trade052fPresenter = null;
    private Trade051fPresenter trade051fPresenter = null;
    private Trade0300Presenter trade0300Presenter = null;
    private Trade0522Presenter trade0522Presenter = null;
    /**
     * Rows sent in the latest submit; stays null until the first submit.
     */
    private List<IPOItemBean> selectedItems;

    private int tradeType;
    private KeyboardPriceUtil keyboardPriceUtil;
    private QlMobileApp app = QlMobileApp.getInstance();
    /**
     * The pattern "#" prints no fraction digits, so a step result of 1500.0 becomes "1500".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#");


    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_ipo;
    }

    @Override
    public void initViews() {
        // Runs first so tradeType is set before requestMaxAmount and the presenters use it.
        readArguments();
        trade052fPresenter = new Trade052fPresenter(this);
        trade051fPresenter = new Trade051fPresenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        trade0522Presenter = new Trade0522Presenter(this);
        // The check keeps the fragment from registering with the default EventBus twice, which
        // that library rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        resultMessages = new ArrayList<>();
        ipoItems = new ArrayList<>();

        // Applied rows show a fixed selected mark in place of the toggle. Other rows show the
        // toggle in its checked or unchecked image.
        adapter = new Adapter<IPOItemBean>(getContext(), new int[]{R.layout.ql_item_ipo}) {
            @Override
            protected void convert(AdapterHelper helper, IPOItemBean bean) {
                if (bean.applied) {
                    helper.setVisibility(R.id.iv_ipo_check, View.GONE);
                    helper.setVisibility(R.id.iv_ipo_check2, View.VISIBLE);
                    helper.setImageResource(R.id.iv_ipo_check2, R.mipmap.selected);
                } else {
                    helper.setVisibility(R.id.iv_ipo_check2, View.GONE);
                    helper.setVisibility(R.id.iv_ipo_check, View.VISIBLE);
                    helper.setImageResource(R.id.iv_ipo_check, bean.checked ? R.mipmap.iposelctcheck : R.mipmap.mgkh_radio_uncheck_unable);
                }

                helper.setText(R.id.tv_ipo_stock_name, bean.stockName + ":");
                helper.setText(R.id.tv_ipo_stock_code, bean.stockCode);
                helper.setText(R.id._tv_ipo_stock_price, bean.price);
                helper.setText(R.id.tv_ipo_avaiable_num, bean.maxEntrustAmount);
                helper.setOnClickListener(R.id.iv_ipo_check, new MyClickListener(helper.getPosition()));
                // Row views are recycled, so the bean is stored as the plain tag and read back
                // inside the watcher; edits then go to the bean currently bound, not the one bound
                // when the watcher was created.
                final EditText amountEdit = (EditText) helper.getView(R.id.et_ipo_amount);
                amountEdit.setTag(bean);
                // The previous watcher is kept under a keyed tag and removed before a new one is
                // added. Without this, recycled fields would collect watchers and each setText
                // would update stale beans.
                Object oldWatcher = amountEdit.getTag(R.id.et_ipo_amount);
                if (oldWatcher instanceof TextWatcher) {
                    amountEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher amountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        // The typed text is written into bean.amount as it stands. An empty field
                        // leaves amount as "" and returns before inputAmount is touched, so
                        // inputAmount keeps its last value.
                        IPOItemBean bean = (IPOItemBean) amountEdit.getTag();
                        bean.amount = sequence.toString();
                        if (TextUtils.isEmpty(sequence)) {
                            bean.amount = "";
                            return;
                        }
                        // Input above the limit is clamped: typing 5000 with maxEntrustAmount
                        // "3000" rewrites the field to 3000 and puts the cursor after the last
                        // digit.
                        if (parseAmount(bean.amount) > parseAmount(bean.maxEntrustAmount)) {
                            bean.amount = bean.maxEntrustAmount;
                            helper.setText(R.id.et_ipo_amount, bean.amount);
                            amountEdit.setSelection(bean.maxEntrustAmount.length());
                        }
                        // inputAmount is the integer form of the text, and a later rebind shows it
                        // when resetAmount is off.
                        if(!TextUtils.isEmpty(sequence.toString())){
                            inputNum = parseAmount(sequence.toString());
                            QlgLog.debug(TAG109, "finnalNum" + inputNum, new Object[0]);
                            bean.inputAmount = inputNum;


                        }else {
                            bean.inputAmount=0;
                        }


                        QlgLog.debug(TAG109, "bean.amount:" + bean.amount + "bean.maxEntrustAmount:" + bean.maxEntrustAmount + "修改完后：" + amountEdit.getText().toString(), new Object[0]);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                // The watcher is attached before the text is set below, so the prefilled value
                // also passes through it and fills bean.amount and inputAmount.
                amountEdit.addTextChangedListener(amountWatcher);
                amountEdit.setTag(R.id.et_ipo_amount, amountWatcher);
                // showIpoItemsAtPosition sets resetAmount, so the first bind after a fresh list
                // prefills the maximum amount. The flag is cleared at the end, and later rebinds
                // show inputAmount, with 0 shown as "0".
                if (bean.resetAmount) {
                    helper.setText(R.id.et_ipo_amount, bean.maxEntrustAmount);
                } else {
                    helper.setText(R.id.et_ipo_amount, bean.inputAmount==0?"0":bean.inputAmount+"");
                }
                // Both buttons share one listener class, which dispatches on the view id; the
                // EditText lets them read and rewrite the visible amount.
                helper.setOnClickListener(R.id.tv_ipo_amount_lower, new MyClickListener(helper.getPosition(),amountEdit));
                helper.setOnClickListener(R.id.tv_ipo_amount_plus, new MyClickListener(helper.getPosition(),amountEdit));
                bean.resetAmount = false;
            }

        };
        mLisView.setAdapter(adapter);

    }

    /**
     * 注册各Presenter
     */
    private void registerPresenters() {
        // Called on resume and when the fragment is shown again; pausePresenters reverses it.
        trade051fPresenter.register();
        trade052fPresenter.register();
        trade0300Presenter.register();
        trade0522Presenter.register();
    }

    /**
     * Sends the quota, 0522 and 051f requests in that order, sleeping 100 ms between them on the
     * calling thread. An interrupt skips whatever requests remain.
     */
    private void requestData() {
        try {
           requestMaxAmount();
            Thread.sleep(100);
            trade0522Presenter.requestData(tradeType);
            Thread.sleep(100);
            trade051fPresenter.requestData(tradeType);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void requestMaxAmount() {
        // Trade type 225 or qsdm 96 asks with 1, and everything else asks with 3. onQueryResult
        // applies the same test when deciding whether to show the extra quota row.
        if(tradeType==225||app.qsdm==96){
            //查询可用额度
            trade052fPresenter.requestItems(tradeType,1);
        }else {
            //查询可用额度
            trade052fPresenter.requestItems(tradeType,3);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // With no bundle, tradeType stays 0. newInstance stores the value under this same key.
        if (bundle != null) tradeType = bundle.getInt("trade_type");
    }

    @OnClick({R2.id.ll_check_all, R2.id.btn_ipo_commit, R2.id.ll_more,R2.id.xgrlView})
    public void onClick(View view) {
        // Check-all flips the flag and pushes it to every row. Commit hides the price keyboard
        // before validating. The last two ids open web routes through QlgWebOpenService.
        int id = view.getId();
        if (id == R.id.ll_check_all) {
            //全选
            allChecked = !allChecked;
            applyCheckAll();
            refreshCheckIcon();
        } else if (id == R.id.btn_ipo_commit) {
            hideKeyboard();
            commitIfSelected();
        } else if (id == R.id.ll_more) {
            //更多
            ARouter.getInstance().navigation(QlgWebOpenService.class).openWeb(context, "打新规则", "#/xgsg",false);
        }else if(id==R.id.xgrlView){
            //新股日历
            ARouter.getInstance().navigation(QlgWebOpenService.class).openWeb(context, "新股日历", "#/hsipo/hstoday",true);
        }
    }


    private void commitIfSelected() {
        // The text is plain "一键申购" only when refreshState counted no checked rows, so a commit tap
        // with nothing ticked shows no dialog.
        if (mBtnCommit.getText().toString().equals("一键申购")) {
            return;
        }
        showConfirmDialog();
    }

    private void commitSelected() {
        // Cleared first so that showResultDialog counts only this batch's answers.
        resultMessages.clear();
        selectedItems = new ArrayList<>();
        for (IPOItemBean bean : ipoItems) {
            // Uses the same filter as showConfirmDialog: the row is checked, its amount is not
            // empty, and its amount is not "0".
            if (bean.checked && !TextUtils.isEmpty(bean.amount) && !TextUtils.equals(bean.amount, "0")) {
                selectedItems.add(bean);
            }
        }
        trade0300Presenter.submitIpoOrders(selectedItems,tradeType);
    }


    /**
     * Each checked, unapplied row gets its amount reset to maxEntrustAmount and every other row
     * gets "". Toggling any checkbox therefore discards typed amounts held in amount.
     */
    private void refreshState() {
        int checkedCount = 0;
        int disableCount = 0;
        for (int i = 0; i < ipoItems.size(); i++) {
            if (ipoItems.get(i).checked && !ipoItems.get(i).applied) {
                ipoItems.get(i).amount = ipoItems.get(i).maxEntrustAmount;
                checkedCount++;
            } else {
                ipoItems.get(i).amount = "";
            }
            if (ipoItems.get(i).applied)
                disableCount++;
        }
        // For example, with three rows of which one is applied and two are checked, the button
        // reads "一键申购2只" in red, and allChecked becomes true because 2 equals 3 - 1.
        if (checkedCount > 0) {
            mBtnCommit.setText("一键申购" + checkedCount + "只");
            mBtnCommit.setBackgroundResource(R.drawable.btn_red_full);
        } else {
            mBtnCommit.setText("一键申购");
            mBtnCommit.setBackgroundResource(R.drawable.btn_black_light_full);
        }
        // Without this guard an empty list would give 0 == 0 - 0 and light the check-all icon.
        if (ipoItems.size() == 0 && checkedCount == 0) allChecked = false;
        else allChecked = checkedCount == ipoItems.size() - disableCount;
        refreshCheckIcon();

        if (ipoItems.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            mLisView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            mLisView.setVisibility(View.VISIBLE);
        }

    }

    private void refreshCheckIcon() {
        // Uses the same two images as the row toggles.
        mIvAllCheck.setImageResource(allChecked ? R.mipmap.iposelctcheck : R.mipmap.mgkh_radio_uncheck_unable);
    }

    /**
     * Checks every unapplied row with a positive limit and unchecks applied rows. Because quota
     * results and applied lists call this, their arrival overwrites any manual selection.
     */
    private void recalcSelection() {
        for (IPOItemBean bean : ipoItems) {
            if (bean.applied) {
                bean.checked = false;
            } else {
                bean.checked = parseAmount(bean.maxEntrustAmount) > 0;
            }
        }
        refreshState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Null or "" gives 0. "1000" gives 1000. "1000.9" fails the integer parse and is truncated
     * through float to 1000. Any other text gives 0.
     */
    private int parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) return 0;
        try {
            return Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            try {
                float value = Float.parseFloat(amount);
                return (int) value;
            } catch (NumberFormatException e2) {

            }
        }
        return 0;
    }


    /**
     * Holds the row position captured at bind time. amountEdit is null for the checkbox listener;
     * only the plus and minus listeners use it.
     */
    private class MyClickListener implements View.OnClickListener {

        int position;
        EditText  amountEdit;
        public MyClickListener(int position) {
            this.position = position;
        }
        public MyClickListener(int position,EditText amountEdit) {
            this.position = position;
            this.amountEdit = amountEdit;
        }
        @Override
        public void onClick(View view) {

            L.info(TAG109, "clickPositon:" + position);
            int id = view.getId();
            if (id == R.id.iv_ipo_check) {
                ipoItems.get(position).checked = !ipoItems.get(position).checked;
                refreshState();
            } else if (id == R.id.tv_ipo_amount_lower) {
                decreaseAmount();
            } else if (id == R.id.tv_ipo_amount_plus) {
                increaseAmount();
            }
            // The rebind after any of the three actions is what redraws the check icons and the
            // amount fields.
            adapter.notifyDataSetChanged();

        }

        /**
         * 减少
         */
        private void decreaseAmount(){
            // The step is bean.unit, or defaultUnit when unit is zero or cannot be parsed. For
            // example, "2500" with unit "1000" becomes 1500, while "800" becomes 0 because the
            // result is not positive. Non-numeric field text changes nothing.
            IPOItemBean bean = ipoItems.get(position);
            String mEditText = amountEdit.getText().toString();
            Double unit = 0d;
            try {
                unit = Double.parseDouble(bean.unit);
                if (unit == 0) {
                    unit = 1d * defaultUnit;
                }
            } catch (NumberFormatException e) {
                unit = 1d * defaultUnit;
                L.info(TAG109, "NumberFormatException : " + "unit" + unit);
                if (unit == 0) {
                    unit = 1d * defaultUnit;
                }
            }
            double count = 0;
            if (TextUtils.isEmpty(mEditText)) {
                bean.amount=String.valueOf(0);
                amountEdit.setText(bean.amount);
            } else {
                try {
                    count = Double.parseDouble(mEditText);
                    count -= unit;
                    if (count <= 0) {
                        bean.amount = String.valueOf(0);
                    } else {
                        bean.amount = decimalFormat.format(count);
                    }
                    // setText also fires the row's watcher, which updates inputAmount to match.
                    amountEdit.setText(bean.amount);
                } catch (NumberFormatException e) {
                    L.info(TAG109, "NumberFormatException : " + "mEditText" + mEditText);
                }
            }
        }

        /**
         * 增加
         */
        private void increaseAmount(){
            // An empty field starts at one unit. For example, "2500" plus 1000 gives 3500; with
            // maxEntrustAmount "3000" it is clamped to "3000" and a toast appears.
            IPOItemBean bean = ipoItems.get(position);
            String mEditText = amountEdit.getText().toString();
            Double unit = 0d;
            try {
                unit = Double.parseDouble(bean.unit);
                if (unit == 0) {
                    unit = 1d * defaultUnit;
                }
            } catch (NumberFormatException e) {
                unit = 1d * defaultUnit;
                L.info(TAG109, "NumberFormatException : " + "unit" + unit);
                if (unit == 0) {
                    unit = 1d * defaultUnit;
                }
            }
            double count = 0;
            if (TextUtils.isEmpty(mEditText)) {
                bean.amount = decimalFormat.format(unit);
                amountEdit.setText(bean.amount);
            } else {
                try {
                    count = Double.parseDouble(mEditText);
                    count += unit;
                    bean.amount = decimalFormat.format(count);
                    if (parseAmount(decimalFormat.format(count)) > parseAmount(bean.maxEntrustAmount)) {
                        bean.amount = bean.maxEntrustAmount;
                        ToastUtils.showToast(getContext(), "已超出最大可委托数量");
                    }
                    amountEdit.setText(bean.amount);
                } catch (NumberFormatException e) {
                    L.info(TAG109, "NumberFormatException : " + "mEditText" + mEditText);
                }
            }
        }

    }

    /**
     * Applied rows are ticked here too, but refreshState blanks their amount, so the commit
     * filters leave them out.
     */
    private void applyCheckAll() {
        if (allChecked) {
            for (IPOItemBean bean : ipoItems) {
                bean.checked = true;
            }
        } else {
            for (IPOItemBean bean : ipoItems) {
                bean.checked = false;
            }
        }
        refreshState();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NumInfoEvent event){
        List<List<StockItemData>> list = event.getGroups();
        if (list.size() > 0){
            String stockName = list.get(0).get(0).name.toString();
        }
    }

    @Override
    public void showIpoItems(List<IPOItemBean> list) {
        for (IPOItemBean bean : ipoItems) {
            for (IPOItemBean result : list) {
                if (TextUtils.equals(bean.stockCode, result.stockCode)) {
                    bean.applied = true;
                    bean.checked = false;
                    bean.maxEntrustAmount = "0";
                }
            }
        }
        recalcSelection();
    }

    @Override
    public void showProtocols(List<RiskProtocalBean> list) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again only registers presenters; unlike onResume, it sends no
        // requests.
        if (!hidden) {
            registerPresenters();
        } else {
            // Hiding or pausing unregisters all four presenters, and registerPresenters registers them
            // again.
            pausePresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePresenters();
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment can still receive onResume; this check keeps it from registering and
        // querying until it is shown.
        if (!isHidden()) {
            registerPresenters();
            requestData();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (keyboardPriceUtil != null && keyboardPriceUtil.isKeyboardVisible()) keyboardPriceUtil.hideKeyboard();
    }

    public static StockIPOFragment newInstance(int tradeType) {
        // The tradeType is passed through arguments so that readArguments can restore it.
        StockIPOFragment fragment = new StockIPOFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showIpoItemsAtPosition(List<IPOItemBean> items, int position) {
        // Only items whose payDate equals today's date reach the adapter, and ipoItems then
        // holds that same list.
        ipoItems = items;
        List<IPOItemBean> newItemBeens = new ArrayList<>();
        String currentDate  = DateUtils.getCurrentDate();
        if(ipoItems.size()!=0){
            for (int i=0;i<ipoItems.size();i++){
                IPOItemBean bean = ipoItems.get(i);
                bean.resetAmount = true;
                if (TextUtils.equals(currentDate,bean.payDate)){
                    newItemBeens.add(bean);
                }
            }
        }
        ipoItems = newItemBeens;
        adapter.replaceAll(newItemBeens);
    }

    @Override
    public void onQueryResult(String shQuota, String szQuota, String starQuota) {

        if(tradeType==225||app.qsdm==96){
            ll_kcb_acmount.setVisibility(View.VISIBLE);
            TextDifColorUtils.setShanghaiShenzhenQuotaText(mTvAmount,shQuota,szQuota);
            TextDifColorUtils.setShanghaiStarText(tv_kcb_acmount,starQuota);
        }else {
            ll_kcb_acmount.setVisibility(View.GONE);
            TextDifColorUtils.setShanghaiShenzhenQuotaText(mTvAmount,shQuota,szQuota);
        }
        // Recomputing here re-ticks rows by their limit, so a quota answer also resets the
        // selection and the amounts.
        recalcSelection();
    }

    @Override
    public void onOrderAnswer(OrderAnserBean bean) {
        mProgressBar.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resultMessages.add("委托成功,合约编号：" + bean.contractNo);

        showResultDialog();
        trade0522Presenter.requestData(tradeType);
    }


    @Override
    public void showError2(String msg) {
        mProgressBar.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resultMessages.add(msg);
        showResultDialog();
    }

    @Override
    public void showError4(String msg) {

    }
    /**
     * Used by the result dialog to untick every row after a batch.
     */
    private void setAllChecked(Boolean isAllChecked){
        allChecked = isAllChecked;
        applyCheckAll();
    }

    /**
     * 显示对话框确认信息
     */
    private void showConfirmDialog() {
        List<String> contents = new ArrayList<>();

        for (int i = 0; i < ipoItems.size(); i++) {
            if (ipoItems.get(i).checked && !TextUtils.isEmpty(ipoItems.get(i).amount) && !TextUtils.equals(ipoItems.get(i).amount, "0")) {
                contents.add("代码：" + ipoItems.get(i).stockCode);
                contents.add("名称：" + ipoItems.get(i).stockName);
                contents.add("价格：" +ipoItems.get(i).price);
                contents.add("数量：" + ipoItems.get(i).amount);

                contents.add("");
            }
        }

        if (contents.size() == 0) {

            showToast(getContext(), "无可申购");

        } else {
            contents.add("您是否确认以上新股申购?");
            DialogUtils dialog = new DialogUtils(getContext(), "一键新股申购确认", "", contents, false);
            dialog.show();
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mBtnCommit.setEnabled(false);
                    commitSelected();
                }
            });
        }


    }

    /**
     * 显示对话框显示委托结果
     */
    private void showResultDialog() {
        // The dialog appears only once the number of messages equals selectedItems. Message i, in
        // arrival order, is shown under the i-th selected stock. The dialog's onCancel unticks all
        // rows.
        if (resultMessages.size() == 0) return;
        if (resultMessages.size() == selectedItems.size()) {
            List<String> contents = new ArrayList<>();

            for (int i = 0; i < selectedItems.size(); i++) {
                contents.add(selectedItems.get(i).stockCode + "(" + selectedItems.get(i).stockName + ")");
                contents.add(resultMessages.get(i));
                contents.add("");
            }

            DialogUtils dialog = new DialogUtils(getContext(), "提示", "", contents, true);
            dialog.show();
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                dialog.dismiss();

                }

                @Override
                public void onCancel() {
                    setAllChecked(false);
                }
            });
        }
    }

    /**
     * 暂停MVP 功能
     */
    private void pausePresenters() {
        // The null checks allow this to run before initViews has created the presenters.
        if (trade052fPresenter != null) trade052fPresenter.unregister();
        if (trade051fPresenter != null) trade051fPresenter.unregister();
        if (trade0300Presenter != null) trade0300Presenter.unregister();
        if (trade0522Presenter != null) trade0522Presenter.unregister();
    }
}
