/*
 * Shows the new-share subscription items whose payDate equals today's date, lets the user tick
 * items and adjust each quantity, and submits the ticked items as one batch. Four presenters are
 * registered while the fragment is visible, and onResume requests the item list and quota data.
 * Their callbacks replace ipoItems, disable items whose codes appear in a returned list, and
 * recompute which items are ticked. The row checkboxes, the plus and minus buttons and the amount
 * text watcher all edit the same IPOItemBean objects, and refreshSummary then derives the button
 * label and the select-all icon from them. Commit shows a confirmation, submits through
 * trade0300Presenter, and collects one answer or error per order before a combined result dialog
 * appears.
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

public class StockIPOFragmentMS
        extends TradeBaseFragment
        implements ITrade052fView, ITrade051fView, ITrade0300View, ITrade0522View {
    private static final String TAG110 = StockIPOFragmentMS.class.getSimpleName();
    @BindView(R2.id.qi_lv_ipo)
    ListView mLisView;
    @BindView(R2.id.tv_amount)
    TextView mTvAmount;
    @BindView(R2.id.xgrlView)
    TextView xgrlTextView;
    @BindView(R2.id.iv_checkall)
    ImageView mIvAllCheck;
    @BindView(R2.id.pb_ipo)
    ProgressBar mpb;
    @BindView(R2.id.btn_ipo_commit)
    Button mBtnCommit;
    @BindView(R2.id.ll_more)
    LinearLayout mLlMore;

    @BindView(R2.id.ll_kcb_acmount)
    LinearLayout ll_kcb_acmount;

    @BindView(R2.id.tv_kcb_acmount)
    TextView tv_kcb_acmount;

    private List<IPOItemBean> ipoItems; // 申购列表数
    private List<IPOItemBean> selectedItems; // 申购代码项目

    /**
     * Fallback step for the plus and minus buttons, used when an item's unit cannot be parsed or
     * parses to zero.
     */
    private int defaultUnit = 1000;
    private Adapter<IPOItemBean> adapter;

    /**
     * Recomputed by refreshSummary from the real tick counts, so it can differ from the last
     * select-all toggle.
     */
    private boolean allChecked = false;

    private Trade052fPresenter trade052fPresenter = null;
    private Trade051fPresenter trade051fPresenter = null;
    private Trade0300Presenter trade0300Presenter = null;
    private Trade0522Presenter trade0522Presenter = null;

    /**
     * Holds one entry per order answer or error in the current batch. showResultDialog waits until
     * its size equals selectedItems.
     */
    private List<String> resultMessages;
    /**
     * Comes from the "trade_type" argument and is passed to every presenter request. It is 0 when
     * the fragment has no arguments.
     */
    private int tradeType;
    @BindView(R2.id.rl_nodata_view)
    ViewGroup noDataView;

    private KeyboardPriceUtil keyboardPriceUtil;
    /**
     * Last quantity parsed by the amount text watcher.
     */
    private int finalNum;

    /**
     * The pattern "#" prints a double with no fraction digits, so 1500.0 becomes "1500".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#");

    public StockIPOFragmentMS() {
        QlMobileApp.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_ipo;
    }

    @Override
    public void initViews() {
        // Sets tradeType before any request that uses it; the requests themselves start later, in
        // onResume.
        readArguments();

        trade052fPresenter = new Trade052fPresenter(this);
        trade051fPresenter = new Trade051fPresenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        trade0522Presenter = new Trade0522Presenter(this);

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        resultMessages = new ArrayList<String>();
        ipoItems = new ArrayList<IPOItemBean>();

        // Each row binds one IPOItemBean, and the row's widgets write changes straight back into
        // that bean.
        adapter = new Adapter<IPOItemBean>(getContext(), new int[]{R.layout.ql_item_ipo}) {
            @Override
            protected void convert(AdapterHelper helper, final IPOItemBean bean) {
                // Disabled rows swap in a second icon that gets no click listener, so they cannot
                // be ticked.
                if (bean.disabled) {
                    helper.setVisibility(R.id.iv_ipo_check, View.GONE);
                    helper.setVisibility(R.id.iv_ipo_check2, View.VISIBLE);
                    helper.setImageResource(R.id.iv_ipo_check2, R.mipmap.selected);
                } else {
                    helper.setVisibility(R.id.iv_ipo_check2, View.GONE);
                    helper.setVisibility(R.id.iv_ipo_check, View.VISIBLE);
                    if (bean.checked) {
                        helper.setImageResource(R.id.iv_ipo_check, R.mipmap.iposelctcheck);
                    } else {
                        helper.setImageResource(R.id.iv_ipo_check, R.mipmap.mgkh_radio_uncheck_unable);
                    }
                }

                helper.setText(R.id.tv_ipo_stock_name, bean.stockName + ":");
                helper.setText(R.id.tv_ipo_stock_code, bean.stockCode);
                helper.setText(R.id._tv_ipo_stock_price, bean.price);
                helper.setText(R.id.tv_ipo_avaiable_num, bean.defaultAmount);
                // The position is captured at bind time and later used as an index into ipoItems.
                helper.setOnClickListener(R.id.iv_ipo_check, new MyClickListener(helper.getPosition()));

                // Row views are recycled, so the EditText keeps the current bean in its plain tag
                // and its current watcher under the et_ipo_amount key. Removing the old watcher
                // stops edits from being written into a bean bound earlier.
                final EditText amountEdit = (EditText) helper.getView(R.id.et_ipo_amount);
                amountEdit.setTag(bean);
                Object oldWatcher = amountEdit.getTag(R.id.et_ipo_amount);
                if (oldWatcher instanceof TextWatcher) {
                    amountEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher amountWatcher = new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Reads the bean from the tag, which always holds the bean bound last to
                        // this EditText.
                        IPOItemBean bean = (IPOItemBean) amountEdit.getTag();
                        bean.amount = s.toString();
                        if (TextUtils.isEmpty(s)) {
                            bean.amount = "";
                            return;
                        }
                        // Clamps typed input to the maximum. For example, typing 3000 when
                        // defaultAmount is "2000" resets the text to "2000" and moves the cursor
                        // to the end.
                        if(parseAmount(bean.amount) > parseAmount(bean.defaultAmount)) {
                            bean.amount = bean.defaultAmount;
                            // This setText re-enters onTextChanged once. The second pass no longer
                            // exceeds the limit, so the recursion stops there.
                            helper.setText(R.id.et_ipo_amount, bean.amount);
                            amountEdit.setSelection(bean.defaultAmount.length());
                        }
                        //edittext加减数量
                        if(!TextUtils.isEmpty(s.toString())) {
                            finalNum = parseAmount(bean.amount);
                            QlgLog.debug(TAG110,"finnalNum"+finalNum );
                            bean.entrustNum = finalNum ;
                        }
                        else{
                            bean.entrustNum = 0;
                        }
                        QlgLog.debug(TAG110,"bean.amount:"+bean.amount+"bean.maxEntrustAmount:"+bean.defaultAmount + "修改完后：" + amountEdit.getText().toString());

                    }
                };
                // The watcher is attached before the text is set below, so the initial text also
                // passes through it and fills bean.amount and entrustNum.
                amountEdit.addTextChangedListener(amountWatcher);
                amountEdit.setTag(R.id.et_ipo_amount, amountWatcher);

                // The first bind after a new list arrives shows the maximum quantity. Later binds
                // show the quantity the user chose.
                if (bean.resetAmount)
                    helper.setText(R.id.et_ipo_amount, bean.defaultAmount);
                else
                    helper.setText(R.id.et_ipo_amount, bean.entrustNum == 0 ? "0" : "" + bean.entrustNum);

                helper.setOnClickListener(R.id.tv_ipo_amount_lower, new MyClickListener(helper.getPosition(), amountEdit));
                helper.setOnClickListener(R.id.tv_ipo_amount_plus, new MyClickListener(helper.getPosition(), amountEdit));

                // Cleared after binding, so a rebind (for example after notifyDataSetChanged)
                // keeps the user's quantity.
                bean.resetAmount = false;
            }
        };

        mLisView.setAdapter(adapter);
    }

    @Override
    public void showError2(String message) {
        // Hides the progress bar and re-enables commit, as onOrderAnswer does, and counts the
        // error as one result in the batch.
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resultMessages.add(message);
        showResultDialog();
    }

    @Override
    public void showIpoItems(List<IPOItemBean> selectedItems) {
        // Compares each list item with every returned item by stock code. A match is disabled and
        // unticked, and its maximum is set to "0".
        for (IPOItemBean bean : ipoItems) {
            for (IPOItemBean selectedItem : selectedItems) {
                if (TextUtils.equals(bean.stockCode, selectedItem.stockCode)) {
                    bean.disabled = true;
                    bean.checked = false;
                    bean.defaultAmount = "0";
                }
            }
        }

        recalculateSelection();
    }

    @OnClick({R2.id.ll_check_all, R2.id.btn_ipo_commit, R2.id.ll_more, R2.id.xgrlView})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_check_all) {
            // Toggles the select-all flag, ticks or unticks every item, and then redraws the icon
            // from the flag that refreshSummary recomputed.
            allChecked = !allChecked;
            applyCheckAll();
            updateCheckIcon();

        } else if (i == R.id.btn_ipo_commit) {
            // Closes the price keyboard before the confirmation dialog appears.
            hideKeyboard();
            tryCommit();

        } else if (i == R.id.ll_more) {
            //#/xgsg
            ARouter.getInstance()
                        .navigation(QlgWebOpenService.class)
                        .openWeb(context, "打新规则", "#/xgsg", false);

        } else if (i == R.id.xgrlView) {
            //#/hsipo/hstoday
            ARouter.getInstance()
                        .navigation(QlgWebOpenService.class)
                        .openWeb(context, "新股日历", "#/hsipo/hstoday", true);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NumInfoEvent numInfoEvent) {
        List<List<StockItemData>> groupDatas = numInfoEvent.getGroups();
        if(groupDatas.size() > 0){
            groupDatas.get(0).get(0).name.toString();

        }
    }

    /**
     * Presenters listen only while the fragment is shown. Showing it again re-registers them but
     * issues no new requests, unlike onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            startPresenters();
        } else {
            stopPresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPresenters();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initViews, which may run again when the view is
        // recreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays idle on resume until onHiddenChanged shows it.
        if(!isHidden()) {
            startPresenters();
            requestInitialData();
        }
    }

    private void hideKeyboard() {
        if (keyboardPriceUtil != null && keyboardPriceUtil.isKeyboardVisible()) {
            keyboardPriceUtil.hideKeyboard();
        }
    }

    private void readArguments(){
        Bundle arguments = getArguments();
        if(arguments != null){
            tradeType = arguments.getInt("trade_type");
        }
    }

    private void startPresenters(){
        trade051fPresenter.register();
        trade052fPresenter.register();
        trade0300Presenter.register();
        trade0522Presenter.register();
    }

    private void requestInitialData(){
        // Requests the item list first, then quota data, then the 051f data, with 100 ms pauses
        // between them.
        try {
            queryTradeData();
            Thread.sleep(100);
            trade0522Presenter.requestData(tradeType);
            Thread.sleep(100);
            trade051fPresenter.requestData(tradeType);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void queryTradeData() {
        trade052fPresenter.requestItems(tradeType, 1);
    }

    /**
     * Returns 0 for null, empty or unparseable text. Decimal text is truncated, so "1500.7"
     * becomes 1500.
     */
    private int parseAmount(String num){
        if(TextUtils.isEmpty(num))
            return 0;
        int amount = 0;
        try{
            amount = Integer.parseInt(num);
        } catch (NumberFormatException n1){
            try{
                amount = (int) Float.parseFloat(num);
            } catch (NumberFormatException n2){

            }
        }

        return amount;
    }

    /**
     * Used after the result dialog to untick every item and refresh the summary.
     */
    private void setAllChecked(Boolean allChecked) {
        this.allChecked = allChecked;
        applyCheckAll();
    }

    /**
     * Also ticks disabled items, but refreshSummary leaves them out of the count and clears their
     * amounts.
     */
    private void applyCheckAll() {
        if (allChecked) {
            for (IPOItemBean item : ipoItems) {
                item.checked = true;
            }
        } else {
            for (IPOItemBean item : ipoItems) {
                item.checked = false;
            }
        }

        refreshSummary();

        adapter.notifyDataSetChanged();

    }

    private void updateCheckIcon() {
        mIvAllCheck.setImageResource(this.allChecked ? R.mipmap.iposelctcheck : R.mipmap.mgkh_radio_uncheck_unable);
    }

    /**
     * 可申购列表中某些项发生了变化
     */
    private void refreshSummary() {
        // Sets each ticked, enabled item's amount back to its maximum, so ticking one row resets
        // any edited amount in the other ticked rows. Unticked and disabled items get an empty
        // amount.
        int checkCount = 0;
        int disabledCount = 0;
        for (int i = 0; i < ipoItems.size(); i++) {
            if (!ipoItems.get(i).checked || ipoItems.get(i).disabled) {
                ipoItems.get(i).amount = "";
            } else {
                ipoItems.get(i).amount = ipoItems.get(i).defaultAmount;
                checkCount++; // 有效勾选数量
            }

            if (ipoItems.get(i).disabled) {
                disabledCount++;
            }
        }
        //更新一键申购显示
        if (checkCount > 0) {
            mBtnCommit.setText("一键申购" + checkCount + "只");
            mBtnCommit.setBackgroundResource(R.drawable.btn_red_full);
        } else {
            mBtnCommit.setText("一键申购");
            mBtnCommit.setBackgroundResource(R.drawable.btn_black_light_full);
        }
        if (ipoItems.size() == 0 && checkCount == 0) {
            allChecked = false;
        } else {
            // With 3 items, 1 disabled and 2 ticked, 2 == 3 - 1 gives true. An empty list always
            // gives false.
            allChecked = checkCount == ipoItems.size() - disabledCount; // 是否全选
        }
        updateCheckIcon();
        if (ipoItems.size() == 0) {
            this.noDataView.setVisibility(View.VISIBLE);
            this.mLisView.setVisibility(View.GONE);
        } else {
            this.noDataView.setVisibility(View.GONE);
            this.mLisView.setVisibility(View.VISIBLE);
        }
    }

    private void tryCommit() {
        // Matches the label that refreshSummary sets when nothing is ticked.
        if (mBtnCommit.getText().toString().equals("一键申购") ) { // 未选中，
            return;
        }

        showConfirmDialog();

    }

    private void submitSelectedItems() {
        resultMessages.clear();
        selectedItems = new ArrayList<IPOItemBean>();
        for (IPOItemBean item : ipoItems) {
            // Uses the same filter as showConfirmDialog, so the submitted orders match the
            // confirmed lines. selectedItems keeps this order for pairing with the results.
            if (item.checked && !item.disabled && parseAmount(item.amount) > 0) {
                selectedItems.add(item);
            }
        }

        trade0300Presenter.submitIpoOrders(selectedItems,tradeType);

    }

    /**
     * 确认窗口
     */
    private void showConfirmDialog() {
        // Adds four lines and a blank separator per submittable item, then a closing question.
        List<String> message = new ArrayList<String>();

        for (int i = 0; i < ipoItems.size(); i++) {
            if (ipoItems.get(i).checked && !ipoItems.get(i).disabled && parseAmount(ipoItems.get(i).amount) > 0) {
                message.add("代码：" + ipoItems.get(i).stockCode);
                message.add("名称：" + ipoItems.get(i).stockName);
                message.add("价格：" + ipoItems.get(i).price);
                message.add("数量：" + ipoItems.get(i).amount);
                message.add("");
            }
        }

        // Items can be ticked but still have no positive amount, for example a maximum of "0". In
        // that case only a toast appears.
        if (message.isEmpty()) {
            showToast(getContext(),"无可申购");
            return;
        }

        message.add("您是否确认以上新股申购?");
        final DialogUtils dialog = new DialogUtils(getContext(), "一键新股申购确认", "", message, false);
        dialog.show();

        dialog.setClickCallBack(new IClickCallBack() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Shows progress and blocks further commits until showError2 or onOrderAnswer
                // re-enables the button.
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitSelectedItems();
            }
        });

    }

    /**
     * An enabled item is ticked only when its maximum quantity parses above zero. Disabled items
     * are always unticked.
     */
    private void recalculateSelection() {
        for (IPOItemBean bean : ipoItems) {
            if (bean.disabled) {
                bean.checked = false;
            } else if (parseAmount(bean.defaultAmount) > 0) {
                bean.checked = true;
            } else {
                bean.checked = false;
            }
        }

        refreshSummary();

        adapter.notifyDataSetChanged();


    }

    /**
     * Shows nothing until every submitted order has reported. For 3 submitted items, the dialog
     * appears only on the third answer or error.
     */
    private void showResultDialog() {
        if (resultMessages.size() == 0)
            return;

        if (resultMessages.size() == selectedItems.size()) {
            List<String> message = new ArrayList<String>();
            // Result messages are matched to selectedItems by index, in the order they arrived.
            for (int i = 0; i < selectedItems.size(); i++) {
                message.add(selectedItems.get(i).stockCode + "(" + selectedItems.get(i).stockName + ")");
                message.add(resultMessages.get(i));
                message.add("");
            }
            final DialogUtils dialog = new DialogUtils(getContext(), "提示", "", message, true);
            dialog.show();

            dialog.setClickCallBack(new IClickCallBack() {

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    // Unticks everything once the result dialog is dismissed through this
                    // callback.
                    setAllChecked(false);
                }
            });
        }
    }

    /**
     * Handles the tick icon (built without an EditText) and the plus and minus buttons (built with
     * the row's EditText).
     */
    private class MyClickListener implements View.OnClickListener {
        int position;
        EditText amountEdit;

        public MyClickListener(int position){
            this.position = position;
        }

        public MyClickListener(int position, EditText amountEdit){
            this.position = position;
            this.amountEdit = amountEdit;
        }

        @Override
        public void onClick(View v) {
            L.debug(TAG110, "clickPositon:" + position );
            int i = v.getId();
            if (i == R.id.iv_ipo_check) {
                // Toggles the tick on the item at the position captured when the row was bound.
                ipoItems.get(position).checked = !ipoItems.get(position).checked;
                refreshSummary();

            } else if (i == R.id.tv_ipo_amount_lower) {
                decreaseAmount();

            } else if (i == R.id.tv_ipo_amount_plus) {
                increaseAmount();

            }
            // Rebinds the rows so that the icons and the amounts rewritten by refreshSummary or
            // the watcher appear.
            adapter.notifyDataSetChanged();

        }

        /**
         * Adds one unit to the current text and caps the result at defaultAmount. For example,
         * text "2000", unit "500" and maximum "2200" give 2500, which is capped to "2200" with a
         * toast.
         */
        private void increaseAmount() {
            IPOItemBean bean = ipoItems.get(position);
            String amountText = amountEdit.getText().toString();
            Double unit = 0.00;
            try {
                unit = Double.parseDouble(bean.unit);
            } catch (NumberFormatException e) {
                unit = (double)defaultUnit * 1.0;
                L.debug(TAG110, "NumberFormatException : unit" + unit);
            }
            // A unit of "0" would leave the quantity unchanged, so it falls back to defaultUnit.
            if (unit == 0.00) {
                unit = (double) defaultUnit * 1.00;
            }
            Double num = 0.0;
            // An empty field starts at exactly one unit.
            if (TextUtils.isEmpty(amountText)) {
                bean.amount = decimalFormat.format(unit);
                amountEdit.setText(bean.amount);
                return;
            }

            try {
                num = Double.parseDouble(amountText);
                num += unit;
                bean.amount = decimalFormat.format(num);

                // Compares whole numbers after formatting, which means the same "#" rounding
                // applies to both sides.
                if(parseAmount(decimalFormat.format(num))> parseAmount(bean.defaultAmount)){
                    bean.amount = bean.defaultAmount;
                    ToastUtils.showToast(StockIPOFragmentMS.this.getContext(),"已超出最大可委托数量");
                }

                // Setting the text runs the watcher, which updates entrustNum for the next rebind.
                amountEdit.setText(bean.amount);
            } catch (NumberFormatException e) {
                L.debug(TAG110, "NumberFormatException : mEditText" + amountText);
            }
        }

        /**
         * Subtracts one unit and never goes below zero. For example, text "1000" with unit "1000"
         * gives "0".
         */
        private void decreaseAmount() {
            IPOItemBean bean = ipoItems.get(position);
            String amountText = amountEdit.getText().toString();
            Double unit = 0.00;
            try {
                unit = Double.parseDouble(bean.unit);
            } catch (NumberFormatException e) {
                unit = (double)defaultUnit * 1.0;
                L.debug(TAG110, "NumberFormatException : unit" + unit);
            }
            if (unit == 0.00) {
                unit = (double) defaultUnit * 1.00;
            }
            Double num = 0.0;
            // An empty field becomes "0" rather than a negative step.
            if (TextUtils.isEmpty(amountText)) {
                bean.amount = String.valueOf(0);
                amountEdit.setText(bean.amount);
                return;
            }

            try {
                num = Double.parseDouble(amountText);
                num -= unit;
                if (num <= 0) amountEdit.setText(bean.amount = String.valueOf(0));
                else {
                    bean.amount = decimalFormat.format(num);
                    amountEdit.setText(bean.amount);
                }
            } catch (NumberFormatException e) {
                L.debug(TAG110, "NumberFormatException : mEditText" + amountText);
            }
        }
    }

    /**
     * Stores tradeType under the same "trade_type" key that readArguments reads.
     */
    public static StockIPOFragmentMS newInstance(int tradeType){
        StockIPOFragmentMS fragmentTrade = new StockIPOFragmentMS();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type",tradeType);
        fragmentTrade.setArguments(bundle);
        return fragmentTrade;
    }

    //打新列表返回，只显示当日申购的新股
    @Override
    public void showIpoItemsAtPosition(List<IPOItemBean> list, int position) {
        // Sets resetAmount on every item, so the first bind of each kept row shows its maximum.
        this.ipoItems = list;

        List<IPOItemBean> list_0 = new ArrayList<>();
        String currentDate = DateUtils.getCurrentDate();
        if(!ipoItems.isEmpty()){
            for(int i = 0;i < ipoItems.size();i++){
                IPOItemBean give = ipoItems.get(i);
                ipoItems.get(i).resetAmount = true;
                // Keeps only items whose payDate string equals the current date string exactly.
                if (TextUtils.equals(currentDate, ipoItems.get(i).payDate)) {
                    list_0.add(give);
                }
            }
        }
        // The filtered list becomes ipoItems, which the row click listeners index into. Tick
        // states are not recomputed here.
        this.ipoItems = list_0;
        adapter.replaceAll(list_0);
    }

    /**
     * Makes the quota row visible, fills the quota texts, and then ticks every enabled item that
     * has a positive maximum.
     */
    @Override
    public void onQueryResult(String availableShanghai, String availableShenzhen, String starPlateMaxAmount) {
        //显示科创板的额度
        ll_kcb_acmount.setVisibility(View.VISIBLE);
        TextDifColorUtils.setShanghaiShenzhenQuotaText(mTvAmount,availableShanghai,availableShenzhen);
        TextDifColorUtils.setShanghaiStarText(tv_kcb_acmount,starPlateMaxAmount);
        //重新计算列表的勾选状态
        recalculateSelection();
    }

    /**
     * Each successful order adds one result carrying its contract number, so the batch dialog can
     * complete.
     */
    @Override
    public void onOrderAnswer(OrderAnserBean answer) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resultMessages.add("委托成功,合约编号：" + answer.contractNumber);

        showResultDialog();

        // Requests the 0522 data again after each answer.
        trade0522Presenter.requestData(tradeType);
    }

    /**
     * The null checks allow this to run before initViews has created the presenters.
     */
    private void stopPresenters() {
        if (trade052fPresenter != null) {
            trade052fPresenter.unregister();
        }
        if (trade051fPresenter != null) {
            trade051fPresenter.unregister();
        }
        if (trade0300Presenter != null) {
            trade0300Presenter.unregister();
        }
        if (trade0522Presenter != null) {
            trade0522Presenter.unregister();
        }
    }
}
