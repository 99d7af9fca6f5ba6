/*
 * Shows a paged, pull-to-refresh list of online courses filtered by one course type taken from the
 * launching intent, and opens a course's detail screen when a row is tapped. The activity reads
 * the title and type extras, builds the adapter and requests the first page through
 * CourseListPresenter. The presenter calls back dealWithOnlineCourseList with each page, or
 * onError on failure. The page field is shared state: refresh resets it to 1, load-more increments
 * it before requesting, and onError decrements it so a failed page is asked for again. Rows are
 * only ever appended to the adapter, so a refresh must clear them first.
 */
package com.lorsarix.sjt.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.CourseContract;
import com.lorsarix.sjt.model.bean.CourseListBean;
import com.lorsarix.sjt.ui.course.presenter.CourseListPresenter;
import com.lorsarix.xutil.common.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Locale;

public class OnlineCourseTypeSearchResultListActivity extends BaseTitleActivity implements CourseContract.CourseListView {

    /**
     * Created during field initialization with this activity as its view, so it exists before any
     * lifecycle callback runs.
     */
    CourseListPresenter courseListPresenter = new CourseListPresenter(this);

    SwipeRefreshLayout srlContainer;

    RecyclerView rv_search_result;

    /**
     * Holds every loaded row across all pages; dealWithOnlineCourseList fills it, and item clicks
     * read from it by position.
     */
    BaseQuickAdapter<CourseListBean , BaseViewHolder> courseListAdapter;

    //课程类型
    private String courseType = "";

    /**
     * Title bar text from the "tittle" extra; the fixed fallback title is used when it is empty.
     */
    private String tittle = "";

    /**
     * 1-based page of the latest request; every request asks for pageSize rows, 20 here.
     */
    protected int page = 1;
    protected int pageSize = 20;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (!StringUtils.isEmpty(tittle)) {
            titleBar.setTitle(tittle);
        } else {
            titleBar.setTitle("搜索结果");
        }
    }

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        // Both extras may be absent, in which case getStringExtra returns null and overwrites the
        // empty-string defaults.
        tittle = intent.getStringExtra("tittle");
        courseType = intent.getStringExtra("codeTypeId");
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.act_onlinecourt_typesesearch;
    }

    @Override
    protected void initInnerContentView() {
        srlContainer = findViewById(R.id.srl_container);
        rv_search_result = findViewById(R.id.rv_search_result);

        // Order matters: the views must be found before initResultList attaches the adapter to
        // rv_search_result, and the adapter must exist before the load-more listener below is
        // registered on it.
        initResultList();

        beginSearch();

        srlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off by stopRefreshAnim when the response or the error
                // arrives.
                srlContainer.setRefreshing(true);
                beginSearch();
            }
        });
        courseListAdapter.setEnableLoadMore(true);
        courseListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increments before requesting, and onError steps back on failure. For example,
                // with page 2 loaded, scrolling to the end sets page to 3 and requests page 3.
                page++;
                courseListPresenter.getOnlineCourseList(page , pageSize , "" , courseType , "" , "");
            }
        } , rv_search_result);

    }

    /**
     * Restarts paging at page 1 and empties the shown rows in place, because
     * dealWithOnlineCourseList only appends.
     */
    private void beginSearch() {
        page = 1;
        if(courseListAdapter != null){
            courseListAdapter.getData().clear();
            courseListAdapter.notifyDataSetChanged();
        }
        if (courseListPresenter != null) {
            courseListPresenter.getOnlineCourseList(page , pageSize , "" , courseType , "" , "");
        }
    }

    @Override
    public void dealWithOnlineCourseList(ListResult<CourseListBean> onlineCourseListBeanListResult) {
        // Stops the spinner first, so it ends whether or not the response has rows.
        stopRefreshAnim();
        if (onlineCourseListBeanListResult != null) {
            // A page with rows is appended, and loadMoreComplete re-arms the footer for the next
            // scroll.
            if (onlineCourseListBeanListResult.getData() != null &&  onlineCourseListBeanListResult.getData().getRows().size() > 0) {
                courseListAdapter.addData(onlineCourseListBeanListResult.getData().getRows());
                courseListAdapter.notifyDataSetChanged();
                courseListAdapter.loadMoreComplete();
            } else {
                // No rows on page 1 means the search found nothing, so the empty layout is shown;
                // no rows on a later page means the list is exhausted, so loadMoreEnd ends
                // load-more.
                if (page == 1) {
                    if (rv_search_result != null) {
                        courseListAdapter.setEmptyView(R.layout.layout_empty , rv_search_result);
                    }
                } else {
                    courseListAdapter.loadMoreEnd();
                }
            }
        } else {
            courseListAdapter.setEmptyView(R.layout.layout_empty , rv_search_result);
        }

        // Set on each response, replacing the previous listener; until the first response arrives,
        // rows have no click listener.
        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter , View view , int position) {
                try {
                    Bundle bundle = new Bundle();
                    // Passes the tapped row itself to the detail screen, which requires
                    // CourseListBean to be Serializable. Any failure is only printed, and the user
                    // stays on this list.
                    bundle.putSerializable("onlineCourseListBean" , (Serializable) courseListAdapter.getData().get(position));
                    goPage(OnlineCourseDetailActivity.class , bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onError() {
        stopRefreshAnim();
        // Only a load-more failure rolls back. For example, if page 3 fails, page returns to 2 and
        // the next load-more asks for page 3 again. A failed first page leaves page at 1.
        if (page > 1) {
            page--;
            courseListAdapter.loadMoreFail();
        }
    }



    /**
     * Builds the row adapter. Each row shows the cover image, title, type label, lesson count and
     * view count, all read from the item's bean part.
     */
    private void initResultList() {
        courseListAdapter =  new BaseQuickAdapter<CourseListBean, BaseViewHolder>(R.layout.online_course_list_item_view) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder , CourseListBean dynamicsListBean) {
                ImageView ivCourse = baseViewHolder.getView(R.id.iv_course);
                TextView tvCourseTitle = baseViewHolder.getView(R.id.tv_course_title);
                TextView tv_play_method = baseViewHolder.getView(R.id.tv_play_method);
                TextView tvCourseNum = baseViewHolder.getView(R.id.tv_course_num);
                TextView tvCourseViewNum = baseViewHolder.getView(R.id.tv_course_view_num);
                // Rows that lack either the bean or the caption part get no image or text set
                // here.
                if (dynamicsListBean != null && dynamicsListBean.bean != null && dynamicsListBean.caption != null) {

                    CourseListBean.BeanBean beanBean = dynamicsListBean.bean;
                    CourseListBean.CaptionBean caption = dynamicsListBean.caption;
                    Glide.with(mContext).load(beanBean.titlePic).into(ivCourse);
                    tvCourseTitle.setText(beanBean.title);
                    // Types 0 to 10 map to fixed labels. Any other value clears tv_play_method's
                    // text.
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
                    // Example: a classHour of 12 gives "12" followed by the 课时 suffix.
                    String classHours = String.format(Locale.CHINA , "%d" , beanBean.classHour) + "课时";
                    tvCourseNum.setText(classHours);
                    // previewNum is a numeric string. Values of 10000 and above are shown in units
                    // of ten thousand with one decimal: 12345 becomes 1.2345, formatted as 1.2
                    // with the 万 suffix. 9999 is shown unchanged, and an empty value shows 0.
                    if (!StringUtils.isEmpty(beanBean.previewNum)) {
                        double num = Double.parseDouble(beanBean.previewNum);
                        DecimalFormat df = new DecimalFormat("#.0");
                        if (num >= 10000) {
                            double preNu = num / 10000;
                            String previewNum = df.format(preNu) + "万";
                            tvCourseViewNum.setText(previewNum);
                        } else {
                            tvCourseViewNum.setText(beanBean.previewNum);
                        }
                    } else {
                        tvCourseViewNum.setText("0");
                    }
                }
            }
        };
        rv_search_result.setLayoutManager(new LinearLayoutManager(mContext));
        rv_search_result.setAdapter(courseListAdapter);
    }

    /**
     * Checks isRefreshing first, because the initial search and load-more responses arrive without
     * the spinner having been started.
     */
    protected void stopRefreshAnim() {
        if (srlContainer != null && srlContainer.isRefreshing()) {
            srlContainer.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the presenter the screen is gone; its requests were registered through
        // addSubscribe.
        if (courseListPresenter != null) {
            courseListPresenter.onDestroy();
        }
    }
}
