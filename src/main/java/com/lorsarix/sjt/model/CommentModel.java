/*
 * Gathers comment and share requests from many areas behind one CommentContract.Model. Listing
 * comments and sharing go through CommonApi, while each comment-posting method goes to its own
 * area's interface: ElegantApi, VenueActRoomApi, CourseApi, CultureMapApi, AssembleApi or ActApi.
 * Every method creates the needed proxy from the inherited mRetrofitClient, calls one endpoint and
 * composes the shared network transformer. Nothing is cached, so calls are independent.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.ActApi;
import com.lorsarix.sjt.api.AssembleApi;
import com.lorsarix.sjt.api.CommonApi;
import com.lorsarix.sjt.api.CourseApi;
import com.lorsarix.sjt.api.CultureMapApi;
import com.lorsarix.sjt.api.ElegantApi;
import com.lorsarix.sjt.api.VenueActRoomApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.model.bean.CommentBean;

import io.reactivex.Observable;

/**
 * <p>类描述：评论</p>
 */

public class CommentModel extends BaseModel implements CommentContract.Model{

    /**
     * objectId and objectType together select whose comments are listed, so this one method serves
     * every area.
     */
    @Override
    public Observable<ListResult<CommentBean>> getCommentList(String objectId, String objectType) {
        CommonApi api=mRetrofitClient.getRetrofit().create(CommonApi.class);
        return api.getCommentList(objectId,objectType)
                .compose(RxTransformer.<ListResult<CommentBean>>getNetworkObservaleTransformer());
    }

    /**
     * url and objectId are sent as given to CommonApi.ShareById, and only the raw Result wrapper
     * is returned.
     */
    @Override
    public Observable<Result> ShareById(String url, String objectId) {
        CommonApi api=mRetrofitClient.getRetrofit().create(CommonApi.class);
        return api.ShareById(url,objectId)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    /**
     * Each comment-posting method from here to the end takes a single operate string and returns a
     * raw Result. They differ only in which interface and endpoint receive it, so the target area
     * is chosen by picking the method, not by a parameter.
     */
    @Override
    public Observable<Result> commentElegant(String operate) {
        ElegantApi api=mRetrofitClient.getRetrofit().create(ElegantApi.class);
        return api.commentElegant(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    /**
     * commentVenue and commentActRoom share VenueActRoomApi but call separate endpoints.
     */
    @Override
    public Observable<Result> commentVenue(String operate){
        VenueActRoomApi api=mRetrofitClient.getRetrofit().create(VenueActRoomApi.class);
        return api.commentVenue(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> commentActRoom(String operate) {
        VenueActRoomApi api=mRetrofitClient.getRetrofit().create(VenueActRoomApi.class);
        return api.commentActRoom(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> commentOnlineCourse(String operate) {
        CourseApi api=mRetrofitClient.getRetrofit().create(CourseApi.class);
        return api.commentOnlineCourse(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> commentCultureMap(String operate) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.commentCultureMap(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> commentAssemble(String operate) {
        AssembleApi api=mRetrofitClient.getRetrofit().create(AssembleApi.class);
        return api.commentAssemble(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> commentActivity(String operate) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.commentActivity(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }
}
