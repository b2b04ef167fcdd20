package com.app.xiaoju.model;

/**
 * 砸蛋奖励 reply: award = 瓜分到的金额(元).
 */
public class CarveAwardModel {
    /**
     * Kept as the string sent, in 元. It is not parsed here.
     */
    private String award;

    public String getAward() {
        return award;
    }
}
