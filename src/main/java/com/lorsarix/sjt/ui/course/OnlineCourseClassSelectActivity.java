/*
 * Shows the class hours of one online course as a five-column grid of square tiles. The course id
 * and total hour count arrive in the intent, and the header shows the total. initInnerContentView
 * asks CourseClassHourPresenter for the list, which comes back through dealWithClassHourList. The
 * presenter is built with this activity as its view when the activity is constructed, and it is
 * shut down in onDestroy.
 */
package com.lorsarix.sjt.ui.course;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.CourseContract;
import com.lorsarix.sjt.model.bean.GuessCourseListBean;
import com.lorsarix.sjt.ui.course.presenter.CourseClassHourPresenter;
import com.lorsarix.sjt.widget.ClassHourHeader;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.Locale;

/**
 *
 * 线上课程课时选择 页
 *
 */
public class OnlineCourseClassSelectActivity extends BaseTitleActivity implements CourseContract.CourseClassHoureView {

  RecyclerView rvClassHour;
  ClassHourHeader hourHeader;
  String id;
  int totalClassHour;
  CourseClassHourPresenter courseClassHourPresenter = new CourseClassHourPresenter(this);


  @Override
  protected void initIntentData(Intent intent) {
    super.initIntentData(intent);
    if (intent != null) {
      id = intent.getStringExtra("id");
      // Missing extras leave id null and the total at 0, so the header then shows 0.
      totalClassHour = intent.getIntExtra("totalClassHour", 0);
    }
  }

  @Override
  protected void initTitleBar() {
    super.initTitleBar();
    titleBar.setTitle("课时选择");
  }

  @Override
  protected int getInnerContentViewId() {
    return R.layout.online_course_class_hour_content_view;
  }

  @Override
  protected void initInnerContentView() {
    rvClassHour = (RecyclerView) findViewById(R.id.rv_class_hour);
    hourHeader = (ClassHourHeader) findViewById(R.id.header);
    hourHeader.setTitle(String.format(Locale.CHINA, "共%d课时", totalClassHour));
    courseClassHourPresenter.getClassHourList(id, 1);
  }

  @Override
  public void dealWithClassHourList(ListResult<GuessCourseListBean> guessCourseListBeanListResult) {
    // A null reply, or one that fails isRightData, leaves the grid untouched.
    if (guessCourseListBeanListResult == null || !guessCourseListBeanListResult.isRightData()) {
      return;
    }
    BaseQuickAdapter<GuessCourseListBean, BaseViewHolder> adapter = new BaseQuickAdapter<GuessCourseListBean, BaseViewHolder>(R.layout.online_course_detail_class_hour_list_item_view){

      @Override
      protected void convert(BaseViewHolder helper, GuessCourseListBean item) {
        TextView tvClassHour = helper.getView(R.id.tv_class_hour);
        // The tile side is the screen width minus 96dp, split into five. On a 1080px screen at
        // density 3 that is (1080 - 288) / 5 = 158px. The size is set before the null check, so
        // even empty items keep the grid shape.
        int margin = DensityUtils.dip2px(96);
        int width = (DensityUtils.getScreenWidth() - margin)/5;   // 每行5个正方形课时
        tvClassHour.getLayoutParams().width = width;
        tvClassHour.getLayoutParams().height = width;
        if (item == null || item.bean == null || item.caption == null) {
          return;
        }
        GuessCourseListBean.BeanBean bean = item.bean;
        GuessCourseListBean.CaptionBean caption = item.caption;
        // Each tile shows the item's sort value.
        tvClassHour.setText(String.valueOf(bean.sort));
      }
    };
    // The layout manager and adapter are attached only when there are rows; with none, a toast is
    // shown instead. The five grid columns match the division by five in convert.
    if (guessCourseListBeanListResult.getData().getRows().size() > 0) {
      GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
      adapter.addData(guessCourseListBeanListResult.getData().getRows());
      rvClassHour.setLayoutManager(layoutManager);
      rvClassHour.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    } else {
      ToastUtils.toast("无课时");
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (courseClassHourPresenter!=null) {
      courseClassHourPresenter.onDestroy();
    }
  }
}
