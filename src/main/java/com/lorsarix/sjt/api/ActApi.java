package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.ActOrderBean;
import com.lorsarix.sjt.model.bean.ActOrderDetailBean;
import com.lorsarix.sjt.model.bean.ActivityNeedKnownBean;
import com.lorsarix.sjt.model.bean.ContactBean;
import com.lorsarix.sjt.model.bean.OrderTicketBean;
import com.lorsarix.sjt.model.bean.RoomOrderBean;
import com.lorsarix.sjt.model.bean.ValidateRuleBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description 活动
 */
public interface ActApi {
    /**
     * 获取活动列表
     * @param appointTypeList 申请方式列表
     * @param objectTypeList  适用人群列表
     * @param activityType    活动类型
     * @param dateBeginStr    开始日期
     * @param dateEndStr      结束日期
     * @param processStatus   环节
     * @param content         搜索内容
     * @param page            页码
     * @param pageSize        每页记录数
     * @return
     */
    @GET(ApiConst.Activity.GetActivityList)
    Observable<ListResult<ActListBean>> getActivityList(
            @Query("appointTypeList") String appointTypeList,
            @Query("objectTypeList") String objectTypeList,
            @Query("activityType") String activityType,
            @Query("dateBeginStr") String dateBeginStr,
            @Query("dateEndStr") String dateEndStr,
            @Query("processStatus") String processStatus,
            @Query("content") String content,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /**
     * 获取活动详情
     * @param id 活动id
     * @param searchType 查询类型
     * @return
     */
    @GET(ApiConst.Activity.GetActivityDetail)
    Observable<Result<ActListBean>> getActivityDetail(
            @Query("id") String id,
            @Query("searchType") int searchType);

    /**
     * 获取热门活动列表
     *
     * @return
     */
    @GET(ApiConst.Activity.GetHotActList)
    Observable<ListResult<ActListBean>> getHotActList();

    /**
     * 收藏
     * @param id 活动ID
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Activity.CollectAct)
    Observable<Result> collectAct(@Field("id") String id);

    /**
     * 取消收藏
     * @param id 活动ID
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Activity.UnCollectAct)
    Observable<Result> unCollectAct(@Field("id") String id);

    /**
     * 获取活动预定时间列表
     * @param activityId 活动ID
     * @return
     */
    @GET(ApiConst.Activity.GetActivityBookTimeList)
    Observable<ResponseBody> getActivityOrderTimeList(
            @Query("activityId") String activityId);

    /**
     * 获取活动注意事项
     * @param activityId 活动ID
     * @return
     */
    @GET(ApiConst.Activity.GetActivityNeedKnown)
    Observable<Result<ActivityNeedKnownBean>> getActivityNeedKnown(
            @Query("activityId") String activityId);

    /**
     * 获取票规则
     *
     * @return
     */
    @GET(ApiConst.Activity.GetActivityCheckTicketRule)
    Observable<Result<ValidateRuleBean>> getActivityCheckTicketRule();

    /**
     * 获取个人联系人列表
     *
     * @return
     */
    @GET(ApiConst.Activity.GetMyContactList)
    Observable<ListResult<ContactBean>> getMyContactList();

    /**
     * 获取联系人详情
     * @param id 联系人id
     * @return
     */
    @GET(ApiConst.Activity.GetContactDetail)
    Observable<Result<ContactBean>> getContactDetail(
            @Query("id") String id);

    /**
     * 获取一个订单的联系人列表
     * @param orderId 单号id
     * @return
     */
    @GET(ApiConst.Activity.GetContactListInActivityOrder)
    Observable<ListResult<OrderTicketBean>> getContactListInActivityOrder(
            @Query("orderId") String orderId);


    /**
     * 添加联系人
     * @param jsonStr 联系人的JSON字符串
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Activity.AddContact)
    Observable<Result> addContact(@Field("jsonStr") String jsonStr);

    /**
     * 提交活动预定
     * @param jsonStr 活动预定JSON字符串
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Activity.SubmitActivityOrder)
    Observable<Result<ActOrderBean>> submitActivityOrder(@Field("jsonStr") String jsonStr);

    /**
     * 获取活动单子详情
     * @param id 活动单子主鍵
     * @return
     */
    @GET(ApiConst.Activity.GetActivityOrderDetail)
    Observable<Result<ActOrderDetailBean>> getActivityOrderDetail(
            @Query("id") String id);

    /**
     * 评论活动
     * @param jsonStr 评论的JSON字符串
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Activity.CommentActivity)
    Observable<Result> commentActivity(@Field("jsonStr") String jsonStr);

    /**
     * 确认提交活动订单
     * @param id 订单id
     * @return
     */
    @GET(ApiConst.Activity.ConfirmActivityOrder)
    Observable<Result> confirmActivityOrder(@Query("id") int id);

    /**
     * 获取房间订单详情
     * @param id 单号id
     * @return
     */
    @GET(ApiConst.VenueActRoom.RoomOrderDetail)
    Observable<Result<RoomOrderBean>> getRoomOrderDetail(@Query("id") String id);
}
