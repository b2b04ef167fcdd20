/*
 * Shows two short income lists and a sign-in entry image on a lazily loaded tab. initView binds
 * the views, and lazyLoad loads the image, asks FoundPresenter for the income data and then
 * attaches an adapter to each list. The presenter answers through the FoundView callbacks, which
 * cap each list at five rows and hand it to its adapter, or toast the error message; tapping the
 * image opens FoundSignActivity.
 */
package com.app.xiaoju.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.FoundSignActivity;
import com.app.xiaoju.adapter.IncomeAcceptAdapter;
import com.app.xiaoju.adapter.IncomeRankingAdapter;
import com.app.xiaoju.fragment.basefragment.MvpLazyLoadFragment;
import com.app.xiaoju.model.RankingModel;
import com.app.xiaoju.mvp.presenter.FoundPresenter;
import com.app.xiaoju.mvp.view.FoundView;
import com.bumptech.glide.Glide;

import java.util.List;

public class FoundFragment extends MvpLazyLoadFragment<FoundPresenter> implements FoundView, View.OnClickListener {
    private ImageView foundSign;
    private RecyclerView foundIncomeRankingList,foundIncomeAcceptList;
    private IncomeRankingAdapter rankingAdapter;
    private IncomeAcceptAdapter acceptAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initView() {
        foundSign = findViewById(R.id.found_sign);
        foundSign.setVisibility(View.VISIBLE);
        foundIncomeRankingList = findViewById(R.id.found_income_ranking_list);
        // Nested scrolling is turned off on both lists, so they do not dispatch nested scroll
        // events to a scrolling parent while the page is dragged.
        foundIncomeRankingList.setNestedScrollingEnabled(false);
        foundIncomeAcceptList = findViewById(R.id.found_income_accept_list);
        foundIncomeAcceptList.setNestedScrollingEnabled(false);

        foundSign.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        Glide.with(getContext()).load(R.drawable.go).into(foundSign);
        // The request goes out before the adapters below exist; both success callbacks write into
        // those adapters, so they must not run until this method has returned.
        mvpPresenter.getIncomeAccept();

        //收益排行
        foundIncomeRankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        rankingAdapter = new IncomeRankingAdapter();
        foundIncomeRankingList.setAdapter(rankingAdapter);
        //收益达人
        foundIncomeAcceptList.setLayoutManager(new LinearLayoutManager(getContext()));
        acceptAdapter = new IncomeAcceptAdapter();
        foundIncomeAcceptList.setAdapter(acceptAdapter);
    }

    @Override
    protected FoundPresenter createPresenter() {
        return new FoundPresenter(this,getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.found_sign:
                toActivity(FoundSignActivity.class);
                break;
        }
    }

    @Override
    public void getIncomeAcceptSuccess(RankingModel model) {
        // Despite the method name, the money list fills rankingAdapter, the first list. subList
        // gives a view of the first five entries: 8 entries show indices 0 to 4, while 3 or 0
        // entries pass through unchanged.
        List<RankingModel.MoneyBean> moneyList = model.getMoney();
        if (moneyList.size() > 5) {
            moneyList = moneyList.subList(0, 5);
        }
        rankingAdapter.setNewInstance(moneyList);
    }

    @Override
    public void getIncomeAcceptFail(String msg) {
        showToast(msg);
    }

    @Override
    public void getIncomeRankingSuccess(RankingModel model) {
        // The recruit list goes to acceptAdapter, the second list, with the same five-row cap; 6
        // entries become the first 5.
        List<RankingModel.RecruitBean> recruitList = model.getRecruit();
        if (recruitList.size() > 5) {
            recruitList = recruitList.subList(0, 5);
        }
        acceptAdapter.setNewInstance(recruitList);
    }

    @Override
    public void getIncomeRankingFail(String msg) {
        showToast(msg);
    }
}
