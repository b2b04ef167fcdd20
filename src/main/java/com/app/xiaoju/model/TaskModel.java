/*
 * Task list: each entry has the task id, name, description, a price and a club price, and
 * task_status, which the client can overwrite.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 任务列表. task_status 10 = in progress.
 */
public class TaskModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int high_id;
        private String high_name;
        private String issue;
        private String price;
        private String club_price;
        private int task_status;

        public int getHigh_id() {
            return high_id;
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

        public int getTask_status() {
            return task_status;
        }

        /**
         * Lets the client change an entry's status locally, e.g. setting it to 10 for in progress,
         * without reloading the list.
         */
        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }
    }
}
