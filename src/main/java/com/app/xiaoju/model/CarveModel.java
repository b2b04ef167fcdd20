/*
 * Read-only reply for the egg-smashing activity: a date, an overall status, and titled entries
 * that each carry their own status.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 砸蛋(瓜分)活动. status 10 可报名 / 20 / 30 可领奖 / 40 / other; list item status 20 通过, 30 未通过, 40 审核中.
 */
public class CarveModel {
    private List<ListBean> list;
    private String activity_date;
    /**
     * Primitive int, so a missing status reads as 0, which matches none of the listed codes.
     */
    private int status;

    public List<ListBean> getList() {
        return list;
    }

    public String getActivity_date() {
        return activity_date;
    }

    public int getStatus() {
        return status;
    }

    public static class ListBean {
        private String title;
        private int status;

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }
    }
}
