/*
 * Declares a BaseFragment whose layout id is 0 and whose view and intent setup hooks do nothing.
 */
package com.lorsarix.sjt.ui.course;

import android.view.View;

import com.lorsarix.sjt.base.BaseFragment;

public class OnlineCourseSearchFragment extends BaseFragment {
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
