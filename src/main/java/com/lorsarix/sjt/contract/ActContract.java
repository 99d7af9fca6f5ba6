/*
 * Contracts for the activity feature. One Model returns Rx Observables for activity detail, rules,
 * ordering, collecting, contacts, user info and lists. Several view interfaces each receive the
 * replies that one screen needs, and each also inherits the IBaseView feedback calls. Every view
 * callback takes the reply envelope as it is, not just its data, so the code and msg fields reach
 * the screen.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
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
 * @description
 *      活动契约类
 */

public interface ActContract {
    interface Model extends IBaseModel{

        /**
         * peopleType is an int passed along with the string id; the reply is one activity wrapped
         * in Result.
         */
        Observable<Result<ActListBean>> getActivityDetail(String id,int peopleType);

        Observable<Result<ValidateRuleBean>> getActivityCheckTicketRule();

        Observable<Result<ActivityNeedKnownBean>> getActivityNeedKnown(String majorId);

        /**
         * Returns the raw ResponseBody instead of a typed envelope, so the receiver must parse the
         * time list itself; it pairs with dealWithActTimeList.
         */
        Observable<ResponseBody> getActivityOrderTimeList(String fixId);

        /**
         * Uses the raw Result type, so data has no declared type and callers rely mainly on code
         * and msg.
         */
        Observable<Result> collectAct(String id);

        Observable<Result> unCollectAct(String id);

        Observable<Result<ActOrderDetailBean>> getActivityOrderDetail(String fixId);

        /**
         * Takes the order id as an int, whereas the other order calls take string ids.
         */
        Observable<Result> confirmActivityOrder(int orderId);

        Observable<Result<ActOrderBean>> submitActivityOrder(String fixId);

        /**
         * Filters are passed as strings and paging as page and pageSize, and the reply is a
         * ListResult of activities.
         */
        Observable<ListResult<ActListBean>> getActivityList(String titleTab,String addressTab,String bookDate,
                                                            String categoryId,String keyword, String activityCategory,
                                                            String sortType, int page, int pageSize);

        Observable<Result<UserBean>> getUserInfo(int userId);

        Observable<ListResult<ContactBean>> getMyContactList();

        Observable<Result<RoomOrderBean>> getRoomOrderDetail(String majorId);

        Observable<Result> addContact(String fixId);

        Observable<Result<ContactBean>> getContactDetail(String majorId);

        Observable<ListResult<OrderTicketBean>> getContactListInActivityOrder(String fixId);

        Observable<ListResult<ActListBean>> getHotActList();
    }

    /**
     * Detail screen callbacks: the activity itself, plus the collect and uncollect replies.
     */
    interface ActDetailView extends IBaseView{
        void dealWithActDetail(Result<ActListBean> actListBean);

        void dealWithActCollect(Result author3Result);

        void dealWithActUnCollect(Result author2Result);
    }

    interface AddContactView extends IBaseView{
        void dealWithAddContact(Result addResult);
    }

    /**
     * Receives the room order detail, the activity order detail and the ticket validation rule as
     * separate replies.
     */
    interface ActOrderDetailView extends IBaseView{
        void dealWithOrderDetail(Result<RoomOrderBean> roomOrderBeanResult);

        void dealWithActOrderDetail(Result<ActOrderDetailBean> actOrderDetailBeanResult);

        void dealWithActOrderValidate(Result<ValidateRuleBean> validateRuleBeanResult);
    }

    /**
     * Confirmation screen callbacks: order detail, the confirm reply, ticket entries as a list,
     * and the activity rules.
     */
    interface ActOrderConfirmView extends IBaseView{
        void dealWithOrderDetail(Result<RoomOrderBean> roomOrderBeanResult);

        void dealWithActOrderConfirm(Result roomOrderBeanResult);

        void dealWithTicketInfo(ListResult<OrderTicketBean> validateRuleBeanListResult);

        void dealWithActOrderRule(Result<ActivityNeedKnownBean> validateRuleBeanResult);
    }

    /**
     * Submission screen callbacks. The time list arrives as a raw ResponseBody, and the other
     * callbacks receive typed envelopes.
     */
    interface ActOrderSubmitView extends IBaseView{

        void dealWithActContactList(ListResult<ContactBean> contactBeanListResult);

        void dealWithActTimeList(ResponseBody timeList);

        void dealWithUserInfo(Result<UserBean> userBeanResult);

        void dealWithActOrderSubmit(Result<ActOrderBean> actOrderIdBeanResult);
    }

    /**
     * Adds onError so a list screen can react to a failed load, beyond the IBaseView feedback.
     */
    interface ActOrderListView extends IBaseView{
        void dealWithActOrderList(ListResult<ActListBean> actListBeanListResult);
        void onError();
    }

    interface HotActListView extends IBaseView{
        void dealWithHotActivityList(ListResult<ActListBean> actListBeanListResult);
    }
}
