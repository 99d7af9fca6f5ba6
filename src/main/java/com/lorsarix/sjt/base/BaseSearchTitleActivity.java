/*
 * Base activity whose header holds a back button and a search entry. Subclasses give a content
 * layout id. initViews inflates that layout into the frame container and then calls
 * initInnerContentView, so subclass setup finds innerContentView already attached. The back button
 * goes through onLeftClick, which subclasses may override. Tapping the search text opens the
 * course type search screen.
 */
package com.lorsarix.sjt.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ui.course.OnlineCourseTypeSearchActivity;

public abstract class BaseSearchTitleActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.fl_content_container)
    protected FrameLayout flContentContainer;
    protected View innerContentView;

    @BindView(R.id.tv_retrieve)
    protected TextView tv_retrieve;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_search_title;
    }

    @Override
    protected void initViews() {
        // An id of 0 is rejected before inflation, so a subclass that forgot its layout fails with
        // this message.
        if (getInnerContentViewId() == 0) {
            throw new RuntimeException("A valid layoutId must be provided!");
        }
        // The container is passed for layout params but the view is not attached here. addView
        // below attaches it once.
        innerContentView = LayoutInflater.from(this).inflate(getInnerContentViewId(), flContentContainer, false);
        if (innerContentView != null) {
            flContentContainer.addView(innerContentView);
            initInnerContentView();
        }
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftClick(view);
            }
        });
        tv_retrieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPage(OnlineCourseTypeSearchActivity.class);
            }
        });
    }

    /**
     * 返回内容布局的资源id
     */
    protected abstract int getInnerContentViewId();

    /**
     * 初始化子View
     */
    protected abstract void initInnerContentView();

    /**
     * 当左边界面点击的时候触发的动作
     */
    protected void onLeftClick(View v) {
        // Skips finish when the activity is already finishing, for example after a double tap on
        // back.
        if (!isFinishing()) {
            finish();
        }
    }
}
