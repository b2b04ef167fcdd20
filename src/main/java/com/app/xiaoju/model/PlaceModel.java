package com.app.xiaoju.model;

/**
 * 下单: the Alipay order string.
 */
public class PlaceModel {

    /**
     * Kept as one opaque string and not split or parsed here.
     */
    private String placeString;

    public String getPlaceString() {
        return placeString;
    }
}
