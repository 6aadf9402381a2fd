/*
 * Shows a pushed message as a dialog and acts on it when the user taps "查看". initViews reads the
 * alert from the launching intent and shows its title and text. It copies the alert's ids into
 * pushMsgInfo and then asks the server for the message's extra content, which fills pushAction
 * asynchronously. ClickSee then branches on two things: whether the quote socket is connected, and
 * on pushAction's url, type or plugin, to open a page or post an EventBus event. When the socket
 * is down it restarts through the splash screen, carrying pushMsgInfo.
 */
package com.obnonia.wealth.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.PushMsgInfo;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.bean.jsonbean.PushMsgAction;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.main.QlgSplashActivity;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.push.QlgPushResp;
import com.gallenor.base.resp.PushSwitchEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description:推送过来的消息类型为：推送消息
 */

public class MsgDialogActivity extends BaseActivity {


    /**
     * Shown and given a background only when the alert has a non-empty title; otherwise it keeps
     * the default text "消息".
     */
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    /**
     * Labelled "关闭" in initViews; its click is bound to ClickClose.
     */
    @BindView(R2.id.btn_close)
    TextView btnCancle;

    /**
     * Labelled "查看" in initViews; its click is bound to ClickSee.
     */
    @BindView(R2.id.btn_see)
    TextView btnSee;

    @BindView(R2.id.tv_msg)
    TextView tvMessage;

    /**
     * Filled from the alert in initViews and forwarded to the splash screen by ClickSee when the
     * quote socket is not connected.
     */
    PushMsgInfo pushMsgInfo = new PushMsgInfo();

    /**
     * Stays null until the content request succeeds with ResultCode 100 and non-empty
     * ExtrasContent; while it is null, ClickSee in the connected case only closes the dialog.
     */
    PushMsgAction pushAction = null;


    @Override
    protected int getLayoutId() {
        return R.layout.ql_view_dialog_msg;
    }

    @Override
    protected void initViews() {

        // Default labels are set first, so the dialog still shows them if reading the alert throws
        // and the catch below swallows it.
        tvTitle.setText("消息");
        btnCancle.setText("关闭");
        btnSee.setText("查看");

        try {
            Intent intent = getIntent();
            // If the extra is absent, alert is null and the first field access throws into the
            // catch, so the dialog keeps its defaults and no content request is made.
            QlgPushResp.Alert alert = (QlgPushResp.Alert) intent.getSerializableExtra("push_gg_msg");
            if (!TextUtils.isEmpty(alert.msgTitle)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(alert.msgTitle);
                //根据皮肤，设置图片
                int bg = SkinManager.getInstance().isDefaultSkin() ? R.drawable.dialog_title_bg : R.drawable.dialog_title_bg_black;
                // The title background follows the current skin: one drawable for the default
                // skin, a dark variant otherwise.
                tvTitle.setBackgroundResource(bg);
            }

            // A null or empty message shows as an empty string.
            tvMessage.setText(TextUtils.isEmpty(alert.message) ? "" : alert.message);
            pushMsgInfo.messageId = alert.messageid;
            pushMsgInfo.message = alert.message;
            pushMsgInfo.messageId=alert.messageid;
            pushMsgInfo.msgTypeId = alert.msgtypeid;
            pushMsgInfo.subMsgTypeId = alert.submsgtypeid;
            // The request must come after messageId is set, because the URL is built from it.
            requestMessageContent();
        } catch (Exception e) {

        }
    }

    //在线获取消息通知内容
    private void requestMessageContent() {

        // The message id goes into parameter m; for example, messageId "42" gives pushMessageUrl +
        // "?t=2&m=42".
        String messageUrl = QlgHqApp.getInstance().pushMessageUrl + "?t=2" + "&m="
                + pushMsgInfo.messageId;

        RequestFactory.getInstance().request(messageUrl,
                new IRequestCallback() {

                    @Override
                    public void onFailure(Throwable error) {

                        // A failure is only logged, so pushAction keeps its previous value.
                        QlgLog.log("reg msg fail : " + error.toString());
                    }

                    @Override
                    public void onSuccess(String response) {

                        QlgLog.log("reg msg success : " + response);
                        // An empty body is ignored and leaves pushAction unchanged.
                        if (!TextUtils.isEmpty(response)) {
                            JsonParser parser = new JsonParser();
                            JsonObject obj = parser.parse(response)
                                    .getAsJsonObject();
                            int code = obj.get("ResultCode").getAsInt();
                            // The ExtrasContent element is turned back into JSON text so Gson can
                            // map it onto PushMsgAction; when the key is absent, exContent is
                            // null.
                            String exContent = obj.has("ExtrasContent") ? obj.get("ExtrasContent")
                                    .toString() : null;
                            // Only result code 100 with content replaces pushAction.
                            if (100 == code && !TextUtils.isEmpty(exContent)) {
                                pushAction = new Gson().fromJson(exContent, PushMsgAction.class);
                            }
                        }
                    }
                });
    }


    @OnClick({R2.id.btn_close})
    public void ClickClose() {

        // Closes the dialog without acting on the message.
        finish();
    }

    @OnClick({R2.id.btn_see})
    public void ClickSee() {
        //进入页面

        if(app!=null && NettyManager.getInstance().getNetType1().isConnected()){
            //存在行情socket 同步推送消息类型跳转处理.
            if(pushAction==null){
                // No action content has arrived, so there is nothing to open.
                finish();
                return;
            }
            /**如果消息处理url中包含自行下载参数*/
            if (!TextUtils.isEmpty(pushAction.url) && pushAction.url.contains("isDownload=1")) {
                // This check comes first, so a URL containing isDownload=1 opens externally
                // whatever the type.
                PageUtils.openExternalUrl(context, pushAction.url);
            } else if (pushAction.type == 0 && !TextUtils.isEmpty(pushAction.url)) {
                //-----------------打开URL-------------------------------
                String url = pushAction.url;
                //推送文章----------------跳转到CordovaWebViewActivity
                Intent intent = new Intent(MsgDialogActivity.this, CordovaWebViewActivity.class);
                // Type 0 opens the URL unchanged in the Cordova web view, with its title hidden.
                intent.putExtra("title", "消息");
                intent.putExtra("url", url);
                intent.putExtra("isHideTitle", "1");
                QlgLog.logWithTag("MsgDialogActivity","url-->"+url);
                startActivity(intent);
            } else if ((1 == pushAction.type) && !TextUtils.isEmpty(pushAction.url)) {
                //-----------------消息文章-------------------------------
                String url = pushAction.url;
                // In this branch the type is always 1, so "?hb=1" is always appended; for example,
                // "news/7" becomes "news/7?hb=1".
                if(1 == pushAction.type){
                    url = pushAction.url+"?hb=1";
                }
                Intent intent = null;
                //判断URL是否在原有跳转的URL中
                if(!url.startsWith("http:")&&!url.startsWith("https:")){
                    // A URL without an http or https scheme opens in the Cordova web view with a
                    // "#" prefix; for example, "news/7?hb=1" becomes "#news/7?hb=1".
                    intent = new Intent(MsgDialogActivity.this, CordovaWebViewActivity.class);
                    url = "#"+url;
                }else{
                    // An absolute http or https URL opens in WebViewActivity unchanged.
                    intent = new Intent(MsgDialogActivity.this, WebViewActivity.class);
                }
                intent.putExtra("title", "消息");
                intent.putExtra("url", url);
                intent.putExtra("isHideTitle", "1");
                QlgLog.logWithTag("MsgDialogActivity","url-->"+url);
                startActivity(intent);
            } else if((2 == pushAction.type) && !TextUtils.isEmpty(pushAction.plugin)) {
                //-----------------打开方法-------------------------------
                String plugin =pushAction.plugin;
                // Starts empty, so goDetails sees length 0 when params is null or cannot be
                // parsed.
                JSONArray jsonArr = new JSONArray();
                try{
                    if(pushAction.params!=null ){
                        String params = pushAction.params.toString();
                        // params is turned into text and re-parsed as an org.json array for
                        // positional access.
                        jsonArr = new JSONArray(params);
                    }
                }catch(JSONException e){
                    // On a parse error the array stays empty and the plugin still runs.
                    QlgLog.log(e.toString());
                }
                // The plugin name picks the target. An unmatched name does nothing and falls
                // through to finish.
                if("goSelfHq".equals(plugin)) {   //"goSelfHq" 	自选行情首页
                    // Page switches are posted as PushSwitchEvent on the default EventBus, so the
                    // page opens only if a subscriber is registered.
                    EventBus.getDefault().post(new PushSwitchEvent(2));
                } else if(TextUtils.equals(plugin,"goHq")){	//goHq	行情涨跌排行
                    // Each list plugin builds a StockCfgInfo with fixed title, market, type and
                    // sort values and passes it to PageUtils.openStockList.
                    StockCfgInfo info = new StockCfgInfo();
                    info.title = "涨跌排行";
                    info.market = 100;
                    info.type = 2;
                    info.sortField = 23;
                    PageUtils.openStockList(context,info);
                }else if(TextUtils.equals(plugin,"goBK")){ //goBK	行情板块页
                    StockCfgInfo ntype = new StockCfgInfo();
                    ntype.title = "热门板块";
                    ntype.market = 9;
                    ntype.type = 0;
                    ntype.sortField = 23;
                    PageUtils.openStockList(context,ntype);
                }else if(TextUtils.equals(plugin,"goZJJL")){ //goZJJL	行情资金流向
                    StockCfgInfo ntype = new StockCfgInfo();
                    ntype.title = "资金流向";
                    ntype.market = 100;
                    ntype.type = 2;
                    ntype.sortField = 111;
                    ntype.sortOrder = 2;
                    PageUtils.openStockList(context, ntype);
                }else if(TextUtils.equals(plugin,"goHK")){ //goHK	行情港股首页
                    EventBus.getDefault().post(new PushSwitchEvent(1));
                }else if(TextUtils.equals( plugin,"goGZQH")){	//goGZQH	行情股指期货
                    StockCfgInfo ntype = new StockCfgInfo();
                    ntype.title = "股指期货";
                    ntype.market = 4;
                    ntype.type = 40;
                    ntype.sortField = 0;
                    PageUtils.openStockList(context, ntype);
                }else if(TextUtils.equals(plugin,"goQQZS")){ //goQQZS	行情指数页面
                    StockCfgInfo ntype = new StockCfgInfo();
                    ntype.title = "全球指数";
                    ntype.market = 10;
                    ntype.type = 1;
                    ntype.sortField = 0;
                    PageUtils.openStockList(context, ntype);
                }else if(TextUtils.equals(plugin,"goNews")) {//goNews	打开资讯 (文章页面)
                    EventBus.getDefault().post(new BackPreEvent(3));
                }else if(TextUtils.equals(plugin,"goUS")) {//goUS	美股首页
                    // For US stocks, access state 0 opens the product page and state 2 posts a
                    // switch event; any other state does nothing.
                    int accessState = HqPermAuth.getUsAccessState(context);
                    if (accessState == 0) {
                        PageUtils.openUsProduct(context);
                    } else if (accessState == 2) {
                        EventBus.getDefault().post(new PushSwitchEvent(3));
                    }
                }else if(TextUtils.equals( plugin,"goDetails")) {//goDetails	打开股票详情页
                    // Elements 0, 1 and 2 are cast to String, and elements 1 and 2 are parsed as
                    // integers for openStockByCode.
                    if (jsonArr.length() >= 2) {
                        try {
                            String secuCode =(String) jsonArr.get(0);
                            String secuName =(String) jsonArr.get(1);
                            String mktCode =(String) jsonArr.get(2);
                            PageSwitchUtils.openStockByCode(this,"", secuCode, Integer.parseInt(secuName), Integer.parseInt(mktCode));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }


        }else{
            //行情进程已kill。 重启并传递推送消息体参数
            Intent intent = new Intent(context, QlgSplashActivity.class);
            // Runs when app is null or the quote socket is not connected; the splash screen
            // receives the message info as "pushmsg_info".
            intent.putExtra("pushmsg_info", pushMsgInfo);
            startActivity(intent);
        }
        // Every path except the early return for a null pushAction reaches here, so the dialog
        // closes after it starts its action.
        finish();
    }
}
