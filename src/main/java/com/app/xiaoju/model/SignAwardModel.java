package com.app.xiaoju.model;

/**
 * 签到领奖 reply: award = 奖励金额(元).
 */
public class SignAwardModel {
    /**
     * Kept as the string sent, in 元. It is not parsed here.
     */
    private String award;

    public String getAward() {
        return award;
    }
}
