/*
 * Gson target for paged list responses: the data object holds the total count and the rows of one
 * page, typed by T.
 */
package com.lorsarix.sjt.base.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表返回数据: data : {"total":N,"rows":[...]}
 */
public class ListResult<T> extends BaseResponse {
    @SerializedName("data")
    public DataBean<T> data;

    public DataBean<T> getData() {
        return data;
    }

    public void setData(DataBean<T> data) {
        this.data = data;
    }

    public static class DataBean<T> implements Serializable {
        /**
         * total has only a getter, while rows can also be replaced through setRows.
         */
        private int total;
        private List<T> rows;

        public int getTotal() {
            return total;
        }

        public List<T> getRows() {
            return rows;
        }

        public void setRows(List<T> rows) {
            this.rows = rows;
        }
    }
}
