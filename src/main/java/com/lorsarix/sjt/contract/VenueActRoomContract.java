/*
 * Declares the venue and activity-room contract. The Model fetches and collects venues and rooms,
 * lists bookable rooms and their booking times, and places orders. It also serves the home,
 * culture-map, VR and online-activity lists. Views are split by screen, and each takes the result
 * type of the call it handles.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.ActRoomListBean;
import com.lorsarix.sjt.model.bean.VenueListBean;
import com.lorsarix.sjt.model.bean.VenueOnlineActListBean;
import com.lorsarix.sjt.model.bean.VrVenueBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

public interface VenueActRoomContract {
    interface Model extends IBaseModel {
        Observable<Result<VenueListBean>> getVenueDetailById(String id);

        Observable<Result> collectVenue(String id);

        Observable<Result> unCollectVenue(String id);

        /**
         * Filters by venue, area, activity and date Strings plus an int type. It is paged by
         * pageNum only, with no page size.
         */
        Observable<ListResult<ActRoomListBean>> getActRoomOrderList(String venueId, String areaId, String actId, String date, int type, int pageNum);

        /**
         * Emits a raw ResponseBody rather than a Result, so whoever consumes it parses the time
         * list itself.
         */
        Observable<ResponseBody> getActRoomOrderTimeList(String actRoomId);

        /**
         * Takes an int type alongside the id. ActRoomDetailView.dealWithActRoomDetail receives the
         * Result<ActRoomListBean> that this call emits.
         */
        Observable<Result<ActRoomListBean>> getActRoomDetailById(String id, int type);

        Observable<Result> collectActRoom(String id);

        Observable<Result> unCollectActRoom(String id);

        /**
         * The whole order is passed as one String body.
         */
        Observable<Result> orderActRoom(String body);

        Observable<ListResult<VenueListBean>> getHomeCultureMapVenueList(String venueId, String areaId, int pageNum, int pageSize);

        Observable<ListResult<VenueListBean>> getHotVenueList();

        Observable<ListResult<ActRoomListBean>> getHomeRecommendActRoomList();

        Observable<ListResult<VrVenueBean>> getVrVenueList(int pageNum, int pageSize);

        Observable<ListResult<VenueOnlineActListBean>> getVenueOnlineActList(String type);

        Observable<Result<VenueOnlineActListBean>> getVenueOnlineActDetailById(String id);
    }

    interface VenueDetailView extends IBaseView {
        void dealWithVenueDetail(Result<VenueListBean> result);

        void dealWithVenueCollect(Result result);

        void dealWithVenueUnCollect(Result result);

        /**
         * Takes the nested VenueListBean.BeanBean.VenueOnlineActListBean, not the top-level
         * VenueOnlineActListBean that getVenueOnlineActList emits. The same split applies to the
         * nested ActRoomListBean in the callback below.
         */
        void dealWithVenueOnlineActList(List<VenueListBean.BeanBean.VenueOnlineActListBean> venueOnlineActListBeans);

        void dealWithVenueActRoomList(List<VenueListBean.BeanBean.ActRoomListBean> actRoomListBeans);
    }

    interface ActRoomDetailView extends IBaseView {
        void dealWithActRoomDetail(Result<ActRoomListBean> result);

        void dealWithActRoomCollect(Result result);

        void dealWithActRoomUnCollect(Result result);
    }

    interface VrVenueListView extends IBaseView {
        void dealWithVrVenueListResult(ListResult<VrVenueBean> listResult);
        void onError();
    }

    interface CultureMapVenueView extends IBaseView {
        void dealWithVenueListResult(ListResult<VenueListBean> listResult);

        void onError();
    }

    interface CultureMapHotView extends IBaseView {
        void dealWithHotVenueListResult(ListResult<VenueListBean> listResult);
    }

    interface RecommendActRoomListView extends IBaseView {
        void dealWithRecommendActRoomList(ListResult<ActRoomListBean> listResult);
    }

    interface VenueOrderListView extends IBaseView {
        void onError();

        void dealWithVenueOrderList(ListResult<ActRoomListBean> listResult);
    }

    interface VenueOrderView extends IBaseView {
        void dealWithOrder(Result result);
    }
}
