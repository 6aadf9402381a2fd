/*
 * Lets the user change the trade password. When the views are set up, two key-value lists are
 * requested: one named by the funIdName argument and a fixed flag list that can limit new
 * passwords to six digits. On submit, the inputs are checked and the old password is compared with
 * the one stored in the app's account info for this trade type. Only after that is a TradePwdBean
 * sent through the 0110 presenter. A success answer shows a message and clears the inputs, and an
 * error shows the presenter's message. The presenter registers on resume when visible and
 * unregisters on pause.
 */
package com.obnonia.hstrade.trade.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradePwdBean;
import com.obnonia.hstrade.trade.presenter.Trade0110Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.ITrade0110View;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class ModifyPWDFragment extends TradeBaseFragment implements IStockKeyValueView, ITrade0110View {
    @BindView(R.id.et_previous_psw)
    EditText mEtPreviousPsw;
    @BindView(R.id.et_new_psw)
    EditText mEtNewPsw;
    @BindView(R.id.et_psw_confirm)
    EditText mEtPswConfirm;
    @BindView(R.id.tv_psw_type)
    TextView pswTypeTextView;

    /**
     * tradeType is a string key here. pwdType holds the chosen password type's code and stays null
     * until a type list arrives or the user picks one.
     */
    private String tradeType,funIdName,pwdType;
    private StockKeyValuePresenter stockKeyValuePresenter;
    private Trade0110Presenter trade0110Presenter;
    private List<TradeListBean> tradeList;
    private QlMobileApp app;

    private void submitNewPwd() {
        TradePwdBean tradePwdBean = new TradePwdBean();
        tradePwdBean.password = mEtPreviousPsw.getText().toString();
        tradePwdBean.newPassword = mEtNewPsw.getText().toString();
        tradePwdBean.confirmPassword = pwdType;
        // Sends the request for tradeType; this class's ITrade0110View methods are where the
        // presenter can reply.
        trade0110Presenter.queryTradeAccount(tradeType, tradePwdBean);
    }

    private void showTipDialog(String content) {
        showDialog(getContext(), "提示", content);
    }

    /**
     * 点击提交按钮
     */
    private void checkAndSubmitPassword() {
        // The checks run in order and stop at the first failure, so only one tip shows per tap.
        if (TextUtils.isEmpty(mEtPreviousPsw.getText().toString())) {
            showTipDialog("请输入原交易密码");
        } else if (TextUtils.isEmpty(mEtNewPsw.getText().toString())) {
            showTipDialog("请输入新交易密码");
        } else if (TextUtils.isEmpty(mEtPswConfirm.getText().toString())) {
            showTipDialog("请输入确认密码");
        } else if (!mEtNewPsw.getText().toString().equals(mEtPswConfirm.getText().toString())) {
            showTipDialog("新交易密码和确认密码不一致");
        } else {
            // For any other tradeType, psw keeps this initial value; the old-password input is
            // non-empty by this point, so the check below fails and the tip shows.
            String psw="";
            if("trade_query_rzrq".equals(tradeType)){
                // Takes the stored password of the account that matches tradeType from the
                // app-wide instance.
                psw=app.rzrqAccountInfo.basicInfo.password;
            }else  if("trade_query_stock".equals(tradeType)){
                psw=app.stockAccountInfo.basicInfo.password;
            }
            if(TextUtils.equals(mEtPreviousPsw.getText().toString(),psw)) {
                submitNewPwd();
            }else{
                showTipDialog("请输入正确的原始交易密码");
            }
        }

    }

    /**
     * 清空数据
     */
    private void clearInputs() {
        // Clears all three inputs but keeps the chosen password type and its label for the next
        // change.
        mEtPreviousPsw.setText("");
        mEtNewPsw.setText("");
        mEtPswConfirm.setText("");
        mEtPswConfirm.clearFocus();
    }
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getString("trade_type");
            funIdName=bundle.getString("fun_id_name");
        }
    }
    private void showPwdTypeDialog() {
        // With no types loaded there is nothing to choose, so no dialog opens.
        if (tradeList==null || tradeList.size() == 0)
            return;
        SingleChoiceIosDialog sheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> stringItemList = new ArrayList<>();
        for (int i = 0; i < tradeList.size(); i++) {
            // Each item shows the row's date field, built in list order so a dialog position
            // equals a tradeList index.
            stringItemList.add(new SheetItem(tradeList.get(i).date));
        }
        sheetDialog.initView();
        sheetDialog.setTitle("密码类型");
        sheetDialog.setItems(stringItemList, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                // position indexes tradeList directly, which relies on the items having been built
                // in the same order.
                pwdType = tradeList.get(position).stockCode;
                pswTypeTextView.setText(tradeList.get(position).date);
            }
        });
        sheetDialog.show();

    }

    public static ModifyPWDFragment newInstance(String position,String funIdName) {
        ModifyPWDFragment fragment = new ModifyPWDFragment();
        Bundle bundle = new Bundle();
        // Both strings go into the arguments under the keys that readArguments reads.
        bundle.putString("trade_type", position);
        bundle.putString("fun_id_name", funIdName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_modify_psw;
    }

    @Override
    protected void initViews() {
        app = QlMobileApp.getInstance();
        // app and the arguments must be set before the key-value requests below use funIdName.
        readArguments();
        // Starts empty, so the type dialog does nothing until a type list arrives.
        tradeList = new ArrayList<>();
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        trade0110Presenter = new Trade0110Presenter(this);
        stockKeyValuePresenter.loadKeyValues(funIdName);
        // Both requests answer through showKeyValues, which tells them apart by funName.
        stockKeyValuePresenter.loadKeyValues("密码只能是6位数字_新密码不能带有字母");
    }

    @Override
    public void onOrderAnswer(OrderAnserBean orderAnserBean) {
        showDialog(getContext(), "提示", "修改成功");
        // Clears the inputs only after success, so a failed attempt keeps what was typed.
        clearInputs();
    }

    @Override
    public void showKeyValues(List<TradeListBean> mList, String funName) {
        // An empty type list keeps the previous one. Otherwise the first entry becomes the default
        // pwdType, shown on the label as a pick from the type dialog is.
        if (funName.equals("修改密码类型") && mList.size() > 0) {
            tradeList = mList;
            pwdType =tradeList.get(0).stockCode;
            pswTypeTextView.setText(tradeList.get(0).date);
        } else if (funName.equals("密码只能是6位数字_新密码不能带有字母")) {
            // When the flag's first code is "1", both new-password fields accept at most 6
            // characters and use a numeric password keyboard; the old-password field is untouched.
            // Any other value leaves the layout's settings in place.
            if (mList.size() > 0 &&mList.size() > 0 && mList.get(0).stockCode.equals("1")) {
                // setFilters replaces any filters set in the layout instead of adding to them.
                mEtNewPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mEtNewPsw.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mEtPswConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mEtPswConfirm.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
        }
    }
    @OnClick({R.id.btn_commit,R.id.tv_psw_type})
    public void onClick(View v){
        int id = v.getId();
        // Both bound views share this handler, which tells them apart by id.
        if (id == R.id.btn_commit) {
            checkAndSubmitPassword();
        } else if (id == R.id.tv_psw_type) {
            showPwdTypeDialog();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(trade0110Presenter != null) {
            // The null check covers a pause that comes before initViews has created the presenter.
            trade0110Presenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only when visible, pairing with the unregister in onPause.
        if(!isHidden()){
            trade0110Presenter.register();
        }
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's message as it is and leaves the inputs untouched, so the user can
        // retry.
        showDialog(getContext(), "提示", msg);
    }

}
