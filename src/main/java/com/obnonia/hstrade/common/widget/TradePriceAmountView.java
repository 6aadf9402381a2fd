/*
 * Compound Android view where an order's price, quantity and protect price are entered, with tick
 * steppers, fraction buttons and the dtView/ztView limit labels. Both constructors run initViews
 * and then bindListeners, and the view is its own click listener: onClick dispatches by child id
 * to the price, protect-price and amount steppers, the ratio calculation or the sjwt callback.
 * Price steps go through NumConverter with decimalDigits (or 2 when fixedDecimals). Amount steps
 * use amountStep, minAmount and limitMinAmount, and take the available quantity from the digits of
 * availableAmountView's text. Hosts should call setPriceDots or setStockInfo before passing long
 * prices, and only resetWithType stores the viewType that isSpecialType reads.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.common.utils.GZGGTradeUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TextDifColorUtils;
import com.obnonia.hstrade.common.utils.YaoyueTradeUtil;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

public class TradePriceAmountView extends LinearLayout implements View.OnClickListener {

    /**
     * Tag given to every L.log call in this view.
     */
    private static final String logTag = TradePriceAmountView.class.getSimpleName();


    /**
     * Code-created instances take the same path as the XML constructor, with no attributes.
     */
    public TradePriceAmountView(Context context) {
        this(context, null);
    }

    /**
     * initViews must run before bindListeners, because listeners are attached to the child fields
     * that initViews looks up. Until then those fields are null.
     */
    public TradePriceAmountView(Context context, AttributeSet attr) {
        super(context, attr);
        // Stored before initViews because inflation and the drawable lookups in setViewColor read
        // this field.
        this.context = context;
        initViews();
        bindListeners();
    }


    /**
     * Steps the amount down by amountStep, but only when the amount is at least one step. With
     * limitMinAmount on, a result below minAmount drops to 0. With step 100 and min 100: "250"
     * gives 150; "150" gives 50, or 0 when limiting; "80" stays 80, or becomes 0 when limiting. An
     * empty field is left alone. Non-integer text leaves amount at 0, so the field is rewritten as
     * "0".
     */
    private void reduceAmount() {
        String amountStr = amountEdit.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            return;
        }
        int amount = 0;
        try {
            amount = Integer.parseInt(amountStr);
            // Below one step the amount is kept rather than going negative.
            amount = amount >= amountStep ? (amount - amountStep) : amount;
            // 低于最小委托数量时清零
            if (limitMinAmount && amount < minAmount) amount = 0;
        } catch (NumberFormatException ne) {
            L.log(logTag, "doAmountLower:NumberFormatException:" + amountStr);
        }
        // Always rewrites the field, even when the value is unchanged, so amountWatcher reports it
        // each time.
        amountEdit.setText(String.valueOf(amount));
        // Moves the cursor to the end so further typing appends.
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    /**
     * Steps the amount up by amountStep. The cap comes from availableAmount, which is re-read from
     * the label on every call. Example with step 100, min 100, available 350 and limiting on:
     * "300" goes to 400 and is capped at 350. An empty field starts at min(minAmount, available) =
     * 100 when limiting, or at amountStep otherwise. When limiting with available 0, the result is
     * 0.
     */
    private void increaseAmount() {
        String availableAmountStr = availableAmountView.getText().toString().trim();
        String amountStr = amountEdit.getText().toString();
        int amount = 0;
        if (TextUtils.isEmpty(availableAmountStr)) {
            availableAmount = 0;
        } else {
            try {
                // extractDigits keeps only digit characters, so a label "12.5" reads as 125. More
                // digits than an int holds throw here and give 0.
                availableAmount = Integer.parseInt(extractDigits(availableAmountStr));
            } catch (NumberFormatException ne) {
                availableAmount = 0;
                L.log(logTag, "doAmountPlus:NumberFormatException:" + availableAmountStr);
            }
        }

        try {

            if (!TextUtils.isEmpty(amountStr)) {
                amount = Integer.parseInt(amountStr);
                // Without limitMinAmount or capAmount, nothing bounds the increment, so the amount
                // can pass the available quantity.
                amount += amountStep;
                //设置最小委托数量

                if (limitMinAmount) {
                    amount = amount < minAmount ? minAmount : amount;
                    amount = amount >= availableAmount ? availableAmount : amount;
                }
                
            } else {
                if (limitMinAmount) {
                    amount = minAmount;
                    amount = amount >= availableAmount ? availableAmount : amount;
                } else {
                    amount = amountStep;
                }
            }
            //判断是否有不能超过可用
            if (capAmount) {
                amount = amount >= availableAmount ? availableAmount : amount;
            }
        } catch (NumberFormatException ne) {
            // A non-integer amount leaves amount at 0, so the field is reset to "0".
            L.log(logTag, "doAmountPlus:NumberFormatException:" + amountStr);
        }
        amountEdit.setText(String.valueOf(amount));
        amountEdit.setSelection(amountEdit.getText().toString().length());

    }

    /**
     * Runs from initViews after field initializers have set maxPriceLength (10) and
     * maxAmountLength (8). setPriceMaxLength and setAmountMaxLength replace these limits later.
     */
    private void applyInputLengthLimits() {
        setEditMaxLength(priceEdit, maxPriceLength);
        setEditMaxLength(amountEdit, maxAmountLength);
    }

    /**
     * getProtectPrice turns an empty field into "0", so stepping always has text to start from.
     * The tick uses 2 digits for fixedDecimals stocks, otherwise decimalDigits. Any result of
     * 10000 or more is written as "9999.99", so pressing plus at the top keeps showing that value.
     */
    private void increaseProtectPrice() {
        String price = getProtectPrice();
        if (TextUtils.isEmpty(price)) {
            return;
        }
        try {
            int numDigits = fixedDecimals ? 2 : decimalDigits;
            price = NumConverter.increaseByTick(price, numDigits);
            if (Double.parseDouble(price) >= 10000) {
                // The cap text always has two decimals, whatever decimalDigits is.
                protectPriceEdit.setText("9999.99");
            } else {
                protectPriceEdit.setText(price);
            }
            protectPriceEdit.setSelection(getProtectPrice().length());
        } catch (NumberFormatException ne) {
            L.log(logTag, "doPricePlus:NumberFormatException:" + getProtectPrice());
        }
    }

    /**
     * A value of zero, including an empty field read as "0", is written back and the method
     * returns without stepping, so an empty field becomes "0". Otherwise one tick is subtracted,
     * and any result at or below zero becomes "0.01". Going down therefore never reaches zero,
     * though zero can be typed or set.
     */
    private void decreaseProtectPrice() {
        String price = getProtectPrice();
        if (TextUtils.isEmpty(price)) {
            return;
        }
        try {
            if (0 == Float.parseFloat(price)) {
                protectPriceEdit.setText(price);
                protectPriceEdit.setSelection(getProtectPrice().length());
                return;
            }
            int numDigits = fixedDecimals ? 2 : decimalDigits;
            price = NumConverter.decreaseByTick(getProtectPrice(), numDigits);
            if (Double.parseDouble(price) <= 0) {
                protectPriceEdit.setText("0.01");
            } else {
                protectPriceEdit.setText(price);
            }

            protectPriceEdit.setSelection(getProtectPrice().length());
        } catch (NumberFormatException ne) {
            L.log(logTag, "doPriceLower:NumberFormatException:" + getProtectPrice());
        }

    }

    /**
     * An empty field does nothing. Unlike the protect price there is no upper cap. If the tick
     * step throws NumberFormatException, setText is skipped and the field keeps its old text.
     */
    private void increasePrice() {
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            return;
        }
        try {
            int numDigits = fixedDecimals ? 2 : decimalDigits;
            String price = NumConverter.increaseByTick(priceEdit.getText().toString(), numDigits);
            priceEdit.setText(price);
            priceEdit.setSelection(priceEdit.getText().toString().length());
        } catch (NumberFormatException ne) {
            L.log(logTag, "doPricePlus:NumberFormatException:" + priceEdit.getText().toString());
        }
    }

    /**
     * Zero is rewritten unchanged and not stepped. There is no 0.01 floor as on the protect price,
     * so whatever decreaseByTick returns is written as is. Text that is not a number throws from
     * parseFloat, which is logged, and the field is left alone.
     */
    private void decreasePrice() {
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            return;
        }
        try {
            if (0 == Float.parseFloat(priceEdit.getText().toString())) {
                priceEdit.setText(priceEdit.getText().toString());
                priceEdit.setSelection(priceEdit.getText().toString().length());
                return;
            }
            int numDigits = fixedDecimals ? 2 : decimalDigits;
            String price = NumConverter.decreaseByTick(priceEdit.getText().toString(), numDigits);
            priceEdit.setText(price);
            priceEdit.setSelection(priceEdit.getText().toString().length());
        } catch (NumberFormatException ne) {
            L.log(logTag, "doPriceLower:NumberFormatException:" + priceEdit.getText().toString());
        }
    }

    /**
     * Drops the first three characters, the label prefix such as "跌停:" written by resetWithType or
     * the price_down format, and copies the rest, unless it is the dash placeholder, into both the
     * price and the protect-price fields.
     * Text shorter than three characters throws StringIndexOutOfBoundsException.
     */
    private void fillPriceFromDt() {
        String dtPriceStr = dtView.getText().toString();
        dtPriceStr = dtPriceStr.substring(3);

        if (!TextUtils.isEmpty(dtPriceStr) && !dtPriceStr.contains("-")) {
            priceEdit.setText(dtPriceStr);
            priceEdit.setSelection(dtPriceStr.length());
            protectPriceEdit.setText(dtPriceStr);
            protectPriceEdit.setSelection(dtPriceStr.length());
        }
    }

    /**
     * Same as fillPriceFromDt for ztView. Three prefix characters are dropped, and text containing
     * '-', such as the "----" placeholder, leaves both fields untouched. After setCHAR or
     * resetWithType the label yields "0.00", which is copied into both fields.
     */
    private void fillPriceFromZt() {
        String ztPriceStr = ztView.getText().toString();
        ztPriceStr = ztPriceStr.substring(3);
        if (!TextUtils.isEmpty(ztPriceStr) && !ztPriceStr.contains("-")) {
            priceEdit.setText(ztPriceStr);
            priceEdit.setSelection(ztPriceStr.length());
            protectPriceEdit.setText(ztPriceStr);
            protectPriceEdit.setSelection(ztPriceStr.length());
        }
    }


    /**
     * Every click goes through onClick. Price and protect price share one touch listener, which
     * reports onPriceTouched. Text watchers sit only on price and amount, so protect-price edits
     * reach no listener. Programmatic setText calls from the steppers also fire these watchers.
     */
    private void bindListeners() {
        priceLowerView.setOnClickListener(this);
        pricePlusView.setOnClickListener(this);
        amountLowerView.setOnClickListener(this);
        amountPlusView.setOnClickListener(this);
        protectPriceLowerView.setOnClickListener(this);
        protectPricePlusView.setOnClickListener(this);
        dtView.setOnClickListener(this);
        ztView.setOnClickListener(this);

        allButton.setOnClickListener(this);
        halfButton.setOnClickListener(this);
        oneThirdButton.setOnClickListener(this);
        quarterButton.setOnClickListener(this);

        priceEdit.addTextChangedListener(priceWatcher);
        amountEdit.addTextChangedListener(amountWatcher);

        priceEdit.setOnTouchListener(priceTouchListener);
        protectPriceEdit.setOnTouchListener(priceTouchListener);
        amountEdit.setOnTouchListener(amountTouchListener);

        sjwtView.setOnClickListener(this);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children directly under this
     * LinearLayout. The length limits and skin backgrounds at the end need the fields found above.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ql_view_stock_price_amount, this, true);
        setOrientation(LinearLayout.VERTICAL);

        priceEdit = (EditText) findViewById(R.id.et_sub_price);
        amountEdit = (EditText) findViewById(R.id.et_sub_amount);
        dtView = (TextView) findViewById(R.id.tv_sub_dt);
        ztView = (TextView) findViewById(R.id.tv_sub_zt);
        availableAmountView = (TextView) findViewById(R.id.tv_avaiable_amount);
        amountLayout = (LinearLayout) findViewById(R.id.ll_amount);

        allButton = (TextView) findViewById(R.id.tv_acmount_all);
        halfButton = (TextView) findViewById(R.id.tv_acmount_half);
        oneThirdButton = (TextView) findViewById(R.id.tv_acmount_one_third);
        quarterButton = (TextView) findViewById(R.id.tv_acmount_quarter);

        subtractLayout = (RelativeLayout) findViewById(R.id.rl_sub_subtract);
        priceLowerView = (TextView) findViewById(R.id.tv_price_lower);
        pricePlusView = (TextView) findViewById(R.id.tv_price_plus);
        amountRelLayout = (RelativeLayout) findViewById(R.id.rl_sub_amount);
        amountPlusView = (TextView) findViewById(R.id.tv_amount_plus);
        amountLowerView = (TextView) findViewById(R.id.tv_amount_lower);
        sjwtView = (TextView) findViewById(R.id.tv_sjwt);

        dtZtLayout = (RelativeLayout) findViewById(R.id.rl_dt_zt);
        priceNowView = (TextView) findViewById(R.id.tv_price_now);

        volUnitLayout = (LinearLayout) findViewById(R.id.ll_vol_unit);
        msgsView = (TextView) findViewById(R.id.tv_msgs);

        protectPriceLayout = (LinearLayout) findViewById(R.id.ll_protect_price);
        protectPriceEdit = (EditText) findViewById(R.id.et_protect_price);
        protectPriceLowerView = (TextView) findViewById(R.id.tv_protect_price_lower);
        protectPricePlusView = (TextView) findViewById(R.id.tv_protect_price_plus);
        wtjgTextView = (TextView) findViewById(R.id.tv_ph_wtjg_text);
        protectPriceRelLayout = (RelativeLayout) findViewById(R.id.rl_protect_price);
        positionLayout = (LinearLayout) findViewById(R.id.ll_position);
        applyInputLengthLimits();
        setViewColor();
    }

    /**
     * Decides between the "_new" label strings and the "下限/上限" prefixes. Reads the viewType field,
     * which is 0 (not special) until resetWithType sets it.
     */
    private boolean isSpecialType() {
        return viewType == 157 || viewType == 159
                || viewType == 901 || viewType == 902;
    }

    /**
     * setFilters replaces the whole filter array, so each call leaves only this one LengthFilter.
     * A negative length or null field is ignored. A length of 0 blocks all input.
     */
    private void setEditMaxLength(EditText editText, int length) {
        if (null == editText || length < 0) {
            return;
        }

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Read by reduceAmount, increaseAmount and computeRatioAmount. minAmount has no setter in this
     * class and stays 100.
     */
    public void setLimitMinAmount(boolean limitMinAmount) {
        this.limitMinAmount = limitMinAmount;
    }

    /**
     * A non-default skin gives the four ratio buttons the "_new" selector, otherwise the plain
     * one. The choice is made once at init, so a skin change afterwards does not refresh these
     * backgrounds.
     */
    private void setViewColor() {
        if (!SkinManager.getInstance().isDefaultSkin()) {
            allButton.setBackground(newPositionDrawable());
            halfButton.setBackground(newPositionDrawable());
            quarterButton.setBackground(newPositionDrawable());
            oneThirdButton.setBackground(newPositionDrawable());
        } else {
            allButton.setBackground(positionDrawable());
            halfButton.setBackground(positionDrawable());
            quarterButton.setBackground(positionDrawable());
            oneThirdButton.setBackground(positionDrawable());
        }
    }

    /**
     * Never returns an empty string; an empty field reads as "0". The text is not checked to be
     * numeric.
     */
    public String getProtectPrice() {
        String protectPrice = protectPriceEdit.getText().toString();
        if (TextUtils.isEmpty(protectPrice)) {
            protectPrice = "0";
        }
        return protectPrice;
    }

    public String getSjwtType() {
        return sjwtView.getText().toString();
    }

    /**
     * 获取交易数量
     */
    public int getTradeAmount() {
        // Returns 0 for an empty field and for anything Integer.parseInt rejects, such as "1.5" or
        // a value above Integer.MAX_VALUE. The default 8-character limit keeps typed values within
        // int range.
        int tradeAmount = 0;
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            return 0;
        }
        try {
           tradeAmount = Integer.parseInt(amountEdit.getText().toString());
        } catch (NumberFormatException ex) {
            L.log(logTag, "NumberFormatException:getTradeAmount:" + amountEdit.getText().toString());
        }
        return tradeAmount;
    }

    /**
     * 获取委托价格
     */
    public float getTradePrice() {
        // Returns 0 for empty or unparsable text, so callers cannot tell "0" from invalid input.
        // Being a float, prices with many digits may not round-trip exactly.
        float tradePrice = 0f;
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            return tradePrice;
        }
        try {
           tradePrice = Float.parseFloat(priceEdit.getText().toString());
        } catch (NumberFormatException ex) {
            L.log(logTag, "NumberFormatException:getTradePrice:" + priceEdit.getText().toString());
        }
        return tradePrice;
    }

    public TextView getTvAvaiableAmount() {
        return availableAmountView;
    }

    public TextView getmTvSjwtTextView() {
        return sjwtView;
    }

    /**
     * Keeps only ASCII digits, in order, and drops everything else, including separators and the
     * decimal point. "可卖:1,200" gives "1200" and "12.50" gives "1250". Text with no digits gives
     * "", which callers treat as 0.
     */
    public String extractDigits(String raw) {
        if (TextUtils.isEmpty(raw)) return "";
        String result = "";
        for (int i = 0; i < raw.length(); i++) {
            if (raw.charAt(i) >= '0' && raw.charAt(i) <= '9') {
                result += raw.charAt(i);
            }
        }
        return result;
    }


    /**
     * Unknown ids are ignored. The sjwt click does nothing by itself; it only notifies
     * sjwtClickListener when one is set.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_price_lower) {
            decreasePrice();

        } else if (id == R.id.tv_price_plus) {
            increasePrice();

        } else if (id == R.id.tv_amount_lower) {
            reduceAmount();

        } else if (id == R.id.tv_protect_price_plus) {
            increaseProtectPrice();

        } else if (id == R.id.tv_protect_price_lower) {
            decreaseProtectPrice();

        } else if (id == R.id.tv_amount_plus) {
            increaseAmount();

        } else if (id == R.id.tv_sub_dt) {
            L.log(logTag, "tv_sub_dt");
            fillPriceFromDt();

        } else if (id == R.id.tv_sub_zt) {
            fillPriceFromZt();

        } else if (id == R.id.tv_acmount_all) {
            setAmountByRatio("all");

        } else if (id == R.id.tv_acmount_half) {
            setAmountByRatio("half");

        } else if (id == R.id.tv_acmount_one_third) {
            setAmountByRatio("third");

        } else if (id == R.id.tv_acmount_quarter) {
            setAmountByRatio("quarter");

        } else if (id == R.id.tv_sjwt) {//选择市价单类型
            if (null != sjwtClickListener) {
                sjwtClickListener.onSjwtClicked();
            }

        }
    }

    /**
     * 设置委托价格的最大长度(小数位数包含在总长度之内)
     */
    public void setPriceMaxLength(int maxLength) {
        setEditMaxLength(priceEdit, maxLength);
    }

    public void setAmountMaxLength(int maxLength) {
        setEditMaxLength(amountEdit, maxLength);
    }

    /**
     * Values below 1 are ignored, so amountStep stays at least 1 and the divisions in
     * computeRatioAmount never divide by zero.
     */
    public void setAmountUnit(int amountStep) {
        if (amountStep < 1) return;
        this.amountStep = amountStep;
    }

    /**
     * Both placeholders have the three-character prefix that fillPriceFromDt/Zt strip, so clicking
     * them then fills "0.00".
     */
    public void setCHAR() {
        dtView.setText("下限:0.00");
        ztView.setText("上限:0.00");

    }

    /**
     * Gates the onPriceAutoAdjusted call after each non-empty programmatic price set. Nothing in
     * this class changes it.
     */
    private boolean autoAdjust = true;

    /**
     * Each listener slot holds one listener, and a later call replaces the earlier one. Passing
     * null stops the callbacks, since every call site checks for null.
     */
    public void setEditAmountChangedListener(editAmountChangedListener editAmountChangedListener) {
        amountChangedListener = editAmountChangedListener;
    }

    public void setEditPriceChangedListener(editPriceChangedListener editPriceChangedListener) {
        priceChangedListener = editPriceChangedListener;
    }

    public void setEditTouchedListener(editTouchedListener mEditchanedListener) {
        this.touchedListener = mEditchanedListener;
    }

    /**
     * 切换价格输入区域的显示方式
     */
    public void setPirceType(boolean isImp) {
        // The dt/zt row is shown in both modes. isImp swaps the stepper row for the sjwt label and
        // the current-price label.
        if (isImp) {
            subtractLayout.setVisibility(View.GONE);
            dtZtLayout.setVisibility(View.VISIBLE);
            sjwtView.setVisibility(View.VISIBLE);
            priceNowView.setVisibility(View.VISIBLE);

        } else {
            subtractLayout.setVisibility(View.VISIBLE);
            dtZtLayout.setVisibility(View.VISIBLE);
            sjwtView.setVisibility(View.GONE);
            priceNowView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置量纲布局显示状态
     */
    public void setPostionViewVisiable(boolean isMoney) {
        // Overwrites any earlier setAmountUnit value: 1000 per step in money mode, 100 otherwise.
        positionLayout.setVisibility(isMoney ? View.GONE : View.VISIBLE);
        amountLayout.setVisibility(isMoney ? View.GONE : View.VISIBLE);
        // 金额的最小单位位1000
        setAmountUnit(isMoney ? 1000 : 100);
    }

    /**
     * Hold the last non-zero limit prices formatted by setPriceZT/setPriceDT. The String overloads
     * do not update them.
     */
    private String ztPriceText;
    private String dtPriceText;

    /**
     * 设置跌停价格
     */
    public void setPriceDT(long upPrice, Context context) {
        // The (int) cast truncates longs outside int range before formatting. Formatting uses
        // decimalDigits, so setPriceDots must come first. Zero shows "----", which fillPriceFromDt
        // then refuses to copy because it contains '-'.
        if (upPrice != 0) {
            dtPriceText = NumConverter.formatPrice((int) upPrice, decimalDigits, decimalDigits);
            if (isSpecialType()) {
                dtView.setText(String.format(context.getString(R.string.ql_sjwt_price_down_new), dtPriceText));
            } else {
                dtView.setText(String.format(context.getString(R.string.ql_sjwt_price_down), dtPriceText));
            }
        } else {
            if (isSpecialType()) {
                dtView.setText(String.format(context.getString(R.string.ql_sjwt_price_down_new),
                        "----"));
            } else {
                dtView.setText(String.format(context.getString(R.string.ql_sjwt_price_down),
                        "----"));

            }
        }
    }

    /**
     * Ignores null or priceDots below 1, so decimalDigits stays at least 1 (default 2).
     * fixedDecimals is recomputed only here and only for a valid stockInfo.
     */
    public void setPriceDots(StockInfo stockInfo) {
        if (stockInfo != null && stockInfo.priceDots >= 1) {
            decimalDigits = stockInfo.priceDots;
            fixedDecimals = GZGGTradeUtil.TRADE.isGzggStock(stockInfo);
        }
    }

    /**
     * Zero leaves the previous current-price text in place.
     */
    public void setPriceNow(int priceNow, Context context) {
        if (priceNow != 0) {

            TextDifColorUtils.setCurrentPriceText(priceNowView, NumConverter.formatPrice(
                    priceNow, decimalDigits, decimalDigits));
        }
    }

    /**
     * 设置涨停价格
     */
    public void setPriceZT(long upPrice, Context context) {
        // Same as setPriceDT for ztView, with the up-price strings.
        if (upPrice != 0) {
            ztPriceText = NumConverter.formatPrice((int) upPrice, decimalDigits, decimalDigits);
            if (isSpecialType()) {
                ztView.setText(String.format(context.getString(R.string.ql_sjwt_price_up_new), ztPriceText));
            } else {
                ztView.setText(String.format(context.getString(R.string.ql_sjwt_price_up), ztPriceText));
            }
        } else {
            if (isSpecialType()) {
                ztView.setText(String.format(context.getString(R.string.ql_sjwt_price_up_new),
                        "----"));
            } else {
                ztView.setText(String.format(context.getString(R.string.ql_sjwt_price_up),
                        "----"));
            }
        }
    }

    /**
     * 设置保护价格
     */
    public void setProtectPrice(long price) {
        // Zero clears the field, which getProtectPrice then reads as "0".
        String prePrice = "";
        if (price != 0) {
            prePrice = NumConverter.formatPrice((int) price, decimalDigits, decimalDigits);

            protectPriceEdit.setText(prePrice);
            protectPriceEdit.setSelection(protectPriceEdit.getText().toString().length());
        } else {
            protectPriceEdit.setText("");
        }
    }

    public void setSjwtTextClickedListener(sjwtTextClickedListener sjwtClickListener) {
        this.sjwtClickListener = sjwtClickListener;
    }

    /**
     * Empty or null keeps the current sjwt text.
     */
    public void setSjwtType(String sjwtType) {
        if (!TextUtils.isEmpty(sjwtType)) {
            sjwtView.setText(sjwtType);
        }
    }

    /**
     * 更新股票代码信息
     */
    public void setStockInfo(StockInfo stockInfo, int viewType) {
        // Sets digits first so the prices below format correctly. Types 301, 801, 807 and 1571
        // take sellPrices[0], others buyPrices[0], then nowPrice and closePrice are tried while
        // the price reads 0. setTradePrice ignores 0, so if the field already holds a non-zero
        // price from earlier, a 0 quote keeps it and the fallbacks are skipped. The viewType
        // argument only picks the quote side and is not stored.
        L.log(logTag, "setStockInfo");
        if (stockInfo == null) {
            return;
        }
        setPriceDots(stockInfo);
        if (viewType == 301 || viewType == 801
                || viewType == 807 || viewType == 1571) {
            setTradePrice(stockInfo.sellPrices[0]);
        } else {
            setTradePrice(stockInfo.buyPrices[0]);
        }
        if (getTradePrice() == 0) {
            setTradePrice(stockInfo.nowPrice);
        }
        if (getTradePrice() == 0) {
            setTradePrice(stockInfo.closePrice);
        }

        setPriceDT(stockInfo.downLimitPrice, getContext());
        setPriceZT(stockInfo.upLimitPrice, getContext());
    }

    /**
     * 设置交易数量
     */
    public void setTradeAmount(String tradeAmount) {
        // Sets raw text and fires amountWatcher; no step or limit rules are applied.
        amountEdit.setText(tradeAmount);
    }

    /**
     * 更新委托最大数量
     */
    public void setTradeMaxAmount(String amount, int entrustType) {
        // An empty amount is shown as "0". This label text is later parsed digit by digit by
        // increaseAmount and computeRatioAmount.
        if (!TextUtils.isEmpty(amount)) {
            TextDifColorUtils.setOrderTypeText(availableAmountView, amount, entrustType);
        } else {
            TextDifColorUtils.setOrderTypeText(availableAmountView, "0", entrustType);

        }
    }


    /**
     * 设置委托价格
     */
    public void setTradePrice(long tradePrice) {
        // Zero is ignored and the field keeps its text, which setStockInfo's fallback chain relies
        // on.
        L.log(logTag, "setTradePrice" + tradePrice);
        if (tradePrice != 0) {
            String priceStr = NumConverter.formatPrice((int) tradePrice, decimalDigits, decimalDigits);
            priceEdit.setText(priceStr);
            priceEdit.setSelection(priceEdit.getText().toString().length());
            if (autoAdjust) this.onPriceAutoAdjusted();
        }
    }

    private void onPriceAutoAdjusted() {
    }


    /**
     * Read by isSpecialType. Only resetWithType assigns it; setViewType's parameter shadows it and
     * is not stored.
     */
    private int viewType;


    /**
     * 设置交易类型
     */
    public void setViewType(int viewType) {
        // The first chain picks the side. The listed sell types get "可卖" and blue styling;
        // 807/1102 get "可买" and red; 900 and 903 only change texts; any other type leaves texts
        // and colours as they were. The later if blocks are independent and run after it. For 807,
        // the red hints are set and then cleared to "" by the 806–1103 block.
        if (viewType == 302
                || viewType == 202
                || viewType == 205
                || viewType == 207
                || viewType == 140
                || viewType == 142
                || viewType == 114
                || viewType == 230
                || viewType == 182
                || viewType == 802
                || viewType == 804
                || viewType == 808
                || YaoyueTradeUtil.TRADE.isSpecialMarket(viewType)
                || viewType == 902
                || viewType == 1103) {
            availableAmountView.setText("可卖");
            priceEdit.setHint("卖出价");
            amountEdit.setHint("卖出量");
            // 设置红蓝色界面
            amountRelLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
            subtractLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
            priceLowerView.setBackgroundResource(R.mipmap.newblue2);
            pricePlusView.setBackgroundResource(R.mipmap.newblue);
            amountLowerView.setBackgroundResource(R.drawable.bg_rectangle_blue);
            amountPlusView.setBackgroundResource(R.drawable.bg_rectangle_blue);
            // The second background call wins, so the amount buttons end with the mipmap image
            // rather than the rectangle.
            amountPlusView.setBackgroundResource(R.mipmap.newblue);
            amountLowerView.setBackgroundResource(R.mipmap.newblue2);
            priceLowerView.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));
            pricePlusView.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));
            amountPlusView.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));
            amountLowerView.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));
            protectPriceRelLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
            protectPricePlusView.setBackgroundResource(R.mipmap.newblue);
            protectPriceLowerView.setBackgroundResource(R.mipmap.newblue2);
            protectPricePlusView.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));
            protectPriceLowerView.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));

        } else if (viewType == 807
                || viewType == 1102) {
            availableAmountView.setText("可买");
            priceEdit.setHint("买入价");
            amountEdit.setHint("买入量");
            // 设置红蓝色界面
            amountRelLayout.setBackgroundResource(R.drawable.bg_rectangle_red);
            subtractLayout.setBackgroundResource(R.drawable.bg_rectangle_red);
            priceLowerView.setBackgroundResource(R.mipmap.newred2);
            pricePlusView.setBackgroundResource(R.mipmap.newred);
            amountLowerView.setBackgroundResource(R.drawable.bg_rectangle_red);
            amountPlusView.setBackgroundResource(R.drawable.bg_rectangle_red);
            amountPlusView.setBackgroundResource(R.mipmap.newred);
            amountLowerView.setBackgroundResource(R.mipmap.newred2);
            priceLowerView.setTextColor(context.getResources().getColor(R.color.btn_red_text_seletor));
            pricePlusView.setTextColor(context.getResources().getColor(R.color.btn_red_text_seletor));
            amountPlusView.setTextColor(context.getResources().getColor(R.color.btn_red_text_seletor));
            amountLowerView.setTextColor(context.getResources().getColor(R.color.btn_red_text_seletor));


        } else if (viewType == 900) {
            availableAmountView.setText("可买");
            priceEdit.setHint("询价价格");
            amountEdit.setHint("询价数量");
        } else if (viewType == 903) {
            availableAmountView.setText("可买");
            priceEdit.setHint("申购价格");
            amountEdit.setHint("申购数量");
        }
        if (viewType == 807 || viewType == 808 || viewType == 1102
                || viewType == 1103) {
            priceLowerView.setVisibility(GONE);
            pricePlusView.setVisibility(GONE);
        }
        // setPirceType(true) shows priceNowView; it is hidden again right after for these types.
        if (viewType == 140 || viewType == 139
                || viewType == 804 || viewType == 803) {
            setPirceType(true);
            priceNowView.setVisibility(GONE);
        }
        if (viewType == 806 || viewType == 807 || viewType == 808
                || viewType == 1102 || viewType == 1103) {
            sjwtView.setVisibility(GONE);
            priceNowView.setVisibility(GONE);
            priceEdit.setHint("");
            wtjgTextView.setVisibility(View.VISIBLE);
        }
        // Runs last, so 157 gets this hint whatever earlier blocks did.
        if (viewType == 157) {
            priceEdit.setHint("委托价格");
        }
    }

    /**
     * 涨跌停数据库没有
     */
    public void setZtDtMiss() {
        // INVISIBLE keeps the row's space in the layout, unlike GONE.
        dtZtLayout.setVisibility(View.INVISIBLE);
        amountEdit.setHint("买入金额");

    }

    /**
     * Nothing in this class hides the unit row again once shown.
     */
    public void set_VOL_UNIT(String msg) {
        volUnitLayout.setVisibility(View.VISIBLE);
        msgsView.setText(msg);
    }


    /**
     * Returning false lets the EditText still handle the touch (focus, cursor, keyboard). The cast
     * holds because this listener is only attached to the two price EditTexts.
     */
    private View.OnTouchListener priceTouchListener = new OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            if (null != touchedListener)
                touchedListener.onPriceTouched((EditText) v);
            return false;
        }
    };
    private View.OnTouchListener amountTouchListener = new OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            if (null != touchedListener)
                touchedListener.onAmountTouched((EditText) v);
            return false;
        }
    };
    // 保留几位小数
    private int decimalDigits = 2;
    // 一次增减的股票数量
    private int amountStep = 100;
    // 最小下单数量
    private int minAmount = 100;

    private sjwtTextClickedListener sjwtClickListener;
    private boolean limitMinAmount = false;
    /**
     * No setter in this class changes it, so it stays false unless assigned here.
     */
    private boolean capAmount = false;
    /**
     * When true, tick steps use 2 digits while formatting still uses decimalDigits.
     */
    private boolean fixedDecimals;

    private int maxAmountLength = 8;
    private int maxPriceLength = 10;


    /**
     * Cache refreshed only by increaseAmount; computeRatioAmount parses its own local copy.
     */
    private int availableAmount = 0;

    private TextView priceLowerView, pricePlusView;
    private TextView amountPlusView, amountLowerView;
    private TextView sjwtView, msgsView;

    private RelativeLayout dtZtLayout, amountRelLayout, subtractLayout, protectPriceRelLayout;
    private TextView priceNowView;
    // 是否可用量纲
    private LinearLayout positionLayout;
    private TextView allButton, halfButton, oneThirdButton, quarterButton;

    private TextView protectPricePlusView, protectPriceLowerView, wtjgTextView;

    private editPriceChangedListener priceChangedListener;
    private editAmountChangedListener amountChangedListener;
    private editTouchedListener touchedListener;
    private LinearLayout volUnitLayout, protectPriceLayout;
    private EditText protectPriceEdit;


    private EditText priceEdit;
    private EditText amountEdit;
    private TextView dtView;
    private TextView ztView;
    private TextView availableAmountView;

    private LinearLayout amountLayout;

    private Context context;


    /**
     * Reports the full text after every change, including stepper writes, setTradePrice and the ""
     * written by resetWithType.
     */
    private TextWatcher priceWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
            if (null != priceChangedListener) {
                L.log(logTag, "mEditPriceChangedListener");
                priceChangedListener.onPriceChanged(s.toString());
            }
        }
    };
    /**
     * Same as priceWatcher for the amount field, so ratio buttons and steppers also reach
     * onAmountChanged.
     */
    private TextWatcher amountWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            if (null != amountChangedListener) {
                L.log(logTag, "mEditAmountChangedListener");
                amountChangedListener.onAmountChanged(s.toString());
            }
        }
    };


    public void setPriceNow(String priceNowStr) {
        if (!TextUtils.isEmpty(priceNowStr)) {
            TextDifColorUtils.setCurrentPriceText(priceNowView, priceNowStr);
        }
    }

    /**
     * "all" returns the available count as is. The fractions round up to a whole step and are
     * capped at available. With available 1050 and step 100: half is ceil(5.25)·100 = 600 and
     * third is ceil(3.5)·100 = 400. With available 80: half rounds to 100 and is capped at 80.
     * When limiting, a result under minAmount is raised to it. An unrecognised ratio gives 0, or
     * minAmount when limiting and available ≥ minAmount.
     */
    private int computeRatioAmount(String amountRatioEnum) {
        String availableAmountStr = extractDigits(availableAmountView.getText().toString())
                .trim();
        if (TextUtils.isEmpty(availableAmountStr)) return 0;

        int avaAmount = 0;
        try {
            avaAmount = Integer.parseInt(availableAmountStr);
        } catch (Exception e) {
            // Overflow or any other parse failure gives 0.
            return 0;
        }

        if (amountRatioEnum.equals("all")) {
            return avaAmount;
        }

        int amount = 0;
        if (amountRatioEnum.equals("half")) {
            amount = (int) (Math.ceil((avaAmount / 2.0) / amountStep) * amountStep);
        } else if (amountRatioEnum.equals("third")) {
            amount = (int) (Math.ceil((avaAmount / 3.0) / amountStep) * amountStep);
        } else if (amountRatioEnum.equals("quarter")) {
            amount = (int) (Math.ceil((avaAmount / 4.0) / amountStep) * amountStep);
        }

        if (amount >= avaAmount) amount = avaAmount;
        else {
            //设置最小委托数量
            if (limitMinAmount) {
                if (avaAmount >= minAmount)
                    amount = amount < minAmount ? minAmount : amount;
                else if (avaAmount < minAmount) amount = avaAmount;
            } else {
                int lower = amount % amountStep;
                amount = lower > 0 ? ((amount / amountStep + 1) * amountStep)
                        : amount;
            }
        }
        return amount;

    }

    /**
     * Accepts "all", "half", "third" or "quarter". The result, even 0, is written and fires
     * amountWatcher.
     */
    public void setAmountByRatio(String amountRatioEnum) {
        int amount = computeRatioAmount(amountRatioEnum);
        amountEdit.setText(String.valueOf(amount));
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    /**
     * Ignores empty text and anything containing '-', so "----" placeholders and negative values
     * never overwrite the price.
     */
    public void setTradePrice(String tradePrice) {
        L.log(logTag, "setTradePrice" + tradePrice);
        if (!TextUtils.isEmpty(tradePrice)) {
            if (tradePrice.contains("-")) return;
            priceEdit.setText(tradePrice);
            priceEdit.setSelection(priceEdit.getText().toString().length());
            if (autoAdjust) this.onPriceAutoAdjusted();
        }
    }

    /**
     * Wraps the two-argument overload between setFundUnit(isUseJy) and setFundUnit(false). After
     * this returns, the flag given to setFundUnit is false whatever isUseJy was.
     */
    public void setTradeMaxAmount(String amount, int entrustType, boolean isUseJy) {
        TextDifColorUtils.setFundUnit(isUseJy);
        setTradeMaxAmount(amount, entrustType);
        TextDifColorUtils.setFundUnit(false);
    }

    /**
     * Unlike the long overload, the text is used as given; empty clears the field.
     */
    public void setProtectPrice(String protectPrice) {
        protectPriceEdit.setText(protectPrice);
    }

    public void setPriceNowVisible(boolean isImp) {
        priceNowView.setVisibility(isImp ? View.VISIBLE : View.GONE);
    }


    /**
     * Empty input shows the "----" placeholder, which fillPriceFromDt will not copy.
     */
    public void setPriceDT(String upPrice, Context context) {
        if (TextUtils.isEmpty(upPrice)) {
            upPrice = "----";
        }
        if (isSpecialType()) {
            dtView.setText(String.format(context
                    .getString(R.string.ql_sjwt_price_down_new), upPrice));
        } else {
            dtView.setText(String.format(context
                    .getString(R.string.ql_sjwt_price_down), upPrice));
        }

    }

    public void setPriceZT(String upPrice, Context context) {
        if (TextUtils.isEmpty(upPrice)) {
            upPrice = "----";
        }
        if (isSpecialType()) {
            ztView.setText(String.format(context
                    .getString(R.string.ql_sjwt_price_up_new), upPrice));
        } else {
            ztView.setText(String.format(context
                    .getString(R.string.ql_sjwt_price_up), upPrice));
        }
    }

    /**
     * Only 210 and 218 change anything; other types leave the layout as is.
     */
    public void setPirceType(int type) {
        if (type == 210 || type == 218) {
            subtractLayout.setVisibility(View.GONE);
            dtZtLayout.setVisibility(View.VISIBLE);
            sjwtView.setVisibility(View.VISIBLE);
            priceNowView.setVisibility(View.GONE);
            amountEdit.setHint("过户数量");
            availableAmountView.setText("可过户数量");
        }
    }


    public void setDtZtVisible(boolean isImp) {
        dtZtLayout.setVisibility(isImp ? View.VISIBLE : View.GONE);
        ztView.setVisibility(isImp ? View.VISIBLE : View.GONE);
        dtView.setVisibility(isImp ? View.VISIBLE : View.GONE);
    }

    /**
     * The protect-price row and the stepper row are mutually exclusive.
     */
    public void setProtectPriceVisible(boolean isVisible) {
        protectPriceLayout.setVisibility(isVisible ? VISIBLE : GONE);
        subtractLayout.setVisibility(isVisible ? GONE : VISIBLE);
    }

    @SuppressWarnings("deprecation")
    private Drawable newPositionDrawable() {
        // With a null context this returns null, leaving the button without a background.
        if (context != null) {
            return context.getResources().getDrawable(R.drawable.btn_postion_type_seletor_new);
        }
        return null;
    }


    @SuppressWarnings("deprecation")
    private Drawable positionDrawable() {
        if (context != null) {
            return context.getResources().getDrawable(R.drawable.btn_postion_type_seletor);
        }
        return null;
    }

    /**
     * Stores viewType before isSpecialType is checked, so the label prefixes match the new type.
     * Clearing both fields fires both watchers with "". Both prefixes are three characters long,
     * which fillPriceFromDt/Zt depend on.
     */
    public void resetWithType(int entrustType) {
        this.viewType = entrustType;
        priceEdit.setText("");
        amountEdit.setText("");
        TextDifColorUtils.setOrderTypeText(availableAmountView, "0", entrustType);
        if (isSpecialType()) {
            dtView.setText("下限:0.00");
            ztView.setText("上限:0.00");
        } else {
            dtView.setText("跌停:0.00");
            ztView.setText("涨停:0.00");
        }
    }

    // 委托价格输入框的变化事件
    public interface editPriceChangedListener {
        void onPriceChanged(String price);
    }

    // 委托数量输入框的变化事件
    public interface editAmountChangedListener {
        void onAmountChanged(String amount);

    }

    // 价格、数量输入框的触摸事件
    public interface editTouchedListener {
        /**
         * Price and protect price both arrive here, so compare the passed instance to tell them
         * apart.
         */
        void onPriceTouched(EditText editPrice);

        void onAmountTouched(EditText editAmount);
    }

    public interface sjwtTextClickedListener {
        /**
         * The view does not change the sjwt label itself; the host updates it through setSjwtType.
         */
        void onSjwtClicked();
    }

}
