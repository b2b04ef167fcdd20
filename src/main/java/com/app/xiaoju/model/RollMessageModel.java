package com.app.xiaoju.model;

import java.util.List;

/**
 * 首页滚动条 messages.
 */
public class RollMessageModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Each item is one line of the scrolling bar.
         */
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
