/*
 * Shows the current day's new-share subscription rows in a list, lets the user tick rows and set
 * each row's quantity, and sends the ticked rows as one batch of subscription orders. Presenters
 * report back through the view callbacks with a row list, rows already applied for, a quota
 * amount, and one answer or error per order. They are registered while the fragment is resumed and
 * visible, and unregistered when it is hidden or paused. The list ipoItems is the shared state:
 * the adapter, the click listeners and refreshCommitState all read and write each row's checked,
 * applied and amount fields, and refreshCommitState then rebuilds the commit button and the
 * select-all icon. A submission runs a confirm dialog, then the batch submit, then one reply per
 * order, then a single result dialog once every reply has arrived.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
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

/**
 * Description : 科创板申购
 * <p>
 * <p>
 * PackageName : com.obnonia.hstrade.trade.stocktrade.ipo.fragment
 */
public class StockKCBIPOFragment extends TradeBaseFragment implements ITrade052fView, ITrade051fView, ITrade0300View, ITrade0522View {
    /**
     * Log tag used by the quantity watcher and the row click listener.
     */
    private static final String TAG111 = StockKCBIPOFragment.class.getSimpleName();
    @BindView(R2.id.lisView)
    ListView mLisView;
    @BindView(R2.id.tv_amount)
    TextView mTvAmount;
    @BindView(R2.id.iv_all_check)
    ImageView mIvAllCheck;
    @BindView(R2.id.btn_ipo_commit)
    Button mBtnCommit;
    @BindView(R2.id.tvNoData)
    ViewGroup noDataView;
    @BindView(R2.id.pbBar)
    ProgressBar mpb;
    @BindView(R2.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R2.id.xgrlView)
    TextView xgrlTextView;

    /**
     * Fallback step used when a row's unit is zero or not a number, so minus and plus always move
     * by a positive amount.
     */
    private int defaultUnit = 500; //每次 +、-， 增长/减小 的默认值。
    // 全选，或，全部取消。
    private boolean allChecked = false;

    /**
     * All four presenters are created in initViews and are registered and unregistered together by
     * startPresenters and stopPresenters.
     */
    private Trade052fPresenter ipoQueryPresenter = null;
    private Trade051fPresenter kcbAmountPresenter = null;
    private Trade0300Presenter commitPresenter = null;
    private Trade0522Presenter ipoListPresenter = null;

    /**
     * Rows currently shown. showIpoItemsAtPosition replaces this with only today's rows, and the
     * positions captured by the click listeners index into this list.
     */
    private List<IPOItemBean> ipoItems;
    private Adapter<IPOItemBean> adapter;
    private int tradeType;
    private KeyboardPriceUtil keyboardUtil;
    /**
     * Rows sent in the last batch, rebuilt by submitSelected. showResultDialog pairs the i-th
     * reply with the i-th entry here.
     */
    private List<IPOItemBean> selectedItems;
    /**
     * One text per order answer or error for the current batch. It is created in initViews and
     * cleared at the start of each submission.
     */
    private List<String> resultMessages;
    /**
     * The pattern "#" prints no fraction digits, so a computed 1500.0 is shown as "1500".
     */
    private DecimalFormat amountFormat = new DecimalFormat("#");
    /**
     * Last quantity parsed by any row's watcher. It is shared across rows and copied into that
     * row's entrustNum.
     */
    private int finalNum;

    /**
     * Builds the batch with the same filter the confirm dialog used, so the listed orders and the
     * sent orders match. It clears earlier replies first so that showResultDialog counts only this
     * batch.
     */
    private void submitSelected() {
        resultMessages.clear();
        selectedItems = new ArrayList<>();
        for (IPOItemBean an : ipoItems) {
            // Rows whose amount is empty or exactly "0" are left out, as in showConfirmDialog.
            if (an.checked && !TextUtils.isEmpty(an.amount) && !TextUtils.equals(an.amount, 0 + "")) {
                selectedItems.add(an);
            }
        }
        // The progress bar and the disabled button set by the confirm dialog stay until
        // onOrderAnswer or showError2 runs.
        commitPresenter.submitIpoOrders(selectedItems, tradeType);
    }

    /**
     * 解析申购数量
     */
    private int parseAmount(String amount) {
        // Falls back to a float parse, so decimal text is truncated: "1500" gives 1500 and
        // "1500.7" gives 1500, while empty, null or non-numeric text gives 0.
        if (TextUtils.isEmpty(amount)) return 0;
        int x = 0;
        try {
            x = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            try {
                x = (int) Float.parseFloat(amount);
            } catch (NumberFormatException e2) {
            }
        }
        return x;
    }

    /**
     * Select-all ticks only rows not yet applied. refreshCommitState then fills each ticked row's
     * amount with its maximum and recomputes allChecked, and notifyDataSetChanged rebinds the rows
     * so the new ticks show.
     */
    private void applyCheckAll() {
        if (allChecked) {
            // 需要全选
            for (IPOItemBean item : ipoItems) {
                item.checked = !item.applied;
            }
        } else {
            //全部取消
            for (IPOItemBean item : ipoItems) {
                item.checked = false;
            }
        }
        refreshCommitState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rewrites every row's amount: ticked unapplied rows get maxEntrustAmount and all other rows
     * get an empty string, so a quantity typed or stepped earlier is replaced whenever this runs.
     */
    private void refreshCommitState() {
        int cnt = 0;
        // cc counts applied rows, which select-all can never tick.
        int cc = 0;
        for (int i = 0; i < ipoItems.size(); i++) {
            if (ipoItems.get(i).checked && !ipoItems.get(i).applied) {
                ipoItems.get(i).amount = ipoItems.get(i).maxEntrustAmount;
                cnt++;
            } else {
                ipoItems.get(i).amount = "";
            }
            if (ipoItems.get(i).applied) {
                cc++;
            }
        }
        // The button text doubles as state: tryCommit reads the bare text as meaning nothing is
        // ticked.
        if (cnt > 0) {
            mBtnCommit.setText("一键申购" + cnt + "只");
            mBtnCommit.setBackgroundResource(R.drawable.btn_red_full);
        } else {
            mBtnCommit.setText("一键申购");
            mBtnCommit.setBackgroundResource(R.drawable.btn_black_light_full);
        }
        // Example: five rows, two of them applied and three ticked, give cnt 3 and cc 2, so 3 == 5
        // - 2 makes allChecked true. With one of those three unticked, it is false.
        if (ipoItems.size() == 0 && cnt == 0) {
            allChecked = false;
        } else {
            allChecked = (cnt == ipoItems.size() - cc);
        }
        refreshAllCheckIcon();
        // An empty list swaps the list view for the no-data view.
        if (ipoItems.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            mLisView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            mLisView.setVisibility(View.VISIBLE);
        }
    }

    private void tryCommit() {
        String text = mBtnCommit.getText().toString();
        // This is an exact text match. The counted form with the number of rows passes on to the
        // confirm dialog.
        if (text.equals("一键申购")) return;
        showConfirmDialog();
    }

    private void hideKeyboard() {
        // keyboardUtil is set only once an amount field has been touched, hence the null check.
        if (keyboardUtil != null && keyboardUtil.isKeyboardVisible()) {
            keyboardUtil.hideKeyboard();
        }
    }

    /**
     * 从参数读取交易类型
     */
    private void readArguments() {
        Bundle msg = getArguments();
        if (msg != null) {
            // Without arguments, tradeType stays 0. newInstance stores it under this same key.
            tradeType = msg.getInt("trade_type");
        }
    }

    /**
     * 启动Presenter
     */
    private void startPresenters() {
        // Paired with stopPresenters, which onPause and onHiddenChanged call.
        kcbAmountPresenter.register();
        ipoQueryPresenter.register();
        commitPresenter.register();
        ipoListPresenter.register();
    }

    /**
     * 显示全部选中状态
     */
    private void refreshAllCheckIcon() {
        mIvAllCheck.setImageResource(allChecked ? R.mipmap.iposelctcheck : R.mipmap.mgkh_radio_uncheck_unable);
    }

    /**
     * 重新计算判断框全部选中按钮
     */
    private void recalcSelection() {
        // Re-ticks rows from their data. Applied rows are unticked, and every other row is ticked
        // exactly when its maximum parses above zero, so a maximum of "0" or a non-numeric maximum
        // leaves the row unticked.
        for (IPOItemBean an : ipoItems) {
            if (an.applied) {
                an.checked = false;
            } else {
                an.checked = parseAmount(an.maxEntrustAmount) > 0;
            }
        }
        refreshCommitState();
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog() {
        // Same filter as submitSelected: ticked rows whose amount is neither empty nor "0". Each
        // row adds three lines, the last one blank as a spacer.
        final List<String> details = new ArrayList<>();
        for (int i = 0; i < ipoItems.size(); i++) {
            if (ipoItems.get(i).checked && !TextUtils.isEmpty(ipoItems.get(i).amount) && !TextUtils.equals(ipoItems.get(i).amount, 0 + "")) {
                details.add("代码：" + ipoItems.get(i).stockCode + "\t\t\t\t" + "名称：" + ipoItems.get(i).stockName);
                details.add("价格：" + ipoItems.get(i).price + "\t\t\t\t\t" + "数量：" + ipoItems.get(i).amount);
                details.add("");
            }
        }
        // With nothing to submit, only a toast is shown and no dialog opens.
        if (details.size() == 0) {
            showToast(getContext(), "无可申购");
            return;
        }
        details.add("您是否确认以上新股申购?");
        final DialogUtils dialog = new DialogUtils(getContext(), "一键新股申购确认", "", details, false);
        dialog.show();
        // In this dialog's callback, onConfirm only dismisses. onCancel is the one that shows
        // progress, disables the button and sends the batch.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // 显示进度条
                mpb.setVisibility(View.VISIBLE);
                // 按钮不可点击
                mBtnCommit.setEnabled(false);
                // 申购
                submitSelected();
            }
        });
    }

    /**
     * 显示结果对话框
     */
    private void showResultDialog() {
        // Waits until every order in the batch has replied: each answer or error appends one
        // message, and the dialog opens only when the count equals selectedItems.size(). Example:
        // three orders give no dialog after the first two replies and one dialog after the third.
        if (resultMessages.size() == 0) return;
        if (resultMessages.size() == selectedItems.size()) {
            List<String> details = new ArrayList<>();
            // Pairs messages and rows by index, one code line, one message line and one blank line
            // per order.
            for (int i = 0; i < selectedItems.size(); i++) {
                details.add(selectedItems.get(i).stockCode + "(" + selectedItems.get(i).stockName + ")");
                details.add(resultMessages.get(i));
                details.add("");
            }
            final DialogUtils dialog = new DialogUtils(getContext(), "提示", "", details, true);
            dialog.show();
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    // This choice unticks every row and clears the amounts through
                    // setAllChecked(false).
                    setAllChecked(false);
                }
            });
        }
    }

    /**
     * 停止Presenter
     */
    private void stopPresenters() {
        // The null checks let this run even when the presenters have not been created yet.
        if (ipoQueryPresenter != null) {
            ipoQueryPresenter.unregister();
        }
        if (kcbAmountPresenter != null) {
            kcbAmountPresenter.unregister();
        }
        if (commitPresenter != null) {
            commitPresenter.unregister();
        }
        if (ipoListPresenter != null) {
            ipoListPresenter.unregister();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_ipo_kcb;
    }

    @Override
    public void initViews() {
        readArguments();
        //新股
        ipoQueryPresenter = new Trade052fPresenter(this);
        //科创板金额
        kcbAmountPresenter = new Trade051fPresenter(this);
        //提交
        commitPresenter = new Trade0300Presenter(this);
        //列表
        ipoListPresenter = new Trade0522Presenter(this);
        // The guard prevents a second registration if the views are built again. onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        resultMessages = new ArrayList<>();
        ipoItems = new ArrayList<>();
        // Binds one row per item. Because list rows are recycled, each bind must undo the
        // listeners and tags left on the same view by the previous item.
        adapter = new Adapter<IPOItemBean>(getContext(), new int[]{R.layout.ql_item_ipo}) {
            @Override
            protected void convert(AdapterHelper helper, IPOItemBean bean) {
                // Applied rows show a fixed selected icon in a second image view, which has no
                // listener, so they cannot be toggled. Other rows show the toggleable icon.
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
                // The position is captured at bind time and indexes ipoItems when the icon is
                // clicked.
                helper.setOnClickListener(R.id.iv_ipo_check, new MyClickListener(helper.getPosition()));
                helper.setOnTouchListener(R.id.et_ipo_amount, new MyTouchListener(helper.getView(R.id.et_ipo_amount)));
                EditText mEditText = (EditText) helper.getView(R.id.et_ipo_amount);
                // The untagged slot holds the bean currently bound, which the watcher reads at
                // change time.
                mEditText.setTag(bean);
                // The slot keyed by the field's id holds the watcher. The previous row's watcher
                // is removed before a new one is added, so an edit does not also write into a row
                // bound earlier.
                TextWatcher oldWatcher = (TextWatcher) mEditText.getTag(R.id.et_ipo_amount);
                if (oldWatcher != null) {
                    mEditText.removeTextChangedListener(oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The bean is looked up from the tag at each change rather than captured,
                        // so it follows the row currently bound to this field.
                        IPOItemBean _bean = (IPOItemBean) mEditText.getTag();
                        _bean.amount = s.toString();
                        if (TextUtils.isEmpty(s)) {
                            _bean.amount = "";
                            return;
                        }
                        // Clamps to the row maximum. Typing 3000 with a maximum of 2000 resets the
                        // field to 2000, which fires this watcher again with a value that is not
                        // above the maximum, so it stops there, and the cursor moves to the end.
                        if (parseAmount(_bean.amount) > parseAmount(_bean.maxEntrustAmount)) {
                            _bean.amount = _bean.maxEntrustAmount;
                            helper.setText(R.id.et_ipo_amount, _bean.amount);
                            mEditText.setSelection(_bean.maxEntrustAmount.length());
                        }
                        // entrustNum keeps an integer copy of the quantity, which later binds
                        // show.
                        if (!TextUtils.isEmpty(s.toString())) {
                            finalNum = parseAmount(_bean.amount);
                            QlgLog.printWithTag(TAG111, "finnalNum" + finalNum, new Object[0]);
                            _bean.entrustNum = finalNum;
                        } else {
                            _bean.entrustNum = 0;
                        }

                        QlgLog.printWithTag(TAG111, "bean.amount:" + _bean.amount + "bean.maxEntrustAmount:" + _bean.maxEntrustAmount + "修改完后：" + mEditText.getText().toString(), new Object[0]);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                // The watcher is attached before the text is set below, so that setText also fills
                // amount and entrustNum for this bean.
                mEditText.addTextChangedListener(watcher);
                mEditText.setTag(R.id.et_ipo_amount, watcher);
                // The first bind after showIpoItemsAtPosition shows the maximum. Later binds show
                // entrustNum, with 0 shown as "0".
                if (bean.useMaxAmount) {
                    helper.setText(R.id.et_ipo_amount, bean.maxEntrustAmount);
                } else {
                    helper.setText(R.id.et_ipo_amount, (bean.entrustNum == 0 ? "0" : "" + bean.entrustNum) + "");
                }
                helper.setOnClickListener(R.id.tv_ipo_amount_lower, new MyClickListener(helper.getPosition(), mEditText));
                helper.setOnClickListener(R.id.tv_ipo_amount_plus, new MyClickListener(helper.getPosition(), mEditText));
                // Cleared after the first bind so that later rebinds keep the user's typed or
                // stepped number.
                bean.useMaxAmount = false;
            }
        };
        mLisView.setAdapter(adapter);
    }

    @Override
    public void showIpoItems(List<IPOItemBean> items) {
        // Rows whose code appears in the given list are marked applied, unticked and given a
        // maximum of "0". Every pair is compared, so the cost grows with both list sizes.
        for (IPOItemBean an : ipoItems) {
            for (IPOItemBean ao : items) {
                if (TextUtils.equals(an.stockCode, ao.stockCode)) {
                    an.applied = true;
                    an.checked = false;
                    an.maxEntrustAmount = "0";
                }
            }
        }
        // recalcSelection then re-ticks the remaining rows and rebuilds the button and the icons.
        recalcSelection();
    }

    @OnClick({R2.id.ll_check_all, R2.id.btn_ipo_commit, R2.id.ll_more, R2.id.xgrlView})
    public void onClick(View view) {
        int id = view.getId();

        // Toggles the select-all flag, ticks or unticks the rows, and redraws the icon from the
        // recomputed flag.
        if (id == R.id.ll_check_all) {
            // applyCheckAll checks only unapplied rows, and refreshCommitState counts only
            // unapplied ones and then recomputes allChecked. The icon therefore shows the
            // recomputed value, not simply the toggled one.
            allChecked = !allChecked;
            applyCheckAll();
            refreshAllCheckIcon();
        } else if (id == R.id.btn_ipo_commit) {
            // The custom keyboard is closed before the confirm dialog opens.
            hideKeyboard();
            tryCommit();
        } else if (id == R.id.ll_more) {
            // Both links open web pages by route fragment through the web-open service obtained
            // from ARouter.
            ARouter.getInstance().navigation(QlgWebOpenService.class).openWeb(context, "打新规则", "#/xgsg", false);
        } else if (id == R.id.xgrlView) {
            ARouter.getInstance().navigation(QlgWebOpenService.class).openWeb(context, "新股日历", "#/hsipo/hstoday", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NumInfoEvent event) {
        List<List<StockItemData>> groups = event.getGroups();
        if (groups.size() > 0) {
            List<StockItemData> groupRows = groups.get(0);
            String numStr = groupRows.get(0).name.toString();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // Showing the fragment registers the presenters and hiding it unregisters them. onResume
        // and onPause do the same for the visible case.
        if (!hidden) {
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
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips both registration and requests.
        if (!isHidden()) {
            startPresenters();
            try {
                // The three requests are sent in this order, with the calling thread paused 100 ms
                // between them. An interrupt skips the requests that remain.
                ipoQueryPresenter.requestItems(tradeType, 4);
                Thread.sleep(100);
                ipoListPresenter.requestData(tradeType);
                Thread.sleep(100);
                kcbAmountPresenter.requestData(tradeType);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Factory that stores tradeType under "trade_type", the key readArguments reads in initViews.
     */
    public static StockKCBIPOFragment newInstance(int tradeType) {

        StockKCBIPOFragment fragment = new StockKCBIPOFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showIpoItemsAtPosition(List<IPOItemBean> items, int position) {
        // Only items whose payDate equals today's date are kept in ipoItems and handed to the
        // adapter. useMaxAmount makes the first bind of each row show its
        // maximum.
        this.ipoItems = items;
        List<IPOItemBean> showItems = new ArrayList<>();
        // Compared as plain strings, so payDate must use the same text format as
        // DateUtils.getCurrentDate.
        String nowdate= DateUtils.getCurrentDate();
        if (ipoItems.size() != 0) {
            for (int i = 0; i < ipoItems.size(); i++) {
                IPOItemBean bean = ipoItems.get(i);
                bean.useMaxAmount = true;
                if (TextUtils.equals(nowdate,bean.payDate)){
                    showItems.add(bean);
                }
            }
        }
        // Click positions then refer to this filtered list, which matches what the adapter shows.
        ipoItems = showItems;
        adapter.replaceAll(showItems);
    }

    @Override
    public void onQueryResult(String amount, String num, String kcbAmount) {
        QlgLog.print("showTrade051fInfo,kcbAmount:" + kcbAmount);
        // Only kcbAmount is displayed, through the quota text helper.
        TextDifColorUtils.setShanghaiQuotaText(mTvAmount, kcbAmount);
        // Rows are re-ticked from their maxima whenever the quota arrives, which replaces any
        // manual ticks.
        recalcSelection();
    }

    @Override
    public void onOrderAnswer(OrderAnserBean bean) {
        // 隐藏进度条
        mpb.setVisibility(View.GONE);
        // 确定按钮可点击
        mBtnCommit.setEnabled(true);

        // 显示结果
        resultMessages.add("委托成功,合约编号：" + bean.contractNo);
        // Each answer counts toward the batch total checked in showResultDialog.
        showResultDialog();

        // 重新刷新页面
        ipoListPresenter.requestData(tradeType);
    }

    @Override
    public void showError2(String message) {
        // 隐藏进度条
        mpb.setVisibility(View.GONE);
        // 确定按钮可点击
        mBtnCommit.setEnabled(true);

        // 显示结果
        resultMessages.add(message);
        // An error counts as one reply just like a success, so the dialog still appears once all
        // orders have replied, but no list refresh follows.
        showResultDialog();
    }

    /**
     * Sets the flag and then reapplies it to every row.
     */
    private void setAllChecked(Boolean check) {
        this.allChecked = check;
        applyCheckAll();
    }

    /**
     * Handles the tick icon and the minus and plus buttons of one row. The one-argument form
     * leaves mEditText null and is used only for the tick icon, which never reads it.
     */
    private class MyClickListener implements View.OnClickListener {
        EditText mEditText;
        int position = 0;

        public MyClickListener(int position, EditText mEditText) {
            this.position = position;
            this.mEditText = mEditText;
        }

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            L.log(TAG111, "clickPositon:" + position);
            int id = v.getId();
            if (id == R.id.iv_ipo_check) {
                // Toggling a single tick goes through refreshCommitState, which also resets the
                // amounts of every row.
                ipoItems.get(position).checked = !ipoItems.get(position).checked;
                refreshCommitState();
            } else if (id == R.id.tv_ipo_amount_lower) {
                decreaseAmount();
            } else if (id == R.id.tv_ipo_amount_plus) {
                increaseAmount();
            }
            // Rebinding afterwards makes the row show its updated tick and entrustNum.
            adapter.notifyDataSetChanged();
        }

        /**
         * 减少
         */
        private void decreaseAmount() {
            IPOItemBean bean = ipoItems.get(position);
            String content = mEditText.getText().toString();
            // The step is the row's unit, or defaultUnit (500) when the unit is zero or not a
            // number.
            Double tempValue = 0D;
            try {
                tempValue = Double.parseDouble(bean.unit);
                if (tempValue == 0) {
                    tempValue = defaultUnit * 1D;
                }
            } catch (NumberFormatException e) {
                tempValue = defaultUnit * 1D;
                L.log(TAG111, "NumberFormatException : unit" + tempValue);
                if (tempValue == 0) {
                    tempValue = defaultUnit * 1D;
                }
            } finally {
                if (tempValue == 0) {
                    tempValue = defaultUnit * 1D;
                }
            }

            Double humanCapital = 0.0;
            // An empty field becomes "0".
            if (TextUtils.isEmpty(content)) {
                bean.amount = String.valueOf(0);
                mEditText.setText(bean.amount);
            } else {
                try {
                    humanCapital = Double.parseDouble(content);
                    Double uplimit = humanCapital - tempValue;
                    // Never goes below zero: 1500 minus a step of 500 gives 1000, and 300 minus
                    // 500 gives 0.
                    if (uplimit <= 0) {
                        uplimit = 0.0;
                        bean.amount = String.valueOf((int) uplimit.doubleValue());
                    } else {
                        bean.amount = amountFormat.format(uplimit);
                    }
                    mEditText.setText(bean.amount);
                } catch (NumberFormatException e) {
                    // Field text that does not parse is left unchanged.
                    L.log(TAG111, "NumberFormatException : mEditText" + content);
                }

            }
        }

        /**
         * 增加
         */
        private void increaseAmount() {
            IPOItemBean bean = ipoItems.get(position);
            String content = mEditText.getText().toString();
            Double tempValue = 0D;
            try {
                tempValue = Double.parseDouble(bean.unit);
                if (tempValue == 0) {
                    tempValue = defaultUnit * 1D;
                }
            } catch (NumberFormatException e) {
                tempValue = defaultUnit * 1D;
                L.log(TAG111, "NumberFormatException : unit" + tempValue);
            } finally {
                if (tempValue == 0) {
                    tempValue = defaultUnit * 1D;
                }
            }

            Double humanCapital = 0.0;
            if (TextUtils.isEmpty(content)) {
                // An empty field starts at one step, for example "500".
                bean.amount = amountFormat.format(tempValue);
                mEditText.setText(bean.amount);
            } else {
                try {
                    humanCapital = Double.parseDouble(content);
                    Double uplimit = humanCapital + tempValue;
                    bean.amount = amountFormat.format(uplimit);
                    // Capped at the row maximum, with a toast: 1000 plus 500 with a maximum of
                    // 1200 sets 1200.
                    if (parseAmount(amountFormat.format(uplimit)) > parseAmount(bean.maxEntrustAmount)) {
                        bean.amount = bean.maxEntrustAmount;
                        ToastUtils.showToast(getContext(), "已超出最大可委托数量");
                    }
                    // setText fires the row's watcher, which updates entrustNum before the rebind.
                    mEditText.setText(bean.amount);
                } catch (NumberFormatException e) {
                    L.log(TAG111, "NumberFormatException : mEditText" + content);
                }
            }
        }


    }

    /**
     * 触摸输入框时弹出自定义键盘
     */
    private class MyTouchListener implements View.OnTouchListener {
        private EditText mEdText;

        public MyTouchListener(View v) {
            if (v instanceof EditText) {
                mEdText = (EditText) v;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mEdText != null) {
                // A new keyboard is built on each touch and stored in keyboardUtil, so
                // hideKeyboard acts on the field touched most recently.
                keyboardUtil = new KeyboardPriceUtil(getActivity(), mEdText, 1,
                        rootView, tradeType);
                keyboardUtil.disableSystemKeyboard();
                keyboardUtil.showKeyboard();
                keyboardUtil.setOnConfirmClickListener(new KeyboardPriceUtil.OnConfirmClickListener() {

                    @Override
                    public void onConfirmClick() {
                        keyboardUtil.hideKeyboard();
                    }
                });

            }
            // Returning false lets the EditText handle the touch as well.
            return false;
        }
    }

}
