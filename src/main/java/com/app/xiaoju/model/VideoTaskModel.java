/*
 * Wraps one list of video tasks, each with an id, status, texts and progress. finish_num is text
 * while goal is an int, so comparing progress with the goal needs finish_num parsed first.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 视频任务. status 10 = watch, 20 = reward to claim, other = claimed.
 */
public class VideoTaskModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private int status;
        private String title;
        private String desc;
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

        public String getDesc() {
            return desc;
        }

        public String getFinish_num() {
            return finish_num;
        }

        public int getGoal() {
            return goal;
        }
    }
}
