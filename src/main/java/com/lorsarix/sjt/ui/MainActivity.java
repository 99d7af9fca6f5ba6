/*
 * Shows the app's five main tabs in a pager and keeps the bottom indicator, the tab entries and
 * the fragment list aligned by index, 0 to 4. initViews builds the tab entries from parallel
 * arrays, creates the fragments in the same order, then wires adapter, pager and indicator,
 * opening on the openTab extra. Selecting the last tab asks IsLoginPresenter to check the login;
 * dealWithIsLogin then either shows that tab or opens login. EventBus events switch tabs from
 * elsewhere, and Back sends the task to the background.
 */
package com.lorsarix.sjt.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.lorsarix.SmartBarUtils;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseActivity;
import com.lorsarix.sjt.base.CommBizEvent;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceFragment;
import com.lorsarix.sjt.ui.book.BookFragment;
import com.lorsarix.sjt.ui.dynamics.DynamicsFragment;
import com.lorsarix.sjt.ui.home.HomeFragment;
import com.lorsarix.sjt.ui.mine.MineFragment;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.widget.tablayout.IndicatorFragmentAdapter;
import com.lorsarix.sjt.widget.tablayout.TabChangeListener;
import com.lorsarix.sjt.widget.tablayout.TabEntity;
import com.lorsarix.sjt.widget.tablayout.TabPageIndicator;
import com.lorsarix.sjt.widget.tablayout.ViewPagerCompat;
import com.lorsarix.xutil.data.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements UserContract.IsLoginView {

    //  底部栏分别为：首页、文化资讯，、活动预告、全民阅读、我的
    public static final int TAB_HOME = 0;
    public static final int TAB_DYNAMICS = 1;
    public static final int TAB_ANNOUNCEMENT = 2;
    public static final int TAB_BOOK = 3;
    public static final int TAB_MINE = 4;

    /**
     * tabTitle, tabIcon and tabUnSelectIcon are read by the same index in initTabs, so they must
     * keep equal length and the order of the TAB_ constants.
     */
    public static String[] tabTitle = {"首页", "文化资讯", "活动预告", "全民阅读", "我的"};
    public static int[] tabIcon = {R.drawable.main_tab_ic_home_selected, R.drawable.main_tab_ic_community_selected, R.drawable.main_tab_ic_activity_selected
            , R.drawable.main_tab_ic_book_selected, R.drawable.main_tab_ic_mine_selected};
    public static int[] tabUnSelectIcon = {R.drawable.main_tab_ic_home, R.drawable.main_tab_ic_community, R.drawable.main_tab_ic_activity
            , R.drawable.main_tab_ic_book, R.drawable.main_tab_ic_mine};
    private TabPageIndicator mTabIndicator;
    private ViewPagerCompat mViewPage;
    private List<TabEntity> mTabs = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private IndicatorFragmentAdapter mAdapter;
    private int selectTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initIntentData(Intent intent) {
        if (null != intent) {
            // A missing extra falls back to 0, the home tab.
            selectTab = intent.getIntExtra("openTab", 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void initViews() {
        this.mTabIndicator = findViewById(R.id.tab_indicator);
        this.mViewPage = findViewById(R.id.vp_main);
        mViewPage.setViewTouchMode(true);
        // loadFragment hands mTabs and mFragments to the adapter, so both lists must be filled
        // before it runs.
        initTabs();
        initFragments();
        loadFragment();

        // On API 23 and later the status bar is made transparent and set light; earlier versions
        // use the translucent variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SmartBarUtils.transparencyStatusBar(this);
            SmartBarUtils.setLightStatusBar(getWindow(), true);
        } else {
            // 透明状态栏 setStatusBar
            SmartBarUtils.translucentStatusBar(this, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // Re-reads openTab on each new intent, so an intent without the extra jumps back to
            // tab 0; the null check skips the switch if views are not built yet.
            selectTab = intent.getIntExtra("openTab", 0);
            if (null != mTabIndicator) {
                mTabIndicator.setCurrentItem(selectTab);
            }
        }
    }

    private void initTabs() {
        // Appends to mTabs without clearing it, so a second call would double the entries;
        // refreshTab allocates a new list first.
        for (int i = 0; i < tabTitle.length; i++) {
            TabEntity tabObject = new TabEntity(tabTitle[i], tabIcon[i], tabUnSelectIcon[i],
                    R.color.tab_text_select_color, R.color.tab_text_color);
            mTabs.add(tabObject);
        }
    }

    private void initFragments() {
        mFragments.clear();
        HomeFragment homeFragment = new HomeFragment();
        DynamicsFragment dynamicsFragment = new DynamicsFragment();
        BookFragment bookFragment = new BookFragment();
        ActAnnounceFragment actAnnounceFragment = new ActAnnounceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("codeTypeId", 56);
        bundle.putInt("typeSelectIndex", 7);
        actAnnounceFragment.setArguments(bundle);
        MineFragment mineFragment = new MineFragment();
        // The add order must match the TAB_ constants, because switchAndShowAndSwitchFragments
        // casts index 1 to DynamicsFragment and index 2 to ActAnnounceFragment; reordering would
        // throw ClassCastException.
        mFragments.add(homeFragment);
        mFragments.add(dynamicsFragment);
        mFragments.add(actAnnounceFragment);
        mFragments.add(bookFragment);
        mFragments.add(mineFragment);
    }


    private void loadFragment() {
        mAdapter = new IndicatorFragmentAdapter(getSupportFragmentManager(), mTabs, mTabIndicator, mFragments);
        mViewPage.setAdapter(mAdapter);
        // A limit of 5 with five pages keeps every page's fragment alive instead of recreating it
        // on swipes.
        mViewPage.setOffscreenPageLimit(5);
        mViewPage.setCurrentItem(selectTab);
        mViewPage.addOnPageChangeListener(new TabChangeListener(position -> {
            switch (position) {
                // Page 4 is the mine tab; each time it is selected a login check runs, and
                // dealWithIsLogin receives the answer.
                case 4:
                    //判断是否登录
                    if(presenter != null){
                        presenter.isLogin();
                    }
                    break;
                default:
                    break;
            }
        }));
        mTabIndicator.setViewPager(mViewPage, selectTab);
        mTabIndicator.setTabObjects(mTabs);
        mTabIndicator.notifyDataSetChanged();
    }

    /**
     * Sets the status bar for the target tab, tells tab 1 or 2 which inner entry to select, then
     * moves the indicator. isIndex true selects entry 0; false selects 2 in the dynamics tab or 7
     * in the announcement tab. Tabs 3 and 4 only switch and leave the status bar as it was.
     */
    public void switchAndShowAndSwitchFragments(boolean isIndex, int showIndex) {
        if (showIndex == 0) {
            SmartBarUtils.setLightStatusBar(getWindow(), true);
        } else if (showIndex == 2) {
            SmartBarUtils.setLightStatusBar(getWindow(), false);
            if(isIndex){
                ((ActAnnounceFragment)mFragments.get(2)).updateSlected(0);
            }else {
                ((ActAnnounceFragment)mFragments.get(2)).updateSlected(7);
            }
        } else if (showIndex == 1) {
            SmartBarUtils.setLightStatusBar(getWindow(), false);
            if(isIndex){
                ((DynamicsFragment)mFragments.get(1)).updateSlected(0);
            }else {
                ((DynamicsFragment)mFragments.get(1)).updateSlected(2);
            }
        }
        mTabIndicator.setCurrentItem(showIndex);
    }
    /**
     * Created when the activity object is constructed, so it already exists before onCreate and
     * before the page listener can fire.
     */
    IsLoginPresenter presenter = new IsLoginPresenter(this);
    @Override
    public void dealWithIsLogin(Result result) {
        // If logged in, show tab 4; showIndex 4 matches no branch, so only the indicator moves.
        // Otherwise open LoginActivity with a redirect back to the mine tab and blank the stored
        // sessionId.
        if (result.isRightData()) {
            switchAndShowAndSwitchFragments(true, 4);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("redirectUrl", "sjt://main?tab=mine");
            goPage(LoginActivity.class, bundle);
            SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptEvent(CommBizEvent event) {
        // A book event with content submit opens tab 3; any delegent event opens tab 1 with
        // isIndex false, so the dynamics tab selects entry 2.
        if (event.key.equals("book") && event.content.equals("submit")) {
            switchAndShowAndSwitchFragments(true, 3);
        } else if (event.key.equals("delegent")) {
            switchAndShowAndSwitchFragments(false, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes Back and moves the task behind others instead of finishing; with false this
            // only takes effect when the activity is the task root.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds tabs and fragments into new lists, then hands them to the adapter and indicator;
     * new lists are needed because initTabs only appends.
     */
    private void refreshTab() {
        mTabs = new ArrayList<>();
        mFragments = new ArrayList<Fragment>();
        initTabs();
        initFragments();
        mAdapter.setTabEntity(mTabs, mFragments);
        mTabIndicator.setTabObjects(mTabs);
        mTabIndicator.notifyDataSetChanged();
    }
}
