/*
 * Screen that shows a BookFragment, handed to the container base class through getFragment.
 */
package com.lorsarix.sjt.ui.book;

import android.support.v4.app.Fragment;

import com.lorsarix.sjt.base.BaseFragmentContainerActivity;

public class MainBookActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment() {
        return new BookFragment();
    }
}
