package com.gallenor.base.http;

import java.util.Map;

/**
 * The app's entry to HTTP: getInstance() works on the shared OkHttpRequestManager, create and
 * getRequest make a manager with their own timeout (seconds). Every answer arrives on the main
 * thread through the IRequestCallback.
 */
public class RequestFactory {
    private static final RequestFactory INSTANCE = new RequestFactory(OkHttpRequestManager.getInstance());

    private final OkHttpRequestManager manager;

    private RequestFactory(OkHttpRequestManager manager) {
        this.manager = manager;
    }

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    /** A factory over a new manager with the default timeout. */
    public static RequestFactory create() {
        return new RequestFactory(new OkHttpRequestManager());
    }

    /** A factory over a new manager with timeOut seconds to connect and to read. */
    public static RequestFactory create(int timeOut) {
        return new RequestFactory(OkHttpRequestManager.create(timeOut));
    }

    public static RequestFactory getRequest(int timeOut) {
        return create(timeOut);
    }

    /** GET url; the body text is the answer (an .apk URL is downloaded instead). */
    public void get(String url, IRequestCallback callback) {
        manager.get(url, callback);
    }

    public void request(String url, IRequestCallback callback) {
        manager.get(url, callback);
    }

    public void sendRequest(String url, IRequestCallback callback) {
        manager.get(url, callback);
    }

    /** Downloads the APK at url into external storage under its file name. */
    public void downloadApk(String url, IRequestCallback callback) {
        manager.get(url, callback);
    }

    /** Downloads a PDF or image at url into the directory dir of external storage. */
    public void downloadFile(String url, String dir, IRequestCallback callback) {
        manager.download(url, dir, callback);
    }

    /** POSTs params as a form. */
    public void post(String url, Map<String, String> params, IRequestCallback callback) {
        manager.postForm(url, params, callback);
    }

    public void postJson(String url, String json, IRequestCallback callback) {
        manager.postJson(url, json, callback);
    }

    /** POSTs params with the bytes of a file (fileName) as a multipart form. */
    public void uploadFile(String url, Map<String, String> params, byte[] bytes, String fileName,
                           IRequestCallback callback) {
        manager.postFile(url, params, bytes, fileName, callback);
    }

    /** Cancels the last request this factory's manager started. */
    public void cancel() {
        manager.cancel();
    }

    /** Cancels every request of this factory's manager. */
    public void cancelAll() {
        manager.cancelAll();
    }
}
