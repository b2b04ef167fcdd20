/*
 * The user's submitted tasks, each with the task name, the submit time and the review text
 * returned for it.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 任务流程: the user's submitted tasks with their review text.
 */
public class TaskProgressModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String high_name;
        private String sub_time;
        /**
         * sub_time is kept as the reply's string, not parsed.
         */
        private String text;

        public String getHigh_name() {
            return high_name;
        }

        public String getSub_time() {
            return sub_time;
        }

        public String getText() {
            return text;
        }
    }
}
