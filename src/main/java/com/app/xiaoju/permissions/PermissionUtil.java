/*
 * Keeps one shared instance that remembers a callback per request code between asking and the
 * answer. getPermissions reports at once when nothing is missing. Otherwise it stores the callback
 * and asks the system only for the missing permissions. onRequestPermissionsResult, which the
 * activity has to call, takes that callback out and reports one of three outcomes.
 */
package com.app.xiaoju.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions: already granted ones are reported at once; the others are requested and
 * the activity must forward onRequestPermissionsResult here.
 */
public class PermissionUtil {

    private static final PermissionUtil instance = new PermissionUtil();

    private final Map<Integer, PermissionsCallBack> callBacks = new HashMap<>();

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        return instance;
    }

    public void getPermissions(Activity activity, int requestCode, PermissionsCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Reports the whole requested array. An empty permissions list also lands here.
            callBack.grantedPermissions(requestCode, permissions);
            return;
        }
        // A second request with the same code before the answer replaces the earlier callback,
        // which is then never called.
        callBacks.put(requestCode, callBack);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * All granted -> grantedPermissions; some refused with "don't ask again" (no rationale to
     * show any more) -> neverAskAgainPermissions; otherwise deniedPermissions.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // remove makes each callback fire at most once. An unknown or already used code is
        // ignored.
        PermissionsCallBack callBack = callBacks.remove(requestCode);
        if (callBack == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean neverAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            // A result missing for a permission counts as a refusal.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        // Only the missing permissions were asked for, so on success this array lacks those that
        // were granted before. An empty array, which the system sends when the request is
        // interrupted, reports denied with no names.
        if (denied.isEmpty() && permissions.length > 0) {
            callBack.grantedPermissions(requestCode, permissions);
        } else if (neverAskAgain) {
            callBack.neverAskAgainPermissions(requestCode, denied.toArray(new String[0]));
        } else {
            callBack.deniedPermissions(requestCode, denied.toArray(new String[0]));
        }
    }
}
