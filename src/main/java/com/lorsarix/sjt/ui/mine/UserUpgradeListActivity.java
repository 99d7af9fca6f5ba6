/*
 * Offers a fixed choice between two upgrade types, volunteer and cultural group, with no network
 * load. doRefresh fills the list in memory. Tapping an item opens the matching info-completion
 * screen with the same "id" extra and then closes this list.
 */
package com.lorsarix.sjt.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleListActivity;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.userflow.CompleteGroupInfoActivity;
import com.lorsarix.sjt.ui.userflow.CompleteVolunteerInfoActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 我的-->申请升级列表
 */
public class UserUpgradeListActivity extends BaseTitleListActivity<SelectTypeBean> {
    /**
     * Title from the "typeSelectTitle" extra; initTitleBar replaces it with a fallback text when
     * it is null or empty.
     */
    public String typeSelectTitle;
    public int id;

    @Override
    protected void initIntentData(Intent intent) {
        typeSelectTitle = intent.getStringExtra("typeSelectTitle");
        // Becomes -1 when the extra is missing, and is passed on to the next screen unchanged.
        id=intent.getIntExtra("id",-1);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        if (TextUtils.isEmpty(typeSelectTitle))
            typeSelectTitle = "未知选择类型，请检查";
        titleBar.setTitle(typeSelectTitle);
        titleBar.setLeftText("取消");
        // Passing 0 removes the back icon, leaving the "取消" text as the left action.
        titleBar.setLeftImageResource(0);
    }


    @Override
    protected void initViews() {
        super.initViews();
        doRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.common_type_select_item_view;

    }

    @Override
    protected void bindItem(BaseViewHolder helper, SelectTypeBean item) {
        TextView tvContent = helper.getView(R.id.tv_type);
        if (item != null) {
            tvContent.setText(item.nameCn);
        }
    }

    @Override
    protected void onListItemClicked(SelectTypeBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        if (itemBean != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id",id);
            // codeTypeId 0 opens the volunteer form; any other value opens the group form.
            if (itemBean.codeTypeId == 0) {//志愿者
                goPage(CompleteVolunteerInfoActivity.class,bundle);
            } else {//文化团体
                goPage(CompleteGroupInfoActivity.class,bundle);
            }
        }
        // The list closes after any tap, even when itemBean is null and nothing is opened.
        finish();
    }

    @Override
    protected void doRefresh() {
        // Rebuilds the same two items each time, with load-more turned off and marked ended so the
        // list never pages.
        datas.clear();
        getListAdapter().setEnableLoadMore(false);
        SelectTypeBean selectTypeBean1 = new SelectTypeBean("志愿者", 0);
        SelectTypeBean selectTypeBean2 = new SelectTypeBean("文化团体", 1);

        datas.add(selectTypeBean1);
        datas.add(selectTypeBean2);

        getListAdapter().setNewData(datas);
        getListAdapter().loadMoreEnd();
        stopRefreshAnim();
    }
}
