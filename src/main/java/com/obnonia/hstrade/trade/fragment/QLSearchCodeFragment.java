/*
 * Lets the user search for a security by code and hands the chosen one back through EventBus. Each
 * edit cancels the pending quote request 11 and starts a new search whose stock types depend on
 * tradeType; showStockList then filters the results into stockList, which feeds the list.
 * stockList is shared by the list, the row click and the keyboard's confirm key, and each of those
 * posts a StockChangeEvent. A row click and confirm then call closeSearch, which pops the fragment
 * and posts SearchCodeBackEvent, as a released back key does. A custom keyboard stands in for the
 * system one and is shown or hidden as the system input method appears or goes.
 */
package com.obnonia.hstrade.trade.fragment;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.trade.event.SearchCodeBackEvent;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq11View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.KeyboardUtil;
import com.gallenor.base.utils.SoftInputControler;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QLSearchCodeFragment extends TradeBaseFragment implements IHq11View {

    private static final String TAG = QLSearchCodeFragment.class.getSimpleName();
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.lv_code)
    ListView mLvCode;
    @BindView(R2.id.tv_code_not_fund)
    TextView mTvCodeError;
    @BindView(R2.id.keyboard_view)
    KeyboardView keyboardView;
    /**
     * Fetched through ARouter in initViews only while still null, so a second initViews keeps the
     * same service.
     */
    private QlgSdkGetHqService hqService = null;
    private Adapter<StockInfo> stockAdapter;
    /**
     * Holds the filtered search results in display order, so list positions and index 0 map
     * straight onto it.
     */
    private List<StockInfo> stockList = new ArrayList<>();
    /**
     * Stays 0 when no arguments were set, which selects the six-character limit and the default
     * stock types {1, 2, 20}.
     */
    private int tradeType;
    private KeyboardUtil keyboardUtil;
    /**
     * Lets the anonymous listeners pass the fragment to KeyboardUtil, where this would mean the
     * listener itself.
     */
    private TradeBaseFragment tradeFragment;
    private SoftInputControler softInputControler;

    /**
     * Reset to false in closeSearch.
     */
    public boolean searching = false;

    /**
     * Arguments are set only for a non-empty code. getArguments() can therefore be null, and
     * readArguments then leaves tradeType at 0.
     */
    public static QLSearchCodeFragment newInstance(String code) {
        QLSearchCodeFragment fragment = new QLSearchCodeFragment();
        if (!TextUtils.isEmpty(code)) {
            Bundle args = new Bundle();
            args.putString("stockCode", code);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Unlike newInstance, always sets arguments, so tradeType is read even when code is empty.
     */
    public static QLSearchCodeFragment newInstanceForTrade(String code, int tradeType) {
        QLSearchCodeFragment fragment = new QLSearchCodeFragment();
        Bundle args = new Bundle();
        args.putInt("tradeType", tradeType);
        if (!TextUtils.isEmpty(code)) {
            args.putString("stockCode", code);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The view must be focusable in touch mode and hold focus for its key listener to receive the
     * back key; onResume calls this each time, so focus is taken again after every resume.
     */
    private void initBackKeyListener() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key closes the search and is consumed; every other
                // event returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP) {


                    if (keyCode == KeyEvent.KEYCODE_BACK) {


                        closeSearch();
                        return true;
                    }
                }
                return false;
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_search_code;
    }


    @Override
    protected void initViews() {
        tradeFragment = this;

        if (hqService == null)
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        // Keeps the two keyboards exclusive: the custom keyboard hides when the system soft input
        // appears and shows again when it goes.
        softInputControler = new SoftInputControler(getActivity(), new SoftInputControler.SoftInputListener() {
            @Override
            public void onSoftInputShow() {
                keyboardUtil.hideKeyboard();
            }

            @Override
            public void onSoftInputHide() {

                keyboardUtil.showKeyboard();
            }
        });
        // The listener is added to the activity's decor view, which outlives the fragment's own
        // views, so onDestroy removes the same listener.
        getActivity().getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(softInputControler.getGlobalLayoutListener());
        keyboardUtil = new KeyboardUtil(tradeFragment, mEtCode, keyboardView);
        // Keeps the system keyboard off the code field so that only the custom keyboard types into
        // it.
        keyboardUtil.hideSystemKeyboard();
        mEtCode.setCursorVisible(true);
        mEtCode.setLongClickable(false);
        keyboardUtil.showKeyboard();
        // Returns false so the EditText still handles the touch itself, for example to place the
        // cursor, after the custom keyboard is shown.
        mEtCode.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(tradeFragment, mEtCode, keyboardView);
                    keyboardUtil.hideSystemKeyboard();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
                return false;
            }
        });
        // Confirm posts a StockChangeEvent and then closes the search whatever was typed.
        keyboardUtil.setOnConfirmClickListener(new KeyboardUtil.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // these trade types take codes of at most five characters, all others at most six
                if (tradeType == 113 || tradeType == 114 ||
                        tradeType == 191 || tradeType == 182 ||
                        tradeType == 184 || tradeType == 185 ||
                        tradeType == 117 || tradeType == 116) {

                    // For tradeType 113 with text "600", the first search result is posted if one
                    // exists; text "123456" has six characters and falls to the else branch.
                    if (mEtCode.getText().toString().length() <= 5 && mEtCode.getText().toString().length() > 0) {
                        // With no results, the typed text is posted as the code with market 0 and
                        // an empty name.
                        if (stockList.size() == 0) {
                            EventBus.getDefault().post(new StockChangeEvent(mEtCode.getText().toString(),
                                    (byte) 0, "", tradeType));
                        } else {
                            StockInfo stockInfoTemp = stockList.get(0);
                            EventBus.getDefault().post(new StockChangeEvent(stockInfoTemp.stockCode, stockInfoTemp.market,
                                    stockInfoTemp.stockName, tradeType, (byte) stockInfoTemp.mSubType));

                        }
                    } else {
                        // Text that is empty or longer than the limit is posted as typed, with
                        // market 0 and an empty name.
                        EventBus.getDefault().post(new StockChangeEvent(mEtCode.getText().toString(), (byte) 0, "", tradeType));
                    }
                } else {
                    if (mEtCode.getText().toString().length() <= 6 && mEtCode.getText().toString().length() > 0) {
                        if (stockList.size() == 0) {
                            EventBus.getDefault().post(new StockChangeEvent(mEtCode.getText().toString(),
                                    (byte) 0, "", tradeType));
                        } else {
                            StockInfo stockInfoTemp = stockList.get(0);
                            EventBus.getDefault().post(new StockChangeEvent(stockInfoTemp.stockCode, stockInfoTemp.market,
                                    stockInfoTemp.stockName, tradeType, (byte) stockInfoTemp.mSubType));
                        }
                    } else {
                        EventBus.getDefault().post(new StockChangeEvent(mEtCode.getText().toString(), (byte) 0, "", tradeType));
                    }
                }

                closeSearch();
            }
        });
        mEtCode.addTextChangedListener(textWatcher);
        setupListView();
        // tradeType is read last. Only the listeners read it, and they run after initViews
        // returns.
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("tradeType");
        }
    }

    private void setupListView() {
        // Each row shows code and name; addSelf is INVISIBLE rather than GONE, so it still takes
        // up its space.
        stockAdapter = new Adapter<StockInfo>(getContext(), new int[]{R.layout.ql_item_listview_selfcode}) {
            @Override
            protected void convert(AdapterHelper helper, StockInfo bean) {
                helper.setText(R.id.tv_zqdm, bean.stockCode);
                helper.setText(R.id.tv_zqmc, bean.stockName);
                helper.setVisibility(R.id.addSelf, View.INVISIBLE);
            }
        };

        mLvCode.setAdapter(stockAdapter);
        mLvCode.setOnItemClickListener(onItemClickListener);
        // Returns false so scrolling and row clicks still work after the custom keyboard is
        // hidden.
        mLvCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.hideKeyboard();
                return false;
            }
        });
    }

    /**
     * position indexes stockList directly, which holds because the adapter was filled from that
     * same list.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            StockInfo stockInfoTemp = stockList.get(position);
            EventBus.getDefault().post(new StockChangeEvent(stockInfoTemp.stockCode,
                    stockInfoTemp.market, stockInfoTemp.stockName, tradeType, (byte) stockInfoTemp.mSubType));
            closeSearch();
        }
    };

    /**
     * Shared exit for the back key, confirm and row click. SearchCodeBackEvent carries tradeType
     * so listeners can tell which search was closed.
     */
    private void closeSearch() {
        getFragmentManager().popBackStack();
        searching = false;
        EventBus.getDefault().post(new SearchCodeBackEvent(tradeType));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that initViews added to the decor view.
        getActivity().getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(softInputControler.getGlobalLayoutListener());
    }

    @Override
    public void onPause() {
        super.onPause();
        QlgLog.debug(TAG, "showHq11Info .....cancelRequest 11", new Object[0]);
        // Uses the same request id 11 that the search uses, so no results arrive while the
        // fragment is paused.
        hqService.cancelRequest(11);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes focus and the back-key listener again each time the fragment resumes.
        initBackKeyListener();
    }

    @Override
    public void showStockList(List<StockInfo> list) {
        QlgLog.debug(TAG, "showHq11Info .....", new Object[0]);
        // A null list leaves the earlier results both in stockList and on screen.
        if (list == null) {
            return;
        }
        stockList.clear();
        // leave out sub-types 1 and 7
        for (StockInfo stockInfo : list) {
            if (stockInfo.mSubType != 1 && stockInfo.mSubType != 7) {
                stockList.add(stockInfo);
            }
        }
        // stockList is rebuilt before replaceAll, so the adapter, confirm and row clicks all see
        // the same filtered list.
        stockAdapter.replaceAll(stockList);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the field cancels the pending search and clears the visible rows.
            if (TextUtils.isEmpty(s.toString())) {
                hqService.cancelRequest(11);
                stockAdapter.clear();
                return;
            }
            // Default types for trade types not named below. For example, tradeType 191 searches
            // type 22 only, and 1573 searches type 20 only.
            byte stockTypes[] = {1, 2, 20};
            if (tradeType == 113 ||
                    tradeType == 114 ||
                    tradeType == 117 ||
                    tradeType == 116) {
                stockTypes = new byte[]{17};
            } else if (tradeType == 191 ||
                    tradeType == 182 ||
                    tradeType == 185 ||
                    tradeType == 184) {
                stockTypes = new byte[]{22};
            } else if (tradeType == 1573 || tradeType == 1574) {
                stockTypes = new byte[]{20};
            }

            // Cancels request 11 before starting the next one, so results for an older query don't
            // arrive after newer typing.
            hqService.cancelRequest(11);
            hqService.requestStockSearch(s.toString(), QLSearchCodeFragment.this, stockTypes);
        }
    };


}
