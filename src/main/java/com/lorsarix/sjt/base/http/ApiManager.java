/*
 * Creates Retrofit service proxies from the Retrofit given at construction and caches them by
 * class name, so each interface is created once. obtainRetrofitService returns null for a class
 * that was never injected.
 */
package com.lorsarix.sjt.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ApiManager implements IApiManager {
    private Map<String, Object> mRetrofitServiceCache = new LinkedHashMap<>();
    private Retrofit mRetrofit;

    public ApiManager(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    @Override
    public void injectRetrofitService(Class<?>... services) {
        for (Class<?> cls : services) {
            if (!mRetrofitServiceCache.containsKey(cls.getName())) {
                mRetrofitServiceCache.put(cls.getName(), mRetrofit.create(cls));
            }
        }
    }

    @Override
    public <T> T obtainRetrofitService(Class<T> service) {
        return (T) mRetrofitServiceCache.get(service.getName());
    }
}
