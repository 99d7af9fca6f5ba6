/*
 * Checks, by deserialising JSON with Gson, that BaseResponse.isRightData holds only when code is
 * exactly the string "0"; "1", "00", " 0" and a missing code all count as failure.
 */
package com.lorsarix.sjt.base.http.response;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BaseResponseTest {
    private static boolean right(String json) {
        return new Gson().fromJson(json, BaseResponse.class).isRightData();
    }

    @Test
    public void onlyTheExactStringZeroIsSuccess() {
        assertTrue(right("{\"code\":\"0\",\"msg\":\"ok\"}"));
        assertFalse(right("{\"code\":\"1\",\"msg\":\"用户名或密码错误\"}"));
        assertFalse(right("{\"code\":\"00\"}"));
        assertFalse(right("{\"code\":\" 0\"}"));
        assertFalse(right("{\"msg\":\"no code\"}"));
    }
}
