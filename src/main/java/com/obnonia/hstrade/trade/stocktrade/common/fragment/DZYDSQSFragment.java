/*
 * Runs a load, pick and submit flow through two presenters. ProtocalPresenter loads the protocols
 * for the trade type and calls showProtocols2, and Trade0135Presenter sends the chosen one and
 * reports back through showOrderAnswer or showError. selectedIndex ties the list, the name and
 * text views and the submit together, and it changes only when a list arrives or the user picks an
 * item in the dialog. The commit button follows the check box. Picking another protocol, an order
 * answer and an error each untick the box. The trade presenter is registered on resume or when
 * shown, and unregistered on pause or when hidden.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a protocol, read its text and submit the request to open it.
 */
public class DZYDSQSFragment extends TradeBaseFragment
                            implements IProtocalView, ITrade0135View {

    @BindView(R.id.tv_protocal_name)
    TextView mTvProtocalName;
    @BindView(R.id.txt_msg)
    TextView mTvMsg;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.button_commit)
    Button mBtnCommit;

    private ProtocalPresenter protocalPresenter = null;
    /**
     * Both presenters stay null until initViews runs, yet onResume, onPause and onHiddenChanged
     * dereference tradePresenter.
     */
    private Trade0135Presenter tradePresenter = null;
    /**
     * Each indexed read of this list is guarded by size() > selectedIndex, so a stale index
     * produces no output rather than an exception.
     */
    private List<RiskProtocalBean> protocalList;
    /**
     * Defaults to 0. It becomes the last position when a non-empty list arrives, or the clicked
     * position in the dialog.
     */
    private int selectedIndex;
    private int tradeType;

    /**
     * Ticking enables the commit button with the red background, and unticking disables it with
     * the gray one. setChecked with the current state does not fire this listener, so the button
     * only follows real changes.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton
        .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mBtnCommit.setEnabled(isChecked);
            if (isChecked) {
                mBtnCommit.setBackground(context.getResources().getDrawable(R.drawable
                                                                                .btn_red_full));
            } else {
                mBtnCommit.setBackground(context.getResources().getDrawable(R.drawable
                                                                                .btn_gray_full_new));
            }
        }
    };

    /**
     * The trade type travels in the arguments under "trade_type", so it is kept when the fragment
     * is re-created, and readArguments restores it.
     */
    public static DZYDSQSFragment newInstance(int tradeType) {
        DZYDSQSFragment frag = new DZYDSQSFragment();
        Bundle data = new Bundle();
        data.putInt("trade_type", tradeType);
        frag.setArguments(data);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_suitable_protocal;
    }

    @Override
    protected void initViews() {
        // tradeType must be read before loadProtocols receives it. The empty list is set before
        // loading so the dialog and submit see an empty list rather than null until showProtocols2
        // replaces it.
        readArguments();
        initCheckBoxListener();

        protocalList = new ArrayList<RiskProtocalBean>();
        protocalPresenter = new ProtocalPresenter(this);
        tradePresenter = new Trade0135Presenter(this);
        protocalPresenter.loadProtocols(tradeType);
        // The button starts disabled, and only a tick of the check box enables it.
        mBtnCommit.setEnabled(false);
    }

    private void readArguments() {
        Bundle bd = getArguments();
        if (null != bd) {
            // With no arguments, tradeType keeps its default of 0; a bundle lacking the key also
            // yields 0.
            tradeType = bd.getInt("trade_type");
        }
    }

    private void initCheckBoxListener() {
        mCheckBox.setOnCheckedChangeListener(checkedListener);
    }


    @OnClick({R.id.tv_protocal_name, R.id.button_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protocal_name:
                showProtocalDialog();
                break;
            case R.id.button_commit:
                confirmSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment registers the trade presenter for results and hiding it
        // unregisters, matching onResume and onPause.
        if (!isHidden()) {
            tradePresenter.register();
        } else {
            tradePresenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        tradePresenter.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        tradePresenter.register();
    }

    private void clearProtocalInfo() {
        mTvProtocalName.setText("");
        mTvMsg.setText("");
    }

    private void confirmSubmit() {
        // Only refreshProtocalView with a valid index fills the name view, so an empty name means
        // nothing is selected yet. In that case the user gets a tip instead of the confirmation.
        String pName = mTvProtocalName.getText().toString();
        if (TextUtils.isEmpty(pName)) {
            showTip("请选择协议名称");
            return;
        }

        String msg = "";
        // When the index is out of range, the confirmation text stays empty.
        if(protocalList.size() > selectedIndex){
            msg = "您确认要开通" + protocalList.get(selectedIndex).d + "协议吗？";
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
                DZYDSQSFragment.this.submitProtocal();
            }
        });
    }

    /**
     * Does nothing when selectedIndex is outside the list. The request carries the selected
     * protocol's c value in riskType (553) and fixed "1" values in m and l.
     */
    private void submitProtocal() {
        if(protocalList.size()>selectedIndex){
            RiskProtocalBean rp = new RiskProtocalBean();
            rp.m = "1";
            rp.l = "1";
            rp.riskType = String.valueOf(protocalList.get(selectedIndex).c);
            tradePresenter.submitRiskProtocolByType(rp, tradeType);
        }
    }

    private void showTip(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    private void showProtocalDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<SheetItem>();
        // Items keep the order of protocalList, so the clicked position maps straight to
        // selectedIndex.
        for (int i = 0; i < protocalList.size(); i++) {
            items.add(new SheetItem(protocalList.get(i).d));
        }

        dialog.initView();
        dialog.setTitle("协议名称");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                // The views are cleared first so they stay empty if the position is out of range,
                // and confirmSubmit then refuses. Unticking afterwards disables the button until
                // the new text gets a fresh tick.
                clearProtocalInfo();
                selectedIndex = position;


                refreshProtocalView();
                mCheckBox.setChecked(false);
            }
        });
        dialog.show();

    }

    private void refreshProtocalView() {
        if(protocalList.size() > selectedIndex){
            RiskProtocalBean bean = protocalList.get(selectedIndex);
            mTvProtocalName.setText(bean.d);
            // The message view shows whatever TextContentUtils.readAssetText returns for bean.e.
            String htm = TextContentUtils.readAssetText(context, bean.e);
            mTvMsg.setText(htm);
        }
    }


    /**
     * Falls back to "委托已发送" when the answer message is empty. Unticking the box requires a fresh
     * tick before another submit.
     */
    @Override
    public void showOrderAnswer(OrderAnserBean anserBean) {
        String msg = TextUtils.isEmpty(anserBean.message)?"委托已发送":anserBean.message;
        showTip(msg);
        mCheckBox.setChecked(false);
    }

    @Override
    public void showProtocols2(List<RiskProtocalBean> list) {
        // The reference is kept, not copied. With three protocols selectedIndex becomes 2 and the
        // third entry is shown. With an empty list the index keeps its old value and
        // refreshProtocalView does nothing.
        this.protocalList = list;
        // preselect the last protocol of the list
        if(protocalList.size()>0){
            selectedIndex = protocalList.size()-1;
        }
        refreshProtocalView();
    }

    @Override
    public void showError(String msg) {
        showTip(msg);
        // As with an answer, unticking forces a new tick before the user can retry.
        mCheckBox.setChecked(false);
    }

}
