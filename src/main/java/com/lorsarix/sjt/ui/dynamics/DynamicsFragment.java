/*
 * Shows the community-dynamics screen as a tab bar over a swipeable pager, with one list page per
 * dynamics type. initViews fills in the title bar, then asks TypeSelectPresenter for the type
 * list; dealWithTypeSelectList receives that list and builds the tabs, the DynamicsListFragment
 * pages and the pager adapter from it. The search button opens DynamicsSearchActivity directly.
 * dealWithIsLogin is the login-check callback: it opens search when the result is valid, and
 * otherwise sends the user to login. Both presenters are released in onDestroy.
 */
package com.lorsarix.sjt.ui.dynamics;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseFragment;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.TypeSelectContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.adapter.CommonPagerAdapter;
import com.lorsarix.sjt.ui.common.presenter.TypeSelectPresenter;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.display.BarUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区动态
 */
public class DynamicsFragment extends BaseFragment implements TypeSelectContract.View, UserContract.IsLoginView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_retrieve)
    TextView tvRetrieve;

    @BindView(R.id.tb_community)
    TabLayout tbCommunity;
    @BindView(R.id.vp_community)
    ViewPager vpCommunity;

    /**
     * Created in initViews and queried only once, with type code 17.
     */
    private TypeSelectPresenter typeSelectPresenter;
    /**
     * Pages and tab titles are filled in parallel in dealWithTypeSelectList, so index i in both
     * lists refers to the same type.
     */
    private List<Fragment> fragmentList;
    private List<String> titles;
    private IsLoginPresenter isLoginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_dynamics;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initViews(View rootView) {
        fragmentList = new ArrayList<>();
        titles = new ArrayList<>();

        initTitleBar();
        typeSelectPresenter = new TypeSelectPresenter(this);
        // The request is asynchronous; the answer arrives later in dealWithTypeSelectList, which
        // needs fragmentList and titles to exist already, so they are created above.
        typeSelectPresenter.getTypeSelectList(17);

        if(isLoginPresenter == null) {
            isLoginPresenter = new IsLoginPresenter(this);
        }

        tvRetrieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(DynamicsSearchActivity.class);
            }
        });

        // ViewPager keeps up to 10 pages on each side of the current one alive, so switching tabs
        // does not recreate their list fragments.
        vpCommunity.setOffscreenPageLimit(10);
    }


    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        if (getActivity() != null) {
            // The top padding pushes the toolbar content below the status bar, and the height adds
            // 48dp on top of it. For example, a 24px status bar plus 48dp at density 3 gives 24 +
            // 144 = 168px.
            toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);// 解决状态栏沉浸问题。
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            params.height = BarUtils.getStatusBarHeight() + DensityUtils.dip2px(48.0F);
        }
    }

    @Override
    public void dealWithTypeSelectList(int codeTypeId, Result<List<SelectTypeBean>> listResult) {
        //如果返回的时候，界面消失了，则不处理
        if (!isAdded()) {
            return;
        }
        // For each returned type, one tab and one list page are created in the same order. The
        // type is passed to the page as the "typeSelectBean" argument, which the page reads back
        // to pick its category.
        if (listResult != null && listResult.data.size() > 0) {
            for (SelectTypeBean bean : listResult.data) {
                titles.add(bean.nameCn);
                //TabLayout显示
                if (null != tbCommunity) {
                        DynamicsListFragment fragment = new DynamicsListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("typeSelectBean", bean);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                        tbCommunity.addTab(tbCommunity.newTab().setText(bean.nameCn));
                }
            }
            // The child fragment manager ties the nested list pages to this fragment's lifecycle.
            CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), fragmentList);
            pagerAdapter.setTitleList(titles);
            vpCommunity.setAdapter(pagerAdapter);
            // Linking the TabLayout to the pager keeps tab clicks and swipes in step. This is also
            // what lets updateSlected move the highlighted tab.
            tbCommunity.setupWithViewPager(vpCommunity);
            pagerAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.toast("内容为空");
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != typeSelectPresenter)
            typeSelectPresenter.onDestroy();
        if (null != isLoginPresenter) {
            isLoginPresenter.onDestroy();
        }
    }

    /**
     * Works only after dealWithTypeSelectList has set the adapter.
     */
    public void updateSlected(int index) {
        vpCommunity.setCurrentItem(index);
    }

    @Override
    public void dealWithIsLogin(Result result) {
        // A non-valid result is treated as not logged in. The search target is passed to login as
        // redirectUrl, and the stored sessionId is blanked.
        if (result.isRightData()) {
            goPage(DynamicsSearchActivity.class);
        } else {
            //去登录
            Bundle bundle = new Bundle();
            bundle.putString("redirectUrl", "sjt://dynamicsSearch");
            goPage(LoginActivity.class, bundle);
            SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
        }
    }
}
