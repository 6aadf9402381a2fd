/*
 * Lets a user pick a risk protocol and, where it applies, a shareholder account, shows its open
 * state and agreement text, and opens or cancels it. initViews asks ProtocalPresenter for
 * protocols by tradeType, showProtocols2 stores them and refreshProtocol loads holder data. For
 * tradeType 504 that data is built from the app's stock account and requested per holder, and for
 * other types it is queried through Trade0143Presenter. showProtocols then patches or replaces
 * holderList before the text is redrawn. Submissions go through Trade0135Presenter, and
 * showOrderAnswer refreshes again. protocolList/protocolIndex and holderList/holderIndex are
 * shared by all these steps, so most reads first check the index against the list size.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.TextContentUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.ProtocalPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0135Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0143Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IProtocalView;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0135View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0143View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通关闭协议
 */
public class ProtocalOpenCloseFragment extends TradeBaseFragment implements IProtocalView, ITrade0143View, ITrade0135View {
    /**
     * Read from the arguments. 504 builds holders from the local stock account and requests each
     * holder's protocol; any other value takes the holder list from showProtocols.
     */
    private int tradeType;
    /**
     * Set by an order answer so the next protocol result keeps the holder already chosen instead
     * of going back to the first. updateHolderSelection clears it after one use.
     */
    private boolean skipReset;
    /**
     * Protocols to choose from, replaced whole by showProtocols2. protocolIndex is set to 0 only
     * when a non-empty list arrives, so with an empty list it keeps its old value and the size
     * checks elsewhere skip the work.
     */
    private List<RiskProtocalBean> protocolList;
    private int protocolIndex;
    /**
     * Shareholder rows for the current protocol, each with holderCode, holderType, market,
     * openState and protocolNo; holderIndex is the row shown and submitted.
     */
    private List<RiskProtocalBean> holderList;
    private int holderIndex;

    /**
     * Created in initViews; the query and submit presenters are registered in onResume and
     * unregistered in onPause.
     */
    private ProtocalPresenter protocalPresenter = null;
    private Trade0143Presenter signPresenter = null;
    private Trade0135Presenter revokePresenter = null;

    @BindView(R2.id.tv_protocal_name)
    TextView mTvProtocalName;
    @BindView(R2.id.tv_gddm)
    TextView mTvGddm;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.txt_msg)
    TextView mTvMsg;
    @BindView(R2.id.ll_gddm)
    LinearLayout mLlDddm;
    @BindView(R2.id.ll_state)
    LinearLayout mLlState;
    @BindView(R2.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R2.id.button_commit)
    Button mBtnCommit;
    @BindView(R2.id.button_reset)
    Button mBtnCancle;


    /**
     * tradeType goes through the arguments so it survives re-creation of the fragment.
     * readArguments reads it back.
     */
    public static ProtocalOpenCloseFragment newInstance(int tradeType) {
        ProtocalOpenCloseFragment fragment = new ProtocalOpenCloseFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        fragment.setArguments(args);
        return fragment;
    }

    private void showTip(String tip) {
        showDialog(getContext(), "提示", tip);
    }

    private void readArguments() {
        if (getArguments() != null) {
            tradeType = getArguments().getInt("trade_type");
        }
    }

    private void updateHolderSelection() {
        // For 504 the holder list is only patched in place, so the chosen holder stays. Otherwise
        // a fresh list arrives and the selection goes back to row 0 unless skipReset keeps it; for
        // example, after opening on the second holder the refreshed result still shows that
        // holder.
        if (tradeType != 504) {
            if (holderList.size() > 0) {
                if (!skipReset) {
                    holderIndex = 0;
                } else {
                    skipReset = false;
                }
            }
        }
        updateMessageText();
    }

    /**
     * Ticking the box is what enables both action buttons, and unticking disables them again.
     * Several paths call setChecked(false), so the user must agree again after each change or
     * result.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mBtnCommit.setEnabled(isChecked);
            mBtnCancle.setEnabled(isChecked);
        }
    };

    private void bindCheckListener() {
        mCheckBox.setOnCheckedChangeListener(checkListener);
    }

    private void clearDisplay() {
        mTvGddm.setText("");
        mTvState.setText("");
        mTvMsg.setText("");
    }

    /**
     * Labels holders as holderType:holderCode, the same form updateMessageText writes to mTvGddm.
     */
    private void showStockCodeDialog() {
        SingleChoiceIosDialog actionSheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        for (RiskProtocalBean bean : holderList) {
            sheetItems.add(new SheetItem(bean.holderType + ":" + bean.holderCode));
        }
        actionSheetDialog.initView();
        actionSheetDialog.setTitle("股东代码");
        actionSheetDialog.setItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int pos, SheetItem item) {
                mTvGddm.setText(item.title);
                holderIndex = pos;
                // With 504 the new holder's open state is not known yet, so it is fetched; other
                // types already carry openState and only redraw.
                if (tradeType == 504) {
                    requestProtocol(holderList.get(pos));
                } else {
                    updateMessageText();
                }
            }
        });
        actionSheetDialog.show();
    }

    /**
     * Makes one row per stock holder in the app's account and tags each with the current protocol
     * id as protocolNo, which submitProtocol later sends as riskType. Only the first holder's
     * protocol is requested here; the others are requested when picked in showStockCodeDialog.
     */
    private void buildHolderList() {
        holderList.clear();
        for (AccountInfo.StockHolderInfo stockHolderInfo : QlMobileApp.getInstance().stockAccountInfo.stockHolders) {
            RiskProtocalBean protocolBean = new RiskProtocalBean();
            protocolBean.holderCode = stockHolderInfo.holderCode;
            protocolBean.holderType = stockHolderInfo.holderType;
            protocolBean.market = stockHolderInfo.market;
            // When protocolIndex is past the end of the list, the row keeps protocolNo unset.
            if (protocolList.size() > protocolIndex) {
                protocolBean.protocolNo = String.valueOf(protocolList.get(protocolIndex).protocolId);
            }
            holderList.add(protocolBean);
        }
        // An account with no holders sends no request.
        if (holderList.size() > 0) {
            requestProtocol(holderList.get(0));
        }
    }

    private void showProtocolDialog() {
        SingleChoiceIosDialog actionSheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        for (int i = 0; i < protocolList.size(); i++) {
            sheetItems.add(new SheetItem(protocolList.get(i).protocolName));
        }
        actionSheetDialog.initView();
        actionSheetDialog.setTitle("协议名称");
        actionSheetDialog.setItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int pos, SheetItem item) {
                protocolIndex = pos;
                mTvProtocalName.setText(item.title);
                refreshProtocol();
                mCheckBox.setChecked(false);
                if (protocolList.get(pos).needsHolder) {
                    clearDisplay();
                }
            }
        });
        actionSheetDialog.show();
    }

    /**
     * Agreement text comes from an asset file named by the protocol's assetName. For 504 the name
     * is used as is, markets 1 and 3 add the prefix sh_, and other markets add sz_; for example,
     * market 2 with assetName a.txt reads sz_a.txt. With the holder row hidden, text is loaded
     * only when the shown protocol name is 权证协议, and any other name leaves the message blank.
     */
    private void updateMessageText() {
        String text = "";
        if (mLlDddm.getVisibility() != View.GONE) {
            // Returns before touching any view when either index is out of range, so the earlier
            // text stays on screen.
            if (holderList.size() < holderIndex + 1) {
                return;
            }
            if (protocolList.size() < protocolIndex + 1) {
                return;
            }
            RiskProtocalBean protocolBean = holderList.get(holderIndex);
            mTvGddm.setText(protocolBean.holderType + ":" + protocolBean.holderCode);
            // Only openState "1" shows opened; any other value, including null, shows not opened.
            if (TextUtils.equals("1", protocolBean.openState)) {
                mTvState.setText("已开通");
            } else {
                mTvState.setText("未开通");
            }
            if (tradeType == 504) {
                text = TextContentUtils.readAssetText(context, protocolList.get(protocolIndex).assetName);
            } else if (protocolBean.market == 1 || protocolBean.market == 3) {
                text = TextContentUtils.readAssetText(context, "sh_" + protocolList.get(protocolIndex).assetName);
            } else {
                text = TextContentUtils.readAssetText(context, "sz_" + protocolList.get(protocolIndex).assetName);
            }
        } else {
            if (TextUtils.equals(mTvProtocalName.getText().toString(), "权证协议")) {
                text = TextContentUtils.readAssetText(context, protocolList.get(protocolIndex).assetName);
            }
        }
        mTvMsg.setText(text);
    }

    /**
     * Applies the current protocol: its name, whether the holder and state rows show, then holder
     * data by tradeType. For tradeType other than 504 with needQuery false, nothing is requested
     * and the message is drawn at once.
     */
    private void refreshProtocol() {
        if (protocolList.size() > protocolIndex) {
            RiskProtocalBean protocolBean = protocolList.get(protocolIndex);
            mTvProtocalName.setText(protocolBean.protocolName);
            mLlDddm.setVisibility(protocolBean.needsHolder ? View.VISIBLE : View.GONE);
            mLlState.setVisibility(protocolBean.showState ? View.VISIBLE : View.GONE);
            if (tradeType == 504) {
                buildHolderList();
            } else {
                if (protocolBean.needQuery) {
                    signPresenter.queryProtocol(protocolBean.protocolId, "");
                } else {
                    updateMessageText();
                }
            }
        }
    }

    /**
     * type 1 gives operateFlag "1" and any other type gives "0", and riskType starts as the
     * protocol id. When the holder row shows, code and market come from the selected holder, and
     * riskType becomes that holder's protocolNo. An out-of-range index drops the submit without
     * notice.
     */
    private void submitProtocol(int type) {
        if (protocolList.size() < protocolIndex + 1) {
            return;
        }
        RiskProtocalBean protocolBean = new RiskProtocalBean();
        protocolBean.operateFlag = (type == 1 ? "1" : "0");
        protocolBean.riskType = String.valueOf(protocolList.get(protocolIndex).protocolId);
        protocolBean.confirmFlag = "1";
        if (mLlDddm.getVisibility() != View.GONE) {
            if (holderList.size() < holderIndex + 1) {
                return;
            }
            protocolBean.shareholderCode = holderList.get(holderIndex).holderCode;
            protocolBean.market = holderList.get(holderIndex).market;
            protocolBean.riskType = holderList.get(holderIndex).protocolNo;
        }
        revokePresenter.submitRiskProtocol(protocolBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_protocal;
    }

    /**
     * readArguments must run before loadProtocols so the request uses the right tradeType. Both
     * lists must exist before any presenter callback reads them. The buttons start disabled until
     * the box is ticked.
     */
    @Override
    protected void initViews() {
        readArguments();
        bindCheckListener();
        protocolList = new ArrayList<>();
        holderList = new ArrayList<>();
        protocalPresenter = new ProtocalPresenter(this);
        signPresenter = new Trade0143Presenter(this);
        revokePresenter = new Trade0135Presenter(this);
        protocalPresenter.loadProtocols(tradeType);
        mBtnCommit.setEnabled(false);
        mBtnCancle.setEnabled(false);
    }

    /**
     * type 1 opens and 2 cancels. While the holder row shows, no dialog appears until a holder is
     * displayed in mTvGddm.
     */
    private void confirmAction(final int type) {
        if (TextUtils.isEmpty(mTvGddm.getText().toString()) && mLlDddm.getVisibility() != View.GONE) {
            showTip("请选择股东代码");
            return;
        }
        String text = "";
        // With no protocol selected, the dialog text stays empty.
        if (protocolList.size() > protocolIndex) {
            if (type == 1) {
                text = "您确认要开通" + protocolList.get(protocolIndex).protocolName + "协议吗？";
            } else {
                text = "您确认要取消" + protocolList.get(protocolIndex).protocolName + "协议吗？";
            }
        }
        final DialogUtils dialogUtils = new DialogUtils(getContext(),
                "提示", text, null, false);
        dialogUtils.show();
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onCancel() {
                submitProtocol(type);

            }

            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
            }
        });
    }

    private void requestProtocol(RiskProtocalBean bean) {
        signPresenter.submitProtocol(bean, tradeType);
    }

    /**
     * Unticks the box, so both buttons stay disabled until the user agrees again.
     */
    @Override
    public void showError(String message) {
        showTip(message);
        mCheckBox.setChecked(false);
    }

    @Override
    public void showError4(String error) {
        // Only shows a toast; the selection and the check state are left alone.
        ToastUtils.showToast(context, error);
    }

    @Override
    public void showOrderAnswer(OrderAnserBean bena) {
        // skipReset must be set before refreshProtocol so the result that follows keeps
        // holderIndex on the holder just submitted.
        skipReset = true;
        showTip(bena.message);
        mCheckBox.setChecked(false);
        refreshProtocol();
    }

    @Override
    public void showProtocols(List<RiskProtocalBean> list) {
    	
        // For 504, each holder takes openState from every entry with the same market, so when
        // markets repeat the last entry wins; otherwise the list replaces holderList.
        if (tradeType == 504) {
            for (RiskProtocalBean bean : holderList) {
                for (RiskProtocalBean protocolBean : list) {
                    if (bean.market == protocolBean.market) {
                        bean.openState = protocolBean.openState;
                    }
                }
            }
        } else {
            holderList.clear();
            holderList.addAll(list);
        }
        updateHolderSelection();
    }
    
    @Override
    public void showProtocols2(List<RiskProtocalBean> list) {
    	
        // Takes the list by reference and shows the first protocol.
        protocolList = list;
        if (protocolList.size() > 0) {
            protocolIndex = 0;
        }
        refreshProtocol();
    }

    @OnClick({R2.id.tv_protocal_name, R2.id.tv_gddm, R2.id.button_commit, R2.id.button_reset})
    public void onClick(View view) {
        // Commit passes type 1 and reset passes type 2 to confirmAction.
        int i = view.getId();
        if (i == R.id.tv_protocal_name) {
            showProtocolDialog();

        } else if (i == R.id.tv_gddm) {
            showStockCodeDialog();

        } else if (i == R.id.button_commit) {
            confirmAction(1);

        } else if (i == R.id.button_reset) {
            confirmAction(2);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (signPresenter != null) {
            signPresenter.unregister();
        }
        if (revokePresenter != null) {
            revokePresenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query presenter is registered only while the fragment is not hidden; the submit
        // presenter is registered each time.
        if (!isHidden()) {
            signPresenter.register();
        }
        revokePresenter.register();
    }
}
