package com.app.xiaoju.model;

/**
 * 反馈 reply; the app reads none of its fields.
 */
public class FeedbackModel {
}
