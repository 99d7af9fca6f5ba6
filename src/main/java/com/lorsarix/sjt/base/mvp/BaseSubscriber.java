/*
 * Base RxJava subscriber that turns stream errors into toasts or log entries on a view; subclasses
 * supply onNext. The constructors choose a view or a context, an optional preset message, and
 * whether errors are shown. onError prints the stack trace and then calls showError, but only when
 * a view or a context exists. The class both extends the Flowable ResourceSubscriber and
 * implements the Observable Observer, so one subclass can subscribe to either kind of stream.
 */
package com.lorsarix.sjt.base.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.lorsarix.sjt.R;
import com.lorsarix.xutil.common.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;

import retrofit2.HttpException;

/**
 * 该类向上转了RxJava的Observer, 然后进行错误打印，异常信息打印
 * 在向下转型为ResourceSubscriber子类, 使用RxJava的背压
 *
 * 每一个Subscriber对应着presenter的一个Observable操作流
 *
 * 错误处理
 */

public abstract class BaseSubscriber<T> extends ResourceSubscriber<T> implements Observer<T> {
    private IBaseView mView;
    private Context mContext;
    /**
     * When false, errors with a preset message and JSON parse errors are only logged, not toasted.
     */
    private boolean isShowErrorState = false;
    private String mErrorMsg;

    /**
     * Sets only the context; every other constructor sets only the view, so no instance ever holds
     * both.
     */
    protected BaseSubscriber(Context context) {
        this.mContext = context;
    }

    protected BaseSubscriber(IBaseView view) {
        this.mView = view;
    }

    protected BaseSubscriber(IBaseView view,String errorMsg) {
        this.mView = view;
        this.mErrorMsg = errorMsg;
    }

    protected BaseSubscriber(IBaseView view,String errorMsg,boolean isShowErrorState) {
        this.mView = view;
        this.mErrorMsg = errorMsg;
        this.isShowErrorState = isShowErrorState;
    }

    protected BaseSubscriber(IBaseView view,boolean isShowErrorState) {
        this.mView = view;
        this.isShowErrorState = isShowErrorState;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable exception) {
        exception.printStackTrace();
        // With neither a view nor a context there is nothing to show, and only the printed trace
        // remains.
        if (mView != null || mContext != null) {
            showError(exception);
        }
    }

    /**
     * Takes the first matching branch. A non-empty preset message wins over any exception type.
     * HttpException always toasts a fixed text. A parse error toasts only when isShowErrorState is
     * set. ConnectException always toasts. Any other exception shows nothing.
     */
    private void showError(Throwable exception) {
        if (mView != null) {
            if (mErrorMsg != null && !TextUtils.isEmpty(mErrorMsg)) {
                if (isShowErrorState) {
                    // Shows the preset message rather than the exception text.
                    mView.showToast(mErrorMsg);
                }else {
                    Logger.eTag("Morgan", exception);
                }
            } else if (exception instanceof HttpException) {
                mView.showToast("HttpException");
            } else if (exception instanceof JsonParseException) {
                if (isShowErrorState) {
                    mView.showToast("数据解析异常->" + exception.getMessage());
                }else {
                    Logger.eTag("Morgan", exception);
                }
            } else if (exception instanceof ConnectException) {
                // No constructor sets both a view and a context, so inside this view branch
                // mContext is null and the literal text is what gets shown.
                if (mContext == null) {
                    mView.showToast("暂无网络，请检查后重试");
                } else {
                    mView.showToast(mContext.getString(R.string.none_network));
                }
            }
        }else if (mContext != null) {
            if (mErrorMsg != null && !TextUtils.isEmpty(mErrorMsg)) {
            } else if (exception instanceof HttpException) {
            } else if (exception instanceof JsonParseException) {
            } else if (exception instanceof ConnectException) {
            }
        }
        return;
    }
}
