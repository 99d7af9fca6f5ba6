package com.lorsarix.sjt.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorsarix.sjt.widget.OnInitListener;

/**
 * 功能：自带布局的LinearLayout基类
 * The constructor inflates getLayoutId() into this view, binds the @BindView fields of the
 * subclass, then runs doInitView, doInitListener and doInitData in that order.
 */
public abstract class BaseLinearLayout extends LinearLayout implements OnInitListener {

    protected View rootView;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        doInitView();
        doInitListener();
        doInitData();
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
}
