/*
 * Lets the user narrow the activity-announcement list by time range, booking way, activity
 * audience and progress, then broadcasts the choice and closes. The time-range tags come from a
 * string array. The other three groups start empty and are filled when TypeSelectPresenter answers
 * the requests for code types 59, 58 and 60 through dealWithTypeSelectList. Each tap stores the
 * tag's position in mFifterSavaData and turns it into a code or date string held in a field. On
 * search, the positions are saved as JSON in shared preferences and the fields go out in an
 * ActAnnounceSearchEvent on RxBus; the first list reply on the next opening reads those positions
 * back, and reset clears them.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.ActAnnounceSearchEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.TypeSelectContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.adapter.FlowTagAdapter;
import com.lorsarix.sjt.ui.adapter.TimeRangeTagAdapter;
import com.lorsarix.sjt.ui.common.presenter.TypeSelectPresenter;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.DateUtils;
import com.lorsarix.xutil.data.SPUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActAnnounceFilterActivity extends BaseTitleActivity implements View.OnClickListener, TypeSelectContract.View {
    private TextView tvTimeRangeLabel, tvAppointWayLabel, tvActObjLabel, tvActProcessLabel;
    private ClearEditText cetSearch;
    private FlowTagLayout tagTimeRange, tagAppointWay, tagActObj, tagActProcess;
    private TimeRangeTagAdapter timeRangeTagAdapter;
    private FlowTagAdapter actAppointWayTagAdapter, actObjTagAdapter, actProcessTagAdapter;
    /**
     * Labels read from R.array.tags_time_range; their index is the position that setTimeSelect
     * switches on, so the array order decides which date rule each tag applies.
     */
    private String[] actTimeRangeTags;
    /**
     * These three lists are filled only by dealWithTypeSelectList, in the same order as their
     * adapters' tags, so a selected tag position indexes the matching SelectTypeBean.
     */
    private ArrayList<SelectTypeBean> actAppointWayTags = new ArrayList<>();
    private ArrayList<SelectTypeBean> actObjTags = new ArrayList<>();
    private ArrayList<SelectTypeBean> actProcessTags = new ArrayList<>();

    /**
     * Values carried by the search event: the code fields hold "0" until a tag with a loaded bean
     * is chosen, and the date fields become null or a yyyy-MM-dd string once setTimeSelect runs.
     */
    private String activityType = "0", dateBeginStr = "", dateEndStr = "", appointTypeList = "0", objectTypeList = "0", processStatus = "0";
    private TypeSelectPresenter typeSelectPresenter = new TypeSelectPresenter(this);

    /**
     * Holds selected tag positions under the keys "time", "appoint", "actobj" and "prostas";
     * positions, not the resolved codes, are what get persisted, so restoring re-runs the same
     * setters with the stored positions.
     */
    private Map<String,Integer> mFifterSavaData= new HashMap<>();
    /**
     * Set by the first dealWithTypeSelectList call, so the stored map is read once even though
     * each of the three list requests calls back.
     */
    private boolean mFifterRestored;

    @Override
    protected int getInnerContentViewId() {
        return R.layout.activity_filter_content;
    }

    @Override
    protected void initInnerContentView() {
        tvTimeRangeLabel = (TextView) findViewById(R.id.tv_time_range_label);
        tvAppointWayLabel = (TextView) findViewById(R.id.tv_order_way_label);
        tvActObjLabel = (TextView) findViewById(R.id.tv_activity_obj_label);
        tvActProcessLabel = (TextView) findViewById(R.id.tv_activity_process_label);
        TextView tvReset = (TextView) findViewById(R.id.tv_reset),
                tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // This is the code value of the tab ActAnnounceFragment shows. It is null if the extra is
        // absent.
        activityType = getIntent().getStringExtra("pagetype");
        initActTimeRangeTags();
        // The time tags are local and ready at once; each of the next three groups only starts a
        // request whose answer arrives later in dealWithTypeSelectList.
        initActAppointWayTags();
        initActObjectTags();
        initActProcessTags();
    }

    /**
     * 初始化活动时间范围
     */
    private void initActTimeRangeTags() {
        tagTimeRange = (FlowTagLayout) findViewById(R.id.tag_time_range);
        timeRangeTagAdapter = new TimeRangeTagAdapter(this);
        tagTimeRange.setAdapter(timeRangeTagAdapter);
        tagTimeRange.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {

                // The position is recorded before the dates are resolved, so a later search
                // persists whatever was tapped last.
                mFifterSavaData.put("time", position);
                setTimeSelect(position);

            }
        });
        actTimeRangeTags = ResUtils.getStringArray(R.array.tags_time_range);
        timeRangeTagAdapter.addTags(actTimeRangeTags);
        // An empty array leaves nothing to preselect.
        if (actTimeRangeTags.length > 0) {
            tagTimeRange.setSelectedPositions(0);
        }
    }

    /**
     * Turns a time tag position into begin and end dates: 0 and any unknown position clear both; 1
     * sets begin to today; 2 sets begin to the date DateUtils.nDaysAfterToday(1) gives, formatted
     * yyyy-MM-dd with a Chinese locale; 3 sets begin to today and keeps the current end value.
     */
    private void setTimeSelect(int position)
    {
        switch (position){
            case 0:
                dateBeginStr = null;
                dateEndStr = null;
                break;
            case 1:

                dateBeginStr = DateUtils.getNowDateStr("yyyy-MM-dd");
                dateEndStr = null;
                break;
            case 2:
                dateBeginStr = DateUtils.date2String(DateUtils.nDaysAfterToday(1), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                dateEndStr = null;
                break;
            case 3:
                dateBeginStr = DateUtils.getNowDateStr("yyyy-MM-dd");
                break;
            default:
                dateBeginStr = null;
                dateEndStr = null;
                break;
        }
    }

    /**
     * 活动报名预约类型
     */
    private void initActAppointWayTags() {
        tagAppointWay = (FlowTagLayout) findViewById(R.id.tag_order_way);
        actAppointWayTagAdapter = new FlowTagAdapter(this);
        // The list is still empty here; tags are appended when the reply for code type 59 arrives.
        actAppointWayTagAdapter.addTags(actAppointWayTags);
        tagAppointWay.setAdapter(actAppointWayTagAdapter);
        tagAppointWay.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {

                mFifterSavaData.put("appoint", position);
                setAppointSelect(position);
            }
        });
        if(typeSelectPresenter == null)
        {
            typeSelectPresenter = new TypeSelectPresenter(this);
        }
        // The reply for 59 is routed to the booking-way group by dealWithTypeSelectList.
        typeSelectPresenter.getTypeSelectList(59);
    }

    private void setAppointSelect(int position)
    {
        // Before the list has loaded it is empty, so a tap leaves appointTypeList unchanged; a
        // position past the end, such as 3 with two loaded beans, is only logged.
        if (actAppointWayTags != null && actAppointWayTags.size() > 0) {
            if (position < actAppointWayTags.size()) {
                appointTypeList = actAppointWayTags.get(position).codeValue;
            } else {
                Logger.dTag("Filter","数组越界了");
            }
        }
    }

    /**
     * 活动对象
     */
    private void initActObjectTags() {
        tagActObj = (FlowTagLayout) findViewById(R.id.tag_activity_obj);
        actObjTagAdapter = new FlowTagAdapter(this);
        tagActObj.setAdapter(actObjTagAdapter);
        tagActObj.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {

                mFifterSavaData.put("actobj", position);
                setActObjSelect(position);
            }
        });
        actObjTagAdapter.addTags(actObjTags);
        if(typeSelectPresenter == null)
        {
            typeSelectPresenter = new TypeSelectPresenter(this);
        }
        // The reply for 58 fills the audience group.
        typeSelectPresenter.getTypeSelectList(58);
    }

    /**
     * Same guard as setAppointSelect, resolving the audience code from actObjTags.
     */
    private void setActObjSelect(int position)
    {
        if (actObjTags != null && actObjTags.size() > 0) {
            if (position < actObjTags.size()) {
                objectTypeList = actObjTags.get(position).codeValue;
            } else {
                Logger.dTag("Filter","数组越界了");
            }
        }
    }

    /**
     * 活动进度
     */
    private void initActProcessTags() {
        tagActProcess = (FlowTagLayout) findViewById(R.id.tag_activity_process);
        actProcessTagAdapter = new FlowTagAdapter(this);
        tagActProcess.setAdapter(actProcessTagAdapter);
        tagActProcess.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {

                mFifterSavaData.put("prostas", position);
                setProsStasSelect(position);
            }
        });
        actProcessTagAdapter.addTags(actProcessTags);
        if(typeSelectPresenter == null)
        {
            typeSelectPresenter = new TypeSelectPresenter(this);
        }
        // The reply for 60 fills the progress group.
        typeSelectPresenter.getTypeSelectList(60);
    }

    /**
     * Same guard as setAppointSelect, resolving the progress code from actProcessTags.
     */
    private void setProsStasSelect(int position)
    {
        if (actProcessTags != null && actProcessTags.size() > 0) {
            if (position < actProcessTags.size()) {
                processStatus = actProcessTags.get(position).codeValue;
            } else {
                Logger.dTag("Filter","数组越界了");
            }
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // 设置自定义的标题栏View
        View customTitle = LayoutInflater.from(this).inflate(R.layout.custom_search_title_view, titleBar, false);
        cetSearch = (ClearEditText) customTitle.findViewById(R.id.cet_search);
        titleBar.setCustomTitle(customTitle);
        // A text-only action that searches exactly like the confirm button.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
//              重置，恢复之前
                SPUtils.putString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.ActFifter,"");
                // Each adapter is rebuilt from the current lists before the first tag of every
                // group is selected.
                timeRangeTagAdapter.clearAndAddTags(actTimeRangeTags);
                actAppointWayTagAdapter.clearAndAddTags(actAppointWayTags);
                actObjTagAdapter.clearAndAddTags(actObjTags);
                actProcessTagAdapter.clearAndAddTags(actProcessTags);
                tagAppointWay.setSelectedPositions(0);
                tagTimeRange.setSelectedPositions(0);
                tagActObj.setSelectedPositions(0);
                tagActProcess.setSelectedPositions(0);
                // The map and fields go back to their declared defaults, so a search right after
                // reset sends empty dates and "0" codes.
                mFifterSavaData.clear();
                dateBeginStr = dateEndStr = "";
                appointTypeList = objectTypeList = processStatus = "0";
                break;
            case R.id.tv_confirm:
                beginSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 开始搜索
     */
    private void beginSearch() {
        String content = cetSearch.getText().toString();
        // Positions are saved before the event is posted, so the next opening of this screen can
        // restore them.
        SPUtils.putString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.ActFifter
        ,new Gson().toJson(mFifterSavaData));
        // activityType is whatever the opener passed, null when the extra is absent; the argument
        // order is type, booking way, audience, begin date, end date, progress, keyword.
        RxBus.getDefault().post(new ActAnnounceSearchEvent(activityType, appointTypeList, objectTypeList, dateBeginStr, dateEndStr, processStatus, content));
        finish();
    }

    @Override
    public void dealWithTypeSelectList(int codeTypeId, Result<List<SelectTypeBean>> listResult) {
        // Saved positions are merged on the first reply only; putAll lays the current map over the
        // stored one, so taps made before the reply win.
        if (!mFifterRestored) {
            mFifterRestored = true;
            // Gson returns null for the empty string left by reset or a first run, which the check
            // below handles.
            Map<String,Integer> saved = new Gson().fromJson(SPUtils.getString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.ActFifter,""), new TypeToken<HashMap<String,Integer>>() {}.getType());
            if (saved != null) {
                saved.putAll(mFifterSavaData);
                mFifterSavaData = saved;
            }
        }

        // The time restore runs on every reply; it reapplies the same position each time.
        if(mFifterSavaData.containsKey("time"))
        {
            tagTimeRange.setSelectedPositions(mFifterSavaData.get("time"));
            setTimeSelect(mFifterSavaData.get("time"));
        }

        if(mFifterSavaData.containsKey("content"))
        {
            cetSearch.setText(mFifterSavaData.get("content"));
        }

        // A null result, missing data or an empty list hides the group instead of filling it.
        if (listResult != null && listResult.data != null && listResult.data.size() > 0) {
            if (codeTypeId == 59) {
                // The bean list and the adapter get the same items in the same order, so tag
                // positions index the beans.
                actAppointWayTags.addAll(listResult.data);
                actAppointWayTagAdapter.addTags(listResult.data);
                actAppointWayTagAdapter.notifyDataSetChanged();
                tvAppointWayLabel.setVisibility(View.VISIBLE);
                tagAppointWay.setVisibility(View.VISIBLE);


                // A stored position is applied both to the view and to the code field; without
                // one, only the view is told to select the first tag.
                if(mFifterSavaData.containsKey("appoint"))
                {
                    tagAppointWay.setSelectedPositions(mFifterSavaData.get("appoint"));
                    setAppointSelect(mFifterSavaData.get("appoint"));
                } else {
                    tagAppointWay.setSelectedPositions(0);
                }

            } else if (codeTypeId == 58) {
                actObjTags.addAll(listResult.data);
                actObjTagAdapter.addTags(listResult.data);
                actObjTagAdapter.notifyDataSetChanged();
                tvActObjLabel.setVisibility(View.VISIBLE);
                tagActObj.setVisibility(View.VISIBLE);


                if(mFifterSavaData.containsKey("actobj"))
                {
                    tagActObj.setSelectedPositions(mFifterSavaData.get("actobj"));
                    setActObjSelect(mFifterSavaData.get("actobj"));
                } else {
                    tagActObj.setSelectedPositions(0);
                }
            } else if (codeTypeId == 60) {
                actProcessTags.addAll(listResult.data);
                actProcessTagAdapter.addTags(listResult.data);
                actProcessTagAdapter.notifyDataSetChanged();
                tvActProcessLabel.setVisibility(View.VISIBLE);
                tagActProcess.setVisibility(View.VISIBLE);


                if(mFifterSavaData.containsKey("prostas"))
                {
                    tagActProcess.setSelectedPositions(mFifterSavaData.get("prostas"));
                    setProsStasSelect(mFifterSavaData.get("prostas"));
                } else {
                    tagActProcess.setSelectedPositions(0);
                }
            }
        } else {
            // Label and tags are hidden together, and the group's code field keeps its current
            // value.
            if (codeTypeId == 59) {
                tvAppointWayLabel.setVisibility(View.GONE);
                tagAppointWay.setVisibility(View.GONE);
            } else if (codeTypeId == 58) {
                tvActObjLabel.setVisibility(View.GONE);
                tagActObj.setVisibility(View.GONE);
            } else if (codeTypeId == 60) {
                tvActProcessLabel.setVisibility(View.GONE);
                tagActProcess.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter was created with this view, so it is told when the view goes away.
        if (typeSelectPresenter != null) {
            typeSelectPresenter.onDestroy();
        }
    }
}
