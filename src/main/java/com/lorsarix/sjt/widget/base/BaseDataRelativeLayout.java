package com.lorsarix.sjt.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorsarix.sjt.widget.OnInitListener;

/**
 * 功能：带数据的RelativeLayout基类
 * Attributes are read first (initAttributeSet), then getLayoutId() is inflated into this view, the
 * @BindView fields are bound and doInitView, doInitListener and doInitData run in that order.
 * update(T) fills the views from the data.
 */
public abstract class BaseDataRelativeLayout<T> extends RelativeLayout implements OnInitListener {

    protected Context context;
    protected View rootView;

    public BaseDataRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseDataRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributeSet(attrs);
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        doInitView();
        doInitListener();
        doInitData();
    }

    /**
     * attrs is null when the view is created in code.
     */
    protected void initAttributeSet(AttributeSet attrs) {

    }

    @Override
    public void doInitView() {

    }

    @Override
    public void doInitListener() {

    }

    @Override
    public void doInitData() {

    }

    public abstract void update(T data);
}
