/*
 * Shows the user-profile tab: it builds a settings menu from the base config's "mine" section,
 * switches header and menu views between logged-in and logged-out states, lets the user edit the
 * nickname, and replaces the avatar by photo or gallery pick, then crop, then upload. The avatar
 * flow is a chain of activity results. startImageIntent launches request 100, onActivityResult
 * turns that result into startCrop with request 200, and the cropped bitmap goes to uploadBitmap.
 * The imagePath field is shared by those steps. Menu item fields are filled by buildMenu and read
 * later by onResume, updateLoginState and updateImStatus.
 */
package com.obnonia.wealth.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.utils.WebFileChooseUtil;
import com.obnonia.wealth.hq.bean.SheetItem;
import com.obnonia.wealth.hq.bean.jsonbean.CheckIMInfo;
import com.obnonia.wealth.hq.bean.jsonbean.UploadAvatarResp;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.TokenManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.CheckImUtil;
import com.obnonia.wealth.hq.utils.ContactUsUtils;
import com.obnonia.wealth.hq.widget.SingleChoiceIosDialog;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.base.BaseFragment;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nwdstock.niwodai.com.router.ICallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    private static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_nick)
    TextView tvNick;
    @BindView(R2.id.tv_account)
    TextView tvAccount;
    @BindView(R2.id.btn_log_reg)
    Button btnLogReg;
    @BindView(R2.id.tv_ql_notice)
    TextView tvQlNotice;
    @BindView(R2.id.ll_group)
    LinearLayout llGroup;

    /**
     * Each of these is set only when buildMenu meets a config title matching its branch, so any of
     * them can stay null; every later use checks for null first.
     */
    private MineItemView networkItem, aboutItem, mainSiteItem, passwordItem, serviceItem, valueAddedItem, skinItem, orderCenterItem, alertSettingItem, afterHoursItem, privacyItem, userAgreementItem, klineItem;
    private LoginedView loginedView;
    /**
     * The two action-sheet entries are added on the first avatar tap and reused after that, so
     * repeated taps don't stack duplicates.
     */
    private List<SheetItem> sheetItems = new ArrayList<>();

    /**
     * Set by startImageIntent to the planned output file, possibly replaced in onActivityResult by
     * the path of the returned image; uploadBitmap takes only its file name.
     */
    private String imagePath;
    /**
     * Resolved on the first image intent and cached, so the DCIM lookup runs once per fragment
     * instance.
     */
    private String photoDirectory;

    @BindView(R2.id.ll_header)
    LinearLayout llHeader;

    private void buildMenu() {
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();

        // Clearing first lets the menu be rebuilt without duplicating rows.
        llGroup.removeAllViews();
        MIniFile baseConfig = QlgHqApp.getInstance().getBaseConfig();
        // The config holds "num" followed by keys c0 .. c(num-1); a missing "num" reads as 0 and
        // gives an empty menu.
        int num = baseConfig.readInt("mine", "num", 0);
        for (int i = 0; i < num; i++) {
            SetInfo info = new SetInfo();
            String text = baseConfig.readString("mine", "c" + i, "");

            // Each entry is comma-separated: field 1 becomes the row title and field 2 the integer
            // target that OnItemListener routes on.
            info.title = STD.getStringField(text, 1, ',');
            info.target = STD.getIntField(text, 2, ',');

            // Branches are tested in order and the first substring match wins, so a title
            // containing "密码" anywhere, such as "修改密码", lands in passwordItem. A title matching no
            // branch still gets a row and a listener, but no field keeps hold of it.
            if (info.title.contains("换肤")) {
                skinItem = new MineItemView(context);
                skinItem.setData(info, isDefaultSkin);
                skinItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(skinItem);
            } else if (info.title.contains("关于")) {
                aboutItem = new MineItemView(context);
                aboutItem.setData(info, isDefaultSkin);
                aboutItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(aboutItem);
            } else if (info.title.contains("主站")) {
                mainSiteItem = new MineItemView(context);
                mainSiteItem.setData(info, isDefaultSkin);
                mainSiteItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(mainSiteItem);
            } else if (info.title.contains("网络")) {
                networkItem = new MineItemView(context);
                networkItem.setData(info, isDefaultSkin);
                networkItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(networkItem);
            } else if (info.title.contains("密码")) {
                passwordItem = new MineItemView(context);
                passwordItem.setData(info, isDefaultSkin);
                passwordItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(passwordItem);
            } else if (info.title.contains("订单中心")) {
                orderCenterItem = new MineItemView(context);
                orderCenterItem.setData(info, isDefaultSkin);
                orderCenterItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(orderCenterItem);
            } else if (info.title.contains("联系客服")) {
                serviceItem = new MineItemView(context);
                serviceItem.setData(info, isDefaultSkin);
                // The contact row also shows the service phone number as its right-hand label.
                serviceItem.setRightLabel(getString(R.string.ql_phone), R.color.btn_blue_text_seletor);
                serviceItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(serviceItem);
            } else if (info.title.contains("增值")) {
                valueAddedItem = new MineItemView(context);
                valueAddedItem.setData(info, isDefaultSkin);
                valueAddedItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(valueAddedItem);
            } else if (info.title.contains("自选股预警设置")) {
                alertSettingItem = new MineItemView(context);
                alertSettingItem.setData(info, isDefaultSkin);
                alertSettingItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(alertSettingItem);
            } else if (info.title.contains("盘后分时")) {
                afterHoursItem = new MineItemView(context);
                afterHoursItem.setData(info, isDefaultSkin);
                // This row gets a switch state instead of a click listener, so tapping the row
                // itself does nothing.
                afterHoursItem.setIvSwithState();
                llGroup.addView(afterHoursItem);
            } else if (info.title.contains("隐私协议")) {
                privacyItem = new MineItemView(context);
                privacyItem.setData(info, isDefaultSkin);
                privacyItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(privacyItem);
            } else if (info.title.contains("用户协议")) {
                userAgreementItem = new MineItemView(context);
                userAgreementItem.setData(info, isDefaultSkin);
                userAgreementItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(userAgreementItem);
            }  else if (info.title.contains("均线设置")) {
                klineItem = new MineItemView(context);
                klineItem.setData(info, isDefaultSkin);
                klineItem.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(klineItem);
            } else {
                MineItemView view = new MineItemView(context);
                view.setData(info, isDefaultSkin);
                view.setOnClickListener(new MineFragment.OnItemListener(info));
                llGroup.addView(view);
            }

        }
    }

    private void loadAvatar() {
        // Glide loads asynchronously. The default avatar shows as placeholder and the ImageView
        // changes only when onResourceReady fires, so a failed load leaves the placeholder or
        // whatever was there.
        DrawableTypeRequest<String> request = Glide.with(context).load(UserManager.getInstance().getAvatarUrl());
        request.centerCrop();
        request.placeholder(R.mipmap.default_avator);
        request.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ivAvatar.setImageDrawable(resource);
            }
        });
    }

    private void pickImageFromGallery() {
        // Picks from the external image store and asks for local content only. It still goes
        // through startImageIntent, so the result arrives under request code 100 like a camera
        // shot.
        Intent innerIntent = new Intent("android.intent.action.PICK",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        innerIntent.setType("image/*");
        innerIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        startImageIntent(innerIntent);
    }

    private void checkUnreadIm() {
        // Drives the unread badge on the contact row. Any request failure clears it.
        CheckImUtil.fetchUnreadMessages(new IRequestCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                updateImStatus(false);
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                CheckIMInfo imInfo = gson.fromJson(s, CheckIMInfo.class);

                boolean status = false;
                if (imInfo != null && imInfo.getData() != null) {
                    // Only haveUnread == 1 turns the badge on. A null body or null data leaves it
                    // off, for example {"data":{"haveUnread":0}} gives false.
                    status = imInfo.getData().getHaveUnread() == 1;
                }
                updateImStatus(status);

            }
        });
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No extras are added here; startImageIntent attaches the output file and the request
        // code.
        startImageIntent(intent);
    }


    @OnClick(R2.id.tv_nick)
    public void EditNick() {
        // The current label text pre-fills the dialog, but only when it isn't empty.
        final String nick = tvNick.getText().toString();

        EditNickDialog dialog = new EditNickDialog(context);
        dialog.initView();
        if (!TextUtils.isEmpty(nick)) {
            dialog.setNickText(nick);
        }
        dialog.setListener(new EditNickDialog.OnEditNickListener() {
            @Override
            public void onNickEntered(final String nick) {
                // Empty input shows a toast and sends nothing, and the dialog's own dismissal is
                // left to the dialog.
                if (TextUtils.isEmpty(nick)) {
                    Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The user id and new nickname are passed as the map argument of the post call.
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("userId", UserManager.getInstance().getUserId());
                headerMap.put("nickName", nick);

                String url = "http://www.service.example/SecurityInterface/UpdateUserNickName.ashx";

                RequestFactory.getInstance().post(url, headerMap, new IRequestCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        QlgLog.debug(TAG, "onFailure", new Object[0]);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The label and the cached nickname change only after the server call
                        // succeeds; a failure is just logged, so the old nickname stays on screen.
                        tvNick.setText(nick);
                        UserManager.getInstance().setNickName(nick);
                    }
                });
            }
        });
        dialog.show();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_mine;
    }

    @Override
    protected void initViews() {
        // The notice line is shown only for broker code 209 and hidden for every other code.
        if (QlgHqApp.getInstance().brokerCode == 209) {
            tvQlNotice.setVisibility(View.VISIBLE);
        } else {
            tvQlNotice.setVisibility(View.GONE);
        }

        // The menu is built once per view creation; later skin or login changes adjust the
        // existing rows in onResume and updateLoginState instead of rebuilding.
        buildMenu();
    }

    @OnClick(R2.id.btn_log_reg)
    public void clickLoginRegisrer() {
        PageUtils.openHqChildPage(context);
    }

    @OnClick(R2.id.iv_avatar)
    public void uploadAvatar() {
        // Avatar taps do nothing while logged out.
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        WebFileChooseUtil.requestCameraPermission(getActivity(), new ICallback() {
            @Override
            public void onFailure(String error) {
                showToast("请前往权限管理授权存储/相机权限,否则不支持头像保存!");
            }

            @Override
            public void onSuccess(String info) {
                // The camera permission callback comes first. Storage permission is checked again
                // on each sheet click below.
                if (sheetItems.size() == 0) {
                    sheetItems.add(new SheetItem("拍照"));
                    sheetItems.add(new SheetItem("从相册选择"));
                }
                SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(context);
                singleChoiceIosDialog.builder();
                singleChoiceIosDialog.setSheetItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int pos, SheetItem item) {

                        // Without the write-storage grant the click simply does nothing; no
                        // request is made here. Position 0 takes a photo and any other position
                        // opens the gallery.
                        if (checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (pos == 0) {
                                takePhoto();
                            } else {
                                pickImageFromGallery();
                            }
                        }
                    }
                });
                singleChoiceIosDialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        QlgLog.debug(TAG, "onActivityResult--->resultCode:" + resultCode + "  requestCode:" + requestCode, new Object[0]);
        try {

            if (resultCode == Activity.RESULT_OK) {

                // 100: 拍照/选图, 200: 裁剪
                if (requestCode == 100) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            if (uri.toString().startsWith("content")) {
                                imagePath = getPathFromUri(uri);
                            } else {
                                imagePath = uri.getPath();
                            }
                        }
                    }
                    File file = new File(imagePath);
                    // Cropping starts only if a real file exists at the resolved path; otherwise
                    // the flow stops silently.
                    if (file.exists()) {
                        startCrop(Uri.fromFile(file));
                    }
                } else if (requestCode == 200) {
                    if (data != null) {
                        // The crop request asked for return-data, so the cropped image comes back
                        // inline under the "data" extra rather than as a file.
                        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                        uploadBitmap(bitmap);
                    }
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancel at either step, picking or cropping, shows the same toast.
                Toast.makeText(getActivity(), "取消头像上传", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Every failure in the result chain is logged and swallowed, so the user sees no error
            // toast from this method.
            QlgLog.error(TAG, e.toString(), new Object[0]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.debug(TAG, "网络重连", new Object[0]);
        updateLoginState(LoginManager.getInstance().isLoggedIn());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is being hidden, updateLoginState returns at once, so this refresh
        // takes effect only when the tab becomes visible.
        updateLoginState(LoginManager.getInstance().isLoggedIn());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled here. An empty grant array throws on index 0, and that is
        // caught and logged.
        if (requestCode == 1) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showToast("请前往权限管理授权存储权限,否则不支持头像保存!");
                }
            } catch (Exception e) {
                QlgLog.error(TAG, e.toString(), new Object[0]);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread check runs on every resume, so the badge reflects the server after returning
        // from the IM page.
        checkUnreadIm();
        llHeader.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorTitle));
        updateLoginState(LoginManager.getInstance().isLoggedIn());

        boolean isDefaultSKin = SkinManager.getInstance().isDefaultSkin();

        if (skinItem != null) {
            // The skin row's label comes from the stored "skin_style" flag, while its icon follows
            // SkinManager's default-skin state; the two are read from separate sources.
            boolean skinStyle = QLSpUtils.getInstance().getBoolean("skin_style");

            skinItem.setRightLabel(getString(skinStyle ? R.string.skin_black : R.string.skin_white));
            skinItem.setIcon(isDefaultSKin ? R.mipmap.mine_skin_black : R.mipmap.mine_skin_white);
        }

        if (mainSiteItem != null) {
            mainSiteItem.setIcon(isDefaultSKin ? R.mipmap.mine_setting_black : R.mipmap.mine_setting_white);
        }

        if (networkItem != null) {
            networkItem.setIcon(isDefaultSKin ? R.mipmap.mine_net_black : R.mipmap.mine_net_white);
        }

        if (aboutItem != null) {
            aboutItem.setIcon(isDefaultSKin ? R.mipmap.mine_version_black : R.mipmap.mine_version_white);
        }
        if (passwordItem != null) {
            passwordItem.setIcon(isDefaultSKin ? R.mipmap.mine_pwd_black : R.mipmap.mine_pwd_white);
        }
        if (serviceItem != null) {
            serviceItem.setIcon(isDefaultSKin ? R.mipmap.mine_service_black : R.mipmap.mine_service_white);
        }
        if (orderCenterItem != null) {
            orderCenterItem.setIcon(isDefaultSKin ? R.mipmap.mine_order_center_black : R.mipmap.mine_order_center_white);
        }
        if (valueAddedItem != null) {
            valueAddedItem.setIcon(isDefaultSKin ? R.mipmap.mine_incr_black : R.mipmap.mine_incr_white);
        }
        if (alertSettingItem != null) {
            alertSettingItem.setIcon(isDefaultSKin ? R.mipmap.mine_zxgyj_black : R.mipmap.mine_zxgyj_white);
        }
        if (afterHoursItem != null) {
            afterHoursItem.setIcon(isDefaultSKin ? R.mipmap.mine_fenshi_black : R.mipmap.mine_fenshi_white);
        }
        if (privacyItem != null) {
            privacyItem.setIcon(isDefaultSKin ? R.mipmap.mine_privacy_black : R.mipmap.mine_privacy_white);
        }
        if (userAgreementItem != null) {
            userAgreementItem.setIcon(isDefaultSKin ? R.mipmap.mine_user_black : R.mipmap.mine_user_white);
        }
        if (klineItem != null) {
            klineItem.setIcon(isDefaultSKin ? R.mipmap.mine_kline_black : R.mipmap.mine_kline_white);
        }
    }


    private void updateImStatus(boolean status) {
        if (serviceItem != null) {
            serviceItem.setIMStatus(status);
        }
    }

    private void updateLoginState(boolean isLogin) {

        // Hidden tabs skip the refresh; onHiddenChanged triggers it again when the tab is shown.
        if (isHidden()) {
            return;
        }
        // The avatar is reset to the default before loadAvatar, so a logged-out user never keeps
        // the previous user's image.
        ivAvatar.setImageResource(R.mipmap.default_avator);
        tvNick.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        tvAccount.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        btnLogReg.setVisibility(isLogin ? View.GONE : View.VISIBLE);

        if (isLogin) {
            tvAccount.setText("行情账号:" + UserManager.getInstance().getUserId());
            String nick = UserManager.getInstance().getNickName();
            // An empty stored nickname shows the placeholder "昵称" instead of a blank label.
            tvNick.setText(TextUtils.isEmpty(nick) ? "昵称" : nick);

            loadAvatar();

            // The logout view is created once and appended after the config rows, then only
            // toggled visible or gone on later calls.
            if (loginedView == null) {
                loginedView = new LoginedView(context);
                loginedView.setOnLogoutListener(new LoginedView.onLogoutListener() {
                    @Override
                    public void onLogout() {
                        // Logging out clears tokens and then redraws this screen in its logged-out
                        // state right away, without waiting for any event.
                        TokenManager.getInstance().logout();
                        updateLoginState(false);
                    }
                });
                llGroup.addView(loginedView);
            } else {
                loginedView.setVisibility(View.VISIBLE);
            }

        } else {
            if (loginedView != null) {
                loginedView.setVisibility(View.GONE);
            }
        }

        // The password, order-center and alert-setting rows are shown only to logged-in users.
        if (passwordItem != null) {
            passwordItem.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        }
        if (orderCenterItem != null) {
            orderCenterItem.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        }
        if (alertSettingItem != null) {
            alertSettingItem.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Routes a menu row click by its SetInfo. The checks run in order and each matching check
     * returns, so earlier rules win: after-hours title, change-password title, mall-center target,
     * value-added title, contact title, then an activity chosen from the target.
     */
    private class OnItemListener implements View.OnClickListener {
        private SetInfo setInfo;

        public OnItemListener(SetInfo setInfo) {
            this.setInfo = setInfo;
        }

        @Override
        public void onClick(View v) {

            //个人中心点击盘后分时显示一个按钮代替
            if (setInfo.title.contains("盘后分时")) {
                return;
            }


            //使用title区别
            if (setInfo.title.contains("修改密码")) {
                PageUtils.openUrl(context, "修改密码", "#/changePwd", false);
                return;
            }

            if (MineUtils.isMallCenter(setInfo.target)) {
                PageUtils.openUrl(context, null, "#/mall/center?reLogin=1", true);
                return;
            }

            if (setInfo.title.contains("增值")) {
                PageUtils.openUrl(context, null, "#/product/list", true);
                return;
            }

            if (setInfo.title.contains("联系客服")) {

                // The web IM opens only when IM is enabled app-wide and the user holds the 151
                // menu permission. Otherwise the phone number from resources goes to a call
                // dialog.
                if (QlgHqApp.getInstance().enableIm && HQmenuAuthManager.hasPerm151()) {
                    try {

                        // The user id is URL-encoded as UTF-8 before it goes into the query
                        // string; the avatar suffix is inserted as is.
                        String accountId = URLEncoder.encode(UserManager.getInstance().getUserId(), "utf-8");
                        String headUrl = UserManager.getInstance().getAvatarUrl();
                        String headSuffixUrl = "";
                        // 去掉头像地址的固定前缀
                        if (!TextUtils.isEmpty(headUrl) && headUrl.length() > 23) {
                            // The first 23 characters are dropped: a 30-character URL leaves its
                            // last 7 characters, and a URL of 23 characters or fewer leaves an
                            // empty suffix.
                            headSuffixUrl = headUrl.substring(23);
                        }
                        String format;
                        if (QlgHqApp.getInstance().isTestMode()) {
                            format = "http://test.service.example:1808/im-h5/#/?username=%s&headurl=%s";
                        } else {
                            format = "http://im.service.example:8000/#/?username=%s&headurl=%s";
                        }
                        // Both placeholders are filled in order, the encoded account id first and
                        // the avatar suffix second.
                        String imUrl = String.format(format, accountId, headSuffixUrl);
                        PageUtils.openImWebPage(context, imUrl);

                        // The badge is cleared locally as soon as the IM page opens; the next
                        // onResume asks the server again.
                        updateImStatus(false);

                    } catch (UnsupportedEncodingException e) {
                        QlgLog.error(TAG, e.toString(), new Object[0]);
                    }
                } else {
                    new ContactUsUtils(getActivity()).showCallDialog(getString(R.string.ql_phone));
                }
                return;
            }

            // Any other row opens the activity class mapped from its target and passes the row
            // title under "label".
            Class<?> clazz = MineUtils.getActivityClass(setInfo.target);

            Intent intent = new Intent(context, clazz);
            intent.putExtra("label", setInfo.title);
            startActivity(intent);
        }
    }

    /**
     * 判断是否获取用户权限
     * @param context  上下文
     * @param permission   请求的权限
     * @return  是否获取权限
     */

    public boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void startImageIntent(Intent intent) {
        try {
            // An Images folder under external storage is created if it's absent; a failed mkdirs
            // isn't checked.
            File path = new File(Environment.getExternalStorageDirectory() + "/Images");
            if (!path.exists()) {
                path.mkdirs();
            }
            if (TextUtils.isEmpty(photoDirectory)) {
                // Directory lookup falls back in order: DCIM/Camera/, then DCIM/camera/, then
                // DCIM/ itself, using the first that exists.
                photoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/";
                if (!new File(photoDirectory).exists()) {
                    photoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/camera/";
                    if (!new File(photoDirectory).exists()) {
                        photoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/";
                    }
                }
            }
            // Each launch gets a fresh name from the current millisecond time, for example
            // <millis>.jpg, so consecutive shots don't overwrite each other.
            imagePath = photoDirectory + String.valueOf(System.currentTimeMillis()) + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(imagePath)));
            // Request code 100 sends the result to the pick or photo branch of onActivityResult.
            // Any exception before launch is logged and reported with the upload-failed toast.
            startActivityForResult(intent, 100);
        } catch (Exception ex) {
            QlgLog.error(TAG, ex.toString(), new Object[0]);
            showToast("头像上传失败");
        }
    }

    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 200 by 200 pixels, returned
     * inline under request code 200.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 200);
    }

    public String getPathFromUri(Uri uri) {
        // The empty string is returned when the resolver gives no cursor.
        String path = "";
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read, and the path comes from the MediaStore DATA column.
                // The cursor is closed in finally even if that read throws.
                cursor.moveToFirst();
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    public void uploadBitmap(Bitmap bitmap) {
        try {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is encoded as JPEG at quality 80 into memory; the bytes are uploaded
            // directly and no file is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("userId", UserManager.getInstance().getUserId());
            // Besides the user id, the map carries a fixed "version" of "2".
            headerMap.put("version", "2");

            // The upload address comes from the "headurl"/"url" config key, with the built-in
            // address used only when the key is absent.
            String url = QlgHqApp.getInstance().getBaseConfig().readString("headurl", "url", "http://www.service.example/SecurityInterface/UpdateUserProfile.ashx");

            // The uploaded file name comes from imagePath, so it follows whichever image the
            // earlier steps resolved.
            RequestFactory.getInstance().uploadFile(url, headerMap, stream.toByteArray(), new File(imagePath).getName(), new IRequestCallback() {
                @Override
                public void onFailure(Throwable throwable) {
                    try {
                        // The in-memory stream is closed in both callbacks, since it must stay
                        // open until the upload finishes.
                        stream.close();
                    } catch (IOException e) {
                        QlgLog.error(TAG, e.toString(), new Object[0]);
                    }
                    showToast("头像上传失败");
                }

                @Override
                public void onSuccess(String s) {

                    try {
                        Gson gson = new Gson();
                        UploadAvatarResp result = gson.fromJson(s, UploadAvatarResp.class);
                        // Success needs response Code 100. Only then is the returned image URL
                        // saved and the avatar reloaded from it. Any other code, or a parse
                        // failure such as a null result, shows the failure toast.
                        if (result.Code == 100) {
                            showToast("头像上传成功");
                            UserManager.getInstance().setAvatarUrl(result.ImgUrl);
                            loadAvatar();
                        } else {
                            showToast("头像上传失败");
                        }
                    } catch (Exception exception) {
                        showToast("头像上传失败");
                    }

                    try {
                        stream.close();
                    } catch (IOException e) {
                        QlgLog.error(TAG, e.toString(), new Object[0]);
                    }
                }
            });
        } catch (Exception ex) {
            // A failure before the request is sent, such as a null bitmap, is only logged, with no
            // toast.
            QlgLog.error(TAG, ex.toString(), new Object[0]);
        }

    }


}
