package com.lorsarix.sjt.model.bean;

/**
 * VR场馆详情，与列表条目同为 {bean:{title,url,...}}
 */
public class VrVenueDetailBean extends VrVenueBean {
}
