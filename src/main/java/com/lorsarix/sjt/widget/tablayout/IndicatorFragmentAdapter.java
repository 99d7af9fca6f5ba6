/*
 * Supplies fragments and page titles to a ViewPager and keeps a TabPageIndicator in step with
 * them. The page count comes from the entity list and the pages come from the fragment list, so
 * both lists need matching sizes. init copies the titles again whenever the entities change.
 * notifyDataSetChanged first records the page count. It then lets the pager refresh, and
 * getItemPosition answers POSITION_NONE that many times so existing pages are rebuilt. Last, it
 * rebuilds the indicator's tabs.
 */
package com.lorsarix.sjt.widget.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定TabPageIndicator的Fragment适配器, 数据变化时通知TabPageIndicator刷新
 */
public class IndicatorFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Per instance, so each init() replaces only the titles this adapter returns.
     */
    private String[] mTitles = null;// 标题名
    private List<Fragment> mFragments = new ArrayList<Fragment>();// Fragment集合
    /**
     * Its notifyDataSetChanged is called on every refresh, so it must be set by the time any
     * refresh happens.
     */
    public TabPageIndicator mIndicator; // 底部Indicator title
    private List<TabEntity> mTabObject;// Tab实体
    private FragmentManager mFm;
    private int mChildCount = 0;

    // 构造函数
    public IndicatorFragmentAdapter(FragmentManager fm, List<TabEntity> tabObjects, TabPageIndicator mIndicator, List<Fragment> fragments) {
        super(fm);
        this.mFm = fm;
        this.mFragments = fragments;
        this.mIndicator = mIndicator;
        this.mTabObject = tabObjects;
        init();
    }

    public void setTabObject(List<TabEntity> tabObjects) {
        this.mTabObject = tabObjects;
        init();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Must be set before super.notifyDataSetChanged, because the pager calls getItemPosition
        // for its current pages during that call.
        mChildCount = getCount();
        super.notifyDataSetChanged();
        mIndicator.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新后的前mChildCount次返回POSITION_NONE, 使现有页面重新创建
        if ( mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public void setTabEntity(List<TabEntity> categoriesList, List<Fragment> fragments) {
        mTabObject = categoriesList;
        mFragments = fragments;
        init();
        notifyDataSetChanged();
    }

    /**
     * Every entity and its title must be non-null here, since getTitle().toString() is called on
     * each.
     */
    private void init() {
        int length = mTabObject.size();
        mTitles = new String[length];
        for (int i = 0; i < mTabObject.size(); i++) {
            mTitles[i] = mTabObject.get(i).getTitle().toString();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTabObject.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = mFragments.get(position);
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps positions past the end: with 3 titles, position 4 gets title 1.
        return mTitles[position % mTitles.length];
    }
}
