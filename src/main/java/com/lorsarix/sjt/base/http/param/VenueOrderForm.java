package com.lorsarix.sjt.base.http.param;

import com.lorsarix.sjt.model.bean.BaseBean;

public class VenueOrderForm extends BaseBean {
    public String mobile;      // 用户手机号
    public String organName;    // 组织名称
    public String roomId;    // 场馆房间ID
    public String timeId;   //时间ID
    public String time2Id;   //下面的空闲time集合Id
    public String contact;   //联系人
    public String purpose;   //活动目的
    public String remark;   //备注

}
