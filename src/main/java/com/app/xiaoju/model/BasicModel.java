package com.app.xiaoju.model;

/**
 * One filled-in task field, sent with the submit.
 */
public class BasicModel {
    /**
     * Pairs like TaskDetailModel.DetailBean.BasicBean's name and content, without the title.
     */
    private String name;
    private String content;

    public BasicModel(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
