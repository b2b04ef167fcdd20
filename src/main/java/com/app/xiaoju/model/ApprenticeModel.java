/*
 * Invite-page data: a share link with title, description and thumbnail, the reward image, invite
 * totals and a list of consult texts, all read-only.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * Invite summary: share link and texts, invite counts and the consult lines.
 */
public class ApprenticeModel {

    private String link;
    private String title;
    private String desc;
    private String thumb;
    /**
     * invite_money and invite_num are ints, unlike the string amounts in the other models, and
     * read as 0 when absent.
     */
    private int invite_money;
    private int invite_num;
    private String award_img;
    private List<ConsultBean> consult;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public int getInvite_money() {
        return invite_money;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public String getAward_img() {
        return award_img;
    }

    public List<ConsultBean> getConsult() {
        return consult;
    }

    /**
     * Each consult entry wraps a single desc line, so the list reads as texts in reply order.
     */
    public static class ConsultBean {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
