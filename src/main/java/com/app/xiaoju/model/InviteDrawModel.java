package com.app.xiaoju.model;

/**
 * Reply of an invite-task reward claim; the app reads nothing from it.
 */
public class InviteDrawModel {
}
