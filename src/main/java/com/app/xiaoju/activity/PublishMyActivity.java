/*
 * Shows the user's published items as a paged list with pull-to-refresh and load-more. Both
 * gestures share pageNum: a refresh resets it to 1, and a load-more increments it before
 * requesting. A successful reply replaces the list on page 1 and appends to it otherwise. A reply
 * with fewer than 20 items ends load-more. A failure rolls pageNum back. Tapping an item opens its
 * details with the item's id.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.CrowdListAdapter;
import com.app.xiaoju.model.CrowdListModel;
import com.app.xiaoju.mvp.presenter.PublishMyPresenter;
import com.app.xiaoju.mvp.view.PublishMyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class PublishMyActivity extends MvpActivity<PublishMyPresenter> implements PublishMyView, View.OnClickListener, OnRefreshLoadMoreListener {
    /**
     * This is the 1-based page of the most recent request, and onRefresh, onLoadMore and the two
     * reply handlers all read or change it.
     */
    private int pageNum = 1;
    private CrowdListAdapter crowdListAdapter;
    ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private RecyclerView myPublishRecycler;
    private RefreshLayout smartRefreshLayout;

    @Override
    protected int getView() {
        return R.layout.activity_publish;
    }

    @Override
    protected PublishMyPresenter createPresenter() {
        return new PublishMyPresenter(this, this);
    }

    @Override
    protected void initData(){
        // The reply uses crowdListAdapter and smartRefreshLayout, so both must be set up before it
        // arrives.
        mvpPresenter.getCrowdList(pageNum);
        myPublishRecycler.setLayoutManager(new LinearLayoutManager(this));
        crowdListAdapter = new CrowdListAdapter();
        myPublishRecycler.setAdapter(crowdListAdapter);
        crowdListAdapter.setEmptyView(R.layout.publish_no_massage_layout);
        crowdListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CrowdListModel.ListBean item = crowdListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The details screen receives the item id under the key "id".
                bundle.putInt("id",item.getId());
                toActivity(PublishRecyclerItemDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("我发布的");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);

        smartRefreshLayout = (RefreshLayout) findViewById(R.id.my_publish_smart_refresh_layout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        myPublishRecycler = (RecyclerView) findViewById(R.id.my_publish_recycler);
        titleLayoutLeftImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_left_image){
            finish();
        }
    }

    @Override
    public void getPublishListSuccess(CrowdListModel crowdListModel) {
        List<CrowdListModel.ListBean> list = crowdListModel.getList();
        // The number 20 acts as the full page size. For example, a reply of 20 items still allows
        // load-more, but 7 items or a null list marks that there is no more data.
        if (list == null || list.size() < 20){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // On page 1 the list is replaced, so a refresh drops the old items. On later pages only a
        // non-null list is appended.
        if (pageNum == 1){
            crowdListAdapter.setNewInstance(list);
        }else if (list != null){
            crowdListAdapter.addData(list);
        }
        // Both indicators are closed whichever gesture started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void getPublishListFail(String error) {
        showToast(error);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // This undoes the increment from onLoadMore so the next load-more asks for the same page
        // again. For example, if page 3 fails, pageNum goes back to 2, and the next load-more
        // requests 3 again.
        if (pageNum != 1){
            pageNum -= 1;
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        mvpPresenter.getCrowdList(pageNum);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success handler replace the list instead of appending to it.
        pageNum = 1;
        mvpPresenter.getCrowdList(pageNum);
    }
}
