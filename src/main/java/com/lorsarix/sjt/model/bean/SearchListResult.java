/*
 * Response subclass whose payload is a WholeSearchBean in a public field; the getter and setter
 * both use that same field.
 */
package com.lorsarix.sjt.model.bean;

import com.lorsarix.sjt.base.http.response.BaseResponse;

public class SearchListResult extends BaseResponse {
    public WholeSearchBean data;

    public WholeSearchBean getData() {
        return data;
    }

    public void setData(WholeSearchBean data) {
        this.data = data;
    }

}
