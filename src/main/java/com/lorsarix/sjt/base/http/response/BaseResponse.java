/*
 * Common envelope that Gson fills from the code, msg and version keys of every server reply.
 */
package com.lorsarix.sjt.base.http.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * BaseResponse
 */

public class BaseResponse implements Serializable{
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("version")
    public String version;

    /**
     * TextUtils.equals returns false for a null code, so a reply with no code field counts as
     * failed; only the exact string "0" passes.
     */
    public boolean isRightData() {
        return TextUtils.equals("0", code);
    }

    public void setRightData(String code) {
        this.code = code;
    }
    public String getResponseCode() {
        return this.code;
    }
}
