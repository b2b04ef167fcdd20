/*
 * Sign-in reply: one SignDataBean per day slot with its award, VIP award and flags, the rule
 * texts, and the reminder setting; a slot can be marked through the client-only selection flag.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 签到列表. signTips 20 = 签到提醒已开; is_sign 10 未签 / 20 已签; is_today 20 = 今天.
 */
public class SignModel {
    private List<SignDataBean> signData;
    private List<RuleBean> rule;
    /**
     * Boxed Integer, unlike the int codes, so a missing signTips stays null; compare with equals
     * or check for null before unboxing.
     */
    private Integer signTips;

    public List<SignDataBean> getSignData() {
        return signData;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public Integer getSignTips() {
        return signTips;
    }

    public static class SignDataBean {
        private int is_sign;
        private String award;
        private String title;
        private int sort;
        /**
         * Read with is_sign: is_today 20 with is_sign 10 is today's slot still open to sign.
         */
        private int is_today;
        private String vip_award;
        // client-side only, not part of the reply
        private transient boolean selectView;

        public int getIs_sign() {
            return is_sign;
        }

        public String getAward() {
            return award;
        }

        public String getTitle() {
            return title;
        }

        public int getSort() {
            return sort;
        }

        public int getIs_today() {
            return is_today;
        }

        public String getVip_award() {
            return vip_award;
        }

        public void setSelectView(boolean selectView) {
            this.selectView = selectView;
        }
    }

    public static class RuleBean {
        private String rule;

        public String getRule() {
            return rule;
        }
    }
}
