package com.lorsarix.sjt.model.bean;

/**
 * Adds no fields, so all its content comes from BaseBean.
 */
public class VersionBean extends  BaseBean {
}
