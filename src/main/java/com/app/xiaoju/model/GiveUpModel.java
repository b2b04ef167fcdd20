package com.app.xiaoju.model;

/**
 * Reply data of its call; no member is read by the app.
 */
public class GiveUpModel {
}
