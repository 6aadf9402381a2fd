/*
 * Provides a price field with minus and plus buttons that step it by a decimal amount, 0.01 unless
 * setPriceUnit supplies another. The layout is inflated into this view and a red background is
 * set. The hint comes from the amount_hint attribute of the AdjustAmountView styleable. Each
 * change to the field, whether typed or set by a button or clear, is reported to the optional
 * IPriceViewWatcher, which receives no text and must read getPrice itself.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnonia.hstrade.common.utils.L;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

/**
 * @Description:仅仅包含输入框和加减操作的控件
 */
public class TradeOnlyPriceView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = TradeOnlyPriceView.class.getSimpleName();
    private Context context;
    private TextView lowerView;
    private TextView plusView;
    private EditText priceEdit;
    private String priceHint;
    /**
     * Added or subtracted in double arithmetic before NumConverter.format turns the result into
     * text.
     */
    private double priceStep = 0.01;
    private IPriceViewWatcher priceViewWatcher;

    public TradeOnlyPriceView(Context context) {
        this(context, null);
    }

    public TradeOnlyPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
        bindListeners();
        applyHint();
    }

    private void initAttrs(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.ql_view_price, this, true);
        this.setBackgroundResource(R.drawable.bg_rectangle_red);
        // Borrows the amount widget's styleable, so the price hint is set with the amount_hint
        // attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdjustAmountView);
        priceHint = typedArray.getString(R.styleable.AdjustAmountView_amount_hint);
        typedArray.recycle();
        lowerView = findViewById(R.id.tv_price_lower);
        plusView = findViewById(R.id.tv_price_plus);
        priceEdit = findViewById(R.id.et_price);
    }

    public void clear() {
        priceEdit.setText("");
    }

    /**
     * 加减事件
     */
    private void doLower() {
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            priceEdit.setText("0");
            priceEdit.setSelection(priceEdit.getText().toString().length());
            return;
        }
        // The clamp has no early return; both paths reach the same write below. An unparsable
        // price leaves lowerPrice at 0. Example: 0.005 minus 0.01 is negative and becomes 0.
        double lowerPrice = 0;
        try {
            lowerPrice = Double.parseDouble(priceEdit.getText().toString());
            lowerPrice = lowerPrice - priceStep;
            if (lowerPrice < 0) {
                lowerPrice = 0;
            }
        } catch (NumberFormatException e) {
            L.error(TAG, "NumberFormatException:doLower:mEtAmount" + priceEdit.getText().toString());
        }
        priceEdit.setText(NumConverter.format(lowerPrice));
        priceEdit.setSelection(priceEdit.getText().toString().length());
    }

    private void doPlus() {
        // An empty field starts at one step, 0.01 by default.
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            priceEdit.setText(NumConverter.format(priceStep));
            priceEdit.setSelection(priceEdit.getText().toString().length());
            return;
        }
        // There is no upper limit: 1.5 plus 0.01 is about 1.51 in double arithmetic, then
        // formatted; an unparsable price leaves plusPrice at 0.
        double plusPrice = 0;
        try {
            plusPrice = Double.parseDouble(priceEdit.getText().toString());
            plusPrice = plusPrice + priceStep;
        } catch (NumberFormatException e) {
            L.error(TAG, "NumberFormatException:doPlus:mEtAmount" + priceEdit.getText().toString());
        }
        priceEdit.setText(NumConverter.format(plusPrice));
        priceEdit.setSelection(priceEdit.getText().toString().length());
    }

    private void bindListeners() {
        lowerView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        priceEdit.addTextChangedListener(priceWatcher);
    }

    private void applyHint() {
        priceEdit.setHint(priceHint);
    }

    public String getPrice() {
        return priceEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_price_lower) {
            doLower();

        } else if (id == R.id.tv_price_plus) {
            doPlus();

        }
    }

    public void setPriceHint(String hint) {
        priceEdit.setHint(hint);
    }

    public void setPriceUnit(String priceUnit) {
        // Any parsable decimal is accepted as the new step; empty or unparsable input is logged
        // and the previous step is kept.
        if (!TextUtils.isEmpty(priceUnit)) {
            try {
                this.priceStep = Double.parseDouble(priceUnit);
            } catch (NumberFormatException e) {
                L.error(TAG, "setAmountUnit:unit" + priceUnit);
            }
        }
    }

    /**
     * 价格控件输入监听
     */
    private TextWatcher priceWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // No text is passed; listeners call getPrice, which returns the untrimmed field text.
            if (priceViewWatcher != null) {
                priceViewWatcher.onPriceChanged();
            }
        }
    };

    /**
     * 设置价格控件监听
     */
    public void setPriceViewWatcher(IPriceViewWatcher priceViewWatcher) {
        this.priceViewWatcher = priceViewWatcher;
    }

    /**
     * 价格控件输入监听
     */
    public interface IPriceViewWatcher {
        /**
         * 价格变化
         */
        void onPriceChanged();

    }
}
