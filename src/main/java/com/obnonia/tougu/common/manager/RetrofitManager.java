package com.obnonia.tougu.common.manager;

import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the advisory server's Retrofit client once. Its address is the [server] baseUrl entry of
 * the config asset tougu.cfg, so it can be pointed at any server; the advisory host is used when
 * the entry is missing.
 */
public class RetrofitManager {
    private static final String CONFIG_FILE = "tougu.cfg";
    private static final String DEFAULT_BASE_URL = "http://203.0.113.10:8080/hsdz/";
    private static RetrofitManager instance;
    private Retrofit retrofit;

    private RetrofitManager() {
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    private synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            MIniFile config = new MIniFile(Utils.getContext(), CONFIG_FILE);
            String baseUrl = config.readString("server", "baseUrl", DEFAULT_BASE_URL);
            // Retrofit resolves relative paths against a base URL that ends with '/'.
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
