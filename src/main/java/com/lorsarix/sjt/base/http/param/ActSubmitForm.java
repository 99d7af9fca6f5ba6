/*
 * Request body naming an activity and, through a wrapped id, the chosen time slot for it.
 */
package com.lorsarix.sjt.base.http.param;

import com.lorsarix.sjt.model.bean.BaseBean;

import java.io.Serializable;

public class ActSubmitForm extends BaseBean {
    public int activityId;
    public OrderContactListBean activityTime;   // 时间id

    public static class OrderContactListBean implements Serializable {
        public String id;  // 时间id

        public OrderContactListBean(String id) {
            this.id = id;
        }
    }
}
