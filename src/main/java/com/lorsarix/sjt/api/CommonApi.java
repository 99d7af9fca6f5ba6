/*
 * Declares common Retrofit endpoints, each returning an RxJava Observable of the server reply
 * wrapped in Result or ListResult. They cover a file upload, code values looked up by type id, the
 * comment list for one object, and a share call whose address the caller supplies.
 */
package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.CommentBean;
import com.lorsarix.sjt.model.bean.FileUploadBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * =======================================================================================
 * <p/>
 *
 * @desc 通用Api
 * =======================================================================================
 */
public interface CommonApi {

    /**
     * Sends exactly one part as a multipart POST, so the caller must build the MultipartBody.Part
     * with its form name and file body.
     */
    @Multipart
    @POST("/sjt/attach/create")
    Observable<Result<FileUploadBean>> uploadFile(@Part MultipartBody.Part file);

    @GET("/sjt/comn/codeValue/getCodeValueByTypeId")
    Observable<Result<List<SelectTypeBean>>> getCodeValueByTypeId(@Query("codeTypeId") int codeTypeId);

    @GET("/sjt/recomment/appGetList")
    Observable<ListResult<CommentBean>> getCommentList(@Query("objectId") String objectId, @Query("objectType") String objectType);

    @GET()
    Observable<Result> ShareById(@Url String url, @Query("id") String id);
}
