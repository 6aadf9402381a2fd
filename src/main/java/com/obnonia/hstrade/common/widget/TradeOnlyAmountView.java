/*
 * Provides an amount field with minus and plus buttons that step it by a whole-number unit,
 * configured by two XML attributes: a hint and an editable flag. Construction inflates the layout
 * and applies the attributes, then binds the buttons and sets the hint. That order matters because
 * the later steps use the views and hint found first. When editable is false the field cannot take
 * focus, both buttons are hidden and the step methods return at once, so the field changes only
 * through setAmount or clear.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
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
public class TradeOnlyAmountView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = TradeOnlyAmountView.class.getSimpleName();
    private Context context;
    private TextView lowerView;
    private TextView plusView;
    private EditText amountEdit;
    private String amountHint;
    /**
     * 是否可编辑
     */
    private boolean editable = true;
    //加减金额单位
    private int amountUnit = 1;

    public TradeOnlyAmountView(Context context) {
        this(context, null);
    }

    public TradeOnlyAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
        bindListeners();
        applyHint();
    }

    private void initAttrs(AttributeSet attrs) {
        // The layout is inflated detached and added as a child at the end of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.ql_view_amount, null, false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdjustAmountView);
        amountHint = typedArray.getString(R.styleable.AdjustAmountView_amount_hint);
        // Defaults to true when the attribute is absent.
        editable = typedArray.getBoolean(R.styleable.AdjustAmountView_amount_editable, true);
        typedArray.recycle();
        lowerView = view.findViewById(R.id.tv_amount_lower);
        plusView = view.findViewById(R.id.tv_amount_plus);
        amountEdit = view.findViewById(R.id.et_amount);
        // setFocusable(false) stops typing in the field; GONE removes the buttons from the layout.
        if (!editable) {
            amountEdit.setFocusable(editable);
            lowerView.setVisibility(GONE);
            plusView.setVisibility(GONE);
        }
        addView(view);
    }

    public void clear() {
        amountEdit.setText("");
    }

    /**
     * 加减事件
     */
    private void doLower() {
        if (!editable) {
            return;
        }
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            amountEdit.setText("0");
            amountEdit.setSelection(amountEdit.getText().toString().length());
            return;
        }
        // An unparsable amount leaves lowerTimes at 0, so the field is reset to formatted zero;
        // otherwise the result is clamped at 0, e.g. 3 minus unit 5 gives 0.
        double lowerTimes = 0;
        try {
            lowerTimes = Double.parseDouble(amountEdit.getText().toString());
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

    private void doPlus() {
        if (!editable) {
            return;
        }
        // An empty field starts at one unit.
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            amountEdit.setText(NumConverter.format(amountUnit));
            amountEdit.setSelection(amountEdit.getText().toString().length());
            return;
        }
        // There is no upper limit here: 7 with unit 5 becomes 12; an unparsable amount leaves
        // plusTimes at 0 and writes formatted zero.
        double plusTimes = 0;
        try {
            plusTimes = Double.parseDouble(amountEdit.getText().toString());
            plusTimes = plusTimes + amountUnit;


        } catch (NumberFormatException e) {
            L.error(TAG, "NumberFormatException:doPlus:mEtAmount" + amountEdit.getText().toString());
        }
        amountEdit.setText(NumConverter.format(plusTimes));
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    private void bindListeners() {
        lowerView.setOnClickListener(this);
        plusView.setOnClickListener(this);
    }

    private void applyHint() {
        amountEdit.setHint(amountHint);
    }

    public String getAmount() {
        return amountEdit.getText().toString();
    }

    /**
     * Routes by view id to the step methods, which check editable themselves.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_amount_lower) {
            doLower();

        } else if (id == R.id.tv_amount_plus) {
            doPlus();

        }
    }

    public void setAmount(String amount) {
        amountEdit.setText(amount);
    }

    public void setAmountHint(String hint) {
        amountEdit.setHint(hint);
    }

    /**
     * Empty or non-integer input is logged and the previous unit is kept.
     */
    public void setAmountUnit(String amountUnit) {
        if (!TextUtils.isEmpty(amountUnit)) {
            try {
                this.amountUnit = Integer.parseInt(amountUnit);
            } catch (NumberFormatException e) {
                L.error(TAG, "setAmountUnit:unit" + amountUnit);
            }
        }
    }
}
