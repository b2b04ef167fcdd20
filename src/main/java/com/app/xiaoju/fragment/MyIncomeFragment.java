/*
 * Shows a list of income records. initView reads the record type from the fragment arguments and
 * then calls initData. initData asks the presenter for page pageNum of that type and sets up the
 * list and its adapter. getIncomeSuccess later fills the adapter with the rows the presenter
 * returns.
 */
package com.app.xiaoju.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.adapter.IncomeAdapter;
import com.app.xiaoju.fragment.basefragment.MvpLazyLoadFragment;
import com.app.xiaoju.model.IncomeRecodeModel;
import com.app.xiaoju.mvp.presenter.MyIncomePresenter;
import com.app.xiaoju.mvp.view.MyIncomeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的收益
 */
public class MyIncomeFragment extends MvpLazyLoadFragment<MyIncomePresenter> implements MyIncomeView {

    private RecyclerView incomeRecycle;
    private SmartRefreshLayout incomeSmartRefresh;

    private IncomeAdapter incomeAdapter;
    private int pageNum = 1;
    /**
     * Record type sent to the presenter. It stays 1 when there are no arguments. If there are
     * arguments without a "type" key, Bundle.getInt returns 0 instead.
     */
    private int status = 1;

    @Override
    protected int setContentView() {
        return R.layout.fragment_my_income;
    }

    @Override
    protected MyIncomePresenter createPresenter() {
        return new MyIncomePresenter(this, getActivity());
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {

        incomeRecycle = findViewById(R.id.income_recycle);
        incomeSmartRefresh = findViewById(R.id.income_smart_refresh);

        if (getArguments() != null) {
            status = getArguments().getInt("type");
        }
        initData();
    }

    private void initData() {
        mvpPresenter.getIncome(pageNum, status);
        incomeRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        incomeAdapter = new IncomeAdapter();
        incomeRecycle.setAdapter(incomeAdapter);
        // This layout is shown while the adapter holds no rows, both before the first reply and
        // when a reply's list is empty.
        incomeAdapter.setEmptyView(R.layout.activity_withdraw_no);

    }


    @Override
    public void getIncomeSuccess(IncomeRecodeModel model) {
        // setNewInstance replaces the rows rather than appending, so the list shows only the
        // latest reply.
        incomeAdapter.setNewInstance(model.getList());
    }

    @Override
    public void getIncomeFail(String message) {

    }
}
