/*
 * Ranking reply with two separate lists: money holds earners with a string amount, recruit holds
 * recruiters with an int count; both entries carry a nickname and avatar.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 排行榜: money = 收益排行, recruit = 收徒排行.
 */
public class RankingModel {
    private List<MoneyBean> money;
    private List<RecruitBean> recruit;

    public List<MoneyBean> getMoney() {
        return money;
    }

    public List<RecruitBean> getRecruit() {
        return recruit;
    }

    public static class MoneyBean {
        private String nickname;
        /**
         * Amount kept as a string, as the reply sends it.
         */
        private String money;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class RecruitBean {
        private String nickname;
        /**
         * Recruit count as an int, read as 0 when absent.
         */
        private int recruit;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public int getRecruit() {
            return recruit;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
