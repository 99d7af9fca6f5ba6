/*
 * Shows a paged list of online courses filtered by the SelectTypeBean passed in the fragment
 * arguments, and opens a course's detail page when a row is tapped. Refresh and load-more both ask
 * the presenter for a page, and the presenter answers through dealWithOnlineCourseList or onError.
 * That callback appends rows, shows the empty view, or ends load-more. A CourseSearchEvent
 * arriving on RxBus replaces the date range and the codeValue filter, then refreshes. The
 * subscription is registered once in initIntentData and removed in onDestroy.
 */
package com.lorsarix.sjt.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.CourseSearchEvent;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.CourseContract;
import com.lorsarix.sjt.model.bean.CourseListBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.course.presenter.CourseListPresenter;
import com.lorsarix.xutil.common.StringUtils;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 线上课程列表
 */
public class OnlineCourseListFragment extends BaseListFragment<CourseListBean> implements CourseContract.CourseListView {

    /**
     * Stays null when the fragment has no arguments, and then refresh and load-more send no
     * request.
     */
    SelectTypeBean selectTypeBean;
    private Disposable mActAnnounceSearchDisposable;
    CourseListPresenter listPresenter = new CourseListPresenter(this);
    /**
     * Both dates start empty and are sent as they are until a CourseSearchEvent overwrites them.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * The bean is stored under "typeSelectBean", which initIntentData reads back, so the two keys
     * must match.
     */
    public static OnlineCourseListFragment getInstance(SelectTypeBean selectTypeBean) {
        OnlineCourseListFragment onlineCourseListFragment = new OnlineCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeSelectBean", selectTypeBean);
        onlineCourseListFragment.setArguments(bundle);
        return onlineCourseListFragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.online_course_list_item_view;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // The search bar comes from the base layout and is switched on here for this list.
        ll_search.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initIntentData() {
        super.initIntentData();

        if (getArguments() != null) {
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");
        }

        // The bus subscription is set up before the first request, so filtering later only needs a
        // refresh.
        subscribeEvents();
        doRefresh();
    }

    @Override
    protected void doRefresh() {
        // super runs first, so the request uses the page and pageSize the base class has just set.
        super.doRefresh();

        if (selectTypeBean != null) {
            listPresenter.getOnlineCourseList(page, pageSize, "", selectTypeBean.codeValue, startDate, endDate);

        }

    }

    @Override
    protected void doLoadMore() {
        // Sends the same request as doRefresh, so only the page value set by the base class tells
        // the two apart.
        super.doLoadMore();

        if (selectTypeBean != null) {
            listPresenter.getOnlineCourseList(page, pageSize, "", selectTypeBean.codeValue, startDate, endDate);

        }

    }

    @Override
    protected void bindItem(BaseViewHolder helper, CourseListBean item) {
        ImageView ivCourse = helper.getView(R.id.iv_course);
        TextView tv_play_method = helper.getView(R.id.tv_play_method);
        TextView tvCourseTitle = helper.getView(R.id.tv_course_title);
        TextView tvCourseNum = helper.getView(R.id.tv_course_num);
        TextView tvCourseViewNum = helper.getView(R.id.tv_course_view_num);

        // Items without a bean are skipped and their views are left unbound.
        if (item == null || item.bean == null) {
            return;
        }
        CourseListBean.BeanBean beanBean = item.bean;

        Glide.with(mContext).load(beanBean.titlePic).into(ivCourse);
        tvCourseTitle.setText(beanBean.title);

        // Only courseType 0 to 10 has a label; any other value clears it.
        int courcetype = beanBean.courseType;
        if (courcetype == 0) {
            tv_play_method.setText("约会大师");

        } else if (courcetype == 1) {
            tv_play_method.setText("海淀非遗");

        } else if (courcetype == 2) {
            tv_play_method.setText("全民健身");

        } else if (courcetype == 3) {
            tv_play_method.setText("艺术美感");

        } else if (courcetype == 4) {
            tv_play_method.setText("自然科学");

        } else if (courcetype == 5) {
            tv_play_method.setText("纪录中国");

        } else if (courcetype == 6) {
            tv_play_method.setText("直播回放");

        } else if (courcetype == 7) {
            tv_play_method.setText("活动展演");

        } else if (courcetype == 8) {
            tv_play_method.setText("戏曲精选");

        } else if (courcetype == 9) {
            tv_play_method.setText("影视精选");

        } else if (courcetype == 10) {
            tv_play_method.setText("创意征集");

        } else {
            tv_play_method.setText("");
        }
        // A classHour of 12 is shown as "12课时".
        tvCourseNum.setText(String.format(Locale.CHINA, "%d", beanBean.classHour) + "课时");
        //格式化小数点
        if (!StringUtils.isEmpty(beanBean.previewNum)) {
            //判断数字是否大于1W
            double num = Double.parseDouble(beanBean.previewNum);
            // With "#.0", previewNum "25300" becomes 2.53 and shows as "2.5万", and "10000" shows
            // as "1.0万". Values below 10000 keep the raw string, such as "9999".
            DecimalFormat df = new DecimalFormat("#.0");
            if (num >= 10000) {
                double preNu = num / 10000;
                tvCourseViewNum.setText(df.format(preNu) + "万");
            } else {
                tvCourseViewNum.setText(beanBean.previewNum);
            }
        } else {
            tvCourseViewNum.setText("0");
        }
    }

    @Override
    protected void onListItemClicked(CourseListBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);

        Bundle bundle = new Bundle();
        // The detail activity gets the whole list item under the key "onlineCourseListBean".
        bundle.putSerializable("onlineCourseListBean", itemBean);
        goPage(OnlineCourseDetailActivity.class, bundle);
    }

    @Override
    public void dealWithOnlineCourseList(ListResult<CourseListBean> onlineCourseListBeanListResult) {
        // The refresh animation stops first, even when the result is null and nothing else
        // changes.
        stopRefreshAnim();

        if (onlineCourseListBeanListResult != null) {
            // Rows are appended to datas and never replace them. A page with no rows shows the
            // empty view when it is page 1, and on any later page it ends load-more.
            if (onlineCourseListBeanListResult.getData() != null && onlineCourseListBeanListResult.getData().getRows().size() > 0) {

                datas.addAll(onlineCourseListBeanListResult.getData().getRows());
                getListAdapter().notifyDataSetChanged();
                getListAdapter().loadMoreComplete();

            } else {
                if (page == 1) {
                    if (getRecyclerView() != null) {
                        getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                    }

                } else {
                    getListAdapter().loadMoreEnd();

                }
            }
        }

    }

    private void subscribeEvents() {
        // 订阅事件
        if (mActAnnounceSearchDisposable == null) {
            mActAnnounceSearchDisposable = RxBus.getDefault()
                    .toObservable(CourseSearchEvent.class)
                    .subscribeWith(new RxBusResultDisposable<CourseSearchEvent>() {
                        @Override
                        protected void onEvent(CourseSearchEvent courseSearchEvent) throws Exception {
                            if (courseSearchEvent != null) {

                                // The event's dates go to this fragment's own fields, and its
                                // searchTypeList becomes the codeValue for the next request.
                                startDate = courseSearchEvent.startDate;
                                endDate = courseSearchEvent.endDate;
                                selectTypeBean.codeValue = courseSearchEvent.searchTypeList;

                                doRefresh();
                            }
                        }
                    });
        }


        // The disposable is handed to the bus so that onDestroy can remove the same instance.
        RxBus.getDefault().add(mActAnnounceSearchDisposable);
    }

    @Override
    public void onError() {
        // On failure only the animation stops, and the list data and load-more state stay as they
        // were.
        stopRefreshAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (listPresenter != null) {
            // The presenter is released before the bus subscription is removed.
            listPresenter.onDestroy();
        }
        RxBus.getDefault().remove(mActAnnounceSearchDisposable);
    }
}
