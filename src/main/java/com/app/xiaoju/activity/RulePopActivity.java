/*
 * Shows the activity_rule_pop layout with an empty view setup and data load. No requests are made.
 */
package com.app.xiaoju.activity;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.mvp.presenter.RulePopPresenter;
import com.app.xiaoju.mvp.view.RulePopView;

public class RulePopActivity extends MvpActivity<RulePopPresenter> implements RulePopView {

    @Override
    protected RulePopPresenter createPresenter() {
        return new RulePopPresenter(this, this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_rule_pop;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
