package com.app.xiaoju.model;

/**
 * 签到 reply; the app reads none of its fields.
 */
public class SignInModel {
}
