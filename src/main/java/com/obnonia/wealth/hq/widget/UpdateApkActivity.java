/*
 * Downloads an update APK from the URL passed in the launching intent, shows the download
 * progress, and installs the file when the user taps update. initViews reads the URL and the force
 * flag, then calls downloadApk, which starts the request and registers a ProgressManager listener
 * under the same URL. At 100% the cancel button is hidden and the update button is shown. update
 * goes through installWithPermissionCheck, which on Android O and later may route through a
 * dialog, a REQUEST_INSTALL_PACKAGES request (code 10010) and the unknown-sources settings screen
 * (code 10012) before installApk starts the system installer.
 */
package com.obnonia.wealth.hq.widget;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.gallenor.base.http.DownloadApkUtils;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.ToastUtils;

import java.io.File;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

public class UpdateApkActivity extends BaseActivity {

    private static final String TAG = UpdateApkActivity.class.getSimpleName();
    @BindView(R2.id.tv_progress)
    TextView tv_progress;
    @BindView(R2.id.tv_progress_precent)
    TextView tv_progress_precent;
    @BindView(R2.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R2.id.tv_update)
    TextView tv_update;
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;
    @BindView(R2.id.ll_content)
    LinearLayout ll_content;
    private String downloadUrl;
    /**
     * Set in onProgress and read later by the Runnable posted to the UI thread.
     */
    private int progressPercent;
    /**
     * Read from the "isForceUpdata" extra; it decides whether cancel restarts the app or only
     * closes this screen.
     */
    private boolean forceUpdate = false;
    /**
     * Set by cancel. After that, progress updates are ignored and a failure shows the cancel
     * message instead of the failure message.
     */
    private boolean cancelled = false;

    private void installWithPermissionCheck() {
        // Below O this permission check does not apply, so the APK is installed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                // When this app may not install packages, the dialog asks the user. Confirming
                // requests the permission with code 10010, which onRequestPermissionsResult
                // handles.
                CommonDialog commonDialog = new CommonDialog(context, "", "安装应用需要打开未知来源权限，请去设置中开启权限？", "确定", "取消");
                commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                    @Override
                    public void dialogNegativeListener(View v, DialogInterface dialog, int id) {
                        dialog.dismiss();
					}

                    @Override
                    public void dialogPositiveListener(View v, DialogInterface dialog, int id) {
						ActivityCompat.requestPermissions(UpdateApkActivity.this, (new String[]{
										Manifest.permission.REQUEST_INSTALL_PACKAGES}),
                                10010);
					}
                });
				commonDialog.showDialog();
			}
        } else {
            installApk();
        }
	}

    private void downloadApk() {
        RequestFactory.getInstance().downloadApk(downloadUrl, new IRequestCallback() {
            @Override
            public void onFailure(Throwable e) {
				try {
                    // If cancel ran first, the toast reports a cancelled update rather than a
                    // failed one.
                    String message = cancelled?"取消更新":"更新失败";
					ToastUtils.show(context, message);
                } catch (RuntimeException ex) {
					ex.printStackTrace();
				}
			}

            @Override
            public void onSuccess(String result) {
				ToastUtils.show(context, result);
			}
		});

        // The listener is registered under downloadUrl, so it receives progress only for that URL.
        ProgressManager.getInstance().addResponseListener(downloadUrl,
                new ProgressListener() {
                    @Override
                    public void onProgress(final ProgressInfo progressInfo) {
                        //获取进度信息
                        progressPercent = progressInfo.getPercent();
                        // Views may only be changed on the UI thread. The Runnable reads
                        // progressPercent when it runs, so it may show a newer value than the one
                        // this callback received.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
						if (cancelled) {
							return;
                }
						try {
                            progressBar.setProgress(progressPercent);
                            tv_progress.setText(progressPercent + "%");
                            tv_progress_precent.setText(progressPercent + "/100");
                            // Only exactly 100 swaps the buttons, so the update button appears
                            // only when the download is complete.
                            if (progressPercent == 100) {
                                tv_cancel.setVisibility(View.GONE);
                                tv_update.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

                    @Override
                    public void onError(long id, Exception e) {
                        //处理异常
                        QlgLog.error(TAG, "ProgressManager--> onError:" + e.toString());
                    }
                });
	}

    private void installApk() {
		try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // The file is looked for in the external storage root under the name DownloadApkUtils
            // derives from the same URL, so it has to match where the download saved the APK.
            File apkFile = new File(Environment.getExternalStorageDirectory(),
                    DownloadApkUtils.getFileName(downloadUrl));
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                QlgLog.debug(TAG, "getPackageName():" + getPackageName());
                Uri contentUri = FileProvider.getUriForFile(context, getPackageName() + ".provider", apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
			}
			startActivity(installIntent);
        } catch (Exception e) {
            QlgLog.error(TAG, "update-->" + e.toString());
            ToastUtils.show(context, "更新失败");
		}
	}

    @OnClick(R2.id.tv_cancel)
    public void cancel() {
        // The flag is set before the request is cancelled, so any callback triggered by the
        // cancellation already sees it.
        cancelled = true;
        RequestFactory.getInstance().cancel();
        // With a forced update the app is restarted; otherwise only this screen closes.
        if (forceUpdate) {
			app.restartApp();
        } else {
			finish();
		}
	}

    @OnClick(R2.id.tv_update)
    public void update() {
        installWithPermissionCheck();
	}

	/**
	 * The empty body ignores the back button, so the cancel button is the only way to leave before
	 * installing.
	 */
	@Override
    public void onBackPressed() {

	}

	@Override
    protected int getLayoutId() {
        return R.layout.ql_dialog_update_apk;
	}

	@Override
    protected void initViews() {
        Intent intent = getIntent();
        downloadUrl = intent.getStringExtra("download_apk_url");
        forceUpdate = getIntent().getBooleanExtra("isForceUpdata", false);
        downloadApk();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the unknown-sources settings screen runs the check again: if the user
        // enabled the setting, the install goes ahead; if not, the dialog appears again.
        if (requestCode == 10012) {
			installWithPermissionCheck();
			return;
		}
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If granted, the APK is installed. If denied, this app's unknown-sources settings page
        // opens with request code 10012, which onActivityResult handles.
        if (requestCode == 10010) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				installApk();
			} else {
				// 获取包路径
                Uri uri = Uri.parse("package:" + getPackageName());
                startActivityForResult(new Intent(
                        android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri), 10012);
			}
			return;
		}
	}
}
