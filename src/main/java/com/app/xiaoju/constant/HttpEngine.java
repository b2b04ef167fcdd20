/*
 * Names the numeric status codes the app recognizes as int constants. Some repeat HTTP statuses
 * (200, 403, 404, 408, 500, 502-504). The rest are app-level codes: 208 for not logged in, 600 for
 * signature failure, 701-706 for login input and credential errors, and 9002.
 */
package com.app.xiaoju.constant;

/**
 * Every member is a static final int, which the compiler copies into each caller, so a changed
 * value only takes effect in classes that are recompiled.
 */
public class HttpEngine {
    /**
     * 请求成功
     */
    public static final int REQ_SUCCESS = 200;
    /**
     * 请求未登录
     */
    public static final int NO_LOGIN = 208;
    /**
     * 签名验证失败
     */
    public static final int SIGNATURE_ERROR = 600;
    /**
     * 未经授权,无权访问
     */
    public static final int NO_ACCESS = 403;
    /**
     * 页面资源不存在
     */
    public static final int NOT_FOUND = 404;
    /**
     * 请求超时
     */
    public static final int REQUEST_TIMEOUT = 408;
    /**
     * 服务器内部错误
     */
    public static final int SERVER_ERROR = 500;
    /**
     * 服务器内部错误
     */
    public static final int SERVER_ERROR_FAILURE_502 = 502;
    /**
     * 服务器内部错误
     */
    public static final int SERVER_ERROR_FAILURE_503 = 503;
    /**
     * 服务器内部错误
     */
    public static final int SERVER_ERROR_FAILURE_504 = 504;

    /**
     * 未登陆手机号非法
     */
    public static final int LOGIN_PHONE_FORMAT_ERROR = 701;
    /**
     * 未登陆密码不合格
     */
    public static final int LOGIN_PSW_FORMAT_ERROR = 702;

    /**
     * 未登陆验证码错误
     */
    public static final int LOGIN_CODE_ERROR = 703;

    /**
     * 未登陆用户未注册
     */
    public static final int LOGIN_NO_USER = 704;

    /**
     * 未登陆用户密码错误
     */
    public static final int LOGIN_PSW_ERROR = 705;

    /**
     * 未登陆密码3次输错
     */
    public static final int LOGIN_PSW_3_ERROR = 706;

    /**
     * 可能是非法请求,请重新登录
     */
    public static final int NO_LEGAL_PARAMMETER = 9002;
}
