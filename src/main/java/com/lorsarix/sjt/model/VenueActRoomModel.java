/*
 * Exposes venue and activity-room operations as RxJava Observables: details, collect and uncollect
 * calls, the bookable-room list and its time slots, booking submission, the home-page venue and
 * room lists, the VR venue list and a venue's online activities. Each method builds the service
 * from BaseModel's Retrofit client, passes its arguments through in order and composes the shared
 * network transformer, so no state is held between calls. Paging arguments are forwarded as given,
 * so the caller owns page numbering and page size.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.VenueActRoomApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.ActRoomListBean;
import com.lorsarix.sjt.model.bean.VenueListBean;
import com.lorsarix.sjt.model.bean.VenueOnlineActListBean;
import com.lorsarix.sjt.model.bean.VrVenueBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * <p>类描述：场馆、活动室 model层</p>
 * 参数按位置传给VenueActRoomApi，与调用方的顺序一致
 */

public class VenueActRoomModel extends BaseModel implements VenueActRoomContract.Model {

    /**
     * Creates the service proxy on every call instead of caching it.
     */
    private VenueActRoomApi api() {
        return mRetrofitClient.getRetrofit().create(VenueActRoomApi.class);
    }

    @Override
    public Observable<Result<VenueListBean>> getVenueDetailById(String id) {
        return api().getVenueDetailById(id)
                .compose(RxTransformer.<Result<VenueListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> collectVenue(String id) {
        // Collect and uncollect are separate endpoints; this model keeps no collected state, so
        // the caller picks which one to call.
        return api().collectVenue(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> unCollectVenue(String id) {
        return api().unCollectVenue(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<ActRoomListBean>> getActRoomOrderList(String venueId, String funcType, String content,
                                                                       String appointStatus, int page, int pageSize) {
        // All four filters and both paging values are forwarded as they are, with no defaults
        // applied here.
        return api().getActRoomOrderList(venueId, funcType, content, appointStatus, page, pageSize)
                .compose(RxTransformer.<ListResult<ActRoomListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ResponseBody> getActRoomOrderTimeList(String roomId) {
        // Time slots come back as a raw body that the subscriber must parse itself.
        return api().getActRoomOrderTimeList(roomId)
                .compose(RxTransformer.<ResponseBody>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<ActRoomListBean>> getActRoomDetailById(String id, int searchType) {
        // searchType is forwarded untouched alongside the id.
        return api().getActRoomDetailById(id, searchType)
                .compose(RxTransformer.<Result<ActRoomListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> collectActRoom(String id) {
        return api().collectActRoom(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> unCollectActRoom(String id) {
        return api().unCollectActRoom(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> orderActRoom(String jsonStr) {
        // The booking is sent as a JSON string built by the caller.
        return api().orderActRoom(jsonStr)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<VenueListBean>> getHomeCultureMapVenueList(String title, String content, int page, int pageSize) {
        // Passes title and content as separate arguments together with the page and page size.
        return api().getHomeCultureMapVenueList(title, content, page, pageSize)
                .compose(RxTransformer.<ListResult<VenueListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<VenueListBean>> getHotVenueList() {
        // The hot-venue and recommended-room requests take no arguments; nothing here limits or
        // pages them.
        return api().getHotVenueList()
                .compose(RxTransformer.<ListResult<VenueListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<ActRoomListBean>> getHomeRecommendActRoomList() {
        return api().getHomeRecommendActRoomList()
                .compose(RxTransformer.<ListResult<ActRoomListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<VrVenueBean>> getVrVenueList(int page, int pageSize) {
        return api().getVrVenueList(page, pageSize)
                .compose(RxTransformer.<ListResult<VrVenueBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<VenueOnlineActListBean>> getVenueOnlineActList(String venueId) {
        // The online-activity list is requested whole for one venue, with no paging parameters.
        return api().getVenueOnlineActList(venueId)
                .compose(RxTransformer.<ListResult<VenueOnlineActListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<VenueOnlineActListBean>> getVenueOnlineActDetailById(String id) {
        return api().getVenueOnlineActDetailById(id)
                .compose(RxTransformer.<Result<VenueOnlineActListBean>>getNetworkObservaleTransformer());
    }
}
