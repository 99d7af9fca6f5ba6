/*
 * Lazily created singleton holding one OkHttpClient builder and one Retrofit builder for the app's
 * API. The constructor adds interceptors in this order: version name, version code and device type
 * query parameters, a basic logger, the cookie interceptor, and last a body-level HTTP logger that
 * skips Cookie and Set-Cookie lines. getRetrofit builds a client from that builder and a Retrofit
 * for the default or a given base URL.
 */
package com.lorsarix.sjt.base.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.base.http.interceptor.AddCookiesInterceptor;
import com.lorsarix.sjt.base.http.interceptor.BasicLogInterceptor;
import com.lorsarix.sjt.base.http.interceptor.BasicParamsInterceptor;
import com.lorsarix.xutil.app.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述:Retrofit网络请求的单例
 */
public class RetrofitClient {
    private static final String BASE_URL = ApiConst.BaseUrl;

    private static RetrofitClient instance;

    /**
     * The second null check inside the lock keeps a thread that waited for the lock from building
     * another instance.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private OkHttpClient.Builder mOkHttpClientBuilder;
    private Retrofit.Builder mRetrofitBuilder;
    private Gson mGson;

    private RetrofitClient() {

        // 拦截器 统一添加公共参数
        BasicParamsInterceptor.Builder paramsIntercaptorBuilder = new BasicParamsInterceptor.Builder();
        paramsIntercaptorBuilder.addQueryParam(ApiConst.CommonParams.VersionName, AppUtils.getAppVersionName());
        paramsIntercaptorBuilder.addQueryParam(ApiConst.CommonParams.VersionCode, String.valueOf(AppUtils.getAppVersionCode()));
        paramsIntercaptorBuilder.addQueryParam(ApiConst.CommonParams.DeviceType, "0");

        mOkHttpClientBuilder = HttpClient
                .getInstance()
                .getBuilder()
                .addInterceptor(paramsIntercaptorBuilder.build())
                .addInterceptor(new BasicLogInterceptor())
                .addInterceptor(new AddCookiesInterceptor());

        if (mGson == null) {
            mGson = new GsonBuilder()
                    .serializeNulls()
                    .create();
        }

        // The client set here is built before the HTTP logger below is added, so it lacks that
        // logger. getRetrofit replaces it with a client built from the finished builder.
        mRetrofitBuilder =
                new Retrofit.Builder()
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(mGson))
                        .client(mOkHttpClientBuilder.build());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new
                HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // keep the session cookie out of the log
                        if (message.startsWith("Cookie:") || message.startsWith("Set-Cookie:")) {
                            return;
                        }
                        Log.i("api", message);
                    }
                });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Added last, so it runs after the parameter and cookie interceptors and logs the request
        // with their changes in it.
        mOkHttpClientBuilder.addInterceptor(loggingInterceptor);
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return mRetrofitBuilder;
    }

    public Retrofit getRetrofit() {
        return getRetrofit(BASE_URL);
    }

    public Retrofit getRetrofit(String baseUrl) {
        // A new OkHttpClient is built on every call. The shared Retrofit builder is changed in
        // place, so the client and base URL of the last call stay on it.
        OkHttpClient okHttpClient = mOkHttpClientBuilder.build();
        return mRetrofitBuilder.client(okHttpClient).baseUrl(baseUrl).build();
    }


}
