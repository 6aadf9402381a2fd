/*
 * Shows a list of IPO items in which the user checks rows, enters a price and an amount inside
 * each row's min–max bounds, and submits every checked row as one batch of orders. initViews picks
 * one of two row layouts by tradeType. onResume or onHiddenChanged registers the three presenters
 * and queries the list, which comes back through showIpoItemsList. Row text watchers and
 * MyClickListener write edits straight into the shared IPOItemBean objects, and updateCheckedState
 * recomputes the commit button and the check-all icon from them. Commit runs confirmIfChecked,
 * then showConfirmDialog, then submitOrders, and the order replies collect in resultMessages until
 * showResultDialog can pair them with stockInfos.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0320Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0320View;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade062223Presenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade062223View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.gallenor.base.router.QlgWebOpenService;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three presenters at once: Trade0320Presenter places the batch,
 * Trade062223Presenter loads the list, and Trade0500Presenter is used for per-row quantity
 * queries.
 */
public class GzXjSgIpoFragment extends TradeBaseFragment implements ITrade0320View, ITrade062223View, ITrade0500View {

    @BindView(R2.id.ipolistview)
    ListView ipoLisView;
    @BindView(R2.id.pb)
    ProgressBar mpb;
    @BindView(R2.id.btn_ipo_commit)
    Button mBtnCommit;
    @BindView(R2.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R2.id.iv_ipo_allcheck)
    ImageView mIvAllCheck;
    @BindView(R2.id.xjrlayout)
    View djzjView;
    @BindView(R2.id.tv_djzj)
    TextView tv_djzj;
    @BindView(R2.id.upviewid)
    View upviewid;
    /**
     * Set once in initViews to either xjAdapter or sgAdapter, and every later data refresh of the
     * list goes through it.
     */
    private Adapter<IPOItemBean> listAdapter;
    /**
     * Toggled by the check-all row, but updateCheckedState recomputes it from the items, so it
     * ends up true only when every item is checked.
     */
    private boolean allChecked = false;
    /**
     * Step used by the amount plus and minus buttons; for example, 500 becomes 600 or 400 before
     * clamping.
     */
    private int amountStep = 100;
    private Trade0320Presenter guzPresenter;
    private Trade062223Presenter ipoPresenter;
    private Trade0500Presenter orderPresenter;
    /**
     * Holds one entry per order reply, appended by showOrderResult or showError2 and cleared at
     * the start of submitOrders. Entries are matched by index to stockInfos.
     */
    private List<String> resultMessages;
    /**
     * Taken from the first special stock holder in initViews, and stays null if there are none.
     */
    private String holderCode;
    /**
     * MyClickListener uses adapter positions as indices into this list, so it must hold items in
     * the same order the adapter shows them.
     */
    private List<IPOItemBean> ipoItems;
    /**
     * Rebuilt by every submitOrders call. showResultDialog compares its size with the number of
     * replies.
     */
    private List<TradeStockInfo> stockInfos;
    /**
     * Read from the "trade_type" argument; 900 selects the xjAdapter path, and 903 turns on the
     * frozen-funds total and the 903 titles and tips.
     */
    private int tradeType;
    private KeyboardPriceUtil keyboardUtil;
    /**
     * Count view of the row whose price text last changed. showMessage8 writes into whichever view
     * is stored here when a reply arrives.
     */
    private TextView currentCountView;
    /**
     * Filled by sgAdapter on each bind and cleared only when a non-empty list arrives, so
     * applyCheckAll can repaint icons without rebinding rows.
     */
    private ArrayList<ImageView> checkViews = new ArrayList<>();
    /**
     * Formats the frozen-funds total with two decimals, so 1234.5 becomes "1234.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");

    /**
     * 显示IPO列表
     *
     * @param items ipo列表
     */
    @Override
    public void showIpoItemsList(List<IPOItemBean> items) {
        // An empty reply keeps the previous items and adapter contents; only resetSelections runs.
        if (!items.isEmpty()) {
            // Cleared because the binds triggered by replaceAll add the views again.
            checkViews.clear();
            this.ipoItems = items;
            listAdapter.replaceAll(items);
        }
        // Unchecks every item, then refreshes the button label and the empty-state views.
        resetSelections();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_gz_ipo;
    }

    @Override
    public void initViews() {
        // Must run before the adapter choice below, which depends on tradeType.
        readArguments();
        // Presenters are created here but registered only in fetchData, called from onResume or
        // onHiddenChanged.
        guzPresenter = new Trade0320Presenter(this);
        ipoPresenter = new Trade062223Presenter(this);
        orderPresenter = new Trade0500Presenter(this);
        resultMessages = new ArrayList<>();
        ipoItems = new ArrayList<>();
        // Row binder used when tradeType is 900. Its watchers clamp amount and price at their
        // maxima but do not compute any total.
        Adapter<IPOItemBean> xjAdapter = new Adapter<IPOItemBean>(getContext(), R.layout.ql_item_gz_xj_ipo) {
            @Override
            protected void convert(final AdapterHelper helper, IPOItemBean bean) {
                // Icon is set from bean.checked on every bind because recycled rows may carry
                // another item's state.
                helper.setVisibility(R.id.iv_ipo_check, View.VISIBLE);
                helper.setImageResource(R.id.iv_ipo_check, bean.checked ? R.mipmap.iposelctcheck : R.mipmap.mgkh_radio_uncheck_unable);

                helper.setText(R.id.tv_ipo_stock_name, bean.stockName);
                helper.setText(R.id.tv_ipo_stock_code, bean.stockCode);
                helper.setText(R.id.tv_xjdate, bean.startDate + " 至 " + bean.endDate);
                // Each field is tagged with its bean so the watchers look up the item bound at the
                // time of the edit, not the one that was bound when the watcher was made.
                final EditText et_ipo_amount = (EditText) helper.getView(R.id.et_ipo_amount);
                final EditText et_ipo_price = (EditText) helper.getView(R.id.et_ipo_price);

                et_ipo_amount.setHint("区间:" + bean.minAmount + "-" + bean.maxAmount + "股");
                et_ipo_amount.setTag(bean);
                et_ipo_price.setHint("区间:" + bean.minPrice + "-" + bean.maxPrice + "元");
                et_ipo_price.setTag(bean);

                //数量输入变化，超出上限时回退到上限
                replaceWatcher(et_ipo_amount, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The raw text is stored first and then clamped. For example, with max
                        // "5000", typing 6000 gives 6000 > 5000, so amount becomes "5000". setText
                        // re-enters this watcher with 5000 and does not clamp again. Text that is
                        // not an integer parses to 0, so it is never clamped.
                        IPOItemBean tag = (IPOItemBean) et_ipo_amount.getTag();
                        tag.amount = s.toString();
                        if (TextUtils.isEmpty(s)) {
                            tag.amount = "";
                        } else {
                            if (
                                    parseAmount(tag.amount) > parseAmount(tag.maxAmount)
                                    ) {
                                tag.amount = tag.maxAmount;
                                et_ipo_amount.setText(tag.amount);
                                ToastUtils.showToast(GzXjSgIpoFragment.this.context, "数量不能超出询价数量上限!");
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // The price watcher works in afterTextChanged while the amount watcher uses
                // onTextChanged. Both end up storing the text in the tagged bean.
                replaceWatcher(et_ipo_price, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        IPOItemBean tag = (IPOItemBean) et_ipo_price.getTag();
                        tag.price = s.toString();
                        if (TextUtils.isEmpty(s)) {
                            tag.price = "";
                        } else {
                            // Compared as doubles: with max "9.80", input "10" gives 10.0 > 9.8,
                            // so the field is reset to "9.80" and a toast is shown.
                            if (parsePrice(tag.price) > parsePrice(tag.maxPrice)) {
                                tag.price = tag.maxPrice;
                                et_ipo_price.setText(tag.price);
                                ToastUtils.showToast(GzXjSgIpoFragment.this.context, "价格不能超出询价价格上限!");
                            }
                        }
                    }
                });


                // Watchers are attached before the text is restored, so this setText runs them and
                // writes the same value back into the bean.
                et_ipo_amount.setText(bean.amount);
                if (!TextUtils.isEmpty(bean.price)) {
                    et_ipo_price.setText(bean.price);
                } else {
                    // When min and max price are equal strings, for example "5.00" and "5.00", the
                    // price is prefilled with that value, and the watcher copies it into
                    // bean.price.
                    if (TextUtils.equals(bean.minPrice, bean.maxPrice)) {
                        et_ipo_price.setText(bean.maxPrice);
                    } else
                        et_ipo_price.setText("");
                }

                // New listeners are created on each bind so they capture this bind's position and
                // views.
                helper.setOnClickListener(R.id.iv_ipo_check, new MyClickListener(helper.getPosition(), (ImageView) helper.getView(R.id.iv_ipo_check)));
                helper.setOnClickListener(R.id.tv_ipo_amount_lower, new MyClickListener(helper.getPosition(), et_ipo_amount, null));
                helper.setOnClickListener(R.id.tv_ipo_amount_plus, new MyClickListener(helper.getPosition(), et_ipo_amount, null));
                helper.setOnClickListener(R.id.tv_ipo_price_lower, new MyClickListener(helper.getPosition(), et_ipo_price, null));
                helper.setOnClickListener(R.id.tv_ipo_price_plus, new MyClickListener(helper.getPosition(), et_ipo_price, null));
            }
        };
        // Row binder for every tradeType other than 900. Besides clamping, it keeps the
        // frozen-funds total current and queries a per-row count when the price changes.
        Adapter<IPOItemBean> sgAdapter = new Adapter<IPOItemBean>(getContext(), R.layout.ql_item_gz_sg_ipo) {
            @Override
            protected void convert(final AdapterHelper helper, IPOItemBean item) {
                final ImageView checkView = (ImageView) helper.getView(R.id.iv_ipo_check);
                checkView.setVisibility(View.VISIBLE);
                checkViews.add(checkView);
                checkView.setImageResource(item.checked ? R.mipmap.iposelctcheck : R.mipmap.mgkh_radio_uncheck_unable);
                helper.setText(R.id.tv_ipo_stock_name, item.stockName);
                helper.setText(R.id.tv_ipo_stock_code, item.stockCode);
                final TextView countView = (TextView) helper.getView(R.id.tv_sb_num);
                // The count is blank after each bind until a query reply fills it through
                // showMessage8.
                countView.setText("");
                final EditText et_ipo_amount = (EditText) helper.getView(R.id.et_ipo_amount);
                final EditText et_ipo_price = (EditText) helper.getView(R.id.et_ipo_price);
                et_ipo_amount.setHint("区间:" + item.minAmount + "-" + item.maxAmount + "股");
                et_ipo_amount.setTag(item);
                et_ipo_price.setHint("区间:" + item.minPrice + "-" + item.maxPrice + "元");
                et_ipo_price.setTag(item);

                //数量输入变化，刷新冻结资金并校验上限
                replaceWatcher(et_ipo_amount, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        IPOItemBean tag = (IPOItemBean) et_ipo_amount.getTag();
                        // Clearing the field empties the bean's amount without calling
                        // updateTotal. The shown total is recomputed only on the next non-empty
                        // edit or check change.
                        if (TextUtils.isEmpty(s)) {
                            tag.amount = "";
                        } else {
                            tag.amount = s.toString();
                            // The total is computed before the clamp. When the value is clamped,
                            // the setText below re-enters this watcher and recomputes with the
                            // clamped amount.
                            updateTotal();
                            if (
                                    parseAmount(tag.amount) > parseAmount(tag.maxAmount)
                                    ) {
                                tag.amount = tag.maxAmount;
                                et_ipo_amount.setText(tag.amount);
                                ToastUtils.showToast(GzXjSgIpoFragment.this.context, "数量不能超出申购数量上限!");
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                replaceWatcher(et_ipo_price, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        IPOItemBean tag = (IPOItemBean) et_ipo_price.getTag();
                        if (TextUtils.isEmpty(s)) {
                            tag.price = "";
                        } else {
                            tag.price = s.toString();
                            updateTotal();
                            if (parsePrice(tag.price) > parsePrice(tag.maxPrice)) {
                                tag.price = tag.maxPrice;
                                et_ipo_price.setText(tag.price);
                                ToastUtils.showToast(GzXjSgIpoFragment.this.context, "价格不能超出申购价格上限!");
                            }
                            // For a non-empty price, the 50 ms pause runs on the thread delivering
                            // the text event. The row's count view is then stored before
                            // queryPrice sends the request.
                            if (!TextUtils.isEmpty(tag.price)) {
                                try {
                                    Thread.sleep(50);
                                    currentCountView = countView;
                                    queryPrice(item.stockCode, tag.price);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Restoring a non-empty price here triggers the price watcher, so each bind of a
                // priced row sends a queryPrice request and makes that row the current count view.
                et_ipo_amount.setText(item.amount);
                et_ipo_price.setText(item.price);

                // The "all" button copies the row's shown count into the amount field, where the
                // amount watcher still applies the max clamp.
                helper.setOnClickListener(R.id.tv_sb_all, new MyClickListener(helper.getPosition(), et_ipo_amount, countView));
                helper.setOnClickListener(R.id.iv_ipo_check, new MyClickListener(helper.getPosition(), (ImageView) helper.getView(R.id.iv_ipo_check)));
                helper.setOnClickListener(R.id.tv_ipo_amount_lower, new MyClickListener(helper.getPosition(), et_ipo_amount, null));
                helper.setOnClickListener(R.id.tv_ipo_amount_plus, new MyClickListener(helper.getPosition(), et_ipo_amount, null));
                helper.setOnClickListener(R.id.tv_ipo_price_lower, new MyClickListener(helper.getPosition(), et_ipo_price, null));
                helper.setOnClickListener(R.id.tv_ipo_price_plus, new MyClickListener(helper.getPosition(), et_ipo_price, null));
            }
        };

        // The frozen-funds layout is hidden in 900 mode because only sgAdapter updates tv_djzj.
        if (tradeType == 900) {
            djzjView.setVisibility(View.GONE);
            listAdapter = xjAdapter;
        } else {
            djzjView.setVisibility(View.VISIBLE);
            listAdapter = sgAdapter;
        }
        ipoLisView.setAdapter(listAdapter);
        // The holder account comes from the app-wide account info, and only the first special
        // holder is used.
        List<AccountInfo.StockHolderInfo> specialStockHolders = QlMobileApp
                .getInstance().stockAccountInfo.specialStockHolders;
        if (specialStockHolders != null && !specialStockHolders.isEmpty()) {
            holderCode = specialStockHolders.get(0).holderCode;
        }
    }

    /**
     * 处理全选、申报、更多提示及新股日历的点击
     */
    @OnClick({R2.id.ll_check_all, R2.id.btn_ipo_commit, R2.id.ll_more, R2.id.xgrlView})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ll_check_all) {//全选
            // Toggles and applies without clearing inputs. On an empty list updateCheckedState
            // forces allChecked back to false, so the icon does not stay checked.
            allChecked = !allChecked;
            applyCheckAll(false);
            updateCheckAllIcon();
        } else if (vId == R.id.btn_ipo_commit) {//申报
            // Hides the custom price keyboard, if present, before the button label is checked.
            hideKeyboard();
            confirmIfChecked();
        } else if (vId == R.id.ll_more) {
            String tips = context.getResources().getString(R.string.ipo_gz_xj_tips);
            // Defaults to the 900-style tips and switches to the other text only for 903. Both
            // dialog buttons just dismiss.
            if (tradeType == 903) {
                tips = context.getResources().getString(R.string.ipo_gz_sb_tips);
            }
            final DialogUtils dialogUtils = new DialogUtils(getContext(), "温馨提示", tips, null, true);
            dialogUtils.show();
            dialogUtils.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    dialogUtils.dismiss();
                }

                @Override
                public void onCancel() {
                    dialogUtils.dismiss();
                }
            });
        } else if (vId == R.id.xgrlView) {
            // Opens a web page through the routed QlgWebOpenService, with a fixed title and route.
            ARouter.getInstance().navigation(QlgWebOpenService.class).openWeb(context, "新股日历", "#/hsipo/hstoday", true);
        }
    }

    private void hideKeyboard() {
        if (keyboardUtil != null && keyboardUtil.isKeyboardVisible()) {
            keyboardUtil.hideKeyboard();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible re-registers presenters and reloads the list. Hiding unregisters them,
        // so replies stop reaching this view.
        if (!hidden) {
            fetchData();
            queryIpoList();
        } else {
            cancelPresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters on pause, mirroring onHiddenChanged(true).
        cancelPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden while resuming stays unregistered until onHiddenChanged(false)
        // arrives.
        if (!isHidden()) {
            fetchData();
            queryIpoList();
        }
    }

    /**
     * 显示委托结果
     *
     * @param result 委托应答
     */
    @Override
    public void showOrderResult(OrderAnserBean result) {
        // Restores the progress bar and button, then appends the reply. The dialog appears only
        // once every order in the batch has answered.
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resultMessages.add("委托成功,合约编号：" + result.contractNo);
        showResultDialog();
    }

    /**
     * 显示查询到的可申报数量
     *
     * @param result 数量
     */
    @Override
    public void showMessage8(String result) {
        // A numeric reply such as "1500" is shown as is. Anything that Long.parseLong rejects
        // shows "0". With no stored view, the reply is dropped.
        if (currentCountView != null) {
            try {
                long count = Long.parseLong(result);
                currentCountView.setText(String.valueOf(count));
            } catch (Exception e) {
                currentCountView.setText("0");
            }
        }
    }

    @Override
    public void showError2(String error) {
        // Errors count as replies, taking the same slot in resultMessages as a success would.
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resultMessages.add(error);
        showResultDialog();
    }

    // 按输入价格查询可申报数量
    private void queryPrice(String code, String num) {
        // Builds a single-stock request from the row's code and price with fixed order type and
        // trade type, and sends it through orderPresenter with 903. The row it belongs to was
        // stored in currentCountView by the caller.
        TradeStockInfo stockInfo = new TradeStockInfo();
        stockInfo.stockCode = code;
        stockInfo.price = num;
        stockInfo.orderType = 5;
        stockInfo.holderAccount = holderCode;
        stockInfo.tradeType = String.valueOf(225);
        orderPresenter.submitStockTrade(stockInfo, 903);
    }

    public static GzXjSgIpoFragment newInstance(int tradeType) {
        // The trade type travels in the arguments so readArguments can read it back after the
        // fragment is recreated.
        GzXjSgIpoFragment fragment = new GzXjSgIpoFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle extras = getArguments();
        // Without arguments, tradeType stays 0 and the fragment takes the non-900 path.
        if (extras != null) {
            tradeType = extras.getInt("trade_type");
        }
    }

    private void fetchData() {
        // All three presenters are registered together, and cancelPresenters unregisters the same
        // three.
        guzPresenter.register();
        ipoPresenter.register();
        orderPresenter.register();
    }

    private void queryIpoList() {
        // 900 mode loads records and other modes load details. Both are expected to answer through
        // showIpoItemsList.
        if (tradeType == 900) {
            ipoPresenter.queryRecords();
        } else {
            ipoPresenter.queryDetails();
        }
    }

    private void updateCheckAllIcon() {
        mIvAllCheck.setImageResource(allChecked ? R.mipmap.iposelctcheck : R.mipmap.mgkh_radio_uncheck_unable);
    }

    /**
     * Sets every item to allChecked, optionally wiping price and amount, then repaints the tracked
     * check views and recomputes the button. In 900 mode the rows are redrawn through the adapter
     * because checkViews is filled only by sgAdapter. Otherwise a redraw is needed only when
     * inputs were cleared.
     */
    private void applyCheckAll(boolean clearInput) {
        for (IPOItemBean item : ipoItems) {
            item.checked = allChecked;
            if (clearInput) {
                item.price = "";
                item.amount = "";
            }
        }
        for (ImageView imageView : checkViews) {
            if (allChecked) {
                imageView.setImageResource(R.mipmap.iposelctcheck);
            } else {
                imageView.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
            }
        }
        updateCheckedState();
        if (tradeType == 900 || clearInput) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unchecks items without touching their inputs or the icons already drawn, then recomputes the
     * button and empty state.
     */
    private void resetSelections() {
        for (IPOItemBean item : ipoItems) {
            item.checked = false;
        }
        updateCheckedState();

    }

    private void updateCheckedState() {
        int checkedCount = 0;
        // 903 mode counts through updateTotal, which also refreshes the frozen-funds text. Other
        // modes just count checked items.
        if (tradeType == 903) {
            checkedCount = updateTotal();
        }else {
            for (int i = 0 ; i < ipoItems.size() ; i++) {
                if (ipoItems.get(i).checked) {
                    checkedCount++;
                }
            }
        }
        // For example, 3 checked rows give "一键申报3只" on a red background, and 0 gives the plain
        // label with the dark background.
        if (checkedCount > 0) {
            mBtnCommit.setText("一键申报" + checkedCount + "只");
            mBtnCommit.setBackgroundResource(R.drawable.btn_red_full);
        } else {
            mBtnCommit.setText("一键申报");
            mBtnCommit.setBackgroundResource(R.drawable.btn_black_light_full);
        }
        // The empty-state view replaces the list only when there are no items at all.
        if (ipoItems.isEmpty() && checkedCount == 0) {
            allChecked = false;
            upviewid.setVisibility(View.VISIBLE);
            ipoLisView.setVisibility(View.GONE);
        } else {
            // For example, 4 of 4 checked gives true and 3 of 4 gives false.
            allChecked = checkedCount == ipoItems.size() - 0;
            upviewid.setVisibility(View.GONE);
            ipoLisView.setVisibility(View.VISIBLE);
        }
        updateCheckAllIcon();
    }
    /**
     * Sums price times amount over checked rows that have both values, parsing the amount as a
     * double too. For example, price "12.50" with amount "400" adds 5000.00. The count it returns
     * includes checked rows without inputs.
     */
    private int updateTotal(){
        double total = 0;
        int checkedCount = 0;
        for (int i = 0 ; i < ipoItems.size(); i++) {
            if (ipoItems.get(i).checked) {
                String priceStr = ipoItems.get(i).price;
                String amountStr = ipoItems.get(i).amount;
                if(!TextUtils.isEmpty(priceStr) && !TextUtils.isEmpty(amountStr)) {
                    total += parsePrice(priceStr) * parsePrice(amountStr);
                }
                checkedCount++;
            }
        }
        tv_djzj.setText(moneyFormat.format(total) + "元");
        return checkedCount;
    }

    private void confirmIfChecked() {
        // Relies on updateCheckedState setting the label to exactly "一键申报" when no row is
        // checked, so this text comparison is the only "nothing selected" test; changing either
        // label string without the other lets an empty submission through to the confirm dialog.
        if(mBtnCommit.getText().toString().equals("一键申报")){
            return;
        }
        showConfirmDialog();
    }

    /**
     * 显示交易确认对话框
     */
    private void showConfirmDialog() {
        // Walks the checked rows in order and stops at the first one missing input, checking the
        // price before the amount, so a row missing both reports the price. Only "" and the exact
        // text "0" count as missing, so "0.00" passes.
        List<String> showt = new ArrayList<>();
        for (int i = 0; i < ipoItems.size(); i++) {
            if (ipoItems.get(i).checked) {
                boolean isEmpty = TextUtils.isEmpty(ipoItems.get(i).amount)
                        || TextUtils.equals(ipoItems.get(i).amount, "0");
                boolean isEmpty1 = TextUtils.isEmpty(ipoItems.get(i).price)
                        || TextUtils.equals(ipoItems.get(i).price, "0");
                if (isEmpty || isEmpty1) {
                    if (isEmpty1) {
                        showDialog(context, "提示", ipoItems.get(i).stockName + ": 请输入价格!");
                        return;
                    }
                    if (isEmpty) {
                        showDialog(context, "提示", ipoItems.get(i).stockName + ": 请输入数量!");
                        return;
                    }
                } else {
                    // Each complete row adds five lines to the dialog: code, name, price, amount
                    // and a blank separator.
                    showt.add("代码：" + ipoItems.get(i).stockCode);
                    showt.add("名称：" + ipoItems.get(i).stockName);
                    showt.add("价格：" + ipoItems.get(i).price);
                    showt.add("数量：" + ipoItems.get(i).amount);
                    showt.add("");
                }

            }
        }
        showt.add("您是否确认以上申报?");
        String title = "一键询价申报确认";
        if (tradeType == 903) {
            title = "一键申购申报确认";
        }
        DialogUtils dialogUtils = new DialogUtils(getContext(), title, "", showt, false);
        dialogUtils.show();
        final DialogUtils finalDialogUtils = dialogUtils;
        // Submission hangs off onCancel, while onConfirm only dismisses; which button fires which
        // callback is decided inside DialogUtils. The button stays disabled until a reply
        // re-enables it.
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                finalDialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitOrders();
            }
        });

    }

    private void submitOrders() {
        // Rows are filtered by the same rules as the confirm dialog, so exactly the rows listed
        // there are sent.
        resultMessages.clear();
        stockInfos = new ArrayList<>();

        // Trade type code and sub-code are fixed per mode, and only 903 switches to the second
        // pair.
        int typeCode = 224;
        String typeCode2 = "6";
        if (tradeType == 903) {
            typeCode = 225;
            typeCode2 = "7";
        }
        for (IPOItemBean bean : ipoItems) {
            // 只提交已勾选并在确认框中列出的项目
            if (!bean.checked) {
                continue;
            }
            boolean isEmpty = TextUtils.isEmpty(bean.amount) || TextUtils.equals(bean.amount, "0");
            boolean isEmpty1 = TextUtils.isEmpty(bean.price) || TextUtils.equals(bean.price, "0");
            if (isEmpty || isEmpty1) {
                continue;
            }
            TradeStockInfo stockInfo = new TradeStockInfo();
            stockInfo.stockCode = bean.stockCode;
            stockInfo.stockName = bean.stockName;
            stockInfo.holderAccount = holderCode;
            stockInfo.orderType = 5;
            stockInfo.amount = bean.amount;
            stockInfo.price = bean.price;
            stockInfo.tradeType = String.valueOf(typeCode);
            stockInfo.tradeSubCode = typeCode2;
            stockInfos.add(stockInfo);
        }
        // The whole list goes out in one call, and every order is expected to answer through
        // showOrderResult or showError2.
        guzPresenter.placeOrders(stockInfos, tradeType);
    }

    /**
     * 显示请求结果对话框
     */
    private void showResultDialog() {
        // Waits until the reply count equals the batch size; for example, with 3 orders the dialog
        // opens on the third reply. It pairs the i-th reply received with the i-th order built.
        if (resultMessages.isEmpty()) {
            return;
        }
        if (resultMessages.size() == stockInfos.size()) {
            List<String> showt = new ArrayList<>();
            for (int i = 0; i < stockInfos.size(); i++) {
                showt.add(stockInfos.get(i).stockCode + "(" + stockInfos.get(i).stockName + ")");
                showt.add(resultMessages.get(i));
                showt.add("");
            }
            String title = "提示";
            DialogUtils dialogUtils = new DialogUtils(getContext(), title, "", showt, true);
            dialogUtils.show();
            final DialogUtils finalDialogUtils = dialogUtils;
            dialogUtils.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    finalDialogUtils.dismiss();
                }

                @Override
                public void onCancel() {
                    // Closing through onCancel unchecks every item and wipes all prices and
                    // amounts, while onConfirm only dismisses.
                    setAllCheckedAndClear(false);
                }
            });
        }

    }

    private void setAllCheckedAndClear(Boolean b) {
        // Sets the flag before applyCheckAll, which copies it into every item and passes true to
        // clear the inputs.
        allChecked = b;
        applyCheckAll(true);
    }

    private void cancelPresenters() {
        // Null checks let this run whether or not initViews has created the presenters.
        if (guzPresenter != null) guzPresenter.unregister();
        if (ipoPresenter != null) ipoPresenter.unregister();
        if (orderPresenter != null) orderPresenter.unregister();
    }

    private void replaceWatcher(EditText editText, TextWatcher watcher) {
        // The previous watcher is stored as a keyed tag under the field's own id, separate from
        // the bean stored with plain setTag. Removing it first keeps a recycled EditText from
        // stacking watchers bound to older rows.
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        editText.setTag(editText.getId(), watcher);
        editText.addTextChangedListener(watcher);
    }

    private double parsePrice(String number) {
        // Empty input gives 0, and unparseable text is logged and also gives 0. For example,
        // "12.5" gives 12.5 and "1.2.3" gives 0.
        if (TextUtils.isEmpty(number)) {
            return 0f;
        }
        double f = 0.0f;
        try {
            f = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return f;
    }

    private int parseAmount(String amount) {
        // Returns 0 for empty text, decimals or values beyond int range; for example, "1500" gives
        // 1500 and "1.5" gives 0, so the max check never fires for such input.
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        int result = 0;
        try {
            result = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * One listener per clickable view in a row. The first constructor serves the check icon; the
     * second serves an input field plus an optional count view. onClick dispatches on the clicked
     * view's id, using the position captured at bind time.
     */
    private class MyClickListener implements View.OnClickListener {
        TextView countView;
        int position;
        EditText editText;
        ImageView checkView;
        MyClickListener(int position, ImageView checkView){
            this.position = position;
            this.checkView = checkView;
        }
        MyClickListener(int position, EditText editText, TextView countView) {
            this.position = position;
            this.editText = editText;
            this.countView = countView;
        }

        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.iv_ipo_check) {
                // Flips the item's flag, repaints its icon and recomputes the button, count and
                // check-all state.
                boolean a = ipoItems.get(position).checked;
                ipoItems.get(position).checked = !a;
                if (ipoItems.get(position).checked) {
                    checkView.setImageResource(R.mipmap.iposelctcheck);
                } else {
                    checkView.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                }
                updateCheckedState();

            } else if (i == R.id.tv_ipo_amount_lower) {
                // Empty text starts at minAmount. Otherwise one step is subtracted and the result
                // clamped at the minimum: with min 500, text 550 gives 450, so "500"; text 900
                // gives "800". Unparseable text leaves the bean's amount unchanged.
                IPOItemBean itemBean = ipoItems.get(position);
                String amount = editText.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    itemBean.amount = itemBean.minAmount;
                } else {
                    long result = 0;
                    try {
                        result = Long.parseLong(amount);
                        result -= amountStep;
                        if (result <= Long.parseLong(itemBean.minAmount)) {
                            itemBean.amount = itemBean.minAmount;
                        }else {
                            itemBean.amount = String.valueOf(result);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Setting the text fires the amount watcher, which stores the value again in the
                // tagged bean.
                editText.setText(itemBean.amount);

            } else if (i == R.id.tv_ipo_amount_plus) {
                // Mirrors the minus button: with max 1000, text 950 gives 1050, so "1000"; empty
                // text also starts at minAmount.
                IPOItemBean itemBean = ipoItems.get(position);
                String amount = editText.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    itemBean.amount = itemBean.minAmount;
                } else {
                    long result = 0;
                    try {
                        result = Long.parseLong(amount);
                        result += amountStep;
                        if (result >= Long.parseLong(itemBean.maxAmount)) {
                            itemBean.amount = itemBean.maxAmount;
                        } else {
                            itemBean.amount = String.valueOf(result);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                editText.setText(itemBean.amount);

            } else if (i == R.id.tv_ipo_price_lower) {
                // The stepped value from NumConverter.decrease is clamped at minPrice. A parse
                // failure sets the price to "0", which the confirm dialog treats as missing.
                IPOItemBean itemBean = ipoItems.get(position);
                String priceStr = editText.getText().toString();
                if (TextUtils.isEmpty(priceStr)) {
                    itemBean.price = itemBean.minPrice;
                } else {
                    double result = 0;
                    try {
                        priceStr = NumConverter.decrease(priceStr, 2);
                        result = Double.parseDouble(priceStr);
                        if (result <= Double.parseDouble(itemBean.minPrice)) {
                            itemBean.price = itemBean.minPrice;
                        }else {
                            itemBean.price = priceStr;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        itemBean.price = "0";
                    }
                }
                editText.setText(itemBean.price);
            } else if (i == R.id.tv_ipo_price_plus) {
                // The stepped value from NumConverter.increase is clamped at maxPrice. Empty text
                // starts at minPrice, as with the minus button.
                IPOItemBean itemBean = ipoItems.get(position);
                String priceStr = editText.getText().toString();
                if (TextUtils.isEmpty(priceStr)) {
                    itemBean.price = itemBean.minPrice;
                } else {
                    double result = 0;
                    try {
                        priceStr = NumConverter.increase(priceStr, 2);
                        result = Double.parseDouble(priceStr);
                        if (result >= Double.parseDouble(itemBean.maxPrice)) {
                            itemBean.price = itemBean.maxPrice;
                        } else {
                            itemBean.price = priceStr;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        itemBean.price = "0";
                    }
                }
                editText.setText(itemBean.price);
            }else if (i == R .id.tv_sb_all) {
                // Copies the count view's text as shown, which may be blank before a query reply
                // arrives.
                editText.setText(countView.getText());
            }
        }
    }

}
