/*
 * A horizontal row that fetches today's IPO counts over HTTP and shows them as a one-line summary,
 * opening the IPO page when tapped. The constructors inflate the layout and bind tvIpoDetail. A
 * caller must then invoke requestIpoInfo, which refreshes the arrow icon and starts the request.
 * Its success callback parses the JSON with Gson and writes the text built by buildIpoInfoText.
 * Every request runs on the row's own RequestFactory, which is cancelled when the view leaves the
 * window.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.jsonbean.IpoInfoResp;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.utils.DrawableUtils;

public class HKIpoInfoView extends LinearLayout implements View.OnClickListener{
    @BindView(R2.id.tv_ipo_detail)
    TextView tvIpoDetail;
    /**
     * Kept for the arrow drawable and for opening the page on click.
     */
    private Context context;
    // This row's own factory, so cancelling on detach reaches only its own requests.
    private final RequestFactory requestFactory = RequestFactory.create();

    public HKIpoInfoView(Context context) {
        this(context,null);
    }

    public HKIpoInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        // Inflating with attachToRoot true makes the layout's views children of this row; it must
        // come before ButterKnife.bind or tvIpoDetail would not be found.
        LayoutInflater.from(context).inflate(R.layout.ql_view_ipo_info,this,true);
        int padding = (int) getResources().getDimension(R.dimen.SPACE_10);
        setPadding(padding,padding,padding,padding);
        ButterKnife.bind(this);
        this.setOnClickListener(this);
    }

    /**
     * Reads the current skin on each call, so every new request picks up a skin change made since
     * the last one.
     */
    private void updateArrowIcon(){
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        int arrowIcon = isDefaultSkin?R.mipmap.hq_arrow_right:R.mipmap.hq_arrow_right_black;
        DrawableUtils.setDrawables(context,tvIpoDetail,0,0,arrowIcon,0);
    }


    public void requestIpoInfo(){
        updateArrowIcon();
        // An empty body or a responsecode other than 1 leaves the previous text in place, and
        // onFailure does nothing, so a failed refresh keeps showing the last summary.
        requestFactory.request( "http://act.quotes.example/ipo/s_api.ashx?api=getipoinfo&mode=2&dataType=json",new IRequestCallback(){

            @Override
            public void onSuccess(String responseJson) {
                // Any exception while parsing or building the text is swallowed, so malformed JSON
                // also leaves the text unchanged.
                try {
                    if (!TextUtils.isEmpty(responseJson)) {
                        IpoInfoResp ipoInfoResp = new Gson().fromJson(responseJson, IpoInfoResp.class);
                        if (ipoInfoResp.responsecode == 1)
                            tvIpoDetail.setText(buildIpoInfoText(ipoInfoResp));
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * A null response is replaced by a fresh IpoInfoResp, whose counts then decide the text. When
     * both counts are 0 it returns the no-subscriptions-or-listings message. Otherwise each
     * non-zero count adds its own part with two trailing spaces. For example, hkx=2 and hkz=0 give
     * "今日:2申购  ", and hkx=1 and hkz=3 give "今日:1申购  3上市  ".
     */
    private String buildIpoInfoText(IpoInfoResp ipoResp) {
        if(ipoResp ==null) ipoResp = new IpoInfoResp();
        if(ipoResp.hkx ==0&&ipoResp.hkz ==0) return "今日无新股申购或上市";
        StringBuilder builder  = new StringBuilder();
        builder.append("今日:");
        if(ipoResp.hkx!=0){
            builder.append(ipoResp.hkx);
            builder.append("申购  ");
        }
        if(ipoResp.hkz!=0){
            builder.append(ipoResp.hkz);
            builder.append("上市  ");
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        // The whole row is the click target, since initView registers this view as its own
        // listener.
        PageUtils.openUrl(context,null,"#/ipo/hk/today",true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The superclass runs first, then the pending requests are cancelled, so no callback
        // writes to a detached row.
        super.onDetachedFromWindow();
        // Cancels only the requests this row started on its own factory.
        requestFactory.cancelAll();
    }

}
