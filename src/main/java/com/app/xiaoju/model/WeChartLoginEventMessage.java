package com.app.xiaoju.model;

/**
 * EventBus message: WeChat authorised and returned this code.
 */
public class WeChartLoginEventMessage {
    /**
     * It is set only in the constructor, and the class has no setter.
     */
    private String code;

    public WeChartLoginEventMessage(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
