package com.app.xiaoju.model;

/**
 * 手机号绑定 reply; the app reads no field of it, only the success.
 */
public class BindTelModel {
}
