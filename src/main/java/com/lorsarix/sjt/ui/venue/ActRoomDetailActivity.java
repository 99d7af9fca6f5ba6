/*
 * Shows one venue room's details from a presenter response, falling back to the item passed in the
 * intent, and drives the comment, collect, share, call, map and booking actions from its header
 * and footer controls. Room and comment loads start as soon as the views are bound, and the
 * presenters call back into the dealWith methods. Collect, comment and order taps share one static
 * `Const.LoginFrom.loginFrom` value: it is set before the login check and read again in
 * `dealWithIsLogin` to choose the action. The booking grid is built by streaming the room's
 * time-group JSON into title and slot items, then reordering them slot by slot. Slot taps collect
 * at most two adjacent hours of one day in `appointItems`, which the order step turns into a time
 * range and an id string.
 */
package com.lorsarix.sjt.ui.venue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorsarix.SmartBarUtils;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.api.Const;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.ActRoomFuncListBean;
import com.lorsarix.sjt.model.bean.ActRoomListBean;
import com.lorsarix.sjt.model.bean.AppointItem;
import com.lorsarix.sjt.model.bean.CommentBean;
import com.lorsarix.sjt.model.bean.ShareBean;
import com.lorsarix.sjt.model.bean.UserBean;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.ui.common.presenter.CommentPresenter;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.ui.venue.presenter.ActRoomDetailPresenter;
import com.lorsarix.sjt.util.AppUtils;
import com.lorsarix.sjt.util.LocationUtils;
import com.lorsarix.sjt.util.ShareUtils;
import com.lorsarix.xutil.app.IntentUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.DateUtils;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.system.PermissionUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements three presenter view contracts, so every presenter callback lands here on this one
 * screen instance.
 */
public class ActRoomDetailActivity extends BaseTitleActivity implements View.OnClickListener,
        VenueActRoomContract.ActRoomDetailView, UserContract.IsLoginView, CommentContract.View {
    /**
     * Room id sent to the room, comment, collect and order calls; it becomes "-1" when the intent
     * gives no usable id.
     */
    String id;
    private TextView tvTitle;
    private RatingBar rbRate;
    private TextView tvScore;
    private ImageView ivComment;
    private ImageView ivCollect;
    private ImageView ivShare;
    private TextView tvLocation;
    private TextView tvTime;
    private TextView tvFunction;
    private TextView tvArea;
    private TextView tvCapacity;
    private TextView tvSectionAppointTime;
    private LinearLayout llActTimeContainer;
    private RecyclerView rvActTimeLabel;
    private RecyclerView rvActTimeContent;
    private TextView tvSectionComment;
    private RecyclerView rvComment;
    private LinearLayout llConsultContainer;
    private TextView tvWantAppoint;

    private SimpleImageBanner banner;
    /**
     * The three presenters are built at field initialisation with this screen as their view,
     * before any view is bound.
     */
    ActRoomDetailPresenter detailPresenter = new ActRoomDetailPresenter(this);
    CommentPresenter commentPresenter = new CommentPresenter(this);
    IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);

    /**
     * Latest room data: first the bean from the intent (may be null), then replaced by each
     * successful detail response.
     */
    ActRoomListBean actRoomListBean;
    private List<BannerItem> mData = new ArrayList<>();
    /**
     * Read from the "search_type" extra (0 if absent) and passed unchanged to the detail request.
     */
    private int mSearchType;
    /**
     * Currently picked free slots, kept sorted by begin hour and holding at most two items.
     */
    private ArrayList<AppointItem> appointItems = new ArrayList<>();


    /**
     * The bean extra wins over the "id" extra, so a caller that passes both gets the bean's id.
     */
    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            actRoomListBean = (ActRoomListBean) intent.getSerializableExtra("actRoomListBean");
            mSearchType = intent.getIntExtra("search_type", 0);
            if (actRoomListBean != null) {
                id = String.valueOf(actRoomListBean.bean.id);
            } else {
                id = intent.getStringExtra("id");
            }
            // An empty id becomes "-1" rather than null, so later requests always get a non-empty
            // string while an intent was given.
            if (StringUtils.isEmpty(id)) id = "-1";
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.act_room_detail_content_view;
    }

    @Override
    protected void initInnerContentView() {
        banner = findViewById(R.id.banner);
        tvTitle = findViewById(R.id.tv_title);
        rbRate = findViewById(R.id.rb_rate);
        tvScore = findViewById(R.id.tv_score);
        ivComment = findViewById(R.id.iv_comment);
        ivCollect = findViewById(R.id.iv_collect);
        ivShare = findViewById(R.id.iv_share);
        tvLocation = findViewById(R.id.tv_location);
        tvTime = findViewById(R.id.tv_time);
        tvFunction = findViewById(R.id.tv_function);
        tvArea = findViewById(R.id.tv_area);
        tvCapacity = findViewById(R.id.tv_capacity);
        tvSectionAppointTime = findViewById(R.id.tv_section_appoint_time);
        llActTimeContainer = findViewById(R.id.ll_appoint_time_container);
        rvActTimeLabel = findViewById(R.id.rv_act_time_label);
        rvActTimeContent = findViewById(R.id.rv_act_time_content);
        tvSectionComment = findViewById(R.id.tv_section_comment);
        rvComment = findViewById(R.id.rv_comment);
        llConsultContainer = findViewById(R.id.ll_consult_container);
        tvWantAppoint = findViewById(R.id.tv_order);
        initFloatBackBtn();

        ivCollect.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        llConsultContainer.setOnClickListener(this);
        tvWantAppoint.setOnClickListener(this);
        loadActRoomDetail();
        loadCommentList();
    }

    /**
     * Laying out full screen puts content under the status bar, so the floating back button's top
     * margin is set to the bar height to keep it tappable; the cast needs the button's parent to
     * be a FrameLayout.
     */
    private void initFloatBackBtn() {
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ImageView ivBack = findViewById(R.id.iv_back);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBack.getLayoutParams();
        // Routed through the base class's left-click handler because the normal title bar, and its
        // back button, are hidden.
        params.topMargin = SmartBarUtils.getStatusBarHeight(mContext);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
    }

    private void loadActRoomDetail() {
        detailPresenter.getActRoomDetail(id, mSearchType);
    }

    /**
     * The "2" matches the commentType sent when opening the publish screen, so both sides use the
     * same comment category.
     */
    private void loadCommentList() {
        commentPresenter.getCommentList(id, String.valueOf(2));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("活动室详情");
        titleBar.setVisibility(View.GONE);
    }

    /**
     * A successful result with null data changes nothing; a null result re-renders the intent's
     * bean, so the screen still shows data when the request gives nothing back.
     */
    @Override
    public void dealWithActRoomDetail(Result<ActRoomListBean> actRoomListBeanResult) {
        if (actRoomListBeanResult != null) {
            if (actRoomListBeanResult.isRightData()) {
                if (actRoomListBeanResult.data != null) {
                    initActRoomDetail(actRoomListBeanResult.data);
                }
            } else {
                ToastUtils.toast(actRoomListBeanResult.msg);
            }
        } else if (actRoomListBean != null) {
            initActRoomDetail(actRoomListBean);
        }
    }

    /**
     * Stores the bean as the shared room state first, because collect, share, call, map and order
     * all read `actRoomListBean` later.
     */
    private void initActRoomDetail(ActRoomListBean actRoomListBean) {
        this.actRoomListBean = actRoomListBean;
        ActRoomListBean.BeanBean beanBean = actRoomListBean.bean;
        if (beanBean != null) {
            dealWithBanner(beanBean.headAttachList);
            ivCollect.setImageResource(beanBean.isCollect ? R.mipmap.culture_map_ic_collected :
                    R.mipmap.culture_map_ic_collect);
            tvTitle.setText(beanBean.title);
            tvScore.setText(String.format("%s分", beanBean.score));
            // The score is halved for the stars, so a score of 8 fills 4.
            rbRate.setRating((float) (beanBean.score / 2));
            tvLocation.setText(beanBean.address);
            tvTime.setText(beanBean.openTime);
            tvArea.setText(String.format(Locale.CHINA, "面积：%dm²", beanBean.areal));
            tvCapacity.setText(String.format(Locale.CHINA, "可容纳：%d人", beanBean.people));
            dealWithActRoomFuncList(beanBean.roomFuncList);
            if (beanBean.roomTimeGroup != null) {
                // The time group is turned back into JSON and streamed by hand, since its date
                // keys become grid titles and need ordered, per-day handling.
                List<AppointItem> listResult = appointTimeParse(new Gson().toJson(beanBean.roomTimeGroup));
                dealWithActRoomAppointTimeInner(listResult);
            }
        }
    }

    /**
     * Names are joined with a trailing space each, e.g. two functions A and B give "功能：A B "; an
     * empty or null list hides the row.
     */
    private void dealWithActRoomFuncList(List<ActRoomFuncListBean> actRoomFuncListBeanResult) {
        StringBuffer sb = new StringBuffer();
        sb.append("功能：");
        if (actRoomFuncListBeanResult != null && actRoomFuncListBeanResult.size() > 0) {
            tvFunction.setVisibility(View.VISIBLE);
            for (ActRoomFuncListBean actRoomFuncListBean : actRoomFuncListBeanResult) {
                sb.append(actRoomFuncListBean.funcTypeName).append(" ");
            }
            tvFunction.setText(sb.toString());
        } else {
            tvFunction.setText("功能：未知");
            tvFunction.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the cached `isCollect` flag as well as the icon, so the next collect tap picks
     * un-collect; a failure shows the server message and leaves both unchanged.
     */
    @Override
    public void dealWithActRoomCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                // Assumes the room bean is loaded, which the collect tap checks before it calls
                // the presenter.
                actRoomListBean.bean.isCollect = true;
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collected);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }

    @Override
    public void dealWithActRoomUnCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                actRoomListBean.bean.isCollect = false;
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collect);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }


    /**
     * Hides the section title and both grids when no slots came back, leaving no empty grid header
     * on screen.
     */
    private void dealWithActRoomAppointTimeInner(List<AppointItem> listResult) {
        if (listResult != null && listResult.size() > 0) {
            tvSectionAppointTime.setVisibility(View.VISIBLE);
            rvActTimeContent.setVisibility(View.VISIBLE);
            rvActTimeLabel.setVisibility(View.VISIBLE);
            initAppointTimeLabel();
            initAppointTimeContent(listResult);
        } else {
            tvSectionAppointTime.setVisibility(View.GONE);
            rvActTimeContent.setVisibility(View.GONE);
            rvActTimeLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the side column with the fixed time labels from the `act_time_label` array resource,
     * one per row in a vertical list.
     */
    private void initAppointTimeLabel() {
        BaseQuickAdapter<String, BaseViewHolder> timeLabelAdapter =
                new BaseQuickAdapter<String, BaseViewHolder>(R.layout.act_room_detail_time_label_list_item) {
                    @Override
                    protected void convert(BaseViewHolder holder, String s) {
                        TextView tvTimeLabel = holder.getView(R.id.tv_time_label);
                        tvTimeLabel.setText(s);
                    }
                };
        rvActTimeLabel.setLayoutManager(new LinearLayoutManager(mContext));
        rvActTimeLabel.setAdapter(timeLabelAdapter);
        timeLabelAdapter.addData(Arrays.asList(ResUtils.getStringArray(R.array.act_time_label)));
        timeLabelAdapter.notifyDataSetChanged();
    }

    /**
     * Grid cells are either date titles or slots; the 7-column grid, fed by `timeContentToArray`,
     * puts seven dates in the first row and one slot index per row after that.
     */
    private void initAppointTimeContent(List<AppointItem> items) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);

        BaseQuickAdapter<AppointItem, BaseViewHolder> appointContentAdapter =
                new BaseQuickAdapter<AppointItem, BaseViewHolder>(R.layout.act_room_detail_time_content_list_item) {
                    @Override
                    protected void convert(BaseViewHolder holder, AppointItem appointItem) {
                        TextView tvAppointStatus = holder.getView(R.id.tv_appoint_status);
                        LinearLayout.LayoutParams params;
                        // Title cells are 34dp tall and slot cells 24dp, both with a 2dp margin on
                        // every side.
                        if (appointItem.isTitle) {
                            // Title strings are the JSON date keys, parsed with the yyyyMMdd
                            // format and shown as "MM/dd" over the weekday.
                            Date date = DateUtils.string2Date(appointItem.titleString, DateUtils.yyyyMMdd.get());
                            params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dp2px(ActRoomDetailActivity.this, 34)
                            );
                            int margin = AppUtils.dp2px(ActRoomDetailActivity.this, 2);
                            params.setMargins(margin, margin, margin, margin);
                            tvAppointStatus.setLayoutParams(params);
                            String dateStr = DateUtils.date2String(date, dateFormat);
                            String weekStr = DateUtils.getWeekStr(date);
                            tvAppointStatus.setText(String.format("%s\n%s", dateStr, weekStr));
                            tvAppointStatus.setBackgroundColor(ResUtils.getColor(R.color.colorPrimary));
                            tvAppointStatus.setTextColor(ResUtils.getColor(R.color.white));
                        } else {
                            params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dp2px(ActRoomDetailActivity.this, 24)
                            );
                            int margin = AppUtils.dp2px(ActRoomDetailActivity.this, 2);
                            params.setMargins(margin, margin, margin, margin);
                            tvAppointStatus.setLayoutParams(params);
                            int appointStatus = appointItem.appointStatus; // 1 未预约 ，2已预约
                            if (appointStatus == 1) {
                                tvAppointStatus.setText("");
                                tvAppointStatus.setBackground(ResUtils.getDrawable(R.drawable.act_appoint_time_unappoint_bg));
                            } else if (appointStatus == 2) {
                                tvAppointStatus.setText("已预订");
                                tvAppointStatus.setBackground(ResUtils.getDrawable(R.drawable.act_appoint_time_appointed_bg));
                                tvAppointStatus.setTextColor(ResUtils.getColor(R.color.six_3));
                            } else {
                                tvAppointStatus.setText("不开放");
                                tvAppointStatus.setBackground(ResUtils.getDrawable(R.drawable.act_appoint_time_not_open_bg));
                                tvAppointStatus.setTextColor(ResUtils.getColor(R.color.six_3));
                            }
                        }
                    }
                };
        // Only free slots (status 1) respond; booked, closed and padding cells ignore taps.
        appointContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AppointItem appointItem = appointContentAdapter.getData().get(i);
                if (appointItem.appointStatus == 1) {
                    // Selection lives in the cell view's selected flag; a second tap on a picked
                    // slot drops it from the list and clears its highlight.
                    if (view.isSelected()) {
                        view.setSelected(false);
                        appointItems.remove(appointItem);
                        view.setBackgroundColor(ResUtils.getColor(R.color.white));
                    } else {
                        // With one slot picked, a second needs the same `appointDay` and a begin
                        // hour at most one away: picked 10, tap 9 or 11 is allowed, tap 12 is
                        // refused.
                        if (appointItems.size() == 1) {
                            if (!TextUtils.equals(appointItems.get(0).appointDay, appointItem.appointDay)) {
                                ToastUtils.toast("一个订单只能选择一个日期下的时间段");
                            } else if (Math.abs(appointItems.get(0).getBeginHour() - appointItem.getBeginHour()) > 1) {
                                ToastUtils.toast("一个订单只能选择一个日期下的连续最多2个小时");
                            } else {
                                // An earlier hour goes to the front, so the list stays ordered:
                                // picked 10, tap 9 gives [9, 10], and the order step reads the
                                // start from the first and the end from the last.
                                if (appointItems.get(0).getBeginHour() - appointItem.getBeginHour() > 0) {
                                    appointItems.add(0, appointItem);
                                } else {
                                    appointItems.add(appointItem);
                                }
                                view.setSelected(true);
                                view.setBackgroundColor(ResUtils.getColor(R.color.colorPrimary));
                            }
                        } else if (appointItems.size() >= 2) {
                            ToastUtils.toast("一个订单只能选择一个日期下的连续最多2个小时");
                        } else {
                            appointItems.add(appointItem);
                            view.setSelected(true);
                            view.setBackgroundColor(ResUtils.getColor(R.color.colorPrimary));
                        }
                    }

                }
            }
        });
        // Seven spans per grid row; the item list from `timeContentToArray` is ordered to match
        // this width.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(mContext, 7);
        rvActTimeContent.setLayoutManager(gridLayoutManager);
        rvActTimeContent.setAdapter(appointContentAdapter);
        appointContentAdapter.setNewData(items);
    }

    /**
     * Builds a fresh adapter on every call, so each delivery replaces the shown comments instead
     * of adding to them.
     */
    @Override
    public void dealWithCommentList(ListResult<CommentBean> commentBeanListResult) {
        BaseQuickAdapter<CommentBean, BaseViewHolder> commentAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.comment_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                ImageView view = helper.getView(R.id.iv_avatar);
                TextView tvUserNickname = helper.getView(R.id.tv_user_nickname);
                TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
                RatingBar rbRate = helper.getView(R.id.rb_rate);
                TextView tvCommentContent = helper.getView(R.id.tv_comment_content);
                NineGridImageView<CommentBean.BeanBean.RecommentAttachListBean>
                        nineGridImageView = helper.getView(R.id.ngi_photos);
                if (item != null) {
                    CommentBean.BeanBean beanBean = item.bean;
                    // A comment without a bean leaves its recycled row as it was.
                    if (beanBean == null) return;
                    tvCommentTime.setText(beanBean.recommentTime);
                    tvUserNickname.setText(item.caption.humanId);
                    // Halved like the room score: a score of 9 shows 4.5 stars.
                    rbRate.setRating(beanBean.score / 2.0F);
                    tvCommentContent.setText(beanBean.content);
                    if (beanBean.recommentAttachList != null && beanBean.recommentAttachList.size() > 0) {
                        //图片
                        NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean> adapter = new NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean>() {
                            @Override
                            protected void onDisplayImage(Context context, ImageView imageView, CommentBean.BeanBean.RecommentAttachListBean recommentAttachListBean) {
                                Glide.with(context).load(recommentAttachListBean.attachUrl).into(imageView);
                            }
                        };
                        nineGridImageView.setAdapter(adapter);
                        nineGridImageView.setImagesData(beanBean.recommentAttachList);
                        nineGridImageView.setVisibility(View.VISIBLE);
                    } else {
                        nineGridImageView.setVisibility(View.GONE);
                    }
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(linearLayoutManager);
        rvComment.setAdapter(commentAdapter);
        // The empty view appears only for a non-null result with no rows; a null result leaves the
        // list blank.
        if (commentBeanListResult != null) {
            if (commentBeanListResult.getData() != null
                    && commentBeanListResult.getData().getRows() != null
                    && commentBeanListResult.getData().getRows().size() > 0) {
                commentAdapter.getData().addAll(commentBeanListResult.getData().getRows());
                commentAdapter.notifyDataSetChanged();
            } else {
                // Uses the list itself as the parent for the empty layout.
                commentAdapter.setEmptyView(R.layout.layout_empty_comment, rvComment);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                if (isLoginPresenter != null) {
                    // The loginFrom code is a shared static and must be set before `isLogin()`,
                    // because `dealWithIsLogin` reads it to pick the action; 1 means collect.
                    Const.LoginFrom.loginFrom = 1;
                    isLoginPresenter.isLogin();
                }
                break;
            case R.id.iv_comment:
                if (isLoginPresenter != null) {
                    Const.LoginFrom.loginFrom = 0;
                    isLoginPresenter.isLogin();
                }
                break;
            case R.id.iv_share:
                if (actRoomListBean != null
                        && actRoomListBean.bean != null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.title = actRoomListBean.bean.title;
                    shareBean.shareId = id;
                    shareBean.url = actRoomListBean.bean.shareUrl;
                    shareBean.titleUrl = actRoomListBean.bean.shareUrl;
                    ShareUtils.showShare(this, shareBean, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                }
                break;
            case R.id.ll_consult_container:  //点击打电话
                if (actRoomListBean != null && actRoomListBean.bean != null
                        && !StringUtils.isEmpty(actRoomListBean.bean.telephone)) {
                    // Dialing runs only once the phone permission group is granted; denial shows a
                    // toast.
                    PermissionUtils.permission("android.permission-group.PHONE")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    startActivity(IntentUtils.getDialIntent(actRoomListBean.bean.telephone));
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever,
                                                     List<String> permissionsDenied) {
                                    ToastUtils.toast("你拒绝了打电话权限");
                                }
                            })
                            .rationale(new PermissionUtils.OnRationaleListener() { //设置权限拒绝回调监听
                                @Override
                                public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                    // When the system asks for a rationale, the request is made
                                    // again straight away.
                                    shouldRequest.again(true);
                                }
                            })
                            .request();
                }
                break;
            case R.id.tv_location:
                // Any exception from a missing bean or from opening the map apps is logged, not
                // allowed to close the screen.
                try {
                    LocationUtils.openMapAppsForLocation(actRoomListBean.bean.latitude,
                            actRoomListBean.bean.longitude, actRoomListBean.bean.address);
                } catch (Exception e) {
                    Logger.eTag("Randy", e);
                }
                break;
            case R.id.tv_order:
                // Refuses to order when a picked slot is booked (appointStatus 2).
                for (AppointItem appointItem : appointItems) {
                    if (appointItem.appointStatus == 2) {
                        ToastUtils.toast("不可预约");
                        return;
                    }
                }
                // The stored user comes from the "sjt_sp" preferences as JSON; with no stored user
                // or no caption the tap quietly does nothing.
                String userJson = SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userBean", "");
                UserBean userBean = JsonUtil.fromJson(userJson, UserBean.class);
                if (userBean == null || userBean.caption == null) {
                    return;
                }
                // Booking needs all three of humanType 3, authStatus 2 and auditStatus 1; any
                // mismatch shows the upgrade message.
                if (userBean.bean.humanType != 3
                        || userBean.bean.authStatus != 2
                        || userBean.bean.auditStatus != 1) {
                    ToastUtils.toast("预约场馆需要升级为文化团体");
                    return;
                }
                if (isLoginPresenter != null) {
                    // Code 6 tells `dealWithIsLogin` to go on to the order step after the login
                    // check.
                    Const.LoginFrom.loginFrom = 6;
                    isLoginPresenter.isLogin();
                }
                break;
            default:
        }
    }

    /**
     * A failed login check sends the user to login whichever action asked; success dispatches on
     * loginFrom: 0 comment, 1 collect toggle, 6 order.
     */
    @Override
    public void dealWithIsLogin(Result result) {
        if (result.isRightData()) {
            if (Const.LoginFrom.loginFrom == 0) {
                Bundle bundle = new Bundle();
                // Comment type 2 matches the type used to load this room's comment list.
                bundle.putInt("commentType", 2);
                bundle.putString("id", id); //活动室：场馆活动室
                goPage(PublishCommentActivity.class, bundle);
            } else if (Const.LoginFrom.loginFrom == 1) {
                //收藏
                if (actRoomListBean == null || actRoomListBean.bean == null) return;
                if (detailPresenter != null) {
                    // The cached `isCollect` flag chooses the call, so a collected room is
                    // un-collected and the other way round.
                    if (actRoomListBean.bean.isCollect) {
                        detailPresenter.unCollectActRoom(id);
                    } else {
                        detailPresenter.collectActRoom(id);
                    }
                }
            } else if (Const.LoginFrom.loginFrom == 6) {
                //预约
                if (isOrganUser()) {
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("id", id);
                    orderBundle.putSerializable("actRoomListBean", actRoomListBean);
                    // The bundle is built before this check, but nothing is opened when no slot is
                    // picked.
                    if (appointItems.size() == 0) {
                        ToastUtils.toast("请选择预约时间段");
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    // The day is the part of the first slot's `appointDay` before its first space,
                    // so appointDay must contain a space.
                    String day = appointItems.get(0).appointDay.substring(0, appointItems.get(0).appointDay.indexOf(" "));
                    String startTime = appointItems.get(0).timeBegin;
                    String endTime = appointItems.get(0).timeEnd;
                    // Ids are joined with a trailing colon each and the end time comes from the
                    // last slot: slots 5 (09:00-10:00) and 6 (10:00-11:00) give timeId "5:6:" and
                    // a range of "day 09:00-11:00".
                    for (AppointItem appointItem : appointItems) {
                        sb.append(appointItem.id);
                        sb.append(":");
                        endTime = appointItem.timeEnd;
                    }
                    orderBundle.putString("timeId", sb.toString());
                    orderBundle.putSerializable("appointDay", day + " " + startTime + "-" + endTime);
                    goPage(VenueOrderSubmitActivity.class, orderBundle);
                }
            }
        } else {
            goPage(LoginActivity.class);
        }
    }

    /**
     * Reads the stored user type, defaulting to 6 when unset, so only a stored 3 passes.
     */
    private boolean isOrganUser() {  //3文化机构
        return (SPUtils.getInt(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.UserType, 6) == 3);
    }

    /**
     * Reads only the "appointTimeList" member of the top-level object and skips the rest; an
     * IOException is printed and whatever list exists at that point is returned, which is empty if
     * it came before that member.
     */
    private List<AppointItem> appointTimeParse(String source) {
        JsonReader reader = new JsonReader(new StringReader(source));
        List<AppointItem> itemList = new ArrayList<>();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("appointTimeList".equals(name)) {
                    itemList = timeContentToArray(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Each key of the object is a day and becomes a title item; its array becomes that day's
     * slots, padded with closed cells (status 0) up to 13.
     */
    private List<AppointItem> timeContentToArray(JsonReader reader) {
        List<AppointItem> titleAppointItems = new ArrayList<>(); //行
        List<AppointItem> contentItems = new ArrayList<>();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                AppointItem appointItem = new AppointItem();
                appointItem.isTitle = true;
                appointItem.titleString = reader.nextName();
                titleAppointItems.add(appointItem);
                reader.beginArray();
                List<AppointItem> oneDayList = new ArrayList<>();
                while (reader.hasNext()) {
                    AppointItem actOrderTimeListBean = readEntity(reader);
                    oneDayList.add(actOrderTimeListBean);
                }
                // Padding gives every day the same 13 cells, so the division below yields 13
                // columns and the day blocks line up.
                if (oneDayList.size() < 13) {
                    int oneDaySize = 13 - oneDayList.size();
                    for (int i = 0; i < oneDaySize; i++) {
                        AppointItem closetime = new AppointItem();
                        closetime.isTitle = false;
                        closetime.appointStatus = 0;
                        oneDayList.add(closetime);
                    }
                }
                contentItems.addAll(oneDayList);
                reader.endArray();
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no days the empty title list is returned, which hides the whole booking section.
        int row = titleAppointItems.size();
        if (row == 0) {
            return titleAppointItems;
        } else {
            // `contentItems` holds day blocks one after another; `column` is the cells per day, 13
            // when no day has more than 13 slots.
            int column = contentItems.size() / row;
            //合并
            ArrayList<AppointItem> resultItems = new ArrayList<>();
            // Transposes from day-major to slot-major: with days A and B and 13 cells each, index
            // = 13*j + i gives A0, B0, A1, B1, and so on, so each grid row after the titles is one
            // time slot across all days.
            for (int i = 0; i < column; i++) {
                for (int j = 0; j < row; j++) {
                    int index = column * j + i;
                    resultItems.add(contentItems.get(index));
                }
            }
            // Titles come first so they fill the top grid row, then the transposed slots follow.
            titleAppointItems.addAll(resultItems);
            return titleAppointItems;
        }
    }

    /**
     * Builds one slot item field by field; unknown fields are skipped and JSON nulls keep the
     * local defaults.
     */
    private AppointItem readEntity(JsonReader reader) throws IOException {

        String roomId = null;
        String timeBegin = null;
        String timeEnd = null;
        // A slot with no status, or a null one, counts as booked (2), so it cannot be picked.
        int appointStatus = 2; //默认已预订
        String appointDay = null;
        int week = 0;
        int startHour = 0;
        String appointDayStr = null;
        String appointStatusCaption = null;
        String saasId = null;
        String id = null;
        String createdBy = null;
        String createdDate = null;
        String updatedBy = null;
        String updatedDate = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String field = reader.nextName();
            // Compares token ordinals to spot a JSON null and skips it, so the typed reads below
            // never see one.
            if (reader.peek().ordinal() == JsonToken.NULL.ordinal()) {
                reader.skipValue();
                continue;
            }
            switch (field) {
                case "roomId":
                    roomId = reader.nextString();
                    break;
                case "timeBegin":
                    timeBegin = reader.nextString();
                    break;
                case "timeEnd":
                    timeEnd = reader.nextString();
                    break;
                case "appointStatus":
                    appointStatus = reader.nextInt();
                    break;
                case "appointDay":
                    appointDay = reader.nextString();
                    break;
                case "week":
                    week = reader.nextInt();
                    break;
                case "startHour":
                    startHour = reader.nextInt();
                    break;
                case "appointDayStr":
                    appointDayStr = reader.nextString();
                    break;
                case "appointStatusCaption":
                    appointStatusCaption = reader.nextString();
                    break;
                case "saasId":
                    saasId = reader.nextString();
                    break;
                case "id":
                    id = reader.nextString();
                    break;
                case "createdBy":
                    createdBy = reader.nextString();
                    break;
                case "createdDate":
                    createdDate = reader.nextString();
                    break;
                case "updatedBy":
                    updatedBy = reader.nextString();
                    break;
                case "updatedDate":
                    updatedDate = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Parsed slots are never titles, so isTitle is false and there is no title string.
        return new AppointItem(false, null, roomId, timeBegin, timeEnd, appointStatus,
                appointDay, week, startHour, appointDayStr, appointStatusCaption, saasId,
                id, createdBy, createdDate, updatedBy, updatedDate);
    }

    /**
     * `mData` is cleared on every call, so reloading the detail replaces the banner pictures
     * instead of adding to them.
     */
    private void dealWithBanner(List<ActRoomListBean.BeanBean.HeadAttachListBean> headAttachList) {
        mData.clear();
        if (headAttachList != null && headAttachList.size() > 0) {
            for (ActRoomListBean.BeanBean.HeadAttachListBean attachListBean : headAttachList) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.imgUrl = attachListBean.attachUrl;
                mData.add(bannerItem);
            }
            // With pictures present the banner is shown and scrolls, and a single picture does not
            // loop.
            if (banner != null) {
                banner.setVisibility(View.VISIBLE);
                banner.setSource(mData)
                        .setIsOnePageLoop(false)
                        .startScroll();
            }
        } else {
            banner.setVisibility(View.GONE);
        }

    }

}
