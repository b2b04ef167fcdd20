package com.app.xiaoju.model;

/**
 * 发布需求 reply; the app reads none of its fields.
 */
public class CrowdModel {
}
