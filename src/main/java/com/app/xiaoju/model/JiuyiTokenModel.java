package com.app.xiaoju.model;

/**
 * 九易 token reply (unwrapped, from its own host): code 200 = ok, data.token.
 */
public class JiuyiTokenModel {
    /**
     * Check for code 200 before reading data.token. msg carries the host's text.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
