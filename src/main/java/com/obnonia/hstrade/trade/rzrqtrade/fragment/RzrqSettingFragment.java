/*
 * Form for submitting a request on a selected contract in one of two modes chosen by tradeType:
 * type 213 asks for extension days and sends selectedData as a batch through Trade0738Presenter,
 * while other types ask for a repayment priority and a debt date and go through
 * Trade0733Presenter. Selections arriving over EventBus, as a SparseArray row or a
 * ListItemClickItem, fill the contract code and date fields. Pressing commit validates the inputs,
 * shows a confirmation dialog, then submits. The presenter answers through onOrderResult,
 * onOrderResult2 or showMessage, and each of these hides the spinner and re-enables the button.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.DatePickerWindow;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0733Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0738Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0733View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0738View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RzrqSettingFragment extends TradeBaseFragment implements ITrade0733View, ITrade0738View {
    @BindView(R2.id.et_contract_code)
    TextView mEtContractCode;//合约编号

    @BindView(R2.id.tv_debt_date)
    TextView mTvDate;//负债日期
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.tv_repay_yxj)
    EditText mEtPriority;//'偿还优先级'或'申请展期天数'
    @BindView(R2.id.ll_date)
    LinearLayout mLlDate;//日期布局
    @BindView(R2.id.tv_priority_text)
    TextView mTvPriorityText;//'申请展期天数'或'偿还优先级'
    @BindView(R2.id.pb)
    ProgressBar mpb;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;


    /**
     * Currently selected row; initViews starts it empty, ListItemClickItem events replace it and
     * SparseArray events overwrite its code and date.
     */
    private TradeStockInfo stockInfo;
    private QlMobileApp app;
    private int tradeType;
    private Trade0738Presenter trade0738Presenter;
    private Trade0733Presenter trade0733Presenter;
    /**
     * Last row received as a SparseArray; it is passed whole to the batch submit for type 213 and
     * stays null until such an event arrives.
     */
    SparseArray<String> selectedData;


    /**
     * Builds a fresh TradeStockInfo from the form. For type 213 the date row is hidden, so
     * debtDate comes from the selected row; otherwise the shown label is converted from the
     * display pattern to yyyyMMdd.
     */
    private void submit() {
        TradeStockInfo info = new TradeStockInfo();
        info.contractCode = mEtContractCode.getText().toString();
        if (tradeType == 213) {
            info.debtDate = stockInfo.debtDate;
        } else {
            String tempDate = DateUtils.formatDate(mTvDate.getText().toString(), "yyyy年MM月dd日", "yyyyMMdd");
            info.debtDate = tempDate;
        }
        info.priority = mEtPriority.getText().toString();

        if (tradeType == 213) {
            trade0738Presenter.submitBatchOrder(selectedData, info);
        } else {
            trade0733Presenter.cancelStockOrder(info);
        }
    }


    private void showMessage4(String message) {
        showDialog(getContext(), "提示", message);
    }

    /**
     * Checks the contract code before the priority field and reports only the first empty one; the
     * date label is not checked.
     */
    private void checkInputAndConfirm() {
        if (TextUtils.isEmpty(mEtContractCode.getText().toString())) {
            if (tradeType == 213) {
                showMessage4("请选择您想要申请展期的委托单！");
            } else {
                showMessage4("请输入合约编号");
            }
            return;
        }
        if (TextUtils.isEmpty(mEtPriority.getText().toString())) {
            if (tradeType == 213) {
                showMessage4("请输入展期天数");
            } else {
                showMessage4("请输入偿还优先级");
            }
            return;
        }

        showConfirmDialog();
    }


    /**
     * Called after a successful submit; clears both inputs and sets the date label back to today
     * in display format.
     */
    private void resetForm() {
        mEtContractCode.setText("");
        mEtPriority.setText("");
        mTvDate.setText(DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd", "yyyy年MM月dd日"));

    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
            args.getInt("list_id");
        }
    }

    private void showEntrustList() {

        // The list id depends only on tradeType: 213 picks 120021 and every other value picks
        // 120020.
        int listId = tradeType == 213 ? 120021 : 120020;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_content,
                        RzrqListFragment.newInstance(tradeType, listId)).commit();
    }

    /**
     * Empty values leave the current field text untouched, so a row without a date keeps the
     * previous date label; a non-empty debtDate must be in yyyyMMdd form to be reformatted.
     */
    private void populateFields() {
        if (!TextUtils.isEmpty(stockInfo.contractCode)) {
            mEtContractCode.setText(stockInfo.contractCode);
        }
        if (!TextUtils.isEmpty(stockInfo.debtDate)) {
            mTvDate.setText(DateUtils.formatDate(stockInfo.debtDate, "yyyyMMdd", "yyyy年MM月dd日"));
        }
    }

    /**
     * Lists the account id, contract code, debt date and the priority or extension days for
     * review; the account line needs app.rzrqAccountInfo and its basicInfo to be set.
     */
    private void showConfirmDialog() {
        String title = TradeInfoUitls.getOrderTypeName(tradeType);
        List<String> contentList = new ArrayList<String>();
        contentList.add("资金账号：" + app.rzrqAccountInfo.basicInfo.accountId);
        contentList.add("合约编号：" + mEtContractCode.getText().toString());
        if (tradeType == 213) {
            // The date row is hidden for type 213, so the stored yyyyMMdd value from the selected
            // row is shown as is.
            contentList.add("负债日期：" + stockInfo.debtDate);
        } else {
            contentList.add("负债日期：" + mTvDate.getText().toString());
        }
        L.log("我是" + mTvDate.getText().toString());

        if (tradeType == 213) {
            contentList.add("申请展期天数：" + mEtPriority.getText().toString());
        } else {
            contentList.add("偿还优先级：" + mEtPriority.getText().toString());
        }

        contentList.add("");
        final DialogUtils dialog = new DialogUtils(getContext(), title, "", contentList, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            // The dialog's cancel callback is the one that submits: it shows the spinner and
            // disables commit so the button cannot be pressed again while the request is pending,
            // and the result callbacks undo both.
            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submit();
            }
        });
    }

    /**
     * Type 212 pre-fills today's date; type 213 hides the date row and relabels the priority field
     * for extension days; any other type keeps the layout defaults.
     */
    private void setupByTradeType() {
        if (212 == tradeType) {
            mTvDate.setText(DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd", "yyyy年MM月dd日"));
        } else if (213 == tradeType) {
            mLlDate.setVisibility(View.GONE);
            mTvPriorityText.setText("申请展期天数");
            mEtPriority.setHint("申请展期天数");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_rzrq_yxj_setting;
    }

    @Override
    protected void initViews() {
        stockInfo = new TradeStockInfo();
        app = QlMobileApp.getInstance();
        readArguments();
        setupByTradeType();
        // onResume and onPause call both presenters without null checks, so initViews must have
        // run before them.
        trade0733Presenter = new Trade0733Presenter(this);
        trade0738Presenter = new Trade0738Presenter(this);
        showEntrustList();
    }

    /**
     * Success path for the priority request; posts RefreshListEvent with tradeType so subscribed
     * lists can reload.
     */
    @Override
    public void onOrderResult(OrderAnserBean trade0733Bean) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showDialog(getContext(), "提示", "委托请求已申报");
        resetForm();
        EventBus.getDefault().post(new RefreshListEvent(tradeType));
    }

    @Override
    public void onOrderResult2(OrderAnserBean trade0738Bean) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showDialog(getContext(), "提示", "委托请求已申报");
        resetForm();
        EventBus.getDefault().post(new RefreshListEvent(tradeType));
    }

    /**
     * Error path: restores the spinner and button but keeps the form input so the user can retry.
     */
    @Override
    public void showMessage(String msg) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showDialog(getContext(), "提示", msg);
    }


    @OnClick({R2.id.tv_debt_date, R2.id.btn_commit})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_debt_date) {
            //负债日期
            showDatePicker(mTvDate.getText().toString().trim(), mTvDate);

        } else if (i == R.id.btn_commit) {
            checkInputAndConfirm();
        }

    }

    /**
     * Takes entries 699 and 237 of the row as contract code and debt date, and keeps the whole
     * array for the batch submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SparseArray<String> selectedData) {
        this.selectedData = selectedData;
        stockInfo.contractCode = selectedData.get(699);
        stockInfo.debtDate = selectedData.get(237);
        L.log("他是" + stockInfo.debtDate);
        populateFields();
    }

    /**
     * Unregisters while paused so list events are not handled in the background; onResume
     * registers again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        trade0733Presenter.unregister();
        trade0738Presenter.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips registration, so it takes no selections until it is shown and
        // resumed.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            trade0733Presenter.register();
            trade0738Presenter.register();
        }

    }

    public static RzrqSettingFragment newInstance(int tradeType, int listId) {
        RzrqSettingFragment fragment = new RzrqSettingFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        args.putInt("list_id", listId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only an item whose position equals this fragment's tradeType is taken, and only when its
     * data is a TradeStockInfo, which then replaces stockInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem item) {
        int tabType = item.getPosition();
        if (tradeType == tabType) {
            Object data = item.getData();
            if (data instanceof TradeStockInfo) {
                stockInfo = (TradeStockInfo) data;
                populateFields();
            }
        }
    }

    /**
     * Opens the picker at the date parsed from the label, dims the activity window to 0.7 alpha
     * while the picker is shown, and writes the chosen date back in display format.
     */
    private void showDatePicker(String date, final TextView text) {
        Calendar selectedCalendar = DateUtils.parseCalendar(date, "yyyy年MM月dd日");

        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        // Calendar months run from 0, so 1 is added to hand the picker a 1-based month; the
        // callback's month is written back without adjustment.
        DatePickerWindow pw = new DatePickerWindow(context, selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH) + 1, selectedCalendar.get(Calendar.DAY_OF_MONTH), new DatePickerWindow.OnSelectDateListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                text.setText(year + "年" + DateUtils.padZero(month) + "月" + DateUtils.padZero(day) + "日");
            }
        });
        pw.show(llRoot);
        // 弹窗关闭后恢复窗口透明度
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }
}
