/*
 * Builds the online course screen as a two-tab pager whose second tab only opens a web course page
 * in CourseWebActivity. Selecting that tab launches the web screen. When the user leaves it,
 * CourseWebActivity posts a CourseSearchEvent, which this activity listens for on RxBus to switch
 * the pager back to the first tab. The bus subscription is created in initViews and removed in
 * onDestroy.
 */
package com.lorsarix.sjt.ui.course;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.CourseSearchEvent;

import com.lorsarix.sjt.base.mvp.BaseTitleTabCourseListActivity;
import com.lorsarix.sjt.model.bean.SelectTypeBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OnlineCourseActivity extends BaseTitleTabCourseListActivity {

  private Disposable mActAnnounceSearchDisposable;

  @Override
  protected void initViews() {
    super.initViews();
    tv_retrieve.setVisibility(View.GONE);
    subscribeEvents();
  }

  @Override
  protected void initTabStyles(TabLayout tabLayout) {
    super.initTabStyles(tabLayout);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    tabLayout.setTabIndicatorFullWidth(false);
  }

  @Override
  protected void initVpFragments(List<SelectTypeBean> selectTypeBeanList) {
    // The tabs are fixed: the first is a course list for an entry with an empty value, and the
    // second is a web fragment.
    SelectTypeBean selectTypeBean = new SelectTypeBean("全部", "");
    fragments.add(OnlineCourseListFragment.getInstance(selectTypeBean));
    fragments.add(new OnlineCourseWebFragment());
    // The first page is selected before the listener is attached, so the initial selection does
    // not open the web screen.
    vpFragments.setCurrentItem(0);
    vpFragments.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        if(position==0){
          vpFragments.setCurrentItem(0);
        }else{
          Bundle bundle = new Bundle();
          bundle.putString("webUrl","http://www.course-site.example/course/course/list");
          bundle.putString("webTitle","特色视频");
          goPage(CourseWebActivity.class, bundle);
        }

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  public void onError() {
  }
  /**
   * 订阅RxBus事件
   */
  private void subscribeEvents() {
    // The disposable is built only once, but it is handed to RxBus on every call; here that
    // happens once, from initViews.
    if (mActAnnounceSearchDisposable == null) {
      mActAnnounceSearchDisposable = RxBus.getDefault().toObservable(CourseSearchEvent.class)
          .subscribeWith(new RxBusResultDisposable<CourseSearchEvent>() {
            @Override
            protected void onEvent(CourseSearchEvent courseSearchEvent) throws Exception {
              if (courseSearchEvent != null) {
                vpFragments.setCurrentItem(0); // 回到第一页
              }
            }
          });
    }
    RxBus.getDefault().add(mActAnnounceSearchDisposable);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    RxBus.getDefault().remove(mActAnnounceSearchDisposable);
  }
}
