/*
 * Declares three callbacks, each given a Context and a target class; onError also receives the
 * Throwable.
 */
package com.lorsarix.xutil.app.router;

import android.content.Context;

public interface RouterCallback {

    void onBefore(Context context, Class<?> routerClass);
    void onNext(Context context, Class<?> routerClass);
    void onError(Context context, Class<?> routerClass, Throwable e);
}
