/*
 * Flat data holder that implements Serializable directly instead of extending BaseBean.
 * ActRoomListBean reuses it as the element type of roomFuncList.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class ActRoomFuncListBean implements Serializable {

    public int roomId;
    public String createdBy;
    public String updatedBy;
    public int saasId;
    public int sort;
    public int id;
    public String updatedDate;
    public String createdDate;
    public int funcType;
    public String funcTypeName;
}
