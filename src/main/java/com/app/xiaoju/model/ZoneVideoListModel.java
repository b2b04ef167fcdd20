/*
 * Holds the zone's video tasks in one list. ListBean has the same fields as
 * VideoTaskModel.ListBean except desc, yet the two are separate types, so code for the zone and
 * for the video task list cannot pass one where the other is expected.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 任务专区 video tasks. status 10 = watch, 20 = reward to claim, other = claimed.
 */
public class ZoneVideoListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private int status;
        private String title;
        private String finish_num;
        private int goal;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getFinish_num() {
            return finish_num;
        }

        public int getGoal() {
            return goal;
        }
    }
}
