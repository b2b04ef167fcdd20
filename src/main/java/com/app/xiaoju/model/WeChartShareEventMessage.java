package com.app.xiaoju.model;

/**
 * EventBus message: a WeChat share finished (status 1 = done).
 */
public class WeChartShareEventMessage {
    /**
     * It is set only in the constructor, and the class has no setter.
     */
    private int status;

    public WeChartShareEventMessage(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
