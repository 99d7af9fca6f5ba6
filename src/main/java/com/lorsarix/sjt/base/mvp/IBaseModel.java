/*
 * Model contract with one destroy hook for releasing what it holds.
 */
package com.lorsarix.sjt.base.mvp;

/**
 * 定义无状态的Model
 */

public interface IBaseModel {
    void destroy();
}
