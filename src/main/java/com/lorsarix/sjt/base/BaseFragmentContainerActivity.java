/*
 * Activity base that inflates a single-container layout and, in initViews, adds the fragment
 * returned by the subclass's getFragment() into that container through the support
 * FragmentManager.
 */
package com.lorsarix.sjt.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.xutil.app.FragmentUtils;

public abstract class BaseFragmentContainerActivity extends BaseActivity {
    @BindView(R.id.fl_fragment_container)
    FrameLayout flFragmentContainer;

    protected abstract Fragment getFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_fragment_container;
    }

    @Override
    protected void initViews() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // Runs from BaseActivity.onCreate after binding and initIntentData, so getFragment can use
        // the intent data.
        FragmentUtils.add(mFragmentManager, getFragment(), R.id.fl_fragment_container);
    }
}
