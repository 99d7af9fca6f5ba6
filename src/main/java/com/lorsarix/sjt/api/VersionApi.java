/*
 * Retrofit interface whose one GET sends the app type and version string and returns the raw
 * update-check body for the caller to parse.
 */
package com.lorsarix.sjt.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionApi {

    /**
     * 检测版本更新
     *
     * @return
     */
    @GET("/sjt/appVersion/checkVersion")
    Observable<ResponseBody> checkVersion(@Query("appType") int appType,
                                          @Query("versionString") String versionString);
}
