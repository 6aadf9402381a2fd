/*
 * Sends XML web service calls through a single Retrofit client and extracts the named method's
 * result element from each response. The constructor builds the client once from the shared
 * configuration. request reports through RequestCallBack, and parseResult stores the extracted
 * text in resultXml, which request then passes to onSuccess.
 */
package com.gallenor.base.utils.webservice.base;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RequestManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static RequestManager instance;
    WsServiceImpl service = null;

    /**
     * Written by parseResult and read right after it; it is instance state shared by every
     * request.
     */
    private String resultXml = "";

    private RequestManager() {
        initService();
    }

    static synchronized RequestManager getInstance() {
        if (null == instance) {
            instance = new RequestManager();
        }

        return instance;
    }

    private void initService() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The response cache lives under external storage at the configured path, capped at the
        // configured size in bytes.
        File cacheFile = new File(Environment.getExternalStorageDirectory(), WebServiceConfigManager.getInstance().cachePath);
        Cache cache = new Cache(cacheFile, WebServiceConfigManager.getInstance().cacheSize);

        //初始化okhttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The three timeouts are read from configuration as seconds.
        builder.readTimeout(WebServiceConfigManager.getInstance().readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(WebServiceConfigManager.getInstance().writeTimeout, TimeUnit.SECONDS);
        builder.connectTimeout(WebServiceConfigManager.getInstance().connectTimeout, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(httpLoggingInterceptor);
        builder.cache(cache);
        OkHttpClient client = builder.build();
        //获取请求baseUrl
        String baseURL = WebServiceConfigManager.getInstance().baseUrl;
        //支持RxJava2
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client).build();
        // Retrofit tries converters in the order added, so String parameters and results use the
        // scalars converter before Gson.
        service = retrofit.create(WsServiceImpl.class);
    }

    /**
     * callBack must not be null. Codes: 1002 transport failure, 1003 no body, 1004 unreadable or
     * unmatched result; onFinish follows the success and each error.
     */
    public void request(Call<ResponseBody> call, final String methodName, final RequestCallBack callBack) {
        // onStart runs on the calling thread before the call is queued.
        callBack.onStart();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onError(1002, t.toString());
                callBack.onFinish();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx responses, so HTTP errors also end here
                // with code 1003.
                if (response.body() == null) {
                    callBack.onError(1003, "请求发生错误!");
                    callBack.onFinish();
                    return;
                }
                try {
                    // string() reads the whole body, and a read failure is reported with the same
                    // code as a missing result tag.
                    if (parseResult(response.body().string(), methodName)) {
                        callBack.onSuccess(resultXml);
                        callBack.onFinish();
                    } else {
                        callBack.onError(1004, "请求结果XML解析错误!");
                        callBack.onFinish();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onError(1004, "请求结果XML解析错误!");
                    callBack.onFinish();
                }
            }

        });
    }

    /**
     * Keeps the span from the first opening tag to the last closing tag, tags included. For
     * methodName GetTask and a body containing <GetTaskResult>42</GetTaskResult>, resultXml
     * becomes <GetTaskResult>42</GetTaskResult> and the result is true. If either tag is absent it
     * returns false and leaves resultXml unchanged.
     */
    private boolean parseResult(String returnString, String methodName) {
        String firstLabel = "<" + methodName + "Result>";
        String lastLabel = "</" + methodName + "Result>";
        if (!returnString.contains(firstLabel)) {
            return false;
        }

        if (!returnString.contains(lastLabel)) {
            return false;
        }

        int startIndex = returnString.indexOf(firstLabel);
        int endIndex = returnString.lastIndexOf(lastLabel);
        resultXml = returnString.substring(startIndex, endIndex + lastLabel.length());
        return true;
    }
}
