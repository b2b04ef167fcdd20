/*
 * Holds one page of withdrawal records as a list of title, time and status texts. Here status is a
 * string, unlike the int status codes of the task models.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 提现记录, one page.
 */
public class WithdrawModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String time;
        private String status;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
