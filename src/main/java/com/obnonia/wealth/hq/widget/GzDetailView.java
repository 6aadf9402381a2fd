/*
 * Shows a quote panel with two tabs. The info tab shows a reference price, the latest price, best
 * bid and ask with their volumes, and matched and unmatched quantities. The detail tab is a
 * ListView of ticks. While the info tab is selected, updateQuote fills the info fields and caches
 * the code, market, decimals and previous close. The tab switch and the tick rows read those
 * cached values later. Opening the detail tab creates and registers an Hq14Presenter and requests
 * ticks, which come back through showDetails. Registration then follows window focus, attach and
 * detach, and a return to the info tab unregisters it.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.L;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
import com.obnonia.wealth.hq.bean.FiveDetailItem;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.obnonia.wealth.hq.presenter.Hq14Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.view.IHq14View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

public class GzDetailView extends LinearLayout implements IHq14View {

    private static final String TAG = GzDetailView.class.getSimpleName();
    private TextView infoTabText, detailTabText;
    private LinearLayout fiveTab, detailTab, infoLayout = null;
    /**
     * True while the info tab is shown, and it starts true. updateQuote, showDetails, the tab
     * listener and the focus and attach hooks all branch on it. It is public, so other code can
     * read or change it directly.
     */
    public boolean fiveTabSelected = true;
    private ListView listView;
    /**
     * Built in initViews, but set on listView only when the detail tab is clicked. Every such
     * click sets it again.
     */
    private Adapter<QQDetailResponse> adapter;
    private Context context;
    private Hq14Presenter presenter;
    /**
     * Decimal places from the last info-tab updateQuote. Each tick row passes it as both decimal
     * arguments of StockProcess.setPriceText.
     */
    private int priceDecimals;
    /**
     * The market from this instance's most recent updateQuote. The adapter also formats tick
     * volumes with it.
     */
    private int market;
    private View lineFive, lineDetail, dividerView;
    /**
     * Previous close from the last info-tab updateQuote. Each tick row passes it to
     * StockProcess.setPriceText as the comparison value.
     */
    private long referencePrice;
    private TextView referencePriceText, newPriceText;
    private AutofitTextView perfectBuyText, perfectSaleText, perfectBuyAmountText, perfectSaleAmountText,
            matchingQuantityText;//分别为最优买价, 最优卖价, 最优买量, 最优卖量, 成交数量
    private TextView unmatchingQuantityText;//未匹配数量
    private LinearLayout layoutReferencePrice;
    private LinearLayout layoutNewPrice;
    private LinearLayout layoutBuyOne;
    private LinearLayout layoutSellOne;
    private LinearLayout layoutPpVol;//成交数量
    private LinearLayout layoutUnPpVol;//未配数量


    /**
     * Set only by an info-tab updateQuote. The tab listener requests ticks for this code, so it is
     * null if the detail tab is opened before any such update.
     */
    private String stockCode;
    /**
     * True when the stock type is 67 or 63. Each tick row then shows the tv_can mark, and
     * otherwise hides it.
     */
    private boolean showCanMark;
    public GzDetailView(Context context) {
        super(context);
        // Stored before initViews, because initViews inflates the layout through this field.
        this.context = context;
        initViews();
    }

    public GzDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void setListener() {
        fiveTab.setOnClickListener(tabClickListener);
        detailTab.setOnClickListener(tabClickListener);
    }

    /**
     * Shows the '--' placeholder and resets the color to the main text color, so a color set by an
     * earlier quote doesn't carry over to the placeholder.
     */
    private void setTextViewDefault(TextView tv) {
        tv.setText("--");
        tv.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
    }

    /**
     * One listener serves both tabs and tells them apart by view id. It sets the list and info
     * visibility, the underlines and the tab text colors, then starts or stops live ticks through
     * the presenter.
     */
    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the two tabs get this listener, so one of these branches always runs. Any other
            // id would leave fiveTabSelected as it was.
            if (v.getId() == R.id.ll_five) {
                fiveTabSelected = true;
            } else if (v.getId() == R.id.ll_detail) {
                fiveTabSelected = false;
            }
            listView.setVisibility(fiveTabSelected ? View.GONE : View.VISIBLE);
            infoLayout.setVisibility(fiveTabSelected ? View.VISIBLE : View.GONE);

            // The hidden underline uses INVISIBLE rather than GONE, so it keeps its space and the
            // tab bar doesn't shift between tabs.
            lineFive.setVisibility(fiveTabSelected ? View.VISIBLE : View.INVISIBLE);
            lineDetail.setVisibility(fiveTabSelected ? View.INVISIBLE : View.VISIBLE);
            dividerView.setVisibility(fiveTabSelected ? View.VISIBLE : View.INVISIBLE);

            infoTabText.setTextColor(SkinManager.getInstance()
                    .getColor(fiveTabSelected ? R.color.qlColorBasic : R.color.qlColorSecondText));
            detailTabText.setTextColor(SkinManager.getInstance()
                    .getColor(fiveTabSelected ? R.color.qlColorSecondText : R.color.qlColorBasic));


            // The adapter is attached on every detail-tab click, even when the detail tab was
            // already selected.
            if (!fiveTabSelected) {//切换到分笔

                listView.setAdapter(adapter);
            }

            // Leaving the detail tab stops updates. showDetails also empties the list for any
            // ticks that still arrive while the info tab is showing.
            if (fiveTabSelected) {
                if (presenter != null) {
                    presenter.unregister();
                }
            } else {
                // The presenter is created lazily on the first detail-tab click and reused after
                // that. The attach and focus hooks can re-register it only once it exists.
                if (presenter == null) {
                    presenter = new Hq14Presenter(GzDetailView.this);
                }
                presenter.register();
                // Uses the code and market cached by the last info-tab updateQuote, not the values
                // of any later detail-tab update.
                presenter.requestDetails(stockCode, market);
            }
        }
    };


    /**
     * Callback that receives the code of a tapped row.
     */
    public interface FiveViewItemClickLiestener {
        void onStockClick(String code);
    }

    private FiveViewItemClickLiestener fiveViewItemClickListener;
    private List<FiveDetailItem> fiveDetailItems = new ArrayList<>();


    /**
     * Acts only while fiveTabSelected is true. It reads the code from fiveDetailItems at the
     * tapped position, so that list must line up with the list rows or get throws.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (fiveTabSelected) {
                if (null != fiveViewItemClickListener) {
                    fiveViewItemClickListener.onStockClick(fiveDetailItems.get(position).stock.code);
                }
            }
        }
    };

    /**
     * Position of the last ACTION_DOWN. onInterceptTouchEvent measures drags from it.
     */
    private int touchDownX;
    private int touchDownY;

    /**
     * Always returns the LinearLayout result, so this view never takes the gesture for itself.
     * When a move is not more horizontal than vertical, it asks the parent not to intercept, which
     * keeps vertical drags here. For example, 30 px right and 10 px down leaves the parent free,
     * while 10 right and 30 down, or 20 and 20, blocks it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int mx = (int) (ev.getX() - touchDownX);
                int my = (int) (ev.getY() - touchDownY);
                if (Math.abs(mx) > Math.abs(my)) {
                    return super.onInterceptTouchEvent(ev);
                }
                getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Keeps super's measurement unless a mode is AT_MOST. Then that dimension is replaced by a
     * fixed 240 px wide or 400 px high. For example, AT_MOST width with EXACTLY 600 height gives
     * 240 x 600, and EXACTLY on both axes keeps super's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if ((widthSpecMode == MeasureSpec.AT_MOST) && (heightSpecMode == MeasureSpec.AT_MOST)) {
            setMeasuredDimension(240, 400);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(240, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, 400);
        }
    }

    /**
     * Losing focus unregisters the presenter. Regaining it registers again only on the detail tab
     * with an existing presenter. A view that isn't VISIBLE ignores focus changes, so its
     * registration stays as it was.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (getVisibility() != VISIBLE) {
            return;
        }
        L.i(TAG, "hasWindowFocus--->" + hasWindowFocus);
        if (!hasWindowFocus) {
            if (presenter != null) {
                presenter.unregister();
            }
        } else {
            if (!fiveTabSelected && presenter != null) {
                presenter.register();
            }
        }
    }

    /**
     * Resumes updates only when the detail tab is selected and a presenter already exists. No
     * presenter is created here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!fiveTabSelected && presenter != null) {
            presenter.register();
        }
    }

    /**
     * Unregisters before super, so no updates arrive once the view has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (presenter != null) {
            presenter.unregister();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Presenter callback from IHq14View. On the info tab, or for a null or empty list, the rows
     * are replaced by the details of a fresh QQDetailList, which clears the stale ticks. Otherwise
     * the rows are replaced and the list jumps to the last entry.
     */
    @Override
    public void showDetails(QQDetailList detailList) {

        if (fiveTabSelected || detailList == null || detailList.details.size() == 0) {
            detailList = new QQDetailList();
            adapter.replaceAll(detailList.details);
            return;
        }
        adapter.replaceAll(detailList.details);
        listView.setSelection(detailList.details.size() - 1);
    }

    public void setFiveViewItemClickLiestener(FiveViewItemClickLiestener liestener) {
        fiveViewItemClickListener = liestener;
    }

    /**
     * Sets the six info rows to a fixed 105 px height. It only edits the existing LayoutParams
     * fields, so the new heights apply on the next layout pass.
     */
    public void setItemHeight(){
        ViewGroup.LayoutParams referPriceParams = layoutReferencePrice.getLayoutParams();
        ViewGroup.LayoutParams newPriceParams = layoutNewPrice.getLayoutParams();
        ViewGroup.LayoutParams buyOneParams = layoutBuyOne.getLayoutParams();
        ViewGroup.LayoutParams sellOneParams = layoutSellOne.getLayoutParams();
        ViewGroup.LayoutParams ppVolParams = layoutPpVol.getLayoutParams();
        ViewGroup.LayoutParams unPpVolParams = layoutUnPpVol.getLayoutParams();
        referPriceParams.height=105;
        newPriceParams.height=105;
        buyOneParams.height=105;
        sellOneParams.height=105;
        ppVolParams.height=105;
        unPpVolParams.height=105;
    }


    /**
     * convert reads referencePrice, priceDecimals, market and showCanMark each time a row binds.
     * Rows bound after a later info-tab updateQuote therefore use the new values.
     */
    private void initAdapter() {
        adapter = new Adapter<QQDetailResponse>(getContext(), new int[]{R.layout.ql_item_listview_trend_detail}) {
            @Override
            protected void convert(AdapterHelper helper, QQDetailResponse item) {
                helper.setText(R.id.tv_detail_time, DateUtils.formatTime(item.time) + "");
                StockProcess.setPriceText((TextView) helper.getView(R.id.tv_detail_price), item.price, referencePrice, priceDecimals, priceDecimals);
                TextView tvDetailVol = (TextView) helper.getView(R.id.tv_detail_vol);
                TextView canView = (TextView) helper.getView(R.id.tv_can);
                canView.setVisibility(showCanMark?VISIBLE:GONE);
                // Direction 1 gets the down color and 0 the up color. Every other value gets the
                // main text color. The volume and the mark are colored alike.
                if (item.direction == 1) {
                    tvDetailVol.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorDown));
                    canView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorDown));
                } else if (item.direction == 0) {
                    tvDetailVol.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorUp));
                    canView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorUp));
                } else {
                    tvDetailVol.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                    canView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                }
                tvDetailVol.setText(CommonUtils.formatPrice(item.volume, 1, market));
                if (showCanMark){
                    // Direction 3 shows '参' and every other direction '成'. A '参' row therefore
                    // always has the main text color.
                    canView.setText(item.direction==3?"参":"成");
                }
            }
        };
    }

    /**
     * Inflates the layout into this view, caches the child views and wires the list and tab
     * listeners. Both constructors call it first, because every other method uses these fields.
     */
    private void initViews() {
        setOrientation(VERTICAL);//竖直方向
        setBackgroundResource(SkinManager.getInstance().isDefaultSkin()
                ? R.drawable.bg_border_white : R.drawable.bg_border_black);//背景
        LayoutInflater.from(context).inflate(R.layout.ql_view_stock_gz_detail, this, true);
        infoLayout = (LinearLayout) findViewById(R.id.layout_gfzr_info);
        infoLayout = (LinearLayout) findViewById(R.id.layout_gfzr_info);
        lineFive = findViewById(R.id.line_five);
        lineDetail = findViewById(R.id.line_detail);
        fiveTab = (LinearLayout) findViewById(R.id.ll_five);
        detailTab = (LinearLayout) findViewById(R.id.ll_detail);
        infoTabText = (TextView) findViewById(R.id.tv_file);
        // The info tab starts in the selected color to match fiveTabSelected's initial true.
        infoTabText.setText("信息");
        infoTabText.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorBasic));
        detailTabText = (TextView) findViewById(R.id.tv_detail);
        detailTabText.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));

        listView = (ListView) findViewById(R.id.listview);
        dividerView = findViewById(R.id.dividerView);
        referencePriceText = (TextView) findViewById(R.id.tv_reference_price);
        newPriceText = (TextView) findViewById(R.id.tv_new_price);
        perfectBuyText = (AutofitTextView) findViewById(R.id.tv_perfect_buy);
        perfectSaleText = (AutofitTextView) findViewById(R.id.tv_perfect_sale);
        perfectBuyAmountText = (AutofitTextView) findViewById(R.id.tv_perfect_buy_amount);
        perfectSaleAmountText = (AutofitTextView) findViewById(R.id.tv_perfect_sale_amount);
        matchingQuantityText = (AutofitTextView) findViewById(R.id.tv_matching_quantity);
        unmatchingQuantityText = (TextView) findViewById(R.id.tv_unmatching_quantity);
        layoutReferencePrice=(LinearLayout)findViewById(R.id.layout_refrence_price);
        layoutNewPrice=(LinearLayout)findViewById(R.id.layout_new_price);
        layoutBuyOne=(LinearLayout)findViewById(R.id.layout_buy_one);
        layoutSellOne=(LinearLayout)findViewById(R.id.layout_sell_one);
        layoutPpVol=(LinearLayout)findViewById(R.id.layout_pp_vol);
        layoutUnPpVol=(LinearLayout)findViewById(R.id.layout_un_pp_vol);
        listView.setOnItemClickListener(itemClickListener);
        initAdapter();
        setListener();
    }



    /**
     * On the detail tab, it only re-requests ticks for the given stock and returns. The cached
     * code, market, decimals and info fields stay unchanged. On the info tab, it caches those
     * values, then fills every info field from the quote.
     */
    public void updateQuote(StockInfo stockInfo) {
        if (!fiveTabSelected) {//分笔数据更新
            // The presenter exists here once the tab listener has opened the detail tab, because
            // that is where it is created.
            presenter.requestDetails(stockInfo.stockCode, stockInfo.market);
            return;
        }
        this.stockCode = stockInfo.stockCode;
        market = stockInfo.market;
        priceDecimals = stockInfo.decimals;
        referencePrice = stockInfo.preClose;
        // Runs before stockType is read on the next line.
        StockType.initStockType(stockInfo);
        showCanMark=stockInfo.stockType==67||stockInfo.stockType==63;

        // These locals shadow the referencePrice field. The fields below are therefore reached
        // through this.
        StockItemData referencePrice = HqDataUtils.getItemData(stockInfo, 72);//参考价
        StockItemData referencePrice2 = HqDataUtils.getItemData(stockInfo, 73);//参考价(备选)
        StockItemData newPriceItemData = HqDataUtils.getItemData(stockInfo, 5);//现价
        StockItemData ppVol1 = HqDataUtils.getItemData(stockInfo, 60);//成交数量
        StockItemData ppVol2 = HqDataUtils.getItemData(stockInfo, 61);//成交数量

        // The first item wins when its text is non-empty and not '--'. Otherwise the second is
        // tried, and failing both the placeholder is shown. The item's itemId is passed as the
        // text color.
        if (referencePrice.name.length()>0&&!"--".equals(referencePrice.name)){
            this.referencePriceText.setText(referencePrice.name);
            this.referencePriceText.setTextColor(referencePrice.itemId);
        }
        else if (referencePrice2.name.length()>0&&!"--".equals(referencePrice2.name)){
            this.referencePriceText.setText(referencePrice2.name);
            this.referencePriceText.setTextColor(referencePrice2.itemId);
        }else {
            setTextViewDefault(referencePriceText);
        }

        newPriceText.setText(newPriceItemData.name);
        newPriceText.setTextColor(newPriceItemData.itemId);


        // The int copies are used only for the zero checks. The long values at index 2 feed the
        // formatting.
        int buyLimitNum = (int) stockInfo.buyPrices[2];
        int buyMaxNum = (int) stockInfo.buyVolumes[2];
        int saleLimitNum = (int) stockInfo.sellPrices[2];
        int saleMaxNum = (int) stockInfo.sellVolumes[2];

        long buyLimit = stockInfo.buyPrices[2];
        long saleLimit = stockInfo.sellPrices[2];
        StockItemData buyLimitItemData = StockUtils.buildLongCompareItem(buyLimit, stockInfo.preClose, stockInfo.decimals, stockInfo.decimals);
        StockItemData saleLimitItemData = StockUtils.buildLongCompareItem(saleLimit, stockInfo.preClose, stockInfo.decimals, stockInfo.decimals);
        String buyLimitNumDescription = buyLimitItemData.text;
        String saleLimitNumDescription = saleLimitItemData.text;
        String buyMaxNumDescription = CommonUtils.formatAmount(stockInfo.buyVolumes[2] + "", stockInfo.volUnit);
        String saleMaxNumDescription = CommonUtils.formatAmount(stockInfo.sellVolumes[2] + "", stockInfo.volUnit);
        String newPriceRText = referencePriceText.getText().toString();
        // The best bid and ask fields are filled only when the reference price field shows '--'.
        // If it shows a price, all four fields get the placeholder.
        if (!TextUtils.equals(newPriceRText, "--")) {
            setTextViewDefault(perfectBuyText);
            setTextViewDefault(perfectSaleText);
            perfectBuyAmountText.setText("--");
            perfectSaleAmountText.setText("--");
        } else {
            if (buyLimitNum != 0) {
                perfectBuyText.setText(buyLimitNumDescription + "");
                perfectBuyText.setTextColor(buyLimitItemData.textColor);
            } else {
                setTextViewDefault(perfectBuyText);
            }
            if (buyMaxNum != 0) {
                // Text under 5 characters is shown as is. Longer text is parsed as an int, for
                // example 123456 goes through formatDivide(123456, 10000, 2), and '万' is appended.
                // Text that isn't a plain integer makes parseInt throw NumberFormatException.
                if (buyMaxNumDescription.length() < 5) {
                    perfectBuyAmountText.setText(buyMaxNumDescription);
                } else {
                    buyMaxNumDescription = NumConverter.formatDivide(Integer.parseInt(buyMaxNumDescription), 10000, 2);
                    perfectBuyAmountText.setText(buyMaxNumDescription + "万");
                }
            } else {
                perfectBuyAmountText.setText("--");
            }
            if (saleLimitNum != 0) {
                perfectSaleText.setText(saleLimitNumDescription + "");
                perfectSaleText.setTextColor(saleLimitItemData.textColor);
            } else {
                setTextViewDefault(perfectSaleText);
            }
            if (saleMaxNum != 0) {
                // Same short-or-'万' rule as the buy volume.
                if (saleMaxNumDescription.length() < 5) {
                    perfectSaleAmountText.setText(saleMaxNumDescription);
                } else {
                    saleMaxNumDescription = NumConverter.formatDivide(Integer.parseInt(saleMaxNumDescription), 10000, 2);
                    perfectSaleAmountText.setText(saleMaxNumDescription + "万");
                }
            } else {
                perfectSaleAmountText.setText("--");
            }
            L.i(TAG,"最优卖及数量"+perfectSaleText.getText().toString()+"------"+perfectSaleAmountText.getText().toString());
        }
        // Same fallback order as the reference price: item 60, then item 61, then '--'.
        if (ppVol1.name.length()>0&&!"--".equals(ppVol1.name)){
            // The value is parsed as a double and truncated, so "1234.0" shows 1234. A non-numeric
            // name throws NumberFormatException.
            long productVol = (long) Double.parseDouble(ppVol1.name);
            matchingQuantityText.setText(productVol+"");
        }
        else if (ppVol2.name.length()>0&&!"--".equals(ppVol2.name)){
            long productVol = (long) Double.parseDouble(ppVol2.name);
            matchingQuantityText.setText(productVol+"");
        }else {
            matchingQuantityText.setText("--");
        }
        // Lots: volUnit is the quote's shares per lot (QuoteWire F_LOT). For example, 5000 / 100
        // shows 50. The buy side wins, and the sell side shows only when the buy side is zero.
        long unProductVolBuy = stockInfo.buyVolumes[1] / stockInfo.volUnit;  //未配数量 买
        long unProductVolSale = stockInfo.sellVolumes[1] / stockInfo.volUnit;   //未配数量 卖
        if (unProductVolBuy != 0) {
            unmatchingQuantityText.setText(unProductVolBuy + "");
        } else if (unProductVolSale != 0) {
            unmatchingQuantityText.setText(unProductVolSale + "");
        } else {
            unmatchingQuantityText.setText("--");
        }
    }



}
