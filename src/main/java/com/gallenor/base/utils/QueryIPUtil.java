package com.gallenor.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks an IP echo service (queryUrl) for the device's public address and keeps the answer in
 * ipAddress, which the risk-protocol requests report. The code names no such service, so
 * queryUrl is empty until a build sets it; then every query fails and callers fall back to the
 * local address.
 */
public class QueryIPUtil {
    public static String queryUrl = "";
    public static String ipAddress = "";

    private static final Pattern IPV4 = Pattern.compile("\\b(\\d{1,3}(?:\\.\\d{1,3}){3})\\b");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public interface IpCallback {
        void onSuccess(String ip);

        void onFailure();
    }

    /** Answers on the main thread with the first IPv4 address in the service's reply. */
    public static void queryIp(final IpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(queryUrl)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
            return;
        }
        CLIENT.newCall(new Request.Builder().url(queryUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(main, callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ip = null;
                if (response.isSuccessful() && response.body() != null) {
                    Matcher m = IPV4.matcher(response.body().string());
                    if (m.find()) {
                        ip = m.group(1);
                    }
                }
                response.close();
                answer(main, callback, ip);
            }
        });
    }

    private static void answer(Handler main, final IpCallback callback, final String ip) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ip != null) {
                    ipAddress = ip;
                }
                if (callback == null) {
                    return;
                }
                if (ip != null) {
                    callback.onSuccess(ip);
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
