package com.app.xiaoju.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页table: entry i of list switches bottom tab i on (status 20). Bundled to MyFragment, so
 * Serializable.
 */
public class TableModel implements Serializable {
    /**
     * Order matters: entry i belongs to bottom tab i, so the reply's list must follow the tab
     * order.
     */
    private List<ListBean> list;
    private int vipStatus;

    public List<ListBean> getList() {
        return list;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    /**
     * Must stay Serializable as well. Otherwise bundling the outer model fails.
     */
    public static class ListBean implements Serializable {
        /**
         * 20 switches the matching tab on.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
