/*
 * Adds one pair: success delivers a FaqModel, failure a String.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.FaqModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface IssueView extends BaseAppView {
    void getFaqSuccess(FaqModel faqModel);
    void getFaqFail(String msg);
}
