/*
 * Logs each request's method and URL before sending it, and the response code with elapsed time
 * after it, under the tag api.
 */
package com.lorsarix.sjt.base.http.interceptor;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志拦截器：打印请求地址、响应码和耗时
 */
public class BasicLogInterceptor implements Interceptor {
    private static final String TAG = "api";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Elapsed nanoseconds divided by 1,000,000 gives milliseconds, so 45,000,000 ns logs as
        // 45ms; if proceed throws, no response line is logged.
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
