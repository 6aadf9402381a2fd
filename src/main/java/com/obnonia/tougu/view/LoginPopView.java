/*
 * Builds two configurations for the JVerify one-click login page. Both hide the logo, use a blue
 * navigation bar, attach two agreement links, and add a bold "其他手机号登录" text view that opens
 * OtherPhoneLoginActivity plus an image button. buildLoginConfig places its text view with dp
 * margins and shows the page as a 500 by 350 dialog. buildLoadingConfig adds a loading image with
 * an animation, enter and exit animations, an unchecked privacy box with a toast hint, and a 360
 * by 280 dialog. dpToPx turns dp sizes into pixels with the context's density.
 */
package com.obnonia.tougu.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.obnonia.tougu.R;
import com.obnonia.tougu.activity.OtherPhoneLoginActivity;
import com.obnonia.tougu.app.TGMobileApp;

import java.util.ArrayList;
import java.util.List;

/**
 *一键登录弹窗view
 */

public class LoginPopView {
    /**
     * Builds the config for the login page, and each call creates new custom views tied to the
     * given context.
     */
    public JVerifyUIConfig buildLoginConfig(final Context context) {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();

        //自定义控件
        TextView customView = new TextView(context);
        customView.setText("其他手机号登录");
        customView.setTextColor(context.getResources().getColor(R.color.color_main_text));
        customView.setTextSize(16);
        customView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The size is 150 by 40 dp converted to pixels, which gives 300 by 80 at density 2.
        RelativeLayout.LayoutParams customViewRelativeParams = new RelativeLayout.LayoutParams(dpToPx(context, 150), dpToPx(context, 40));
        customViewRelativeParams.addRule(RelativeLayout.BELOW, RelativeLayout.TRUE);
        // Left and top margins of 200 and 235 dp position the text, while the right and bottom
        // margins are zero.
        customViewRelativeParams.setMargins(dpToPx(context, 200), dpToPx(context, 235), 0, 0);
        customView.setLayoutParams(customViewRelativeParams);

        //自定义通用icon
        ImageButton imageButton = new ImageButton(context);
        imageButton.setImageResource(R.drawable.umcsdk_return_bg);
        RelativeLayout.LayoutParams ibRelativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, so the icon's offset looks smaller on denser
        // screens.
        ibRelativeParams.setMargins(10, 10, 0, 0);
        imageButton.setLayoutParams(ibRelativeParams);

        //协议
        List<PrivacyBean> listPri = new ArrayList<PrivacyBean>();
        // Each bean carries the link text shown and the page it opens, with the two strings after
        // the URL passed as given.
        PrivacyBean one = new PrivacyBean("隐私政策", "http://203.0.113.10:8080/portal/agreement/privacy.html", "《", "》");
        PrivacyBean two = new PrivacyBean("用户协议", "http://203.0.113.10:8080/portal/agreement/userAgreement.html", "《", "》");

        listPri.add(one);
        listPri.add(two);


        // Logo, number, slogan and login button sit at Y offsets 25, 120, 155 and 180. Image paths
        // such as popclose, nochoose and yeschoose name resources by string, so renaming one of
        // those resources is not caught at compile time.
        builder.setLogoHidden(true)//设置logo是否隐藏
                .setNavColor(0xFF0086D0)//导航栏底色
                .setNavText("登录")
                .setNavTextColor(0xffffffff)
                .setNavReturnImgPath("popclose")
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setNumberColor(0xff333333)
                .setLogBtnText("本机号码一键登录")//登录按钮文字
                .setLogBtnTextColor(0xffffffff)//登录按钮文字颜色
                .setLogBtnImgPath("umcsdk_login_btn_bg")//登录按钮图片
                .setPrivacyNameAndUrlBeanList(listPri)
                .setAppPrivacyColor(0xff666666, 0xff0085D0)//隐私条款协议颜色
                .setUncheckedImgPath("nochoose")
                .setCheckedImgPath("yeschoose")
                .setPrivacyCheckboxSize(10)
                .setPrivacyOffsetX(16)
                .setSloganTextColor(0xff999999)
                .setLogoOffsetY(25)
                .setNumFieldOffsetY(120)
                .setSloganOffsetY(155)
                .setLogBtnOffsetY(180)
                .setPrivacyOffsetY(25)
                .setDialogTheme(500, 350, 0, 0, true)
                .enableHintToast(true, null)
                .addCustomView(customView, true, new JVerifyUIClickCallback(){
                    @Override
                    public void onClicked(Context context, View view) {
                        // Here context is the callback's own parameter, which shadows the
                        // method's, so the activity starts from the context the SDK passes in.
                        Intent intent = new Intent(context,OtherPhoneLoginActivity.class);
                        context.startActivity(intent);
                    }
                }) //设置自定义登录按钮
                .addCustomView(imageButton, true, null);//设置自定义关闭按钮

        return builder.build();
    }

    /**
     * Builds the variant with a loading view, and like buildLoginConfig it creates new views on
     * every call.
     */
    public JVerifyUIConfig buildLoadingConfig(final Context context){
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();


        //自定义控件
        TextView customView = new TextView(context);
        customView.setText("其他手机号登录");
        customView.setTextColor(context.getResources().getColor(R.color.color_main_text));
        customView.setTextSize(16);
        customView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Wrap-content size with margins of 125 and 165 dp, which is 250 and 330 pixels at density
        // 2.
        RelativeLayout.LayoutParams customViewRelativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customViewRelativeParams.setMargins(dpToPx(context, 125), dpToPx(context, 165), 0, 0);
        customView.setLayoutParams(customViewRelativeParams);

        //自定义loading view
        ImageView imageLoadView = new ImageView(context);
        imageLoadView.setImageResource(R.drawable.umcsdk_load_dot_white);
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLoadView.setLayoutParams(rlParam);
        // Loaded once per config and handed together with imageLoadView to setLoadingView below.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.umcsdk_anim_loading);

        //自定义通用icon
        ImageButton imageButton = new ImageButton(context);
        imageButton.setImageResource(R.mipmap.popclose);
        // 60x60 raw pixels, pinned to the parent's right edge.
        RelativeLayout.LayoutParams ibRelativeParams = new RelativeLayout.LayoutParams(60,60);
        ibRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ibRelativeParams.setMargins(0, 20, 20, 0);
        // A fully transparent background, alpha 0, so only the icon shows and not the default
        // button background.
        imageButton.setBackgroundColor(0x00000000);
        imageButton.setLayoutParams(ibRelativeParams);
        //协议
        List<PrivacyBean> listPri = new ArrayList<PrivacyBean>();
        // Both strings after the URL are 、 here, unlike the 《 》 pair in buildLoginConfig, and the
        // user agreement entry leaves them empty.
        PrivacyBean one = new PrivacyBean("隐私政策", "http://www.vendor-site.example/app/Clause.html", "、", "、");
        // The user agreement URL carries the current app token as a path segment, so the token abc
        // gives agreement/abc/UserAgreement.html.
        PrivacyBean two = new PrivacyBean("用户协议", TGMobileApp.getInstance().isInitialized()?"http://203.0.113.20:8080/portal/agreement/" + TGMobileApp.getInstance().getToken() + "/UserAgreement.html":"http://203.0.113.20:8080/portal/agreement/"+ TGMobileApp.getInstance().getToken() +"/UserAgreement.html", "", "");
        listPri.add(one);
        listPri.add(two);

        // setPrivacyState(false) starts the privacy box unchecked, and the toast passed to
        // enableHintToast carries the 请勾选用户协议 hint. setPrivacyOffsetY is called twice in this
        // chain, first with 20 and then with 5. The login button is 249 by 48 and the number text
        // size is 18.
        builder.setLogoHidden(true)//设置logo是否隐藏
                .setNavColor(0xFF0086D0)    //导航栏底色
                .setNavText("登录")
                .setNavTextColor(0xffffffff)
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setNumberColor(0xff333333)
                .setLogBtnText("本机号码一键登录")//登录按钮文字
                .setLogBtnTextColor(0xffffffff)//登录按钮文字颜色
                .setLogBtnImgPath("umcsdk_login_btn_bg")//登录按钮图片
                .setPrivacyNameAndUrlBeanList(listPri)
                .setPrivacyOffsetY(20)
                .setAppPrivacyColor(0xff666666, 0xff0085D0)//隐私条款协议颜色
                .setUncheckedImgPath("nochoose")
                .setCheckedImgPath("yeschoose")
                .setPrivacyCheckboxSize(12)
                .setPrivacyOffsetX(16)
                .setSloganTextColor(0xff999999)
                .setLogoOffsetY(25)
                .setNumFieldOffsetY(20)
                .setSloganOffsetY(50)
                .setLogBtnOffsetY(103)
                .setLogBtnWidth(249)
                .setLogBtnHeight(48)
                .setNumberSize(18)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setPrivacyOffsetY(5)
                .setNeedCloseAnim(true)
                .setNeedStartAnim(true)//设置是否需要进场动画
                .overridePendingTransition(R.anim.activity_slide_enter_bottom, R.anim.activity_slide_exit_bottom)
                .setDialogTheme(360, 280, 0, 0, true)
                .setLoadingView(imageLoadView, animation)
                .enableHintToast(true, Toast.makeText(context, "请勾选用户协议", Toast.LENGTH_SHORT))
                .addCustomView(customView, true, new JVerifyUIClickCallback() {

                    @Override
                    public void onClicked(Context context, View view) {
                        Intent intent = new Intent(context, OtherPhoneLoginActivity.class);
                        context.startActivity(intent);
                    }
                })
                .addCustomView(imageButton, true, new JVerifyUIClickCallback() {
                    // The close button's callback has an empty body, so a tap on it runs no code
                    // of this class.
                    @Override
                    public void onClicked(Context context, View view) {
                    }
                });    //设置自定义关闭按钮

        return builder.build();
    }

    /**
     *     dp 转化为 pix
     */
    private int dpToPx(Context context, float dp) {
        float density;
        try {
            // Density comes from the given context, and if reading it throws, the dp value is
            // returned unscaled.
            density = context.getResources().getDisplayMetrics().density;

        } catch (Exception e) {
            return (int) dp;
        }

        // Adding 0.5 before the cast rounds to the nearest pixel, so 150 dp at density 2.75 is
        // 412.5, plus 0.5 gives 413.
        return (int) (dp * density + 0.5f);
    }
}
