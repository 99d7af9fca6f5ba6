/*
 * Shows one event's order form, loads its bookable sessions, the user's contacts and the user's
 * profile, and submits an order for one chosen session. Event data comes from the launching
 * intent, and each presenter result comes back through one of the dealWith callbacks. The session
 * list arrives as a raw ResponseBody and is parsed by hand with a streaming JsonReader, which
 * flattens a date-keyed object of arrays into one list. selectActOrderPosition is shared by grid
 * binding, the item click handler, formCheck and getJsonStr, and must index mOrderTimeList, which
 * is set only once sessions have loaded.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.ActSubmitForm;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.ActOrderBean;
import com.lorsarix.sjt.model.bean.ActOrderTimeListBean;
import com.lorsarix.sjt.model.bean.ContactBean;
import com.lorsarix.sjt.model.bean.UserBean;
import com.lorsarix.sjt.ui.actannounce.presenter.ActOrderSubmitPresenter;
import com.lorsarix.sjt.widget.CheckableTextView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.DateUtils;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.ResUtils;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class ActOrderSubmitActivity extends BaseTitleActivity implements View.OnClickListener, ActContract.ActOrderSubmitView {


    private ImageView ivActivityImage;
    private TextView tvActivityStatus;
    private TextView tvActTitle;
    private TextView tvActLocation;
    private TextView tvActLastTime;
    private TextView tvTicketsInfo;
    private TextView tvCostScore;
    private TextView mTvApplyName;
    private TextView tvSectionTitleActTime;
    private RecyclerView rvActTimeContent;
    private TextView tvSectionTitleActMember;
    private TextView tvSubmitOrder;
    String id;
    /**
     * Built during field initialisation with this activity as its view, so it exists before any
     * lifecycle method runs and the null check in initInnerContentView always passes.
     */
    ActOrderSubmitPresenter actOrderSubmitPresenter = new ActOrderSubmitPresenter(this);
    ActListBean actListBean;
    BaseQuickAdapter<ActOrderTimeListBean, BaseViewHolder> actOrderTimeAdapter;
    private List<ActOrderTimeListBean> mOrderTimeList;
    /**
     * Index into mOrderTimeList of the chosen session; -1 means none is chosen, and formCheck
     * blocks submission in that case.
     */
    private int selectActOrderPosition = -1;

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            // A full ActListBean extra takes priority and its bean id is used; only without it
            // does the plain "id" string extra count. An empty result shows a toast and finishes
            // the page.
            actListBean = (ActListBean) intent.getSerializableExtra("actListBean");
            if (actListBean != null) {
                id = String.valueOf(actListBean.bean.id);
            } else {
                id = intent.getStringExtra("id");
            }
            if (StringUtils.isEmpty(id)) {
                ToastUtils.toast("无效id");
                finish();
            }
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("订单详情");
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.act_order_sumbmit_content_view;
    }

    @Override
    protected void initInnerContentView() {
        ivActivityImage = findViewById(R.id.iv_activity_image);
        tvActivityStatus = findViewById(R.id.tv_activity_status);
        tvActTitle = findViewById(R.id.tv_act_title);
        tvActLocation = findViewById(R.id.tv_act_location);
        tvActLastTime = findViewById(R.id.tv_act_last_time);
        tvTicketsInfo = findViewById(R.id.tv_tickets_info);
        tvCostScore = findViewById(R.id.tv_cost_score);
        mTvApplyName = findViewById(R.id.tv_act_contact);
        tvSectionTitleActTime = findViewById(R.id.tv_section_title_act_time);
        rvActTimeContent = findViewById(R.id.rv_act_time_content);
        tvSectionTitleActMember = findViewById(R.id.tv_section_title_act_member);
        tvSubmitOrder = findViewById(R.id.tv_submit_order);
        tvSubmitOrder.setOnClickListener(this);
        // The status badge is always hidden on this page, whatever the event data holds.
        tvActivityStatus.setVisibility(View.GONE);
        // All remote loading happens only when the bean arrived in the intent. A page opened with
        // just an id makes no requests, so mOrderTimeList stays null and formCheck rejects any
        // submit.
        if (actListBean != null && actListBean.bean != null) {
            tvActTitle.setText(actListBean.bean.title);
            Glide.with(mContext).load(actListBean.bean.titleUrl).into(ivActivityImage);
            tvActLocation.setText(actListBean.bean.address);
            tvActLastTime.setText(actListBean.bean.activityTime);
            // The format string gets remaining then total tickets, and the result is rendered as
            // HTML so that markup inside the resource applies.
            tvTicketsInfo.setText(Html.fromHtml(String.format(Locale.CHINA, ResUtils.getString(R.string.ticket_info_format),
                    actListBean.bean.ticketRemain, actListBean.bean.ticketTotal)));
            tvCostScore.setText(String.format(Locale.CHINA, "积分消耗：%d", actListBean.bean.integral));
            if (null != actOrderSubmitPresenter) {
                actOrderSubmitPresenter.getActTimeList(id);
                actOrderSubmitPresenter.getMyContactList();
                // The user id is read from the "sjt_sp" preferences under "humanId", falling back
                // to 0 when absent.
                actOrderSubmitPresenter.getUserInfo(SPUtils.getInt(SPUtils.getSpFile("sjt_sp"), "humanId", 0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit_order) {
            if (formCheck()) {
                // The dialog cannot be dismissed by the user. It is closed in
                // dealWithActOrderSubmit, whatever the submit outcome.
                showFloatLoadingDialog("提交中", false);
                actOrderSubmitPresenter.submitActOrder(getJsonStr());
            }
        }
    }

    /**
     * Checks run in order, so a sold-out event is reported first even when a session is selected.
     * For example, ticketRemain 0 with position 1 chosen still returns false with the sold-out
     * toast.
     */
    private boolean formCheck() {
        if (actListBean != null && actListBean.bean.ticketRemain == 0) {
            ToastUtils.toast("活动门票已无");
            return false;
        }
        // A null list means sessions never loaded; -1 means the user has not tapped a bookable
        // cell yet.
        if (mOrderTimeList == null || selectActOrderPosition == -1) {
            ToastUtils.toast("请选择活动场次时间");
            return false;
        }
        if (StringUtils.isEmpty(mOrderTimeList.get(selectActOrderPosition).id)) {
            ToastUtils.toast("请选择活动场次时间");
            return false;
        }
        return true;
    }

    /**
     * Runs only after formCheck passes, so a selection exists. A selection can only exist once the
     * session list has loaded, which requires actListBean, so both dereferences here are reached
     * only with loaded data.
     */
    private String getJsonStr() {
        ActSubmitForm actSubmitForm = new ActSubmitForm();
        actSubmitForm.activityId = actListBean.bean.id;
        actSubmitForm.activityTime = new ActSubmitForm.OrderContactListBean(mOrderTimeList.get(selectActOrderPosition).id);
        return JsonUtil.toJson(actSubmitForm);
    }

    @Override
    public void dealWithActOrderSubmit(Result<ActOrderBean> result) {
        hideDialog();
        if (result.isRightData()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("actListBean", actListBean);
            bundle.putSerializable("actOrderBean", result.data);
            goPage(ActOrderConfirmActivity.class, bundle);
        } else {
            ToastUtils.toast(result.msg);
        }
    }

    @Override
    public void dealWithActContactList(ListResult<ContactBean> contactBeanListResult) {
        // The member section title is shown whenever rows is non-null, even for an empty list. A
        // result that is not right data leaves its visibility unchanged.
        if (contactBeanListResult == null) return;
        if (contactBeanListResult.isRightData()) {
            if (contactBeanListResult.getData() == null || contactBeanListResult.getData().getRows() == null) {
                tvSectionTitleActMember.setVisibility(View.GONE);
            } else {
                tvSectionTitleActMember.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dealWithActTimeList(ResponseBody body) {
        // Exceptions from reading or parsing, including IllegalStateException from JsonReader on
        // unexpected token types, are caught below and only logged, so the session section keeps
        // its layout defaults.
        if (body != null) {
            try {
                BufferedSource source = body.source();
                // UTF-8 is the default, replaced by the charset declared in the Content-Type if
                // there is one. A body with no Content-Type at all is never read, so no session
                // list is shown.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                    if (charset != null) {
                        String jsonBody = source.readString(charset);
                        ListResult<ActOrderTimeListBean> result = actOrderTimeParse(jsonBody);
                        dealWithActOrderTimeListResult(result);
                    }
                }
            } catch (Exception e) {
                Logger.eTag("Randy", e);
            }
        }
    }

    /**
     * 返回用户信息
     */
    @Override
    public void dealWithUserInfo(Result<UserBean> userBeanResult) {
        // Shows "name (real-name label) mobile". Name and mobile come from preferences, or an
        // empty string if missing, and authStatus 2 selects the verified label. The user is cached
        // under "userBean" as the confirm page reads it from there.
        if (userBeanResult.data == null) return;
        SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "userBean", JsonUtil.toJson(userBeanResult.data));
        mTvApplyName.setText(
                (SPUtils.getString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.UserName, ""))
                        + " ("
                        + (getString(userBeanResult.data.bean.authStatus == 2
                        ?
                        R.string.realname_yes
                        : R.string.realname_no))
                        + ") "
                        + SPUtils.getString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.UserMobile, ""));
    }

    /**
     * Hides both the section title and the grid when data, rows, or the row list is missing or
     * empty. A result that is not right data changes nothing.
     */
    private void dealWithActOrderTimeListResult(ListResult<ActOrderTimeListBean> actOrderTimeListBeanListResult) {
        if (actOrderTimeListBeanListResult == null) return;
        if (actOrderTimeListBeanListResult.isRightData()) {
            if (actOrderTimeListBeanListResult.getData() == null
                    || actOrderTimeListBeanListResult.getData().getRows() == null
                    || actOrderTimeListBeanListResult.getData().getRows().size() == 0) {
                tvSectionTitleActTime.setVisibility(View.GONE);
                rvActTimeContent.setVisibility(View.GONE);
            } else {
                tvSectionTitleActTime.setVisibility(View.VISIBLE);
                rvActTimeContent.setVisibility(View.VISIBLE);
                initActTimeList(actOrderTimeListBeanListResult.getData().getRows());
            }
        }
    }

    /**
     * The adapter is filled from this same list, so a click position indexes mOrderTimeList
     * directly. Each call builds a new adapter and layout manager for the grid.
     */
    private void initActTimeList(List<ActOrderTimeListBean> actOrderTimeListBeans) {
        mOrderTimeList = actOrderTimeListBeans;
        actOrderTimeAdapter = new BaseQuickAdapter<ActOrderTimeListBean, BaseViewHolder>(R.layout.act_order_submit_act_order_time_list_item) {

            @Override
            protected void convert(BaseViewHolder helper, ActOrderTimeListBean item) {
                CheckableTextView tvOrderTime = helper.getView(R.id.tv_act_order_time_info);
                // Two equal columns from the screen width minus 48dp of margins. On a 1080px
                // screen at density 3, this is (1080 − 144) / 2 = 468px wide, and the next line
                // gives a height of 468 × 3 / 16 = 87.75, truncated to 87px.
                int width = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(48)) / 2;
                tvOrderTime.getLayoutParams().width = width;
                tvOrderTime.getLayoutParams().height = (int) (width * 3 / 16f);
                // Cell size is applied before this check, so even a null item keeps the grid's
                // cell dimensions.
                if (item == null) return;
                // appointDay is parsed and then re-printed with the same pattern, and the
                // session's start time is appended after a space.
                Date date = DateUtils.string2Date(item.appointDay, DateUtils.yyyyMMdd.get());
                tvOrderTime.setText(String.format("%s %s", DateUtils.date2String(date, DateUtils.yyyyMMdd.get()), item.timeBegin));
                // A cell is checked only when its adapter position matches the stored selection.
                // Every selection change calls notifyDataSetChanged, so all cells rebind and at
                // most one is checked.
                tvOrderTime.setChecked(helper.getAdapterPosition() == selectActOrderPosition);
            }
        };
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rvActTimeContent.setLayoutManager(manager);
        rvActTimeContent.setAdapter(actOrderTimeAdapter);
        actOrderTimeAdapter.addData(mOrderTimeList);
        actOrderTimeAdapter.notifyDataSetChanged();
        actOrderTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A value of "0" marks a session that cannot be booked: the server-provided reason
                // is shown and the selection stays as it was. Any other value selects the cell.
                if (mOrderTimeList.get(position).appointEnable.equals("0")) {
                    ToastUtils.toast(mOrderTimeList.get(position).appointEnableName);
                } else {
                    selectActOrderPosition = position;
                    actOrderTimeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Expects roughly {code, msg, version, data:{bean:{appointTimeList:{...}}}} and ignores any
     * other top-level keys. On IOException it returns whatever fields were filled before the
     * error.
     */
    private ListResult<ActOrderTimeListBean> actOrderTimeParse(String actOrderTimeJson) {
        JsonReader reader = new JsonReader(new StringReader(actOrderTimeJson));
        ListResult<ActOrderTimeListBean> appointItemListResult = new ListResult<>();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("code".equals(name)) {
                    // Gson's nextString also accepts a JSON number, so code, msg and version may
                    // arrive as numbers or strings. A JSON null here throws IllegalStateException,
                    // which is handled in dealWithActTimeList.
                    appointItemListResult.code = reader.nextString();
                } else if ("msg".equals(name)) {
                    appointItemListResult.msg = reader.nextString();
                } else if ("version".equals(name)) {
                    appointItemListResult.version = reader.nextString();
                } else if ("data".equals(name)) {
                    ListResult.DataBean<ActOrderTimeListBean> appointItemDataBean = new ListResult.DataBean<>();
                    List<ActOrderTimeListBean> itemList;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.peek() != JsonToken.NULL) {
                            // Only the "bean" key with a non-null value is descended into. Any
                            // other key under data, or a null bean, has its value skipped.
                            if ("bean".equals(reader.nextName()) && reader.peek() != JsonToken.NULL) {
                                reader.beginObject();
                                // Keys inside bean other than appointTimeList are skipped, and
                                // rows are set only from appointTimeList.
                                while (reader.hasNext()) {
                                    if ("appointTimeList".equals(reader.nextName())) {
                                        itemList = actOrderTimeContentToArray(reader);
                                        appointItemDataBean.setRows(itemList);
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                                reader.endObject();
                            } else {
                                reader.skipValue();
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    // setData runs whenever "data" was present, even if appointTimeList never
                    // appeared. In that case rows stays unset and the session section is hidden
                    // later.
                    appointItemListResult.setData(appointItemDataBean);
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appointItemListResult;
    }

    /**
     * appointTimeList is an object keyed by day, each holding an array of sessions. Arrays are
     * appended in key order into one flat list, so {"d1":[a,b],"d2":[c]} becomes [a,b,c] and grid
     * position 2 is c. The day keys are only logged, and the date shown per cell comes from each
     * session's own appointDay.
     */
    private List<ActOrderTimeListBean> actOrderTimeContentToArray(JsonReader reader) {
        List<ActOrderTimeListBean> contentItems = new ArrayList<>();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String date = reader.nextName();
                Logger.dTag("Randy", date);
                reader.beginArray();
                while (reader.hasNext()) {
                    ActOrderTimeListBean actOrderTimeListBean = readActOrderTimeEntity(reader);
                    contentItems.add(actOrderTimeListBean);
                }
                reader.endArray();
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentItems;
    }

    /**
     * Every known field is read as a string, so numeric JSON values such as ticket counts become
     * their text form. Keys with a null value and unknown keys are skipped, leaving those fields
     * unset.
     */
    private ActOrderTimeListBean readActOrderTimeEntity(JsonReader reader) throws IOException {
        ActOrderTimeListBean actOrderTimeListBean = new ActOrderTimeListBean();
        reader.beginObject();
        while (reader.hasNext()) {
            String field = reader.nextName();
            if (reader.peek() != JsonToken.NULL) {
                switch (field) {
                    case "activityId":
                        actOrderTimeListBean.activityId = reader.nextString();
                        break;
                    case "timeBegin":
                        actOrderTimeListBean.timeBegin = reader.nextString();
                        break;
                    case "timeEnd":
                        actOrderTimeListBean.timeEnd = reader.nextString();
                        break;
                    case "ticketTotal":
                        actOrderTimeListBean.ticketTotal = reader.nextString();
                        break;
                    case "ticketRemain":
                        actOrderTimeListBean.ticketRemain = reader.nextString();
                        break;
                    case "appointDay":
                        actOrderTimeListBean.appointDay = reader.nextString();
                        break;
                    case "name":
                        actOrderTimeListBean.name = reader.nextString();
                        break;
                    case "appointEnable":
                        actOrderTimeListBean.appointEnable = reader.nextString();
                        break;
                    case "appointEnableName":
                        actOrderTimeListBean.appointEnableName = reader.nextString();
                        break;
                    case "cancelEnable":
                        actOrderTimeListBean.cancelEnable = reader.nextString();
                        break;
                    case "cancelName":
                        actOrderTimeListBean.cancelName = reader.nextString();
                        break;
                    case "saasId":
                        actOrderTimeListBean.saasId = reader.nextString();
                        break;
                    case "id":
                        actOrderTimeListBean.id = reader.nextString();
                        break;
                    case "createdBy":
                        actOrderTimeListBean.createdBy = reader.nextString();
                        break;
                    case "createdDate":
                        actOrderTimeListBean.createdDate = reader.nextString();
                        break;
                    case "updatedBy":
                        actOrderTimeListBean.updatedBy = reader.nextString();
                        break;
                    case "updatedDate":
                        actOrderTimeListBean.updatedDate = reader.nextString();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return actOrderTimeListBean;
    }
}
