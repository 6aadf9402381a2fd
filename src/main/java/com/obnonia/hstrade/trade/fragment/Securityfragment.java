/*
 * Shows an editable form of account fields and submits the changes. initViews loads the row
 * definitions through StockKeyValuePresenter; showKeyValues stores them in tradeList and asks
 * Trade0120Presenter for the account data; onResult copies each row's field into its placeholder
 * and builds or refreshes the list. Edits are written back into the same beans, and commit
 * validates them before Trade0121Presenter submits tradeList; a successful answer queries again.
 * Presenters are registered in onResume and unregistered in onPause.
 */
package com.obnonia.hstrade.trade.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.presenter.Trade0120Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0121Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.ITrade0120View;
import com.obnonia.hstrade.trade.view.ITrade0121View;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Securityfragment extends TradeBaseFragment implements IStockKeyValueView, ITrade0120View, ITrade0121View {
    private static final String TAG = Securityfragment.class.getSimpleName();
    @BindView(R2.id.listview)
    ListView mListView;

    private Trade0120Presenter queryPresenter;
    private Trade0121Presenter submitPresenter;
    private StockKeyValuePresenter stockKeyValuePresenter;

    /**
     * Read from the "trade_type" argument and passed to both the query and the submit presenter.
     */
    private int tradeType;
    private Adapter<TradeListBean> tradeAdapter;
    /**
     * Each bean's stockCode is a numeric field id, date is the label and placeholder is the
     * current value; the adapter and both presenters share these same beans.
     */
    private List<TradeListBean> tradeList;
    private ArrayAdapter occuTypeAdapter;

    public static Securityfragment newInstance(int tradeType) {
        Securityfragment fragment = new Securityfragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_rzrq_security;
    }

    @Override
    protected void initViews() {
        // Reads tradeType before the presenters exist, so every query and submit uses it.
        readArguments();
        tradeList = new ArrayList<>();
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        queryPresenter = new Trade0120Presenter(this);
        submitPresenter = new Trade0121Presenter(this);
        // Starts the load chain: showKeyValues, then refreshAccount, then onResult fills the rows.
        stockKeyValuePresenter.loadKeyValues("titles_修改客户资料");
    }

    private void submitTrade() {
        submitPresenter.submitTradeList(tradeType, tradeList);
    }


    @OnClick({R2.id.btn_commit, R2.id.btn_query})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_query) {
            // A query reloads the account data into the existing rows through onResult.
            queryPresenter.refreshAccount(tradeType);
        } else if (id == R.id.btn_commit) {
            // Commit goes through the checks in checkEmailAndSubmit, which submits only if they
            // pass.
            checkEmailAndSubmit();
        }
    }

    private void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }


    /**
     * Does nothing, with no message, when the list is null or empty.
     */
    private void checkEmailAndSubmit() {
        if (tradeList != null && tradeList.size() > 0) {
            for (int i = 0; i < tradeList.size(); i++) {
                // stockCode must parse as an int here.
                int stockCode = Integer.parseInt(tradeList.get(i).stockCode);
                String placeholder = tradeList.get(i).placeholder;
                // 154 holds the e-mail address
                if (stockCode == 154 && !TextUtils.isEmpty(placeholder)) {
                    Pattern pattern = Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$");
                    Matcher matcher = pattern.matcher(placeholder);
                    if (!matcher.matches()) {
                        showMessage("请输入正确的邮箱地址");
                        return;
                    }
                }

                // Fields 257 and 176 are disabled for editing and always sent empty. Rows before a
                // failing e-mail row are already blanked when the method returns early.
                if (stockCode == 257 || stockCode == 176) {
                    tradeList.get(i).placeholder = "";
                }
            }
            submitTrade();
        }
    }

    @Override
    public void showOrderAnswer(OrderAnserBean answer) {
        showMessage("修改成功");
        // Reloads the fields so the list shows the values as stored after the change.
        queryPresenter.refreshAccount(tradeType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null checks cover a pause before initViews has created the presenters.
        if (queryPresenter != null)
            queryPresenter.unregister();
        if (submitPresenter != null)
            submitPresenter.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays unregistered until it is resumed while visible.
        if (!isHidden()) {
            queryPresenter.register();
            submitPresenter.register();
        }
    }

    @Override
    public void showKeyValues(List<TradeListBean> keyValueBeanList, String isAllList) {
        // Replaces the list, so beans shown earlier are no longer the ones that get edited or
        // submitted.
        tradeList = keyValueBeanList;
        queryPresenter.refreshAccount(tradeType);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
        }
    }

    private void setupAdapter() {

        // Both adapters are built on the first call only; later calls only swap the data.
        if (occuTypeAdapter == null) {
            occuTypeAdapter = new ArrayAdapter(context, R.layout.ql_occu_type_spinner, occuTypeValues);
        }

        if (tradeAdapter == null) {
            tradeAdapter = new Adapter<TradeListBean>(context, new int[]{R.layout.ql_item_rzrq_security}) {
                @Override
                protected void convert(AdapterHelper helper, final TradeListBean bean) {
                    helper.setText(R.id.tv_name, bean.date);
                    final EditText text = (EditText) helper.getView(R.id.et_data);
                    final Spinner spinner = (Spinner) helper.getView(R.id.occu_type_spinner);
                    // Watchers and listeners read the bean back from the view's tag, so an edit
                    // goes to the bean the view is bound to at that moment.
                    text.setTag(bean);
                    spinner.setTag(bean);
                    int stock = Integer.parseInt(bean.stockCode);
                    // Fields 155 and 156 allow 11 characters, 153 allows 6, and all others 500.
                    if (stock == 155 || stock == 156) {
                        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    } else if (stock == 153) {
                        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    } else {
                        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                    }

                    if (stock == 150 || stock == 161 ||
                            stock == 257 || stock == 176) {
                        text.setEnabled(false);
                    } else {
                        text.setEnabled(true);
                    }

                    // 164 is picked from the occupation type list instead of typed
                    if (bean.stockCode.equals(String.valueOf(164))) {
                        spinner.setVisibility(View.VISIBLE);
                        text.setVisibility(View.GONE);
                        spinner.setAdapter(occuTypeAdapter);
                        // After onResult, placeholder holds an occupation value, which picks the
                        // spinner index. Once the listener runs it holds the matching name
                        // instead, which picks the index on a later bind and is what gets
                        // submitted.
                        int selectIndex = occuTypeNames.indexOf(bean.placeholder);
                        if (selectIndex < 0) {
                            selectIndex = indexOfValue(bean.placeholder);
                        }
                        spinner.setSelection(selectIndex);
                        // Selecting a position stores the name for that position's value in the
                        // bound bean, and that name is what submitTrade sends.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                TradeListBean tag = (TradeListBean) spinner.getTag();
                                tag.placeholder = getNameByValue(getValueAt(position));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        spinner.setVisibility(View.GONE);
                        text.setVisibility(View.VISIBLE);
                        // Writes each keystroke straight into the bean, so tradeList always holds
                        // the edited values when commit runs.
                        text.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                TradeListBean tag = (TradeListBean) text.getTag();
                                tag.placeholder = s.toString();
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // A placeholder containing "---" is shown as empty, with a hint chosen by
                        // row position.
                        if (!TextUtils.isEmpty(bean.placeholder)) {
                            helper.setText(R.id.et_data, bean.placeholder.contains("---") ? "" : bean.placeholder);
                            if (bean.placeholder.contains("---")) {
                                setHintByType(helper.getPosition(), text);
                            } else {
                                helper.setText(R.id.et_data, bean.placeholder);
                            }
                        } else {
                            helper.setText(R.id.et_data, "");
                            setHintByType(helper.getPosition(), text);
                        }
                    }
                }
            };
            // The ListView gets the adapter only if rows exist on that first call; otherwise it
            // stays without one, and later calls only go through replaceAll.
            if (tradeList != null && tradeList.size() > 0) {
                tradeAdapter.addAll(tradeList);
                mListView.setAdapter(tradeAdapter);
            }
        } else {
            tradeAdapter.replaceAll(tradeList);
        }
    }

    /**
     * The hint is chosen by list position, not by field id: the row at position 4 shows the e-mail
     * hint. Positions 7 and 9 get a blank hint, and positions past 9 keep their existing hint,
     * though the hint color is still set.
     */
    private void setHintByType(int type, EditText text) {
        if (text != null) {
            switch (type) {
                case 0:
                    text.setHint("请输入账号姓名");
                    break;
                case 1:
                    text.setHint("请输入身份证号码");
                    break;
                case 2:
                    text.setHint("请输入联系地址");
                    break;
                case 3:
                    text.setHint("请输入邮政编码");
                    break;
                case 4:
                    text.setHint("请输入邮箱地址");
                    break;
                case 5:
                    text.setHint("请输入电话号码");
                    break;
                case 6:
                    text.setHint("请输入手机号码");
                    break;
                case 7:
                case 9:
                    text.setHint(" ");
                    break;
                case 8:
                    text.setHint("请输入职业信息");
                    break;
            }
            text.setHintTextColor(getResources().getColor(R.color.qlColorTextHint));
        }
    }

    @Override
    public void onResult(MDBFNew mdbf) {
        // Only the first record is read, and each row takes the field whose index is its numeric
        // stockCode.
        mdbf.moveFirst();
        if (tradeList != null && tradeList.size() > 0) {
            try {
                for (int i = 0; i < tradeList.size(); i++) {
                    int index = Integer.parseInt(tradeList.get(i).stockCode);
                    String content = mdbf.getFieldString(index);
                    // Field 164 comes back as a name and is stored as its value, which is what the
                    // spinner's selection lookup uses.
                    if (index == 164) {
                        content = getValueByName(content);
                    }
                    tradeList.get(i).placeholder = content;
                }
            } catch (Exception e) {
                L.debug(TAG, "showTrade0120Info:mListBean:");
            }
            setupAdapter();
        }
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

}
