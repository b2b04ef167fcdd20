package com.app.xiaoju.model;

/**
 * 绑微信 reply; the app reads no field of it, only the success.
 */
public class BindWeChartModel {
}
