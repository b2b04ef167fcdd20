/*
 * Adds three success/failure pairs delivering StsModel, ActiveModel and CrowdDetailModel. It
 * mirrors HomeRecyclerItemDetailsView, except that the detail result is a CrowdDetailModel instead
 * of a TaskDetailModel.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.ActiveModel;
import com.app.xiaoju.model.CrowdDetailModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface PublishRecyclerItemDetailsView extends BaseAppView {
    void getStsSuccess(StsModel stsModel);

    void getStsFail(String msg);

    void getActiveSuccess(ActiveModel activeModel);

    void getActiveFail(String msg);

    void getCrowdDetailSuccess(CrowdDetailModel crowdDetailModel);

    void getCrowdDetailFail(String msg);
}
