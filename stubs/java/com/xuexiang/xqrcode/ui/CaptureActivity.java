// Stand-in for the XQRCode scanner: there is no camera here, so it finishes at once with "decode failed".
package com.xuexiang.xqrcode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /** Result extras read by the caller: int result_type (1 decoded, 2 failed) and String result_data. */
    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_DATA = "result_data";
    private static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(RESULT_TYPE, RESULT_FAILED);
        result.putExtra(RESULT_DATA, "");
        setResult(RESULT_OK, result);
        finish();
    }
}
