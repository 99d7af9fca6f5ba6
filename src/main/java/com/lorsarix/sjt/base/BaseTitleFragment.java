/*
 * Fragment version of the titled base screen. It reuses the activity's title layout and calls the
 * abstract initTitleBar first. It then inflates the subclass content into the frame and hands over
 * through initInnerContentView. Unlike the activity, it leaves all title styling to subclasses.
 */
package com.lorsarix.sjt.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 功能描述：带标题的基类Fragment
 */
public abstract class BaseTitleFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    protected TitleBar titleBar;
    @BindView(R.id.fl_content_container)
    protected FrameLayout flContentContainer;
    protected View innerContentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_title;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initViews(View rootView) {
        initTitleBar();

        // Checked before inflating, because id 0 has no layout behind it.
        if (getInnerContentViewId() == 0) {
            throw new RuntimeException("A valid layoutId must be provided!");
        }

        // Uses the frame as parent for layout params only. addView below attaches the view exactly
        // once.
        innerContentView = LayoutInflater.from(getContext()).inflate(getInnerContentViewId(), flContentContainer, false);
        if (innerContentView != null) {
            flContentContainer.addView(innerContentView);

            initInnerContentView();
        }
    }

    /**
     * 初始化TitleBar
     */
    protected abstract void initTitleBar();

    /**
     * 返回内容布局的资源id
     */
    protected abstract int getInnerContentViewId();

    /**
     * 初始化子View
     */
    protected abstract void initInnerContentView();
}
