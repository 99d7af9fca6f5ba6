/*
 * Drives a course detail screen: each public method sends one model request and forwards its
 * success result to the matching dealWith callback on the view. The requests do not depend on one
 * another, so the view may issue them in any order. Every method returns silently when there is no
 * model, registers its subscription with addSubscribe, and discards a result that arrives after
 * mView is cleared. Failures are left to BaseSubscriber, which is given the view.
 */
package com.lorsarix.sjt.ui.course.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.CourseContract;
import com.lorsarix.sjt.model.CourseModel;
import com.lorsarix.sjt.model.bean.CourseListBean;
import com.lorsarix.sjt.model.bean.GuessCourseListBean;
import com.lorsarix.sjt.model.bean.ViewCourseBean;

public class CourseDetailPresenter extends BasePresenter<CourseContract.CourseDetailView, CourseContract.Model> {
    /**
     * Uses a new CourseModel; the two-argument constructor lets a caller supply its own model
     * instead.
     */
    public CourseDetailPresenter(CourseContract.CourseDetailView view) {
        super(view);
        mModel = new CourseModel();
    }

    public CourseDetailPresenter(CourseContract.CourseDetailView view, CourseContract.Model model) {
        super(view, model);
    }

    /**
     * Fetches one course by id. The view receives the whole Result wrapper rather than the
     * unwrapped bean.
     */
    public void getOnlineCourseDetailById(String id) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getOnlineCourseDetailById(id)
                .subscribeWith(new BaseSubscriber<Result<CourseListBean>>(mView) {
                    @Override
                    public void onNext(Result<CourseListBean> courseDetailBeanResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithOnlineCourseDetail(courseDetailBeanResult);
                    }
                }));
    }

    /**
     * Same request and callback shape as CourseClassHourPresenter.getClassHourList, delivered here
     * to the detail view; currentPager selects the page.
     */
    public void getClassHourList(String id, int currentPager) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getOnlineCourseClassById(id, currentPager)
                .subscribeWith(new BaseSubscriber<ListResult<GuessCourseListBean>>(mView) {
                    @Override
                    public void onNext(ListResult<GuessCourseListBean> guessCourseListBeanListResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithClassHourList(guessCourseListBeanListResult);
                    }
                }));
    }

    /**
     * Sends no course id, so the suggestion list depends only on what the model returns.
     */
    public void getGuessYouLikeClassList() {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getGuessYouLikeClassList()
                .subscribeWith(new BaseSubscriber<ListResult<GuessCourseListBean>>(mView) {
                    @Override
                    public void onNext(ListResult<GuessCourseListBean> onlineCourseListBeanListResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithGuessYouLikeCourseList(onlineCourseListBeanListResult);
                    }
                }));
    }

    /**
     * Collect and uncollect use a raw Result with no payload type. Each reports to its own
     * callback, so the view can tell which action finished.
     */
    public void collectOnlineCourse(String id) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.collectCourse(id)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithOnlineCourseCollect(result);
                    }
                }));
    }

    public void unCollectOnlineCourse(String id) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.unCollectCourse(id)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithOnlineUnCourseUnCollect(result);
                    }
                }));
    }

    /**
     * Sends the viewCourse request for the id and hands its ViewCourseBean result to
     * dealWithViewOnlineCourseViewResult.
     */
    public void viewOnlineCourse(String id) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.viewCourse(id)
                .subscribeWith(new BaseSubscriber<Result<ViewCourseBean>>(mView) {
                    @Override
                    public void onNext(Result<ViewCourseBean> viewCourseBeanResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithViewOnlineCourseViewResult(viewCourseBeanResult);
                    }
                }));
    }
}
