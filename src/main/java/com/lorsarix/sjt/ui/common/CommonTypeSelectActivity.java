/*
 * Shows a list of selectable types and returns the picked item to the caller as an activity
 * result. The caller supplies the title and a codeTypeId. On every resume, doRefresh rebuilds the
 * list, either from a fixed local list when codeTypeId is 1 or by asking TypeSelectPresenter,
 * which answers through dealWithTypeSelectList or onError. Choosing a row returns RESULT_OK with
 * the bean under "typeSelectBean"; the back paths set RESULT_CANCELED.
 */
package com.lorsarix.sjt.ui.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleListActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.TypeSelectContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.common.presenter.TypeSelectPresenter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CommonTypeSelectActivity extends BaseTitleListActivity<SelectTypeBean> implements TypeSelectContract.View {

    /**
     * Decides which type list to load: 1 selects the local list, and any other value is sent to
     * the presenter.
     */
    public int codeTypeId;
    public String typeSelectTitle;

    @Override
    protected void initIntentData(Intent bundle) {
        typeSelectTitle = bundle.getStringExtra("typeSelectTitle");
        // Without the extra, codeTypeId defaults to 31, so the list comes from the presenter.
        codeTypeId = bundle.getIntExtra("codeTypeId", 31);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        // A missing or empty title falls back to a fixed default prompt.
        if (TextUtils.isEmpty(typeSelectTitle)) {
            typeSelectTitle = "请选择";
        }
        titleBar.setTitle(typeSelectTitle);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.common_type_select_item_view;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, SelectTypeBean item) {
        TextView tvType = helper.getView(R.id.tv_type);
        if (item != null) {
            tvType.setText(item.nameCn);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running refresh on each resume reloads the list whenever the screen returns to the
        // foreground.
        doRefresh();
    }

    @Override
    protected void onListItemClicked(SelectTypeBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        Intent newIntent = new Intent();
        newIntent.putExtra("typeSelectBean", itemBean);
        setResult(RESULT_OK, newIntent);
        finish();
    }

    @Override
    protected void onLeftClick(View view) {
        setResult(RESULT_CANCELED);
        super.onLeftClick(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        TypeSelectPresenter typeSelectPresenter = new TypeSelectPresenter(this);
        // type 1 (roles) is served from a local list instead of the server
        if (codeTypeId == 1) {
            // Local entries are available at once, so the refresh animation is stopped and the
            // adapter is notified here, with no server round trip.
            datas.addAll(getLocalRoleList());
            stopRefreshAnim();
            getListAdapter().notifyDataSetChanged();
        } else {
            typeSelectPresenter.getTypeSelectList(codeTypeId);
        }
    }

    List<SelectTypeBean> getLocalRoleList() {
        List<SelectTypeBean> list = new ArrayList<>();
        // Four fixed roles, each pairing a display name with a string code, from 6 down to 3.
        list.add(new SelectTypeBean("普通用户", "6"));
        list.add(new SelectTypeBean("验票员", "5"));
        list.add(new SelectTypeBean("志愿者", "4"));
        list.add(new SelectTypeBean("文化团体", "3"));
        return list;
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        if (codeTypeId != 1) {
            TypeSelectPresenter typeSelectPresenter = new TypeSelectPresenter(this);
            typeSelectPresenter.getTypeSelectList(codeTypeId);
        } else {
            // The local list has no further pages, so load-more is switched off.
            getListAdapter().setEnableLoadMore(false);
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void dealWithTypeSelectList(int codeTypeId, Result<List<SelectTypeBean>> listResult) {
        stopRefreshAnim();
        // A null result or null data only stops the animation and leaves the list unchanged.
        if (listResult != null && listResult.data != null) {
            if (listResult.data.size() > 0) {
                datas.addAll(listResult.data);
                getListAdapter().notifyDataSetChanged();
                getListAdapter().loadMoreComplete();
            } else {
                // Empty data on page 1 means there is nothing to show, so the empty layout is
                // attached. On a later page it marks the end, so load-more is closed.
                if (page == 1) {
                    if (getRecyclerView() != null) {
                        getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                    }
                    return;
                } else {
                    getListAdapter().loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onError() {
        stopRefreshAnim();
    }
}
