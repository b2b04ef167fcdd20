package com.app.xiaoju.model;

/**
 * EventBus message: reload the user info when refresh is true.
 */
public class RefreshUserData {
    /**
     * A message carrying false tells receivers to skip the reload.
     */
    private boolean refresh;

    public RefreshUserData(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
