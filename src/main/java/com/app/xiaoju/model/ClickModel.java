package com.app.xiaoju.model;

/**
 * 领取任务: tid of the claimed task, passed on as "high_id" to the details screen.
 */
public class ClickModel {
    /**
     * A string here, while the details reply carries high_id as an int.
     */
    private String tid;

    public String getTid() {
        return tid;
    }
}
