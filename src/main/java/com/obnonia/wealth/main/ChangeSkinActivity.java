/*
 * Settings screen for switching between the default skin and a black skin. The choice is stored as
 * the boolean "skin_style" in QLSpUtils, where true means black. SelectStyle asks for storage
 * permission before copying and loading the black skin package, while SelectStyle2 restores the
 * default skin at once. Both apply paths record the old style in lastSkinStyle, write the new one
 * and call refreshSkinState. If the style changed, that call schedules a task 300 ms later that
 * posts a sticky SkinChangeEvent and a cmd 2 / subCmd 1 ResponseEvent on EventBus. onPause cancels
 * any pending task, so leaving quickly drops that broadcast.
 */
package com.obnonia.wealth.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.jaeger.library.StatusBarUtil;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.FileUtils;
import com.obnonia.wealth.hq.event.SkinChangeEvent;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.utils.QLSpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ChangeSkinActivity extends BaseActivity {
    private static final String TAG = ChangeSkinActivity.class.getSimpleName();
    /**
     * Stored style as it was just before the latest apply; refreshSkinState compares the current
     * stored value against it.
     */
    private boolean lastSkinStyle;
    private Timer skinChangeTimer;
    private TimerTask skinChangeTask;
    /**
     * Keeps a reference to this activity so the permission callback can pass it to applyBlackSkin.
     */
    private ChangeSkinActivity currentActivity;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_selected)
    ImageView mIvSelected;
    @BindView(R.id.iv_selected2)
    ImageView mIvSelected2;

    @OnClick(R.id.iv_back)
    public void clickBack(View view) {
        finish();
    }

    @BindView(R.id.tv_title_text)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_change_skin;
    }
    @Override
    protected void initViews() {
        currentActivity = this;
        mTvTitle.setText("换肤设置");
        mIvBack.setVisibility(View.VISIBLE);
        boolean skinstyle = QLSpUtils.getInstance().getBoolean("skin_style");
        // A stored true marks the first (black) option as chosen, and false marks the second
        // (default) option.
        mIvSelected.setVisibility(skinstyle?View.VISIBLE:View.INVISIBLE);
        mIvSelected2.setVisibility(!skinstyle?View.VISIBLE:View.INVISIBLE);

    }

    /**
     * Nulling both fields lets a later schedule start fresh; calling this when nothing is pending
     * does nothing.
     */
    public void cancelSkinChangeEvent() {

        if(skinChangeTimer!=null){
            skinChangeTimer.cancel();
            skinChangeTimer=null;
        }
        if (skinChangeTask!=null){
            skinChangeTask.cancel();
            skinChangeTask=null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        cancelSkinChangeEvent();
    }

    private void scheduleSkinChangeEvent(){
        // run executes on the Timer's background thread, so subscribers get these events on the
        // thread their EventBus thread mode selects.
        skinChangeTask = new TimerTask() {
            @Override
            public void run() {
                QlgLog.log(TAG, "sendSkinChangeEvent");
                EventBus.getDefault().postSticky(new SkinChangeEvent());
                EventBus bus = EventBus.getDefault();
                ResponseEvent.Builder builder = new ResponseEvent.Builder();
                builder.setCmd(2);
                builder.setSubCmd(1);
                bus.post(builder.build());
            }
        };
        // Replacing an older timer means rapid switching leaves only the latest pending broadcast.
        if (skinChangeTimer != null) {
            skinChangeTimer.cancel();
        }
        skinChangeTimer = new Timer();
        skinChangeTimer.schedule(skinChangeTask,300);
    }

    public void SelectStyle(View view) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request( android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                         android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // On a grant, the black option is marked as chosen and the black skin is
                        // applied.
                        if (granted) {
                            mIvSelected.setVisibility(View.VISIBLE);
                            mIvSelected2.setVisibility(View.INVISIBLE);
                            applyBlackSkin(currentActivity);
                        } else {
                            showToast("请前往权限管理授权存储权限,否则不支持黑色换肤!");
                            // Nothing was written on denial, so an event is scheduled only if the
                            // stored style differs from lastSkinStyle left by an earlier apply.
                            refreshSkinState();
                        }
                    }
                });
        // This ResponseEvent is posted right after subscribing and does not wait for the
        // permission result.
        EventBus bus = EventBus.getDefault();
        ResponseEvent.Builder builder = new ResponseEvent.Builder();
        builder.setCmd(2);
        builder.setSubCmd(1);
        bus.post(builder.build());
    }


    public void SelectStyle2(View view) {
        mIvSelected2.setVisibility(View.VISIBLE);
        mIvSelected.setVisibility(View.INVISIBLE);
        applyDefaultSkin(this);
    }

    // Sends the skin change event only if the stored style differs from the last one
    private void refreshSkinState() {
        boolean currentSkinMode = QLSpUtils.getInstance().getBoolean("skin_style");
        // For example, switching from default to black gives last=false and stored=true, so one
        // event is scheduled; choosing black again reads last=true, writes true and schedules
        // nothing.
        if(currentSkinMode != lastSkinStyle) {
            scheduleSkinChangeEvent();
        }
        lastSkinStyle = currentSkinMode;
    }

    public void applyDefaultSkin(Activity activity) {
        // The old value is read before the write so refreshSkinState can compare old against new.
        lastSkinStyle = QLSpUtils.getInstance().getBoolean("skin_style");
        QLSpUtils.getInstance().putBoolean("skin_style", false);
        SkinManager.getInstance().restoreDefaultTheme();
        StatusBarUtil.setColor(activity, SkinManager.getInstance().getColor(R.color.qlColorTitle));
        refreshSkinState();
    }

    public void applyBlackSkin(Activity activity) {
        lastSkinStyle = QLSpUtils.getInstance().getBoolean("skin_style");
        QLSpUtils.getInstance().putBoolean("skin_style", true);
        // The asset is copied into the app's internal files directory as black.skin, and
        // SkinManager loads it from that path.
        String skinPkgPath = activity.getFilesDir().getPath() + File.separator + "black.skin";
        String destSkinFileName = "black.skin";
        FileUtils.copyAssetFile(activity, destSkinFileName, skinPkgPath);
        File skinFile = new File(skinPkgPath);
        SkinManager.getInstance().load(skinFile.getAbsolutePath(), null);

        // The status bar colour is read through SkinManager after the load, so it comes from the
        // black skin's resources.
        StatusBarUtil.setColor(activity, SkinManager.getInstance().getColor(R.color.qlColorTitleBlack));
        refreshSkinState();
    }
}
