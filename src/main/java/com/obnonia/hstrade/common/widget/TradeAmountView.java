/*
 * Builds a trade entry form from one inflated layout. It has an amount field, a price field, an
 * available-funds label, and buttons that fill, step or nudge those fields. All button clicks go
 * through onClick, which routes them to helpers that rewrite the EditTexts. Every rewrite, typed
 * or programmatic, then passes through the two TextWatchers, which reshape the text and report the
 * final string to the optional IEditTextWatcher. The amount step, the integer-only mode and the
 * available figure are set by the caller and read at click time, so they can change between
 * clicks.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnonia.hstrade.common.utils.L;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

/**
 * @Description:金额View
 */
public class TradeAmountView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = TradeAmountView.class.getSimpleName();
    private Context context;
    private TextView availableMoneyText;
    private TextView availableMoneyView;
    private TextView moneyAllView;
    private TextView lowerView;
    private TextView plusView;
    private TextView downView;
    private TextView upView;
    private EditText amountEdit;
    private EditText priceEdit;
    private RelativeLayout priceSubLayout,subtractLayout,
    subtractLayoutTwo,subtractLayoutThree;
    private IEditTextWatcher editTextWatcher;
    //加减金额单位
    private int amountUnit = 1000;
    /**
     * When true, the amount watcher keeps the amount field to a whole number.
     */
    private boolean szLof;

    public TradeAmountView(Context context) {
        this(context, null);
    }

    public TradeAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Listeners are bound after initViews because they attach to the views it looks up.
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ql_view_stock_amount, this, true);
        availableMoneyText = findViewById(R.id.tv_avaiable_money_text);
        availableMoneyView = findViewById(R.id.tv_avaiable_money);
        moneyAllView = findViewById(R.id.tv_money_all);
        lowerView = findViewById(R.id.tv_lower);
        plusView = findViewById(R.id.tv_plus);
        downView = findViewById(R.id.tv_down);
        upView = findViewById(R.id.tv_up);
        priceEdit = findViewById(R.id.et_fund_price);
        priceSubLayout = findViewById(R.id.rl_sub_price);
        subtractLayout = findViewById(R.id.rl_sub_subtract);
        subtractLayoutTwo = findViewById(R.id.rl_sub_subtract);
        subtractLayoutThree = findViewById(R.id.rl_sub_subtract);
        amountEdit = findViewById(R.id.et_fund_money);
    }

    /**
     * 获取交易金额
     *
     * @return 交易金额
     */
    public String getAmount() {
        return amountEdit.getText().toString();
    }

    public String getAvailableAmount() {
        return availableMoneyView.getText().toString();
    }

    public String getPrice() {
        return priceEdit.getText().toString().trim();
    }


    private void bindListeners() {
        moneyAllView.setOnClickListener(this);
        lowerView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        downView.setOnClickListener(this);
        upView.setOnClickListener(this);
        amountEdit.addTextChangedListener(amountWatcher);
        priceEdit.addTextChangedListener(priceWatcher);
    }


    @Override
    public void onClick(View v) {
        // The price down button lowers the price and the up button raises it; ids not listed here
        // are ignored.
        int id = v.getId();
        if (id == R.id.tv_money_all) {
            fillAllAmount();

        } else if (id == R.id.tv_lower) {
            doLower();

        } else if (id == R.id.tv_plus) {
            doPlus();

        } else if (id == R.id.tv_down) {
            adjustPrice(true);
        } else if (id == R.id.tv_up) {
            adjustPrice(false);
        }
    }

    //金额控件输入监听
    private TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //LOF基金交易数量限制为整数
            if (szLof) {
                // Each branch rewrites the field with setText, which runs this watcher again on
                // the new text. A leading 0 gets a 1 in front, so typing 0 yields 10. A leading
                // dot empties the field. Any other dot cuts the text at the dot, so 12.5 becomes
                // 12. The second pass matches no branch, which ends the loop.
                String editText = s.toString();
                if (editText.startsWith("0")) {
                    editText = "1" + editText;
                    amountEdit.setText(editText);
                    amountEdit.setSelection(editText.length());
                } else if (editText.startsWith(".")) {
                    amountEdit.setText("");
                } else if (editText.contains(".")) {
                    CharSequence newText = editText.subSequence(0, editText.indexOf("."));
                    amountEdit.setText(newText);
                    amountEdit.setSelection(newText.length());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after the szLof rewrite has settled, so the listener sees the reshaped amount,
            // including text set by the buttons, fillAllAmount and clear.
            if (editTextWatcher != null) {
                editTextWatcher.onAmountChanged(s.toString());
            }
        }
    };

    //价格控件输入事件
    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The checks run in order on the local s, which is reassigned after a rewrite so later
            // checks see the new text.
            if (s.toString().contains(".")) {
                // Counts the digits after the dot: for 1.2345 that is 6 - 1 - 1 = 4, more than 3,
                // so the text is cut to 1.234.
                if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3 + 1);
                    priceEdit.setText(s);
                    priceEdit.setSelection(s.length());
                }
            }
            // A lone dot becomes 0. with the cursor placed after it at index 2.
            if (s.toString().trim().equals(".")) {
                s = "0" + s;
                priceEdit.setText(s);
                priceEdit.setSelection(2);
            }
            // A leading zero may only be followed by a dot: 05 is cut back to 0, while 0.5 passes.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    priceEdit.setText(s.subSequence(0, 1));
                    priceEdit.setSelection(1);
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires for each change, including the nested ones caused by the rewrites above, so
            // the listener can receive several calls for one keystroke.
            if (editTextWatcher != null) {
                editTextWatcher.onPriceChanged(s.toString());
            }
        }
    };

    /**
     * 全部可买入金额
     */
    private void fillAllAmount() {
        // Copies the available figure into the amount as text, unparsed; with no available figure
        // the amount becomes 0.
        if (!TextUtils.isEmpty(availableMoneyView.getText().toString())) {
            amountEdit.setText(availableMoneyView.getText().toString());
        } else {
            amountEdit.setText("0");
        }
        // Each rewrite moves the cursor to the end so further typing appends.
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    /**
     * 减少买入金额
     */
    private void doLower() {
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            amountEdit.setText("0");
            amountEdit.setSelection(amountEdit.getText().toString().length());
            return;
        }
        // If parsing fails the value stays 0 and the catch falls through, so an unreadable amount
        // is replaced by formatted zero.
        double lowerTimes = 0;
        try {
            lowerTimes = Double.parseDouble(amountEdit.getText().toString());
            // Example with the default unit: 2500 becomes 1500, while 500 would go negative and is
            // clamped to 0.
            lowerTimes = lowerTimes - amountUnit;
            if (lowerTimes < 0) {
                lowerTimes = 0;
                amountEdit.setText(NumConverter.format(lowerTimes));
                amountEdit.setSelection(amountEdit.getText().toString().length());
                return;
            }
        } catch (NumberFormatException e) {
            L.error(TAG, "NumberFormatException:doLower:mEtAmount" + amountEdit.getText().toString());
        }
        amountEdit.setText(NumConverter.format(lowerTimes));
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    /**
     * 增加买入金额
     */
    private void doPlus() {
        // An empty amount starts at one unit rather than being incremented.
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            amountEdit.setText(NumConverter.format(amountUnit));
            amountEdit.setSelection(amountEdit.getText().toString().length());
            return;
        }
        double plusTimes = 0;

        try {
            double allTimes = 0;
            // An empty or zero available figure is treated as no upper limit by the check below.
            if (!TextUtils.isEmpty(availableMoneyView.getText().toString())) {
                allTimes = Double.parseDouble(availableMoneyView.getText().toString());
            }
            plusTimes = Double.parseDouble(amountEdit.getText().toString());
            plusTimes = plusTimes + amountUnit;
            // Example: amount 9500, unit 1000 and available 10000 give 10500, which is capped to
            // 10000; with available empty the 10500 stands.
            if ((plusTimes > allTimes) && allTimes != 0) {
                plusTimes = allTimes;
                amountEdit.setText(NumConverter.format(plusTimes));
                amountEdit.setSelection(amountEdit.getText().toString().length());
                return;
            }

        } catch (NumberFormatException e) {
            // Either figure failing to parse leaves plusTimes at 0, since available is parsed
            // first, so the field is reset to formatted zero.
            L.error(TAG, "NumberFormatException:doPlus:mEtAmount" + amountEdit.getText().toString());
        }
        amountEdit.setText(NumConverter.format(plusTimes));
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    public void setPriceEditHint(int type) {
        // Only the value 151 changes anything: it sets the fixed hint text and shows the price
        // sub-layout; other values leave both as they are.
        if (type == 151) {
            priceEdit.setHint("认购价格");
            priceSubLayout.setVisibility(VISIBLE);
        }
    }

    public void setAmountHint(String hint) {
        amountEdit.setHint(hint);
    }

    public void setAmountUnit(String amountUnit) {
        // Empty or non-integer input, such as 1.5, is logged and keeps the previous unit.
        if (!TextUtils.isEmpty(amountUnit)) {
            try {
                this.amountUnit = Integer.parseInt(amountUnit);
            } catch (NumberFormatException e) {
                L.error(TAG, "setAmountUnit:unit" + amountUnit);
            }
        }
    }

    public void setAvailableAmount(String available) {
        availableMoneyView.setText(available);
    }

    public void setAvailableText(String availableText) {
        availableMoneyText.setText(availableText);
    }

    /**
     * Applies fixed blue backgrounds to the subtract layouts and to the amount step buttons.
     */
    public void setBScolor(int color) {
        subtractLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
        subtractLayoutTwo.setBackgroundResource(R.drawable.bg_rectangle_blue);
        subtractLayoutThree.setBackgroundResource(R.drawable.bg_rectangle_blue);
        lowerView.setBackgroundResource(R.mipmap.newblue2);
        plusView.setBackgroundResource(R.mipmap.newblue);
    }

    public void setEditTextWatcher(IEditTextWatcher editTextWatcher) {
        this.editTextWatcher = editTextWatcher;
    }

    public void setPrice(String price) {
        priceEdit.setText(price);
    }

    public void setSzLof(boolean isSZLof){
        this.szLof=isSZLof;
    }


    /**
     * Empties the available figure, the amount and the price; the amount and price watchers fire,
     * so the listener receives empty strings.
     */
    public void clear() {
        availableMoneyView.setText("");
        amountEdit.setText("");
        availableMoneyView.requestFocus();
        priceEdit.setText("");
    }

    /**
     * Callback for the two fields; each method receives the field's whole text after the watcher's
     * rewrites.
     */
    public interface IEditTextWatcher {
        void onAmountChanged(String input);

        void onPriceChanged(String input);
    }


    /**
     * 减少和增加价格
     *
     * @param isDownPrice true:减价 ,false:加价
     */
    private void adjustPrice(boolean isDownPrice) {
        // Steps the price by 0.001 through NumConverter, passing 3 as the third argument; an empty
        // price is stepped from 0.
        String price = priceEdit.getText().toString().trim();

        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        if (isDownPrice) {
            price = NumConverter.subtract(price, "0.001", 3);
        } else {
            price = NumConverter.add(price, "0.001", 3);
        }
        priceEdit.setText(price);
        // The cursor is moved only when NumConverter returned non-empty text.
        if (!TextUtils.isEmpty(price)) {
            priceEdit.setSelection(price.length());
        }
    }
}
