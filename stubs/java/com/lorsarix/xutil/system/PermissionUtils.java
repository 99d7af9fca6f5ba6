// Replacement for the XUtil library's PermissionUtils: runtime permission request through a small host activity.
package com.lorsarix.xutil.system;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.lorsarix.xutil.XUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission-group names are expanded to the permissions the app needs from that group.
 * Permissions already held are granted at once; the rest are asked for by {@link PermissionActivity},
 * which must be declared in the manifest.
 */
public final class PermissionUtils {

    private static PermissionUtils sCurrent;

    private final List<String> mPermissions = new ArrayList<>();
    private final List<String> mGranted = new ArrayList<>();
    private final List<String> mDenied = new ArrayList<>();
    private final List<String> mDeniedForever = new ArrayList<>();
    private FullCallback mCallback;
    private OnRationaleListener mRationale;

    /**
     * In this stub only the CAMERA and PHONE group names are expanded, and PHONE becomes
     * CALL_PHONE alone; any other name, group names included, is kept as given. The library's
     * PermissionUtils expands each group name to all the permissions of that group, so for PHONE
     * it also asks for permissions such as READ_PHONE_STATE.
     */
    private PermissionUtils(String... permissions) {
        for (String p : permissions) {
            if ("android.permission-group.CAMERA".equals(p)) {
                mPermissions.add(Manifest.permission.CAMERA);
            } else if ("android.permission-group.PHONE".equals(p)) {
                mPermissions.add(Manifest.permission.CALL_PHONE);
            } else {
                mPermissions.add(p);
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        mCallback = callback;
        return this;
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        mRationale = listener;
        return this;
    }

    public void request() {
        Context context = XUtil.getContext();
        List<String> missing = new ArrayList<>();
        for (String p : mPermissions) {
            if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(p);
            } else {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            report();
            return;
        }
        mPermissions.retainAll(missing);
        sCurrent = this;
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void report() {
        if (mCallback == null) {
            return;
        }
        if (mDenied.isEmpty()) {
            mCallback.onGranted(mGranted);
        } else {
            mCallback.onDenied(mDeniedForever, mDenied);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    /** Invisible activity that asks for the missing permissions and reports the answer. */
    public static class PermissionActivity extends Activity {

        private static final int REQUEST_CODE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final PermissionUtils current = sCurrent;
            if (current == null) {
                finish();
                return;
            }
            final String[] permissions = current.mPermissions.toArray(new String[0]);
            boolean rationaleDue = false;
            for (String p : permissions) {
                rationaleDue |= shouldShowRequestPermissionRationale(p);
            }
            if (rationaleDue && current.mRationale != null) {
                current.mRationale.rationale(again -> {
                    if (again) {
                        requestPermissions(permissions, REQUEST_CODE);
                    } else {
                        current.mDenied.addAll(Arrays.asList(permissions));
                        finishWith(current);
                    }
                });
            } else {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils current = sCurrent;
            if (current == null) {
                finish();
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    current.mGranted.add(permissions[i]);
                } else {
                    current.mDenied.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        current.mDeniedForever.add(permissions[i]);
                    }
                }
            }
            finishWith(current);
        }

        private void finishWith(PermissionUtils current) {
            sCurrent = null;
            finish();
            current.report();
        }
    }
}
