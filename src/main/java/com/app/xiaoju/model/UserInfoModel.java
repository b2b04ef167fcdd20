/*
 * Holds the personal-info reply as private fields with getters only, so nothing in the app sets a
 * value after the object is built. WidthDrawSetModel.UserInfoBean extends this class to reuse the
 * same fields. is_vip, reward_status and the bind flags are ints compared with the codes in the
 * class comment; a field that is never set stays 0, which matches none of those codes.
 */
package com.app.xiaoju.model;

/**
 * 个人信息 (v1/personal). is_vip 20 = member; reward_status 10/20 = new-user reward state;
 * bind flags 20 = bound.
 */
public class UserInfoModel {
    private int uid;
    private String nickname;
    private String avatar;
    /**
     * balance, today_money and total are kept as text, so they are shown as sent and no arithmetic
     * is done on them here.
     */
    private String balance;
    private String today_money;
    private String total;
    private String vip_subject;
    private String vip_btn;
    private int is_vip;
    private int reward_status;
    private int bind_tel;
    private int bind_wx;
    private int bind_ali;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    public String getToday_money() {
        return today_money;
    }

    public String getTotal() {
        return total;
    }

    public String getVip_subject() {
        return vip_subject;
    }

    public String getVip_btn() {
        return vip_btn;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getReward_status() {
        return reward_status;
    }

    public int getBind_tel() {
        return bind_tel;
    }

    public int getBind_wx() {
        return bind_wx;
    }

    public int getBind_ali() {
        return bind_ali;
    }
}
