package com.lorsarix.sjt.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用的Fragment页面适配器
 * It keeps the caller's lists, not copies: callers fill them after setAdapter and then call
 * notifyDataSetChanged.
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    /**
     * A page without a title (no list, or fewer titles than pages) has none.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (titleList == null || position >= titleList.size()) {
            return null;
        }
        return titleList.get(position);
    }
}
