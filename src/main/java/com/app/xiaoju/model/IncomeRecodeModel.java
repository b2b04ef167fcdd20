/*
 * One page of income records, each a title, a time and an award amount, all kept as strings
 * exactly as the reply sends them.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 收入明细, one page.
 */
public class IncomeRecodeModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String time;
        private String award;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getAward() {
            return award;
        }
    }
}
