/*
 * Supplies a new ActAnnounceFragment whenever the base fragment-container activity asks for its
 * content fragment.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.support.v4.app.Fragment;

import com.lorsarix.sjt.base.BaseFragmentContainerActivity;

public class MainActAnnounceActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment() {
        return new ActAnnounceFragment();
    }
}
