/*
 * Invite-task list: each entry has an id, a title and description, progress as tate out of
 * valid_num, a status and an award string.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * Invite tasks: invite valid_num friends, tate of them verified so far.
 */
public class InviteTaskModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String issue;
        /**
         * Progress is tate over valid_num, e.g. tate 2 with valid_num 5 reads 2/5; both are ints,
         * so a ratio needs a cast before dividing.
         */
        private int tate;
        private int valid_num;
        private int status;
        private String award;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIssue() {
            return issue;
        }

        public int getTate() {
            return tate;
        }

        public int getValid_num() {
            return valid_num;
        }

        public int getStatus() {
            return status;
        }

        public String getAward() {
            return award;
        }
    }
}
