/*
 * Shows the account screen: the account label, avatar, a settings menu and a logout button, and
 * drives login and logout from it. initViews builds the menu rows into llGroup, while onResume and
 * onHiddenChanged re-fetch user info and swap icons for the current skin. Login is a chain:
 * startOneKeyLogin obtains a login token from the verification SDK, verifyLoginToken exchanges it
 * over OkHttp for an RSA-encrypted phone number, and loginWithPhone sends that phone to the
 * backend and saves the returned token in QLSpUtils. Much behaviour branches on the app-level
 * getToken() value, where "1", "47" and other values pick different menus, labels and login
 * screens, while the saved "token" preference decides whether the user counts as logged in.
 */
package com.obnonia.tougu.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.tougu.R;
import com.obnonia.tougu.R2;
import com.obnonia.tougu.activity.AcountManagerActivity;
import com.obnonia.tougu.activity.ChangePWDActivity;
import com.obnonia.tougu.activity.LoginActivity;
import com.obnonia.tougu.activity.OtherPhoneLoginActivity;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.common.bean.GetCerficatPhoneBean;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.obnonia.tougu.common.bean.SetInfo;
import com.obnonia.tougu.common.bean.SheetItem;
import com.obnonia.tougu.common.bean.UserInfo;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.constant.RsaPriAndPub;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.common.utils.RSAEncrypt;
import com.obnonia.tougu.common.widget.MineItemView;
import com.obnonia.tougu.common.widget.SingleChoiceIosDialog;
import com.obnonia.tougu.view.LoginPopView;
import com.obnonia.tougu.view.RegisterRequest;
import com.gallenor.base.base.BaseFragment;
import com.gallenor.base.resp.HSLoginSuccessEvent;
import com.gallenor.base.router.InItJGService;
import com.gallenor.base.router.MoniStockLoginService;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.TouTListener;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;
import com.qq.gdt.action.GDTAction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/tougu/mine")
public class MineFragment extends BaseFragment {

    @BindView(R2.id.ll_header)
    LinearLayout llHeader;
    @BindView(R2.id.tv_account)
    TextView tv_account;
    @BindView(R2.id.ll_group)
    LinearLayout llGroup;
    @BindView(R2.id.btn_logout)
    Button btn_logout;
    @BindView(R2.id.iv_avatar)
    ImageView avatar;
    /**
     * Holds whichever user-info request was started last; refreshUserInfo and loadUserInfo both
     * overwrite it, so onDestroy disposes only the latest one.
     */
    private Disposable subscription;
    /**
     * Phone entries for the contact dialog, rebuilt by buildContactItems after each successful
     * user-info response and null until the first one arrives.
     */
    private List<SheetItem> contactItems;

    private Activity activity;
    /**
     * Rows kept after setupMenuItems so onResume can swap their icons; each stays null if its row
     * was never created.
     */
    private MineItemView skinItem, networkItem, serviceItem, privacyItem, accountItem, aboutItem,userAgreementItem;

    /**
     * Filled with account and product name, so account A and product B give 账号：A（B）; exitToLogin
     * fills both with empty strings.
     */
    private String accountLabelFormat = "账号：%s（%s）";
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_fragment_mine;
    }

    @Override
    protected void initViews() {
        // The cast requires the fragment to be attached to an Activity; callPhone passes this
        // activity to RxPermissions.
        activity = (Activity) getContext();
        setupMenuItems();

        // Runs at view setup so channelId can be set before loginWithPhone reads it.
        initTouService();
    }

    /**
     * 登录
     */
    @OnClick(R2.id.tv_account)
    public void Login() {
        // Acts only when no token is saved and getToken() is not "1"; in every other case the tap
        // does nothing.
        if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("token"))) {
            if (!TGMobileApp.getInstance().getToken().equals("1")) {
                startOneKeyLogin();
            }
        }
    }

    /**
     * 退出账号
     */
    @OnClick(R2.id.btn_logout)
    public void loginout() {
        exitToLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used when opening ChangePWDActivity, and a result of 101
        // from it logs the user out.
        if (requestCode == 100 && resultCode == 101) {
            // 退出登录
            exitToLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the last user-info request keeps its callback from touching views after
        // destruction.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide don't get onResume, so the refresh happens here when
        // the fragment becomes visible.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();

        // 设置头部背景色
        llHeader.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorTitle));

        // 设置图标
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        if (skinItem != null) {
            // The right label follows the saved skin_style flag while the icon follows
            // SkinManager's default-skin check, so the two come from different sources.
            boolean isBlackStyle = QLSpUtils.getInstance().getBoolean("skin_style");
            skinItem.setRightLabel(getString(isBlackStyle ? R.string.skin_black : R.string.skin_white));
            skinItem.setIcon(isDefaultSkin ? R.mipmap.mine_skin_black : R.mipmap.mine_skin_white);
        }
        if (networkItem != null) {
            networkItem.setIcon(isDefaultSkin ? R.mipmap.mine_net_black : R.mipmap.mine_net_white);
        }
        if (aboutItem != null) {
            aboutItem.setIcon(isDefaultSkin ? R.mipmap.mine_version_black : R.mipmap.mine_version_white);
        }
        if (serviceItem != null) {
            serviceItem.setIcon(isDefaultSkin ? R.mipmap.mine_service_black : R.mipmap.mine_service_white);
        }
        if (privacyItem != null) {
            privacyItem.setIcon(isDefaultSkin ? R.mipmap.mine_privacy_black : R.mipmap.mine_privacy_white);
        }
        if (userAgreementItem != null) {
            userAgreementItem.setIcon(isDefaultSkin ? R.mipmap.mine_user_black : R.mipmap.mine_user_white);
        }
        if (accountItem != null) {
            accountItem.setIcon(isDefaultSkin ? R.mipmap.mine_pwd_black : R.mipmap.mine_pwd_white);
        }
    }

    /**
     * Dispatches a row tap first by label text, then by resId; rows matching neither, such as 换肤设置
     * (0), 网络状态 (1) and 关于我们 (2), fall through to the login service with their resId.
     */
    private class OnItemListener implements View.OnClickListener {
        private SetInfo info;

        public OnItemListener(SetInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (info.label.contains("联系客服")) {
                // 联系客服
                showContactDialog(contactItems);
            } else if (info.label.contains("账户管理")) {
                // 账户管理
                Intent intentAcount = new Intent(context, AcountManagerActivity.class);
                startActivity(intentAcount);
            } else if (info.label.contains("修改密码")) {
                // 修改密码
                Intent intent = new Intent(context, ChangePWDActivity.class);
                // Request code 100 lets onActivityResult recognise this screen's result.
                startActivityForResult(intent, 100);
            } else if (info.resId == 4) {
                // resId 4 (隐私协议) and 5 (用户协议) open the /tougu/WebView route with type yinsi or
                // yonghu.
                ARouter.getInstance().build("/tougu/WebView").withString("type", "yinsi").navigation();
            } else if (info.resId == 5) {
                ARouter.getInstance().build("/tougu/WebView").withString("type", "yonghu").navigation();
            } else {
                // 打开登录界面
                ARouter.getInstance().navigation(QlgHqLoginService.class).openLoginForResult(context, info.resId);
            }
        }
    }

    /**
     * 初始化设置选项
     */
    private void setupMenuItems() {

        // Avatar and the initial 登录 label depend on getToken(); refreshUserInfo later replaces the
        // label once a saved token yields user info.
        if (TGMobileApp.getInstance().getToken().equals("1")) {
            avatar.setImageResource(R.mipmap.user_head_defalut);
        } else {
            avatar.setImageResource(R.mipmap.user_head_new);
            //未登录时显示登录
            if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("token"))) {
                tv_account.setText("登录");
            }
        }
        List<SetInfo> list = new ArrayList<>();

        list.add(new SetInfo(0, "换肤设置"));
        list.add(new SetInfo(1, "网络状态"));

        list.add(new SetInfo(3, "联系客服"));
        list.add(new SetInfo(4, "隐私协议"));
        list.add(new SetInfo(5, "用户协议"));

        // Both entries share resId 6, so OnItemListener tells them apart by label.
        if (TGMobileApp.getInstance().getToken().equals("1")) {
            list.add(new SetInfo(6, "账户管理"));
        } else {
            list.add(new SetInfo(6, "修改密码"));
        }

        // The list order is the row order in llGroup, so 关于我们 ends up last despite resId 2.
        list.add(new SetInfo(2, "关于我们"));

        // 皮肤
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();

        // Clearing first keeps repeated calls from stacking duplicate rows.
        llGroup.removeAllViews();
        for (SetInfo info : list) {
            // Rows are matched by label substring, so a label change in the list must be mirrored
            // here and in OnItemListener.
            if (info.label.contains("换肤")) {
                skinItem = new MineItemView(context);
                skinItem.setData(info, isDefaultSkin);
                skinItem.setOnClickListener(new OnItemListener(info));
                llGroup.addView(skinItem);
            } else if (info.label.contains("关于")) {
                aboutItem = new MineItemView(context);
                aboutItem.setData(info, isDefaultSkin);
                aboutItem.setOnClickListener(new OnItemListener(info));
                llGroup.addView(aboutItem);
            } else if (info.label.contains("网络")) {
                networkItem = new MineItemView(context);
                networkItem.setData(info, isDefaultSkin);
                networkItem.setOnClickListener(new OnItemListener(info));
                llGroup.addView(networkItem);
            } else if (info.label.contains("联系客服")) {
                serviceItem = new MineItemView(context);
                serviceItem.setData(info, isDefaultSkin);
                serviceItem.setOnClickListener(new OnItemListener(info));
                llGroup.addView(serviceItem);
            } else if (info.label.contains("隐私协议")) {
                privacyItem = new MineItemView(context);
                privacyItem.setData(info, isDefaultSkin);
                privacyItem.setOnClickListener(new OnItemListener(info));
                llGroup.addView(privacyItem);
            } else if (info.label.contains("用户协议")) {
                userAgreementItem = new MineItemView(context);
                userAgreementItem.setData(info, isDefaultSkin);
                userAgreementItem.setOnClickListener(new OnItemListener(info));
                llGroup.addView(userAgreementItem);
            } else if (info.label.contains("修改密码")) {
                accountItem = new MineItemView(context);
                accountItem.setData(info, isDefaultSkin);
                accountItem.setOnClickListener(new OnItemListener(info));
                if (TGMobileApp.getInstance().getToken().equals("1")) {
                    llGroup.addView(accountItem);
                }
            } else if (info.label.contains("账户管理")) {
                accountItem = new MineItemView(context);
                accountItem.setData(info, isDefaultSkin);
                accountItem.setOnClickListener(new OnItemListener(info));
                llGroup.addView(accountItem);
            }
        }
    }

    /**
     * App fields and saved token, userId and wechatUrl are cleared before the other login services
     * are notified, so anything reading QLSpUtils afterwards sees a logged-out user.
     */
    private void exitToLogin() {
        TGMobileApp.getInstance().debugMode = false;
        TGMobileApp.getInstance().loginInfo = null;
        TGMobileApp.getInstance().analyticsEnabled = false;

        QLSpUtils.getInstance().put("token", "");
        QLSpUtils.getInstance().put("userId", "");
        QLSpUtils.getInstance().put("wechatUrl", "");

        // 退出模拟炒股登录
        ARouter.getInstance().navigation(MoniStockLoginService.class).logout();

        // 清除登录状态
        ARouter.getInstance().navigation(QlgHqLoginService.class).saveLoginState("", false);

        // Mode "1" shows the empty format (账号：（）) and opens LoginActivity; any other mode shows
        // 登录, hides logout, posts HSLoginSuccessEvent(false, false) and opens
        // OtherPhoneLoginActivity.
        if (TGMobileApp.getInstance().getToken().equals("1")) {
            tv_account.setText(String.format(accountLabelFormat, "", ""));

            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            tv_account.setText("登录");
            btn_logout.setVisibility(View.GONE);
            EventBus.getDefault().post(new HSLoginSuccessEvent(false, false));
            startActivity(new Intent(getContext(), OtherPhoneLoginActivity.class));
        }
    }

    private void refreshUserInfo() {
        // 隐藏时不刷新
        if (isHidden()) return;

        // With no saved token, loadUserInfo still sends the request with the empty token, only to
        // build contact items; the logout button is left as it is.
        String token = QLSpUtils.getInstance().getString("token");
        if (TextUtils.isEmpty(token)) {
            loadUserInfo(token);
            return;
        }

        // 已登录：显示退出按钮并获取账号信息
        btn_logout.setVisibility(View.VISIBLE);
        // getToken() is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException here before any request is sent.
        subscription = RetrofitManager.getInstance().createService(ApiService.class).getUserInfo(
                token, Integer.valueOf(TGMobileApp.getInstance().getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // 2000 is the success code; any other code shows the server message and forces
                    // a logout through loginout, and a network error is ignored, leaving the label
                    // and contact items unchanged.
                    if (entity.getCode() == 2000) {
                        UserInfo userInfo = entity.getData();
                        if (userInfo == null) return;
                        tv_account.setText("");
                        //设置账号
                        if (TGMobileApp.getInstance().getToken().equals("1")) {
                            // For example, account A with product B shows 账号：A（B） in mode "1", and
                            // 账号：A in any other mode.
                            tv_account.setText(String.format(accountLabelFormat, userInfo.getAccount(), userInfo.getProductname()));
                        } else {
                            tv_account.setText("账号：" + userInfo.getAccount());
                        }

                        buildContactItems(userInfo);
                    } else {
                        ToastUtils.show(getContext(), entity.getErrmsg());
                        // 强制退出登录
                        loginout();
                    }
                }, throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    private void callPhone(final String phone) {
        // Requests CALL_PHONE at runtime and checks it again with ContextCompat before
        // ACTION_CALL, which dials straight away instead of opening the dialer; a refusal only
        // shows a toast.
        new RxPermissions(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            if (ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                getContext().startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(getContext(), "请前往权限管理授权存储权限!");
                        }
                    }
                });
    }

    /**
     * Receives contactItems as they are, so the dialog shows whatever the last successful
     * user-info response produced; each tap dials the entry's addr, which buildContactItems sets
     * to the bare number.
     */
    private void showContactDialog(List<SheetItem> items) {
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        singleChoiceIosDialog.builder();
        singleChoiceIosDialog.setSheetItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which, SheetItem item) {
                callPhone(item.addr);
            }
        });
        singleChoiceIosDialog.show();
    }


    /**
     * Called from verifyLoginToken with the decrypted phone. The first argument is channelId when
     * getToken() is "47" and getAppKey() is "100", otherwise the app key, and the JPush
     * registration id goes along with it.
     */
    public void loginWithPhone(String phone) {
        RetrofitManager.getInstance().createService(ApiService.class)
                .loginV2((TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")) ? channelId : TGMobileApp.getInstance().getAppKey(),
                        phone, "1",
                        "",JPushInterface.getRegistrationID(getContext()), Integer.valueOf(TGMobileApp.getInstance().getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Clears the 登录中.... progress shown by startOneKeyLogin, on both success and
                    // failure.
                    dismissProgress();
                    if (entity.getCode() == 2000) {
                        ToastUtils.show("登录成功");
                        // App flags and the saved token, account and userId are set before
                        // saveLoginState and the event are sent, so listeners already find a saved
                        // token.
                        TGMobileApp.getInstance().debugMode = true;
                        TGMobileApp.getInstance().analyticsEnabled = true;
                        TGMobileApp.getInstance().loggedIn = true;
                        LoginInfo loginInfo = entity.getData();
                        TGMobileApp.getInstance().loginInfo = loginInfo;
                        QLSpUtils.getInstance().put("attentionWeChat", entity.getData().getFollowWechat());
                        QLSpUtils.getInstance().put("token", entity.getData().getToken());
                        QLSpUtils.getInstance().put("account", entity.getData().getAccount());
                        QLSpUtils.getInstance().put("userId", entity.getData().getUserId());

                        // 保存登录状态 登录后端成功才保存
                        ARouter.getInstance().navigation(QlgHqLoginService.class).saveLoginState(loginInfo.getAccount(), true);
                        // 发送登录成功事件
                        EventBus.getDefault().post(new HSLoginSuccessEvent(true, true));

                        // With a token now saved, this shows the logout button and fills the
                        // account label and contact items.
                        refreshUserInfo();
                        // New-user reporting runs only when getToken() is "47": app key 100
                        // reports through RegisterRequest and 150 through GDTAction.
                        if (entity.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")) {
                            RegisterRequest.reportToutiaoActive(getActivity());
                        }
                        if (entity.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("150")) {
                            GDTAction.logAction("REGISTER");
                        }

                    } else {
                        // A backend rejection clears login state but leaves the screen as it was.
                        handleLoginError(entity.getErrmsg());
                    }
                }, throwable -> {
                    dismissProgress();
                    ToastUtils.show("登录失败，请稍后重试");
                });
    }

    /**
     * Set asynchronously by initTouService's callback and read by loginWithPhone; it stays null
     * until that callback runs and falls back to "100" when the returned id is empty.
     */
    private String channelId;

    private void initTouService() {
        // Only the "47"/"100" combination initialises push through InItJGService, and
        // loginWithPhone reads channelId only under the same condition.
        if (TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")) {
            ARouter.getInstance().navigation(InItJGService.class).initPush(context, new TouTListener() {
                @Override
                public void onResult(String id, String msg) {
                    if (TextUtils.isEmpty(id)) {
                        channelId = "100";
                    } else {
                        channelId = id;
                    }
                }
            });
        }
    }

    /**
     * Sends the same request as refreshUserInfo but only rebuilds contact items; the label is
     * untouched, and a failure code shows the message without logging out.
     */
    private void loadUserInfo(String token) {
        subscription = RetrofitManager.getInstance().createService(ApiService.class).getUserInfo(
                token, Integer.valueOf(TGMobileApp.getInstance().getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 2000) {
                        UserInfo userInfo = entity.getData();
                        if (userInfo == null) return;
                        //设置联系客服
                        buildContactItems(userInfo);
                    } else {
                        ToastUtils.show(getContext(), entity.getErrmsg());
                    }
                }, throwable -> {
                });
    }

    /**
     * Falls back to OtherPhoneLoginActivity when the SDK failed to initialise or can't do one-key
     * login; otherwise it applies the custom page UI and opens the authorization page, whose
     * result drives verifyLoginToken.
     */
    public void startOneKeyLogin() {
        // 1.首先判断初始化是否成功
        boolean isInit = JVerificationInterface.isInitSuccess();

        // 2.判断sdk是否已配置完成，并且具备可以完成一键登录的能力 方法参数是app的上下文
        boolean verifyEnabled = JVerificationInterface.checkVerifyEnable(getContext());

        // 3.初始化失败则跳转到其他手机号登录
        if (!isInit) {
            dismissProgress();
            Intent intentLogin= new Intent(getContext(), OtherPhoneLoginActivity.class);
            getContext().startActivity(intentLogin);
            return;
        }
        // 4. 判断是否能执行一键登录
        if (!verifyEnabled) {
            dismissProgress();
            Intent intentLogin= new Intent(getContext(), OtherPhoneLoginActivity.class);
            getContext().startActivity(intentLogin);
            return;
        }
        // 5.执行授权.
        setupLoginAuthUi();

        LoginSettings loginSettings =new LoginSettings();
        loginSettings.setAutoFinish(true);//设置登录完成后是否自动关闭授权页
        loginSettings.setTimeout(15 * 1000); //设置超时时间，单位毫秒
        JVerificationInterface.loginAuth(getContext(), false,new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // 6000 means content holds the login token; every other code is only logged, and
                // no progress dialog is shown.
                if(code==6000){//获取loginToken成功
                    JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                        @Override
                        public void onResult(int code, String content) {

                        }
                    });
                    // verifyLoginToken only enqueues the request, so the progress dialog appears
                    // before its callback can dismiss it.
                    verifyLoginToken(content);
                    showProgress(getContext(),"登录中....");
                }else {
                    Log.d("xx11ssss11","code="+code+", message="+ content);
                }
            }
        }, new AuthPageEventListener() {//监听授权页的关键事件
            @Override
            public void onEvent(int cmd, String msg) {
                Log.d("xx11ssss11","[onEvent]. ["+cmd+"]message="+msg);
            }
        });
    }

    /**
     * Posts loginToken and exID as JSON with Basic auth built from the app secret and channel id,
     * expects code 8000 with an RSA-encrypted phone, decrypts it with RsaPriAndPub's private key
     * and hands it to loginWithPhone; empty content returns at once and sends nothing.
     */
    private void verifyLoginToken(String content){
        if (TextUtils.isEmpty(content)) {
            return ;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("loginToken", content);
        paramsMap.put("exID", "7596325");

        //封装参数  拼接成访问所需的字符串
        String paramsJson = new Gson().toJson(paramsMap);

        /**
         *  设置URL和请求头
         */
      String authorization = Base64.encodeToString((TGMobileApp.getInstance().getAppSecret() + ":" + TGMobileApp.getInstance().getChannelId()).getBytes(), Base64.DEFAULT);

        // 去除Base64结果中的空白字符
        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");

        // Base64.DEFAULT breaks lines and ends with a newline; stripping all whitespace keeps the
        // header value on one line.
        Matcher matcher = pattern.matcher(authorization);
        authorization = matcher.replaceAll("");

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(jsonMediaType,
                paramsJson);
        Request request = new Request.Builder()
                .url("https://api.verification.jpush.cn/v1/web/loginTokenVerify")
                .addHeader("Authorization", "Basic " + authorization)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("请求数据", "onFailure：" + e.toString());
                dismissProgress();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so it is kept in result for both logging
                // and parsing.
                String result = response.body().string();
                Log.d("请求数据", "onResponse:" + result + "Code:" + response.code());
                // A non-200 status, a null parse, or a missing or non-8000 code all end in the
                // same failure toast; only the 8000 path returns early into loginWithPhone.
                if (response.code() == 200) {
                    dismissProgress();
                    GetCerficatPhoneBean data = new Gson().fromJson(result, GetCerficatPhoneBean.class);
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.code)) {
                            //为8000时，返回手机号码
                            if (TextUtils.equals("8000", data.code)) {
                                String phones = data.phone;//加密的手机号
                                RsaPriAndPub rsaPriAndPub = new RsaPriAndPub();
                                String privateKey = rsaPriAndPub.getPrivateKey();

                                String phone = RSAEncrypt.decryptByPrivateKey(phones, privateKey);
                                 loginWithPhone(phone);
                                 return;
                            }
                        }
                    }
                    ToastUtils.show("登录失败，请稍后重试");
                }else {
                    dismissProgress();
                    ToastUtils.show("登录失败，请稍后重试");
                }

            }
        });
    }

    // 设置一键登录授权页界面
    private void setupLoginAuthUi() {
        // Applies the loading layout as the SDK's custom UI before loginAuth opens the page.
        JVerifyUIConfig jVerifyUIConfigLoading = new LoginPopView().buildLoadingConfig(getContext());
        new LoginPopView().buildLoginConfig(getContext());
        JVerificationInterface.setCustomUIWithConfig(jVerifyUIConfigLoading);
    }

    /**
     * Builds up to two entries, branch first and then head office, each labelled name：number with
     * the bare number as addr; if both numbers are empty the dialog gets an empty list.
     */
    private void buildContactItems(UserInfo userInfo) {
        //设置联系客服电话
        contactItems = new ArrayList<>();
        if (!TextUtils.isEmpty(userInfo.getBranchtel())) {
            contactItems.add(new SheetItem(userInfo.getBranchname() + "：" + userInfo.getBranchtel(), userInfo.getBranchtel(), R.color.qlColorTextBlue));
        }
        if (!TextUtils.isEmpty(userInfo.getHeadtel())) {
            contactItems.add(new SheetItem("总部：" + userInfo.getHeadtel(), userInfo.getHeadtel(), R.color.qlColorTextBlue));
        }
    }

    /**
     * Unlike exitToLogin it also clears attentionWeChat, but it does not reset the label, hide the
     * logout button, notify the other login services or open a login screen.
     */
    private void handleLoginError(String message) {
        // 登录后台失败
        ToastUtils.show(message);
        TGMobileApp.getInstance().debugMode = false;
        TGMobileApp.getInstance().analyticsEnabled = false;
        TGMobileApp.getInstance().loginInfo = null;
        QLSpUtils.getInstance().put("token", "");
        QLSpUtils.getInstance().put("attentionWeChat", "");
        QLSpUtils.getInstance().put("userId", "");
        QLSpUtils.getInstance().put("wechatUrl", "");
    }
}
