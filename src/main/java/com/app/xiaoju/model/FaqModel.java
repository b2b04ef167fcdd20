/*
 * FAQ reply: a list of question and answer pairs, each ListBean holding one issue and its answer
 * text.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 常见问题.
 */
public class FaqModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String issue;
        private String answer;

        public String getIssue() {
            return issue;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
