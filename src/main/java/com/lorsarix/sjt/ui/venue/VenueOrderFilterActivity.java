/*
 * Shows a search page for venue bookings: a keyword box in the title bar, a tag group of hot
 * venues and a tag group of booking methods. Both tag groups start empty. They are filled when the
 * two presenters call back into dealWithHotVenueListResult and dealWithTypeSelectList, which were
 * started from initInnerContentView. Tapping a tag stores that tag's value in venueId or
 * appointStatus. The title-bar search action and the confirm button both run beginSearch, which
 * posts the keyword and the two selections as a VenueOrderSearchEvent on RxBus and closes the
 * page.
 */
package com.lorsarix.sjt.ui.venue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.VenueOrderSearchEvent;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.TypeSelectContract;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.model.bean.VenueListBean;
import com.lorsarix.sjt.ui.adapter.FlowTagAdapter;
import com.lorsarix.sjt.ui.adapter.HotVenueTagAdapter;
import com.lorsarix.sjt.ui.common.presenter.TypeSelectPresenter;
import com.lorsarix.sjt.ui.culture.presenter.HotVenuePresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆预定搜索页面
 *
 */
public class VenueOrderFilterActivity extends BaseTitleActivity
        implements View.OnClickListener, VenueActRoomContract.CultureMapHotView, TypeSelectContract.View {

    private ClearEditText cetSearch;
    private TextView tvHotVenueLabel;
    private TextView tvOrderWayLabel;

    /**
     * Holds hot venues; its row positions must match hotVenueTags, because the select listener
     * reads from that list by position.
     */
    private FlowTagLayout tagHotVenue;
    private FlowTagLayout tagOrderWay;
    private HotVenueTagAdapter hotVenueTagAdapter;
    private FlowTagAdapter orderWayTagAdapter;
    /**
     * Cache of hot-venue rows, kept in the same order as the adapter's tags so a tapped position
     * maps to the right venue; the reset button rebuilds the adapter from it.
     */
    private ArrayList<VenueListBean> hotVenueTags = new ArrayList<>();
    /**
     * Cache of booking-method types, kept in step with orderWayTagAdapter for the same position
     * lookup.
     */
    private ArrayList<SelectTypeBean> venueOrderWayTags = new ArrayList<>();

    private HotVenuePresenter hotVenuePresenter = new HotVenuePresenter(this);
    private TypeSelectPresenter typeSelectPresenter = new TypeSelectPresenter(this);

    /**
     * Search filters sent in the event; null means the filter is left unset.
     */
    private String venueId = null;
    private String appointStatus = null;
    private String content = null;


    @Override
    protected int getInnerContentViewId() {
        return R.layout.venue_order_fileter_content_view;
    }

    @Override
    protected void initInnerContentView() {
        tvHotVenueLabel = findViewById(R.id.tv_hot_venue_label);
        tvOrderWayLabel = findViewById(R.id.tv_order_way_label);
        TextView tvReset = findViewById(R.id.tv_reset);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        initHotVenueFlowTag();
        initOrderWayFlowTag();

        if (hotVenuePresenter != null) {
            hotVenuePresenter.getHotVenueList();
        }
        if (typeSelectPresenter != null) {
            // 预约方式的类型编码
            typeSelectPresenter.getTypeSelectList(54);
        }
    }

    /**
     * Binds the adapter while hotVenueTags is still empty; the rows arrive later through
     * dealWithHotVenueListResult.
     */
    private void initHotVenueFlowTag() {
        tagHotVenue = findViewById(R.id.tag_hot_venue);
        hotVenueTagAdapter = new HotVenueTagAdapter(this);
        hotVenueTagAdapter.addTags(hotVenueTags);

        tagHotVenue.setAdapter(hotVenueTagAdapter);

        //给FlowTagLayout添加选中监听
        tagHotVenue.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Guards against a tap before any rows have loaded.
                if (hotVenueTags != null && hotVenueTags.size() > 0) {
                    VenueListBean venueListBean = hotVenueTags.get(position);
                    venueId = String.valueOf(venueListBean.bean.id);
                }
            }
        });

    }

    private void initOrderWayFlowTag() {
        tagOrderWay = findViewById(R.id.tag_order_way);
        orderWayTagAdapter = new FlowTagAdapter(this);
        orderWayTagAdapter.addTags(venueOrderWayTags);

        tagOrderWay.setAdapter(orderWayTagAdapter);

        //给FlowTagLayout添加选中监听
        tagOrderWay.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                if (venueOrderWayTags != null && venueOrderWayTags.size() > 0) {
                    appointStatus = venueOrderWayTags.get(position).codeValue;
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Inflating with titleBar as parent but without attaching gives the view its layout
        // params; setCustomTitle then adds it.
        View customTitle = LayoutInflater.from(this).inflate(R.layout.custom_search_title_view, titleBar, false);
        cetSearch = customTitle.findViewById(R.id.cet_search);
        titleBar.setCustomTitle(customTitle);
        //添加右侧的文字按钮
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
                VenueOrderFilterActivity.this.beginSearch();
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
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            beginSearch();
        } else if (id == R.id.tv_reset) {
            // Rebuilds both tag groups from the cached lists and clears the stored venueId and
            // appointStatus.
            venueId = null;
            appointStatus = null;
            // After a reset, appointStatus stays null until a method tag is tapped again, even
            // though loading had selected the first method by default.
            hotVenueTagAdapter.clearAndAddTags(hotVenueTags);
            orderWayTagAdapter.clearAndAddTags(venueOrderWayTags);
        }
    }

    /**
     * Takes the keyword from the search box, turning empty text into null so it matches the unset
     * venueId and appointStatus. It then posts the event and closes the page, so listeners get the
     * filters before this page goes away.
     */
    private void beginSearch() {
        if (cetSearch != null) {
            if (StringUtils.isEmpty(cetSearch.getText().toString())) {
                content = null;
            } else {
                content = cetSearch.getText().toString();
            }
        } else {
            content = null;
        }
        // The event carries the keyword first, then the venue and the booking method.
        RxBus.getDefault().post(new VenueOrderSearchEvent(content,venueId,appointStatus));
        finish();
    }

    @Override
    public void dealWithHotVenueListResult(ListResult<VenueListBean> venueBeanListResult) {
        // A missing or failed result hides the hot-venue label and its tag group.
        if (venueBeanListResult == null || !venueBeanListResult.isRightData()) {
            tvHotVenueLabel.setVisibility(View.GONE);
            tagHotVenue.setVisibility(View.GONE);
            return;
        }
        if (venueBeanListResult.getData() != null) {
            if (venueBeanListResult.getData().getRows() != null && venueBeanListResult.getData().getRows().size() > 0) {
                // Rows go into both the cache and the adapter in the same order. Each call
                // appends, so a second callback would add the rows again.
                hotVenueTags.addAll(venueBeanListResult.getData().getRows());
                tvHotVenueLabel.setVisibility(View.VISIBLE);
                tagHotVenue.setVisibility(View.VISIBLE);
                hotVenueTagAdapter.addTags(venueBeanListResult.getData().getRows());
                hotVenueTagAdapter.notifyDataSetChanged();
            } else {
                tvHotVenueLabel.setVisibility(View.GONE);
                tagHotVenue.setVisibility(View.GONE);
                return;
            }
        } else {
            tvHotVenueLabel.setVisibility(View.GONE);
            tagHotVenue.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealWithTypeSelectList(int codeTypeId, Result<List<SelectTypeBean>> listResult) {
        if (listResult == null || !listResult.isRightData()) {
            tvOrderWayLabel.setVisibility(View.GONE);
            tagOrderWay.setVisibility(View.GONE);
        } else {
            // An empty or null type list leaves the label and group in whatever visibility the
            // layout gives them.
            if (listResult.data != null && listResult.data.size() > 0) {
                venueOrderWayTags.addAll(listResult.data);
                tvOrderWayLabel.setVisibility(View.VISIBLE);
                tagOrderWay.setVisibility(View.VISIBLE);
                orderWayTagAdapter.addTags(listResult.data);
                orderWayTagAdapter.notifyDataSetChanged();

                //默认选中第一项
                tagOrderWay.setSelectedPositions(0);
                // Pre-selects the first method and stores its value, so a search without any taps
                // still filters by it.
                appointStatus = venueOrderWayTags.get(0).codeValue;
            }
        }
    }

    @Override
    public void onError() {

    }

    /**
     * Tears down both presenters after the activity itself is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hotVenuePresenter != null) {
            hotVenuePresenter.onDestroy();
        }
        if (typeSelectPresenter != null) {
            typeSelectPresenter.onDestroy();
        }
    }
}
