/*
 * Shows issuance details for one security: a target code, an issue volume and label/value rows.
 * The labels switch between an inquiry set and a subscription set. updateDetail looks the code up
 * in SqlGZGGManager and pairs that record with the price limits in the StockInfo. Without a
 * record, the target shows '--' and the counts show 0. Touch and measure handling use the same
 * drag rule and fixed AT_MOST sizes as GzDetailView, and there is no presenter or tab.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.L;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.yaoyue.SqlGZGGManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.YaoyueInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

public class GzFxgpDetailView extends LinearLayout {

    private static final String TAG = GzFxgpDetailView.class.getSimpleName();
    /**
     * Holds the rows. updateDetail sets its weight sum to 9 when the sixth row shows and 8 when it
     * doesn't, matching the rows that are visible.
     */
    private LinearLayout infoLayout = null;
    private Context context;

    private LinearLayout bdCodeLayout,fxNumLayout,rowOneLayout,rowTwoLayout,rowThreeLayout,rowFourLayout,rowFiveLayout,rowSixLayout;
    private TextView bdCodeText,fxNumText,titleOneText,valueOneText,titleTwoText,valueTwoText,
                    titleThreeText,valueThreeText,titleFourText,valueFourText,titleFiveText,valueFiveText,valueSixText;

    private int touchDownX, touchDownY;
    /**
     * True when L2 is 'I'. It decides the labels and whether the sixth row shows.
     */
    private boolean showExtraRow;

    public GzFxgpDetailView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GzFxgpDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Never intercepts by itself. Moves that are not more horizontal than vertical stop the parent
     * from intercepting, as in GzDetailView.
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
     * Same rule as GzDetailView: super's size, except that an AT_MOST dimension becomes 240 px
     * wide or 400 px high.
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
     * Only logs the change, and only while visible. This view has nothing to register.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (getVisibility() != VISIBLE) {
            return;
        }
        L.i(TAG, "hasWindowFocus--->" + hasWindowFocus);
    }

    /**
     * Sets the eight rows to 78 px by editing their existing LayoutParams. The change applies on
     * the next layout pass.
     */
    public void setItemHeight() {
        ViewGroup.LayoutParams bdLayoutParams = bdCodeLayout.getLayoutParams();
        ViewGroup.LayoutParams fxNumLayoutParams = fxNumLayout.getLayoutParams();
        ViewGroup.LayoutParams rowOneParams = rowOneLayout.getLayoutParams();
        ViewGroup.LayoutParams rowTwoParams = rowTwoLayout.getLayoutParams();
        ViewGroup.LayoutParams rowThreeParams = rowThreeLayout.getLayoutParams();
        ViewGroup.LayoutParams rowFourParams = rowFourLayout.getLayoutParams();
        ViewGroup.LayoutParams rowFiveParams = rowFiveLayout.getLayoutParams();
        ViewGroup.LayoutParams rowSixParams = rowSixLayout.getLayoutParams();
        bdLayoutParams.height = 78;
        fxNumLayoutParams.height = 78;
        rowOneParams.height = 78;
        rowTwoParams.height = 78;
        rowThreeParams.height = 78;
        rowFourParams.height = 78;
        rowFiveParams.height = 78;
        rowSixParams.height = 78;
    }

    /**
     * Both constructors call this before any update, because updateDetail and setItemHeight use
     * the cached views.
     */
    private void initViews() {
        setOrientation(VERTICAL);//竖直方向
        setBackgroundResource(SkinManager.getInstance().isDefaultSkin()
                ? R.drawable.bg_border_white : R.drawable.bg_border_black);//背景
        LayoutInflater.from(context).inflate(R.layout.ql_view_stock_fxgp_detail, this, true);
        infoLayout = (LinearLayout) findViewById(R.id.layout_gfzr_info);
        bdCodeLayout = (LinearLayout) findViewById(R.id.layout_bd_code);
        bdCodeText = (TextView) findViewById(R.id.tv_bd_code);
        fxNumLayout = (LinearLayout) findViewById(R.id.layout_fx_num);
        fxNumText = (TextView) findViewById(R.id.tv_fx_num);
        rowOneLayout = (LinearLayout) findViewById(R.id.layout_one);
        titleOneText = (TextView) findViewById(R.id.title_one);
        valueOneText = (TextView) findViewById(R.id.tv_one);
        rowTwoLayout = (LinearLayout) findViewById(R.id.layout_two);
        titleTwoText = (TextView) findViewById(R.id.title_two);
        valueTwoText = (TextView) findViewById(R.id.tv_two);
        rowThreeLayout = (LinearLayout) findViewById(R.id.layout_three);
        titleThreeText = (TextView) findViewById(R.id.title_three);
        valueThreeText = (TextView) findViewById(R.id.tv_three);
        rowFourLayout = (LinearLayout) findViewById(R.id.layout_four);
        titleFourText = (TextView) findViewById(R.id.title_four);
        valueFourText = (TextView) findViewById(R.id.tv_four);
        rowFiveLayout = (LinearLayout) findViewById(R.id.layout_five);
        titleFiveText = (TextView) findViewById(R.id.title_five);
        valueFiveText = (TextView) findViewById(R.id.tv_five);
        rowSixLayout = (LinearLayout) findViewById(R.id.layout_six);
        // Row six has no title field here, so updateDetail sets only its value.
        valueSixText = (TextView) findViewById(R.id.tv_six);
    }



    public void updateDetail(StockInfo stockInfo) {
        // A null result means no record. Each field below then falls back to '--' or 0.
        YaoyueInfo yaoyueInfo = SqlGZGGManager.getInstance().queryByCode(stockInfo.stockCode);
        bdCodeText.setText(yaoyueInfo == null ? "--" : yaoyueInfo.targetCode);
        // A missing record shows an issue volume of 0 with '股' appended.
        fxNumText.setText(CommonUtils.formatNumber(yaoyueInfo == null ? 0L : yaoyueInfo.issueVolume,
                1, stockInfo.market)+"股");
        // 'I' 表示询价发行, 多显示一行
        showExtraRow=stockInfo.L2=='I';
        // Must change together with the sixth row's visibility so the weights match the visible
        // rows.
        infoLayout.setWeightSum(showExtraRow?9:8);
        rowSixLayout.setVisibility(showExtraRow?VISIBLE:GONE);

        // A limit of 0 shows '--' instead of a formatted price.
        valueOneText.setText(stockInfo.upperLimit==0?"--": NumConverter.formatPrice(stockInfo.upperLimit,stockInfo.decimals,stockInfo.decimals));
        valueTwoText.setText(stockInfo.lowerLimit==0?"--": NumConverter.formatPrice(stockInfo.lowerLimit,stockInfo.decimals,stockInfo.decimals));
        // These show 0 rather than '--' when there is no record.
        valueThreeText.setText(String.valueOf(yaoyueInfo == null ? 0 : yaoyueInfo.maxAmount));
        valueFourText.setText(String.valueOf(yaoyueInfo == null ? 0 : yaoyueInfo.minAmount));
        // In inquiry mode, row five holds the inquiry start and row six the inquiry end. Otherwise
        // row five shows the issue date, and row six is hidden and keeps its old text.
        if (showExtraRow){
            titleOneText.setText("询价上限：");
            titleTwoText.setText("询价下限：");
            titleThreeText.setText("最大询价：");
            titleFourText.setText("最小询价：");
            titleFiveText.setText("询价开始：");
            valueFiveText.setText(String.valueOf(yaoyueInfo == null ? 0 : yaoyueInfo.inquiryStart));
            valueSixText.setText(String.valueOf(yaoyueInfo == null ? 0 : yaoyueInfo.inquiryEnd));
        }else {
            titleOneText.setText("申购上限：");
            titleTwoText.setText("申购下限：");
            titleThreeText.setText("最大申购：");
            titleFourText.setText("最小申购：");
            titleFiveText.setText("发行日期：");
            valueFiveText.setText(String.valueOf(yaoyueInfo == null ? 0 : yaoyueInfo.issueDate));
        }
    }



}
