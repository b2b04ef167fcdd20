package com.app.xiaoju.model;

/**
 * 绑支付宝 reply; the app reads no field of it, only the success.
 */
public class BindAliModel {
}
