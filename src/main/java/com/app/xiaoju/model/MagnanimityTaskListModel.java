/*
 * Task list for 天降码币: each entry is an id and title plus a selection flag set on the client, so
 * the list can mark chosen entries.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 天降码币 task list.
 */
public class MagnanimityTaskListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        // Client-side selection flag, not part of the reply.
        private transient boolean selectView;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelectView() {
            return selectView;
        }

        /**
         * The flag lives only on this object; newly parsed entries start with it false.
         */
        public void setSelectView(boolean selectView) {
            this.selectView = selectView;
        }
    }
}
