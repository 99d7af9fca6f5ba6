/*
 * Loads one page of class hours for a course id through the model and passes the result to the
 * view's dealWithClassHourList. The view-only constructor creates a CourseModel, and the other
 * uses a supplied model. The request is registered with addSubscribe, and onNext drops the result
 * if the view is already gone.
 */
package com.lorsarix.sjt.ui.course.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.CourseContract;
import com.lorsarix.sjt.model.CourseModel;
import com.lorsarix.sjt.model.bean.GuessCourseListBean;

public class CourseClassHourPresenter extends BasePresenter<CourseContract.CourseClassHoureView, CourseContract.Model> {
    public CourseClassHourPresenter(CourseContract.CourseClassHoureView view) {
        super(view);
        mModel = new CourseModel();
    }

    public CourseClassHourPresenter(CourseContract.CourseClassHoureView baseView, CourseContract.Model model) {
        super(baseView, model);
    }

    /**
     * Returns without a request when no model is set. onError is not overridden here, so failures
     * get only the handling of BaseSubscriber, which is given the view.
     */
    public void getClassHourList(String id  ,int currentPager) {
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
}
