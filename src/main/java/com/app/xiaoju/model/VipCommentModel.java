/*
 * Holds the membership page's two lists, questions with answers and plain comments, plus a total
 * count given as text. Each entry carries the poster's avatar, nickname and vipNum.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * Member questions and user comments; total is the "people asked" text.
 */
public class VipCommentModel {

    private List<IssueBean> issue;
    private List<CommentBean> comment;
    private String total;

    public List<IssueBean> getIssue() {
        return issue;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public String getTotal() {
        return total;
    }

    public static class IssueBean {
        /**
         * IssueBean has two text fields where CommentBean has one. The avatar, nickname and vipNum
         * fields repeat in both types, but they share no base class, so code that shows either
         * kind must read each type on its own.
         */
        private String q;
        private String a;
        private String avatar;
        private String nickname;
        private int vipNum;

        public String getQ() {
            return q;
        }

        public String getA() {
            return a;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getVipNum() {
            return vipNum;
        }
    }

    public static class CommentBean {
        private String c;
        private String avatar;
        private String nickname;
        private int vipNum;

        public String getC() {
            return c;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getVipNum() {
            return vipNum;
        }
    }
}
