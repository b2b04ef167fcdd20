/*
 * One page of the user's published demands, each with an id, title, description and review status.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 我发布的 (one page). status 10 审核中, 20 审核通过, 30 审核未通过.
 */
public class CrowdListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String desc;
        /**
         * An int, so an absent status defaults to 0, which is none of the three listed codes.
         */
        private int status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }
    }
}
