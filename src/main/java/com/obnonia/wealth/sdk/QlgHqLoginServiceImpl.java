/*
 * Acts as the routed login-and-quote service that other modules reach through the router. It
 * starts the login, main, web and settings screens with plain intents, and turns page names into
 * CordovaSwitchEvent posts on the default EventBus. State is shared through the QlgHqApp
 * singleton: openLoginForResult stores the login type there before the login screen starts, and
 * onHqLogin marks the quote login done and then resets race and cookie state. loadMainClasses
 * reads class names from the base config and broadcasts them. The class keeps no fields of its
 * own, so its methods need no call order among themselves.
 */
package com.obnonia.wealth.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.WebCacheManager;
import com.obnonia.wealth.hq.activity.QLHqLoginActivity;
import com.obnonia.wealth.hq.login.TouguManager;
import com.obnonia.wealth.hq.newlogin.TokenManager;
import com.obnonia.wealth.hq.utils.QLRaceManager;
import com.obnonia.wealth.main.ChangeSkinActivity;
import com.obnonia.wealth.main.CordovaSwitchEvent;
import com.obnonia.wealth.main.PrivacyActivity;
import com.obnonia.wealth.main.QlgMainActivity;
import com.obnonia.wealth.main.QlgNetWorkActivity;
import com.obnonia.wealth.main.QlgVersionInfoActivity;
import com.obnonia.wealth.main.UnivWebActivity;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.resp.HSMainClassEvent;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.TGHSMainService;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.myplugin.MyPlugin;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转实现 登陆+行情
 */

@Route(path = "/servicehq/login")
public class QlgHqLoginServiceImpl implements QlgHqLoginService, TGHSMainService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void openLoginForResult(Activity activity, int value) {
        // The login type goes onto the app singleton, not into the intent, and stays there until a
        // later call overwrites it. The screen starts with startActivity, so no result comes back
        // to the caller's onActivityResult.
        QlgHqApp.getInstance().loginType = value;
        Intent intent = new Intent(activity, QLHqLoginActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void openMain(Activity activity) {
        Intent intent = new Intent(activity, QlgMainActivity.class);
        activity.startActivity(intent);
        // Finishing the caller takes it off the back stack, so Back from the main screen does not
        // return to it.
        activity.finish();
    }

    @Override
    public void loadMainClasses() {
        QlgHqApp instance = QlgHqApp.getInstance();
        MIniFile baseConfig = instance.getBaseConfig();
        // The count under section mainClass, key num, bounds the loop. A missing key gives 0, so
        // no event is posted.
        int num = baseConfig.readInt("mainClass", "num", 0);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            MIniFile mIniFile = instance.getBaseConfig();
            // Keys are one-based: with num = 3 the keys class1, class2 and class3 are read. A
            // missing key adds an empty string, which still goes into the list.
            String stringValue = mIniFile.readString("mainClass", "class" + (i+1), "");
            list.add(stringValue);
        }
        // An empty list posts nothing, so subscribers only hear about a non-empty set.
        if (!list.isEmpty()){
            EventBus.getDefault().post(new HSMainClassEvent(list));
        }
    }

    @Override
    public void openPage(String pageName) {
        // Names are matched exactly and in order. An unknown name posts nothing, and a null
        // pageName throws NullPointerException at this first equals.
        if (pageName.equals("search")){
            // Codes 15 and 2 are posted without an array payload.
            EventBus.getDefault().post(new CordovaSwitchEvent(15));
        }else if (pageName.equals("新股日历")){
            // Each code-41 payload has three strings: a route starting with '#', an empty string
            // and "0". In later routes the Java literal "\\/" puts a backslash before the slash in
            // the actual string.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("#ipo/today");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(41,jsonArray));
        }else if (pageName.equals("市场资讯")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("#\\/infoNewsList");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(41,jsonArray));
        }else if (pageName.equals("研报精选")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("#\\/yjbg");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(41,jsonArray));
        }else if (pageName.equals("智能选股")){
            // Code 40 uses the same three-slot shape, but the first slot holds the page's display
            // name instead of a route.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("智能选股");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(40,jsonArray));
        }else if (pageName.equals("科创板")){
            JSONArray jsonArray = new JSONArray();
            // Code 43 is posted with an empty array.
            EventBus.getDefault().post(new CordovaSwitchEvent(43,jsonArray));
        }else if (pageName.equals("热门板块")){
            EventBus.getDefault().post(new CordovaSwitchEvent(2));
        }else if (pageName.equals("跟投")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("跟投");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(40,jsonArray));
        }else if (pageName.equals("股民学堂")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("股民学堂");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(40,jsonArray));
        }else if (pageName.equals("封涨封跌")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("封涨封跌");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(40,jsonArray));
        }else if (pageName.equals("大宗交易")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("#\\/dzjy");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(41,jsonArray));
        }else if (pageName.equals("定向增发")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("#\\/dataCenter");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(41,jsonArray));
        }else if (pageName.equals("龙虎榜")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("#lhb");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(41,jsonArray));
        }else if (pageName.equals("沪深港通")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("#\\/hsgt");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(41,jsonArray));
        }else if (pageName.equals("直播室")){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("直播室");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(40,jsonArray));
        } else if (pageName.equals("视频课程")) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("视频课程");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(40, jsonArray));
        } else if (pageName.equals("投顾")) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("投顾");
            jsonArray.put("");
            jsonArray.put("0");
            EventBus.getDefault().post(new CordovaSwitchEvent(40, jsonArray));
        } else if (pageName.equals("新闻资讯更多")) {
            new MyPlugin();
            JSONObject jsonObject = new JSONObject();
            try {
                // u and p get values only at adviser level 3 or higher; below that both are empty
                // strings.
                int touguLevel = TouguManager.getInstance().getLevel();
                if (touguLevel >= 3) {
                    jsonObject.put("u", "YOUR_USERNAME");
                    jsonObject.put("p", "YOUR_PASSWORD");
                }else {
                    jsonObject.put("u", "");
                    jsonObject.put("p", "");
                }
                jsonObject.put("imageUrl", "");
                jsonObject.put("n", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The posted code-45 payload is just the one-element array holding "home-news-more".
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("home-news-more");
            EventBus.getDefault().post(new CordovaSwitchEvent(45, jsonArray));
        }
    }

    @Override
    public void onHqLogin() {
        // Sets the done flag on the shared app object, then clears QLRaceManager state and resets
        // web cookies. The cookie reset uses the application context from Utils, so no Activity is
        // needed.
        QlgHqApp.getInstance().hqLoginDone = true;
        QLRaceManager.getInstance().reset();
        WebCacheManager.getInstance().resetCookies(Utils.getContext(), false);
    }

    @Override
    public void openLoginForResult(Context context, int type) {
        // The type picks the screen: 0 skin, 1 network status, 2 about, 4 and 5 privacy or user
        // agreement, 6 privacy. Type 3, values above 6 and negative values leave intent null, and
        // the check below returns without starting anything.
        Intent intent = null;
        if (type == 0) {
            intent = new Intent(context, ChangeSkinActivity.class);
        } else if (type == 1) {
            intent = new Intent(context, QlgNetWorkActivity.class);
            intent.putExtra("label", "网络状态");
        } else if (type == 2) {
            intent = new Intent(context, QlgVersionInfoActivity.class);
            intent.putExtra("label", "关于我们");
        }else if (type == 4 || type == 5) {
            intent = new Intent(context, PrivacyActivity.class);
            // Types 4 and 6 both open PrivacyActivity with the privacy label; type 5 differs only
            // in its label.
            intent.putExtra("label", type == 4 ? "隐私协议" : "用户协议");
        } else if (type == 6) {
            intent = new Intent(context, PrivacyActivity.class);
            intent.putExtra("label", "隐私协议");
        }
        if (intent == null){
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void openLogin(Activity context) {
        // Unlike openLoginForResult, this leaves QlgHqApp.loginType unchanged.
        context.startActivity(new Intent(context, QLHqLoginActivity.class));
    }

    /** Logs the quote user out, as the mine page's logout does. */
    @Override
    public void logout() {
        // Delegates entirely to TokenManager; no state in this class changes.
        TokenManager.getInstance().logout();
    }

    @Override
    public void openUnivWeb(Activity context) {
        Intent intent = new Intent(context, UnivWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void saveLoginState(String username, boolean isApp) {
        // Only the username is stored, under tgusername in SecurePrefManager. The isApp argument
        // is ignored.
        SecurePrefManager.getInstance().putString("tgusername", username);
    }

    @Override
    public void requestLogin(IRequestCallback iRequestCallback) {
        // The caller learns the outcome only through iRequestCallback, as
        // WebCacheManager.checkToken reports it.
        WebCacheManager.getInstance().checkToken(iRequestCallback);
    }
}
