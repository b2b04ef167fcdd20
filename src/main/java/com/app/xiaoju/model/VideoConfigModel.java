/*
 * Carries the video-task weighting. The reply keys "10" and "20" are not legal Java names, so
 * @SerializedName maps them onto the _$10 and _$20 fields of RatioBean.
 */
package com.app.xiaoju.model;

import com.google.gson.annotations.SerializedName;

/**
 * 视频任务配置: ratio {"10": TT weight, "20": OneWay weight}.
 */
public class VideoConfigModel {
    private RatioBean ratio;

    public RatioBean getRatio() {
        return ratio;
    }

    public static class RatioBean {
        @SerializedName("10")
        private int _$10;
        @SerializedName("20")
        private int _$20;

        public int get_$10() {
            return _$10;
        }

        public int get_$20() {
            return _$20;
        }
    }
}
