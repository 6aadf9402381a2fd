/*
 * Lets the user set a fund dividend method for a six-character product code. A StockListFragment
 * fills rl_content, and ListItemClickItem events for this tab put a product code into the code
 * field; reaching six characters starts a detail query, and the product name and orgCode arrive
 * through showProduct2. Dividend methods are loaded as key values, chosen in a dialog, and sent
 * with the code and orgCode by Trade6003Presenter after a confirm dialog. Presenters and the
 * EventBus subscription are active only while the fragment is resumed and visible.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade6003Presenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade602fPresenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6003View;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade602fView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DuojinBonusOperateFragment extends TradeBaseFragment implements IStockKeyValueView, ITrade6003View, ITrade602fView {

    @BindView(2131428018)
    TextView mTvBonusType;
    @BindView(2131427506)
    EditText mEtCode;
    @BindView(2131428035)
    TextView mTvName;
    @BindView(2131428124)
    TextView mTvManager;
    private StockKeyValuePresenter stockKeyValuePresenter;
    private Trade602fPresenter queryPresenter;
    private Trade6003Presenter commitPresenter;
    private int tradeType;
    /**
     * Last product passed to showProduct2; submitOrder takes orgCode from it, so before any result
     * it is the empty ProductBean made in initViews.
     */
    private ProductBean product;
    /**
     * Dividend-method rows from showKeyValues; each row's date is the label shown in the dialog
     * and its stockCode is the value submitted.
     */
    private List<TradeListBean> bonusTypes;
    private int listId;
    /**
     * Position picked in the dialog; it stays 0 until the user picks, so the first row is
     * submitted by default when rows exist.
     */
    private int bonusTypeIndex = 0;

    /**
     * tradeType is compared with event positions in onEvent, and both values are passed on to the
     * embedded StockListFragment.
     */
    public static DuojinBonusOperateFragment newInstance(int tradeType, int listId) {
        DuojinBonusOperateFragment fragment = new DuojinBonusOperateFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        args.putInt("list_id", listId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_duojin_bonus_operate;
    }

    @Override
    protected void initViews() {
        // Arguments must be read before loadStockList, which passes tradeType and listId to the
        // child list.
        readArguments();
        // The watcher only touches queryPresenter once six characters are entered, which cannot
        // happen before the presenters below are created.
        bindCodeWatcher();
        loadStockList();
        product = new ProductBean();
        bonusTypes = new ArrayList<>();
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        queryPresenter = new Trade602fPresenter(this);
        commitPresenter = new Trade6003Presenter(this);
        // 初始化数据
        stockKeyValuePresenter.loadKeyValues("titles_基金分红方式");
    }

    @OnClick({2131428018, 2131427401, 2131428035})
    public void onClick(View view) {
        // Only the three bound ids reach here; any other id falls through without effect.
        int id = view.getId();
        if (id == R.id.tv_bonus_Type) {// 更改分红方式，需要用户点击确认才能修改分红方式
            showBonusTypeDialog();
        } else if (id == R.id.btn_commit) {
            hideSoftInput();
            checkInputAndConfirm();
        } else if (id == R.id.tv_code_name) {// 显示键盘
            showSoftInputFor(mEtCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        // The event position is compared with this fragment's tradeType so events for another tab
        // are dropped, e.g. tradeType 2 ignores an event at position 1.
        int tabIndex = event.getPosition();
        if (tradeType != tabIndex){
            return;
        }
        // Payloads that are not ProductBean are ignored; setting the code fires codeWatcher, so a
        // six-character code starts the detail query at once.
        if (event.getData() instanceof ProductBean){
            //成功获取到的产品编码和机构代码
            ProductBean data = (ProductBean) event.getData();
            if (data!=null) {
                //填充到输入框
                mEtCode.setText(data.productCode);
                //光标移动到最后一个字符
                mEtCode.setSelection(mEtCode.getText().toString().length());
            }
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops both presenters and clears the code and product labels; showing starts the
        // presenters again.
        if (!hidden) {
            startPresenters();
        } else {
            stopPresenters();
            resetInputs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // EventBus delivery and presenters run only between onResume and onPause; the isRegistered
        // checks keep register and unregister from being repeated.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        stopPresenters();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        startPresenters();
    }

    @Override
    public void showProduct2(ProductBean product) {
        // Stored for submitOrder's orgCode; names longer than 8 characters, e.g. 10, drop to text
        // size 13, while 8 or fewer use 15.
        this.product = product;
        // 将产品名称和机构显示出来，且对名称的显示进行处理
        mTvName.setText(product.productName);
        if (product.productName.length() > 8) {
            mTvName.setTextSize(13.0f);
        } else {
            mTvName.setTextSize(15.0f);
        }
        mTvManager.setText(product.orgCode);
    }

    @Override
    public void showOrderAnswer(OrderAnserBean bean) {
        String message = "";
        // A missing bean or empty orderNo still reports the order as sent, only without a number.
        if (bean==null || TextUtils.isEmpty(bean.orderNo)) {
            message = "委托已发送";
        } else {
            message = "委托已发送，委托编号" + bean.orderNo;
        }
        showTip(message);
        resetInputs();
    }

    //提醒信息
    private void showTip(String str) {
        // Every tip also clears the code field and product labels through resetInputs.
        showDialog(getContext(),"提示",str);
        resetInputs();
    }

    @Override
    public void showError(String msg) {
        showTip(msg);
        resetInputs();
    }

    // 获得分红方式的原始数据
    @Override
    public void showKeyValues(List<TradeListBean> keyValues, String textKey) {
        // Replaces the whole list; until this arrives the dialog and submitOrder see the empty
        // list made in initViews.
        bonusTypes = keyValues;
    }

    /**
     * Traverse all input information
     * 输入框的检测及提交
     */
    private void checkInputAndConfirm() {
        // The code must be exactly 6 characters; "12345" fails and shows a tip, which clears the
        // field before focus returns to it.
        if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
            showTip("产品代码");
            mEtCode.requestFocus();
            return;
        }
        showConfirmDialog();
    }

    /**
     * 初始化状态，清空操作之后的显示状态
     **/
    private void resetInputs() {
        // Clearing the code fires codeWatcher with length 0, which starts no query.
        mEtCode.setText("");
        clearProductInfo();
    }

    private void clearProductInfo() {
        mTvName.setText("");
        mTvManager.setText("");
    }

    /**
     * Read startup parameters
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    /**
     * 设置股票列表信息
     */
    private void loadStockList() {
        // replace puts the list into rl_content in place of any child already there.
        StockListFragment stockListFragment = StockListFragment.newInstance(tradeType, listId);
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, stockListFragment).commit();
    }

    /**
     * 输入框内容监听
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
            // Only a length of exactly 6 queries, upper-cased first, e.g. "ab1234" is sent as
            // "AB1234"; the old name and orgCode labels are cleared so they no longer describe a
            // different code.
            if (s.toString().length() == 6) {
                queryPresenter.queryDetail(s.toString().toUpperCase());
                clearProductInfo();
            }
        }
    };

    private void bindCodeWatcher() {
        mEtCode.addTextChangedListener(codeWatcher);
    }

    /**
     * 开启Presenter监听
     */
    private void startPresenters() {
        // Unlike stopPresenters there are no null checks here, so both presenters must exist
        // before this runs.
        queryPresenter.register();
        commitPresenter.register();
    }

    /**
     * 停止Presenter监听
     */
    private void stopPresenters() {
        // Null checks let this run even if initViews never created the presenters.
        if (queryPresenter != null) {
            queryPresenter.unregister();
        }

        if (commitPresenter != null) {
            commitPresenter.unregister();
        }
    }

    private void showBonusTypeDialog() {
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> item = new ArrayList<>();
        // One sheet item per row, so a sheet position is the same index into bonusTypes.
        for (int i = 0; i < bonusTypes.size(); i++) {
            item.add(new SheetItem(bonusTypes.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("分红方式");
        dialog.setItems(item, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                mTvBonusType.setText(sheetItem.title);
                // Only the position is kept; submitOrder looks up the row by this index.
                bonusTypeIndex = position;
            }
        });
        dialog.show();
    }

    private void showConfirmDialog() {
        // Summary lines use the upper-cased code and the labels exactly as currently displayed.
        List list = new ArrayList<>();
        list.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
        list.add("产品名称：" + mTvName.getText().toString());
        list.add("机构代码：" + mTvManager.getText().toString());
        list.add("分红方式：" + mTvBonusType.getText().toString());
        list.add("");
        list.add("确认委托吗？");
        final DialogUtils dialog = new DialogUtils(getContext(), "分红方式设置", "", list, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitOrder();
            }
        });
    }

    private void submitOrder() {
        // A fresh bean is built rather than reusing product, carrying only the code, dividend
        // method and orgCode.
        ProductBean bean = new ProductBean();
        bean.productCode = mEtCode.getText().toString().toUpperCase();
        // The size check avoids indexing past the list, e.g. an empty list before key values
        // arrive leaves bonusType unset.
        if (bonusTypes.size() > bonusTypeIndex){
            // 获取用户真实选中的分红方式
            bean.bonusType = bonusTypes.get(bonusTypeIndex).stockCode;
        }
        // 记录用户选中的机构代码
        bean.orgCode = product.orgCode;
        commitPresenter.submitOrder(bean);
    }
}
