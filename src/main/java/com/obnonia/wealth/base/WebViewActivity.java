/*
 * Hosts a web page in a WebView under a title bar, and lets page scripts call native actions
 * through this activity, registered as "android". initViews reads the intent extras display_nav,
 * title, isIm and url, then sets up the header, link routing, fullscreen video, the file chooser
 * and long-press image saving. titleStack is shared by getNativeTitle, search and ClickBack: the
 * page or the search icon pushes TitleBean entries, and the back icon pops them to reload the
 * previous URL and title. In IM mode a pending file chooser sets fileChooserPending, so onPause
 * and onResume leave the page's socket alone until onActivityResult clears the flag and answers
 * the waiting callback. Images are saved either by a background download after the storage
 * permission is granted, or through the HTTP manager when the page asks.
 */
package com.obnonia.wealth.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.utils.WebFileChooseUtil;
import com.obnonia.wealth.hq.bean.jsonbean.TitleBean;
import com.obnonia.wealth.hq.chart.hmzl.HmzlManager;
import com.obnonia.wealth.hq.utils.ContactUsUtils;
import com.gallenor.base.http.DownloadApkUtils;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.OkHttpRequestManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Stack;

public class WebViewActivity extends BaseActivity {

    @BindView(R2.id.webview)
    WebView mWebView;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;

    /**
     * Fullscreen view passed in by onShowCustomView; while it is non-null fullscreen is active,
     * and onHideCustomView clears it together with customViewCallback.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Pending chooser callbacks: uploadMessage comes from the older openFileChooser overloads,
     * uploadMessageArray from onShowFileChooser; onActivityResult answers whichever is set and
     * nulls it, so each is answered once.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Source URL of the long-pressed image; saveBitmap takes its last path segment as the file
     * name.
     */
    private String imageUrl;
    //当前指定的title
    private String fixedTitle = "";
    /**
     * Holds "Yes" only when the intent asked for the nav-style header; openqlwebview uses it to
     * choose how child pages open.
     */
    private String displayNav = "";

    /**
     * Set from the isIm extra; it turns on the native pickers and the initWS/closeWS calls in
     * onResume and onPause.
     */
    private boolean imMode = false;
    /**
     * True while a picker opened from the chooser callbacks is in front, so the pause it causes
     * doesn't close the page's socket.
     */
    private boolean fileChooserPending = false;
    /**
     * Titles the page has moved through; each entry holds the URL and title to return to when the
     * back icon is tapped.
     */
    Stack<TitleBean> titleStack = new Stack<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_webview;
    }

    @Override
    protected void initViews() {
        // Without an intent nothing is configured and no page loads.
        if (getIntent() == null) {
            return;
        }

        String nav = getIntent().getStringExtra("display_nav");

        // The nav header shows the back icon with a blank title, which onReceivedTitle fills later
        // because fixedTitle stays empty.
        if (!TextUtils.isEmpty(nav) && nav.equals("Yes")) {
            displayNav = nav;
            ivBack.setVisibility(View.VISIBLE);
            tvTitle.setText(" ");
        } else {
            // 设置头部
            String title = getIntent().getStringExtra("title");

            // No title hides the whole header bar; a given title becomes fixed, so page titles
            // won't replace it.
            if (TextUtils.isEmpty(title)) {
                rlTitle.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                fixedTitle = title;
            }
        }

        imMode = getIntent().getBooleanExtra("isIm", false);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);

        mWebView.setWebViewClient(new WebViewClient() {

            // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Chat file download and upload links go to an external handler instead of loading
                // in the WebView.
                if (url.contains("service-manage/im/message/downLoad/file")) {
                    PageUtils.openExternalUrl(context, url);
                    return true;
                }

                if (url.contains("im/upload/chatfile")) {
                    PageUtils.openExternalUrl(context, url);
                    return true;
                }

                // For "tel:123" the split gives ["tel", "123"], so the part after the first colon
                // is dialed.
                if (url.contains("tel:") && url.split(":").length > 1) {
                    new ContactUsUtils(WebViewActivity.this).callPhone(url.split(":")[1]);
                    return true;
                }

                // An http(s) link whose host differs from the current page's host opens
                // externally, while same-host links fall through and load here. With no current
                // URL the host is compared against null, so any http link with a host counts as
                // foreign.
                String currentUrl = view.getUrl();
                if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(),
                        currentUrl == null ? null : Uri.parse(currentUrl).getHost())) {
                    PageUtils.openExternalUrl(context, url);
                    return true;
                }

                // Everything else, including non-http schemes, loads in this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        // The start page comes from the url extra; search also uses this extra as the first back
        // target when titleStack is empty.
        String url = getIntent().getStringExtra("url");

        mWebView.loadUrl(url);

        // Exposes the @JavascriptInterface methods below to page scripts as window.android.
        mWebView.addJavascriptInterface(this, "android");
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                // Leaves fullscreen: shows the WebView again, removes the fullscreen view, tells
                // the callback it was hidden, then returns to portrait with the header visible. It
                // stops early if no fullscreen view is held.
                mWebView.setVisibility(View.VISIBLE);
                // 退出全屏
                if (mWebView.getParent() == null) {
                    mFrameLayout.addView(customView);
                }
                if (customView == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                mFrameLayout.removeView(customView);
                customViewCallback.onCustomViewHidden();// 通知 WebChromeClient 已经离开全屏模式，应该移除自定义视图
                customView = null;// 释放资源
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rlTitle.setVisibility(View.VISIBLE);
                super.onHideCustomView();
            }

            /**
             * 标题监听
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles are shown only when the intent gave no fixed title.
                if (tvTitle != null && TextUtils.isEmpty(fixedTitle)) {
                    tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second fullscreen request while one is active is refused at once through its
                // own callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The video view is detached from its old parent before it goes into mFrameLayout,
                // since addView throws for a view that still has a parent.
                FrameLayout parent = (FrameLayout) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                customView = view;
                mWebView.setVisibility(View.GONE);
                mFrameLayout.addView(customView);
                customViewCallback = callback;
                // 全屏播放设置为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                rlTitle.setVisibility(View.GONE);
            }

            // For andriod 5.0
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only IM mode handles the chooser: the first accept type picks the image selector
                // (request 0) or the document picker (request 1), and returning true promises a
                // later answer from onActivityResult. Otherwise the callback is dropped and false
                // tells the WebView it won't be used.
                uploadMessageArray = filePathCallback;
                String[] types = fileChooserParams.getAcceptTypes();
                if (imMode && types.length > 0) {
                    fileChooserPending = true;
                    if (!TextUtils.isEmpty(types[0]) && types[0].equals("image/*")) {
                        WebFileChooseUtil.openImageSelector(WebViewActivity.this, 0);
                    } else {
                        WebFileChooseUtil.openDocument(WebViewActivity.this, 1);
                    }
                    return true;
                }
                uploadMessageArray = null;
                return false;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                if (imMode) {
                    fileChooserPending = true;
                    if (!TextUtils.isEmpty(acceptType) && acceptType.equals("image/*")) {
                        WebFileChooseUtil.openImageSelector(WebViewActivity.this, 0);
                    } else {
                        WebFileChooseUtil.openDocument(WebViewActivity.this, 1);
                    }
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }
        };

        mWebView.setWebChromeClient(wvcc);

        initImageLoader();

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only image hits offer the save dialog; for any other hit, returning false leaves
                // the long press to the WebView.
                final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("保存图到相册");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getExtra holds the image URL; it is stored in imageUrl before the
                            // download because saveBitmap builds the file name from it.
                            WebViewActivity.this.imageUrl = hitTestResult.getExtra();
                            saveImageWithPermission(WebViewActivity.this.imageUrl);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.create().show();
                    return true;
                }
                return false;
            }
        });

    }

    @OnClick(R2.id.iv_back)
    public void ClickBack() {

        // Pops one stacked entry and reloads its back URL and title; with an empty stack the
        // activity closes. The hardware back key follows WebView history instead.
        if (!titleStack.empty()) {
            TitleBean bean = titleStack.pop();
            mWebView.loadUrl(bean.getBackUrl());
            tvTitle.setText(bean.getBackTtile());
            updateSearchVisibility();
            return;
        }
        finish();
    }

    @JavascriptInterface
    public void downloadPic(final String url) {
        // Downloads into the "obnonia" folder, then registers the file with the media store and
        // toasts the message the request returned.
        runOnUiThread(() -> {

            final String path = "obnonia";

            OkHttpRequestManager.getInstance().download(url, path, new IRequestCallback() {
                @Override
                public void onFailure(Throwable throwable) {
                    showToast("保存失败");
                }

                @Override
                public void onSuccess(String s) {
                    saveToAlbum(path, url);
                    showToast(s);
                }
            });

        });
    }

    @JavascriptInterface
    public void downloadFile(final String url) {

    }

    @JavascriptInterface
    public void getNativeTitle(String title) {

        // The page reports its title as JSON, parsed into a TitleBean. Coming back to the intent's
        // original title empties the stack, and any other title is pushed. Bridge calls arrive off
        // the UI thread, so the label update is posted; updateSearchVisibility posts itself.
        final String origTitle = getIntent().getStringExtra("title");
        final TitleBean bean = new Gson().fromJson(title, TitleBean.class);

        if (TextUtils.equals(origTitle, bean.getTitle())) {
            titleStack.clear();
        } else {
            titleStack.push(bean);
        }

        runOnUiThread(() -> {
            tvTitle.setText(bean.getTitle());
        });

        updateSearchVisibility();
    }

    @JavascriptInterface
    public void openqlwebview(final String title) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens baseUrl plus the given path as a new page: with this page's fixed title if
                // there is one, else nav style when displayNav is "Yes", else with a blank title.
                if (fixedTitle != null && fixedTitle.length() > 0) {
                    PageUtils.openUrl(context, fixedTitle, QlgHqApp.getInstance().baseUrl + title, false);
                } else {
                    if (!TextUtils.isEmpty(displayNav) && displayNav.equals("Yes")) {
                        PageUtils.openWebPageWithNav(context, "Yes", QlgHqApp.getInstance().baseUrl + title);
                    } else {
                        PageUtils.openUrl(context, " ", QlgHqApp.getInstance().baseUrl + title, false);
                    }
                }
            }
        });

    }


    @JavascriptInterface
    public void changeqlstockdetails(final String code, final String nav, final String str1, final String str2) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void openqlstockdetails(final String code, final String nav, final String str1, final String str2) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void toOrder() {
        runOnUiThread(() -> {
            PageUtils.openMallOrder(context, "160");
        });
    }

    @JavascriptInterface
    public void playFinish() {
        runOnUiThread(() -> {
            // The page signals that playback finished; HmzlManager is asked to refresh its info on
            // the UI thread.
            HmzlManager.getInstance().requestHmzlInfo(true);
        });
    }

    // 为图片选择器设置 Glide 图片加载器
    private void initImageLoader() {
        ISNav.getInstance().setImageLoader((context, path, imageView) -> Glide.with(context).load(path).into(imageView));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first, because onResume runs after this callback and should reconnect the IM
        // socket.
        fileChooserPending = false;

        if (resultCode == RESULT_OK) {
            // Request 0 is the image selector, which returns file paths under "result", each
            // turned into a file URI. The older callback takes only the first one, so two selected
            // images deliver just uris[0].
            if (requestCode == 0 && data != null) {
                List<String> files = data.getStringArrayListExtra("result");
                Uri[] uris = new Uri[files.size()];
                for (int i = 0; i < files.size(); ++i) {
                    uris[i] = Uri.fromFile(new File(files.get(i)));
                }

                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uris[0]);
                    uploadMessage = null;
                    return;
                }

                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(uris);
                    uploadMessageArray = null;
                    return;
                }

            } else if (requestCode == 1 && data != null) {

                // The document picker returns one URI in the intent data, wrapped in an array for
                // the newer callback.
                Uri result = data.getData();

                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                    return;
                }

                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(new Uri[]{result});
                    uploadMessageArray = null;
                    return;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling passes null, so the waiting callback is still answered once.
            Toast.makeText(WebViewActivity.this, "取消", Toast.LENGTH_SHORT).show();
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
                return;
            }

            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back walks WebView history, unlike the header back icon, which uses titleStack.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Landscape, set by onShowCustomView, hides the status bar; portrait restores it.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:// 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:// 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the WebView before stopping it and loading about:blank, then removes the bridge
        // and destroys it; any error from destroy is ignored.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setDomStorageEnabled(false);
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            mWebView.removeJavascriptInterface("android");
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        // In IM mode the page's closeWS and initWS functions pause and resume its connection along
        // with the activity, except while a picker is pending.
        if (!fileChooserPending && imMode) {
            mWebView.loadUrl("javascript:closeWS()");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (imMode && !fileChooserPending) {
            mWebView.loadUrl("javascript:initWS()");
        }
    }


    /**
     * Runs on the worker thread started by saveImageWithPermission: fetches the URL, decodes it as
     * a bitmap and passes a non-null result to saveBitmap. Any exception toasts the failure on the
     * UI thread.
     */
    public void downloadBitmap(String urlString) {
        URL url = null;
        HttpURLConnection httpConn = null;
        InputStream input_stream = null;
        try {
            url = new URL(urlString);

            URLConnection conn = url.openConnection();
            httpConn = (HttpURLConnection) conn;

            // 根据 URLConnection 对象获取资源的大小
            int file_size = httpConn.getContentLength();

            conn.connect();


            // 获取资源字节流
            input_stream = conn.getInputStream();
            // 用 BufferedInputStream 装饰它，资源大小未知时使用默认缓冲区
            BufferedInputStream bis = file_size > 0
                    ? new BufferedInputStream(input_stream, file_size)
                    : new BufferedInputStream(input_stream);

            // 用 BitmapFactory.decodeStream 方法去读取字节流
            Bitmap filterBitmap = BitmapFactory.decodeStream(bis);

            bis.close();
            input_stream.close();
            // A stream that doesn't decode gives null, and nothing is saved and no message is
            // shown.
            if (filterBitmap != null) {
                saveBitmap(filterBitmap);
            }
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });

            e.printStackTrace();
        } finally {
            // Closes the stream again to cover the failure path; a close error here is ignored.
            if (input_stream != null) {
                try {
                    input_stream.close();
                } catch (IOException ignored) {
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    private void saveImageWithPermission(String url) {
        // Asks for write storage. If granted, a plain thread runs the download, because network
        // calls can't run on the UI thread; if denied, the failure toast is shown.
        RxPermissions rp = new RxPermissions(WebViewActivity.this);
        rp.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downloadBitmap(url);
                    }
                }).start();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @OnClick(R2.id.iv_search)
    public void search() {
        // Builds an entry for the diagnosis page whose back target is the last stacked page, or
        // the intent's title and URL when the stack is empty. The popped entry is replaced, not
        // kept, so back from the diagnosis page returns to that page's current URL.
        final String origTitle = getIntent().getStringExtra("title");
        final TitleBean bean = new TitleBean();

        TitleBean lastBean = null;
        if (!titleStack.isEmpty()) {
            lastBean = titleStack.pop();
        }

        bean.setBackTtile(lastBean == null ? origTitle : lastBean.getTitle());
        bean.setTitle("智能诊股");
        bean.setCurUrl("http://diagnosis.example:8070/znzg/#/home");
        bean.setBackUrl(lastBean == null ? getIntent().getStringExtra("url") : lastBean.getCurUrl());

        // The entry is pushed unless the intent title already equals the diagnosis title, in which
        // case the stack is reset.
        if (TextUtils.equals(origTitle, bean.getTitle())) {
            titleStack.clear();
        } else {
            titleStack.push(bean);
        }

        tvTitle.setText(bean.getTitle());
        updateSearchVisibility();

        mWebView.loadUrl(bean.getCurUrl());
    }

    /***
     * 更新ui
     */
    private void updateSearchVisibility() {

        runOnUiThread(() -> {

            // Hides the search icon while the diagnosis page is showing; every other title shows
            // it.
            if (tvTitle.getText().equals("智能诊股")) {
                ivSearch.setVisibility(View.GONE);
            } else if (tvTitle.getText().equals("AI诊股")) {
                ivSearch.setVisibility(View.VISIBLE);
            } else {
                ivSearch.setVisibility(View.VISIBLE);
            }
        });

    }

    private void saveBitmap(Bitmap bitmap) {
        // Writes a JPEG at quality 100 into a fixed folder under external storage, named after the
        // last segment of imageUrl; for example ".../a/b/pic.png" is saved as pic.png with JPEG
        // content.
        String path = Environment.getExternalStorageDirectory() + "/";
        String name = "相册名称";
        File dir = new File(path, name);
        if (!dir.exists()) {
            dir.mkdir();
        }

        String []parts = imageUrl.split("/");

        String fileName = parts[parts.length - 1];

        File file = new File(dir, fileName);
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            notifyMediaScanner(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Broadcasts a scan request so the gallery picks up the new file, then confirms with a toast.
     */
    private void notifyMediaScanner(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewActivity.this.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    final void saveToAlbum(String path, String nameFlag) {
        runOnUiThread(() -> {
            // Rebuilds the file's path from the folder given to the download and a name that
            // DownloadApkUtils derives from the URL, inserts it as a JPEG row in the media store,
            // and asks for a scan.
            String name = DownloadApkUtils.getFileName(nameFlag);
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/" + path, name);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(file)));
        });
    }

}
