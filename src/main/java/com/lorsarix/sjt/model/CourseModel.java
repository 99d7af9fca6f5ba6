/*
 * Backs the online-course contract with CourseApi. Each method builds a proxy from the inherited
 * mRetrofitClient, calls one endpoint with its arguments unchanged and composes the shared network
 * transformer, returning the Observable for the caller to subscribe. No state is kept, so list,
 * detail, class, view and favourite calls can come in any order.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.CourseApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.CourseContract;
import com.lorsarix.sjt.model.bean.CourseListBean;
import com.lorsarix.sjt.model.bean.GuessCourseListBean;
import com.lorsarix.sjt.model.bean.ViewCourseBean;

import io.reactivex.Observable;

/**
 * <p>类描述：在线课程——model层</p>
 */

public class CourseModel extends BaseModel implements CourseContract.Model{

    /**
     * Arguments are forwarded in declared order. title, courseType, startDate and endDate are
     * Strings side by side, so swapping two compiles but sends the wrong filters.
     */
    @Override
    public Observable<ListResult<CourseListBean>> getOnlineCourseList(int page, int pageSize, String title, String courseType, String startDate, String endDate) {
        CourseApi api=mRetrofitClient.getRetrofit().create(CourseApi.class);
        return api.getOnlineCourseList(page, pageSize, title, courseType, startDate, endDate)
                .compose(RxTransformer.<ListResult<CourseListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<CourseListBean>> getOnlineCourseDetailById(String id) {
        CourseApi api=mRetrofitClient.getRetrofit().create(CourseApi.class);
        return api.getOnlineCourseDetailById(id)
                .compose(RxTransformer.<Result<CourseListBean>>getNetworkObservaleTransformer());
    }

    /**
     * Lists the classes of one course by coursesId; only page is passed, so no page size is set
     * here.
     */
    @Override
    public Observable<ListResult<GuessCourseListBean>> getOnlineCourseClassById(String coursesId, int page) {
        CourseApi api=mRetrofitClient.getRetrofit().create(CourseApi.class);
        return api.getOnlineCourseClassById(coursesId, page)
                .compose(RxTransformer.<ListResult<GuessCourseListBean>>getNetworkObservaleTransformer());
    }


    /**
     * Takes no parameters and yields GuessCourseListBean items, the same item type as
     * getOnlineCourseClassById.
     */
    @Override
    public Observable<ListResult<GuessCourseListBean>> getGuessYouLikeClassList() {
        CourseApi api=mRetrofitClient.getRetrofit().create(CourseApi.class);
        return api.getGuessYouLikeClassList()
                .compose(RxTransformer.<ListResult<GuessCourseListBean>>getNetworkObservaleTransformer());
    }

    /**
     * Returns a ViewCourseBean for id, a different type from the CourseListBean that
     * getOnlineCourseDetailById returns.
     */
    @Override
    public Observable<Result<ViewCourseBean>> viewCourse(String id) {
        CourseApi api=mRetrofitClient.getRetrofit().create(CourseApi.class);
        return api.viewCourse(id)
                .compose(RxTransformer.<Result<ViewCourseBean>>getNetworkObservaleTransformer());
    }

    /**
     * collectCourse and unCollectCourse differ only in the endpoint called; both return a raw
     * Result.
     */
    @Override
    public Observable<Result> collectCourse(String id) {
        CourseApi api=mRetrofitClient.getRetrofit().create(CourseApi.class);
        return api.collectCourse(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> unCollectCourse(String id) {
        CourseApi api=mRetrofitClient.getRetrofit().create(CourseApi.class);
        return api.unCollectCourse(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }
}
