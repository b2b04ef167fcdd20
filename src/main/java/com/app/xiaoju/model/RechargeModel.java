/*
 * Membership top-up settings: nickname, intro, a real price and a price, an order subject and the
 * button text, all strings read as sent.
 */
package com.app.xiaoju.model;

/**
 * 会员充值设置.
 */
public class RechargeModel {

    private String nickname;
    private String intro;
    /**
     * realPrice and price are two distinct strings; neither is computed here from the other.
     */
    private String realPrice;
    private String price;
    private String subject;
    private String btn_text;

    public String getNickname() {
        return nickname;
    }

    public String getIntro() {
        return intro;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSubject() {
        return subject;
    }

    public String getBtn_text() {
        return btn_text;
    }

    /**
     * Pairs a privilege title with its description text.
     */
    public static class PrivilegeBean {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
