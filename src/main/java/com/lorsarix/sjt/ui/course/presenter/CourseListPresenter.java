/*
 * Requests one page of online courses with optional filters and hands that page to the list view.
 * Unlike the other course presenters, it also overrides onError to call the view's onError after
 * the base handling. The list activity relies on that call to roll back its page counter and mark
 * load-more as failed.
 */
package com.lorsarix.sjt.ui.course.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.CourseContract;
import com.lorsarix.sjt.model.CourseModel;
import com.lorsarix.sjt.model.bean.CourseListBean;

public class CourseListPresenter extends BasePresenter<CourseContract.CourseListView, CourseContract.Model> {
    public CourseListPresenter(CourseContract.CourseListView view) {
        super(view);
        mModel = new CourseModel();
    }

    public CourseListPresenter(CourseContract.CourseListView view, CourseContract.Model model) {
        super(view, model);
    }

    /**
     * Arguments are passed through unchanged. The type-search screen sends empty strings for the
     * title and both dates, so it filters by courseType alone.
     */
    public void getOnlineCourseList(int currentPage, int pageSize, String title, String courseType, String startDate, String endDate) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getOnlineCourseList(currentPage, pageSize, title, courseType, startDate, endDate)
                .subscribeWith(new BaseSubscriber<ListResult<CourseListBean>>(mView) {
                    @Override
                    public void onNext(ListResult<CourseListBean> onlineCourseListBeanListResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithOnlineCourseList(onlineCourseListBeanListResult);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super runs first, so the base subscriber's error handling happens before
                        // the view is told.
                        super.onError(t);
                        if (mView != null) {
                            mView.onError();
                        }
                    }
                }));
    }
}
