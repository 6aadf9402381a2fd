/*
 * Runs the app's start-up screen. It gates start-up on a stored privacy consent and initializes
 * the app, with a storage-permission request first for brokers other than 212. It then starts a
 * cert login, and the login's outcome or an eight-second countdown leads to the next page.
 * checkPrivacy, both privacy dialogs and onCreate all converge on initApp, which sets the progress
 * bar and context fields used later. startCertLogin pairs the presenter with the countdown;
 * whichever of the ICertView callbacks or the timer comes first calls entryNextPage, which
 * releases both so the transition happens once.
 */
package com.obnonia.wealth.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.widget.PrivacyDialog;
import com.obnonia.wealth.common.widget.SecondPrivacyDialog;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.dict.StockDictManager;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.login.TouguManager;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.hq.utils.LoginUtils;
import com.obnonia.wealth.hq.utils.NotificationsUtils;
import com.obnonia.wealth.intro.AdvertManager;
import com.obnonia.wealth.intro.PageManager;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.obnonia.wealth.manager.SecuritiesManager;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.ISDKInitCallback;
import com.gallenor.base.router.InItJGService;
import com.gallenor.base.utils.AppStatusManager;
import com.gallenor.base.utils.DebuggerUtil;
import com.gallenor.base.utils.ForegroundServiceUtil;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class QlgSplashActivity extends AppCompatActivity implements ICertView {
    static final String TAG = QlgSplashActivity.class.getSimpleName();

    /**
     * Set in initApp to this activity; openNotificationSettings reads it, so it must run after
     * initApp, as each of its callers does.
     */
    private Context context;
    private ProgressBar progressBar;
    /**
     * Countdown subscription from startCountdown; disposed and cleared by releaseResources.
     */
    private Disposable timerDisposable;
    /**
     * Created anew by each startCertLogin with this activity as its view, and torn down and nulled
     * in releaseResources.
     */
    private CertLoginPresenter certPresenter;
    /**
     * Stays true until the user leaves by back, home or a leave hint; onPause starts the
     * foreground service only while it is still true.
     */
    private boolean shouldStartForegroundService = true;
    /**
     * Consent flag as read from preferences in checkPrivacy before any dialog; the dialogs store
     * consent but do not update this field, and it stays false when onCreate takes the
     * haishun_privacy path.
     */
    private boolean privacyAccepted;

    /**
     * First releases the presenter and timer so no later callback or tick can start a second
     * transition, then compares the bundled version string with the cached intro_version. Equal
     * opens the first page directly; otherwise PageManager gets the version and a flag that is
     * true when nothing is cached yet, e.g. cacheVer null gives true.
     */
    private void entryNextPage(){
        releaseResources();
        String version = getString(R.string.ql_version);
        String cacheVer = QLSpUtils.getInstance().getString("intro_version");
        QlgLog.debug(TAG, "entryNextPage->version:" + version + ",cacheVer:" + cacheVer);

        if(TextUtils.equals(version, cacheVer)) {
            PageManager.routeToFirstPage(this);
        }else {
            PageManager.entryNextPage(this, version, TextUtils.isEmpty(cacheVer));
        }
    }

    /**
     * Clears the cached addr_cert entry before the presenter starts, then starts the countdown
     * that bounds how long the splash waits for a login callback.
     */
    final void startCertLogin() {
        QLSpUtils.getInstance().remove("addr_cert");
        certPresenter = new CertLoginPresenter(this);
        certPresenter.start();
        startCountdown();
    }

    /**
     * Every path through this method ends in startCertLogin, so each caller reaches the countdown
     * and entryNextPage. The SDK init callback fires only when privacyAccepted was already true,
     * and the progress bar and context are bound here for the later callbacks.
     */
    private void initApp() {
        if (privacyAccepted) {
            ISDKInitCallback callback = QlgHqApp.getInstance().getSdkInitCallback();
            if (callback != null) {
                callback.onInitFinished();
            }
        }
        AdvertManager.getInstance().init();
        SecuritiesManager.getInstance().loadSecurityConfig();
        progressBar = findViewById(R.id.progressBar);
        context = this;
        TouguManager.getInstance().init(context);
        // For broker code 212 no permission request is made, and init plus login run straight away
        // on the calling thread.
        if (QlgHqApp.getInstance().brokerCode != 212) {
            // The subscriber gets one combined result, which is true only when all requested
            // permissions are granted.
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            // When permission is granted, app init runs through RxJavaUtils, and
                            // cert login starts only from onResult, after init has returned.
                            new RxJavaUtils<Boolean>()
                                    .execute(new RxScheduler<Boolean>() {
                                        @Override
                                        public Boolean doInBackground() {
                                            QlgLog.debug(TAG, "获取权限成功：WRITE_EXTERNAL_STORAGE");
                                            QlgHqApp.getInstance().initApp();
                                            return true;
                                        }

                                        @Override
                                        public void onResult(Boolean isGranted) {
                                            startCertLogin();
                                        }
                                    });
                        } else {
                            // On denial, init still runs, synchronously and before startCertLogin,
                            // so login is not skipped.
                            QlgLog.error(TAG, "获取权限失败：WRITE_EXTERNAL_STORAGE");
                            QlgHqApp.getInstance().initApp();
                            startCertLogin();
                        }
                    });
        }else{
            QlgHqApp.getInstance().initApp();
            startCertLogin();
        }
        // Runs right away, without waiting for the permission result.
        LoginUtils.checkIpAbroad();
    }

    /**
     * interval(0, 1s) emits 0 at once and then 1, 2, ... each second, on the main thread.
     */
    private void startCountdown() {
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((count) -> {
                    // Tick 8 arrives about eight seconds in; the connection is dropped and
                    // entryNextPage disposes this subscription, so this branch runs at most once.
                    if (count >= 8) {
                        NettyManager.getInstance().getNetType1().disconnect();
                        entryNextPage();
                    }
                });
    }

    /**
     * The dialog appears only when the app enables it and no consent is stored; otherwise init
     * runs at once. Accepting stores privacy=true, while declining stores haishun_privacy=true,
     * which makes onCreate skip this check on later starts.
     */
    private void checkPrivacy() {
        privacyAccepted = QLSpUtils.getInstance().getBoolean("privacy", false);
        if (QlgHqApp.getInstance().enablePrivacy && !privacyAccepted) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setDialogListener(new PrivacyDialog.OnDialogListener() {
                @Override
                public void onPositiveClick() {
                    QLSpUtils.getInstance().putBoolean("privacy", true);
                    initApp();
                    if (QlgHqApp.getInstance().brokerCode == 212) {
                        // Broker 212 with a user id other than "1" opens the notification
                        // settings, stops push and goes through initPushService.
                        if (!QlgHqApp.getInstance().getUserId().equals("1")) {
                            openNotificationSettings();
                            // Push is stopped first, so it stays off unless the condition in
                            // initPushService matches.
                            InItJGService jgService = ARouter.getInstance().navigation(InItJGService.class);
                            jgService.stopPush(getApplicationContext());
                            initPushService();
                        }
                    }
                }

                @Override
                public void onNegativeClick() {
                    QLSpUtils.getInstance().putBoolean("haishun_privacy", true);
                    if (QlgHqApp.getInstance().brokerCode == 212) {
                        // Only broker 212 with user id "1" gets the second dialog; every other
                        // decline restarts the app.
                        if (QlgHqApp.getInstance().getUserId().equals("1")) {
                            showSecondPrivacyDialog();
                        } else {
                            QlgHqApp.getInstance().restartApp();
                        }
                    } else {
                        QlgHqApp.getInstance().restartApp();
                    }
                }
            });
            privacyDialog.show();
        } else {
            initApp();
            if (QlgHqApp.getInstance().brokerCode == 212) {
                if (!QlgHqApp.getInstance().getUserId().equals("1")) {
                    InItJGService jgService = ARouter.getInstance().navigation(InItJGService.class);
                    jgService.stopPush(getApplicationContext());
                    initPushService();
                }
            }
        }
    }

    /**
     * Second prompt after a decline: accepting stores privacy=true and inits, while declining
     * inits anyway without storing consent.
     */
    private void showSecondPrivacyDialog() {
        SecondPrivacyDialog mPrivacyDialog = new SecondPrivacyDialog(this);
        mPrivacyDialog.setDialogListener(new SecondPrivacyDialog.OnDialogListener() {
            @Override
            public void onPositiveClick() {
                QLSpUtils.getInstance().putBoolean("privacy", true);
                initApp();
                if (QlgHqApp.getInstance().brokerCode == 212) {
                    if (!QlgHqApp.getInstance().getUserId().equals("1")) {
                        openNotificationSettings();
                        InItJGService jgService = ARouter.getInstance().navigation(InItJGService.class);
                        jgService.stopPush(getApplicationContext());
                        initPushService();
                        // Clearing the decline flag sends the next start through checkPrivacy
                        // instead of the direct init path in onCreate.
                        QLSpUtils.getInstance().putBoolean("haishun_privacy", false);
                    }
                }
            }

            @Override
            public void onNegativeClick() {
                initApp();
            }
        });
        mPrivacyDialog.show();
    }

    /**
     * Does nothing when notifications are already enabled; otherwise picks the screen by API
     * level. Level 21 and up gets the app notification settings with package and uid extras, and
     * 19 gets the app details screen. Any other level, e.g. 20, falls to the last branch, which
     * opens app details from level 9 up and the installed-app details class at 8 and below.
     */
    private void openNotificationSettings() {
        boolean isOpen = NotificationsUtils.isNotificationEnabled(context);
        if (!isOpen) {
            Intent intent = new Intent();
            int apiVersion = Build.VERSION.SDK_INT;
            if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else if (apiVersion == Build.VERSION_CODES.KITKAT) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
            }
            context.startActivity(intent);
        }
    }

    /**
     * ICertView callback: fills token from the secure-preference entry "username", account from
     * "userpwd" and version from the bundled version string.
     */
    @Override
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.token = SecurePrefManager.getInstance().getString("username");
        userInfo.account = SecurePrefManager.getInstance().getString("userpwd");
        userInfo.version = getResources().getString(R.string.ql_version);
        return userInfo;
    }


    /**
     * Request 1001 with result 1002 and non-null data finishes the splash, first opening the main
     * activity when the type extra is non-zero (a missing extra reads as 0); request 9999 only
     * shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002 && requestCode == 1001 && data != null) {
            int type = data.getIntExtra("type", 0);
            if (type != 0) {
                startActivity(new Intent(this, QlgMainActivity.class));
            }
            finish();
        } else if (requestCode == 9999) {
            ToastUtils.show("我返回了");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        QlgHqApp.getInstance().restartApp();
    }

    /**
     * A non-root instance finishes at once, so a launch into an existing task does not repeat
     * start-up. With haishun_privacy stored, init runs without the privacy check.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ql_activity_splash);
        if (QLSpUtils.getInstance().getBoolean("haishun_privacy", false)) {
            initApp();
            if (QlgHqApp.getInstance().brokerCode == 212) {
                if (!QlgHqApp.getInstance().getUserId().equals("1")) {
                    InItJGService jgService = ARouter.getInstance().navigation(InItJGService.class);
                    jgService.stopPush(getApplicationContext());
                    initPushService();
                }
            }
        } else {
            checkPrivacy();
        }
        AppStatusManager.getInstance().setStatus(1);
        DebuggerUtil.INSTANCE.check(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts; repeats from a held key are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            shouldStartForegroundService = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (shouldStartForegroundService) {
                ForegroundServiceUtil.INSTANCE.startForegroundService();
        }
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        shouldStartForegroundService = false;
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Can run more than once, because each resource is checked, released and nulled; entryNextPage
     * and onDestroy both call it.
     */
    private void releaseResources(){
        if(certPresenter != null){
            certPresenter.stop();
            certPresenter.release();
            certPresenter.detachView();
            certPresenter = null;
        }
        if(timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Always reports cert as enabled.
     */
    @Override
    public boolean isCertEnabled() {
        return true;
    }

    /**
     * progressBar is set in initApp, which runs before any cert login starts, so it is bound by
     * the time this callback arrives.
     */
    @Override
    public void onQuoteFailed(String content) {
        QlgLog.debug(TAG, "行情失败,进入主页");
        progressBar.setVisibility(View.GONE);
        entryNextPage();
    }

    @Override
    public void onCertFailed(String content) {
        // Records the failure in LoginManager, then moves on like the other outcomes.
        QlgLog.debug(TAG, "认证失败,进入主页");
        LoginManager.getInstance().setCertFailed(true);
        entryNextPage();
    }

    @Override
    public void onLoginSuccess(HqLoginResponse hqLoginResponse) {
        // Hands the login response to EntryMainTipManager before the transition.
        EntryMainTipManager.getInstance().setTipData(hqLoginResponse);
        // the code dictionary (search by code and pinyin initials) is checked on every start
        StockDictManager.getInstance().updateDict();
        progressBar.setVisibility(View.GONE);
        entryNextPage();
    }

    /**
     * Registers push with channel id, device id and login token only when the user id is "47" and
     * the login token is "150"; otherwise nothing registers here, so push stays stopped after the
     * callers' stopPush.
     */
    private void initPushService() {
        if (QlgHqApp.getInstance().getUserId().equals("47") && QlgHqApp.getInstance().getLoginToken().equals("150")) {
            InItJGService jgService = ARouter.getInstance().navigation(InItJGService.class);
            jgService.registerPush(getApplicationContext(), QlgHqApp.getInstance().getChannelId(), QlgHqApp.getInstance().getDeviceId(), QlgHqApp.getInstance().getLoginToken());
        }
    }
}
