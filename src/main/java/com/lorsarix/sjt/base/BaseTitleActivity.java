/*
 * Base activity with a TitleBar header above a frame for subclass content. initViews styles the
 * title bar first, then inflates the subclass layout into the frame and calls
 * initInnerContentView. Subclasses therefore look up their own views inside innerContentView. The
 * title bar's left button calls onLeftClick, which finishes the activity unless a subclass
 * overrides it.
 */
package com.lorsarix.sjt.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 功能描述：带标题的基类Activity
 */
public abstract class BaseTitleActivity extends BaseActivity {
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
    protected void initViews() {
        initTitleBar();

        // A zero id is refused before inflation, so a subclass that gives no layout fails with
        // this message.
        if (getInnerContentViewId() == 0) {
            throw new RuntimeException("A valid layoutId must be provided!");
        }

        // Inflated against the frame so it gets that frame's layout params. addView then attaches
        // it.
        innerContentView = LayoutInflater.from(this).inflate(getInnerContentViewId(), flContentContainer, false);
        if (innerContentView != null) {
            flContentContainer.addView(innerContentView);
            initInnerContentView();
        }
    }

    /**
     * 初始化TitleBar
     */
    protected void initTitleBar() {
        // White title and back icon on the primary color. Subclasses can override initTitleBar to
        // change this look.
        titleBar.setTitleColor(ResUtils.getColor(R.color.white));
        titleBar.setLeftImageResource(R.mipmap.common_ic_white_back);
        titleBar.setBackgroundColor(ResUtils.getColor(R.color.colorPrimary));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
    }

    /**
     * 当左边界面点击的时候触发的动作
     */
    protected void onLeftClick(View v) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 返回内容布局的资源id
     */
    protected abstract int getInnerContentViewId();

    /**
     * 初始化子View
     */
    protected abstract void initInnerContentView();
}
