/*
 * Adds a JSESSIONID cookie header to each outgoing request, using the session id stored under
 * sessionId in the sjt_sp preferences file. When none is stored, the request goes on unchanged.
 */
package com.lorsarix.sjt.base.http.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorsarix.xutil.data.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        // concat cookie
        Request.Builder builder = chain.request().newBuilder();

        String sessionId = SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
        if (!TextUtils.isEmpty(sessionId)) {
            String cookie = "JSESSIONID=" + sessionId;
            // addHeader appends, so a Cookie header already on the request stays alongside this
            // one.
            builder.addHeader("Cookie", cookie);
        }

        // proceed with our new, authenticated request
        return chain.proceed(builder.build());
    }
}
