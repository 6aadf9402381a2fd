/*
 * Receives WeChat SDK responses in this activity. onCreate and onNewIntent hand each incoming
 * intent to the SDK, which calls back onReq or onResp. onResp turns a payment response into a JSON
 * result built from the pending order kept in ThirdPayUtils static fields, passes it to the stored
 * callback and then clears that shared state.
 */
package com.obnonia.wealth.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.obnonia.wealth.common.thirdpay.ThirdPayUtils;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.hq.chart.hmzl.utils.HmzlUtils;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends AppCompatActivity implements  IWXAPIEventHandler{

	private static final String TAG = WXPayEntryActivity.class.getSimpleName();
	private IWXAPI wxApi;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest intent when the activity is reused.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
	    // 5: 微信支付的回调
	    if (resp.getType()==5) {
	    	QlgLog.debug("onResp:" + resp.errCode);
	    	// When no callback or order is pending, the response is only logged and the activity
	    	// stays open.
	    	if (ThirdPayUtils.payCallback!=null && ThirdPayUtils.payInfo!=null) {
            	try {
            		JSONObject json = new JSONObject();
            		//返回 0 表示交易成功了
					json.put("resultCode", String.valueOf(resp.errCode));
					//返回交易参数 ……
	        		json.put("payType", ThirdPayUtils.payInfo.payType);
	        		json.put("orderId", ThirdPayUtils.payInfo.orderId); 
	        		json.put("tradeNo", ThirdPayUtils.payInfo.tradeNo);
	        		
	        		QlgLog.debug(TAG, "wxPay callback--->" + json.toString());
                    // Only a successful payment (errCode 0) for one specific product name
                    // reconnects the quote connection and records a sales event, before the
                    // callback is told.
                    if (!TextUtils.isEmpty(ThirdPayUtils.productName) && ThirdPayUtils.productName.equals("黑马战略家") && resp.errCode==0) {
                        NettyManager.getInstance().getNetType1().connect(AddrUtils.getAddrs("addr_hq", "HpIp"));
                        HmzlUtils.recordSalesEvent("2010-0004", "黑马购买成功");
                    }
					ThirdPayUtils.payCallback.success(json);
					// Clearing the static payment state after the callback means a later duplicate
					// response finds nothing pending and is ignored.
					ThirdPayUtils.payInfo = null;
					ThirdPayUtils.payCallback = null;
					ThirdPayUtils.productName=""; 
					finish();				
				} 
            	catch (JSONException e) {
					
            	}           	
	    	}        	
	    }
	}
}
