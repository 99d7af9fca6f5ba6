/*
 * Supplies a new DynamicsFragment as the fragment this base container activity hosts.
 */
package com.lorsarix.sjt.ui.dynamics;

import android.support.v4.app.Fragment;

import com.lorsarix.sjt.base.BaseFragmentContainerActivity;

public class MainCommunityDynamicsListActivity extends BaseFragmentContainerActivity {

    @Override  protected Fragment getFragment() {
        return new DynamicsFragment();
    }
}
