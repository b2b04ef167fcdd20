package com.app.xiaoju.model;

import java.util.List;

/**
 * An offer-wall entry as the advert list shows it, whatever host it came from.
 */
public interface IAdvert {
    /**
     * Lets the advert list show entries from different hosts through one type.
     */
    String advertIcon();

    String advertName();

    List<String> getLabel();

    String advertPrice();

    String getCplKey();
}
