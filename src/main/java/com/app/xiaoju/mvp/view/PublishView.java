/*
 * Adds two success/failure pairs, delivering a StsModel and a CrowdModel on success and a String
 * message on each failure.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.CrowdModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface PublishView extends BaseAppView {
    void getStsSuccess(StsModel stsModel);

    void getStsFail(String msg);

    void getCrowdSuccess(CrowdModel crowdModel);

    void getCrowdFail(String msg);
}
