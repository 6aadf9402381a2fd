/*
 * Implements IRequestManager on OkHttp. Each request method builds a Request, enqueues it on a
 * client configured through ProgressManager, and posts success or failure through a Handler made
 * on the first request. get sends URLs ending in .apk to a streaming file download, while download
 * sends .pdf and several image extensions to external storage; other get calls, and all posts,
 * read the body as a string. The newest Call is kept in a field so cancel can stop it, while
 * cancelAll stops everything on the client's dispatcher. getInstance returns a shared instance,
 * and create builds a new one with its own timeout.
 */
package com.gallenor.base.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequestManager implements IRequestManager {
    private static final String TAG = "OkHttpRequestManager";
    /**
     * Timeouts are in seconds, and only the no-argument constructor uses these two fields.
     */
    private static int connectTimeout = 10;
    private static int readTimeout = 10;
    /**
     * Created lazily by initHandler, so callbacks run on the Looper of the thread that made the
     * first request through this instance.
     */
    private Handler handler;
    private OkHttpClient client;

    /**
     * Holds only the most recent Call; each request overwrites it, so cancel reaches the newest
     * request only.
     */
    private Call call;

    /**
     * ProgressManager.with is applied to the builder before build, so the client carries whatever
     * it adds to the builder.
     */
    public OkHttpRequestManager() {
        this.client = ProgressManager.getInstance().with(new OkHttpClient.Builder().
                connectTimeout(connectTimeout, TimeUnit.SECONDS).
                readTimeout(readTimeout, TimeUnit.SECONDS)).build();
    }

    /**
     * SingletonHolder is initialized by the JVM only when first touched here, so the shared
     * instance is built once, on the first call.
     */
    public static OkHttpRequestManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * new Handler() binds to the calling thread's Looper and throws on a thread without one; later
     * calls keep the first handler.
     */
    private void initHandler() {
        if (this.handler == null) {
            this.handler = new Handler();
        }
    }

    @Override
    public void download(String url, String dir, IRequestCallback callback) {
        initHandler();
        QlgLog.debug(TAG, "Get--->url:" + url, new Object[0]);
        Request request = new Request.Builder().url(url).get().build();
        if (url.startsWith("http") && url.endsWith(".pdf")) {
            downloadToFile(callback, request, url, dir);
        } else if (url.startsWith("http") && (url.endsWith(".gif") || url.endsWith(".jpeg") || url.endsWith(".pjp") || url.endsWith(".pjpeg") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".tif"))) {
            downloadImage(callback, request, url, dir);
        } else {
            notifyFailure(callback, new IOException("unsupported url=" + url));
        }

    }

    /**
     * The timeout goes to the int constructor, which turns zero or a negative value into 10
     * seconds.
     */
    public static OkHttpRequestManager create(int timeOut) {
        return new OkHttpRequestManager(timeOut);
    }

    @Override
    public void get(String url, IRequestCallback callback) {
        initHandler();
        QlgLog.debug(TAG, "Get--->url:" + url, new Object[0]);
        Request request = new Request.Builder().url(url).get().build();
        if (url.startsWith("http") && url.endsWith(".apk")) {
            downloadApk(callback, request, url);
        } else {
            execute(callback, request);
        }
    }

    /**
     * One value serves as both connect and read timeout; create(0) and create(-5) both give 10
     * seconds.
     */
    public OkHttpRequestManager(int timeOut) {
        if (timeOut <= 0) {
            timeOut = 10;
        }
        this.client = ProgressManager.getInstance()
                .with(new OkHttpClient.Builder().connectTimeout(timeOut, TimeUnit.SECONDS)
                        .readTimeout(timeOut, TimeUnit.SECONDS))
                .build();
    }

    /**
     * Checks the storage state before any network work, so an unmounted card fails at once without
     * a Call being stored.
     */
    private void downloadImage(final IRequestCallback callback, Request request, final String url, final String dir) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            notifyFailure(callback, new IOException("SD卡未安装"));
            return;
        }
        Call call = this.client.newCall(request);
        setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QlgLog.debug(OkHttpRequestManager.TAG, "onFailure--->" + e.toString(), new Object[0]);
                OkHttpRequestManager.this.notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    FileOutputStream fos = null;
                    try {
                        // bytes() loads the whole image into memory; decoding it only checks that
                        // it is a readable image, and the original bytes, not a re-encoded bitmap,
                        // are what get written.
                        byte[] bytes = response.body().bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // dir is resolved under the external storage root; mkdir makes only the
                        // last path segment, so if a parent is missing, opening the output stream
                        // throws and the catch reports failure.
                        File file = new File(Environment.getExternalStorageDirectory(), dir);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File outFile = new File(file, DownloadApkUtils.getFileName(url));
                        fos = new FileOutputStream(outFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // A VmPolicy built with no detect calls checks nothing; it is set only
                            // on API 24 and later.
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                        }
                        // A null bitmap means the bytes did not decode as an image; the exception
                        // is caught below and sent as a failure.
                        if (bitmap == null) {
                            throw new IOException("decode failed,url=" + url);
                        }
                        fos.write(bytes);
                        fos.flush();
                        // Closed again in finally; a second close on a FileOutputStream does
                        // nothing.
                        fos.close();
                        OkHttpRequestManager.this.notifySuccess(callback, "保存成功");
                    } catch (Exception e) {
                        QlgLog.error(OkHttpRequestManager.TAG, "onFailure--->" + e.toString(), new Object[0]);
                        OkHttpRequestManager.this.notifyFailure(callback, e);
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                QlgLog.error(OkHttpRequestManager.TAG, "addDownloadCallBack--->" + e.toString(), new Object[0]);
                            }
                        }
                    }
                } else {
                    // On a non-2xx status the response is closed and the failure carries the
                    // status message plus the request URL.
                    response.close();
                    OkHttpRequestManager.this.notifyFailure(callback, new IOException(response.message() + ",url=" + call.request().url().toString()));
                }
            }
        });
    }

    @Override
    public void postForm(String url, Map<String, String> params, IRequestCallback callback) {
        initHandler();
        QlgLog.debug(TAG, "POST--->url:" + url, new Object[0]);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                QlgLog.debug(TAG, "params--->" + key + ":" + params.get(key), new Object[0]);
                formBodyBuilder.add(key, params.get(key));
            }
        }
        execute(callback, new Request.Builder().url(url).post(formBodyBuilder.build()).build());
    }

    /**
     * Null until the first request that stores a Call.
     */
    public Call getCall() {
        return this.call;
    }

    @Override
    public void postJson(String url, String json, IRequestCallback callback) {
        initHandler();
        QlgLog.debug(TAG, "POST--->url:" + url, new Object[0]);
        // The URL is also set as the request tag, and the string is sent as-is with a JSON UTF-8
        // content type.
        execute(callback, new Request.Builder().url(url).tag(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build());
    }

    @Override
    public void postFile(String url, Map<String, String> params, byte[] bytes, String fileName, IRequestCallback callback) {
        initHandler();
        QlgLog.debug(TAG, "POSTFILE--->url:" + url, new Object[0]);
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            QlgLog.debug(TAG, "params--->" + key + ":" + params.get(key), new Object[0]);
            requestBody.addFormDataPart(key, params.get(key));
        }
        requestBody.addFormDataPart("profileImage", fileName, RequestBody.create(MediaType.parse("image/png"), bytes));
        execute(callback, new Request.Builder().url(url).post(requestBody.build()).build());
    }

    @Override
    public void cancel() {
        if (getCall() != null) {
            getCall().cancel();
        }
    }

    public void cancelAll() {
        // Cancels every queued and running call on this client, including calls that cancel cannot
        // reach.
        client.dispatcher().cancelAll();
    }

    /**
     * Shared path for get, postForm, postJson and postFile: the body is read as a string on
     * OkHttp's worker thread, and only the result is posted to the handler.
     */
    private void execute(final IRequestCallback callback, Request request) {
        Call call = this.client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QlgLog.debug(OkHttpRequestManager.TAG, "onFailure--->" + e.toString(), new Object[0]);
                OkHttpRequestManager.this.notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so the success path needs no
                    // separate close.
                    String result = response.body().string();
                    QlgLog.debug(OkHttpRequestManager.TAG, "resonse:" + result, new Object[0]);
                    OkHttpRequestManager.this.notifySuccess(callback, result);
                    return;
                }
                response.close();
                OkHttpRequestManager.this.notifyFailure(callback, new IOException(response.message() + ",url=" + call.request().url().toString()));
            }
        });
        // enqueue returns at once, so storing the Call after it still lets cancel reach the
        // request.
        setCall(call);
    }

    /**
     * Streams the body straight to the external storage root, without the mount check that the
     * other two downloads make.
     */
    private void downloadApk(final IRequestCallback callback, Request request, final String url) {
        Call call = this.client.newCall(request);
        setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QlgLog.debug(OkHttpRequestManager.TAG, "onFailure--->" + e.toString(), new Object[0]);
                OkHttpRequestManager.this.notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                // Each read fills up to 2048 bytes of this buffer.
                byte[] buf = new byte[2048];
                if (response.isSuccessful()) {
                    try {
                        is = response.body().byteStream();
                        File file = new File(Environment.getExternalStorageDirectory(), DownloadApkUtils.getFileName(url));
                        fos = new FileOutputStream(file);
                        while (true) {
                            // read returns -1 at end of stream, and only len bytes are written, so
                            // a final read of 700 bytes writes 700, not 2048.
                            int len = is.read(buf);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        OkHttpRequestManager.this.notifySuccess(callback, "下载成功");
                    } catch (Exception e) {
                        QlgLog.error(OkHttpRequestManager.TAG, "onFailure--->" + e.toString(), new Object[0]);
                        OkHttpRequestManager.this.notifyFailure(callback, e);
                    } finally {
                        // Each stream is closed in its own try, so a failure closing the input
                        // still lets the output close.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                QlgLog.error(OkHttpRequestManager.TAG, "addDownloadCallBack--->" + e.toString(), new Object[0]);
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                QlgLog.error(OkHttpRequestManager.TAG, "addDownloadCallBack--->" + e.toString(), new Object[0]);
                            }
                        }
                    }
                } else {
                    response.close();
                    OkHttpRequestManager.this.notifyFailure(callback, new IOException(response.message() + ",url=" + call.request().url().toString()));
                }
            }
        });
    }

    /**
     * Like downloadImage it checks storage first, but it streams the body in chunks instead of
     * loading it whole, and it records the expected size before writing.
     */
    private void downloadToFile(final IRequestCallback callback, Request request, final String url, final String dir) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            notifyFailure(callback, new IOException("SD卡未安装"));
            return;
        }
        Call call = this.client.newCall(request);
        setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QlgLog.debug(OkHttpRequestManager.TAG, "onFailure--->" + e.toString(), new Object[0]);
                OkHttpRequestManager.this.notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                if (response.isSuccessful()) {
                    try {
                        is = response.body().byteStream();
                        // contentLength is -1 when the server sends no length, and that value is
                        // what gets stored below.
                        Log.d("downloader", "length" + response.body().contentLength());
                        File file = new File(Environment.getExternalStorageDirectory(), dir);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File outFile = new File(file, DownloadApkUtils.getFileName(url));
                        // Remember the expected size under the file's name
                        QLSpUtils.getInstance().putLong(DownloadApkUtils.getFileName(url), response.body().contentLength());
                        if (!outFile.exists()) {
                            outFile.createNewFile();
                        }
                        // FileOutputStream without append truncates an existing file, so a repeat
                        // download overwrites from the start.
                        fos = new FileOutputStream(outFile);
                        while (true) {
                            int len = is.read(buf);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        OkHttpRequestManager.this.notifySuccess(callback, "下载成功");
                    } catch (Exception e) {
                        QlgLog.error(OkHttpRequestManager.TAG, "onFailure--->" + e.toString(), new Object[0]);
                        OkHttpRequestManager.this.notifyFailure(callback, e);
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            QlgLog.error(OkHttpRequestManager.TAG, "addDownloadCallBack--->" + e.toString(), new Object[0]);
                        }
                    }
                } else {
                    response.close();
                    OkHttpRequestManager.this.notifyFailure(callback, new IOException(response.message() + ",url=" + call.request().url().toString()));
                }
            }
        });
    }

    /**
     * Posts to the handler's thread so the callback never runs on OkHttp's worker thread. It does
     * nothing if no handler exists yet, and a null callback is skipped.
     */
    private void notifySuccess(final IRequestCallback callback, final String result) {
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    /**
     * Same delivery rule as notifySuccess, passing on the Throwable unchanged.
     */
    private void notifyFailure(final IRequestCallback callback, final Throwable e) {
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            });
        }
    }

    private void setCall(Call call) {
        this.call = call;
    }

    /**
     * The shared instance uses the no-argument constructor, so it has 10-second connect and read
     * timeouts.
     */
    private static class SingletonHolder {
        private static final OkHttpRequestManager instance = new OkHttpRequestManager();
    }
}
