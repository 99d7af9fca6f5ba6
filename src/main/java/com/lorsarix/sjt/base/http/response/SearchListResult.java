/*
 * Envelope whose data is fixed to WholeSearchBean; with no SerializedName, Gson maps it by the
 * field name data.
 */
package com.lorsarix.sjt.base.http.response;

import com.lorsarix.sjt.model.bean.WholeSearchBean;

/**
 * @description
 *      搜索第一页查询到所有数据封装到这
 */
public class SearchListResult extends BaseResponse{
    public WholeSearchBean data;

    public WholeSearchBean getData() {
        return data;
    }

    public void setData(WholeSearchBean data) {
        this.data = data;
    }

}
