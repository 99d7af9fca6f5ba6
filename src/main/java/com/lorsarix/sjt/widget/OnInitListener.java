/*
 * Hooks for supplying a layout id and initializing views, listeners and data.
 */
package com.lorsarix.sjt.widget;

public interface OnInitListener {

    int getLayoutId();

    void doInitView();

    void doInitListener();

    void doInitData();

}
