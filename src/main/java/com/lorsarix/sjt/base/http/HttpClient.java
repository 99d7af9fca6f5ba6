/*
 * Lazily creates one shared OkHttpClient.Builder with 30-second connect, read and write timeouts;
 * callers reach the same builder through getInstance().getBuilder().
 */
package com.lorsarix.sjt.base.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 描述:OkHttpClient.Builder的单例，统一超时设置
 */
public class HttpClient {
    private static final int TIMEOUT_SECONDS = 30;

    private static HttpClient instance;

    private OkHttpClient.Builder mBuilder;

    private HttpClient() {
        mBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot create two
     * instances.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public OkHttpClient.Builder getBuilder() {
        return mBuilder;
    }
}
