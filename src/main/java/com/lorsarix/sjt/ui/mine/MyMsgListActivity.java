/*
 * Paged list of in-app messages on BaseTitleListActivity, with a title-bar action that marks all
 * messages read. doRefresh and doLoadMore both create MsgListPresenter on first use and request
 * the base class's page and pageSize. Results arrive in dealWithAllMsgList, which appends rows and
 * tells the adapter whether more pages remain. After mark-all-read succeeds, the list refreshes
 * and a "msgstatus" CommBizEvent is posted on the default EventBus.
 */
package com.lorsarix.sjt.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleListActivity;
import com.lorsarix.sjt.base.CommBizEvent;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.MsgContract;
import com.lorsarix.sjt.model.bean.MsgBean;
import com.lorsarix.sjt.ui.mine.presenter.MsgListPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class MyMsgListActivity extends BaseTitleListActivity<MsgBean> implements MsgContract.MsgView {

    /**
     * Created on the first refresh or load-more, so it is null until then; the title action checks
     * for that.
     */
    MsgListPresenter msgListPresenter;

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setLeftImageResource(R.mipmap.common_ic_white_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("消息通知");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "全部已读";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                if (msgListPresenter != null) {
                    // Its result comes back through dealWithMarkAllMsgRead.
                    msgListPresenter.markAllMsgRead();
                }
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
    protected int getItemLayoutId() {
        return R.layout.my_msg_item_view;
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        if (msgListPresenter == null) {
            msgListPresenter = new MsgListPresenter(this);
        }
        // Requests with the page and pageSize values set by the base class.
        msgListPresenter.getMyAllMsgList(page, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, so read flags changed in MsgDetailActivity show
        // up, but not while a load-more is running.
        if (!listAdapter.isLoading()) {
            doRefresh();
        }
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        if (msgListPresenter == null) {
            msgListPresenter = new MsgListPresenter(this);
        }
        msgListPresenter.getMyAllMsgList(page, pageSize);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, MsgBean item) {
        TextView tvMsgTime = helper.getView(R.id.tv_msg_time);
        ImageView ivMsgRedFlag = helper.getView(R.id.iv_msg_red_flag);
        TextView tvMsgTitle = helper.getView(R.id.tv_msg_title);
        LinearLayout view = helper.getView(R.id.ll_msg_title_container);
        TextView tvMsgContent = helper.getView(R.id.tv_msg_content);

        // Binding errors are logged and caught, so one malformed row does not break the list.
        if (item != null && item.bean != null) {
            try {
                MsgBean.BeanBean beanBean = item.bean;
                if (StringUtils.isEmpty(beanBean.releaseTime)) {
                    tvMsgTime.setText("数据格式错误，时间为空");
                } else {
                    tvMsgTime.setText(beanBean.releaseTime);
                }
                // A null readStatus means unread; any value counts as read.
                if (beanBean.readStatus == null) {//null:未读
                    ivMsgRedFlag.setImageResource(R.mipmap.my_msg_list_ic_msg_not_read);
                } else {//已读
                    ivMsgRedFlag.setImageResource(R.mipmap.my_msg_list_ic_msg_had_read);
                }
                tvMsgTitle.setText("站内信");
                tvMsgContent.setText(beanBean.content);
            } catch (Exception e) {
                Logger.eTag("Randy", e);
            }
        }
    }

    @Override
    protected void onListItemClicked(MsgBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        if (itemBean == null || itemBean.bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The detail page gets the message id as a string.
        bundle.putString("id", String.valueOf(itemBean.bean.id));
        goPage(MsgDetailActivity.class, bundle);
    }

    @Override
    public void dealWithAllMsgList(ListResult<MsgBean> msgBeanListResult) {
        stopRefreshAnim();
        // Only the refresh animation stops on a failed result.
        if (msgBeanListResult != null && msgBeanListResult.isRightData()) {
            if (msgBeanListResult.getData().getRows().size() > 0) {
                datas.addAll(msgBeanListResult.getData().getRows());
                getListAdapter().notifyDataSetChanged();
                // A short page means no more pages. Example with pageSize 10: 7 rows ends
                // load-more, while exactly 10 rows allows another request.
                if (msgBeanListResult.getData().getRows().size() < pageSize) {
                    getListAdapter().loadMoreEnd();
                } else {
                    getListAdapter().loadMoreComplete();
                }
            } else {
                // An empty first page shows the empty layout; an empty later page just ends
                // load-more.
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

    @Override
    public void dealWithMarkAllMsgRead(Result<Result> result) {
        if (result != null && result.isRightData()) {
            // Reloads so every row shows as read.
            doRefresh();
            EventBus.getDefault().post(new CommBizEvent("msgstatus", "0"));
        }
    }

    @Override
    public void onError() {
        // Only stops the refresh animation; the list keeps whatever it already shows.
        stopRefreshAnim();
    }
}
