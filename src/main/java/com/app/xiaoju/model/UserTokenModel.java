package com.app.xiaoju.model;

/**
 * getToken reply: the user's token and bind flags (20 = bound).
 */
public class UserTokenModel {
    private String token;
    /**
     * These use the same 20 = bound flags as UserInfoModel. A missing flag reads as 0.
     */
    private int bind_tel;
    private int bind_wx;
    private int bind_ali;

    public String getToken() {
        return token;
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
