/*
 * Read-only list of invited users: each entry gives the invitee's uid, the parent_time string, and
 * an int task count.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * The user's invitees.
 */
public class InviteListModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int uid;
        private String parent_time;
        private int task_count;

        public int getUid() {
            return uid;
        }

        public String getParent_time() {
            return parent_time;
        }

        public int getTask_count() {
            return task_count;
        }
    }
}
