/*
 * Read-only alert-task reply: a daily count, an ordinary and a VIP price, and one offered task
 * nested as TaskBean.
 */
package com.app.xiaoju.model;

/**
 * 活动提示 (v1/alertTask): today's count, prices and the task it offers.
 */
public class AlertTaskModel {
    private int count;
    private String price;
    /**
     * Kept as a string like price, exactly as the reply sends it, so any arithmetic needs parsing
     * first.
     */
    private String vip_price;
    private TaskBean task;

    public int getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public TaskBean getTask() {
        return task;
    }

    /**
     * Shares high_id, high_name, issue, price and club_price with TaskModel.ListBean but has no
     * task_status.
     */
    public static class TaskBean {
        private int high_id;
        private int task_type;
        private String high_name;
        private String issue;
        private String price;
        private String club_price;

        public int getHigh_id() {
            return high_id;
        }

        public int getTask_type() {
            return task_type;
        }

        public String getHigh_name() {
            return high_name;
        }

        public String getIssue() {
            return issue;
        }

        public String getPrice() {
            return price;
        }

        public String getClub_price() {
            return club_price;
        }
    }
}
