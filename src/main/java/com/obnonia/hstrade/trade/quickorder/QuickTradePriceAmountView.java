/*
 * Builds a price-and-amount entry panel for placing a trade. It inflates one layout, lets the user
 * step the price or amount with plus and minus buttons, set the price to the stored dtPrice or
 * ztPrice, or fill the amount as a fraction of the quantity shown in availableAmountText. Every
 * button click goes through onClick, which picks a helper by view id, and the helper rewrites
 * priceEdit or amountEdit. Each rewrite fires a TextWatcher that recomputes price times amount in
 * quickPriceText. The helpers share amountUnit, minAmount, minAmountEnabled, capToMax and
 * priceDots, and the host reads results back through getTradePrice and getTradeAmount.
 */
package com.obnonia.hstrade.trade.quickorder;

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

import com.obnonia.hstrade.common.utils.L;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

public class QuickTradePriceAmountView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = QuickTradePriceAmountView.class.getSimpleName();
    /**
     * Kept for resource lookups by the color, drawable, string and style methods below.
     */
    private Context context;

    private EditText priceEdit, amountEdit;//输入框
    private RelativeLayout priceLowerLayout, pricePlusLayout, amountLowerLayout, amountPlusLayout;//价格/数量 减和 加按钮
    private TextView dtText, ztText,//跌停/涨停 TextView
            availableAmountText;//可买/可卖数量 TextView
    private TextView allText, halfText, oneThirdText, twoThirdText, quarterText, tradeTypeText, buySellUnitText;//可买/可卖比例按钮 (全部 一半 三分之一 1/4 等)

    private RelativeLayout subtractLayout;
    /**
     * The rl_sub_price_lower, rl_sub_price_plus, rl_sub_amount_lower and rl_sub_amount_plus ids
     * are each looked up twice in initViews, so these background fields point at the same views as
     * the clickable button layouts.
     */
    private RelativeLayout priceLowerBgLayout;
    private RelativeLayout pricePlusBgLayout;
    private TextView priceLowerText;
    private TextView pricePlusText;
    private RelativeLayout amountBgLayout;
    private RelativeLayout amountLowerBgLayout;
    private RelativeLayout amountPlusBgLayout;
    private TextView amountPlusText;
    private TextView amountLowerText;

    /**
     * Filled only by setPriceDT(long) and setPriceZT(long), as strings with priceDots decimals.
     * setPriceDT(String) and setPriceZT(String) change only the label, so applyDtPrice and
     * applyZtPrice do nothing until a long overload has run with a non-zero value.
     */
    private String dtPrice;
    private String ztPrice;
    private boolean animateEnabled = true;//设置价格后价格字体闪烁

    /**
     * No member here changes it. While true, addAmount never goes above the parsed available
     * quantity.
     */
    private boolean capToMax = true;//是否限制不超过最大值，默认限制
    private int priceDots = 2;//价格小数点后保留两位，默认保留两位
    /**
     * Step size for the amount buttons and the rounding grain for fractional amounts.
     * setAmountUnit rejects values below 1, which keeps the division and modulo in computeAmount
     * and addAmount away from zero.
     */
    private int amountUnit = 100;//数量大小默认保留100的整数
    private int minAmount = 100;//最小交易数量，默认100股
    /**
     * Recomputed from availableAmountText on every addAmount call. No other method reads it.
     */
    private long maxAmount = 0;//最大交易数量
    /**
     * Applied once by applyMaxLengths during initViews. setPriceMaxLength and setAmountMaxLength
     * install new filters without updating these two fields.
     */
    private int priceMaxLength = 8;//价格位数最大长度
    private int amountMaxLength = 11;//数量位数最大长度
    private QuickTradePriceAmountView.editTouchedListener touchedListener;
    private QuickTradePriceAmountView.editPriceChangedListener priceChangedListener;
    /**
     * When true, addAmount, lowerAmount and computeAmount clamp the amount against minAmount
     * instead of only stepping by amountUnit.
     */
    public boolean minAmountEnabled = false;

    private TextView quickPriceText;//限价金额显示

    public QuickTradePriceAmountView(Context context) {
        this(context, null);
    }

    public QuickTradePriceAmountView(Context context, AttributeSet attrs) {
        // initViews must run before bindListeners, because bindListeners attaches listeners to the
        // fields that initViews assigns.
        super(context, attrs);
        this.context = context;
        initViews();
        bindListeners();
    }

    /**
     * 数量加
     */
    private void addAmount() {
        // Read from the label on each call, so it reflects the most recent setTradeMaxAmount.
        String availableAmount = availableAmountText.getText().toString().trim();
        String amountStr = amountEdit.getText().toString();

        if (TextUtils.isEmpty(availableAmount)) {
            maxAmount = 0;
        } else {
            try {
                // filterDigits drops every character outside 0-9 before parsing, so a label such
                // as "1,200" gives 1200.
                maxAmount = Long.parseLong(filterDigits(availableAmount));
            } catch (NumberFormatException e) {
                maxAmount = 0;
                L.info(TAG, "doAmountPlus:NumberFormatException:" + availableAmount);
            }
        }

        long amount = 0;
        try {
            if (TextUtils.isEmpty(amountStr)) {
                // An empty field starts at the smaller of minAmount and maxAmount when
                // minAmountEnabled is set, and otherwise at amountUnit. For example, minAmount 100
                // and maxAmount 50 gives 50.
                amount = (minAmountEnabled) ? ((minAmount < maxAmount) ? minAmount : maxAmount) : amountUnit;
            } else {
                // If the text does not parse as an int, the catch leaves amount at its initial 0,
                // and the field is rewritten as "0".
                amount = Integer.parseInt(amountStr);
                amount = amount + amountUnit;
                if (minAmountEnabled) {
                    if (amount < minAmount) amount = minAmount;
                    // With minAmountEnabled, the amount is capped to maxAmount even when capToMax
                    // is false.
                    if (amount >= maxAmount) amount = maxAmount;
                }
            }

            // Example: text 900, unit 100 and available 950 gives 1000, which is capped to 950. An
            // empty or unparsable available label gives maxAmount 0, so the result becomes 0.
            if (capToMax && amount >= maxAmount) {
                amount = maxAmount;
            }
        } catch (NumberFormatException e) {
            L.info(TAG, "doAmountPlus:NumberFormatException:" + amountStr);
        }

        // setText fires amountWatcher, which refreshes the total. The next line moves the caret to
        // the end of the new text.
        amountEdit.setText(String.valueOf(amount));
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    /**
     * 设置输入框最大长度
     */
    private void applyMaxLengths() {
        setEditMaxLength(priceEdit, priceMaxLength);
        setEditMaxLength(amountEdit, amountMaxLength);
    }

    /**
     * 跌停价
     */
    private void applyDtPrice() {
        // Writing the text fires priceWatcher. When the value is empty this method does nothing.
        if (!TextUtils.isEmpty(dtPrice)) {
            priceEdit.setText(dtPrice);
            priceEdit.setSelection(priceEdit.getText().toString().length());
        }
    }

    /**
     * 价格-
     */
    private void lowerPrice() {
        // An empty price cannot be stepped, so the click is ignored.
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            return;
        }
        try {
            float price = Float.parseFloat(priceEdit.getText().toString());
            // At exactly zero the text is written back unchanged, without calling decreaseByTick.
            // The watcher still fires and the caret moves to the end.
            if (price == 0.0f) {
                priceEdit.setText(priceEdit.getText().toString());
                priceEdit.setSelection(priceEdit.getText().toString().length());
                return;
            }
            // The current text and priceDots go to NumConverter.decreaseByTick, and its result
            // replaces the field.
            priceEdit.setText(NumConverter.decreaseByTick(priceEdit.getText().toString(), priceDots));
            priceEdit.setSelection(priceEdit.getText().toString().length());
        } catch (NumberFormatException e) {
            // When parsing fails the field keeps its text, and the failure is only logged.
            L.info(TAG, "doPriceLower:NumberFormatException:" + priceEdit.getText().toString());
        }
    }

    /**
     * 默认白天模式字体颜色
     */
    private int getTextColorMain() {
        if (context != null) {
            // Returns 0 when context is null. As an ARGB int, 0 is fully transparent.
            return context.getResources().getColor(R.color.qlColorTextmain);
        }
        return 0;
    }

    /**
     * 黑夜模式字体颜色
     */
    private int getTextColorMain_Night() {
        if (context != null) {
            return context.getResources().getColor(R.color.qlColorTextmain_night);
        }
        return 0;
    }

    /**
     * 价格+
     */
    private void raisePrice() {
        // Unlike lowerPrice, there is no zero check, so a price of 0 is still passed to
        // increaseByTick.
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            return;
        }
        try {
            priceEdit.setText(NumConverter.increaseByTick(priceEdit.getText().toString(), priceDots));
            priceEdit.setSelection(priceEdit.getText().toString().length());
        } catch (NumberFormatException e) {
            // No parse happens inside this try, so the catch only covers a NumberFormatException
            // thrown by increaseByTick.
            L.info(TAG, "doPricePlus:NumberFormatException:" + priceEdit.getText().toString());
        }
    }

    /**
     * 涨停价
     */
    private void applyZtPrice() {
        if (!TextUtils.isEmpty(ztPrice)) {
            priceEdit.setText(ztPrice);
            priceEdit.setSelection(priceEdit.getText().toString().length());
        }
    }

    /**
     * 注册点击事件
     */
    private void bindListeners() {
        priceLowerLayout.setOnClickListener(this);
        pricePlusLayout.setOnClickListener(this);
        amountLowerLayout.setOnClickListener(this);
        amountPlusLayout.setOnClickListener(this);
        dtText.setOnClickListener(this);
        ztText.setOnClickListener(this);
        allText.setOnClickListener(this);
        halfText.setOnClickListener(this);
        oneThirdText.setOnClickListener(this);
        twoThirdText.setOnClickListener(this);
        quarterText.setOnClickListener(this);
        // The watchers are attached after initViews, so nothing done during inflation fires
        // updateTotal or the price callback.
        priceEdit.addTextChangedListener(priceWatcher);
        amountEdit.addTextChangedListener(amountWatcher);
        // Both touch listeners return false, so the EditText still takes focus and places the
        // caret after the callback runs.
        priceEdit.setOnTouchListener(priceTouchListener);
        amountEdit.setOnTouchListener(amountTouchListener);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null root and then added as this LinearLayout's only child
        // by addView at the end. Because no parent is given during inflation, the root's XML
        // layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.ql_view_quick_price_amount, null, false);
        priceEdit = (EditText) view.findViewById(R.id.et_sub_price);//价格EditText

        amountEdit = (EditText) view.findViewById(R.id.et_sub_amount);//数量EditText

        priceLowerLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_price_lower);//加减按钮
        pricePlusLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_price_plus);//加减按钮
        dtText = (TextView) view.findViewById(R.id.tv_sub_dt);//跌停价TextView
        ztText = (TextView) view.findViewById(R.id.tv_sub_zt);//涨停价TextView

        availableAmountText = (TextView) view.findViewById(R.id.tv_avaiable_amount);//可买 可卖 数量TextView

        amountLowerLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_amount_lower);//加减按钮
        amountPlusLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_amount_plus);//加减按钮
        // 固定比例
        allText = (TextView) view.findViewById(R.id.tv_acmount_all);//全部
        halfText = (TextView) view.findViewById(R.id.tv_acmount_half);//一半
        oneThirdText = (TextView) view.findViewById(R.id.tv_acmount_one_third);//三分之一
        twoThirdText = (TextView) view.findViewById(R.id.tv_acmount_two_third);//三分之二
        quarterText = (TextView) view.findViewById(R.id.tv_acmount_quarter);//四分之一

        tradeTypeText = (TextView) view.findViewById(R.id.tv_trade_type_text);//可买 可卖 文字
        buySellUnitText = (TextView) view.findViewById(R.id.tv_buysell_unit_text);//份  股

        subtractLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_subtract);
        priceLowerBgLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_price_lower);
        pricePlusBgLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_price_plus);
        priceLowerText = (TextView) view.findViewById(R.id.tv_price_lower);
        pricePlusText = (TextView) view.findViewById(R.id.tv_price_plus);

        amountBgLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_amount);
        amountLowerBgLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_amount_lower);
        amountPlusBgLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_amount_plus);

        amountPlusText = (TextView) view.findViewById(R.id.tv_amount_plus);
        amountLowerText = (TextView) view.findViewById(R.id.tv_amount_lower);

        quickPriceText = (TextView) view.findViewById(R.id.image_quick_price);//限价金额TextView
        // Installs the default length filters of 8 and 11 characters before any text is set.
        applyMaxLengths();

        // Runs after every findViewById, because it colours fields that must already be assigned.
        setViewColor(view);
        addView(view);
    }

    /**
     * Shows price times amount in quickPriceText. It is called from both TextWatchers.
     */
    private void updateTotal() {
        String priceText = priceEdit.getText().toString();
        String amountText = amountEdit.getText().toString();

        // 如果价格或者数量为空，直接隐藏 quickPriceText
        if (TextUtils.isEmpty(priceText) || TextUtils.isEmpty(amountText)) {
            // INVISIBLE rather than GONE keeps the space reserved, so the layout does not shift as
            // the total appears and disappears.
            quickPriceText.setVisibility(View.INVISIBLE);
            return;
        }

        // 解析价格和数量
        double price = parseDoubleOrDefault(priceText, 0);
        double amount = parseDoubleOrDefault(amountText, 0);


        // Text that does not parse becomes 0 through parseDoubleOrDefault, so zero, negative and
        // unparsable values all hide the total.
        if (price > .0 && amount > .0) {
            // 计算总价，并保留两位小数显示
            double total = price * amount;
            // Example: price 10.25 and amount 300 shows 3075.00. The decimal separator follows the
            // default locale.
            String result = String.format("%.2f", total);
            quickPriceText.setText(result);
            quickPriceText.setVisibility(VISIBLE);
        } else {
            quickPriceText.setVisibility(View.INVISIBLE);
        }
    }

    private void blinkPriceText() {
        // Text sizes are in sp, the setTextSize default. The size is 13 now, 18 after 300 ms and
        // 13 again after 600 ms. Runnables posted on priceEdit run on the UI thread, and repeated
        // calls queue overlapping runnables.
        priceEdit.setTextSize(13);
        priceEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                priceEdit.setTextSize(18);
            }
        }, 300);
        priceEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                priceEdit.setTextSize(13);
            }
        }, 600);
    }

    private void setEditMaxLength(EditText editview, int maxlength) {
        if ((editview != null) && (maxlength >= 0)) {
            // setFilters replaces the whole filter array, including any filters set in XML, with a
            // single LengthFilter. A negative length is ignored. The filter also applies to text
            // set through setText, so longer programmatic text is cut.
            editview.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxlength)
            });
        }
    }

    private void setViewColor(View view) {
        // A non-default skin selects the night palette, and the default skin selects the day
        // palette.
        if (!SkinManager.getInstance().isDefaultSkin()) {//夜间 日间 模式切换颜色
            view.setBackgroundColor(context.getResources().getColor(R.color.qlColorMainBg_night));//背景色
            priceEdit.setTextColor(getTextColorMain_Night());
            amountEdit.setTextColor(getTextColorMain_Night());

            tradeTypeText.setTextColor(getTextColorMain_Night());
            buySellUnitText.setTextColor(getTextColorMain_Night());
            allText.setTextColor(getTextColorMain_Night());
            halfText.setTextColor(getTextColorMain_Night());
            quarterText.setTextColor(getTextColorMain_Night());
            oneThirdText.setTextColor(getTextColorMain_Night());
            twoThirdText.setTextColor(getTextColorMain_Night());

            // Each button gets its own Drawable from a separate call, so pressed and selected
            // states are not shared between buttons.
            allText.setBackground(getNightBackground());
            halfText.setBackground(getNightBackground());
            quarterText.setBackground(getNightBackground());
            oneThirdText.setBackground(getNightBackground());
            twoThirdText.setBackground(getNightBackground());

        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.qlColorMainBg));//背景色
            priceEdit.setTextColor(getTextColorMain());
            amountEdit.setTextColor(getTextColorMain());

            tradeTypeText.setTextColor(getTextColorMain());
            buySellUnitText.setTextColor(getTextColorMain());
            allText.setTextColor(getTextColorMain());
            halfText.setTextColor(getTextColorMain());
            quarterText.setTextColor(getTextColorMain());
            oneThirdText.setTextColor(getTextColorMain());
            twoThirdText.setTextColor(getTextColorMain());

            allText.setBackground(getNormalBackground());
            halfText.setBackground(getNormalBackground());
            quarterText.setBackground(getNormalBackground());
            oneThirdText.setBackground(getNormalBackground());
            twoThirdText.setBackground(getNormalBackground());
        }
    }

    public long getTradeAmount() {
        // Returns 0 for an empty or unparsable field, so callers cannot tell 0 from bad input.
        String amountStr = amountEdit.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            return 0;
        }
        long amount = 0;
        try {
            amount = Long.parseLong(amountStr);
        } catch (NumberFormatException e) {
            L.info(TAG, "NumberFormatException:getTradeAmount:" + amountStr);
        }
        return amount;
    }

    public float getTradePrice() {
        // Returns 0 for an empty or unparsable field, as getTradeAmount does.
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            return 0;
        }
        float price = 0;
        try {
            price = Float.parseFloat(priceEdit.getText().toString());
        } catch (NumberFormatException e) {
            L.info(TAG, "NumberFormatException:getTradePrice:" + priceEdit.getText().toString());
        }
        return price;
    }

    @Override
    public void onClick(View v) {
        // The ids checked here are the same ones bindListeners registered, so any other view that
        // uses this listener falls through and nothing happens.
        int id = v.getId();
        if (id == R.id.rl_sub_price_lower) {
            lowerPrice();//价格-
        } else if (id == R.id.rl_sub_price_plus) {
            raisePrice();//价格+
        } else if (id == R.id.rl_sub_amount_lower) {
            lowerAmount();//数量-
        } else if (id == R.id.rl_sub_amount_plus) {
            addAmount();//数量+
        } else if (id == R.id.tv_sub_dt) {
            applyDtPrice();//跌停
        } else if (id == R.id.tv_sub_zt) {
            applyZtPrice();//涨停
        } else if (id == R.id.tv_acmount_all) {//固定比例： 全部 一半 三分之一 三分之二 四分之一
            applyAmountPercent("all");
        } else if (id == R.id.tv_acmount_half) {
            applyAmountPercent("half");
        } else if (id == R.id.tv_acmount_one_third) {
            applyAmountPercent("third");
        } else if (id == R.id.tv_acmount_two_third) {
            applyAmountPercent("two_third");
        } else if (id == R.id.tv_acmount_quarter) {
            applyAmountPercent("quarter");
        }
    }

    /**
     * 设置输入框最大长度
     */
    public void setAmountMaxLength(int maxlength) {
        // Replaces the filter that applyMaxLengths installed. amountMaxLength is not updated.
        setEditMaxLength(amountEdit, maxlength);
    }

    /**
     * 数量整数
     */
    public void setAmountUnit(int amountUnit) {
        if (amountUnit < 1) {//如果交易数量单位小于1，直接返回
            return;
        }
        this.amountUnit = amountUnit;
    }

    /**
     * 设置价格输入变化监听器
     */
    public void setEditPriceChangedListener(editPriceChangedListener listener) {
        priceChangedListener = listener;
    }

    /**
     * 设置输入框点击事件监听器
     */
    public void setEditTouchedListener(editTouchedListener listener) {
        touchedListener = listener;
    }

    /**
     * 设置跌停价
     */
    public void setPriceDT(String priceDT, Context context) {
        if (!TextUtils.isEmpty(priceDT)) {
            // Only the label changes. dtPrice is left as it was, so the dt button keeps applying
            // the value from setPriceDT(long), if there was one.
            dtText.setText(String.format(context.getString(R.string.ql_sjwt_price_down), priceDT));
        }
    }

    /**
     * 设置价格小数位数，默认2位
     */
    public void setPriceDots(int priceDots) {
        // Values below 1 are rejected, so prices keep at least one decimal. dtPrice and ztPrice
        // values that are already stored are not reformatted.
        if (priceDots < 1) {
            return;
        }
        this.priceDots = priceDots;
    }

    /**
     * 设置输入框最大长度
     */
    public void setPriceMaxLength(int maxlength) {
        setEditMaxLength(priceEdit, maxlength);
    }

    /**
     * 设置涨停价格
     */
    public void setPriceZT(String priceZT, Context context) {
        if (!TextUtils.isEmpty(priceZT)) {
            // Only the label changes. ztPrice is left as it was.
            ztText.setText(String.format(context.getString(R.string.ql_sjwt_price_up), priceZT));
        }
    }

    /**
     * 设置可买 可卖 最大数量
     */
    public void setTradeMaxAmount(String maxAmount, boolean isFunds) {
        // An empty string leaves the previous label, so addAmount and computeAmount keep using the
        // old available quantity.
        if (!TextUtils.isEmpty(maxAmount)) {
            availableAmountText.setText(maxAmount);
        }

        // Only the unit label depends on isFunds. The amount logic treats both cases the same way.
        if (isFunds) {
            buySellUnitText.setText("份");
        } else {
            buySellUnitText.setText("股");
        }
    }

    /**
     * 设置输入的价格
     */
    public void setTradePrice(long price) {
        // Zero is treated as no price and leaves the field untouched.
        if (price == 0) {
            return;
        }
        // The long is narrowed to int before NumConverter.format, so values outside the int range
        // wrap.
        String priceStr = NumConverter.format((int) price, priceDots, priceDots);
        priceEdit.setText(priceStr);
        priceEdit.setSelection(priceEdit.getText().toString().length());

        if (animateEnabled) {
            blinkPriceText();
        }
    }

    /**
     * 设置类型  卖出(302)蓝色样式
     */
    public void setViewType(int type) {

        // Types 302 and 802 are the sell style: they switch the label to 可卖 and turn the frames and
        // buttons blue. Any other type only swaps the four stepper button backgrounds and leaves
        // the label and frames as they are.
        if (type == 302 || type == 802) {
            tradeTypeText.setText("可卖");

            subtractLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
            priceLowerBgLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
            pricePlusBgLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);

            amountBgLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
            amountLowerBgLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
            amountPlusBgLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);

            priceLowerText.setBackgroundResource(R.drawable.btn_bg_blue_white_seletor);
            pricePlusText.setBackgroundResource(R.drawable.btn_bg_blue_white_seletor);
            amountPlusText.setBackgroundResource(R.drawable.btn_bg_blue_white_seletor);
            amountLowerText.setBackgroundResource(R.drawable.btn_bg_blue_white_seletor);

            priceLowerText.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));
            pricePlusText.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));
            amountPlusText.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));
            amountLowerText.setTextColor(context.getResources().getColor(R.color.btn_blue_text_seletor));
        } else {

            // The four button text views get the alternate selector background. This branch sets
            // no text colour.
            priceLowerText.setBackgroundResource(R.drawable.btn_bg_blue_white_seletor_new);
            pricePlusText.setBackgroundResource(R.drawable.btn_bg_blue_white_seletor_new);
            amountPlusText.setBackgroundResource(R.drawable.btn_bg_blue_white_seletor_new);
            amountLowerText.setBackgroundResource(R.drawable.btn_bg_blue_white_seletor_new);
        }
    }

    /**
     * 解析字符串到数字
     */
    public static double parseDoubleOrDefault(String s, double defaultValue) {
        // Any exception is caught and turned into defaultValue. Strings such as "NaN" parse
        // without error, and updateTotal then hides the total because NaN > 0 is false.
        if (TextUtils.isEmpty(s)) return defaultValue;
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Turns a fraction key into an amount based on the available quantity, then rounds it and
     * clamps it against available and minAmount.
     */
    private int computeAmount(String key) {
        int amount = 0;
        // Unlike addAmount, the label is parsed directly with Integer.parseInt, so any non-digit
        // character makes the result 0.
        if (TextUtils.isEmpty(availableAmountText.getText().toString())) {
            return 0;
        }

        int available;
        try {
            available = Integer.parseInt(availableAmountText.getText().toString());
        } catch (Exception e) {
            return 0;
        }

        if (key.equals("all")) {
            // "all" returns the full available quantity, with no rounding and no minAmount check.
            return available;
        }

        if (key.equals("half")) {
            // Each fraction is rounded up to the next multiple of amountUnit. Example: available
            // 1000 and unit 100 gives third 333 → 400 and two_third 666 → 700.
            amount = available / 2;
            if (amount % amountUnit > 0) {
                amount = (amount / amountUnit + 1) * amountUnit;
            }
        } else if (key.equals("third")) {
            amount = available / 3;
            if (amount % amountUnit > 0) {
                amount = (amount / amountUnit + 1) * amountUnit;
            }
        } else if (key.equals("two_third")) {
            amount = available * 2 / 3;
            if (amount % amountUnit > 0) {
                amount = (amount / amountUnit + 1) * amountUnit;
            }
        } else if (key.equals("quarter")) {
            amount = available / 4;
            if (amount % amountUnit > 0) {
                amount = (amount / amountUnit + 1) * amountUnit;
            }
        }

        // Rounding up can pass the available quantity. For example, available 190 with two_third
        // gives 126 → 200, which is cut back to 190.
        if (amount >= available) {
            amount = available;
        } else {
            // With minAmountEnabled, an amount below minAmount is raised to minAmount when
            // available reaches minAmount. When available is below minAmount, the whole available
            // quantity is returned.
            if (minAmountEnabled) {
                if (available >= minAmount) {
                    if (amount < minAmount) {
                        return minAmount;
                    }
                } else {
                    if (available < minAmount) {
                        return available;
                    }
                }
            } else {
                // An unrecognised key leaves amount at 0, and since 0 % amountUnit is 0 it is
                // returned as 0.
                if (amount % amountUnit > 0) {
                    return (amount / amountUnit + 1) * amountUnit;
                }
            }
        }
        return amount;
    }

    /**
     * 过滤非数字字符
     */
    public String filterDigits(String input) {
        // Keeps only the ASCII digits 0-9, in order. Empty input gives "", which addAmount's
        // Long.parseLong rejects. That becomes maxAmount 0.
        if (TextUtils.isEmpty(input)) return "";
        String result = "";

        for (int i = 0; i < input.length(); ++i) {
            if (((input.charAt(i) >= '0') && (input.charAt(i) <= '9'))) {
                result += input.charAt(i);
            }
        }
        return result;
    }

    /**
     * 设置跌停价
     */
    public void setPriceDT(long priceZT, Context context) {
        // Zero is ignored. Otherwise the formatted value is stored for applyDtPrice and also shown
        // in the label.
        if (priceZT == 0) {
            return;
        }

        dtPrice = NumConverter.format((int) priceZT, priceDots, priceDots);
        dtText.setText(String.format(context.getString(R.string.ql_sjwt_price_down), dtPrice));
    }

    /**
     * 设置涨停价
     */
    public void setPriceZT(long priceZT, Context context) {
        if (priceZT == 0) {
            return;
        }

        // The formatted value is stored for applyZtPrice. Like dtPrice, it uses the priceDots
        // value in effect at this call.
        ztPrice = NumConverter.format((int) priceZT, priceDots, priceDots);
        ztText.setText(String.format(context.getString(R.string.ql_sjwt_price_up), ztPrice));
    }

    /**
     * 固定比例
     */
    public void applyAmountPercent(String key) {
        // Writes the result even when it is 0, so the field shows "0". setText fires
        // amountWatcher.
        int amount = computeAmount(key);

        amountEdit.setText(String.valueOf(amount));
        amountEdit.setSelection(amountEdit.getText().toString().length());

    }

    private void lowerAmount() {
        String amountStr = amountEdit.getText().toString();
        // An empty field has nothing to decrease, so the click is ignored.
        if (TextUtils.isEmpty(amountStr)) {
            return;
        }
        long amount = 0;
        try {
            amount = Long.parseLong(amountStr);
            // An amount below amountUnit is left as it is. For example, 50 with unit 100 stays 50.
            if (amount >= amountUnit) {
                amount = amount - amountUnit;
            }
            if (minAmountEnabled) {
                // 低于最小交易数量时清零
                if (amount < minAmount) amount = 0;
            }
        } catch (NumberFormatException e) {
            // When parsing fails, amount stays 0 and the field is rewritten as "0".
            L.info(TAG, "doAmountLower:NumberFormatException:" + amountStr);
        }

        amountEdit.setText(String.valueOf(amount));
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    private Drawable getNightBackground() {
        if (context != null) {
            // Returns null when context is null, and setBackground then clears the button
            // background.
            return context.getResources().getDrawable(R.drawable.btn_postion_type_seletor_new);
        }
        return null;
    }

    private Drawable getNormalBackground() {
        if (context != null) {
            return context.getResources().getDrawable(R.drawable.btn_postion_type_seletor);
        }
        return null;
    }

    public interface editPriceChangedListener {
        /**
         * Receives the full new price text after each change, including changes made by the
         * buttons and setters.
         */
        void onPriceChanged(String price);
    }

    public interface editTouchedListener {
        /**
         * Both callbacks run on every MotionEvent delivered to the field, such as down, move and
         * up, so one tap can call them several times.
         */
        void onPriceTouched(EditText view);

        void onAmountTouched(EditText view);
    }

    //限价监听
    private TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for typed and programmatic changes alike, so every amount setter refreshes the
            // total.
            updateTotal();
        }
    };


    //限价监听
    private TextWatcher priceWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (priceChangedListener != null) {
                priceChangedListener.onPriceChanged(s.toString());
                // updateTotal sits inside the null check, so without a price listener, price edits
                // do not refresh the total. Only amount edits do.
                updateTotal();
            }
        }
    };

    private OnTouchListener priceTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (touchedListener != null) {
                // The cast holds because this listener is attached only to priceEdit.
                // amountTouchListener is likewise attached only to amountEdit.
                touchedListener.onPriceTouched((EditText) v);
            }
            return false;
        }
    };

    private OnTouchListener amountTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (touchedListener != null) {
                touchedListener.onAmountTouched((EditText) v);
            }
            return false;
        }
    };

    /**
     * 设置输入的价格
     */
    public void setTradePrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            // The string is written as given, with no priceDots formatting, unlike the long
            // overload. The length filter still cuts it to the current price maximum.
            priceEdit.setText(price);
            priceEdit.setSelection(priceEdit.getText().toString().length());

            if (animateEnabled) {
                blinkPriceText();
            }
        }
    }
}
