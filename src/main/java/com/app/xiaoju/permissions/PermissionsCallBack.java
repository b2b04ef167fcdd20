package com.app.xiaoju.permissions;

/**
 * Outcome of PermissionUtil.getPermissions for one request code.
 */
public interface PermissionsCallBack {
    /**
     * At most one of the three runs per request code.
     */
    void grantedPermissions(int requestCode, String... permission);

    void deniedPermissions(int requestCode, String... permission);

    void neverAskAgainPermissions(int requestCode, String... permission);
}
