package com.app.xiaoju.model;

import java.util.List;

/**
 * 提现设置: the user's balance and bind state, the rules text and the amount options.
 */
public class WidthDrawSetModel {

    /**
     * This parses exactly as UserInfoModel does, because UserInfoBean adds no fields of its own.
     */
    private UserInfoBean userInfo;
    private List<RuleBean> rule;
    /**
     * Options keep the server's order. A null list means the key was absent.
     */
    private List<WithdrawSetBean> withdrawSet;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public List<WithdrawSetBean> getWithdrawSet() {
        return withdrawSet;
    }

    /**
     * Same JSON as the personal info (balance, bind_tel, bind_wx, ...).
     */
    public static class UserInfoBean extends UserInfoModel {
    }

    public static class RuleBean {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }

    public static class WithdrawSetBean {
        private String title;
        /**
         * value is the int amount, and title is the text shown for it.
         */
        private int value;
        /**
         * 20 needs membership, 10 balance too low (when not usable).
         */
        private int is_vip;
        /**
         * is_vip gives the reason only when usable is false.
         */
        private boolean usable;
        /**
         * Client side only: the option picked in the grid.
         */
        private boolean selectView;

        public String getTitle() {
            return title;
        }

        public int getValue() {
            return value;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public boolean isUsable() {
            return usable;
        }

        public boolean isSelectView() {
            return selectView;
        }

        /**
         * selectView is not in the JSON, so every option is false after parsing until the grid
         * sets it.
         */
        public void setSelectView(boolean selectView) {
            this.selectView = selectView;
        }
    }
}
