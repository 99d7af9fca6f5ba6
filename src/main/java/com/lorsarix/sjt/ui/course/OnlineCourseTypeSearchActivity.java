/*
 * Shows the online course categories as a group of tags, fetched through TypeSelectPresenter, and
 * opens the type result list for a tapped tag. A separate label opens the time-range search screen
 * instead. Tags appear only after dealWithTypeSelectList runs, and onError adds nothing.
 */
package com.lorsarix.sjt.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.TypeSelectContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.adapter.TimeRangeTagAdapter1;
import com.lorsarix.sjt.ui.common.presenter.TypeSelectPresenter;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout1;

import java.util.ArrayList;
import java.util.List;

public class OnlineCourseTypeSearchActivity extends BaseTitleActivity implements TypeSelectContract.View {


    private TextView tv_search_by_time;
    private FlowTagLayout1 tagTimeRange;
    private TypeSelectPresenter searchPresenter = new TypeSelectPresenter(this);
    private TimeRangeTagAdapter1 timeRangeTagAdapter;
    private String[] selectTypeList;
    private List<SelectTypeBean> selectTypeBeanList;

    @Override
    protected int getInnerContentViewId() {
        return R.layout.act_onlinecoursesearch;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("搜索");
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initInnerContentView() {
        tagTimeRange = findViewById(R.id.tag_time_range);
        tv_search_by_time = findViewById(R.id.tv_search_by_time);
        tv_search_by_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPage(OnlineCourseTimeSearchActivity.class);
            }
        });
        // The result arrives asynchronously in dealWithTypeSelectList. Until then the tag area
        // holds no tags.
        searchPresenter.getTypeSelectList(37);
    }

    @Override
    public void dealWithTypeSelectList(int codeTypeId, Result<List<SelectTypeBean>> listResult) {
        // A leading "all" entry with code "-1" is added at index 0, so tag positions match list
        // positions. selectTypeList keeps the labels in the same order for the tag adapter.
        // listResult.data must not be null.
        selectTypeBeanList = new ArrayList<>();
        selectTypeBeanList.add(new SelectTypeBean("全部", "-1"));
        selectTypeBeanList.addAll(listResult.data);
        selectTypeList = new String[selectTypeBeanList.size()];
        for (int i = 0; i < selectTypeBeanList.size(); i++) {
            selectTypeList[i] = selectTypeBeanList.get(i).nameCn;
        }
        initSelectTypeTags(selectTypeBeanList);
    }

    /**
     * 搜索类型选择
     */
    private void initSelectTypeTags(List<SelectTypeBean> selectTypeBeanList) {
        timeRangeTagAdapter = new TimeRangeTagAdapter1(this);
        tagTimeRange.setAdapter(timeRangeTagAdapter);
        tagTimeRange.setOnTagSelectListener(new FlowTagLayout1.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout1 parent, int position, List<Integer> selectedList) {
                Bundle bundle = new Bundle();
                bundle.putString("tittle", selectTypeBeanList.get(position).nameCn);
                // The leading entry sends an empty codeTypeId rather than its "-1" code. Every
                // other tag sends its own codeValue, along with its label under the key "tittle".
                if (position == 0) {
                    bundle.putString("codeTypeId", "");
                } else {
                    bundle.putString("codeTypeId", selectTypeBeanList.get(position).codeValue);
                }
                goPage(OnlineCourseTypeSearchResultListActivity.class, bundle);
            }
        });
        timeRangeTagAdapter.addTags(selectTypeList);
        // Marks the first tag, the added "all" entry, as selected when the tags first appear.
        if (selectTypeList.length > 0) {
            tagTimeRange.setSelectedPositions(0);
        }
    }

    @Override
    public void onError() {
        // 请求数据失败

    }
}
