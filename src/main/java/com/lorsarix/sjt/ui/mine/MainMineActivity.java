/*
 * Hosts a new MineFragment as the only fragment of a base container activity.
 */
package com.lorsarix.sjt.ui.mine;

import android.support.v4.app.Fragment;

import com.lorsarix.sjt.base.BaseFragmentContainerActivity;

public class MainMineActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment() {
        return new MineFragment();
    }
}
