/*
 * Adds two success/failure pairs whose successes both deliver a RankingModel, so one model type
 * serves both requests.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.RankingModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface FoundView extends BaseAppView {
    void getIncomeAcceptSuccess(RankingModel rankingModel);
    void getIncomeAcceptFail(String msg);

    void getIncomeRankingSuccess(RankingModel rankingModel);
    void getIncomeRankingFail(String msg);
}
