package com.app.xiaoju.model;

/**
 * One uploaded image, numbered from "1", sent with a submit or a feedback.
 */
public class BasicImageModel {
    /**
     * A string, for example "1" for the first image.
     */
    private String index;
    private String url;

    public BasicImageModel(String index, String url) {
        this.index = index;
        this.url = url;
    }
}
