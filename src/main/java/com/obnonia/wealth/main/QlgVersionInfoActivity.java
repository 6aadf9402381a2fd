/*
 * Shows the about screen. initViews builds text from the app name, version, an optional hotline
 * and a company line, links the phone number and puts the text in the info field. Tapping the
 * field counts taps: the seventh tap appends diagnostics read from the app instance, preferences,
 * the user manager and several config files, and each later tap toggles logging. The builder is
 * kept as a field so the diagnostics extend the same spanned text.
 */
package com.obnonia.wealth.main;

import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.ContactUsUtils;
import com.gallenor.base.utils.QLSpUtils;

public class QlgVersionInfoActivity extends BaseActivity {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the about text; taps on it drive ClickShowHideInfo.
     */
    @BindView(R2.id.tv_info)
    EditText tvInfo;
    @BindView(R2.id.iv_back)
    ImageView ivBack;

    /**
     * Created in initViews and reused by ClickShowHideInfo, so the diagnostics append after the
     * about text and keep its phone span.
     */
    private SpannableStringBuilder infoBuilder;
    /**
     * Never reset, so the diagnostics are appended only once, on the seventh tap.
     */
    private int clickCount = 0;
    /**
     * Captured when the activity is constructed; initViews reads brokerCode from it.
     */
    QlgHqApp app2 = QlgHqApp.getInstance();

    @OnClick(R2.id.iv_back)
    public void onClick() {
        finish();
    }

    /**
     * Tap 7 appends the diagnostics, and taps 8, 9, ... each flip the log flag: if logging was on,
     * tap 8 turns it off and tap 9 turns it back on.
     */
    @OnClick(R2.id.tv_info)
    public void ClickShowHideInfo() {
        clickCount++;
        if (clickCount == 7) {
            String channel = null;
            try {
                // Reads the channel from the application's manifest meta-data; if the package
                // lookup fails, the error is printed and channel stays null.
                channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("BaiduMobAd_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // This local shadows the field; both come from QlgHqApp.getInstance().
            QlgHqApp app2 = QlgHqApp.getInstance();
            infoBuilder.append("\n券商代码:");
            infoBuilder.append(app2.getBrokerCode() + "\n");
            infoBuilder.append("IP配置:");
            infoBuilder.append(app2.getProductCfgName() + "\n");
            infoBuilder.append("行情配置:");
            infoBuilder.append(app2.getHqCfgName());
            infoBuilder.append("\n");
            infoBuilder.append("渠道:");
            infoBuilder.append(channel);
            infoBuilder.append("\n");
            infoBuilder.append("isDebug:");
            infoBuilder.append(String.valueOf(app2.isLogEnabled()));
            infoBuilder.append("\n");
            infoBuilder.append("JPush regId:");
            infoBuilder.append(QLSpUtils.getInstance().getString("jpush_regid"));
            infoBuilder.append("\n");
            infoBuilder.append("ql18 user:");
            infoBuilder.append(UserManager.getInstance().getUserName());
            infoBuilder.append("\n");
            infoBuilder.append("QQ openId:");
            infoBuilder.append(QLSpUtils.getInstance().getString("openid_qq"));
            infoBuilder.append("\n");
            infoBuilder.append("微信 openId:");
            infoBuilder.append(QLSpUtils.getInstance().getString("openid_wx"));
            infoBuilder.append("\n");
            infoBuilder.append("微博 openId:");
            infoBuilder.append(QLSpUtils.getInstance().getString("openid_wb"));
            infoBuilder.append("\n");
            infoBuilder.append("html url:");
            infoBuilder.append(QlgHqApp.getInstance().baseUrl);
            infoBuilder.append("\n");
            infoBuilder.append("权限:");
            infoBuilder.append(UserManager.getInstance().getPermission());
            // Module switches are printed straight from public fields of the app instance.
            infoBuilder.append("\n" + "是否需要交易示例模块:" + app2.showEarlyWarning);
            infoBuilder.append("\n" + "是否需要期权交易模块:" + app2.needOptionTradeModule);
            infoBuilder.append("\n" + "是否需要<Acme>推送模块 :" + app2.needOwnPushModule);
            infoBuilder.append("\n" + "是否需要第三方<极光>推送模块:" + app2.needJPushModule);
            infoBuilder.append("\n" + "是否需要社会化(QQ微信sina登录分享):" + app2.needSocialModule);
            infoBuilder.append("\n" + "是否需要港股交易模块:" + app2.needHkTradeModule);
            infoBuilder.append("\n" + "是否为券商自选股:" + app2.shouldUploadZxg);
            infoBuilder.append("\n" + "有交易主站设置:" + app2.hasTradeZZSZ);
            // Each base-config line reads a section and a key, with 0 as the default when the
            // entry is absent.
            infoBuilder.append("\n" + "是否是新行情界面:"+ QlgHqApp.getInstance().getBaseConfig().getInt("switch", "isNewHqFragment", 0));
            infoBuilder.append("\n" + "是否是新K线:"+ QlgHqApp.getInstance().getBaseConfig().getInt("switch", "useNewKLineDataManager", 0));
            infoBuilder.append("\n" + "是否展示广告页:"+ QlgHqApp.getInstance().getBaseConfig().getInt("broker", "isshowadvert", 0));
            infoBuilder.append("\n" + "是否展示引导页:"+ QlgHqApp.getInstance().getBaseConfig().getInt("broker", "isshowintro", 0));
            infoBuilder.append("\n" + "是否允许游客登录:"+ QlgHqApp.getInstance().getBaseConfig().getInt("visitorLogin", "enable", 0));
            infoBuilder.append("\n" + "是否A股券商:"+ QlgHqApp.getInstance().getBaseConfig().getInt("isABrokers", "enable", 0));
            infoBuilder.append("\n" + "个股详情页面不显示获取港股权限广告文字:"+ QlgHqApp.getInstance().getBaseConfig().getInt("hqhksetting", "hideSubMainHKAdText", 0));
            infoBuilder.append("\n" + "是否直接进入港股页面:"+ QlgHqApp.getInstance().getBaseConfig().getInt("hqhksetting", "isEnterHKPage", 0));
            infoBuilder.append("\n" + "是否直接进入美股页面:"+ QlgHqApp.getInstance().getBaseConfig().getInt("hqussetting", "isEnterUSPage", 0));
            infoBuilder.append("\n" + "是否显示预警按钮:"+ QlgHqApp.getInstance().getBaseConfig().getInt("isShowEarlyWarning", "isShow", 0));
            infoBuilder.append("\n" + "预警注册DeviceID和注销DeviceID使用的:"+ QlgHqApp.getInstance().getBaseConfig().getString("isShowEarlyWarning", "url_pushmsg", ""));
            infoBuilder.append("\n" + "是否券商版本预警功能，使用自己账号做为预警账户:"+ QlgHqApp.getInstance().getBaseConfig().getInt("isShowEarlyWarning", "isSupportSecuritiesWarning", 0));
            infoBuilder.append("\n" + "推送类型:"+ QlgHqApp.getInstance().getBaseConfig().getInt("isShowEarlyWarning", "isPushType", 0));
            infoBuilder.append("\n" + "是否显示自选按钮:"+ QlgHqApp.getInstance().getBaseConfig().getInt("isShowAddOption", "isShow", 0));
            // Trade switches come from two config files, loaded by name through loadConfig on each
            // line.
            infoBuilder.append("\n" + "短信验证是否开启:"+ QlgHqApp.getInstance().loadConfig("HS_trade_main.cfg").getInt("SmsSwitch", "switch", 0));
            infoBuilder.append("\n" + "是否显示回显信息:"+ QlgHqApp.getInstance().loadConfig("HS_trade_main.cfg").getInt("EchoSwitch", "echo", 0));
            infoBuilder.append("\n" + "是否开启适当性功:"+ QlgHqApp.getInstance().loadConfig("HS_trade_main.cfg").getInt("SuitableSwitch", "suitable", 0));
            infoBuilder.append("\n" + "是否股票、两融交易直连:"+ QlgHqApp.getInstance().loadConfig("HS_trade_main.cfg").getInt("HS_TRADE_SET", "directConnect", 0));
            infoBuilder.append("\n" + "是否期权交易直连:"+ QlgHqApp.getInstance().loadConfig("opt_trade_server.cfg").getInt("opt_trade_switch", "directConnect", 0));
            infoBuilder.append("\n" + "期权适当性是否启用:"+ QlgHqApp.getInstance().loadConfig("opt_trade_server.cfg").getInt("opt_trade_switch", "sdxEnable", 0));
            infoBuilder.append("\n" + "是否具有股票功能:"+ QlgHqApp.getInstance().loadConfig("opt_trade_server.cfg").getInt("opt_trade_switch", "isStock", 0));

            // Quote-config entries default to 0, except the watch-list login button entry, which
            // defaults to 1.
            infoBuilder.append("\n" + "自选指数头部类型:"+ QlgHqApp.getInstance().getHqConfigFile().getInt("自选指数头部类型", "flag", 0));
            infoBuilder.append("\n" + "封停:"+ QlgHqApp.getInstance().getHqConfigFile().getInt("封停", "isshow", 0));
            infoBuilder.append("\n" + "买卖点:"+ QlgHqApp.getInstance().getHqConfigFile().getInt("买卖点", "enable", 0));
            infoBuilder.append("\n" + "是否显示持仓股:"+ QlgHqApp.getInstance().getHqConfigFile().getInt("持仓股", "enable", 0));
            infoBuilder.append("\n" + "是否显示自选页面登录按钮:"+ QlgHqApp.getInstance().getHqConfigFile().getInt("自选登录", "enable", 1));
            infoBuilder.append("\n" + "是否显示期:"+ QlgHqApp.getInstance().getHqConfigFile().getInt("是否显示期", "enable", 0));
            infoBuilder.append("\n" + "期权快速交易:"+ QlgHqApp.getInstance().getHqConfigFile().getInt("期权快速交易", "enable", 0));


            // Set as the builder itself, so the phone link span set up in initViews is
            // carried into this text.
            tvInfo.setText(infoBuilder);
        }
        // Runs on every tap after the seventh, inverting the current log flag each time.
        if (clickCount > 7)
            QlgHqApp.getInstance().setLogEnabled(!QlgHqApp.getInstance().isLogEnabled());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_version_info;
    }


    /**
     * Name goes on the first line, then label and version; the hotline and phone are added only
     * when the hotline string is non-empty.
     */
    @Override
    protected void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getIntent().getStringExtra("label"));

        infoBuilder = new SpannableStringBuilder();
        infoBuilder.append(getString(R.string.ql_about_name));
        infoBuilder.append("\n");
        infoBuilder.append(getString(R.string.ql_about_label));
        infoBuilder.append(getString(R.string.ql_version));

        if (!TextUtils.isEmpty(getString(R.string.ql_hotline))) {
            infoBuilder.append("\n");
            infoBuilder.append(getString(R.string.ql_hotline));
            infoBuilder.append(getString(R.string.ql_phone));
        }

        if (app2.brokerCode != 1000
                && app2.brokerCode != 1001
                && app2.brokerCode != 9999) {               // these broker codes do not show the company line
            infoBuilder.append("\n");
            infoBuilder.append(getString(R.string.ql_company));
        }

        // Span offsets are taken from this plain copy, which has the same characters as the
        // builder.
        String content = infoBuilder.toString();
        if (!TextUtils.isEmpty(getString(R.string.ql_hotline))) {
            // Five is the length of the label "联系客服:", so index lands on the first character after
            // it; e.g. a label at offset 20 gives 25. This relies on the hotline string containing
            // that label.
            int len = 5;
            int index = content.indexOf("联系客服:");
            index += len;
            // Passes the same builder and the start index to ContactUsUtils for the phone link on
            // tvInfo.
            ContactUsUtils contactUsUtils = new ContactUsUtils(this, infoBuilder);
            contactUsUtils.linkPhoneNumber(tvInfo, index);
        }

        // Set after the link step so the field shows the builder together with the spans that step
        // added.
        tvInfo.setText(infoBuilder);

    }
}
