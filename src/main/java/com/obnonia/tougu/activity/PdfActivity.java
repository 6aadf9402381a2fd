/*
 * Shows a PDF named by the intent's "url" extra, reusing a copy in the external-storage "haishun"
 * folder when its size matches a stored length and downloading it otherwise. initData checks the
 * folder and file, then either renders at once through showPdf or calls downloadPdf. downloadPdf
 * starts a RequestFactory download and a ProgressManager listener keyed by the same url; the first
 * drives the progress bar and the second renders the saved file on success. onDestroy cancels
 * pending OkHttpRequestManager requests.
 */
package com.obnonia.tougu.activity;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.obnonia.tougu.R;
import com.obnonia.tougu.base.BaseActivity;
import com.gallenor.base.http.DownloadApkUtils;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.OkHttpRequestManager;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;

import java.io.File;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

/**
 * pdf 展示页
 */
public class PdfActivity extends BaseActivity {

    /**
     * Tag for the QlgLog messages written by the download progress listener.
     */
    private static final String logTag = PdfActivity.class.getSimpleName();

    @BindView(R.id.pdfview)
    PDFView pdfview;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @OnClick(R.id.iv_back)
    public void ClickBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initData() {
        // With no launching intent there is no url, so the screen stays empty.
        if (getIntent() == null) {
            return;
        }

        String url = getIntent().getStringExtra("url");
        // The check is case-sensitive, so "a.pdf" passes and "a.PDF" is rejected with the
        // path-error toast.
        if (TextUtils.isEmpty(url) || !url.endsWith(".pdf")) {
            Toast.makeText(context, " 文件路径错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // downloadPdf saves to the same name under "haishun", so this lookup finds the file a past
        // download wrote.
        String fileNamePDF = DownloadApkUtils.getFileName(url);
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "haishun");
            // Without the folder no cached copy can exist, so download straight away.
            if (!file.exists()) {
                // 文件夹不存在，需要重新下载
                downloadPdf(url);
                return;
            }
            file = new File(file, fileNamePDF);
            String fileName = DownloadApkUtils.getFileName(url);
            if (file.exists()) {
                Long contentLength = QLSpUtils.getInstance().getLong(fileName);
                // The file is shown only if its byte length equals the long QLSpUtils holds under
                // the file name; any other length downloads it again.
                if (file.length() == contentLength.longValue()) {
                    showPdf(file);
                } else {
                    downloadPdf(url);
                }
            } else {
                // 文件不存在，直接下载
                downloadPdf(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last percent reported by the progress listener; it is written in onProgress and read inside
     * the runnable that callback posts.
     */
    private int downloadProgress;

    /**
     * The bar starts visible here and is hidden only once progress reaches 100; a failed download
     * leaves it shown.
     */
    private void downloadPdf(String url) {
        mProgressBar.setVisibility(View.VISIBLE);

        final String pdfUrl = url;
        final RequestFactory requestFactory = RequestFactory.getInstance();

        // The target folder name matches the one initData checks, and onSuccess rebuilds the same
        // path from pdfUrl to find the saved file.
        requestFactory.downloadFile(url, "haishun", new IRequestCallback() {
            @Override
            public void onFailure(Throwable t) {
                try {
                    ToastUtils.show(context, "下载失败");
                } catch (RuntimeException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                // The result string from the request layer is shown as a toast exactly as
                // received.
                ToastUtils.show(context, result);
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/" + "haishun",
                        DownloadApkUtils.getFileName(pdfUrl));
                // Nothing is rendered if no file exists at the expected path, even though the
                // request reported success.
                if (file.exists()) {
                    showPdf(file);
                }
            }
        });

        // The progress listener is keyed by the same url string that was passed to downloadFile.
        ProgressManager.getInstance().addResponseListener(pdfUrl, new ProgressListener() {
            @Override
            public void onError(long id, Exception e) {
                QlgLog.log(logTag, "ProgressManager--> onError:" + e.toString());
            }

            @Override
            public void onProgress(ProgressInfo progressInfo) {
                downloadProgress = progressInfo.getPercent();
                // Bar updates are posted to the main thread, since onProgress may be called on
                // another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // PdfActivity_ViewBinding.unbind sets mProgressBar to null, so after that
                        // the posted update is skipped.
                        if(mProgressBar == null) return;
                        mProgressBar.setProgress(downloadProgress);
                        if (downloadProgress == 100) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    private void showPdf(File file) {
        // Configures vertical swiping with double-tap on, starting at page 0; nothing is drawn
        // until load() is called.
        PDFView.Configurator configurator = pdfview.fromFile(file);
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(false);
        configurator.enableDoubletap(true);
        configurator.defaultPage(0);
        configurator.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests through the shared manager, so a download still running
        // when the page closes does not go on.
        OkHttpRequestManager.getInstance().cancel();
    }
}
