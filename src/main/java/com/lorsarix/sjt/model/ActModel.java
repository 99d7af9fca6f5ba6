/*
 * Turns each activity request in ActContract.Model into a Retrofit call. Every method asks the
 * inherited mRetrofitClient for its Retrofit instance, builds an ActApi or UserApi proxy with
 * create, and calls the matching endpoint with its arguments unchanged. It then composes the
 * result with RxTransformer.getNetworkObservaleTransformer. No state is kept between calls, so
 * methods can be used in any order, and a fresh proxy is built on each call. The Observable is
 * returned without being subscribed; the caller subscribes and unwraps the Result or ListResult.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.ActApi;
import com.lorsarix.sjt.api.UserApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.ActOrderBean;
import com.lorsarix.sjt.model.bean.ActOrderDetailBean;
import com.lorsarix.sjt.model.bean.ActivityNeedKnownBean;
import com.lorsarix.sjt.model.bean.ContactBean;
import com.lorsarix.sjt.model.bean.OrderTicketBean;
import com.lorsarix.sjt.model.bean.RoomOrderBean;
import com.lorsarix.sjt.model.bean.UserBean;
import com.lorsarix.sjt.model.bean.ValidateRuleBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * <p>类描述：活动 model层</p>
 */

public class ActModel extends BaseModel implements ActContract.Model{

    /**
     * The only method here that uses UserApi rather than ActApi; userId reaches the endpoint as an
     * int.
     */
    @Override
    public Observable<Result<UserBean>> getUserInfo(int userId) {
        // Retrofit.create returns a dynamic proxy implementing the annotated interface; calling
        // one of its methods describes the HTTP request and yields the Observable that interface
        // declares.
        UserApi api=mRetrofitClient.getRetrofit().create(UserApi.class);
        // The explicit type argument keeps the composed stream typed as Result<UserBean>, matching
        // the declared return type; every method below repeats this pattern with its own type.
        return api.getUserInfo(userId)
                .compose(RxTransformer.<Result<UserBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<ContactBean>> getMyContactList() {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getMyContactList()
                .compose(RxTransformer.<ListResult<ContactBean>>getNetworkObservaleTransformer());
    }

    /**
     * operate is sent as given, and its format is fixed by ActApi; the raw Result carries no typed
     * payload, only the wrapper itself.
     */
    @Override
    public Observable<Result> addContact(String operate) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.addContact(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<ContactBean>> getContactDetail(String id) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getContactDetail(id).compose(RxTransformer.<Result<ContactBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<OrderTicketBean>> getContactListInActivityOrder(String orderId) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getContactListInActivityOrder(orderId)
                .compose(RxTransformer.<ListResult<OrderTicketBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<RoomOrderBean>> getRoomOrderDetail(String id) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getRoomOrderDetail(id)
                .compose(RxTransformer.<Result<RoomOrderBean>>getNetworkObservaleTransformer());
    }

    /**
     * The order string is submitted unchanged; unlike addContact, the reply is typed and wraps an
     * ActOrderBean.
     */
    @Override
    public Observable<Result<ActOrderBean>> submitActivityOrder(String order) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.submitActivityOrder(order)
                .compose(RxTransformer.<Result<ActOrderBean>>getNetworkObservaleTransformer());
    }

    /**
     * The nine filters go to ActApi.getActivityList in this exact order, and most are Strings side
     * by side. Swapping two of them still compiles but sends the wrong filter. page and pageSize
     * are not checked here.
     */
    @Override
    public Observable<ListResult<ActListBean>> getActivityList(String appointTypeList, String objectTypeList, String activityType, String dateBeginStr,
                                                               String dateEndStr, String processStatus, String content, int page, int pageSize) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getActivityList(appointTypeList,objectTypeList,activityType,dateBeginStr,dateEndStr,
                processStatus,content,page,pageSize)
                .compose(RxTransformer.<ListResult<ActListBean>>getNetworkObservaleTransformer());
    }

    /**
     * searchType is forwarded next to id unchanged; its meaning is set by ActApi and the server.
     */
    @Override
    public Observable<Result<ActListBean>> getActivityDetail(String id, int searchType) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getActivityDetail(id,searchType)
                .compose(RxTransformer.<Result<ActListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<ActivityNeedKnownBean>> getActivityNeedKnown(String activityId) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getActivityNeedKnown(activityId)
                .compose(RxTransformer.<Result<ActivityNeedKnownBean>>getNetworkObservaleTransformer());
    }

    /**
     * Unlike every other method here, this leaves the body as a raw OkHttp ResponseBody, so the
     * caller must parse it itself. OkHttp bodies hold their connection until read fully or closed.
     */
    @Override
    public Observable<ResponseBody> getActivityOrderTimeList(String activityId) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getActivityOrderTimeList(activityId)
                .compose(RxTransformer.<ResponseBody>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<ActOrderDetailBean>> getActivityOrderDetail(String orderId) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getActivityOrderDetail(orderId)
                .compose(RxTransformer.<Result<ActOrderDetailBean>>getNetworkObservaleTransformer());
     }

    @Override
    public Observable<Result<ValidateRuleBean>> getActivityCheckTicketRule() {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getActivityCheckTicketRule()
                .compose(RxTransformer.<Result<ValidateRuleBean>>getNetworkObservaleTransformer());
    }

    /**
     * orderId is an int here but a String in getActivityOrderDetail, so callers converting between
     * them must keep the same value.
     */
    @Override
    public Observable<Result> confirmActivityOrder(int orderId) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.confirmActivityOrder(orderId)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<ActListBean>> getHotActList() {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.getHotActList()
                .compose(RxTransformer.<ListResult<ActListBean>>getNetworkObservaleTransformer());
    }

    /**
     * collectAct and unCollectAct take the same id and differ only in the endpoint called; both
     * return a raw Result.
     */
    @Override
    public Observable<Result> collectAct(String id) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.collectAct(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> unCollectAct(String id) {
        ActApi api=mRetrofitClient.getRetrofit().create(ActApi.class);
        return api.unCollectAct(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }
}
