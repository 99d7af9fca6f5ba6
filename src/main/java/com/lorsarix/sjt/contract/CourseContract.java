/*
 * Contracts for online courses. The Model views, lists, fetches, collects and uncollects courses,
 * and lists class hours and suggested courses. Several view interfaces each take the envelopes of
 * one screen.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.CourseListBean;
import com.lorsarix.sjt.model.bean.GuessCourseListBean;
import com.lorsarix.sjt.model.bean.ViewCourseBean;

import io.reactivex.Observable;

/**
 * @description
 *      课程契约类
 */

public interface CourseContract {
    interface Model extends IBaseModel{

        Observable<Result<ViewCourseBean>> viewCourse(String majorId);

        /**
         * Paging comes first, as ints, followed by the category, date, time and keyword filters as
         * strings.
         */
        Observable<ListResult<CourseListBean>> getOnlineCourseList(int page,int taps,String categoryString,String dateString,
                                                                   String timeString,String keywordString);

        Observable<Result<CourseListBean>> getOnlineCourseDetailById(String MajorId);

        Observable<Result> collectCourse(String MajorId);

        Observable<Result> unCollectCourse(String MajorId);

        /**
         * The int type selects which class list is returned for the course id.
         */
        Observable<ListResult<GuessCourseListBean>> getOnlineCourseClassById(String MajorId,int type);

        Observable<ListResult<GuessCourseListBean>> getGuessYouLikeClassList();
    }

    /**
     * Empty marker view that adds nothing to IBaseView.
     */
    interface View extends IBaseView{}

    /**
     * onError lets the list screen handle a failed load.
     */
    interface CourseListView extends IBaseView{
        void dealWithOnlineCourseList(ListResult<CourseListBean> courseListBeanListResult);
        void onError();
    }

    /**
     * The detail screen receives class hours, suggestions, the course, the collect replies and the
     * view reply, each through its own callback.
     */
    interface CourseDetailView extends IBaseView{
        void dealWithClassHourList(ListResult<GuessCourseListBean> guessCourseListBeanListResult);
        void dealWithGuessYouLikeCourseList(ListResult<GuessCourseListBean> courseListBeanListResult);
        void dealWithOnlineCourseDetail(Result<CourseListBean> courseListBeanResult);
        void dealWithOnlineCourseCollect(Result author3Result);
        void dealWithOnlineUnCourseUnCollect(Result author2Result);
        void dealWithViewOnlineCourseViewResult(Result<ViewCourseBean> viewCourseBeanResult);
    }

    /**
     * Class hour screen that needs only the class hour list callback.
     */
    interface CourseClassHoureView extends IBaseView{
        void dealWithClassHourList(ListResult<GuessCourseListBean> guessCourseListBeanListResult);
    }
}
