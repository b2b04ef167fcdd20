package com.app.xiaoju.model;

/**
 * 发布需求详情. example = 示例图片 url; detail = the task the demand is published as.
 */
public class CrowdDetailModel {
    private String price;
    private String title;
    private String desc;
    private String example;
    /**
     * Reuses TaskDetailModel.DetailBean, so a demand's fields, steps and screenshots parse exactly
     * as a task's do.
     */
    private TaskDetailModel.DetailBean detail;

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getExample() {
        return example;
    }

    public TaskDetailModel.DetailBean getDetail() {
        return detail;
    }
}
