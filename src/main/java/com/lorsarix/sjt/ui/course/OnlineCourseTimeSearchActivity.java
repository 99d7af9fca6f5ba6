/*
 * Lets the user pick a start and end year and month, turns them into a date range, and shows the
 * matching online courses in a paged list that supports pull-to-refresh. initInnerContentView
 * fills all four fields with the current month, builds the list and runs a first search. The
 * title-bar action, the reset label and pull-to-refresh each start a fresh search through
 * beginSearch. One shared time picker writes into whichever field selectType names, so a click
 * must set selectType before the picker is shown. Results arrive in dealWithOnlineCourseList or
 * onError, which share the page counter with the load-more listener.
 */
package com.lorsarix.sjt.ui.course;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.lorsarix.xutil.data.DateUtils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OnlineCourseTimeSearchActivity extends BaseTitleActivity implements View.OnClickListener, CourseContract.CourseListView {

    /**
     * Built with this activity as its view, so every request made through it reports back through
     * dealWithOnlineCourseList or onError.
     */
    CourseListPresenter courseListPresenter = new CourseListPresenter(this);

    private TextView tvSearchBeginYear, tvSearchBeginMonth, tvSearchEndYear, tvSearchEndMonth, tvReset;
    private RecyclerView rv_search_result;
    SwipeRefreshLayout srlContainer;

    /**
     * The year and month parts of the range, kept as strings. Years come from the current date or
     * a "yyyy" format, and months from an "MM" format, so months are always two digits such as
     * "03".
     */
    private String startYear;
    private String startMonth;
    private String endYear;
    private String endMonth;

    BaseQuickAdapter<CourseListBean, BaseViewHolder> courseListAdapter;

    /**
     * These codes record which of the four fields the shared picker is editing. The picker's
     * selection callback reads them only when a value is chosen.
     */
    private static final int SELECT_TYPE_START_YEAR = 0;
    private static final int SELECT_TYPE_START_MONTH = 1;
    private static final int SELECT_TYPE_END_YEAR = 2;
    private static final int SELECT_TYPE_END_MONTH = 3;

    private int selectType = SELECT_TYPE_START_YEAR;


    private String content = "";
    /**
     * Built by beginSearch and reused unchanged by the load-more listener, so every later page
     * asks for the same range as page one.
     */
    private String searchBeginTime;
    private String searchEndTime;

    /**
     * 默认分页数量
     */
    protected int page = 1;
    protected int pageSize = 20;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("时间段搜索");
        // A text-only action (no icon, no extra padding) that runs the search with whatever the
        // four fields hold. Choosing a value in the picker does not search by itself.
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "搜索";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                beginSearch();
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

    @Override
    protected int getInnerContentViewId() {
        return R.layout.act_onlinecour_timesesearch;
    }

    @Override
    protected void initInnerContentView() {
        tvSearchBeginYear = findViewById(R.id.tv_search_begin_year);
        tvSearchBeginMonth = findViewById(R.id.tv_search_begin_month);
        tvSearchEndYear = findViewById(R.id.tv_search_end_year);
        tvSearchEndMonth = findViewById(R.id.tv_search_end_month);
        tvReset = findViewById(R.id.tv_reset);

        rv_search_result = findViewById(R.id.rv_search_result);
        srlContainer = findViewById(R.id.srl_container);

        tvSearchBeginYear.setOnClickListener(this);
        tvSearchBeginMonth.setOnClickListener(this);
        tvSearchEndYear.setOnClickListener(this);
        tvSearchEndMonth.setOnClickListener(this);
        tvReset.setOnClickListener(this);

        // Both ends start at the current month, so the first search covers just that month.
        startYear = endYear = String.valueOf(DateUtils.getYear(DateUtils.getNowDate()));
        startMonth = endMonth = DateUtils.getNowDateStr("MM");

        tvSearchBeginYear.setText(String.format("%s年", startYear));
        tvSearchBeginMonth.setText(String.format("%s月", startMonth));
        tvSearchEndYear.setText(String.format("%s年", startYear));
        tvSearchEndMonth.setText(String.format("%s月", startMonth));

        // Must run before the load-more setup below, which calls methods on courseListAdapter, and
        // before beginSearch so that call can clear the adapter.
        initResultList();

        beginSearch();

        srlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlContainer.setRefreshing(true);
                beginSearch();
            }
        });

        courseListAdapter.setEnableLoadMore(true);
        // Binding the listener to rv_search_result lets the adapter fire it when the user scrolls
        // to the end of the list.
        courseListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request and is stepped back in onError if the
                // request fails.
                page++;
                courseListPresenter.getOnlineCourseList(page, pageSize, content, "",searchBeginTime,searchEndTime);
            }
        }, rv_search_result);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                startYear = endYear = String.valueOf(DateUtils.getYear(DateUtils.getNowDate()));
                startMonth = endMonth = DateUtils.getNowDateStr("MM");
                tvSearchBeginYear.setText(String.format("%s年", startYear));
                tvSearchBeginMonth.setText(String.format("%s月", startMonth));
                tvSearchEndYear.setText(String.format("%s年", startYear));
                tvSearchEndMonth.setText(String.format("%s月", startMonth));

                beginSearch();

                break;
            case R.id.tv_search_begin_month:
                // Each picker case sets selectType first, because the single shared callback
                // decides from it which field to write. The picker is then rebuilt so it shows the
                // columns set by the new flags.
                KeyboardUtils.hideSoftInput(tvSearchBeginYear);
                selectType = SELECT_TYPE_START_MONTH;
                initDatePicker(false, true, false, false, false, false);
                mDatePicker = mTimePickerBuilder.build();
                mDatePicker.show();
                break;
            case R.id.tv_search_begin_year:
                KeyboardUtils.hideSoftInput(tvSearchBeginYear);
                selectType = SELECT_TYPE_START_YEAR;
                initDatePicker(true, false, false, false, false, false);
                mDatePicker = mTimePickerBuilder.build();
                mDatePicker.show();
                break;
            case R.id.tv_search_end_month:
                KeyboardUtils.hideSoftInput(tvSearchBeginYear);
                selectType = SELECT_TYPE_END_MONTH;
                initDatePicker(false, true, false, false, false, false);
                mDatePicker = mTimePickerBuilder.build();
                mDatePicker.show();
                break;
            case R.id.tv_search_end_year:
                KeyboardUtils.hideSoftInput(tvSearchBeginYear);
                selectType = SELECT_TYPE_END_YEAR;
                initDatePicker(true, false, false, false, false, false);
                mDatePicker = mTimePickerBuilder.build();
                mDatePicker.show();
                break;
            default:
                break;
        }
    }

    private TimePickerBuilder mTimePickerBuilder;
    private TimePickerView mDatePicker;

    /**
     * The builder and its listeners are created only once and then reused. Each call only changes
     * the column flags passed to setType. The year fields set only the first flag and the month
     * fields only the second, so the picker offers just one column.
     */
    private void initDatePicker(boolean... type) {
        if (mTimePickerBuilder == null) {
            mTimePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    if (selectType == SELECT_TYPE_START_YEAR) {
                        // The picked Date is formatted down to the single part being edited. The
                        // empty check keeps the label unchanged if formatting yields nothing.
                        startYear = DateUtils.date2String(date, new SimpleDateFormat("yyyy", Locale.CHINA));
                        if (!StringUtils.isEmpty(startYear)) {
                            tvSearchBeginYear.setText(String.format("%s年", startYear));
                        }
                    } else if (selectType == SELECT_TYPE_START_MONTH) {
                        startMonth = DateUtils.date2String(date, new SimpleDateFormat("MM", Locale.CHINA));
                        if (!StringUtils.isEmpty(startMonth)) {
                            tvSearchBeginMonth.setText(String.format("%s月", startMonth));
                        }
                    } else if (selectType == SELECT_TYPE_END_YEAR) {
                        endYear = DateUtils.date2String(date, new SimpleDateFormat("yyyy", Locale.CHINA));
                        if (!StringUtils.isEmpty(endYear)) {
                            tvSearchEndYear.setText(String.format("%s年", endYear));
                        }
                    } else if (selectType == SELECT_TYPE_END_MONTH) {
                        endMonth = DateUtils.date2String(date, new SimpleDateFormat("MM", Locale.CHINA));
                        if (!StringUtils.isEmpty(endMonth)) {
                            tvSearchEndMonth.setText(String.format("%s月", endMonth));
                        }
                    }
                }
            }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    // Scrolling the wheels only writes a log line. Values change only when a
                    // selection is confirmed.
                    Log.i("Randy", "onTimeSelectChanged");
                }
            });
        }
        mTimePickerBuilder.setType(type);
    }

    private void beginSearch() {

        // A new search always starts again from page one, so the load-more counter does not carry
        // over.
        page = 1;

        KeyboardUtils.hideSoftInput(tvSearchBeginYear);

        // If any of the four parts is empty, both bounds are sent as null instead of a partial
        // range.
        if (StringUtils.isEmpty(startYear) || StringUtils.isEmpty(startMonth) || StringUtils.isEmpty(endYear) || StringUtils.isEmpty(endMonth)) {
            searchBeginTime = null;
            searchEndTime = null;
        } else {
            // Example: start "yyyy"/"03" and end "yyyy"/"05" give "yyyy-03-01" and "yyyy-05-31".
            // The end bound always uses day 31, whatever month is chosen.
            searchBeginTime = startYear + "-" + startMonth + "-01";
            searchEndTime = endYear + "-" + endMonth + "-31";
        }

        // Clears the old rows before the request, because results are appended with addData rather
        // than replacing the list.
        if (courseListAdapter != null) {
            courseListAdapter.getData().clear();
            courseListAdapter.notifyDataSetChanged();
        }

        if (courseListPresenter != null)
            courseListPresenter.getOnlineCourseList(page, pageSize, "", "", searchBeginTime, searchEndTime);
    }

    @Override
    public void dealWithOnlineCourseList(ListResult<CourseListBean> onlineCourseListBeanListResult) {
        stopRefreshAnim();
        if (onlineCourseListBeanListResult != null) {
            // Rows are appended to what is already shown. Page one starts from an empty list
            // because beginSearch cleared it. loadMoreComplete lets the footer ask for the next
            // page.
            if (onlineCourseListBeanListResult.getData() != null && onlineCourseListBeanListResult.getData().getRows().size() > 0) {
                courseListAdapter.addData(onlineCourseListBeanListResult.getData().getRows());
                courseListAdapter.notifyDataSetChanged();
                courseListAdapter.loadMoreComplete();
            } else {
                // An empty first page shows the empty layout. An empty later page marks the end,
                // so the load-more listener stops firing.
                if (page == 1) {
                    if (rv_search_result != null)
                        courseListAdapter.setEmptyView(R.layout.layout_empty, rv_search_result);
                } else {
                    courseListAdapter.loadMoreEnd();
                }
            }
        } else {
            courseListAdapter.setEmptyView(R.layout.layout_empty, rv_search_result);
        }

        // Set again on each response, replacing the previous listener. A tapped row's bean is
        // passed as a Serializable under "onlineCourseListBean" to the detail screen. Any failure
        // is only printed.
        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("onlineCourseListBean", (Serializable) courseListAdapter.getData().get(i));
                    goPage(OnlineCourseDetailActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onError() {
        // Stops the refresh animation. A failed later page is stepped back and the footer shows
        // the failure so it can be retried.
        stopRefreshAnim();
        if (page > 1) {
            page--;
            courseListAdapter.loadMoreFail();
        }
    }

    /**
     * 课程搜索结果列表
     */
    private void initResultList() {
        // Fills each row from the bean and caption objects. If either is null, or the row item is
        // null, the row's views are left as they are.
        courseListAdapter = new BaseQuickAdapter<CourseListBean, BaseViewHolder>(R.layout.online_course_list_item_view) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CourseListBean dynamicsListBean) {

                ImageView ivCourse = baseViewHolder.getView(R.id.iv_course);
                TextView tvCourseTitle = baseViewHolder.getView(R.id.tv_course_title);
                TextView tvCourseNum = baseViewHolder.getView(R.id.tv_course_num);
                TextView tvCourseViewNum = baseViewHolder.getView(R.id.tv_course_view_num);
                TextView tv_play_method = baseViewHolder.getView(R.id.tv_play_method);

                if (dynamicsListBean != null && dynamicsListBean.bean != null && dynamicsListBean.caption != null) {
                    CourseListBean.BeanBean beanBean = dynamicsListBean.bean;
                    CourseListBean.CaptionBean caption = dynamicsListBean.caption;

                    Glide.with(mContext).load(beanBean.titlePic).into(ivCourse);

                    tvCourseTitle.setText(beanBean.title);
                    int courcetype = beanBean.courseType;
                    // Course types 0 to 10 each map to a fixed category label. Any other value
                    // leaves the label's text unchanged.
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
                    }
                    tvCourseNum.setText(String.format(Locale.CHINA, "%d", beanBean.classHour) + "课时");

                    // previewNum must parse as a number. At 10000 or more it is shown in units of
                    // ten thousand with one decimal, e.g. "12345" becomes 1.2345 and is shown as
                    // "1.2" with the suffix. Smaller values show the raw string, and an empty
                    // value shows "0".
                    if (!StringUtils.isEmpty(beanBean.previewNum)) {
                        double num = Double.parseDouble(beanBean.previewNum);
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
            }
        };

        rv_search_result.setLayoutManager(new LinearLayoutManager(mContext));
        rv_search_result.setAdapter(courseListAdapter);
    }

    /**
     * 停止刷新动画
     */
    protected void stopRefreshAnim() {
        // Only turns the spinner off if it is running, so callers need not check first.
        if (srlContainer != null && srlContainer.isRefreshing()) {
            srlContainer.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources when the screen goes away.
        if (courseListPresenter != null) {
            courseListPresenter.onDestroy();
        }
    }
}
