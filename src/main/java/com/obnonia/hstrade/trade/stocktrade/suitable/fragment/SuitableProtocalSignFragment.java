/*
 * Lets the user pick a risk protocol for a trade type, read its text, tick agreement and submit a
 * signing request. ProtocalPresenter loads the protocols for tradeType and returns them through
 * showProtocols2. Trade0135Presenter sends the signing request and reports back through
 * showOrderAnswer or showError. Both of those untick the checkbox, which disables the commit
 * button again. The current choice is held as selectedIndex into riskProtocals, and each use
 * checks it against the list size. Trade0135Presenter is registered while the fragment is resumed
 * or shown and unregistered on pause or hide.
 */
package com.obnonia.hstrade.trade.stocktrade.suitable.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.TextContentUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.ProtocalPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0135Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IProtocalView;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0135View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

public class SuitableProtocalSignFragment extends TradeBaseFragment implements IProtocalView, ITrade0135View {
    @BindView(R2.id.tv_protocal_name)
    TextView mTvProtocalName; //协议名称
    @BindView(R2.id.txt_msg)
    TextView mTvMsg;
    @BindView(R2.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R2.id.button_commit)
    Button mBtnCommit;
    private ProtocalPresenter protocalPresenter = null;
    private Trade0135Presenter trade0135Presenter = null;
    private List<RiskProtocalBean> riskProtocals;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int tradeType;
    /**
     * Starts at 0 and is changed only by showProtocols2 or the picker. Every read compares it with
     * riskProtocals.size(), so an empty list shows and submits nothing.
     */
    private int selectedIndex;

    /**
     * The checkbox alone enables commit, so any code that unticks it also blocks submission.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            mBtnCommit.setEnabled(b);
        }
    };

    /**
     * The value is stored under "trade_type", the same key readArguments reads back.
     */
    public static SuitableProtocalSignFragment newInstance(int tradeType) {
        SuitableProtocalSignFragment fragment = new SuitableProtocalSignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_suitable_protocal;
    }

    @Override
    protected void initViews() {

        // This must run before loadProtocols, which is called with tradeType.
        readArguments();
        initCheckBoxListener();

        // An empty list until protocols arrive, so clicks before loading see size 0 and skip their
        // work.
        riskProtocals = new ArrayList<>();
        protocalPresenter = new ProtocalPresenter(this);
        trade0135Presenter = new Trade0135Presenter(this);
        protocalPresenter.loadProtocols(tradeType);

        // Commit starts disabled and becomes enabled only once the box is ticked.
        mBtnCommit.setEnabled(false);
    }

    @Override
    public void showProtocols2(List<RiskProtocalBean> protocals) {
        // The incoming list replaces the current one. On an empty list selectedIndex keeps its old
        // value, but the size check in refreshProtocalInfo leaves the screen unchanged.
        riskProtocals = protocals;
        if (riskProtocals.size() > 0)
            selectedIndex = 0;
        refreshProtocalInfo();
    }

    private void signSelectedProtocal() {
        // Both flags are set to "1", and riskType is the chosen protocalId as text; for example,
        // id 3 gives "3".
        if (riskProtocals.size() > selectedIndex) {
            RiskProtocalBean riskProtocalInfo = new RiskProtocalBean();
            riskProtocalInfo.signFlag = "1";
            riskProtocalInfo.openFlag = "1";
            riskProtocalInfo.riskType = String.valueOf(riskProtocals.get(selectedIndex).protocalId);
            trade0135Presenter.submitRiskProtocolByType(riskProtocalInfo, tradeType);
        }
    }

    private void showAlertDialog(String content) {
        showDialog(getContext(), "提示", content);
    }

    @OnClick({R2.id.tv_protocal_name, R2.id.button_commit})
    public void onClick(View view) {// 点击事件
        int viewId = view.getId();
        if (viewId == R.id.tv_protocal_name) {
            showProtocalPicker();
        } else if (viewId == R.id.button_commit) {
            confirmSign();
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
        }
    }

    private void initCheckBoxListener() {
        mCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }

    private void clearProtocalInfo() {
        mTvProtocalName.setText("");
        mTvMsg.setText("");
    }

    private void confirmSign() {
        // The name text stays empty until a protocol has been shown, so confirming before loading
        // or choosing stops here with a prompt.
        if (TextUtils.isEmpty(mTvProtocalName.getText().toString())) {
            showAlertDialog("请选择股东代码");
            return;
        }

        String msg = "";

        // If the index is out of range, the dialog opens with an empty message.
        if (riskProtocals.size() > selectedIndex) {
            msg = "您确认要开通" + riskProtocals.get(selectedIndex).protocalName + "协议吗？";
        }
        final DialogUtils dialog = new DialogUtils(getContext(), "提示", msg, null, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                signSelectedProtocal();
            }
        });

    }

    private void showProtocalPicker() {
        SingleChoiceIosDialog actionSheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> data = new ArrayList<>();

        for (int i = 0; i < riskProtocals.size(); i++) {
            SheetItem sheetItem = new SheetItem(riskProtocals.get(i).protocalName);
            data.add(sheetItem);
        }

        actionSheetDialog
                .initView();
        actionSheetDialog.setTitle("协议名称");
        actionSheetDialog.setItems(data, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                // Clearing first means an index that fails the size check leaves blank fields
                // rather than the previous protocol's text. Unticking forces the user to agree
                // again for the new choice.
                clearProtocalInfo();
                selectedIndex = which;
                refreshProtocalInfo();
                mCheckBox.setChecked(false);
            }
        });
        actionSheetDialog.show();
    }

    private void refreshProtocalInfo() {
        if (riskProtocals.size() > selectedIndex) {
            RiskProtocalBean protocalBean = riskProtocals.get(selectedIndex);
            mTvProtocalName.setText(protocalBean.protocalName);
            // The body text comes from an app asset named by the bean's protocalFile.
            String content = TextContentUtils.readAssetText(context, protocalBean.protocalFile);
            mTvMsg.setText(content);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This pairs with onResume and onPause, so replies from Trade0135Presenter are handled
        // only while the fragment is visible.
        if (!isHidden()) {
            trade0135Presenter.register();
        } else {
            trade0135Presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        trade0135Presenter.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        trade0135Presenter.register();
    }

    @Override
    public void showOrderAnswer(OrderAnserBean bean) {
        // When the reply carries no message, a fixed default text is shown instead.
        showAlertDialog(TextUtils.isEmpty(bean.message) ? "委托已发送" : bean.message);
        mCheckBox.setChecked(false);
    }

    @Override
    public void showError(String msg) {
        showAlertDialog(msg);
        mCheckBox.setChecked(false);
    }
}
