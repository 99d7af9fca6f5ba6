/*
 * Shows a tabbed list of culture map resources in one of three modes, chosen by the
 * typeSelectIndex extra that start() puts in the intent. initIntentData stores that mode in
 * selectIndex. initViews, initTitleBar and initVpFragments all branch on selectIndex, so they
 * depend on initIntentData having run first. initVpFragments turns the category list into
 * ViewPager pages, and each page gets a resourcesType argument of "1", "2" or "3" for its mode. In
 * the intangible heritage mode, a title bar action checks login through IsLoginPresenter. The
 * answer comes back in dealWithIsLogin, which opens either the upload form or the login page.
 */
package com.lorsarix.sjt.ui.culture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorsarix.sjt.base.BaseFragment;
import com.lorsarix.sjt.base.BaseTitleTabListActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.home.FyUploadActivity;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.util.CrashUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

public class CultureMapActivity extends BaseTitleTabListActivity implements UserContract.IsLoginView {

    /**
     * Mode: 1 shows cultural relics, 2 shows intangible heritage, and any other value shows
     * cultural facilities.
     */
    private int selectIndex;

    /**
     * Created only in mode 2, when the title action is added, so it stays null in the other modes;
     * onDestroy checks for that.
     */
    IsLoginPresenter isLoginPresenter;

    public static void start(Context context, int codeTypeId, int selectIndex) {
        if (context == null) {
            return;
        }

        // When there is no network, the helper handles it and returns true, and then the activity
        // is not started.
        if (CrashUtils.toNoNetWordPage(context)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("codeTypeId", codeTypeId);
        // Both values travel as intent extras, but only typeSelectIndex is read back in this
        // class.
        bundle.putInt("typeSelectIndex", selectIndex);
        Intent intent = new Intent(context, CultureMapActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        // Defaults to 0, the cultural facilities mode, when the extra is absent.
        selectIndex = intent.getIntExtra("typeSelectIndex", 0);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Relics and facilities have several categories, so the tab strip is shown; intangible
        // heritage has a single page, so the tabs are hidden.
        if (selectIndex == 1) {
            titleBar.setTitle("文物");
            tlTabs.setVisibility(View.VISIBLE);
        } else if (selectIndex == 2) {
            titleBar.setTitle("非遗");
            tlTabs.setVisibility(View.GONE);
        } else {
            titleBar.setTitle("文化设施");
            tlTabs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Only the intangible heritage mode gets the declare action. Tapping it asks the presenter
        // for the login state, and the answer arrives in dealWithIsLogin.
        if (selectIndex == 2) {
            isLoginPresenter = new IsLoginPresenter(this);
            titleBar.addAction(new TitleBar.Action() {
                @Override
                public String getText() {
                    return "申报非遗";
                }

                @Override
                public int getDrawable() {
                    return 0;
                }

                @Override
                public void performAction(View view) {
                    isLoginPresenter.isLogin();
                }

                @Override
                public int leftPadding() {
                    return 0;
                }

                @Override
                public int rightPadding() {
                    return 0;
                }
            });
        }
    }

    @Override
    public void onError() {

    }

    @Override
    protected void initVpFragments(List<SelectTypeBean> selectTypeBeans) {
        BaseFragment fragment;
        int count = selectTypeBeans.size();

        // Facilities mode: each category becomes one page with resourcesType "1". codeValue "4"
        // gets a venue list, "5" gets the hot fragment, and any other code gets the plain list.
        if (selectIndex == 0) {
            if (count > 0) {
                for (SelectTypeBean selectTypeBean : selectTypeBeans) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("typeSelectBean", selectTypeBean);
                    bundle.putString("resourcesType", "1");
                    if (StringUtils.equals(selectTypeBean.codeValue, "4")) {
                        fragment = new CultureMapVenueListFragment();
                    } else if (StringUtils.equals(selectTypeBean.codeValue,"5")) {
                        fragment = new CultureMapHotFragment();
                    }else {
                        fragment = new CultureMapListFragment();
                    }
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                // Clamps the stored tab index to the page count; for example, with 3 categories an
                // index of 3 or more opens page 0.
                if (getTabSelectIndex() >= count) {
                    vpFragments.setCurrentItem(0);
                } else {
                    vpFragments.setCurrentItem(getTabSelectIndex());
                }
                if (selectIndex == 1) {
                    vpFragments.setCurrentItem(0);
                }

            } else {
                ToastUtils.toast("内容为空");
            }
        } else if (selectIndex == 1) {
            // Relics mode: each category becomes a plain list page with resourcesType "2". The
            // final setCurrentItem(0) makes this mode always open on the first page.
            tlTabs.setVisibility(View.VISIBLE);
            for (SelectTypeBean selectTypeBean : selectTypeBeans) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("typeSelectBean", selectTypeBean);
                bundle.putString("resourcesType", "2");
                fragment = new CultureMapListFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            if (getTabSelectIndex() > count) {
                vpFragments.setCurrentItem(0);
            } else {
                vpFragments.setCurrentItem(getTabSelectIndex());
            }
            if (selectIndex == 1) {
                vpFragments.setCurrentItem(0);
            }
            vpFragments.setCurrentItem(0);
        } else if (selectIndex == 2) {
            // This mode does not use the category list; it builds one page from a fixed category
            // with code "3", matching resourcesType "3".
            tlTabs.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            bundle.putSerializable("typeSelectBean", new SelectTypeBean("非遗", "3"));
            bundle.putString("resourcesType", "3");
            fragment = new CultureMapListFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);

            vpFragments.setCurrentItem(0);

        }

    }

//申报非遗
    @Override
    public void dealWithIsLogin(Result result) {
        // If logged in, the upload form opens directly; otherwise the login page opens with a
        // redirect extra that leads back to the upload page.
        if (result.isRightData()) {
            goPage(FyUploadActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("redirectUrl", "sjt://goFyUpload");
            goPage(LoginActivity.class, bundle);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null in modes 0 and 1, because the presenter is only created in initTitleBar for mode 2.
        if (isLoginPresenter != null) {
            isLoginPresenter.onDestroy();
        }
    }

}
