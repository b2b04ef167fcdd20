/*
 * Adds one pair: success delivers a CrowdListModel, failure a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.CrowdListModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface PublishMyView extends BaseAppView {
    void getPublishListSuccess(CrowdListModel crowdListModel);
    void getPublishListFail(String msg);
}
