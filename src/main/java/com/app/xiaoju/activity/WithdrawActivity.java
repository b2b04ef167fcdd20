/*
 * Paged list of withdrawal records with pull-to-refresh and load-more. The requests and the
 * presenter callbacks share pageNum. Refresh resets it to 1, load-more raises it before asking for
 * that page, and failure moves it back one page. On success, page 1 replaces the adapter's list
 * and later pages are appended. A page with fewer than 20 rows ends load-more, so the server's
 * page size is taken to be 20.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.WithdrawAdapter;
import com.app.xiaoju.model.WithdrawModel;
import com.app.xiaoju.mvp.presenter.WithdrawPresenter;
import com.app.xiaoju.mvp.view.WithdrawView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 提现记录
 */
public class WithdrawActivity extends MvpActivity<WithdrawPresenter> implements WithdrawView, OnRefreshLoadMoreListener {


    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the page number of the last request. The callbacks read it to decide between replacing
     * and appending, so it must not change while a request is pending.
     */
    private int pageNum = 1;
    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    private RecyclerView myWithdrawRecycler;
    private WithdrawAdapter adapter;

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter(this, this);
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.my_withdraw_smart_refresh_layout);
        titleLayoutLeftImage = findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("提现记录");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        titleLayoutLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // This activity handles both gestures through onRefresh and onLoadMore.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        myWithdrawRecycler = findViewById(R.id.my_withdraw_recycler);
    }

    @Override
    protected void initData() {
        // The adapter is created only after this request is sent, so the success callback must
        // arrive after initData returns.
        mvpPresenter.getWithdraw(pageNum);
        myWithdrawRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawAdapter();
        myWithdrawRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.activity_withdraw_no);
    }

    @Override
    public void getWithdrawSuccess(WithdrawModel withdrawModel) {
        // For example, a page of 20 rows keeps load-more enabled, while a page of 13 rows or a
        // null list marks that there is no more data, so the footer stops asking for pages.
        if (withdrawModel.getList() == null || withdrawModel.getList().size() < 20) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Page 1 replaces the list, while later pages append to it (a null list adds nothing).
        if (pageNum == 1) {
            adapter.setNewInstance(withdrawModel.getList());
        } else if (withdrawModel.getList() != null) {
            adapter.addData(withdrawModel.getList());
        }
        // Both indicators are finished because the response does not record which gesture started
        // the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void getWithdrawFail(String msg) {
        showToast(msg);
        // Moving the page back lets the next load-more retry the page that failed, for example
        // from page 3 back to 2, so the next request asks for page 3 again. Both indicators are
        // finished, as on success, so the next pull can start.
        if (pageNum != 1) {
            pageNum = pageNum - 1;
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected int getView() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so a response on a page above 1 is appended.
        pageNum++;
        mvpPresenter.getWithdraw(pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the next success replace the whole list.
        pageNum = 1;
        mvpPresenter.getWithdraw(pageNum);
    }
}
