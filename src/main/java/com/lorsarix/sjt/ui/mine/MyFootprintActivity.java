/*
 * Shows the user's browsing footprints for one calendar day in a three-column image grid, with a
 * calendar header for picking the day and a delete mode for removing entries. Picking a day (today
 * at start) builds a year-month-day string, leaves delete mode and asks FootprintPresenter for
 * that day's list. The presenter answers through dealWithFootprintList, which refills the datas
 * list the adapter renders. Delete runs one id at a time: deleteSelectedFootpoint sends the first
 * queued id, dealWithDelete pops it on success and calls back, and once the queue is empty the day
 * is reloaded.
 */
package com.lorsarix.sjt.ui.mine;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.FootprintContract;
import com.lorsarix.sjt.model.bean.FootPrintBean;
import com.lorsarix.sjt.model.bean.VrVenueDetailBean;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.assemble.AssembleDetailActivity;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.course.OnlineCourseDetailActivity;
import com.lorsarix.sjt.ui.culture.CultureMapDetailActivity;
import com.lorsarix.sjt.ui.dynamics.DynamicsDetailActivity;
import com.lorsarix.sjt.ui.elegant.ElegantDetailActivity;
import com.lorsarix.sjt.ui.mine.presenter.FootprintPresenter;
import com.lorsarix.sjt.ui.venue.ActRoomDetailActivity;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的足迹
 */
public class MyFootprintActivity extends BaseTitleActivity implements FootprintContract.FootprintView {

    /**
     * "完成" action shown instead of deleteAction while delete mode is on; each action's
     * performAction swaps itself for the other.
     */
    private TitleBar.Action finishAction;
    private GridLayoutManager gridLayoutManager;//每行显示3张图片
    private int recyclerViewMargin;//recyclerView的边距
    private int imageHMargin;//图片水平间距
    private int imageSize;//图片尺寸
    //1、设置基本变量
    private int spanCount  = 3;
    private BaseQuickAdapter<FootPrintBean, BaseViewHolder> adapter;
    /**
     * This same list object is handed to the adapter, so it is refilled with clear/addAll and
     * never reassigned.
     */
    private List<FootPrintBean> datas = new ArrayList<>();//存放全部的数据
    private RecyclerView recyclerView;
    private TextView mTvDelete;//删除按钮
    //元素
    private ImageView mIvPrevious;
    private ImageView mIvNext;
    private TextView mTvDate;
    private CheckBox mCbDate;
    private ConstraintLayout mViewEmpty;//空布局
    private RelativeLayout mRlFootView;//头部布局

    /**
     * Its results come back through the FootprintView callbacks below, and it is released in
     * onDestroy.
     */
    private FootprintPresenter footprintPresenter = new FootprintPresenter(this);

    /**
     * Date key for the current query, built as year-month-day with no zero padding; it is reused
     * to reload the list after deletes.
     */
    private String selectDay;
    /**
     * Read in convert to show or hide each item's checkbox, so every change is followed by
     * notifyDataSetChanged.
     */
    private boolean isDeleteMode;
    private TitleBar.Action deleteAction;
    /**
     * Ids (beanBean.id, not objectId) of checked items, used as a queue that is deleted front to
     * back.
     */
    private List<String> mSelectedIdList = new ArrayList<>();
    /**
     * Mirrors the date checkbox; convert applies it to every bound item checkbox, which toggles
     * all visible items at once.
     */
    private Boolean mAllSelected = false;

    @Override
    protected int getInnerContentViewId() {
        return R.layout.my_footprint_content_view;
    }

    @Override
    protected void initInnerContentView() {
        //2、设置recyclerView相关变量
        recyclerViewMargin = DensityUtils.dip2px(12f);
        imageHMargin = DensityUtils.dip2px(4f);
        // Screen width minus the 12dp margins on both sides and 4dp on each side of every tile,
        // split over the columns. Example: 1080px at density 3 gives (1080 - 72 - 72) / 3 = 312px
        // per image.
        imageSize = (DensityUtils.getScreenWidth() - recyclerViewMargin * 2 - 2 * spanCount * imageHMargin) / spanCount;

        CalendarLayout calendarLayout = (CalendarLayout)findViewById(R.id.calendarLayout);
        CalendarView calendarView =(CalendarView)findViewById(R.id.calendarView);
        this.recyclerView = (RecyclerView) findViewById(R.id.rl_content_list);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mIvPrevious = (ImageView)findViewById(R.id.iv_previous);
        mIvNext = (ImageView)findViewById(R.id.iv_next);
        mTvDate = (TextView)findViewById(R.id.tv_date);
        mCbDate = (CheckBox)findViewById(R.id.cb_date);
        mViewEmpty = (ConstraintLayout)findViewById(R.id.view_empty);
        mRlFootView = (RelativeLayout)findViewById(R.id.rl_footprint);

        // Stays hidden until a response reports no rows.
        mViewEmpty.setVisibility(View.GONE);
        // The date checkbox doubles as the select-all control in delete mode.
        mCbDate.setOnCheckedChangeListener(onAllCheckedChangeListener);
        mTvDelete.setOnClickListener(onClickListener);
        adapter = new BaseQuickAdapter<FootPrintBean, BaseViewHolder>(R.layout.foot_print_item_view, datas) {
            @Override
            protected void convert(BaseViewHolder helper, FootPrintBean item) {
                ConstraintLayout container = helper.getView(R.id.cl_container);
                ImageView ivFootPrintImage = helper.getView(R.id.iv_foot_print_image);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivFootPrintImage.getLayoutParams();
                // Each container is the image plus a margin on each side, so three containers (3 ×
                // 336px in the example) fill the width inside the recycler margins.
                container.getLayoutParams().width = imageSize + 2 * imageHMargin;
                params.width = imageSize;
                params.height = imageSize;
                CheckBox cbBtn = helper.getView(R.id.cb_btn);
                TextView tvFootPrintTitle = helper.getView(R.id.tv_foot_print_title);
                // Visibility is set again on every bind, which is why toggling delete mode rebinds
                // the whole list.
                cbBtn.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
                if (item != null) {
                    FootPrintBean.BeanBean beanBean = item.bean;
                    FootPrintBean.CaptionBean captionBean = item.caption;
                    if (beanBean != null && captionBean != null) {

                        Glide.with(mContext)
                                .load(beanBean.objectPic)
                                .placeholder(R.mipmap.ic_launcher)
                                .into(ivFootPrintImage);
                        if (!StringUtils.isEmpty(beanBean.objectName)){
                            tvFootPrintTitle.setText(beanBean.objectName);
                        }

                        // The tag carries the bean, so one shared listener can tell which id to
                        // add or remove.
                        cbBtn.setTag(beanBean);
                        cbBtn.setOnCheckedChangeListener(onCheckedChangeListener);
                    }
                    // Called after the listener is attached, so a select-all toggle also updates
                    // mSelectedIdList; every rebind also resets the box to mAllSelected.
                    cbBtn.setChecked(mAllSelected);
                }
            }
        };
        //3、设置recyclerView
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(this, spanCount);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        //4、添加事件
        Map<String, Calendar> map = new HashMap<>();
        // An empty scheme map, so no days are marked.
        calendarView.setSchemeDate(map);

        //监听日期选择事件
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                selectDay = "" + calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();

                Logger.dTag("Randy", "selectDay:" + selectDay);
                if (footprintPresenter != null) {
                    // Leaving delete mode first stops selections from the previous day carrying
                    // over to the new list.
                    closeDeleteFunc();
                    /**获取通过日历交互得到的当天的日历*/
                    mCbDate.setText(selectDay);
                    mTvDate.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
                    footprintPresenter.getMyFootprintList(selectDay);
                    /**限制左右两个竖标点的功能*/
                    if (calendar.getYear() == calendarView.getCurYear() && calendar.getMonth() == calendarView.getCurMonth()) {
                        mIvNext.setColorFilter(Color.GRAY);
                    } else {
                        mIvNext.setColorFilter(Color.BLACK);
                    }
                    if (calendar.getYear() == calendarView.getMinRangeCalendar().getYear()
                            && calendar.getMonth() == calendarView.getMinRangeCalendar().getMonth()) {
                        mIvPrevious.setColorFilter(Color.GRAY);
                    } else {
                        mIvPrevious.setColorFilter(Color.BLACK);
                    }
                }
            }
        });

        // Initial load for today, before any selection event.
        if (footprintPresenter != null) {
            /**得到初始化的当天日期*/
            selectDay = "" + calendarView.getCurYear() + "-" + calendarView.getCurMonth() + "-" + calendarView.getCurDay();
            Logger.dTag("Randy", "curDay:" + selectDay);
            footprintPresenter.getMyFootprintList(selectDay);//初始数据
            mCbDate.setText(selectDay);
            mTvDate.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        }

        //设置日期范围（形如year-month-day-year-month-day的标准格式设置（数字））
        calendarView.setRange(2018, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        /**设置左右竖标的点击事件,并完成上滑下滑*/
        mIvNext.setOnClickListener(v -> calendarView.scrollToNext());
        mIvPrevious.setOnClickListener(v -> calendarView.scrollToPre());
        // Opens with the calendar fully expanded.
        calendarLayout.expand();
        //5、监听事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes datas directly, since the adapter renders that list.
            FootPrintBean listBean = datas.get(position);
            if (listBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", listBean.bean.objectId + "");
            Class activityClass ;
            // Types 3, 4 and 5 all open CultureMapDetailActivity and tell apart only by this
            // search_type. Type 9 overrides it to 8. Unknown types do nothing.
            bundle.putInt("search_type", listBean.bean.objectType);//类型1场馆2活动
            if (1 == listBean.bean.objectType) {
                activityClass = ActRoomDetailActivity.class;
            } else if (2 == listBean.bean.objectType) {
                activityClass = ActAnnounceDetailActivity.class;
            } else if (3 == listBean.bean.objectType) {
                activityClass = CultureMapDetailActivity.class;
            } else if (4 == listBean.bean.objectType) {
                activityClass = CultureMapDetailActivity.class;
            } else if (5 == listBean.bean.objectType) {
                activityClass = CultureMapDetailActivity.class;
            } else if (6 == listBean.bean.objectType) {
                activityClass = ElegantDetailActivity.class;
            } else if (7 == listBean.bean.objectType) {
                activityClass = AssembleDetailActivity.class;
            } else if (8 == listBean.bean.objectType) {
                activityClass = OnlineCourseDetailActivity.class;
            } else if (9 == listBean.bean.objectType) {
                bundle.putInt("search_type", 8);
                bundle.putString("id", listBean.bean.objectId + "");
                activityClass = DynamicsDetailActivity.class;
            } else if (10 == listBean.bean.objectType) {
                //VR全景view
                footprintPresenter.getVrDetail(listBean.bean.objectId + "");
                return;
            } else {
                return;
            }
            goPage(activityClass, bundle);
        });
    }

    /**
     * One step of the sequential delete, started by the delete button and repeated from
     * dealWithDelete after each success. With an empty queue it resets the list and reloads the
     * day, so pressing delete with nothing checked just refreshes.
     */
    private void deleteSelectedFootpoint() {
        if (footprintPresenter == null) return;
        if (!mSelectedIdList.isEmpty()) {
            //逐条删除
            footprintPresenter.deleteFootprintById(mSelectedIdList.get(0));
        } else {
            //结束删除，并刷新UI
            mSelectedIdList = new ArrayList<>();
            footprintPresenter.getMyFootprintList(selectDay);
        }
    }

    /**
     * Delete button shown only in delete mode.
     */
    View.OnClickListener onClickListener = v -> {
        deleteSelectedFootpoint();
    };

    /**
     * Keeps mSelectedIdList in step with each item checkbox; the contains checks keep an id from
     * being queued twice.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
            (buttonView, isChecked) -> {
                FootPrintBean.BeanBean beanBean = (FootPrintBean.BeanBean) buttonView.getTag();
                if (beanBean != null) {
                    if (!isChecked && mSelectedIdList.contains(String.valueOf(beanBean.id))) {
                        mSelectedIdList.remove(String.valueOf(beanBean.id));
                    } else if (isChecked && !mSelectedIdList.contains(String.valueOf(beanBean.id))) {
                        mSelectedIdList.add(String.valueOf(beanBean.id));
                    }
                }
            };

    /**
     * Select-all stores its state and rebinds, so each convert calls setChecked(mAllSelected) and
     * the item listener adds or removes the ids.
     */
    CompoundButton.OnCheckedChangeListener onAllCheckedChangeListener =
            (buttonView, isChecked) -> {
                mAllSelected = isChecked;
                adapter.notifyDataSetChanged();
            };

    /**
     * Builds a day entry carrying a scheme colour and text, the form setSchemeDate expects in its
     * map.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("我的足迹");

        // Trash icon. It enters delete mode, swaps itself for finishAction, shows the delete
        // button and gives the date checkbox a visible box so it works as select-all.
        deleteAction = new TitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.footprint_ic_delete;
            }

            @Override
            public void performAction(View view) {
                isDeleteMode = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                titleBar.removeAction(this);
                titleBar.addAction(finishAction);

                mTvDelete.setVisibility(View.VISIBLE);
                mCbDate.setButtonDrawable(R.drawable.checkbox_style);
            }

            @Override
            public int leftPadding() {
                return 0;
            }

            @Override
            public int rightPadding() {
                return 0;
            }
        };

        // Leaves delete mode and puts the trash action back.
        finishAction = new TitleBar.Action() {
            @Override
            public String getText() {
                return "完成";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                closeDeleteFunc();
                titleBar.removeAction(this);
                titleBar.addAction(deleteAction);
            }

            @Override
            public int leftPadding() {
                return 0;
            }

            @Override
            public int rightPadding() {
                return 0;
            }
        };
        // Only the trash action shows at start.
        titleBar.addAction(deleteAction);
    }

    /**
     * The queue is cleared first; setChecked(false) then fires the select-all listener, which
     * resets mAllSelected and rebinds. The empty StateListDrawable hides the box, so the date
     * reads as a plain label.
     */
    private void  closeDeleteFunc() {
        isDeleteMode = false;
        mAllSelected = false;
        mSelectedIdList.clear();
        mCbDate.setChecked(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mTvDelete.setVisibility(View.GONE);
        mCbDate.setButtonDrawable(new StateListDrawable());
    }

    /**
     * Failed results are ignored. Rows replace datas and bring back the grey background and date
     * checkbox; no rows shows the empty view on white and hides the checkbox.
     */
    @Override
    public void dealWithFootprintList(ListResult<FootPrintBean> footPrintBeanListResult) {
        if (footPrintBeanListResult.isRightData()) {
            if (footPrintBeanListResult.getData().getRows().size() > 0) {
                mCbDate.setVisibility(View.VISIBLE);
                mRlFootView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_page_bg));
                datas.clear();
                datas.addAll(footPrintBeanListResult.getData().getRows());
                adapter.notifyDataSetChanged();
                mViewEmpty.setVisibility(View.GONE);
            } else {
                mViewEmpty.setVisibility(View.VISIBLE);
                mRlFootView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                mCbDate.setVisibility(View.GONE);
                datas.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Success pops the id just deleted and moves on to the next one. Failure shows the server
     * message, drops the remaining ids and reloads, while delete mode stays on.
     */
    @Override
    public void dealWithDelete(Result result) {
        if (result.isRightData()) {
            if (!mSelectedIdList.isEmpty()) {
                //逐条删除
                mSelectedIdList.remove(0);
                deleteSelectedFootpoint();
            }
        } else {
            ToastUtils.toast(result.msg);
            //结束删除，并刷新UI
            mSelectedIdList = new ArrayList<>();
            footprintPresenter.getMyFootprintList(selectDay);
        }
    }

    /**
     * Opens the VR page in a web view using the returned title and url; failed results open
     * nothing.
     */
    @Override
    public void dealWithVrVenueDetailResult(Result<VrVenueDetailBean> vrVenueBeanListResult) {
        if (vrVenueBeanListResult.isRightData()) {
            CommonWebActivity.start(this, vrVenueBeanListResult.data.getBean().getTitle(), vrVenueBeanListResult.data.getBean().getUrl(), 1);
        }
    }


    /**
     * Releases the presenter once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (footprintPresenter != null) {
            footprintPresenter.onDestroy();
        }
    }

}
