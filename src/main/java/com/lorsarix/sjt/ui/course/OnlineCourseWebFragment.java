package com.lorsarix.sjt.ui.course;

import android.view.View;

import com.lorsarix.sjt.base.BaseFragment;

/**
 * 在线课程的第二页（特色视频）。The page itself stays empty: selecting it makes
 * OnlineCourseActivity open CourseWebActivity, which posts a CourseSearchEvent on exit that moves
 * the pager back to the first page. Layout id 0 gives the default empty view.
 */
public class OnlineCourseWebFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected void initIntentData() {

    }
}
