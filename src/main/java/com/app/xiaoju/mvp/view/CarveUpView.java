/*
 * Adds three success/failure pairs to BaseAppView. The carve and award successes deliver
 * CarveModel and CarveAwardModel; the apply pair passes only String messages on both outcomes.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.CarveAwardModel;
import com.app.xiaoju.model.CarveModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface CarveUpView extends BaseAppView {
    void getCarveSuccess(CarveModel carveModel);

    void getCarveFail(String msg);

    void getCarveAwardSuccess(CarveAwardModel carveAwardModel);

    void getCarveAwardFail(String msg);

    /**
     * Success here carries a String rather than a model.
     */
    void getCarveApplySuccess(String msg);

    void getCarveApplyFail(String msg);
}
