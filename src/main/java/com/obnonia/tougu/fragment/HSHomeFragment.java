/*
 * Builds the app's home screen: two image banners, a paged grid of sixteen category icons, a short
 * news list and the entry points to login. initViews starts the loads. Each advertisement request
 * goes through loadHomeData, whose type decides whether the reply fills a banner or opens a
 * dialog, and the token stored under the "token" preference key decides which types are requested.
 * Category names arrive through a sticky EventBus event, after which buildClassViewBeans and
 * setupGridPages rebuild the grid. Logged-out taps run startOneKeyLogin, whose token passes
 * through verifyLoginToken to loginWithToken, which stores the session and loads the logged-in
 * advertisements.
 */
package com.obnonia.tougu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.google.gson.JsonSyntaxException;
import com.obnonia.tougu.R;
import com.obnonia.tougu.R2;
import com.obnonia.tougu.activity.NewsDetailActivity;
import com.obnonia.tougu.activity.NewsListActivity;
import com.obnonia.tougu.activity.OtherPhoneLoginActivity;
import com.obnonia.tougu.activity.OtherWebViewActivity;
import com.obnonia.tougu.adapter.ItemClickListener;
import com.obnonia.tougu.adapter.MainGridViewAdpter;
import com.obnonia.tougu.adapter.MainNewsAdapter;
import com.obnonia.tougu.adapter.MainViewPagerAdapter;
import com.obnonia.tougu.adapter.NetViewHolder;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.common.bean.ClassViewBean;
import com.obnonia.tougu.common.bean.GetCerficatPhoneBean;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.obnonia.tougu.common.bean.NewsBean;
import com.obnonia.tougu.common.bean.PictureBean;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.constant.RsaPriAndPub;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.common.utils.RSAEncrypt;
import com.obnonia.tougu.view.GiftDialog;
import com.obnonia.tougu.view.LoginPopView;
import com.obnonia.tougu.view.PicAdaDialog;
import com.obnonia.tougu.view.RegisterRequest;
import com.gallenor.base.base.BaseFragment;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.resp.HSLoginSuccessEvent;
import com.gallenor.base.resp.HSMainClassEvent;
import com.gallenor.base.router.InItJGService;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.TGHSMainService;
import com.gallenor.base.router.TouTListener;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;
import com.qq.gdt.action.GDTAction;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path so other modules can obtain the fragment by path rather than
 * by class.
 */
@Route(path = "/tougu/home")
public class HSHomeFragment extends BaseFragment {


    /**
     * Large top banner filled by advertisement type 4; a tap opens the page's link, or starts the
     * login flow when no token is stored.
     */
    @BindView(R2.id.big_ad)
    BannerViewPager<PictureBean, NetViewHolder> bigAda;
    /**
     * Shared by two advertisement types: type 1 fills it for logged-out users and type 3 for
     * logged-in ones, and whichever reply arrives last replaces the pages.
     */
    @BindView(R2.id.small_banner)
    BannerViewPager<PictureBean, NetViewHolder> smallBanner;
    @BindView(R2.id.linear_main_content)
    LinearLayout linearMainContent;
    /**
     * Shows at most four news items and is filled by showNewsList.
     */
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Hosts one GridView per page of categories and is given a new adapter on each category event.
     */
    @BindView(R2.id.viewpager)
    ViewPager viewPager;
    /**
     * Holds the page-indicator dots; it is cleared before each rebuild so dots do not pile up
     * across repeated category events.
     */
    @BindView(R2.id.group)
    LinearLayout group;
    /**
     * Tapping it opens the full news list.
     */
    @BindView(R2.id.Linear_more)
    LinearLayout Linear_more;
    /**
     * Set by setupGridPages and read by the page-change listener to walk every dot.
     */
    private int pageCount;// 总页数
    /**
     * One dot per grid page, index-aligned with the ViewPager pages.
     */
    private ImageView[] pageDots;
    /**
     * With sixteen categories this gives two pages of eight.
     */
    private int gridPageSize = 8;//每页的个数
    private List<View> gridPages;
    /**
     * Reused list: buildClassViewBeans clears and refills it, and every grid adapter receives this
     * same list together with its page index.
     */
    private List<ClassViewBean> classViewBeans = new ArrayList<>();
    /**
     * Replaced by each category event; besides feeding the grid, the names at indices 2, 3, 6 and
     * 15 are matched in routeAfterLogin.
     */
    private List<String> classNames = new ArrayList<>();

    /**
     * Content type of the JSON body posted in verifyLoginToken.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Written only by the push-init callback in initJiguangService and read by loginWithToken for
     * the same token/app-key pair; it stays null until that callback runs.
     */
    private String channelId;

    /**
     * Collects every Retrofit subscription so onDestroy can drop them and their callbacks do not
     * touch views afterwards; the OkHttp and RequestFactory calls are not added to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected int getLayoutId() {
        return R.layout.haishun_fragment_home;
    }

    @Override
    protected void initViews() {
        // Registering first matters: both subscribers are sticky, so a login or category event
        // posted before this fragment existed is delivered during registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The news list and the big banner load whatever the login state.
        loadNewsList();
        //首页大广告位
        loadHomeData(4);
        // An empty stored token counts as logged out; logged-out users get the gift dialog (type
        // 6) and the logged-out small banner (type 1).
        if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("token"))) {
            //获取礼品礼包广告
            loadHomeData(6);
            //获取小广告
            loadHomeData(1);
        } else {
            //已登录，检查是否需要弹出广告
            routeAfterLogin("login");
            // Logged-in users get the type 3 small banner; routeAfterLogin may also add the type 2
            // pop-up.
            loadHomeData(3);
        }
        // Asks the main module for category names; they arrive later through
        // onEvent(HSMainClassEvent), not as a return value.
        ARouter.getInstance().navigation(TGHSMainService.class).loadMainClasses();
        // Push setup runs for one token/app-key pair only; see initJiguangService.
        initJiguangService();
    }


    /**
     * One handler for both bound views, dispatched on view id.
     */
    @OnClick({R2.id.haishun_main_search, R2.id.Linear_more})
    public void onClick(View view) {
        if (view.getId() == R.id.haishun_main_search) {
            // Search is opened through the main service by page name rather than by an explicit
            // activity.
            ARouter.getInstance().navigation(TGHSMainService.class).openPage("search");
        } else if (view.getId() == R.id.Linear_more) {
            //跳转新闻列表
            Intent intent=new Intent(getContext(), NewsListActivity.class);
            startActivity(intent);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the pending subscriptions but leaves the container usable; unregistering
        // afterwards stops sticky events from reaching a destroyed fragment.
        disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 监听是否登录成功
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HSLoginSuccessEvent event) {
        // A successful login loads the logged-in small banner (type 3), plus the pop-up (type 2)
        // when the event asks for it; a failed login falls back to the logged-out banner (type 1).
        if (event.isLoginSuccess()) {
            if (event.isShowAdDialog()) {
                loadHomeData(2);
            }
            loadHomeData(3);
        } else {
            loadHomeData(1);
        }
    }

    /**
     * Receives the value verifyLoginToken decrypts from the verification reply and posts it to
     * loginV2 with the channel value, the push registration id and the app token parsed as an
     * integer.
     */
    public void loginWithToken(String loginToken) {
        // The channelId captured by initJiguangService is used only for token "47" with app key
        // "100"; every other build sends its app key, so token "47" with app key "150" sends
        // "150".
        String channelIdVal = (TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")) ? channelId : TGMobileApp.getInstance().getAppKey();
        // Integer.valueOf needs the app token to be a decimal string; a non-numeric token throws
        // here, before any request is made.
        disposables.add(RetrofitManager.getInstance().createService(ApiService.class)
                .loginV2(channelIdVal, loginToken, "1", "", JPushInterface.getRegistrationID(getContext()), Integer.valueOf(TGMobileApp.getInstance().getToken()).intValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entity -> {
                            // Hides the progress shown by the one-key flow, whatever the outcome.
                            dismissProgress();
                            // Only code 2000 stores the session; any other code goes through
                            // logoutWithMessage, which clears the stored credentials.
                            if (entity.getCode() == 2000) {
                                ToastUtils.show("登录成功");
                                // debugMode, analyticsEnabled and loginInfo are cleared again by
                                // logoutWithMessage, so the two places must stay in step.
                                TGMobileApp.getInstance().debugMode = true;
                                TGMobileApp.getInstance().analyticsEnabled = true;
                                TGMobileApp.getInstance().loggedIn = true;
                                LoginInfo loginInfo = entity.getData();// 登录用户信息
                                TGMobileApp.getInstance().loginInfo = loginInfo;
                                QLSpUtils.getInstance().put("attentionWeChat", entity.getData().getFollowWechat());
                                // The stored token is what turns later banner and grid taps from
                                // the login flow into navigation, since they check this key.
                                QLSpUtils.getInstance().put("token", entity.getData().getToken());
                                QLSpUtils.getInstance().put("account", entity.getData().getAccount());
                                QLSpUtils.getInstance().put("userId", entity.getData().getUserId());

                                QlgHqLoginService hqLoginService = ARouter.getInstance().navigation(QlgHqLoginService.class);
                                // Also records the logged-in account in the separate login
                                // service.
                                hqLoginService.saveLoginState(loginInfo.getAccount(), true);
                                // A paying value of "0" adds the type 2 pop-up; type 3 loads in
                                // both cases.
                                if (entity.getData().getPaying().equals("0")) {
                                    loadHomeData(2);
                                }
                                loadHomeData(3);
                                // New-user reporting is limited to two token/app-key pairs: this
                                // one reports through RegisterRequest, the next one logs a
                                // registration action through GDTAction.
                                if (entity.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")) {
                                    RegisterRequest.reportToutiaoActive(getActivity());
                                }
                                //广告投放用户数据上报
                                if (entity.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("150")) {
                                    // The two pairs differ only in app key, so at most one report
                                    // is sent per login.
                                    GDTAction.logAction(
                                            "REGISTER"//注册
                                    );
                                }

                            } else {
                                // A rejected login shows the server message and wipes any stored
                                // session.
                                logoutWithMessage(entity.getErrmsg());
                            }
                        }, t -> {
                            // Network or parse errors only show a toast; nothing stored changes.
                            dismissProgress();
                            ToastUtils.show("登录失败，请稍后重试");
                        }
                ));
    }


    /**
     * 监听返回分类的内容
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HSMainClassEvent event) {
        // The event replaces the whole list. Both rebuild steps depend on it, and
        // buildClassViewBeans reads indices 0 to 15, so the list must hold at least sixteen names.
        classNames = event.getMainClasses();
        //设置图标和对应的名字
        buildClassViewBeans();
        //设置分页的gridview
        setupGridPages();
    }


    /**
     * 弹窗显示图片广告
     *
     * @param pic 图片地址
     * @param url 点击跳转的地址
     */
    private void showPicAdDialog(String pic, String url) {
        // The dialog is captured by the listener so a tap can dismiss it.
        PicAdaDialog dialog = new PicAdaDialog(getContext(), pic);
        dialog.setClickListener(new PicAdaDialog.IOnClickListerner() {
            @Override
            public void onImageClick() {
                // With an empty link the tap does nothing and the dialog stays open; otherwise the
                // link opens in the web view activity and the dialog closes.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(getContext(), OtherWebViewActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 跳转页面对应
     */
    private void routeAfterLogin(String flag) {
        // The progress shown here is hidden by both the success and the error callbacks of this
        // request.
        showProgress(getContext(), "加载中");
        // Each call fetches payment info with the stored token. Flag "login" only decides whether
        // to show the pop-up, while any other flag is a category name to open.
        disposables.add(RetrofitManager.getInstance().createService(ApiService.class)
                .getWeChatPayInfo(QLSpUtils.getInstance().getString("token"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entity -> {
                            dismissProgress();
                            if (entity.getCode() == 2000) {
                                //跳转
                                if (flag.equals("login")) {
                                    // On the "login" path, a non-empty wechatUrl is the only
                                    // trigger for the type 2 pop-up.
                                    if (!TextUtils.isEmpty(entity.getData().getWechatUrl())) {
                                        loadHomeData(2);
                                    }
                                } else {
                                    //跳转其他
                                    if (flag.equals(classNames.get(2)) || flag.equals(classNames.get(3)) || flag.equals(classNames.get(6)) || flag.equals(classNames.get(15))) {
                                        // For the names at indices 2, 3, 6 and 15, a returned
                                        // wechatUrl takes priority: tapping the name at index 3
                                        // with a non-empty wechatUrl opens the web view instead of
                                        // calling openPage.
                                        if (TextUtils.isEmpty(entity.getData().getWechatUrl())) {
                                            //没带回地址还是显示接口的具体内容
                                            ARouter.getInstance().navigation(TGHSMainService.class).openPage(flag);
                                        } else {
                                            //打开返回的网页地址
                                            Intent intent = new Intent(getContext(), OtherWebViewActivity.class);
                                            intent.putExtra("URL", entity.getData().getWechatUrl());
                                            startActivity(intent);
                                        }
                                    } else {
                                        // Every other category opens its page by name, whatever
                                        // the reply carries.
                                        ARouter.getInstance().navigation(TGHSMainService.class).openPage(flag);
                                    }
                                }
                            } else {
                                // A code other than 2000 clears the session, so the next tap
                                // starts login again.
                                logoutWithMessage(entity.getErrmsg());
                            }
                        }, t -> {
                            // Errors only hide the progress; no navigation happens.
                            dismissProgress();
                        }
                ));


    }

    /**
     * 初始化大图的bannerviewpager
     *
     * @param picBeans
     */
    private void setupBigBanner(List<PictureBean> picBeans) {
        // Loops and auto-plays every 3000 ms with a 1000 ms scroll. The click listener reads the
        // bean from the banner's own list at the tapped position, so it follows the latest create
        // call.
        bigAda.setAutoPlay(true)
                .setInterval(3000)
                .b(false)
                .setCanLoop(true)
                .setIndicatorGap(getResources().getDimensionPixelOffset(R.dimen.SPACE_10))
                .setIndicatorColor(Color.parseColor("#935656"), Color.parseColor("#FF4C39"))
                .setIndicatorRadius(4)
                .setScrollDuration(1000)
                .setHolderCreator(NetViewHolder::new)
                .setOnPageClickListener((position) -> {
                    PictureBean pictureBean = bigAda.getList().get(position);
                    //获取登录状态 如果登录过则不提示
                    if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("token"))) {
                        // Logged-out taps start login instead of following the link.
                        startOneKeyLogin();
                    } else {
                        // A page without a link does nothing when tapped.
                        if (TextUtils.isEmpty(pictureBean.getLinkurl())) {
                            return;
                        }
                        Intent intent = new Intent(getContext(), OtherWebViewActivity.class);
                        intent.putExtra("URL", pictureBean.getLinkurl());
                        startActivity(intent);
                    }
                })
                .create(picBeans);
    }

    /**
     * Same settings and tap handling as setupBigBanner but on the small banner; changes to one
     * usually belong in both.
     */
    private void setupSmallBanner(List<PictureBean> picBeans) {
        smallBanner.setAutoPlay(true)
                .setInterval(3000)
                .b(false)
                .setCanLoop(true)
                .setIndicatorGap(getResources().getDimensionPixelOffset(R.dimen.SPACE_10))
                .setIndicatorColor(Color.parseColor("#935656"), Color.parseColor("#FF4C39"))
                .setIndicatorRadius(4)
                .setScrollDuration(1000)
                .setHolderCreator(NetViewHolder::new)
                .setOnPageClickListener((position) -> {
                    // Reads from smallBanner, not bigAda; copied code must keep this reference.
                    PictureBean pictureBean = smallBanner.getList().get(position);
                    //获取登录状态 如果登录过则不提示
                    if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("token"))) {
                        startOneKeyLogin();
                    } else {
                        if (TextUtils.isEmpty(pictureBean.getLinkurl())) {
                            return;
                        }
                        Intent intent = new Intent(getContext(), OtherWebViewActivity.class);
                        intent.putExtra("URL", pictureBean.getLinkurl());
                        startActivity(intent);
                    }
                })
                .create(picBeans);
    }

    /**
     * Splits classViewBeans into pages of gridPageSize and builds one GridView and one indicator
     * dot per page. Example: sixteen beans give ceil(16 / 8.0) = 2 pages; seventeen would give 3,
     * the last holding one item.
     */
    private void setupGridPages() {
        // 得到总页数
        pageCount = (int) Math.ceil(classViewBeans.size() * 1.0 / gridPageSize);
        gridPages = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            final GridView gridView = (GridView) View.inflate(getContext(), R.layout.item_grid_view, null);
            // Each adapter receives the whole shared list along with its page index and the page
            // size.
            MainGridViewAdpter adpter = new MainGridViewAdpter(getContext(), classViewBeans, i, gridPageSize);
            gridView.setAdapter(adpter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index/*点击的item position*/, long id) {
                    // Only ClassViewBean items react: logged-out taps start login, and logged-in
                    // taps pass the category name to routeAfterLogin.
                    Object object = gridView.getItemAtPosition(index);
                    if (null != object && (object instanceof ClassViewBean)) {
                        if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("token"))) {
                            startOneKeyLogin();
                        } else {
                            routeAfterLogin(((ClassViewBean) object).getName());
                        }

                    }
                }
            });
            gridPages.add(gridView);
        }
        //填充数据
        viewPager.setAdapter(new MainViewPagerAdapter(gridPages));
        // 设置小圆点
        pageDots = new ImageView[pageCount];
        // Removing the old dots keeps their count equal to pageCount when categories arrive more
        // than once.
        group.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            pageDots[i] = new ImageView(getContext());
            // Dot 0 starts selected because the new adapter opens on page 0.
            if (i == 0) {
                pageDots[i].setImageResource(R.mipmap.maxpoint);       //第一个为选中状态
            } else {
                pageDots[i].setImageResource(R.mipmap.minipoint);      //其他为未选中状态
            }
            // Padding is given in pixels, not dp.
            pageDots[i].setPadding(8, 8, 8, 8);
            group.addView(pageDots[i]);
        }

        // setOnPageChangeListener replaces any listener from an earlier rebuild, so only the
        // current pageDots array is updated.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Marks only the selected page's dot large and resets all the others.
                for (int i = 0; i < pageCount; i++) {
                    if (i == index) {
                        pageDots[i].setImageResource(R.mipmap.maxpoint);
                    } else {
                        pageDots[i].setImageResource(R.mipmap.minipoint);
                    }
                }
            }
        });

    }


    /**
     * Pairs names 0 to 15 with sixteen fixed icons in order, so a name's position decides its icon
     * and names past index 15 are ignored; returns the same shared list it fills.
     */
    private List<ClassViewBean> buildClassViewBeans() {
        classViewBeans.clear();
        classViewBeans.add(new ClassViewBean(classNames.get(0), R.mipmap.class_calendar_new));
        classViewBeans.add(new ClassViewBean(classNames.get(1), R.mipmap.class_info_new));
        classViewBeans.add(new ClassViewBean(classNames.get(2), R.mipmap.class_research_new));
        classViewBeans.add(new ClassViewBean(classNames.get(3), R.mipmap.class_aptitude_new));

        classViewBeans.add(new ClassViewBean(classNames.get(4), R.mipmap.class_cotrun_new));
        classViewBeans.add(new ClassViewBean(classNames.get(5), R.mipmap.class_hot_new));
        classViewBeans.add(new ClassViewBean(classNames.get(6), R.mipmap.class_follow_new));
        classViewBeans.add(new ClassViewBean(classNames.get(7), R.mipmap.class_college_new));

        classViewBeans.add(new ClassViewBean(classNames.get(8), R.mipmap.class_fall_new));
        classViewBeans.add(new ClassViewBean(classNames.get(9), R.mipmap.class_deal_new));
        classViewBeans.add(new ClassViewBean(classNames.get(10), R.mipmap.class_direction_new));
        classViewBeans.add(new ClassViewBean(classNames.get(11), R.mipmap.class_dratiger_new));

        classViewBeans.add(new ClassViewBean(classNames.get(12), R.mipmap.class_hsgt_new));
        classViewBeans.add(new ClassViewBean(classNames.get(13), R.mipmap.class_live_new));
        classViewBeans.add(new ClassViewBean(classNames.get(14), R.mipmap.class_course_new));
        classViewBeans.add(new ClassViewBean(classNames.get(15), R.mipmap.class_tougu_new));

        return classViewBeans;
    }


    /**
     * 按类型加载广告
     *
     * @param type 1-未登录小广告 2-登录后弹窗 3-登录后小广告 4-大广告 6-礼品礼包广告
     */
    private void loadHomeData(int type) {
        // One request per call with a shared callback, where the caller's type picks the handler;
        // a type other than 1, 2, 3, 4 and 6 is fetched and then ignored. dismissProgress runs on
        // every reply.
        disposables.add(RetrofitManager.getInstance().createService(com.obnonia.tougu.common.constant.ApiService.class)
                .getAdvertisements(type,
                        Integer.valueOf(TGMobileApp.getInstance().getToken()).intValue()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entity -> {
                            dismissProgress();
                            if (entity.getCode() == 2000) {
                                // Banner types 4, 1 and 3 pass the whole list; dialog types 2 and
                                // 6 use only its first item.
                                if (type == 4) {
                                    //大广告
                                    setupBigBanner(entity.getData());
                                } else if (type == 1) {
                                    //登录之前
                                    setupSmallBanner(entity.getData());
                                } else if (type == 2) {
                                    //登录后弹窗
                                    showPicAdDialog(entity.getData().get(0).getPicture(), entity.getData().get(0).getLinkurl());
                                } else if (type == 3) {
                                    //登录之后
                                    setupSmallBanner(entity.getData());
                                } else if (type == 6) {
                                    //礼包广告
                                    showGiftDialog(entity.getData().get(0).getPicture());
                                }
                            } else {
                                //请求失败显示错误问题
                                ToastUtils.show(entity.getErrmsg());
                            }
                        }, t -> {
                            dismissProgress();
                        }
                ));
    }

    /**
     * 显示礼包弹窗
     */
    private void showGiftDialog(String pic) {
        // Tapping the image closes the dialog and then starts login.
        GiftDialog dialog = new GiftDialog(getContext(), pic);
        dialog.setClickListener(new GiftDialog.IOnClickListerner() {
            @Override
            public void onImageClick() {
                //注册登录
                dialog.dismiss();
                startOneKeyLogin();
            }
        });
        dialog.show();
    }


    /**
     * 极光一键点登录
     */

    public void startOneKeyLogin() {
        // Both checks are evaluated before either is tested; if the SDK is not initialised or the
        // device cannot use one-key login, the progress is hidden and the phone-login activity
        // opens instead.
        showProgress(getContext(), "加载中");
        // 1.判断初始化
        boolean checkResult = JVerificationInterface.isInitSuccess();
        // 2.判断是否支持一键登录
        boolean checkVerifyEnable = JVerificationInterface.checkVerifyEnable(getContext());

        if (!checkResult) {
            dismissProgress();
            Intent intent = new Intent(getContext(), OtherPhoneLoginActivity.class);
            getContext().startActivity(intent);
            return;
        }
        if (!checkVerifyEnable) {
            dismissProgress();
            Intent intent = new Intent(getContext(), OtherPhoneLoginActivity.class);
            getContext().startActivity(intent);
            return;
        }

        // The custom auth-page layout is installed before loginAuth is called.
        setupLoginUi();
        LoginSettings loginSettings = new LoginSettings();

        loginSettings.setAutoFinish(true);

        loginSettings.setTimeout(1000 * 15);

        // Progress is hidden before the SDK shows its own auth page.
        dismissProgress();

        JVerificationInterface.loginAuth(getContext(), false, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // Only code 6000 continues: the auth page is closed and the returned content goes
                // to verifyLoginToken as the login token; any other code is only logged.
                if (code == 6000) {
                    // 隐藏授权页
                    JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                        @Override
                        public void onResult(int code, String content) {

                        }
                    });

                    verifyLoginToken(content);
                    // This progress is hidden later by the verification or login callbacks.
                    showProgress(getContext(), "登录中....");
                } else {
                    Log.d("xx11ssss11", "code=" + code + ", message=" + content);
                }
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                // 监听授权页面的事件
                Log.d("xx11ssss11", "[onEvent]. [" + cmd + "]message=" + msg);
            }
        });
    }

    /**
     * 极光一键登录验证
     *
     * @param loginToken
     */
    private void verifyLoginToken(String loginToken) {
        // An empty token returns at once without a request.
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        String url = "https://api.verification.jpush.cn/v1/web/loginTokenVerify";

        Map<String, String> params = new HashMap<>();
        params.put("loginToken", loginToken);
        params.put("exID", "7596325");
        // Builds an HTTP Basic credential: app secret and channel id joined with a colon, then
        // Base64 encoded.
        String appSecretAndChannelId = TGMobileApp.getInstance().getAppSecret() + ":" + TGMobileApp.getInstance().getChannelId();
        byte[] data = appSecretAndChannelId.getBytes();
        String appsecret = Base64.encodeToString(data, Base64.DEFAULT);
        // 去掉回车换行符
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        // Base64.DEFAULT wraps its output with line breaks, so all whitespace is removed before
        // the value goes into a header, where OkHttp rejects newlines.
        Matcher m = p.matcher(appsecret);
        String afterReplace = m.replaceAll("");
        // 创建一个Request

        OkHttpClient client = new OkHttpClient();

        // The body is the JSON object holding loginToken and exID.
        RequestBody body = RequestBody.create(jsonMediaType, new Gson().toJson(params));

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Basic " + afterReplace)
                .post(body)
                .build();

        // enqueue returns at once, and OkHttp delivers both callbacks on one of its worker
        // threads, not on the main thread.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                Log.d("请求数据", "onFailure：" + error.toString());
                dismissProgress();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept in a string before logging
                // and parsing.
                String body = response.body().string();
                Log.d("请求数据", "onResponse:" + body + "Code:" + response.code());
                // HTTP 200 is not enough: the parsed code must equal "8000" before the phone field
                // is decrypted with the RsaPriAndPub private key and passed to loginWithToken, and
                // every other outcome shows the failure toast.
                if (response.code() == 200) {
                    dismissProgress();
                    GetCerficatPhoneBean getCerficatPhoneBean = new Gson().fromJson(body, GetCerficatPhoneBean.class);
                    if (getCerficatPhoneBean != null && !TextUtils.isEmpty(getCerficatPhoneBean.code)) {
                        if (TextUtils.equals("8000", getCerficatPhoneBean.code)) {
                            //解密得到手机号后登录
                            loginWithToken(RSAEncrypt.decryptByPrivateKey(getCerficatPhoneBean.phone, new RsaPriAndPub().getPrivateKey()));
                            // Returning here skips the failure toast below.
                            return;
                        }
                    }
                    ToastUtils.show("登录失败，请稍后重试");
                } else {
                    dismissProgress();
                    ToastUtils.show("登录失败，请稍后重试");
                }
            }
        });
    }

    /**
     * 初始化极光服务
     */
    private void initJiguangService() {
        // Runs only for the token/app-key pair whose logins later read channelId.
        if (TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")) {
            InItJGService initJGService = ARouter.getInstance().navigation(InItJGService.class);
            initJGService.initPush(context, new TouTListener() {
                @Override
                public void onResult(String result, String msg) {
                    // An empty result falls back to "100"; otherwise the returned value becomes
                    // channelId.
                    if (TextUtils.isEmpty(result)) {
                        channelId = "100";
                    } else {
                        channelId = result;
                    }
                }
            });
        }
    }


    /**
     * Shows the server message, clears the in-memory login state and blanks the stored token,
     * attentionWeChat, userId and wechatUrl; an empty token makes later taps start login again.
     */
    private void logoutWithMessage(String errmsg) {
        ToastUtils.show(errmsg);
        TGMobileApp.getInstance().debugMode = false;
        TGMobileApp.getInstance().analyticsEnabled = false;
        TGMobileApp.getInstance().loginInfo = null;
        QLSpUtils.getInstance().put("token", "");
        QLSpUtils.getInstance().put("attentionWeChat", "");
        QLSpUtils.getInstance().put("userId", "");
        QLSpUtils.getInstance().put("wechatUrl", "");
    }


    /**
     * Uses RequestFactory rather than Retrofit, so this request is not held in disposables.
     */
    private void loadNewsList() {
        String url = "https://act.news-portal.example/newApp/s_api.ashx?api=getnewslist";
        RequestFactory.getInstance().get(url, new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                //加载新闻列表，去掉外层括号
                if (!TextUtils.isEmpty(response)) {
                    // Each wrapping parenthesis is stripped on its own: "({...})" becomes "{...}",
                    // and an unwrapped body is left as it is.
                    if (response.startsWith("(")) {
                        response = response.substring(1, response.length());
                    }
                    if (response.endsWith(")")) {
                        response = response.substring(0, response.length() - 1);
                    }
                }
                NewsBean newsBean;
                // A malformed body, a null parse result or a missing returnObj each leave the list
                // unchanged without any message.
                try {
                    newsBean = new Gson().fromJson(response, NewsBean.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (newsBean == null || newsBean.getReturnObj() == null) {
                    return;
                }
                showNewsList(newsBean);
            }

            // Failures are ignored, and the list simply stays empty.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }


    private void showNewsList(NewsBean newsBean) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Shows only the first four items: a list of ten shows indices 0 to 3, and a list of two
        // shows both.
        MainNewsAdapter adapter = new MainNewsAdapter(getContext(), newsBean.getReturnObj().subList(0, Math.min(4, newsBean.getReturnObj().size())));
        mRecyclerView.setAdapter(adapter);
        // Clicks look up positions in the full returnObj list; for positions 0 to 3 these match
        // the displayed sublist.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Id, type, title and book date go to the detail screen as extras.
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("Id", newsBean.getReturnObj().get(position).getId());
                intent.putExtra("Type", newsBean.getReturnObj().get(position).getType());
                intent.putExtra("Title", newsBean.getReturnObj().get(position).getTitle());
                intent.putExtra("BookDate", newsBean.getReturnObj().get(position).getBookDate());
                startActivity(intent);
            }
        });
    }


    /**
     * Installs the custom auth-page layout from LoginPopView; startOneKeyLogin calls it just
     * before loginAuth.
     */
    private void setupLoginUi() {
        //自定义授权布局
        JVerifyUIConfig uiConfig = new LoginPopView().buildLoadingConfig(getContext());
        new LoginPopView().buildLoginConfig(getContext());
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }


}
